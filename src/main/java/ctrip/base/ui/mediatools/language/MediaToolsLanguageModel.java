/*
 * Holds what one text lookup needs: the shark appid, the shark key and the fallback text. The
 * two-argument constructor keeps the preset appid, and the three-argument constructor replaces it.
 */
package ctrip.base.ui.mediatools.language;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 相册文案配置类
 */
public class MediaToolsLanguageModel {

    /**
     * 默认 appid 基础工具组 ， 请传入自己的 appid
     */
    private String appid = "37998";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @return shark appid
     */
    public String getAppid() {
        return appid;
    }


    /**
     * @return 语言兜底值
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * @return shark key
     */
    public String getSharkKey() {
        return sharkKey;
    }

    private String sharkKey;
    private String defaultValue;

    public MediaToolsLanguageModel(String sharkKey, String defaultValue) {
        this.sharkKey = sharkKey;
        this.defaultValue = defaultValue;
    }

    /**
     * The arguments are ordered differently from the two-argument constructor: appid, then
     * defaultValue, then sharkKey, rather than sharkKey first. Callers must keep that order or the
     * key and the default will be swapped.
     */
    public MediaToolsLanguageModel(String appid, String defaultValue, String sharkKey) {
        this.appid = appid;
        this.defaultValue = defaultValue;
        this.sharkKey = sharkKey;
    }
}
