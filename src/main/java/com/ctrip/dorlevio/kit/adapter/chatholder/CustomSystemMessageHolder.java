/*
 * Renders a system notice message as one line of text in the chat list, with a long-press popup
 * that offers copy and, for some actions, translate. setData stores the message, conversation and
 * members in fields and shows the title. It then runs processTranslate, which may replace the text
 * with a translated title plus a source label, and records the outcome in isTranslated. The
 * long-press listener reads those fields and calls getPopActions, whose choice depends on
 * isTranslated, so setData must run before a long press. Each method first offers its call to
 * PatchProxy and returns the proxy's result instead when it reports the call as supported.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.TranslateMsgModel;
import com.ctrip.dorlevio.lib.model.message.CustomSystemMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.implus.lib.utils.Constants;
import com.ctrip.implus.lib.utils.OSUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;

public class CustomSystemMessageHolder extends BaseNoticeMessageHolder{
    public static ChangeQuickRedirect changeQuickRedirect;
    private Message message;
    private Conversation conversation;
    private List<GroupMember> chatMembers;
    private TextView tvMessage;

    public CustomSystemMessageHolder(Context context) {
        super(context);
        // Instance field initializers run after super() and before the rest of this constructor,
        // so onPopWindowLongClickListener is already set when it is attached here.
        FindViewUtils.findView(itemView, R.id.rl_msg_container).setOnLongClickListener(onPopWindowLongClickListener);
        tvMessage = (TextView) FindViewUtils.findView(itemView, R.id.chat_text);
    }
    /**
     * True while the text view shows a translated title. Set by processTranslate and
     * showTranslateSuccess, and read by getPopActions to drop the translate action once a
     * translation is showing.
     */
    private boolean isTranslated = false;
    /**
     * Acts on the stored translation only when it exists and differs from the original. Status 1
     * shows a no-result toast and status 3 hands over to showTranslateSuccess. Every other path
     * clears isTranslated, so a reused holder does not keep the flag of a previously bound
     * message.
     */
    private void processTranslate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 682, new Class[0]).isSupported) {
            return;
        }
        TranslateMsgModel translateContent = message.getTranslateContent();
        if (translateContent != null && !translateContent.isSameWithOrigin()){
            if (translateContent.getTranslateStatus() == 1) {
                ToastUtils.showLongToast(itemView.getContext(), I18NStringManager.getInstance().getI18NString(itemView.getContext(), R.string.key_dorlevio_translate_no_result));
            }else if (translateContent.getTranslateStatus() == 3){
                showTranslateSuccess(translateContent);
                // Returning here skips the reset below, because showTranslateSuccess has already
                // set the flag itself.
                return;
            }
        }
        isTranslated = false;
    }

    /**
     * Parses the translation result as JSON and takes its "title". If parsing fails or the title
     * is empty, the original text stays and isTranslated is cleared. Otherwise the title is shown
     * followed by the source label in parentheses.
     */
    private void showTranslateSuccess(TranslateMsgModel translateContent) {
        if (PatchProxy.proxy(new Object[]{translateContent}, this, changeQuickRedirect, false, 683,
                new Class[]{TranslateMsgModel.class}).isSupported) {
            return;
        }
        JSONObject translateResult = null;
        try {
            translateResult = JSON.parseObject(translateContent.getTranslateResult());
        } catch (Exception e) {
            // A malformed or null result is treated like a missing title instead of letting the
            // exception escape the binding.
            translateResult = null;
        }
        String translateTitle = translateResult == null ? null : translateResult.getString("title");
        if (TextUtils.isEmpty(translateTitle)){
            isTranslated = false;
            return;
        }
        isTranslated = true;
        String source = translateContent.getSource();
        String translateFrom = "";
        // "vacation" and "ai" share one label and one other named source has its own. Any other
        // source is formatted into the generic template, e.g. source "xyz" fills the template's
        // placeholder with "xyz".
        if ("vacation".equals(source) || "ai".equals(source)){
            translateFrom = I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_translate_from_ctrip);
        }else {
            if ("baidu".equals(source)) {
                //百度翻译
                translateFrom = I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_translate_from_baidu);
            } else {
                //以上都不是，翻译来源未定义
                String template = I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_translate_by);
                translateFrom = String.format(template, source);
            }
        }
        String localeStr = OSUtils.getCurrentLocale();
        // Chinese locales get full-width parentheses and every other locale gets ASCII ones. For
        // example, title T with label L gives "T（L）" under zh-CN and "T(L)" under en-US.
        if (localeStr.equalsIgnoreCase("zh-CN") || localeStr.equalsIgnoreCase("zh-TW") || localeStr.equalsIgnoreCase("zh-HK")){
            //国家为中文时
            tvMessage.setText(translateTitle + "（" + translateFrom + "）");
        }else {
            //国际化时
            tvMessage.setText(translateTitle + "(" + translateFrom + ")");
        }
    }

    @Override
    public int contentResId() {
        return R.layout.dorlevio_recycle_item_chat_system;
    }

    /**
     * Puts TRANSLATE before COPY only when the content's action code is in the allowed set and no
     * translation is showing. An empty action or an already translated message gets COPY alone.
     * The cast assumes the bound content is a CustomSystemMessage, and message must already have
     * been set by setData.
     */
    public List<ChatMessageManager.PopActions> getPopActions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 680, new Class[0]);
        if (result.isSupported) {
            return (List) result.result;
        }
        String action = ((CustomSystemMessage)message.getContent()).getAction();
        boolean isTranslatable = false;
        if (!TextUtils.isEmpty(action)){
            isTranslatable = Constants.AllowTranslateActionCodes.contains(action);
        }
        if (isTranslatable && !isTranslated){
            return Arrays.asList(ChatMessageManager.PopActions.TRANSLATE, ChatMessageManager.PopActions.COPY);
        }else {
            return Arrays.asList(ChatMessageManager.PopActions.COPY);
        }
    }
    /**
     * Reads the message, conversation and members fields at press time, so it uses whatever
     * setData bound last, and returns true to consume the long press.
     */
    protected View.OnLongClickListener onPopWindowLongClickListener = new View.OnLongClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onLongClick(View v) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 685,
                    new Class[]{View.class});
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            ChatMessageManager.getInstance().showPopup(v, message, conversation, chatMembers, getPopActions(), false, false);
            return true;
        }
    };

    @Override
    public void setData(Message message, MessageContent message1, Conversation conversation, List chatMembers) {
        if (PatchProxy.proxy(new Object[]{message, message1, conversation, chatMembers}, this, changeQuickRedirect, false, 684,
                new Class[]{Message.class, MessageContent.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        setData(message, (CustomSystemMessage) message1, conversation, chatMembers);
    }

    /**
     * The fields are stored before processTranslate runs, because it reads message. The title is
     * set first so that only a successful translation overwrites it; on every other path the
     * original title stays.
     */
    public void setData(Message message, CustomSystemMessage systemMessage, Conversation conversation, List<GroupMember> chatMembers) {
        if (PatchProxy.proxy(new Object[]{message, systemMessage, conversation, chatMembers}, this, changeQuickRedirect,
                false, 681, new Class[]{Message.class, CustomSystemMessage.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        this.message = message;
        this.chatMembers = chatMembers;
        this.conversation = conversation;

        tvMessage.setText(systemMessage.getTitle());
        processTranslate();
    }
}
