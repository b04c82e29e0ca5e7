/*
 * Resolves the display text for one language model. The shark string lookup goes through the
 * external API provider, and the model's own default is used when the lookup returns null or
 * empty. A null model gives an empty string.
 */
package ctrip.base.ui.mediatools.language;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.base.ui.mediatools.externalapi.CTMediaToolsExternalApiProvider;

/**
 * 相册文案管理类
 */
public class MediaToolsLanguageManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 调用shark 获取
     */

    public static String getLanguageText(MediaToolsLanguageModel languageModel) {

        // When PatchProxy reports this call as supported, its result is returned as is and none of
        // the lookup below runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{languageModel}, null, changeQuickRedirect, true, 32117,
                new Class[]{MediaToolsLanguageModel.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (languageModel == null) {
            return "";
        }

        String value = CTMediaToolsExternalApiProvider.getSharkStringWithAppid(languageModel);
        if (TextUtils.isEmpty(value)) {
            // 走默认值
            return languageModel.getDefaultValue();
        }
        return value;
    }

}
