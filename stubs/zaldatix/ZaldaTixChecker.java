// Stand-in for the rule-script engine of a renamed package with no copy in the tree (zaldatix.*): the detector that
// checks a page's texts with the rule scripts. Without the engine it marks nothing.
package zaldatix;

import android.app.Activity;
import android.widget.TextView;

import com.ctrip.ibu.framework.languagedetect.aidetect.PageTracker;
import com.ctrip.ibu.framework.languagedetect.base.DetectListener;
import com.ctrip.ibu.framework.languagedetect.base.Text;

import java.util.List;
import java.util.Map;

public class ZaldaTixChecker implements DetectListener {
    @Override
    public void onDetect(Activity page, List<Text> texts, List<TextView> images, Map<String, Object> args,
                         PageTracker.ScreenCapture screenshotInfo) {
    }
}
