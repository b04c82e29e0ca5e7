/*
 * Text promotion row made of an optional icon, a message with highlighted segments, an optional
 * button label, and a click area that opens a link. initView looks up the child views once and
 * caps the button width, and displayCustomPromoImage then fills them from a
 * CTShareCustomPromoActivityModel. A tap on the click area writes a click log, opens jumpUrl
 * through CTRouter and tells the callback that display has finished.
 */
package ctrip.business.share.promo;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.share.CTShare;
import ctrip.business.share.R;
import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTShareImageLoader;
import ctrip.business.share.util.CTShareLogUtil;
import ctrip.business.share.util.CTShareViewCalculateUtil;
import ctrip.foundation.crouter.CTRouter;

import java.util.Map;

public class CTShareCustomPromoView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View clickArea;
    private TextView buttonTv;
    private ImageView iconIv;
    private TextView messageTv;

    /**
     * Factory that only calls the one-argument constructor.
     */
    public static CTShareCustomPromoView createCTShareCustomPromoView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 41173, new Class[]{Context.class});
        if (result.isSupported) {
            return (CTShareCustomPromoView) result.result;
        }
        return new CTShareCustomPromoView(context);
    }

    public CTShareCustomPromoView(@NonNull Context context) {
        this(context, null);
    }

    public CTShareCustomPromoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41172, new Class[0]).isSupported) {
            return;
        }
        View contentView = View.inflate(getContext(), R.layout.common_share_custom_promo_layout, this);
        this.iconIv = (ImageView) contentView.findViewById(R.id.share_custom_promo_left_icon_iv);
        this.messageTv = (TextView) contentView.findViewById(R.id.share_custom_promo_message_tv);
        this.buttonTv = (TextView) contentView.findViewById(R.id.share_custom_promo_button_tv);
        this.clickArea = contentView.findViewById(R.id.share_custom_promo_click_area);
        // Caps the button at the measured width of a fixed four-character label plus its padding,
        // so a longer buttonTitle cannot widen it. The +1 makes up for the fraction cut off by the
        // int cast: a measured 55.4 px gives 56 px of room for text.
        this.buttonTv.setMaxWidth(((int) (1.0f + CTShareViewCalculateUtil.getTextViewLength(this.buttonTv, "查看规则"))) + this.buttonTv.getPaddingLeft() + this.buttonTv.getPaddingRight());
    }

    // Parts enclosed by '#' markers are shown in red
    private SpannableStringBuilder highlightText(String text) {
        // Splits on '#' and colours each odd-indexed piece. "Save #50%# now" splits into "Save ",
        // "50%" and " now", so only 50% is coloured. A leading '#' yields an empty first piece,
        // which keeps the parity. String.split drops trailing empty pieces, so an unclosed '#'
        // colours the rest of the text.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect,
                false, 41175, new Class[]{String.class});
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        } else if (text == null) {
            return null;
        } else {
            if (!text.contains("#")) {
                return new SpannableStringBuilder(text);
            }
            String[] data = text.split("#");
            SpannableStringBuilder builder = new SpannableStringBuilder();
            for (int i = 0; i < data.length; i++) {
                String item = data[i];
                if (i % 2 != 0) {
                    SpannableString colorText = new SpannableString(data[i]);
                    // The colour does not spread to text inserted at either edge.
                    colorText.setSpan(new ForegroundColorSpan(Color.parseColor("#F5190A")), 0, item.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(colorText);
                } else {
                    builder.append(item);
                }
            }
            return builder;
        }
    }

    /**
     * model must be non-null because its fields are read without a check, and legalModel rejects
     * null models. Each call sets the visibility, text or listener of every child, so a reused
     * view keeps nothing from an earlier model.
     */
    public void displayCustomPromoImage(final CTShareCustomPromoActivityModel model, final PromoDisplayer.DisplayCallback callback) {
        if (!PatchProxy.proxy(new Object[]{model, callback}, this, changeQuickRedirect, false, 41174,
                new Class[]{CTShareCustomPromoActivityModel.class, PromoDisplayer.DisplayCallback.class}).isSupported) {
            if (TextUtils.isEmpty(model.iconUrl)) {
                this.iconIv.setVisibility(View.GONE);
            } else {
                this.iconIv.setVisibility(View.VISIBLE);
                CTShareConfig.getInstance().getShareConfigSource().displayImage(model.iconUrl, this.iconIv, CTShareImageLoader.getDefaultImageLoaderOptions(), null);
            }
            if (TextUtils.isEmpty(model.buttonTitle)) {
                this.buttonTv.setVisibility(View.GONE);
            } else {
                this.buttonTv.setVisibility(View.VISIBLE);
                this.buttonTv.setText(model.buttonTitle);
            }
            this.messageTv.setText(highlightText(model.message));
            if (!TextUtils.isEmpty(model.jumpUrl)) {
                this.clickArea.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                                false, 41176, new Class[]{View.class}).isSupported) {
                            return;
                        }
                        // tracker is the CTShare.dictionary map itself, not a copy. Removing
                        // tipoff and ttype and setting shareType therefore changes that shared map
                        // for every later reader, and these changes happen before the log is
                        // written.
                        Map tracker = CTShare.dictionary;
                        tracker.remove("tipoff");
                        tracker.remove("ttype");
                        tracker.put("shareType", "event");
                        CTShareLogUtil.shareOperationClickLog(tracker);
                        // The link opens before onFinished is called, and the callback runs only
                        // when one was supplied.
                        CTRouter.openUri(CTShareCustomPromoView.this.getContext(), model.jumpUrl);
                        if (callback != null) {
                            callback.onFinished();
                        }
                    }
                });
            } else {
                // Clears any listener left by an earlier model, so an empty jumpUrl leaves no old
                // link behind.
                this.clickArea.setOnClickListener(null);
            }
        }
    }
}
