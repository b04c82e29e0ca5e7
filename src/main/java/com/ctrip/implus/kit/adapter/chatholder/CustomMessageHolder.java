/*
 * Shows a custom chat message as emoji-capable text in a left or right bubble, with an optional
 * translation panel beneath it. setData pulls the display text from the message content. It then
 * uses the content's action code and the message's TranslateMsgModel to pick one panel state:
 * hidden, translating, failed, or a result with a source label and thumbs-up/down feedback.
 * Feedback updates the model, posts ActionTranslateMessageEvent, and saves the model by message id
 * on a background thread; tapping the retry link in the failed state posts the same event with
 * false. The message and allowTranslate fields set in setData are read later by the click handlers
 * and by getPopActions, which offers TRANSLATE only while the panel is hidden.
 */
package com.ctrip.implus.kit.adapter.chatholder;

import android.common.lib.logcat.L;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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

import app.agent.MessageDbManager;
import app.chat2.I18nStringResolver;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.events.ActionTranslateMessageEvent;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.widget.emoji.ChatEmojiTextView;
import com.ctrip.implus.kit.view.widget.iconfont.IconFontView;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.TranslateMsgModel;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.implus.lib.utils.Constants;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import com.ctrip.dorlevio.kit.adapter.chatholder.BaseMessageHolder;

public class CustomMessageHolder extends BaseMessageHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Computed by the first constructor as screen width minus 150dp and kept for every later
     * holder; with a 1080px screen at density 3 that is 1080 - 450 = 630px. A value of zero
     * triggers recomputation; a negative result is kept but never applied as a max width.
     */
    private static int maxWidth;

    protected ChatEmojiTextView messageText;
    protected String title;
    private TextView sourceView;
    private Message message;
    private LinearLayout translateContainer;
    private IconFontView translateFailed;
    private ProgressBar translateLoading;
    private TextView translateTip;
    private LinearLayout translateTipContainer;
    private TextView translateResult;
    private RelativeLayout translateResultContainer;
    private ImageView ivGood;
    private ImageView ivBad;
    /**
     * Set by setData from the action code; read by getPopActions to decide whether to offer
     * translation.
     */
    private boolean allowTranslate;
    private String bizType;
    private Context context;

    public CustomMessageHolder(Context context, boolean msgRight) {
        super(context, msgRight);
        this.context = context;
        // Long presses on both the bubble container and the text go to the same inherited
        // listener.
        View linearLayout = FindViewUtils.findView(itemView, R.id.ll_msg_container);
        linearLayout.setOnLongClickListener(onPopWindowLongClickListener);
        messageText = (ChatEmojiTextView) FindViewUtils.findView(itemView, R.id.chat_text);
        messageText.setOnLongClickListener(onPopWindowLongClickListener);

        // Translation views must be looked up here, before any setData call, because setData and
        // the show methods dereference them without null checks.
        initTranslateView();
        if (maxWidth == 0) {
            maxWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(context, 150);
        }
        if (maxWidth > 0) {
            messageText.setMaxWidth(maxWidth);
        }
    }

    /**
     * Sizes the translation panel against the text's natural width. Text narrower than minWidth dp
     * gives a panel exactly minWidth dp wide with no padding; text wider than maxWidth caps the
     * panel at maxWidth; otherwise the panel matches the text. The last two cases pad 8dp on the
     * left for right bubbles or 30dp on the right for left bubbles. At density 3 with minWidth 180
     * (540px) and maxWidth 630px, a 400px text gives a 540px panel and a 600px text gives a 600px
     * panel.
     */
    private void adjustResultContainerWidth(float minWidth) {
        if (PatchProxy.proxy(new Object[]{new Float(minWidth)}, this, changeQuickRedirect, false, 671, new Class[]{float.class}).isSupported) {
            return;
        }

        // Measuring with 0, 0 passes UNSPECIFIED specs, so the text reports the width it wants
        // rather than one imposed by its parent.
        messageText.measure(0, 0);
        if (messageText.getMeasuredWidth() < DensityUtils.dp2px(context, minWidth)) {
            translateContainer.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(context, minWidth), LinearLayout.LayoutParams.WRAP_CONTENT));
            translateContainer.setPadding(0, 0, 0, 0);
        } else if (messageText.getMeasuredWidth() > maxWidth) {
            if (right) {
                translateContainer.setPadding(DensityUtils.dp2px(context, 8), 0, 0, 0);
            } else {
                translateContainer.setPadding(0, 0, DensityUtils.dp2px(context, 30), 0);
            }
            translateContainer.setLayoutParams(new LinearLayout.LayoutParams(maxWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            if (right) {
                translateContainer.setPadding(DensityUtils.dp2px(context, 8), 0, 0, 0);
            } else {
                translateContainer.setPadding(0, 0, DensityUtils.dp2px(context, 30), 0);
            }
            translateContainer.setLayoutParams(new LinearLayout.LayoutParams(messageText.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private void initTranslateView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 665, new Class[0]).isSupported) {
            return;
        }
        translateContainer = (LinearLayout) FindViewUtils.findView(itemView, R.id.ll_translate);
        translateLoading = (ProgressBar) FindViewUtils.findView(itemView, R.id.translate_progressBar);
        translateFailed = (IconFontView) FindViewUtils.findView(itemView, R.id.iv_failed_warn);
        translateTip = (TextView) FindViewUtils.findView(itemView, R.id.tv_translate_tip);
        translateTipContainer = (LinearLayout) FindViewUtils.findView(itemView, R.id.ll_translate_tip);
        translateResult = (TextView) FindViewUtils.findView(itemView, R.id.tv_translate_result);
        translateResultContainer = (RelativeLayout) FindViewUtils.findView(itemView, R.id.rl_translate_result);
        ivGood = (ImageView) FindViewUtils.findView(itemView, R.id.iv_good);
        ivBad = (ImageView) FindViewUtils.findView(itemView, R.id.iv_bad);
        sourceView = (TextView) FindViewUtils.findView(itemView, R.id.tv_source);
    }

    /**
     * Ignores the tap when the message has no translation. Otherwise it thanks the user, records
     * which thumb was chosen on the model, stores the model back on the message, and notifies
     * listeners before persisting.
     */
    private void processFeedBackClick(boolean good) {
        if (PatchProxy.proxy(new Object[]{new Byte(good ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 672, new Class[]{boolean.class}).isSupported) {
            return;
        }
        if (message.getTranslateContent() == null) {
            return;
        }
        ToastUtils.showShortToast(context, I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_translate_feedback_thanks));
        TranslateMsgModel model = message.getTranslateContent();
        model.setFeedBack(true);
        model.setGood(good);
        message.setTranslateContent(model);

        // The event is posted before the database write, so the UI hears about the feedback while
        // the save is still pending on the background thread.
        EventBusManager2.postOnMain(new ActionTranslateMessageEvent(message, true));
        // Captured in a final local so the background write targets the message that was tapped,
        // even if this holder is rebound to another message before the task runs.
        final Message feedbackMessage = message;
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 679, new Class[0]).isSupported) {
                    return;
                }

                MessageDbManager.getInstance().updateTranslateContent(feedbackMessage.getMessageId(), model);
            }
        });
    }

    /**
     * Shows the failure row and hides the result. A SpannableString argument becomes a tappable
     * retry link placed after the localized failure text; any other CharSequence replaces the tip
     * text as it is.
     */
    private void showTranslateFailedView(CharSequence errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 669, new Class[]{CharSequence.class}).isSupported) return;

        translateTipContainer.setVisibility(View.VISIBLE);
        translateLoading.setVisibility(View.GONE);
        translateFailed.setVisibility(View.VISIBLE);
        if (errorMsg instanceof SpannableString) {
            // The span covers the whole argument. Tapping it posts ActionTranslateMessageEvent
            // with false for the message bound at tap time, not at bind time.
            ClickableSpan clickableSpan = new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(@NonNull View widget) {
                    if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 675, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    EventBusManager2.postOnMain(new ActionTranslateMessageEvent(message, false));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 676, new Class[]{TextPaint.class}).isSupported) {
                        return;
                    }
                    // White link text on right bubbles, blue on left ones, never underlined.
                    if (right) {
                        ds.setColor(Color.parseColor("#FFFFFF"));
                    }else {
                        ds.setColor(Color.parseColor("#2C7AFF"));
                    }
                    ds.setUnderlineText(false);
                }
            };
            ((SpannableString) errorMsg).setSpan(clickableSpan, 0, errorMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            translateTip.setText(I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_translate_failed));
            translateTip.append("   ");
            translateTip.append(errorMsg);
            // LinkMovementMethod is what routes taps on the text to the ClickableSpan; without it
            // the retry link would not respond.
            translateTip.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            translateTip.setText(errorMsg);
        }
        translateResultContainer.setVisibility(View.GONE);
    }

    private void showTranslateSuccessView(final TranslateMsgModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 670, new Class[]{TranslateMsgModel.class}).isSupported) return;

        translateTipContainer.setVisibility(View.GONE);
        translateResultContainer.setVisibility(View.VISIBLE);
        String source = model.getSource();
        // "vacation" and "ai" share one label. Any other source, null included, goes through the
        // key_dorlevio_translate_by template.
        if ("vacation".equals(source) || "ai".equals(source)) {
            sourceView.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_translate_from_ctrip));
        } else if ("baidu".equals(source)) {
            sourceView.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_translate_from_baidu));
        } else {
            sourceView.setText(String.format(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_translate_by), source));
        }

        // The panel is never narrower than 180dp, which is 540px at density 3.
        adjustResultContainerWidth(180);

        // Icons are reset to their normal images first because a recycled holder may still show
        // the selected state from a previous message.
        ivGood.setImageResource(R.drawable.dorlevio_icon_good_normal);
        ivBad.setImageResource(R.drawable.dorlevio_icon_bad_normal);
        // When feedback has already been given, both icons stop taking taps and only the chosen
        // one is shown selected, using the right-bubble variant when right is set.
        if (model.isFeedBack()) {
            ivGood.setClickable(false);
            ivBad.setClickable(false);

            if (model.isGood()) {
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
            ivGood.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 677, new Class[]{View.class}).isSupported) return;
                    // Guards against a second tap before the view is rebound; both handlers share
                    // this model, so setting the flag here also makes the bad icon ignore later
                    // taps.
                    if (model.isFeedBack()) {
                        return;
                    }
                    model.setFeedBack(true);
                    if (right) {
                        ivGood.setImageResource(R.drawable.dorlevio_icon_good_selected_right);
                    } else {
                        ivGood.setImageResource(R.drawable.dorlevio_icon_good_selected);
                    }
                    processFeedBackClick(true);
                    ImLogTrace.logTranslateSourceResult(message, model.getTranslateResult(), model.getSource());
                }
            });
            ivBad.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 678, new Class[]{View.class}).isSupported) return;
                    if (model.isFeedBack()) {
                        return;
                    }
                    model.setFeedBack(true);
                    // Unlike the good handler, this one saves the feedback before the icon
                    // changes; the end state is the same.
                    processFeedBackClick(false);
                    if (right) {
                        ivBad.setImageResource(R.drawable.dorlevio_icon_bad_selected_right);
                    } else {
                        ivBad.setImageResource(R.drawable.dorlevio_icon_bad_selected);
                    }
                    ImLogTrace.logTranslateResult(message, model.getTranslateResult(), model.getSource());
                }
            });
        }

        // Shows the model's result text, which setData has already reduced from JSON to its title
        // when parsing worked.
        translateResult.setText(model.getTranslateResult());
    }

    private void showTranslatingView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 668, new Class[0]).isSupported) return;

        translateTipContainer.setVisibility(View.VISIBLE);
        translateLoading.setVisibility(View.VISIBLE);
        translateFailed.setVisibility(View.GONE);
        translateTip.setText(I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_translating));
        translateResultContainer.setVisibility(View.GONE);
    }

    @Override
    public int contentResId() {
        return right ? R.layout.dorlevio_recycle_item_chat_text_right : R.layout.dorlevio_recycle_item_chat_text_left;
    }

    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 667, new Class[0]);
        if (result.isSupported) {
            return (List<ChatMessageManager.PopActions>) result.result;
        }
        // TRANSLATE is offered only when the panel exists, is hidden, and the action code allows
        // translation; a visible panel, whatever its state, yields an empty list.
        if (translateContainer != null && translateContainer.getVisibility() == View.GONE && allowTranslate) {
            return Arrays.asList(ChatMessageManager.PopActions.TRANSLATE);
        }
        // Arrays.asList() with no arguments gives an empty fixed-size list.
        return Arrays.asList();
    }

    @Override
    public void setData(Message message, MessageContent messageContent, Conversation conversation, List participants) {
        if (PatchProxy.proxy(new Object[]{message, messageContent, conversation, participants}, this, changeQuickRedirect, false, 673, new Class[]{Message.class, MessageContent.class, Conversation.class, List.class}).isSupported) {
            return;
        }

        setData(message, (CustomMessage) messageContent, conversation, participants);
    }

    public void setData(Message message, CustomMessage customMessage, Conversation conversation, List<GroupMember> participants) {
        if (PatchProxy.proxy(new Object[]{message, customMessage, conversation, participants}, this, changeQuickRedirect, false, 666, new Class[]{Message.class, CustomMessage.class, Conversation.class, List.class}).isSupported)
            return;

        super.setData(message, customMessage, conversation, participants);
        // bizType keeps its previous value when conversation is null, so a recycled holder can
        // carry it over from an earlier bind.
        if (conversation != null) {
            bizType = conversation.getBizType();
        }
        // Stored for the click handlers and the retry span, which read it when tapped.
        this.message = message;

        // Content is expected to be JSON with a title field. {"title":"Hi"} yields Hi, and
        // non-JSON or null content falls back to the raw content. JSON without a title gives an
        // empty string, which the next check replaces.
        try {
            JSONObject jsonObject = new JSONObject(customMessage.getContent());
            title = jsonObject.optString("title");
        } catch (Exception e) {
            title = customMessage.getContent();
        }
        // An empty or null title is shown as the localized unsupported-message-type text.
        if (TextUtils.isEmpty(title))
            title = I18nStringResolver.getInstance().getI18NString(null, com.ctrip.implus.lib.R.string.key_dorlevio_not_support_message_type);
        messageText.setEmojiText(title, false);

        // No action code means no translation at all: the panel is hidden and the TRANSLATE pop
        // action is withdrawn.
        if (TextUtils.isEmpty(customMessage.getActionCode())) {
            allowTranslate = false;
            translateContainer.setVisibility(View.GONE);
            return;
        }

        // Assignment inside the condition: allowTranslate records whether the action code is in
        // Constants.AllowTranslateActionCodes, and that same value picks the branch.
        if (allowTranslate = Constants.AllowTranslateActionCodes.contains(customMessage.getActionCode())) {

            TranslateMsgModel data = message.getTranslateContent();
            // With no translation yet, or one equal to the original, the panel stays hidden while
            // allowTranslate stays true, so getPopActions still offers TRANSLATE.
            if (data == null || data.isSameWithOrigin()) {
                translateContainer.setVisibility(View.GONE);
                return;
            }
            translateContainer.setVisibility(View.VISIBLE);
            // Status codes: 0 shows the spinner, 1 a failure with a tappable retry link, 2 a
            // failure with a plain no-result message, and 3 the result; any other value hides the
            // panel.
            if (data.getTranslateStatus() == 0) {
                showTranslatingView();
            } else if (data.getTranslateStatus() == 1) {
                // Wrapping the text in a SpannableString is what makes showTranslateFailedView
                // turn it into a retry link.
                showTranslateFailedView(new SpannableString(I18NStringManager.getInstance().getI18NString(mContext, R.string.key_dorlevio_click_retry)));
            } else if (data.getTranslateStatus() == 2) {
                showTranslateFailedView(I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_translate_no_result));
            } else if (data.getTranslateStatus() == 3) {
                // A successful result may itself be JSON; its title replaces the stored result on
                // the model. On a later bind of the same model the text is no longer JSON, so the
                // parse fails, the message is logged and the text is kept. JSON without a title
                // leaves an empty result.
                try {
                    JSONObject jsonObject = new JSONObject(data.getTranslateResult());
                    data.setTranslateResult(jsonObject.optString("title"));
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
                showTranslateSuccessView(data);
            } else {
                translateContainer.setVisibility(View.GONE);
            }
        } else {
            translateContainer.setVisibility(View.GONE);
        }
    }

}
