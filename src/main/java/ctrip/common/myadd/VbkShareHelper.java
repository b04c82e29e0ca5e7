/*
 * Starts a native share sheet from a JSON array of share entries sent by an H5 page, and reports
 * clicks and results back to that page. share picks base channel flags by whether the app is on
 * the Google channel and trims them through resolveShareFlags. It then gives CTShare a listener
 * that builds the content for the chosen channel, plus click and result listeners that call back
 * to the plugin under callbackTagname. Without a plugin and a non-empty tag, those two listeners
 * do nothing.
 */
package ctrip.common.myadd;

import android.content.Context;
import android.text.TextUtils;

import ctrip.android.basebusiness.market.CTMarketManager;
import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShare.CTShareDataSourceListener;
import ctrip.business.share.CTShare.CTShareResult;
import ctrip.business.share.CTShare.CTShareResultListener;
import ctrip.business.share.CTShare.CTShareType;
import ctrip.business.share.CTShare.ShareClickListener;
import ctrip.business.share.CTShareModel;
import ctrip.foundation.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VbkShareHelper {
	/**
	 * @param hideResult 隐藏分享结果
	 */
	public static void share(Context context, H5Plugin plugin, JSONArray params, String shareSourceID, boolean hideResult, String callbackTagname) {
		if (context == null || params == null) {
			return;
		}		
		final JSONArray array = params;
		final boolean hideResultToast = hideResult;
		// Worked values: when no entry has a title, clearing 0x18 removes the 8 and 16 bits, so
		// 1275 becomes 1251 and 1272 becomes 1248.
		int shareViewTypes = CTMarketManager.INSTANCE.isGoogleChannel() ? 1272 : 1275;
		shareViewTypes = resolveShareFlags(array, shareViewTypes);
		
		CTShare share = new CTShare(context, shareSourceID);
		share.setShareClickListener(createClickListener(plugin, callbackTagname));
		share.doCustomShare(createDataSourceListener(array, hideResultToast), createResultListener(plugin, callbackTagname), shareViewTypes);
	}

	private static ShareClickListener createClickListener(final H5Plugin plugin, final String callbackTagname) {
		ShareClickListener listener = null;
		// Never returns null; when the tag or plugin is missing, a listener that reports nothing
		// is returned.
		if ((!StringUtil.emptyOrNull(callbackTagname)) && plugin != null) {
			listener = new ShareClickListener() {
				@Override
				public void doClick(CTShareType shareType) {
					JSONObject data = new JSONObject();
					try {
						data.put("shareType", shareType.getName());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// With tag "shareDone", the click is reported as "shareDone_clicked", apart
					// from the result callback, which uses the bare tag.
					String callbackTagnameClicked = callbackTagname + "_clicked";
					plugin.callBackToH5(callbackTagnameClicked, data);
				}
			};
		}else {
			listener = new ShareClickListener() {
				@Override
				public void doClick(CTShareType shareType) {
					
				}
			};
		}
		return listener;
	}

	/**
	 * 创建用于提供分享内容的监听器
	 */
	public static CTShareDataSourceListener createDataSourceListener(final JSONArray params, final boolean hideResultToast) {
		// Returns null only for null params; share has already returned early in that case.
		if(params == null) {
			return null;
		}
		CTShareDataSourceListener listener = new CTShareDataSourceListener() {
			@Override
			public CTShareModel getShareModel(CTShareType shareType) {
				// Every entry is rebuilt on each request. The first entry whose shareType names
				// the requested channel wins and stops the scan. Otherwise the last entry typed
				// "default" is used, including an entry with no shareType. With neither, the
				// result is null.
				CTShareModel defaultModel = null;
				CTShareModel targetModel = null;
				for (int i = 0; i < params.length(); i++) {
					try {
						// An element that isn't an object throws and is skipped, so one bad entry
						// leaves the others usable.
						JSONObject jo = params.getJSONObject(i);
						String title = jo.optString("title", "");
						String content = jo.optString("text", "");
						String linkUrl = jo.optString("linkUrl", "");
						String imageUrl = jo.optString("imageUrl", "");
						String type = jo.optString("shareType", "default");
						String miniProgramPath = jo.optString("miniProgramPath","");
						String miniprogramId = jo.optString("miniProgramID", "");
						String miniprogramType = jo.optString("miniprogramType", "");
						CTShareType ct = CTShare.CTShareType.getShareTypeByName(type);
						CTShareModel model = new CTShareModel(title, content, linkUrl, imageUrl);
						if (!TextUtils.isEmpty(miniProgramPath)) {
							model.setMiniProgramPath(miniProgramPath, miniprogramId);
						}
						if (!TextUtils.isEmpty(miniprogramType)) {
							model.setMiniprogramType(miniprogramType);
						}
						// hideResult from share is inverted here.
						model.setShowResultToast(!hideResultToast);
						if (ct == shareType) {
							targetModel = model;
							break;
						} else if ("default".equalsIgnoreCase(type)) {
							defaultModel = model;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return targetModel != null ? targetModel : defaultModel;
			}
		};
		return listener;
	}

	/**
	 * 创建分享结果回调
	 */
	private static CTShareResultListener createResultListener(final H5Plugin plugin, final String callbackTagname) {
		CTShareResultListener listener = null;
		if ((!StringUtil.emptyOrNull(callbackTagname)) && plugin != null) {
			listener = new CTShareResultListener() {
				@Override
				public void onShareResultBlock(CTShareResult shareResult, CTShareType shareType, String reason) {
					JSONObject data = new JSONObject();
					try {
						data.put("shareType", shareType.getName());
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Success reports only the data; every other outcome also passes a reason
					// string.
					if (shareResult == CTShareResult.CTShareResultSuccess) {
						plugin.callBackToH5(callbackTagname, data);
					} else {
						// Cancel, fail and parameter error replace the given reason with a fixed
						// coded message (-202, -201, -203). Any other result keeps the reason it
						// was given.
						if (shareResult == CTShareResult.CTShareResultCancel) {
							reason = "(-202)分享被取消";
						} else if (shareResult == CTShareResult.CTShareResultFail) {
							reason = "(-201)分享失败";
						} else if (shareResult == CTShareResult.CTShareResultParamError) {
							reason = "(-203)分享参数有错误";
						}
						plugin.callBackToH5(callbackTagname, reason, data);
					}
				}
			};
		}else {
			listener = new CTShareResultListener() {
				@Override
				public void onShareResultBlock(CTShareResult shareResult, CTShareType shareType, String reason) {}
			};
		}
		return listener;
	}
	
	/**
	 * Returns the flags unchanged as soon as any entry has a non-empty title. Entries that fail to
	 * parse are skipped, and an empty array falls through to the clearing step.
	 */
	private static int resolveShareFlags(JSONArray params, int shareFlags) {
		for (int i = 0; i < params.length(); i++) {
			try {
				JSONObject jo = params.getJSONObject(i);
				String title = jo.optString("title", "");
				if(!TextUtils.isEmpty(title)) {
					return shareFlags;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		//所有分享项都没有标题时，去掉0x18对应的分享渠道
		shareFlags = shareFlags & ~0x18;
		return shareFlags;
	}
}
