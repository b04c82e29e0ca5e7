/*
 * Runs the conversation screen: when SDK init succeeds it binds the agent-state badge, settings
 * icon and network banner, fetches agent info, and then adds a ConTabFragment child into
 * fl_container. Connection-status callbacks control a main-looper handler poll that calls
 * requestLatestGroupCons every 10 seconds while the connection is down and the fragment is resumed
 * and visible. onResume, onPause and onDestroyView start or stop that poll. The SDK and locale
 * listeners added in onViewCreated are removed in onDestroyView, while the EventBus registration
 * and the handler last from onCreate to onDestroy. Subclasses can change behaviour through
 * isNeedShowVendorState, handleExtendConList and showAtPointLocation.
 */
package com.ctrip.implus.kit.view.fragment;

import android.common.lib.logcat.L;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.events.EmailRemindEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.model.WorkTimeModel;
import com.ctrip.dorlevio.kit.utils.CtripStatusBarUtil;
import com.ctrip.dorlevio.kit.utils.HackUtil;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.activity.PersonalActivity;
import com.ctrip.dorlevio.kit.view.widget.AgentStatePopupWindow;
import com.ctrip.implus.kit.view.widget.dialog.DialogManager;
import com.ctrip.implus.kit.view.widget.dialog.DialogModel;
import com.ctrip.dorlevio.kit.view.widget.dialog.DialogType;
import com.ctrip.implus.kit.view.widget.i18n.IMPlusI18nTextView;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.AgentInfo;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.dorlevio.lib.sdkenum.ConnectionStatus;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.PackageManagerUtil;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import app.chat2.ChatConfig;
import app.chat2.ConversationManager;
import app.chat2.ImConnectionManager;

import java.util.Arrays;

import app.chat.AgentStateListener;
import app.chat.ConnectionStatusListener;

import com.ctrip.ibu.localization.site.ILocaleService.LocaleChangeListener;
import com.ctrip.ibu.localization.site.IBULocaleManager;

import app.dorlevio.ImLoginGuard;

import org.greenrobot.eventbus.Subscribe;


import app.chat.AgentApi;
import app.chat.ConnectionService;
import app.chat.DorleVioSdk;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;

/**
 * 代码优化约定：
 * 方法要和生命周期对应，添加@Override注解
 */
public class ConversationFragment extends BaseFragment implements View.OnClickListener, AgentStateListener, ConnectionStatusListener {
    /**
     * The handler only ever carries this message code, so removeMessages with this code cancels
     * any pending poll step.
     */
    private static final int MSG_REQUEST_LATEST_CONS = 1;
    /**
     * Converted to milliseconds when the message is posted: 10 * 1000 = 10000 ms between requests.
     */
    private static final long POLL_INTERVAL_SECONDS = 10;

    /**
     * Null until setupAgentView runs, which happens only when init succeeds, so showAgentView
     * null-checks it.
     */
    public RelativeLayout rlAgentState;
    private ImageView ivAgentState;
    private IMPlusI18nTextView tvAgentState;
    private ImageView ivSettings;
    private ImageView ivSettingRedDot;
    private IMPlusI18nTextView titleView;
    private LinearLayout llNetworkError;
    private TextView tvNetworkDesc;
    /**
     * Assigned only on a successful, non-null agent-info result, just before showAgentView reads
     * it.
     */
    private AgentInfo mAgentInfo;

    /**
     * Created only in showAgentView, so the locale listener must cope with it being null when a
     * locale change arrives early.
     */
    private ConTabFragment baseConFragment;

    /**
     * Non-null only when the contractor flag was set during onViewCreated, which is why
     * onDestroyView checks it before unregistering.
     */
    private LocaleChangeListener listener;
    private Handler pollHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The EventBus subscription starts here so onEvent can hide the settings red dot. It is
        // unregistered in onDestroy.
        EventBusManager2.register2(this);

        // This handler is created only in onCreate and nulled in onDestroy. Once it is null,
        // starting or stopping the poll does nothing for this instance. It runs on the main
        // looper, so polling callbacks always touch views on the UI thread.
        pollHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {

                // A poll step that finds the fragment detached or being removed returns without
                // reposting, which ends the chain. Otherwise it fetches and schedules the next
                // step. startPollingLatestCons posts nothing once the connection is up, so the
                // chain also stops on reconnect.
                if (msg.what == MSG_REQUEST_LATEST_CONS) {
                    if (!isAdded() || isDetached() || isRemoving()) {
                        return;
                    }

                    ConversationManager.getInstance().requestLatestGroupCons();
                    startPollingLatestCons();
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it, and the container handles attachment.
        // fitsSystemWindows is set here, and ensureStatusBarPadding later makes sure the top inset
        // is applied.
        View contentView = inflater.inflate(R.layout.dorlevio_fragment_conversation, container, false);
        contentView.setFitsSystemWindows(true);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initLoadingLayout(0);
        // When init fails, none of the agent, settings or network views are bound and no SDK
        // listener is added. Those fields stay null, which is why the callbacks and onChanged
        // (also called directly from onResume) null-check them.
        if (isInitSuccess(getContext())) {
            // The connection listener is added before the network views are bound. onChanged copes
            // with this by posting to the UI thread and null-checking the views.
            DorleVioSdk.getService(ConnectionService.class).addConnectionStatusChangedListener(this);
            setupAgentView();
            setupSettingsView();
            setupNetworkView();
            loadAgentInfo();

            if (ChatConfig.getInstance().isContractorFlag()) {
                registerLanguageChangeListener();
            }
        } else {
            showLoadingLayoutError(6);
        }

        // The title is wired whatever the init outcome. It is looked up after the locale listener
        // is registered, but before any locale change can be delivered on the main thread.
        setupTitleView();

        ImLoginGuard.checkLoginState();

        // view 创建好之后，再确保一次状态栏内边距
        view.post(() -> {
            ensureStatusBarPadding(view);
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // A fragment shown again after being hidden may need the status-bar inset reapplied.
        // getView() is null once the view is destroyed.
        super.onHiddenChanged(hidden);

        if (!hidden && getView() != null) {
            ensureStatusBarPadding(getView());
        }
    }

    private void setupTitleView() {
        titleView = (IMPlusI18nTextView) $(getView(), R.id.tv_title);
        if (titleView != null) {
            titleView.setOnClickListener(v -> {
                // The user-info dialog opens only when HackUtil's checkCount, called with 3 and
                // 600L, accepts this click. A null activity means the fragment is detached, so
                // nothing is shown.
                if (HackUtil.getInstance().checkCount(3, 600L)) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        HackUtil.getInstance().showUserInfo(activity.getSupportFragmentManager(), ConversationFragment.this);
                    }
                }
            });
        }
    }

    private void registerLanguageChangeListener() {
        // On a locale change the listener reloads the title and the three tab labels of the child
        // fragment from I18NStringManager, then rebuilds the shared weekday names.
        listener = new LocaleChangeListener() {
            @Override
            public void onLocaleChange(IBULocale locale) {
                titleView.setText(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_message_chat));

                if (baseConFragment != null) {
                    if (baseConFragment.bbiGroup.getTextView() != null) {
                        baseConFragment.bbiGroup.getTextView().setText(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_group_chat));
                    }

                    if (baseConFragment.bbiSingle.getTextView() != null) {
                        baseConFragment.bbiSingle.getTextView().setText(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_single_chat));
                    }

                    if (baseConFragment.bbiSystem.getTextView() != null) {
                        baseConFragment.bbiSystem.getTextView().setText(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_notify));
                    }
                }

                refreshStaticVariable();
            }
        };
        IBULocaleManager.getInstance().registerLocaleChangeListener(listener);
    }

    private void refreshStaticVariable() {
        // WEEK_NAME is static and shared, so the whole list is replaced with seven localized names
        // in Monday-to-Sunday order. It uses ContextHolder's context rather than the fragment's
        // own.
        WorkTimeModel.WEEK_NAME = Arrays.asList(
                I18NStringManager.getInstance().getString(ContextHolder.getContext(), R.string.key_dorlevio_week_monday),
                I18NStringManager.getInstance().getString(ContextHolder.getContext(), R.string.key_dorlevio_week_tuesday),
                I18NStringManager.getInstance().getString(ContextHolder.getContext(), R.string.key_dorlevio_week_wednesday),
                I18NStringManager.getInstance().getString(ContextHolder.getContext(), R.string.key_dorlevio_week_thursday),
                I18NStringManager.getInstance().getString(ContextHolder.getContext(), R.string.key_dorlevio_week_friday),
                I18NStringManager.getInstance().getString(ContextHolder.getContext(), R.string.key_dorlevio_week_saturday),
                I18NStringManager.getInstance().getString(ContextHolder.getContext(), R.string.key_dorlevio_week_sunday));
    }

    /**
     * All UI work in this callback goes through ThreadUtils.runOnUiThread, so it does not depend
     * on the thread the SDK calls back on.
     */
    public void loadAgentInfo() {
        DorleVioSdk.getService(AgentApi.class).refreshAgentInfo(new ResultCallBack<AgentInfo>() {
            @Override
            public void onResult(StatusCode statusCode, AgentInfo agentInfo, String msg) {
                handleAgentInfo(statusCode, agentInfo, msg);
            }

            private void handleAgentInfo(StatusCode status, AgentInfo agentInfo, String msg) {
                // A failed status or a null agent both end in the no-data layout, and nothing
                // retries the request.
                if (status == StatusCode.SUCCESS && agentInfo != null) {
                    mAgentInfo = agentInfo;
                    ThreadUtils.runOnUiThread(() -> showAgentView());
                } else {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingLayoutNoData();
                        }
                    });
                }
            }

            // The settings icon appears only when agent info does not disable settings. The red
            // dot also needs an empty email and the silence-email entry flag, and onEvent hides it
            // once an email arrives.
            private void showAgentView() {
                if (rlAgentState != null) {
                    if (isNeedShowVendorState()) {
                        rlAgentState.setVisibility(View.VISIBLE);
                    }
                }
                if (!mAgentInfo.isDisableSetting() && ivSettings != null) {
                    ivSettings.setVisibility(View.VISIBLE);
                    //如果没有填邮箱，显示一个红点
                    if (TextUtils.isEmpty(mAgentInfo.getEmail()) && ivSettingRedDot != null) {
                        if (ChatConfig.getInstance().isSendSilenceEmailNoticeEntry()) {
                            ivSettingRedDot.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // The result can arrive after the fragment has been detached, and
                // getChildFragmentManager throws when it is not attached. commitAllowingStateLoss
                // also lets the commit proceed after state has been saved, instead of throwing.
                if (isAdded()) {
                    // Each result that reaches here adds a fresh ConTabFragment to fl_container
                    // and points baseConFragment at the newest one.
                    baseConFragment = new ConTabFragment();
                    // The hook runs before the commit, so a subclass can configure the child
                    // before it is attached.
                    handleExtendConList(baseConFragment);
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.fl_container, baseConFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    showLoadingLayoutNoData();
                }
            }


        });
    }

    /**
     * A subclass returns false to keep the state badge hidden after agent info loads.
     */
    public boolean isNeedShowVendorState() {
        return true;
    }

    /**
     * Empty by default. Subclasses receive the new child fragment here before it is committed.
     */
    public void handleExtendConList(ConTabFragment baseConFragment){

    }

    /**
     * The badge starts GONE, and showAgentView reveals it. The current state is read synchronously
     * first, and later changes arrive through onAgentStateChanged once the listener is added.
     */
    public void setupAgentView() {
        rlAgentState = (RelativeLayout) $(getView(), R.id.rl_agent_state);
        ivAgentState = (ImageView) $(getView(), R.id.iv_agent_state);
        tvAgentState = (IMPlusI18nTextView) $(getView(), R.id.tv_agent_state);
        rlAgentState.setOnClickListener(this);
        rlAgentState.setVisibility(View.GONE);

        getAgentState();

        DorleVioSdk.getService(AgentApi.class).addAgentStateChangedListener(this);
    }

    public void showAgentStatePopop() {
        // getLocationOnScreen fills index 0 with x and index 1 with y, and the popup window uses
        // these to position itself.
        int[] locations = new int[2];
        rlAgentState.getLocationOnScreen(locations);
        AgentStatePopupWindow window = new AgentStatePopupWindow(getActivity(),
                new app.chat.voice.AgentStateListener() {
                    @Override
                    public void onAgentStateChanged(AgentState agentState) {
                        // The SDK's current state is logged as the old value before the change is
                        // requested. The badge updates only if setAgentState succeeds.
                        ImLogTrace.logAgentStateChange(DorleVioSdk.getService(AgentApi.class).getAgentState(), agentState);
                        setAgentState(agentState);
                    }

                    @Override
                    public void onViewDismiss() {
                    }
                });
        // ivSettings is passed through for subclasses, but the default showAtPointLocation anchors
        // at rlAgentState only.
        showAtPointLocation(window, locations, ivSettings);
    }

    public void showAtPointLocation(AgentStatePopupWindow window, int[] locations, ImageView view) {
        window.show(rlAgentState, locations);
    }

    /**
     * Returns nothing. It pushes the SDK's current state into the badge without a confirmation
     * dialog.
     */
    public void getAgentState() {
        updateAgentStateView(DorleVioSdk.getService(AgentApi.class).getAgentState(), false);
    }

    /**
     * On failure only a toast appears and the badge keeps its previous state. On success the badge
     * updates without a dialog.
     */
    public void setAgentState(final AgentState agentState) {
        DorleVioSdk.getService(AgentApi.class).setAgentState(agentState, new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object o, String s) {
                if (statusCode == StatusCode.SUCCESS) {
                    updateAgentStateView(agentState, false);
                } else {
                    ToastUtils.showShortToast(ContextHolder.getContext(), I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_set_state_failed));
                }
            }
        });
    }

    /**
     * A null state is ignored. The text label is always set to GONE, so only the icon shows the
     * state, and states not listed keep the previous icon.
     */
    public void updateAgentStateView(final AgentState agentState, final boolean showTip) {
        if (agentState == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvAgentState.setVisibility(View.GONE);
                switch (agentState) {
                    case LOGOUT:
                    case OFF_WORK:
                    case OFFLINE:
                        ivAgentState.setBackgroundResource(R.mipmap.dorlevio_icon_agent_state_off_work);
                        tvAgentState.setText(R.string.key_dorlevio_offline);
                        break;
                    case IDLE:
                    case NO_DISTURB:
                        ivAgentState.setBackgroundResource(R.mipmap.dorlevio_icon_agent_state_idle);
                        tvAgentState.setText(R.string.key_dorlevio_idle);
                        break;
                    case BUSY:
                        ivAgentState.setBackgroundResource(R.mipmap.dorlevio_icon_agent_state_busy);
                        tvAgentState.setText(R.string.key_dorlevio_busy);
                        break;
                    case LEAVE:
                        ivAgentState.setBackgroundResource(R.mipmap.dorlevio_icon_agent_state_leave);
                        tvAgentState.setText(R.string.key_dorlevio_leave);
                        break;
                    default:
                        break;
                }

                // showTip is true only when the SDK listener asks for it. The user's own change
                // passes false, so it never triggers the dialog.
                if (showTip) {
                    showAgentStateConfirmDialog(agentState);
                }
            }
        });
    }

    public void setupNetworkView() {
        llNetworkError = (LinearLayout) $(getView(), R.id.ll_network_error);
        tvNetworkDesc = (TextView) $(getView(), R.id.tv_network_desc);
    }

    public void setupSettingsView() {
        ivSettings = (ImageView) $(getView(), R.id.iv_setting);
        ivSettings.setVisibility(View.VISIBLE);
        ivSettings.setOnClickListener(this);
        // After this line the icon is GONE; showAgentView makes it visible when agent info allows
        // settings.
        ivSettings.setVisibility(View.GONE);
        ivSettingRedDot = (ImageView) $(getView(), R.id.iv_setting_red_dot);
    }

    @Override
    public void onAgentStateChanged(final AgentState agentState, final boolean showTip) {
        L.d("enter onChanged method, agentState = " + agentState);
        updateAgentStateView(agentState, showTip);
    }

    @Override
    public void onChanged(final ConnectionStatus connectionStatus) {
        L.d("network onChanged = " + connectionStatus.getMessage());
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // These views are null when init failed, so the banner and poll changes below are
                // skipped in that case.
                if (llNetworkError != null && tvNetworkDesc != null) {
                    if (connectionStatus == ConnectionStatus.NETWORK_UNAVAILABLE) {
                        if (llNetworkError.getVisibility() != View.VISIBLE) {
                            llNetworkError.setVisibility(View.VISIBLE);
                        }
                        tvNetworkDesc.setText(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_network_not_available));

                        // ========== 网络不可用，停止轮询 ==========
                        stopPollingLatestCons();
                    } else if (connectionStatus == ConnectionStatus.CONNECTING) {
                        if (llNetworkError.getVisibility() != View.VISIBLE) {
                            llNetworkError.setVisibility(View.VISIBLE);
                        }
                        tvNetworkDesc.setText(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_network_connecting));

                        // ========== 连接中，停止轮询 ==========
                        stopPollingLatestCons();
                    } else if (connectionStatus == ConnectionStatus.DISCONNECTED) {
                        if (llNetworkError.getVisibility() != View.VISIBLE) {
                            llNetworkError.setVisibility(View.VISIBLE);
                        }
                        tvNetworkDesc.setText(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_network_disconnect));

                        // ========== 连接断开，启动轮询补偿消息 ==========
                        if (isResumed() && !isHidden()) {
                            L.d("Connection disconnected, starting polling for message compensation");
                            // 立即获取一次最新会话
                            ConversationManager.getInstance().requestLatestGroupCons();
                            // 开始轮询
                            startPollingLatestCons();
                        }
                    } else if (connectionStatus == ConnectionStatus.CONNECTED) {
                        if (llNetworkError.getVisibility() != View.GONE) {
                            llNetworkError.setVisibility(View.GONE);
                        }

                        // ========== 连接建立，停止轮询 ==========
                        L.d("Connection established, stopping polling");
                        stopPollingLatestCons();

                        // 同时立即请求最新会话
                        ConversationManager.getInstance().requestLatestGroupCons();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Clicks on the badge open the state picker, and clicks on the settings icon open the
        // personal page. Each click is also logged.
        if (viewId == R.id.rl_agent_state) {
            showAgentStatePopop();
            ImLogTrace.logAgentState(DorleVioSdk.getService(AgentApi.class).getAgentState());
        } else if (viewId == R.id.iv_setting) {
            PersonalActivity.start(ContextHolder.getContext());
            ImLogTrace.logEntryEvent();
        }
    }

    public void showAgentStateConfirmDialog(AgentState agentState) {
        // The confirmation appears only while the fragment is visible and its activity is the top
        // activity, so background state changes show no dialog.
        if (!isHidden() && getActivity() != null && PackageManagerUtil.isTopActivity(getActivity())) {
            String state;
            switch (agentState) {
                case IDLE:
                case NO_DISTURB:
                    state = I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_idle);
                    break;
                case BUSY:
                    state = I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_busy);
                    break;
                case LEAVE:
                    state = I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_leave);
                    break;
                case LOGOUT:
                case OFF_WORK:
                case OFFLINE:
                // Any state not listed above also reads as offline.
                default:
                    state = I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_offline);
                    break;
            }

            DialogModel.DialogModelBuilder modelBuilder = new DialogModel.DialogModelBuilder(DialogType.SINGLE, "aaa");
            modelBuilder.setSingleText(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_know));
            modelBuilder.setDialogContext(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_set_state_to)
                    + state
                    + "\n" + I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_state_changed))
                    .setBackable(true)
                    .setSpaceable(true)
                    .setHasTitle(true);

            DialogModel model = modelBuilder.creat();
            DialogManager.showDialogFragment(getActivity().getSupportFragmentManager(), model, null, ConversationFragment.this, null);
        }
    }

    /**
     * 确保状态栏有正确的占位高度
     */
    public void ensureStatusBarPadding(@Nullable View contentView) {
        // Only the top padding is replaced. The update is skipped when the height is unknown (0)
        // or already applied. Example: with a 72-pixel bar and a top padding of 0, the padding
        // becomes 72 and the left, right and bottom values stay as they were.
        if (contentView == null || getContext() == null) {
            return;
        }

        int statusBarHeight = CtripStatusBarUtil.getStatusBarHeight(getContext());
        if (statusBarHeight > 0 && contentView.getPaddingTop() != statusBarHeight) {
            contentView.setPadding(
                    contentView.getPaddingLeft(),
                    statusBarHeight,
                    contentView.getPaddingRight(),
                    contentView.getPaddingBottom()
            );
        }
    }

    @Subscribe
    public void onEvent(EmailRemindEvent event) {
        // An event with an empty email leaves the red dot unchanged. The view null-check covers
        // events that arrive before the settings views are bound.
        if (!TextUtils.isEmpty(event.email) && ivSettingRedDot != null) {
            ivSettingRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * 启动轮询获取最新会话
     */
    private void startPollingLatestCons() {
        stopPollingLatestCons(); // 先停止旧的轮询

        // 如果已连接，则不需要轮询
        if (ImConnectionManager.getInstance().isConnected2()) {
            return;
        }

        // At most one step is queued at a time. Example: a disconnect at t=0 fetches immediately,
        // then the handler fetches at 10 s, 20 s and so on until the connection returns or the
        // fragment pauses.
        if (pollHandler != null && !pollHandler.hasMessages(MSG_REQUEST_LATEST_CONS)) {
            Message msg = pollHandler.obtainMessage(MSG_REQUEST_LATEST_CONS);
            pollHandler.sendMessageDelayed(msg, POLL_INTERVAL_SECONDS * 1000);
        }
    }

    /**
     * 停止轮询获取最新会话
     */
    private void stopPollingLatestCons() {
        if (pollHandler != null) {
            pollHandler.removeMessages(MSG_REQUEST_LATEST_CONS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        View view = getView();
        if (view != null) {
            // 用 post 包一层，在布局完成后再确保一次状态栏内边距
            view.post(() -> {
                ensureStatusBarPadding(view);
            });
        }

        // ========== Fragment 恢复可见时的调度 ==========
        L.d("onResume , connectState  = " + ImConnectionManager.getInstance().isConnected2());
        // Routing through onChanged reuses the CONNECTED path: hide the banner, stop any poll, and
        // fetch once.
        if (ImConnectionManager.getInstance().isConnected2()) {
            // 如果已连接，则按连接建立处理
            this.onChanged(ConnectionStatus.CONNECTED);
        } else {
            // 如果未连接，则立即获取一次最新会话，并开始轮询
            ConversationManager.getInstance().requestLatestGroupCons();
            startPollingLatestCons();
        }
    }

    @Override
    public void onPause() {
        // Stopping here matches the resumed-only rule in onChanged. A pending step would otherwise
        // run while the fragment is in the background.
        super.onPause();

        // ========== Fragment 不可见时停止轮询 ==========
        stopPollingLatestCons();
    }

    @Override
    public void onDestroyView() {

        // ========== Fragment 销毁时停止轮询 ==========
        stopPollingLatestCons();
        // This removes any remaining message or callback so no poll can fire after the view is
        // gone. The handler itself is kept for a recreated view and dropped in onDestroy.
        if (pollHandler != null) {
            pollHandler.removeCallbacksAndMessages(null);
        }

        // The listeners removed here mirror the ones added in onViewCreated. The SDK removals run
        // even when init failed and nothing was added.
        if (listener != null) {
            IBULocaleManager.getInstance().unRegisterLocaleChangeListener(listener);
        }

        DorleVioSdk.getService(AgentApi.class).removeAgentStateChangedListener(this);
        DorleVioSdk.getService(ConnectionService.class).removeConnectionStatusChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // This unregister pairs with the register in onCreate. Nulling the handler makes any later
        // start or stop of the poll do nothing.
        EventBusManager2.unregister2(this);
        if (pollHandler != null) {
            pollHandler.removeCallbacksAndMessages(null);
            pollHandler = null;
        }
        super.onDestroy();
    }
}
