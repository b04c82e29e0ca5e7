/*
 * Renders a custom chat message as a notification card and, below it, an optional translated copy
 * of the same card. setData parses the message content as JSON and reads its "ext" object. It
 * hides the row for bad content or the side's hide flag, then fills the title, the description and
 * one styled row per dataInfoList entry. processTranslate then reads the message's translation
 * model and shows one state: in progress, failed with a retry link, no result, or success. On
 * success, resolve fills the second set of card views from the translated JSON, and good/bad
 * feedback icons are wired up. Every method first asks PatchProxy whether to run a redirected body
 * instead, and skips its own body when the result is supported.
 */
package com.ctrip.implus.kit.adapter.chatholder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.events.ActionTranslateMessageEvent;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.view.widget.ChatMultiSpan;
import com.ctrip.dorlevio.kit.view.widget.MaskLongClickLayout;
import com.ctrip.implus.kit.view.widget.iconfont.IconFontView;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.TranslateMsgModel;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;
import com.ctrip.dorlevio.kit.adapter.chatholder.BaseMessageHolder;

public class UserNotifyCardHolder extends BaseMessageHolder {
    /**
     * Handed to PatchProxy together with a per-method number at every method entry; when the
     * returned result isSupported, the method returns that result, or nothing, without running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final I18NStringManager I18NMgr = I18NStringManager.getInstance();

    /**
     * Looks up every card view once so later binds only change text and visibility; the right flag
     * picks the layout variant and the colors and icons used for the sender's side. The long-press
     * listener on the card container is what lets getPopActions take effect.
     */
    public UserNotifyCardHolder(Context context, boolean right) {
        super(context, right);
        notifyHolder = itemView.findViewById(R.id.chat_notify_layout);
        notifyHolder.setOnLongClickListener(onPopWindowLongClickListener);

        cardTitle = itemView.findViewById(R.id.notify_title);
        cardDesc = itemView.findViewById(R.id.notify_desc);
        detailsLayout = itemView.findViewById(R.id.notify_prod_detail);
        jumpLayout = itemView.findViewById(R.id.notify_jump_layout);

        translateContainer = (LinearLayout) FindViewUtils.findView(itemView, R.id.ll_translate);
        translateLoading = (ProgressBar) FindViewUtils.findView(itemView, R.id.translate_progressBar);
        translateFailed = (IconFontView) FindViewUtils.findView(itemView, R.id.iv_failed_warn);
        translateTip = (TextView) FindViewUtils.findView(itemView, R.id.tv_translate_tip);
        translateTipContainer = (LinearLayout) FindViewUtils.findView(itemView, R.id.ll_translate_tip);
        ivGood = (ImageView) FindViewUtils.findView(itemView, R.id.iv_good);
        ivBad = (ImageView) FindViewUtils.findView(itemView, R.id.iv_bad);
        sourceView = (TextView) FindViewUtils.findView(itemView, R.id.tv_source);
        translateResultContainer = (LinearLayout) FindViewUtils.findView(itemView, R.id.rl_translate_result);

        translateCardTitle = itemView.findViewById(R.id.translate_notify_title);
        translateCardDesc = itemView.findViewById(R.id.translate_notify_desc);
        translateDetailsLayout = itemView.findViewById(R.id.translate_notify_prod_detail);
        translateJumpLayout = itemView.findViewById(R.id.translate_notify_jump_layout);
    }


    @Override
    public int contentResId() {
        // Picks one of two card layouts by the side the message sits on; the constructor's view
        // IDs must exist in both layouts.
        return right ? R.layout.dorlevio_chat_item_notify_card_right : R.layout.dorlevio_chat_item_notify_card_left;
    }

    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 801, new Class[0]);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The translate action is offered only while no translation area is shown, for example
        // before any translation was requested. Once processTranslate makes the container visible,
        // only delete remains.
        if (translateContainer != null && translateContainer.getVisibility() == View.GONE) {
            return Arrays.asList(ChatMessageManager.PopActions.TRANSLATE, ChatMessageManager.PopActions.DELETE);
        } else {
            return Arrays.asList(ChatMessageManager.PopActions.DELETE);
        }
    }

    private MaskLongClickLayout notifyHolder;

    private final TextView cardTitle;
    private final TextView cardDesc;
    private final LinearLayout detailsLayout;
    private final RelativeLayout jumpLayout;
    private final LinearLayout translateContainer;
    private final ProgressBar translateLoading;
    private final IconFontView translateFailed;
    private final TextView translateTip;
    private final LinearLayout translateTipContainer;
    private final ImageView ivGood;
    private final ImageView ivBad;
    private final TextView sourceView;
    private final LinearLayout translateResultContainer;

    private final TextView translateCardTitle;
    private final TextView translateCardDesc;
    private final LinearLayout translateDetailsLayout;
    private final RelativeLayout translateJumpLayout;
    /**
     * The "ext" object of the message most recently bound by setData; resolve uses its own local
     * variable, so binding a translation never overwrites this field.
     */
    private JSONObject extJson;


    /**
     * Builds one detail row for a dataInfoList entry; it returns null for a null entry or when
     * title or text is missing, and callers then skip that entry.
     */
    private View createTextForBase(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 803,
                new Class[]{JSONObject.class});
        if (result.isSupported) {
            return (View) result.result;
        } else {
            if (jsonObject == null) {
                return null;
            }
            String title = jsonObject.getString("title");
            String text = jsonObject.getString("text");
            // Both keys are required, so an entry with only a title or only a text produces no
            // row.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
                return null;
            }
            TextView textView = new TextView(mContext);
            textView.setTextSize(15);
            textView.setTextColor(mContext.getColor(R.color.dorlevio_333333));
            textView.setIncludeFontPadding(false);

            String formatText;
            if (TextUtils.isEmpty(title)) {
                formatText = String.format("%s", text);
            } else if (TextUtils.isEmpty(text)) {
                formatText = String.format("%s", title);
            } else {
                // Joins the two parts with a full-width colon, so title "Price" and text "120"
                // give "Price：120". The span below then covers only the first five characters, the
                // title.
                formatText = String.format("%s：%s", title, text);
            }

            SpannableString spannableString = new SpannableString(formatText);
            if (!TextUtils.isEmpty(title)) {
                // The title part gets the black color through ChatMultiSpan; the text part keeps
                // the TextView's default color set above.
                spannableString.setSpan(new ChatMultiSpan(mContext.getColor(R.color.black), true, true), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableString);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Small top and bottom margins so rows stacked in the details layout do not touch.
            params.topMargin = DensityUtils.dp2px(3);
            params.bottomMargin = DensityUtils.dp2px(3);
            textView.setLayoutParams(params);
            return textView;
        }
    }

    @Override
    public void setData(Message message, MessageContent msg, Conversation conversation, List members) {
        if (PatchProxy.proxy(new Object[]{message, msg, conversation, members}, this, changeQuickRedirect, false, 809,
                new Class[]{Message.class, MessageContent.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        // Narrows the generic content to CustomMessage; binding content of any other type throws
        // ClassCastException at this cast.
        setData(message, (CustomMessage) msg, conversation, members);
    }

    public void setData(Message message, CustomMessage msg, Conversation conversation, List<GroupMember> members) {
        if (PatchProxy.proxy(new Object[]{message, msg, conversation, members}, this, changeQuickRedirect, false, 802,
                new Class[]{Message.class, CustomMessage.class, Conversation.class, List.class}).isSupported) {
            return;
        }

        // A null content returns before super.setData, so the views keep whatever an earlier bind
        // left in them.
        if (msg == null) {
            return;
        }
        super.setData(message, msg, conversation, members);

        // Any exception while parsing or reading the content, such as content that is not a JSON
        // object, hides the whole row instead of crashing the list.
        try {
            String content = msg.getContent();
            JSONObject jsonObject = JSON.parseObject(content);
            extJson = jsonObject.getJSONObject("ext");
            if (extJson == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            itemView.setVisibility(View.GONE);
            return;
        }

        // Each side has its own hide flag: a right-side card is hidden when fromCardHide is "1", a
        // left-side card when toCardHide is "1". Any other value, or a missing key, keeps the card
        // shown.
        if ((right && TextUtils.equals(extJson.getString("fromCardHide"), "1")) || (!right && TextUtils.equals(extJson.getString("toCardHide"), "1"))) {
            itemView.setVisibility(View.GONE);
            return;
        }
        // Earlier returns in this method set the row to GONE, so the row must be made visible
        // explicitly whenever the same holder is bound again with a showable message.
        itemView.setVisibility(View.VISIBLE);

        String title = extJson.getString("title");
        String desc = extJson.getString("desc");
        JSONArray dataInfoList = extJson.getJSONArray("dataInfoList");
        JSONObject extendInfo = extJson.getJSONObject("extendInfo");
        cardTitle.setText(title);
        // An empty or missing desc hides the description line rather than leaving blank space.
        if (TextUtils.isEmpty(desc)) {
            cardDesc.setVisibility(View.GONE);
        } else {
            cardDesc.setText(desc);
            cardDesc.setVisibility(View.VISIBLE);
        }

        if (dataInfoList != null && dataInfoList.size() > 0) {
            detailsLayout.setVisibility(View.VISIBLE);
            // Clears rows from a previous bind before adding new ones; without this, rebinding the
            // holder would stack duplicate rows.
            detailsLayout.removeAllViews();
            for (int i = 0; i < dataInfoList.size(); i++) {
                JSONObject dataInfo = dataInfoList.getJSONObject(i);
                if (dataInfo != null) {
                    View view = createTextForBase(dataInfo);
                    if (view != null) {
                        detailsLayout.addView(view);
                    }
                }
            }
        } else {
            detailsLayout.setVisibility(View.GONE);
        }

        String jumpUrl = "";
        if (TextUtils.isEmpty(jumpUrl)) {
            jumpLayout.setVisibility(View.GONE);
        } else {
            jumpLayout.setVisibility(View.VISIBLE);
            jumpLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                }
            });
        }

        // Runs last so the translation area reflects the message's current translation state on
        // every bind.
        processTranslate();
    }

    private void processTranslate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 804, new Class[0]).isSupported) {
            return;
        }
        // Reads the translation model from the message field set by super.setData, so this must
        // run after that call.
        TranslateMsgModel translateContent = message.getTranslateContent();
        // A translation identical to the original is treated like having no translation at all,
        // and the whole area is hidden.
        if (translateContent != null && !translateContent.isSameWithOrigin()) {
            translateContainer.setVisibility(View.VISIBLE);

            // 0 translating, 1 failed (retry allowed), 2 no result, 3 success
            if (translateContent.getTranslateStatus() == 0) {
                showTranslatingView();
            } else if (translateContent.getTranslateStatus() == 1) {
                // Passing a SpannableString, rather than a plain String, is what makes
                // showTranslateFailedView turn the text into a tappable retry link.
                SpannableString clickSpan = new SpannableString(I18NMgr.getI18NString(mContext, R.string.key_dorlevio_click_retry));
                showTranslateFailedView(clickSpan);
            } else if (translateContent.getTranslateStatus() == 2) {
                // A plain String arrives here, so the no-result message is shown as static text
                // with no link.
                showTranslateFailedView(I18NMgr.getI18NString(mContext, R.string.key_dorlevio_translate_no_result));
            } else if (translateContent.getTranslateStatus() == 3) {
                showTranslateSuccessView(translateContent);
            } else {
                // Any status outside 0 to 3 hides the area.
                translateContainer.setVisibility(View.GONE);
            }
        } else {
            translateContainer.setVisibility(View.GONE);
        }
    }

    private void showTranslatingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 805, new Class[0]).isSupported) {
            return;
        }

        // Shows the tip row with the spinner instead of the warning icon, and hides any earlier
        // result.
        translateTipContainer.setVisibility(View.VISIBLE);
        translateLoading.setVisibility(View.VISIBLE);
        translateFailed.setVisibility(View.GONE);
        translateTip.setText(I18NMgr.getI18NString(mContext, R.string.key_dorlevio_translating));
        translateResultContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the warning icon and tip; the argument's type picks the mode. A SpannableString
     * becomes a retry link appended after the fixed failure text, and anything else replaces the
     * tip text as is.
     */
    private void showTranslateFailedView(CharSequence clickSpan) {
        if (PatchProxy.proxy(new Object[]{clickSpan}, this, changeQuickRedirect, false, 806,
                new Class[]{CharSequence.class}).isSupported) {
            return;
        }

        translateTipContainer.setVisibility(View.VISIBLE);
        translateLoading.setVisibility(View.GONE);
        translateFailed.setVisibility(View.VISIBLE);

        if (clickSpan instanceof SpannableString) {
            ClickableSpan span = new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(@NonNull View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 812,
                            new Class[]{View.class}).isSupported) {
                        return;
                    }

                    // Tapping retry posts a translate event for this message on the main thread;
                    // the view itself changes only when the message is bound again.
                    EventBusManager2.postOnMain(new ActionTranslateMessageEvent(message, false));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 813,
                            new Class[]{TextPaint.class}).isSupported) {
                        return;
                    }

                    // The link color depends on the side: white on right-side cards, a fixed color
                    // on left-side cards; the underline is always turned off.
                    if (right) {
                        ds.setColor(Color.parseColor("#FFFFFF"));
                    } else {
                        ds.setColor(Color.parseColor("#2C7AFF"));
                    }
                    ds.setUnderlineText(false);
                }
            };
            ((SpannableString) clickSpan).setSpan(span, 0, clickSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The tip reads as the failure text, three spaces, then the clickable retry text.
            translateTip.setText(I18NMgr.getI18NString(mContext, R.string.key_dorlevio_translate_failed));
            translateTip.append("   ");
            translateTip.append(clickSpan);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan,
            // and retry would never fire.
            translateTip.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            translateTip.setText(clickSpan);
        }

        translateResultContainer.setVisibility(View.GONE);
    }

    private void showTranslateSuccessView(TranslateMsgModel translateContent) {
        if (PatchProxy.proxy(new Object[]{translateContent}, this, changeQuickRedirect, false, 807,
                new Class[]{TranslateMsgModel.class}).isSupported) {
            return;
        }

        // Success hides the tip row and shows the result area; resolve may still hide that area if
        // the translated content cannot be parsed.
        translateTipContainer.setVisibility(View.GONE);
        translateResultContainer.setVisibility(View.VISIBLE);

        String source = translateContent.getSource();
        // "vacation" and "ai" share one label, another named source has its own label, and any
        // other source, including null, is put into the generic "translated by" format string.
        if ("vacation".equals(source) || "ai".equals(source)) {
            sourceView.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_translate_from_ctrip));
        } else if ("baidu".equals(source)) {
            sourceView.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_translate_from_baidu));
        } else {
            sourceView.setText(String.format(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_translate_by), source));
        }

        // Resets both icons to their normal images first, so a reused holder never shows a
        // selection made for a different message.
        ivGood.setImageResource(R.drawable.dorlevio_icon_good_normal);
        ivBad.setImageResource(R.drawable.dorlevio_icon_bad_normal);
        // Once feedback has been given, both icons stop reacting and only the chosen one shows its
        // selected image, picked by isGood and by side.
        if (translateContent.isFeedBack()) {
            ivGood.setClickable(false);
            ivBad.setClickable(false);
            if (translateContent.isGood()) {
                if (right) {
                    ivGood.setImageResource(R.drawable.dorlevio_icon_good_selected_right);
                } else {
                    ivGood.setImageResource(R.drawable.dorlevio_icon_good_selected);
                }
            } else {
                if (right) {
                    ivBad.setImageResource(R.drawable.dorlevio_icon_bad_selected_right);
                } else {
                    ivBad.setImageResource(R.drawable.dorlevio_icon_bad_selected);
                }
            }
        } else {
            ivGood.setClickable(true);
            ivBad.setClickable(true);
            ivGood.setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{translateContent, view}, this, changeQuickRedirect, false, 811,
                        new Class[]{TranslateMsgModel.class, View.class}).isSupported) {
                    return;
                }

                // Guards against a second tap on either icon: the model's feedback flag is shared
                // by both listeners, so only the first tap on either one counts.
                if (translateContent.isFeedBack()) {
                    return;
                }
                translateContent.setFeedBack(true);
                if (right) {
                    ivGood.setImageResource(R.drawable.dorlevio_icon_good_selected_right);
                } else {
                    ivGood.setImageResource(R.drawable.dorlevio_icon_good_selected);
                }
                // true marks positive feedback; the bad listener below passes false to the same
                // helper.
                processFeedBackClickCommon(true);
                ImLogTrace.logTranslateSourceResult(message, translateContent.getTranslateResult(), translateContent.getSource());
            });
            ivBad.setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{translateContent, view}, this, changeQuickRedirect, false, 810,
                        new Class[]{TranslateMsgModel.class, View.class}).isSupported) {
                    return;
                }

                if (translateContent.isFeedBack()) {
                    return;
                }
                translateContent.setFeedBack(true);
                processFeedBackClickCommon(false);
                if (right) {
                    ivBad.setImageResource(R.drawable.dorlevio_icon_bad_selected_right);
                } else {
                    ivBad.setImageResource(R.drawable.dorlevio_icon_bad_selected);
                }
                ImLogTrace.logTranslateResult(message, translateContent.getTranslateResult(), translateContent.getSource());
            });
        }

        // The translated text is expected to be a JSON object of the same shape as the original
        // content, with its own "ext" card.
        resolve(translateContent.getTranslateResult());
    }

    /**
     * Fills the translated card views from the translated JSON the same way setData fills the
     * original card. On a parse failure or a missing "ext" it hides only the result area, leaving
     * the original card visible.
     */
    private void resolve(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 808,
                new Class[]{String.class}).isSupported) {
            return;
        }

        // Local variable shadowing the field, so the original message's ext stays untouched.
        JSONObject extJson;
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            extJson = jsonObject.getJSONObject("ext");
            if (extJson == null) {
                translateResultContainer.setVisibility(View.GONE);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            translateResultContainer.setVisibility(View.GONE);
            return;
        }

        String title = extJson.getString("title");
        String desc = extJson.getString("desc");
        JSONArray dataInfoList = extJson.getJSONArray("dataInfoList");
        JSONObject extendInfo = extJson.getJSONObject("extendInfo");
        translateCardTitle.setText(title);
        if (TextUtils.isEmpty(desc)) {
            translateCardDesc.setVisibility(View.GONE);
        } else {
            translateCardDesc.setText(desc);
            translateCardDesc.setVisibility(View.VISIBLE);
        }

        if (dataInfoList != null && dataInfoList.size() > 0) {
            translateDetailsLayout.setVisibility(View.VISIBLE);
            // Clears translated rows from a previous bind before adding the new ones.
            translateDetailsLayout.removeAllViews();
            for (int i = 0; i < dataInfoList.size(); i++) {
                JSONObject dataInfo = dataInfoList.getJSONObject(i);
                if (dataInfo != null) {
                    View view = createTextForBase(dataInfo);
                    if (view != null) {
                        translateDetailsLayout.addView(view);
                    }
                }
            }
        } else {
            translateDetailsLayout.setVisibility(View.GONE);
        }

        String jumpUrl = "";
        if (TextUtils.isEmpty(jumpUrl)) {
            translateJumpLayout.setVisibility(View.GONE);
        } else {
            translateJumpLayout.setVisibility(View.VISIBLE);
            translateJumpLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                }
            });
        }
    }
}
