// Stand-in for the host's VoIP call registry (manager.CallManager): the host registers its call-screen
// delegate, ASR view provider and call logger here; each is null until registered.
package manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import ctrip.voip.uikit.plugin.VoipCallStatus;
import delegate.CallUi;

public class CallManager {
    private static final CallManager INSTANCE = new CallManager();

    /** ASR (speech recognition) panels of the dialing page. */
    public interface AsrView {
        void showOrderList(Activity activity, boolean ivrTagEnabled);

        void stopAsr();

        View getAnswerView(Activity activity);

        View getOrderView(Activity activity);
    }

    /** Incoming-call bookkeeping of the host. */
    public interface Logger {
        void log(String msg);

        void onIncoming();

        void onFloatShown();

        boolean hasActiveCall();

        void reportHangup(VoipCallStatus.HangupType type);

        void trackEvent(String category, String action, String label);

        boolean checkCanAnswer(Context context);

        void answerCall();

        void prepareAnswer();

        void rejectCall();
    }

    private volatile CallUi callUi;
    private volatile AsrView asrView;
    private volatile Logger logger;

    public static CallManager getInstance() {
        return INSTANCE;
    }

    public CallUi getCallUi() {
        return callUi;
    }

    public void setCallUi(CallUi callUi) {
        this.callUi = callUi;
    }

    public AsrView getAsrView() {
        return asrView;
    }

    public void setAsrView(AsrView asrView) {
        this.asrView = asrView;
    }

    public Logger getLogger() {
        return logger;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }
}
