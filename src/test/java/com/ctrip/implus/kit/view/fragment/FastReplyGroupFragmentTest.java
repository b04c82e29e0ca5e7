package com.ctrip.implus.kit.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;
import com.ctrip.dorlevio.lib.sdkenum.AccountType;
import com.ctrip.implus.kit.R;
import com.ctrip.implus.lib.DorleVioAgentService;
import com.ctrip.implus.lib.DorleVioClient;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.manager.DorleVioAccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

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
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * Quick replies (job 7): an agent of the IM kit makes two reply groups through the kit's agent
 * service, against the gateway stand-in, and the quick-reply screen lists them in sort order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastReplyGroupFragmentTest {
    private GatewayServer server;
    private String uid;
    private String ticket;

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer();
        String base = "http://127.0.0.1:" + server.start(0);
        System.setProperty("gateway.base", base);
        uid = server.addAccount("vbk_li", "Passw0rd!", "13900139000", null);
        // The host logs the agent in (business login) and hands the kit the uid and ticket.
        JSONObject login = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("loginAccount", "vbk_li");
        data.put("verifyCode", "Passw0rd!");
        login.put("Data", data);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(base + "/restapi/soa2/16505/json/SMLogin")
                .post(RequestBody.create(MediaType.parse("application/json"), login.toJSONString())).build()).execute()) {
            ticket = JSON.parseObject(JSON.parseObject(r.body().string()).getString("result")).getString("bticket");
            DorleVioClient.getInstance().init2(RuntimeEnvironment.getApplication(), null);
            DorleVioAccountManager.getInstance().setUid(uid);
            DorleVioAccountManager.getInstance().setToken(ticket);
            DorleVioAccountManager.getInstance().setAccountType(AccountType.B);
        }
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("gateway.base");
    }

    @Test
    public void groupsMadeByTheAgentAreListed() {
        createGroup("售前咨询");
        createGroup("售后服务");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FastReplyGroupFragment fragment = FastReplyGroupFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView list = fragment.getView().findViewById(R.id.rv_reply_group_list);
        waitFor(() -> names(list).size() == 2);
        List<String> names = names(list);
        assertEquals("售前咨询", names.get(0));
        assertEquals("售后服务", names.get(1));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.btn_add_group).getVisibility());
    }

    @Test
    public void aGroupAddedFromTheListShowsInIt() {
        // the edit screen saves through the SDK that the host's start initialises
        ctrip.foundation.FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        ctrip.android.bus.BusManager.init(new app.bus.BusImpl());
        ctrip.android.bus.Bus.callData(RuntimeEnvironment.getApplication(), "dorlevio/init", uid, ticket, "B");
        createGroup("售前咨询");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FastReplyGroupFragment fragment = FastReplyGroupFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_reply_group_list);
        waitFor(() -> names(list).size() == 1);

        fragment.getView().findViewById(R.id.btn_add_group).performClick();
        waitFor(() -> activity.findViewById(R.id.fast_reply_input) != null);
        ((EditText) activity.findViewById(R.id.fast_reply_input)).setText("售后服务");
        activity.findViewById(R.id.tv_menu_right).performClick();
        waitFor(() -> names(list).size() == 2);
        assertEquals("售后服务", names(list).get(1));
    }

    private void createGroup(String name) {
        AtomicReference<FastReplyGroup> made = new AtomicReference<>();
        DorleVioClient.getService(DorleVioAgentService.class).createFastReplyGroup(name, new ResultCallBack<FastReplyGroup>() {
            @Override
            public void onResult(StatusCode statusCode, FastReplyGroup group, String message) {
                made.set(group);
            }
        });
        waitFor(() -> made.get() != null);
        assertEquals(name, made.get().getName());
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_fast_reply_group_name);
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }

    /** Lets the main looper run the kit's UI-thread callbacks until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
