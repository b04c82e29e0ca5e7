/*
 * Builds a dialog for rating a finished call and sending that rating back through the dialing
 * presenter. onCreateView inflates the layout and asks VoipCallEngine for the order list of the
 * given type, which becomes the feedback categories. Rows are drawn before that reply arrives and
 * drawn again once it does. Picking a score sets rateScore, builds that score's suggestion tags
 * and pre-selects a resolve state. The submit button enables once both rateScore and isSolved are
 * set. Every method first calls PatchProxy.proxy and returns early, skipping its own body, when
 * the result reports isSupported.
 */
package ctrip.voip.uikit.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.voip.uikit.R;
import ctrip.voip.uikit.plugin.KeyBoardObserver;
import ctrip.voip.uikit.plugin.VoipCallEngine;
import ctrip.voip.uikit.ui.component.CircleImageView;
import ctrip.voip.uikit.ui.component.VoipTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.image.callback.ImageLoadCallback;
import app.image.callback.ImageLoadRequester;
import analytics.AnalyticsHub;
import model.FeedbackCategory;
import model.OrderTip;
import callkit.api.DialingPresenter;
import app.ui.ColorUtil;
import app.ui.DisplayUtil;
import app.ui.StringResolver2;
import app.ui.SystemHelper;
import app.ui.ThreadUtils2;
import app.ui.ToastUtils2;

public class VoipFeedbackFragmentV2 extends DialogFragment implements View.OnClickListener, TextWatcher {
    /**
     * Handed to every PatchProxy.proxy call below. Nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private TextView feedbackTitle;
    private TextView resolveTitle;
    private TextView suggestTitle;
    private EditText rateSuggest;
    private TextView rateSugLength;
    private FlexboxLayout fl_rate_score;
    private FlexboxLayout flSuggestTags;
    private FlexboxLayout flResolveTages;
    private TextView rateSubmit;
    private ImageView im_close;
    private LinearLayout ll_close;
    private RelativeLayout rl_suggest_section;
    private RelativeLayout rl_rate_section;
    private CircleImageView rate_avatar;
    private ScrollView svContainer;
    private View notificationView;
    private View divider0;
    private View divider1;
    private View divider2;
    private View divider3;
    /**
     * Selected score, starting at 1. Zero means no face has been tapped yet, and setupSubmit keeps
     * the button disabled while it is zero.
     */
    private int rateScore = 0;
    /**
     * Holds one of UNSOLVED, SOLVED or SOLVING, or -1 when nothing is chosen yet.
     * processSolveBtnClick ignores -1, and setupSubmit treats it as incomplete.
     */
    private int isSolved = -1;
    private String type;
    private String apiPath;
    private String buCode;
    private String avatar;
    /**
     * Indexed by score minus one, so score 1 reads element 0. Null until the order list arrives,
     * and it stays null if that request fails.
     */
    private List<FeedbackCategory> feedbackCategories;
    private List<FeedbackCategory.FeedbackSubCategory> subCategories;
    /**
     * Names of the suggestion tags the user has toggled on. Created lazily on the first tag tap,
     * then joined with "|" on submit.
     */
    private List<String> suggestTags;
    private DialingPresenter iVoipDialingPresenter;
    private KeyBoardObserver keyBoardListenerHelper;
    /**
     * Number of score faces drawn. It is preset in onCreateView and recomputed by initFlexRate
     * from the category count, capped at 5.
     */
    private int maxScore = 5;

    /**
     * These values double as the Integer view tags of the three resolve chips, so
     * processSolveBtnClick can compare a chip's tag with isSolved directly.
     */
    private static final int UNSOLVED = 0;
    private static final int SOLVED = 1;
    private static final int SOLVING = 2;

    /**
     * Leaves type, avatar, buCode and apiPath null. updateAvatar then falls back to the default
     * avatar, and queryOrderList receives a null type.
     */
    public VoipFeedbackFragmentV2() {
    }

    public VoipFeedbackFragmentV2(String type, String avatar, String buCode, String apiPath) {
        this.type = type;
        this.avatar = avatar;
        this.buCode = buCode;
        this.apiPath = apiPath;
    }

    /**
     * Switches to a frameless dialog style, then keeps the suggestion box in view while the soft
     * keyboard opens or closes.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this,
                changeQuickRedirect, false, 43806, new Class[]{Bundle.class}).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        int style = R.style.uikit_ThemeHolo;
        setStyle(STYLE_NO_FRAME, style);

        keyBoardListenerHelper = new KeyBoardObserver(getActivity());
        keyBoardListenerHelper.setOnKeyBoardChangeListener(new KeyBoardObserver.KeyBoardChangeListener() {
            @Override
            public void onKeyBoardChanged(boolean visible, int keyboardHeight) {
                if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), new Integer(keyboardHeight)}, this,
                        changeQuickRedirect, false, 43837, new Class[]{boolean.class, int.class}).isSupported) {
                    return;
                }

                // Only scrolls when the suggestion box has focus, so keyboard changes caused by
                // other views leave the scroll position alone.
                if (rateSuggest.isFocused()) {
                    // Posting defers fullScroll until the pending layout pass for the new keyboard
                    // height has finished. Scrolling before that would use the old content height.
                    svContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[]{}, this,
                                    changeQuickRedirect, false, 43838, new Class[]{}).isSupported) {
                                return;
                            }

                            svContainer.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            }
        });
    }

    /**
     * mContext is assigned before initView because initFlexRate and initResolveTags both read it
     * when sizing views. The order request is fired first but answers on its own schedule.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 43807, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (proxyResult.isSupported)
            return (View) proxyResult.result;

        View contentView = View.inflate(getActivity(), R.layout.uikit_fragment_feedback_v2, null);
        // Preset for the first initFlexRate pass, which runs before any categories exist. That
        // pass resolves to the same 5 or 3 through its empty-list branch.
        maxScore = SystemHelper.isTripApp() ? 5 : 3;

        // Both callbacks hop to the main thread through ThreadUtils2.postOnMain before touching
        // views, because the engine may call back on another thread.
        VoipCallEngine.getInstance().queryOrderList(type, new VoipCallEngine.OrderListCallback() {
            @Override
            public void onOrderListLoaded(List<OrderTip> orders) {
                // Categories are built from the order tips before the PatchProxy check, so they
                // can be handed to it.
                final List<FeedbackCategory> categories = FeedbackCategory.fromOrderTips(orders);
                if (PatchProxy.proxy(new Object[]{categories}, this,
                        changeQuickRedirect, false, 43839, new Class[]{List.class}).isSupported) {
                    return;
                }

                ThreadUtils2.postOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this,
                                changeQuickRedirect, false, 43841, new Class[]{}).isSupported) {
                            return;
                        }

                        // A null result keeps the rows from the first draw. When the user has
                        // already picked a score, the tag row is rebuilt against the new
                        // categories.
                        if (categories != null) {
                            feedbackCategories = categories;
                            initFlexRate();
                            if (rateScore > 0) {
                                initSuggestTags(rateScore);
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailed(int code, String desc) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), desc}, this,
                        changeQuickRedirect, false, 43840, new Class[]{int.class, String.class}).isSupported) {
                    return;
                }

                ThreadUtils2.postOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this,
                                changeQuickRedirect, false, 43842, new Class[]{}).isSupported) {
                            return;
                        }

                        // On failure feedbackCategories stays as it was, so the redraw uses the
                        // default counts of 5 faces for the Trip app and 3 otherwise.
                        initFlexRate();
                    }
                });

            }
        });

        mContext = getActivity();
        initView(contentView);
        initData();
        return contentView;
    }

    /**
     * Reports whether the box's text overflows its visible height, measured between the compound
     * paddings. scrollRange is layout height minus that visible height. For example, layout 300
     * and visible 200 gives 100, so this returns true when scrollY is 0. When the text fits, the
     * range is zero or negative and the result is false.
     */
    private boolean canVerticalScroll(EditText editText) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{editText}, this,
                changeQuickRedirect, false, 43809, new Class[]{EditText.class});
        if (proxyResult.isSupported)
            return (boolean) proxyResult.result;

        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight() -
                (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        } else {
            // For a positive range this is true at every scrollY below range minus 1, and also at
            // the very bottom because scrollY is then greater than 0.
            return scrollY > 0 || scrollY < (scrollRange - 1);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 43808, new Class[]{}).isSupported) {
            return;
        }
        super.onResume();
    }

    /**
     * Looks up all views and wires the click listeners. It then styles the views and draws the
     * score row and the resolve chips. Callers must set mContext first.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this,
                changeQuickRedirect, false, 43810, new Class[]{View.class}).isSupported) {
            return;
        }

        feedbackTitle = contentView.findViewById(R.id.tv_feedback_title);
        resolveTitle = contentView.findViewById(R.id.tv_resolve_title);
        suggestTitle = contentView.findViewById(R.id.tv_suggest_title);

        divider0 = contentView.findViewById(R.id.rate_divider_0);
        divider1 = contentView.findViewById(R.id.rate_divider_1);
        divider2 = contentView.findViewById(R.id.rate_divider_2);
        divider3 = contentView.findViewById(R.id.rate_divider_3);

        rateSuggest = contentView.findViewById(R.id.et_rate_suggest);
        rateSuggest.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, event}, this,
                        changeQuickRedirect, false, 43843, new Class[]{View.class, MotionEvent.class});
                if (proxyResult.isSupported)
                    return (boolean) proxyResult.result;

                // While the text box can scroll, requestDisallowInterceptTouchEvent stops the
                // surrounding ScrollView and its ancestors from taking the drag, so the text
                // scrolls itself. ACTION_UP gives interception back.
                if (view.getId() == R.id.et_rate_suggest) {
                    if (canVerticalScroll(rateSuggest)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch normally, including
                // cursor placement and focus.
                return false;
            }
        });
        rateSugLength = contentView.findViewById(R.id.tv_rate_suggest_length);
        fl_rate_score = contentView.findViewById(R.id.fl_rate_score);
        flSuggestTags = contentView.findViewById(R.id.fl_rate_suggest_tags);
        flResolveTages = contentView.findViewById(R.id.fl_rate_resolve_tags);
        rateSubmit = contentView.findViewById(R.id.btn_feed_back_submit);
        rl_suggest_section = contentView.findViewById(R.id.rl_suggest_section);
        rl_rate_section = contentView.findViewById(R.id.rl_rate_section);
        rate_avatar = contentView.findViewById(R.id.rate_avatar);
        svContainer = contentView.findViewById(R.id.uikit_comment_scroll);

        // The two section containers take clicks only so that onClick's fallback branch can drop
        // focus and hide the keyboard.
        rl_suggest_section.setOnClickListener(this);
        rl_rate_section.setOnClickListener(this);
        im_close = contentView.findViewById(R.id.im_close);
        ll_close = contentView.findViewById(R.id.ll_close);
        ll_close.setOnClickListener(this);

        rateSubmit.setOnClickListener(this);

        // Styling runs before the rows are drawn. Later redraws read their own colors from the
        // same isTripApp choice.
        adaptTripUiStyle();
        initFlexRate();
        initResolveTags();
    }

    /**
     * Both branches assign the same set of views, with Trip app or Ctrip resources. The submit
     * text starts in its disabled color.
     */
    private void adaptTripUiStyle() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 43824, new Class[]{}).isSupported) {
            return;
        }

        if (SystemHelper.isTripApp()) {
            SystemHelper.setTransparentNavigationBar(getActivity(), getResources().getColor(R.color.uikit_trip_feed_back_dialog_background));
            svContainer.setBackground(getResources().getDrawable(R.drawable.uikit_trip_voip_feedback_fragment_background));
            im_close.setImageResource(R.drawable.uikit_trip_ic_close);
            rate_avatar.setBackground(getResources().getDrawable(R.drawable.uikit_trip_wihte_circle_background));
            feedbackTitle.setTextColor(getResources().getColor(R.color.uikit_trip_feed_back_title_text));
            rateSuggest.setTextColor(getResources().getColor(R.color.uikit_trip_feed_back_title_text));
            rateSuggest.setHintTextColor(getResources().getColor(R.color.uikit_trip_feed_back_suggest_hint));
            rateSuggest.setBackground(getResources().getDrawable(R.drawable.uikit_trip_edittext_background));
            suggestTitle.setTextColor(getResources().getColor(R.color.uikit_trip_feed_back_title_text));
            resolveTitle.setTextColor(getResources().getColor(R.color.uikit_trip_feed_back_title_text));
            divider0.setBackgroundColor(getResources().getColor(R.color.uikit_trip_feed_back_divider));
            divider1.setBackgroundColor(getResources().getColor(R.color.uikit_trip_feed_back_divider));
            divider2.setBackgroundColor(getResources().getColor(R.color.uikit_trip_feed_back_divider));
            divider3.setBackgroundColor(getResources().getColor(R.color.uikit_trip_feed_back_divider));
            rateSubmit.setBackground(getResources().getDrawable(R.drawable.uikit_trip_voip_feedback_submit_button_background));
            rateSubmit.setTextColor(getResources().getColor(R.color.uikit_trip_feed_back_submit_button_text_color_disable));
        } else {
            SystemHelper.setTransparentNavigationBar(getActivity(), getResources().getColor(R.color.uikit_ctrip_feed_back_dialog_background));
            svContainer.setBackground(getResources().getDrawable(R.drawable.uikit_ctrip_voip_feedback_fragment_background));
            im_close.setImageResource(R.drawable.uikit_ctrip_ic_close);
            rate_avatar.setBackground(getResources().getDrawable(R.drawable.uikit_ctrip_wihte_circle_background));
            feedbackTitle.setTextColor(getResources().getColor(R.color.uikit_ctrip_feed_back_title_text));
            rateSuggest.setTextColor(getResources().getColor(R.color.uikit_ctrip_feed_back_title_text));
            rateSuggest.setHintTextColor(getResources().getColor(R.color.uikit_ctrip_feed_back_suggest_hint));
            rateSuggest.setBackground(getResources().getDrawable(R.drawable.uikit_ctrip_edittext_background));
            suggestTitle.setTextColor(getResources().getColor(R.color.uikit_ctrip_feed_back_title_text));
            resolveTitle.setTextColor(getResources().getColor(R.color.uikit_ctrip_feed_back_title_text));
            divider0.setBackgroundColor(getResources().getColor(R.color.uikit_ctrip_feed_back_divider));
            divider1.setBackgroundColor(getResources().getColor(R.color.uikit_ctrip_feed_back_divider));
            divider2.setBackgroundColor(getResources().getColor(R.color.uikit_ctrip_feed_back_divider));
            divider3.setBackgroundColor(getResources().getColor(R.color.uikit_ctrip_feed_back_divider));
            rateSubmit.setBackground(getResources().getDrawable(R.drawable.uikit_ctrip_voip_feedback_submit_button_background));
            rateSubmit.setTextColor(getResources().getColor(R.color.uikit_ctrip_feed_back_submit_button_text_color_disable));
        }
    }

    /**
     * Maps a position in a row of maxScore faces onto the 1 to 5 icon scale. Values below 1 become
     * 1. With five or more faces, values above 5 become 5. With 3 faces, 1 stays 1, 2 becomes 3
     * and 3 becomes 5. With 4 faces, only 4 changes, to 5. With a single face, 1 equals maxScore
     * and becomes 5.
     */
    private int convertScore(int score) {
        if (score < 1) {
            score = 1;
        }

        if (maxScore >= 5) {
            if (score > 5) {
                score = 5;
            }
        } else if (score == maxScore) {
            score = 5;
        } else if (maxScore < 4 && score > 1 && score < maxScore) {
            // The middle faces of a short row share the neutral icon 3. With 4 faces this branch
            // never runs, so 2 and 3 keep their own values.
            score = 3;
        }
        return score;
    }

    /**
     * Returns the highlighted drawable for the converted score. Ranks 1, 3 and 5 have separate
     * Trip app and Ctrip art, while ranks 2 and 4 share one drawable.
     */
    private int getScoreIcon(int prevScore) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{prevScore}, this,
                changeQuickRedirect, false, 43815, new Class[]{int.class});
        if (proxyResult.isSupported)
            return (int) proxyResult.result;

        int score = convertScore(prevScore);
        switch (score) {
            case 1:
                return SystemHelper.isTripApp() ? R.drawable.uikit_rate_one : R.drawable.uikit_ctrip_rate_one;
            case 2:
                return R.drawable.uikit_rate_two;
            case 3:
                return SystemHelper.isTripApp() ? R.drawable.uikit_rate_three : R.drawable.uikit_ctrip_rate_three;
            case 4:
                return R.drawable.uikit_rate_four;
            case 5:
                return SystemHelper.isTripApp() ? R.drawable.uikit_rate_five : R.drawable.uikit_ctrip_rate_five;
        }

        // Reached only if convertScore returns a value outside 1 to 5.
        return SystemHelper.isTripApp() ? R.drawable.uikit_rate_one : R.drawable.uikit_ctrip_rate_one;
    }

    /**
     * Returns the unselected drawable. The Trip app has five distinct ones. Ctrip has only three,
     * so ranks 2 and 4 fall through to the rank 3 drawable.
     */
    private int getDefaultIcon(int prevScore) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{prevScore}, this,
                changeQuickRedirect, false, 43816, new Class[]{int.class});
        if (proxyResult.isSupported)
            return (int) proxyResult.result;

        int score = convertScore(prevScore);
        if (SystemHelper.isTripApp()) {
            switch (score) {
                case 1:
                    return R.drawable.uikit_rate_one_default;
                case 2:
                    return R.drawable.uikit_rate_two_default;
                case 3:
                    return R.drawable.uikit_rate_three_default;
                case 4:
                    return R.drawable.uikit_rate_four_default;
                case 5:
                    return R.drawable.uikit_rate_five_default;
            }

            return R.drawable.uikit_rate_one_default;
        }

        switch (score) {
            case 1:
                return R.drawable.uikit_ctrip_rate_one_default;
            case 5:
                return R.drawable.uikit_ctrip_rate_five_default;
        }
        return R.drawable.uikit_ctrip_rate_three_default;
    }

    /**
     * Returns the label under a face, using the category at score minus one. With more than 3
     * faces only the first and last are labelled. For example, 5 faces get text at 1 and 5 and
     * empty strings at 2 to 4. Every face is labelled when there are 3 or fewer. With no category
     * for that score the label is empty.
     */
    private String getScoreName(int score) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{score}, this,
                changeQuickRedirect, false, 43817, new Class[]{int.class});
        if (proxyResult.isSupported)
            return (String) proxyResult.result;

        if (feedbackCategories != null && feedbackCategories.size() >= score) {
            FeedbackCategory category = feedbackCategories.get(score - 1);
            if (category != null) {
                if (maxScore > 3) {
                    if (score == 1 || score == maxScore) {
                        return StringResolver2.resolveByKey(category.nameKey, category.name);
                    } else {
                        return "";
                    }
                } else {
                    return StringResolver2.resolveByKey(category.nameKey, category.name);
                }
            }
        }
        return "";
    }

    /**
     * Fills the static texts and the avatar. It needs the views bound by initView, so it runs
     * after initView in onCreateView.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 43811, new Class[]{}).isSupported) {
            return;
        }

        iVoipDialingPresenter = AnalyticsHub.getInstance().getDialingPresenter();

        // Each StringResolver2.resolve call gets a key resource plus the local string as its
        // fallback.
        feedbackTitle.setText(StringResolver2.resolve(R.string.uikit_key_voip_feedback_title, getString(R.string.uikit_feedback_title)));
        suggestTitle.setText(StringResolver2.resolve(R.string.uikit_key_voip_feedback_suggest_title, getString(R.string.uikit_feedback_suggest_title)));
        rateSuggest.setHint(StringResolver2.resolve(R.string.uikit_key_voip_feedback_suggest_hint, getString(R.string.uikit_feedback_suggest_hint)));
        resolveTitle.setText(StringResolver2.resolve(R.string.uikit_key_voip_feedback_resolve_title, getString(R.string.uikit_feedback_resolve_title)));
        rateSubmit.setText(StringResolver2.resolve(R.string.uikit_key_voip_call_feed_back_submit, getString(R.string.uikit_voip_feed_back_submit)));

        updateAvatar(avatar);
    }

    /**
     * Removes the layout listener that the keyboard observer holds, once the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 43829, new Class[]{}).isSupported) {
            return;
        }

        super.onDestroy();

        if (keyBoardListenerHelper != null) {
            keyBoardListenerHelper.removeLayoutListener();
        }
    }

    // 更新头像
    private void updateAvatar(String avatar) {
        if (PatchProxy.proxy(new Object[]{avatar}, this,
                changeQuickRedirect, false, 43812, new Class[]{String.class}).isSupported) {
            return;
        }

        ImageLoadRequester imageLoadRequester = SystemHelper.getImageLoader();
        if (TextUtils.isEmpty(avatar)) {
            useDefaultAvatar();
            return;
        }

        if (avatar.startsWith("drawable://")) {
            try {
                int resId = Integer.valueOf(avatar.substring(11));
                rate_avatar.setImageResource(resId);
            } catch (Exception e) {
                useDefaultAvatar();
            }
        } else if (null != imageLoadRequester && avatar.startsWith("http")) {
            // The callbacks touch rate_avatar directly, without posting to the main thread.
            imageLoadRequester.loadImage(avatar, new ImageLoadCallback() {
                @Override
                public void onLoadError(String url) {
                    if (PatchProxy.proxy(new Object[]{url}, this,
                            changeQuickRedirect, false, 43845, new Class[]{String.class}).isSupported) {
                        return;
                    }

                    useDefaultAvatar();
                }

                @Override
                public void onLoadSuccess(Bitmap bitmap) {
                    if (PatchProxy.proxy(new Object[]{bitmap}, this,
                            changeQuickRedirect, false, 43844, new Class[]{Bitmap.class}).isSupported) {
                        return;
                    }

                    rate_avatar.setImageBitmap(bitmap);
                }
            });
        }
    }

    /**
     * Picks the default avatar for the current app.
     */
    private void useDefaultAvatar() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 43813, new Class[]{}).isSupported) {
            return;
        }

        if (SystemHelper.isTripApp()) {
            rate_avatar.setImageResource(R.drawable.uikit_trip_voip_avatar);
        } else {
            rate_avatar.setImageResource(R.drawable.uikit_ctrip_voip_avatar);
        }
    }

    /**
     * Rebuilds the whole score row from scratch, and is safe to call repeatedly. It runs on the
     * first draw, after the order reply, and after every new score tap.
     */
    private void initFlexRate() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 43814, new Class[]{}).isSupported) {
            return;
        }

        // Returns early when the fragment has no context, for example if the order reply arrives
        // after the fragment has detached.
        if (getContext() == null) {
            return;
        }

        // The face count follows the categories, at most 5. Six categories still give 5 faces, and
        // two categories give 2.
        if (feedbackCategories != null && !feedbackCategories.isEmpty()) {
            maxScore = Math.min(feedbackCategories.size(), 5);
        } else {
            maxScore = SystemHelper.isTripApp() ? 5 : 3;
        }

        fl_rate_score.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        int textColor = SystemHelper.isTripApp() ? R.color.uikit_trip_feed_back_title_text : R.color.uikit_ctrip_feed_back_item_icon_text;

        if (SystemHelper.isRtlLayout()) {
            fl_rate_score.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            fl_rate_score.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        for (int i = 0; i < maxScore; i++) {
            View itemView = inflater.inflate(R.layout.uikit_feedback_rate_score, fl_rate_score, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.rate_img);
            TextView textView = (TextView) itemView.findViewById(R.id.rate_desc);
            // The Trip app fills every face up to the chosen one with the chosen score's icon,
            // like a star bar. Ctrip highlights only the tapped face.
            if (SystemHelper.isTripApp()) {
                if (i + 1 <= rateScore) {
                    imageView.setImageResource(getScoreIcon(rateScore));
                } else {
                    imageView.setImageResource(getDefaultIcon(i + 1));
                }
            } else {
                if (rateScore == (i + 1)) {
                    imageView.setImageResource(getScoreIcon(i + 1));
                } else {
                    imageView.setImageResource(getDefaultIcon(i + 1));
                }
            }

            String scoreName = getScoreName(i + 1);
            textView.setText(scoreName);
            textView.setTextColor(getResources().getColor(textColor));
            // The view tag holds the 1-based score that the click listener reads back.
            itemView.setTag(i + 1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this,
                            changeQuickRedirect, false, 43846, new Class[]{View.class}).isSupported) {
                        return;
                    }

                    int score = (int) v.getTag();
                    // Tapping the current score again skips the rebuild. Changing the score
                    // rebuilds the tags, pre-selects a resolve state and redraws this row, which
                    // replaces the view that was just tapped.
                    if (score != rateScore) {
                        rateScore = score;
                        initSuggestTags(score);
                        autoSelResolve(score);
                        initFlexRate();
                    }

                    // The suggestion section is shown on any tap, including one that repeats the
                    // current score.
                    rl_suggest_section.setVisibility(View.VISIBLE);
                }
            });
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            lp.setFlexGrow(1);
            // Five faces each get at most 70dp. Fewer faces get at most 98dp, so a short row does
            // not stretch too wide.
            int maxWidth = maxScore == 5 ? 70 : 98;
            lp.setMaxWidth(DisplayUtil.dpToPx(mContext.getResources().getDisplayMetrics(), maxWidth));
            fl_rate_score.addView(itemView, lp);
        }
    }

    /**
     * Draws three chips whose Integer tags map to states. Chip 0 is SOLVED (1), chip 1 is UNSOLVED
     * (0) and chip 2 is SOLVING (2).
     */
    private void initResolveTags() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 43821, new Class[]{}).isSupported) {
            return;
        }

        String solved = StringResolver2.resolve(R.string.uikit_key_voip_feedback_resolve_tag, getString(R.string.uikit_feedback_resolve_tag));
        String unsolved = StringResolver2.resolve(R.string.uikit_key_voip_feedback_unsolved_tag, getString(R.string.uikit_feedback_unsolved_tag));
        String solving = StringResolver2.resolve(R.string.uikit_key_voip_feedback_solving_tag, getString(R.string.uikit_feedback_solving_tag));

        int textColor = SystemHelper.isTripApp() ? R.color.uikit_trip_rating_tag : R.color.uikit_ctrip_rating_tag;
        int tagBackground = SystemHelper.isTripApp() ? R.drawable.uikit_trip_suggest_tag_bg : R.drawable.uikit_ctrip_suggest_tag_bg;

        if (SystemHelper.isRtlLayout()) {
            flResolveTages.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            flResolveTages.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        for (int i = 0; i < 3; i++) {
            VoipTextView textView = new VoipTextView(mContext);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(ColorUtil.getColorStateList2(mContext, textColor));
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setIncludeFontPadding(false);
            // On API 26 and later the text can shrink from 14 to 11 to fit two lines within the
            // 32dp chip height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                textView.setAutoSizeTextTypeUniformWithPresetSizes(new int[]{14, 11}, TypedValue.COMPLEX_UNIT_DIP);
            }
            textView.setPadding(DisplayUtil.dpToPx(mContext.getResources().getDisplayMetrics(), 4), 0,
                    DisplayUtil.dpToPx(mContext.getResources().getDisplayMetrics(), 4), 0);
            textView.setBackgroundResource(tagBackground);

            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    DisplayUtil.dpToPx(mContext.getResources().getDisplayMetrics(), 32));
            lp.setFlexGrow(1);
            // A basis of 33 percent lets all three chips share one line.
            lp.setFlexBasisPercent(33);
            int tag = 1;
            if (i == 1) {
                tag = 0;
                textView.setText(unsolved);
            } else {
                textView.setText(solved);
            }

            // Chip 2 first got the solved text from the else branch above. That text is replaced
            // here with the solving text.
            if (i == 2) {
                tag = 2;
                textView.setText(solving);
            }

            textView.setTag(tag);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this,
                            changeQuickRedirect, false, 43849, new Class[]{View.class}).isSupported) {
                        return;
                    }

                    // A manual pick overwrites whatever autoSelResolve chose. The chips are then
                    // re-highlighted and the submit state rechecked.
                    resetFocus();
                    isSolved = (int) v.getTag();
                    processSolveBtnClick();
                }
            });
            flResolveTages.addView(textView, lp);
        }
    }

    /**
     * Guesses a resolve state from the score. With 3 faces, 2 or higher counts as SOLVED. With 5
     * faces, 4 or higher counts as SOLVED. Lower scores count as UNSOLVED. Any other face count
     * keeps the previous isSolved value.
     */
    private void autoSelResolve(int score) {
        if (PatchProxy.proxy(new Object[]{score}, this,
                changeQuickRedirect, false, 43818, new Class[]{int.class}).isSupported) {
            return;
        }

        if (maxScore == 3) {
            if (score >= 2) {
                isSolved = SOLVED;
            } else {
                isSolved = UNSOLVED;
            }
        } else if (maxScore == 5) {
            if (score >= 4) {
                isSolved = SOLVED;
            } else {
                isSolved = UNSOLVED;
            }
        }
        processSolveBtnClick();
    }

    /**
     * will add filter to exist filters.
     */
    public void addTextFilter(TextView promptTv, InputFilter inputFilter) {
        if (PatchProxy.proxy(new Object[]{promptTv, inputFilter}, this,
                changeQuickRedirect, false, 43819, new Class[]{TextView.class, InputFilter.class}).isSupported) {
            return;
        }

        // A null view or filter leaves the view unchanged.
        if (promptTv == null || inputFilter == null) {
            return;
        }

        // Copies the current filters into a list and appends the new one, so earlier filters keep
        // running first.
        InputFilter[] filters = promptTv.getFilters();
        if (filters != null) {
            InputFilter[] newFilters = {};
            List<InputFilter> list = new LinkedList<>(Arrays.asList(filters));
            list.add(inputFilter);
            if (!list.isEmpty()) {
                filters = list.toArray(new InputFilter[0]);
            } else {
                filters = newFilters;
            }
        } else {
            filters = new InputFilter[] {inputFilter};
        }
        promptTv.setFilters(filters);
    }

    /**
     * Sets up the suggestion box and rebuilds the tag chips for the category at score minus one.
     * The selection is cleared because tags belong to the old score.
     */
    private void initSuggestTags(int score) {
        if (PatchProxy.proxy(new Object[]{score}, this,
                changeQuickRedirect, false, 43820, new Class[]{int.class}).isSupported) {
            return;
        }

        if (suggestTags != null) {
            suggestTags.clear();
        }

        // Caps the suggestion at 200 characters. The same limit appears in the counter text in
        // afterTextChanged.
        InputFilter lengthFilter = new InputFilter.LengthFilter(200) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, start, end, dest, dstart, dend}, this,
                        changeQuickRedirect, false, 43847, new Class[]{CharSequence.class, int.class, int.class, Spanned.class, int.class, int.class});
                if (proxyResult.isSupported)
                    return (CharSequence) proxyResult.result;

                return super.filter(source, start, end, dest, dstart, dend);
            }
        };
        addTextFilter(rateSuggest, lengthFilter);

        if (SystemHelper.isRtlLayout()) {
            rateSuggest.setTextDirection(View.TEXT_DIRECTION_RTL);
            rateSuggest.setGravity(Gravity.END);
        }
        // The text watcher is registered here, not in initView, so the counter and submit checks
        // run only after a score has been picked.
        rateSuggest.addTextChangedListener(this);

        // With no categories, or fewer than the score, the tag row is hidden. The box setup above
        // still applies.
        if (feedbackCategories == null || feedbackCategories.size() < score) {
            flSuggestTags.setVisibility(View.GONE);
            return;
        }

        flSuggestTags.removeAllViews();

        FeedbackCategory category = feedbackCategories.get(score - 1);
        subCategories = category.subCategories;
        if (subCategories == null || subCategories.isEmpty()) {
            flSuggestTags.setVisibility(View.GONE);
            return;
        }

        if (SystemHelper.isRtlLayout()) {
            flSuggestTags.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            flSuggestTags.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        flSuggestTags.setVisibility(View.VISIBLE);

        int textColor = SystemHelper.isTripApp() ? R.color.uikit_trip_rating_tag : R.color.uikit_ctrip_rating_tag;
        int tagBackground = SystemHelper.isTripApp() ? R.drawable.uikit_trip_suggest_tag_bg : R.drawable.uikit_ctrip_suggest_tag_bg;

        for (FeedbackCategory.FeedbackSubCategory subCategory : subCategories) {
            VoipTextView textView = new VoipTextView(mContext);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(ColorUtil.getColorStateList2(mContext, textColor));
            textView.setGravity(Gravity.CENTER_VERTICAL);

            // Chips are held to one line only at the normal font scale or smaller. Larger scales
            // let the text wrap.
            if (getResources().getConfiguration().fontScale <= 1) {
                textView.setMaxLines(1);
            }
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setIncludeFontPadding(true);
            textView.setPadding(DisplayUtil.dpToPx(mContext.getResources().getDisplayMetrics(), 8), 0,
                    DisplayUtil.dpToPx(mContext.getResources().getDisplayMetrics(), 8), 0);
            textView.setBackgroundResource(tagBackground);
            textView.setText(StringResolver2.resolveByKey(subCategory.nameKey, subCategory.name));
            // The raw name is stored, not the localized text. commitAssess joins these stored
            // names.
            textView.setTag(subCategory.name);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this,
                            changeQuickRedirect, false, 43848, new Class[]{View.class}).isSupported) {
                        return;
                    }

                    resetFocus();
                    if (suggestTags == null) {
                        suggestTags = new ArrayList<>();
                    }

                    // Reads the tag from the captured textView, which is the same view as the
                    // click argument.
                    String tag = (String) textView.getTag();
                    if (TextUtils.isEmpty(tag)) {
                        return;
                    }

                    // Each tap toggles the name in suggestTags and the chip's selected state, so
                    // repeated taps add and remove it in turn.
                    boolean sel = suggestTags.contains(tag);
                    if (sel) {
                        suggestTags.remove(tag);
                    } else {
                        suggestTags.add(tag);
                    }

                    textView.setSelected(!sel);
                }
            });

            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    DisplayUtil.dpToPx(mContext.getResources().getDisplayMetrics(), 32));
            // Zero shrink keeps each chip at its text width, so the flexbox wraps to a new line.
            lp.setFlexShrink(0);
            flSuggestTags.addView(textView, lp);
        }
    }

    /**
     * Highlights only the chip whose tag equals isSolved, then re-evaluates submit. The -1 "no
     * choice" value changes nothing.
     */
    private void processSolveBtnClick() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 43822, new Class[]{}).isSupported) {
            return;
        }

        if (isSolved < 0) {
            return;
        }

        for (int i = 0; i < flResolveTages.getChildCount(); i++) {
            TextView textView = (TextView) flResolveTages.getChildAt(i);
            int tag = (int) textView.getTag();
            textView.setSelected(isSolved == tag);
        }
        setupSubmit();
    }

    /**
     * Submit needs both a score and a resolve state. The suggestion text is not required.
     */
    private void setupSubmit() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 43823, new Class[]{}).isSupported) {
            return;
        }

        boolean enable = false;
        // Worked case: rateScore 3 and isSolved 0 enables submit, while rateScore 0 keeps it
        // disabled whatever the chip state.
        if (rateScore > 0 && isSolved >= 0) {
            enable = true;
        }
        if (rateSubmit != null) {
            rateSubmit.setEnabled(enable);
        }
    }

    /**
     * Handles the close row, the submit button and the two section containers. Every branch hides
     * the keyboard first.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this,
                changeQuickRedirect, false, 43825, new Class[]{View.class}).isSupported) {
            return;
        }

        if (view.getId() == R.id.ll_close) {
            resetFocus();
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (view.getId() == R.id.btn_feed_back_submit) {
            resetFocus();
            // A disabled button still receives the click here, so the isEnabled check stops
            // incomplete feedback. The activity is finished before the feedback is committed.
            if (rateSubmit.isEnabled()) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                commitAssess();
            }
        } else {
            // Reached from the two section containers, so a tap on empty space closes the
            // keyboard.
            resetFocus();
        }
    }

    /**
     * 隐藏软键盘
     */
    private void resetFocus() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 43826, new Class[]{}).isSupported) {
            return;
        }

        // Acts only while the suggestion box holds focus. requireNonNull throws if the fragment
        // has no activity.
        if (rateSuggest.isFocused()) {
            InputMethodManager inputMethodManager = (InputMethodManager) Objects.requireNonNull(getActivity())
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getActivity().getCurrentFocus();
            if (inputMethodManager != null && v != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            rateSuggest.clearFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Rechecks submit, resizes the box padding and updates the counter. The counter counts UTF-16
     * characters, the same unit the 200 length filter uses.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this,
                changeQuickRedirect, false, 43827, new Class[]{Editable.class}).isSupported) {
            return;
        }

        setupSubmit();
        if (rateSugLength == null) {
            return;
        }

        if (SystemHelper.isRtlLayout()) {
            rateSuggest.setTextDirection(View.TEXT_DIRECTION_RTL);
            rateSuggest.setGravity(Gravity.END);
        }

        int tinyPadding = DisplayUtil.dpToPx(mContext.getResources().getDisplayMetrics(), 8);
        int topPadding = DisplayUtil.dpToPx(mContext.getResources().getDisplayMetrics(), 6);
        int bottomPadding = DisplayUtil.dpToPx(mContext.getResources().getDisplayMetrics(), 18);

        // Empty text hides the counter and uses 6dp vertical padding. Non-empty text raises the
        // bottom padding to 18dp to leave room for the counter.
        if (s == null || TextUtils.isEmpty(s.toString())) {
            rateSugLength.setVisibility(View.GONE);
            rateSuggest.setPadding(tinyPadding, topPadding, tinyPadding, topPadding);
        } else {
            rateSuggest.setPadding(tinyPadding, topPadding, tinyPadding, bottomPadding);
            rateSugLength.setVisibility(View.VISIBLE);
            int wordNum = TextUtils.isEmpty(s.toString()) ? 0 : s.toString().length();

            int colorId = R.color.uikit_ctrip_feed_back_suggest_error;
            if (SystemHelper.isTripApp()) {
                colorId = R.color.uikit_trip_feed_back_suggest_error;
            }

            // In right-to-left layouts the limit is written first. For example, 37 characters
            // shows "200/37", and a full box shows "200/200" with the span from index 4 coloring
            // the second 200.
            if (SystemHelper.isRtlLayout()) {
                String text = String.format(Locale.ENGLISH, "%d/%d", 200, wordNum);
                SpannableString spanText = new SpannableString(text);
                if (wordNum == 200) {
                    spanText.setSpan(new ForegroundColorSpan(mContext.getColor(colorId)),
                            4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                rateSugLength.setText(spanText);
            } else {
                // Worked example: 200 characters gives "200/200", and the span from 0 to 3 colors
                // the leading count. Below 200 no color is applied.
                String text = String.format(Locale.ENGLISH, "%d/%d", wordNum, 200);
                SpannableString spanText = new SpannableString(text);
                if (wordNum == 200) {
                    spanText.setSpan(new ForegroundColorSpan(mContext.getColor(colorId)),
                            0, String.valueOf(wordNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                rateSugLength.setText(spanText);
            }
        }
    }

    /**
     * Sends the score, the tags, the typed text and the resolve status through the dialing
     * presenter, when one exists. The thank-you toast is shown either way.
     */
    private void commitAssess() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 43828, new Class[]{}).isSupported) {
            return;
        }

        if (iVoipDialingPresenter != null) {
            // Null when no tag was ever tapped. An empty string when tags were tapped and all
            // removed again.
            String tags = suggestTags != null ? TextUtils.join("|", suggestTags) : null;
            StringResolver2.resolve(R.string.uikit_key_voip_feedback_resolve_tag, getString(R.string.uikit_feedback_resolve_tag));
            StringResolver2.resolve(R.string.uikit_key_voip_feedback_unsolved_tag, getString(R.string.uikit_feedback_unsolved_tag));
            StringResolver2.resolve(R.string.uikit_key_voip_feedback_solving_tag, getString(R.string.uikit_feedback_solving_tag));

            // the status is reported with the app's own resource text
            String status = getString(R.string.uikit_feedback_resolve_tag);
            // SOLVED, and any value other than UNSOLVED or SOLVING, keeps the default resolve
            // text.
            if (isSolved == UNSOLVED) {
                status = getString(R.string.uikit_feedback_unsolved_tag);
            }
            if (isSolved == SOLVING) {
                status = getString(R.string.uikit_feedback_solving_tag);
            }

            iVoipDialingPresenter.commitFeedback(rateScore, tags, rateSuggest.getEditableText().toString(), status);
        }

        // Shown through getActivity() after submit has already finished the activity.
        String toast = StringResolver2.resolve(R.string.uikit_key_voip_callquality_toast, getString(R.string.uikit_feedback_appreciate));
        ToastUtils2.showToast(getActivity(), toast);
    }
}
