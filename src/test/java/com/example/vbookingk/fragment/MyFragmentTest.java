package com.example.vbookingk.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.vbookingk.R;
import com.example.vbookingk.activity.SettingLanguageActivity;
import com.example.vbookingk.activity.VbkBaseHomeActivity;

import java.io.File;

import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.common.BaseApplication;
import gateway.GatewayServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// My tab: when the language changes the tab asks the gateway for the signed-in user and shows the
// provider name and user group the gateway holds for that account.
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private GatewayServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new GatewayServer();
        System.setProperty("gateway.base", "http://127.0.0.1:" + gateway.start(0));
        File lib = new File("target/start/lib");
        lib.mkdirs();
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = lib.getAbsolutePath();
        ((BaseApplication) RuntimeEnvironment.getApplication()).doInit();
    }

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("gateway.base");
    }

    @Test
    public void theTabShowsTheProfileTheGatewayHoldsForTheSignedInUser() throws Exception {
        String uid = gateway.addAccount("vbk_zhao", "Passw0rd!", "13900139002", null);
        gateway.shell.setProfile(uid, 3001, "Happy Travel", 7, "Admins", 0, true);
        JSONObject data = new JSONObject();
        data.put("loginAccount", "vbk_zhao");
        data.put("verifyCode", "Passw0rd!");
        JSONObject login = new JSONObject();
        login.put("Data", data);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("gateway.base") + "/restapi/soa2/16505/json/SMLogin")
                .post(RequestBody.create(login.toJSONString(), MediaType.parse("application/json"))).build()).execute()) {
            CtripBLoginManager.getInstance().updateLoginBTicket(JSON.parseObject(JSON.parseObject(r.body().string()).getString("result")).getString("bticket"));
        }

        VbkBaseHomeActivity home = Robolectric.buildActivity(VbkBaseHomeActivity.class).setup().get();
        MyFragment my = new MyFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        SettingLanguageActivity language = Robolectric.buildActivity(SettingLanguageActivity.class).setup().get();
        language.findViewById(R.id.vbk_language_en).performClick();

        TextView name = my.getView().findViewById(R.id.user_name);
        long end = System.currentTimeMillis() + 5000;
        while (!"Happy Travel".contentEquals(name.getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Happy Travel", name.getText().toString());
        assertEquals("Admins", ((TextView) my.getView().findViewById(R.id.u_group)).getText().toString());
    }
}
