// Stand-in for the host's VoIP service hub (imported as analytics., app.analytics., hub., manager., provider.,
// u5.AnalyticsHub): the host registers its VoIP API, dialing presenter and receive presenter here (no code
// registers an ASR controller: it reads null).
package analytics;

import api.VoipApi;
import callkit.api.DialingPresenter;
import presenter.ContactManager;

public class AnalyticsHub {
    private static final AnalyticsHub INSTANCE = new AnalyticsHub();

    /** The ASR panel controller of the dialing page. */
    public interface AsrController {
        void sendComeback();

        void sendMoveOutShrink();

        void retryLoad();
    }

    private volatile VoipApi api;
    private volatile DialingPresenter dialingPresenter;
    private volatile ContactManager presenter;
    private volatile AsrController asrController;

    public static AnalyticsHub getInstance() {
        return INSTANCE;
    }

    /** The same hub, under the name the float views use. */
    public static AnalyticsHub getTracker() {
        return INSTANCE;
    }

    public VoipApi getApi() {
        return api;
    }

    public void setApi(VoipApi api) {
        this.api = api;
    }

    public DialingPresenter getDialingPresenter() {
        return dialingPresenter;
    }

    /** The dialing page's presenter: the registered one. */
    public DialingPresenter createPresenter() {
        return dialingPresenter;
    }

    public void setDialingPresenter(DialingPresenter dialingPresenter) {
        this.dialingPresenter = dialingPresenter;
    }

    public ContactManager getPresenter() {
        return presenter;
    }

    public void setPresenter(ContactManager presenter) {
        this.presenter = presenter;
    }

    public AsrController getAsrController() {
        return asrController;
    }
}
