package ctrip.base.crn.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.vbookingk.activity.VbkWebViewActivity;
import com.example.vbookingk.model.VbkWebModel;
import com.example.vbookingk.webClient.WVJBWebViewClient;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ctrip.base.AppStart;
import ctrip.base.ImKitStart;
import ctrip.base.MainApplication;
import ctrip.common.R;

// RN's AlertDialog.checkLocationPermission without the location permission: the module shows the
// location dialog on the page, and the user's close button answers the page "granted": "0".
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080×1920 phone
public class NativeAlertDialogModuleTest {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the icons drawn
    public void closingTheLocationDialogAnswersNotGranted() {
        MainApplication app = AppStart.consented();
        NativeAlertDialogModule alert = CrnModules.module("AlertDialog", Robolectric.buildActivity(Activity.class).setup().get());

        Object[] answer = new Object[2];
        alert.checkLocationPermission(new WritableNativeMap(), args -> {
            answer[0] = args[0];
            answer[1] = args[1];
        });
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertEquals(app.getString(R.string.no_location_alert_title), ((TextView) dialog.findViewById(R.id.alert_title_tv)).getText().toString());
        assertTrue(ImKitStart.sized(root, app.getString(R.string.no_location_alert_title)));
        assertTrue(ImKitStart.sized(root, ((TextView) dialog.findViewById(R.id.alert_message_tv)).getText().toString()));
        assertTrue(ImKitStart.sized(root, app.getString(R.string.location_permission_go_to_setting)));
        java.util.function.ToIntFunction<View> icon = v -> { // the dialog's icon as drawn
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            v.draw(new android.graphics.Canvas(b));
            return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
        };
        int location = icon.applyAsInt(ImKitStart.find(root, R.id.alert_icon_iv));
        AppStart.tap(ImKitStart.find(root, R.id.alert_cancel_iv));
        assertTrue(!dialog.isShowing());

        assertEquals(0, ((ReadableMap) answer[0]).getInt("status"));
        assertEquals("0", ((ReadableMap) answer[1]).getString("granted"));
        alert.checkLocationAccuracy(new WritableNativeMap(), args -> { }); // off Wi-Fi: the low-precision dialog
        shadowOf(Looper.getMainLooper()).idle();
        Dialog wifi = ShadowDialog.getLatestDialog();
        assertTrue(wifi != dialog && wifi.isShowing());
        assertTrue("its Wi-Fi icon apart from the location icon", location != icon.applyAsInt(ImKitStart.find(wifi.getWindow().getDecorView(), R.id.alert_icon_iv)));
    }

    // An H5 page asks to locate (a user's request) without the location permission: the user denies Android's
    // request, the start's guard holds the locating and shows the location dialog laid out at its width, and the
    // user's 去设置 opens the app's settings before the page hears that locating is off. With the permission and
    // location off the page still hears it is off; with location on it gets the phone's current fix, and a wait
    // that the user ends by switching location off hears it is off.
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the words measured in real fonts
    public void anH5PagesLocateWithoutThePermissionShowsTheDialog() throws Exception {
        MainApplication app = AppStart.consented();
        VbkWebModel model = new VbkWebModel();
        model.setUrl("file:///android_asset/vbk/index.html");
        VbkWebViewActivity page = Robolectric.buildActivity(VbkWebViewActivity.class,
                new Intent(app, VbkWebViewActivity.class).putExtra("model", model)).setup().get();
        WebView webView = page.findViewById(com.example.vbookingk.R.id.homeWebView);
        ShadowWebView web = shadowOf(webView);
        WVJBWebViewClient client = (WVJBWebViewClient) web.getWebViewClient();
        client.onPageFinished(webView, web.getLastLoadedUrl());
        java.util.function.Consumer<String> locate = id -> { // the page asks to locate, answered at callback cb_<id>
            assertTrue(client.shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__"));
            web.getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote("[{\"handlerName\":\"locate\",\"data\":\""
                    + Base64.encodeToString(("{\"sequenceId\":\"s" + id + "\",\"locationType\":\"0\"}").getBytes(), Base64.NO_WRAP) + "\",\"callbackId\":\"cb_" + id + "\"}]"));
            shadowOf(Looper.getMainLooper()).idle();
        };
        locate.accept("7");
        int asked = shadowOf(page).getLastRequestedPermission().requestCode; // Android asks; the user denies
        page.onRequestPermissionsResult(asked, shadowOf(page).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertTrue(ImKitStart.sized(root, app.getString(R.string.no_location_alert_title_no_permission)));
        assertEquals(Math.round(280 * app.getResources().getDisplayMetrics().density), ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).getWidth()); // 280 dp
        assertTrue(ImKitStart.sized(root, app.getString(R.string.no_location_with_wifi_alert_message_no_permission)));
        assertNull("every view of the dialog whole", cut(root));
        assertEquals("关闭", ((TextView) ImKitStart.find(root, R.id.alert_cancel_iv)).getText().toString());
        assertTrue(!web.getLastEvaluatedJavascript().contains("cb_7")); // the locating waits for the user

        AppStart.tap(ImKitStart.find(root, R.id.go_to_setting_btn));
        assertTrue(!dialog.isShowing());
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("(-201)定位未开启", answer(web, "cb_7").getString("desc"));

        // In the settings the user gives the permission, with the phone's location switched off: its fix of a minute
        // ago stays its own, and the page hears that locating is off.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager device = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(device).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(35.6812, 139.7671)); // Tokyo
        shadowOf(device).setLocationEnabled(false);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1));
        locate.accept("8");
        assertEquals("(-201)定位未开启", answer(web, "cb_8").optString("desc"));

        // The user switches location on and the page locates again: it waits for the phone's fix of now, not the
        // kept one.
        shadowOf(device).setLocationEnabled(true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        locate.accept("9");
        assertTrue("no kept fix for the page", !web.getLastEvaluatedJavascript().contains("cb_9"));
        shadowOf(device).simulateLocation(fix(34.7025, 135.4959)); // Osaka
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject now = answer(web, "cb_9").getJSONObject("value");
        assertEquals(34.7025, now.getDouble("lat"), 1e-9);
        assertEquals(135.4959, now.getDouble("lng"), 1e-9);

        // A minute on the page locates again and, while it waits, the user switches location off: it hears that
        // locating is off, not that it timed out.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1));
        locate.accept("10");
        shadowOf(device).setLocationEnabled(false);
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, false); // as the phone tells the waiting request
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("(-201)定位未开启", answer(web, "cb_10").getString("desc"));
    }

    // An RN page locates as an H5 page does: with GPS on but no GPS fix, the network's fix of now answers it (latitude,
    // longitude, accuracy; in China in GCJ-02), and bdlocate answers that fix in Baidu's coordinates (BD-09).
    @Test
    public void anRnPagesLocateAnswersTheNetworksFix() {
        MainApplication app = AppStart.consented();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        NativeLocateModule location = CrnModules.module("Location", page);
        LocationManager device = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true); // GPS on, with no fix yet
        shadowOf(device).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Object[][] answers = new Object[2][];
        WritableNativeMap options = new WritableNativeMap();
        options.putInt("timeout", 10);
        location.locate(options, args -> answers[0] = args);
        shadowOf(Looper.getMainLooper()).idle();
        Location network = fix(31.2304, 121.4737); // Shanghai, by the network
        network.setProvider(LocationManager.NETWORK_PROVIDER);
        shadowOf(device).simulateLocation(network);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the network's fix answers", answers[0]);
        assertEquals(0, ((ReadableMap) answers[0][0]).getInt("status"));
        ReadableMap here = (ReadableMap) answers[0][1];
        assertEquals(31.2284577376, here.getDouble("latitude"), 1e-9); // the fix in GCJ-02, by the published formula
        assertEquals(121.4782230593, here.getDouble("longitude"), 1e-9);
        assertEquals(10, here.getDouble("accuracy"), 1e-9);

        location.bdlocate(args -> answers[1] = args);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(31.2343105937, ((ReadableMap) answers[1][1]).getDouble("latitude"), 1e-9); // WGS-84 → GCJ-02 → BD-09, worked out apart
        assertEquals(121.4847814685, ((ReadableMap) answers[1][1]).getDouble("longitude"), 1e-9);

        WritableNativeMap place = new WritableNativeMap(); // the page shows its place on the map
        place.putDouble("latitude", 31.2304);
        place.putDouble("longitude", 121.4737);
        place.putString("address", "人民广场");
        location.showMapPoi(place, args -> answers[1] = args);
        Intent shown = shadowOf(page).getNextStartedActivity();
        assertEquals(com.ctrip.dorlevio.kit.location.LocationShowActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(31.2304, shown.getDoubleExtra("Latitude", 0), 1e-9);
        assertEquals("人民广场", shown.getStringExtra("Address"));
    }

    /** The page's last answer, at callback id, decoded. */
    private static JSONObject answer(ShadowWebView web, String id) throws Exception {
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.contains(id));
        Matcher m = Pattern.compile("responseData\\\\\"\\s*:\\s*\\\\\"([A-Za-z0-9+/=\\\\n]+)\\\\\"").matcher(js);
        assertTrue(js, m.find());
        return new JSONObject(new String(Base64.decode(m.group(1).replace("\\\\n", ""), Base64.DEFAULT)));
    }

    /** A GPS fix taken now. */
    private static Location fix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    /** The first view under v (v too) cut by its parent's edges, or a text taller than its view; null when all are whole. */
    private static String cut(View v) {
        if (v instanceof TextView && ((TextView) v).getLayout() != null && ((TextView) v).getLayout().getHeight()
                + ((TextView) v).getTotalPaddingTop() + ((TextView) v).getTotalPaddingBottom() > v.getHeight()) {
            return name(v) + ": " + v.getHeight() + " px for its text's " + ((TextView) v).getLayout().getHeight();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            if (child.getLeft() < 0 || child.getTop() < 0 || child.getRight() > v.getWidth() || child.getBottom() > v.getHeight()) {
                return name(child) + " at " + child.getTop() + "-" + child.getBottom() + " in " + v.getHeight() + " px";
            }
            String inner = cut(child);
            if (inner != null) return inner;
        }
        return null;
    }

    private static String name(View v) {
        return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
    }
}
