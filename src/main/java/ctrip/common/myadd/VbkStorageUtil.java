/*
 * Stores data in two places: Java-serialized objects as Base64 strings in vbk_shareprf, and text
 * or serialized files under the app's files directory in vbk_file. Every method catches its own
 * exceptions, so a failure shows only as a null result or a write that didn't happen.
 * writeTextFile and readTextFile share that directory and form a pair.
 */
package ctrip.common.myadd;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class VbkStorageUtil {
	/** 将对象序列化后以Base64存入vbk_shareprf */
	public static void writeSerializedPref(final Context cxt, final String tag, final Object object) {
		// The object and all it references must be Serializable; otherwise writeObject throws, the
		// error is printed and the stored value stays as it was.
		try {
			ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
			ObjectOutputStream objOutStream = new ObjectOutputStream(byteOutStream);
			objOutStream.writeObject(object);
			// NO_WRAP keeps the Base64 text on one line, and readSerializedPref decodes with the
			// same flag.
			VbkSharedPrefs.putString2(cxt, tag, Base64.encodeToString(byteOutStream.toByteArray(), Base64.NO_WRAP));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 从vbk_shareprf读取并反序列化对象 */
	public static Object readSerializedPref(final Context cxt, final String tag) {
		try {
			final String info = VbkSharedPrefs.getString2(cxt, tag);
			// A key that was never written reads as the empty string and yields null here.
			if (TextUtils.isEmpty(info)) {
				return null;
			}
	    	byte[] baos = Base64.decode(info.getBytes(), Base64.NO_WRAP);
	        ObjectInputStream objIn = new ObjectInputStream(new ByteArrayInputStream(baos));
	        return objIn.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static Object readSerializedFile(final Context cxt, final String filePath) {
		FileInputStream is = null;
		ObjectInputStream ois = null;
		try {
			File file = new File(cxt.getFilesDir().getAbsolutePath() + "/vbk_file", filePath);
			// This method never creates vbk_file, and a missing file gives null.
			if (file.exists()) {
				is = new FileInputStream(file);
				ois = new ObjectInputStream(is);
				return ois.readObject();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (ois != null) {
					ois.close();
				}
			} catch (Exception e) {
			}
		}
		return null;
	}
	
	public static void writeTextFile(final Context cxt, final String filePath, final String content) {
		FileOutputStream fout = null;
		try {
			File dir = new File(cxt.getFilesDir().getAbsolutePath() + "/vbk_file");
			// Creates vbk_file on first write; FileOutputStream then replaces any earlier content
			// of the file.
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, filePath);
			fout = new FileOutputStream(file);
			fout.write(content.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fout != null) {
					fout.close();
				}
			} catch (Exception e) {
			}
		}
	}
	
	public static String readTextFile(final Context cxt, final String filePath) {
		FileInputStream fis = null;
		try {
			File file = new File(cxt.getFilesDir().getAbsolutePath() + "/vbk_file", filePath);
			if (file.exists()) {
				fis = new FileInputStream(file);
				// Sizes the buffer from available() and decodes the bytes as UTF-8. A missing file
				// or any error gives null.
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				return new String(buffer, "UTF-8");
			}
		} catch (Exception e) {
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (Exception e) {
			}
		}
		return null;
	}
}
