// Stand-in for StanzaIdUtil of the Smack 4.2/4.3 API that the IM code uses (gone from the served 4.4): new stanza ids (Smack's standard source).
package org.jivesoftware.smack.packet.id;


public class StanzaIdUtil {
    private static final StandardStanzaIdSource SOURCE = new StandardStanzaIdSource();

    public static String newStanzaId() {
        return SOURCE.getNewStanzaId();
    }
}
