// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.db.util.CTChatLogger (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.db.util;

/** Logger of the contact store; the same as IMLogger. */
public class CTChatLogger extends IMLogger {

    protected CTChatLogger(String tag) {
        super(tag);
    }

    public static CTChatLogger getLogger(Class<?> cls) {
        return new CTChatLogger("imlib_" + (cls == null ? "" : cls.getSimpleName()));
    }
}
