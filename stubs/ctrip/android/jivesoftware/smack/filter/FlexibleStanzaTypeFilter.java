// Stand-in for the maker's shaded Smack (ctrip.android.jivesoftware): accepts stanzas of the subclass's type argument.
package ctrip.android.jivesoftware.smack.filter;

import java.lang.reflect.ParameterizedType;

import ctrip.android.jivesoftware.smack.packet.Stanza;

/**
 * Unlike Smack, it implements no StanzaFilter and has no constructor taking the stanza class.
 */
public abstract class FlexibleStanzaTypeFilter<S extends Stanza> {

    private final Class<?> stanzaType;

    @SuppressWarnings("unchecked")
    public FlexibleStanzaTypeFilter() {
        stanzaType = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @SuppressWarnings("unchecked")
    public final boolean accept(Stanza packet) {
        return stanzaType.isInstance(packet) && acceptSpecific((S) packet);
    }

    protected abstract boolean acceptSpecific(S packet);
}
