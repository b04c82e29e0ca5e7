// Stand-in for the maker's shaded Smack (ctrip.android.jivesoftware): an IQ with the fork's notice attributes.
package ctrip.android.jivesoftware.smack.packet;

public class IQ extends Stanza {

    public enum Type {
        get, set, result, error;

        /**
         * A null or unknown type gives get here, unlike Smack, whose fromString throws.
         */
        public static Type fromString(String s) {
            try {
                return s == null ? get : valueOf(s.toLowerCase(java.util.Locale.US));
            } catch (IllegalArgumentException e) {
                return get;
            }
        }
    }

    private Type type = Type.get;

    public Type getType() { return type; }
    public void setType(Type type) { this.type = type; }
    public String getRealChatType() { return getAttribute("realchattype"); }
    public void setRealChatType(String v) { setAttribute("realchattype", v); }
    public String getCategoryId() { return getAttribute("categoryid"); }
    public void setCategoryId(String v) { setAttribute("categoryid", v); }
    public String getCategorySubId() { return getAttribute("categorysubid"); }
    public void setCategorySubId(String v) { setAttribute("categorysubid", v); }
    public String getMessageCode() { return getAttribute("messagecode"); }
    public void setMessageCode(String v) { setAttribute("messagecode", v); }

    /**
     * No child element is written, unlike Smack's IQ.
     */
    @Override
    protected String element() { return "iq"; }

    @Override
    protected String typeName() { return type.name(); }
}
