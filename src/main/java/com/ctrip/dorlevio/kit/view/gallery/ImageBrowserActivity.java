/*
 * Full-screen image viewer: a ViewPager pages through the images handed over in the static
 * imageBrowserConfig, which the builder sets just before starting this activity and onDestroy
 * clears. onCreate sets up the window, binds views, copies the config into fields and then builds
 * the pager, in that order because each step uses what the one before it set. Each page loads a
 * small image and then a large one into a zoomable PhotoView. Tapping the image, pressing back or
 * dragging the page far enough down all end in finishBrowser. The enclosing WrapGestureView tracks
 * the drag, calls back here to fade the black background, and asks whether the current page is
 * unzoomed before it lets a drag start.
 */
package com.ctrip.dorlevio.kit.view.gallery;

import android.common.lib.imageloader.core.BitmapLoaderListener;
import android.common.lib.logcat.L;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ctrip.apm.uiwatch.UIWatchIgnore;
import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.CtripStatusBarUtil;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;

import ctrip.base.ui.gallery.uk.co.senab.photoview.PhotoView;
import ctrip.base.ui.gallery.uk.co.senab.photoview.PhotoViewAttacher;

import java.util.ArrayList;

/**
 * Description: 大图浏览
 */
@UIWatchIgnore
public class ImageBrowserActivity extends AppCompatActivity {

    /**
     * Shared hand-off slot: written by ImageBrowserBuilder.show before the activity starts, read
     * during onCreate, and reset to null in onDestroy; while it is null the activity falls back to
     * one empty item and non-full-screen styling.
     */
    public static ImageBrowserConfig imageBrowserConfig;

    private ViewPagerFixed viewPager;

    private ArrayList<ImageItem> imageUrlList;  //浏览图片地址列表
    private WrapGestureView gestureView;
    private ImageBrowserConfig.OnImageClickListener onClickListener;//浏览界面点击事件
    private ImageBrowserConfig.OnImageLongClickListener onLongClickListener;    //浏览界面长按事件

    private RelativeLayout rl_black_bg;
    private RelativeLayout rl_indicator;
    private TextView numberIndicator;

    private MyAdapter pagerAdapter;

    /**
     * Index of the page on screen; seeded from the config, then updated by onPageSelected, and
     * used for the n/total indicator.
     */
    private int currentPosition;

    private void setWindowFullScreen() {
        // Full screen hides the status bar through the window flag; otherwise the status bar is
        // painted black with light mode off so it matches the black background.
        if (imageBrowserConfig != null && imageBrowserConfig.isFullScreen()) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            //隐藏状态栏时只能向上覆盖(会导致View上移)
            getWindow().setStatusBarColor(getResources().getColor(R.color.dorlevio_black, null));
            CtripStatusBarUtil.setStatusBarLightMode(ImageBrowserActivity.this, false);
        }
    }

    private void initViews() {
        rl_black_bg = FindViewUtils.findView(this, R.id.rl_black_bg);
        gestureView = FindViewUtils.findView(this, R.id.image_gallery);

        viewPager = FindViewUtils.findView(this, R.id.view_pager);

        rl_indicator = FindViewUtils.findView(this, R.id.rl_indicator);
        numberIndicator = FindViewUtils.findView(this, R.id.numberIndicator);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // The indicator is one-based: selecting position 2 of five images shows 3/5.
                numberIndicator.setText(String.valueOf((currentPosition + 1) + "/" + imageUrlList.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        gestureView.setOnGestureListener(new WrapGestureView.GestureListener() {
            @Override
            public boolean canStartDrag() {
                // A drag-to-dismiss may start only when the page the adapter last set as primary
                // is at scale 1, so a pinch-zoomed image pans instead of being dragged away.
                return ((PhotoView) FindViewUtils.findView(pagerAdapter.getPrimaryItem(), R.id.page_image)).getScale() == 1;
            }
        });
        gestureView.setOnSwipeListener(new WrapGestureView.SwipeListener() {
            @Override
            public void onSwipeProgress(float offset) {
                // The background fades with downward distance and is clamped to the range 0.3 to
                // 1: offset 250 gives 0.5, offset 400 gives 0.2, which becomes 0.3, and a negative
                // offset gives more than 1, which becomes 1.
                float alpha = 1 - (offset / 500);
                if (alpha < 0.3) {
                    alpha = 0.3f;
                }
                if (alpha > 1) {
                    alpha = 1f;
                }
                rl_black_bg.setAlpha(alpha);
            }

            @Override
            public void onSwipeDismiss() {
                finishBrowser();
            }

            @Override
            public void onSwipeCancel() {
                // A drag that ends short of dismissal restores a fully opaque background.
                rl_black_bg.setAlpha(1);
            }
        });
    }

    private void initData() {
        if (imageBrowserConfig != null) {
            imageUrlList = imageBrowserConfig.getImageItems();
            currentPosition = imageBrowserConfig.getPosition();
            onClickListener = imageBrowserConfig.getOnClickListener();
            onLongClickListener = imageBrowserConfig.getOnLongClickListener();
        } else {
            imageUrlList = new ArrayList<>();
            // One empty item keeps the pager's count at one, so the adapter still has a page to
            // inflate.
            imageUrlList.add(new ImageItem());
            L.d("ImageBrowserActivity", "imageBrowserConfig is null!");
        }
        // The indicator shows only for more than one image when the config does not hide it; with
        // a null config the list holds one placeholder, so the size test fails first and
        // isIndicatorHidden is never called on null.
        if (imageUrlList.size() > 1 && !imageBrowserConfig.isIndicatorHidden()) {
            rl_indicator.setVisibility(View.VISIBLE);
            numberIndicator.setText(String.valueOf((currentPosition + 1) + "/" + imageUrlList.size()));
        }
    }

    private void initViewPager() {

        pagerAdapter = new MyAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // The adapter is set before setCurrentItem so the pager opens directly on the configured
        // page.
        viewPager.setCurrentItem(currentPosition);
        // A top-left pivot anchors any scaling of the pager at that corner.
        viewPager.setPivotX(0f);
        viewPager.setPivotY(0f);

        //两侧各保留1个相邻页面
        viewPager.setOffscreenPageLimit(1);

        // The zoom page transformer is attached only when the config asks for it; the true flag
        // reverses the drawing order of pages.
        if (imageBrowserConfig != null && imageBrowserConfig.isZoomTransition()) {
            viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes before
        // super.onCreate and setContentView; initViews must precede initData, which writes to the
        // indicator views, and initData must precede initViewPager, whose adapter reads
        // imageUrlList and currentPosition.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setWindowFullScreen();
        setContentView(R.layout.dorlevio_activity_image_browser);
        initViews();
        initData();
        initViewPager();
    }

    /**
     * 结束Activity
     */
    private void finishBrowser() {
        //恢复原来状态
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //取消背景
        rl_black_bg.setAlpha(0);
        //仅用来恢复状态栏
        getWindow().setStatusBarColor(getResources().getColor(R.color.transparent, null));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.transparent, null));
        // The window flag, background alpha and bar colours are reset before finish, and
        // overridePendingTransition follows finish directly so the exit animation applies, with no
        // enter animation for the screen underneath.
        finish();
        // 退出动画
        overridePendingTransition(0, R.anim.dorlevio_browser_exit_anim);
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishBrowser so it gets the same window reset and exit animation as a
        // tap or a swipe.
        finishBrowser();
    }

    @Override
    public void onDestroy() {
        // Clearing the static config releases the images and listener it holds; the next show call
        // must set it again.
        super.onDestroy();
        //原则上，要释放自定义的对象资源
        imageBrowserConfig = null;
    }

    /**
     * Builds one page per image item, creating a fresh view for each position and remembering the
     * primary page so the drag check can read its zoom scale.
     */
    public class MyAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;
        /**
         * The last view passed to setPrimaryItem; it stays null until the pager first sets one.
         */
        private View mCurrentView;

        public MyAdapter(Context context) {
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return imageUrlList.size();
        }

        public View getPrimaryItem() {
            return mCurrentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // With an offscreen limit of one, pages more than one step from the current page are
            // removed here, so at most three page views exist at once.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = layoutInflater.inflate(R.layout.dorlevio_page_item_image_pure, container, false);
            PhotoView imageView = FindViewUtils.findView(view, R.id.page_image);
            final ProgressBar bar = FindViewUtils.findView(view, R.id.page_loading);
            final ImageItem item = imageUrlList.get(position);
            final String path = imageUrlList.get(position).largeUrl;

            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // Any single tap on the image closes the browser.
                    finishBrowser();
                }
            });

            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The listener gets the activity, this page's image view, its index and the
                    // large URL; the long click is reported as consumed whether or not a listener
                    // is set.
                    if (onLongClickListener != null) {
                        onLongClickListener.onImageLongClick(ImageBrowserActivity.this, imageView, position, path);
                    }
                    return true;
                }
            });

            // A non-empty small URL is loaded first into the same view, then the large URL
            // replaces it; the spinner follows only the large load, shown when it starts and
            // hidden on success or failure.
            if (!TextUtils.isEmpty(item.smallUrl)) {
                IMImageLoaderUtil.loadImage(item.smallUrl, imageView, R.drawable.dorlevio_image_default, null);
            }
            IMImageLoaderUtil.loadImage(item.largeUrl, imageView, R.drawable.dorlevio_image_default,
                    new BitmapLoaderListener() {
                        @Override
                        public void onLoadingStarted(String s, ImageView imageView) {
                            bar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingComplete(String s, ImageView imageView, Bitmap bitmap) {
                            bar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingFailed(String s, ImageView imageView, Throwable throwable) {
                            bar.setVisibility(View.GONE);
                        }
                    });
            // The page view is added to the container and also returned as the key object, which
            // is why isViewFromObject compares by identity.
            container.addView(view, 0);

            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mCurrentView = (View) object;
        }
    }
}
