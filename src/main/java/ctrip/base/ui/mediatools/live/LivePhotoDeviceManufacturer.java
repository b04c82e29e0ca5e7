/*
 * Lists the device brands treated as live-photo capable. getDeviceIfSupport lower-cases
 * Build.MANUFACTURER with Locale.US and returns the first constant, in declaration order, whose
 * name is a substring of it, or null when none matches. getDefaultDeviceSupportList returns the
 * same lowercase names in that order as a new list on each call.
 */
package ctrip.base.ui.mediatools.live;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public enum LivePhotoDeviceManufacturer {
	HUAWEI("huawei"),
	HONOR("honor"),
	XIAOMI("xiaomi"),
	SAMSUNG("samsung");

	public static ChangeQuickRedirect changeQuickRedirect;
	public final String manufacturer;

	LivePhotoDeviceManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	static public LivePhotoDeviceManufacturer getDeviceIfSupport() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32155, new Class[0]);
		if (proxyResult.isSupported) {
			return (LivePhotoDeviceManufacturer) proxyResult.result;
		}
		String manufacturer = Build.MANUFACTURER;
		for (LivePhotoDeviceManufacturer d : LivePhotoDeviceManufacturer.values()) {
			if (manufacturer != null && d != null && d.manufacturer != null) {
				// Substring matching means "HUAWEI" becomes "huawei" and matches HUAWEI. Any
				// manufacturer string that merely contains a name also matches. Locale.US keeps
				// lower-casing independent of the device language.
				if (manufacturer.toLowerCase(Locale.US).contains(d.manufacturer)) {
					return d;
				}
			}
		}
		return null;
	}

	/**
	 * 默认支持的设备品牌枚举值
	 */
	public static List<String> getDefaultDeviceSupportList() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32156, new Class[0]);
		if (proxyResult.isSupported) {
			return (List<String>) proxyResult.result;
		}
		// A fresh ArrayList is built per call, so callers can modify it without affecting later
		// calls.
		List<String> defaultSupport = new ArrayList<>();
		for (LivePhotoDeviceManufacturer device : LivePhotoDeviceManufacturer.values()) {
			defaultSupport.add(device.manufacturer);
		}
		return defaultSupport;
	}
}
