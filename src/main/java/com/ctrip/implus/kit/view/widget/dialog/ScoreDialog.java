/*
 * Shows a bottom dialog where the user rates a chat service session. The user picks a score, marks
 * the issue solved or unsolved, toggles suggestion tags and types a comment. The constructor
 * stores the conversation. initData(ScoreStatusInfo) can preload an earlier score, choose robot or
 * agent mode and fill the title and avatar. requestScoreTagsAndShowDialog fetches the tag set,
 * renders it through actionRender and shows the dialog. The shared fields mScore, isSolved,
 * autoSetSolved and suggestTags are changed by the click handlers and read by setupSubmit, which
 * enables submitting. checkScoreStatus and submitScore then send the rating, and dismissing the
 * dialog reports back to the score callback.
 */
package com.ctrip.implus.kit.view.widget.dialog;

import app.chat.ChatApi;
import app.chat.ContactService;
import app.chat.DorleVioSdk;

import android.common.lib.logcat.L;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.adapter.IMKitRateScoreAdapter;
import com.ctrip.implus.kit.events.SendSumbitScoreEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.widget.FixedLinearLayoutManager;
import com.ctrip.dorlevio.kit.view.widget.IMEditText;
import com.ctrip.dorlevio.kit.view.widget.IMKitFlexBoxLayout;
import com.ctrip.dorlevio.kit.view.widget.IMTextView;
import com.ctrip.implus.kit.view.widget.i18n.IMPlusI18nTextView;
import com.ctrip.implus.kit.view.widget.iconfont.IconFontView;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.Score;
import com.ctrip.dorlevio.lib.model.ScoreDate;
import com.ctrip.dorlevio.lib.model.ScoreStatusInfo;
import com.ctrip.dorlevio.lib.model.ScoreTag;
import com.ctrip.dorlevio.lib.model.ScoreTagInfo;
import com.ctrip.dorlevio.lib.sdkenum.ConversationDirection;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.GroupMembersUtils;
import com.ctrip.implus.lib.utils.OSUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.chat2.AccountInfoHolder;

import app.im.request.EvaluateInfoTask;
import app.im.request.SubmitScoreRequest;

import im.request.ApiRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ScoreDialog extends BaseBottomDialog implements TextWatcher {
    /**
     * Upper bound that submitScore checks mScore against; a score above it is rejected with the
     * failure toast.
     */
    public static int MAX_SCORE = 5;
    /**
     * Q_UNSOLVED and Q_SOLVED are set as view tags on the two solve buttons and compared with
     * isSolved; on submit only Q_SOLVED maps to true.
     */
    private static final int Q_UNSOLVED = 0;
    private static final int Q_SOLVED = 1;
    /**
     * Most methods first pass this to PatchProxy and return at once, with the proxied result where
     * they return a value, when isSupported is reported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View contentView;
    private IMTextView rateTitle;
    private IMTextView rateSolveTitle;
    private IMTextView rateSuggestTitle;
    private IMTextView rateSugLength;
    private ImageView rateAvatar;
    private IconFontView rateClose;
    private IMEditText rateSuggest;
    private IMKitFlexBoxLayout fbSolveTags;
    private IMKitFlexBoxLayout fbSuggestTags;
    private View vDivider2;
    private ScrollView contentScroller;

    private Conversation conversation;
    /**
     * Stays true until the user taps a solve button; while true, each new score overwrites
     * isSolved with a value derived from the score.
     */
    private boolean autoSetSolved = true;
    private RecyclerView rvScore;
    private IMKitRateScoreAdapter rateScoreAdapter;
    private IMPlusI18nTextView rateSubmit;
    /**
     * Zero means no score chosen yet. It is set by a score click or preloaded by initData, and
     * submitting needs it to be in 1..MAX_SCORE.
     */
    private int mScore;

    /**
     * Invoked from the dismiss listener, so it fires for every way the dialog closes.
     */
    private ResultCallBack callBack;
    /**
     * Either "INSERVICE" or "ROBOT" once initData has run; when the status info has no score type,
     * submitScore uses it to choose "OP" or "ROBOT".
     */
    private String sessionMode;

    private boolean isRobotMode; //是否是机器人模式
    private String agentUid; //人工坐席uid
    private String robotUid; //机器人Uid

    /**
     * Caps the suggestion text through the length filter and is the denominator shown in the
     * character counter.
     */
    private final int MAX_LENGTH = 200;
    private ScoreDate scoreDate; //评价接口，关于Tags的数据
    private ScoreStatusInfo scoreStatusInfo; //获取评价状态的数据，主要用于工单或者重复评价
    /**
     * -1 means no choice yet, and setupSubmit keeps the submit button disabled while it is
     * negative.
     */
    private int isSolved = -1;
    /**
     * Holds the text of each selected suggestion tag; submitScore joins them with ", ".
     */
    private List<String> suggestTags = new ArrayList<>();

    public ScoreDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Needs a non-null conversation; requestScoreTagsAndShowDialog and submitScore both read it.
     */
    public ScoreDialog(@NonNull Context context, @NonNull Conversation conversation, String sessionMode, String agentUid) {
        this(context);
        this.conversation = conversation;
        this.sessionMode = sessionMode;
        this.agentUid = agentUid;

        // Dismissal reports SUCCESS with null data whether the user submitted, was told the
        // session was already rated, or closed the dialog.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 3756,
                        new Class[]{DialogInterface.class}).isSupported) {
                    return;
                }
                if (callBack != null) {
                    callBack.onResult(ResultCallBack.StatusCode.SUCCESS, null, null);
                }
            }
        });
    }

    /**
     * Loads the rating configuration for the conversation's business type and the current locale.
     * Nothing is shown and no callback fires when the request fails or returns no data.
     */
    public void requestScoreTagsAndShowDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 3728, new Class[0]).isSupported) {
            return;
        }

        ApiRequest request = new EvaluateInfoTask();
        Map<String, Object> params = new HashMap<>();
        params.put("ownerType", "SERVICETYPE");
        params.put("ownerParam", conversation.getBizType());
        params.put("language", OSUtils.getCurrentLocale());
        // Robot mode asks for evaluate type 1 and agent mode for 2; isRobotMode is set only by
        // initData, so initData has to run before this for robot mode to take effect.
        params.put("evaluateType", isRobotMode ? 1 : 2);

        request.setParameters(params);
        request.setCallback(new ResultCallBack<ScoreTagInfo>() {
            @Override
            public void onResult(StatusCode code, ScoreTagInfo resultData, String msg) {
                if (PatchProxy.proxy(new Object[]{code, resultData, msg}, this, changeQuickRedirect,
                        false, 3771, new Class[]{StatusCode.class, ScoreTagInfo.class, String.class}).isSupported) {
                    return;
                }
                if (code != StatusCode.SUCCESS || resultData == null) {
                    return;
                }

                // A render failure is only logged; if it happens before show(), the dialog stays
                // hidden.
                try {
                    scoreDate = resultData.getScoreData();
                    if (scoreDate != null) {
                        actionRender();
                        show();
                    }
                } catch (Exception e) {
                    L.exception(e);
                }
            }
        });
        request.send();
    }

    /**
     * The score row must be built before a preloaded score is replayed, because onScored ends up
     * enabling submit and reads the solve buttons created by processSolveTags.
     */
    private void actionRender() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 3729, new Class[0]).isSupported) {
            return;
        }

        processScoreAdapter();
        rateSolveTitle.setText(scoreDate.getIsSolvedDesc());
        processSolveTags();
        // A score preloaded by initData is replayed so its suggestion tags and solved state
        // appear. The converted value is used as a 1-based position: a result of 3 picks the entry
        // at index 2 of getScoreList, so that list must hold at least that many entries.
        if (mScore > 0) {
            int index = IMKitRateScoreAdapter.mergeScoreFiveToThree(mScore);
            onScored(scoreDate.getScoreList().get(index - 1));
        }
    }

    /**
     * Fills the horizontal score row. The adapter receives the current mScore, so a preloaded
     * score already shows as selected.
     */
    private void processScoreAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 3730, new Class[0]).isSupported) {
            return;
        }

        // 分数适配
        LinearLayoutManager layoutManager = new FixedLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvScore.setLayoutManager(layoutManager);
        // Width available to the row is the screen width minus a divider margin on each side; for
        // example, a 1080px screen with a 48px divider leaves 984px.
        int maxWidth = DensityUtils.getScreenWidth() - 2 * DensityUtils.getPxForRes(R.dimen.imkit_dialog_ratev3_divider);
        rateScoreAdapter = new IMKitRateScoreAdapter(getContext(),true, maxWidth);
        rateScoreAdapter.setScoreClickListener(new IMKitRateScoreAdapter.ScoreClickListener() {
            @Override
            public void onClick(Score score) {
                if (PatchProxy.proxy(new Object[]{score}, this, changeQuickRedirect,
                        false, 3773, new Class[]{Score.class}).isSupported) {
                    return;
                }
                // The click stores the value, refreshes the adapter so the new score is marked,
                // and then rebuilds the dependent UI.
                mScore = score.getScore();
                rateScoreAdapter.updateData(mScore, scoreDate.getScoreList(), true);
                onScored(score);
            }
        });
        rvScore.setAdapter(rateScoreAdapter);
        rateScoreAdapter.updateData(mScore, scoreDate.getScoreList(), true);
    }

    /**
     * Ignored while no score is set. Otherwise it rebuilds the suggestion area for this score and
     * then updates the solved state and the submit button.
     */
    private void onScored(Score score) {
        if (PatchProxy.proxy(new Object[]{score}, this, changeQuickRedirect,
                false, 3731, new Class[]{Score.class}).isSupported) {
            return;
        }

        if (mScore <= 0) {
            return;
        }
        processSuggestTags(score);

        // Until the user picks a solve button, a score of 1 or less means unsolved and anything
        // higher means solved. For example, a score of 3 sets Q_SOLVED and highlights the solved
        // button.
        if (autoSetSolved) {
            isSolved = mScore <= 1 ? Q_UNSOLVED : Q_SOLVED;
            processSolveBtnClick();
        } else {
            setupSubmit();
        }
    }

    /**
     * TODO 默认只有两个选项，适配后台返回的只有两个选项的情况
     */
    private void processSolveTags() {
        // Builds exactly two buttons: index 0 is solved and index 1 is unsolved, each tagged with
        // its value. A flex grow of 1 makes them share the row width equally at 32dp high.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 3735, new Class[0]).isSupported) {
            return;
        }

        if (scoreDate == null) {
            return;
        }

        FlexboxLayout.LayoutParams params;
        IMTextView button;
        for (int i = 0; i < 2; i++) {
            button = new IMTextView(getContext());
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            button.setTextColor(getContext().getColorStateList(R.color.imkit_chat_rating_solved_item));
            button.setGravity(Gravity.CENTER);
            button.setMaxLines(1);
            button.setEllipsize(TextUtils.TruncateAt.END);
            button.setIncludeFontPadding(false);
            params = new FlexboxLayout.LayoutParams(DensityUtils.dp2px(32), DensityUtils.dp2px(32));
            params.setFlexGrow(1);
            button.setBackgroundResource(R.drawable.imkit_rate3_tag_item_bg);

            int value = Q_SOLVED;
            String title = scoreDate.getSolvedTitle();
            if (i == 1) {
                title = scoreDate.getUnsolvedTitle();
                value = Q_UNSOLVED;
            }
            button.setText(title);
            button.setTag(value);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect,
                            false, 3757, new Class[]{View.class}).isSupported) {
                        return;
                    }

                    // An explicit choice turns off auto-derivation, so later score changes keep
                    // the user's solved answer.
                    autoSetSolved = false;
                    isSolved = (int) view.getTag();
                    processSolveBtnClick();
                }
            });
            fbSolveTags.addView(button, params);
        }
    }

    /**
     * Nothing happens until isSolved has a value. Then only the button whose tag equals isSolved
     * is selected, which relies on every child of the solve container carrying an Integer tag.
     */
    private void processSolveBtnClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 3736, new Class[0]).isSupported) {
            return;
        }

        if (isSolved < 0) {
            return;
        }

        int value;
        IMTextView childIMtv;
        for (int i = 0; i < fbSolveTags.getChildCount(); i++) {
            childIMtv = (IMTextView) fbSolveTags.getChildAt(i);
            value = (int) childIMtv.getTag();
            childIMtv.setSelected(isSolved == value);
        }
        setupSubmit();
    }

    /**
     * Shows the suggestion input for the chosen score and rebuilds its tag chips. It returns early
     * if either container is missing from the layout.
     */
    private void processSuggestTags(Score score) {
        if (PatchProxy.proxy(new Object[]{score}, this, changeQuickRedirect,
                false, 3734, new Class[]{Score.class}).isSupported) {
            return;
        }

        if (fbSuggestTags == null || rateSuggest == null) {
            return;
        }

        // Limits input to MAX_LENGTH characters; the override only adds the proxy hook before
        // deferring to the standard length filter.
        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(MAX_LENGTH) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect,
                        false, 3774, new Class[]{CharSequence.class, int.class, int.class, Spanned.class, int.class, int.class});
                if (result.isSupported) {
                    return (CharSequence) result.result;
                }
                return super.filter(source, start, end, dest, dstart, dend);
            }
        };

        // Appended rather than set, so filters already on the view stay active.
        addTextFilter(rateSuggest, filter);
        rateSuggest.addTextChangedListener(this);
        // When the suggestion box has text to scroll, the parent is asked not to intercept, so a
        // drag scrolls the text instead of the outer ScrollView. Interception is released on
        // ACTION_UP. Returning false lets the EditText still handle focus and the cursor.
        rateSuggest.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 3775, new Class[]{View.class, MotionEvent.class});
                if (result.isSupported) {
                    return (boolean) result.result;
                }
                if (v.getId() == R.id.rate_suggest) {
                    if (canVerticalScroll(rateSuggest)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        rateSuggest.setVisibility(View.VISIBLE);
        // The placeholder text comes from the selected score, so it changes with each pick.
        rateSuggest.setHint(score.getHiddenTip());
        if (this.vDivider2 != null) {
            this.vDivider2.setVisibility(View.VISIBLE);
        }

        // A null tag list hides the title and chips. An empty list still shows the chip area,
        // which the loop leaves with no children.
        if (score.getScoreTagList() == null) {
            rateSuggestTitle.setVisibility(View.GONE);
            fbSuggestTags.setVisibility(View.GONE);
            return;
        }

        if (!TextUtils.isEmpty(score.getDesc())) {
            rateSuggestTitle.setText(score.getDesc());
            rateSuggestTitle.setVisibility(View.VISIBLE);
        } else {
            rateSuggestTitle.setVisibility(View.GONE);
        }

        FlexboxLayout.LayoutParams params;
        fbSuggestTags.setVisibility(View.VISIBLE);
        // Clears the chips of a previously chosen score before adding the new ones.
        fbSuggestTags.removeAllViews();
        for (ScoreTag item : score.getScoreTagList()) {
            if (item == null) {
                continue;
            }

            IMTextView tagView = new IMTextView(getContext());
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            tagView.setTextColor(getContext().getColorStateList(R.color.imkit_chat_rating_solved_item));
            tagView.setGravity(Gravity.CENTER);
            tagView.setMaxLines(1);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            tagView.setIncludeFontPadding(false);

            // Chips wrap their text at a fixed 32dp height with 15dp side padding.
            params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(32));
            tagView.setPadding(DensityUtils.dp2px(15), 0, DensityUtils.dp2px(15), 0);
            tagView.setBackgroundResource(R.drawable.imkit_rate3_tag_item_bg);
            tagView.setText(item.getTagContent());
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3776, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    // Selection is keyed by the chip text: a click removes the text if present and
                    // adds it otherwise, and the chip's selected state mirrors that. Chips with
                    // identical text share one entry.
                    if (suggestTags == null) {
                        suggestTags = new ArrayList<>();
                    }
                    String title = tagView.getText().toString();
                    if (TextUtils.isEmpty(title)) {
                        return;
                    }
                    boolean isSelected = suggestTags.contains(title);
                    if (isSelected) {
                        suggestTags.remove(title);
                    } else {
                        suggestTags.add(title);
                    }
                    tagView.setSelected(!isSelected);
                    setupSubmit();
                }
            });
            fbSuggestTags.addView(tagView, params);
        }
    }

    /**
     * EditText 嵌套 ScrollView 滑动冲突的处理
     */
    private boolean canVerticalScroll(EditText editText) {
        // Reports whether the text box can still scroll. The range is the text layout height minus
        // the visible height inside the compound padding. Example: layout 300px and view 200px
        // with 10px top and bottom padding give an extent of 180 and a difference of 120, so
        // scrollY 0 returns true because 0 < 119. Text that fits yields a difference of zero or
        // less, which returns false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 3733, new Class[]{EditText.class});
        if (result.isSupported) {
            return (boolean) result.result;
        }
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0 || scrollY < scrollDifference - 1);
    }

    /**
     * 添加过滤器
     */
    public void addTextFilter(TextView editText, InputFilter inputFilter) {
        // A null view or null filter is ignored. Otherwise the new filter is placed after the
        // existing ones and the whole array is set on the view.
        if (PatchProxy.proxy(new Object[]{editText, inputFilter}, this, changeQuickRedirect, false, 3732, new Class[]{TextView.class, InputFilter.class}).isSupported) {
            return;
        }
        if (editText == null || inputFilter == null) {
            return;
        }
        InputFilter[] oldFilters = editText.getFilters();
        if (oldFilters != null) {
            InputFilter[] newFilters = new InputFilter[0];
            LinkedList<InputFilter> list = new LinkedList<>(Arrays.asList(oldFilters));
            list.add(inputFilter);
            if (!list.isEmpty()) {
                newFilters = list.toArray(new InputFilter[0]);
            }
            editText.setFilters(newFilters);
        } else {
            editText.setFilters(new InputFilter[]{inputFilter});
        }
    }

    //submit
    private void setupSubmit() {
        // Submit is enabled only when a score and a solved choice both exist; the suggestion text
        // and tags do not affect it. The click listener is attached when enabling, and a disabled
        // button receives no clicks.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 3737, new Class[0]).isSupported) {
            return;
        }

        boolean enable = (mScore > 0 && isSolved >= 0);
        if (rateSubmit != null) {
            rateSubmit.setEnabled(enable);
            if (enable) {
                rateSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect,
                                false, 3758, new Class[]{View.class}).isSupported) {
                            return;
                        }
                        checkScoreStatus();
                    }
                });
            }
        }
    }

    /**
     * 在提交评价前检查当前评价状态
     */
    private void checkScoreStatus() {
        // Without status info the rating is submitted directly. Otherwise the server status for
        // that session is checked first; a failed or empty check still submits.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 3739, new Class[0]).isSupported) {
            return;
        }

        if (scoreStatusInfo == null) {
            submitScore();
            return;
        }
        DorleVioSdk.getService(ChatApi.class).getScoreStatus(scoreStatusInfo.getSessionId(), new ResultCallBack<ScoreStatusInfo>() {
            @Override
            public void onResult(StatusCode code, ScoreStatusInfo data, String message) {
                if (PatchProxy.proxy(new Object[]{code, data, message}, this, changeQuickRedirect,
                        false, 3759, new Class[]{StatusCode.class, ScoreStatusInfo.class, String.class}).isSupported) {
                    return;
                }

                if (code != StatusCode.SUCCESS || data == null) {
                    submitScore();
                    return;
                }
                // An already-rated session shows a toast and closes the dialog on the UI thread
                // without submitting.
                if (data.isAssessed()) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                                    false, 3761, new Class[0]).isSupported) {
                                return;
                            }
                            ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_score_already));
                            dismiss();
                        }
                    });
                } else {
                    submitScore();
                }
            }
        });
    }

    /**
     * 提交评价接口，参数比较多
     */
    private void submitScore() {
        // Rejects a missing conversation or a score outside 1..MAX_SCORE with the failure toast;
        // for example, an mScore of 0 never reaches the request.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 3740, new Class[0]).isSupported) {
            return;
        }

        if (conversation == null || mScore < 1 || mScore > MAX_SCORE) {
            ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_score_failed));
            return;
        }

        ApiRequest request = new SubmitScoreRequest();
        Map<String, Object> params = new HashMap<>();

        params.put("serviceType", conversation.getBizType());
        // The partner id is sent as a number under groupId.
        params.put("groupId", StringUtils.toLong(conversation.getPartnerId()));
        params.put("agentUid", isRobotMode ? robotUid : agentUid);
        // For B2B conversations the customer comes from the conversation's extra string; otherwise
        // the logged-in account id is used.
        params.put("customerUid", conversation.getDirection() == ConversationDirection.B2B ? conversation.getExtraStr2() : AccountInfoHolder.getInstance().getAccountId());

        // Status info supplies the session id, and a work sheet id only when it is positive. Its
        // score type wins when non-empty; otherwise sessionMode "INSERVICE" gives "OP" and any
        // other value, including null, gives "ROBOT".
        if (scoreStatusInfo != null) {
            params.put("sessionId", scoreStatusInfo.getSessionId());
            if (scoreStatusInfo.getWorkSheetId() > 0) {
                params.put("workSheetId", scoreStatusInfo.getWorkSheetId());
            }
            if (!TextUtils.isEmpty(scoreStatusInfo.getScoreType())) {
                params.put("scoreType", scoreStatusInfo.getScoreType());
            } else {
                if (StringUtils.isEquals(sessionMode, "INSERVICE")) {
                    params.put("scoreType", "OP");
                } else {
                    params.put("scoreType", "ROBOT");
                }
            }

        } else {
            // Without status info the conversation's own session id and the sessionMode-derived
            // score type are used.
            params.put("sessionId", conversation.getSessionId());
            if (StringUtils.isEquals(sessionMode, "INSERVICE")) {
                params.put("scoreType", "OP");
            } else {
                params.put("scoreType", "ROBOT");
            }
        }

        params.put("score", mScore);
        params.put("suggestion", rateSuggest.getText().toString());
        // Selected tags are joined in selection order; for example, ["Fast", "Polite"] becomes
        // "Fast, Polite", and no selection sends an empty string.
        String string = "";
        for (String item : suggestTags) {
            if (!TextUtils.isEmpty(string)) {
                string += ", ";
            }
            string += item;
        }
        params.put("tags", string);
        // True only when the user or the auto rule chose Q_SOLVED.
        params.put("isSolved", isSolved == Q_SOLVED);
        params.put("isAutoReturnScore", true);
        if (scoreStatusInfo != null) {
            params.put("triggerSource", scoreStatusInfo.getTriggerSource());
        }

        request.setParameters(params);
        request.setCallback(new ResultCallBack<String>() {
            @Override
            public void onResult(StatusCode code, String resultData, String msg) {
                if (PatchProxy.proxy(new Object[]{code, resultData, msg}, this, changeQuickRedirect,
                        false, 3762, new Class[]{StatusCode.class, String.class, String.class}).isSupported) {
                    return;
                }

                // On success a result of "10" shows the already-rated string. Any other success
                // shows the success toast and, in robot mode or for B2B conversations, posts a
                // summary message. Both success branches dismiss the dialog, while a failure keeps
                // it open so the user can retry.
                if (code == StatusCode.SUCCESS) {
                    if (StringUtils.isEquals("10", resultData)) {
                        ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_score_already));
                    } else {
                        ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_score_success));
                        String text = getScoreText(mScore);
                        if (isRobotMode) {
                            sendScoreMessage(getNameByUid(robotUid), text);
                        } else if (conversation.getDirection() == ConversationDirection.B2B) {
                            // The agent named in the summary is the one from the status info when
                            // it exists, else the agent uid held by the dialog.
                            sendScoreMessage(getNameByUid(scoreStatusInfo != null ? scoreStatusInfo.getAgentUid() : agentUid), text);
                        }
                    }
                    dismiss();
                } else {
                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_score_failed));
                }
            }
        });
        request.send();
    }

    /**
     * Picks a display name for the uid: the contact's remark name, then its nickname, and
     * otherwise the value from StringUtils.encryptUID, which is also used when no contact is
     * found.
     */
    private String getNameByUid(String uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect,
                false, 3742, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }

        Contact contact = DorleVioSdk.getService(ContactService.class).getContact(uid);
        if (contact != null) {
            if (!TextUtils.isEmpty(contact.getRemarkName())) {
                return contact.getRemarkName();
            } else if (!TextUtils.isEmpty(contact.getNick())) {
                return contact.getNick();
            } else {
                return StringUtils.encryptUID(uid);
            }
        } else {
            return StringUtils.encryptUID(uid);
        }
    }

    /**
     * Only 5 and 3 have their own strings; every other score, such as 1, 2 or 4, gets the
     * unsatisfactory text.
     */
    private String getScoreText(int score) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{score}, this, changeQuickRedirect,
                false, 3741, new Class[]{int.class});
        if (result.isSupported) {
            return (String) result.result;
        }

        if (score == 5) {
            return I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_rate_satisfactory);
        } else if (score == 3) {
            return I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_rate_mediocre);
        } else {
            return I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_rate_unsatisfactory);
        }
    }

    /**
     * Fills the localized template, putting the agent name in place of ${1} and the score text in
     * place of ${2}. The result is posted on the main thread as an event that also carries the
     * robot flag.
     */
    private void sendScoreMessage(String agent, String score) {
        if (PatchProxy.proxy(new Object[]{agent, score}, this, changeQuickRedirect,
                false, 3744, new Class[]{String.class, String.class}).isSupported) {
            return;
        }

        String scoreString = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_score_service_quality);
        String content = scoreString.replace("${1}", agent).replace("${2}", score);
        EventBusManager2.postOnMain(new SendSumbitScoreEvent(content, isRobotMode));
    }

    /**
     * Stores the status info, and its score is converted into mScore for actionRender to replay.
     * It writes to rateAvatar and rateTitle, so the views bound in getDialogView must already
     * exist. A null conversation or null data returns before the mode flags are set.
     */
    public void initData(ScoreStatusInfo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect,
                false, 3726, new Class[]{ScoreStatusInfo.class}).isSupported) {
            return;
        }

        this.scoreStatusInfo = data;

        if (data != null) {
            this.mScore = IMKitRateScoreAdapter.mergeScoreThreeToFive(data.getScore());
        }

        if (conversation == null || data == null) {
            return;
        }

        // The mode comes from the status score type, compared case-insensitively with "ROBOT".
        isRobotMode = StringUtils.isEqualsIgnoreCase(data.getScoreType(), "ROBOT");
        if (isRobotMode) {
            sessionMode = "ROBOT";
            // The robot member arrives asynchronously, and robotUid is set only if a robot is
            // found. Until then, robot submissions send a null agent uid.
            getRobotMember(new ResultCallBack<GroupMember>() {
                @Override
                public void onResult(final StatusCode code, final GroupMember member, String msg) {
                    if (PatchProxy.proxy(new Object[]{code, member, msg}, this, changeQuickRedirect,
                            false, 3766, new Class[]{StatusCode.class, GroupMember.class, String.class}).isSupported) {
                        return;
                    }

                    ThreadUtils.runOnUiThread(() -> {
                        if (PatchProxy.proxy(new Object[]{member}, this, changeQuickRedirect,
                                false, 3768, new Class[]{GroupMember.class}).isSupported) {
                            return;
                        }

                        robotUid = member.getUserId();
                        IMImageLoaderUtil.displayRoundImage(member.getUserAvatar(), rateAvatar, R.drawable.dorlevio_common_default_robot_avatar);

                        // The title embeds the display name, which is then bolded in place.
                        String string = String.format(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_rate_current_service), getNameByUid(member.getUserId()));
                        String name = getNameByUid(member.getUserId());
                        Spannable span = getHighlightedTitle(string, name);
                        rateTitle.setText(span);
                    });
                }
            });
        } else {
            // Agent mode takes the agent uid from the status info, replacing the one passed to the
            // constructor.
            sessionMode = "INSERVICE";
            agentUid = data.getAgentUid();
            IMImageLoaderUtil.displayRoundImage(data.getAgentAvatar(), rateAvatar, R.drawable.dorlevio_common_default_agent_avatar);
            String string = String.format(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_rate_current_service), getNameByUid(agentUid));
            String name = getNameByUid(agentUid);
            Spannable span = getHighlightedTitle(string, name);
            rateTitle.setText(span);
        }
    }

    /**
     * Fetches the group members of the conversation partner and passes the first robot found with
     * SUCCESS. If there are no robots, the callback is never called.
     */
    private void getRobotMember(ResultCallBack<GroupMember> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect,
                false, 3743, new Class[]{ResultCallBack.class}).isSupported) {
            return;
        }

        DorleVioSdk.getService(ContactService.class).fetchGroupMembers(conversation.getPartnerId(), new ResultCallBack<List<GroupMember>>() {
            @Override
            public void onResult(StatusCode code, List<GroupMember> data, String message) {
                if (PatchProxy.proxy(new Object[]{code, data, message}, this, changeQuickRedirect,
                        false, 3764, new Class[]{StatusCode.class, List.class, String.class}).isSupported) {
                    return;
                }

                List<GroupMember> robots = GroupMembersUtils.getRobots(data);
                if (CollectionUtils.isNotEmpty(robots)) {
                    GroupMember member = robots.get(0);
                    if (callBack != null) {
                        callBack.onResult(StatusCode.SUCCESS, member, "");
                    }
                }
            }
        });
    }

    /**
     * Stored untyped and invoked only from the dismiss listener.
     */
    public void setScoreCallback(ResultCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Bolds the first occurrence of the keyword. For example, "Served by Bot" with keyword "Bot"
     * finds index 10 and bolds 10..13. A missing or absent keyword returns the title unstyled, and
     * a null title returns an empty spannable.
     */
    public static Spannable getHighlightedTitle(String title, String keyWorld) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, keyWorld}, null, changeQuickRedirect,
                true, 3738, new Class[]{String.class, String.class});
        if (result.isSupported) {
            return (Spannable) result.result;
        }

        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(keyWorld) && title.contains(keyWorld)) {
            Spannable span = new SpannableString(title);
            int indexOf = title.indexOf(keyWorld);
            span.setSpan(new StyleSpan(Typeface.BOLD), indexOf, indexOf + keyWorld.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        } else {
            return new SpannableString(title == null ? "" : title);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Each edit rechecks the submit state and updates the counter below the suggestion box.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect,
                false, 3745, new Class[]{Editable.class}).isSupported) {
            return;
        }

        setupSubmit();
        if (rateSugLength == null) {
            return;
        }
        // An empty box hides the counter and uses a 6dp bottom padding.
        if (editable == null || TextUtils.isEmpty(editable.toString())) {
            rateSugLength.setVisibility(View.GONE);
            rateSuggest.setPadding(DensityUtils.dp2px(8f), DensityUtils.dp2px(6f), DensityUtils.dp2px(8f), DensityUtils.dp2px(6f));
        } else {
            // A non-empty box uses an 18dp bottom padding to leave room for the counter, which
            // reads like "42/200".
            rateSuggest.setPadding(DensityUtils.dp2px(8f), DensityUtils.dp2px(6f), DensityUtils.dp2px(8f), DensityUtils.dp2px(18f));
            rateSugLength.setVisibility(View.VISIBLE);
            int count = TextUtils.isEmpty(editable.toString()) ? 0 : editable.toString().length();
            SpannableString ss = new SpannableString(String.format("%d/%d", count, MAX_LENGTH));
            // At the limit only the count part is red; for "200/200" the span covers characters
            // 0..3.
            if (count == MAX_LENGTH) {
                ss.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.imkit_f5190a)), 0, String.valueOf(count).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            rateSugLength.setText(ss);
        }
    }

    /**
     * Inflates the dialog layout and binds every view field used by the render methods.
     */
    @Override
    View getDialogView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect,
                false, 3727, new Class[]{Context.class});
        if (result.isSupported) {
            return (View) result.result;
        }

        contentView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.imkit_dialog_score_v3, null);
        // A tap on the root area that no child consumes cancels the dialog, which also fires the
        // dismiss callback.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect,
                        false, 3769, new Class[]{View.class}).isSupported) {
                    return;
                }

                cancel();
            }
        });

        rateTitle = contentView.findViewById(R.id.rate_title);
        rateSubmit = contentView.findViewById(R.id.rate_submit);
        rateSuggestTitle = contentView.findViewById(R.id.rate_suggest_title);
        rateSugLength = contentView.findViewById(R.id.rate_suggest_length);
        rateSuggest = contentView.findViewById(R.id.rate_suggest);
        // Adds 8% extra line spacing to the suggestion text.
        rateSuggest.setLineSpacing(0f, 1.08f);
        fbSolveTags = contentView.findViewById(R.id.rate_solve_tags);
        fbSuggestTags = contentView.findViewById(R.id.rate_suggest_tags);
        rateSolveTitle = contentView.findViewById(R.id.rate_solve_title);
        rateAvatar = contentView.findViewById(R.id.rate_avatar);
        rvScore = contentView.findViewById(R.id.rate_score);
        contentScroller = contentView.findViewById(R.id.score_scroll);

        vDivider2 = contentView.findViewById(R.id.rate_divider_2);
        rateClose = contentView.findViewById(R.id.rate_close);
        // The close icon is an icon-font glyph taken from a string resource.
        rateClose.setText(getContext().getResources().getString(R.string.dorlevio_iconfont_close));
        rateClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect,
                        false, 3770, new Class[]{View.class}).isSupported) {
                    return;
                }

                cancel();
            }
        });

        return contentView;
    }
}
