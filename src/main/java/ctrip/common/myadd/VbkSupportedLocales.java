package ctrip.common.myadd;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Codes use the underscore form, such as zh_CN, and String lookups in the set are case-sensitive.
 */
public class VbkSupportedLocales {
	/**
	 * 代表地名	标准参数
	 * 中国	    zh_CN
	 * 中国香港	zh_HK
	 * 美国	 	en_US
	 * 泰国	    th_TH
	 * 日本 	  	ja_JP
	 * 韩国	  	ko_KR
	 */
	public static final HashSet<String> supportedLocales = new HashSet<String>(Arrays.asList("zh_CN", "en_US", "zh_HK", "th_TH", "ja_JP", "ko_KR"));
}
