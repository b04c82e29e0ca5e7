package com.example.vbookingk.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.vbookingk.activity.VbkWebViewActivity;
import com.example.vbookingk.model.VbkWebModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.view.h5v2.view.H5Container;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// The app's H5 routes over the bus: vbk/h5 (a URL with "need_new_model", as pushes and OpenManage
// send it) opens a page that asks for the old container (usewebx=0) in the app's web page screen;
// vbk/gotoh5 (a URL, as scan history and IM cards send it) opens it through CTRouter in the maker's
// H5 container (no WebXContainerSwitch config: the webx container is on); vbk/h5 with usewebx=1 goes
// through CTRouter from the screen in front (the one the activity shadow recorded on its resume).
@RunWith(RobolectricTestRunner.class)
public class VbkH5RouteTest {
    private Activity home;

    @Before
    public void start() {
        MainApplication app = AppStart.consented();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent opened(Class<?> screen) {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void h5RouteOpensTheAppsPageScreen() {
        Bus.callData(home, "vbk/h5", "https://vendor.example/notice?id=1&usewebx=0", "need_new_model");
        VbkWebModel model = (VbkWebModel) opened(VbkWebViewActivity.class).getSerializableExtra("model");
        assertEquals("https://vendor.example/notice?id=1&usewebx=0", model.getUrl());
    }

    @Test
    public void gotoH5RouteOpensTheH5Container() {
        Bus.callData(home, "vbk/gotoh5", "https://vendor.example/card?id=2");
        assertEquals("https://vendor.example/card?id=2&useViewTitle=1",
                opened(H5Container.class).getStringExtra(H5Container.URL_LOAD));
    }

    @Test
    public void webxPageOpensFromTheScreenInFront() {
        Activity front = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        Bus.callData(home, "vbk/h5", "https://vendor.example/notice?id=3&usewebx=1", "need_new_model");
        Intent next = shadowOf(front).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(H5Container.class.getName(), next.getComponent().getClassName());
    }
}
