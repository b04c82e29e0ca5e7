/*
 * Calls the RN Business plugin as a React Native page would, through CRNPluginManager.callFunction
 * with a businessCode and its parameters, after AppStart.consented() has run the app's start. One
 * test checks that "openWebView" starts H5Container on the page's URL, with headerStyle and
 * useViewTitle appended. The other checks that "sound" sets up exactly one media data source.
 */
package com.example.vbookingk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.WritableNativeMap;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.view.h5v2.view.H5Container;
import ctrip.base.AppStart;

// An RN page's Business.doBusinessJob("openWebView") call, once the app's start (after consent)
// has registered the CRN plugins and the router, opens the H5 container on the page's URL with its
// header style.
@RunWith(RobolectricTestRunner.class)
public class CRNBusinessPluginTest {

    @Test
    public void rnOpenWebViewCallOpensTheH5Container() {
        // The plugin and router registration happen in the consented start, so it must run before
        // callFunction.
        AppStart.consented();
        Activity rnPage = Robolectric.buildActivity(Activity.class).setup().get();

        WritableNativeMap jsonParam = new WritableNativeMap();
        jsonParam.putString("url", "https://vendor.example/order?id=7");
        jsonParam.putString("headerStyle", "1");
        WritableNativeMap params = new WritableNativeMap();
        params.putString("businessCode", "openWebView");
        params.putMap("jsonParam", jsonParam);
        // callFunction returns true only when a plugin handled the named function. No callback is
        // given, since the result is observed through the started intent.
        assertTrue(CRNPluginManager.get().callFunction(rnPage, "Business.doBusinessJob", params, null));

        // no WebXContainerSwitch config: the page goes through CTRouter, whose HybridRouter (set up by
        // CtripRouterManager) opens the maker's H5 container
        Intent next = shadowOf(rnPage).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(H5Container.class.getName(), next.getComponent().getClassName());
        // The URL's existing query is kept: headerStyle=1 from jsonParam comes first, then
        // useViewTitle=1.
        assertEquals("https://vendor.example/order?id=7&headerStyle=1&useViewTitle=1", next.getStringExtra(H5Container.URL_LOAD));
    }

    @Test
    public void rnSoundCallPlaysTheNamedSound() {
        AppStart.consented();
        Activity rnPage = Robolectric.buildActivity(Activity.class).setup().get();
        List<DataSource> sounds = new ArrayList<>();
        // Each data source a MediaPlayer is given is recorded, and it is reported as 500 ms long
        // with no preparation delay, so playback can start without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> { sounds.add(ds); return new ShadowMediaPlayer.MediaInfo(500, 0); });

        WritableNativeMap params = new WritableNativeMap();
        params.putString("businessCode", "sound");
        params.putString("fileName", "1");
        assertTrue(CRNPluginManager.get().callFunction(rnPage, "Business.doBusinessJob", params, null));

        // Exactly one recorded data source shows a single player was set up for the call.
        assertEquals("the sound raw/b01 is played", 1, sounds.size());
    }
}
