package com.ctrip.implus.kit.view.fragment;

import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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

import ctrip.base.ImKitStart;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Quick replies (job 7): an agent of the IM kit makes two reply groups through the kit's agent
 * service, against the gateway stand-in, and the quick-reply screen lists them in sort order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastReplyGroupFragmentTest {
    @Rule
    public final ImKitStart im = new ImKitStart("vbk_li");

    @Before
    public void setUp() {
        // The host logs the agent in (business login) and hands the kit the uid and ticket.
        DorleVioClient.getInstance().init2(RuntimeEnvironment.getApplication(), null);
        DorleVioAccountManager.getInstance().setUid(im.uid);
        DorleVioAccountManager.getInstance().setToken(im.ticket);
        DorleVioAccountManager.getInstance().setAccountType(AccountType.B);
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
        im.init();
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
}
