// Stand-in for the maker's shaded jxmpp (ctrip.android.jxmpp): hands on to the served org.jxmpp.jid.parts.Resourcepart.
package ctrip.android.jxmpp.jid.parts;

import org.jxmpp.stringprep.XmppStringprepException;

public class Resourcepart {
    public static org.jxmpp.jid.parts.Resourcepart from(String resource) throws XmppStringprepException {
        return org.jxmpp.jid.parts.Resourcepart.from(resource);
    }
}
