/*
 * Holds the data for one extension-panel entry: a type string, title, icon, url and an extra
 * key-value map, all as @Keep public fields. The nested enum maps JUMP to "0".
 */
package com.ctrip.dorlevio.vendor.network.model;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

@Keep
public class ExtendPanelInfo {

	// 类型：0跳转
	@Keep
	public String type;
	// 标题
	@Keep
	public String title;
	// 小图标
	@Keep
	public String icon;
	@Keep
	public HashMap<String, String> ext;
	@Keep
	public String url;

	public enum ExtendPanelType {
		JUMP("0");

		public static ChangeQuickRedirect changeQuickRedirect;

		ExtendPanelType(String v) {
			value = v;
		}

		private String value;

		public String getValue() {
			return value;
		}
	}

}
