/*
 * Wraps Gson for JSON conversion and adds Joda DateTime support. Each call builds a new Gson from
 * createGsonBuilder, except getDefaultGson, which caches one expose-only instance. Overloads
 * without the exposeOnly flag pass true, so only fields marked with Gson's Expose annotation are
 * read or written. DateTime values are written as epoch seconds. They are read either from a date
 * string in one of several patterns or from a number of epoch seconds.
 */
package com.ctrip.ibu.localization.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

public class LocalizationJsonUtil {

    /**
     * The shared instance is created lazily under a dedicated lock, so concurrent first calls
     * build it only once. It always excludes fields without Expose.
     */
    public static Gson getDefaultGson() {
        synchronized (sLockForDefaultGson) {
            if (sDefaultGson == null) {
                sDefaultGson = createGsonBuilder(true).create();
            }
            return sDefaultGson;
        }
    }

    private static Gson sDefaultGson = null;
    private static final Object sLockForDefaultGson = new Object();

    public static String toJson(Object obj, boolean exposeOnly) {
        // A null object becomes the empty string rather than the JSON literal null.
        if (obj == null) return "";
        return createGsonBuilder(exposeOnly).create().toJson(obj);
    }

    private static GsonBuilder createGsonBuilder(boolean exposeOnly) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        if (exposeOnly) {
            gsonBuilder = gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        }
        gsonBuilder.registerTypeAdapter(DateTime.class, new DateTimeJsonDeserializer());
        gsonBuilder.registerTypeAdapter(DateTime.class, new DateTimeJsonSerializer());
        // Without HTML escaping, characters such as < and = are written as they are instead of as
        // unicode escapes.
        gsonBuilder.disableHtmlEscaping();
        return gsonBuilder;
    }

    public static String toJson(Object obj) {
        return toJson(obj, true);
    }

    public static <T> T fromJson(String json, Class<T> classOfT, boolean exposeOnly) {
        // A null or empty string returns null without calling Gson; the Reader overloads have no
        // such check.
        if (TextUtils.isEmpty(json)) return null;
        return createGsonBuilder(exposeOnly).create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT, boolean exposeOnly) {
        return createGsonBuilder(exposeOnly).create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return fromJson(json, classOfT, true);
    }

    public static <T> T fromJson(String json, Type typeOfT, boolean exposeOnly) {
        if (TextUtils.isEmpty(json)) return null;
        return createGsonBuilder(exposeOnly).create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(Reader json, Type type) {
        return fromJson(json, type, true);
    }

    /**
     * The public two-argument Reader overload delegates here with true.
     */
    private static <T> T fromJson(Reader json, Type type, boolean b) {
        return createGsonBuilder(b).create().fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return fromJson(json, typeOfT, true);
    }

    private static class DateTimeJsonSerializer implements JsonSerializer<DateTime> {
        @Override
        public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext
            context) {
            // Writes whole epoch seconds, so milliseconds are lost on a round trip.
            return new JsonPrimitive(SharkDateTimeUtil.getDateTimeSeconds(src));
        }
    }

    private static class DateTimeJsonDeserializer implements JsonDeserializer<DateTime> {

        @Override
        public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // String patterns are tried first. If none match, the element is read as a long count
            // of epoch seconds, giving a DateTime at offset 0. Text that matches no pattern and is
            // not a number makes getAsLong throw.
            DateTime jodaTime = parseString(json.getAsString());
            if (jodaTime == null) {
                jodaTime = SharkDateTimeUtil.getDateTime(json.getAsJsonPrimitive().getAsLong());
            }
            return jodaTime;
        }

        private DateTime parseString(String localTime) {
            // Example: "/Date(1500000000000+0800)/". The greedy first group still leaves sign, two
            // digits and two digits, so it takes 1500000000000, the second group "+08" and the
            // third "00". That gives 1500000000 seconds and offset 8: the instant itself is moved
            // forward 8 hours and the third group is ignored. find() lets the pattern sit inside a
            // longer string.
            Pattern pattern = Pattern.compile("/Date\\((.*)([\\+-]\\d{2})(\\d{2})\\)/");
            Matcher m = pattern.matcher(localTime);
            DateTime dateTime;
            if (m.find()) {
                long seconds = Long.parseLong(m.group(1)) / 1000l;
                int offset = Integer.parseInt(m.group(2).replaceFirst("\\+", ""));
                dateTime = SharkDateTimeUtil.getDateTime(seconds).plusHours(offset);
            } else {
                // The anchored fallback patterns are tried in order, and each match parses its
                // fields as UTC. For example, "03/07/2020" uses MM/dd/yyyy, month first, giving
                // midnight UTC on March 7. Text that matches none of them yields null.
                if (localTime.matches("^\\d{1,2}/\\d{1,2}/\\d{4} \\d{1,2}:\\d{1,2}:\\d{1,2}$")) {
                    dateTime = SharkDateTimeUtil.getDateTime(localTime, "MM/dd/yyyy HH:mm:ss");
                } else if (localTime.matches("^\\d{1,2}/\\d{1,2}/\\d{4}$")) {
                    dateTime = SharkDateTimeUtil.getDateTime(localTime, "MM/dd/yyyy");
                } else if (localTime.matches("^\\d{4}/\\d{1,2}/\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}$")) {
                    dateTime = SharkDateTimeUtil.getDateTime(localTime, "yyyy/MM/dd HH:mm:ss");
                } else if (localTime.matches("^\\d{4}/\\d{1,2}/\\d{1,2}$")) {
                    dateTime = SharkDateTimeUtil.getDateTime(localTime, "yyyy/MM/dd");
                } else if (localTime.matches("^\\d{4}-\\d{1,2}-\\d{1,2}$")) {
                    dateTime = SharkDateTimeUtil.getDateTime(localTime, "yyyy-MM-dd");
                } else if (localTime.matches("^\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}$")) {
                    dateTime = SharkDateTimeUtil.getDateTime(localTime, "yyyy-MM-dd HH:mm");
                } else if (localTime.matches("^\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}$")) {
                    dateTime = SharkDateTimeUtil.getDateTime(localTime, "yyyy-MM-dd HH:mm:ss");
                } else {
                    dateTime = null;
                }
            }
            return dateTime;
        }
    }


}
