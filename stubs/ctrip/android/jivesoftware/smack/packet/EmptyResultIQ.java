// Stand-in for the maker's shaded Smack (ctrip.android.jivesoftware): the empty result that answers an IQ.
package ctrip.android.jivesoftware.smack.packet;

public class EmptyResultIQ extends IQ {
    public EmptyResultIQ(IQ request) {
        setType(Type.result);
        setStanzaId(request.getStanzaId());
        setFrom(request.getTo());
        setTo(request.getFrom());
    }
}
