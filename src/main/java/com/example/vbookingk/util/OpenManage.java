/*
 * Routes a link string to a screen, depending on a numeric caller type. For ctrip: links, it opens
 * a home or chat screen when the last path segment is home_chatmessage. For http(s) links, it goes
 * to the "vbk/h5" bus route. openUrl is the single entry point and returns true only when it
 * started something, so the caller can handle every other link itself.
 */
package com.example.vbookingk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.example.vbookingk.Env;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.bus.Bus;
import ctrip.common.myadd.VbkSession;

/**
 * 打开 H5页 或者 Native
 */
public class OpenManage {

	/**
	 * Patch hook read by PatchProxy.proxy; when a patch set here supports the call, its result is
	 * returned instead of running the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 根据url的需求打开页面。(包含H5页面跟Native)
	 * 
	 * @param context
	 * @param webUrl
	 * @param type
	 */
	public static boolean openUrl(Context context, String webUrl, int type) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context, webUrl, new Integer(type) }, null, changeQuickRedirect, true, 7710, new Class[] { Context.class,
				String.class, int.class });
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (TextUtils.isEmpty(webUrl)) {
			return false;
		}
		if (webUrl.startsWith("ctrip:")) {

			if (type == 1 || type == 2 || type == 3) {

				// 判断打开的是否是聊天界面
				int queryIndex = webUrl.lastIndexOf("?");
				String intentType = webUrl.substring(webUrl.lastIndexOf("/") + 1, queryIndex < 0 ? webUrl.length() : queryIndex);
				if (intentType.equals("home_chatmessage")) {
					Intent homeintent = HomeContainerABTestConfig.createHomeIntent(context);
					homeintent.putExtra("comefrom", "2");
					context.startActivity(homeintent);
					return true;
				}
			}

			else if (type == 6 || type == 8) {

				// 判断打开的是否是聊天界面
				int queryIndex = webUrl.lastIndexOf("?");
				String intentType = webUrl.substring(webUrl.lastIndexOf("/") + 1, queryIndex < 0 ? webUrl.length() : queryIndex);
				if (intentType.equals("home_chatmessage")) {

					// An empty user type or "A" takes the advisor-home route. Any other type opens
					// the H5 page for the current advisor's AdvisorId and then dispatches the
					// conversations link through the bus.
					if (!TextUtils.isEmpty(VbkSession.getInstance().getUserType()) && !VbkSession.getInstance().getUserType().equals("A")) {


						Bus.callData(context, "vbk/h5", Env.getOpUrl("main") + "advisorId=" + VbkSession.getInstance().getCurrentUser().AdvisorId, "need_new_model");

						String url = "ctrip://wireless/dorlevio_conversations?" + "tsend=1";
						Bus.callData(context, "dorlevio/handleURL", Uri.parse(url));

					} else {
						Bus.callData(context, "vbk/advisorhome", VbkSession.getInstance().getCurrentUser().AdvisorId, "app_hx");
					}
					return true;
				}
			}

		}

		else if (webUrl.startsWith("http")) {
			if (type == 1 || type == 2 || type == 3 || type == 6 || type == 8) {
				Bus.callData(context, "vbk/h5", webUrl, "need_new_model");
				return true;
			}

		}
		// Other ctrip: segments, other types and other schemes all reach here, so false tells the
		// caller that nothing was opened.
		return false;

	}

}
