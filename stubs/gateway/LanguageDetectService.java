// Stand-in for the maker's batch language-detection service behind the gateway (16052 batchLanguageDetect),
// which the language-detection tool asks about texts its on-device check found in a wrong language. Rule: a
// text matches its locale when every letter in it is of a script that the locale's language is written in
// (digits and signs count for any); with extraInfo.includeEnglish, Latin letters pass for every locale, and
// with japaneseIncludeChinese, Han letters pass for Japanese. Real state: the texts found not matching,
// per locale. A request without a token is refused.
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.Character.UnicodeScript;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LanguageDetectService {
    private final Map<String, List<String>> unmatched = new ConcurrentHashMap<>(); // locale -> texts

    LanguageDetectService(GatewayServer s) {
        s.register("16052/batchLanguageDetect", (b, ex) -> detect(b));
    }

    /** The texts found not in the language of the locale ("en-US"), in the order they came. */
    public List<String> unmatched(String locale) {
        return unmatched.getOrDefault(locale, List.of());
    }

    private JSONObject detect(JSONObject body) {
        if (body.getString("token") == null || body.getString("token").isEmpty()) {
            return GatewayServer.failure("token is required");
        }
        JSONObject extra = body.getJSONObject("extraInfo");
        boolean english = extra != null && extra.getBooleanValue("includeEnglish");
        boolean japaneseHan = extra != null && extra.getBooleanValue("japaneseIncludeChinese");
        JSONArray results = new JSONArray();
        JSONArray entities = body.getJSONArray("langDetectReqEntities");
        for (int i = 0; entities != null && i < entities.size(); i++) {
            JSONObject entity = entities.getJSONObject(i);
            String text = entity.getString("detectText");
            String locale = entity.getString("locale");
            Set<UnicodeScript> allowed = scripts(locale == null ? "" : locale.split("[-_]")[0]);
            if (english) allowed.add(UnicodeScript.LATIN);
            if (japaneseHan && allowed.contains(UnicodeScript.HIRAGANA)) allowed.add(UnicodeScript.HAN);
            boolean match = text != null && text.codePoints().filter(Character::isLetter)
                    .allMatch(c -> allowed.contains(UnicodeScript.of(c)));
            if (!match) unmatched.computeIfAbsent(String.valueOf(locale), k -> new ArrayList<>()).add(text);
            JSONObject info = new JSONObject();
            info.put("type", "LANGUAGE");
            info.put("match", match);
            JSONObject result = new JSONObject();
            result.put("detectText", text);
            result.put("locale", locale);
            result.put("detectInfos", List.of(info));
            results.add(result);
        }
        JSONObject out = GatewayServer.success();
        out.put("status", 1);
        out.put("langDetectResEntities", results);
        return out;
    }

    /** The scripts a language is written in. */
    private static Set<UnicodeScript> scripts(String language) {
        switch (language) {
            case "zh": return EnumSet.of(UnicodeScript.HAN);
            case "ja": return EnumSet.of(UnicodeScript.HIRAGANA, UnicodeScript.KATAKANA, UnicodeScript.HAN);
            case "ko": return EnumSet.of(UnicodeScript.HANGUL, UnicodeScript.HAN);
            case "ru": case "uk": return EnumSet.of(UnicodeScript.CYRILLIC);
            case "th": return EnumSet.of(UnicodeScript.THAI);
            case "ar": return EnumSet.of(UnicodeScript.ARABIC);
            case "he": return EnumSet.of(UnicodeScript.HEBREW);
            case "el": return EnumSet.of(UnicodeScript.GREEK);
            case "hi": return EnumSet.of(UnicodeScript.DEVANAGARI);
            case "": return EnumSet.noneOf(UnicodeScript.class);
            default: return EnumSet.of(UnicodeScript.LATIN);
        }
    }
}
