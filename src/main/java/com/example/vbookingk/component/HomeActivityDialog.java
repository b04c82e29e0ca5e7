/*
 * Shows a non-cancelable dialog that pages through a list of must-read bulletins, one per button
 * tap, and tells the listener which bulletin was acknowledged. init sizes the window to 80% of the
 * screen width and each content panel to 40% of the screen height. It renders each bulletin's HTML
 * into its own WebView panel and shows the first title. The button handler reports the current
 * bulletin's popId and scrolls mMustReadDialogLayout forward while advancing mCount. It dismisses
 * only once the last bulletin has been acknowledged. mCount, mSize, mHeight and isEnd carry the
 * state between init and the click handler.
 */
package com.example.vbookingk.component;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.vbookingk.R;
import com.example.vbookingk.model.home.HomeQueryMustReadBulletin;
import com.example.vbookingk.util.VbkHtml;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

public class HomeActivityDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<HomeQueryMustReadBulletin> mustReadBulletins;
    private Context context;
    private onClickListner mListner;
    private LinearLayout mAddList;
    private TextView mBtn;
    /**
     * Number of bulletins; it stays 0 when the list is null or empty.
     */
    private int mSize;
    /**
     * Index of the bulletin now shown, starting at 0 and raised by one on each non-final tap.
     */
    private int mCount;
    private TextView mTitleView;
    private HomeMustReadDialogLayout mMustReadDialogLayout;
    /**
     * Panel height in px, 40% of the screen height; it is also the scroll step per tap.
     */
    private int mHeight;
    /**
     * Becomes true once mCount reaches the last index. Because setRest reads it before the handler
     * updates it, with two or more bulletins only the report for the last one carries true.
     */
    boolean isEnd = false;
    public interface onClickListner {
        void setRest(int id, boolean isEnd);
    }

    public HomeActivityDialog(Context context, ArrayList<HomeQueryMustReadBulletin> mustReadBulletins, onClickListner listner) {
        super(context, R.style.customDialog);
        AppMethodBeat.i(38274);
        this.context = context;
        this.mustReadBulletins = mustReadBulletins;
        this.mListner = listner;
        init();
        AppMethodBeat.o(38274);
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(38333);
        // Not cancelable, so back press does not close it; the button handler's dismiss is the way
        // out shown here.
        setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.home_activity_dialog, null);
        setContentView(view);
        mBtn = (TextView) view.findViewById(R.id.btn);
        mAddList = (LinearLayout) view.findViewById(R.id.add_list);
        mTitleView = (TextView) view.findViewById(R.id.title);
        mMustReadDialogLayout = view.findViewById(R.id.add_msg_layout);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        lp.width = (int) (metrics.widthPixels * 0.8);
        // The same 40% height goes to both containers and to mHeight; a 2000 px tall screen gives
        // 800 px per panel.
        mMustReadDialogLayout.getLayoutParams().height = (int) (metrics.heightPixels * 0.4);
        mAddList.getLayoutParams().height = (int) (metrics.heightPixels * 0.4);
        mHeight = (int) (metrics.heightPixels * 0.4);
        dialogWindow.setAttributes(lp);
        if (mustReadBulletins != null && mustReadBulletins.size() > 0) {
            mSize = mustReadBulletins.size();
            // With a single bulletin the first tap already dismisses, so the button gets its final
            // label up front; longer lists get theirs when the last index is reached in the
            // handler.
            if (mSize == 1) {
                mBtn.setText("知道了");
            }
            // The first bulletin goes into the fixed list, the rest into the scrolling layout
            for (int i = 0 ; i < mSize; i++) {
                View addView = inflater.inflate(R.layout.home_activity_dialog_scroll, null);
                addView.findViewById(R.id.scroll).getLayoutParams().height = (int) (metrics.heightPixels * 0.4);
                WebView webView = addView.findViewById(R.id.text_content);
                // Each bulletin's content is wrapped by VbkHtml.htmlMustReadMosaic and loaded as
                // UTF-8 HTML with no base URL.
                webView.loadDataWithBaseURL(null, VbkHtml.htmlMustReadMosaic(mustReadBulletins.get(i).getContent()), "text/html", "UTF-8", null);
                LinearLayout.LayoutParams lpm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
                if (i == 0) {
                    mAddList.addView(addView, lpm);
                } else {
                    mMustReadDialogLayout.addView(addView, lpm);
                }
            }
            // The title starts at bulletin 0; the click handler updates it as mCount advances.
            mTitleView.setText(mustReadBulletins.get(0).getTitle());
        }
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6447, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppMethodBeat.i(17078);
                if (mListner != null) {
                    // Called before mCount advances, so it reports the popId of the bulletin on
                    // screen at the time of the tap.
                    mListner.setRest( mustReadBulletins.get(mCount).getPopId(), isEnd);
                }
                // Example with 3 bulletins: tap 1 at mCount 0 scrolls from offset 0 and moves to
                // 1; tap 2 scrolls from mHeight, moves to 2, sets isEnd and the final label; tap 3
                // fails this test because mCount is 2, and the dialog dismisses.
                if (mSize != 1 && mCount != mSize -1 ) {
                    if (mCount < mSize) {
                        int scrollH = mHeight * mCount;
                        // Passes the current offset (mHeight * mCount), one panel height and 500
                        // to the layout's scroll animation.
                        mMustReadDialogLayout.startSrollNext(scrollH, mHeight, 500);
                        mCount++;
                    }
                    if (mCount == mSize - 1) {
                        isEnd = true;
                        mBtn.setText("我知道了");
                    }
                    mTitleView.setText(mustReadBulletins.get(mCount).getTitle());
                    // The trace exit is recorded before this early return so the entry at the top
                    // stays paired.
                    AppMethodBeat.o(17078);
                    return;
                }
                HomeActivityDialog.this.dismiss();
                AppMethodBeat.o(17078);
            }
        });
        AppMethodBeat.o(38333);
    }

}
