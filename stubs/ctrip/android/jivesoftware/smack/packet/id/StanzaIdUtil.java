// Stand-in for the maker's shaded Smack (ctrip.android.jivesoftware): new stanza ids (Smack's standard source).
package ctrip.android.jivesoftware.smack.packet.id;

import org.jivesoftware.smack.packet.id.StandardStanzaIdSource;

public class StanzaIdUtil {
    private static final StandardStanzaIdSource SOURCE = new StandardStanzaIdSource();

    public static String newStanzaId() {
        return SOURCE.getNewStanzaId();
    }
}
