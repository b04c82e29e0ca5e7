/*
 * Exposes two bridge calls to a page's JavaScript in the WebView. exitApp closes the hosting
 * activity. getDeviceToken wraps the client id in JSON, Base64-encodes it and returns it by
 * calling the page's __vbridge_callback('getDeviceToken', value). Both calls are reposted through
 * the Handler to the thread that created this object, because the WebView runs bridge methods on a
 * thread of its own.
 */
package quavanix.link.jsobject;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import quavanix.link.activity.MainActivity;
import quavanix.link.util.AndroidUtil;
import quavanix.link.util.StringUtil;

public class JsObject {
	
	private WebView webView;
	private Handler handler;
	private Context context;

	/**
	 * The no-argument Handler binds to the current thread's Looper, so this must be built on the
	 * UI thread. The context must be a MainActivity, or the cast in exitApp fails.
	 */
	public JsObject(WebView webview,Context context) {
		handler = new Handler();
		this.webView = webview;
		this.context = context;
	}
	
	@JavascriptInterface
	public void exitApp(){
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				((MainActivity)context).finish();
				
			}
		});
	}
	
	@JavascriptInterface
	public void getDeviceToken(){
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				
				String encode = encodeBase64();
				// Base64 output contains no quote characters, so it can sit inside the
				// single-quoted argument without escaping.
				webView.loadUrl("javascript:__vbridge_callback('getDeviceToken','"+encode+"')");
				
				
			}
		});
	}
	
	private String encodeBase64(){
		AndroidUtil util = new AndroidUtil(context);
		String clientId = util.getClientId();
		
		// The org.json parser accepts the unquoted key; the value is quoted. With client id abc, this text
		// becomes {"token":"abc"} before Base64.
		String json = "{token:"+JSONObject.quote(clientId)+"}";
		
		JSONObject obj = null;
		try {
			obj = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String encodeString = StringUtil.encodeString(obj!=null?obj.toString():null);
		
		return encodeString;
		
	}
}
