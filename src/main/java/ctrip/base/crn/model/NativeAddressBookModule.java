/*
 * Lets React Native JavaScript pick a contact from the device address book and receive it through
 * a callback. selectContact finds the hosting CRN fragment, stores the callback under a time-based
 * id, and shows a contact-permission dialog. When the dialog's button is clicked, it asks the
 * fragment to request a contact with that id. The result returns as an OnChooseContactEvent on the
 * event bus, and onEvent uses the event's id to find the stored callback, deliver the contact and
 * drop the entry. The module registers on the bus when it is constructed and unregisters in
 * invalidate, so it receives no results after invalidation.
 */
package ctrip.base.crn.model;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.fbreact.specs.NativeAddressBookSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basecupui.dialog.IBaseDialogInterface;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.events.OnChooseContactEvent;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.preloadv2.CRNBaseActivityV2;
import ctrip.android.reactnative.preloadv2.CRNBaseFragmentV2;
import ctrip.business.util.ContactPermissionUtil;
import ctrip.common.hybird2.H5BusinessPlugin;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.FoundationContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Module for address book.
 *
 * 选择通讯录联系人
 *
 */
@ReactModule(name = NativeAddressBookModule.NAME)
public class NativeAddressBookModule extends NativeAddressBookSpec {
    public static final String NAME = "AddressBook";
    /**
     * Pending JavaScript callbacks keyed by request id. An entry lives from selectContact until
     * onEvent receives an event with the same id, which delivers it and removes it.
     */
    private Map<String, Callback> readContactCallbacks = new HashMap<>();
    public static ChangeQuickRedirect changeQuickRedirect;

    public NativeAddressBookModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // This registration is paired with the unregister in invalidate. Without it, onEvent would
        // never receive contact results.
        CtripEventBus.register(this);
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        CtripEventBus.unregister(this);
    }

    /**
     * Runs on the main thread. If the event reports failure, writableMap stays null and the
     * callback gets null as its data. On success, the current activity expands the contact URI to
     * JSON, which is then converted to a React map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnChooseContactEvent event) {

        // As in every method of these modules, the method returns at once when PatchProxy.proxy
        // reports the call as supported.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 28023, new Class[]{OnChooseContactEvent.class}).isSupported) {
            return;
        }
        org.json.JSONObject jsonResult = null;
        WritableNativeMap writableMap = null;
        if (event.success) {
            jsonResult = H5BusinessPlugin.wrapContactJson(
                    FoundationContextHolder.getCurrentActivity(), event.contactUri);
            writableMap = ReactNativeJson.convertJsonToMap(jsonResult);
        }
        Callback callback = readContactCallbacks.get(event.id);
        CRNPluginManager.gotoCallback(callback, null, writableMap);
        // Removing the entry after the call makes each callback single-use, so a later event with
        // the same id finds nothing.
        readContactCallbacks.remove(event.id);
    }

    /**
     * 选择通讯录联系人
     */
    @Override
    public void selectContact(final Callback readContactCallback) {
        if (PatchProxy.proxy(new Object[]{readContactCallback}, this, changeQuickRedirect, false, 28022, new Class[]{Callback.class}).isSupported) {
            return;
        }

        // The id is the prefix followed by the current epoch milliseconds. It travels through the
        // fragment's contact request and comes back as event.id, which is how onEvent finds this
        // callback.
        final String id = "CRNAddressBookPlugin_" + System.currentTimeMillis();
        Activity activity = getCurrentActivity();
        final CRNBaseFragment crnBaseFragment;
        final CRNBaseFragmentV2 crnBaseFragmentV2;
        // The fragment is taken directly from a CRN activity of either generation. Otherwise the
        // activity is searched, older fragment type first. At most one of the two fragments ends
        // up non-null.
        if (activity instanceof CRNBaseActivity) {
            crnBaseFragment = ((CRNBaseActivity) activity).getCRNBaseFragment();
            crnBaseFragmentV2 = null;
        } else if (activity instanceof CRNBaseActivityV2) {
            crnBaseFragmentV2 = ((CRNBaseActivityV2) activity).getCRNBaseFragment();
            crnBaseFragment = null;
        } else {
            crnBaseFragment = CRNBaseFragment.getCRNBaseFragment(activity);
            if (crnBaseFragment == null) {
                crnBaseFragmentV2 = CRNBaseFragmentV2.getCRNBaseFragment(activity);
            } else {
                crnBaseFragmentV2 = null;
            }
        }
        // With no CRN fragment to make the request, the method returns before storing the
        // callback, and JavaScript gets no reply.
        if (crnBaseFragment == null && crnBaseFragmentV2 == null) {
            return;
        }
        readContactCallbacks.put(id, readContactCallback);
        // The contact request starts only from the dialog button's listener. The id and whichever
        // fragment was found are captured as finals for that later click.
        ContactPermissionUtil.showPermissionDialog(getCurrentActivity(), new IBaseDialogInterface.IbuttonOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28024, new Class[0]).isSupported) {
                    return;
                }
                // 通讯录
                if (crnBaseFragment != null) {
                    crnBaseFragment.requestContanct(id);
                } else if (crnBaseFragmentV2 != null) {
                    crnBaseFragmentV2.requestContanct(id);
                }
            }
        }, null);
    }
}
