/*
 * Lists the crop proportions offered by the image clip menu, each pairing a menu icon, a ratio and
 * a string key. Each ratio equals the first number of its key divided by the second, so SCALE_34
 * holds 3/4 = 0.75 and SCALE_169 holds 16/9 ≈ 1.78. SCALE_ORIGIN carries no ratio.
 */
package ctrip.business.pic.edit.clip;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.commoncomponent.R;

public enum  CTImageClipScaleType {
    SCALE_ORIGIN(R.drawable.common_mul_edit_images_clip_scale_yt, null,"origin"),
    SCALE_11(R.drawable.common_mul_edit_images_clip_scale_11, 1f,"1_1"),
    SCALE_34(R.drawable.common_mul_edit_images_clip_scale_34, 3f/4,"3_4"),
    SCALE_43(R.drawable.common_mul_edit_images_clip_scale_43, 4f/3,"4_3"),
    SCALE_169(R.drawable.common_mul_edit_images_clip_scale_169, 16f/9,"16_9"),
    SCALE_916(R.drawable.common_mul_edit_images_clip_scale_916, 9f/16,"9_16");

    public static ChangeQuickRedirect changeQuickRedirect;

    private int iconRes;
    /**
     * Boxed so that SCALE_ORIGIN can hold null, and a caller that unboxes it without a null check
     * gets a NullPointerException.
     */
    private Float aspectRatio;
    private String scaleType;

    CTImageClipScaleType(int iconRes, Float aspectRatio,String scaleType) {
        this.iconRes = iconRes;
        this.aspectRatio = aspectRatio;
        this.scaleType=scaleType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Float getAspectRatio() {
        return aspectRatio;
    }

    public String getScaleType( ){
        return scaleType;
    }


}
