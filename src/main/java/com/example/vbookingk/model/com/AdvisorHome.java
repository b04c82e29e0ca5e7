/*
 * Plain data holder pairing a section title with its list of tool entries.
 */
package com.example.vbookingk.model.com;

import java.util.ArrayList;

public class AdvisorHome {
    public String title;
    public ArrayList<AdvisorHomeTools> tools;
}
