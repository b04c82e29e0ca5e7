// Stand-in for the maker's incoming-call presenter (presenter.ContactManager; not in the first commit), written by this project.
package callkit.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import app.voip.CallResultHolder;
import app.voip.VoipCallManager;
import ctrip.voip.callkit.plugin.NotificationUtils;
import ctrip.voip.callkit.util.CallConfig;
import ctrip.voip.callkit.util.VoipLogUtil;
import ctrip.voip.uikit.plugin.AppContextHolder;
import ctrip.voip.uikit.plugin.VoipCallEngine;
import ctrip.voip.uikit.plugin.VoipCallStatus;
import presenter.ContactManager;

/**
 * The incoming-call page's presenter: its answer (attachView) answers the ringing call (a push's held
 * call: armed until its SIP call arrives, else ended by the manager's timeout), cancels the call
 * notification, hands it to the call page (before the answer for a ringing SIP call, so the answer's state stands) and signs in through the call kit (CallResultHolder.connect; a refusal ends it as failed);
 * its reject (hangup) ends the ringing call through VoipCallManager, which stops the ring and cancels
 * the call notification.
 */
public class VoipReceiveBridge implements ContactManager {

    @Override
    public void init(Activity activity) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void attachView(Activity activity) {
        // A ringing SIP call's answer sets its own states (TALKING once the SDK answers), so the call page's
        // CONNECTING goes first; a push's held call (engine idle) only arms auto-answer, which waits for it after.
        boolean held = VoipCallEngine.getInstance().isIdle();
        if (!held) VoipCallEngine.getInstance().startCallingActivity(activity);
        VoipCallManager.getInstance().answer();
        NotificationUtils.cancelCallNotification();
        if (held) VoipCallEngine.getInstance().startCallingActivity(activity);
        CallResultHolder.getInstance().connect(null);
        activity.finish();
    }

    @Override
    public boolean isAlive() {
        return VoipCallEngine.getInstance().isInCall();
    }

    @Override
    public void hangup(VoipCallStatus.HangupType type) {
        VoipCallManager.getInstance().rejectIncomingCall(type);
    }

    @Override
    public boolean checkRecordPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public String getAppName() {
        return CallConfig.getAppLabel(AppContextHolder.appContext);
    }

    @Override
    public void startPageView(String pageId) {
        VoipLogUtil.startPageView(pageId, null);
    }

    @Override
    public void endPageView() {
        VoipLogUtil.endPageView();
    }

    @Override
    public void trackEvent(String category, String action, String label) {
        Map<String, String> data = new HashMap<>();
        data.put("category", category);
        data.put("action", action);
        data.put("label", label);
        VoipLogUtil.logTrace("o_voip_event", data);
    }
}
