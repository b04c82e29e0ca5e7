/*
 * Turns a custom chat message whose content is JSON into a vertical list of text and image views,
 * and shows a machine-translation block under it. setData clears the views left from the last
 * bind, parses the content with parseRichText, then calls processTranslate. processTranslate reads
 * the message's translation status and shows one of three states: translating, failed, or success.
 * On success the translated JSON goes through the same parseRichText path with isTranslate true,
 * which fills a second layout and a second image list. Image taps and the retry link post events
 * on the main thread, and feedback taps update the shared translation model and log the choice.
 */
package com.ctrip.implus.kit.adapter.chatholder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.events.ActionTranslateMessageEvent;
import com.ctrip.implus.kit.events.QAMsgImageClickEvent;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.implus.kit.model.QADecorate;
import com.ctrip.implus.kit.model.RichTextMsgModel;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.kit.view.widget.LinkTextViewMovementMethod;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.ctrip.dorlevio.kit.adapter.chatholder.BaseMessageHolder;

public class RichTextMessageHolder extends BaseMessageHolder {
    /**
     * Every method hands this to PatchProxy.proxy first. When that call reports isSupported, the
     * method returns at once, with the proxied result if it has one, and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final I18NStringManager I18NMgr = I18NStringManager.getInstance();

    /**
     * Static, so only the first holder built computes it, and every later instance shares that
     * value. For example, a 1080 px screen at density 3 gives 1080 − 330 = 750 px.
     */
    private static int maxWidth = 0;

    private Context context;

    private LinearLayout msgContainer;

    private LinearLayout answerLayout;

    /**
     * URLs of the original answer's images, in the order their views were created. An image tap
     * sends this list with the tapped index, so the viewer can page through its siblings.
     */
    private List<String> imgUrlList;

    /**
     * Set only when the content fails to parse as JSON; it then holds the raw content string.
     */
    protected String title;

    /**
     * Its visibility also decides whether getPopActions offers the TRANSLATE action.
     */
    private final LinearLayout translateContainer;

    private final ProgressBar translateLoading;

    private final IconFontView translateFailed;

    private final TextView translateTip;

    private final LinearLayout translateTipContainer;

    private final ImageView ivGood;
    private final ImageView ivBad;
    private final TextView sourceView;
    private final LinearLayout translateResultContainer;

    /**
     * Counterparts of answerLayout and imgUrlList for the translated answer; resolve clears and
     * refills them.
     */
    private LinearLayout translateAnswerLayout;
    private List<String> transImgUrlList;

    public RichTextMessageHolder(Context context, boolean right) {
        super(context, right);

        this.context = context;

        msgContainer = FindViewUtils.findView(itemView, R.id.ll_msg_container);
        // Long-press on the bubble uses the base holder's pop-window listener.
        msgContainer.setOnLongClickListener(onPopWindowLongClickListener);

        answerLayout = FindViewUtils.findView(itemView, R.id.ll_qa_answer);
        imgUrlList = new ArrayList<>();


        // Zero means not yet computed.
        if (maxWidth == 0) {
            maxWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(context, 110f);
        }


        translateContainer = FindViewUtils.findView(itemView, R.id.ll_translate);
        translateLoading = FindViewUtils.findView(itemView, R.id.translate_progressBar);
        translateFailed = FindViewUtils.findView(itemView, R.id.iv_failed_warn);
        translateTip = FindViewUtils.findView(itemView, R.id.tv_translate_tip);
        translateTipContainer = FindViewUtils.findView(itemView, R.id.ll_translate_tip);
        ivGood = FindViewUtils.findView(itemView, R.id.iv_good);
        ivBad = FindViewUtils.findView(itemView, R.id.iv_bad);
        sourceView = FindViewUtils.findView(itemView, R.id.tv_source);
        translateResultContainer = FindViewUtils.findView(itemView, R.id.rl_translate_result);
        translateAnswerLayout = FindViewUtils.findView(itemView, R.id.ll_translate_qa_answer);
        transImgUrlList = new ArrayList<>();
    }

    @Override
    public int contentResId() {
        return right ? R.layout.dorlevio_recycle_item_chat_rich_text_right : R.layout.dorlevio_recycle_item_chat_rich_text_left;
    }

    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 767, new Class[0]);
        if (result.isSupported) {
            return (List) result.result;
        }
        // TRANSLATE is offered only while the translation block is hidden: no translation, one
        // equal to the original, or an unknown status. Once any translation state is shown, the
        // menu gets an empty list.
        if (translateContainer != null && translateContainer.getVisibility() == View.GONE) {
            return Arrays.asList(ChatMessageManager.PopActions.TRANSLATE);
        } else {
            return Arrays.asList(new ChatMessageManager.PopActions[0]);
        }
    }

    @Override
    public void setData(Message message, MessageContent content, Conversation conversation, List roomMembers) {
        if (PatchProxy.proxy(new Object[]{message, content, conversation, roomMembers}, this, changeQuickRedirect, false, 776,
                new Class[]{Message.class, MessageContent.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        // Assumes the content is a CustomMessage; any other content type throws ClassCastException
        // here.
        setData(message, (CustomMessage) content, conversation, roomMembers);
    }

    public void setData(Message message, CustomMessage custom, Conversation conversation, List<GroupMember> roomMembers) {
        if (PatchProxy.proxy(new Object[]{message, custom, conversation, roomMembers}, this, changeQuickRedirect, false, 766, new Class[]{Message.class, CustomMessage.class, Conversation.class, List.class}).isSupported) {
            return;
        }

        // processTranslate later reads the inherited message field, which this holder never
        // assigns itself.
        super.setData(message, custom, conversation, roomMembers);
        // Holders are reused across rows, so views and URLs from the previous message must go
        // first or they would pile up.
        answerLayout.removeAllViews();
        imgUrlList.clear();
        try {
            // Any failure while parsing falls into the catch and keeps the raw content in title.
            // The translation block is still processed after either path.
            JSONObject jsonObject = new JSONObject(custom.getContent());

            parseRichText(jsonObject, false);


        } catch (Exception e) {
            title = custom.getContent();
        }
        processTranslate();
    }

    /**
     * Views are built only along the ext → decorates path; a missing ext, a missing decorates
     * array or a null QADecorate adds nothing. For each answer, a non-null imgUrl gives an image
     * view and anything else gives a text view, but only if its text is non-empty. isTranslate
     * picks the target layout and, through createImageView, the target URL list.
     */
    private void parseRichText(JSONObject jsonObject, boolean isTranslate) {
        if (PatchProxy.proxy(new Object[]{jsonObject, new Byte(isTranslate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 768, new Class[]{JSONObject.class, Boolean.TYPE}).isSupported) {
            return;
        }

        JSONObject jsonExt = jsonObject.optJSONObject("ext");
        if (jsonExt != null) {
            JSONArray decoratesJsonArray = jsonExt.optJSONArray("decorates");
            if (decoratesJsonArray != null) {
                QADecorate qaDecorate = QADecorate.parseJson(null, decoratesJsonArray);
                if (qaDecorate != null) {
                    // The bubble side is passed along with the decorates.
                    List<RichTextMsgModel.Answer> answerList = RichTextMsgModel.parseRichText(qaDecorate.decorates, right);
                    for (RichTextMsgModel.Answer answer : answerList) {
                        if (answer == null) {
                            continue;
                        }
                        View view = null;
                        String imgUrl = answer.imgUrl;
                        // A non-null but empty URL reaches createImageView, which returns null, so
                        // no view is added for that answer.
                        if (imgUrl != null) {
                            view = createImageView(imgUrl, isTranslate);
                        } else {
                            Spannable spanStr = answer.partAnswer;
                            if (spanStr != null && !TextUtils.isEmpty(spanStr.toString())) {
                                view = createTextView(answer.partAnswer);
                            }
                        }

                        if (view != null) {
                            if (isTranslate) {
                                translateAnswerLayout.addView(view);
                            } else {
                                answerLayout.addView(view);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null span. The width cap is the screen width minus 150 dp; a 1080 px
     * screen at density 3 gives 630 px. LinkTextViewMovementMethod lets clickable spans inside the
     * answer respond to taps.
     */
    private View createTextView(Spannable spanStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spanStr}, this, changeQuickRedirect, false, 769, new Class[]{Spannable.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        if (spanStr == null) {
            return null;
        }
        TextView answerTv = new TextView(context);
        answerTv.setMaxWidth(DensityUtils.getScreenWidth() - DensityUtils.dp2px(context, 150f));
        answerTv.setText(spanStr);
        answerTv.setMovementMethod(LinkTextViewMovementMethod.getInstance());
        return answerTv;

    }

    /**
     * Returns null for a null or empty URL, so nothing is recorded. Otherwise it builds a
     * full-width image 110 dp tall with 2 dp vertical padding, shows a default drawable while the
     * URL loads, and appends the URL to the list chosen by isTranslate.
     */
    private View createImageView(final String imgUrl, boolean isTranslate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imgUrl, new Byte(isTranslate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 770, new Class[]{String.class, Boolean.TYPE});
        if (result.isSupported) {
            return (View) result.result;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            return null;
        }
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 110f)));
        int padding = DensityUtils.dp2px(context, 2f);
        img.setPadding(0, padding, 0, padding);
        img.setBackgroundColor(0xfffefefe);
        IMImageLoaderUtil.displayImage(imgUrl, img, R.drawable.dorlevio_image_default);
        if (isTranslate) {
            transImgUrlList.add(imgUrl);
        } else {
            imgUrlList.add(imgUrl);
        }
        img.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 779, new Class[]{View.class}).isSupported) {
                    return;
                }
                if (isTranslate) {
                    // indexOf returns the first match, so repeated URLs all open at the first
                    // occurrence. For [a, b, a], tapping the third image sends index 0.
                    EventBusManager2.postOnMain(new QAMsgImageClickEvent(transImgUrlList, transImgUrlList.indexOf(imgUrl)));
                } else {
                    EventBusManager2.postOnMain(new QAMsgImageClickEvent(imgUrlList, imgUrlList.indexOf(imgUrl)));
                }
            }
        });
        return img;
    }

    private void processTranslate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 771, new Class[0]).isSupported) {
            return;
        }
        TranslateMsgModel translateMsgModel = message.getTranslateContent();
        // A translation that matches the original is hidden just like a missing one.
        if (translateMsgModel == null || translateMsgModel.isSameWithOrigin()) {
            translateContainer.setVisibility(View.GONE);
        } else {
            translateContainer.setVisibility(View.VISIBLE);

            // status: 0 translating, 1 failed (retry offered), 2 no result, 3 success
            if (translateMsgModel.getTranslateStatus() == 0) {
                showTranslatingView();
            } else if (translateMsgModel.getTranslateStatus() == 1) {
                // A SpannableString tells showTranslateFailedView to turn this text into a
                // tappable retry link. Status 2 below passes a plain String, which is shown as-is.
                showTranslateFailedView(new SpannableString(I18NMgr.getI18NString(mContext, R.string.key_dorlevio_click_retry)));
            } else if (translateMsgModel.getTranslateStatus() == 2) {
                showTranslateFailedView(I18NMgr.getI18NString(mContext, R.string.key_dorlevio_translate_no_result));
            } else if (translateMsgModel.getTranslateStatus() == 3) {
                showTranslateSuccessView(translateMsgModel);
            } else {
                // Any status outside 0–3 hides the whole block.
                translateContainer.setVisibility(View.GONE);
            }
        }
    }

    private void showTranslatingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 772, new Class[0]).isSupported) {
            return;
        }
        // Spinner and tip are shown, the failure icon is hidden, and the result area is hidden so
        // a recycled success view does not stay visible.
        translateTipContainer.setVisibility(View.VISIBLE);
        translateLoading.setVisibility(View.VISIBLE);
        translateFailed.setVisibility(View.GONE);
        translateTip.setText(I18NMgr.getI18NString(mContext, R.string.key_dorlevio_translating));

        translateResultContainer.setVisibility(View.GONE);
    }

    private void showTranslateFailedView(CharSequence integrateTipStr) {
        if (PatchProxy.proxy(new Object[]{integrateTipStr}, this, changeQuickRedirect, false, 773, new Class[]{CharSequence.class}).isSupported) {
            return;
        }
        translateTipContainer.setVisibility(View.VISIBLE);
        translateLoading.setVisibility(View.GONE);
        translateFailed.setVisibility(View.VISIBLE);

        // The runtime type of the argument decides between a retry link and plain text.
        if (integrateTipStr instanceof SpannableString) {
            ClickableSpan callContactSpan = new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 780, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    // Requests translation again for this holder's message, with false as the
                    // event's second argument.
                    EventBusManager2.postOnMain(new ActionTranslateMessageEvent(message, false));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 781, new Class[]{TextPaint.class}).isSupported) {
                        return;
                    }
                    // White link text on the right bubble, blue on the left, with no underline.
                    if (right) {
                        ds.setColor(Color.parseColor("#FFFFFF"));
                    } else {
                        ds.setColor(Color.parseColor("#2C7AFF"));
                    }
                    ds.setUnderlineText(false);
                }
            };
            ((SpannableString) integrateTipStr).setSpan(callContactSpan, 0, integrateTipStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            translateTip.setText(I18NMgr.getI18NString(mContext, R.string.key_dorlevio_translate_failed));
            translateTip.append("   ");
            translateTip.append(integrateTipStr);
            // ClickableSpan gets tap events only when the TextView has a link-aware movement
            // method.
            translateTip.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            translateTip.setText(integrateTipStr);
        }

        // The earlier translated result is hidden in both failure cases.
        translateResultContainer.setVisibility(View.GONE);
    }

    private void showTranslateSuccessView(TranslateMsgModel translateMsgModel) {
        if (PatchProxy.proxy(new Object[]{translateMsgModel}, this, changeQuickRedirect, false, 774, new Class[]{TranslateMsgModel.class}).isSupported) {
            return;
        }
        // Only the result area shows; the status tip row is hidden.
        translateTipContainer.setVisibility(View.GONE);
        translateResultContainer.setVisibility(View.VISIBLE);

        String source = translateMsgModel.getSource();
        // "vacation" and "ai" share one label, and "baidu" has its own. Any other source is put
        // into a format string.
        if ("vacation".equals(source) || "ai".equals(source)) {
            sourceView.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_translate_from_ctrip));
        } else if ("baidu".equals(source)) {
            sourceView.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_translate_from_baidu));
        } else {
            sourceView.setText(String.format(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_translate_by), source));
        }

        // Both icons go back to their normal images first, because a reused holder may still show
        // the previous row's selection.
        ivGood.setImageResource(R.drawable.dorlevio_icon_good_normal);
        ivBad.setImageResource(R.drawable.dorlevio_icon_bad_normal);
        // Once feedback is recorded, taps are disabled and only the chosen icon shows as selected.
        // A true isGood highlights good, anything else highlights bad.
        if (translateMsgModel.isFeedBack()) {
            ivGood.setClickable(false);
            ivBad.setClickable(false);
            if (translateMsgModel.isGood()) {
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
            ivGood.setOnClickListener((v) -> {
                if (PatchProxy.proxy(new Object[]{translateMsgModel, v}, this, changeQuickRedirect, false, 778,
                        new Class[]{TranslateMsgModel.class, View.class}).isSupported) {
                    return;
                }
                // Re-checks the shared model so a second tap, on either icon, is ignored after the
                // first one records feedback.
                if (translateMsgModel.isFeedBack()) {
                    return;
                }

                // Marked on the model, so rebinding this message takes the already-rated branch
                // above.
                translateMsgModel.setFeedBack(true);
                if (right) {
                    ivGood.setImageResource(R.drawable.dorlevio_icon_good_selected_right);
                } else {
                    ivGood.setImageResource(R.drawable.dorlevio_icon_good_selected);
                }
                processFeedBackClickCommon(true);
                // A good rating is logged with logTranslateSourceResult, while a bad one below
                // uses logTranslateResult.
                ImLogTrace.logTranslateSourceResult(message, translateMsgModel.getTranslateResult(), translateMsgModel.getSource());
            });
            ivBad.setOnClickListener((v) -> {
                if (PatchProxy.proxy(new Object[]{translateMsgModel, v}, this, changeQuickRedirect, false, 777,
                        new Class[]{TranslateMsgModel.class, View.class}).isSupported) {
                    return;
                }
                if (translateMsgModel.isFeedBack()) {
                    return;
                }

                translateMsgModel.setFeedBack(true);
                processFeedBackClickCommon(false);
                if (right) {
                    ivBad.setImageResource(R.drawable.dorlevio_icon_bad_selected_right);
                } else {
                    ivBad.setImageResource(R.drawable.dorlevio_icon_bad_selected);
                }

                ImLogTrace.logTranslateResult(message, translateMsgModel.getTranslateResult(), translateMsgModel.getSource());
            });
        }

        // The translated text is expected to be JSON in the same shape as the original content.
        resolve(translateMsgModel.getTranslateResult());
    }

    /**
     * Clears the translated views and URLs, then parses the result. If the result is not valid
     * JSON, the whole result container, including the source label and feedback icons, is hidden.
     */
    private void resolve(String translateResult) {
        if (PatchProxy.proxy(new Object[]{translateResult}, this, changeQuickRedirect, false, 775, new Class[]{String.class}).isSupported) {
            return;
        }
        translateAnswerLayout.removeAllViews();
        transImgUrlList.clear();
        try {
            parseRichText(new JSONObject(translateResult), true);
        } catch (Exception e) {
            translateResultContainer.setVisibility(View.GONE);
        }
    }

}
