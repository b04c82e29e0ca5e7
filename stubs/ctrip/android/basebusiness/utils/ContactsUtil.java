// Stand-in for the maker's contacts helper (ctrip.android.basebusiness.utils.ContactsUtil), not in the first commit.
package ctrip.android.basebusiness.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

/** Reads a picked contact's name and phone number from the contacts provider. */
public class ContactsUtil {

    /** Returns {contactId} of the picked contact uri, or {-1}. */
    public static long[] getCurrentContacterIdV2(Context context, Uri contactUri) {
        long id = -1;
        try (Cursor c = context.getContentResolver().query(contactUri, new String[]{ContactsContract.Contacts._ID}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                id = c.getLong(0);
            }
        } catch (Exception ignored) {
        }
        return new long[]{id};
    }

    public static String getContactsNameV2(Context context, String contactId) {
        try (Cursor c = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, ContactsContract.Contacts._ID + "=?", new String[]{contactId}, null)) {
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getContactPhoneNumberV2(Context context, String contactId) {
        try (Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null)) {
            if (c != null && c.moveToFirst()) {
                String n = c.getString(0);
                return n == null ? "" : n.replace(" ", "").replace("-", "");
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** Keys "username" and "tel". */
    public static Map<String, String> getConstactNameAndNum(Context context, Uri uri) {
        Map<String, String> out = new HashMap<>();
        long id = getCurrentContacterIdV2(context, uri)[0];
        if (id >= 0) {
            out.put("username", getContactsNameV2(context, String.valueOf(id)));
            out.put("tel", getContactPhoneNumberV2(context, String.valueOf(id)));
        }
        return out;
    }
}
