/*
 * Shows a paged grid of animated emotions of the "youyou" type, and downloads and unpacks their
 * archive first when EmoUtils.needLoadAll says so. onCreateView takes one of two paths: build the
 * pages at once, or inflate a preload view whose button checks network permission and connection,
 * may ask for confirmation off Wi-Fi, then runs downloadEmotionZip. Download callbacks hop to the
 * UI thread to drive the progress bar. A successful unzip runs initDataAndVP, which fills the data
 * and builds one RecyclerView per page for the pager. Each method first asks PatchProxy whether a
 * replacement handles the call, and returns early if one does.
 */
package com.ctrip.implus.kit.view.widget.emoji;

import android.animation.ObjectAnimator;
import android.common.lib.downloader.DownloadInfo;
import android.common.lib.downloader.DownloadListener;
import android.common.lib.downloader.DownloadManager;
import android.common.lib.logcat.L;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.events.EmotionSendEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.view.widget.RecyclerViewItemDecoration;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.ctrip.implus.kit.view.widget.dialog.DialogManager;
import com.ctrip.implus.kit.view.widget.dialog.DialogModel;
import com.ctrip.dorlevio.kit.view.widget.dialog.DialogType;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.implus.lib.utils.NetworkUtil;
import com.ctrip.dorlevio.lib.utils.PermissionRequestCode;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import com.ctrip.dorlevio.kit.view.widget.emoji.BaseEmoFragment;
import com.ctrip.dorlevio.kit.view.widget.emoji.EmoPopupManager;
import com.ctrip.dorlevio.kit.view.widget.emoji.EmotionPagerAdapter;
import com.ctrip.dorlevio.kit.view.widget.emoji.GifEmotionAdapter;

public class GifEmotionFragment extends BaseEmoFragment<GifEmotionItemInfo> {
    /**
     * Read by the PatchProxy.proxy calls in this class when they decide whether a replacement
     * handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView longClickGuide;
    private View preloadView;
    private Button zipDownload;
    private ProgressBar zipLoadProcess;

    /**
     * Shared by startProgressAnim and stopProgressAnim, and set back to null after stopping.
     */
    private ObjectAnimator animator;
    /**
     * Key passed to EmoUtils for the archive path, the unzip, the delete and the needLoadAll
     * check.
     */
    private String emotionType = "youyou";
    /**
     * Archive that downloadEmotionZip saves to EmoUtils.getEmotionZipPath(emotionType).
     */
    private String zipLoadUrl = System.getProperty("gateway.base", "https://pic.example") + "/platform/h5/im/imyoyo.zip"; // a setting points the download host at a local stand-in


    /**
     * Returns false once the fragment has no Context, so late callbacks skip the UI work and
     * Toasts that need one.
     */
    private boolean checkFragmentState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3911, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (getContext() == null) {
            return false;
        }
        return true;
    }


    /**
     * Swaps the button for the progress bar, then starts the download. DownloadManager callbacks
     * may arrive off the UI thread, so each view change is posted with ThreadUtils.runOnUiThread.
     */
    private void downloadEmotionZip(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3906, new Class[0]).isSupported) {
            return;
        }
        zipDownload.setVisibility(View.GONE);
        zipLoadProcess.setVisibility(View.VISIBLE);
        final DownloadInfo downloader = DownloadManager.getInstance().generatorDownloadInfo(zipLoadUrl, EmoUtils.getEmotionZipPath(emotionType));
        DownloadManager.getInstance().startDownload(downloader, new DownloadListener() {
            @Override
            public void onStart(final DownloadInfo downloadInfo) {
                if (PatchProxy.proxy(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 3924, new Class[]{DownloadInfo.class}).isSupported) {
                    return;
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3928, new Class[0]).isSupported) {
                            return;
                        }
                        // A length of zero or less means real progress can't be reported, so a
                        // timed animation fills the bar instead; onSuccess ends it.
                        if (downloadInfo.getContentLength() <= 0) {
                            startProgressAnim(zipLoadProcess);
                        }
                    }
                });
            }

            @Override
            public void onProgress(DownloadInfo downloadInfo, final int i) {
                if (PatchProxy.proxy(new Object[]{downloadInfo, new Integer(i)}, this, changeQuickRedirect, false, 3925, new Class[]{DownloadInfo.class, Integer.TYPE}).isSupported) {
                    return;
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3929, new Class[0]).isSupported) {
                            return;
                        }
                        // The value handed over by the download manager goes straight into the
                        // bar.
                        zipLoadProcess.setProgress(i);
                    }
                });
                // Logged on the callback's own thread, not inside the posted Runnable.
                L.d("emotionLoad", "onProcess = " + i);
            }

            @Override
            public void onStop(DownloadInfo downloadInfo) {

            }

            @Override
            public void onError(DownloadInfo downloadInfo) {
                if (PatchProxy.proxy(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 3926, new Class[]{DownloadInfo.class}).isSupported) {
                    return;
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3930, new Class[0]).isSupported) {
                            return;
                        }
                        // If the fragment is detached, skip, because getContext would be null for
                        // the strings and the Toast.
                        if (!checkFragmentState()) {
                            return;
                        }
                        // Brings back the button, relabelled as retry, so a second tap runs
                        // downloadEmotionZip again.
                        zipDownload.setVisibility(View.VISIBLE);
                        zipLoadProcess.setVisibility(View.GONE);
                        L.d("emotionLoad", "onError e = " , new Object[0]);
                        zipDownload.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_retry));
                        Toast.makeText(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_download_failed_check), Toast.LENGTH_SHORT).show();

                    }
                });

            }

            @Override
            public void onSuccess(DownloadInfo downloadInfo) {
                if (PatchProxy.proxy(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 3927, new Class[]{DownloadInfo.class}).isSupported) {
                    return;
                }
                // Checked on the callback's thread before anything else, so nothing is unpacked
                // once the fragment has no Context.
                if (!checkFragmentState()){
                    return;
                }

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3931, new Class[0]).isSupported) {
                            return;
                        }
                        // Only the animated case needs finishing here; with a known length, the
                        // bar follows onProgress.
                        if (downloader.getContentLength() <= 0) {
                            stopProgressAnim();
                            // Forces the bar to full after the animation is ended.
                            zipLoadProcess.setProgress(100);
                        }
                    }
                });
                // Unpacks from the same path the archive was saved to; any status other than
                // SUCCESS takes the failure branch.
                EmoUtils.unZipEmotion(EmoUtils.getEmotionZipPath(emotionType), emotionType, new ResultCallBack() {
                    @Override
                    public void onResult(StatusCode statusCode, Object result, String errorMessage) {
                        if (PatchProxy.proxy(new Object[]{statusCode, result, errorMessage}, this, changeQuickRedirect, false, 3932, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
                            return;
                        }
                        if (statusCode == StatusCode.SUCCESS) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3933, new Class[0]).isSupported) {
                                        return;
                                    }
                                    // Builds the pages now that unpacking succeeded, then hides
                                    // the preload view and shows the long-press hint.
                                    GifEmotionFragment.this.initDataAndVP();
                                    if (preloadView != null) {
                                        preloadView.setVisibility(View.GONE);
                                    }
                                    longClickGuide.setVisibility(View.VISIBLE);
                                }
                            });
                            L.d("emotionLoad", "onSuccess unZipSuccess");
                        }else{
                            // On unzip failure the downloaded archive is deleted. The preload view
                            // shows the download button again so the user can retry.
                            EmoUtils.deleteZipEmotion(emotionType);
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    zipDownload.setVisibility(View.VISIBLE);
                                    zipLoadProcess.setVisibility(View.GONE);
                                }
                            });
                            L.d("emotionLoad", "onSuccess unZipFailed");
                        }
                    }
                });
            }
        });
    }

    /**
     * new Handler() binds to the calling thread's Looper. Both callers run on the UI thread, so
     * initData and initGVAndVP run there in a later message rather than inside the current call;
     * from onCreateView, that is after rootView has been returned.
     */
    private void initDataAndVP() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3904, new Class[0]).isSupported) {
            return;
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3920, new Class[0]).isSupported) {
                    return;
                }
                initData();
                initGVAndVP();
            }
        });

    }

    /**
     * Inflates the preload stub and wires its buttons. A ViewStub removes itself once inflated, so
     * a second lookup finds null and the method returns, leaving the fields as they were.
     */
    private void initPreLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3905, new Class[0]).isSupported) {
            return;
        }
        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.chat_emoji_preload);
        if (viewStub == null){
            return;
        }
        preloadView = viewStub.inflate();
        // The button and progress bar live inside the inflated preload view, while the hint is
        // looked up in rootView.
        zipDownload = (Button) preloadView.findViewById(R.id.emotion_download);
        zipLoadProcess = (ProgressBar) preloadView.findViewById(R.id.emotion_loading);
        longClickGuide = (TextView) rootView.findViewById(R.id.emotion_long_click_guide);
        // Tapping the hint dismisses it.
        longClickGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3921, new Class[]{View.class}).isSupported) {
                    return;
                }
                longClickGuide.setVisibility(View.GONE);
            }
        });
        preloadView.findViewById(R.id.emotion_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3922, new Class[]{View.class}).isSupported) {
                    return;
                }
                // The download path runs only after the network-state permission step calls back.
                PermissionRequestCode.afterNetworkStatePermission(getActivity(), new PermissionRequestCode.AfterPermission() {
                    @Override
                    public void afterPermission() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3923, new Class[0]).isSupported) {
                            return;
                        }
                        // With no connection, the button is relabelled as retry and a warning is
                        // shown, and nothing starts.
                        if (!NetworkUtil.isNetAvailable(ContextHolder.getContext())){
                            zipDownload.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_retry));
                            Toast.makeText(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_download_failed_check), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // On a non-Wi-Fi network the user must confirm first; the dialog's
                        // positive button then calls downloadEmotionZip.
                        if (NetworkUtil.getNetworkClassByType(getContext()) != ConnectivityManager.TYPE_WIFI) {
                            showDoubleDialog("NotWifiConfirm", I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_download_remind));
                        } else {
                            downloadEmotionZip();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows a two-button dialog tagged DIALOG_TAG. Only the tag "NotWifiConfirm" makes the
     * positive button start the download, and the negative listener does nothing.
     */
    private void showDoubleDialog(final String DIALOG_TAG, String text) {
        if (PatchProxy.proxy(new Object[]{DIALOG_TAG, text}, this, changeQuickRedirect, false, 3910, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        DialogModel.DialogModelBuilder creater = new DialogModel.DialogModelBuilder(DialogType.EXCUTE, DIALOG_TAG);
        creater.setBackable(false).setSpaceable(false);
        creater.setDialogContext(text);
        creater.setNegativeText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_cancel));
        creater.setPostiveText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_go_on));
        creater.setCompatibilityPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3938, new Class[]{View.class}).isSupported) {
                    return;
                }
                if ("NotWifiConfirm".equals(DIALOG_TAG)) {
                    downloadEmotionZip();
                }
            }
        });
        creater.setCompatibilityNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        DialogManager.showDialogFragment(getChildFragmentManager(), creater.creat(), null, getActivity());
    }

    /**
     * Builds a fresh animator that moves the bar's "progress" property from 0 to 100 over 4000 ms.
     * It is kept in animator so stopProgressAnim can end it.
     */
    private void startProgressAnim(ProgressBar progressBar) {
        if (PatchProxy.proxy(new Object[]{progressBar}, this, changeQuickRedirect, false, 3912, new Class[]{ProgressBar.class}).isSupported) {
            return;
        }
        animator = new ObjectAnimator();
        animator.setPropertyName("progress");
        animator.setTarget(progressBar);
        if (animator.isRunning()) {
            animator.end();
        }
        animator.setIntValues(0, 100);
        animator.setDuration(4000);
        animator.start();
    }

    /**
     * Ends a running animation at its final value, then drops the reference; if none was started,
     * only the field is cleared.
     */
    private void stopProgressAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3913, new Class[0]).isSupported) {
            return;
        }
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
        animator = null;
    }

    /**
     * Builds one page: a grid with ITEMS_NUM_ROW columns holding the given items, sized width by
     * parentHeight.
     */
    public RecyclerView createEmojiGridView(List<GifEmotionItemInfo> emotionNames, int width, int padding,
                                            int parentHeight, int tabStripHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{emotionNames, new Integer(width), new Integer(padding), new Integer(parentHeight), new Integer(tabStripHeight)}, this, changeQuickRedirect, false, 3909, new Class[]{List.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
        if (result.isSupported) {
            return (RecyclerView) result.result;
        }
        RecyclerView recyclerView = new RecyclerView(getActivity());
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), ITEMS_NUM_ROW);
        recyclerView.setLayoutManager(layoutManager);

        // The space left after the item rows is split into ITEMS_PAGE_ROW + 1 equal parts, and the
        // first part is also used as top padding. For example, parentHeight 600 and tabStripHeight
        // 400 with 2 rows give 200 / 3 = 66 px.
        int vMargin = (parentHeight - tabStripHeight) / (ITEMS_PAGE_ROW + 1);
        int hMargin = 3;
        //addItemDecoration
        RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration(hMargin, vMargin, 0, ITEMS_NUM_ROW);

        recyclerView.addItemDecoration(decoration);
        recyclerView.setPadding(0, vMargin, 0, 0);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(width, parentHeight));

        // Each page gets its own adapter, fed with that page's slice.
        final GifEmotionAdapter adapter = new GifEmotionAdapter(getContext());
        adapter.updateEmojis(emotionNames);
        recyclerView.setAdapter(adapter);

        adapter.setClickListener(new OnRecyclerViewItemClickListener<GifEmotionItemInfo>() {
            @Override
            public void onItemClick(View view, int position, GifEmotionItemInfo emotionName) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(position), emotionName}, this, changeQuickRedirect, false, 3934, new Class[]{View.class, Integer.TYPE, GifEmotionItemInfo.class}).isSupported) {
                    return;
                }
                // A tap posts the item as an EmotionSendEvent through EventBusManager2; this class
                // does not send it itself.
                EventBusManager2.post2(new EmotionSendEvent(emotionName));
            }

            @Override
            public void onItemLongClick(View view, int position, GifEmotionItemInfo emotionName) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(position), emotionName}, this, changeQuickRedirect, false, 3935, new Class[]{View.class, Integer.TYPE, GifEmotionItemInfo.class}).isSupported) {
                    return;
                }
                // A long press marks the image selected and opens the preview popup. While the
                // popup shows, the emotion pager stops scrolling, and the outer baseVP, when
                // present, is locked in every case.
                final View contentView = view.findViewById(R.id.iv_emoji_gif);
                contentView.setSelected(true);
                boolean showGifEmotionPop = EmoPopupManager.instance().showGifEmotionPop(contentView, emotionName);
                emotionViewPager.setScrollable(!showGifEmotionPop);
                if (baseVP != null){
                    baseVP.setScrollable(false);
                }
            }
        });


        return recyclerView;
    }

    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3907, new Class[0]).isSupported) {
            return;
        }
        // Reads the shared youyou list from EmoUtils and adds this list's page count to
        // totalPages, rounding up. For example, 23 items at 10 per page add 2 + 1 = 3.
        gifEmotionData = EmoUtils.youyouEmotion;
        totalGifItems = gifEmotionData.size();
        totalPages += totalGifItems / ITEMS_PAGE_COUNT + (totalGifItems % ITEMS_PAGE_COUNT != 0 ? 1 : 0);
    }

    public void initGVAndVP() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3908, new Class[0]).isSupported) {
            return;
        }
        // Page height is the default keyboard height less 70 dp; tabStripHeight is the height of
        // all item rows, ITEMS_PAGE_ROW times the item dimension.
        int width = DensityUtils.getScreenWidth();
        int parentHeight = getDefKeyboardHeight(getContext()) - DensityUtils.dp2px(getContext(), 70);
        int padding = DensityUtils.dp2px(getActivity(), 8);
        int tabStripHeight = ITEMS_PAGE_ROW * getResources().getDimensionPixelSize(R.dimen.dorlevio_input_gif_emoji_total_height);


        List<RecyclerView> views = new ArrayList<>();
        for (int i = 0; i < totalPages; i++) {
            // Slices the list per page and clamps the last end index. For 23 items, page 2 gets
            // from 20 and to 23, since 30 is past the end.
            int from = i * ITEMS_PAGE_COUNT;
            int to = from + ITEMS_PAGE_COUNT <= totalGifItems ? from + ITEMS_PAGE_COUNT : totalGifItems;
            views.add(createEmojiGridView(gifEmotionData.subList(from, to), width, padding, parentHeight, tabStripHeight));
        }
        // The indicator dots and the adapter pages both come from the views built in the loop
        // above, so their counts match.
        emotionIndicator.initIndicator(views.size());
        emotionPagerAdapter = new EmotionPagerAdapter(views);
        emotionViewPager.setAdapter(emotionPagerAdapter);

        // The pager takes the same width and height as each page.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, parentHeight);
        emotionViewPager.setLayoutParams(layoutParams);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3902, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // Ten items per page, as 2 rows of 5 columns. They are set after super.onCreateView and
        // before either build path reads them.
        ITEMS_PAGE_COUNT = 10;
        ITEMS_NUM_ROW = 5;
        ITEMS_PAGE_ROW = 2;

        // When EmoUtils.needLoadAll returns false, the pages are built at once; otherwise the
        // preload view with its download button is shown first.
        if (!EmoUtils.needLoadAll(emotionType)) {
            initDataAndVP();
        }else{
            initPreLoad();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3903, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the long-press hint when the page leaves view. The field is null until initPreLoad
        // has run, hence the check.
        if (!isVisibleToUser) {
            if (longClickGuide != null) {
                longClickGuide.setVisibility(View.GONE);
            }
        }
    }
}
