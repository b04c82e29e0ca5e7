// Stand-in for the maker's com.example.vbookingk.model.homeactivity.HomeActivityHttpCallback (not in the first commit), written by this project.
package com.example.vbookingk.model.homeactivity;

import com.example.vbookingk.model.home.HomeToDoListData;

/** Answers of the home screen's to-do count query (HomeToDoListSender). */
public interface HomeActivityHttpCallback {

    void setToDoListCallback(HomeToDoListData data);

    void onError(Object msg);
}
