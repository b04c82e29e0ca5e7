// Stands in for the maker's foundation SDK class ctrip.foundation.crouter.core.CTUriRequestParams:
// the page options that go with a routed URL.
package ctrip.foundation.crouter.core;

import java.util.Map;

public class CTUriRequestParams {
    private String title;
    private String pageName;
    private String webviewShowText;
    private String instanceKey;
    private boolean hideNavBar;
    private boolean showLoadingPage;
    private String tipsMessage;
    private Map extParams;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getWebviewShowText() {
        return webviewShowText;
    }

    public void setWebviewShowText(String webviewShowText) {
        this.webviewShowText = webviewShowText;
    }

    public String getInstanceKey() {
        return instanceKey;
    }

    public void setInstanceKey(String instanceKey) {
        this.instanceKey = instanceKey;
    }

    public boolean isHideNavBar() {
        return hideNavBar;
    }

    public void setHideNavBar(boolean hideNavBar) {
        this.hideNavBar = hideNavBar;
    }

    public boolean isShowLoadingPage() {
        return showLoadingPage;
    }

    public void setShowLoadingPage(boolean showLoadingPage) {
        this.showLoadingPage = showLoadingPage;
    }

    public String getTipsMessage() {
        return tipsMessage;
    }

    public void setTipsMessage(String tipsMessage) {
        this.tipsMessage = tipsMessage;
    }

    public Map getExtParams() {
        return extParams;
    }

    public void setExtParams(Map extParams) {
        this.extParams = extParams;
    }
}
