/*
 * Checks whether on-screen texts are in the app's current language using ML Kit language
 * identification, then logs and reports per-type statistics. A caller passes collected texts to
 * detect. detect first resolves, and caches in availability, whether the TfLite module is present,
 * then hands the pass to a background executor. There detectLanguages identifies each text, runs
 * identifyPossibleLanguages over the list that the AiDetectCallback instances fill, and builds the
 * reported map in buildDetectResult. The ML Kit client lives in a volatile field that the
 * constructor and init rebuild on their own thread, and each phase waits on a CountDownLatch that
 * the shown handlers count down once per text. Registered listeners get onFinished when detection
 * cannot run, onResult with the visible error texts after a pass, or onResult(null) when
 * preloading is on but the SDK is not loaded.
 */
package com.ctrip.ibu.framework.languagedetect.aidetect;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.ibu.framework.languagedetect.base.DetectManager;
import com.ctrip.ibu.framework.languagedetect.base.Text;
import com.ctrip.ibu.framework.languagedetect.base.TextRules;
import com.ctrip.ibu.framework.languagedetect.base.ViewTextCollector;
import com.ctrip.ibu.framework.languagedetect.batch.BatchLanguageDetector;
import com.ctrip.ibu.framework.languagedetect.provider.Config;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstall;
import com.google.android.gms.common.moduleinstall.ModuleInstallClient;
import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tflite.java.TfLite;
import com.google.gson.Gson;
import com.google.mlkit.nl.languageid.IdentifiedLanguage;
import com.google.mlkit.nl.languageid.LanguageIdentification;
import com.google.mlkit.nl.languageid.LanguageIdentificationOptions;
import com.google.mlkit.nl.languageid.LanguageIdentifier;

import ctrip.android.dynamic.manager.CTSDKLoadManager;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import langdetect.AiDetectCallback;
import langdetect.DetectListener;
import langdetect.DetectLog;
import langdetect.LanguageUtils;

public class AiLanguageDetector {

    /**
     * Cached copy of the holder's instance; getInstance fills it on the first call.
     */
    private static AiLanguageDetector sInstance;
    /**
     * Volatile because createClient writes it on the language_detect thread while detection runs
     * on executor threads. Readers copy it into a local before each call. A null seen there,
     * because the client is not built yet, is being rebuilt, or failed to build, makes the text
     * count down without being identified.
     */
    @Nullable
    private volatile LanguageIdentifier identifier;
    private final ThreadFactory threadFactory = new NamedThreadFactory("language-detect-%d");
    /**
     * Because the work queue is an unbounded LinkedBlockingQueue, ThreadPoolExecutor never grows
     * past its core size of one. Queued detection passes therefore run one after another on a
     * single worker, and the maximum of three and the 60-second keep-alive never come into play.
     * Running here keeps the latch waits off the main thread, where the Task listeners are
     * delivered.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 3,
            60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
    /**
     * Cached device support for TfLite: -1 not yet checked, 0 unavailable or the check failed, 1
     * available. Only the two module-check callbacks write it. Once it is 0 or 1, detect skips the
     * check for the rest of the process.
     */
    private int availability = -1;
    /**
     * Listeners told about results and endings; addListener keeps out null and duplicates.
     */
    private final List<DetectListener> listeners = new ArrayList<>();

    /**
     * Detection settings: the client's confidence threshold plus the reporting, batch and logging
     * switches. It comes from LanguageUtils.loadConfig or a default Config, and init replaces it.
     */
    private Config config;

    /**
     * Builds one summary line per text type, e.g. name===>total:10(7/3)[und:1(1/0) ,...]. Each
     * bucket shows its total and, in brackets, its visible and hidden counts. The exception bucket
     * is not printed here.
     */
    private String formatLogInfo(DetectLogInfo info) {
        return info.getName() + "===>" +
                formatVisibleInfo(info.total, "total") + "[" +
                formatVisibleInfo(info.und, "und") + " ," +
                formatVisibleInfo(info.match, "match") + " ," +
                formatVisibleInfo(info.unMatch, "unMatch") + " ," +
                formatVisibleInfo(info.possible, "possible") + " ," +
                formatVisibleInfo(info.ignore, "ignore") + "]"
                ;
    }

    /**
     * Logs a consistency rate that gives partial credit to possible-language texts. Each normal
     * (type 0) text adds the highest confidence among its referPossibleLanguage entries on top of
     * the full matches. Example: possible confidences 0.6 and 0.3, 5 matches and 10 normal texts
     * give (0.9 + 5) / 10 = 0.59. The figure built from visible texts only is printed first.
     */
    private void logConsistencyRate(DetectLogInfo info, List<Text> possibleList) {
        float totalRate = 0f;
        float totalVisibleRate = 0f;
        for (Text text : possibleList) {
            if (text.type == 0) {
                float maxRate = 0;
                for (Text.PossibleLanguage possibleLanguage : text.referPossibleLanguage) {
                    float confidenceRate = possibleLanguage.confidenceRate;
                    if (confidenceRate > maxRate) {
                        maxRate = confidenceRate;
                    }
                }
                totalRate += maxRate;
                if (text.visible) {
                    totalVisibleRate += maxRate;
                }
            }
        }

        // info is the normal-type bucket, so the numerator and denominator count normal texts
        // only. A zero denominator yields NaN or infinity rather than an exception, because the
        // division is done in floating point.
        float fenZhi = totalRate + info.match.total;
        float fenMu = info.total.total;
        float visibleRate = totalVisibleRate + info.match.visible;
        float visibleMu = info.total.visible;
        DecimalFormat format = new DecimalFormat( "#.##" );
        String logStr = "Consistency rate: %s/%s";
        DetectLog.getInstance().log(String.format(logStr, format.format(visibleRate * 1.0 / visibleMu), format.format(fenZhi * 1.0 / fenMu)));
    }

    /**
     * Logs a header such as found 0 list(3): followed by each text, then stores the list under its
     * type key.
     */
    private void logAndPutList(Map<Integer, List<Text>> map, List<Text> textList, String listType, int type) {
        DetectLog.getInstance().log(String.format("%s %s list(%s):", listType, type, textList.size()));
        for (Text text : textList) {
            DetectLog.getInstance().log(text.toPrint());
        }
        map.put(type, textList);
    }

    /**
     * Logs, per text type, how many texts sent to possible-language detection found the current
     * language among their candidates, e.g. normal text match rate 3/5. splitByType always stores
     * all four keys, so the get calls never return null. Types 3 and 5 are dropped there and never
     * appear. A type is printed only when it had at least one text.
     */
    private void logPossibleMatchRates(List<Text> possibleMatchList, List<Text> notMatchList) {
        // text types: 0 normal, 1 iconFont, 2 empty, 4 number
        Integer normalTextType = 0;
        DetectLogInfo normalInfo = new DetectLogInfo(normalTextType);
        DetectLogInfo emptyInfo = new DetectLogInfo(2);
        DetectLogInfo iconFontInfo = new DetectLogInfo(1);
        DetectLogInfo numberInfo = new DetectLogInfo(4);
        Map<Integer, List<Text>> matchListMap = splitByType(possibleMatchList, true);
        Map<Integer, List<Text>> notMathListMap = splitByType(notMatchList, false);

        normalInfo.match.total = matchListMap.get(normalTextType).size();
        emptyInfo.match.total = matchListMap.get(2).size();
        iconFontInfo.match.total = matchListMap.get(1).size();
        numberInfo.match.total = matchListMap.get(4).size();
        normalInfo.total.total = normalInfo.match.total + notMathListMap.get(normalTextType).size();
        emptyInfo.total.total = emptyInfo.match.total + notMathListMap.get(2).size();
        iconFontInfo.total.total = iconFontInfo.match.total + notMathListMap.get(1).size();
        numberInfo.total.total = numberInfo.match.total + notMathListMap.get(4).size();

        if (normalInfo.total.total > 0) {
            DetectLog.getInstance().log(String.format("[possible detect] normal text match rate %s/%s",
                    normalInfo.match.total, normalInfo.total.total));
        }
        if (emptyInfo.total.total > 0) {
            DetectLog.getInstance().log(String.format("[possible detect] empty text match rate %s/%s",
                    emptyInfo.match.total, emptyInfo.total.total));
        }
        if (iconFontInfo.total.total > 0) {
            DetectLog.getInstance().log(String.format("[possible detect] iconFont text match rate %s/%s",
                    iconFontInfo.match.total, iconFontInfo.total.total));
        }
        if (numberInfo.total.total > 0) {
            DetectLog.getInstance().log(String.format("[possible detect] number text match rate %s/%s",
                    numberInfo.match.total, numberInfo.total.total));
        }
    }

    /**
     * Sorts texts into lists for types 0, 1, 2 and 4, logging each list, and drops any other type.
     * Every one of the four keys gets a list, even an empty one, which logPossibleMatchRates
     * relies on.
     */
    private Map<Integer, List<Text>> splitByType(List<Text> ignorePossibleList, boolean match) {
        Map<Integer, List<Text>> map = new HashMap<>();
        List<Text> normalTextList = new ArrayList<>();
        List<Text> emptyTextList = new ArrayList<>();
        List<Text> iconFontTextList = new ArrayList<>();
        List<Text> numberTextList = new ArrayList<>();
        for (Text text : ignorePossibleList) {
            switch (text.type) {
                case 0:
                    normalTextList.add(text);
                    break;
                case 1:
                    iconFontTextList.add(text);
                    break;
                case 4:
                    numberTextList.add(text);
                    break;
                case 2:
                    emptyTextList.add(text);
                    break;
                default:
                    break;
            }
        }
        // found or notFound only labels the log headers.
        String type = match ? "found" : "notFound";
        logAndPutList(map, normalTextList, type, 0);
        logAndPutList(map, emptyTextList, type, 2);
        logAndPutList(map, iconFontTextList, type, 1);
        logAndPutList(map, numberTextList, type, 4);
        return map;
    }

    /**
     * Files every text into one outcome bucket of its type's DetectLogInfo, logs rates and lists,
     * and notifies listeners with the visible errors. It returns the map that is later reported as
     * o_ai_language_detect_result. A text whose type has no bucket is skipped entirely and is not
     * even logged.
     */
    private Map<String, Object> buildDetectResult(List<Text> allTexts, PageTracker.ScreenCapture screenCapture) {
        Map<String, Object> map = new HashMap<>();
        // text types: 0 normal, 1 iconFont, 2 empty, 3 currency, 4 number, 5 symbol
        Map<Integer, DetectLogInfo> detectMap = new HashMap<>();
        // One bucket per known type 0 to 5; any other type gives a null lookup below.
        detectMap.put(0, new DetectLogInfo(0));
        detectMap.put(1, new DetectLogInfo(1));
        detectMap.put(2, new DetectLogInfo(2));
        detectMap.put(3, new DetectLogInfo(3));
        detectMap.put(4, new DetectLogInfo(4));
        detectMap.put(5, new DetectLogInfo(5));
        List<Text> undNormalTextList = new ArrayList<>();
        List<Text> possibleList = new ArrayList<>();
        List<Text> errorList = new ArrayList<>();
        List<Text> ignoreList = new ArrayList<>();
        for (Text text : allTexts) {
            DetectLogInfo detectLogInfo = detectMap.get(text.type);
            if (detectLogInfo == null) {
                continue;
            }
            // Every counted text adds to total before its outcome is decided.
            detectLogInfo.total.add(text.visible);
            boolean undLauage = "und".equals(text.referLanguageCode);
            boolean possibleLauage = text.possibleLanguage != null;
            boolean null2Error = TextUtils.isEmpty(text.errorReason);
            // The checks run in priority order: und first, then a non-empty errorReason, then
            // isMatchLanguage, then a possible language. Only the rest split into ignore or
            // unMatch. An und text is therefore never an error even if it also failed, and a text
            // with a possible match is never an error either.
            if (undLauage) {
                detectLogInfo.und.add(text.visible);
                if (text.type == 0) {
                    undNormalTextList.add(text);
                }
            } else if (!null2Error) {
                detectLogInfo.exception.add(text.visible);
            } else if (text.isMatchLanguage()) {
                detectLogInfo.match.add(text.visible);
            } else {
                if (possibleLauage) {
                    detectLogInfo.possible.add(text.visible);
                    possibleList.add(text);
                } else {
                    // Only mismatches that cannot be ignored become errors. These feed errorList,
                    // the listener callback, the screenshot decision and batch detection.
                    if (!text.canBeIgnore()) {
                        detectLogInfo.unMatch.add(text.visible);
                        errorList.add(text);
                    }
                    if (text.canBeIgnore()) {
                        detectLogInfo.ignore.add(text.visible);
                        ignoreList.add(text);
                    }
                }
            }
            DetectLog.getInstance().log(text.toPrint());
        }

        // These sums run across all type buckets, not only normal text, despite the Normal in some
        // names.
        int totalVisibleCount = 0;
        int correctVisibleCount = 0;
        int totalNormalCount = 0;
        int correctNormalCount = 0;
        int undNormalCount = 0;
        int undVisibleCount = 0;

        for (DetectLogInfo detectLogInfo : detectMap.values()) {
            DetectLog.getInstance().log(formatLogInfo(detectLogInfo));
            DetectLog.getInstance().log(String.format("%s und rate: %s/%s(%s/%s)", detectLogInfo.getName(),
                    detectLogInfo.und.total, detectLogInfo.total.total,
                    detectLogInfo.und.visible, detectLogInfo.total.visible));
            totalVisibleCount += detectLogInfo.total.visible;
            totalNormalCount += detectLogInfo.total.total;
            correctVisibleCount += detectLogInfo.match.visible;
            correctNormalCount += detectLogInfo.match.total;
            undNormalCount += detectLogInfo.und.total;
            undVisibleCount += detectLogInfo.und.visible;
        }
        DecimalFormat format = new DecimalFormat( "#.##" );
        DetectLog.getInstance().log(String.format("und normal text: %s, possible text: %s, exclude error %s, error text: %s",
                undNormalTextList.size(), possibleList.size(), ignoreList.size(), errorList.size()));
        // Healthy rate is matched over total, first for visible texts and then for all texts. For
        // example, 8 of 10 visible and 15 of 20 overall prints 0.8/0.75. The division is in
        // double, so a zero total gives NaN instead of throwing.
        DetectLog.getInstance().log(String.format("healthy rate: %s/%s",
                format.format(correctVisibleCount * 1.0 / totalVisibleCount),
                format.format(correctNormalCount * 1.0 / totalNormalCount)));
        DetectLog.getInstance().log(String.format("und rate: %s/%s",
                format.format(undVisibleCount * 1.0 / totalVisibleCount),
                format.format(undNormalCount * 1.0 / totalNormalCount)));
        DetectLog.getInstance().log("undNormalList:");
        for (Text text : undNormalTextList) {
            DetectLog.getInstance().log(text.toPrint());
        }
        DetectLog.getInstance().log("possibleList:");
        for (Text text : possibleList) {
            DetectLog.getInstance().log(text.toPrint());
        }
        DetectLog.getInstance().log("excludeError:");
        for (Text text : ignoreList) {
            DetectLog.getInstance().log(text.toPrint());
        }
        DetectLog.getInstance().log("invisible errorList:");
        // Invisible errors are only logged and counted. Visible ones below are also tallied per
        // language code and collected for listeners.
        int invisibleCount = 0;
        List<Text> visibleErrorList = new ArrayList<>();
        for (Text text : errorList) {
            if (!text.visible) {
                DetectLog.getInstance().log(text.toPrint());
                invisibleCount++;
            }
        }
        DetectLog.getInstance().log("visible errorList:");
        int visibleCount = 0;
        // Counts visible errors by referLanguageCode, e.g. three visible texts detected as fr give
        // fr -> 3. Texts with a null code are left out of this tally but stay in the error lists.
        Map<String, Integer> errorLocaleMap = new HashMap<>();
        for (Text text : errorList) {
            if (text.visible) {
                DetectLog.getInstance().log(text.toPrint());
                visibleCount++;
                visibleErrorList.add(text);
                String localeCode = text.referLanguageCode;
                if (localeCode != null) {
                    if (errorLocaleMap.containsKey(localeCode)) {
                        errorLocaleMap.put(localeCode, errorLocaleMap.get(localeCode) + 1);
                    } else {
                        errorLocaleMap.put(localeCode, 1);
                    }
                }
            }
        }

        List<ErrorLocaleInfo> errorLocaleList = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : errorLocaleMap.entrySet()) {
            errorLocaleList.add(new ErrorLocaleInfo(entry.getKey(), entry.getValue()));
        }

        // Posted to the UI thread so listeners run there. They receive the visible errors even
        // when the list is empty.
        ThreadUtils.runOnUiThread(() -> notifyErrorListeners(visibleErrorList));

        // A screenshot is uploaded, and its file name reported, only when at least one visible
        // text is wrong.
        if (!visibleErrorList.isEmpty()) {
            ViewTextCollector.uploadWindowImage(screenCapture);
            map.put("screen_file_name", screenCapture.fileName);
        }

        // error_list holds all errors, visible and invisible, serialized with Gson. The type
        // buckets go into the map as objects.
        map.put("error_list", new Gson().toJson(errorList));
        map.put("empty_detect_result", detectMap.get(2));
        map.put("iconfont_detect_result", detectMap.get(1));
        map.put("normal_detect_result", detectMap.get(0));
        map.put("number_detect_result", detectMap.get(4));
        map.put("symbol_detect_result", detectMap.get(5));
        map.put("currency_detect_result", detectMap.get(3));
        map.put("total_text_count", allTexts.size());

        map.put("error_language_code", new Gson().toJson(errorLocaleList));

        // Batch detection re-examines errorList only when enabled. Any keys it returns are merged
        // and replace earlier entries with the same name.
        if (config.enableBatch) {
            Map<String, Object> batchResult = new BatchLanguageDetector(errorList).detect();
            if (batchResult != null) {
                map.putAll(batchResult);
            }
        }

        // Error rate: visible errors over visible texts, then all errors over the texts that were
        // not und.
        DetectLog.getInstance().log(String.format("error rate: %s/%s(%s/%s)", visibleCount, totalVisibleCount, errorList.size(), totalNormalCount - undNormalCount));
        // The possible rate's denominator is the texts that were neither und nor matched.
        DetectLog.getInstance().log(String.format("possible rate: %s/%s", possibleList.size(), totalNormalCount - undNormalCount - correctNormalCount));
        DetectLog.getInstance().log(String.format("error visible/inVisible/total = %s/%s/%s", visibleCount, invisibleCount, errorList.size()));
        // Only the normal-type bucket feeds the consistency rate.
        logConsistencyRate(detectMap.get(0), possibleList);
        return map;
    }

    /**
     * Chooses how to run the pass. With preloading enabled, detection runs only when the
     * aiLanguage dynamic SDK is loaded; otherwise listeners get onResult(null) on the calling
     * thread and nothing is detected. Without preloading it always runs. Both running paths reach
     * detectLanguages on the executor.
     */
    private void startDetection(final List<Text> allTexts, Map<String, Object> detectInfo, PageTracker.ScreenCapture screenCapture) {
        if (DetectManager.getInstance().isPreloadEnabled()) {
            if (CTSDKLoadManager.checkSDKLoad(DetectManager.getInstance().application, "aiLanguage")) {
                executor.execute(() -> detectWithSdk(allTexts, detectInfo, screenCapture));
            } else {
                for (DetectListener listener : listeners) {
                    listener.onResult(null);
                }
            }
        } else {
            executor.execute(() -> detectWithoutSdk(allTexts, detectInfo, screenCapture));
        }
    }

    /**
     * Returns the single instance held by InstanceHolder. The JVM creates it when the holder class
     * is first initialized, and the static field only caches it.
     */
    public static AiLanguageDetector getInstance() {
        if (sInstance == null) {
            sInstance = InstanceHolder.get();
        }
        return sInstance;
    }

    public static class InstanceHolder {
        private static final AiLanguageDetector instance = new AiLanguageDetector();

        static AiLanguageDetector get() {
            return instance;
        }
    }

    /**
     * Private, so getInstance is the only way in. Uses the file config when one loads, else Config
     * defaults, then starts building the ML Kit client in the background. Detections that run
     * before that finishes see a null identifier.
     */
    private AiLanguageDetector() {
        Config fileConfig = LanguageUtils.loadConfig();
        this.config = fileConfig == null ? new Config() : fileConfig;
        initClientAsync();
    }

    /**
     * Each call starts a new thread. Calls from the constructor and from init can overlap, and
     * whichever createClient assigns last leaves its client in identifier.
     */
    private void initClientAsync() {
        new Thread(this::createClient, "language_detect").start();
    }

    /**
     * 语言识别结果检测
     *
     * @param text              文本
     * @param counter           计数器
     * @param referLanguageCode 当前语言代码
     * @param wrongList         识别错误的文本
     * @param latch             latch
     * @param languageCode      ai识别的语言代码
     */
    public static void checkLanguageResult(
            Text text,
            int[] counter,
            String referLanguageCode,
            List<Text> wrongList,
            CountDownLatch latch,
            String languageCode
    ) {
        // Public entry that forwards unchanged to checkLanguageCode, so code outside this class
        // can reuse the check.
        checkLanguageCode(text, counter, referLanguageCode, wrongList, latch, languageCode);
    }

    /**
     * Records the detected code on the text and tallies the outcome in counter. Slots 0 to 3 count
     * und results for normal, empty, iconFont and number texts. Slot 4 counts wrong codes, and
     * those texts also go to wrongList. Slot 5 counts correct codes and slot 6 the correct normal
     * ones. languageCode must not be null. Every path ends in one countDown, so each call accounts
     * for one text in the latch.
     */
    private static void checkLanguageCode(
            Text text,
            int[] counter,
            String referLanguageCode,
            List<Text> wrongList,
            CountDownLatch latch,
            String languageCode
    ) {
        text.referLanguageCode = languageCode;
        // und means no language reached the confidence threshold. Such texts never go to
        // wrongList, whatever their type.
        if (languageCode.equals("und")) {
            //ai未识别出该语言
            if (text.type == 0) {
                counter[0]++;
                DetectLog.getInstance().logDebug(String.format("[%s] Can't identify language: %s", counter[0], text.text));
            } else if (text.type == 2) {
                counter[1]++;
                DetectLog.getInstance().logDebug(String.format("[%s] Can't identify empty word", counter[1]));
            } else if (text.type == 1) {
                counter[2]++;
                DetectLog.getInstance().logDebug(String.format("[%s] Can't identify iconFont", counter[2]));
            } else if (text.type == 4) {
                counter[3]++;
                DetectLog.getInstance().logDebug(String.format("[%s] Can't identify number", counter[3]));
            }
        } else {
            // Any non-und code other than the current one counts as wrong, e.g. de detected while
            // the app is in en.
            if (!languageCode.equals(referLanguageCode)) {
                counter[4]++;
                wrongList.add(text);
                DetectLog.getInstance().log(
                        String.format(
                                "[%s] Detect wrong language code: %s, refer code: %s, correct code should be: %s",
                                counter[4],
                                text.text,
                                languageCode,
                                referLanguageCode
                        )
                );
            } else {
                counter[5]++;
                if (text.type == 0) {
                    counter[6]++;
                }
            }
        }
        latch.countDown();
    }

    /**
     * Failure path for identifyLanguage. It keeps the text in the exception list and stores the
     * exception message as errorReason; when that message is non-empty, buildDetectResult files
     * the text under exception. The countDown keeps the waiting worker from blocking.
     */
    private static void onIdentifyError(
            CountDownLatch latch,
            List<Text> textList,
            Text text,
            Exception e
    ) {
        textList.add(text);
        text.errorReason = e.getMessage();
        latch.countDown();
    }

    /**
     * Builds the ML Kit language identifier with the configured confidence threshold. identifier
     * is cleared first, so during a rebuild, and after a failed one, detection sees null and skips
     * texts instead of using the old client.
     */
    private void createClient() {
        try {
            identifier = null;
            identifier = LanguageIdentification.getClient(
                    new LanguageIdentificationOptions.Builder()
                            .setConfidenceThreshold(config.confidenceRate)
                            .build()
            );
        } catch (Exception e) {
            DetectLog.getInstance().logError("LanguageIdentification.getClient failed!", e);
        }
    }

    /**
     * Runs one detection pass on an executor thread, blocking it through two latch phases. First
     * identifyLanguage runs for every text, then identifyPossibleLanguages for the texts gathered
     * in notNullList. Task listeners added without an executor are delivered on the main thread,
     * so calling this on the main thread would leave the awaits waiting forever. Afterwards it
     * applies TextRules, builds the result map, reports it and resets the PV latch.
     */
    private void detectLanguages(List<Text> allTextList, Map<String, Object> detectInfo, PageTracker.ScreenCapture screenCapture) {
        long preTime = System.currentTimeMillis();
        // One count per text; each text counts down once, either through a callback or through the
        // null-client branch.
        CountDownLatch latch = new CountDownLatch(allTextList.size());
        List<Text> notNullList = new ArrayList<Text>();
        List<Text> exceptionList = new ArrayList<>();
        // The current locale's language code, which every detected code is compared with.
        String languageCode = DetectManager.getInstance().getLocale().getLauangeCode();
        // Seven tally slots, laid out as in checkLanguageCode.
        int[] counter = new int[]{0, 0, 0, 0, 0, 0, 0};

        for (Text text : allTextList) {
            // Read again for each text because createClient may replace or clear the field at any
            // time.
            LanguageIdentifier client = identifier;
            if (client == null) {
                DetectLog.getInstance().log("detect failed! languageIdentifier is null");
                latch.countDown();
                continue;
            }
            client.identifyLanguage(text.text)
                    .addOnSuccessListener(
                            new AiDetectCallback(text, counter, languageCode, notNullList, latch)
                    ).addOnFailureListener((e) ->
                            onIdentifyError(latch, exceptionList, text, e)
                    );
        }

        // An interrupt ends this wait early, and the pass goes on with whatever results have
        // arrived.
        try {
            latch.await();
        } catch (InterruptedException e) {
        }
        long costTime = System.currentTimeMillis() - preTime;
        DetectLog.getInstance().log(String.format("detect cost: %s ms", costTime));

        // Sized after the first phase, once notNullList is complete.
        CountDownLatch possibleLatch = new CountDownLatch(notNullList.size());
        long costTime2 = System.currentTimeMillis();
        // detectPossibleLanguages waits on this same latch itself, so the await below returns at
        // once after it comes back.
        detectPossibleLanguages(notNullList, languageCode, possibleLatch, exceptionList);
        try {
            possibleLatch.await();
        } catch (InterruptedException e) {

        }
        long costTime3 = System.currentTimeMillis();
        // TextRules runs over all texts before classification, so whatever it changes is what
        // buildDetectResult sees.
        TextRules.correctLanguageCodes(allTextList);

        //log the result info
        Map<String, Object> map = buildDetectResult(allTextList, screenCapture);
        // Caller-supplied detectInfo, such as the available flag set in detect, is merged after
        // the build and overrides any same-named keys.
        map.putAll(detectInfo);
        map.put("possible_detect_cost", costTime3 - costTime2);
        map.put("detect_cost", costTime);
        map.put("confidence", config.confidenceRate);
        map.put("exception_list", new Gson().toJson(exceptionList));
        map.put("languageDetectForce", DetectManager.getInstance().config.forceEnable ? 1 : 0);
        // The result is always built and logged, but it is sent as a dev trace only when reporting
        // is on.
        if (config.shouldReport) {
            UBTLogUtil.logDevTrace("o_ai_language_detect_result", map);
        }

        DetectLog.getInstance().log(String.format("possibleDetect cost: %s ms", costTime3 - costTime2));

        DetectManager.getInstance().getAiDetector().resetPvLatch();
    }

    /**
     * Second phase: asks ML Kit for all candidate languages of each text and marks the texts whose
     * candidates include the current language. With no client it counts the latch down once per
     * text, so the caller's wait ends, and returns.
     */
    private void detectPossibleLanguages(
            List<Text> all, String languageCode,
            CountDownLatch latch, List<Text> exceptionList) {
        LanguageIdentifier client = identifier;
        if (client == null) {
            DetectLog.getInstance().log("possibleDetect failed! languageIdentifier is null");
            for (int i = 0; i < all.size(); i++) {
                latch.countDown();
            }
            return;
        }
        long preTime = System.currentTimeMillis();
        // Slot 0 counts texts with a matching candidate, slot 1 those without.
        int[] counter = new int[]{0, 0};
        List<Text> matchPossible = new ArrayList<>();
        List<Text> notMatchPossible = new ArrayList<>();
        for (Text text : all) {
            Task<List<IdentifiedLanguage>> task = client.identifyPossibleLanguages(text.text);
            task.addOnSuccessListener(new OnSuccessListener<List<IdentifiedLanguage>>() {
                        @Override
                        public void onSuccess(List<IdentifiedLanguage> identifiedLanguages) {
                            List<String> codeList = new ArrayList<>();
                            List<Text.PossibleLanguage> list = new ArrayList<>();
                            boolean findMatch = false;
                            for (IdentifiedLanguage language : identifiedLanguages) {
                                Text.PossibleLanguage possibleLanguage = new Text.PossibleLanguage(language.getLanguageTag(), language.getConfidence());
                                // When the current code is among the candidates, that candidate
                                // becomes possibleLanguage. buildDetectResult then files the text
                                // as possible rather than as an error.
                                if (languageCode.equals(language.getLanguageTag())) {
                                    counter[0]++;
                                    text.possibleLanguage = possibleLanguage;
                                    DetectLog.getInstance().logDebug(String.format("[%s] %s, type: %s, detect possible language", counter[0], text.text, text.type));
                                    findMatch = true;
                                }
                                list.add(possibleLanguage);
                                // Reassigned on each loop pass to the same growing list. If ML Kit
                                // returns no candidates it is never set here, and the text lands
                                // in notMatchPossible.
                                text.referPossibleLanguage = list;
                                codeList.add(language.getLanguageTag());
                            }
                            if (!findMatch) {
                                counter[1]++;
                                notMatchPossible.add(text);
                                DetectLog.getInstance().logDebug(String.format("[%s] %s, type: %s, Can't detect possible language in %s",
                                        counter[1],
                                        text.text,
                                        text.type,
                                        Arrays.toString(codeList.toArray())));
                            } else {
                                matchPossible.add(text);
                            }
                            latch.countDown();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                            // Mirrors onIdentifyError: the text joins exceptionList and its
                            // errorReason is set from the message.
                            exceptionList.add(text);
                            text.errorReason = e.getMessage();
                            latch.countDown();
                        }
                    });
        }
        // Blocks until every text has been answered. Here an interrupt becomes a RuntimeException,
        // which ends the pass on the executor thread.
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        long costTime = System.currentTimeMillis() - preTime;
        DetectLog.getInstance().log(String.format("possibleDetect cost %s", costTime));
        // Match-rate logging reads the two lists only after the wait, when all callbacks have
        // added to them.
        logPossibleMatchRates(matchPossible, notMatchPossible);
    }

    /**
     * Both this and notifyListenersUnavailable end with onFinished, so listeners cannot tell a
     * failed check from an unsupported device.
     */
    private void notifyListenersError() {
        for (DetectListener listener : listeners) {
            listener.onFinished();
        }
    }

    private void notifyListenersUnavailable() {
        for (DetectListener listener : listeners) {
            listener.onFinished();
        }
    }

    private void notifyErrorListeners(List<Text> errorList) {
        for (DetectListener listener : listeners) {
            listener.onResult(errorList);
        }
    }

    /**
     * Formats one bucket as type:total(visible/hidden), e.g. match:12(9/3).
     */
    private String formatVisibleInfo(DetectLogInfo.VisibleInfo visibleInfo, String type) {
        return String.format("%s:%s(%s/%s)", type, visibleInfo.total, visibleInfo.visible, visibleInfo.total - visibleInfo.visible);
    }

    /**
     * Entry point for a pass. The activity is used only to build the module-install and TfLite
     * clients for the availability check. detectInfo is filled with availability data and later
     * merged into the reported result.
     */
    public void detect(
            Activity activity,
            final List<Text> allTextList,
            Map<String, Object> detectInfo,
            PageTracker.ScreenCapture screenCapture
    ) {

        // Listeners are called on the calling thread here, unlike the UI-thread posts used after a
        // check.
        if (availability == 0) { //非ai语言，通知结束
            for (DetectListener listener : listeners) {
                listener.onFinished();
            }
            DetectLog.getInstance().log("not support ai language detect");
            return;
        }
        if (availability == 1) { //该设备支持ai检测
            detectInfo.put("available", true);
            startDetection(allTextList, detectInfo, screenCapture);
            return;
        } else { //未知，先去检测
            // The first call, and any call made while that check is still pending, queries module
            // availability. The callbacks store the outcome in availability.
            ModuleInstallClient moduleInstallClient = ModuleInstall.getClient(activity);
            Task<ModuleAvailabilityResponse> response =
                    moduleInstallClient.areModulesAvailable(TfLite.getClient(activity));
            response.addOnSuccessListener(res -> onModuleAvailabilityChecked(
                            detectInfo,
                            allTextList,
                            screenCapture,
                            res
                    )
            ).addOnFailureListener(e -> onModuleCheckFailed(detectInfo, e));
        }
    }

    /**
     * Treats a failed availability check as no support for the rest of the process. It records the
     * reason in detectInfo, traces it and tells listeners on the UI thread.
     */
    private void onModuleCheckFailed(Map<String, Object> detectInfo, Exception e) {
        availability = 0;
        detectInfo.put("error", e.getMessage());
        detectInfo.put("available", false);
        UBTMobileAgent.getInstance().debugTrace("o_ai_language_detect_available", detectInfo, null);
        ThreadUtils.runOnUiThread(this::notifyListenersError);
    }

    /**
     * Caches the answer, then either starts this pass or reports unavailability. In both cases the
     * availability trace carries detectInfo.
     */
    private void onModuleAvailabilityChecked(Map<String, Object> detectInfo, List<Text> allTextList, PageTracker.ScreenCapture screenCapture, ModuleAvailabilityResponse res) {
        availability = res.areModulesAvailable() ? 1 : 0;
        detectInfo.put("available", res.areModulesAvailable());
        if (res.areModulesAvailable()) {
            UBTMobileAgent.getInstance().debugTrace("o_ai_language_detect_available", detectInfo, null);
            startDetection(allTextList, detectInfo, screenCapture);
        } else {
            UBTMobileAgent.getInstance().debugTrace("o_ai_language_detect_available", detectInfo, null);
            ThreadUtils.runOnUiThread(this::notifyListenersUnavailable);
        }
    }

    /**
     * Both variants call the same detectLanguages; they differ only in which startDetection branch
     * chose them.
     */
    private void detectWithSdk(final List<Text> allTextList, Map<String, Object> detectInfo, PageTracker.ScreenCapture screenCapture) {
        detectLanguages(allTextList, detectInfo, screenCapture);
    }

    private void detectWithoutSdk(final List<Text> allTextList, Map<String, Object> detectInfo, PageTracker.ScreenCapture screenCapture) {
        detectLanguages(allTextList, detectInfo, screenCapture);
    }

    public void addListener(final DetectListener detectListener) {
        if (detectListener != null && !listeners.contains(detectListener)) {
            this.listeners.add(detectListener);
        }
    }

    /**
     * Replaces the config and rebuilds the client so a new confidence threshold takes effect.
     * Until that thread finishes, detection sees either null or the previous client. Logging is
     * switched on or off from the new config.
     */
    public void init(Config config) {
        this.config = config;
        initClientAsync();
        DetectLog.getInstance().setEnabled(config.enableLog);
    }

    /**
     * Null is ignored, and removing a listener that was never added changes nothing.
     */
    public void removeListener(final DetectListener DetectListener) {
        if (DetectListener != null) {
            this.listeners.remove(DetectListener);
        }
    }
}
