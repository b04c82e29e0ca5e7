// Stand-in for the maker's base-business SDK class: reads a picked contact's name and phone number.
package ctrip.android.basebusiness.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

public class ContactsUtil {
    /** {contact id} of the picked contact uri, or {-1}. */
    public static long[] getCurrentContacterIdV2(Context context, Uri contactUri) {
        try (Cursor c = context.getContentResolver().query(contactUri, new String[]{ContactsContract.Contacts._ID}, null, null, null)) {
            if (c != null && c.moveToFirst()) return new long[]{c.getLong(0)};
        } catch (Exception ignored) {
        }
        return new long[]{-1};
    }

    public static String getContactsNameV2(Context context, String contactId) {
        try (Cursor c = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, ContactsContract.Contacts._ID + "=?", new String[]{contactId}, null)) {
            if (c != null && c.moveToFirst()) return c.getString(0);
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getContactPhoneNumberV2(Context context, String contactId) {
        try (Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                new String[]{contactId}, null)) {
            if (c != null && c.moveToFirst()) return c.getString(0);
        } catch (Exception ignored) {
        }
        return "";
    }

    /** {"username": name, "tel": number} of the picked contact. */
    public static Map<String, String> getConstactNameAndNum(Context context, Uri contactUri) {
        String id = String.valueOf(getCurrentContacterIdV2(context, contactUri)[0]);
        Map<String, String> map = new HashMap<>();
        map.put("username", getContactsNameV2(context, id));
        map.put("tel", getContactPhoneNumberV2(context, id));
        return map;
    }
}
