// Stand-in for the maker's shaded Smack (ctrip.android.jivesoftware): receives stanzas.
package ctrip.android.jivesoftware.smack;

import ctrip.android.jivesoftware.smack.packet.Stanza;

public interface StanzaListener {
    void processPacket(Stanza packet) throws SmackException.NotConnectedException, InterruptedException;
}
