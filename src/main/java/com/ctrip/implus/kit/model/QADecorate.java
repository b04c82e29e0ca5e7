/*
 * Turns a JSON array of rich-text nodes from a Q&A answer into a tree of QADecorate objects, then
 * into one SpannableStringBuilder with clickable parts. parseJson walks the array and recurses
 * into type-1 element nodes, reading link, image or highlight attributes from their attrs; every
 * other node type becomes a plain text leaf. Children are sorted by idx and their texts are
 * concatenated into the parent's text, so each element's text already holds its descendants'
 * words. transformToSpannableString then renders only the direct children, one per line.
 */
package com.ctrip.implus.kit.model;

import android.common.lib.logcat.L;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.events.QAMsgImageClickEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.H5Navigator;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.URLUtils;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QADecorate implements Comparable {
    /**
     * "idx": 2,
     * "type": 4,
     * "tag": "#text",
     * "text": "超过70岁",
     * "attrs": {},
     * "children": []
     */
    private int index;
    /**
     * Node type from the JSON; 1 marks an element with children and attrs, and any other value
     * marks a text leaf.
     */
    private int type;
    public String tag;
    public String text;
    public String clickUrl;
    public int clickType; // 0, normal; 1, url; 2, email; 3, tel;

    /**
     * Direct children in idx order; this stays null when parsing found no non-null items.
     */
    public List<QADecorate> decorates;

    private static final String TYPE_HTML = "a";
    public static final String TYPE_IMG = "img";
    private static final String TYPE_MARK = "mark";
    /**
     * Set from a mark element's color attribute; nothing in this class reads it.
     */
    public String highLightColor;

    /**
     * Starting text as an empty string lets parseJson append child text and compare it against
     * newlines without null checks.
     */
    public QADecorate() {
        text = "";
        clickType = 0;
    }

    /**
     * There are three cases. When both text and clickUrl are present, the whole text becomes a
     * link: tapping it posts an image event for img tags and otherwise opens the URL in an H5
     * page. When there is no clickUrl, the text goes through URLUtils to mark web or phone links.
     * When there is a clickUrl but the text is empty, the URL itself is processed the same way.
     */
    private SpannableString getSpannableString(final QADecorate decorate) {
        final SpannableString spannableString;
        if (!TextUtils.isEmpty(decorate.text) && !TextUtils.isEmpty(decorate.clickUrl)) {
            L.d("ai answer text="+decorate.text+";url="+decorate.clickUrl);
            spannableString = new SpannableString(decorate.text);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    L.d("clickUrl="+clickUrl);

                    if (StringUtils.isEqualsIgnoreCase(TYPE_IMG, decorate.tag)) {
                        EventBusManager2.postOnMain(new QAMsgImageClickEvent(decorate.clickUrl));
                    } else if (StringUtils.isEqualsIgnoreCase(TYPE_HTML, decorate.tag)) {
                        H5Navigator.getInstance().openH5Url(ContextHolder.getContext(), decorate.clickUrl, null);
                    } else {
                        H5Navigator.getInstance().openH5Url(ContextHolder.getContext(), decorate.clickUrl, null);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // The link color is fixed and has no underline, whatever the clickType.
                    ds.setColor(Color.parseColor("#2C7AFF"));
                    ds.setUnderlineText(false);
                }
            };

            spannableString.setSpan(clickableSpan, 0, decorate.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (TextUtils.isEmpty(decorate.clickUrl)) {
                spannableString = URLUtils.processHttpOrTelURLView(decorate.text);
            } else {
                if (!TextUtils.isEmpty(decorate.clickUrl)) {
                    spannableString = URLUtils.processHttpOrTelURLView(decorate.clickUrl);
                } else {
                    spannableString = null;
                }
            }
        }

        return spannableString;
    }

    /**
     * Fills the given node, or a new one when it is null, and returns it; a null or empty array
     * leaves the node untouched.
     */
    public static QADecorate parseJson(QADecorate decorate, JSONArray array) {
        if (decorate == null) {
            decorate = new QADecorate();
        }

        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    int index = item.optInt("idx");
                    int type = item.optInt("type");
                    String tag = item.optString("tag");
                    QADecorate childDecorate;
                    if (type == 1) {
                        childDecorate = QADecorate.parseJson(null, item.optJSONArray("children"));
                        JSONObject attrs = item.optJSONObject("attrs");
                        // For "a" elements, appjump wins; href, mailto and tel are taken in that
                        // order only while clickUrl is still empty, and each sets its matching
                        // clickType.
                        if (TextUtils.equals(TYPE_HTML, tag) && attrs != null) {
                            if (attrs.has("appjump")) {
                                childDecorate.clickType = 1;
                                childDecorate.clickUrl = attrs.optString("appjump");
                            } else if (TextUtils.isEmpty(childDecorate.clickUrl) && attrs.has("href")) {
                                childDecorate.clickType = 1;
                                childDecorate.clickUrl = attrs.optString("href");
                            } else if (TextUtils.isEmpty(childDecorate.clickUrl) && attrs.has("mailto")) {
                                childDecorate.clickType = 2;
                                childDecorate.clickUrl = attrs.optString("mailto");
                            } else if (TextUtils.isEmpty(childDecorate.clickUrl) && attrs.has("tel")) {
                                childDecorate.clickType = 3;
                                childDecorate.clickUrl = attrs.optString("tel");
                            }
                        } else if (TextUtils.equals(TYPE_IMG, tag) && attrs != null) {
                            childDecorate.clickUrl = attrs.optString("src");
                            // An image with no child text gets a localized placeholder label, so
                            // it still renders as a tappable line.
                            if (TextUtils.isEmpty(childDecorate.text)) {
                                childDecorate.text = I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_click_view_picture);
                            }
                        } else if (TextUtils.equals(TYPE_MARK, tag) && attrs != null) {
                            childDecorate.highLightColor = attrs.optString("color");
                        }
                    } else {
                        childDecorate = new QADecorate();
                        childDecorate.text = item.optString("text", "");
                    }

                    childDecorate.index = index;
                    childDecorate.type = type;
                    childDecorate.tag = tag;

                    if (decorate.decorates == null) {
                        decorate.decorates = new ArrayList<>();
                    }
                    // Children whose text is exactly one or two newline characters are dropped;
                    // each kept child already gets its own line break in
                    // transformToSpannableString.
                    if (!childDecorate.text.equalsIgnoreCase("\n") && !childDecorate.text.equalsIgnoreCase("\n\n")) {
                        decorate.decorates.add(childDecorate);
                    }
                }
            }
            // The sort is stable, so siblings with equal idx keep their array order. For example,
            // items with idx 2 text "B" and idx 1 text "A" sort to A, B, and the parent text
            // becomes "AB".
            Collections.sort(decorate.decorates);

            if (decorate.decorates != null && decorate.decorates.size() > 0) {
                for (QADecorate childModel : decorate.decorates) {
                    decorate.text += childModel.text;
                }
            }
        }
        return decorate;
    }

    /**
     * Orders ascending by idx; a null or non-QADecorate argument compares as equal.
     */
    @Override
    public int compareTo(Object another) {
        if (this == another) {
            return 0;
        } else if (another != null && another instanceof QADecorate) {
            if (((QADecorate) another).index < this.index) {
                return 1;
            } else if (((QADecorate) another).index > this.index) {
                return -1;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Only direct children are rendered, each followed by a newline, so a non-empty result ends
     * with a line break; a child whose span is null or empty adds nothing.
     */
    public SpannableStringBuilder transformToSpannableString() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (decorates != null && decorates.size() > 0) {
            for (QADecorate decorate : decorates) {
                SpannableString spannableString = getSpannableString(decorate);
                if (spannableString != null && spannableString.length() > 0) {
                    spannableStringBuilder.append(spannableString);
                    spannableStringBuilder.append("\n");
                }
            }
        }
        return spannableStringBuilder;
    }
}
