// Stand-in for the maker's shaded Smack (ctrip.android.jivesoftware): a message with the fork's extra types
// (send, send_result, input_state, notify_ack, sys_muc, sys_mam) and attributes.
package ctrip.android.jivesoftware.smack.packet;

import org.jivesoftware.smack.util.XmlStringBuilder;

public class Message extends Stanza {

    public enum Type {
        normal, chat, groupchat, headline, error, send, send_result, input_state, notify_ack, sys_muc, sys_mam, cite;

        /**
         * A null or unknown type gives normal here, unlike Smack, whose fromString throws.
         */
        public static Type fromString(String s) {
            if (s == null) {
                return normal;
            }
            try {
                return valueOf(s.toLowerCase(java.util.Locale.US));
            } catch (IllegalArgumentException e) {
                return normal;
            }
        }
    }

    private Type type = Type.normal;
    private String body;
    /** The quoted message of a "cite" message, when it carries one. */
    private Message citeinfo;
    /** When the message was first handed to the connection (ms); kept by the sender's queue. */
    public long messageSendTime;

    public Type getType() { return type; }
    public void setType(Type type) { this.type = type == null ? Type.normal : type; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
    /** A body of the message (the fork sends one). */
    public static class Body {
        private final String message;

        public Body(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * At most one body, with no language, unlike Smack, where a message may carry several bodies
     * by language.
     */
    public java.util.Set<Body> getBodies() {
        java.util.Set<Body> set = new java.util.LinkedHashSet<>();
        if (body != null) {
            set.add(new Body(body));
        }
        return set;
    }

    public Message getCiteinfo() { return citeinfo; }
    public void setCiteinfo(Message citeinfo) { this.citeinfo = citeinfo; }
    public String getFromName() { return getAttribute("fromname"); }
    public void setFromName(String v) { setAttribute("fromname", v); }
    public String getReceipt_range() { return getAttribute("receipt_range"); }
    public String getCitemsgid() { return getAttribute("citemsgid"); }
    public void setCitemsgid(String v) { setAttribute("citemsgid", v); }
    public String getIsGroup() { return getAttribute("isgroup"); }
    public void setSource(String v) { setAttribute("source", v); }
    public void setSourceGid(String v) { setAttribute("sourcegid", v); }
    public String getTip() { return getAttribute("tip"); }
    public String getTs() { return getAttribute("ts"); }
    public String getSendResultCode() { return getAttribute("sendresultcode"); }
    public void setSendResultCode(String v) { setAttribute("sendresultcode", v); }
    public String getSendResultReason() { return getAttribute("sendresultreason"); }
    public void setSendResultReason(String v) { setAttribute("sendresultreason", v); }

    @Override
    protected String element() { return "message"; }

    @Override
    protected String typeName() { return type.name(); }

    /**
     * Only the body is written; Smack also writes subjects, thread and extensions.
     */
    @Override
    protected void appendChildren(XmlStringBuilder xml) {
        xml.optElement("body", body);
    }
}
