/*
 * Shows the agent's avatar, nickname and work locale, read from the arguments that newInstance
 * packs, and opens an edit fragment when a row is tapped. Nickname and avatar editing are allowed
 * only when the ChatConfig flags say so, and the locale row always opens its editor. Edits come
 * back as EventBus events: a nickname event updates the text, and an avatar event starts two
 * AgentApi calls in a row (one returning a URL, then one sending that URL), refreshing the image
 * only if both succeed. The fragment subscribes in onActivityCreated and unsubscribes in
 * onDestroyView.
 */
package com.ctrip.implus.kit.view.fragment;

import app.chat.AgentApi;
import app.chat.DorleVioSdk;

import android.common.lib.logcat.L;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.events.AvatarChangeEvent;
import com.ctrip.implus.kit.events.NickNameChangeEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import app.chat2.ChatConfig;

import org.greenrobot.eventbus.Subscribe;
import com.ctrip.dorlevio.kit.view.fragment.AvatarEditFragment;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;

public class PersonalInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle keys shared by newInstance and onActivityCreated, so both sides must use the same
     * constants.
     */
    private static final String AVATAR_URL = "avatar_url";
    private static final String NICK_NAME = "nick_name";
    private static final String LOCALE_NAME = "locale_name";
    private String avatarUrl;
    private String nickName;
    private String localeName;
    private TextView localeNameView;
    private ImageView avatarView;
    private TextView nickNameView;

    /**
     * Both flags stay false until onActivityCreated reads ChatConfig; onClick checks them to
     * decide whether the row opens an editor.
     */
    private boolean isSupportEditNickName;
    private boolean isSupportEditAvatar;

    /**
     * The values go into the arguments Bundle, which the fragment framework keeps across
     * recreation, instead of into fields.
     */
    public static PersonalInfoFragment newInstance(String avatarUrl, String nickName, String localeName) {
        Bundle bundle = new Bundle();
        bundle.putString(AVATAR_URL, avatarUrl);
        bundle.putString(NICK_NAME, nickName);
        bundle.putString(LOCALE_NAME, localeName);
        PersonalInfoFragment personalInfoFragment = new PersonalInfoFragment();
        personalInfoFragment.setArguments(bundle);
        return personalInfoFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subscribed here and removed in onDestroyView, so the onEvent handlers only run while the
        // view exists.
        EventBusManager2.register2(this);
        initToolbar(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_personal_page), true);

        Bundle bundle = getArguments();
        // Without arguments the three fields stay null, and the views get null text and a null
        // avatar URL.
        if (bundle != null) {
            avatarUrl = bundle.getString(AVATAR_URL);
            nickName = bundle.getString(NICK_NAME);
            localeName = bundle.getString(LOCALE_NAME);
        }
        View view = getView();
        $(view,R.id.rl_nickname).setOnClickListener(this);
        $(view,R.id.rl_avatar).setOnClickListener(this);
        $(view,R.id.rl_work_locale).setOnClickListener(this);

        nickNameView = (TextView) $(view,R.id.tv_nickname);
        nickNameView.setText(nickName);
        avatarView = (ImageView) $(view,R.id.iv_avatar);
        IMImageLoaderUtil.displayRoundImage(avatarUrl, avatarView, R.drawable.dorlevio_common_default_agent_avatar);
        localeNameView = (TextView) $(view,R.id.tv_locale);
        localeNameView.setText(localeName);

        isSupportEditNickName = ChatConfig.getInstance().isUpdateAgentNickname();
        isSupportEditAvatar = ChatConfig.getInstance().isUpdateAgentAvatar();
        // 配置了禁用时隐藏编辑图标
        if (!isSupportEditNickName) {
            $(view,R.id.iv_nickname_setting_tip).setVisibility(View.GONE);
        }
        if (!isSupportEditAvatar) {
            $(view,R.id.iv_avatar_setting_tip).setVisibility(View.GONE);
        }

    }

    @Subscribe
    public void onEvent(NickNameChangeEvent nickNameChangeEvent) {
        if (nickNameChangeEvent == null) {
            return;
        }
        // The event is applied only when the name is non-empty and changeType equals
        // "nick_name_change"; the field is updated too, so the next NameEditFragment opens with
        // the new name.
        if (!TextUtils.isEmpty(nickNameChangeEvent.nickName) && StringUtils.isEquals(nickNameChangeEvent.changeType, "nick_name_change")) {
            nickNameView.setText(nickNameChangeEvent.nickName);
            nickName = nickNameChangeEvent.nickName;
        }
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dorlevio_fragment_personal_info, container, false);
        view.setFitsSystemWindows(true);
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Taps on a disabled nickname or avatar row do nothing, which matches the hidden edit
        // icons.
        if (id == R.id.rl_nickname) {
            // 头像&昵称按权限设置是否可点击
            if (isSupportEditNickName) {
                addFragment(NameEditFragment.newInstance(nickName, ""), this);
            }
        } else if (id == R.id.rl_avatar) {
            if (isSupportEditAvatar) {
                addFragment(AvatarEditFragment.newInstance(avatarUrl), this);
            }
        } else if (id == R.id.rl_work_locale) {
            WorkLocaleSettingFragment workLocaleSettingFragment = WorkLocaleSettingFragment.newInstance(localeName);
            addFragment(workLocaleSettingFragment, this);
        }
    }

    @Subscribe
    public void onEvent(final AvatarChangeEvent event) {
        // The local path of the chosen image is handed on as the upload input.
        handleChoseImage(event.avatarPath);
    }

    private void handleChoseImage(String choosenImagePath) {

        // The string returned in the success response is taken to be the new avatar URL.
        DorleVioSdk.getService(AgentApi.class).fetchAuthToken(choosenImagePath, new ResultCallBack<String>() {
            @Override
            public void onResult(StatusCode statusCode, String response, String errorMsg) {
                handleAvatarUploadResult(statusCode, response, errorMsg);
            }

            private void handleAvatarUploadResult(StatusCode statusCode, String avatarUrl, String errorMsg) {
                if (StatusCode.SUCCESS == statusCode) {
                    // The field takes the new URL before the second call finishes, so it keeps the
                    // new URL even if that call fails.
                    PersonalInfoFragment.this.avatarUrl = avatarUrl;
                    // The null first argument and the URL second argument are sent, and the image
                    // is redrawn from the field only when this call reports SUCCESS.
                    DorleVioSdk.getService(AgentApi.class).renameFastReplyGroup(null, avatarUrl,
                            new ResultCallBack() {
                                @Override
                                public void onResult(StatusCode statusCode, Object response, String errorMsg) {
                                    if (statusCode == StatusCode.SUCCESS) {
                                        IMImageLoaderUtil.displayRoundImage(PersonalInfoFragment.this.avatarUrl, avatarView, R.drawable.dorlevio_common_default_agent_avatar);
                                        ToastUtils.showShortToast(getContext(),
                                            I18NStringManager.getInstance().getI18NString(PersonalInfoFragment.this.getContext(), R.string.key_dorlevio_update_avatar_success));
                                    } else {
                                        ToastUtils.showShortToast(getContext(),I18NStringManager.getInstance()
                                                .getI18NString(PersonalInfoFragment.this.getContext(), R.string.key_dorlevio_update_avatar_failed));
                                    }
                                }
                            });
                } else {
                    // A failure of the first call shows the upload-failed message, while a failure
                    // of the second call shows update-failed, so the two stages can be told apart.
                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(PersonalInfoFragment.this.getContext(), R.string.key_dorlevio_upload_avatar_failed));
                    L.d("upload avatar image failed");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing after super stops events from reaching views that no longer exist.
        super.onDestroyView();
        EventBusManager2.unregister2(this);
    }
}
