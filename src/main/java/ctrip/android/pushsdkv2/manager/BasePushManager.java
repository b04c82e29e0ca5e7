// Stand-in for the maker's ctrip.android.pushsdkv2.manager.BasePushManager (not in the first commit), written by this project.
package ctrip.android.pushsdkv2.manager;

import android.content.Context;

/**
 * One vendor's push channel: register for a token, turn push on or off, read the token.
 */
public abstract class BasePushManager {
    public abstract void registerPush(Context context);

    public abstract void turnOnPush(Context context);

    public abstract void turnOffPush(Context context);

    public abstract String getPushToken(Context context);
}
