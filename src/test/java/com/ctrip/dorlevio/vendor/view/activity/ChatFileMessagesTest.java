/*
 * Covers file messages in both directions in the chat that ChatWithBob opens. A received file with
 * a url downloads from the test media store into the app's external files, then is offered to an
 * installed PDF reader through a content uri. A received file without a url is refused with a
 * toast. A file the agent picks comes back to the chat as an activity result and is confirmed in a
 * dialog naming bob and the file's size. It must then reach the gateway as a type 5 message whose
 * url leads to the same bytes.
 */
package com.ctrip.dorlevio.vendor.view.activity;

import static ctrip.base.ImKitStart.shows;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ctrip.base.ImKitStart.view;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.view.activity.FilePreviewActivity;

import java.io.File;
import java.nio.file.Files;

import ctrip.base.AppStart;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A file the customer sends: shown with its name and size, its preview downloads it and hands it to a reader. A file the
 * agent picks from the chat's More → File: the dialog names the receiver and the file's size, and Send sends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatFileMessagesTest extends ChatWithBob {
    @Test
    public void aFileBobSendsShowsAndItsPreviewDownloadsIt() throws Exception {
        // The bytes are stored in the media store under rates.pdf, the last part of the url bob
        // sends, so the download must yield them unchanged.
        byte[] rates = "room rates 2027".getBytes();
        im.media.addFile("rates.pdf", rates);
        openChat();
        bobSends("f1", 5, new JSONObject().put("title", "[File]").put("file", new JSONObject().put("filename", "rates.pdf")
                .put("url", System.getProperty("gateway.base") + "/file/v1/files/rates.pdf").put("size", rates.length)));
        waitFor(() -> shows(root, "rates.pdf"));
        assertNull("no upload spinner on a received file", shown(root, R.id.file_uploading));
        shown(root, R.id.file_layout).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("no preview", started);
        FilePreviewActivity preview = Robolectric.buildActivity(FilePreviewActivity.class, started).setup().get();
        View page = preview.getWindow().getDecorView();
        waitFor(() -> shows(page, "rates.pdf"));
        int[] back = new int[2], name = new int[2];
        shown(page, R.id.iv_back).getLocationInWindow(back);
        shown(page, R.id.file_name).getLocationInWindow(name);
        assertTrue("the title row on top", back[1] < name[1] && shows(page, "Back") && shows(page, "File preview"));
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE); // granted at install
        AppStart.tap(preview.findViewById(R.id.file_open)); // download
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick(); // on a mobile network it asks first
        // The download is expected at dorlevio/download/rates_rates.pdf under the app's external
        // files directory. Its bytes are compared only after the page offers to open it.
        File got = new File(app.getExternalFilesDir(null), "dorlevio/download/rates_rates.pdf");
        waitFor(() -> shows(page, "Open in another app")); // downloaded
        assertTrue("the size line says the app cannot show it", shows(page, "This file can't be previewed here. Open it in another app."));
        assertArrayEquals(rates, Files.readAllBytes(got.toPath()));
        // a PDF reader is installed: "open with other app" hands it the file through the app's file provider
        android.content.ComponentName reader = new android.content.ComponentName("com.example.reader", "com.example.reader.View");
        // Registering a View activity whose filter accepts application/pdf lets an intent for the
        // downloaded file resolve to a reader.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(reader);
        android.content.IntentFilter pdf = new android.content.IntentFilter(Intent.ACTION_VIEW);
        pdf.addDataType("application/pdf");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(reader, pdf);
        // Now that the file is downloaded, the same button is expected to open it rather than
        // fetch it again.
        AppStart.tap(preview.findViewById(R.id.file_open));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertNotNull("no chooser", chooser);
        // The chooser wraps the real view intent in EXTRA_INTENT, and that intent's type and data
        // belong to the file.
        Intent open = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", open.getType());
        // Reading the data uri through the content resolver must give back the original bytes, so
        // the uri has to lead to the downloaded file.
        try (java.io.InputStream in = app.getContentResolver().openInputStream(open.getData())) {
            assertArrayEquals(rates, in.readAllBytes());
        }
        AppStart.tap(preview.findViewById(R.id.iv_back));
        assertTrue(preview.isFinishing());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the dialog's words measured with real fonts
    public void aFileTheAgentPicksFromMoreGoesToBob() throws Exception {
        // The file holds 1536 zero bytes, which the dialog must later show as 1536 / 1024 = 1.50K.
        File picked = new File(app.getFilesDir(), "menu.pdf");
        Files.write(picked.toPath(), new byte[1536]);
        android.content.ComponentName files = new android.content.ComponentName("com.example.files", "com.example.files.Pick");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(files); // a file picker is installed
        // The picker's filter matches GET_CONTENT for any type with the openable category, so the
        // chat's File choice can resolve to it.
        android.content.IntentFilter any = new android.content.IntentFilter(Intent.ACTION_GET_CONTENT, "*/*");
        any.addCategory(Intent.CATEGORY_OPENABLE);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(files, any);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE); // granted at install
        openChat();
        AppStart.tap(shown(root, R.id.iv_more));
        waitFor(() -> view(root, "File") != null);
        AppStart.tap(view(root, "File"));
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked file returns to the chat as a RESULT_OK result carrying its file uri, just as
        // a picker would return it.
        shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the dialog's window at its own width holds the size's words
        android.widget.TextView size = dialog.findViewById(R.id.dialog_send_file_name);
        // The size text's view must be at least as wide as its measured words plus both paddings,
        // so no part of the text is cut off.
        assertTrue(size.getWidth() >= size.getPaint().measureText(size.getText().toString()) + size.getTotalPaddingLeft() + size.getTotalPaddingRight());
        // The dialog must show the chat's title as the receiver, and that title must not be empty,
        // so an empty match cannot pass.
        String title = ((android.widget.TextView) root.findViewById(R.id.tv_title)).getText().toString(); // the chat's title: bob
        assertTrue(title, !title.isEmpty() && shown(dialog, R.id.dialog_receiver_name) != null && shows(dialog, title));
        assertTrue(shown(dialog, R.id.dialog_send_file_name) != null && ((android.widget.TextView) dialog.findViewById(R.id.dialog_send_file_name)).getText().toString().equals("File size: 1.50K"));
        AppStart.tap(view(dialog, "Send"));
        AppStart.tap(view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm")); // on a mobile network it asks first
        // The gateway's IM library records sent messages. The first recorded one must be the file,
        // addressed to bob as msgtype 5.
        waitFor(() -> !im.imlib.messages().isEmpty());
        waitFor(() -> shows(root, "menu.pdf") && shown(root, R.id.file_uploading) == null); // sent: no spinner left on its row
        com.alibaba.fastjson.JSONObject sent = im.imlib.messages().get(0);
        assertEquals("bob", sent.getString("toJid"));
        assertEquals(5, sent.getIntValue("msgtype")); // file
        com.alibaba.fastjson.JSONObject file = com.alibaba.fastjson.JSON.parseObject(sent.getString("messageBody")).getJSONObject("file");
        assertEquals("menu.pdf", file.getString("filename"));
        // The part of the uploaded url after its last '/' names the file in the media store. For
        // example, a url ending in /files/abc is looked up as abc, and that entry must hold the
        // picked 1536 zero bytes.
        assertArrayEquals(new byte[1536], im.media.file(file.getString("url").substring(file.getString("url").lastIndexOf('/') + 1)));
    }

    @Test
    public void aFileWithoutItsLinkCannotBeDownloaded() throws Exception {
        openChat();
        // This file JSON has a name and a size but no url.
        bobSends("f2", 5, new JSONObject().put("title", "[File]").put("file", new JSONObject().put("filename", "menu.pdf").put("size", 20)));
        waitFor(() -> shows(root, "menu.pdf"));
        shown(root, R.id.file_layout).performClick();
        FilePreviewActivity preview = Robolectric.buildActivity(FilePreviewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Opening the preview for such a file shows this toast at once, and the page offers no
        // Download.
        assertEquals("This file's link is broken.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(shows(preview.getWindow().getDecorView(), "Download"));
    }
}
