/*
 * Shows a list of contacts to invite into a conversation, with search and filters. Contacts come
 * from a skill group through the presenter or, in local mode, from the conversation's own group
 * members. Selections, the search keyword and filter choices live in static lists, so nested
 * instances opened for a child skill group share them. The instance with no skill group clears
 * them when its view is destroyed. Arguments are read into fields in createInviteMemberPresenter,
 * onActivityCreated builds the views and requests the first page, and the presenter answers
 * through showMembersInfo and showAgentWorkSchedule.
 */
package com.ctrip.dorlevio.kit.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.adapter.InviteMemberListAdapter;
import com.ctrip.implus.kit.contract.InviteMemberContract;
import com.ctrip.implus.kit.events.MemberOperationEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.implus.kit.presenter.InviteMemberPresenter;
import com.ctrip.implus.kit.presenter.Presenter;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.IMTextUtils;
import com.ctrip.dorlevio.kit.utils.InputMethodUtils;
import com.ctrip.dorlevio.kit.view.widget.RecyclerViewDecoration;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.CustomRecyclerView;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewRefreshListener;
import com.ctrip.implus.kit.view.widget.dialog.InviteSelectedDialog;
import com.ctrip.implus.kit.view.widget.dialog.WorkScheduleShowDialog;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.InviteContact;
import com.ctrip.dorlevio.lib.network.model.SkillGroup;
import com.ctrip.dorlevio.lib.network.model.WorkingScheduleInfo;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.dorlevio.lib.sdkenum.AgentWorkStatus;
import com.ctrip.dorlevio.lib.sdkenum.JobInfoType;
import com.ctrip.dorlevio.lib.sdkenum.ValueEnum;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import app.dorlevio.CiteSupport;
import com.ctrip.implus.kit.view.fragment.CreateNewConversationFragment;

public class InviteMemberFragment extends MVPBaseFragment implements InviteMemberContract.IInviteMemberView, View.OnClickListener, InviteMemberListAdapter.InviteMemberListener, OnRecyclerViewRefreshListener, OnRecyclerViewItemClickListener<InviteContact> {
    /**
     * Argument key for the skill group; a null value under this key marks the top-level instance,
     * whose onDestroyView resets the shared static state.
     */
    private final static String EXTRA_SKILLGROUP = "skillgroup";

    /**
     * Assigned only in createInviteMemberPresenter from the arguments; later used for the
     * work-schedule dialog's biz type and for the partner id passed to the new-conversation
     * screen.
     */
    private Conversation conversation;

    private CustomRecyclerView recyclerView;
    private InviteMemberListAdapter adapter;
    private EditText etSearch;
    private ImageView ivInviteSearch;
    private LinearLayout searchContainer;
    private RelativeLayout commonTitleContainer;

    private TextView tvSelectedNum;

    //筛选栏
    private RelativeLayout rlSearchFilter;
    private ImageView ivFilterRedDot;
    private LinearLayout chatStatusContainer;
    private LinearLayout workStatusContainer;
    private LinearLayout jobInfoContainer;

    //客服状态列表
    private List<String> chatItemList;
    //工作状态列表
    private List<String> workItemList;
    //岗位职责
    private List<String> jobItemList;

    //被邀请人id
    public static List<InviteContact> selectedInviteContacts = new ArrayList<>();
    /**
     * Contact ids that are sent on confirm; kept alongside selectedInviteContacts, which holds the
     * full contact objects for the selected-members dialog. Both are static, so every open
     * instance reads and changes the same selection.
     */
    public static List<String> selectedMemberIds = new ArrayList<>();
    //搜索中key
    private static String searchKeyword;
    //选中的技能组信息
    private SkillGroup skillGroup;
    //用于生成tag的技能组
    private static SkillGroup skillGroupTag;

    //筛选条件
    //客服状态
    private static List<AgentState> chatStatusFilterList = new ArrayList<>();
    //工作状态
    private static List<AgentWorkStatus> workStatusFilterList = new ArrayList<>();
    //岗位信息
    private static List<JobInfoType> jobInfoFilterList = new ArrayList<>();

    /**
     * Set directly by the local newInstance and also stored in the arguments, so
     * createInviteMemberPresenter can restore it; it switches off search and filters and loads
     * group members instead of skill-group agents.
     */
    private boolean isInviteFromLocal = false;
    /**
     * Filled only in local mode by showMembersInfo and handed to the selected-members dialog's
     * adapter; in other modes it stays empty.
     */
    private List<GroupMember> filterGroupMember = new ArrayList<GroupMember>();

    /**
     * Writes the static skillGroupTag through the new instance, so the most recent call to this
     * overload decides the tag that generateTag returns for every instance.
     */
    public static InviteMemberFragment newInstance(Conversation conversation, SkillGroup skillGroup) {
        InviteMemberFragment iFragment = new InviteMemberFragment();
        iFragment.skillGroupTag = skillGroup;
        Bundle b = new Bundle();
        b.putParcelable("CONVERSATION", conversation);
        b.putParcelable(EXTRA_SKILLGROUP, skillGroup);
        iFragment.setArguments(b);
        return iFragment;
    }

    /**
     * Local mode: no skill group and INVITE_FROM_LOCAL set to true in both the arguments and the
     * field; skillGroupTag is left as it was.
     */
    public static InviteMemberFragment newInstance(Conversation conversation) {
        InviteMemberFragment iFragment = new InviteMemberFragment();
        Bundle b = new Bundle();
        b.putParcelable("CONVERSATION", conversation);
        b.putParcelable(EXTRA_SKILLGROUP, null);
        b.putBoolean("INVITE_FROM_LOCAL", true);
        iFragment.setArguments(b);
        iFragment.isInviteFromLocal = true;
        return iFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching; fitsSystemWindows makes the root view pad itself for the
        // status and navigation bars.
        View view = inflater.inflate(R.layout.dorlevio_fragment_invite_member, container, false);
        view.setFitsSystemWindows(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Title choice: a non-empty skill-group name wins, otherwise local mode shows the
        // select-group-member text, otherwise the generic invite text.
        if (skillGroup != null && !TextUtils.isEmpty(skillGroup.getSkillGroupName())) {
            initToolbar(skillGroup.getSkillGroupName(), true);
        } else if (isInviteFromLocal) {
            initToolbar(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_select_group_member), true);
        } else {
            initToolbar(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_invite), true);
        }

        initLoadingLayout(R.id.ll_loading);

        commonTitleContainer = $(getView(), R.id.rl_common_title);

        initRecyclerView();
        initInviteSelectedComponent();
        // Local mode hides the whole menu area, so the search and filter views are never looked up
        // and etSearch, rlSearchFilter and ivFilterRedDot stay null; the methods that touch them
        // null-check or run only from those hidden views.
        if (isInviteFromLocal) {
            $(getView(), R.id.ll_menu_content).setVisibility(View.GONE);
        } else {
            initSearchComponent();
            initFilterViewComponent();
        }

        // The loading layout stays up until showMembersInfo hides it or swaps it for the no-data
        // state. Non-local mode requests page 1 with the current static filters, which may still
        // hold choices made in another instance.
        showLoadingLayoutLoading();
        if (isInviteFromLocal) {
            ((InviteMemberContract.IInviteMemberPresenter) mPresenter).loadLocalGroupMember();
        } else {
            ((InviteMemberContract.IInviteMemberPresenter) mPresenter).loadMembersInfo(skillGroup, 1L, chatStatusFilterList, workStatusFilterList, jobInfoFilterList,false);
            ((InviteMemberContract.IInviteMemberPresenter) mPresenter).loadGroupMembers();
        }
    }

    @Override
    public void onDestroyView() {
        // Only the instance with no skill group clears the static selection and filters, so
        // closing a nested skill-group instance keeps the choices the parent still shows.
        super.onDestroyView();
        //无技能组时清除静态数据
        if (null == skillGroup) {
            resetStaticSelectedList();
        }
    }

    private void initRecyclerView() {
        recyclerView = $(getView(), R.id.rv_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDecoration decoration = new RecyclerViewDecoration();
        // One-pixel divider in a light gray with full alpha (0xff in the top byte).
        decoration.setSize(1);
        decoration.setColor(0xffdddddd);
        recyclerView.addItemDecoration(decoration);
        // Scrolling to the end calls onLoadMore through the refresh listener set on the next line.
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setOnRecyclerViewRefreshListener(this);

        adapter = new InviteMemberListAdapter(R.layout.dorlevio_recycle_item_invite_member, getContext());
        adapter.setSelectChangedListener(this);
        adapter.setOnRecyclerViewItemClickListener(this);
        // Passes the skill group's name to the adapter only in a nested instance; the top-level
        // instance leaves it unset.
        if (skillGroup != null) {
            adapter.setSkillGroupFullName(skillGroup.getSkillGroupName());
        }
        recyclerView.setAdapter(adapter);
    }

    private void initInviteSelectedComponent() {
        $(getView(), R.id.iv_selected_arrow).setOnClickListener(this);

        tvSelectedNum = $(getView(), R.id.tv_selected_number);
        tvSelectedNum.setOnClickListener(this);
        // Starts at zero, then the next check shows the shared count when another instance has
        // already selected people.
        tvSelectedNum.setText(String.format(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_select_people), 0));
        TextView tvConfirm = $(getView(), R.id.tv_selected_confirm);
        tvConfirm.setOnClickListener(this);

        if (selectedMemberIds.size() > 0) {
            tvSelectedNum.setText(String.format(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_select_people), selectedMemberIds.size()));
        }
    }

    private void initSearchComponent() {
        searchContainer = $(getView(), R.id.ll_search_container);
        $(getView(), R.id.iv_search_close).setOnClickListener(this);//关闭搜索
        ivInviteSearch = $(getView(), R.id.iv_invite_search);
        ivInviteSearch.setOnClickListener(this);
        etSearch = $(getView(), R.id.et_search);
        // Adds the shared input filter before the hint and listeners are set.
        IMTextUtils.addInputFilter(etSearch);
        etSearch.setHint(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_enter_search_content));
        // Clears focus and hides the keyboard so the search field does not grab input as soon as
        // the screen opens.
        etSearch.clearFocus();
        InputMethodUtils.hideSoftKeyboard(etSearch);
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Only moves the text to the left on gaining focus; the gravity is not
                    // restored on losing it.
                    etSearch.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            }
        });
        // Restores the search bar from the static keyword. setText runs before the TextWatcher is
        // added, so restoring the text does not fire a search.
        if (!TextUtils.isEmpty(searchKeyword)) {
            commonTitleContainer.setVisibility(View.GONE);
            searchContainer.setVisibility(View.VISIBLE);
            etSearch.setText(searchKeyword);
        } else {
            commonTitleContainer.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.GONE);
        }
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged may arrive before a presenter exists, and then it does nothing.
                if (mPresenter == null) {
                    return;
                }
                String key = s.toString();
                searchKeyword = s.toString();
                // A non-empty key searches with only the chat and work status filters; the job
                // filter is not passed. Clearing the text reloads page 1 with all three filters.
                if (!TextUtils.isEmpty(key)) {
                    ((InviteMemberContract.IInviteMemberPresenter) mPresenter).searchMembersInfo(key, skillGroup, chatStatusFilterList, workStatusFilterList);
                } else {
                    ((InviteMemberContract.IInviteMemberPresenter) mPresenter).loadMembersInfo(skillGroup, 1L, chatStatusFilterList, workStatusFilterList, jobInfoFilterList, false);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed, and it just hides the keyboard, because
                // searching already happens on every text change.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodUtils.hideSoftKeyboard(etSearch);
                    return true;
                }
                return false;
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the list still scrolls and handles clicks after the keyboard is
                // closed.
                closeSoftKeyboard(etSearch);
                return false;
            }
        });
    }

    private void closeSoftKeyboard(EditText edit) {
        // Casts the context to Activity to check for a focused view; the keyboard is hidden only
        // when something in the window has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && ((Activity) getContext()).getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initFilterViewComponent() {
        //筛选按钮
        $(getView(), R.id.iv_invite_filter).setOnClickListener(this);
        rlSearchFilter = $(getView(), R.id.rl_search_filter);
        //完成按钮
        TextView tvOKBtn = $(getView(), R.id.tv_filter_ok);
        tvOKBtn.setOnClickListener(this);
        //筛选红点
        ivFilterRedDot = $(getView(), R.id.iv_invite_filter_red_dot);
        //重置按钮
        TextView tvReset = $(getView(), R.id.tv_filter_reset);
        tvReset.setOnClickListener(this);

        chatStatusContainer = $(getView(), R.id.ll_chat_status);
        workStatusContainer = $(getView(), R.id.ll_work_status);
        jobInfoContainer = $(getView(), R.id.ll_job_info_container);

        // Label order matters: addItemView maps each label's index to an enum value. For example,
        // index 1 here (busy) is matched against AgentState.fromType(1).
        chatItemList = new ArrayList<>();
        chatItemList.add(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_idle));
        chatItemList.add(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_busy));
        chatItemList.add(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_leave));
        chatItemList.add(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_offline));

        jobItemList = new ArrayList<>();
        jobItemList.add(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_principal));
        jobItemList.add(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_finance));
        jobItemList.add(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_operation));
        jobItemList.add(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_customer_service));

        workItemList = new ArrayList<>();
        workItemList.add(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_on_work));
        workItemList.add(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_off_work));
        // The two empty labels become INVISIBLE views. They keep their weight-1 slot, so the two
        // work chips line up with the four-chip rows above and below.
        workItemList.add("");
        workItemList.add("");

        // Shows the red dot when static filters are already set from an earlier visit or instance.
        showOrHideFilterRedRot();
    }

    /**
     * 初始化过滤项内容
     */
    private void addItemView(List<String> itemList, final LinearLayout parentView, final ValueEnum itemType) {
        // Each row splits its width evenly: width 0 with weight 1 per chip, 32dp tall, and a 13dp
        // gap before every chip except the first.
        int itemHeight = DensityUtils.dp2px(getContext(), 32.0F);
        int itemMargin = DensityUtils.dp2px(getContext(), 13.0F);
        for (int i = 0; i < itemList.size(); i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0,
                    itemHeight,
                    1
            );
            final TextView view = new TextView(getContext());
            if (i > 0) {
                layoutParams.leftMargin = itemMargin;
            }

            final int position = i;
            String item = itemList.get(i);
            view.setText(item);
            view.setGravity(Gravity.CENTER);

            boolean isSelected = false;
            // itemType only picks the enum family; the chip's list index is what is converted,
            // using fromValue, fromIndex or fromType to match each enum's lookup.
            if (itemType instanceof JobInfoType) {
                isSelected = jobInfoFilterList.contains(JobInfoType.fromValue(position));
            } else if (itemType instanceof AgentWorkStatus) {
                isSelected = workStatusFilterList.contains(AgentWorkStatus.fromIndex(position));
            } else if (itemType instanceof AgentState) {
                isSelected = chatStatusFilterList.contains(AgentState.fromType(position));
            }
            // Pressed style with white text marks a chip already in the static filter list; the
            // normal style uses dark text.
            if (isSelected) {
                view.setBackground(getContext().getResources().getDrawable(R.drawable.dorlevio_bg_btn_search_press));
                view.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                view.setBackground(getContext().getResources().getDrawable(R.drawable.dorlevio_bg_btn_search_normal));
                view.setTextColor(Color.parseColor("#111111"));
            }
            // Empty labels get no click listener, so the padding slots can never add a filter
            // value.
            if (TextUtils.isEmpty(item)) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleFilterItemClick(v, position, itemType);
                    }
                });
            }
            parentView.addView(view, layoutParams);
        }
    }

    /**
     * 处理筛选项点击，切换选中状态
     */
    private void handleFilterItemClick(View v, int position, ValueEnum itemType) {
        // isSelected holds the state before the toggle, so true means the value was just removed
        // and the chip goes back to normal style. Lists change at once, but the list reloads only
        // when OK is pressed.
        boolean isSelected = false;
        if (itemType instanceof JobInfoType) {
            isSelected = jobInfoFilterList.contains(JobInfoType.fromValue(position));
            if (isSelected) {
                jobInfoFilterList.remove(JobInfoType.fromValue(position));
            } else {
                jobInfoFilterList.add(JobInfoType.fromValue(position));
            }
        } else if (itemType instanceof AgentWorkStatus) {
            isSelected = workStatusFilterList.contains(AgentWorkStatus.fromIndex(position));
            if (isSelected) {
                workStatusFilterList.remove(AgentWorkStatus.fromIndex(position));
            } else {
                workStatusFilterList.add(AgentWorkStatus.fromIndex(position));
            }
        } else if (itemType instanceof AgentState) {
            isSelected = chatStatusFilterList.contains(AgentState.fromType(position));
            if (isSelected) {
                chatStatusFilterList.remove(AgentState.fromType(position));
            } else {
                chatStatusFilterList.add(AgentState.fromType(position));
            }
        }
        if (isSelected) {  //如果已点中
            v.setBackground(getContext().getResources().getDrawable(R.drawable.dorlevio_bg_btn_search_normal));
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(Color.parseColor("#111111"));
            }
        } else {//如果未选中
            v.setBackground(getContext().getResources().getDrawable(R.drawable.dorlevio_bg_btn_search_press));
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When this instance is shown again, it re-syncs the adapter from the shared static lists,
        // which a nested instance or dialog may have changed. The count text is only rewritten
        // when it is above zero.
        if (!hidden) {
            adapter.updateSelectContact(selectedInviteContacts);
            adapter.updateSelectMembers(selectedMemberIds, true);
            if (selectedMemberIds.size() > 0) {
                updateSelectedNums(selectedMemberIds.size());
            }
            showOrHideFilterRedRot();
        }
    }


    @Override
    public void showMembersInfo(final List<InviteContact> infoItems, final List<GroupMember> groupMemberIds, final boolean hasMoreData) {
        // Presenter callbacks may come off the main thread, so all view work is posted to the UI
        // thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingLayout.hideLoading();
                recyclerView.setHasMoreData(hasMoreData);

                // A null or empty result shows the no-data state and leaves the adapter's current
                // rows in place.
                if (infoItems != null && infoItems.size() > 0) {
                    hideLoadingLayout();
                    // etSearch is null in local mode, so the adapter gets a highlight keyword only
                    // where search exists.
                    if (etSearch != null) {
                        String keyword = etSearch.getText().toString();
                        adapter.setSearchKeyword(keyword);
                    }
                    // In local mode every returned contact is added to the shared selection, so
                    // the list opens with them all ticked; items are appended without checking for
                    // ones already present.
                    if (isInviteFromLocal) {
                        filterGroupMember.clear();
                        filterGroupMember.addAll(groupMemberIds);
                        for (InviteContact contact : infoItems) {
                            selectedMemberIds.add(contact.getContactId());
                            selectedInviteContacts.add(contact);
                        }
                    }
                    adapter.updateSelectContact(selectedInviteContacts);
                    // Selection is pushed to the adapter before the data list, and the count label
                    // is refreshed from the shared ids.
                    adapter.updateSelectMembers(selectedMemberIds, false);
                    adapter.setGroupMembers(groupMemberIds);
                    adapter.setDataList(infoItems);
                    updateSelectedNums(selectedMemberIds.size());
                } else {
                    showLoadingLayoutNoData();
                }
            }
        });
    }

    @Override
    public String generateTag() {
        // Adds the skill-group id so nested instances get distinct tags; for example, id 42 gives
        // the base tag followed by "42". An id of 0 or no group uses the base tag alone.
        if (skillGroupTag != null && skillGroupTag.getSkillGroupId() != 0) {
            return super.generateTag() + skillGroupTag.getSkillGroupId();
        } else {
            return super.generateTag();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_invite_filter) {
            showFilterView();

        } else if (i == R.id.tv_filter_ok) {
            // OK applies the filters only while the panel is open: it reloads page 1, then removes
            // the chip views because showFilterView rebuilds them each time the panel opens.
            if (rlSearchFilter.getVisibility() == View.VISIBLE) {
                ((InviteMemberContract.IInviteMemberPresenter) mPresenter).loadMembersInfo(skillGroup, 1L, chatStatusFilterList, workStatusFilterList, jobInfoFilterList, false);
                rlSearchFilter.setVisibility(View.GONE);
                chatStatusContainer.removeAllViews();
                workStatusContainer.removeAllViews();
                jobInfoContainer.removeAllViews();
                showOrHideFilterRedRot();
            }

        } else if (i == R.id.tv_filter_reset) {
            resetFilterCheckStatus();

        } else if (i == R.id.tv_selected_number || i == R.id.iv_selected_arrow) {
            showHasSelectedDialog();

        } else if (i == R.id.tv_selected_confirm) {
            // Confirming with nothing selected only shows a toast. In local mode the ids go to a
            // new-conversation screen and the shared state is kept; otherwise the presenter sends
            // the invite and the shared state is cleared.
            if (selectedMemberIds.size() > 0) {
                if (isInviteFromLocal) {
                    openCheckOrderFragment(selectedMemberIds);
                } else {
                    ((InviteMemberContract.IInviteMemberPresenter) mPresenter).inviteVendorAgents(selectedMemberIds);
                    resetStaticSelectedList();
                }
            } else {
                showToast(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_choose_customer_service));
            }

        } else if (i == R.id.iv_invite_search) {
            etSearch.requestFocus();
            InputMethodUtils.showSoftKeyboard(etSearch);
            commonTitleContainer.setVisibility(View.GONE);
            searchContainer.setVisibility(View.VISIBLE);

        } else if (i == R.id.iv_search_close) {//关闭搜索
            commonTitleContainer.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.GONE);
            InputMethodUtils.hideSoftKeyboard(etSearch);
            // With text present, clearing it fires afterTextChanged, which reloads the list; with
            // no text the reload is done here. Either way the list is reloaded once.
            if (etSearch.getText().toString().length() > 0) {
                //有内容则清号内容,无内容则执行恢复原列表的功能
                etSearch.setText("");
            } else {
                ((InviteMemberContract.IInviteMemberPresenter) mPresenter).loadMembersInfo(skillGroup, 1L, chatStatusFilterList, workStatusFilterList, jobInfoFilterList, false);
            }
        }
    }

    private void updateSelectedNums(int num) {
        // The localized string is used as a format pattern with the count as its single argument.
        tvSelectedNum.setText(String.format(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_select_people), num));
    }

    @Override
    public void onItemClick(View view, int position, InviteContact data) {
        if (data == null) {
            return;
        }
        // Rows that carry a skill group open a nested instance for that group on top of this one;
        // rows with no group do nothing.
        SkillGroup group = data.getSkillGroup();
        if (group != null) {
            addFragment(newInstance(conversation, group), this);
        }
    }

    @Override
    public void onItemLongClick(View view, int position, InviteContact data) {

    }

    @Override
    public void onLoadMore() {
        ((InviteMemberContract.IInviteMemberPresenter) mPresenter).loadMembersInfo(skillGroup, 1L, chatStatusFilterList, workStatusFilterList, jobInfoFilterList, true);
    }

    @Override
    public void onPullRefresh() {

    }

    @Override
    public void onSelectChanged(List<String> selectedIds) {
        // Only updates the count label; the shared lists are kept in step by onInviteMemberClick.
        if (selectedIds != null) {
            updateSelectedNums(selectedIds.size());
        }
    }

    /** Keeps the shared selection (read by the selected-members dialog) in step with a row toggle. */
    @Override
    public void onInviteMemberClick(InviteContact inviteContact) {
        if (inviteContact == null) {
            return;
        }
        // Toggle by removal: if the contact was not in the list, remove returns false and it is
        // added. For example, tapping a row twice adds and then removes it. Ids are toggled the
        // same way, skipping contacts with an empty id.
        if (!selectedInviteContacts.remove(inviteContact)) {
            selectedInviteContacts.add(inviteContact);
        }
        String contactId = inviteContact.getContactId();
        if (!TextUtils.isEmpty(contactId) && !selectedMemberIds.remove(contactId)) {
            selectedMemberIds.add(contactId);
        }
    }

    @Override
    public void onWorkStatusClick(InviteContact inviteContact) {
        ((InviteMemberContract.IInviteMemberPresenter) mPresenter).loadAgentWorkSchedule(inviteContact);
    }

    @Override
    public void showAgentWorkSchedule(InviteContact contact, WorkingScheduleInfo info) {
        // Nothing is shown when no schedule came back.
        if (info == null) {
            return;
        }
        WorkScheduleShowDialog dialog = new WorkScheduleShowDialog(getContext());
        dialog.updateAgentInfo(contact);
        dialog.updateWorkSchedule(info);
        dialog.setBizType(conversation.getBizType());
        dialog.setJobPosition(contact.getJobPosition());
        dialog.show();
    }

    private void showFilterView() {
        // Toggles the panel. Chips are rebuilt from the current static filters on every open, so
        // their pressed state always matches the lists.
        boolean isShown = rlSearchFilter.getVisibility() == View.VISIBLE;
        if (isShown) {
            rlSearchFilter.setVisibility(View.GONE);
            chatStatusContainer.removeAllViews();
            workStatusContainer.removeAllViews();
            jobInfoContainer.removeAllViews();
        } else {
            rlSearchFilter.setVisibility(View.VISIBLE);
            // The enum constants passed here only choose the family in addItemView; their own
            // values are not used.
            addItemView(chatItemList, chatStatusContainer, AgentState.IDLE);
            addItemView(workItemList, workStatusContainer, AgentWorkStatus.WORK);
            addItemView(jobItemList, jobInfoContainer, JobInfoType.MASTER);
        }
    }

    private void resetFilterCheckStatus() {
        // Resets chips by index into the container, so it relies on the chips built by addItemView
        // being present in the same order as the label lists.
        View childAt;
        for (int i = 0; i < chatItemList.size(); i++) {
            childAt = chatStatusContainer.getChildAt(i);
            childAt.setBackground(getContext().getResources().getDrawable(R.drawable.dorlevio_bg_btn_search_normal));
            if (childAt instanceof TextView) {
                ((TextView) childAt).setTextColor(Color.parseColor("#111111"));
            }
        }
        chatStatusFilterList.clear();
        for (int i = 0; i < workItemList.size(); i++) {
            // Skips the empty padding slots, which were never styled as selectable.
            if (!TextUtils.isEmpty(workItemList.get(i))) {
                childAt = workStatusContainer.getChildAt(i);
                childAt.setBackground(getContext().getResources().getDrawable(R.drawable.dorlevio_bg_btn_search_normal));
                if (childAt instanceof TextView) {
                    ((TextView) childAt).setTextColor(Color.parseColor("#111111"));
                }
            }
        }
        workStatusFilterList.clear();
        for (int i = 0; i < jobItemList.size(); i++) {
            childAt = jobInfoContainer.getChildAt(i);
            childAt.setBackground(getContext().getResources().getDrawable(R.drawable.dorlevio_bg_btn_search_normal));
            if (childAt instanceof TextView) {
                ((TextView) childAt).setTextColor(Color.parseColor("#111111"));
            }
        }
        jobInfoFilterList.clear();
        // Filters are cleared but the list is not reloaded; the new state applies when OK is
        // pressed.
        showOrHideFilterRedRot();
    }

    private void showOrHideFilterRedRot() {
        // The dot view exists only after initFilterViewComponent, so this does nothing in local
        // mode.
        if (ivFilterRedDot == null) {
            return;
        }
        if (chatStatusFilterList.size() > 0 || workStatusFilterList.size() > 0 || jobInfoFilterList.size() > 0) {
            ivFilterRedDot.setVisibility(View.VISIBLE);
        } else {
            ivFilterRedDot.setVisibility(View.GONE);
        }
    }

    private void showHasSelectedDialog() {
        // Nothing opens while no contacts are selected.
        if (selectedInviteContacts.size() <= 0) {
            return;
        }
        InviteSelectedDialog dialog = new InviteSelectedDialog(getContext());
        dialog.setConversation(conversation);
        dialog.updateContacts(selectedInviteContacts);
        dialog.getAdapter().updateSelectMembers(selectedMemberIds, false);
        dialog.getAdapter().setGroupMembers(filterGroupMember);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // On dismiss the main list is re-synced from the shared lists, so changes made in
                // the dialog show in the rows.
                adapter.updateSelectMembers(selectedMemberIds, true);
                adapter.updateSelectContact(selectedInviteContacts);
            }
        });
        dialog.setInviteClickListener(new InviteSelectedDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(List<String> selectMemberIds) {
                // Uses the static selectedMemberIds, not the list passed to the callback, then
                // follows the same paths as the confirm button.
                if (isInviteFromLocal) {
                    openCheckOrderFragment(selectedMemberIds);
                } else {
                    ((InviteMemberContract.IInviteMemberPresenter) mPresenter).inviteVendorAgents(selectedMemberIds);
                    resetStaticSelectedList();
                }
            }
        });
        dialog.show();
    }

    @Override
    public boolean onBackPressed() {
        //如果筛选框是显示的，则会关闭筛选框
        if (rlSearchFilter != null && rlSearchFilter.getVisibility() == View.VISIBLE) {
            rlSearchFilter.setVisibility(View.GONE);
            chatStatusContainer.removeAllViews();
            workStatusContainer.removeAllViews();
            jobInfoContainer.removeAllViews();
            return true;
        }
        return dismissSelf();
    }

    @Override
    public boolean dismissSelf() {
        // etSearch is null in local mode; the call is made either way before the base class
        // dismisses.
        InputMethodUtils.hideSoftKeyboard(etSearch);
        return super.dismissSelf();
    }

    /**
     * Clears every piece of state shared through statics: the selection, all three filters and the
     * search keyword. skillGroupTag is left unchanged.
     */
    private void resetStaticSelectedList() {
        //清除静态数据
        selectedMemberIds.clear();
        selectedInviteContacts.clear();
        //清除筛选条件
        chatStatusFilterList.clear();
        workStatusFilterList.clear();
        jobInfoFilterList.clear();

        searchKeyword = "";
    }

    @Override
    public void backToFrontPage() {
        // Posts an invite event so other screens can react, then closes the host activity.
        EventBusManager2.post2(new MemberOperationEvent(MemberOperationEvent.Operation.INVITE));
        getHostActivity().finish();
    }

    @Override
    public Presenter createPresenter() {
        return createInviteMemberPresenter();
    }

    private void openCheckOrderFragment(List<String> memberIds) {
        // Hands the chosen ids and the conversation's partner id to the new-conversation screen,
        // stacked over this fragment.
        addFragment(CreateNewConversationFragment.Companion.createFragment(memberIds, conversation.getPartnerId()), this);
    }

    public InviteMemberContract.IInviteMemberPresenter createInviteMemberPresenter() {
        // The only place conversation and skillGroup are assigned, so later code reading them
        // relies on this having run. isInviteFromLocal falls back to the field's current value
        // when the argument is missing.
        Bundle bundle = getArguments();
        this.conversation = bundle.getParcelable("CONVERSATION");
        this.skillGroup = bundle.getParcelable(EXTRA_SKILLGROUP);
        this.isInviteFromLocal = bundle.getBoolean("INVITE_FROM_LOCAL", isInviteFromLocal);
        return new InviteMemberPresenter(conversation);
    }

    @Override
    public CiteSupport createView() {
        return asInviteMemberView();
    }

    public InviteMemberContract.IInviteMemberView asInviteMemberView() {
        return this;
    }

    @Override
    public androidx.fragment.app.FragmentActivity getAttachActivity() {
        // Returns the host activity from the base class as the view's activity.
        return super.getHostActivity();
    }

}
