/*
 * Builds a filter popup over the current activity where the user picks a conversation status (two
 * buttons, codes 0 and 1) and a conversation tag (six radio buttons, codes 0 to 5). The
 * constructor inflates the layout, sets up the window, loads the last saved choice from shared
 * preferences, and wires every button to the working fields convStatus and convTag. The reset
 * button's look follows those fields after each change. The confirm button persists the choice,
 * logs it and notifies the listener only when the choice differs from what was loaded, then
 * dismisses. Dismissal restores the activity's alpha and tells the listener.
 */
package com.ctrip.dorlevio.kit.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.utils.SharedPreferencesUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarFilterPopupWindow extends PopupWindow {

    /**
     * Passed to every PatchProxy.proxy call in this class; it is not assigned within this class.
     * When a proxy call reports isSupported, the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Preference keys shared by three places: setupFilterView reads them with default 0, the
     * confirm button writes them, and clearChoiceSP writes 0 to both.
     */
    public static final String CONV_STATUS_CHOICE = "conv_status_choice";
    public static final String CONV_TAG_CHOICE = "conv_tag_choice";
    private Context context;
    /**
     * List position equals the tag code, so convTag indexes straight into it. For example, tag 2
     * selects radio_btn_green. The order must stay in step with the id-to-code mapping in
     * setupConvTags.
     */
    private final List<Integer> convTagList = Arrays.asList(R.id.radio_btn_reset, R.id.radio_btn_orange, R.id.radio_btn_green,
            R.id.radio_btn_blue, R.id.radio_btn_purple, R.id.radio_btn_pink);
    private OnOptionsItemClickedListener listener;

    private int convStatus;// 0-进行中 1-已结束
    /**
     * Snapshot of convStatus taken when the preferences are loaded; the confirm button compares
     * against it to decide whether anything changed.
     */
    private int convStatusOld;
    private int convTag;   // 0-无标签 1-橙色 2-绿色 3-蓝色 4-紫色 5-粉色
    /**
     * Snapshot of convTag at load time, used the same way as convStatusOld.
     */
    private int convTagOld;

    public StarFilterPopupWindow(Context context, OnOptionsItemClickedListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initialize();
    }

    /**
     * Sets the activity window's alpha and adds FLAG_DIM_BEHIND. It is called with 0.4 from
     * initWindow and with 1 from the dismiss listener. The cast of context to Activity by its
     * callers means the popup must be built with an Activity context.
     */
    private void backgroundAlpha(Activity activity, float alpha) {
        if (PatchProxy.proxy(new Object[]{activity, new Float(alpha)}, this, changeQuickRedirect, false, 3219, new Class[]{Activity.class, float.class}).isSupported) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Writes 0 to both keys, which are the same values setupFilterView uses as defaults. The next
     * popup therefore opens on status 0 with no tag, and its reset button looks disabled. A null
     * context is ignored.
     */
    public static void clearChoiceSP(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3210, new Class[]{Context.class}).isSupported) {
            return;
        }
        if (context != null) {
            SharedPreferencesUtils.put(context, CONV_STATUS_CHOICE, 0);
            SharedPreferencesUtils.put(context, CONV_TAG_CHOICE, 0);
        }
    }

    /**
     * Configures the popup window before any content is set. Because it runs from the constructor,
     * the activity is dimmed to 0.4 as soon as the popup is constructed, not when it is shown.
     */
    private void initWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3218, new Class[0]).isSupported) {
            return;
        }
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);// 点击空白区域隐藏
        setOutsideTouchable(true);
        update();
        // A fully transparent drawable, so only the inflated layout is visible as the popup's
        // background.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        backgroundAlpha((Activity) context, 0.4f);  //0.0-1.0
        // Runs on every dismissal, whether from the confirm button or a tap outside. On the
        // confirm path with a change, the listener gets onOptionItemsSelected before
        // onViewDismiss.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                // popupWindow隐藏时恢复屏幕正常透明度
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3227, new Class[0]).isSupported) {
                    return;
                }
                backgroundAlpha((Activity) StarFilterPopupWindow.this.context, 1f);
                if (listener != null) {
                    listener.onViewDismiss();
                }
            }
        });
    }

    /**
     * Order matters here: setupFilterView loads the saved state and styles the views before they
     * become the content view.
     */
    private void initialize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3211, new Class[0]).isSupported) {
            return;
        }
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dorlevio_popup_star_filter, null);
        initWindow();
        setupFilterView(view);
        setContentView(view);
    }

    /**
     * 刷新会话状态按钮 进行中/已结束
     * */
    private void refreshConvStatusButton(View view) {
        // Styles only codes 0 and 1. The selected button gets the dorlevio_bg_selected tint and
        // the other gets dorlevio_bg_unselected. Any other value leaves both buttons as they are.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3217, new Class[]{View.class}).isSupported) {
            return;
        }

        TextView btnInProgress = view.findViewById(R.id.btn_in_progress);
        TextView btnFinished = view.findViewById(R.id.btn_finished);
        if (convStatus == 0) {
            btnInProgress.setTextColor(Color.parseColor("#0086f6"));
            btnInProgress.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.dorlevio_bg_selected));
            btnFinished.setTextColor(Color.parseColor("#333333"));
            btnFinished.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.dorlevio_bg_unselected));
        } else if(convStatus == 1) {
            btnFinished.setTextColor(Color.parseColor("#0086f6"));
            btnFinished.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.dorlevio_bg_selected));
            btnInProgress.setTextColor(Color.parseColor("#333333"));
            btnInProgress.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.dorlevio_bg_unselected));
        }
    }

    /**
     * 刷新重置按钮
     * */
    private void refreshResetButton(TextView btnReset) {
        // The reset button looks disabled exactly when both fields are at their default 0, and
        // enabled otherwise. Its background drawable is swapped along with the text color.
        if (PatchProxy.proxy(new Object[]{btnReset}, this, changeQuickRedirect, false, 3216, new Class[]{TextView.class}).isSupported) {
            return;
        }
        if (convStatus == 0 && convTag == 0) {
            btnReset.setTextColor(Color.parseColor("#999999"));
            btnReset.setBackgroundResource(R.drawable.dorlevio_bg_filter_btn);
            btnReset.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.dorlevio_bg_disabled));
        } else {
            btnReset.setTextColor(Color.parseColor("#0086f6"));
            btnReset.setBackgroundResource(R.drawable.dorlevio_bg_filter_btn_enabled);
            // Clears the disabled tint set by the other branch so the enabled drawable shows its
            // own colors.
            btnReset.setBackgroundTintList(null);
        }
    }

    /**
     * 设置底部按钮 重置/确认
     * */
    private void setupBottomButtons(final LinearLayout view) {
        // Wires the reset and confirm buttons. Both handlers read and write the shared convStatus
        // and convTag fields, which the other setup methods also change.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3215, new Class[]{LinearLayout.class}).isSupported) {
            return;
        }
        final TextView btnReset = view.findViewById(R.id.btn_reset);
        btnReset.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_reset));
        refreshResetButton(btnReset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3225, new Class[]{View.class}).isSupported) {
                    return;
                }
                // When both fields are already 0 there is nothing to reset, so the click does
                // nothing.
                if (convStatus == 0 && convTag == 0) {
                    return;
                }
                // Checking the reset radio fires the color group's listener when the checked
                // button changes, and that listener also sets convTag to 0. The explicit
                // assignment below keeps the field correct in either case.
                RadioButton radioButton = view.findViewById(R.id.radio_btn_reset);
                radioButton.setChecked(true);
                convTag = 0;

                // Applies the same styling refreshConvStatusButton uses for status 0, then sets
                // the field to match.
                TextView btnInProgress = view.findViewById(R.id.btn_in_progress);
                TextView btnFinished = view.findViewById(R.id.btn_finished);
                btnInProgress.setTextColor(Color.parseColor("#0086f6"));
                btnInProgress.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.dorlevio_bg_selected));
                btnFinished.setTextColor(Color.parseColor("#333333"));
                btnFinished.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.dorlevio_bg_unselected));
                convStatus = 0;

                // After the reset both fields are 0, so this switches the reset button to its
                // disabled look.
                refreshResetButton(btnReset);
            }
        });

        TextView btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_ok));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3226, new Class[]{View.class}).isSupported) {
                    return;
                }
                // 比较当前选择是否有变化
                if (!(convStatus == convStatusOld && convTag == convTagOld)) {
                    if (listener != null) {
                        listener.onOptionItemsSelected(convStatus, convTag);
                    }
                    // Saved so that the next popup's setupFilterView starts from this choice.
                    SharedPreferencesUtils.put(context, CONV_STATUS_CHOICE, convStatus);
                    SharedPreferencesUtils.put(context, CONV_TAG_CHOICE, convTag);
                    Map<String, String> property = new HashMap<>();
                    // The tag code is logged under the key starType next to convStatus, both as
                    // decimal strings.
                    property.put("convStatus", String.valueOf(convStatus));
                    property.put("starType", String.valueOf(convTag));
                    ImLogTrace.logFilterDone(property);
                }
                // Dismissal happens whether or not anything changed, which triggers the dismiss
                // listener and restores the activity's alpha.
                dismiss();
            }
        });
    }

    /**
     * 设置会话状态按钮 进行中/已结束
     * */
    private void setupConvStatusButtons(final LinearLayout view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3213, new Class[]{LinearLayout.class}).isSupported) {
            return;
        }
        // Applies the initial styling from the convStatus value loaded in setupFilterView.
        refreshConvStatusButton(view);

        // Looked up here so that status clicks can update the reset button's enabled look.
        TextView btnReset = view.findViewById(R.id.btn_reset);

        final TextView btnInProgress = view.findViewById(R.id.btn_in_progress);
        final TextView btnFinished = view.findViewById(R.id.btn_finished);
        btnInProgress.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_conv_opening));
        btnInProgress.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3222, new Class[]{View.class}).isSupported) {
                    return;
                }
                // Clicking the already selected status does nothing.
                if (convStatus == 0) {
                    return;
                }
                btnInProgress.setTextColor(Color.parseColor("#0086f6"));
                btnInProgress.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.dorlevio_bg_selected));
                btnFinished.setTextColor(Color.parseColor("#333333"));
                btnFinished.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.dorlevio_bg_unselected));
                convStatus = 0;

                refreshResetButton(btnReset);
            }
        });
        btnFinished.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_conv_closed));
        btnFinished.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3223, new Class[]{View.class}).isSupported) {
                    return;
                }
                // Same guard as for the in-progress button: re-clicking status 1 is ignored.
                if (convStatus == 1) {
                    return;
                }
                btnFinished.setTextColor(Color.parseColor("#0086f6"));
                btnFinished.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.dorlevio_bg_selected));
                btnInProgress.setTextColor(Color.parseColor("#333333"));
                btnInProgress.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.dorlevio_bg_unselected));
                convStatus = 1;

                refreshResetButton(btnReset);
            }
        });
    }

    /**
     * 设置会话标签 无/橙色/绿色/蓝色/紫色/粉色
     * */
    private void setupConvTags(final LinearLayout view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3214, new Class[]{LinearLayout.class}).isSupported) {
            return;
        }
        TextView btnReset = view.findViewById(R.id.btn_reset);

        // The saved tag's radio is checked before the change listener is installed, so this
        // initial check does not run the listener.
        RadioButton radioButton = view.findViewById(convTagList.get(convTag));
        radioButton.setChecked(true);

        RadioGroup colorRadioGroup = view.findViewById(R.id.color_radio_group);
        colorRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (PatchProxy.proxy(new Object[]{radioGroup, new Integer(checkedId)}, this, changeQuickRedirect, false, 3224, new Class[]{RadioGroup.class, int.class}).isSupported) {
                    return;
                }
                // Maps each radio id to its tag code, the same order used by convTagList. An id
                // not listed here leaves convTag unchanged.
                if (checkedId == R.id.radio_btn_reset) {
                    convTag = 0;
                } else if (checkedId == R.id.radio_btn_orange) {
                    convTag = 1;
                } else if (checkedId == R.id.radio_btn_green) {
                    convTag = 2;
                } else if (checkedId == R.id.radio_btn_blue) {
                    convTag = 3;
                } else if (checkedId == R.id.radio_btn_purple) {
                    convTag = 4;
                } else if (checkedId == R.id.radio_btn_pink) {
                    convTag = 5;
                }
                // Any tag change may move the fields to or from the all-zero state, so the reset
                // button's look is recomputed.
                refreshResetButton(btnReset);
            }
        });
    }

    private void setupFilterView(final LinearLayout view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3212, new Class[]{LinearLayout.class}).isSupported) {
            return;
        }
        // Loads the saved choice, defaulting to 0 for each value, and copies both into the Old
        // snapshots. This must run before the setup methods below, because they style the views
        // from these fields.
        convStatus = SharedPreferencesUtils.get(context, CONV_STATUS_CHOICE, 0);
        convStatusOld = convStatus;
        convTag = SharedPreferencesUtils.get(context, CONV_TAG_CHOICE, 0);
        convTagOld = convTag;

        TextView tvTitle = view.findViewById(R.id.title);
        tvTitle.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_conv_status));
        TextView tvTitle2 = view.findViewById(R.id.title2);
        tvTitle2.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_star_mark));

        // Runs status buttons, then tags, then bottom buttons. setupBottomButtons therefore styles
        // the reset button from the fully loaded state.
        setupConvStatusButtons(view);
        setupConvTags(view);
        setupBottomButtons(view);
    }


    /**
     * onOptionItemsSelected is called only from confirm when the choice changed. onViewDismiss is
     * called on every dismissal.
     */
    public interface OnOptionsItemClickedListener {
        void onOptionItemsSelected(int convStatus, int convTag);
        void onViewDismiss();
    }
}
