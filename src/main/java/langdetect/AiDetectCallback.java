/*
 * Bridges a Google Play services task to AiLanguageDetector. When the task succeeds, the text,
 * index array, source string, result list and latch given at construction go to
 * checkLanguageResult, together with the task's result cast to String.
 */
package langdetect;

import com.ctrip.ibu.framework.languagedetect.aidetect.AiLanguageDetector;
import com.ctrip.ibu.framework.languagedetect.base.Text;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class AiDetectCallback implements OnSuccessListener {
    public final Text text;
    public final int[] indices;
    public final String source;
    public final List results;
    public final CountDownLatch latch;

    public AiDetectCallback(Text text, int[] indices, String source, List results, CountDownLatch latch) {
        this.text = text;
        this.indices = indices;
        this.source = source;
        this.results = results;
        this.latch = latch;
    }

    @Override
    public final void onSuccess(Object languageCode) {
        // A result that is not a String throws ClassCastException here.
        AiLanguageDetector.checkLanguageResult(this.text, this.indices, this.source, this.results, this.latch, (String) languageCode);
    }
}
