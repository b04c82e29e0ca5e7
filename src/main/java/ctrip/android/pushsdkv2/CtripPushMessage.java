/*
 * Holds one received notification's title, body, color, icon, sound and extra data map. Every
 * field is fixed at construction except jurl, which getDeepLink may fill from the data map.
 */
package ctrip.android.pushsdkv2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * 消息对象
 */
public class CtripPushMessage {
	private final String body;
	private final Map<String, String> data;
	private String jurl;
	private final String title;
	private final String color;
	private final String icon;
	public static ChangeQuickRedirect changeQuickRedirect;
	private final String sound;

	public CtripPushMessage(String title, String body, String jurl, String color, String icon, String sound, Map<String, String> data) {
		this.title = title;
		this.body = body;
		this.jurl = jurl;
		this.color = color;
		this.icon = icon;
		this.sound = sound;
		this.data = data;
	}

	public String getBody() {
		return this.body;
	}

	public String getColor() {
		return this.color;
	}

	public Map<String, String> getData() {
		return this.data;
	}

	/**
	 * Returns jurl when it is non-empty. When jurl is null or "", it copies data.get("jurl") into
	 * jurl and returns that, which is still null if data is null or lacks the key. Example: jurl
	 * null with data {"jurl":"x"} returns "x", and later calls return it directly.
	 */
	public String getDeepLink() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21556, new Class[0]);
		if (result.isSupported) {
			return (String) result.result;
		}
		String deepLink = this.jurl;
		if (deepLink == null) {
			deepLink = "";
		}
		if (deepLink.length() == 0) {
			Map<String, String> map = this.data;
			if (map != null) {
				this.jurl = map.get("jurl");
			}
		}
		return this.jurl;
	}

	public String getIcon() {
		return this.icon;
	}

	public String getSound() {
		return this.sound;
	}

	public String getTitle() {
		return this.title;
	}
}
