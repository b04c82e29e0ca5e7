/*
 * Builds the placeholder views a screen shows while its content loads: a spinner layout, a failure
 * panel with a retry button, and the same failure panel reused as a plain notice with its subtitle
 * and button hidden. Each static builder first asks PatchProxy whether an installed patch, reached
 * through changeQuickRedirect, handles the call, and returns that patch's view if so. Otherwise it
 * inflates the layout without a parent and attaches RelativeLayout parameters itself, so the
 * caller only has to add the returned view to a RelativeLayout container.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.voip.uikit.R;

public class LoadingViewFactory {

    /**
     * Patch hook passed to every PatchProxy.proxy call in this class, including the one in the
     * retry button's click handler.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static View createNoticeView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,44062,new Class[]{Context.class});
        if(result.isSupported) {
            return (View) result.result;
        } else {
            // Inflating with a null root drops the root layout parameters from the XML. That is
            // why full-width, wrap-height, centred parameters are set by hand on the next lines.
            // CENTER_IN_PARENT only takes effect once the view sits inside a RelativeLayout.
            View noticeLayout = LayoutInflater.from(context).inflate(R.layout.uikit_failed, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            noticeLayout.setLayoutParams(layoutParams);
            TextView errorTitle = (TextView) noticeLayout.findViewById(R.id.load_failed_title);
            // The title text comes from StringResolver2.resolve, given a key resource and the
            // bundled string from the context. The subtitle and retry button are then set to GONE,
            // so they take no space and only the title line shows.
            errorTitle.setText(StringResolver2.resolve(R.string.uikit_key_voip_record_notes_information, context.getString(R.string.uikit_voip_record_notes_information)));
            noticeLayout.findViewById(R.id.load_failed_subtitle).setVisibility(View.GONE);
            noticeLayout.findViewById(R.id.failed_retry_btn).setVisibility(View.GONE);
            return noticeLayout;
        }
    }

    public static View createRetryView(Context context, final OnRetryListener retryListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,retryListener},null,changeQuickRedirect,true,44063,new Class[]{Context.class, OnRetryListener.class});
        if(result.isSupported) {
            return (View) result.result;
        } else {
            // Uses the same failed layout and centred parameters as the notice view, but here the
            // retry button stays visible and is wired to the listener.
            View loadFailedLayout = LayoutInflater.from(context).inflate(R.layout.uikit_failed, null);
            RelativeLayout.LayoutParams failedLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            failedLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            loadFailedLayout.setLayoutParams(failedLayoutParams);
            TextView errorTitle = (TextView) loadFailedLayout.findViewById(R.id.load_failed_title);
            errorTitle.setText(StringResolver2.resolve(R.string.uikit_key_voip_record_loading_fail, context.getString(R.string.uikit_voip_record_loading_fail)));
            TextView errorSubtitle = (TextView) loadFailedLayout.findViewById(R.id.load_failed_subtitle);
            errorSubtitle.setVisibility(View.GONE);
            TextView retryBtn = (TextView) loadFailedLayout.findViewById(R.id.failed_retry_btn);
            retryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,44065,new Class[]{View.class}).isSupported) {
                        // A null listener is allowed: the button still shows, and a tap does
                        // nothing.
                        if(retryListener != null) {
                            retryListener.onRetry();
                        }
                    }
                }
            });
            // The button label goes through the same key-plus-bundled-string lookup as the title.
            retryBtn.setText(StringResolver2.resolve(R.string.uikit_key_voip_record_loading_retry, context.getString(R.string.uikit_voip_record_loading_retry)));
            return loadFailedLayout;
        }
    }

    public static View createLoadingView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,44064,new Class[]{Context.class});
        if(result.isSupported) {
            return (View) result.result;
        } else {
            // Only the spinner layout is inflated; no text or listener is touched, so whatever the
            // layout defines is shown as is.
            View loadingView = LayoutInflater.from(context).inflate(R.layout.uikit_loading, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            loadingView.setLayoutParams(layoutParams);
            return loadingView;
        }
    }

    public interface OnRetryListener {
        void onRetry();
    }

}
