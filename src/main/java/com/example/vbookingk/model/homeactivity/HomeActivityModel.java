// Stand-in for the maker's com.example.vbookingk.model.homeactivity.HomeActivityModel (not in the first commit), written by this project.
package com.example.vbookingk.model.homeactivity;

import android.content.Context;

import com.example.vbookingk.sender.vbkhomeactivity.HomeToDoListSender;
import com.example.vbookingk.util.CookieM;

/** The home screen's data: the number of to-do items of the logged-in user. */
public class HomeActivityModel {

    private final HomeToDoListSender toDoListSender = HomeToDoListSender.getInstance();

    public void doQueryToDoListCount(Context context, HomeActivityHttpCallback callback) {
        toDoListSender.Send(context, CookieM.getRequestHeaderMap(context), callback);
    }
}
