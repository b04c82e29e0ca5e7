/*
 * Sends bob's card kinds one after another into the open chat and checks that each lays out whole.
 * The live card's picture carries a play mark, and the order card's title, number and status each
 * have a size. The assistant's product card keeps every visible tag chip inside its row and draws
 * an opaque rank icon. Taps on the live and product cards must each start a page whose h5_ext_url
 * is that card's own link.
 */
package com.ctrip.dorlevio.vendor.view.activity;

import static ctrip.base.ImKitStart.shows;
import static ctrip.base.ImKitStart.sized;
import static ctrip.base.ImKitStart.view;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import ctrip.base.AppStart;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The customer's live-stream content (CBZ59), product (CBZ58) and order (CBZ03) cards and the assistant's product (CBZ70, its tag chips whole and its rank's icon drawn) show whole; a finger on the content or product card opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatCardRowsTest extends ChatWithBob {
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the play mark drawn, the chips' words measured with real fonts
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080×1920 phone
    public void bobsCardsShowWholeAndHisContentAndProductCardsOpenTheirPages() throws Exception {
        openChat();
        String base = System.getProperty("gateway.base");
        // Each of these cards is sent with 7, an action code that picks the card, and an ext
        // object that holds its fields. The live card takes its link from h5Url.
        bobSends("n1", 7, new JSONObject().put("action", "CBZ59").put("ext", new JSONObject().put("desc", "Sunset cruise live")
                .put("type", "video").put("h5Url", base + "/live/9.html")));
        waitFor(() -> shows(root, "Sunset cruise live")); // the live card alone, below the title row
        android.view.View picture = ctrip.base.ImKitStart.find(root, com.ctrip.dorlevio.kit.R.id.card_img);
        // The assertion needs drawn to differ between (.1, .5) and (.5, .5) on the card's picture,
        // so a picture in one flat colour fails.
        assertTrue("the live card's play mark on its picture", drawn(picture, .1f, .5f) != drawn(picture, .5f, .5f));
        // The product card's link is its appJumpUrl, which the tap below must pass on as
        // h5_ext_url.
        bobSends("p1", 7, new JSONObject().put("action", "CBZ58").put("ext", new JSONObject().put("productTitle", "Harbour tour")
                .put("amount", "120").put("currency", "CNY").put("appJumpUrl", base + "/product/5.html")));
        bobSends("o1", 7, new JSONObject().put("action", "CBZ03").put("ext", new JSONObject().put("orderId", "78001")
                .put("title", "Lake hotel, 2 nights").put("status", "Confirmed").put("bizTypeCN", "Hotel")));
        waitFor(() -> shows(root, "Sunset cruise live") && shows(root, "Harbour tour") && shows(root, "Lake hotel, 2 nights"));
        // Each of the order card's three texts must have a size, not merely be present in the
        // tree.
        assertTrue("the order card whole", sized(root, "Lake hotel, 2 nights") && sized(root, "78001") && sized(root, "Confirmed"));
        AppStart.tap(view(root, "Sunset cruise live"));
        Intent live = shadowOf(app).getNextStartedActivity();
        assertNotNull("no live page", live);
        assertEquals(base + "/live/9.html", live.getStringExtra("h5_ext_url"));
        AppStart.tap(view(root, "Harbour tour"));
        Intent product = shadowOf(app).getNextStartedActivity();
        assertNotNull("no product page", product);
        assertEquals(base + "/product/5.html", product.getStringExtra("h5_ext_url"));
        bobSends("a1", 7, new JSONObject().put("action", "CBZ70").put("ext", new JSONObject().put("prodList", new org.json.JSONArray()
                .put(new JSONObject().put("title", "Old town walk").put("subTitle", "Three hours").put("rankInfo", "No.1 in city walks")
                        .put("tags", new org.json.JSONArray().put("Free cancellation").put("Instant confirmation").put("English guide"))))));
        waitFor(() -> shows(root, "Old town walk"));
        assertTrue("the recommended product with its rank", sized(root, "Old town walk") && sized(root, "Three hours") && sized(root, "No.1 in city walks"));
        android.view.ViewGroup tags = (android.view.ViewGroup) ctrip.base.ImKitStart.find(root, com.ctrip.dorlevio.kit.R.id.prod_tags); // more tags than a line holds: the chips that show are whole
        // A chip that is hidden, has zero width, or starts at or past the row's right edge is
        // skipped as not shown. Any other chip must end inside the row. For example, in a
        // 600-pixel row a chip spanning 520 to 640 fails, while one starting at 610 is skipped.
        for (int i = 0; i < tags.getChildCount(); i++) {
            android.view.View chip = tags.getChildAt(i);
            if (chip.getVisibility() != android.view.View.VISIBLE || chip.getWidth() == 0 || chip.getLeft() >= tags.getWidth()) continue;
            assertTrue("chip " + i + " whole in the row", chip.getRight() <= tags.getWidth());
        }
        android.view.View icon = ctrip.base.ImKitStart.find(tags, com.ctrip.dorlevio.kit.R.id.prod_icon);
        // The icon is drawn into a bitmap of its own size. Its centre must be fully opaque and
        // equal to the pixel 2 right and 2 down, and its top-left corner must be fully
        // transparent, so a blank icon fails.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        icon.draw(new android.graphics.Canvas(b));
        int middle = b.getPixel(b.getWidth() / 2, b.getHeight() / 2), corner = b.getPixel(0, 0);
        assertTrue("the rank's icon a solid mark", android.graphics.Color.alpha(middle) == 255 && middle == b.getPixel(b.getWidth() / 2 + 2, b.getHeight() / 2 + 2) && android.graphics.Color.alpha(corner) == 0);
    }
}
