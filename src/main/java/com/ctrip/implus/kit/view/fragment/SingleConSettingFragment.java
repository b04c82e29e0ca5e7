/*
 * Shows one conversation's settings screen with the partner's avatar and display name. The
 * Conversation comes from the arguments bundle. onActivityCreated then looks up the views, builds
 * round-image options and starts requestUserInfo. That method first calls getContact on a
 * background thread and then always calls fetchContact. Either result is drawn by updateNickName
 * and updateAvatar, which post their work to the UI thread, so a later result overwrites an
 * earlier one.
 */
package com.ctrip.implus.kit.view.fragment;

import app.chat.DorleVioSdk;
import app.chat.ContactService;

import android.common.lib.imageloader.ImageLoaderManager;
import android.common.lib.imageloader.core.DisplayImageOptions;
import android.common.lib.imageloader.fresco.RoundParams;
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
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;

public class SingleConSettingFragment extends BaseFragment {
    private Conversation conversation;
    private ImageView mAvatar;
    private TextView mNickName;
    private DisplayImageOptions options;

    /**
     * The "CONVERSATION" key must match the one read back in onActivityCreated.
     */
    public static SingleConSettingFragment newInstance(Conversation model) {

        Bundle args = new Bundle();
        args.putParcelable("CONVERSATION", model);
        SingleConSettingFragment fragment = new SingleConSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initToolbar(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_conversation_setting), true);
        // Must be set before requestUserInfo, because every background and UI runnable below reads
        // this field.
        conversation = getArguments().getParcelable("CONVERSATION");
        // getView() is available here because onCreateView has already returned the inflated
        // layout.
        mAvatar = FindViewUtils.findView(getView(), R.id.iv_user_avatar);
        mNickName = FindViewUtils.findView(getView(), R.id.tv_user_name);
        // The first RoundParams argument is 50 dp converted to pixels for the device density, e.g.
        // 150 px at 3x.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .setRoundParams(new RoundParams(DensityUtils.dp2px(ContextHolder.getContext(), 50), 0, 0));
        // The same default avatar covers an empty URL, a failed load and the loading state, so the
        // view always shows an image.
        options = builder
                .showImageForEmptyUri(R.drawable.dorlevio_common_default_customer_avatar)
                .showImageOnFail(R.drawable.dorlevio_common_default_customer_avatar)
                .showImageOnLoading(R.drawable.dorlevio_common_default_customer_avatar)
                .build();
        showLoadingLayoutLoading();
        requestUserInfo();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.dorlevio_fragment_single_con_setting, container, false);
        view.setFitsSystemWindows(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void updateAvatar(final Contact target) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null contact falls back to the conversation's own avatar URL.
                final String url = target == null ? conversation.getAvatarUrl() : target.getAvatar();
                ImageLoaderManager.getInstance().displayImage(
                        url, mAvatar,
                        options);
            }
        });
    }

    private void updateNickName(final Contact target) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String nickName;
                // With no contact, the conversation title is used as the name.
                if (target == null) {
                    nickName = conversation.getTitle();
                } else {
                    nickName = target.getRemarkName();
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = target.getNick();
                    }
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = target.getName();
                    }
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = StringUtils.encryptUID(target.getContactId());
                    }
                }
                mNickName.setText(nickName);
            }
        });
    }

    private void requestUserInfo() {

        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                Contact contact;
                // The contact is looked up by the conversation's partner id. A null result skips
                // the early UI update but not the fetch below.
                contact = DorleVioSdk.getService(ContactService.class).getContact(conversation.getPartnerId());
                if (contact != null) {
                    updateNickName(contact);
                    updateAvatar(contact);
                }
                // Runs whatever the local result was, so the fetched contact can replace values
                // that were just shown.
                loadUserInfo();
            }
        });
    }

    private void loadUserInfo() {


        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // The callback thread isn't fixed here, and the update methods post to the UI
                // thread, so it is safe for the callback to come back on any thread.
                DorleVioSdk.getService(ContactService.class).fetchContact(conversation.getType(), conversation.getPartnerId(), new ResultCallBack<Contact>() {
                    @Override
                    public void onResult(StatusCode status, final Contact contact, String reasonMsg) {
                        // A failed status or a null contact leaves whatever is already displayed.
                        if (status == StatusCode.SUCCESS && null != contact) {
                            updateAvatar(contact);
                            updateNickName(contact);
                        }
                    }
                });
            }
        });
    }

    @Override
    public String generatePageCode() {
        return "DorleVio_Vendor_singlechat_set";
    }
}
