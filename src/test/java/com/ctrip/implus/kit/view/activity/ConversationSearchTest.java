package com.ctrip.implus.kit.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.kit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.bus.BusImpl;
import app.chat.DorleVioSdk;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.foundation.FoundationContextHolder;
import dorlevio.DorleVioSdkFacade;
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

/**
 * Search (IM kit): from the conversation list's search entry the agent searches a word; the conversations
 * whose messages hold it show, "all" opens the full list (SearchSpecificActivity) and a hit opens the
 * conversation's messages around it (SearchDetailActivity), all from the gateway's message archive.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationSearchTest {
    private GatewayServer server;
    private String uid;
    private String ticket;

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer();
        String base = "http://127.0.0.1:" + server.start(0);
        System.setProperty("gateway.base", base);
        uid = server.addAccount("vbk_wu", "Passw0rd!", "13900139005", null);
        JSONObject data = new JSONObject();
        data.put("loginAccount", "vbk_wu");
        data.put("verifyCode", "Passw0rd!");
        JSONObject login = new JSONObject();
        login.put("Data", data);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(base + "/restapi/soa2/16505/json/SMLogin")
                .post(RequestBody.create(MediaType.parse("application/json"), login.toJSONString())).build()).execute()) {
            ticket = JSON.parseObject(JSON.parseObject(r.body().string()).getString("result")).getString("bticket");
        }
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        BusManager.init(new BusImpl());
    }

    @After
    public void tearDown() {
        if (DorleVioSdk.getInstance().isInitialized()) DorleVioSdkFacade.getInstance().logout();
        server.stop();
        System.clearProperty("gateway.base");
    }

    @Test
    public void aWordFoundInMessagesOpensTheConversationAroundIt() {
        String[] names = {"孙女士", "李先生", "周女士", "吴先生"};
        for (int i = 0; i < names.length; i++) {
            String gid = server.imkitGroups.openGroup(uid, "cust" + i, names[i], "1000");
            server.imkitSearch.say(gid, "cust" + i, names[i] + "：几点可以入住？");
            server.imkitSearch.say(gid, uid, "下午两点以后");
        }
        String other = server.imkitGroups.openGroup(uid, "cust9", "郑先生", "1000");
        server.imkitSearch.say(other, "cust9", "可以开发票吗？");
        Application app = RuntimeEnvironment.getApplication();
        Bus.callData(app, "dorlevio/init", uid, ticket, "B");
        // the start syncs the agent's group chats into its database
        waitFor(() -> com.ctrip.implus.lib.database.record.ConversationRecord.getInstance().queryConversation(other) != null);

        // the conversation list, group tab, its header's search entry
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_conversations")));
        Activity list = Robolectric.buildActivity(com.ctrip.dorlevio.vendor.view.activity.VendorConActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.bbi_group).performClick();
        waitFor(() -> shown(list.getWindow().getDecorView(), R.id.tv_search) != null);
        shown(list.getWindow().getDecorView(), R.id.tv_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next(app, SearchActivity.class)).setup().get();

        EditText box = search.findViewById(R.id.et_search_box);
        box.setText("入住");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> texts(search, R.id.tv_username).size() == 3);
        assertTrue(search.findViewById(R.id.ll_chat_all).isShown());

        search.findViewById(R.id.ll_chat_all).performClick();
        SearchSpecificActivity all = Robolectric.buildActivity(SearchSpecificActivity.class, next(app, SearchSpecificActivity.class)).setup().get();
        waitFor(() -> texts(all, R.id.tv_username).size() == 4);
        assertTrue(texts(all, R.id.tv_username).contains("孙女士"));
        assertTrue(!texts(all, R.id.tv_username).contains("郑先生"));

        // a hit opens the conversation's messages around the matched one
        View row = rowOf(all, "孙女士");
        row.performClick();
        SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class, next(app, SearchDetailActivity.class)).setup().get();
        waitFor(() -> shows(detail.getWindow().getDecorView(), "孙女士：几点可以入住？") && shows(detail.getWindow().getDecorView(), "下午两点以后"));
        assertTrue(!shows(detail.getWindow().getDecorView(), "周女士：几点可以入住？"));
    }

    /** The result row that names this customer. */
    private static View rowOf(Activity a, String name) {
        View root = a.getWindow().getDecorView();
        layout(root);
        List<View> rows = new ArrayList<>();
        all(root, R.id.rl_item_view, rows);
        for (View r : rows) {
            TextView n = r.findViewById(R.id.tv_username);
            if (n != null && name.equals(n.getText().toString())) return r;
        }
        throw new AssertionError("no row " + name);
    }

    private static void all(View v, int id, List<View> out) {
        if (v.getId() == id && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    private static boolean shows(View v, String text) {
        layout(v);
        return has(v, text);
    }

    private static boolean has(View v, String text) {
        if (v instanceof TextView && !(v instanceof EditText) && v.isShown() && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static Intent next(Application app, Class<?> activity) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(activity.getSimpleName() + " not started", started);
        assertEquals(activity.getName(), started.getComponent().getClassName());
        return started;
    }

    private static View shown(View v, int id) {
        layout(v);
        return find(v, id);
    }

    private static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void layout(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The texts of the shown views with this id, top to bottom. */
    private static List<String> texts(Activity a, int id) {
        View root = a.getWindow().getDecorView();
        layout(root);
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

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
