// Stand-in for the maker's ctrip.voip.uikit.plugin.AsrListener (not in the first commit), written by this project.
package ctrip.voip.uikit.plugin;

/**
 * Speech-recognition (ASR) panel events of a call, on top of the call events. The engine reports
 * start/continue/answer/finish/stop; pages override the loading/started/question/finished/hidden
 * callbacks these map to.
 */
public abstract class AsrListener implements CallEventListener {

    // ---- engine side ----
    public void onAsrStart() {
        onAsrStarted();
    }

    public void onAsrContinue() {
        onAsrLoading();
    }

    public void onAsrAnswerShown() {
        onAsrQuestionShown();
    }

    public void onAsrFinish() {
        onAsrFinished();
    }

    public void onAsrStopped() {
        onAsrOrderHidden();
    }

    // ---- page side ----
    public void onAsrLoading() {
    }

    public void onAsrStarted() {
    }

    public void onAsrQuestionShown() {
    }

    public void onAsrOrderShown() {
    }

    public void onAsrOrderHidden() {
    }

    public void onAsrLoadFailed() {
    }

    public void onAsrFinished() {
    }

    @Override
    public void onCallStatusChanged(VoipCallStatus.CallStatus callStatus, VoipCallStatus.CallEndReason callEndReason) {
    }

    @Override
    public void onCallInfoUpdated(model.CallInfo callInfo) {
    }

    @Override
    public void onHoldChanged(boolean isHold) {
    }

    @Override
    public void onCallEventCode(int event) {
    }
}
