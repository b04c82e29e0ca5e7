/*
 * Renders a chat bubble for an intelligent Q&A custom message. The message's JSON content is split
 * into three parts: an answer area built from text and image views, a list of related questions,
 * and an optional link for handing off to a human agent. An optional translated copy of those
 * parts can follow. setData is the entry point on each bind. It stores the message and
 * conversation that the click listeners (attached once in the constructor) read later, then calls
 * processTranslate to choose a loading, failed or success state for the translation. The message's
 * extend field holds "expand" or "collapse" and is shared by the original and translated question
 * lists.
 */
package com.ctrip.implus.kit.adapter.chatholder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.adapter.QAMessageListAdapter;
import com.ctrip.implus.kit.events.ActionTranslateMessageEvent;
import com.ctrip.implus.kit.events.QAMsgAgentClickEvent;
import com.ctrip.implus.kit.events.QAMsgImageClickEvent;
import com.ctrip.implus.kit.events.QAMsgListItemClickEvent;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.implus.kit.model.QAMessageModel;
import com.ctrip.implus.kit.model.RichTextMsgModel;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.widget.FixedLinearLayoutManager;
import com.ctrip.dorlevio.kit.view.widget.LinkTextViewMovementMethod;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.ctrip.implus.kit.view.widget.iconfont.IconFontView;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.QAMsgModel;
import com.ctrip.dorlevio.lib.model.QuestionItemModel;
import com.ctrip.dorlevio.lib.model.TranslateMsgModel;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import app.agent.MessageDbManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.ctrip.dorlevio.kit.adapter.chatholder.BaseMessageHolder;

/**
 * 智能问答消息
 */
public class QAMessageHolder extends BaseMessageHolder<CustomMessage> {
    /**
     * Shared localized-string source for the expand/collapse labels, the translation tips and the
     * feedback toast.
     */
    private final I18NStringManager I18NMgr = I18NStringManager.getInstance();
    /**
     * 标题
     */
    private final TextView titleView;
    /**
     * 问题列表
     */
    private final RecyclerView qaList;
    /**
     * 相关问题和转人工之间的分割线
     */
    private final View divideLine;
    /**
     * 转人工
     */
    private final TextView labor;
    /**
     * 展开
     */
    private final LinearLayout llExpand;
    /**
     * 展开的文字
     */
    private final TextView tvExpandTip;
    /**
     * 展开的箭头
     */
    private final ImageView ivExpandArrow;
    /**
     * Assigned only in the constructor, and only when the question list view exists. It backs the
     * original question list, and showCollapse and showExpand switch which slice of the list it
     * holds.
     */
    private QAMessageListAdapter adapter;

    /**
     * 问题列表翻译
     */
    private final LinearLayout translateContainer;
    /**
     * Translation area: a tip row (spinner, failure icon, text) shows while translating or after a
     * failure, and a result area (translated answer, question list, expand toggle, hand-off link,
     * source and feedback icons) shows on success.
     */
    private final ProgressBar translateLoading;
    private final IconFontView translateFailed;
    private final TextView translateTip;
    private final LinearLayout translateTipContainer;
    private final TextView answerTranslate;
    private final RelativeLayout translateResultContainer;
    private final RecyclerView qaListTranslate;
    private final QAMessageListAdapter adapterTranslate;
    private final TextView tvExpandTranslate;
    private final TextView tvTranslateLabor;
    /**
     * Filled by resolve from the translated JSON and read by the translated expand toggle. It is
     * set to null when the translation has no question object, so the toggle then does nothing.
     */
    private List<QuestionItemModel> questionItemModelsTranslate;

    private final LinearLayout answerLayout;
    /**
     * Collects image URLs in the order answer parts are added and is cleared on every setData. An
     * image click can then report the whole list together with the tapped image's position.
     */
    private final List<String> imgUrlList;
    private final ImageView ivGood;
    private final ImageView ivBad;
    private final TextView sourceView;
    /**
     * Parsed anew on every setData. The expand click listener reads its question list at click
     * time.
     */
    private QAMessageModel qaModel;
    /**
     * Kept from the last setData because the listeners created in the constructor are reused
     * across binds and must act on whichever message is currently bound.
     */
    private Message message;
    private Conversation conversation;

    /**
     * Looks up every view once, since the holder is reused for many messages. Listeners installed
     * here read the message, conversation and qaModel fields when clicked rather than capturing
     * values at construction.
     */
    public QAMessageHolder(Context context, boolean isLeft) {
        super(context, isLeft);

        View qaMessageView = FindViewUtils.findView(itemView, R.id.qa_layout);
        if (qaMessageView != null) {
            // A long press on the whole Q&A layout opens the base holder's pop-up, whose actions
            // come from getPopActions.
            qaMessageView.setOnLongClickListener(onPopWindowLongClickListener);
        }

        titleView = FindViewUtils.findView(itemView, R.id.tv_qa_list_title);
        qaList = FindViewUtils.findView(itemView, R.id.rv_qa_list);
        divideLine = FindViewUtils.findView(itemView, R.id.v_divide_line);
        labor = FindViewUtils.findView(itemView, R.id.tv_consulting_labor);
        if (labor != null) {
            // Hand-off clicks are ignored when the bubble is shown inside the cite dialog. The
            // false flag in the event separates this click from the expand toggles, which post
            // true, and the log call passes false to mark the original rather than the translated
            // link.
            labor.setOnClickListener(view -> {
                if (fromCiteDialog) {
                    return;
                }
                if (message != null) {
                    EventBusManager2.post2(new QAMsgAgentClickEvent(false, message));
                    ImLogTrace.logTranslateClick(message.getMessageId(), false);
                }
            });
        }

        llExpand = FindViewUtils.findView(itemView, R.id.ll_expand);
        if (llExpand != null) {
            // The toggle is driven by the extend field. "expand" switches to collapsed, while an
            // empty value or "collapse" switches to expanded; any other value does nothing. The
            // five-item check matches the "more than four" rule in setData. Example: with 7
            // questions and an empty extend, a click shows all 7 and stores "expand"; a second
            // click shows the first 4 and stores "collapse".
            llExpand.setOnClickListener(view -> {
                if (qaModel.qaList != null && qaModel.qaList.size() >= 5) {
                    if (StringUtils.isEquals(message.getExtend(), "expand")) {
                        showCollapse();
                        message.setExtend("collapse");
                        EventBusManager2.postOnMain(new QAMsgAgentClickEvent(true, message));
                    } else if (TextUtils.isEmpty(message.getExtend()) || StringUtils.isEquals(message.getExtend(), "collapse")) {
                        showExpand();
                        message.setExtend("expand");
                        EventBusManager2.postOnMain(new QAMsgAgentClickEvent(true, message));
                    }
                }
            });
        }

        tvExpandTip = FindViewUtils.findView(itemView, R.id.tv_expand_tip);
        ivExpandArrow = FindViewUtils.findView(itemView, R.id.iv_expand_arrow);

        if (qaList != null) {
            qaList.setLayoutManager(new FixedLinearLayoutManager(context));
            adapter = new QAMessageListAdapter(context);
            // A tapped question is posted only outside the cite dialog and only when the
            // conversation's current service role is not 2.
            adapter.setItemClickListener(new OnRecyclerViewItemClickListener() {
                public void handleItemClick(View view, int position, QuestionItemModel itemMessage) {
                    if (fromCiteDialog) {
                        return;
                    }
                    int currentServiceRole = conversation.getCurrentServiceRole();
                    if (currentServiceRole == 2) {
                        return;
                    }
                    EventBusManager2.post2(new QAMsgListItemClickEvent(itemMessage));
                }

                // Long clicks on a question have no effect.
                public void handleItemLongClick(View view, int position, QuestionItemModel itemMessage) {

                }

                // The generic listener hands items over as Object. The cast holds because every
                // updateMembers call on this adapter passes a QuestionItemModel list.
                @Override
                public void onItemClick(View view, int position, Object item) {
                    handleItemClick(view, position, (QuestionItemModel) item);
                }

                @Override
                public void onItemLongClick(View view, int position, Object item) {
                    handleItemLongClick(view, position, (QuestionItemModel) item);
                }
            });
            qaList.setAdapter(adapter);
        }


        translateContainer = FindViewUtils.findView(itemView, R.id.ll_translate);
        translateLoading = FindViewUtils.findView(itemView, R.id.translate_progressBar);
        translateFailed = FindViewUtils.findView(itemView, R.id.iv_failed_warn);
        translateTip = FindViewUtils.findView(itemView, R.id.tv_translate_tip);
        translateTipContainer = FindViewUtils.findView(itemView, R.id.ll_translate_tip);
        answerTranslate = FindViewUtils.findView(itemView, R.id.tv_translate_qa_answer);
        translateResultContainer = FindViewUtils.findView(itemView, R.id.rl_translate_result);

        qaListTranslate = FindViewUtils.findView(itemView, R.id.rv_translate_qa_list);
        // Created even when the translated list view is missing, so the translated helpers always
        // have an adapter to update.
        adapterTranslate = new QAMessageListAdapter(context);
        if (qaListTranslate != null) {
            qaListTranslate.setLayoutManager(new FixedLinearLayoutManager(context));
            qaListTranslate.setAdapter(adapterTranslate);
        }

        tvExpandTranslate = FindViewUtils.findView(itemView, R.id.tv_translate_expand_tip);
        if (tvExpandTranslate != null) {
            // Same toggle as the original list but applied to the translated list. It writes the
            // same extend field, so the original list follows the new state the next time setData
            // runs.
            tvExpandTranslate.setOnClickListener(view -> {
                if (questionItemModelsTranslate != null && questionItemModelsTranslate.size() >= 5) {
                    if (StringUtils.isEquals(message.getExtend(), "expand")) {
                        showCollapseTranslate();
                        message.setExtend("collapse");
                        EventBusManager2.postOnMain(new QAMsgAgentClickEvent(true, message));
                    } else if (TextUtils.isEmpty(message.getExtend()) || StringUtils.isEquals(message.getExtend(), "collapse")) {
                        showExpandTranslate();
                        message.setExtend("expand");
                        EventBusManager2.postOnMain(new QAMsgAgentClickEvent(true, message));
                    }
                }
            });
        }
        tvTranslateLabor = FindViewUtils.findView(itemView, R.id.tv_translate_consulting_labor);
        if (tvTranslateLabor != null) {
            // Same hand-off as the original link, but logged with true to mark the click as coming
            // from the translated area.
            tvTranslateLabor.setOnClickListener(view -> {
                if (fromCiteDialog) {
                    return;
                }
                if (message != null) {
                    EventBusManager2.post2(new QAMsgAgentClickEvent(false, message));
                    ImLogTrace.logTranslateClick(message.getMessageId(), true);
                }
            });
        }

        answerLayout = FindViewUtils.findView(itemView, R.id.ll_qa_answer);
        imgUrlList = new ArrayList<>();
        ivGood = FindViewUtils.findView(itemView, R.id.iv_good);
        ivBad = FindViewUtils.findView(itemView, R.id.iv_bad);
        sourceView = FindViewUtils.findView(itemView, R.id.tv_source);
    }

    @Override
    public int contentResId() {
        // The layout depends on which side of the chat the bubble is on.
        return right ? R.layout.dorlevio_recycle_item_chat_qa_right : R.layout.dorlevio_recycle_item_chat_qa_left;
    }

    /**
     * Translate is offered only while the translation area is hidden. That happens when there is
     * no translation, when it matches the original, or when its status is unknown. Once any
     * translation state is showing, the pop-up offers no actions; if the container view is
     * missing, it offers none either.
     */
    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        if (translateContainer != null && translateContainer.getVisibility() == View.GONE) {
            return Collections.singletonList(ChatMessageManager.PopActions.TRANSLATE);
        }
        return Collections.emptyList();
    }

    /**
     * Returns the model from the most recent setData, or null before the first bind.
     */
    public QAMessageModel getQaModel() {
        return qaModel;
    }

    @Override
    public void setData(Message message, CustomMessage customMessage, Conversation conversation, List<GroupMember> groupMembers) {
        super.setData(message, customMessage, conversation, groupMembers);
        this.message = message;
        this.conversation = conversation;

        // Dynamically built answer views and recorded image URLs must be cleared first. Otherwise
        // a reused holder would stack the previous message's answer parts under the new ones.
        answerLayout.removeAllViews();
        imgUrlList.clear();
        JSONObject contentObj = JSON.parseObject(customMessage.getContent());
        qaModel = QAMessageModel.parseJson(contentObj);
        // An empty title clears the text, and the title view is still hidden when there are no
        // questions.
        if (!TextUtils.isEmpty(qaModel.qaTitle)) {
            titleView.setText(qaModel.qaTitle);
        } else {
            titleView.setText("");
        }
        // Answer parts are rebuilt into answerLayout, which stays hidden when the message has
        // none.
        if (CollectionUtils.isNotEmpty(qaModel.answerList)) {
            answerLayout.setVisibility(View.VISIBLE);
            parseAnswer(qaModel.answerList);
        } else {
            answerLayout.setVisibility(View.GONE);
        }

        // The title is shown only together with a non-empty question list. With more than four
        // questions, the expand control appears and the extend field selects the first four or all
        // of them; with four or fewer, the whole list shows with no control. Example: 6 questions
        // and extend "collapse" show 4 plus the expand label, while 3 questions show all 3.
        if (!CollectionUtils.isEmpty(qaModel.qaList)) {
            qaList.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);

            if (qaModel.qaList.size() > 4) {
                llExpand.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(message.getExtend()) || StringUtils.isEquals(message.getExtend(), "collapse")) {
                    showCollapse();
                } else if (StringUtils.isEquals(message.getExtend(), "expand")) {
                    showExpand();
                }
            } else {
                llExpand.setVisibility(View.GONE);
                adapter.updateMembers(qaModel.qaList);
            }
        } else {
            llExpand.setVisibility(View.GONE);
            qaList.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }

        // The hand-off link shows only when all of these hold: the conversation is not finished,
        // switchHuman is 2, and both the message sid and the conversation session id are present
        // and the sid is numerically at least the session id. Example: sid "105" with session
        // "100" shows it, and sid "99" hides it. A non-numeric id throws while parsing, and any
        // exception here hides both the divider and the link.
        try {
            String sid = contentObj.getString("sid");
            if (conversation.getStatus() != ConversationStatus.FINISH
                    && qaModel.switchHuman == 2
                    && sid != null
                    && conversation.getSessionId() != null
                    && Long.parseLong(sid) >= Long.parseLong(conversation.getSessionId())) {
                divideLine.setVisibility(View.VISIBLE);
                labor.setVisibility(View.VISIBLE);
            } else {
                divideLine.setVisibility(View.GONE);
                labor.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            divideLine.setVisibility(View.GONE);
            labor.setVisibility(View.GONE);
        }
        // Runs last so the translation area uses the message stored above.
        processTranslate();
    }

    /**
     * subList(0, 4) gives the first four questions. Both callers check first that the list has at
     * least five items, so the range is valid.
     */
    private void showCollapse() {
        tvExpandTip.setText(I18NMgr.getI18NString(mContext, R.string.key_dorlevio_ai_question_list_expand));
        ivExpandArrow.setImageResource(R.mipmap.dorlevio_icon_down_arraw);
        adapter.updateMembers(qaModel.qaList.subList(0, 4));
    }

    /**
     * Only the label changes here; the translated toggle has no arrow icon.
     */
    private void showCollapseTranslate() {
        tvExpandTranslate.setText(I18NMgr.getI18NString(mContext, R.string.key_dorlevio_ai_question_list_expand));
        adapterTranslate.updateMembers(questionItemModelsTranslate.subList(0, 4));
    }

    private void showExpand() {
        tvExpandTip.setText(I18NMgr.getI18NString(mContext, R.string.key_dorlevio_ai_question_list_collapse));
        ivExpandArrow.setImageResource(R.mipmap.dorlevio_icon_up_arrow);
        adapter.updateMembers(qaModel.qaList);
    }

    private void showExpandTranslate() {
        tvExpandTranslate.setText(I18NMgr.getI18NString(mContext, R.string.key_dorlevio_ai_question_list_collapse));
        adapterTranslate.updateMembers(questionItemModelsTranslate);
    }

    /**
     * Returns null for an empty URL, so parseAnswer adds nothing for that part. The image fills
     * the width at a fixed 110dp height, stretched with FIT_XY, with 2dp of vertical padding. On a
     * click, indexOf finds the first matching URL, so when the same URL appears twice the viewer
     * opens at its first position.
     */
    private View createImageView(final String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = DensityUtils.dp2px(mContext, 110f);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        imageView.setLayoutParams(params);
        int space = DensityUtils.dp2px(mContext, 2f);
        imageView.setPadding(0, space, 0, space);
        imageView.setBackgroundColor(0xfffefefe);
        IMImageLoaderUtil.displayImage(url, imageView, R.drawable.dorlevio_image_default);
        imgUrlList.add(url);
        imageView.setOnClickListener(v -> {
            EventBusManager2.postOnMain(new QAMsgImageClickEvent(imgUrlList, imgUrlList.indexOf(url)));
        });
        return imageView;
    }

    /**
     * The custom movement method makes links inside the answer text clickable. The maximum width
     * keeps the text 150dp narrower than the screen.
     */
    private View createTextView(Spannable answer) {
        if (answer == null) {
            return null;
        }

        TextView answerView = new TextView(mContext);
        answerView.setText(answer);
        answerView.setMovementMethod(LinkTextViewMovementMethod.getInstance());
        answerView.setMaxWidth(DensityUtils.getScreenWidth() - DensityUtils.dp2px(mContext, 150f));
        return answerView;
    }

    /**
     * Parts are added in list order, and null parts are skipped. A non-null image URL takes
     * precedence over text in the same part, so a part with an empty URL adds nothing even if it
     * has text. A text part is added only when its text is non-blank.
     */
    private void parseAnswer(List<RichTextMsgModel.Answer> answers) {
        for (RichTextMsgModel.Answer answer : answers) {
            if (answer == null) {
                continue;
            }
            View view = null;
            if (answer.imgUrl != null) {
                view = createImageView(answer.imgUrl);
            } else {
                if (answer.partAnswer != null && !TextUtils.isEmpty(answer.partAnswer.toString())) {
                    view = createTextView(answer.partAnswer);
                }
            }
            if (view != null) {
                answerLayout.addView(view);
            }
        }
    }

    private void parseDecorTranslate(JSONObject jsonObject) {
        {
            JSONObject content = jsonObject.getJSONObject("ext");
            // Without an "ext" object holding "answer", the answer view is hidden.
            if (content == null || !content.containsKey("answer")) {
                answerTranslate.setVisibility(View.GONE);
                return;
            }
            // An answer that is present but empty also hides the view.
            String answer = content.getString("answer");
            if (!TextUtils.isEmpty(answer)) {
                answerTranslate.setVisibility(View.VISIBLE);
                answerTranslate.setText(answer);
            } else {
                answerTranslate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Thanks the user, marks the translation as rated with the chosen value, and posts a refresh
     * event with true (the retry link posts false). It then saves the change to the database on a
     * background thread. The final local copy makes the background save use the message bound at
     * click time, even if the holder is rebound before it runs.
     */
    private void processFeedBackClick(boolean isGood) {
        ToastUtils.showShortToast(mContext, I18NMgr.getI18NString(mContext, R.string.key_dorlevio_translate_feedback_thanks));
        TranslateMsgModel translateContent = message.getTranslateContent();
        translateContent.setFeedBack(true);
        translateContent.setGood(isGood);
        message.setTranslateContent(translateContent);
        EventBusManager2.postOnMain(new ActionTranslateMessageEvent(message, true));
        final Message feedbackMessage = message;
        ThreadUtils.runOnBackgroundThread(() -> MessageDbManager.getInstance().updateTranslateContent(feedbackMessage.getMessageId(), translateContent));
    }

    /**
     * A missing translation, or one identical to the original, hides the whole translation area;
     * any unknown status also hides it.
     */
    private void processTranslate() {
        TranslateMsgModel translateContent = message.getTranslateContent();
        if (translateContent == null || translateContent.isSameWithOrigin()) {
            translateContainer.setVisibility(View.GONE);
            return;
        }
        translateContainer.setVisibility(View.VISIBLE);
        // 0: 翻译中, 1: 翻译出错(可重试), 2: 无翻译结果, 3: 翻译成功
        if (translateContent.getTranslateStatus() == 0) {
            showTranslatingView();
        } else if (translateContent.getTranslateStatus() == 1) {
            // Passing a SpannableString marks this failure as retryable, so
            // showTranslateFailedView turns the text into a retry link. The plain string for
            // status 2 is shown alone.
            showTranslateFailedView(new SpannableString(I18NMgr.getI18NString(mContext, R.string.key_dorlevio_click_retry)));
        } else if (translateContent.getTranslateStatus() == 2) {
            showTranslateFailedView(I18NMgr.getI18NString(mContext, R.string.key_dorlevio_translate_no_result));
        } else if (translateContent.getTranslateStatus() == 3) {
            showTranslateSuccessView(translateContent);
        } else {
            translateContainer.setVisibility(View.GONE);
        }
    }

    private void showTranslatingView() {
        translateTipContainer.setVisibility(View.VISIBLE);
        translateLoading.setVisibility(View.VISIBLE);
        translateFailed.setVisibility(View.GONE);
        translateTip.setText(I18NMgr.getI18NString(mContext, R.string.key_dorlevio_translating));
        translateResultContainer.setVisibility(View.GONE);
    }

    /**
     * The type of tips selects the layout. A SpannableString becomes a clickable span placed after
     * the failed label and three spaces; tapping it posts a retry event. The span is drawn white
     * on right-side bubbles and blue on left ones, without underline. Any other text replaces the
     * tip text entirely.
     */
    private void showTranslateFailedView(CharSequence tips) {
        translateTipContainer.setVisibility(View.VISIBLE);
        translateLoading.setVisibility(View.GONE);
        translateFailed.setVisibility(View.VISIBLE);
        if (tips instanceof SpannableString) {
            ClickableSpan clickFeed = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    EventBusManager2.postOnMain(new ActionTranslateMessageEvent(message, false));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    if (right) {
                        ds.setColor(Color.parseColor("#FFFFFF"));
                    } else {
                        ds.setColor(Color.parseColor("#2C7AFF"));
                    }
                    ds.setUnderlineText(false);
                }
            };
            ((SpannableString) tips).setSpan(clickFeed, 0, tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            translateTip.setText(I18NMgr.getI18NString(mContext, R.string.key_dorlevio_translate_failed));
            translateTip.append("   ");
            translateTip.append(tips);
            // Without LinkMovementMethod the TextView would not pass taps to the clickable span.
            translateTip.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            translateTip.setText(tips);
        }

        translateResultContainer.setVisibility(View.GONE);
    }

    private void showTranslateSuccessView(TranslateMsgModel translateContent) {
        translateTipContainer.setVisibility(View.GONE);
        translateResultContainer.setVisibility(View.VISIBLE);
        // Two source values map to one fixed label and a third to another. Any other source,
        // including null, is formatted into the generic "translated by" string.
        String source = translateContent.getSource();
        if ("vacation".equals(source) || "ai".equals(source)) {
            sourceView.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_translate_from_ctrip));
        } else if ("baidu".equals(source)) {
            sourceView.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_translate_from_baidu));
        } else {
            sourceView.setText(String.format(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_translate_by), source));
        }

        // Icons are reset to their normal images first, because a reused holder may still show the
        // previous message's selection.
        ivGood.setImageResource(R.drawable.dorlevio_icon_good_normal);
        ivBad.setImageResource(R.drawable.dorlevio_icon_bad_normal);
        // Once feedback is recorded, both icons stop responding and only the chosen one is
        // highlighted.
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
            // The flag is checked again inside each listener and set before anything else. A
            // second tap on either icon after the first is therefore ignored. The two icons log
            // through different trace methods.
            ivGood.setOnClickListener(view -> {
                if (translateContent.isFeedBack()) {
                    return;
                }
                translateContent.setFeedBack(true);
                if (right) {
                    ivGood.setImageResource(R.drawable.dorlevio_icon_good_selected_right);
                } else {
                    ivGood.setImageResource(R.drawable.dorlevio_icon_good_selected);
                }
                processFeedBackClick(true);
                ImLogTrace.logTranslateSourceResult(message, translateContent.getTranslateResult(), translateContent.getSource());
            });

            ivBad.setOnClickListener(view -> {
                if (translateContent.isFeedBack()) {
                    return;
                }
                translateContent.setFeedBack(true);
                processFeedBackClick(false);
                if (right) {
                    ivBad.setImageResource(R.drawable.dorlevio_icon_bad_selected_right);
                } else {
                    ivBad.setImageResource(R.drawable.dorlevio_icon_bad_selected);
                }
                ImLogTrace.logTranslateResult(message, translateContent.getTranslateResult(), translateContent.getSource());
            });
        }
        // The translated question list, hand-off link and answer are filled from the translation
        // result JSON.
        resolve(translateContent.getTranslateResult());
    }

    /**
     * The ext object is read as a QAMsgModel. The question list is taken from questionList when
     * that is non-empty. Otherwise it is built from the parallel questions and qGuids lists,
     * paired by index. Example: questions [a, b, c] with guids [g1, g2] give three items, and c
     * gets no relation guid.
     */
    private void resolve(String result) {
        JSONObject jsonObject = JSON.parseObject(result);
        QAMsgModel contentObj = jsonObject.getObject("ext", QAMsgModel.class);

        if (contentObj != null) {
            if (contentObj.getQuestion() != null) {
                questionItemModelsTranslate = contentObj.getQuestion().getQuestionList();
                if (questionItemModelsTranslate == null || questionItemModelsTranslate.size() == 0) {
                    if (questionItemModelsTranslate == null) {
                        questionItemModelsTranslate = new ArrayList<>();
                    }
                    if (contentObj.getQuestion().getQuestions() != null && contentObj.getQuestion().getQuestions().size() > 0) {
                        for (int i = 0; i < contentObj.getQuestion().getQuestions().size(); i++) {
                            QuestionItemModel questionItem = new QuestionItemModel();
                            questionItem.setQuestionStr(contentObj.getQuestion().getQuestions().get(i));
                            if (contentObj.getQuestion().getqGuids() != null && contentObj.getQuestion().getqGuids().size() > i) {
                                questionItem.setRelationGuid(contentObj.getQuestion().getqGuids().get(i));
                            }
                            questionItemModelsTranslate.add(questionItem);
                        }
                    }
                }
                // Applies the same more-than-four rule as the original list and reads the same
                // extend field, so both lists open in the same expanded or collapsed state.
                if (questionItemModelsTranslate != null && questionItemModelsTranslate.size() > 0) {
                    qaListTranslate.setVisibility(View.VISIBLE);
                    if (questionItemModelsTranslate.size() > 4) {
                        tvExpandTranslate.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(message.getExtend()) || StringUtils.isEquals(message.getExtend(), "collapse")) {
                            showCollapseTranslate();
                        } else if (StringUtils.isEquals(message.getExtend(), "expand")) {
                            showExpandTranslate();
                        }
                    } else {
                        tvExpandTranslate.setVisibility(View.GONE);
                        adapterTranslate.updateMembers(questionItemModelsTranslate);
                    }
                } else {
                    tvExpandTranslate.setVisibility(View.GONE);
                    qaListTranslate.setVisibility(View.GONE);
                }
            } else {
                // Reset to null so a later tap on the translated toggle does nothing.
                questionItemModelsTranslate = null;
                tvExpandTranslate.setVisibility(View.GONE);
                qaListTranslate.setVisibility(View.GONE);
            }

            // Same hand-off rule as in setData. The flag here is the translated ext's suggest
            // value, and the sid comes from the top level of the translation JSON. Any parse
            // failure hides the link.
            try {
                String sid = jsonObject.getString("sid");
                if (conversation.getStatus() != ConversationStatus.FINISH
                        && contentObj.getSuggest() == 2
                        && sid != null
                        && conversation.getSessionId() != null
                        && Long.parseLong(sid) >= Long.parseLong(conversation.getSessionId())) {
                    tvTranslateLabor.setVisibility(View.VISIBLE);
                } else {
                    tvTranslateLabor.setVisibility(View.GONE);
                }
            } catch (Exception exception) {
                tvTranslateLabor.setVisibility(View.GONE);
            }
        }

        // Runs even when ext is absent, so a missing ext also hides the translated answer.
        parseDecorTranslate(jsonObject);
    }
}
