/*
 * Static string helpers: random UUID and int generation, reading one key from JSON text, and
 * Base64 encoding and decoding using the platform default charset.
 */
package quavanix.link.util;

import android.util.Base64;

import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {
	public static String GenerateGUID(){
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}
	
	public static String getValueFromJson(String json,String key){
		String value = null;
		try {
			JSONObject jsonObj = new JSONObject(json);
			// getString throws when the key is absent, so a missing key and invalid JSON both
			// return null.
			value = jsonObj.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return value;
	}
	
	public static int getRandomNumber(){
		Random random = new Random();
		
		// The result ranges from 0 to Integer.MAX_VALUE - 1 and is never negative.
		return random.nextInt(Integer.MAX_VALUE);
	}
	
	public static String decodeString(String sourceString){
		byte[] decodeString = Base64.decode(sourceString.getBytes(), Base64.DEFAULT);
		String str = new String(decodeString);
		
		return str;
	}
	
	public static String encodeString(String sourceString){
		byte[] encodeString = Base64.encode(sourceString.getBytes(), Base64.DEFAULT);
		
		String str = new String(encodeString);
		
		return str;
	}
}
