/*
 * Opens a container activity that shows the real-name verification fragment. start() puts the
 * builder and the isHideSkipBtn flag into the intent extras and, for loginType 7, keeps the
 * callback in a static field, because the callback object is not passed in the intent. onCreate
 * reads the builder back and, only for type 7, builds CopyOfRealNameVerifyFragment from the same
 * extras, gives it that static callback and adds it under the builder's tag; any other type leaves
 * the activity empty.
 */
package ctrip.android.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.CtripLoginModel;
import ctrip.android.view.fragment.CopyOfRealNameVerifyFragment;

public class CtripLoginContainer extends CtripBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it outlives the starting activity. It is assigned only in start for type 7, which
     * replaces any earlier callback.
     */
    private static CtripLoginManager.CheckRealNameCallBack realNameCallBack;

    public static void start(Activity activity, CtripLoginModel.LoginModelBuilder builder, CtripLoginManager.CheckRealNameCallBack checkRealNameCallBack, boolean isHideSkipBtn) {
        if (PatchProxy.proxy(new Object[]{activity, builder, checkRealNameCallBack, new Byte(isHideSkipBtn ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 24794, new Class[]{Activity.class, CtripLoginModel.LoginModelBuilder.class, CtripLoginManager.CheckRealNameCallBack.class, Boolean.TYPE}).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, CtripLoginContainer.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("LoginModelBuilder", builder);
        bundle.putBoolean("isHideSkipBtn", isHideSkipBtn);
        intent.putExtras(bundle);
        // Other login types, or a null builder, leave the previously stored callback unchanged.
        if (builder != null && builder.loginType == 7) {
            realNameCallBack = checkRealNameCallBack;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24795, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            CtripLoginModel.LoginModelBuilder serializableExtra = (CtripLoginModel.LoginModelBuilder) extras.getSerializable("LoginModelBuilder");
            // Without a builder the activity stays open with no content.
            if (serializableExtra == null) {
                return;
            }
            CopyOfRealNameVerifyFragment fragment = null;
            // Only type 7 creates a fragment; for other types fragment stays null and nothing is
            // added.
            if (serializableExtra.loginType == 7) {
                fragment = CopyOfRealNameVerifyFragment.getNewInstance(extras);
                fragment.setCheckCallBack(realNameCallBack);
            }
            if (fragment != null) {
                CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), fragment, serializableExtra.tag, android.R.id.content);
            }
        }
    }
}
