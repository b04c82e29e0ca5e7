/*
 * Shows the in-call DTMF keypad: twelve keys, a display of the digits dialed so far, a clear
 * button, a hide row, a hangup button and the call duration. onCreateView inflates the layout,
 * then initView binds the views and wires listeners, accessibility delegates and theme. Only after
 * that does initData create the DialingPresenter and fill the display and timer from it. Key
 * presses flow through onClick to sendDtmfValue, which hands the symbol to the presenter and
 * redraws the display from the presenter's accumulated string rather than from local state. Hiding
 * the page removes this fragment and notifies a VoipDialingActivity host, and every method first
 * defers to PatchProxy, returning early when it reports the call handled.
 */
package ctrip.voip.uikit.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.voip.uikit.R;
import ctrip.voip.uikit.plugin.VoipCallEngine;

import click.ViewClickListener;
import analytics.AnalyticsHub;
import callkit.api.DialingPresenter;

import app.ui.StringResolver2;
import app.ui.SystemHelper;
import app.ui.TextFormatUtils;

public class VoipDialingFragment extends Fragment implements View.OnClickListener {
    /**
     * Read by each method's PatchProxy.proxy call on entry; when that call reports isSupported,
     * the method returns at once, with the supplied result in onCreateView, instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout rl_fragment_dialing;
    private RelativeLayout rl_hide_dtmf_input_page;
    private TextView tv_hide_input_page;
    private TextView tv_number_1;
    private TextView tv_number_2;
    private TextView tv_number_3;
    private TextView tv_number_4;
    private TextView tv_number_5;
    private TextView tv_number_6;
    private TextView tv_number_7;
    private TextView tv_number_8;
    private TextView tv_number_9;
    private ImageView tv_number_10;
    private ImageView tv_number_11;
    private TextView tv_number_0;
    private ImageView iv_dtmf_input_clear;
    private TextView tv_dtmf_input;
    private View view_header_bg;
    private ImageView im_dialing_page_hangup;
    private TextView tv_dialing_page_call_duration;
    /**
     * Created in initData and never reassigned; every use checks it for null, so with no presenter
     * the keys, clear, hide and hangup still respond on screen but send, track and end nothing.
     */
    private DialingPresenter iVoipDialingPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 43783, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated without a parent, so the root is not attached to container here; initView must
        // run before initData because initData writes into the views that initView looks up.
        View view = View.inflate(getActivity(), R.layout.uikit_fragment_dialing_view, null);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43784, new Class[0]).isSupported) {
            return;
        }
        super.onResume();
        // The null check covers the case where onCreateView was handled by PatchProxy and initView
        // never assigned the row.
        if (SystemHelper.isAccessibilityTouchEnabled(getContext()) && rl_hide_dtmf_input_page != null) {
            rl_hide_dtmf_input_page.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43799, new Class[0]).isSupported) {
                        return;
                    }
                    // Runs 250 ms after posting, not inline; the row is made focusable, given
                    // focus and then announced with event type 8, the platform's view-focused
                    // event, so a screen reader lands on the hide control first.
                    rl_hide_dtmf_input_page.setFocusable(true);
                    rl_hide_dtmf_input_page.requestFocus();
                    rl_hide_dtmf_input_page.sendAccessibilityEvent(8);
                }
            }, 250L);
        }
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43787, new Class[0]).isSupported) {
            return;
        }
        // Must precede both update calls, since each reads the presenter and would otherwise see
        // null and show nothing.
        iVoipDialingPresenter = AnalyticsHub.getInstance().createPresenter();
        // Restores any digits the presenter already holds; when it holds none the display and
        // clear icon keep their layout state.
        updateDtmfInputValue();
        updateCallTime();
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 43785, new Class[]{View.class}).isSupported) {
            return;
        }
        // Each cast assumes the widget type in the layout, and the later setOnClickListener calls
        // assume every id exists, so a renamed or retyped view fails here at creation.
        rl_fragment_dialing = (RelativeLayout) view.findViewById(R.id.rl_fragment_dialing);
        rl_hide_dtmf_input_page = (RelativeLayout) view.findViewById(R.id.rl_hide_dtmf_input_page);
        tv_hide_input_page = (TextView) view.findViewById(R.id.tv_hide_input_page);
        // The label text comes from StringResolver2, which is given both the key resource and the
        // locally bundled string.
        tv_hide_input_page.setText(StringResolver2.resolve(R.string.uikit_key_im_voip_hide, getString(R.string.uikit_im_voip_hide)));
        tv_number_1 = (TextView) view.findViewById(R.id.tv_number_1);
        tv_number_2 = (TextView) view.findViewById(R.id.tv_number_2);
        tv_number_3 = (TextView) view.findViewById(R.id.tv_number_3);
        tv_number_4 = (TextView) view.findViewById(R.id.tv_number_4);
        tv_number_5 = (TextView) view.findViewById(R.id.tv_number_5);
        tv_number_6 = (TextView) view.findViewById(R.id.tv_number_6);
        tv_number_7 = (TextView) view.findViewById(R.id.tv_number_7);
        tv_number_8 = (TextView) view.findViewById(R.id.tv_number_8);
        tv_number_9 = (TextView) view.findViewById(R.id.tv_number_9);
        // Keys 10 and 11 are images, not text, which is why onClick sends literal "*" and "#" for
        // them instead of reading a label.
        tv_number_10 = (ImageView) view.findViewById(R.id.tv_number_10);
        tv_number_11 = (ImageView) view.findViewById(R.id.tv_number_11);
        tv_number_0 = (TextView) view.findViewById(R.id.tv_number_0);
        tv_dtmf_input = (TextView) view.findViewById(R.id.tv_dtmf_input);
        view_header_bg = view.findViewById(R.id.view_header_bg);
        iv_dtmf_input_clear = (ImageView) view.findViewById(R.id.iv_dtmf_input_clear);
        tv_dialing_page_call_duration = (TextView) view.findViewById(R.id.tv_dialing_page_call_duration);
        im_dialing_page_hangup = (ImageView) view.findViewById(R.id.im_dialing_page_hangup);
        // All keys, the clear icon and the hide row share this fragment as listener and are told
        // apart by view id in onClick.
        rl_hide_dtmf_input_page.setOnClickListener(this);
        tv_number_1.setOnClickListener(this);
        tv_number_2.setOnClickListener(this);
        tv_number_3.setOnClickListener(this);
        tv_number_4.setOnClickListener(this);
        tv_number_5.setOnClickListener(this);
        tv_number_6.setOnClickListener(this);
        tv_number_7.setOnClickListener(this);
        tv_number_8.setOnClickListener(this);
        tv_number_9.setOnClickListener(this);
        tv_number_10.setOnClickListener(this);
        tv_number_11.setOnClickListener(this);
        tv_number_0.setOnClickListener(this);
        iv_dtmf_input_clear.setOnClickListener(this);
        // Hangup gets its own ViewClickListener, so taps on it go straight to hangup() without
        // passing through onClick.
        im_dialing_page_hangup.setOnClickListener(new ViewClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onViewClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 43800, new Class[]{View.class}).isSupported) {
                    return;
                }
                hangup();
            }
        });
        // Both calls touch the bound views, so they must stay after every findViewById above.
        setAccessibilityInfo();
        adaptTripUiStyle();
    }

    private void adaptTripUiStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43791, new Class[0]).isSupported) {
            return;
        }
        // The Trip branch recolors the background, every key, the display, the duration and the
        // hide label; the other branch only swaps drawables and background, leaving text colors as
        // the layout defines them.
        if (SystemHelper.isTripApp()) {
            // The helper skips the change when the fragment has no activity, while the direct
            // getResources() calls beside it need the fragment attached.
            this.setBackgroundColor(this.rl_fragment_dialing, R.color.uikit_trip_main_content_background);
            this.view_header_bg.setBackground(this.getResources().getDrawable(R.drawable.uikit_trip_voip_dailing_background));
            this.tv_dtmf_input.setTextColor(this.getResources().getColor(R.color.uikit_trip_call_title));
            this.tv_dialing_page_call_duration.setTextColor(this.getResources().getColor(R.color.uikit_trip_call_title));
            this.iv_dtmf_input_clear.setImageResource(R.drawable.uikit_trip_voip_clear_input);
            this.tv_hide_input_page.setTextColor(this.getResources().getColor(R.color.uikit_trip_call_title));
            this.tv_number_0.setBackground(this.getResources().getDrawable(R.drawable.uikit_trip_call_opt_bg_normal));
            this.tv_number_0.setTextColor(this.getResources().getColor(R.color.uikit_trip_call_title));
            this.tv_number_1.setBackground(this.getResources().getDrawable(R.drawable.uikit_trip_call_opt_bg_normal));
            this.tv_number_1.setTextColor(this.getResources().getColor(R.color.uikit_trip_call_title));
            this.tv_number_2.setBackground(this.getResources().getDrawable(R.drawable.uikit_trip_call_opt_bg_normal));
            this.tv_number_2.setTextColor(this.getResources().getColor(R.color.uikit_trip_call_title));
            this.tv_number_3.setBackground(this.getResources().getDrawable(R.drawable.uikit_trip_call_opt_bg_normal));
            this.tv_number_3.setTextColor(this.getResources().getColor(R.color.uikit_trip_call_title));
            this.tv_number_4.setBackground(this.getResources().getDrawable(R.drawable.uikit_trip_call_opt_bg_normal));
            this.tv_number_4.setTextColor(this.getResources().getColor(R.color.uikit_trip_call_title));
            this.tv_number_5.setBackground(this.getResources().getDrawable(R.drawable.uikit_trip_call_opt_bg_normal));
            this.tv_number_5.setTextColor(this.getResources().getColor(R.color.uikit_trip_call_title));
            this.tv_number_6.setBackground(this.getResources().getDrawable(R.drawable.uikit_trip_call_opt_bg_normal));
            this.tv_number_6.setTextColor(this.getResources().getColor(R.color.uikit_trip_call_title));
            this.tv_number_7.setBackground(this.getResources().getDrawable(R.drawable.uikit_trip_call_opt_bg_normal));
            this.tv_number_7.setTextColor(this.getResources().getColor(R.color.uikit_trip_call_title));
            this.tv_number_8.setBackground(this.getResources().getDrawable(R.drawable.uikit_trip_call_opt_bg_normal));
            this.tv_number_8.setTextColor(this.getResources().getColor(R.color.uikit_trip_call_title));
            this.tv_number_9.setBackground(this.getResources().getDrawable(R.drawable.uikit_trip_call_opt_bg_normal));
            this.tv_number_9.setTextColor(this.getResources().getColor(R.color.uikit_trip_call_title));
            this.tv_number_10.setImageResource(R.drawable.uikit_trip_asterisk);
            this.tv_number_10.setBackground(this.getResources().getDrawable(R.drawable.uikit_trip_call_opt_bg_normal));
            this.tv_number_11.setImageResource(R.drawable.uikit_trip_pound);
            this.tv_number_11.setBackground(this.getResources().getDrawable(R.drawable.uikit_trip_call_opt_bg_normal));
            this.im_dialing_page_hangup.setImageResource(R.drawable.uikit_trip_voip_hangup_new);
            // Unlike the key backgrounds above, the hangup background goes through the helper and
            // is resolved from the activity.
            this.setBackground(this.im_dialing_page_hangup, R.drawable.uikit_trip_voip_hangup_background);
        } else {
            this.setBackgroundColor(this.rl_fragment_dialing, R.color.uikit_ctrip_main_background_color);
            this.view_header_bg.setBackground(this.getResources().getDrawable(R.drawable.uikit_ctrip_voip_dailing_background));
            this.iv_dtmf_input_clear.setImageResource(R.drawable.uikit_ctrip_voip_clear_input);
            this.tv_number_10.setImageResource(R.drawable.uikit_ctrip_asterisk);
            this.tv_number_11.setImageResource(R.drawable.uikit_ctrip_pound);
            this.im_dialing_page_hangup.setImageResource(R.drawable.uikit_ctrip_voip_hangup_new);
            this.setBackground(this.im_dialing_page_hangup, R.drawable.uikit_ctrip_voip_hangup_background);
        }

        // Keep the dialed digits left-to-right even in RTL layouts
        if (SystemHelper.isRtlLayout()) {
            this.tv_dtmf_input.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    private void setAccessibilityInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43786, new Class[0]).isSupported) {
            return;
        }
        // Each delegate sets the content description before calling super, so the default node
        // setup copies the new description into the node; the hint is added after super so it is
        // not overwritten.
        ViewCompat.setAccessibilityDelegate(im_dialing_page_hangup, new AccessibilityDelegateCompat() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 43801, new Class[]{View.class, AccessibilityNodeInfoCompat.class}).isSupported) {
                    return;
                }
                // The description is set on the host view itself each time the node is built, so
                // it replaces whatever the layout supplied.
                host.setContentDescription(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_phone_hangup, VoipDialingFragment.this.getString(R.string.uikit_voip_eaa_voice_phone_hangup)));
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setHintText(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_button_operation, VoipDialingFragment.this.getString(R.string.uikit_voip_eaa_voice_button_operation)));
            }
        });
        ViewCompat.setAccessibilityDelegate(tv_number_10, new AccessibilityDelegateCompat() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 43802, new Class[]{View.class, AccessibilityNodeInfoCompat.class}).isSupported) {
                    return;
                }
                // The star key is an image with no text, so the literal symbol gives a screen
                // reader something to read.
                host.setContentDescription("*");
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setHintText(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_button_operation, VoipDialingFragment.this.getString(R.string.uikit_voip_eaa_voice_button_operation)));
            }
        });
        ViewCompat.setAccessibilityDelegate(tv_number_11, new AccessibilityDelegateCompat() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 43803, new Class[]{View.class, AccessibilityNodeInfoCompat.class}).isSupported) {
                    return;
                }
                // Same as the star key: the pound image gets "#" so it is announced by its symbol.
                host.setContentDescription("#");
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setHintText(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_button_operation, VoipDialingFragment.this.getString(R.string.uikit_voip_eaa_voice_button_operation)));
            }
        });
        ViewCompat.setAccessibilityDelegate(tv_dialing_page_call_duration, new AccessibilityDelegateCompat() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 43804, new Class[]{View.class, AccessibilityNodeInfoCompat.class}).isSupported) {
                    return;
                }
                // The duration view is announced with a fixed phoning phrase instead of its
                // changing time text.
                host.setContentDescription(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_phoning, VoipDialingFragment.this.getString(R.string.uikit_voip_eaa_voice_phoning)));
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setHintText(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_button_operation, VoipDialingFragment.this.getString(R.string.uikit_voip_eaa_voice_button_operation)));
            }
        });
        ViewCompat.setAccessibilityDelegate(rl_hide_dtmf_input_page, new AccessibilityDelegateCompat() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 43805, new Class[]{View.class, AccessibilityNodeInfoCompat.class}).isSupported) {
                    return;
                }
                host.setContentDescription(StringResolver2.resolve(R.string.uikit_key_im_voip_hide, VoipDialingFragment.this.getString(R.string.uikit_im_voip_hide)));
                super.onInitializeAccessibilityNodeInfo(host, info);
                // The row is a RelativeLayout, so reporting Button as its class makes assistive
                // services treat it as a pressable button.
                info.setClassName(Button.class.getName());
                info.setHintText(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_button_operation, VoipDialingFragment.this.getString(R.string.uikit_voip_eaa_voice_button_operation)));
            }
        });
    }

    private void setBackgroundColor(View view, int colorId) {
        if (PatchProxy.proxy(new Object[]{view, colorId}, this, changeQuickRedirect, false, 43789, new Class[]{View.class, Integer.TYPE}).isSupported) {
            return;
        }
        // Does nothing for a null view or when the fragment is detached, since the color is
        // resolved through the activity.
        if (view != null && this.getActivity() != null) {
            view.setBackgroundColor(this.getActivity().getColor(colorId));
        }
    }

    private void setBackground(View view, int backgroundId) {
        if (PatchProxy.proxy(new Object[]{view, backgroundId}, this, changeQuickRedirect, false, 43790, new Class[]{View.class, Integer.TYPE}).isSupported) {
            return;
        }
        // Same guard as setBackgroundColor: a null view or a missing activity leaves the
        // background unchanged.
        if (view != null && this.getActivity() != null) {
            view.setBackground(this.getActivity().getDrawable(backgroundId));
        }
    }

    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 43788, new Class[]{View.class}).isSupported) {
            return;
        }
        // Digit keys send whatever text their label shows, so the characters in the layout are
        // exactly what reaches the presenter.
        int widgetID = v.getId();
        if (widgetID == R.id.rl_hide_dtmf_input_page) {
            hideDtmfInputPage();
        } else if (widgetID == R.id.tv_number_1) {
            sendDtmfValue(((TextView) v).getText().toString());
        } else if (widgetID == R.id.tv_number_2) {
            sendDtmfValue(((TextView) v).getText().toString());
        } else if (widgetID == R.id.tv_number_3) {
            sendDtmfValue(((TextView) v).getText().toString());
        } else if (widgetID == R.id.tv_number_4) {
            sendDtmfValue(((TextView) v).getText().toString());
        } else if (widgetID == R.id.tv_number_5) {
            sendDtmfValue(((TextView) v).getText().toString());
        } else if (widgetID == R.id.tv_number_6) {
            sendDtmfValue(((TextView) v).getText().toString());
        } else if (widgetID == R.id.tv_number_7) {
            sendDtmfValue(((TextView) v).getText().toString());
        } else if (widgetID == R.id.tv_number_8) {
            sendDtmfValue(((TextView) v).getText().toString());
        } else if (widgetID == R.id.tv_number_9) {
            sendDtmfValue(((TextView) v).getText().toString());
        } else if (widgetID == R.id.tv_number_10) {
            sendDtmfValue("*");
        } else if (widgetID == R.id.tv_number_11) {
            sendDtmfValue("#");
        } else if (widgetID == R.id.tv_number_0) {
            sendDtmfValue(((TextView) v).getText().toString());
        } else if (widgetID == R.id.iv_dtmf_input_clear) {
            // Clears the local display first and hides the icon with INVISIBLE, which keeps its
            // space in the layout, then asks the presenter to drop its stored input so the next
            // redraw starts empty.
            tv_dtmf_input.setText("");
            iv_dtmf_input_clear.setVisibility(View.INVISIBLE);
            if (iVoipDialingPresenter != null) {
                iVoipDialingPresenter.clearDtmfInput();
            }
        } else if (widgetID == R.id.im_dialing_page_hangup) {
            hangup();
        }
    }

    private void hangup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43793, new Class[0]).isSupported) {
            return;
        }
        // Without a presenter neither the call end nor the tracking event happens; with one, the
        // call is ended before the action is recorded.
        if (iVoipDialingPresenter != null) {
            iVoipDialingPresenter.endCall();
            iVoipDialingPresenter.trackAction("keyboard", "hangup", "");
        }
    }

    private void hideDtmfInputPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43795, new Class[0]).isSupported) {
            return;
        }
        if (getActivity().getSupportFragmentManager() != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state, accepting that the removal may not survive a state restore.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        // Only a VoipDialingActivity host is told to turn its own accessibility back on; any other
        // host only loses the fragment.
        if (getActivity() instanceof VoipDialingActivity) {
            ((VoipDialingActivity) getActivity()).setAccessibilityIReachable(true);
        }

        // Tracked after the removal is committed, and only when a presenter exists.
        if (iVoipDialingPresenter != null) {
            iVoipDialingPresenter.trackAction("keyboard", "hide_dtmf", "");
        }
    }

    private void sendDtmfValue(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 43792, new Class[]{String.class}).isSupported) {
            return;
        }
        // Empty or null values are dropped, so a key whose label is blank sends nothing and leaves
        // the display alone.
        if (!TextUtils.isEmpty(value)) {
            try {
                // A host that is not a VoipDialingActivity makes this cast throw; the exception is
                // caught and printed, and the digit is still sent below.
                VoipDialingActivity voipDialingActivity = (VoipDialingActivity) getActivity();
                if (voipDialingActivity != null) {
                    voipDialingActivity.setDTMFFlag();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (iVoipDialingPresenter != null) {
                iVoipDialingPresenter.sendDtmf(value);
                // The display is rebuilt from the presenter's accumulated string after each send;
                // for example, pressing 1 then 2 shows "12" only if the presenter's getDtmfInput
                // returns that.
                updateDtmfInputValue();
            }
        }
    }

    /**
     * Takes the same path as tapping the hide row: removes the fragment, notifies the host and
     * tracks the hide.
     */
    public void onBackPress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43794, new Class[0]).isSupported) {
            return;
        }
        hideDtmfInputPage();
    }

    private void updateDtmfInputValue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43797, new Class[0]).isSupported) {
            return;
        }
        String new_dtmf_input_value = iVoipDialingPresenter != null ? iVoipDialingPresenter.getDtmfInput() : null;
        // A null or empty value returns before touching any view, so emptying the display relies
        // on the clear branch of onClick, not on this method.
        if (TextUtils.isEmpty(new_dtmf_input_value)) {
            return;
        }

        // The clear icon is shown only here, once there is at least one character to clear.
        iv_dtmf_input_clear.setVisibility(View.VISIBLE);
        this.tv_dtmf_input.setText(new_dtmf_input_value);
        // Shrink the text as the dialed sequence grows
        int valueLength = new_dtmf_input_value.length();
        // Thresholds by character count: 13 characters keep the 36 sp size, 14 to 25 drop to 18
        // sp, and 26 or more drop to 12 sp.
        if (valueLength <= 13) {
            // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
            // avoid scaling it a second time.
            this.tv_dtmf_input.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.uikit_text_size_36_sp));
        } else if (valueLength <= 25) {
            this.tv_dtmf_input.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.uikit_text_size_18_sp));
        } else {
            this.tv_dtmf_input.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.uikit_text_size_12_sp));
        }
    }

    public void updateCallTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43796, new Class[0]).isSupported) {
            return;
        }
        // Reads the engine's countdown afresh on every call, so each call shows the current value
        // at that moment.
        int countdown = VoipCallEngine.getInstance().getCountdown();
        // Only the view is null-checked: before initView runs, the engine is still read but the UI
        // is not touched.
        if (tv_dialing_page_call_duration != null) {
            // The "%s" format passes formatDuration's string through as it is.
            tv_dialing_page_call_duration.setText(String.format("%s", TextFormatUtils.formatDuration(countdown)));
        }
    }
}
