// Stand-in for the maker's base-service SDK (ctrip.android.service.clientinfo): the client id the
// gateway gave this install, kept in SharedPreferences "ctrip_client_id". "" until one is saved.
package ctrip.android.service.clientinfo;

import android.content.Context;
import android.content.SharedPreferences;

public class ClientID {
    private static final String PREFS = "ctrip_client_id";
    private static final String KEY = "clientID";
    private static volatile ClientID instance;
    private static volatile String clientID;

    private final Context context;

    private ClientID(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Binds the store to the app context and loads the saved id. */
    public static ClientID getInstance(Context context) {
        if (instance == null && context != null) {
            synchronized (ClientID.class) {
                if (instance == null) {
                    instance = new ClientID(context);
                    String saved = instance.prefs().getString(KEY, null);
                    if (clientID == null || clientID.isEmpty()) {
                        clientID = saved;
                    }
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getClientID() {
        String id = clientID;
        if (id == null && instance != null) {
            id = instance.prefs().getString(KEY, null);
            clientID = id;
        }
        return id == null ? "" : id;
    }

    public static void saveClientID(String id) {
        if (id == null || id.isEmpty()) {
            return;
        }
        clientID = id;
        ClientID store = instance;
        if (store != null) {
            store.prefs().edit().putString(KEY, id).apply();
        }
    }
}
