/*
 * Static helpers for JSON parsing, date formatting, Base64 encoding and decoding, random values
 * and screen dimensions. The methods stand alone, except that getScreenHeight subtracts
 * getStatusBarHeight from the display height. As in SAVE, each method first calls PatchProxy.proxy
 * with its own id and returns the patched result when one is supported. Most helpers report bad
 * input by returning null, or 0 for screen sizes, rather than throwing.
 */
package com.example.vbookingk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 各种工具函数
 * 
 */
public class StringUtil {
    /**
     * Hook consulted by every PatchProxy.proxy call below; each method passes a distinct integer
     * id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将字符串转换为map 存储
     * 
     * @param val
     * @return
     */
    public static HashMap<String, String>  convertStringToHashMap(String val){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{val}, null, changeQuickRedirect, true, 7790,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (HashMap<String, String>) proxyResult.result;
        }
        
        // The map stays null until the first key is read, so both an empty object "{}" and
        // unparsable input return null rather than an empty map.
        HashMap<String, String>  map=null;
        try { 
            JSONObject jb=new JSONObject(val);
         
            Iterator<String> iterator = jb.keys();
            while(iterator.hasNext()){
                if(map==null){
                    map =new HashMap<String, String>();
                }
                String key = iterator.next();
                // optString turns non-string values into text, e.g. {"n":1,"ok":true} gives n ->
                // "1" and ok -> "true", and nested objects become their JSON text.
                map.put(key,jb.optString(key, ""));
            }
        } catch (JSONException e) { 
            e.printStackTrace();
        }
        return map;
    }
    
    /**
     * 将时间转化为yyyy-MM-dd HH:mm
     * @param date
     * @return
     */
    public static String dataToString(Date date){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 7789,
                new Class[]{Date.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A new formatter on each call means no SimpleDateFormat instance, which is not
        // thread-safe, is shared between callers. The pattern drops seconds.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm",  
                Locale.CHINA); 
       return formatter.format(date);
    }
    
    
    /**
     * 解码（Base64 后再 URL 解码）
     *
     * @param code
     * @return
     */
    public static String decodeString(String code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 7785,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Decodes Base64 first, then URL-decodes, e.g. the Base64 of "a%20b+c" yields "a b c",
            // because URLDecoder also turns '+' into a space. Any decoding error returns null.
            byte[] resBytes = Base64.decode(code, Base64.DEFAULT);
            return URLDecoder.decode(new String(resBytes), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 判断字符串是否为空
     *
     * @param data
     * @return
     */
    public static boolean emptyOrNull(String data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 7788,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // Whitespace-only strings such as " " count as non-empty.
        return (data == null || data.length() == 0);

    }
 
    /**
     * 编码byte
     *
     * @param data
     * @return
     */
    public static String encodeByte(byte[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 7787,
                new Class[]{byte[].class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (data == null || data.length == 0)
            return null;
        // DEFAULT inserts line breaks every 76 output characters and adds a trailing newline,
        // unlike the NO_WRAP form that SAVE.saveObject uses.
        byte[] encodeBytes = Base64.encode(data, Base64.DEFAULT);
        return new String(encodeBytes);

    }

    /**
     * 编码String
     *
     * @param str
     * @return
     */
    public static String encodeString(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 7786,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // TextUtils.isEmpty treats null and "" alike, so both give null rather than an empty
        // encoding.
        if (TextUtils.isEmpty(str))
            return null;
        byte[] encodeBytes = Base64.encode(str.getBytes(), Base64.DEFAULT);
        return new String(encodeBytes);

    }

    /**
     * 获得随机数
     *
     * @return
     */
    public static int getRandomNumber() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7784, new Class[0]);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        // nextInt with this bound returns a value from 0 to Integer.MAX_VALUE - 1, never negative,
        // drawn from a fresh Random on each call.
        return new Random().nextInt(Integer.MAX_VALUE);
    }

    /**
     * 获取手机屏幕的高
     *
     * @param ctx
     * @return
     */
    public static int getScreenHeight(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 7780,
                new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (ctx == null)
            return 0;
        // The result excludes the status bar, e.g. a 1920 px display with a 72 px bar gives 1848.
        // If the bar lookup fails, its height counts as 0 and the full height is returned.
        return ctx.getResources().getDisplayMetrics().heightPixels - getStatusBarHeight(ctx);
    }


    /**
     * 获取手机屏幕的宽
     *
     * @param ctx
     * @return
     */
    public static int getScreenWidth(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 7781,
                new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (ctx == null)
            return 0;
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获得状态栏的高度
     *
     * @param context
     * @return
     */
    private static int getStatusBarHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7779,
                new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        int statusHeight = 0;
        try {
            // Looks up the platform's internal status_bar_height dimension id by reflection, then
            // resolves it to pixels for this context; any failure leaves the height at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 取json值
     *
     * @param json
     * @param key
     * @return
     */
    public static String getValueFromJson(String json, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, key}, null, changeQuickRedirect, true, 7783,
                new Class[]{String.class, String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            JSONObject obj = new JSONObject(json);
            // getString throws when the key is absent, so a missing key returns null just as
            // malformed JSON does. Non-string values come back as text, e.g. 5 becomes "5".
            return obj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 产生GUID
     * @return
     */
    public static String GenerateGUID() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7782, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A random 36-character UUID string with hyphens.
        return UUID.randomUUID().toString();
    }
 
  
 

}
