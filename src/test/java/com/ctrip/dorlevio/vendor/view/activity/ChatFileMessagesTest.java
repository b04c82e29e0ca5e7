package com.ctrip.dorlevio.vendor.view.activity;

import static ctrip.base.ImKitStart.shows;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.view.activity.FilePreviewActivity;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A file the customer sends: shown with its name and size, its preview downloads it and hands it to a reader. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatFileMessagesTest extends ChatWithBob {
    @Test
    public void aFileBobSendsShowsAndItsPreviewDownloadsIt() throws Exception {
        byte[] rates = "room rates 2027".getBytes();
        im.media.addFile("rates.pdf", rates);
        openChat();
        bobSends("f1", 5, new JSONObject().put("title", "[File]").put("file", new JSONObject().put("filename", "rates.pdf")
                .put("url", System.getProperty("gateway.base") + "/file/v1/files/rates.pdf").put("size", rates.length)));
        waitFor(() -> shows(root, "rates.pdf"));
        shown(root, R.id.file_layout).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("no preview", started);
        FilePreviewActivity preview = Robolectric.buildActivity(FilePreviewActivity.class, started).setup().get();
        View page = preview.getWindow().getDecorView();
        waitFor(() -> shows(page, "rates.pdf"));
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE); // granted at install
        preview.findViewById(R.id.file_open).performClick(); // download
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick(); // on a mobile network it asks first
        File got = new File(app.getExternalFilesDir(null), "dorlevio/download/rates_rates.pdf");
        waitFor(() -> shows(page, "File open other app")); // downloaded
        assertArrayEquals(rates, Files.readAllBytes(got.toPath()));
        // a PDF reader is installed: "open with other app" hands it the file through the app's file provider
        android.content.ComponentName reader = new android.content.ComponentName("com.example.reader", "com.example.reader.View");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(reader);
        android.content.IntentFilter pdf = new android.content.IntentFilter(Intent.ACTION_VIEW);
        pdf.addDataType("application/pdf");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(reader, pdf);
        preview.findViewById(R.id.file_open).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertNotNull("no chooser", chooser);
        Intent open = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", open.getType());
        try (java.io.InputStream in = app.getContentResolver().openInputStream(open.getData())) {
            assertArrayEquals(rates, in.readAllBytes());
        }
    }

    @Test
    public void aFileWithoutItsLinkCannotBeDownloaded() throws Exception {
        openChat();
        bobSends("f2", 5, new JSONObject().put("title", "[File]").put("file", new JSONObject().put("filename", "menu.pdf").put("size", 20)));
        waitFor(() -> shows(root, "menu.pdf"));
        shown(root, R.id.file_layout).performClick();
        FilePreviewActivity preview = Robolectric.buildActivity(FilePreviewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("File link error", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(shows(preview.getWindow().getDecorView(), "Download start"));
    }
}
