// Stand-in for the maker's com.example.vbookingk.config.Env (not in the first commit), written by this project.
package com.example.vbookingk.config;

/** One TourConfig endpoint: its URL in the FAT, UAT and production environments. */
public class Env {

    public final String fat;
    public final String uat;
    public final String prd;

    public Env(String fat, String uat, String prd) {
        this.fat = fat;
        this.uat = uat;
        this.prd = prd;
    }
}
