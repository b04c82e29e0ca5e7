// Stand-in for the maker's shaded Smack (ctrip.android.jivesoftware): an IQ whose child element was not parsed.
package ctrip.android.jivesoftware.smack.packet;

public class UnparsedIQ extends IQ {
    private final CharSequence content;

    public UnparsedIQ(CharSequence content) {
        this.content = content;
    }

    public CharSequence getContent() {
        return content;
    }
}
