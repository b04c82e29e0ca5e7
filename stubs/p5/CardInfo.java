// Stands in for a VVAC (visual IVR) card (obfuscated package p5, no copy in the tree): a title and the
// items to choose from, shown by an app.obrolix.VvacViewFactory.
package p5;

import java.util.ArrayList;
import java.util.List;

public class CardInfo {
    public String title;
    public List<CardItem> items = new ArrayList<>();
}
