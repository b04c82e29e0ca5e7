/*
 * Drives an agent's personal settings page: once the activity exists it binds the row views, shows
 * a loading state and starts four asynchronous AgentApi requests (agent info, work schedule, above
 * words and fast-reply groups), each of which rewrites its own labels when it answers. Row
 * visibility starts from ChatConfig flags and is then replaced by the per-agent options in
 * AgentInfo through updateCellStatus. Clicks open child editing fragments and pass them the cached
 * nickName, avatarUrl, localeName, agentEmail, isOpenEmailRemind and agentWords fields. Changes
 * made in those fragments come back as EventBus events, which update the same fields and labels.
 * The bus registration made in onActivityCreated is paired with the unregistration in
 * onDestroyView.
 */
package com.ctrip.implus.kit.view.fragment;

import app.chat.AgentApi;
import app.chat.DorleVioSdk;

import android.app.Activity;
import android.common.lib.logcat.L;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.events.AvatarChangeEvent;
import com.ctrip.implus.kit.events.EmailRemindEvent;
import com.ctrip.implus.kit.events.NickNameChangeEvent;
import com.ctrip.implus.kit.events.WorkScheduleUpdateEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.widget.ImkitSwitch;
import com.ctrip.implus.kit.view.widget.iconfont.IconFontView;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.AgentInfo;
import com.ctrip.dorlevio.lib.network.model.AgentAboveWords;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;
import com.ctrip.dorlevio.lib.network.model.WorkingScheduleInfo;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.chat2.AccountInfoHolder;
import app.chat2.AgentService;
import app.chat2.ChatConfig;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import com.ctrip.dorlevio.kit.view.fragment.AvatarEditFragment;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;

public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static hook handed to every PatchProxy.proxy guard below; while it is null the guards report
     * no patch and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView ivAvatar, ivEmailSettingRedDot;

    /**
     * Request code that onActivityResult requires before it reads an "avatar" path from the
     * returned intent.
     */
    private static final int IMAGE_REQUEST_PERSONAL_CODE = 1001;

    private RelativeLayout rlOpenEmailTip, rlWelcomeTip, rlAutoReplyTip, rlOpenWorkLocalTip;

    private LinearLayout rlAgent;

    private IconFontView rlNicknameSettingTip;

    private TextView tvName, tvOpenEmailSettingTip, tvLocaleName, tvTimeSettingTip, tvWelcomeSettingTip,
            tvLeaveSettingTip, tvFastReplySettingTip;

    private View vWelcomeTipDivider, vAutoReplyTipDivider;

    /**
     * All four are read from ChatConfig in onActivityCreated. isSupportEditNickName also gates the
     * rl_agent click, and updateCellStatus only changes visibility, so that gate keeps its startup
     * value.
     */
    private boolean isSupportEditNickName, isSupportEditAutoReply, isSupportAutoTranslate, isSupportShowEmailSettingEntry;

    /**
     * Starts from ChatConfig.isQuickReply(), is re-read in updateEmailSetting, is overwritten by
     * EmailRemindEvent, and is passed to EmailSettingFragment on click.
     */
    private boolean isOpenEmailRemind;

    private ImkitSwitch autoTranslateSwitch;

    /**
     * Holds a copy made with WorkingScheduleInfo.copy of the last schedule that arrived
     * successfully and non-null.
     */
    private WorkingScheduleInfo workingScheduleInfo;

    private RelativeLayout workingTimeSet;

    /**
     * Empty until agent info arrives, so an early click on rl_agent hands NameEditFragment an
     * empty name; afterwards it holds whatever getNickName returned, even when that is empty.
     */
    private String nickName = "";

    /**
     * Source for AvatarEditFragment and for redrawing the avatar; handleChoseImage replaces it as
     * soon as the first upload step succeeds.
     */
    private String avatarUrl = "";
    private String localeName = "";

    /**
     * Stays null until getAboveWords succeeds; onClick then falls back to an empty string for both
     * the welcome text and the leave text.
     */
    private AgentAboveWords agentWords;

    /**
     * Null until agent info or an EmailRemindEvent supplies an address, and passed unchanged to
     * EmailSettingFragment.
     */
    private String agentEmail;

    public static PersonalFragment newInstance() {
        // When an installed patch supports this call, its result is returned and the body is
        // skipped; every method here, the anonymous callbacks included, opens with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2818, new Class[0]);
        if (result.isSupported) {
            return (PersonalFragment) result.result;
        }
        // The Bundle stays empty and nothing in this class reads arguments back; it only gives the
        // fragment a non-null argument set.
        Bundle args = new Bundle();
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // View lookups happen here, not in onCreateView, because getView() only returns the
        // inflated layout after onCreateView has run.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2820, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Registering before any request starts means events posted by child fragments reach the
        // onEvent handlers for as long as the view exists.
        EventBusManager2.register2(this);

        initToolbar(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_personal_page), true);

        initLoadingLayout(R.id.ll_personal_loading);

        // Each $ lookup searches the view returned by getView(), so this block needs the layout
        // from onCreateView; a missing id would leave a null that the later setOnClickListener
        // calls would hit.
        tvName = $(getView(), R.id.tv_name);

        rlAgent = $(getView(), R.id.rl_agent);
        rlAgent.setOnClickListener(this);

        ivAvatar = $(getView(), R.id.riv_avatar);

        ivAvatar.setOnClickListener(this);

        rlOpenEmailTip = $(getView(), R.id.rl_open_email_tip);
        rlOpenEmailTip.setOnClickListener(this);

        rlOpenWorkLocalTip = $(getView(), R.id.rl_open_work_locale_tip);
        rlOpenWorkLocalTip.setOnClickListener(this);

        ivEmailSettingRedDot = $(getView(), R.id.iv_email_setting_red_dot);

        tvOpenEmailSettingTip = $(getView(), R.id.tv_opne_email_setting_tip);
        tvLocaleName = $(getView(), R.id.tv_work_locale);

        tvTimeSettingTip = $(getView(), R.id.tv_time_setting_tip);
        workingTimeSet = $(getView(), R.id.rl_working_time_tip);
        workingTimeSet.setOnClickListener(this);

        tvWelcomeSettingTip = $(getView(), R.id.tv_welcome_setting_tip);
        tvLeaveSettingTip = $(getView(), R.id.tv_leave_setting_tip);
        tvFastReplySettingTip = $(getView(), R.id.tv_fast_reply_setting_tip);

        rlWelcomeTip = $(getView(), R.id.rl_welcome_tip);
        vWelcomeTipDivider = $(getView(), R.id.rl_welcome_tip_divider);
        rlWelcomeTip.setOnClickListener(this);

        rlAutoReplyTip = $(getView(), R.id.rl_auto_reply_tip);
        vAutoReplyTipDivider = $(getView(), R.id.rl_auto_reply_tip_divider);
        rlAutoReplyTip.setOnClickListener(this);

        // The fast-reply row has no field; it is looked up again by id whenever it needs changing,
        // as in the special-service check below.
        $(getView(), R.id.rl_fast_reply_tip).setOnClickListener(this);
        rlNicknameSettingTip = $(getView(), R.id.iv_nickname_setting_tip);

        autoTranslateSwitch = $(getView(), R.id.switch_open_auto_translate);
        autoTranslateSwitch.setOnClickListener(this);

        // The loading layout is hidden by whichever of the agent-info and fast-reply-group
        // callbacks runs first; a failed agent-info refresh switches it to the no-data state
        // instead.
        showLoadingLayoutLoading();

        // The four requests run independently and may answer in any order, and each one writes
        // only its own labels.
        loadAgentInfo();

        requestAgentWorkSchedule();

        requestAgentWords();

        requestFastReplyGroup();

        // These ChatConfig values are only the first state of the rows; updateCellStatus
        // overwrites the four row visibilities once AgentInfo arrives.
        showWorkTime(ChatConfig.getInstance().isViewWorkTime());
        isSupportEditNickName = ChatConfig.getInstance().isUpdateAgentNickname();
        isSupportEditAutoReply = ChatConfig.getInstance().isUpdateAutoReply();
        isSupportAutoTranslate = ChatConfig.getInstance().isAutoTranslation();
        isOpenEmailRemind = ChatConfig.getInstance().isQuickReply();
        isSupportShowEmailSettingEntry = ChatConfig.getInstance().isSendSilenceEmailNoticeEntry();
        showNickNameSetting(isSupportEditNickName);
        showAutoReply(isSupportEditAutoReply);
        // The switch shows the cached config value until updateSwitch or updateAutoTranslateSwitch
        // syncs it again.
        autoTranslateSwitch.setChecked(isSupportAutoTranslate);

        // updateCellStatus never touches the fast-reply row, so for a special service it stays
        // hidden for the life of the view.
        if (ChatConfig.getInstance().isSpecialService()) {
            $(getView(), R.id.rl_fast_reply_tip).setVisibility(View.GONE);
        }

        // One flag drives both the email row and the work-locale row; see showEmailTip.
        showEmailTip(isSupportShowEmailSettingEntry);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 2822, new Class[]{int.class, int.class, Intent.class}).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, is passed to super only and changes
        // nothing here.
        if (requestCode == IMAGE_REQUEST_PERSONAL_CODE && resultCode == Activity.RESULT_OK) {
            String codePath = data.getStringExtra("avatar");
            // An empty path is ignored; a non-empty one takes the same upload path as an
            // AvatarChangeEvent.
            if (!codePath.isEmpty()) {
                handleChoseImage(codePath);
            }
        }
    }

    /**
     * 载入个人信息
     */
    private void loadAgentInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2828, new Class[0]).isSupported) {
            return;
        }
        // Two-stage load: refreshAgentInfo fills the page, and its callback always chains
        // requestAgentInfo, so the views are written once from the refresh and once more from
        // getAgentInfo.
        DorleVioSdk.getService(AgentApi.class).refreshAgentInfo(new ResultCallBack<AgentInfo>() {
            public void handleAgentInfo(
                    StatusCode status, final AgentInfo agentInfo, String message) {
                if (PatchProxy.proxy(new Object[]{status, agentInfo, message},
                        this, changeQuickRedirect, false, 2850, new Class[]{
                                StatusCode.class, AgentInfo.class, String.class
                        }).isSupported) {
                    return;
                }
                ThreadUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2852, new Class[0]).isSupported) {
                            return;
                        }
                        // The loading layout is hidden before the status check, so a failure goes
                        // straight from loading to the no-data state.
                        hideLoadingLayout();
                        if (status == StatusCode.SUCCESS) {
                            updateAgentInfo(agentInfo);
                            updateEmailSetting(agentInfo);
                            updateCellStatus(agentInfo);
                        } else {
                            showLoadingLayoutNoData();
                        }
                        // Runs after both outcomes, so a failed refresh still gets a second try
                        // through getAgentInfo.
                        requestAgentInfo();
                    }
                });
            }

            @Override
            public void onResult(StatusCode status, AgentInfo agentInfo, String message) {
                if (PatchProxy.proxy(new Object[]{status, agentInfo, message}, this, changeQuickRedirect, false, 2851, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
                    return;
                }
                handleAgentInfo(status, agentInfo, message);
            }

        });
    }

    /**
     * 显示客服信息
     */
    private void requestAgentInfo() {
        // Sends getAgentInfo from a background thread and posts the answer back to the UI thread.
        // A failure leaves the page as it is, and unlike loadAgentInfo it never shows the no-data
        // state.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2829, new Class[0]).isSupported) {
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2853, new Class[0]).isSupported) {
                    return;
                }
                DorleVioSdk.getService(AgentApi.class).getAgentInfo(new ResultCallBack<AgentInfo>() {
                    public void handleAgentInfo(StatusCode status, final AgentInfo agentInfo, String message) {
                        if (PatchProxy.proxy(new Object[]{status, agentInfo, message}, this, changeQuickRedirect, false, 2854, new Class[]{StatusCode.class, AgentInfo.class, String.class}).isSupported) {
                            return;
                        }
                        ThreadUtils.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2856, new Class[0]).isSupported) {
                                    return;
                                }
                                if (status == StatusCode.SUCCESS) {
                                    updateAgentInfo(agentInfo);
                                    // Only this path re-syncs the auto-translate switch, reading
                                    // the current ChatConfig value instead of anything in
                                    // agentInfo.
                                    updateSwitch();
                                    updateEmailSetting(agentInfo);
                                    updateCellStatus(agentInfo);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResult(StatusCode status, AgentInfo agentInfo, String message) {
                        if (PatchProxy.proxy(new Object[]{status, agentInfo, message}, this, changeQuickRedirect, false, 2855, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
                            return;
                        }
                        handleAgentInfo(status, agentInfo, message);
                    }

                });
            }
        });
    }

    /**
     * Reads four per-agent option keys from agentInfo's config options, each with false as the
     * fallback argument, and replaces the ChatConfig-based visibility set in onActivityCreated.
     * For example, flags (true, false, false, true) show the welcome and auto-reply rows and the
     * nickname icon, and hide the work-time row and both the email and locale rows.
     */
    private void updateCellStatus(AgentInfo agentInfo) {
        if (PatchProxy.proxy(new Object[]{agentInfo}, this, changeQuickRedirect, false, 2830, new Class[]{AgentInfo.class}).isSupported) {
            return;
        }
        boolean showAutoReplyFlag = AgentService.getInstance().getConfigBoolean(agentInfo.getConfigOptionInfo(), "update_auto_reply", false);
        boolean viewWorkTimeFlag = AgentService.getInstance().getConfigBoolean(agentInfo.getConfigOptionInfo(), "view_work_time", false);
        boolean silenceEmailFlag = AgentService.getInstance().getConfigBoolean(agentInfo.getConfigOptionInfo(), "send_silence_email_notice_entry", false);
        boolean nicknameFlag = AgentService.getInstance().getConfigBoolean(agentInfo.getConfigOptionInfo(), "update_agent_nickname", false);

        showAutoReply(showAutoReplyFlag);
        showWorkTime(viewWorkTimeFlag);
        showEmailTip(silenceEmailFlag);
        showNickNameSetting(nicknameFlag);
    }

    /**
     * 显示欢迎语(离线留言)
     */
    private void showAutoReply(boolean show) {
        // The welcome row, the auto-reply row and both dividers always switch together, so the
        // list never shows one row or a divider on its own; the null checks let this run before
        // the views are bound.
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2831, new Class[]{boolean.class}).isSupported) {
            return;
        }
        if (rlWelcomeTip != null) {
            rlWelcomeTip.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (vWelcomeTipDivider != null) {
            vWelcomeTipDivider.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (rlAutoReplyTip != null) {
            rlAutoReplyTip.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (vAutoReplyTipDivider != null) {
            vAutoReplyTipDivider.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示邮件设置
     */
    private void showEmailTip(boolean show) {
        // The work-locale row is tied to the silence-email flag as well, so an agent without that
        // option can't reach the locale picker from this page.
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2834, new Class[]{boolean.class}).isSupported) {
            return;
        }
        if (rlOpenEmailTip != null) {
            rlOpenEmailTip.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (rlOpenWorkLocalTip != null) {
            rlOpenWorkLocalTip.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示换昵称
     */
    private void showNickNameSetting(boolean show) {
        // Only the hint icon changes; whether a click on rl_agent opens the name editor depends on
        // isSupportEditNickName.
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2832, new Class[]{boolean.class}).isSupported) {
            return;
        }
        if (rlNicknameSettingTip != null) {
            rlNicknameSettingTip.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示工作时间
     */
    private void showWorkTime(boolean show) {
        // GONE removes the work-time row from layout entirely instead of leaving a blank gap.
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2833, new Class[]{boolean.class}).isSupported) {
            return;
        }
        if (workingTimeSet != null) {
            workingTimeSet.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 更新客服信息
     */
    private void updateAgentInfo(AgentInfo agentInfo) {
        if (PatchProxy.proxy(new Object[]{agentInfo}, this, changeQuickRedirect, false, 2835, new Class[]{AgentInfo.class}).isSupported) {
            return;
        }
        // A null agentInfo leaves every view and cached field untouched.
        if (null == agentInfo) {
            return;
        }
        nickName = agentInfo.getNickName();
        // With no nickname, the label shows the string StringUtils.encryptUID returns for the
        // agent's uid, while the nickName field keeps the empty value that was read.
        if (TextUtils.isEmpty(nickName)) {
            tvName.setText(StringUtils.encryptUID(agentInfo.getCtripUid()));
        } else {
            tvName.setText(agentInfo.getNickName());
        }
        avatarUrl = agentInfo.getAvatar();

        localeName = agentInfo.getLocaleName();
        // An empty locale shows the localized "not set" text; localeName still stores the empty or
        // null value for WorkLocaleSelectFragment.
        if (!TextUtils.isEmpty(localeName)) {
            tvLocaleName.setText(localeName);
        } else {
            tvLocaleName.setText(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_not_set));
        }
        // The agent avatar drawable is passed alongside avatarUrl, so an empty URL still gives the
        // image view something to display.
        IMImageLoaderUtil.displayRoundImage(avatarUrl, ivAvatar, R.drawable.dorlevio_common_default_agent_avatar);
    }

    /**
     * 更新emailSetting
     */
    private void updateEmailSetting(AgentInfo agentInfo) {
        if (PatchProxy.proxy(new Object[]{agentInfo}, this, changeQuickRedirect, false, 2837, new Class[]{AgentInfo.class}).isSupported) {
            return;
        }
        // Re-reads the config value on each call, so any value set earlier by an EmailRemindEvent
        // is replaced here.
        isOpenEmailRemind = ChatConfig.getInstance().isQuickReply();
        agentEmail = agentInfo.getEmail();
        // With an email on file, the red dot is hidden and the label shows the reminder state.
        // Without one, only the red dot is shown and the label keeps its previous text.
        if (!TextUtils.isEmpty(agentInfo.getEmail())) {
            ivEmailSettingRedDot.setVisibility(View.GONE);
            if (isOpenEmailRemind) {
                tvOpenEmailSettingTip.setText(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_open_reminder));
            } else {
                tvOpenEmailSettingTip.setText(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_unopen_reminder));
            }
        } else {
            ivEmailSettingRedDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新开关
     */
    private void updateSwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2836, new Class[0]).isSupported) {
            return;
        }
        // Keeps the field and the switch equal to ChatConfig's auto-translation value; it does
        // nothing before the switch is bound.
        if (autoTranslateSwitch != null) {
            isSupportAutoTranslate = ChatConfig.getInstance().isAutoTranslation();
            autoTranslateSwitch.setChecked(isSupportAutoTranslate);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2821, new Class[]{View.class}).isSupported) {
            return;
        }
        // Dispatches by view id. The nickname and avatar editors are gated: the first by the
        // startup flag, the second by ChatConfig.isUpdateAgentAvatar(), which is read at click
        // time.
        int i = view.getId();
        if (i == R.id.rl_agent) {
            if (isSupportEditNickName) {
                addFragment(NameEditFragment.newInstance(nickName, ""), this);
            }
        } else if (i == R.id.riv_avatar) {
            if (ChatConfig.getInstance().isUpdateAgentAvatar()) {
                addFragment(AvatarEditFragment.newInstance(avatarUrl), this);
            }
        } else if (i == R.id.rl_open_email_tip) {
            addFragment(EmailSettingFragment.newInstance(agentEmail, isOpenEmailRemind), this);
        } else if (i == R.id.rl_working_time_tip) {
            addFragment(WorkTimeSettingFragment.newInstance(), this);
        } else if (i == R.id.rl_welcome_tip) {
            // The last argument is the change type that the NickNameChangeEvent handler matches
            // ("welcome_content" or "leave_content") to refetch the words once they are edited.
            addFragment(FastReplyEditFragment.newInstance(null, null, agentWords != null && !TextUtils.isEmpty(agentWords.getWelContent()) ? agentWords.getWelContent() : "", "welcome_content"));
        } else if (i == R.id.rl_auto_reply_tip) {
            addFragment(FastReplyEditFragment.newInstance(null, null, agentWords != null && !TextUtils.isEmpty(agentWords.getLeaveContent()) ? agentWords.getLeaveContent() : "", "leave_content"));
        } else if (i == R.id.rl_fast_reply_tip) {
            addFragment(FastReplyGroupEditFragment.newInstance(), this);
        } else if (i == R.id.switch_open_auto_translate) {
            // The switch's own visual state is not trusted here; updateAutoTranslateSwitch sets
            // the final checked state from the service result.
            updateAutoTranslateSwitch();
        } else if (i == R.id.rl_open_work_locale_tip) {
            addFragment(WorkLocaleSelectFragment.newInstance(localeName), this);
        }
    }


    /**
     * 载入惯用语数据
     */
    private void requestAgentWords() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2840, new Class[0]).isSupported) {
            return;
        }
        // Called at startup and again whenever a welcome or leave edit event arrives. Only a
        // successful, non-null answer replaces agentWords and the two labels, so a failure keeps
        // the previous text and data.
        DorleVioSdk.getService(AgentApi.class).getAboveWords(new ResultCallBack<AgentAboveWords>() {
            public void handleAgentWords(StatusCode code, AgentAboveWords agentAboveWords, String message) {
                if (PatchProxy.proxy(new Object[]{code, agentAboveWords, message}, this, changeQuickRedirect, false, 2860, new Class[]{StatusCode.class, AgentAboveWords.class, String.class}).isSupported) {
                    return;
                }
                if (code == StatusCode.SUCCESS && agentAboveWords != null) {
                    agentWords = agentAboveWords;
                    // Each label is chosen on its own. For example, a welcome text with an empty
                    // leave text shows "already set" for welcome and "not set" for leave.
                    if (!TextUtils.isEmpty(agentAboveWords.getWelContent())) {
                        tvWelcomeSettingTip.setText(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_already_set));
                    } else {
                        tvWelcomeSettingTip.setText(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_not_set));
                    }
                    if (!TextUtils.isEmpty(agentAboveWords.getLeaveContent())) {
                        tvLeaveSettingTip.setText(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_already_set));
                    } else {
                        tvLeaveSettingTip.setText(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_not_set));
                    }
                }
            }

            @Override
            public void onResult(StatusCode status, AgentAboveWords agentAboveWords, String message) {
                if (PatchProxy.proxy(new Object[]{status, agentAboveWords, message}, this, changeQuickRedirect, false, 2861, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
                    return;
                }
                handleAgentWords(status, agentAboveWords, message);
            }
        });
    }

    /**
     * 载入坐席工作时间
     */
    private void requestAgentWorkSchedule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2839, new Class[0]).isSupported) {
            return;
        }
        // Asks for the schedule of the current account id from AccountInfoHolder; it runs at
        // startup and on every WorkScheduleUpdateEvent.
        DorleVioSdk.getService(AgentApi.class).getWorkingSchedule(AccountInfoHolder.getInstance().getAccountId(), new ResultCallBack<WorkingScheduleInfo>() {
            public void handleWorkingSchedule(StatusCode status, final WorkingScheduleInfo workingSchedule, String message) {
                if (PatchProxy.proxy(new Object[]{status, workingSchedule, message}, this, changeQuickRedirect, false, 2857, new Class[]{StatusCode.class, WorkingScheduleInfo.class, String.class}).isSupported) {
                    return;
                }
                ThreadUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2859, new Class[0]).isSupported) {
                            return;
                        }
                        // A failure and an empty answer both show "not set", so the label does not
                        // tell a network error apart from a missing schedule.
                        if (status == StatusCode.SUCCESS && workingSchedule != null) {
                            workingScheduleInfo = WorkingScheduleInfo.copy(workingSchedule);
                            tvTimeSettingTip.setText(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_already_set));
                        } else {
                            tvTimeSettingTip.setText(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_not_set));
                        }
                    }
                });
            }

            @Override
            public void onResult(StatusCode status, WorkingScheduleInfo workingScheduleInfo, String message) {
                if (PatchProxy.proxy(new Object[]{status, workingScheduleInfo, message}, this, changeQuickRedirect, false, 2858, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
                    return;
                }
                handleWorkingSchedule(status, workingScheduleInfo, message);
            }
        });
    }

    /**
     * 载入快捷回复组
     */
    private void requestFastReplyGroup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2841, new Class[0]).isSupported) {
            return;
        }
        // This callback also hides the loading layout, so the page can leave its loading state
        // even while agent info is still pending.
        DorleVioSdk.getService(AgentApi.class).getFastReplyGroups(new ResultCallBack<List<FastReplyGroup>>() {
            public void handleFastReplyGroups(
                    StatusCode status, List<FastReplyGroup> fastReplyGroups, String message) {
                if (PatchProxy.proxy(new Object[]{status, fastReplyGroups, message},
                        this, changeQuickRedirect, false, 2862, new Class[]{
                                StatusCode.class, List.class, String.class
                        }).isSupported) {
                    return;
                }
                hideLoadingLayout();
                // "Already set" needs success plus a list with at least one group; a null list, an
                // empty list or a failure all show "not set".
                if (status == StatusCode.SUCCESS && fastReplyGroups != null && fastReplyGroups.size() > 0) {
                    tvFastReplySettingTip.setText(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_already_set));
                } else {
                    tvFastReplySettingTip.setText(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_not_set));
                }
            }

            @Override
            public void onResult(StatusCode status, List<FastReplyGroup> fastReplyGroups, String message) {
                if (PatchProxy.proxy(new Object[]{status, fastReplyGroups, message}, this, changeQuickRedirect, false, 2863, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
                    return;
                }
                handleFastReplyGroups(status, fastReplyGroups, message);
            }
        });
    }

    /**
     * 处理选择好的Image
     */
    private void handleChoseImage(final String imagePath) {
        // Two chained service calls: the first is sent the local path and returns a string on
        // success. That string becomes avatarUrl at once and is sent through a second call, and
        // only when the second call succeeds is the avatar redrawn and the success toast shown.
        if (PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 2838, new Class[]{String.class}).isSupported) {
            return;
        }
        DorleVioSdk.getService(AgentApi.class).fetchAuthToken(imagePath, new ResultCallBack<String>() {

            @Override
            public void onResult(StatusCode status, String s, String message) {
                if (PatchProxy.proxy(new Object[]{status, s, message}, this, changeQuickRedirect, false, 2843, new Class[]{StatusCode.class, String.class, String.class}).isSupported) {
                    return;
                }
                if (StatusCode.SUCCESS == status) {
                    // Assigned before the second call finishes, so if that call fails avatarUrl
                    // still holds the new value while the image view keeps the old picture.
                    avatarUrl = s;
                    DorleVioSdk.getService(AgentApi.class).renameFastReplyGroup(null, s, new ResultCallBack<Object>() {

                        @Override
                        public void onResult(StatusCode updateStatus, Object updateResult, String updateMessage) {
                            if (PatchProxy.proxy(new Object[]{updateStatus, updateResult, updateMessage}, this, changeQuickRedirect, false, 2844, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
                                return;
                            }
                            if (updateStatus == StatusCode.SUCCESS) {
                                IMImageLoaderUtil.displayRoundImage(avatarUrl, ivAvatar, R.drawable.dorlevio_common_default_agent_avatar);
                                ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_update_avatar_success));
                            } else {
                                ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_update_avatar_failed));
                            }
                        }
                    });
                } else {
                    // A failed first step keeps avatarUrl unchanged, shows the upload-failed toast
                    // and writes a debug log.
                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_upload_avatar_failed));
                    L.d("upload avatar image failed");
                }
            }
        });
    }

    /**
     * 更新自动翻译
     */
    private void updateAutoTranslateSwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2842, new Class[0]).isSupported) {
            return;
        }
        // The target is the negation of the field, not of the switch's checked state. For example,
        // with the field false the request asks for true, and a failure forces the switch back to
        // false.
        final boolean enable = !isSupportAutoTranslate;
        DorleVioSdk.getService(AgentApi.class).setAutoAccept(enable, new ResultCallBack<Object>() {

            @Override
            public void onResult(StatusCode status, Object o, String message) {
                if (PatchProxy.proxy(new Object[]{status, o, message}, this, changeQuickRedirect, false, 2864, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
                    return;
                }
                // On success the field, the switch and ChatConfig all take the new value, so a
                // later updateSwitch reads the same state back.
                if (status == StatusCode.SUCCESS) {
                    isSupportAutoTranslate = enable;
                    autoTranslateSwitch.setChecked(enable);
                    ChatConfig.getInstance().setAutoTranslation(enable);
                } else {
                    autoTranslateSwitch.setChecked(!enable);
                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_operation_failed_retry));
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2819, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        // The view is not attached to the container here, because the fragment system adds it
        // itself.
        View view = inflater.inflate(R.layout.dorlevio_fragment_personal, container, false);
        view.setFitsSystemWindows(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2823, new Class[0]).isSupported) {
            return;
        }
        // Paired with the registration in onActivityCreated, so events stop reaching this fragment
        // once its views are gone.
        super.onDestroyView();
        EventBusManager2.unregister2(this);
    }

    @Subscribe
    public void onEvent(NickNameChangeEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2824, new Class[]{NickNameChangeEvent.class}).isSupported) {
            return;
        }
        if (event == null) {
            return;
        }
        // One event type carries three kinds of change, told apart by changeType. The nickname
        // branch needs a non-empty name; an empty name with "nick_name_change" matches none of the
        // branches and is ignored.
        if (!TextUtils.isEmpty(event.nickName) && StringUtils.isEquals(event.changeType, "nick_name_change")) {
            tvName.setText(event.nickName);
            nickName = event.nickName;
        } else if (StringUtils.isEquals(event.changeType, "welcome_content") || StringUtils.isEquals(event.changeType, "leave_content")) {
            requestAgentWords();
        } else if (StringUtils.isEquals(event.changeType, "locale")) {
            // For "locale", the event's nickName field carries the locale text, which is shown and
            // stored for the next WorkLocaleSelectFragment.
            tvLocaleName.setText(event.nickName);
            localeName = event.nickName;
        }
    }

    @Subscribe
    public void onEvent(AvatarChangeEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2825, new Class[]{AvatarChangeEvent.class}).isSupported) {
            return;
        }
        // Follows the same upload path as a successful onActivityResult, but without checking for
        // an empty path.
        handleChoseImage(event.avatarPath);
    }

    @Subscribe
    public void onEvent(WorkScheduleUpdateEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2826, new Class[]{WorkScheduleUpdateEvent.class}).isSupported) {
            return;
        }
        // Refetches the whole schedule instead of reading it from the event, so the label comes
        // from the server's answer.
        requestAgentWorkSchedule();
    }

    @Subscribe
    public void onEvent(EmailRemindEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2827, new Class[]{EmailRemindEvent.class}).isSupported) {
            return;
        }
        // A remind flag takes priority: when it is present, any email in the same event is
        // ignored. Otherwise a non-empty email is stored and the red dot hidden, and the reminder
        // label is left as it is.
        if (event.isOpenEmailRemind != null) {
            isOpenEmailRemind = event.isOpenEmailRemind;
            if (isOpenEmailRemind) {
                tvOpenEmailSettingTip.setText(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_open_reminder));
            } else {
                tvOpenEmailSettingTip.setText(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_unopen_reminder));
            }
        } else if (!TextUtils.isEmpty(event.email)) {
            agentEmail = event.email;
            ivEmailSettingRedDot.setVisibility(View.GONE);
        }
    }
}
