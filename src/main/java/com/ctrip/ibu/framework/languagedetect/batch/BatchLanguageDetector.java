/*
 * Checks a list of texts against a remote language-detection service for the current server
 * locale, and sorts the texts into matched and unmatched lists. detect splits the texts into
 * requests of up to 100, sends each one asynchronously through sendRequest2, and then blocks in
 * awaitResults. Each callback writes per-text match flags into the shared matchResults map and
 * counts down the shared latch once, so the latch count must equal the number of requests sent.
 * awaitResults waits at most three seconds and builds its result from whatever flags have arrived
 * by then.
 */
package com.ctrip.ibu.framework.languagedetect.batch;

import com.ctrip.ibu.framework.languagedetect.base.DetectManager;
import com.ctrip.ibu.framework.languagedetect.base.Text;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import langdetect.DetectLog;

public class BatchLanguageDetector {

    /**
     * Texts to check. detect reads them to build requests and awaitResults reads them again to
     * sort them, so both output lists keep this order.
     */
    private final List<Text> texts;
    /**
     * Created in detect with one count per request. Both callbacks count it down, so it reaches
     * zero only once every request has answered or failed.
     */
    private CountDownLatch latch;
    /**
     * Keyed by the detected text string, so two Text entries with equal text share one flag. It is
     * a concurrent map because several callbacks can write while awaitResults reads.
     */
    private Map<String, Boolean> matchResults;
    /**
     * startTime is set at the start of detect, and endTime is set on every callback, so endTime
     * ends up as the time of the last callback to run. Volatile lets the waiting thread see the
     * callbacks' writes.
     */
    private volatile long startTime, endTime;

    public BatchLanguageDetector(List<Text> texts) {
        this.texts = texts;
    }

    /**
     * Returns null when the thread is interrupted or when no flag arrived at all, for example when
     * every request failed.
     */
    private Map<String, Object> awaitResults() {
        try {
            // False means the three-second timeout passed before every request answered; the
            // sorting below still runs on the partial map.
            boolean awaitRes = latch.await(3, TimeUnit.SECONDS);
            long cost = 0;
            // Cost stays 0 while no callback has run, because endTime is then still 0.
            if (startTime > 0 && endTime > startTime) {
                cost = endTime - startTime;
                DetectLog.getInstance().log("batch cost:" + cost);
            }
            if (matchResults == null || matchResults.isEmpty()) {
                return null;
            }
            List<Text> leftErrorList = new ArrayList<>();
            List<Text> batchOK = new ArrayList<>();
            for (Text text : texts) {
                // A text with no entry, or with false, goes to the error list, so texts whose
                // chunk failed or timed out count as unmatched.
                if (Boolean.TRUE.equals(matchResults.get(text.text))) {
                    batchOK.add(text);
                } else {
                    leftErrorList.add(text);
                }
            }
            Map<String, Object> results = new HashMap<>();
            DetectLog.getInstance().log("use_batch_success: " + awaitRes);
            DetectLog.getInstance().log("batchOK: ");
            for (Text text : batchOK) {
                DetectLog.getInstance().log(text.toPrint());
            }
            DetectLog.getInstance().log("leftErrorList: ");
            for (Text text : leftErrorList) {
                DetectLog.getInstance().log(text.toPrint());
            }
            results.put("batch_left_error", leftErrorList);
            results.put("batch_ok", batchOK);
            // use_batch records whether all requests finished in time; batch_cost is added only
            // when a positive cost was measured.
            results.put("use_batch", awaitRes);
            if (cost > 0) {
                results.put("batch_cost", cost);
            }
            return results;
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that callers further up can still see it.
            Thread.currentThread().interrupt();
        }
        return null;
    }

    /**
     * Each entry pairs one text with the locale; an entry whose put throws is left out of the
     * array.
     */
    private JSONArray buildRequestEntities(List<Text> textList, String locale) {
        JSONArray contentBeans = new JSONArray();
        for (Text textBean : textList) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("detectText", textBean.text);
                obj.put("locale", locale);
                contentBeans.put(obj);
            } catch (JSONException e) {
            }
        }
        return contentBeans;
    }

    /**
     * Returns null for a null or empty list without sending anything. Otherwise it blocks the
     * calling thread for up to three seconds.
     */
    public Map<String, Object> detect() {
        startTime = System.currentTimeMillis();
        String locale = DetectManager.getInstance().getLocale().getServerLocale();
        if (texts == null || texts.isEmpty()) {
            return null;
        }
        if (texts.size() <= 100) {
            latch = new CountDownLatch(1);
            matchResults = new ConcurrentHashMap<>();
            sendRequest2(buildRequestEntities(texts, locale));
        } else {
            // split into requests of at most 100 texts each
            int loopSize = (texts.size() + 99) / 100;
            // With 250 texts, loopSize is (250 + 99) / 100 = 3, so the latch starts at 3.
            latch = new CountDownLatch(loopSize);
            matchResults = new ConcurrentHashMap<>();
            for (int i = 0; i < loopSize; i++) {
                int fromIndex = i * 100;
                // For 250 texts the chunks are indices 0 to 100, 100 to 200 and 200 to 250; min
                // keeps the last one inside the list.
                int toIndex = Math.min((i + 1) * 100, texts.size());
                sendRequest2(buildRequestEntities(texts.subList(fromIndex, toIndex), locale));
            }
        }
        return awaitResults();
    }

    /**
     * Sends one asynchronous request and returns at once. The callbacks use latch and
     * matchResults, so detect must create both first.
     */
    public void sendRequest2(JSONArray textBeans) {
        JSONObject reqBody = new JSONObject();
        try {
            reqBody.put("langDetectReqEntities", textBeans);
            // The production token is used when Env.isProductEnv or Env.isBaolei is true, and the
            // test token otherwise.
            String token = Env.isProductEnv() || Env.isBaolei() ? "YOUR_PROD_TOKEN" : "YOUR_TEST_TOKEN";
            reqBody.put("token", token);

            JSONArray detectTypes = new JSONArray();
            detectTypes.put("LANGUAGE");
            reqBody.put("detectTypes", detectTypes);

            JSONObject extraInfo = new JSONObject();
            extraInfo.put("includeEnglish", true);
            extraInfo.put("japaneseIncludeChinese", true);
            reqBody.put("extraInfo", extraInfo);
        } catch (JSONException e) {
        }
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest("16052/batchLanguageDetect", reqBody, BatchResult.class);
        //设置request的header
        Map<String, String> headers = new HashMap<>();
        headers.put("SOA20-Client-AppId", "YOUR_APP_ID");
        request.httpHeaders(headers);
        //发送request
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<BatchResult>() {
            @Override
            public void onResponse(CTHTTPResponse<BatchResult> httpResponse) {
                //成功的回调
                if (httpResponse.statusCode == 200 && httpResponse.responseBean != null && httpResponse.responseBean.getStatus() == 1) {
                    // This is reached only for a 200 status with a parsed body whose status is 1;
                    // any other response just counts down.
                    List<BatchResult.LangDetectResEntitiesBean> list = httpResponse.responseBean.getLangDetectResEntities();
                    for (BatchResult.LangDetectResEntitiesBean languageDetect : list) {
                        for (BatchResult.LangDetectResEntitiesBean.DetectInfosBean detectInfo : languageDetect.getDetectInfos()) {
                            if (detectInfo.getType().equals("LANGUAGE")) {
                                // Only LANGUAGE entries are recorded, and a later entry for the
                                // same text overwrites an earlier one.
                                matchResults.put(languageDetect.getDetectText(), detectInfo.isMatch());
                            }
                        }
                    }
                }
                endTime = System.currentTimeMillis();
                latch.countDown();
            }

            @Override
            public void onError(CTHTTPError httpError) {
                //失败的回调
                endTime = System.currentTimeMillis();
                // Failures count down too; otherwise awaitResults would wait the full timeout for
                // this request.
                latch.countDown();
            }
        });
    }
}
