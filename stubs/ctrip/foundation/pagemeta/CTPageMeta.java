// Stands in for the maker's foundation SDK class ctrip.foundation.pagemeta.CTPageMeta: the meta
// data (name, type, product) of the page in front.
package ctrip.foundation.pagemeta;

import android.app.Activity;

import ctrip.foundation.FoundationContextHolder;

public class CTPageMeta {
    private static final CTPageMeta instance = new CTPageMeta();

    public enum PageType {
        NATIVE("Native"), H5("H5"), CRN("CRN");

        public final String type;

        PageType(String type) {
            this.type = type;
        }
    }

    public static class PageMetaInfo {
        public String pageName;
        public String productName;
        public PageType pageType = PageType.NATIVE;

        public String getPageName() {
            return pageName;
        }

        public String getProductName() {
            return productName;
        }

        public PageType getPageType() {
            return pageType;
        }
    }

    public static CTPageMeta getInstance() {
        return instance;
    }

    /** Meta data of the activity in front, or null when there is none. */
    public PageMetaInfo getPageMetaInfo() {
        Activity a = FoundationContextHolder.getCurrentActivity();
        if (a == null) {
            return null;
        }
        PageMetaInfo info = new PageMetaInfo();
        info.pageName = a.getClass().getSimpleName();
        info.productName = a.getPackageName();
        return info;
    }
}
