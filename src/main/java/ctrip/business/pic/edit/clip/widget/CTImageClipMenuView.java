/*
 * Bottom menu of the image clip screen: a row of aspect-ratio icons plus close, confirm and reset
 * buttons. setData builds one equal-weight cell per scale type, each a FrameLayout that wraps a
 * 32dp ImageView tagged with its type. The selected icon is fully opaque and the others are drawn
 * at half alpha. The current choice is recorded as a side effect of setColorState. onClick matches
 * the clicked view against the cached buttons and the option tags and forwards the event to the
 * ClipMenuListener. An option click is forwarded only when it changes the selection.
 */
package ctrip.business.pic.edit.clip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.commoncomponent.R;
import ctrip.business.pic.edit.clip.CTImageClipScaleType;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;

public class CTImageClipMenuView extends FrameLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private LinearLayout optionsContainer;
    private View closeBtn;
    private IconFontView confirmBtn;
    private View resetBtn;

    /**
     * Set only when setColorState receives a non-null type, and never cleared. It stays null until
     * a default or a click picks one, so onConfirmClick may receive null, and a later setData
     * without a matching default keeps the old value.
     */
    private CTImageClipScaleType currSelectedScaleType;
    private ClipMenuListener mListener;

    public CTImageClipMenuView(Context context) {
        super(context);
        initView();
    }

    public CTImageClipMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CTImageClipMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23649, new Class[0], Void.TYPE).isSupported)
            return;

        // Inflated with attachToRoot true, so the returned rootView is this view. The four IDs
        // must exist in the layout, or the setOnClickListener calls below throw.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_multiple_edit_images_clip_menu_view, this, true);

        optionsContainer = (LinearLayout)rootView.findViewById(R.id.mult_images_clip_options_container);
        closeBtn = rootView.findViewById(R.id.mult_images_clip_close);
        confirmBtn = (IconFontView)rootView.findViewById(R.id.mult_images_clip_confirm);
        resetBtn = rootView.findViewById(R.id.mult_images_clip_reset_btn);

        closeBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
    }

    public void setData(final ArrayList<CTImageClipScaleType> scaleTypes, final CTImageClipScaleType defaultType){
if(PatchProxy.proxy(new Object[]{scaleTypes,defaultType}, this, changeQuickRedirect, false, 23650, new Class[]{ArrayList.class,CTImageClipScaleType.class}, Void.TYPE).isSupported)
return;
        // Clearing first lets setData be called again without adding a second set of cells.
        optionsContainer.removeAllViews();
        for(CTImageClipScaleType type:scaleTypes){
            final ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(type.getIconRes());

            // Enum constants are singletons, so identity comparison is exact. A default that is
            // missing from the list leaves every icon dimmed.
            if(defaultType != null && defaultType == type){
                setColorState(imageView,type);
            }else{
                setColorState(imageView,null);
            }

            // The tag is how setSelected and onClick later tell which type a cell stands for.
            imageView.setTag(type);
            imageView.setOnClickListener(this);

            // The icon is a centered 32dp square inside a cell that takes the cell's full space.
            LayoutParams borderLayoutParams = new LayoutParams(DeviceUtil.getPixelFromDip(32), DeviceUtil.getPixelFromDip(32));
            borderLayoutParams.gravity = Gravity.CENTER;

            FrameLayout borderLayout = new FrameLayout(getContext());
            borderLayout.addView(imageView,borderLayoutParams);

            // With equal weight 1 on every cell, the cells split the container's space evenly, so
            // six types give each about a sixth.
            LinearLayout.LayoutParams lppParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lppParams.weight = 1;
            optionsContainer.addView(borderLayout,lppParams);

        }
    }

    /**
     * Relies on the structure setData builds, with each child a FrameLayout whose first child is
     * the tagged ImageView. Any other child would cause a ClassCastException.
     */
    private void setSelected(final CTImageClipScaleType scaleType){
if(PatchProxy.proxy(new Object[]{scaleType}, this, changeQuickRedirect, false, 23651, new Class[]{CTImageClipScaleType.class}, Void.TYPE).isSupported)
return;
        for (int i = 0;i < optionsContainer.getChildCount() ;i++){
            FrameLayout lin = (FrameLayout)optionsContainer.getChildAt(i);
            ImageView imageView  = (ImageView)lin.getChildAt(0);
            CTImageClipScaleType scaleType1 = (CTImageClipScaleType) imageView.getTag();
            if(scaleType1 != null && scaleType1 == scaleType){
                setColorState(imageView,scaleType1);
            }else{
                setColorState(imageView,null);
            }
        }
    }

    /**
     * Alpha 1 marks the selected icon and 0.5 the rest. Passing a type also makes it the current
     * selection, which is why setData and setSelected pass null for the others.
     */
    private void setColorState(final ImageView imageView,CTImageClipScaleType scaleType){
if(PatchProxy.proxy(new Object[]{imageView,scaleType}, this, changeQuickRedirect, false, 23652, new Class[]{ImageView.class,CTImageClipScaleType.class}, Void.TYPE).isSupported)
return;
        if(scaleType != null){
            currSelectedScaleType = scaleType;
            imageView.setAlpha(1f);
        }else{
            imageView.setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View v) {
if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23653, new Class[]{View.class}, Void.TYPE).isSupported)
return;

        // Buttons are matched by identity against the views cached in initView, before the generic
        // option check.
        if(v == closeBtn){
            if(mListener != null){
                mListener.onCloseClick();
            }
        }else if(v == confirmBtn){
            if(mListener != null){
                // Passes the remembered selection rather than reading the icons, so the value is
                // whatever setColorState last recorded.
                mListener.onConfirmClick(currSelectedScaleType);
            }
        }else if(v == resetBtn){
            if(mListener != null){
                mListener.onRestClick();
            }
        }else if(v instanceof ImageView && v.getTag() instanceof CTImageClipScaleType){
            CTImageClipScaleType scaleType = (CTImageClipScaleType) v.getTag();
            // Tapping the option that is already selected does nothing. The highlight moves even
            // when no listener is set.
            if(scaleType != null && scaleType != currSelectedScaleType){ // 切换option的同时立即触发裁剪
                setSelected(scaleType);
                if(mListener != null){
                    mListener.onClipOptionClick(scaleType);
                }
            }
        }
    }

    public interface ClipMenuListener{
        void onCloseClick();
        void onConfirmClick(CTImageClipScaleType scaleType);
        void onClipOptionClick(CTImageClipScaleType scaleType);
        void onRestClick();
    }

    /**
     * Replaces any earlier listener, and with null set every click is ignored apart from the
     * option highlight.
     */
    public void setClipMenuListener(ClipMenuListener listener){
        mListener = listener;
    }
}
