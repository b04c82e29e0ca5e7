/*
 * Holds three strings, fat, uat and prd, set by the constructor as public fields.
 */
package com.example.vbookingk.sender.im;

public class Env {
    public String fat;
    public String uat;
    public String prd;

    public Env(String fat, String uat, String prd) {
        this.fat = fat;
        this.uat = uat;
        this.prd = prd;
    }

}
