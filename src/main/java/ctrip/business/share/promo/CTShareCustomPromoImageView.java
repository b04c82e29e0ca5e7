/*
 * Tappable promotional image: the view inflates a layout with a RatioImageView, loads the image
 * named by the model given to setData, and on a tap opens the model's link through CTRouter.
 * setData stores the model that the click listener reads later, so a tap always uses the latest
 * model. The static factory only wraps the one-argument constructor.
 */
package ctrip.business.share.promo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.share.R;
import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTShareImageLoader;
import ctrip.foundation.crouter.CTRouter;

public class CTShareCustomPromoImageView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the same value that initView passes to setRatio, and nothing else here reads this
     * field.
     */
    private final float ratio = 7.1458335f;
    private RatioImageView imageView;
    private CTShareCustomPromoImageModel model;

    public static CTShareCustomPromoImageView createCTShareCustomPromoImageView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 41168, new Class[]{Context.class});
        if (result.isSupported) {
            return (CTShareCustomPromoImageView) result.result;
        }
        return new CTShareCustomPromoImageView(context);
    }

    public CTShareCustomPromoImageView(@NonNull Context context) {
        this(context, null);
    }

    public CTShareCustomPromoImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41169, new Class[0]).isSupported) {
            return;
        }
        View contentView = View.inflate(getContext(), R.layout.common_share_custom_promo_imgae_layout, this);
        this.imageView = (RatioImageView) contentView.findViewById(R.id.imageview);
        this.imageView.setRatio(7.1458335f);
        setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 41171, new Class[]{View.class}).isSupported) {
                    return;
                }
                // A tap before any setData call, or with an empty linkUrl, does nothing.
                if (CTShareCustomPromoImageView.this.model != null && !TextUtils.isEmpty(CTShareCustomPromoImageView.this.model.linkUrl)) {
                    CTRouter.openUri(CTShareCustomPromoImageView.this.getContext(), CTShareCustomPromoImageView.this.model.linkUrl);
                }
            }
        });
    }

    /**
     * A null model is ignored, and the earlier model and image stay in place. displayImage gets a
     * null callback, so load progress and failures are not reported here.
     */
    void setData(CTShareCustomPromoImageModel imageModel) {
        if (!PatchProxy.proxy(new Object[]{imageModel}, this, changeQuickRedirect, false, 41170, new Class[]{CTShareCustomPromoImageModel.class}).isSupported && imageModel != null) {
            this.model = imageModel;
            CTShareConfig.getInstance().getShareConfigSource().displayImage(imageModel.imageUrl, this.imageView, CTShareImageLoader.getPromoImageLoaderOptions(), null);
        }
    }
}
