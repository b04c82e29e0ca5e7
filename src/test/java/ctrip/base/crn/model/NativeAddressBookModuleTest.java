/*
 * Runs AddressBook.selectContact on a real CRN page and plays every step the user would: the
 * reason dialog's positive button, then the picker's result. The fake contacts provider is
 * registered before the page so the module's lookups after the pick reach it. Each step idles the
 * main looper, because the dialog, the picker launch and the answer are all posted there. The
 * callback's second argument holds the contact map that the asserts read.
 */
package ctrip.base.crn.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;


import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// An RN page's AddressBook.selectContact (TurboModule from CRNTurboModuleInit): after the reason
// dialog the CRN container opens the system contact picker; the picked contact's name and number go
// back to the page.
@RunWith(RobolectricTestRunner.class)
public class NativeAddressBookModuleTest {

    /** The phone's contacts: one person, Li Lei, 138-0000-1111. */
    public static class Contacts extends ContentProvider {
        /**
         * Answers any uri with one row and only one column: _ID gives 5, DISPLAY_NAME gives "Li
         * Lei", any other column the number. MatrixCursor takes a row only when its length matches
         * the column count, so each query must project exactly one column.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            String column = projection[0];
            c.addRow(new Object[]{ContactsContract.Contacts._ID.equals(column) ? (Object) 5L
                    : ContactsContract.Contacts.DISPLAY_NAME.equals(column) ? "Li Lei" : "138-0000-1111"});
            return c;
        }

        /**
         * Only queries are used; onCreate returns true so the provider counts as loaded, and the
         * writes change nothing.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickedContactGoesBackToThePage() throws Exception {
        MainApplication app = AppStart.consented();
        // Registered under the contacts authority, so resolver queries on com.android.contacts
        // uris come to this provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Intent open = new Intent(app, CRNBaseActivity.class).putExtra(CRNBaseActivity.INTENT_COMPONENT_NAME,
                "/rn_vbk_order/_crn_config?CRNModuleName=order&CRNType=1");
        CRNBaseActivity page = Robolectric.buildActivity(CRNBaseActivity.class, open).setup().get();

        ReadableMap[] contact = new ReadableMap[1];
        page.getCRNBaseFragment().getReactInstanceManager().callNativeMethod("AddressBook", "selectContact",
                (Callback) args -> contact[0] = (ReadableMap) args[1]);
        // Idling shows the reason dialog; its positive button lets the container go on to the
        // picker.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is started for a result, and receiveResult below hands that result back to
        // the page as the system would.
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The row id 9 in the uri is ignored by the provider, which answers every query with Li
        // Lei.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/9")));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(contact[0]);
        assertEquals("Li Lei", contact[0].getString("name"));
        // The number reaches the page with its dashes dropped, "138-0000-1111" becoming
        // "13800001111", under the key 电话 in the first phoneList entry.
        assertEquals("13800001111", contact[0].getArray("phoneList").getMap(0).getString("电话"));
    }
}
