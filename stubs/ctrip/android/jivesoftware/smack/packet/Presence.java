// Stand-in for the maker's shaded Smack (ctrip.android.jivesoftware): a presence.
package ctrip.android.jivesoftware.smack.packet;

/**
 * Type only; Smack's Presence also keeps mode, status and priority.
 */
public class Presence extends Stanza {
    public enum Type {
        available, unavailable
    }

    private final Type type;

    public Presence(Type type) {
        this.type = type;
    }

    public Type getType() { return type; }

    @Override
    protected String element() { return "presence"; }

    @Override
    protected String typeName() { return type == Type.available ? null : type.name(); }
}
