// Stand-in for the maker's share SDK e-mail page (ctrip.business.share.system.EmailEntryActivity), not in the first commit.
package ctrip.business.share.system;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import ctrip.business.share.CTShare;

/** Hands the share title, text and link to the mail app and reports the result to the share in progress. */
public class EmailEntryActivity extends Activity {
    public static CTShare.CTShareType shareType;
    public static CTShare.CTShareResultListener resultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String content = in.getStringExtra("email_share_content"); // the share model already ends with the link
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, in.getStringExtra("email_share_title"));
        intent.putExtra(Intent.EXTRA_TEXT, content);
        CTShare.CTShareResult result = CTShare.CTShareResult.CTShareResultSuccess;
        String message = null;
        try {
            startActivity(intent);
        } catch (Exception e) {
            result = CTShare.CTShareResult.CTShareResultFail;
            message = "no mail app";
        }
        if (resultListener != null) {
            resultListener.onShareResultBlock(result, shareType, message);
        }
        finish();
    }
}
