// Stand-in for the call kit's UI callback (callkit.api.VoipUiCallback): the call kit asks the host
// for the call window views and tells it to show, hide or drop them. callkit.bridge.VoipUiAdapter
// implements it over app.obrolix.CallKitManager.
package callkit.api;

import android.app.Activity;
import android.view.View;

public interface VoipUiCallback {
    void dismissCallWindow();

    View getCallView(Activity activity);

    View getFloatView(Activity activity);

    void hideCallWindow();

    void releaseCallView();

    void setFullScreen(Activity activity, boolean fullScreen);

    void showCallWindow();
}
