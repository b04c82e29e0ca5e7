/*
 * Draws a looping Lottie loading animation with an optional close icon, inflated from a layout
 * into this RelativeLayout. When the view is inflated from XML, its style, autoplay flag and
 * background color come from XML attributes. When it is built in code, those stay at their
 * defaults until initLoadingViewWithStyle is called. That method loads the animation asset through
 * a callback and applies the background once the composition arrives. The close icon shows only
 * after setCancelable(true), and clicking it calls the listener set through setOnDismissLitenter;
 * startLoading and stopLoading play and cancel the animation.
 */
package ctrip.android.view.widget.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.login.R;

public class LoginLoadingView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When true, initLoadingViewWithStyle starts playback at once; it can only become true through
     * the XML attribute.
     */
    private boolean isAuto;
    private LottieAnimationView lottieAnimationView;
    private ImageView ivClose;
    /**
     * -1 marks "no color given", which selects the style's default drawable; as an ARGB int -1 is
     * also opaque white, so a white attribute takes that same path.
     */
    private int bgColor = -1;
    private OnDismissListener mListener;
    /**
     * Stays Blue unless the XML attribute or initLoadingViewWithStyle changes it.
     */
    private LoginLoadingViewStyle mStyle = LoginLoadingViewStyle.LoginLoadingViewStyle_Blue;

    // 因为是可以写在 .xml 配置文件中,所以必须有下面这个构造函数.
    public LoginLoadingView(Context context, AttributeSet attr) {
        super(context, attr);
        init(attr);
    }

    public LoginLoadingView(Context context, AttributeSet attr, int def) {
        super(context, attr, def);
        init(attr);
    }

    public LoginLoadingView(Context context){
        super(context);
        init(null);
    }

    public enum LoginLoadingViewStyle{
        LoginLoadingViewStyle_Blue,
        LoginLoadingViewStyle_White;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    // 所有的构造函数内,都必须调用这个函数,做初始化的工作.
    private void init(AttributeSet attr) {
        if (PatchProxy.proxy(new Object[]{attr}, this, changeQuickRedirect, false, 27308, new Class[]{AttributeSet.class}).isSupported) {
            return;
        }
        // Inflates the layout straight into this view, so iv_close and v_loading are children and
        // can be looked up right after.
        inflate(getContext(), R.layout.login_baseview_view_loading, this);
        ivClose = findViewById(R.id.iv_close);
        lottieAnimationView = (LottieAnimationView) findViewById(R.id.v_loading);
        // The click does nothing until a listener is set; LoginLoadingDialog sets one that
        // dismisses the dialog.
        ivClose.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27315, new Class[]{View.class}).isSupported) {
                    return;
                }
                if (mListener != null)
                    mListener.onDismiss();
            }
        });
        // The code-only constructor passes null and skips this block, so no animation is loaded
        // until a caller picks a style.
        if (attr != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attr, R.styleable.LoginLoadingView);
            int styleIndex = ta.getInt(R.styleable.LoginLoadingView_loadingStyle, LoginLoadingViewStyle.LoginLoadingViewStyle_Blue.ordinal());
            // The attribute holds an ordinal: 0 is Blue, 1 is White, and any other value throws
            // ArrayIndexOutOfBoundsException here.
            mStyle = LoginLoadingViewStyle.values()[styleIndex];
            isAuto = ta.getBoolean(R.styleable.LoginLoadingView_loadingAutoPlay, false);
            bgColor = ta.getColor(R.styleable.LoginLoadingView_loadingViewBg, -1);
            // The attribute values are already copied into fields, so the TypedArray can be
            // recycled before initLoadingView reads them.
            ta.recycle();
            lottieAnimationView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            initLoadingView();
        }
    }
    public void initLoadingView(){
       if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27309, new Class[0]).isSupported) {
           return;
       }
        initLoadingViewWithStyle(mStyle);
    }
    public void initLoadingViewWithStyle(LoginLoadingViewStyle style){
        if(PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 27310, new Class[]{LoginLoadingViewStyle.class}).isSupported) {
            return;
        }
        // A null style keeps mStyle, so passing null reloads whatever style is current.
        if (style != null) {
            mStyle = style;
        }
        if (mStyle == LoginLoadingViewStyle.LoginLoadingViewStyle_Blue) {
            // Both branches load the same asset and differ only in the default background:
            // common_bg_white for Blue and common_bg_blue for White. The background is set inside
            // the callback, once the composition is delivered.
            LottieComposition.Factory.fromAssetFileName(getContext(), "lottie/cloading.json", new OnCompositionLoadedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    if(PatchProxy.proxy(new Object[]{composition}, this, changeQuickRedirect, false, 27316, new Class[]{LottieComposition.class}).isSupported) {
                        return;
                    }
                    lottieAnimationView.setComposition(composition);
                    if (bgColor == -1)
                        lottieAnimationView.setBackgroundResource(R.drawable.common_bg_white);
                    else
                        setBgColor(bgColor);

                }
            });
        } else if (mStyle == LoginLoadingViewStyle.LoginLoadingViewStyle_White) {
            LottieComposition.Factory.fromAssetFileName(getContext(), "lottie/cloading.json", new OnCompositionLoadedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    if(PatchProxy.proxy(new Object[]{composition}, this, changeQuickRedirect, false, 27317, new Class[]{LottieComposition.class}).isSupported) {
                        return;
                    }
                    lottieAnimationView.setComposition(composition);
                    if (bgColor == -1)
                        lottieAnimationView.setBackgroundResource(R.drawable.common_bg_blue);
                    else
                        setBgColor(bgColor);
                }
            });
        }
        // Looping and autoplay are set right away, without waiting for the composition callback.
        lottieAnimationView.loop(true);
        if (isAuto) {
            startLoading();
        }
    }

    public void setBgColor(int color){
        if(PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 27311, new Class[]{int.class}).isSupported) {
            return;
        }
        // A value of -1 is ignored, leaving the current background in place.
        if(color != -1)
            lottieAnimationView.setBackgroundColor(color);
    }

    public void setCancelable(boolean flag){
        if(PatchProxy.proxy(new Object[]{new Byte(flag?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 27312, new Class[]{boolean.class}).isSupported) {
            return;
        }
        // Shows the close icon when flag is true; otherwise GONE, so it takes no space in the
        // layout.
        if(flag){
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.GONE);
        }
    }

    /**
     * 设置弹窗消失的监听事件
     * @param listener
     */
    public void setOnDismissLitenter(OnDismissListener listener){
        this.mListener = listener;
    }

    /**
     * Plays whatever composition is set; it is called from the dialog's show() and from autoplay.
     */
    public void startLoading(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27313, new Class[0]).isSupported) {
            return;
        }
        lottieAnimationView.playAnimation();
    }
    /**
     * LoginLoadingDialog calls this from dismiss(), so the animation does not keep running after
     * the dialog closes.
     */
    public void stopLoading(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27314, new Class[0]).isSupported) {
            return;
        }
        lottieAnimationView.cancelAnimation();
    }

    public interface OnDismissListener{
        void onDismiss();
    }
}
