// Stand-in for the maker's com.example.vbookingk.model.home.MenuListInfo (not in the first commit), written by this project.
package com.example.vbookingk.model.home;

import java.io.Serializable;

/** One menu entry of the home grid. */
public class MenuListInfo implements Serializable {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
