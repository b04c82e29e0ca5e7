/*
 * Overlays either a loading view or an error view on top of this FrameLayout's other children. The
 * loading view is inflated once, at construction, from the loading_layout attribute and added full
 * size. The error view is inflated again on every showError(int, String) call from the
 * error_layout attribute, replacing the previous one, and is given an icon, a message and a
 * refresh handler before being shown. showLoading hides the error view and showError hides the
 * loading view, so after either call only the requested overlay is visible and in front. Each
 * public method first asks PatchProxy whether a patch handles the call, and returns early if it
 * does.
 */
package com.ctrip.dorlevio.kit.view.widget.loadinglayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LoadingLayout extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Error type codes for showError(int). LOADING_ERROR_NORMAL and any unlisted value take the
     * default branch, which shows the generic icon and always replaces the message with the
     * load-failed text.
     */
    public final static int LOADING_ERROR_NORMAL = 1;
    public final static int LOADING_ERROR_NO_DATA = 2;
    public final static int LOADING_ERROR_NETWORK_NOT_AVAILABLE = 3;
    public final static int LOADING_ERROR_NETWORK_CONNECT_TIMEOUT = 4;
    public final static int LOADING_ERROR_SERVICE = 5;
    public final static int LOADING_ERROR_LOGIN_FAILED = 6;

    private Context context;
    public View loadingLayout;
    protected View errorLayout;
    private TextView refreashBtn;
    private TextView tvError;
    /**
     * Set to true by onDetachedFromWindow; nothing in this class sets it back to false.
     */
    public boolean isDetachFromWindow = false;
    /**
     * Read at click time through the wrapper built in showError(int, String). The button only gets
     * that wrapper if this listener is already non-null when the error view is inflated.
     */
    private OnClickListener refreashClickListener;
    private OnClickListener backClickListener;
    /**
     * Resource ids read from the view attributes. They stay 0 when an attribute is missing or when
     * the one-argument constructor is used.
     */
    private int loadingLayoutId;
    private int errorLayoutId;


    private ImageView ivError;



    private ImageView ivBack;
    private LottieAnimationView lottieAnimationView;
    private TextView tvLoading;

    /**
     * The attribute ids must be read before setUpPartProcessLayout runs, because it inflates using
     * loadingLayoutId. The TypedArray is recycled once both ids are copied out.
     */
    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray styleArry = null;
        if (attrs != null) {
            styleArry = context.obtainStyledAttributes(attrs, R.styleable.DorleVioLoadingLayout);
            if (null != styleArry) {
                errorLayoutId = styleArry.getResourceId(R.styleable.DorleVioLoadingLayout_error_layout, 0);
                loadingLayoutId = styleArry.getResourceId(R.styleable.DorleVioLoadingLayout_loading_layout, 0);
                styleArry.recycle();
            }
        }
        setUpPartProcessLayout();
    }

    /**
     * Both layout ids stay 0 here. Because errorLayoutId is 0, showError(int, String) never
     * inflates an error view for an instance built this way.
     */
    public LoadingLayout(Context context) {
        super(context);
        setUpPartProcessLayout();
    }

    /**
     * Only hides the current error view; it stays attached until the next showError(int, String)
     * removes it.
     */
    public void hideError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4104, new Class[0]).isSupported) {
            return;
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4100, new Class[0]).isSupported) {
            return;
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when no error view has been inflated yet.
     */
    public boolean isErrorViewVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4102, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return errorLayout != null && errorLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isLoadingViewVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4103, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4096, new Class[0]).isSupported) {
            return;
        }
        // The flag is set before the framework detach work in super runs.
        this.isDetachFromWindow = true;
        super.onDetachedFromWindow();
    }

    /**
     * The listener is attached to the back button only on the next showLoading(boolean) call.
     */
    public void setBackClickListener(OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public void setRefreashClickListener(OnClickListener refreashListener) {
        this.refreashClickListener = refreashListener;
    }

    /**
     * Inflates with a null parent, so the view is sized by the MATCH_PARENT, centered params
     * passed to addView rather than by the root's own XML params. Any exception is caught and
     * printed, and loadingLayout may then be null, which the show and hide methods check for. Each
     * call inflates and adds another copy, and the fields are repointed to the newest copy.
     */
    public void setUpPartProcessLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4097, new Class[0]).isSupported) {
            return;
        }
        try {
            loadingLayout = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(loadingLayoutId, null);
            if (loadingLayout != null) {
                tvLoading = (TextView) FindViewUtils.findView(loadingLayout, R.id.load_layout_loading_text);
                lottieAnimationView = (LottieAnimationView) FindViewUtils.findView(loadingLayout, R.id.lav_loading);
                ivBack = (ImageView) FindViewUtils.findView(loadingLayout, R.id.loading_back);
            }
            // Skipped in the layout editor preview, where the view is not added.
            if (!isInEditMode()) {
                addView(loadingLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4101, new Class[0]).isSupported) {
            return;
        }
        if (errorLayout != null) {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            // Making the overlay clickable lets it consume touches, so they do not reach the views
            // beneath it.
            errorLayout.setClickable(true);
            errorLayout.setVisibility(View.VISIBLE);
            // Moves the error view to the end of the child list so it draws above the other
            // children.
            errorLayout.bringToFront();
        }
    }

    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4098, new Class[0]).isSupported) {
            return;
        }
        // Shows the loading view with the back button hidden.
        showLoading(false);
    }

    public void showNoDataError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4105, new Class[0]).isSupported) {
            return;
        }
        // 2 is LOADING_ERROR_NO_DATA, so this shows the no-data icon and the default no-data text.
        showError(2);
    }

    /**
     * Only affects the error view that exists now. The next showError(int, String) inflates a new
     * view and sets its own text.
     */
    public void updateErrorText(String errorText) {
        if (PatchProxy.proxy(new Object[]{errorText}, this, changeQuickRedirect, false, 4109, new Class[]{String.class}).isSupported) {
            return;
        }
        if (tvError != null) {
            tvError.setText(errorText);
        }
    }

    /**
     * This text persists, because the loading view is inflated only once.
     */
    public void updateLoadingText(String loadingText) {
        if (PatchProxy.proxy(new Object[]{loadingText}, this, changeQuickRedirect, false, 4108, new Class[]{String.class}).isSupported) {
            return;
        }
        if (tvLoading != null) {
            tvLoading.setText(loadingText);
        }
    }

    public void showLoading(boolean isHaveBack) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHaveBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4099, new Class[]{boolean.class}).isSupported) {
            return;
        }

        if (ivBack != null) {
            // The current backClickListener is reattached on every call, so a listener set after
            // an earlier call takes effect here.
            ivBack.setOnClickListener(backClickListener);
            ivBack.setVisibility(isHaveBack ? View.VISIBLE : View.GONE);
        }
        if (loadingLayout != null) {
            loadingLayout.setClickable(true);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.bringToFront();
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    public void showError(int errorType) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorType)}, this, changeQuickRedirect, false, 4106, new Class[]{int.class}).isSupported) {
            return;
        }
        // A null message lets each listed error type fall back to its own localized default text.
        showError(errorType, null);
    }

    public void showError(int errorType, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorType), errorMessage}, this, changeQuickRedirect, false, 4107, new Class[]{int.class, String.class}).isSupported) {
            return;
        }
        // Removes the previous error view first, so repeated calls do not stack error views.
        if (errorLayout != null) {
            removeView(errorLayout);
        }
        int errorLayoutId = this.errorLayoutId;
        // The generic icon is the default; only LOADING_ERROR_NO_DATA switches to the no-data
        // icon.
        int resId = R.mipmap.dorlevio_common_icon_error_new;
        // A caller's message is kept for types 2 to 5 and replaced by a localized default only
        // when it is empty. For example, showError(3, null) gives the network-not-available text
        // with the generic icon, showError(2, "x") keeps "x" with the no-data icon, and
        // showError(1, "x") discards "x" in favour of the load-failed text.
        switch (errorType) {
            case LOADING_ERROR_NO_DATA:
                resId = R.mipmap.dorlevio_common_icon_error_nodata;
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_no_data);
                }
                break;
            case LOADING_ERROR_NETWORK_NOT_AVAILABLE:
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_network_not_available);
                }
                break;
            case LOADING_ERROR_NETWORK_CONNECT_TIMEOUT:
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_network_timeout);
                }
                break;
            case LOADING_ERROR_SERVICE:
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_service_error);
                }
                break;
            case LOADING_ERROR_LOGIN_FAILED:
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_wrong_feature_unavailable);
                }
                break;
            default:
                errorMessage = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_load_failed);
                break;
        }
        // Inflation happens only for a positive layout id. Otherwise no error view is created and
        // only the log line below runs.
        if (errorLayoutId > 0 && getContext() != null) {
            errorLayout = ((LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(errorLayoutId, null);
            if (errorLayout != null) {
                refreashBtn = (TextView) FindViewUtils.findView(errorLayout, R.id.load_layout_refreash_btn);
                if (refreashBtn != null && refreashClickListener != null) {
                    // The wrapper reads the field on each click, so a later
                    // setRefreashClickListener call changes what the button does.
                    refreashBtn.setOnClickListener(new OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4110, new Class[]{View.class}).isSupported) {
                                return;
                            }
                            if (refreashClickListener != null) {
                                refreashClickListener.onClick(v);
                            }
                        }
                    });
                }

                ivError = (ImageView) FindViewUtils.findView(errorLayout, R.id.loading_layout_error_image);
                if (ivError != null && resId != 0) {
                    ivError.setImageResource(resId);
                }

                tvError = (TextView) FindViewUtils.findView(errorLayout, R.id.loading_layout_error_text);
                if (tvError != null) {
                    tvError.setText(errorMessage);
                }

                addView(errorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
                // Hides the loading view, makes the new error view visible and clickable, and
                // brings it to the front.
                showError();
            }
        }
        // Runs whether or not an error view was inflated, and logs the layout id, the error type
        // and the message that was finally chosen.
        ImLogTrace.logStartB2C("", "", " showError end", "layoutId:" + errorLayoutId + ";loadingErrorType:" + errorType + ";errorMsg:" + errorMessage + ";hasContext:" + (getContext() != null));
    }
}
