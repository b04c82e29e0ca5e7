// Stand-in for the maker's com.ctrip.implus.kit.view.fragment.NameEditFragment (not in the first commit), written by this project.
package com.ctrip.implus.kit.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;
import com.ctrip.implus.kit.databinding.DorlevioFragmentNicknameEditBinding;
import com.ctrip.implus.kit.events.NickNameChangeEvent;
import com.ctrip.implus.kit.events.RemarkNameChangeEvent;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import app.chat.AgentApi;
import app.chat.ContactService;
import app.chat.DorleVioSdk;

/**
 * Edits a name. Without a contact id it is the agent's own nickname: saving sends it to the server
 * (with no new avatar) and then tells the profile screens with a "nick_name_change"
 * NickNameChangeEvent. With a contact id it is the remark name given to that contact: saving
 * stores it on the server and locally, then posts a RemarkNameChangeEvent.
 */
public class NameEditFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The arguments carry the starting name and an optional contact id, and whether that id is
     * empty picks the toolbar title, the server call on save and the event posted.
     * onActivityCreated puts a right-hand save text into the toolbar's menu view and fills the
     * input. onClick trims the input, rejects an empty name, and makes the server call with a
     * callback that moves to the UI thread. On success the event is posted and the fragment
     * dismisses itself; on failure the returned message is toasted if the fragment still has a
     * context.
     */
    private static final String NICK_NAME = "nick_name";
    private static final String CONTACT_ID = "contact_id";
    private DorlevioFragmentNicknameEditBinding binding;

    /**
     * Either argument may be null; a null or empty contactId selects the own-nickname mode.
     */
    public static NameEditFragment newInstance(String nickName, String contactId) {
        Bundle args = new Bundle();
        args.putString(NICK_NAME, nickName);
        args.putString(CONTACT_ID, contactId);
        NameEditFragment fragment = new NameEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for onActivityCreated and onClick, which set and read nickNameInput.
        binding = DorlevioFragmentNicknameEditBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Remark mode needs arguments to exist and to hold a non-empty contact id.
        boolean remark = getArguments() != null && !TextUtils.isEmpty(getArguments().getString(CONTACT_ID));
        initToolbar(I18NStringManager.getInstance().getI18NString(getContext(), remark ? R.string.key_dorlevio_remark : R.string.key_dorlevio_nickname), true);
        // The menu layout must be inflated into menuView before tv_menu_right can be found in the
        // fragment's view.
        LayoutInflater.from(getContext()).inflate(R.layout.dorlevio_menu_right_text, menuView);
        TextView save = $(getView(), R.id.tv_menu_right);
        save.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_save));
        save.setOnClickListener(this);
        Bundle args = getArguments();
        if (args != null) {
            binding.nickNameInput.setText(args.getString(NICK_NAME));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_menu_right) return;
        // Surrounding spaces are dropped, so an input of only spaces counts as empty and shows the
        // prompt toast instead of saving.
        final String name = binding.nickNameInput.getText() == null ? "" : binding.nickNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_input_content));
            return;
        }
        final String contactId = getArguments() == null ? null : getArguments().getString(CONTACT_ID);
        // The result may arrive off the main thread, so all handling runs on the UI thread; name
        // and contactId are captured as finals.
        ResultCallBack<Object> done = (status, result, message) -> ThreadUtils.runOnUiThread(() -> {
            if (status == ResultCallBack.StatusCode.SUCCESS) {
                EventBusManager2.post2(TextUtils.isEmpty(contactId)
                        ? new NickNameChangeEvent(name, "nick_name_change") : new RemarkNameChangeEvent());
                dismissSelf();
            } else if (getContext() != null) {
                ToastUtils.showShortToast(getContext(), message);
            }
        });
        if (TextUtils.isEmpty(contactId)) {
            // Own-nickname mode passes the name and null to AgentApi.renameFastReplyGroup.
            DorleVioSdk.getService(AgentApi.class).renameFastReplyGroup(name, null, done);
        } else {
            // Remark mode passes the contact id and the name to ContactService.acceptInvite.
            DorleVioSdk.getService(ContactService.class).acceptInvite(contactId, name, done);
        }
    }
}
