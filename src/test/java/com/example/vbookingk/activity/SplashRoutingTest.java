package com.example.vbookingk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.chat.DorleVioSdk;
import ctrip.android.bus.Bus;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.base.ImKitStart;
import ctrip.base.SplashLaunch;
import gateway.GatewayServer;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

// Routing by login state on the splash: with a business session saved as a login leaves it, agree
// goes through bus vbk/home to the home host and its tabs, and the IM library connects and calls the gateway with the bticket cookie; a quavanix://link deep link to a chat
// message opens the home on its message tab.
@RunWith(RobolectricTestRunner.class)
// the start's sandbox (native graphics): a process apart from the static state that other tests' apps leave
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashRoutingTest extends SplashLaunch {
    // by name, as the manifest and the bus name them
    private static final String HOME = "com.example.vbookingk.activity.NewHomeFragmentHostActivity";

    private final File xmpp = new File("target/xmpp-splash").getAbsoluteFile();

    @After
    public void stopIm() throws Exception {
        if (DorleVioSdk.getInstance().isInitialized()) Bus.callData(RuntimeEnvironment.getApplication(), "dorlevio/logout");
        ImKitStart.stopXmpp(xmpp);
    }

    // a business login saved by an earlier start: the start also signs the IM library in with its ticket, which the IM
    // server (prosody) checks with the gateway
    @Test
    public void savedSessionGoesToTheHomeWithItsTabsAndConnectsTheImLibrary() throws Exception {
        ImKitStart.startXmpp(xmpp);
        saveLogin("anna");
        ImKitStart.bindImService(); // Android's part
        Intent next = agree(launch(new Intent(Intent.ACTION_MAIN)));
        assertEquals(HOME, next.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(Class.forName(HOME).asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        texts(home.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.containsAll(List.of("首页", "活动", "消息", "我的")));
        ImKitStart.waitFor(() -> IMConnectManager.instance().isConnected());
        // the agent's IM library then calls the gateway as a business account: the session's ticket in the bticket cookie
        List<String> bticket = new java.util.concurrent.CopyOnWriteArrayList<>();
        GatewayServer.Endpoint detail = gateway.endpoint("11679/getPartnerDetail");
        gateway.register("11679/getPartnerDetail", (b, ex) -> {
            bticket.add(String.valueOf(GatewayServer.cookie(ex, "bticket")));
            return detail.handle(b, ex);
        });
        gateway.imlib.addGroup("g1", "Lake trip", IMLoginManager.instance().currentAccount(), "bob");
        assertTrue("the agent reads the group", ImKitStart.readsGroup("g1"));
        assertEquals(java.util.Set.of(CtripBLoginManager.getInstance().getBLoginTicket()), new java.util.HashSet<>(bticket));
    }

    @Test
    public void chatDeepLinkOpensTheHomeOnMessages() throws Exception {
        saveSession("anna");
        // the link carries its target URL-encoded and then Base64 (StringUtil.decodeString)
        String target = Base64.getEncoder().encodeToString(
                URLEncoder.encode("ctrip://wireless/home_chatmessage?id=42", "UTF-8").getBytes(StandardCharsets.UTF_8));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("quavanix://link?url=" + target));
        Intent next = agree(launch(link));
        assertEquals(HOME, next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("comefrom"));
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
