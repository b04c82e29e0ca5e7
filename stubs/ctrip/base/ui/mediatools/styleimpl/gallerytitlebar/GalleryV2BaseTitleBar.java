// Stand-in for the maker's gallery title bar base (ctrip.base.ui.mediatools.styleimpl.gallerytitlebar.GalleryV2BaseTitleBar), not in the first commit.
package ctrip.base.ui.mediatools.styleimpl.gallerytitlebar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** The title bar of the gallery page; a style supplies its own subclass. */
public abstract class GalleryV2BaseTitleBar extends FrameLayout {

    public interface OnTitleButtonClick {
        void onButton1Click();

        void onButton2Click();
    }

    public interface OnTitleBarEvent {
        void onBackBtnClick();
    }

    public GalleryV2BaseTitleBar(Context context) {
        super(context);
    }

    public abstract void setTitleRadioShow(boolean isShow);

    public abstract void setTitleShow(boolean isShow);

    public abstract void setOnTitleButtonClick(OnTitleButtonClick listener);

    public abstract void setTitleBarTitleCustomview(View customview);

    public abstract void setTitle(String title);

    public abstract void setButton1Text(String text);

    public abstract void setButton2Text(String text);

    public abstract void setOnTitleBarEvent(OnTitleBarEvent onTitleBarEvent);
}
