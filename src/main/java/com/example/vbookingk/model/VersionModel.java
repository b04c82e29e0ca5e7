/*
 * Carries version update details; every string field starts empty rather than null, and force
 * defaults to false.
 */
package com.example.vbookingk.model;

import java.io.Serializable;

/**
 * 版本更新Vo
 */
public class VersionModel implements Serializable {
    public String timestamp = "";
    public String version = "";
    public String description = "";
    public String url = "";
    public String androidurl = "";
    public String advisorhome = "";
    public boolean force;
}
