/*
 * Abstract base for the login fragments that shares back-stack navigation, login-session
 * bookkeeping and status-bar refresh. Subclasses supply updateStatusBar, which the base calls from
 * onResume and whenever the fragment is shown again after being hidden. The two updateLoginStatus
 * overloads copy ticket and user-id fields from a network result into the CtripBLoginManager
 * singleton and then mark the session as logged in. loginCallback separately tells the host
 * activity through CtripBLoginInterface. Every non-abstract method first offers the call to the
 * Robust PatchProxy and returns early when a patch reports that it handled it.
 */
package ctrip.android.ctblogin.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.ctblogin.CtripBLoginActivity;
import ctrip.android.ctblogin.interfaces.CtripBLoginInterface;
import ctrip.android.ctbloginlib.cache.BLoginSessionCache;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.ctbloginlib.network.BLoginResultModel;
import ctrip.android.ctbloginlib.network.ResultModel;
import ctrip.base.component.CtripBaseFragment;
import ctrip.foundation.util.StringUtil;

public abstract class CtripBLoginBaseFragmentV2 extends CtripBaseFragment {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class; when a patch handles a call,
     * isSupported is true and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Left for subclasses to fill and use; nothing in this class reads or writes it.
     */
    protected int statusBarHeight;

    public abstract void updateStatusBar();

    public void goBackToTopLogin(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,12064,new Class[0]).isSupported){
            return;
        }
            FragmentManager fragmentManager = getFragmentManager();
            // The count is taken once, before the loop, because popBackStack is asynchronous. The
            // loop therefore queues exactly one pop per entry: with 3 entries it queues three
            // pops, returning to the page below all of them.
            int count = fragmentManager.getBackStackEntryCount();
            for (int i = 0; i < count; i++){
                fragmentManager.popBackStack();
            }

    }

    public void goBack(){
      if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,12065,new Class[0]).isSupported){
        return;
      }
        FragmentManager fragmentManager = getFragmentManager();
        // With zero entries nothing is popped, so the call is a no-op on an empty back stack.
        if (fragmentManager.getBackStackEntryCount() > 0){
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12060, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

    }

    public void loginCallback(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,12069,new Class[0]).isSupported){
            return;
        }
        // Only a host activity that implements CtripBLoginInterface is told of the login; with any
        // other host, or with no activity attached, the call does nothing.
        if (getActivity() != null && getActivity() instanceof CtripBLoginInterface){
            CtripBLoginInterface interfaces = (CtripBLoginInterface) getActivity();
            if (interfaces != null){
                interfaces.onUserLogin(true);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 12061, new Class[]{View.class, Bundle.class}).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12062, new Class[0]).isSupported) {
            return;
        }
        super.onResume();
        // Each resume makes the subclass reapply its status-bar setting.
        updateStatusBar();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean is packed as a Byte, 1 or 0, for the patch argument array.
        if(PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte)1 : (byte)0)},this,changeQuickRedirect,false,12063,new Class[]{Boolean.TYPE}).isSupported){
            return;
        }
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a refresh; hiding does not call the subclass hook.
        if(!hidden){
            updateStatusBar();
        }
    }

    public void sendKeyBackEvent(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,12066,new Class[0]).isSupported){
            return;
        }

        FragmentActivity mActivity = getActivity();
        // Simulates a back-key press by calling the activity's onKeyDown directly with an
        // ACTION_DOWN event, so the activity's own back handling runs. With any other host
        // activity, nothing happens.
        if(mActivity instanceof CtripBLoginActivity){
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK);
            ((CtripBLoginActivity)mActivity).onKeyDown(KeyEvent.KEYCODE_BACK, keyEvent);
        }
    }

    public void updateLoginStatus(ResultModel model){

        if(PatchProxy.proxy(new Object[]{model},this,changeQuickRedirect,false,12067,new Class[]{ResultModel.class}).isSupported){
            return;
        }

            // Both buid and bticket must be non-empty, or no field is written and the stored
            // session stays as it was. bduid, cticket and cuid are stored as empty strings when
            // null. The switch to STATUS_LOGIN comes last, after all ids are stored.
            if (model != null && !StringUtil.emptyOrNull(model.buid) && !StringUtil.emptyOrNull(model.bticket)) {

                CtripBLoginManager.getInstance().updateLoginBTicket(model.bticket == null ? "" : model.bticket);
                CtripBLoginManager.getInstance().updateLoginBUID(model.buid == null ? "" : model.buid);
                CtripBLoginManager.getInstance().updateLoginBDUID(model.bduid == null ? "" : model.bduid);
                CtripBLoginManager.getInstance().updateLoginCTicket(model.cticket == null ? "" : model.cticket);
                CtripBLoginManager.getInstance().updateLoginCUID(model.cuid == null ? "" : model.cuid);
                CtripBLoginManager.getInstance().updateLoginStatus(BLoginSessionCache.LoginStatusEnum.STATUS_LOGIN);


        }
    }

    public void updateLoginStatus(BLoginResultModel model){

        if(PatchProxy.proxy(new Object[]{model},this,changeQuickRedirect,false,12068,new Class[]{BLoginResultModel.class}).isSupported){
            return;
        }

        // Same rule for this result type: uid and ticket are required, and duid defaults to empty.
        // This overload never touches the C-side ticket or uid.
        if (model != null && !StringUtil.emptyOrNull(model.uid) && !StringUtil.emptyOrNull(model.ticket)) {

                CtripBLoginManager.getInstance().updateLoginBTicket(model.ticket == null ? "" : model.ticket);
                CtripBLoginManager.getInstance().updateLoginBUID(model.uid == null ? "" : model.uid);
                CtripBLoginManager.getInstance().updateLoginBDUID(model.duid == null ? "" : model.duid);
                CtripBLoginManager.getInstance().updateLoginStatus(BLoginSessionCache.LoginStatusEnum.STATUS_LOGIN);
            }
    }
}
