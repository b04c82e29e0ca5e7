/*
 * Stores app data in two places: Java-serialized objects, Base64-encoded into a string kept
 * through AndroidUtil under a key, and serialized objects or raw strings written as files in the
 * vbk_file folder under the app's internal files directory. Each save method pairs with one read
 * method through the same key or folder path, so a value must be read back by the partner of the
 * method that wrote it: saveObject with readObject, saveObjectToFile with readObjectFromFile,
 * saveStringToFile with readStringFromFile. Every public method first asks PatchProxy whether a
 * patch replaces it and, if so, returns the patched result. Errors are swallowed: saves silently
 * store nothing, and reads return null.
 */
package com.example.vbookingk.util;

import android.content.Context;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件存储操作
 */
public class SAVE { 

	private static final String CACHNAME = "vbk_cach";
	/**
	 * Hook passed to every PatchProxy.proxy call in this class; each method also passes its own
	 * integer id, so a patch can target a single method.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/** 获取保存在手机里面的文件的最后修改时间 */
	public static String getSaveFileTime(Context context, String fileName) { 
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 7773,
				new Class[]{Context.class, String.class});
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		 String dataStr=null;
		try{
		   
		  // Builds the same vbk_file path that the file-writing methods use, so this reports the
		  // modification time of a file saved by saveObjectToFile or saveStringToFile.
		  File file = new File(context.getFilesDir().getAbsolutePath() + "/vbk_file", fileName);
		  
			if (!file.exists())
				return  null;
			
			    Long  mtime=   file.lastModified(); 
			    
			    // Keeps milliseconds and uses the device's default time zone, e.g. a file written
			    // at 3:04:05.6 PM gives a string ending in "15:04:05.600".
			    SimpleDateFormat myFmt=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");  
			    Date date =new Date(mtime);
			    
			    dataStr=myFmt.format(date); 
		}catch(Exception e){
		    
		}
		// Null when the file is missing or any step threw.
		return dataStr;
	}


	/**
	 * 根据指定键名称，将对象保存至preferences里
	 * 
	 * @param context
	 * @param key
	 * @param o
	 */
	public static void saveObject(Context context, String key, Object o) {
		if (PatchProxy.proxy(new Object[]{context, key, o}, null, changeQuickRedirect, true, 7767,
				new Class[]{Context.class, String.class, Object.class}).isSupported) {
			return;
		}
		try {
			// 保存对象
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// The object must be Serializable; otherwise writeObject throws, the catch swallows
			// it, and nothing is stored under the key.
			ObjectOutputStream os = new ObjectOutputStream(bos);
			// 将对象序列化写入byte缓存
			os.writeObject(o);
			// 将序列化的对象转换为字符串
			byte[] bytes = bos.toByteArray();
			// NO_WRAP keeps the encoding on a single line, and readObject decodes with the same
			// flag.
			String oAuth = Base64.encodeToString(bytes, Base64.NO_WRAP);
			AndroidUtil.putString(context, key, oAuth);
		} catch (Exception e) {
		}
	}
	
 
	/**
	 * 根据指定的键，获取该键集合的保存对象
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static Object readObject(Context context, String key) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 7768,
				new Class[]{Context.class, String.class});
		if (proxyResult.isSupported) {
			return proxyResult.result;
		}
		try {
			String oAuth = AndroidUtil.getString(context, key);
			// A failure in Base64 decoding or in deserialising ends in the catch, which returns
			// null.
			byte[] bytes = Base64.decode(oAuth.getBytes(),Base64.NO_WRAP);
			ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
			ObjectInputStream ois = new ObjectInputStream(bis);
			// Callers must cast the result back to the type they saved; a class that no longer
			// matches the stored form fails here and yields null.
			Object object = ois.readObject();
			bis = null;
			ois = null;
			return object;
		} catch (Exception e) {
			return null;
		}
	}

	

	/**
	 * 将对象写入(缓存)文件。
	 * 
	 * @param fileName
	 *            文件名。
	 * @param object
	 *            要保存的对象
	 */
	public static void saveObjectToFile(Context context, String fileName, Object object) {
		if (PatchProxy.proxy(new Object[]{context, fileName, object}, null, changeQuickRedirect, true, 7769,
				new Class[]{Context.class, String.class, Object.class}).isSupported) {
			return;
		}

		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// Creates the folder on the first write. The mkdirs result is not checked, so a
			// failure surfaces as an exception from FileOutputStream and is swallowed.
			File dirs = new File(context.getFilesDir().getAbsolutePath() + "/vbk_file");
			// 如果缓存目录不存在的话，创建该文件夹
			if (!dirs.exists()) {
				dirs.mkdirs();
			}

			File fi = new File(dirs, fileName);
			// FileOutputStream truncates an existing file of the same name, so each save replaces
			// the previous content.
			fos = new FileOutputStream(fi);

			oos = new ObjectOutputStream(fos);

			oos.writeObject(object);

		} catch (Exception e) {

		} finally {
			try {
				if (fos != null)
					fos.close();

				if (oos != null)
					oos.close();
			} catch (Exception e2) {

			}

		}

	}

	/**
	 * 从文件恢复(缓存)对象
	 * 
	 * @param fileName
	 * @return
	 */
	public static Object readObjectFromFile(Context context, String fileName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 7770,
				new Class[]{Context.class, String.class});
		if (proxyResult.isSupported) {
			return proxyResult.result;
		}
		Object result = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			File dirs = new File(context.getFilesDir().getAbsolutePath() + "/vbk_file");

			File file = new File(dirs, fileName);

			// A missing file returns null before any stream opens, so the finally block has
			// nothing to close.
			if (!file.exists())
				return null;

			fis = new FileInputStream(file);
			ois = new ObjectInputStream(fis);

			// Whatever was stored comes back as Object; a read or class error is printed and
			// turned into null.
			result = ois.readObject();

		} catch (Exception e) {

			e.printStackTrace();
			return null;
		} finally {
			try {
				if (fis != null)
					fis.close();
				if (ois != null)
					ois.close();
			} catch (Exception e2) {

			}

		}

		return result;
	}

	
	
	/**
	 * 将字符串写入(缓存)文件。
	 * 
	 * @param fileName
	 *            文件名。
	 * @param str
	 *            要保存的字符串
	 */
	public static void saveStringToFile(Context context, String fileName, String str) {
		if (PatchProxy.proxy(new Object[]{context, fileName, str}, null, changeQuickRedirect, true, 7771,
				new Class[]{Context.class, String.class, String.class}).isSupported) {
			return;
		}

		FileOutputStream fos = null;
		try {
			File dirs = new File(context.getFilesDir().getAbsolutePath() + "/vbk_file");
			// 如果缓存目录不存在的话，创建该文件夹
			if (!dirs.exists()) {
				dirs.mkdirs();
			}

			File fi = new File(dirs, fileName);
			fos = new FileOutputStream(fi);

			// getBytes uses the platform default charset, while readStringFromFile decodes as
			// UTF-8; on Android the default is UTF-8, so the two match.
			fos.write(str.getBytes());

		} catch (Exception e) {

		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (Exception e2) {

			}

		}

	}

	/**
	 * 从(缓存)文件读取字符串
	 * 
	 * @param fileName
	 * @return
	 */
	public static String readStringFromFile(Context context, String fileName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 7772,
				new Class[]{Context.class, String.class});
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		String result;
		FileInputStream fis = null;
		try {
			File dirs = new File(context.getFilesDir().getAbsolutePath() + "/vbk_file");

			File file = new File(dirs, fileName);

			if (!file.exists())
				return null;

			fis = new FileInputStream(file);

			// Relies on available() and a single read call to take in the whole file before
			// decoding it as UTF-8.
			byte[] buffer = new byte[fis.available()];
			fis.read(buffer);
			result = new String(buffer, "UTF-8");

		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (Exception e2) {

			}
		}
		return result;
	}
	 
	 

}
