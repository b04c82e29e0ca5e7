// Stand-in for the maker's shaded Smack (ctrip.android.jivesoftware): a stanza with the fork's extra attributes
// (msgtype, biztype, localid, createtime …), written to and read from XML by XMPPTCPConnection.
package ctrip.android.jivesoftware.smack.packet;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jxmpp.jid.Jid;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike Smack, no extensions, error or language are kept or written.
 */
public abstract class Stanza {

    private Jid from;
    private Jid to;
    private String stanzaId;
    /** The fork's extra attributes, by their XML names. */
    protected final Map<String, String> attributes = new LinkedHashMap<>();

    public Jid getFrom() { return from; }
    public void setFrom(Jid from) { this.from = from; }
    public Jid getTo() { return to; }
    public void setTo(Jid to) { this.to = to; }
    /** The fork also takes jids as text. */
    public void setFrom(String from) { this.from = jid(from); }
    public void setTo(String to) { this.to = jid(to); }

    private static Jid jid(String s) {
        try {
            return s == null ? null : org.jxmpp.jid.impl.JidCreate.from(s);
        } catch (org.jxmpp.stringprep.XmppStringprepException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getStanzaId() { return stanzaId; }
    public void setStanzaId(String stanzaId) { this.stanzaId = stanzaId; }

    public String getAttribute(String name) { return attributes.get(name); }

    public void setAttribute(String name, String value) {
        if (value == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, value);
        }
    }

    public String getMsgType() { return attributes.get("msgtype"); }
    public void setMsgType(String v) { setAttribute("msgtype", v); }
    public String getBizType() { return attributes.get("biztype"); }
    public void setBizType(String v) { setAttribute("biztype", v); }
    public String getLocalId() { return attributes.get("localid"); }
    public void setLocalId(String v) { setAttribute("localid", v); }
    public String getCreateTime() { return attributes.get("createtime"); }
    public void setCreateTime(String v) { setAttribute("createtime", v); }
    public String getThreadId() { return attributes.get("threadid"); }
    public void setThreadId(String v) { setAttribute("threadid", v); }
    public String getStatus() { return attributes.get("status"); }
    public String getVisible() { return attributes.get("visible"); }
    public String getValid() { return attributes.get("valid"); }

    public String getVersion() { return attributes.get("version"); }
    public void setVersion(String v) { setAttribute("version", v); }

    /** The element name: message, iq or presence. */
    protected abstract String element();

    protected abstract String typeName();

    /** Child elements (body …) as XML. */
    protected void appendChildren(XmlStringBuilder xml) {
    }

    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement(element());
        xml.optAttribute("id", stanzaId);
        xml.optAttribute("from", from == null ? null : from.toString());
        xml.optAttribute("to", to == null ? null : to.toString());
        xml.optAttribute("type", typeName());
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            xml.attribute(e.getKey(), e.getValue());
        }
        xml.rightAngleBracket();
        appendChildren(xml);
        xml.closeElement(element());
        return xml;
    }

    @Override
    public String toString() {
        return toXML().toString();
    }
}
