/*
 * Renders the quoted-message block inside a chat bubble and handles taps on it. showCiteView takes
 * the cite info from the current message, rebuilds the quoted message with
 * IMKitCiteUtil.parseCiteInfo, and picks a layout from the status returned by checkCiteMsgStatus.
 * It stores the fields that clickCiteMsg reads later. A tap on citeLayout runs clickCiteMsg, which
 * checks the status again and then posts a main-thread event, opens a preview dialog, or shows a
 * toast. Taps do nothing until showCiteView has stored citeInfo and citeOriginMsg.
 */
package com.ctrip.implus.kit.view.widget.cite;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.events.ImageMessageClickEvent;
import com.ctrip.implus.kit.events.LocationMessageClickEvent;
import com.ctrip.implus.kit.events.VideoPlayEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.implus.kit.presenter.Presenter;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.kit.view.widget.IMImageView;
import com.ctrip.dorlevio.kit.view.widget.IMTextView;
import com.ctrip.dorlevio.kit.view.widget.MaxWidthLinearLayout;
import com.ctrip.dorlevio.kit.view.widget.RCLayout.IMKitRCRelativeLayout;
import com.ctrip.implus.kit.view.widget.dialog.IMKitCiteMsgPreviewDialog;
import com.ctrip.dorlevio.kit.view.widget.emoji.ChatEmojiTextView;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.logtrace.LogTraceAgent;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.LocationMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.VideoMessage;
import com.ctrip.dorlevio.lib.sdkenum.MessageType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.chat2.AccountInfoHolder;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.ctrip.dorlevio.kit.view.widget.cite.IMKitCiteUtil;

public class ChatMsgCiteView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private MaxWidthLinearLayout citeLayout;
    private ChatEmojiTextView citeTextView;
    private View citeDivider;
    private IMTextView citeNickNameView;
    private IMKitRCRelativeLayout citeImageLayout;
    private IMImageView citeImageView;
    private LinearLayout citeVideoView;
    private Message currentMsg;//当前消息
    private Message citeInfo;//引用的消息信息
    /**
     * Rebuilt on every showCiteView call; its sender, type, content and image URL drive both
     * display and tap handling.
     */
    private Message citeOriginMsg;//构造的原生消息
    private List<GroupMember> chatMembers;
    /**
     * True when the quoted message, not the current one, was sent by the logged-in account.
     */
    private boolean msgIsSelf = false;
    private Presenter presenter;
    private Conversation conversation;
    //引用消息的状态, 1-正常, 2-已撤回, 3-已删除, 4-已失效
    public final static int CITE_MSG_STATUS_NORMAL = 1;
    public final static int CITE_MSG_STATUS_REVOKE = 2;
    public final static int CITE_MSG_STATUS_DELETE = 3;
    public final static int CITE_MSG_STATUS_INVALID = 4;

    public ChatMsgCiteView(@NonNull Context context) {
        super(context);
        inflate(context);
    }

    public ChatMsgCiteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context);
    }

    public ChatMsgCiteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context);
    }

    /**
     * Every constructor calls this. It caches the child views and routes taps on citeLayout to
     * clickCiteMsg.
     */
    private void inflate(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3526, new Class[]{Context.class}).isSupported) {
            return;
        }
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.imkit_chat_cite_msg_layout, this, true);
        citeLayout = findViewById(R.id.cite_msg_layout);
        citeDivider = findViewById(R.id.cite_divider);
        citeTextView = findViewById(R.id.cite_text_view);
        citeNickNameView = findViewById(R.id.cite_nickname_view);
        citeImageLayout = findViewById(R.id.cite_image_layout);
        citeImageView = findViewById(R.id.cite_image_view);
        citeVideoView = findViewById(R.id.cite_video_play);
        citeLayout.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3532, new Class[]{View.class}).isSupported) {
                return;
            }
            clickCiteMsg();
        });
    }

    //设置最大宽度
    public void setMaxWidth(int maxWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxWidth)}, this, changeQuickRedirect, false, 3527, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        // citeLayout stays null when a patch replaced inflate, hence the check.
        if (citeLayout != null) {
            citeLayout.setMaxWidth(maxWidth);
        }
    }

    /**
     * isRightMsg picks the colour set and is passed to processUsername. hideCiteView forces the
     * block to GONE whatever the message holds.
     */
    public void showCiteView(Message currentMsg, Conversation conversation, boolean isRightMsg, List<GroupMember> chatMembers, Presenter presenter, boolean hideCiteView) {
        if (PatchProxy.proxy(new Object[]{currentMsg, conversation, new Byte(isRightMsg ? (byte) 1 : (byte) 0), chatMembers, presenter, new Byte(hideCiteView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3528, new Class[]{Message.class, Conversation.class, Boolean.TYPE, List.class, Presenter.class, Boolean.TYPE}).isSupported) {
            return;
        }
        // Hides the block when the caller asks, when there is no message or cite info, or when the
        // cite message id is null or "". Fields from an earlier call are left untouched.
        if (hideCiteView || currentMsg == null || currentMsg.getCiteInfo() == null || TextUtils.isEmpty(currentMsg.getCiteMsgId())) {
            setVisibility(GONE);
            return;
        }
        this.currentMsg = currentMsg;
        this.citeInfo = currentMsg.getCiteInfo();
        this.conversation = conversation;
        // The quoted message is rebuilt from the current message and the conversation, not taken
        // from citeInfo directly.
        this.citeOriginMsg = IMKitCiteUtil.parseCiteInfo(currentMsg, conversation);

        this.chatMembers = chatMembers;
        this.presenter = presenter;
        String fromId = citeOriginMsg.getMessageFromId();
        GroupMember citeMember = IMKitCiteUtil.getChatMember(chatMembers, fromId);
        this.msgIsSelf = StringUtil.equalsIgnoreCase(citeOriginMsg.getMessageFromId(), AccountInfoHolder.getInstance().getAccountId());
        int messageType = IMKitCiteUtil.getMsgType(citeOriginMsg);
        // Yields one of the status constants; any other value falls into the default branch below.
        int msgStatus = IMKitCiteUtil.checkCiteMsgStatus(citeInfo);
        // Colours are set on every call, so the block shows the correct side's palette whichever
        // side it was last used for.
        if (isRightMsg) {
            citeDivider.setBackgroundColor(getResources().getColor(R.color.chat_color_ffffff));
            citeNickNameView.setTextColor(getResources().getColor(R.color.imkit_cite_content_right));
            citeTextView.setTextColor(getResources().getColor(R.color.imkit_cite_content_right));
        } else {
            citeDivider.setBackgroundColor(getResources().getColor(R.color.dorlevio_111111));
            citeNickNameView.setTextColor(getResources().getColor(R.color.imkit_cite_content));
            citeTextView.setTextColor(getResources().getColor(R.color.imkit_cite_content));
        }
        citeDivider.setAlpha(0.2f);

        boolean isMedia = messageType == MessageType.IMAGE.getValue() || messageType == MessageType.VIDEO.getValue();
        // default shares the normal branch, so an unknown status is rendered like a normal quote.
        switch (msgStatus) {
            case CITE_MSG_STATUS_NORMAL:
            default: {
                citeDivider.setVisibility(VISIBLE);
                this.citeNickNameView.setVisibility(VISIBLE);
                this.citeNickNameView.setText(IMKitCiteUtil.processUsername(citeMember, fromId, mContext, msgIsSelf, isRightMsg));
                // false is passed where ChatBottomCiteView passes true for the same buildCiteText
                // parameter.
                boolean clickPreview = false;
                String showText = IMKitCiteUtil.buildCiteText(isMedia, citeOriginMsg, clickPreview);
                boolean useBigFont = IMKitCiteUtil.isYouyouEmojiMsg(citeOriginMsg);
                citeTextView.setEmojiText(showText, useBigFont);
                // The thumbnail area shows for images and videos. The play overlay shows only for
                // video, and the default drawable is used while the image loads or if it fails.
                if (isMedia) {
                    citeImageLayout.setVisibility(VISIBLE);
                    if (messageType == MessageType.VIDEO.getValue()) {
                        citeVideoView.setVisibility(VISIBLE);
                    } else {
                        citeVideoView.setVisibility(GONE);
                    }
                    String imageUrl = IMKitCiteUtil.getImageUrlByMessage(citeOriginMsg);
                    IMImageLoaderUtil.displayImage(imageUrl, citeImageView, R.drawable.dorlevio_image_default);
                } else {
                    citeImageLayout.setVisibility(GONE);
                }
                break;
            }
            // Revoked, deleted and expired quotes hide the nickname and thumbnail and show a fixed
            // localized text. setText is used instead of setEmojiText for these. The divider stays
            // visible.
            case CITE_MSG_STATUS_REVOKE:
                citeDivider.setVisibility(VISIBLE);
                this.citeNickNameView.setVisibility(GONE);
                citeTextView.setText(I18NStringManager.getInstance().getI18NString(mContext, R.string.key_im_recall));
                citeImageLayout.setVisibility(GONE);
                break;
            case CITE_MSG_STATUS_DELETE:
                citeDivider.setVisibility(VISIBLE);
                this.citeNickNameView.setVisibility(GONE);
                citeTextView.setText(I18NStringManager.getInstance().getI18NString(mContext, R.string.key_im_quote_tips_delete));
                citeImageLayout.setVisibility(GONE);
                break;
            case CITE_MSG_STATUS_INVALID:
                citeDivider.setVisibility(VISIBLE);
                this.citeNickNameView.setVisibility(GONE);
                citeTextView.setText(I18NStringManager.getInstance().getI18NString(mContext, R.string.key_im_reply_msgexpired));
                citeImageLayout.setVisibility(GONE);
                break;
        }
        // Reached by every status branch, so the block is visible after any successful call.
        setVisibility(VISIBLE);
    }


    /**
     * The long-click listener goes on the same citeLayout that already has the click listener. The
     * null check covers a patched inflate.
     */
    public void setPopWindowLongClick(OnLongClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 3529, new Class[]{OnLongClickListener.class}).isSupported) {
            return;
        }
        if (citeLayout != null) {
            citeLayout.setOnLongClickListener(listener);
        }
    }

    /**
     * The status is recomputed from citeInfo at tap time instead of reusing the value showCiteView
     * computed.
     */
    private void clickCiteMsg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3530, new Class[0]).isSupported) {
            return;
        }
        // Nothing happens until showCiteView has stored both fields.
        if (citeInfo == null || citeOriginMsg == null) {
            return;
        }
        int msgStatus = IMKitCiteUtil.checkCiteMsgStatus(citeInfo);
        switch (msgStatus) {
            case CITE_MSG_STATUS_NORMAL:
            default:
                int messageType = IMKitCiteUtil.getMsgType(citeOriginMsg);
                if (MessageType.IMAGE.getValue() == messageType) {
                    // The event carries citeLayout as the source view along with the rebuilt
                    // message.
                    EventBusManager2.postOnMain(new ImageMessageClickEvent(citeOriginMsg, citeLayout));
                } else if (MessageType.VIDEO.getValue() == messageType) {
                    // A video is played only when its content is a VideoMessage, checkVideoExists
                    // passes, and a path or URL is set. Otherwise the tap ends here, with a toast
                    // only when checkVideoExists fails.
                    if (citeOriginMsg == null || citeOriginMsg.getContent() == null || !(citeOriginMsg.getContent() instanceof VideoMessage)) {
                        return;
                    }
                    VideoMessage videoMessage = (VideoMessage) citeOriginMsg.getContent();
                    if (!checkVideoExists(videoMessage)) {
                        return;
                    }
                    if (TextUtils.isEmpty(videoMessage.getPath()) && TextUtils.isEmpty(videoMessage.getUrl())) {
                        return;
                    }
                    EventBusManager2.postOnMain(new VideoPlayEvent(citeOriginMsg, IMKitCiteUtil.getVideoCover(videoMessage)));
                } else if (MessageType.LOCATION.getValue() == messageType && citeOriginMsg.getContent() instanceof LocationMessage) {
                    LocationMessage locationMessage = (LocationMessage) citeOriginMsg.getContent();
                    EventBusManager2.postOnMain(new LocationMessageClickEvent(locationMessage));
                } else {
                    // The trace is skipped when currentMsg or conversation is null, but the
                    // preview dialog still opens.
                    if (citeOriginMsg != null && currentMsg != null && conversation != null) {
                        Map<String, String> params = new HashMap<>();
                        params.put("partnerJid", citeOriginMsg.getPartnerId());
                        params.put("bizType", citeOriginMsg.getBizType());
                        params.put("sessionId", conversation.getSessionId());
                        params.put("quotemsgid", citeOriginMsg.getMessageId());
                        params.put("msgid", currentMsg.getMessageId());
                        ImLogTrace.addCommonParams(params);
                        LogTraceAgent.getInstance().logDevTrace("o_dorlevio_messageaction_quote_pop", params);
                    }
                    // A new dialog is created on every tap; nothing keeps a reference to it.
                    IMKitCiteMsgPreviewDialog citeMsgPreviewDialog = new IMKitCiteMsgPreviewDialog(getContext(), citeOriginMsg, conversation, currentMsg, chatMembers, presenter);
                    citeMsgPreviewDialog.show();
                }
                break;
            // The toasts reuse the same localized strings that showCiteView displays for each
            // status.
            case CITE_MSG_STATUS_REVOKE:
                CommonUtil.showToast(I18NStringManager.getInstance().getI18NString(mContext, R.string.key_im_recall));
                break;
            case CITE_MSG_STATUS_DELETE:
                CommonUtil.showToast(I18NStringManager.getInstance().getI18NString(mContext, R.string.key_im_quote_tips_delete));
                break;
            case CITE_MSG_STATUS_INVALID:
                CommonUtil.showToast(I18NStringManager.getInstance().getI18NString(mContext, R.string.key_im_reply_msgexpired));
                break;
        }
    }

    /**
     * Returns true when the URL is non-empty, or when the local path is non-null and the file
     * exists. Example: URL "" and path null gives a toast and false; URL "" with a path to an
     * existing file gives true. A patch result is unboxed from Boolean.
     */
    private boolean checkVideoExists(VideoMessage message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3531, new Class[]{VideoMessage.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(message.getUrl()) && (message.getPath() == null || !new File(message.getPath()).exists())) {
            CommonUtil.showToast(I18NStringManager.getInstance().getI18NString(mContext, R.string.key_im_servicechat_video_lose));
            return false;
        }
        return true;
    }
}
