/*
 * Binds a text chat message into a left or right bubble and manages an optional translation block
 * beneath it. The generic setData casts the content to TextMessage and delegates to the typed
 * setData, which stores the message, renders its text through URLUtils and lets initTranslateView
 * pick one state from the message's TranslateMsgModel status: translating, failed with a tappable
 * retry, no result, or success with good and bad feedback. Feedback and retry taps post
 * ActionTranslateMessageEvent on the main thread, and feedback is also written through
 * MessageDbManager on a background thread. The static maxWidth is shared by every instance and
 * caps the text, cite view and translation block widths.
 */
package com.ctrip.implus.kit.adapter.chatholder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.events.ActionTranslateMessageEvent;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.utils.URLUtils;
import com.ctrip.dorlevio.kit.view.widget.emoji.ChatEmojiTextView;
import com.ctrip.implus.kit.view.widget.iconfont.IconFontView;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.TranslateMsgModel;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.model.message.TextMessage;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.agent.MessageDbManager;

import java.util.Arrays;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import com.ctrip.dorlevio.kit.adapter.chatholder.BaseMessageHolder;

public class TextMessageHolder extends BaseMessageHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String bizType;
    /**
     * Replaced on each bind; the retry span and processFeedBackClick read it when tapped, so they
     * act on whichever message is bound at that moment.
     */
    private Message message;

    /**
     * Zero means not yet computed; the first holder constructed fills it in and every later holder
     * reuses it, whatever Context it was built with.
     */
    private static int maxWidth;//文本框的宽度


    /**
     * 消息文本
     */
    protected ChatEmojiTextView messageText;
    private Context context;

    /**
     * Its visibility is also read by getPopActions: while it is GONE, the long-press menu offers
     * translation.
     */
    private LinearLayout translateContainer;
    private ProgressBar translateLoading;
    private IconFontView translateFailed;
    private TextView translateTip;

    private LinearLayout translateTipContainer;
    private TextView translateResult;
    private RelativeLayout translateResultContainer;
    private ImageView ivGood;
    private ImageView ivBad;
    private TextView sourceView;

    /**
     * The message container, the text view and the cite view all get the same long-press listener,
     * so a long press on any of them opens the same action popup.
     */
    public TextMessageHolder(Context context, boolean isRight) {
        super(context, isRight);

        this.context = context;

        //长按之后弹出
        FindViewUtils.findView(itemView, R.id.ll_msg_container).setOnLongClickListener(onPopWindowLongClickListener);
        this.messageText = FindViewUtils.findView(itemView, R.id.chat_text);
        messageText.setOnLongClickListener(onPopWindowLongClickListener);

        //翻译页面
        translateContainer = FindViewUtils.findView(itemView, R.id.ll_translate);
        translateLoading = FindViewUtils.findView(itemView, R.id.translate_progressBar);
        translateFailed = FindViewUtils.findView(itemView, R.id.iv_failed_warn);
        translateTip = FindViewUtils.findView(itemView, R.id.tv_translate_tip);

        translateTipContainer = FindViewUtils.findView(itemView, R.id.ll_translate_tip);
        translateResult = FindViewUtils.findView(itemView, R.id.tv_translate_result);
        translateResultContainer = FindViewUtils.findView(itemView, R.id.rl_translate_result);
        ivGood = FindViewUtils.findView(itemView, R.id.iv_good);
        ivBad = FindViewUtils.findView(itemView, R.id.iv_bad);
        sourceView = FindViewUtils.findView(itemView, R.id.tv_source);

        //引用
        this.citeMsgView = itemView.findViewById(R.id.chat_msg_cite_view);
        citeMsgView.setPopWindowLongClick(onPopWindowLongClickListener);


        // Example: a 1080px-wide screen at density 3 gives 1080 - 3 * 150 = 630px; because the
        // field is static, this runs only while it is still 0.
        if (maxWidth == 0) {
            //文本框的宽度,屏幕宽度减去150dp
            maxWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(context, 150);
        }

        // On a screen narrower than 150dp the result is negative, so no max width is applied and
        // both views keep their layout defaults.
        if (maxWidth > 0) {
            messageText.setMaxWidth(maxWidth);
            citeMsgView.setMaxWidth(maxWidth);
        }
    }

    @Override
    public int contentResId() {
        // The right flag from the base constructor picks the right or left layout variant.
        return right ? R.layout.dorlevio_recycle_item_chat_text_right : R.layout.dorlevio_recycle_item_chat_text_left;
    }

    /**
     * 长按弹窗的操作项，未翻译时可翻译
     */
    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        // When a ChangeQuickRedirect is installed and PatchProxy marks the call as supported, the
        // proxy's result is returned instead of running the body; most methods below open with the
        // same guard.
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 785, new Class[0]);
            if (patchProxyResult.isSupported) {
                return (List<ChatMessageManager.PopActions>) patchProxyResult.result;
            }
        }
        // The block is GONE when there is no translation, when the translation equals the
        // original, or when the status is unknown, so TRANSLATE is offered only in those cases; a
        // null container falls back to copy and forward only.
        if(translateContainer!=null && translateContainer.getVisibility() == View.GONE){
            return Arrays.asList(ChatMessageManager.PopActions.COPY, ChatMessageManager.PopActions.FORWARD, ChatMessageManager.PopActions.TRANSLATE);
        }
        return Arrays.asList(ChatMessageManager.PopActions.COPY, ChatMessageManager.PopActions.FORWARD);
    }

    @Override
    public void setData(Message item, MessageContent messageContent, Conversation conversation, List groupMembers) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{item, messageContent, conversation, groupMembers}, this, changeQuickRedirect, false, 791, new Class[]{Message.class, MessageContent.class, Conversation.class, List.class});
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // Throws ClassCastException if the content is not a TextMessage.
        setData(item, (TextMessage) messageContent, conversation, groupMembers);
    }

    public void setData(Message item, TextMessage messageContent, Conversation conversation, List<GroupMember> groupMembers) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{item, messageContent, conversation, groupMembers}, this, changeQuickRedirect, false, 784, new Class[]{Message.class, TextMessage.class, Conversation.class, List.class});
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // The base class binds the shared parts before the text and translation views are filled.
        super.setData(item, messageContent, conversation, groupMembers);

        // With a null conversation, the bizType from an earlier bind of this reused holder is
        // kept.
        if (conversation != null)
            this.bizType = conversation.getBizType();

        this.message = item;

        // Link handling for http and tel text is left to URLUtils, which also receives the side
        // flag.
        URLUtils.changeHttpOrTelURLView(messageText, messageContent.getText(), right);


        // Runs on every bind, so a reused holder never keeps the translation state of a previous
        // message.
        initTranslateView(item);

    }

    /**
     * 加入翻译状态
     */
    private void initTranslateView(Message item) {
        // Status mapping: 0 shows the spinner, 1 a failure with a retry link, 2 a failure without
        // a link, 3 the result, and any other value hides the block as if there were no
        // translation.
        TranslateMsgModel translateContent = item.getTranslateContent();
        if (translateContent == null || translateContent.isSameWithOrigin()) {
            translateContainer.setVisibility(View.GONE);
        } else {
            translateContainer.setVisibility(View.VISIBLE);

            if (translateContent.getTranslateStatus() == 0) {//翻译中
                showTranslatingView();
            } else if (translateContent.getTranslateStatus() == 1) {//翻译失败
                //点击重新翻译
                SpannableString retry = new SpannableString(I18NStringManager.getInstance().getI18NString(mContext, R.string.key_dorlevio_click_retry));

                // Wrapping the retry text in a SpannableString is what makes
                // showTranslateFailedView attach the clickable retry span.
                showTranslateFailedView(retry);
            } else if (translateContent.getTranslateStatus() == 2) {//无法翻译
                // This text is passed unwrapped, so it is shown on its own with no retry link.
                showTranslateFailedView(I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_translate_no_result));
            } else if (translateContent.getTranslateStatus() == 3) {//成功翻译
                showTranslateSuccessView(translateContent);
            } else {
                translateContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示翻译成功结果
     */
    private void showTranslateSuccessView(final TranslateMsgModel translateModel) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{translateModel}, this, changeQuickRedirect, false, 788, new Class[]{TranslateMsgModel.class});
            if (patchProxyResult.isSupported) {
                return;
            }
        }

        // Success hides the tip row (spinner, warning icon and tip text) and shows only the result
        // row.
        translateTipContainer.setVisibility(View.GONE);
        translateResultContainer.setVisibility(View.VISIBLE);

        String source = translateModel.getSource();

        // The first two source values share one fixed label and the third has its own; any other
        // value, null included, is formatted into a generic label template.
        if ("vacation".equals(source) || "ai".equals(source)) {
            sourceView.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_translate_from_ctrip));
        } else if ("baidu".equals(source)) {
            sourceView.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_translate_from_baidu));
        } else {
            sourceView.setText(String.format(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_translate_by), source));
        }

        //最小宽度180dp
        this.adjustResultContainerWidth(180);


        //重置图片
        ivGood.setImageResource(R.drawable.dorlevio_icon_good_normal);
        ivBad.setImageResource(R.drawable.dorlevio_icon_bad_normal);

        //是否已反馈，设置反馈图片
        if (translateModel.isFeedBack()) {
            ivGood.setClickable(false);
            ivBad.setClickable(false);
            if (translateModel.isGood()) {//good
                if (right) {
                    ivGood.setImageResource(R.drawable.dorlevio_icon_good_selected_right);
                } else {
                    ivGood.setImageResource(R.drawable.dorlevio_icon_good_selected);
                }
            } else {//bad
                if (right) {
                    ivBad.setImageResource(R.drawable.dorlevio_icon_bad_selected_right);
                } else {
                    ivBad.setImageResource(R.drawable.dorlevio_icon_bad_selected);
                }
            }
        } else {
            // Listeners are set again on each bind without feedback, so they capture this bind's
            // translateModel.
            ivGood.setClickable(true);
            ivBad.setClickable(true);

            ivGood.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 795, new Class[]{View.class});
                        if (patchProxyResult.isSupported) {
                            return;
                        }
                    }
                    // Both listeners share translateModel, so once either has recorded feedback,
                    // any further tap on either one returns here.
                    if (translateModel.isFeedBack())
                        return;

                    translateModel.setFeedBack(true);

                    //good图片选中
                    if (right) {
                        ivGood.setImageResource(R.drawable.dorlevio_icon_good_selected_right);
                    } else {
                        ivGood.setImageResource(R.drawable.dorlevio_icon_good_selected);
                    }

                    // Shows the thanks toast, stores the vote on the bound message, broadcasts it
                    // and persists it; see processFeedBackClick.
                    processFeedBackClick(true);

                    //log点赞打点
                    ImLogTrace.logTranslateLike(message, translateModel.getTranslateResult(), translateModel.getSource());
                }
            });
            ivBad.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 796, new Class[]{View.class});
                        if (patchProxyResult.isSupported) {
                            return;
                        }
                    }
                    if (translateModel.isFeedBack())
                        return;

                    translateModel.setFeedBack(true);

                    processFeedBackClick(false);
                    //bad图片选中
                    if (right) {
                        ivBad.setImageResource(R.drawable.dorlevio_icon_bad_selected_right);
                    } else {
                        ivBad.setImageResource(R.drawable.dorlevio_icon_bad_selected);
                    }

                    //log点踩打点
                    ImLogTrace.logTranslateDislike(message, translateModel.getTranslateResult(), translateModel.getSource());
                }
            });
        }
        translateResult.setText(translateModel.getTranslateResult());
    }

    /**
     * 自适应宽度，不小于dpWidth，不大于maxWidth
     */
    private void adjustResultContainerWidth(float dpWidth) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Float(dpWidth)}, this, changeQuickRedirect, false, 789, new Class[]{float.class});
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        //重新计算显示框的大小
        messageText.measure(0, 0);

        // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the text's natural
        // width. Example at density 3 with dpWidth 180 (540px) and maxWidth 630px: a 300px text
        // gives a 540px block with no padding, an 800px text gives 630px, and a 600px text gives
        // 600px; the last two get the side padding.
        if (messageText.getMeasuredWidth() < DensityUtils.dp2px(context, dpWidth)) {
            // The minimum is tested first, so on a screen where maxWidth is below the minimum
            // width, the block still gets the minimum.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, dpWidth), WRAP_CONTENT);
            translateContainer.setLayoutParams(layoutParams);

            // Clears any padding left from an earlier bind of this holder.
            translateContainer.setPadding(0, 0, 0, 0);
        } else if (messageText.getMeasuredWidth() > (maxWidth)) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(maxWidth, WRAP_CONTENT);
            translateContainer.setLayoutParams(layoutParams);
            if (right) {
                //微调样式
                translateContainer.setPadding(DensityUtils.dp2px(context, 8), 0, 0, 0);
            } else {
                // Left bubbles get 30dp of right padding, while right bubbles get 8dp of left
                // padding.
                translateContainer.setPadding(0, 0, DensityUtils.dp2px(context, 30), 0);
            }
        } else {
            if (right) {
                //微调样式
                translateContainer.setPadding(DensityUtils.dp2px(context, 8), 0, 0, 0);
            } else {
                translateContainer.setPadding(0, 0, DensityUtils.dp2px(context, 30), 0);
            }

            // Between the two bounds, the block matches the text width exactly.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(messageText.getMeasuredWidth(), WRAP_CONTENT);
            translateContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * 点赞踩
     */
    private void processFeedBackClick(final boolean isGood) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(isGood ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 790, new Class[]{boolean.class});
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // The thanks toast appears before any state changes.
        ToastUtils.showShortToast(context, I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_translate_feedback_thanks));
        // Captured into a local so the background task writes to the message that was tapped, even
        // if the holder is rebound before the task runs.
        final Message feedbackMessage = message;
        // Reads the model from the bound message rather than from the listener's copy, sets the
        // feedback and vote flags on it and stores it back.
        final TranslateMsgModel translateModel = message.getTranslateContent();
        translateModel.setFeedBack(true);
        translateModel.setGood(isGood);
        message.setTranslateContent(translateModel);

        // Posted with true here; the retry link posts the same event type with false.
        EventBusManager2.postOnMain(new ActionTranslateMessageEvent(message, true));

        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 797, new Class[0]);
                    if (patchProxyResult.isSupported) {
                        return;
                    }
                }

                // Persists the updated model by message id off the main thread.
                MessageDbManager.getInstance().updateTranslateContent(feedbackMessage.getMessageId(), translateModel);
            }
        });

    }

    /**
     * 显示翻译失败的文本类型
     */
    private void showTranslateFailedView(CharSequence retry) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{retry}, this, changeQuickRedirect, false, 787, new Class[]{CharSequence.class});
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // Shows the warning icon in place of the spinner.
        translateTipContainer.setVisibility(View.VISIBLE);
        translateLoading.setVisibility(View.GONE);
        translateFailed.setVisibility(View.VISIBLE);

        // Only a SpannableString gets the retry link; any other text is shown as given.
        if (retry instanceof SpannableString) {

            // The span covers the whole retry text, and a tap posts ActionTranslateMessageEvent
            // with false for the currently bound message.
            ClickableSpan clickableSpan = new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 793, new Class[]{View.class});
                        if (patchProxyResult.isSupported) {
                            return;
                        }
                    }
                    EventBusManager2.postOnMain(new ActionTranslateMessageEvent(message, false));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint textPaint) {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 794, new Class[]{TextPaint.class});
                        if (patchProxyResult.isSupported) {
                            return;
                        }
                    }
                    // The link is drawn white on right bubbles and blue on left ones, with no
                    // underline.
                    if (right) {
                        textPaint.setColor(Color.parseColor("#FFFFFF"));
                    } else {
                        textPaint.setColor(Color.parseColor("#2C7AFF"));
                    }
                    textPaint.setUnderlineText(false);
                }
            };
            ((SpannableString) retry).setSpan(clickableSpan, 0, retry.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The tip reads as the failure text, three spaces, then the retry link.
            translateTip.setText(I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_translate_failed));
            translateTip.append("   ");
            translateTip.append(retry);

            // Without LinkMovementMethod, the ClickableSpan would receive no taps.
            translateTip.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            translateTip.setText(retry);
        }

        // Hides the result row so that only the failure tip shows.
        translateResultContainer.setVisibility(View.GONE);
    }

    /**
     * 显示翻译进度
     */
    private void showTranslatingView() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 786, new Class[0]);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // Spinner on, warning icon off, and the result row hidden: the reverse of the success
        // view.
        translateTipContainer.setVisibility(View.VISIBLE);
        translateLoading.setVisibility(View.VISIBLE);
        translateFailed.setVisibility(View.GONE);
        translateTip.setText(I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_translating));
        translateResultContainer.setVisibility(View.GONE);
    }
}
