/*
 * Listener interface: onResult takes a list of Text, onFinished takes nothing.
 */
package langdetect;

import com.ctrip.ibu.framework.languagedetect.base.Text;

import java.util.List;

public interface DetectListener {
    void onResult(List<Text> result);

    void onFinished();
}
