/*
 * Renders a chat message whose custom content is a JSON payload as a card: a title, a description,
 * label and value detail rows, and an optional link that opens an H5 page. setData stores the
 * message, conversation and members, fills the original card from the "ext" object (or "extInfo"),
 * then calls processTranslate. processTranslate picks one of hidden, translating, failed,
 * no-result or success states for a second, translated copy of the card. The success state renders
 * the translated JSON through resolve, which repeats setData's card filling on the translate
 * views. It also wires thumbs-up and thumbs-down feedback, which updates the message's
 * TranslateMsgModel, posts an event and saves the model to the database on a background thread.
 * The methods that read mMessage rely on setData having run first.
 */
package com.ctrip.implus.vendor.view.widget.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.kit.events.ActionTranslateMessageEvent;
import com.ctrip.dorlevio.kit.extend.ChatExtendBaseHolder;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.H5Navigator;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.utils.URLUtils;
import com.ctrip.implus.kit.view.widget.iconfont.IconFontView;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.TranslateMsgModel;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.ctrip.implus.vendor.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.agent.MessageDbManager;

import java.util.Arrays;
import java.util.List;

public class DorleVioCTL01Holder extends ChatExtendBaseHolder {
    /**
     * Each method first passes its arguments to PatchProxy.proxy with this field; when the
     * returned result reports isSupported, that result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept only so the long-click popup can receive the member list given to setData.
     */
    private List<GroupMember> chatMembers;

    /**
     * Views of the original card, looked up once in the constructor and refilled on every setData
     * call as the holder is reused.
     */
    private final TextView tvTitle;
    private final TextView tvDesc;
    private final LinearLayout llDetail;
    private final RelativeLayout rlJump;
    private final LinearLayout llCtl01Content;
    private final TextView tvNotifyJump;

    // 翻译部分
    private final LinearLayout translateContainer;
    private final ProgressBar translateLoading;
    private final IconFontView translateFailed;
    private final TextView translateTip;
    private final LinearLayout translateTipContainer;
    private final ImageView ivGood;
    private final ImageView ivBad;
    private final TextView sourceView;
    private final LinearLayout translateResultContainer;
    private TextView tvTranslateTitle;
    private TextView tvTranslateDesc;
    private LinearLayout llTranslateDetail;
    private RelativeLayout rlTranslateJump;
    private LinearLayout llTranslateCtl01Content;
    private final TextView tvTranslateNotifyJump;

    /**
     * May be null: the constructor stores the argument as given even when it falls back to
     * ContextHolder for inflating.
     */
    private final Context mContext;
    private final I18NStringManager I18NMgr;
    /**
     * Assigned in setData; processTranslate, resolve and processFeedBackClickCommon call methods
     * on it without a null check, so they must not run before the first bind.
     */
    private Message mMessage;
    private Conversation mConversation;

    public DorleVioCTL01Holder(Context context) {
        // With a null context the layout is inflated from ContextHolder's context, but mContext
        // still receives null. Inflating with a null parent leaves the item's layout params to the
        // enclosing list.
        super(LayoutInflater.from(context != null ? context : ContextHolder.getContext()).inflate(R.layout.dorlevio_recycle_item_chat_ctl01, null));
        I18NMgr = I18NStringManager.getInstance();
        mContext = context;
        tvTitle = FindViewUtils.findView(itemView, R.id.tv_title);
        tvDesc = FindViewUtils.findView(itemView, R.id.tv_desc);
        llDetail = FindViewUtils.findView(itemView, R.id.ll_detail);
        rlJump = FindViewUtils.findView(itemView, R.id.rl_jump_layout);
        llCtl01Content = FindViewUtils.findView(itemView, R.id.ll_ctl01_content);
        tvNotifyJump = FindViewUtils.findView(itemView, R.id.notify_jump);
        // Field initializers run before the constructor body, so onPopWindowLongClickListener,
        // though declared further down, is already set here.
        llCtl01Content.setOnLongClickListener(onPopWindowLongClickListener);

        // The translate status views come from the kit module's resources, while the translated
        // card's own views below use this module's R.
        translateContainer = FindViewUtils.findView(itemView, com.ctrip.implus.kit.R.id.ll_translate);
        translateLoading = FindViewUtils.findView(itemView, com.ctrip.implus.kit.R.id.translate_progressBar);
        translateFailed = FindViewUtils.findView(itemView, com.ctrip.implus.kit.R.id.iv_failed_warn);
        translateTip = FindViewUtils.findView(itemView, com.ctrip.implus.kit.R.id.tv_translate_tip);
        translateTipContainer = FindViewUtils.findView(itemView, com.ctrip.implus.kit.R.id.ll_translate_tip);
        ivGood = FindViewUtils.findView(itemView, com.ctrip.implus.kit.R.id.iv_good);
        ivBad = FindViewUtils.findView(itemView, com.ctrip.implus.kit.R.id.iv_bad);
        sourceView = FindViewUtils.findView(itemView, com.ctrip.implus.kit.R.id.tv_source);
        translateResultContainer = FindViewUtils.findView(itemView, com.ctrip.implus.kit.R.id.rl_translate_result);
        tvTranslateTitle = FindViewUtils.findView(itemView, R.id.tv_translate_title);
        tvTranslateDesc = FindViewUtils.findView(itemView, R.id.tv_translate_desc);
        llTranslateDetail = FindViewUtils.findView(itemView, R.id.ll_translate_detail);
        rlTranslateJump = FindViewUtils.findView(itemView, R.id.rl_translate_jump_layout);
        llTranslateCtl01Content = FindViewUtils.findView(itemView, R.id.ll_translate_ctl01_content);
        tvTranslateNotifyJump = FindViewUtils.findView(itemView, R.id.notify_translate_jump);
    }

    /**
     * 创建文本展示
     *
     * @param itemObject 展示内容
     * @return View
     */
    private View createTextLayout(JSONObject itemObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemObject}, this, changeQuickRedirect, false, 6151, new Class[]{JSONObject.class});
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // A null item gives null, and both callers skip null rows.
        if (itemObject == null) {
            return null;
        }
        String title = itemObject.getString("title");
        String text = itemObject.getString("text");
        // A row is built only when title and text are both non-empty. For example,
        // {"title":"Price","text":"100"} gives "Price:" and "100" side by side, while
        // {"title":"Price"} gives null.
        if (!(TextUtils.isEmpty(title) || TextUtils.isEmpty(text))) {
            LinearLayout rootLayout = new LinearLayout(mContext);
            rootLayout.setOrientation(LinearLayout.HORIZONTAL);
            if (!TextUtils.isEmpty(title)) {
                TextView tvTitle = (TextView) LayoutInflater.from(mContext).inflate(R.layout.dorlevio_ctl01_detail_item, null);
                tvTitle.setText(String.format("%s:", title));
                rootLayout.addView(tvTitle);
            }
            if (!TextUtils.isEmpty(text)) {
                TextView tvText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.dorlevio_ctl01_detail_item, null);
                tvText.setText(text);
                rootLayout.addView(tvText);
            }
            // Full width with a 2dp top margin, so rows stacked in the detail layout are spaced
            // slightly apart.
            LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootLayoutParams.topMargin = DensityUtils.dp2px(mContext, 2f);
            rootLayout.setLayoutParams(rootLayoutParams);
            rootLayout.setPadding(0, 0, 0, 0);
            return rootLayout;
        }
        return null;
    }

    /**
     * 解析跳转的链接
     *
     * @param isSend     是否是自己发的
     * @param extendInfo 扩展信息 用于获取跳转
     * @return 跳转链接
     */
    private String parseJumpUrl(boolean isSend, JSONObject extendInfo) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object array
        // passed to PatchProxy.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isSend ? (byte) 1 : (byte) 0), extendInfo}, this, changeQuickRedirect, false, 6152, new Class[]{boolean.class, JSONObject.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (extendInfo == null) {
            return null;
        }
        // A sent message uses "fromJumpUrl" and a received one "toJumpUrl", so each side of the
        // chat can open a different page.
        String jumpUrl = isSend ? extendInfo.getString("fromJumpUrl") : extendInfo.getString("toJumpUrl");
        // Relative paths are prefixed, so "/order/detail?id=7" becomes URLUtils.getBaseURL()
        // followed by "/order/detail?id=7". Values starting with "http", including "https", are
        // kept. Null or empty values are returned unchanged, and callers treat them as no link.
        if (!(TextUtils.isEmpty(jumpUrl) || jumpUrl.startsWith("http"))) {
            jumpUrl = URLUtils.getBaseURL() + jumpUrl;
        }
        return jumpUrl;
    }

    private void processTranslate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6153, new Class[0]);
        if (proxyResult.isSupported) {
            return;
        }

        TranslateMsgModel translateMsgModel = mMessage.getTranslateContent();
        // 未翻译
        if (translateMsgModel == null || translateMsgModel.isSameWithOrigin()) {
            translateContainer.setVisibility(View.GONE);
            return;
        }

        translateContainer.setVisibility(View.VISIBLE);
        // 翻译中
        if (translateMsgModel.getTranslateStatus() == 0) {
            showTranslatingView();
        }
        // 翻译失败
        else if (translateMsgModel.getTranslateStatus() == 1) {
            // Passed as a SpannableString so showTranslateFailedView turns it into a tappable
            // retry link.
            SpannableString retrySpannableText = new SpannableString(I18NMgr.getI18NString(mContext, com.ctrip.implus.kit.R.string.key_dorlevio_click_retry));
            showTranslateFailedView(retrySpannableText);
        }
        // 翻译无结果
        else if (translateMsgModel.getTranslateStatus() == 2) {
            // A plain String, so showTranslateFailedView shows it as non-clickable tip text.
            showTranslateFailedView(I18NMgr.getI18NString(mContext, com.ctrip.implus.kit.R.string.key_dorlevio_translate_no_result));
        }
        // 翻译成功
        else if (translateMsgModel.getTranslateStatus() == 3) {
            showTranslateSuccessView(translateMsgModel);
        } else {
            // Any status other than 0 to 3 hides the whole translation block.
            translateContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the translated card from the translation result JSON in the same way setData fills the
     * original card. Here, though, a missing "ext" and "extInfo" hides the translated result
     * container instead of falling back to an empty object.
     */
    private void resolve(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 6157, new Class[]{String.class}).isSupported) {
            return;
        }

        JSONObject contentJson = JSON.parseObject(content);
        JSONObject extJson = contentJson.getJSONObject("ext");
        if (extJson == null) {
            extJson = contentJson.getJSONObject("extInfo");
            if (extJson == null) {
                translateResultContainer.setVisibility(View.GONE);
                return;
            }
        }

        String title = extJson.getString("title");
        if (TextUtils.isEmpty(title)) {
            tvTranslateTitle.setVisibility(View.GONE);
        } else {
            tvTranslateTitle.setVisibility(View.VISIBLE);
            tvTranslateTitle.setText(title);
        }
        String desc = extJson.getString("desc");
        if (TextUtils.isEmpty(desc)) {
            tvTranslateDesc.setVisibility(View.GONE);
        } else {
            tvTranslateDesc.setVisibility(View.VISIBLE);
            tvTranslateDesc.setText(desc);
        }

        JSONArray dataInfoList = extJson.getJSONArray("dataInfoList");
        if ((null != dataInfoList) && (dataInfoList.size() > 0)) {
            // The holder is reused for other messages, so old rows are removed before adding;
            // otherwise rows from a previously bound message would pile up.
            llTranslateDetail.removeAllViews();
            llTranslateDetail.setVisibility(View.VISIBLE);
            for (int i = 0; i < dataInfoList.size(); i++) {
                JSONObject itemObject = dataInfoList.getJSONObject(i);
                if (itemObject != null) {
                    View view = createTextLayout(itemObject);
                    if (view != null) {
                        llTranslateDetail.addView(view);
                    }
                }
            }
        } else {
            llTranslateDetail.setVisibility(View.GONE);
        }
        JSONObject jumpUrl = extJson.getJSONObject("extendInfo");
        // The link side is chosen from the message's direction, as in setData.
        final String finalJumpUrl = parseJumpUrl(mMessage.getMessageDirection() == MessageDirection.SEND, jumpUrl);
        if (!TextUtils.isEmpty(finalJumpUrl)) {
            rlTranslateJump.setVisibility(View.VISIBLE);
            tvTranslateNotifyJump.setText(I18NMgr.getSharkString(mContext, "key.dorlevio.detail"));
            // Tapping the translated card opens the same kind of H5 link as the original card and
            // logs the action against the stored conversation and message.
            llTranslateCtl01Content.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6165, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    H5Navigator.getInstance().openH5Url(mContext, finalJumpUrl, null);
                    ImLogTrace.logCustomMessageAction(mConversation, mMessage);
                }
            });
        } else {
            rlTranslateJump.setVisibility(View.GONE);
            // The listener is cleared so a reused holder does not keep the previous message's
            // link.
            llTranslateCtl01Content.setOnClickListener(null);
        }
    }

    /**
     * Shows the tip row with the warning icon instead of the spinner and hides any translated
     * card. SpannableString text becomes a clickable link appended after the translate-failed
     * label; any other text replaces the tip as it is.
     */
    private void showTranslateFailedView(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6155, new Class[]{CharSequence.class}).isSupported) {
            return;
        }

        translateTipContainer.setVisibility(View.VISIBLE);
        translateLoading.setVisibility(View.GONE);
        translateFailed.setVisibility(View.VISIBLE);
        if (text instanceof SpannableString) {
            ClickableSpan clickSpan = new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View widget) {
                    if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 6163, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    // Retry posts, on the main thread, an ActionTranslateMessageEvent for this
                    // message with false, the same event type the feedback path posts with true.
                    EventBusManager2.postOnMain(new ActionTranslateMessageEvent(mMessage, false));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 6164, new Class[]{TextPaint.class}).isSupported) {
                        return;
                    }
                    // Draws the retry link in a fixed blue without the default underline.
                    ds.setColor(Color.parseColor("#2C7AFF"));
                    ds.setUnderlineText(false);
                }

            };
            ((SpannableString) text).setSpan(clickSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            translateTip.setText(I18NMgr.getI18NString(mContext, com.ctrip.implus.kit.R.string.key_dorlevio_translate_failed));
            translateTip.append("   ");
            translateTip.append(text);
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and
            // retry would not respond.
            translateTip.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            translateTip.setText(text);
        }
        translateResultContainer.setVisibility(View.GONE);
    }

    private void showTranslateSuccessView(TranslateMsgModel translateMsgModel) {
        if (PatchProxy.proxy(new Object[]{translateMsgModel}, this, changeQuickRedirect, false, 6156, new Class[]{TranslateMsgModel.class}).isSupported) {
            return;
        }

        // Success hides the status tip and shows the translated card.
        translateTipContainer.setVisibility(View.GONE);
        translateResultContainer.setVisibility(View.VISIBLE);

        String translateFrom = translateMsgModel.getSource();
        // "vacation" and "ai" share one source label and "baidu" has its own. Any other value is
        // put into the key_dorlevio_translate_by format.
        if ("vacation".equals(translateFrom) || "ai".equals(translateFrom)) {
            sourceView.setText(I18NStringManager.getInstance().getI18NString(null, com.ctrip.implus.kit.R.string.key_dorlevio_translate_from_ctrip));
        } else if ("baidu".equals(translateFrom)) {
            sourceView.setText(I18NStringManager.getInstance().getI18NString(null, com.ctrip.implus.kit.R.string.key_dorlevio_translate_from_baidu));
        } else {
            sourceView.setText(String.format(I18NStringManager.getInstance().getI18NString(null, com.ctrip.implus.kit.R.string.key_dorlevio_translate_by), translateFrom));
        }

        // Both icons are reset to the normal image first, because a reused holder may still show
        // the selected state from another message.
        ivGood.setImageResource(com.ctrip.implus.kit.R.drawable.dorlevio_icon_good_normal);
        ivBad.setImageResource(com.ctrip.implus.kit.R.drawable.dorlevio_icon_bad_normal);

        // Once feedback exists, both icons stop taking taps and only the chosen one is shown
        // selected; isGood false selects the bad icon.
        if (translateMsgModel.isFeedBack()) {
            ivGood.setClickable(false);
            ivBad.setClickable(false);
            if (translateMsgModel.isGood()) {
                ivGood.setImageResource(com.ctrip.implus.kit.R.drawable.dorlevio_icon_good_selected);
            } else {
                ivBad.setImageResource(com.ctrip.implus.kit.R.drawable.dorlevio_icon_bad_selected);
            }
        } else {
            ivGood.setClickable(true);
            ivBad.setClickable(true);
            // The isFeedBack check inside the listener ignores further taps after the first, since
            // the listeners stay attached until the next bind.
            ivGood.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{translateMsgModel, v}, this, changeQuickRedirect, false, 6160, new Class[]{TranslateMsgModel.class, View.class}).isSupported) {
                    return;
                }

                if (translateMsgModel.isFeedBack()) {
                    return;
                }
                // 刷新feedback 数据
                translateMsgModel.setFeedBack(true);
                ivGood.setImageResource(com.ctrip.implus.kit.R.drawable.dorlevio_icon_good_selected);
                // Saves the feedback as good, shows the thanks toast, posts the update event and
                // writes it to the database.
                processFeedBackClickCommon(true);
                ImLogTrace.logTranslateSourceResult(mMessage, translateMsgModel.getTranslateResult(), translateMsgModel.getSource());
            });
            ivBad.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{translateMsgModel, v}, this, changeQuickRedirect, false, 6159, new Class[]{TranslateMsgModel.class, View.class}).isSupported) {
                    return;
                }

                if (translateMsgModel.isFeedBack()) {
                    return;
                }
                // 刷新feedback 数据
                translateMsgModel.setFeedBack(true);
                // Same handling as the good icon, but records the feedback as not good.
                processFeedBackClickCommon(false);
                ivBad.setImageResource(com.ctrip.implus.kit.R.drawable.dorlevio_icon_bad_selected);
                ImLogTrace.logTranslateResult(mMessage, translateMsgModel.getTranslateResult(), translateMsgModel.getSource());
            });
        }
        // Rendering the translated card runs last, from the raw translation result string.
        resolve(translateMsgModel.getTranslateResult());
    }

    /**
     * Shows the spinner and the translating label, hides the failure icon and any earlier
     * translated card.
     */
    private void showTranslatingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6154, new Class[0]).isSupported) {
            return;
        }

        translateTipContainer.setVisibility(View.VISIBLE);
        translateLoading.setVisibility(View.VISIBLE);
        translateFailed.setVisibility(View.GONE);
        translateTip.setText(I18NMgr.getI18NString(mContext, com.ctrip.implus.kit.R.string.key_dorlevio_translating));
        translateResultContainer.setVisibility(View.GONE);
    }

    /**
     * Long-pressing the original card opens the message popup with the current message,
     * conversation, members and actions. Returning true consumes the press, so no click follows
     * it.
     */
    protected View.OnLongClickListener onPopWindowLongClickListener = new View.OnLongClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onLongClick(View v) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6162, new Class[]{View.class});
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            ChatMessageManager.getInstance().showPopup(v, mMessage, mConversation, chatMembers, getPopActions(), false, false);
            return true;
        }
    };

    public List<ChatMessageManager.PopActions> getPopActions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6149, new Class[0]);
        if (proxyResult.isSupported) {
            return (List<ChatMessageManager.PopActions>) proxyResult.result;
        }
        // TRANSLATE is offered only when the translation block is GONE, which processTranslate
        // sets when there is no translation, it matches the original, or the status is unknown.
        // Otherwise the list is empty.
        if (translateContainer != null && translateContainer.getVisibility() == View.GONE) {
            return Arrays.asList(ChatMessageManager.PopActions.TRANSLATE);
        }
        return Arrays.asList();
    }

    public void processFeedBackClickCommon(boolean good) {
        if (PatchProxy.proxy(new Object[]{new Byte(good ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6158, new Class[]{boolean.class}).isSupported) {
            return;
        }

        // Without translate content there is nothing to record, so no toast, event or database
        // write happens.
        if (mMessage.getTranslateContent() == null) {
            return;
        }

        ToastUtils.showShortToast(mContext, I18NStringManager.getInstance().getI18NString(mContext, com.ctrip.implus.kit.R.string.key_dorlevio_translate_feedback_thanks));

        final TranslateMsgModel translateContent = mMessage.getTranslateContent();
        translateContent.setFeedBack(true);
        translateContent.setGood(good);
        // The changed model is set back on the message before the event is posted, so handlers of
        // the event see the new feedback.
        mMessage.setTranslateContent(translateContent);

        EventBusManager2.postOnMain(new ActionTranslateMessageEvent(mMessage, true));
        // Copying mMessage into a final local lets the background write target this message even
        // if the holder is rebound to another message before it runs.
        final Message feedbackMessage = mMessage;
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6166, new Class[0]).isSupported) {
                    return;
                }
                // The database update runs off the main thread. It saves the same
                // TranslateMsgModel instance that was changed above.
                MessageDbManager.getInstance().updateTranslateContent(feedbackMessage.getMessageId(), translateContent);
            }

        });
    }

    @Override
    public void setData(final Message message, MessageContent content, final Conversation conversation, List chatMembers) {
        if (PatchProxy.proxy(new Object[]{message, content, conversation, chatMembers}, this, changeQuickRedirect, false, 6150, new Class[]{Message.class, MessageContent.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        // The base class is bound first, then the fields the listeners and popup read later are
        // stored.
        super.setData(message, content, conversation, chatMembers);
        mMessage = message;
        this.chatMembers = chatMembers;
        this.mConversation = conversation;
        // Only CustomMessage content fills the card. For any other content the card views keep
        // whatever they showed before, but processTranslate still runs.
        if (content instanceof CustomMessage) {
            String customContent = ((CustomMessage) content).getContent();
            try {
                JSONObject contentJson = JSON.parseObject(customContent);
                JSONObject extJson = contentJson.getJSONObject("ext");
                if (extJson == null) {
                    extJson = contentJson.getJSONObject("extInfo");
                    if (extJson == null) {
                        // An empty object lets a payload without "ext" or "extInfo" fall through,
                        // so every part below is hidden instead of failing.
                        extJson = new JSONObject();
                    }
                }

                String title = extJson.getString("title");
                if (TextUtils.isEmpty(title)) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(title);
                }
                String desc = extJson.getString("desc");
                if (TextUtils.isEmpty(desc)) {
                    tvDesc.setVisibility(View.GONE);
                } else {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(desc);
                }

                JSONArray dataInfoList = extJson.getJSONArray("dataInfoList");
                if ((null != dataInfoList) && (dataInfoList.size() > 0)) {
                    // Cleared before refilling because the holder is reused across messages.
                    llDetail.removeAllViews();
                    llDetail.setVisibility(View.VISIBLE);
                    for (int i = 0; i < dataInfoList.size(); i++) {
                        JSONObject itemObject = dataInfoList.getJSONObject(i);
                        if (itemObject != null) {
                            View view = createTextLayout(itemObject);
                            if (view != null) {
                                llDetail.addView(view);
                            }
                        }
                    }
                } else {
                    llDetail.setVisibility(View.GONE);
                }
                JSONObject jumpUrl = extJson.getJSONObject("extendInfo");
                final String finalJumpUrl = parseJumpUrl(message.getMessageDirection() == MessageDirection.SEND, jumpUrl);
                if (TextUtils.isEmpty(finalJumpUrl)) {
                    rlJump.setVisibility(View.GONE);
                    // Without a link the card has no click listener, so a reused holder cannot
                    // open the previous message's page.
                    llCtl01Content.setOnClickListener(null);
                } else {
                    rlJump.setVisibility(View.VISIBLE);
                    tvNotifyJump.setText(I18NMgr.getSharkString(mContext, "key.dorlevio.detail"));
                    // The lambda captures the bound conversation and message for logging, while
                    // resolve's listener reads the fields.
                    llCtl01Content.setOnClickListener(v -> {
                        if (PatchProxy.proxy(new Object[]{finalJumpUrl, conversation, message, v}, this, changeQuickRedirect, false, 6161, new Class[]{String.class, Conversation.class, Message.class, View.class}).isSupported) {
                            return;
                        }
                        H5Navigator.getInstance().openH5Url(mContext, finalJumpUrl, null);
                        ImLogTrace.logCustomMessageAction(conversation, message);
                    });
                }
            } catch (Exception e) {
                // Any exception while parsing or binding shows a fixed error title with the raw
                // content as the description, and the stack trace is printed.
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("CTL01消息错误，请反馈开发人员");
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(customContent);
                e.printStackTrace();
            }
        }

        // Runs after every bind, including after a parse error or for non-custom content, so the
        // translation block always matches the current message.
        processTranslate();
    }

}
