/*
 * Drives the place chooser that the chat's more panel opens, with the phone's GPS fix and the
 * nearby places faked beforehand. The first test builds the chooser from the started intent, picks
 * a place and sends. It hands the chooser's result back to the chat and reads the location JSON
 * that bob's client receives. It then moves the fix to another city and checks that a fresh
 * chooser lists the new nearby place. The second test checks that the search still offers Cancel
 * after it has been left once.
 */
package com.ctrip.dorlevio.vendor.view.activity;

import static ctrip.base.AppStart.tap;
import static ctrip.base.ImKitStart.view;
import static ctrip.base.ImKitStart.shows;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.location.LocationChooseActivity;

import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.chat2.ChatManager;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** The agent picks a place from the more panel's Location: it reaches the customer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatPlacePickTest extends ChatWithBob {
    @Test
    public void aPlaceTheAgentPicksReachesBob() throws Exception {
        // Bob's listener fills this queue on the client's own thread, and the test drains it with
        // timed polls; it holds at most 10 bodies.
        BlockingQueue<String> bobGot = new ArrayBlockingQueue<>(10);
        com.baidu.mapapi.SDKInitializer.setAgreePrivacy(app, true); // as the app's start does
        // The permission is granted before the fix is set, so the chooser's location lookup can
        // return it.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION); // the agent allows the location
        Location fix = new Location(LocationManager.GPS_PROVIDER); // the phone's last fix: Tokyo
        fix.setLatitude(35.6812);
        fix.setLongitude(139.7671);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        im.imkitPlaces.addPlace("Tokyo Station", "1 Marunouchi, Chiyoda, Tokyo", 35.6812, 139.7671);
        im.imkitPlaces.addPlace("Imperial Palace", "1-1 Chiyoda, Tokyo", 35.6852, 139.7528);
        openChat();
        // The listener is registered before Send, so the message bob gets cannot arrive ahead of
        // it.
        ChatManager.getInstanceFor(bob).addIncomingListener((from, message, c) -> bobGot.add(message.getBody()));
        root.findViewById(R.id.iv_more).performClick();
        waitFor(() -> view(root, "Location") != null);
        view(root, "Location").performClick();
        // getNextStartedActivity consumes the intent the Location tap started and is null if
        // nothing was started.
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertNotNull("no location pick", pick);
        // Robolectric starts no activity on its own, so the chooser is built from that intent to
        // carry its extras.
        LocationChooseActivity chooser = Robolectric.buildActivity(LocationChooseActivity.class, pick).setup().get();
        View page = chooser.getWindow().getDecorView();
        waitFor(() -> view(page, "Imperial Palace") != null); // the places near the phone
        assertNotNull("the back's word", view(page, "Back"));
        tap(view(page, "Imperial Palace"));
        android.widget.ImageView mark = view(page, "Imperial Palace").findViewById(R.id.poi_select);
        // A positive width and height prove the mark is laid out with a size, not merely marked
        // visible.
        assertTrue("the picked place's mark", mark.isShown() && mark.getDrawable() != null && mark.getWidth() > 0 && mark.getHeight() > 0);
        assertFalse("on the picked place alone", view(page, "Tokyo Station").findViewById(R.id.poi_select).isShown());
        view(page, "Send").performClick();
        waitFor(chooser::isFinishing);
        // The chooser's result does not reach the chat by itself; receiveResult hands its code and
        // intent to the chat, matched by the pick intent.
        shadowOf(chat).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent()); // back in the chat
        String got = null;
        // Each round idles the main looper so the chat's posted send work runs, then waits up to
        // 100 ms for bob's body, for at most 20 s.
        for (long end = System.currentTimeMillis() + 20000; got == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            got = bobGot.poll(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull("bob got nothing", got);
        // Bob's body is JSON with a "location" object, the same shape as in the received-location
        // test.
        JSONObject place = new JSONObject(got).getJSONObject("location");
        assertEquals("Imperial Palace", place.getString("poiname"));
        assertEquals(35.6852, place.getDouble("lat"), 1e-6);
        assertEquals(139.7528, place.getDouble("lng"), 1e-6);
        waitFor(() -> shows(root, "Imperial Palace")); // and in the agent's own chat

        Location moved = new Location(LocationManager.GPS_PROVIDER); // minutes later the phone is in Osaka
        moved.setLatitude(34.7025);
        moved.setLongitude(135.4959);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, moved);
        im.imkitPlaces.addPlace("Osaka Station", "3-1 Umeda, Kita, Osaka", 34.7025, 135.4959);
        // Moves Robolectric's clock ten minutes on, matching the move in time as well as place.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        // The more panel may still be open, so it is tapped only when Location is not already
        // shown.
        if (view(root, "Location") == null) tap(root.findViewById(R.id.iv_more));
        waitFor(() -> view(root, "Location") != null);
        tap(view(root, "Location"));
        View later = Robolectric.buildActivity(LocationChooseActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        // A positive width shows the new place's row has been laid out, not merely created.
        waitFor(() -> view(later, "Osaka Station") != null && view(later, "Osaka Station").getWidth() > 0); // the new place's
    }

    @Test
    public void aSecondSearchOffersItsCancel() throws Exception {
        com.baidu.mapapi.SDKInitializer.setAgreePrivacy(app, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.6812);
        fix.setLongitude(139.7671);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        im.imkitPlaces.addPlace("Tokyo Station", "1 Marunouchi, Chiyoda, Tokyo", 35.6812, 139.7671);
        openChat();
        root.findViewById(R.id.iv_more).performClick();
        waitFor(() -> view(root, "Location") != null);
        view(root, "Location").performClick();
        View page = Robolectric.buildActivity(LocationChooseActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        waitFor(() -> view(page, "Tokyo Station") != null);
        // Opening the search, leaving it by Cancel and opening it again checks that Cancel comes
        // back on the second open.
        tap(page.findViewById(R.id.location_search));
        tap(view(page, "Cancel")); // the agent leaves the search once
        tap(page.findViewById(R.id.location_search)); // and opens it again
        assertTrue("the search's Cancel", shows(page, "Cancel"));
    }
}
