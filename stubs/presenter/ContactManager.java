// Stand-in for the host's incoming-call presenter (presenter.ContactManager), registered in AnalyticsHub.
package presenter;

import android.app.Activity;

import ctrip.voip.uikit.plugin.VoipCallStatus;

public interface ContactManager {
    void init(Activity activity);

    void resume();

    void attachView(Activity activity);

    boolean isAlive();

    void hangup(VoipCallStatus.HangupType type);

    boolean checkRecordPermission(Activity activity);

    String getAppName();

    void startPageView(String pageId);

    void endPageView();

    void trackEvent(String category, String action, String label);
}
