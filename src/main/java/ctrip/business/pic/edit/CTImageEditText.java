// Stand-in for the maker's ctrip.business.pic.edit.CTImageEditText (not in the first commit), written by this project.
package ctrip.business.pic.edit;

/** A text sticker: its words and colour. */
public class CTImageEditText {
    private final String text;
    private final int color;

    public CTImageEditText(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public boolean isEmpty() {
        return text == null || text.trim().isEmpty();
    }
}
