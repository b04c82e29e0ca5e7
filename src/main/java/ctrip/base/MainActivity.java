// Stand-in for the maker's ctrip.base.MainActivity (not in the first commit), written by this project.
package ctrip.base;

import android.app.Activity;

/** The debug menu page; its entries (CRN, login, OCR, pay) implement ItemActionImpl. */
public class MainActivity extends Activity {
    /** One debug menu entry: what a tap on it does. */
    public interface ItemActionImpl {
        void action(Activity activity);
    }
}
