// Stands in for one choice on a VVAC (visual IVR) card (obfuscated package p5, no copy in the tree):
// its text and the key sent back when it is chosen.
package p5;

public class CardItem {
    public String text;
    public String key;
}
