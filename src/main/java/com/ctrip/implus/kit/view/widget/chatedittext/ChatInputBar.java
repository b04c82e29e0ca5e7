/*
 * Implements a chat composer bar: a text field with send, voice, emoji, quick-reply and
 * more-actions buttons, plus an expandable area below it that shows one panel at a time. Taps go
 * through onClick to doExtAreaTypeAction or handleAudioRecordView. These hide the keyboard and the
 * other panels before showing the chosen one. The emoji, media and quick-reply views are inflated
 * into llExtArea on first use and are only shown or hidden after that. Text leaves the bar through
 * OnSendMessageListener, from the send button, a prediction row, a quick-reply row or a finished
 * recording. onConChanged sets up the voice and quick-reply buttons, the biz type and the
 * prediction row limit, so it should run before those features are used.
 */
package com.ctrip.implus.kit.view.widget.chatedittext;

import app.chat.AgentApi;
import app.chat.DorleVioSdk;

import android.Manifest;
import android.app.Activity;
import android.common.lib.logcat.L;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.adapter.DriverQuickReplyListAdapter;
import com.ctrip.dorlevio.kit.adapter.InputPredictionListAdapter;
import com.ctrip.dorlevio.kit.adapter.QuickReplyListAdapter;
import com.ctrip.implus.kit.events.ActionHideReplyEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;
import com.ctrip.implus.kit.view.fragment.FastReplyGroupEditFragment;
import com.ctrip.dorlevio.kit.view.widget.MaxCountLayoutManager;
import com.ctrip.dorlevio.kit.view.widget.RecyclerViewDecoration;
import com.ctrip.implus.kit.view.widget.cite.ChatBottomCiteView;
import com.ctrip.dorlevio.kit.view.widget.dialog.FastReplySelectDialog;
import com.ctrip.dorlevio.kit.view.widget.emoji.ChatEmojiSpan;
import com.ctrip.implus.kit.view.widget.emoji.ClassicEmojiItemInfo;
import com.ctrip.dorlevio.kit.view.widget.emoji.EmoLayout;
import com.ctrip.implus.kit.view.widget.emoji.EmoUtils;
import com.ctrip.dorlevio.kit.view.widget.emoji.EmotionViewPager;
import com.ctrip.implus.kit.view.widget.emoji.NewClassicEmojiItemInfo;
import com.ctrip.implus.kit.view.widget.iconfont.IconFontView;
import com.ctrip.dorlevio.kit.view.widget.morepanel.ActionsPanel;
import com.ctrip.dorlevio.kit.view.widget.morepanel.Container;
import com.ctrip.dorlevio.kit.view.widget.morepanel.actions.BaseAction;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.logtrace.LogTraceAgent;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.InputPrediction;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.network.model.FastReplyContent;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;
import com.ctrip.dorlevio.lib.network.model.ShortcutInfo;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.permission.CTPermissionHelper;

import app.agent.FastReplyManager;

import app.chat2.AccountInfoHolder;
import app.chat2.ChatConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.voice.DownloadProgressListener2;
import com.ctrip.dorlevio.kit.view.widget.chatedittext.AudioRecordButton;
import com.ctrip.dorlevio.kit.view.widget.chatedittext.ChatEditText;
import com.ctrip.dorlevio.kit.view.widget.chatedittext.ExtAreaHandleLayout;
import com.ctrip.dorlevio.kit.view.widget.chatedittext.KeyboardPanelCheck;

public class ChatInputBar extends ExtAreaHandleLayout implements View.OnFocusChangeListener, View.OnClickListener, TextWatcher, OnChooseCallback, View.OnKeyListener, View.OnLongClickListener, View.OnTouchListener, EmoLayout.OnEmojiEditListener {
    /**
     * Passed to the PatchProxy.proxy guard that opens most methods. When the proxy reports a call
     * as supported, the method returns at once (with the proxy's result where it has one), and the
     * body below the guard does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Root inflated from the bar layout. Every child lookup except chatBottomCiteView goes through
     * this view.
     */
    private View view;
    private ChatEditText inputView;
    private IconFontView ifvVoice;
    private IconFontView ifvSendMsg;
    private LinearLayout llExtArea;
    private LinearLayout rlContent;
    private ImageView ivMedia;
    private IconFontView ivEmoji;
    private ImageView ivFastReply;
    private AudioRecordButton audioRecordButton;

    /**
     * isEnable is cleared by setInputBarDisable and set again by setInputBarEnable. canActive
     * keeps the flag last passed to setInputBarDisable. isAvailableForInput is true when either
     * one is true.
     */
    private boolean isEnable = true;
    private boolean canActive = true;
    private boolean isSupportYouYou;
    private boolean isSupportNewEmoji;
    /**
     * Tracks the emoji toggle, so that a second tap on the emoji button returns to the keyboard.
     * It is cleared by resetPosition, hideEmojiView and onSoftKeyboardPop.
     */
    private boolean isEmojiShow;
    /**
     * Shared by the plain and the driver quick-reply views. Both show methods flip it rather than
     * set it, so it acts as a toggle.
     */
    private boolean isQuickReplyShow;

    /**
     * Panels built on first use and added to llExtArea. Each stays null until its show method
     * first runs.
     */
    private View emojiView;
    private View mediaView;
    private View quickReplyView;

    private BaseFragment baseFragment;
    /**
     * Stays at 3 until onConChanged replaces it with 5. It is read only once, when the prediction
     * list is first built, so a conversation set after that has no effect on the row limit.
     */
    private int maxRelativeQuestionSize = 3;
    private Conversation conversation;
    private LinearLayout llInputPredictionContainer;
    private LinearLayout questionInputTipLayout;

    private RecyclerView rvInputPredictionList;
    private InputPredictionListAdapter predictionListAdapter;

    private QuickReplyListAdapter replyAdapter;
    private DriverQuickReplyListAdapter driverReplyAdapter;

    private ViewStub viewStubInputTip;
    private OnSendMessageListener onSendMessageListener;
    private InputBarListener textChangeListener;
    private OnExtAreaStatusChangedListener onExtAreaStatusChangedListener;
    /**
     * bizType and refId start empty and are copied from the conversation in onConChanged. They
     * feed the log calls, and bizType also feeds the driver reply adapter.
     */
    private String bizType = "";
    private String refId = "";
    /**
     * Chooses between the quick-reply dialog and the in-bar panel in handleReplyView. It also
     * changes the label of the prediction tip when that tip is first inflated.
     */
    private boolean replyShowInDialog;
    /**
     * When non-empty, sends go through onSendAt with its values instead of onSendText. onKey looks
     * up the text after the last '@' among its keys. It is cleared after each send.
     */
    private ArrayMap<String, String> atUserMap = new ArrayMap<>();
    //更多面板
    private List<BaseAction> actions = new ArrayList<>();
    /**
     * Last height reported to extAreaHeightChanged, so listeners are told only when the height
     * changes. It starts at 0, so the first positive height reports the area as open.
     */
    private int extAreaHeight = 0;
    private ChatBottomCiteView chatBottomCiteView;

    /**
     * The whole view tree is built in the constructor. Conversation-dependent setup waits for
     * onConChanged.
     */
    public ChatInputBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3398, new Class[0]).isSupported) {
            return;
        }
        // Inflated without a parent and then added, so the layout becomes this container's only
        // child.
        view = View.inflate(getContext(), R.layout.dorlevio_layout_message_input_bar, null);
        addView(view);

        rlContent = FindViewUtils.findView(view, R.id.chat_group_bottom_rl);
        inputView = FindViewUtils.findView(view, R.id.chat_input);
        inputView.setHint(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_input_message));
        ivMedia = FindViewUtils.findView(view, R.id.iv_more);
        ifvSendMsg = FindViewUtils.findView(view, R.id.ifv_send_message);
        ivEmoji = FindViewUtils.findView(view, R.id.ifv_emoji);
        ivEmoji.setOnClickListener(this);

        viewStubInputTip = FindViewUtils.findView(view, R.id.view_stub_input_tip);

        audioRecordButton = FindViewUtils.findView(view, R.id.recordButton);
        audioRecordButton.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_audio_recording));
        // A finished recording is passed on as its length in seconds and its file path. Nothing
        // else is done with it here.
        audioRecordButton.setAudioFinishRecorderListener(new DownloadProgressListener2() {
            @Override
            public void onFinished(float seconds, String filePath) {
                if (PatchProxy.proxy(new Object[]{new Float(seconds), filePath}, this, changeQuickRedirect, false, 3455, new Class[]{Float.TYPE, String.class}).isSupported) {
                    return;
                }
                onSendAudio(seconds, filePath);
            }
        });

        // This class is the focus, touch, click, text, long-click and key listener for the text
        // field, so all input behaviour is in the overrides below.
        inputView.setOnFocusChangeListener(this);
        inputView.setOnTouchListener(this);
        ivMedia.setOnClickListener(this);
        inputView.addTextChangedListener(this);
        ifvSendMsg.setOnClickListener(this);
        inputView.setOnLongClickListener(this);
        inputView.setOnKeyListener(this);

        llExtArea = FindViewUtils.findView(view, R.id.ll_input_bar_ext_area);
        // Looked up through this container rather than through view. This works because view was
        // already added above.
        chatBottomCiteView = findViewById(R.id.chat_bottom_cite_view);
        // Passes llExtArea to the ExtAreaHandleLayout base. The media, emoji and quick-reply
        // panels built later are all added into this same container.
        setExtAreaLayoutView(llExtArea);
    }

    /**
     * Forwards a recording to the send listener. With no listener set, the recording is dropped
     * without notice.
     */
    private void onSendAudio(float seconds, String filePath) {
        if (PatchProxy.proxy(new Object[]{new Float(seconds), filePath}, this, changeQuickRedirect, false, 3421, new Class[]{Float.TYPE, String.class}).isSupported) {
            return;
        }
        if (onSendMessageListener != null) {
            onSendMessageListener.onSendAudio(seconds, filePath);
        }
    }

    /**
     * A null conversation is ignored and leaves all earlier settings in place. Otherwise, the
     * conversation, biz type, ref id, button visibility, row limit and emoji flags are all
     * refreshed from it.
     */
    public void onConChanged(Conversation con) {
        if (PatchProxy.proxy(new Object[]{con}, this, changeQuickRedirect, false, 3401, new Class[]{Conversation.class}).isSupported) {
            return;
        }
        if (con == null) return;
        conversation = con;
        bizType = con.getBizType();
        refId = con.getRefId();
        setupVoiceView(con);
        setupFastReplyView(con);
        // The value read here is fixed at 5. It only matters if the prediction list has not yet
        // been built.
        maxRelativeQuestionSize = getMaxRelativeQuestionSize();
        isSupportYouYou = ChatConfig.getInstance().isSupportYouyou(con.getBizType());
        isSupportNewEmoji = ChatConfig.getInstance().isEmojiEnabled();
        con.getStatus();
    }


    /*
     * 语音按钮
     */
    private void setupVoiceView(Conversation con) {
        if (PatchProxy.proxy(new Object[]{con}, this, changeQuickRedirect, false, 3400, new Class[]{Conversation.class}).isSupported) {
            return;
        }

        // The voice button is looked up again on each call. ifvVoice stays null until the first
        // onConChanged, which is why the enable and disable methods check it.
        ifvVoice = FindViewUtils.findView(view, R.id.ifv_voice);
        if (con == null) {
            return;
        }
        if (ifvVoice != null) {
            ifvVoice.setOnClickListener(this);
            // The button is shown only when ChatConfig allows voice messages for this biz type;
            // otherwise it is removed from layout.
            if (ChatConfig.getInstance().isSendVoiceMessage(con.getBizType())) {
                ifvVoice.setVisibility(VISIBLE);
            } else {
                ifvVoice.setVisibility(GONE);
            }
        }

    }

    /*
     * 快捷回复按钮
     */
    private void setupFastReplyView(Conversation con) {
        if (PatchProxy.proxy(new Object[]{con}, this, changeQuickRedirect, false, 3399, new Class[]{Conversation.class}).isSupported) {
            return;
        }

        // Same pattern as setupVoiceView. The button is found on each call, its click goes to
        // onClick, and ChatConfig decides its visibility for the biz type.
        ivFastReply = FindViewUtils.findView(view, R.id.iv_fast_reply);
        if (con == null) {
            return;
        }
        if (ivFastReply != null) {
            ivFastReply.setOnClickListener(this);
            if (ChatConfig.getInstance().isSupportQuickReply(con.getBizType())) {
                ivFastReply.setVisibility(VISIBLE);
            } else {
                ivFastReply.setVisibility(GONE);
            }
        }

    }


    /**
     * Returns a fixed limit of 5 rows. onConChanged stores it in maxRelativeQuestionSize.
     */
    private int getMaxRelativeQuestionSize() {
        return 5;
    }

    /*
     * 添加扩展扩展栏
     */
    public void addExtendPanelAction(BaseAction action, Container container) {
        // Appends one action and gives it its list position as its index. For example, the third
        // action added gets index 2. onActivityResult uses the same position to route results
        // back. Unlike setMorePanelActions, this also notifies ActionsPanel of the new list.
        if (PatchProxy.proxy(new Object[]{action, container}, this, changeQuickRedirect, false, 3403, new Class[]{BaseAction.class, Container.class}).isSupported) {
            return;
        }
        actions.add(action);
        actions.get(actions.size() - 1).setIndex(actions.size() - 1);
        actions.get(actions.size() - 1).setContainer(container);
        actions.get(actions.size() - 1).setChatInputBar(this);
        ActionsPanel.getInstance().notifyUpdate(actions);
    }

    /**
     * 清空底部面板，恢复至初始状态
     */
    public void resetPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3404, new Class[0]).isSupported) {
            return;
        }
        // Returns the bar to its idle state. The field loses focus, the prediction rows, keyboard,
        // emoji and media panels are hidden, and the ext area is hidden through the base class
        // with the argument 150.
        inputView.clearFocus();
        hideInputPredictionView();
        hideKeyboard();
        hideEmojiView();
        hideMediaView();
        hideExtArea(150);
        isEmojiShow = false;
        isQuickReplyShow = false;
        // Restores the glyph that the emoji button shows while its panel is closed. hideEmojiView
        // and onSoftKeyboardPop set the same glyph.
        ivEmoji.setText("\ue9de");
        // Listeners are always told the area is closed here, whether or not it was open.
        if (onExtAreaStatusChangedListener != null) {
            onExtAreaStatusChangedListener.onAreaStatusChanged(false);
        }

    }

    /**
     * 设置聊天输入面板为不可用,即禁用
     */
    public void setInputBarDisable(boolean isCanActive, String hint) {
        // Has two modes. If isCanActive is true, only the media button is disabled and the method
        // returns early. The text is kept, the field stays usable, and the cite check at the end
        // is skipped.
        if (PatchProxy.proxy(new Object[]{new Byte(isCanActive ? (byte) 1 : (byte) 0), hint}, this, changeQuickRedirect, false, 3406, new Class[]{boolean.class, String.class}).isSupported) {
            return;
        }

        if (inputView != null) {
            isEnable = false;
            canActive = isCanActive;
            if (isCanActive) {
                if (ivMedia != null) {
                    ivMedia.setEnabled(false);
                }
                return;
            } else {
                // In the full disable, the text is cleared and the field is disabled. The hint
                // becomes the given text, or the localized fallback when that text is empty.
                inputView.setText("");
                inputView.clearFocus();
                inputView.setEnabled(false);
                if (!TextUtils.isEmpty(hint)) {
                    inputView.setHint(hint);
                } else {
                    inputView.setHint(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_con_is_finish));
                }
                inputView.setVisibility(VISIBLE);
                // resetPosition closes the keyboard and panels, so nothing stays open over a
                // disabled field.
                resetPosition();
            }
        }
        // Also reached when inputView is null. In that case only the buttons are disabled.
        if (ivMedia != null) {
            ivMedia.setEnabled(false);
        }
        if (ivEmoji != null) {
            ivEmoji.setEnabled(false);
        }
        if (ifvVoice != null) {
            ifvVoice.setEnabled(false);
        }
        if (ivFastReply != null) {
            ivFastReply.setEnabled(false);
        }
        // If a message is being cited while the field is disabled, an ActionHideReplyEvent for it
        // is posted on the main thread with the flag false.
        if (!inputView.isEnabled() && getCurrentCiteMessage() != null) {
            EventBusManager2.postOnMain(new ActionHideReplyEvent(getCurrentCiteMessage(), false));
        }
    }

    /**
     * 设置聊天输入面板为可用,即启用
     */
    public void setInputBarEnable() {
        // Reverses setInputBarDisable. The field is re-enabled with the default hint and made
        // visible, and each button that is found and disabled is enabled again.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3405, new Class[0]).isSupported) {
            return;
        }
        isEnable = true;
        if (inputView != null) {
            inputView.setEnabled(true);
            inputView.setHint(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_input_message));
            if (inputView.getVisibility() == GONE) {
                inputView.setVisibility(VISIBLE);
            }
        }
        if (ivMedia != null && !ivMedia.isEnabled()) {
            ivMedia.setEnabled(true);
        }
        if (ivEmoji != null && !ivEmoji.isEnabled()) {
            ivEmoji.setEnabled(true);
        }
        if (ifvVoice != null && !ifvVoice.isEnabled()) {
            ifvVoice.setEnabled(true);
        }
        if (ivFastReply != null && !ivFastReply.isEnabled()) {
            ivFastReply.setEnabled(true);
        }

    }

    public void setInputBarVisible(int visible) {
        if (PatchProxy.proxy(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, 3407, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }

        // Affects only the content row. The ext area and prediction rows keep their own
        // visibility.
        rlContent.setVisibility(visible);
    }

    public void updatePredictionList(List<InputPrediction> dataList, boolean fromAI) {
        if (PatchProxy.proxy(new Object[]{dataList, new Byte(fromAI ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3408, new Class[]{List.class, boolean.class}).isSupported) {
            return;
        }
        // Rows whose question equals the current text exactly are left out of temp. For example,
        // with text "refund" and rows "refund" and "refund policy", temp holds one row, so the
        // list is shown. If "refund" were the only row, the list would be hidden.
        Editable text = inputView.getText();
        if (CollectionUtils.isEmpty(dataList) || text == null) {
            hideInputPredictionView();
        } else {
            List<InputPrediction> temp = new ArrayList<>();
            for (InputPrediction item : dataList) {
                if (!TextUtils.equals(item.getQuestion(), text.toString())) {
                    temp.add(item);
                }
            }
            if (temp.size() == 0) {
                hideInputPredictionView();
            } else {
                showInputPredictionView(fromAI);
                // The adapter gets dataList as passed, including rows that equal the text. temp
                // only decides whether the list is shown.
                predictionListAdapter.updateData(dataList);
                // After 30 ms, the list is scrolled back to its first row, so new results start at
                // the top.
                rvInputPredictionList.postDelayed(() -> {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3450, new Class[0]).isSupported) {
                        return;
                    }
                    rvInputPredictionList.scrollToPosition(0);
                }, 30L);
            }
        }

    }

    /**
     * 更新快捷回复
     */
    public void updateQuickReplyList(List<String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3409, new Class[]{List.class}).isSupported) {
            return;
        }

        // Opens the ext area with the plain quick-reply panel after hiding the emoji and media
        // panels. If isQuickReplyShow was already set, showQuickReplyView only clears it, but the
        // adapter below still receives the data.
        if (data != null && data.size() > 0) {
            showExtArea();
            hideEmojiView();
            hideMediaView();
            showQuickReplyView();
            replyAdapter.updateDataList(data);
        } else {
            hideExtArea();
            hideQuickReplyView();
            // An empty or null list closes the panel and shows a toast instead.
            ToastUtils.showShortToast(mContext, I18NStringManager.getInstance().getI18NString(mContext, R.string.key_dorlevio_no_quick_reply));
        }
    }

    public void updateCarQuickReplyList(List<ShortcutInfo> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3411, new Class[]{List.class}).isSupported) {
            return;
        }

        // Updates the driver replies without opening anything. Nothing happens when the list is
        // empty or the driver adapter has not been created yet.
        if (data != null && data.size() > 0) {
            if (driverReplyAdapter != null) {
                driverReplyAdapter.updateCarDataList(data);
            }
        }
    }

    public void updateAndShowCarQuickReplyList(List<ShortcutInfo> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3410, new Class[]{List.class}).isSupported) {
            return;
        }

        // Same flow as updateQuickReplyList, but through the driver reply view. driverReplyAdapter
        // exists only if showDriverReplyView created the shared quickReplyView.
        if (data != null && data.size() > 0) {
            showExtArea();
            hideEmojiView();
            hideMediaView();
            showDriverReplyView();
            driverReplyAdapter.updateCarDataList(data);
        } else {
            hideExtArea();
            hideQuickReplyView();
            ToastUtils.showLongToast(getContext(), "暂时不支持快捷话术");
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3414, new Class[]{View.class}).isSupported) {
            return;
        }

        if (view.getId() == R.id.ifv_voice) {
            ImLogTrace.logVoiceClick();
            if (mContext == null) {
                return;
            }
            // With record permission already granted, the recorder is toggled straight away.
            // Otherwise, permission is requested through baseFragment's activity, so baseFragment
            // must be set by then.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                handleAudioRecordView(audioRecordButton.getVisibility() != VISIBLE);
            } else {
                if (baseFragment.getActivity() == null) {
                    return;
                }
                CTPermissionHelper.requestPermissions(baseFragment.getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, true, new CTPermissionHelper.CTPermissionCallback() {
                    @Override
                    public void onPermissionCallback(String[] permission, CTPermissionHelper.PermissionResult[] resultList) {
                        if (PatchProxy.proxy(new Object[]{permission, resultList}, this, changeQuickRedirect, false, 3456, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                            return;
                        }

                        // Permission is checked again in the callback. The recorder opens only if
                        // the user granted it; otherwise a toast is shown.
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                            handleAudioRecordView(audioRecordButton.getVisibility() != VISIBLE);
                        } else {
                            ToastUtils.showShortToast(mContext, I18NStringManager.getInstance().getI18NString(mContext, R.string.key_dorlevio_permission_died));
                        }
                    }

                    @Override
                    public void onPermissionsError(String forResult, String[] permission, @Nullable CTPermissionHelper.PermissionResult[] resultList) {
                    }
                });
            }

        } else if (view.getId() == R.id.iv_more) {
            // Leaves recorder mode, logs the current panel state and action count, and then opens
            // the media panel (type 3).
            handleAudioRecordView(false);
            KeyboardPanelCheck.log("click_more", mExtAreaState, mExtAreaHeight, -1, false, actions.size());
            doExtAreaTypeAction(3);
            ImLogTrace.logMoreClick();

        } else if (view.getId() == R.id.ifv_emoji) {
            // Type 2 toggles the emoji panel. See showEmojiView for the toggle rule.
            handleAudioRecordView(false);
            doExtAreaTypeAction(2);
        } else if (view.getId() == R.id.ifv_send_message) {
            ImLogTrace.logConversationListEvent();
            clickOnSendText();
        } else if (view.getId() == R.id.iv_fast_reply) {
            // Goes to the dialog or to type 4, depending on replyShowInDialog. The biz type is
            // logged after that.
            handleReplyView();
            ImLogTrace.logBizTypeInBackground(bizType);

        }
    }

    /*
     * 发送文字消息
     */

    private void clickOnSendText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3419, new Class[0]).isSupported) {
            return;
        }
        // The field's content is read as plain text, so emoji spans are sent as the text they
        // cover.
        String inputText = inputView.getText().toString();
        clickOnSendText(inputText);
    }

    private void clickOnSendText(String inputText) {
        if (PatchProxy.proxy(new Object[]{inputText}, this, changeQuickRedirect, false, 3420, new Class[]{String.class}).isSupported) {
            return;
        }
        // With no send listener, nothing is sent and both the text and atUserMap are kept.
        if (onSendMessageListener != null) {
            if (atUserMap.isEmpty()) {
                onSendMessageListener.onSendText(inputText);
            } else {
                onSendMessageListener.onSendAt(inputText, atUserMap.values());
            }
            // Clearing the text triggers afterTextChanged, which hides the send button and shows
            // the media button again.
            inputView.setText("");
            atUserMap.clear();
        }
    }

    /**
     * Focus changes are ignored. Opening the keyboard on tap is handled in onTouch.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /*
     * 文本消息监听事件
     *
     * @param text
     * @param start
     * @param lengthBefore
     * @param lengthAfter
     */

    @Override
    public void beforeTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 3422, new Class[]{Editable.class}).isSupported) {
            return;
        }

        boolean isEmpty = TextUtils.isEmpty(text.toString());
        ifvSendMsg.setVisibility(isEmpty ? GONE : VISIBLE);
        ivMedia.setVisibility(isEmpty ? VISIBLE : GONE);
        int length = text.toString().length();
        if (textChangeListener != null) {
            textChangeListener.onTextChange(text.toString());
        }

        // The toast appears on every change while the length is 1000 or more. The text itself is
        // not cut here.
        if (length >= 1000) {
            ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(mContext, R.string.key_dorlevio_input_msg_limit_tip));
        }
    }

    @Override
    public void onChooseSuccess() {

    }

    @Override
    public void onChooseCancel() {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 3423, new Class[]{View.class, Integer.TYPE, KeyEvent.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // 检测用户是否按下的是删除键，哪怕不一定是@后的内容，也不影响后续的业务
            final String currentText = inputView.getText().toString();
            // For example, with "hi @Ann", toDeleteUserName is "Ann". If atUserMap has a non-empty
            // value for "Ann", the whole mention is removed.
            String toDeleteUserName = currentText.substring(currentText.lastIndexOf("@") + 1, currentText.length());
            if (!TextUtils.isEmpty(atUserMap.get(toDeleteUserName))) {
                // Posted rather than run at once. This method returns false, so the field still
                // handles the delete itself, and the posted code then replaces the text using the
                // snapshot taken before that delete.
                inputView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3457, new Class[0]).isSupported) {
                            return;
                        }

                        // When the '@' is after the start, text and cursor are cut back to it. "hi
                        // @Ann" becomes "hi " with the cursor at 3. When the '@' is at position 0,
                        // the field is cleared.
                        if (currentText.lastIndexOf("@") > 0) {
                            inputView.setText(currentText.substring(0, currentText.lastIndexOf("@")));
                            inputView.setSelection(currentText.substring(0, currentText.lastIndexOf("@")).length());
                        } else {
                            inputView.setText("");
                        }
                    }
                });
            }
        }
        // Always returns false, so the field's own key handling still runs.
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 3418, new Class[]{View.class, MotionEvent.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (v.getId() == R.id.chat_input) {
            if (event.getAction() == MotionEvent.ACTION_UP && !inputView.hasFocus()) {
                inputView.requestFocus();
                doExtAreaTypeAction(1);
            }
        }
        return false;
    }

    /**
     * A back press is consumed and the bar reset in any panel state other than 10. In state 10,
     * the press is left to the caller.
     */
    public boolean interceptBackPress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3412, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (mExtAreaState != 10) {
            resetPosition();
            return true;
        } else {
            return false;
        }
    }

    /**
     * True if the bar is fully enabled, or if the last disable call kept it able to become active.
     */
    public boolean isAvailableForInput() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3397, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isEnable() || isCanActive();
    }

    /**
     * Type 1 shows the keyboard, type 2 toggles emoji, type 3 shows media, and type 4 only asks
     * the text listener to handle quick reply. The keyboard is hidden first for every type,
     * including 4 and unknown values.
     */
    public void doExtAreaTypeAction(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 3413, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }

        hideKeyboard();
        switch (type) {
            case 1:
                showExtArea();
                hideQuickReplyView();
                showKeyboard();
                break;
            case 2:
                showExtArea();
                hideMediaView();
                hideQuickReplyView();
                showEmojiView();
                break;
            // Type 4 leaves the ext area as it is. Only the keyboard has been hidden.
            case 4:
                if (textChangeListener != null) {
                    textChangeListener.onQuickReplyClick();
                }
                break;
            case 3:
                showExtArea();
                hideEmojiView();
                hideQuickReplyView();
                showMediaView();
                break;
        }
    }

    /*
     * 显示键盘
     */
    private void showKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3426, new Class[0]).isSupported) {
            return;
        }
        openSoftKeyboard(inputView);
    }

    /*
     * 隐藏键盘
     */
    private void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3425, new Class[0]).isSupported) {
            return;
        }
        closeSoftKeyboard(inputView);
    }

    /**
     * Built on first show and handed to ActionsPanel together with the current actions and
     * conversation. Actions added later reach the panel through addExtendPanelAction's
     * notifyUpdate.
     */
    private void showMediaView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3429, new Class[0]).isSupported) {
            return;
        }
        if (mediaView == null) {
            mediaView = View.inflate(getContext(), R.layout.dorlevio_layout_media_area, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            llExtArea.addView(mediaView, params);
            // 初始化更多面板
            ActionsPanel.getInstance().init(mediaView, actions, conversation);
        }
        if (mediaView.getVisibility() == GONE) {
            mediaView.setVisibility(VISIBLE);
        }
        // This local shadows the field of the same name. It is used only for the log and is -1
        // when llExtArea is null.
        int extAreaHeight = llExtArea != null ? llExtArea.getHeight() : -1;
        KeyboardPanelCheck.log("show_media", mExtAreaState, mExtAreaHeight, extAreaHeight, false, actions.size());

    }

    private void hideMediaView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3430, new Class[0]).isSupported) {
            return;
        }

        if (mediaView != null && mediaView.getVisibility() == VISIBLE) {
            mediaView.setVisibility(GONE);
        }
    }


    /**
     * Works as a toggle driven by isEmojiShow. A second call brings back the keyboard instead of
     * showing the panel.
     */
    private void showEmojiView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3431, new Class[0]).isSupported) {
            return;
        }

        if (isEmojiShow) {
            isEmojiShow = false;
            // The emoji view is not hidden in this branch. onSoftKeyboardPop hides it.
            showKeyboard();
            ivEmoji.setText("\ue9de");
            ImLogTrace.logEmojiHide();
        } else {
            isEmojiShow = true;
            if (emojiView == null) {
                // The inflate and setup time is logged in milliseconds on the first build.
                long start = System.currentTimeMillis();
                L.d("start showEmojiView");
                emojiView = View.inflate(getContext(), R.layout.dorlevio_layout_emoji_area, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                llExtArea.addView(emojiView, params);
                RecyclerView indicatorLayout = FindViewUtils.findView(emojiView, R.id.chat_emoji_category_indicator);
                EmotionViewPager emojiViewPager = FindViewUtils.findView(emojiView, R.id.chat_emoji_pan);
                EmoLayout emoLayout = FindViewUtils.findView(emojiView, R.id.chat_emoji_layout);
                emoLayout.setOnEmojiEditListener(this);
                // The emoji layout is set up only when baseFragment is set. Because emojiView is
                // non-null after this, setup is not tried again on later calls.
                if (baseFragment != null) {
                    emoLayout.initView(baseFragment.getChildFragmentManager(), indicatorLayout, emojiViewPager, isSupportYouYou, isSupportNewEmoji);
                }
                long end = System.currentTimeMillis();
                L.d("end showEmojiView, use time = " + (end - start));
            }
            if (emojiView.getVisibility() == GONE) {
                emojiView.setVisibility(VISIBLE);
            }
            // Switches the emoji button to the glyph it shows while its panel is open.
            ivEmoji.setText("\ue9d8");
            ImLogTrace.logEmojiShow();
        }
    }

    private void hideEmojiView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3432, new Class[0]).isSupported) {
            return;
        }

        // Clears the toggle and the glyph even when the view was never built, so the next emoji
        // tap opens the panel.
        isEmojiShow = false;
        ivEmoji.setText("\ue9de");
        if (emojiView != null && emojiView.getVisibility() == VISIBLE) {
            emojiView.setVisibility(GONE);
        }
    }

    private void showQuickReplyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3433, new Class[0]).isSupported) {
            return;
        }

        // If the flag is already set, it is only cleared. The view is neither built nor hidden in
        // that branch.
        if (isQuickReplyShow) {
            isQuickReplyShow = false;
        } else {
            isQuickReplyShow = true;
            // quickReplyView is shared with showDriverReplyView. Whichever method builds it first
            // decides the adapter, and the other adapter stays null.
            if (quickReplyView == null) {
                quickReplyView = View.inflate(getContext(), R.layout.dorlevio_layout_reply_area, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                llExtArea.addView(quickReplyView, params);
                RecyclerView rvReply = FindViewUtils.findView(quickReplyView, R.id.rv_reply);
                rvReply.setLayoutManager(new LinearLayoutManager(getContext()));
                replyAdapter = new QuickReplyListAdapter();
                replyAdapter.setItemClickListener(new QuickReplyListAdapter.OnReplyItemClickListener() {
                    @Override
                    public void onItemClick(String text) {
                        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 3458, new Class[]{String.class}).isSupported) {
                            return;
                        }

                        // A tapped reply is sent straight away, and the bar is then reset, which
                        // closes the panel.
                        onSendMessageListener.onSendText(text);
                        resetPosition();
                    }
                });
                rvReply.setAdapter(replyAdapter);
            }
            if (quickReplyView.getVisibility() == GONE) {
                quickReplyView.setVisibility(VISIBLE);
            }
        }

    }

    private void showDriverReplyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3434, new Class[0]).isSupported) {
            return;
        }

        // Same toggle rule as showQuickReplyView, on the same flag and the same view.
        if (isQuickReplyShow) {
            isQuickReplyShow = false;
        } else {
            isQuickReplyShow = true;
            if (quickReplyView == null) {
                quickReplyView = View.inflate(getContext(), R.layout.dorlevio_layout_reply_area, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                llExtArea.addView(quickReplyView, params);
                RecyclerView rvReply = FindViewUtils.findView(quickReplyView, R.id.rv_reply);
                rvReply.setLayoutManager(new LinearLayoutManager(getContext()));
                driverReplyAdapter = new DriverQuickReplyListAdapter();
                // The biz type is copied once, when the adapter is built. A later onConChanged
                // does not update it.
                driverReplyAdapter.setBizType(bizType);
                driverReplyAdapter.setItemClickListener(new DriverQuickReplyListAdapter.OnQuickReplyClickListener() {
                    @Override
                    public void onItemClick(String text, int order) {
                        if (PatchProxy.proxy(new Object[]{text, new Integer(order)}, this, changeQuickRedirect, false, 3459, new Class[]{String.class, int.class}).isSupported) {
                            return;
                        }
                        onSendMessageListener.onSendText(text);
                        resetPosition();
                        // The row's order is logged as text along with the biz type and reply.
                        ImLogTrace.logDriverQuickReplyClick(bizType, text, String.valueOf(order));
                    }
                });
                rvReply.setAdapter(driverReplyAdapter);
            }
            if (quickReplyView.getVisibility() == GONE) {
                quickReplyView.setVisibility(VISIBLE);
            }
        }

    }

    /*
     * 显示快捷回复、问句预测view
     */
    private void showInputPredictionView(boolean fromAI) {
        // Built on first use, with fromAI fixed from that first call. Later calls only make it
        // visible again and set the tip row.
        if (PatchProxy.proxy(new Object[]{new Byte(fromAI ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3436, new Class[]{boolean.class}).isSupported) {
            return;
        }

        if (llInputPredictionContainer == null) {
            // The stub can be inflated only once. After this, llInputPredictionContainer is
            // non-null and the else branch runs.
            llInputPredictionContainer = (LinearLayout) viewStubInputTip.inflate();
            if (replyShowInDialog) {
                ((TextView)FindViewUtils.findView(llInputPredictionContainer, R.id.tv_input_tip)).setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_about_quick_reply));
            }
            rvInputPredictionList = FindViewUtils.findView(llInputPredictionContainer, R.id.rv_input_tip);
            questionInputTipLayout = FindViewUtils.findView(llInputPredictionContainer, R.id.ll_input_tip_info);
            // On first build, the tip info row is hidden only when the rows come from AI.
            if (questionInputTipLayout != null && fromAI) {
                questionInputTipLayout.setVisibility(GONE);
            }
            RecyclerViewDecoration decoration = new RecyclerViewDecoration();
            decoration.setSize(1);
            decoration.setPadding(DensityUtils.dp2px(getContext(), 15.0F));
            decoration.setColor(0xffdddddd);
            rvInputPredictionList.addItemDecoration(decoration);
            // The adapter keeps the fromAI of the first call for its lifetime.
            predictionListAdapter = new InputPredictionListAdapter(fromAI);
            MaxCountLayoutManager maxCountLayoutManager = new MaxCountLayoutManager(getContext());
            // Caps the visible rows at maxRelativeQuestionSize, which is 5 once onConChanged has
            // run and 3 before.
            maxCountLayoutManager.setMaxCount(maxRelativeQuestionSize);
            rvInputPredictionList.setLayoutManager(maxCountLayoutManager);
            predictionListAdapter.setItemClickListener(new InputPredictionListAdapter.InputPredictionClickListener() {
                @Override
                public void onClick(int position, InputPrediction prediction) {
                    if (PatchProxy.proxy(new Object[]{new Integer(position), prediction}, this, changeQuickRedirect, false, 3460, new Class[]{int.class, InputPrediction.class}).isSupported) {
                        return;
                    }
                    Map<String, String> transformationKV = new HashMap<>();
                    transformationKV.put("biztype", bizType);
                    transformationKV.put("inputcontent", inputView.getText().toString());
                    transformationKV.put("verdoragent", AccountInfoHolder.getInstance().getAccountId());
                    transformationKV.put("question", prediction.getQuestion());
                    // The order is logged 1-based, so the top row (position 0) is logged as "1".
                    transformationKV.put("questionorder", position + 1 + "");
                    LogTraceAgent.getInstance().trace("174026", transformationKV);
                    // The typed text is saved before the field is cleared, for the AI log below.
                    String typedInput = inputView.getText().toString();
                    inputView.setText("");
                    // Sent through the same path as the send button, so a non-empty atUserMap
                    // turns this into an at-message.
                    clickOnSendText(prediction.getQuestion());
                    if (fromAI) {
                        ImLogTrace.logQuestionEvent(bizType, typedInput, prediction.getQuestion(), position);
                    } else {
                        ImLogTrace.logQuickReplyAssociate(bizType, refId, prediction.getQuestion());
                    }
                    hideInputPredictionView();
                }
            });
            rvInputPredictionList.setAdapter(predictionListAdapter);
        } else {
            // Later calls set the tip row from fromAI only while the container is hidden. A
            // visible container is left as it is.
            if (llInputPredictionContainer.getVisibility() != VISIBLE) {
                if (questionInputTipLayout != null) {
                    questionInputTipLayout.setVisibility(fromAI ? GONE : VISIBLE);
                }
                llInputPredictionContainer.setVisibility(VISIBLE);
            }
        }
    }

    private void hideInputPredictionView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3437, new Class[0]).isSupported) {
            return;
        }

        // Only hides the container. Its adapter keeps its rows.
        if (llInputPredictionContainer != null && llInputPredictionContainer.getVisibility() == VISIBLE) {
            llInputPredictionContainer.setVisibility(GONE);
        }
    }


    private void hideQuickReplyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3435, new Class[0]).isSupported) {
            return;
        }

        // Clears the toggle even when the view was never built, so the next show call opens it.
        isQuickReplyShow = false;
        if (quickReplyView != null && quickReplyView.getVisibility() == VISIBLE) {
            quickReplyView.setVisibility(GONE);
        }
    }

    public void setOnSendMessageListener(OnSendMessageListener onSendMessageListener) {
        this.onSendMessageListener = onSendMessageListener;
    }

    /*
     * 更多（快捷回复、媒体）扩展栏高度变化回调
     * @param height
     */
    @Override
    public void extAreaHeightChanged(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 3428, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        super.extAreaHeightChanged(height);
        if (extAreaHeight != height) {
            extAreaHeight = height;
            if (onExtAreaStatusChangedListener != null) {
                if (height > 0) {
                    onExtAreaStatusChangedListener.onAreaStatusChanged(true);
                } else {
                    onExtAreaStatusChangedListener.onAreaStatusChanged(false);
                }
            }
        }
    }

    @Override
    public void onSoftKeyboardPop(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 3427, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        super.onSoftKeyboardPop(height);
        hideEmojiView();
        hideMediaView();
        isEmojiShow = false;
        isQuickReplyShow = false;
        ivEmoji.setText("\ue9de");
    }

    @Override
    public void onEmojiInput(ClassicEmojiItemInfo item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3438, new Class[]{ClassicEmojiItemInfo.class}).isSupported) {
            return;
        }

        String content = item.getValue();
        if (inputView != null && !TextUtils.isEmpty(content)) {
            int index = inputView.getSelectionStart();
            Editable editable = inputView.getEditableText();
            if (index < 0 || index >= editable.length()) {
                editable.append(content);
            } else {
                editable.insert(index, content);
            }
        }
    }

    @Override
    public void onNewEmojiInput(NewClassicEmojiItemInfo item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3439, new Class[]{NewClassicEmojiItemInfo.class}).isSupported) {
            return;
        }

        String content = item.getValue();
        if (inputView != null && !TextUtils.isEmpty(content)) {
            int index = inputView.getSelectionStart();
            Editable editable = inputView.getEditableText();
            int emojiRes = 0;
            if (index < 0 || index >= editable.length()) {
                editable.append(content);
                emojiRes = EmoUtils.getEmotionRes(content);
                if (emojiRes > 0) {
                    editable.setSpan(ChatEmojiSpan.get(getContext(), emojiRes), editable.length() - content.length(), editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                editable.insert(index, content);
                emojiRes = EmoUtils.getEmotionRes(content);
                if (emojiRes > 0) {
                    editable.setSpan(ChatEmojiSpan.get(getContext(), emojiRes), index, index + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    @Override
    public void onDeleteClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3440, new Class[0]).isSupported) {
            return;
        }

        if (inputView != null) {
            EmoUtils.backspace(inputView);
        }
    }

    public void setOnExtAreaStatusChangedListener(OnExtAreaStatusChangedListener onExtAreaStatusChangedListener) {
        this.onExtAreaStatusChangedListener = onExtAreaStatusChangedListener;
    }

    /**
     * Returns null rather than empty text when the field is missing.
     */
    public String getInputText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3443, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        return inputView == null ? null : inputView.getText().toString();
    }

    /**
     * Empty or null text is ignored, so this cannot clear the field. The cursor is placed after
     * the new text.
     */
    public void setInputText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 3441, new Class[]{String.class}).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(text) && inputView != null) {
            inputView.setText(text);
            inputView.setSelection(text.length());
        }
    }

    /**
     * Appends and moves the cursor to the end. Empty text is ignored.
     */
    public void appendInputText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 3442, new Class[]{String.class}).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(text) && inputView != null) {
            inputView.append(text);
            inputView.setSelection(inputView.getText().length());
        }
    }

    public void setBaseFragment(BaseFragment fragment) {
        this.baseFragment = fragment;
    }

    /**
     * With replyShowInDialog set, the dialog opens with the bar left as it is. Otherwise, recorder
     * mode is left and type 4 hands off to the text listener.
     */
    private void handleReplyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3417, new Class[0]).isSupported) {
            return;
        }
        if (replyShowInDialog) {
            showFastReplyInDialog();
        } else {
            handleAudioRecordView(false);
            doExtAreaTypeAction(4);
        }
    }

    public void setReplyShowInDialog(boolean replyShowInDialog) {
        this.replyShowInDialog = replyShowInDialog;
    }

    private void showFastReplyInDialog() {
        // Loads the reply groups and shows them in a selection dialog. Nothing happens without
        // baseFragment.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3444, new Class[0]).isSupported) {
            return;
        }

        if (baseFragment == null) {
            return;
        }
        // The button stays disabled while the request runs, and both result branches enable it
        // again. Repeated taps meanwhile do nothing.
        ivFastReply.setEnabled(false);
        AgentApi api = DorleVioSdk.getService(AgentApi.class);
        api.getFastReplyGroups(new ResultCallBack<List<FastReplyGroup>>() {
            @Override
            public void onResult(StatusCode code, List<FastReplyGroup> fastReplyGroups, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{code, fastReplyGroups, errorMsg}, this, changeQuickRedirect, false, 3461, new Class[]{StatusCode.class, List.class, String.class}).isSupported) {
                    return;
                }

                if (code == StatusCode.SUCCESS && fastReplyGroups != null) {
                    if (ivFastReply != null) ivFastReply.setEnabled(true);
                    // Fragment 已被销毁
                    if (baseFragment.getActivity() == null || baseFragment.getActivity().isFinishing()) {
                        return;
                    }
                    // Up to 10 recent replies form a group placed first, with owner type 3. The
                    // group is added only if there are any.
                    List<FastReplyContent> replyContents = FastReplyManager.getInstance().getRecentFastReplies(10);
                    if (replyContents != null && replyContents.size() > 0) {
                        FastReplyGroup common = new FastReplyGroup();
                        common.setName(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_common));
                        common.setCustomerScripts(replyContents);
                        common.setOwnerType(3);
                        fastReplyGroups.add(0, common);
                    }
                    FastReplySelectDialog dialog = new FastReplySelectDialog(baseFragment.getActivity());
                    dialog.updateGroupDataList(fastReplyGroups);
                    dialog.setChildItemClickListener(new FastReplySelectDialog.OnChildItemClickListener() {
                        @Override
                        public void onChildItemClick(FastReplyContent replyContent) {
                            if (PatchProxy.proxy(new Object[]{replyContent}, this, changeQuickRedirect, false, 3463, new Class[]{FastReplyContent.class}).isSupported) {
                                return;
                            }
                            // Ignored while the field is disabled, for example after
                            // setInputBarDisable with isCanActive false.
                            if (replyContent == null || !inputView.isEnabled()) {
                                return;
                            }
                            // Recorder mode is left first, so the inserted reply is visible. It is
                            // inserted at the cursor, or appended when the cursor is at the end or
                            // invalid.
                            showTextInputView();
                            int index = inputView.getSelectionStart();
                            Editable editable = inputView.getEditableText();
                            if (index < 0 || index >= editable.length()) {
                                editable.append(replyContent.getContent());
                            } else {
                                editable.insert(index, replyContent.getContent());
                            }
                            // Only replies of type "VAGENT" are stored through FastReplyManager,
                            // on a background thread.
                            if (TextUtils.equals("VAGENT", replyContent.getType())) {
                                ThreadUtils.runOnBackgroundThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3466, new Class[0]).isSupported) {
                                            return;
                                        }
                                        FastReplyManager.getInstance().insertFastReply(replyContent);
                                    }
                                });
                            }
                            ImLogTrace.logQuickReplyClick(bizType, refId, replyContent.toString());
                        }

                        @Override
                        public void onSettingClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3464, new Class[0]).isSupported) {
                                return;
                            }
                            if (baseFragment == null) {
                                return;
                            }
                            // The edit screen opens 300 ms later on the UI thread.
                            ThreadUtils.runOnUiThread(() -> {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3465, new Class[0]).isSupported) {
                                    return;
                                }
                                baseFragment.addFragment(FastReplyGroupEditFragment.newInstance());
                            }, 300);
                        }
                    });
                    dialog.show();
                } else {
                    if (ivFastReply != null) ivFastReply.setEnabled(true);
                    // A failed request, or a success with a null list, both show the load-failed
                    // toast.
                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_load_failed));
                }
            }
        });
    }

    /**
     * 键盘显示 显示文本输入模式
     */
    public void showTextInputView() {
        // Only leaves recorder mode. The keyboard is not opened here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3415, new Class[0]).isSupported) {
            return;
        }

        handleAudioRecordView(false);
    }

    /**
     * Swaps between the text field and the record button. Each branch first checks the current
     * visibility, so calling it in the state it already shows does nothing.
     */
    private void handleAudioRecordView(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3416, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }

        if (show) {
            if (audioRecordButton.getVisibility() == GONE) {
                // resetPosition closes the keyboard and panels before the field is hidden for
                // recording.
                resetPosition();
                inputView.setVisibility(GONE);
                audioRecordButton.setVisibility(VISIBLE);
                // The voice button glyph changes to match the mode: one for recording and another
                // once text input returns.
                ifvVoice.setText("\uE9d8");
            }
        } else {
            if (audioRecordButton.getVisibility() == VISIBLE) {
                audioRecordButton.setVisibility(GONE);
                inputView.setVisibility(VISIBLE);
                ifvVoice.setText("\uE021");
            }
        }
    }

    public void setConversation(Conversation conversation) {
        // Stores the conversation only. Unlike onConChanged, it sets up no buttons and no biz
        // type.
        this.conversation = conversation;
    }

    /**
     * 设置聊天输入框监听回调
     *
     * @param listener
     */
    public void setInputBarTextChangeListener(InputBarListener listener) {
        this.textChangeListener = listener;
    }

    /**
     * 设置聊天输入面板的各扩展键
     *
     * @param actions  扩展键动作集合
     * @param container 扩展键所在容器
     */
    public void setMorePanelActions(List<BaseAction> actions, Container container) {
        // Replaces the whole list, in place, and gives each action its position as its index.
        // Unlike addExtendPanelAction, ActionsPanel is not notified.
        if (PatchProxy.proxy(new Object[]{actions, container}, this, changeQuickRedirect, false, 3402, new Class[]{List.class, Container.class}).isSupported) {
            return;
        }
        this.actions.clear();
        this.actions.addAll(actions);
        for (int i = 0; i < this.actions.size(); i++) {
            this.actions.get(i).setIndex(i);
            this.actions.get(i).setContainer(container);
            this.actions.get(i).setChatInputBar(this);
        }
    }

    public boolean isCanActive() {
        return canActive;
    }

    public boolean isEnable() {
        return isEnable;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 3424, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}).isSupported) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 高位字节为扩展键序号加一，低位字节为扩展键自身的请求码
        int requestActionCode = requestCode << 16 >> 24;
        if (requestActionCode != 0) {
            requestActionCode -= 1;
            // When bit 15 is set, the arithmetic shift makes the value negative, so it fails this
            // range check just like an index past the list.
            if (requestActionCode < 0 | requestActionCode >= actions.size()) {
                return;
            }
            BaseAction action = actions.get(requestActionCode);
            if (action != null) {
                // Only the low byte (the action's own code) is passed on.
                action.onActivityResult(requestCode & 0x0000FF, resultCode, data);
            }
        }
    }

    public boolean isCiteViewShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3448, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Reports whether the cite view is currently on screen.
        return chatBottomCiteView.getVisibility() == VISIBLE;
    }

    /**
     * Shows the cited message above the input, then focuses the field and opens the keyboard, so a
     * reply can be typed right away.
     */
    public void showCiteView(Message confirmationMessage, Conversation conversation, List<GroupMember> groupMembers) {
        if (PatchProxy.proxy(new Object[]{confirmationMessage, conversation, groupMembers}, this, changeQuickRedirect, false, 3445, new Class[]{Message.class, Conversation.class, List.class}).isSupported) {
            return;
        }

        if (chatBottomCiteView != null) {
            chatBottomCiteView.showCiteView(confirmationMessage, conversation, groupMembers);
        }

        if (inputView != null) {
            inputView.requestFocus();
            showKeyboard();
        }

    }

    /**
     * Hides the cite and removes focus from the field. The keyboard is not closed here.
     */
    public void hideCiteView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3446, new Class[0]).isSupported) {
            return;
        }
        if (chatBottomCiteView != null) {
            chatBottomCiteView.hideCiteView();
        }

        if (inputView != null) {
            inputView.clearFocus();
        }
    }

    /**
     * Returns null when the cite view is missing. setInputBarDisable uses this to decide whether
     * to post the hide event.
     */
    public Message getCurrentCiteMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3449, new Class[0]);
        if (result.isSupported) {
            return (Message) result.result;
        }
        if (chatBottomCiteView != null) {
            return chatBottomCiteView.getCurrentCiteMsg();
        } else {
            return null;
        }
    }

    public ChatEditText getInputView() {
        return inputView;
    }

    /**
     * Passed on to the cite view when it exists.
     */
    public void showTipDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3447, new Class[0]).isSupported) {
            return;
        }
        if (chatBottomCiteView != null) {
            chatBottomCiteView.showTipDialog();
        }
    }
}
