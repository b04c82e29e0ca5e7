/*
 * Feeds share data to JsObject.callCustomShare from a plain FragmentActivity that holds a WebView,
 * then looks for the share dialog's items by their visible text. The first test clicks the copy
 * item and reads the system clipboard. The second passes a string that is not JSON and expects no
 * dialog at all. Both register the application on FoundationContextHolder and create
 * ShareConfigBridge before JsObject is made.
 */
package ctrip.business.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.vbookingk.jsobject.JsObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.usercontext.ShareConfigBridge;
import ctrip.foundation.FoundationContextHolder;

// Share from an H5 page: the page's callCustomShare opens the share panel with the page's
// channels; choosing "copy" puts the shared text on the clipboard.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5ShareCopyTest {

    @Test
    public void pageShareByCopyPutsTheTextOnTheClipboard() {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(app);
        ShareConfigBridge.getInstance(app); // as BaseLibInit does
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebView webView = new WebView(page);
        page.setContentView(webView);

        // Only the text field is expected on the clipboard later, so the title "Order 42" and the
        // empty linkUrl are left out of it.
        new JsObject(webView, page).callCustomShare(
                "{\"shareType\":\"Copy\",\"title\":\"Order 42\",\"text\":\"Your order 42 is confirmed\",\"linkUrl\":\"\"}");
        // The main looper is drained twice, so work posted during the first pass also runs before
        // the dialog is read.
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();

        // The dialog searched is the most recent one shown, found by the label text of the copy
        // channel's string resource.
        View copy = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.share_sdk_copy));
        assertNotNull("the copy item of the share panel", copy);
        ((View) copy.getParent()).performClick();
        ShadowLooper.idleMainLooper();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Your order 42 is confirmed", clipboard.getText().toString());
    }

    @Test
    public void pageShareWithDataThatIsNotJsonOpensNoPanel() {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(app);
        ShareConfigBridge.getInstance(app);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebView webView = new WebView(page);
        page.setContentView(webView);

        new JsObject(webView, page).callCustomShare("Your order 42 is confirmed");
        ShadowLooper.idleMainLooper();

        // Robolectric clears shown dialogs between tests, so null here means this share call
        // opened none.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null if there is none. contentEquals compares the characters of any CharSequence, so styled
     * text also matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
