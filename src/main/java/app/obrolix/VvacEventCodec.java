/*
 * Converts VVAC call events between object, XML and JSON forms through one lazily created shared
 * instance. toXml writes a VvacEventData as a flat <event type="vvac"> document. xmlToJson reads
 * such a document back into a JSONObject with the readText and skipElement helpers, and
 * toCallEvent maps that JSON onto a CallEvent. The type predicates classify the event's type
 * string. Every method except the constructor first calls PatchProxy.proxy and, when the result
 * reports isSupported, returns that result instead of running its own body.
 */
package app.obrolix;

import android.text.TextUtils;
import android.util.Xml;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.voip.callkit.visualization.asrenum.ASRAction;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import p5.CallEvent;
import p5.VvacEventData;

/**
 * VvacEventCodec
 * VVAC事件格式转换
 */
public class VvacEventCodec {
    /**
     * Must be volatile for the double-checked locking in getInstance, so that another thread never
     * sees a reference to a half-built object.
     */
    private volatile static VvacEventCodec instance;
    private static final Object lock = new Object();
    /**
     * A null namespace lets require() accept the element in any namespace, which matches the
     * parser running with namespace processing off.
     */
    private static final String namespace = null;
    /**
     * Passed to every PatchProxy.proxy call below, and checked before each method runs its own
     * code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private VvacEventCodec() {
    }

    public static VvacEventCodec getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43419, new Class[0]);
        if (proxyResult.isSupported) {
            return (VvacEventCodec) proxyResult.result;
        }
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new VvacEventCodec();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the text of a simple element when the parser is on its START_TAG, and always leaves
     * the parser on the matching END_TAG. For <biz>abc</biz> it returns "abc" after nextTag. For
     * <biz></biz>, next() is already END_TAG, so it returns "".
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parser}, this, changeQuickRedirect, false, 43424,
                new Class[]{XmlPullParser.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            // nextTag throws if anything other than whitespace follows the text, such as a nested
            // tag. xmlToJson catches that.
            parser.nextTag();
        }
        return result;
    }

    /**
     * Skips a whole subtree by counting depth. For <a><b/></a> the depth goes 1, 2 at <b>, 1 at
     * </b>, then 0 at </a>, so the parser stops on the element's own END_TAG. The caller must be
     * on a START_TAG.
     */
    private void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (PatchProxy.proxy(new Object[]{parser}, this, changeQuickRedirect, false, 43425,
                new Class[]{XmlPullParser.class}).isSupported) {
            return;
        }
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Writes nine child elements in a fixed order. A null or empty field becomes an empty element,
     * and other values are escaped with htmlEncode so markup characters cannot break the document.
     * Both event and event.action are dereferenced, so neither may be null.
     */
    public String toXml(VvacEventData event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 43420,
                new Class[]{VvacEventData.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" ?>");
        xml.append("<event type=\"vvac\">");
        xml.append(String.format("<reqUuid>%s</reqUuid>", TextUtils.isEmpty(event.reqUuid) ? "" : TextUtils.htmlEncode(event.reqUuid)));
        xml.append(String.format("<cmCallId>%s</cmCallId>", TextUtils.isEmpty(event.cmCallId) ? "" : TextUtils.htmlEncode(event.cmCallId)));
        xml.append(String.format("<xcid>%s</xcid>", TextUtils.isEmpty(event.xcid) ? "" : TextUtils.htmlEncode(event.xcid)));
        xml.append(String.format("<cmIp>%s</cmIp>", TextUtils.isEmpty(event.cmIp) ? "" : TextUtils.htmlEncode(event.cmIp)));
        xml.append(String.format("<oid>%s</oid>", TextUtils.isEmpty(event.oid) ? "" : TextUtils.htmlEncode(event.oid)));
        xml.append(String.format("<qid>%s</qid>", TextUtils.isEmpty(event.qid) ? "" : TextUtils.htmlEncode(event.qid)));
        xml.append(String.format("<action>%s</action>", TextUtils.isEmpty(event.action.val) ? "" : TextUtils.htmlEncode(event.action.val)));
        xml.append(String.format("<biz>%s</biz>", TextUtils.isEmpty(event.biz) ? "" : TextUtils.htmlEncode(event.biz)));
        xml.append(String.format("<ext>%s</ext>", TextUtils.isEmpty(event.ext) ? "" : TextUtils.htmlEncode(event.ext)));
        xml.append("</event>");
        return xml.toString();
    }

    /**
     * Each type check calls equals on a literal, so a null type gives false rather than throwing.
     */
    public boolean isVvacType(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 43426,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "vvac".equals(type);
    }

    public boolean isAgentOrIvrType(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 43427,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "agent".equals(type) || "ivr".equals(type);
    }

    public boolean isInfoType(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 43428,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "info".equals(type);
    }

    public boolean isTranslateType(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 43429,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "translate".equals(type);
    }

    /**
     * The body never returns null. Malformed or null input is printed and yields an empty
     * JSONObject, so callers cannot tell empty input from bad input.
     */
    public JSONObject parseJson(String event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 43421,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject object = new JSONObject();
        try {
            object = new JSONObject(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Expects <event> as the root element and copies its type attribute plus the text of each
     * listed child into flat string keys. If the type attribute is absent, put with null adds no
     * "type" key. Elements that are not listed, including the oid and qid that toXml writes, are
     * skipped.
     */
    public JSONObject xmlToJson(String xml) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{xml}, this, changeQuickRedirect, false, 43422,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject data = new JSONObject();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(xml));
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, namespace, "event");
            data.put("type", parser.getAttributeValue(null, "type"));
            // The loop stops at the first END_TAG it meets directly, which is </event>, because
            // each child is consumed up to its own END_TAG. Text between children, such as
            // whitespace, hits the continue.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                switch (name) {
                    case "reqUuid":
                    case "cmCallId":
                    case "xcid":
                    case "cmIp":
                    case "answerKey":
                    case "action":
                    case "biz":
                    case "ext":
                    case "state":
                    case "gender":
                    case "pictureUrl":
                    case "name":
                    case "isGrade":
                    case "gradeUrl":
                    case "buCode":
                        parser.require(XmlPullParser.START_TAG, namespace, name);
                        // If the same child appears twice, the later value overwrites the earlier
                        // one.
                        data.put(name, readText(parser));
                        parser.require(XmlPullParser.END_TAG, namespace, name);
                        break;
                    default:
                        // Discards any unknown element together with everything nested inside it.
                        skipElement(parser);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * optString returns "" for a missing key, so absent fields become empty strings. For example,
     * {"biz":"x"} gives biz "x" and every other field "". The info argument must not be null.
     */
    public CallEvent toCallEvent(JSONObject info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 43423,
                new Class[]{JSONObject.class});
        if (proxyResult.isSupported) {
            return (CallEvent) proxyResult.result;
        }
        CallEvent event = new CallEvent();
        event.reqUuid = info.optString("reqUuid");
        event.cmCallId = info.optString("cmCallId");
        event.xcid = info.optString("xcid");
        event.cmIp = info.optString("cmIp");
        event.answerKey = info.optString("answerKey");
        event.action = ASRAction.fromString(info.optString("action"));
        event.biz = info.optString("biz");
        event.ext = info.optString("ext");
        return event;
    }
}
