/*
 * Hosts the emoji keyboard: a pager of emoji fragments plus a horizontal strip of category icons,
 * one icon per fragment, kept in step in both directions. initView must run first: it builds the
 * fragment list (classic emoji at index 0, an optional GIF fragment after it), derives the icon
 * list from that, then wires icon clicks and page swipes into changeFragment. That method moves
 * the selection flag between icons and tracks the shared currentCategory index. Tapping a
 * non-classic icon on apps targeting SDK below 30 first requires the storage permission.
 */
package com.ctrip.dorlevio.kit.view.widget.emoji;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.widget.FixedLinearLayoutManager;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;
import java.util.List;
import com.ctrip.implus.kit.view.widget.emoji.GifEmotionFragment;
import com.ctrip.implus.kit.view.widget.emoji.NewClassicEmojiFragment;
import com.ctrip.implus.kit.view.widget.emoji.ClassicEmojiItemInfo;
import com.ctrip.implus.kit.view.widget.emoji.NewClassicEmojiItemInfo;

public class EmoLayout extends RelativeLayout {
    /**
     * Checked only for tabs other than index 0, and only when the app targets an SDK below 30.
     */
    public static final String STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView categoryIndicatorRV; //底部抽屉栏
    private CategoryIndicatorAdapter categoryIndicatorAdapter;
    private EmotionViewPager emoFragmentViewPager;
    private FragmentManager fragmentManager;

    /**
     * Parallel to emotionFragments: entry i is the icon for fragment i, so both lists must stay
     * the same length and order.
     */
    private List<CategoryIndicatorModel> indicatorData;
    private OnEmojiEditListener onEmojiEditListener;
    /**
     * Index into indicatorData, emotionFragments and the pager at once; starting at 0 makes the
     * classic tab the one selected on first display.
     */
    private int currentCategory = 0;

    /**
     * Filled by replaceFragment: index 0 is always a classic emoji fragment, and index 1 is the
     * GIF fragment only when needEmotion is true.
     */
    private List<BaseEmoFragment> emotionFragments = new ArrayList<>();
    private boolean needEmotion = true;
    private boolean needNewEmoji;

    public EmoLayout(Context context) {
        super(context);
    }

    public EmoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before any tab change, because changeFragment reads indicatorData and the adapter
     * that are only created here.
     */
    public void initView(FragmentManager fragmentManager, RecyclerView categoryIndicatorRV, EmotionViewPager emoFragmentViewPager,
                         boolean needEmotion, boolean needNewEmoji) {
        // When PatchProxy reports the call as handled, the whole setup is skipped; the same early
        // return guards every method below.
        if (PatchProxy.proxy(new Object[]{fragmentManager, categoryIndicatorRV, emoFragmentViewPager, needEmotion ? (byte) 1 : (byte) 0, needNewEmoji ? (byte) 1 : (byte) 0},
                this, changeQuickRedirect, false, 3855, new Class[]{FragmentManager.class, RecyclerView.class, EmotionViewPager.class, boolean.class, boolean.class}).isSupported) {
            return;
        }
        this.categoryIndicatorRV = categoryIndicatorRV;
        this.emoFragmentViewPager = emoFragmentViewPager;
        this.fragmentManager = fragmentManager;
        this.needEmotion = needEmotion;
        this.needNewEmoji = needNewEmoji;

        // Fragments take the listener held at this moment, so setOnEmojiEditListener has to be
        // called before initView for input events to reach it.
        replaceFragment();

        // Runs after replaceFragment because the icon count is taken from emotionFragments; with
        // needEmotion false this yields a single icon.
        indicatorData = makeIndicator();
        categoryIndicatorAdapter = new CategoryIndicatorAdapter(getContext(), indicatorData);
        categoryIndicatorRV.setHasFixedSize(true);
        categoryIndicatorRV.setAdapter(categoryIndicatorAdapter);
        categoryIndicatorRV.setLayoutManager(new FixedLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        categoryIndicatorAdapter.setOnClickItemListener(new CategoryIndicatorAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(final View view, final int position, List<CategoryIndicatorModel> data) {
                if (PatchProxy.proxy(new Object[]{view, position, data}, this, changeQuickRedirect, false, 3862, new Class[]{View.class, int.class, List.class}).isSupported) {
                    return;
                }
                // The classic tab needs no storage access, so it switches straight away.
                if (position == 0) {
                    changeFragment(false, position);
                    return;
                }
                // From target SDK 30 the storage permission check is skipped and the tab opens
                // directly.
                if (ContextHolder.getContext().getApplicationInfo().targetSdkVersion >= 30) {
                    doChangeEmojiTab(position);
                } else {
                    if (ContextCompat.checkSelfPermission(ContextHolder.getContext(), STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
                        doChangeEmojiTab(position);
                    } else {
                        // The callback re-checks the grant itself; if the user refused, nothing
                        // happens and the previous tab stays selected.
                        CTPermissionHelper.requestPermissions(FoundationContextHolder.getCurrentActivity(), new String[]{STORAGE_PERMISSION}, true, new CTPermissionHelper.CTPermissionCallback() {
                            @Override
                            public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] permissionResults) {
                                if (PatchProxy.proxy(new Object[]{permissions, permissionResults}, this, changeQuickRedirect, false, 3863, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                                    return;
                                }
                                if (ContextCompat.checkSelfPermission(ContextHolder.getContext(), STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
                                    doChangeEmojiTab(position);
                                }
                            }

                            @Override
                            public void onPermissionsError(String s, String[] list, @Nullable CTPermissionHelper.PermissionResult[] permissionResults) {
                                if (PatchProxy.proxy(new Object[]{s, list, permissionResults}, this, changeQuickRedirect, false, 3864, new Class[]{String.class, String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                                    return;
                                }
                                // On a permission error only a localized toast is shown; the tab
                                // does not change.
                                ToastUtils.showShortToast(ContextHolder.getContext(), I18NStringManager.getInstance().getI18NString(EmoLayout.this.getContext(), R.string.key_dorlevio_permission_died));
                            }
                        });
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position, List<CategoryIndicatorModel> data) {
            }
        });
        this.emoFragmentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 3865, new Class[]{int.class}).isSupported) {
                    return;
                }
                // Swipe path: the pager has already moved, so changeFragment is told not to move
                // it again.
                changeFragment(true, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Switches to the tab, then lets a GIF fragment build its grid and inner pager; other fragment
     * types need no extra step.
     */
    private void doChangeEmojiTab(final int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 3856, new Class[]{int.class}).isSupported) {
            return;
        }
        changeFragment(false, position);
        // Guards against a position with no fragment, e.g. position 1 when needEmotion was false
        // and the list holds one entry.
        if (emotionFragments != null && emotionFragments.size() > position && emotionFragments.get(position) != null) {
            if (emotionFragments.get(position) instanceof GifEmotionFragment) {
                ((GifEmotionFragment) emotionFragments.get(position)).initGVAndVP();
            }
        }
    }

    /**
     * Clears the old icon's flag and sets the new one, then refreshes just those two rows. On a
     * click the pager is moved without animation; on a swipe the target fragment is told which
     * side it was entered from.
     */
    private void changeFragment(boolean isSlide, int pagePosition) {
        if (PatchProxy.proxy(new Object[]{isSlide ? (byte) 1 : (byte) 0, pagePosition}, this, changeQuickRedirect, false, 3857, new Class[]{boolean.class, int.class}).isSupported) {
            return;
        }
        int lastPagePosition = currentCategory;
        indicatorData.get(currentCategory).isSelected = false;
        // currentCategory is updated before setCurrentItem, so the onPageSelected that
        // setCurrentItem triggers calls back here with equal old and new positions and neither
        // direction branch runs.
        currentCategory = pagePosition;
        indicatorData.get(currentCategory).isSelected = true;
        categoryIndicatorAdapter.notifyItemChanged(lastPagePosition);
        categoryIndicatorAdapter.notifyItemChanged(currentCategory);
        if (!isSlide) {
            emoFragmentViewPager.setCurrentItem(pagePosition, false);
            return;
        } else {
            // Example: swiping from 0 to 1 passes true; from 1 back to 0 passes false; equal
            // positions call nothing.
            if (pagePosition > lastPagePosition) {
                emotionFragments.get(pagePosition).setCurrentPage(true);
            } else if (pagePosition < lastPagePosition) {
                emotionFragments.get(pagePosition).setCurrentPage(false);
            }
        }
    }

    /**
     * Builds one icon model per fragment, in fragment order, so click positions map directly to
     * pager pages.
     */
    private List<CategoryIndicatorModel> makeIndicator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3859, new Class[0]);
        if (result.isSupported) {
            return (List) result.result;
        }

        List<CategoryIndicatorModel> models = new ArrayList<>();
        for (int i = 0; i < emotionFragments.size(); i++) {
            CategoryIndicatorModel model = new CategoryIndicatorModel();
            if (i == 0) {
                model.icon = getResources().getDrawable(R.drawable.dorlevio_emoji_indicator_classic);
                model.flag = "classic";
            } else {
                model.icon = getResources().getDrawable(R.drawable.dorlevio_emoji_indicator_youyou);
                // Example: i = 1 gives the flag "other1"; every non-first tab shares the same
                // icon.
                model.flag = "other" + i;
            }
            // Marks the tab at currentCategory as selected, which is 0 on the first build.
            model.isSelected = i == currentCategory;
            models.add(model);
        }
        return models;
    }

    /**
     * Only stores the listener; fragments already created in initView keep the one they were
     * given.
     */
    public void setOnEmojiEditListener(OnEmojiEditListener onEmojiEditListener) {
        this.onEmojiEditListener = onEmojiEditListener;
    }

    //用于实现EmoLayout可滑动情况下需要的配置
    private void replaceFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3858, new Class[0]).isSupported) {
            return;
        }
        // needNewEmoji picks which classic fragment class fills index 0; either one gets the same
        // listener and pager reference.
        if (needNewEmoji) {
            NewClassicEmojiFragment classicEmojiFragment = new NewClassicEmojiFragment(needEmotion);
            classicEmojiFragment.setOnEmojiEditListener(onEmojiEditListener);
            classicEmojiFragment.setBaseVP(emoFragmentViewPager);
            emotionFragments.add(classicEmojiFragment);
        } else {
            ClassicEmojiFragment classicEmojiFragment = new ClassicEmojiFragment();
            classicEmojiFragment.setOnEmojiEditListener(onEmojiEditListener);
            classicEmojiFragment.setBaseVP(emoFragmentViewPager);
            emotionFragments.add(classicEmojiFragment);
        }
        // Appended after the classic fragment, so it always lands at index 1.
        if (needEmotion) {
            GifEmotionFragment gifEmotionFragment = new GifEmotionFragment();
            gifEmotionFragment.setOnEmojiEditListener(onEmojiEditListener);
            gifEmotionFragment.setBaseVP(emoFragmentViewPager);
            emotionFragments.add(gifEmotionFragment);
        }
        // The adapter receives the list in the same order makeIndicator will read it.
        EmoFragmentVPAdapter emoFragmentVPAdapter = new EmoFragmentVPAdapter(fragmentManager, emotionFragments);
        emoFragmentViewPager.setAdapter(emoFragmentVPAdapter);
    }

    /**
     * Callbacks handed to the fragments: one per classic emoji variant, plus a delete action.
     */
    public interface OnEmojiEditListener {
        void onEmojiInput(ClassicEmojiItemInfo classicEmojiItemInfo);

        void onNewEmojiInput(NewClassicEmojiItemInfo classicEmojiItemInfo);

        void onDeleteClicked();
    }
}
