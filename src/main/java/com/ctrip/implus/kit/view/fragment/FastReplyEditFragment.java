/*
 * Hosts one edit screen for a single text value: a quick-reply group name, a quick-reply entry, a
 * welcome text, a leave text or a related order, chosen by the arguments built in newInstance or
 * newInstanceCheckOrder. onActivityCreated reads those arguments once, sets at most one mode flag,
 * and uses that flag to pick the toolbar title, tip, hint and extra input filter. Tapping the save
 * text goes through onClick to one AgentApi or ConversationService request for the active mode.
 * The save text is disabled while the request runs and re-enabled on failure; on success a
 * NickNameChangeEvent is posted through EventBusManager2 and the fragment dismisses itself after a
 * delay. Each method of the class first offers its call to PatchProxy and returns the proxy's
 * result when the call is reported as supported.
 */
package com.ctrip.implus.kit.view.fragment;

import app.chat.AgentApi;
import app.chat.ConversationService;
import app.chat.DorleVioSdk;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.events.NickNameChangeEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.IMTextUtils;
import com.ctrip.dorlevio.kit.utils.InputMethodUtils;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.network.model.FastReplyContent;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.regex.Pattern;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;

/**
 * 快捷回复-编辑
 * 功能: 添加/修改分组; 添加/修改快捷回复;
 */
public class FastReplyEditFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Hook passed to PatchProxy.proxy at the top of each method; each anonymous listener and
     * callback below declares its own field of the same name for its own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Edit-type values. LEAVE_TYPE, WELCOME_TYPE and ORDER_CHECK_TYPE select their mode whether or
     * not initial content is given, unlike GROUP_TYPE and CONTENT_TYPE.
     */
    public static final String LEAVE_TYPE = "leave_content";
    /**
     * FAST_REPLY_GROUP and GROUP_TYPE hold the same string, as do FAST_REPLY_CONTENT and
     * CONTENT_TYPE. The private constants are only used as bundle keys and the public ones only as
     * type values, so the two uses never read each other.
     */
    private static final String FAST_REPLY_GROUP = "fast_reply_group";
    public static final String GROUP_TYPE = "fast_reply_group";
    private static final String FAST_REPLY_CONTENT = "fast_reply_content";
    public static final String CONTENT_TYPE = "fast_reply_content";
    private static final String CUID = "cuid";
    private static final String REFID = "ref_id";
    private static final String EDIT_CONTENT = "edit_content";
    private static final String EDIT_TYPE = "edit_type";
    /**
     * Single cap used three ways: as the LengthFilter size, as the counter denominator ("/1024"),
     * and as the count at which the counter turns red.
     */
    private static final int LENGTH_LIMIT = 1024;
    public static final String WELCOME_TYPE = "welcome_content";
    public static final String ORDER_CHECK_TYPE = "order_check_reply_content";

    /**
     * Mode flags, written only in onActivityCreated. Its else-if chain sets at most one of them,
     * and the title, tip, hint, extra filter and save dispatch all branch on them.
     */
    private boolean isCreateReplyGroup;
    private boolean isUpdateReplyGroup;
    private boolean isCreateReplyContent;
    private boolean isUpdateReplyContent;
    private boolean isWelcomeContentSetting;
    private boolean isLeaveContentSetting;
    private boolean isCheckOrder;
    /**
     * From the arguments. createReplyContent needs the group's code and name, updateReplyGroup its
     * id, and updateReplyContent the content's id. Each of those returns without a request when
     * its object is null.
     */
    private FastReplyGroup fastReplyGroup;
    private FastReplyContent fastReplyContent;
    /**
     * Filled only in ORDER_CHECK_TYPE mode, from the extra keys added by newInstanceCheckOrder,
     * and passed unchanged to clearConversation.
     */
    private String customerUid;
    private String vendorRefId;

    /**
     * Disabling this before each request keeps a second tap from sending the same save twice.
     * Every failure path turns it back on; success paths leave it off because the fragment is
     * dismissed.
     */
    private TextView tvSave;
    private EditText contentInput;
    /**
     * Initial text from the arguments. For the group and content types, its emptiness decides
     * between create and update. When it is non-empty, it prefills the field.
     */
    private String content;
    /**
     * Edit type from the arguments. It is also reused as the type of some posted events, so in
     * group modes it equals GROUP_TYPE and in content modes CONTENT_TYPE.
     */
    private String type;
    private TextView textCountIndicator;
    private TextView textCountDenominator;

    /**
     * Packs both parcelables and the two strings into one bundle; any of them may be null. Only
     * content and type decide the mode. For example, group g, null content and GROUP_TYPE give
     * create-group mode, while the same call with content "Sales" gives rename mode.
     */
    public static FastReplyEditFragment newInstance(FastReplyGroup fastReplyGroup, FastReplyContent fastReplyContent, String content, String type) {
        // When the proxy reports the call as supported, its result is returned in place of a new
        // fragment and the rest of the body is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fastReplyGroup, fastReplyContent, content, type}, null, changeQuickRedirect, true,
                2391, new Class[]{FastReplyGroup.class, FastReplyContent.class, String.class, String.class});
        if (result.isSupported) {
            return (FastReplyEditFragment) result.result;
        }
        FastReplyEditFragment fastReplyEditFragment = new FastReplyEditFragment();
        Bundle args = new Bundle();
        args.putParcelable(FAST_REPLY_GROUP, fastReplyGroup);
        args.putParcelable(FAST_REPLY_CONTENT, fastReplyContent);
        args.putString(EDIT_CONTENT, content);
        args.putString(EDIT_TYPE, type);
        fastReplyEditFragment.setArguments(args);
        return fastReplyEditFragment;
    }

    /**
     * Builds an ORDER_CHECK_TYPE fragment through newInstance with no group and no content, then
     * adds the customer and reference ids to the same argument bundle.
     */
    public static FastReplyEditFragment newInstanceCheckOrder(String cuid, String ref_id, String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cuid, ref_id, content}, null, changeQuickRedirect, true, 2390,
                new Class[]{String.class, String.class, String.class});
        if (result.isSupported) {
            return (FastReplyEditFragment) result.result;
        }
        // getArguments below is non-null because newInstance has just called setArguments on this
        // instance.
        FastReplyEditFragment fragment = FastReplyEditFragment.newInstance(null, null, content, ORDER_CHECK_TYPE);
        Bundle bundle = fragment.getArguments();
        bundle.putString(CUID, cuid);
        bundle.putString(REFID, ref_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, 2392, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated without attaching to container, since attachToRoot is false; the returned view
        // is what the fragment shows.
        View view = inflater.inflate(R.layout.dorlevio_fragment_fast_reply_edit, container, false);
        // Lets the root view be padded for system windows such as the status bar.
        view.setFitsSystemWindows(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2393, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        // All setup runs here, after onCreateView has returned the layout, so the getView() calls
        // below resolve against the inflated views.
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments no flag is set: no title, hint or extra filter is applied, and tapping
        // save does nothing.
        if (bundle != null) {
            fastReplyGroup = bundle.getParcelable(FAST_REPLY_GROUP);
            fastReplyContent = bundle.getParcelable(FAST_REPLY_CONTENT);
            content = bundle.getString(EDIT_CONTENT);
            type = bundle.getString(EDIT_TYPE);
            // The order of tests matters. The first four branches check whether content is empty
            // before the type, so empty with GROUP_TYPE means create and "Sales" with GROUP_TYPE
            // means rename. The last three ignore content. A type matching no branch leaves every
            // flag false.
            if (TextUtils.isEmpty(content) && StringUtils.isEquals(type, GROUP_TYPE)) {// create group
                isCreateReplyGroup = true;
            } else if (TextUtils.isEmpty(content) && StringUtils.isEquals(type, CONTENT_TYPE)) {//create content
                isCreateReplyContent = true;
            } else if (!TextUtils.isEmpty(content) && StringUtils.isEquals(type, GROUP_TYPE)) {// rename group
                isUpdateReplyGroup = true;
            } else if (!TextUtils.isEmpty(content) && StringUtils.isEquals(type, CONTENT_TYPE)) {// update content
                isUpdateReplyContent = true;
            } else if (StringUtils.isEquals(type, LEAVE_TYPE)) { // leave content
                isLeaveContentSetting = true;
            } else if (StringUtils.isEquals(type, WELCOME_TYPE)) { // welcome content
                isWelcomeContentSetting = true;
            } else if (StringUtils.isEquals(type, ORDER_CHECK_TYPE)) { // check order
                isCheckOrder = true;
                // These ids are read only in this mode; bundles built by newInstance alone do not
                // contain them.
                customerUid = bundle.getString(CUID);
                vendorRefId = bundle.getString(REFID);
            }
        }

        // Toolbar title per mode, each a localized string passed with true as the second argument.
        // With no flag set, initToolbar is not called.
        if (isCreateReplyGroup) {
            initToolbar(
                    I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_add_group),
                    true);
        } else if (isCreateReplyContent) {
            initToolbar(
                    I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_add_quick_reply),
                    true);
        } else if (isUpdateReplyGroup) {
            initToolbar(
                    I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_update_group),
                    true);
        } else if (isUpdateReplyContent) {
            initToolbar(
                    I18NStringManager.getInstance().getI18NString(
                            getContext(), R.string.key_dorlevio_update_quick_reply),
                    true);
        } else if (isWelcomeContentSetting) {
            initToolbar(
                    I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_set_welcome_msg),
                    true);
        } else if (isLeaveContentSetting) {
            initToolbar(
                    I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_set_auto_reply),
                    true);
        } else if (isCheckOrder) {
            initToolbar(I18NStringManager.getInstance().getI18NString(getContext(),
                    R.string.key_dorlevio_related_order),
                    true);
        }

        // The menu container is made visible, then the right-hand text layout is inflated into it.
        // Passing a root attaches the inflated views to that container.
        LinearLayout rightMenuLayout = (LinearLayout) $(getView(), R.id.ll_menu_content);
        rightMenuLayout.setVisibility(View.VISIBLE);
        LayoutInflater.from(ContextHolder.getContext())
                .inflate(R.layout.dorlevio_menu_right_text,
                        rightMenuLayout);
        // Clicks on this view reach onClick, which acts only when the view's id is tv_menu_right.
        tvSave = (TextView) $(getView(), R.id.tv_menu_right);
        tvSave.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_save));
        tvSave.setOnClickListener(this);
        tvSave.setEnabled(true);
        // Only welcome and leave modes replace the tip text; other modes keep what the layout
        // provides.
        TextView contentTip = (TextView) $(getView(), R.id.tv_edit_input_tip);
        if (isWelcomeContentSetting) {
            contentTip.setText(
                    I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_enter_chat_auto_send));
        } else if (isLeaveContentSetting) {
            contentTip.setText(
                    I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_offwork_leave_auto_send));
        }
        textCountIndicator = (TextView) $(getView(), R.id.word_count_numerator);
        textCountDenominator = (TextView) $(getView(), R.id.word_count_denominator);
        // Built from LENGTH_LIMIT, so changing the cap also updates the displayed "/1024".
        textCountDenominator.setText("/" + LENGTH_LIMIT);
        contentInput = (EditText) $(getView(), R.id.fast_reply_input);
        // setFilters replaces any filters already on the view. The length cap is therefore
        // installed first, and the extra filter added later is appended to the array rather than
        // set on its own.
        contentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH_LIMIT)});
        // Called after the length filter is in place. The append step near the end of this method
        // keeps whatever filters the field holds by then.
        IMTextUtils.addInputFilter(contentInput);
        contentInput.clearFocus(); // 取消焦点，等获取焦点时触发show key board
        if (isCreateReplyGroup || isUpdateReplyGroup) {
            contentInput.setHint(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_group_name_limit));
        } else if (isCreateReplyContent || isUpdateReplyContent) {
            contentInput.setHint(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_input_quick_reply));
        } else if (isWelcomeContentSetting) {
            contentInput.setHint(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_input_welcome_msg));
        } else if (isLeaveContentSetting) { // leave status
            contentInput.setHint(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_set_auto_reply_content));
        } else if (isCheckOrder) {
            contentInput.setHint(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_input_related_order));
        }
        // The text is set before the TextWatcher below is registered, so the watcher does not run
        // for it. That is why the count is written by hand here; with empty content, the numerator
        // keeps its layout text.
        if (!TextUtils.isEmpty(content)) {
            contentInput.setText(content);
            textCountIndicator.setText(String.valueOf(content.length()));
        }

        contentInput.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false,
                        2403, new Class[]{View.class, MotionEvent.class});
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Reacts only to ACTION_UP on this field. Returning false lets the EditText still
                // handle the touch normally, for example placing the cursor.
                if (view.getId() == R.id.fast_reply_input) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // Focusability is restored before requestFocus so the request can succeed;
                        // the soft keyboard is then shown explicitly.
                        contentInput.setFocusable(true);
                        contentInput.setFocusableInTouchMode(true);
                        contentInput.requestFocus();
                        InputMethodUtils.showSoftKeyboard(contentInput);
                    }
                }
                return false;
            }
        });
        contentInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Only afterTextChanged does work; the other two watcher callbacks are left empty.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 2406,
                        new Class[]{Editable.class}).isSupported) {
                    return;
                }
                // Counts the UTF-16 length of the whole text after each edit. For example, 1023
                // shows in the default color and 1024 in red. The length filter keeps edits from
                // exceeding 1024, so red appears only at exactly the cap.
                int count = editable.length();
                SpannableString span = new SpannableString(String.valueOf(count));
                // The counter turns red once the count reaches LENGTH_LIMIT.
                if (count >= LENGTH_LIMIT) {
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3737")), 0, span.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                textCountIndicator.setText(span);
            }
        });
        contentInput.requestFocus();
        // Only these four modes add the character-rejecting filter. Quick-reply entries and order
        // numbers accept those characters.
        if (isCreateReplyGroup || isWelcomeContentSetting || isLeaveContentSetting || isUpdateReplyGroup) {
            final InputFilter inputFilter = new InputFilter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Compiled once per filter instance; find() below looks for any of these ranges
                // anywhere in the inserted text.
                Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)},
                            this, changeQuickRedirect, false, 2407,
                            new Class[]{CharSequence.class, int.class, int.class, Spanned.class, int.class, int.class});
                    if (result.isSupported) {
                        return (CharSequence) result.result;
                    }
                    // One match anywhere in the inserted source drops the whole insertion, not
                    // just the matching characters, and shows a toast. So pasting a sentence with
                    // one matching character inserts nothing.
                    if (emoji.matcher(source).find()) {
                        ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_illegal_characters_not_support));
                        return "";
                    }
                    // Returning null accepts the source unchanged, per the InputFilter contract.
                    return null;
                }
            };
            // This filter is appended to the filters already set on the field.
            InputFilter[] currentFilters = contentInput.getFilters();
            // Copies the existing filters into an array one slot longer and puts the new filter
            // last. For example, two existing filters become three, with this one at index 2.
            InputFilter[] filters = Arrays.copyOf(currentFilters, currentFilters.length + 1);
            filters[currentFilters.length] = inputFilter;
            contentInput.setFilters(filters);
        }
    }

    @Override
    public boolean onBackPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2395, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The keyboard is hidden first, then dismissSelf runs through ThreadUtils.runOnUiThread
        // with a delay argument of 300, the same pattern every success path below uses.
        InputMethodUtils.hideSoftKeyboard(contentInput);
        ThreadUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2408, new Class[0]).isSupported) {
                    return;
                }
                dismissSelf();
            }
        }, 300);
        // Returns true whether or not dismissal has happened yet, since dismissSelf runs later in
        // the posted runnable.
        return true;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2394, new Class[]{View.class}).isSupported) {
            return;
        }
        // Only the save text is handled. Group modes must pass checkValid before any request; the
        // other modes do their own checks, or none, inside their methods.
        if (view.getId() == R.id.tv_menu_right) {
            if ((isCreateReplyGroup || isUpdateReplyGroup)
                    && !checkValid(contentInput.getText().toString())) {
                return;
            }
            // At most one flag is true, so at most one request method runs per tap. None runs when
            // no mode was set.
            if (isCreateReplyGroup) {
                createReplyGroup();
            } else if (isCreateReplyContent) {
                createReplyContent();
            } else if (isUpdateReplyGroup) {
                updateReplyGroup();
            } else if (isUpdateReplyContent) {
                updateReplyContent();
            } else if (isLeaveContentSetting || isWelcomeContentSetting) {
                updateAgentWords();
            } else if (isCheckOrder) {
                checkOrder();
            }
        }
    }

    /**
     * 输入值合法性校验
     */
    private boolean checkValid(String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 2396,
                new Class[]{String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Empty input shows a toast and fails before any counting.
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_input_content));
            return false;
        }

        // CJK characters count as two
        int count = 0;
        // Weighted length: characters in the range count 2 and all others 1. For example, 10 Latin
        // letters give 10, 15 characters in the range give 30 and pass, and 16 give 32 and fail;
        // "ab" plus 14 in-range characters gives 2 + 28 = 30 and passes.
        int length = input.length();
        for (int i = 0; i < length; ++i) {
            char ch = input.charAt(i);
            if (ch >= 0x4e00 && ch <= 0x9FA5) {
                count += 2;
            } else {
                count += 1;
            }
        }

        // This 30-unit limit is only applied to group names, through onClick, and sits on top of
        // the 1024-character field cap.
        if (count > 30) {
            ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_character_limit));
            return false;
        }
        return true;
    }

    /**
     * 创建快捷回复分组api
     */
    private void createReplyGroup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2397, new Class[0]).isSupported) {
            return;
        }
        // Disabled before the request. Only the failure branch re-enables it, since success
        // dismisses the fragment.
        tvSave.setEnabled(false);
        // Sends the field text to AgentApi.getFastReplyGroup. This raw ResultCallBack's onResult
        // casts the payload to FastReplyGroup and passes it to handleGroupResult.
        DorleVioSdk.getService(AgentApi.class)
                .getFastReplyGroup(contentInput.getText().toString(),
                        new ResultCallBack() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void handleGroupResult(ResultCallBack.StatusCode statusCode,
                                                          FastReplyGroup fastReplyGroup, String s) {
                                if (PatchProxy.proxy(new Object[]{statusCode, fastReplyGroup, s}, this, changeQuickRedirect, false, 2409,
                                        new Class[]{ResultCallBack.StatusCode.class, FastReplyGroup.class, String.class}).isSupported) {
                                    return;
                                }
                                // Success needs both a SUCCESS status and a non-null group. A
                                // SUCCESS with a null payload takes the failure branch,
                                // re-enabling save and asking to retry.
                                if ((statusCode == ResultCallBack.StatusCode.SUCCESS) && (fastReplyGroup != null)) {
                                    InputMethodUtils.hideSoftKeyboard(contentInput);
                                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance()
                                            .getI18NString(getContext(), R
                                                    .string.key_dorlevio_save_success));
                                    // The event carries a null name and the current type, which in
                                    // create-group mode is GROUP_TYPE.
                                    EventBusManager2.post2(new NickNameChangeEvent(null, type));
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2411, new Class[0]).isSupported) {
                                                return;
                                            }
                                            dismissSelf();
                                        }
                                    }, 300);
                                } else {
                                    // Turns saving back on so the user can retry with the same or
                                    // edited text.
                                    tvSave.setEnabled(true);
                                    ToastUtils
                                            .showShortToast(getContext(), I18NStringManager.getInstance()
                                                    .getI18NString(getContext(), R
                                                            .string.key_dorlevio_operation_failed_retry));
                                }
                            }

                            @Override
                            public void onResult(ResultCallBack.StatusCode statusCode, Object o, String s) {
                                if (PatchProxy.proxy(new Object[]{statusCode, o, s}, this, changeQuickRedirect, false, 2410,
                                        new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
                                    return;
                                }
                                // The only route into handleGroupResult; the cast runs before any
                                // status check.
                                handleGroupResult(statusCode, (FastReplyGroup) o, s);
                            }
                        });

    }

    /**
     * 创建快捷回复内容api
     */
    private void createReplyContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2398, new Class[0]).isSupported) {
            return;
        }
        // With no group argument it returns silently, with no toast, and the save text stays
        // enabled.
        if (fastReplyGroup == null) {
            return;
        }
        // Empty text shows a toast; unlike group names, entries have no weighted length check,
        // only the 1024 cap.
        if (TextUtils.isEmpty(contentInput.getText().toString())) {
            ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance()
                    .getI18NString(getContext(), R.string.key_dorlevio_input_content));
            return;
        }
        tvSave.setEnabled(false);
        // Passes the group's code, not its id, and the field text to AgentApi.transferSession.
        DorleVioSdk.getService(AgentApi.class)
                .transferSession(fastReplyGroup.getCode(), contentInput.getText().toString(),
                        new ResultCallBack<Object>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResult(StatusCode statusCode, Object o, String s) {
                                if (PatchProxy.proxy(new Object[]{statusCode, o, s}, this, changeQuickRedirect, false, 2412,
                                        new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
                                    return;
                                }
                                if (statusCode == StatusCode.SUCCESS) {
                                    InputMethodUtils.hideSoftKeyboard(contentInput);
                                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance()
                                            .getI18NString(getContext(), R.string.key_dorlevio_save_success));
                                    // Two events on success: one with a null name and the content
                                    // type, and one carrying the parent group's name with
                                    // GROUP_TYPE.
                                    EventBusManager2.post2(new NickNameChangeEvent(null, type));
                                    EventBusManager2.post2(new NickNameChangeEvent(fastReplyGroup.getName(), GROUP_TYPE));
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2413, new Class[0]).isSupported) {
                                                return;
                                            }
                                            dismissSelf();
                                        }
                                    }, 300);
                                } else {
                                    tvSave.setEnabled(true);
                                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance()
                                            .getI18NString(getContext(), R
                                                    .string.key_dorlevio_operation_failed_retry));
                                }
                            }
                        });
    }

    /**
     * 修改快捷回复分组api
     */
    private void updateReplyGroup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2399, new Class[0]).isSupported) {
            return;
        }
        // Returns silently when no group was passed. The text has already passed checkValid in
        // onClick.
        if (fastReplyGroup == null) {
            return;
        }
        tvSave.setEnabled(false);
        // Captured before the request so the posted event carries the text that was sent, even if
        // the field changes while waiting.
        final String target = contentInput.getText().toString();
        // Uses the group's id, whereas createReplyContent uses the group's code.
        DorleVioSdk.getService(AgentApi.class)
                .updateSessionNote(fastReplyGroup.getId(), target,
                        new ResultCallBack() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResult(ResultCallBack.StatusCode statusCode, Object o, String s) {
                                if (PatchProxy.proxy(new Object[]{statusCode, o, s}, this, changeQuickRedirect, false, 2414,
                                        new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
                                    return;
                                }
                                if (statusCode == ResultCallBack.StatusCode.SUCCESS) {
                                    InputMethodUtils.hideSoftKeyboard(contentInput);
                                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance()
                                            .getI18NString(getContext(), R.string.key_dorlevio_save_success));
                                    // The event carries the new name and the current type, which
                                    // is GROUP_TYPE in rename mode.
                                    EventBusManager2.post2(new NickNameChangeEvent(target, type));
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2415, new Class[0]).isSupported) {
                                                return;
                                            }
                                            dismissSelf();
                                        }
                                    }, 300);
                                } else {
                                    tvSave.setEnabled(true);
                                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance()
                                            .getI18NString(getContext(), R
                                                    .string.key_dorlevio_operation_failed_retry));
                                }
                            }
                        });
    }

    /**
     * 修改快捷回复内容api
     */
    private void updateReplyContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2400, new Class[0]).isSupported) {
            return;
        }
        // Returns silently when no content object was passed, leaving saving enabled.
        if (fastReplyContent == null) {
            return;
        }
        // No emptiness or length check is made here; the text goes as typed, within the 1024 cap.
        tvSave.setEnabled(false);
        final String target = contentInput.getText().toString();
        DorleVioSdk.getService(AgentApi.class)
                .updateAgentNickname(fastReplyContent.getId() + "", target,
                        null, new ResultCallBack() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResult(ResultCallBack.StatusCode statusCode, Object o, String s) {
                                if (PatchProxy.proxy(new Object[]{statusCode, o, s}, this, changeQuickRedirect, false, 2416,
                                        new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
                                    return;
                                }
                                // This success path posts the event and schedules dismissal, with
                                // no save-success toast.
                                if (statusCode == ResultCallBack.StatusCode.SUCCESS) {
                                    InputMethodUtils.hideSoftKeyboard(contentInput);
                                    // Uses CONTENT_TYPE directly rather than the type field; in
                                    // this mode both are equal.
                                    EventBusManager2.post2(new NickNameChangeEvent(target, CONTENT_TYPE));
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2417, new Class[0]).isSupported) {
                                                return;
                                            }
                                            dismissSelf();
                                        }
                                    }, 300);
                                } else {
                                    // On failure, save is re-enabled through runOnUiThread without
                                    // a delay argument, while the toast is shown directly.
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2418, new Class[0]).isSupported) {
                                                return;
                                            }
                                            tvSave.setEnabled(true);
                                        }
                                    });
                                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance()
                                            .getI18NString(getContext(), R
                                                    .string.key_dorlevio_operation_failed_retry));
                                }
                            }
                        });
    }

    /**
     * 修改留言&问候语
     */
    private void updateAgentWords() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2401, new Class[0]).isSupported) {
            return;
        }
        // Exactly one of the two strings is set. This method is reached only in welcome or leave
        // mode, so the else branch means leave mode, and the other value is sent as null.
        String welcome = null;
        String leave = null;
        if (isWelcomeContentSetting) {
            welcome = contentInput.getText().toString();
        } else {
            leave = contentInput.getText().toString();
        }
        // No emptiness check is made, so an empty text is sent as an empty string for the selected
        // field.
        tvSave.setEnabled(false);
        // Sends the welcome and leave values to AgentApi.updateFastReplyGroup.
        DorleVioSdk.getService(AgentApi.class)
                .updateFastReplyGroup(welcome, leave,
                        new ResultCallBack<Object>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResult(StatusCode statusCode, Object o, String s) {
                                if (PatchProxy.proxy(new Object[]{statusCode, o, s}, this, changeQuickRedirect, false, 2419,
                                        new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
                                    return;
                                }
                                if (statusCode == StatusCode.SUCCESS) {
                                    InputMethodUtils.hideSoftKeyboard(contentInput);
                                    // The event type is chosen by the same flag that chose which
                                    // string was filled, with a null name in both cases.
                                    if (isWelcomeContentSetting) {
                                        EventBusManager2.post2(new NickNameChangeEvent(null, WELCOME_TYPE));
                                    } else {
                                        EventBusManager2.post2(new NickNameChangeEvent(null, LEAVE_TYPE));
                                    }
                                    // Here the success toast is shown inside the delayed runnable
                                    // together with dismissal, rather than before scheduling it.
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2420, new Class[0]).isSupported) {
                                                return;
                                            }
                                            ToastUtils.showShortToast(getContext(), I18NStringManager
                                                    .getInstance()
                                                    .getI18NString(getContext(), R
                                                            .string.key_dorlevio_save_success));
                                            dismissSelf();
                                        }
                                    }, 300);
                                } else {
                                    tvSave.setEnabled(true);
                                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance()
                                            .getI18NString(getContext(), R
                                                    .string.key_dorlevio_operation_failed_retry));
                                }
                            }
                        });
    }

    private void checkOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2402, new Class[0]).isSupported) {
            return;
        }
        // Removes plain space characters only; tabs and other whitespace remain. For example, 'AB
        // 12 3' becomes 'AB123', and input made only of spaces becomes empty and is rejected
        // below.
        String input = contentInput.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showShortToast(getContext(), I18NStringManager
                    .getInstance().getI18NString(getContext(), R.string.key_dorlevio_input_related_order_nonull));
            return;

        }
        tvSave.setEnabled(false);
        // Sends the stripped text with the customer and reference ids from the arguments. input is
        // effectively final, so the callback can read it for the event.
        DorleVioSdk.getService(ConversationService.class).clearConversation(input, customerUid, vendorRefId, new ResultCallBack<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(StatusCode statusCode, Object o, String s) {
                if (PatchProxy.proxy(new Object[]{statusCode, o, s}, this, changeQuickRedirect, false, 2404,
                        new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
                    return;
                }
                if (statusCode == StatusCode.SUCCESS) {
                    InputMethodUtils.hideSoftKeyboard(contentInput);
                    // The event carries the stripped order text, not the raw field value.
                    EventBusManager2.post2(new NickNameChangeEvent(input, ORDER_CHECK_TYPE));
                    ThreadUtils.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2405, new Class[0]).isSupported) {
                                return;
                            }
                            ToastUtils.showShortToast(getContext(), I18NStringManager
                                    .getInstance()
                                    .getI18NString(getContext(), R
                                            .string.key_dorlevio_save_success));
                            dismissSelf();
                        }
                    }, 300);
                } else {
                    // Failure shows an order-specific error message, then re-enables saving so
                    // another value can be tried.
                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance()
                            .getI18NString(getContext(), R
                                    .string.key_dorlevio_input_related_order_error_please_again));
                    tvSave.setEnabled(true);
                }
            }
        });
    }
}
