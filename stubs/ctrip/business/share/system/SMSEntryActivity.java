// Stand-in for the maker's share SDK SMS page (ctrip.business.share.system.SMSEntryActivity), not in the first commit.
package ctrip.business.share.system;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import ctrip.business.share.CTShare;

/** Hands the share text to the SMS app and reports the result to the share in progress. */
public class SMSEntryActivity extends Activity {
    public static CTShare.CTShareType shareType;
    public static CTShare.CTShareResultListener resultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", getIntent().getStringExtra("sms_share_content"));
        CTShare.CTShareResult result = CTShare.CTShareResult.CTShareResultSuccess;
        String message = null;
        try {
            startActivity(intent);
        } catch (Exception e) {
            result = CTShare.CTShareResult.CTShareResultFail;
            message = "no SMS app";
        }
        if (resultListener != null) {
            resultListener.onShareResultBlock(result, shareType, message);
        }
        finish();
    }
}
