/*
 * Plain data holder grouping tool sections with several string settings, such as URLs and version
 * text.
 */
package com.example.vbookingk.model.com;

import java.util.ArrayList;

public class AdvisorHomeTool {
    public ArrayList<AdvisorHome> masterToolConfig;
    public String accountSecurityUrl;
    public String serviceUrl;
    public String noticeManagement;
    public String updateVersion;
    public String downloadUrl;
}
