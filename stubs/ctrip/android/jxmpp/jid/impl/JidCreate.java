// Stand-in for the maker's shaded jxmpp (ctrip.android.jxmpp): hands on to the served org.jxmpp.jid.impl.JidCreate.
package ctrip.android.jxmpp.jid.impl;

import org.jxmpp.jid.Jid;
import org.jxmpp.stringprep.XmppStringprepException;

public class JidCreate {
    public static Jid from(CharSequence jid) throws XmppStringprepException {
        return org.jxmpp.jid.impl.JidCreate.from(jid);
    }
}
