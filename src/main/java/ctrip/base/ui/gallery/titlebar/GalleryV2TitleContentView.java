/*
 * Inflates a title content area holding a radio group, two buttons and a container for
 * caller-supplied views, and exposes setters for radio visibility, button labels and the custom
 * view. The radio group starts hidden and appears only through setTitleRadioShow. Taps on either
 * button go to one shared OnTitleButtonClick listener, which picks its callback by the button that
 * was hit. With no listener set, taps do nothing. CtripGalleryV2TitleBar embeds this view and
 * forwards its own setters here.
 */
package ctrip.base.ui.gallery.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.ctmediatools.R;
import ctrip.base.ui.mediatools.styleimpl.gallerytitlebar.GalleryV2BaseTitleBar;

public class GalleryV2TitleContentView extends FrameLayout implements View.OnClickListener {
    /**
     * Redirect hook checked by PatchProxy at the top of most methods here; setOnTitleButtonClick
     * and the constructors have no such check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RadioGroup titleRadio;
    private Button button1;
    private Button button2;
    private ViewGroup topCustomviewContanier;

    /**
     * One listener shared by both buttons; null until setOnTitleButtonClick is called.
     */
    private GalleryV2BaseTitleBar.OnTitleButtonClick onTitleButtonClick;

    public GalleryV2TitleContentView(@NonNull Context context) {
        // Each constructor chains to the three-argument one, so init runs once whichever
        // constructor the caller or the layout inflater uses.
        this(context, null);
    }

    public GalleryV2TitleContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryV2TitleContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30420, new Class[0]).isSupported)
            return;

        // The child views must be inflated before the lookups below; attachToRoot true makes them
        // direct content of this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.common_galleryv2_titlebar_content_view, this, true);
        titleRadio = findViewById(R.id.gallery_title_rg);
        button1 = findViewById(R.id.gallery_image_button1);
        button2 = findViewById(R.id.gallery_image_button2);
        topCustomviewContanier = findViewById(R.id.gallery_top_customview_contanier);

        // Hidden by default, so the radio group takes no space until setTitleRadioShow(true) is
        // called.
        titleRadio.setVisibility(GONE);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
    }

    public void setTitleRadioShow(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30421, new Class[]{boolean.class}).isSupported)
            return;

        titleRadio.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setButton1Text(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 30422, new Class[]{String.class}).isSupported)
            return;

        button1.setText(text);
    }

    public void setButton2Text(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 30423, new Class[]{String.class}).isSupported)
            return;

        button2.setText(text);
    }

    public void setOnTitleButtonClick(GalleryV2BaseTitleBar.OnTitleButtonClick listener) {
        onTitleButtonClick = listener;
    }

    public void setTitleBarTitleCustomview(View customview) {
        if (PatchProxy.proxy(new Object[]{customview}, this, changeQuickRedirect, false, 30424, new Class[]{View.class}).isSupported)
            return;

        // addView appends without clearing, so two calls leave both views in the container.
        // Passing a view that already has a parent makes addView throw.
        topCustomviewContanier.addView(customview);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30425, new Class[]{View.class}).isSupported)
            return;

        // Dispatch by identity: button1 maps to onButton1Click and button2 to onButton2Click. Any
        // other view is ignored, and each branch checks for a null listener on its own.
        if (v == button1) {
            if (onTitleButtonClick != null)
                onTitleButtonClick.onButton1Click();
        } else if (v == button2) {
            if (onTitleButtonClick != null)
                onTitleButtonClick.onButton2Click();
        }
    }
}
