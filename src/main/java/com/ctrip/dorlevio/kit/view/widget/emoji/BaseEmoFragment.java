/*
 * Builds the emoji panel fragment. onCreateView inflates the panel layout, then initView looks up
 * the pager and its page indicator, and initListener links them so the indicator animates from the
 * previous page to each newly selected one. The order matters because the listener is added to the
 * pager that initView finds. An outer pager passed through setBaseVP is handed to the indicator,
 * and its scrolling is switched back on whenever the inner pager's scroll state changes. The
 * protected lists, counts and adapter are not assigned in this class; getDefKeyboardHeight reads
 * the stored keyboard height and setCurrentPage relies on totalPages.
 */
package com.ctrip.dorlevio.kit.view.widget.emoji;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.SharedPreferencesUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import com.ctrip.implus.kit.view.widget.emoji.GifEmotionItemInfo;
import com.ctrip.implus.kit.view.widget.emoji.ClassicEmojiItemInfo;
import com.ctrip.implus.kit.view.widget.emoji.NewClassicEmojiItemInfo;

public class BaseEmoFragment<T> extends Fragment {
    /**
     * Every method below that calls PatchProxy.proxy first checks the returned result: when it
     * reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected View rootView;
    //经典表情
    protected List<ClassicEmojiItemInfo> classicEmojiData;
    //imface2表情
    protected List<GifEmotionItemInfo> gifEmotionData;
    //新的经典表情
    protected List<NewClassicEmojiItemInfo> classicEmojiDataNew;
    //表情容器总页数
    protected int totalPages;
    /**
     * Inner pager found by initView; it is null until onCreateView has run, so initListener and
     * setCurrentPage must not be called before that.
     */
    protected EmotionViewPager emotionViewPager;
    //表情容器中的指示器
    protected EmoIndicatorView emotionIndicator;
    protected int totalClassicItems;
    protected int totalGifItems;
    protected EmotionPagerAdapter emotionPagerAdapter;
    protected EmoLayout.OnEmojiEditListener onEmojiEditListener;
    /**
     * Items per page: 21 is ITEMS_NUM_ROW times ITEMS_PAGE_ROW, that is 7 columns by 3 rows. The
     * three are independent fields, so changing one does not update the others.
     */
    protected int ITEMS_PAGE_COUNT = 21;
    protected int ITEMS_NUM_ROW = 7;
    protected int ITEMS_PAGE_ROW = 3;
    /**
     * Outer pager set through setBaseVP. initView hands its value at that moment to the indicator,
     * so it must be set before onCreateView to reach the indicator, while the scroll-state
     * listener reads the field afresh each time.
     */
    protected EmotionViewPager baseVP;

    /**
     * Returns the keyboard height saved under extra_keyboard_height, or 3/7 of the display height
     * when nothing nonzero is stored.
     */
    public int getDefKeyboardHeight(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3809, new Class[]{Context.class});
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null context is replaced so the preference read and the display measurement below
        // still get one.
        if (context == null) {
            context = ContextHolder.getContext();
        }
        int defKeyboardHeight = SharedPreferencesUtils.get(context, "extra_keyboard_height", 0);
        // Zero is both the read default and a missing value. Multiplying before dividing keeps the
        // integer result close, e.g. a 2340 px display gives 2340 * 3 / 7 = 1002.
        if (defKeyboardHeight == 0) {
            return (DensityUtils.getDisplayHeightPixelsNew(context) * 3) / 7;
        }
        return defKeyboardHeight;
    }

    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3807, new Class[0]).isSupported) {
            return;
        }

        emotionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Last selected page, starting at 0 to match the pager's first page; each selection
            // animates the indicator from here to the new page and then records the new page.
            int oldPagerPos = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pagerPos) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(pagerPos)}, this, changeQuickRedirect, false, 3810, new Class[]{Integer.TYPE});
                if (proxy.isSupported) {
                    return;
                }
                emotionIndicator.playByStartPointToNext(oldPagerPos, pagerPos);
                oldPagerPos = pagerPos;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 3811, new Class[]{Integer.TYPE});
                if (proxy.isSupported) {
                    return;
                }
                // Any scroll state change, including returning to idle, re-enables scrolling on
                // the outer pager; the field stays null if setBaseVP was never called.
                if (baseVP != null) {
                    baseVP.setScrollable(true);
                }
            }
        });
    }

    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3806, new Class[]{View.class}).isSupported) {
            return;
        }
        emotionViewPager = (EmotionViewPager) view.findViewById(R.id.vp_chat_emoji_layout);
        emotionIndicator = (EmoIndicatorView) view.findViewById(R.id.chat_emoji_indicator);
        emotionIndicator.setBaseVP(baseVP, emotionViewPager);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3805, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        rootView = inflater.inflate(R.layout.dorlevio_fragment_eomji, container, false);
        initView(rootView);
        initListener();
        return rootView;
    }

    public void setBaseVP(EmotionViewPager vp) {
        baseVP = vp;
    }

    /**
     * true jumps to the first page and false to the last page (totalPages - 1); both jumps skip
     * the smooth-scroll animation.
     */
    public void setCurrentPage(boolean gifEmotionDataShow) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(gifEmotionDataShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3808, new Class[]{Boolean.TYPE});
        if (proxy.isSupported) {
            return;
        }
        if (gifEmotionDataShow) {
            emotionViewPager.setCurrentItem(0, false);
        } else {
            emotionViewPager.setCurrentItem(totalPages - 1, false);
        }
    }

    public void setOnEmojiEditListener(EmoLayout.OnEmojiEditListener listener) {
        onEmojiEditListener = listener;
    }
}
