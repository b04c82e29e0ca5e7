/*
 * Builds and updates a hybrid web page's native title bar from JSON commands that page script
 * sends through the @JavascriptInterface methods. refresh parses its arguments into NavItem lists
 * with getNavItemListFromJsonArray, then posts work through mHandler that looks up views lazily
 * (checkNavbarItems), resets them, and fills the center, right, more-menu and left slots in that
 * order. Two parallel view sets exist, the normal title view and a transparent overlay, and
 * isTransparentTitleBar picks which one gets filled. The shared clickListener maps a tapped view
 * back to the NavItem last bound to its slot, then runs a native action or reports the tag name to
 * the page through callBackToH5. Image buttons come from a drawable resource, a local file or a
 * remote URL, and paddingRecord keeps each button view from having its padding doubled more than
 * once.
 */
package ctrip.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.ui.button.CtripTitleGroupButton;
import ctrip.android.basebusiness.utils.CtripSpannableUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.bus.Bus;
import ctrip.android.pkg.PackageFilePath;
import ctrip.android.view.h5.view.CtripH5GroupButton;
import ctrip.android.view.h5v2.plugin.H5Plugin;
import ctrip.android.view.h5v2.plugin.H5URLCommand;
import ctrip.android.view.h5v2.plugin.interfaces.event.H5NavEventListener;
import ctrip.android.view.h5v2.util.AndroidBug5479Workaround;
import ctrip.android.view.h5v2.view.H5TitleBarEnum;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.base.ui.sidetoolbox.CTSideToolBox;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.business.imageloader.view.CtripImageInfo;
import ctrip.business.messagecenter.messageview.CtripMessageBox;
import com.example.vbookingk.util.pic.support.CtripImageLoadingListener;
import com.example.vbookingk.util.pic.support.ImageLoaderHelper;
import ctrip.common.hybrid.H5NavBarPlugin.NavItem;
import ctrip.common.util.DeviceInfoUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the script-facing plugin and the web view's nav event listener; init registers it
 * with the web view, and setLeftBtnToClose is one of the listener callbacks it serves.
 */
public class H5NavBarPlugin extends H5Plugin implements H5NavEventListener {
    /**
     * Tag for the back action. clickListener turns it into a back key press, refreshLeftNavbarItem
     * uses it to choose the back-arrow layout, and updateImagesByTagName gives it a default arrow
     * image and icon code.
     */
    private static final String kBackTagName = "back";
    public static String TAG = "NavBar_a";

    /**
     * Tag names that items can carry. They are matched case-insensitively against NavItem.tagName,
     * mostly in updateImagesByTagName, to pick a built-in drawable, icon code and caption for the
     * item.
     */
    private static final String kCityLocation = "city_location";
    private static final String kFavoritedTagName = "favorited";
    private static final String kFavoritedTextTagName = "favorited_text";
    private static final String kFavoriteTagName = "favorite";
    private static final String kFavoriteTextTagName = "favorite_text";
    private static final String kShareTagName = "share";
    private static final String kShareTextTagName = "share_text";
    /**
     * Names for entries of the "more" menu; refreshLeftMoreNavbarItem and
     * filterHomeAndMessageCenterMenu drop the message-center entry by exact match.
     */
    protected static final String kMorePhoneTagName = "more_phone";
    protected static final String kMoreMyFavoriteTagName = "more_my_favorite";
    protected static final String kMoreMessageCenterTagName = "more_message_center";
    protected static final String kMoreMyOrderTagName = "more_my_order";
    protected static final String kMoreShareTagName = "more_share";


    private static final String kPhoneTagName = "phone";
    private static final String kPhoneTextTagName = "phone_text";
    private static final String kMoreTagName = "more";
    private static final String kMoreTextTagName = "more_text";
    private static final String kShowHomeItem = "isShowHomeItem";
    /**
     * A right-hand item with this tag shows the message box widget in its slot instead of an image
     * or text button.
     */
    private static final String kMessageCenter = "message_center";
    private static final String kSideToolBoxTagName = "sidetoolbox";
    private static final String kCustomServiceTagName="customer_service";
    private static final String kCustomServiceTextTagName="customer_service_text";
    private LottieAnimationView mRight2FavoriteLottieAnimView;
    private LottieAnimationView mRight1FavoriteLottieAnimView;
    private LottieAnimationView mRight2TransparentFavoriteLottieAnimView;
    private LottieAnimationView mRight1TransparentFavoriteLottieAnimView;
    /**
     * Views inside the transparent overlay title bar. initTransparentTitlebar looks them up inside
     * mTransparentTitleView using the same ids as the normal bar, so each id resolves to a
     * different view depending on the root it is searched from.
     */
    protected ImageView mCommonTransparentTitleviewBtnLeft;
    protected IconFontView mCommonTransparentTitleviewBtnLeftIconfont;
    public ImageView mRightTransparentButton1;
    public ImageView mRightTransparentButton2;
    protected IconFontView mRightTransparentButton1Iconfont;
    protected IconFontView mRightTransparentButton2Iconfont;
    /**
     * Circular backdrops behind the overlay buttons. Every initTransparentTitlebar call makes them
     * INVISIBLE, and the refresh methods show them again only while showRoundelForTransparent is
     * set.
     */
    private View mRight2RoundelForTransparent;
    private View mRight1RoundelForTransparent;
    private View mLeftRoundelForTransparent;
    public ViewGroup mTransparentTitleView;
    public CtripMessageBox mTransparentCtripMessageBox;
    protected ImageView mCommonTitleviewBtnLeft;
    protected IconFontView mCommonTitleviewBtnLeftIconfont;

    public ImageView mRightButton1;
    public ImageView mRightButton2;
    /**
     * Two-slot badge views, index 0 for right button 1 and index 1 for right button 2.
     * refreshRightNavbarItem dereferences both arrays without checks, so checkNavbarItems must
     * have created them first.
     */
    protected TextView[] mbadgeNums;
    protected TextView[] mTransparentBadgeNums;

    public ViewGroup mTitleView;
    public ImageView mCenterImageView;
    public CtripH5GroupButton mCenterGroupTab;
    public CtripTitleGroupButton mCenterTitleGroupTab;
    public TextView mRightTxtBtn1;
    public TextView mRightTxtBtn2;
    public CtripMessageBox mCtripMessageBox;
    public CTSideToolBox mCTSideToolBox;
    protected IconFontView mLeftBtnBackArrow;
    protected IconFontView mRightButton1Iconfont;
    protected IconFontView mRightButton2Iconfont;
    protected TextView mLeftTitle;

    /**
     * The NavItem currently bound to each slot. refresh nulls all of them before rebuilding, and
     * clickListener reads them to learn the tag of a tapped slot, so a slot left unfilled reports
     * a null tag.
     */
    public NavItem rightTxtBtnItem1 = null;
    public NavItem rightTxtBtnItem2 = null;
    public NavItem rightImgBtn1Item = null;
    public NavItem rightImgBtn2Item = null;
    public NavItem centerBtnItem = null;
    /**
     * Unlike the other slot items, refresh does not clear this one; it is replaced only when
     * refreshLeftNavbarItem receives a non-empty list.
     */
    private NavItem leftBtnItem = null;
    /**
     * Set on every refresh from the "isHyPlugin" argument. When true, clickListener sends one
     * generic click callback that carries the tag name, rather than handling tags natively.
     */
    private Boolean isHyplugin = false;
    /**
     * Reset to false at the start of each posted refresh and set true only for navBarStyle
     * "transparent"; every refresh method checks it to choose between overlay views and normal
     * views.
     */
    private boolean isTransparentTitleBar = false;
    /**
     * Read from "showRoundelForTransparent" on each refresh (default false); only has an effect
     * while isTransparentTitleBar is true.
     */
    private boolean showRoundelForTransparent = false;
    /**
     * One listener shared by every clickable bar view. It identifies the slot by comparing the
     * view's identity against the cached fields, takes the tag of the item bound there, logs the
     * tap, and then dispatches on the tag.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String tagName = null;
            NavItem navItem = null;

            // Image and icon-font views of right slot 1 in both bars map to rightImgBtn1Item. The
            // log index passed is fixed per branch: image slot 1 and text slot 2 log "2", image
            // slot 2 and text slot 1 log "1".
            if (view == mRightButton1 || view == mRightButton1Iconfont || view == mRightTransparentButton1 || view == mRightTransparentButton1Iconfont) {
                navItem = rightImgBtn1Item;
                if (navItem != null) {
                    tagName = navItem.tagName;
                }
                rightViewInvokeLog("2");
            } else if (view == mRightButton2 || view == mRightButton2Iconfont || view == mRightTransparentButton2 || view == mRightTransparentButton2Iconfont) {
                navItem = rightImgBtn2Item;
                if (navItem != null) {
                    tagName = navItem.tagName;
                }
                rightViewInvokeLog("1");
            } else if (view == mRightTxtBtn1) {
                navItem = rightTxtBtnItem1;
                if (navItem != null) {
                    tagName = navItem.tagName;
                }
                rightViewInvokeLog("1");
            } else if (view == mRightTxtBtn2) {
                navItem = rightTxtBtnItem2;
                if (navItem != null) {
                    tagName = navItem.tagName;
                }
                rightViewInvokeLog("2");
            } else if (view == mCenterImageView || (h5Fragment != null && view == h5Fragment.mCenterTitle)) {
                navItem = centerBtnItem;
                if (navItem != null) {
                    tagName = navItem.tagName;
                }
                centerViewInvokeLog("maintitle");
            } else if (view == mCommonTitleviewBtnLeft || view == mCommonTitleviewBtnLeftIconfont || view == mLeftTitle || view == mCommonTransparentTitleviewBtnLeft || view == mCommonTransparentTitleviewBtnLeftIconfont) {
                if (leftBtnItem != null) {
                    tagName = leftBtnItem.tagName;
                }
                navItem = leftBtnItem;
                leftBackViewInvokeLog();
            }

            // Native handling only applies outside hy-plugin mode; in hy-plugin mode every tag,
            // "back" included, goes to the page.
            if (!isHyplugin) {
                // For "back", a synthetic ACTION_DOWN KEYCODE_BACK event is passed to the
                // activity's onKeyDown, so the tap follows the same path as the hardware back key.
                // Nothing happens unless the activity is of the base activity type.
                if (kBackTagName.equalsIgnoreCase(tagName)) {
                    if (h5Fragment != null && h5Fragment.getActivity() instanceof CtripBaseActivity) {
                        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                        ((CtripBaseActivity) h5Fragment.getActivity()).onKeyDown(KeyEvent.KEYCODE_BACK, event);
                    }
                } else if ("call".equalsIgnoreCase(tagName) || "call_text".equalsIgnoreCase(tagName)) {
                    String msg = null;
                    String businessCode = null;
                    String pageId = null;
                    if (navItem != null) {
                        msg = navItem.text;
                        businessCode = navItem.businessCode;
                        pageId = navItem.pageId;
                    }
                    if (h5Activity != null) {
                        Bus.callData(h5Activity,
                                "call/goCall", h5Activity, msg, businessCode, pageId);
                    }
                } else {
                    // Every other tag is sent to the page with the tag itself as the callback
                    // name. This includes null when the tapped view matched no branch or the slot
                    // had no item.
                    callBackToH5(tagName, null);
                }
            } else {

                // The hy-plugin payload names the tapped tag and marks the source as
                // "refresh_nav_bar", under the fixed callback name c_global_onNavigatorClick.
                JSONObject paramObj = new JSONObject();
                try {
                    paramObj.put("tagname", tagName);
                    paramObj.put("call_from", "refresh_nav_bar");
                    paramObj.put("param", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callBackToH5("c_global_onNavigatorClick", paramObj);
            }
        }
    };
    /**
     * Maps a button view id to true once that view's padding has been doubled. Only true is ever
     * stored, and the map lives as long as the plugin, so each right button is padded at most once
     * across all refreshes and image loads.
     */
    Map<Integer, Boolean> paddingRecord = new HashMap<>();

    /**
     * Uses the current fragment's title bar theme for color normalisation; with no fragment the
     * theme is null and every item color becomes "".
     */
    public ArrayList<NavItem> getNavItemListFromJsonArray(JSONArray arr) {
        return getNavItemListFromJsonArray(arr, getSettingH5TitleBarEnum());
    }

    /**
     * Returns null for a null or empty array, which callers treat as "no items". If an element is
     * not a JSON object, the JSONException ends the loop and the items parsed so far are returned.
     */
    public static ArrayList<NavItem> getNavItemListFromJsonArray(JSONArray arr, H5TitleBarEnum braBarEnum) {
        if (arr == null || arr.length() == 0) {
            return null;
        }

        ArrayList<NavItem> items = new ArrayList<NavItem>();

        try {
            int i = 0;
            int len = arr.length();
            for (; i < len; i++) {
                JSONObject itemObj = arr.getJSONObject(i);
                NavItem item = new NavItem();
                // Missing keys fall back to defaults: not disabled, empty strings, and badge
                // number 0.
                item.disabled = itemObj.optBoolean("isDisable", false);
                item.imagePath = itemObj.optString("imagePath", "");
                item.pressedImagePath = itemObj.optString("pressedImagePath", "");
                item.tagName = itemObj.optString("tagname", "");
                item.text = itemObj.optString("value", "");
                item.badgeNumber = itemObj.optInt("badgeNumber");
                item.pageId = itemObj.optString("pageId", ""); //call-business pageid
                item.businessCode = itemObj.optString("businessCode", ""); //call-business business-code
                item.httpImageUrl = itemObj.optString("httpImageUrl", "");
                // The raw color is normalised against the bar theme by checkButtonColor, so later
                // color checks see only a theme-approved value or "".
                item.color = checkButtonColor(braBarEnum, itemObj.optString("color", ""));
                item.highlightColor = itemObj.optString("highlightColor", "");
                // reserveFieldS holds the item's "param" value and reserveFieldT holds
                // "alignSideBox", which the remote image path reads to apply a fixed padding.
                item.reserveFieldS = itemObj.optString("param", "");
                item.reserveFieldT = itemObj.optString("alignSideBox", "");
                String a_icon_name = itemObj.optString("a_icon", "");
                JSONObject subObject = itemObj.optJSONObject("subtitle");
                if (subObject != null) {
                    item.subtitle = subObject.optString("value", "");
                }
                // Both arrow icon names map to one arrow drawable, and the white variant is used
                // on the blue bar so the arrow stays visible against it.
                if ("icon_arrowx".equalsIgnoreCase(a_icon_name) || "icon_arrowx2".equalsIgnoreCase(a_icon_name)) {
                    a_icon_name = "common_icon_arrowx3";
                    if (H5TitleBarEnum.BLUE_TITLE_BAR == braBarEnum) {
                        a_icon_name = "common_icon_arrowx3_white";
                    }
                }
                // getResourceIdByName gives -1 for an empty name and 0 for an unknown one.
                // updateImagesByTagName then overwrites imageResId for any recognised tag, so a
                // known tag's built-in image takes priority over "a_icon".
                item.imageResId = getResourceIdByName(a_icon_name);
                updateImagesByTagName(item);
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }
    /**
     * Defaults to true. Only the first "more_home" item decides the result, and it hides the home
     * entry when that item is disabled; a null list also yields true.
     */
    public static boolean checkShowHomeNavItem(ArrayList<NavItem> items) {
        boolean showHome = true;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                NavItem item = items.get(i);
                if (item != null && "more_home".equalsIgnoreCase(item.tagName)) {
                    showHome = !item.disabled;
                    break;
                }
            }
        }
        return showHome;
    }
    /**
     * Returns a new list without the home entry, the message-center entry and disabled items; the
     * tag comparison here is exact, unlike the case-insensitive one in checkShowHomeNavItem.
     */
    public static ArrayList<NavItem> filterHomeAndMessageCenterMenu(ArrayList<NavItem> menus) {
        ArrayList<NavItem> filterMenus = new ArrayList<>();
        if (menus != null) {
            for (NavItem navItem : menus) {
                if(!"more_home".equals(navItem.tagName) && !kMoreMessageCenterTagName.equals(navItem.tagName) && !navItem.disabled){
                    filterMenus.add(navItem);
                }
            }
        }

        return filterMenus;
    }

    /**
     * Registers this plugin as the web view's nav event listener so that listener callbacks such
     * as setLeftBtnToClose reach it.
     */
    @Override
    public void init(H5WebView webView) {
        webView.setNavEventListener(this);
    }

    /**
     * Null when there is no fragment, which makes checkButtonColor return "" for every item.
     */
    public H5TitleBarEnum getSettingH5TitleBarEnum() {
        return h5Fragment != null ? h5Fragment.getH5TitleBarEnum() : null;
    }

    /**
     * Looks up each bar view once and caches it in its field, attaching the shared clickListener
     * at first lookup. It returns without doing anything when there is no fragment or the fragment
     * has no view yet, so calling it on every refresh costs only null checks.
     */
    protected void checkNavbarItems() {
        if (h5Fragment == null || h5Fragment.getView() == null) {
            return;
        }
        if (mCtripMessageBox == null) {
            // The casts assume the fragment layout contains each of these ids; a missing id would
            // fail on the next line that uses the view.
            mCtripMessageBox =
                    (CtripMessageBox) h5Fragment.getView().findViewById(R.id.ctrip_message_box);
            mCtripMessageBox.setVisibility(View.INVISIBLE);
            mCtripMessageBox.setOnClickListener(this.clickListener);
        }
        if (mCTSideToolBox == null) {
            mCTSideToolBox =
                    (CTSideToolBox) h5Fragment.getView().findViewById(R.id.ctrip_sidetoolbox);
            mCTSideToolBox.setVisibility(View.INVISIBLE);
        }

        if (mRightButton1 == null) {
            mRightButton1 = (ImageView) h5Fragment.getView().findViewById(R.id.common_titleview_btn_right1);
            mRightButton1.setVisibility(View.INVISIBLE);
            mRightButton1.setOnClickListener(this.clickListener);
        }
        if (mRightButton2 == null) {
            mRightButton2 = (ImageView) h5Fragment.getView().findViewById(R.id.common_titleview_btn_right2);
            mRightButton2.setVisibility(View.INVISIBLE);
            mRightButton2.setOnClickListener(this.clickListener);
        }
        if (mCenterImageView == null) {
            mCenterImageView = (ImageView) h5Fragment.getView().findViewById(R.id.common_titleview_imageView);
            mCenterImageView.setOnClickListener(this.clickListener);
        }
        // The tab listeners are registered once, right after the first lookup, because
        // initRadioGroup and initTitleGroup dereference the freshly found view.
        if (mCenterGroupTab == null) {
            mCenterGroupTab = (CtripH5GroupButton) h5Fragment.getView().findViewById(R.id.common_tab_group_button);
            initRadioGroup();
        }
        if (mCenterTitleGroupTab == null) {
            mCenterTitleGroupTab = (CtripTitleGroupButton) h5Fragment.getView().findViewById(R.id.common_tab_title_group);
            initTitleGroup();
        }
        if (mRightTxtBtn1 == null) {
            mRightTxtBtn1 = (TextView) h5Fragment.getView().findViewById(R.id.common_right_navbar_textview1);
            mRightTxtBtn1.setOnClickListener(this.clickListener);
        }
        if (mRightTxtBtn2 == null) {
            mRightTxtBtn2 = (TextView) h5Fragment.getView().findViewById(R.id.common_right_navbar_textview2);
            mRightTxtBtn2.setOnClickListener(this.clickListener);
        }

        // The normal-bar left image and icon views get no listener here; refreshLeftNavbarItem
        // attaches clickListener only for non-back items.
        if (mCommonTitleviewBtnLeft == null) {
            mCommonTitleviewBtnLeft = (ImageView) h5Fragment.getView().findViewById(R.id.common_titleview_btn_left);
        }
        if (mCommonTitleviewBtnLeftIconfont == null) {
            mCommonTitleviewBtnLeftIconfont = (IconFontView) h5Fragment.getView().findViewById(R.id.common_titleview_btn_left_iconfont);
        }
        if (mLeftBtnBackArrow == null) {
            mLeftBtnBackArrow = (IconFontView) h5Fragment.getView().findViewById(R.id.left_btn_back_arrow);
        }
        if (mRightButton1Iconfont == null) {
            mRightButton1Iconfont = (IconFontView) h5Fragment.getView().findViewById(R.id.common_titleview_btn_right1_iconfont);
            mRightButton1Iconfont.setOnClickListener(this.clickListener);
        }
        if (mRightButton2Iconfont == null) {
            mRightButton2Iconfont = (IconFontView) h5Fragment.getView().findViewById(R.id.common_titleview_btn_right2_iconfont);
            mRightButton2Iconfont.setOnClickListener(this.clickListener);
        }

        // Unlike the guarded lookups, this runs on every call, so each refresh sets the overlay
        // container to GONE and its roundels to INVISIBLE before the refresh steps decide whether
        // to show them.
        initTransparentTitlebar();

        if (mLeftTitle == null) {
            mLeftTitle = (TextView) h5Fragment.getView().findViewById(R.id.left_title);
        }
        // Badge slots follow the right-button order: index 0 belongs to right button 1 and index 1
        // to right button 2.
        if (mbadgeNums == null) {
            mbadgeNums = new TextView[2];
            mbadgeNums[0] = (TextView) h5Fragment.getView().findViewById(R.id.ibadge_img_right1);
            mbadgeNums[1] = (TextView) h5Fragment.getView().findViewById(R.id.ibadge_img_right2);
        }
    }
    /**
     * Calls getView() without a null check; this holds only because checkNavbarItems, its one
     * caller, has already returned when the fragment or its view is missing.
     */
    private void initTransparentTitlebar() {
        if (mTransparentTitleView == null){
            // Every later lookup in this method searches inside the overlay container, so these
            // fields end up holding the overlay's copies of views that share ids with the normal
            // bar.
            mTransparentTitleView = (ViewGroup)h5Fragment.getView().findViewById(R.id.h5container_transparent_titleview);
        }
        goneView(mTransparentTitleView);
        if (mTransparentCtripMessageBox == null) {
            mTransparentCtripMessageBox =
                    (CtripMessageBox) mTransparentTitleView.findViewById(R.id.ctrip_message_box);
            mTransparentCtripMessageBox.setVisibility(View.INVISIBLE);
            mTransparentCtripMessageBox.setOnClickListener(this.clickListener);
        }

        if (mCommonTransparentTitleviewBtnLeft == null) {
            mCommonTransparentTitleviewBtnLeft = (ImageView) mTransparentTitleView.findViewById(R.id.common_titleview_btn_left);
            mCommonTransparentTitleviewBtnLeft.setOnClickListener(this.clickListener);
        }
        if (mCommonTransparentTitleviewBtnLeftIconfont == null) {
            mCommonTransparentTitleviewBtnLeftIconfont = (IconFontView) mTransparentTitleView.findViewById(R.id.common_titleview_btn_left_iconfont);
            mCommonTransparentTitleviewBtnLeftIconfont.setOnClickListener(this.clickListener);
        }
        if (mRightTransparentButton1 == null) {
            mRightTransparentButton1 = (ImageView) mTransparentTitleView.findViewById(R.id.common_titleview_btn_right1);
            mRightTransparentButton1.setOnClickListener(this.clickListener);
        }
        if (mRightTransparentButton2 == null) {
            mRightTransparentButton2 = (ImageView) mTransparentTitleView.findViewById(R.id.common_titleview_btn_right2);
            mRightTransparentButton2.setVisibility(View.INVISIBLE);
            mRightTransparentButton2.setOnClickListener(this.clickListener);
        }
        if (mRightTransparentButton1Iconfont == null) {
            mRightTransparentButton1Iconfont = (IconFontView) mTransparentTitleView.findViewById(R.id.common_titleview_btn_right1_iconfont);
            mRightTransparentButton1Iconfont.setOnClickListener(this.clickListener);
        }
        if (mRightTransparentButton2Iconfont == null) {
            mRightTransparentButton2Iconfont = (IconFontView) mTransparentTitleView.findViewById(R.id.common_titleview_btn_right2_iconfont);
            mRightTransparentButton2Iconfont.setOnClickListener(this.clickListener);
        }
        if (mLeftRoundelForTransparent== null){
            mLeftRoundelForTransparent = (View)mTransparentTitleView.findViewById(R.id.left_roundel_for_transparent);
        }
        hideView(mLeftRoundelForTransparent);
        if (mRight1RoundelForTransparent == null){
            mRight1RoundelForTransparent = (View)mTransparentTitleView.findViewById(R.id.right1_roundel_for_transparent);
        }
        hideView(mRight1RoundelForTransparent);
        if (mRight2RoundelForTransparent == null){
            mRight2RoundelForTransparent = (View)mTransparentTitleView.findViewById(R.id.right2_roundel_for_transparent);
        }
        hideView(mRight2RoundelForTransparent);
        if (mTransparentBadgeNums == null){
            mTransparentBadgeNums = new TextView[2];
            mTransparentBadgeNums[0] = (TextView)mTransparentTitleView.findViewById(R.id.ibadge_img_right1);
            mTransparentBadgeNums[1] = (TextView)mTransparentTitleView.findViewById(R.id.ibadge_img_right2);
        }
    }
    /**
     * Traces which form the center area took on the last refresh: "tab", "maintitle" or
     * "main_sub_title".
     */
    private void titleViewInvokeLog(String type) {//maintitle类型（prodtitle等），需作为key一并传入
        Map<String, Object> logMap = new HashMap<>();
        logMap.put("plantform", "Hybrid");
        logMap.put("main", type);
        UBTLogUtil.logTrace("o_titlebar_call", logMap);
    }

    private void centerViewInvokeLog(String type) {//maintitle类型（prodtitle等），需作为key一并传入
        Map<String, Object> logMap = new HashMap<>();
        logMap.put("plantform", "Hybrid");
        logMap.put("type", type);
        UBTLogUtil.logAction("c_titlebar_main", logMap);
    }

    private void leftBackViewInvokeLog() {
        Map<String, Object> logMap = new HashMap<>();
        logMap.put("plantform", "Hybrid");
        UBTLogUtil.logAction("c_back", logMap);
    }

    /**
     * The action value is the slot index string chosen by clickListener.
     */
    private void rightViewInvokeLog(String index) {
        Map<String, Object> logMap = new HashMap<>();
        logMap.put("plantform", "Hybrid");

        logMap.put("action", index);
        UBTLogUtil.logAction("c_finish", logMap);
    }

    /**
     * Adds module and page details only when a sandbox name can be derived from the page's load
     * URL; an empty URL is used when there is no fragment.
     */
    private Map<String, Object> getSidebarLogParams() {
        Map<String, Object> logMap = new HashMap<>();
        String loadURL;
        if (h5Fragment != null) {
            loadURL = h5Fragment.getLoadURL();
        } else {
            loadURL = "";
        }
        String sandboxName = PackageFilePath.getSandboxNameByPageURL(loadURL);
        if (!StringUtil.emptyOrNull(sandboxName)) {
            logMap.put("moduleName", sandboxName);
            logMap.put("pageInfo", PackageFilePath.getRelativeFilePath(loadURL));
        }
        logMap.put("platform", "hybrid");
        return logMap;
    }

    /**
     * Shows or hides the fragment's title view. "isHidden" defaults to true, so an argument object
     * without the key hides the bar. Without any arguments nothing changes and no callback is
     * sent.
     */
    @JavascriptInterface
    public void setNavBarHidden(String cmdData) {
        writeLog(cmdData);

        H5URLCommand command = new H5URLCommand(cmdData);
        final JSONObject dict = command.getArgumentsDict();

        if (dict != null) {

            final boolean isHidden = dict.optBoolean("isHidden", true);

            // The visibility change is posted through mHandler because bridge methods are invoked
            // on a WebView background thread, not on the thread that owns the views.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isHidden) {
                        if (h5Fragment != null) {

                            h5Fragment.mTitleView.setVisibility(View.GONE);
                        }
                    } else {
                        if (h5Fragment != null) {
                            h5Fragment.mTitleView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            // The callback is sent straight after posting and does not wait for the visibility
            // change to run.
            callBackToH5(command.getCallbackTagName(), null);
        }
    }

    @JavascriptInterface
    public void getCtripMessageBoxMsgStatus(String cmdData) {
        writeLog(cmdData);

        H5URLCommand command = new H5URLCommand(cmdData);
        JSONObject dict = command.getArgumentsDict();

        if (dict != null) {
            int limitMsgCount = dict.optInt("limitMsgCount", 100);
        }
    }

    /**
     * Does nothing when the callback tag is empty. A failure to build the payload is logged, and
     * the callback is still sent with whatever the object holds.
     */
    private void sideToolBoxCallback(String cabkTag, String itemTag) {
        if (!TextUtils.isEmpty(cabkTag)) {
            JSONObject paramObj = new JSONObject();
            try {
                paramObj.put("entranceName", itemTag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callBackToH5(cabkTag, paramObj);
        }
    }

    /**
     * Only writes the command to the log; the bar is not changed.
     */
    @JavascriptInterface
    public void setToolBarHidden(String cmdData) {
        writeLog(cmdData);
    }

    /**
     * Rebuilds the whole title bar from the command's arguments. It returns early when the
     * activity is finishing, treats missing arguments as an empty object, and posts the rebuild
     * through mHandler; the page callback at the end fires immediately, before the posted rebuild
     * has run.
     */
    @Override
    @JavascriptInterface
    public void refresh(String cmdData) {
        writeLog(cmdData);
        if (h5Activity != null && h5Activity.isFinishing()) {
            return;
        }
        H5URLCommand cmd = new H5URLCommand(cmdData);
        final JSONObject argumentDict = cmd.getArgumentsDict() != null ? cmd.getArgumentsDict() : new JSONObject();
        // optString turns a JSON boolean into its text, so both true and "true" enable hy-plugin
        // mode; any other value, or a missing key, disables it.
        if(argumentDict.optString("isHyPlugin").equals("true")){
            isHyplugin = true;
        }else {
            isHyplugin = false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                // Views must exist before the reset below, which uses them directly;
                // mCenterImageView is dereferenced without a check a few lines down.
                checkNavbarItems();
                // Resetting here means a refresh without navBarStyle reverts to the normal bar's
                // views even if the previous refresh was transparent.
                isTransparentTitleBar = false;
                try {

                    // Clearing the bound items first ensures that a slot which this refresh leaves
                    // empty reports a null tag when tapped.
                    centerBtnItem = null;
                    rightTxtBtnItem1 = null;
                    rightTxtBtnItem2 = null;
                    rightImgBtn1Item = null;
                    rightImgBtn2Item = null;

                    // Buttons become INVISIBLE so they keep their layout space, while icon-font
                    // views and the center image become GONE; the fill steps below make visible
                    // only what they bind.
                    hideView(mRightButton1);
                    hideView(mRightButton2);
                    hideView(mRightTxtBtn1);
                    hideView(mRightTxtBtn2);
                    goneView(mCenterImageView);
                    goneView(mRightButton1Iconfont);
                    goneView(mRightButton2Iconfont);
                    hideView(mCenterGroupTab);
                    hideView(mCenterTitleGroupTab);
                    hideView(mCtripMessageBox);
                    hideView(mCTSideToolBox);
                    hideView(mTransparentCtripMessageBox);
                    hideView(mRightTransparentButton1);
                    hideView(mRightTransparentButton2);
                    goneView(mRightTransparentButton1Iconfont);
                    goneView(mRightTransparentButton2Iconfont);
                    // Center click listeners are removed here and re-attached by
                    // refreshCenterButton, so only a centerButtons title remains clickable.
                    mCenterImageView.setOnClickListener(null);
                    if(h5Fragment!= null){
                        h5Fragment.mCenterTitle.setOnClickListener(null);
                    }
                    String navBarStyle = argumentDict.optString("navBarStyle");
                    showRoundelForTransparent = argumentDict.optBoolean("showRoundelForTransparent",false);
                    // An empty style leaves the fragment's current style untouched; only
                    // "transparent" (any case) switches to the overlay views.
                    if (!StringUtil.isEmpty(navBarStyle)) {
                        if("transparent".equalsIgnoreCase(navBarStyle)){
                            isTransparentTitleBar = true;
                        }else {
                            isTransparentTitleBar = false;
                        }
                        if(h5Fragment!= null){
                            h5Fragment.setNavBarStyle(navBarStyle,true,true);
                        }
                    }

                    // Divider line and shadow both default to shown. The shadow color is 0 when
                    // "shadowBackground" is missing or cannot be parsed.
                    boolean showBorder = argumentDict.optBoolean("showLine", true);
                    boolean cleanshawdow = argumentDict.optBoolean("showShadow", true);
                    final int borderColor = parseColor(argumentDict.optString("shadowBackground"));
                    if(h5Fragment!= null){
                        h5Fragment.setNavBarLineAndShadow(showBorder,cleanshawdow,borderColor);
                    }
                    // Center precedence: the first "centerButtons" item; otherwise
                    // "centerTabButtons" with at least two entries; otherwise "centerSegments"
                    // with at least two; otherwise the plain "center" array.
                    JSONArray tmpArray = argumentDict.optJSONArray("centerButtons");

                    ArrayList<NavItem> centerItems = getNavItemListFromJsonArray(tmpArray);
                    if (centerItems != null && centerItems.size() > 0) {
                        refreshCenterButton(centerItems.get(0));
                    } else {
                        JSONArray jsonArray = argumentDict.optJSONArray("center");
                        JSONArray segmentsTitleArray = argumentDict.optJSONArray("centerSegments");
                        JSONArray tabButtons = argumentDict.optJSONArray("centerTabButtons");
                        String centerTabLineColorStyle = argumentDict.optString("centerTabLineColorStyle", "");
                        ArrayList<NavItem> centerSegmentArrayList = getNavItemListFromJsonArray(segmentsTitleArray);
                        ArrayList<NavItem> tabItemsArrayList = getNavItemListFromJsonArray(tabButtons);
                        // A single tab entry does not qualify, so it falls through to the segment
                        // or plain title branches.
                        if (tabItemsArrayList != null && tabItemsArrayList.size() >= 2) {  //maintitle处实现tab
                            ArrayList<String> tabCaptions = new ArrayList<String>();
                            ArrayList<String> tagNames = new ArrayList<String>();
                            for (int i = 0; i < tabItemsArrayList.size(); i++) {
                                tabCaptions.add(tabItemsArrayList.get(i).text);
                                tagNames.add(tabItemsArrayList.get(i).tagName);
                            }
                            if (h5Fragment!= null){
                                TextView centerTitle;
                                centerTitle = h5Fragment.mCenterTitle;
                                centerTitle.setVisibility(View.INVISIBLE);
                            }

                            // The tab theme defaults to blue. Gray and white bars switch theme and
                            // take their indicator color from parseCenterTabsLineColor, where only
                            // "black" gives a color and anything else gives 0.
                            CtripTitleGroupButton.TitleGroupColorEnum titleGroupColorEnum = CtripTitleGroupButton.TitleGroupColorEnum.BLUE_TITLE_BAR;  //default is blue theme
                            int tabLineColor = 0;
                            H5TitleBarEnum h5TitleBarEnum = getSettingH5TitleBarEnum();
                            if (H5TitleBarEnum.GRAY_TITLE_BAR == h5TitleBarEnum) {
                                titleGroupColorEnum = CtripTitleGroupButton.TitleGroupColorEnum.GRAY_TITLE_BAR;
                                tabLineColor = parseCenterTabsLineColor(centerTabLineColorStyle);
                            } else if (H5TitleBarEnum.WHITE_TITLE_BAR == h5TitleBarEnum) {
                                titleGroupColorEnum = CtripTitleGroupButton.TitleGroupColorEnum.WHITE_TITLE_BAR;
                                tabLineColor = parseCenterTabsLineColor(centerTabLineColorStyle);
                            }
                            mCenterTitleGroupTab.setTheme(titleGroupColorEnum);
                            mCenterTitleGroupTab.setIndicatorLineColor(tabLineColor);
                            mCenterTitleGroupTab.setTabItemArrayText(tabCaptions);
                            mCenterTitleGroupTab.setTagNameList(tagNames);
                            mCenterTitleGroupTab.setVisibility(View.VISIBLE);

                            titleViewInvokeLog("tab");

                        } else if (centerSegmentArrayList != null && centerSegmentArrayList.size() >= 2) {  //maintitle处实现tab
                            ArrayList<String> tabCaptions = new ArrayList<String>();
                            ArrayList<String> tagNames = new ArrayList<String>();
                            for (int i = 0; i < centerSegmentArrayList.size(); i++) {
                                tabCaptions.add(centerSegmentArrayList.get(i).text);
                                tagNames.add(centerSegmentArrayList.get(i).tagName);
                            }
                            if (h5Fragment!= null){
                                TextView centerTitle;
                                centerTitle = h5Fragment.mCenterTitle;
                                centerTitle.setVisibility(View.INVISIBLE);
                            }
                            mCenterGroupTab.setTabItemArrayText(tabCaptions);
                            mCenterGroupTab.setTagNameList(tagNames);
                            mCenterGroupTab.setVisibility(View.VISIBLE);

                            titleViewInvokeLog("tab");

                        } else if (jsonArray != null) {
                            // A one-entry array sets a plain title. With two or more entries, the
                            // second must have tagname "subtitle" for a two-line title; otherwise
                            // the center title is left as it was.
                            int len = jsonArray.length();
                            JSONObject obj1 = jsonArray.optJSONObject(0);
                            if (obj1 != null) {
                                String tmpTitle = obj1.optString("value", "");
                                if (len == 1) {
                                    setTitleText(tmpTitle);
                                    if(h5Fragment != null){
                                        h5Fragment.mCenterTitle.setVisibility(View.VISIBLE);
                                    }

                                    titleViewInvokeLog("maintitle");

                                } else if (len > 1) {
                                    JSONObject obj2 = jsonArray.optJSONObject(1);
                                    String subTagName = obj2.optString("tagname", "");
                                    if ("subtitle".equalsIgnoreCase(subTagName)) {
                                        String subTitle = obj2.optString("value", "");
                                        setTextTitleSize(tmpTitle, subTitle);
                                        if(h5Fragment != null){
                                            h5Fragment.mCenterTitle.setVisibility(View.VISIBLE);
                                        }

                                        titleViewInvokeLog("main_sub_title");

                                    }
                                }
                            }
                        }
                    }

                    // Applied after any center branch so the title text always takes the theme's
                    // title color.
                    if(h5Fragment != null){
                        h5Fragment.mCenterTitle.setTextColor(h5Fragment.getH5TitleBarEnum().getTitleColor());
                    }

                    // Only the first two right items are kept, because the bar has two right
                    // slots.
                    JSONArray jsonArray2 = argumentDict.optJSONArray("right");
                    ArrayList<NavItem> navItems = getNavItemListFromJsonArray(jsonArray2);
                    if (navItems != null && navItems.size() > 2) {
                        navItems = new ArrayList<NavItem>(navItems.subList(0, 2));
                    }

                    // Stops at the first item tagged "sidetoolbox" or "more". Only "more" records
                    // moreItem, so a side toolbox item enables the more handling with no item
                    // color to apply.
                    boolean hasMoreItem = false;
                    NavItem moreItem = null;
                    if (navItems != null) {
                        for (int i = 0; i < navItems.size(); i++) {
                            NavItem item = navItems.get(i);
                            if (item != null && !StringUtil.emptyOrNull(item.tagName)) {
                                if (item.tagName.equalsIgnoreCase("sidetoolbox") || item.tagName.equalsIgnoreCase("more")) {
                                    if (item.tagName.equalsIgnoreCase("more")) {
                                        moreItem = item;
                                    }

                                    hasMoreItem = true;
                                    break;
                                }
                            }
                        }
                    }
                    // Right buttons are filled before the more handling, so
                    // refreshLeftMoreNavbarItem can then hide right button 2 and put the message
                    // box in its place.
                    refreshRightNavbarItem(navItems);

                    JSONArray moreMenus = argumentDict.optJSONArray("moreMenus");
                    if (hasMoreItem) {
                        // showHomeMenu is read from the unfiltered list, before
                        // refreshLeftMoreNavbarItem removes the home entry from it.
                        ArrayList<NavItem> moreNavItems = getNavItemListFromJsonArray(moreMenus);
                        boolean showHomeMenu = true;
                        if (moreNavItems != null) {
                            for (int i = 0; i < moreNavItems.size(); i++) {
                                NavItem item = moreNavItems.get(i);
                                if (item != null && "more_home".equalsIgnoreCase(item.tagName)) {
                                    showHomeMenu = !item.disabled;
                                    break;
                                }
                            }
                        }
                        refreshLeftMoreNavbarItem(moreNavItems, showHomeMenu, moreItem);
                    }
                    // A missing "left" key yields a default back item. A present but empty array
                    // parses to null, which leaves the left side as it was.
                    JSONArray leftArray = argumentDict.optJSONArray("left");
                    ArrayList<NavItem> leftItems = null;
                    if (leftArray == null) {
                        leftItems = new ArrayList<NavItem>();
                        NavItem backItem = new NavItem();
                        backItem.tagName = "back";
                        leftItems.add(backItem);
                    } else {
                        leftItems = getNavItemListFromJsonArray(leftArray);
                    }
                    refreshLeftNavbarItem(leftItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Focus goes back to the web view after the bar's views have been rebuilt.
                if (h5Fragment != null && h5Fragment.mWebView != null) {
                    h5Fragment.mWebView.requestFocus();
                }
            }
        });

        callBackToH5(cmd.getCallbackTagName(), null);
    }

    /**
     * Posts AndroidBug5479Workaround.assistActivity for the current activity; no callback is sent
     * to the page.
     */
    @JavascriptInterface
    public void fitSystemWindows(String cmdData) {
        writeLog(cmdData);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (h5Activity != null) {
                    AndroidBug5479Workaround.assistActivity(h5Activity);
                }
            }
        });
    }

    /**
     * Only answers the page callback, and only when arguments are present; the side toolbox view
     * itself is not touched.
     */
    @JavascriptInterface
    public void showSideToolbox(String cmdData) {
        writeLog(cmdData);
        final H5URLCommand command = new H5URLCommand(cmdData);
        JSONObject dict = command.getArgumentsDict();
        if (dict != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBackToH5(command.getCallbackTagName(), null);
                }
            });

        }
    }

    /**
     * "isDark" defaults to false. The fragment is marked as pre-rendering before the status bar
     * mode changes.
     */
    @JavascriptInterface
    public void setLightStatusBar(final String cmdData) {
        writeLog(cmdData);
        final H5URLCommand command = new H5URLCommand(cmdData);
        JSONObject dict = command.getArgumentsDict();
        if (dict != null) {
            final boolean flag = dict.optBoolean("isDark", false);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    //在调用此方法时需要先调用一次preRender()
                    h5Fragment.setPreRendering(true);
                    CtripStatusBarUtil.setStatusBarLightMode(h5Activity, flag);
                }
            });
        }
    }

    /**
     * Asks the fragment to drop its full-screen listener, but only when the command carries
     * arguments.
     */
    @JavascriptInterface
    public void removeStatusBarListeners(String cmdData) {
        writeLog(cmdData);
        H5URLCommand command = new H5URLCommand(cmdData);
        JSONObject dict = command.getArgumentsDict();
        if (dict != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (h5Fragment != null) {
                        h5Fragment.removeFullScreenSetListener();
                    }
                }
            });
        }
    }

    /**
     * The status bar height is read inside the posted task and sent as the callback's payload.
     */
    @JavascriptInterface
    public void getStatusBarHeight(String cmdData) {
        writeLog(cmdData);
        final H5URLCommand command = new H5URLCommand(cmdData);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBackToH5(command.getCallbackTagName(), CtripStatusBarUtil.getStatusBarHeight(h5Activity));
            }
        });
    }

    /**
     * Defaults are black, alpha 0 and not full screen. An unparsable color makes Color.parseColor
     * throw; the exception is swallowed, so the status bar stays as it was, although pre-rendering
     * has already been set.
     */
    @JavascriptInterface
    public void setStatusBarColor(String cmdData) {
        writeLog(cmdData);
        H5URLCommand command = new H5URLCommand(cmdData);
        JSONObject dict = command.getArgumentsDict();
        if (dict != null) {
            final String color = dict.optString("color", "#000000");
            final int alpha = dict.optInt("alpha", 0);
            final boolean keepFullScreen = dict.optBoolean("keepFullScreen", false);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        h5Fragment.setPreRendering(true);
                        CtripStatusBarUtil.setStatusBarColor(h5Activity, Color.parseColor(color), alpha, keepFullScreen);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * Makes the window translucent with alpha 0 and no offset view, after marking the fragment as
     * pre-rendering.
     */
    @JavascriptInterface
    public void setTransparentForWindow(String cmdData) {
        writeLog(cmdData);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                h5Fragment.setPreRendering(true);
                CtripStatusBarUtil.setTranslucentForImageView(h5Activity, 0, null);
            }
        });
    }
    /**
     * Returns an empty builder when there is no context. A "resourceId" entry in params selects
     * the variant that inlines an image; setTextTitleSizeWithImage always supplies one and
     * setTextTitleSize never does.
     */
    private SpannableStringBuilder getSpannableString(String title, String subtitle, Map<String, Integer> params) {
        if (mContext == null) {
            return new SpannableStringBuilder("");
        }

        CtripSpannableUtil spannableUtil = new CtripSpannableUtil(mContext);
        if (params != null && params.get("resourceId") != null) {
            return spannableUtil.getSpannableStringWithImage(title, params.get("resourceId").intValue(), subtitle, params);
        } else {
            return spannableUtil.getSpannableString(title, subtitle, params);
        }
    }

    private SpannableStringBuilder getSpannableString(String title, String subtitle, int titleSize, int subTitleSize) {
        if (mContext == null) {
            return new SpannableStringBuilder("");
        }
        CtripSpannableUtil spannableUtil = new CtripSpannableUtil(mContext);
        return spannableUtil.getSpannableString(title, subtitle, titleSize, subTitleSize);
    }

    /**
     * Turns the left button into a text "close" control: the left views are looked up if still
     * missing, the image and icon are hidden, the text is colored for the theme, and tapping it
     * finishes the activity.
     */
    @Override
    public void setLeftBtnToClose() {

        if (mLeftTitle == null) {
            if (h5Fragment != null) {
                View root = h5Fragment.getView();
                if (root != null) {
                    mLeftTitle = (TextView) root.findViewById(R.id.left_title);
                }
            }
        }

        if (mCommonTitleviewBtnLeft == null) {
            if (h5Fragment != null) {
                View root = h5Fragment.getView();
                if (root != null) {
                    mCommonTitleviewBtnLeft = (ImageView) root.findViewById(R.id.common_titleview_btn_left);
                }
            }
        }
        if (mCommonTitleviewBtnLeftIconfont == null) {
            if (h5Fragment != null) {
                View root = h5Fragment.getView();
                if (root != null) {
                    mCommonTitleviewBtnLeftIconfont = (IconFontView) root.findViewById(R.id.common_titleview_btn_left_iconfont);
                }
            }
        }
        mLeftTitle.setText("关闭");
        mCommonTitleviewBtnLeft.setVisibility(View.GONE);
        mCommonTitleviewBtnLeftIconfont.setVisibility(View.GONE);
        if (h5Fragment != null) {
            if (h5Fragment.getH5TitleBarEnum() == H5TitleBarEnum.WHITE_TITLE_BAR) {
                mLeftTitle.setTextColor(parseColor("#333333"));

            } else if (h5Fragment.getH5TitleBarEnum() == H5TitleBarEnum.GRAY_TITLE_BAR) {

                mLeftTitle.setTextColor(parseColor("#333333"));

            } else if (h5Fragment.getH5TitleBarEnum() == H5TitleBarEnum.BLUE_TITLE_BAR) {
                mLeftTitle.setTextColor(Color.WHITE);
            }

            // Replaces the shared clickListener on the left title, so taps no longer reach the
            // page; a later refresh that binds a text-only left item puts clickListener back.
            mLeftTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (h5Fragment != null) {
                        if (h5Fragment.getActivity() != null) {
                            h5Fragment.getActivity().finish();
                        }
                    }
                }
            });
        }
    }

    /**
     * Gray and white bars use #0086F6 when the item's color is one of the two blue hex strings and
     * #333333 otherwise; the blue bar always uses white; other themes keep defaultColor. Example:
     * on a white bar, an item with "#099dfe" gets #0086F6.
     */
    private int formatIconColor(H5TitleBarEnum h5TitleBarEnum, NavItem navItem, int defaultColor) {
        boolean isNavItemColorBlue = navItem != null && (StringUtil.equals("#099dfe", navItem.color) || StringUtil.equals("#0086F6", navItem.color));
        int color = defaultColor;
        if (h5TitleBarEnum == H5TitleBarEnum.WHITE_TITLE_BAR) {
            color = isNavItemColorBlue ? parseColor("#0086F6") : parseColor("#333333");
        } else if (h5TitleBarEnum == H5TitleBarEnum.GRAY_TITLE_BAR) {
            color = isNavItemColorBlue ? parseColor("#0086F6") : parseColor("#333333");
        } else if (h5TitleBarEnum == H5TitleBarEnum.BLUE_TITLE_BAR) {
            color = Color.WHITE;
        }
        return color;
    }

    /**
     * Colors the back arrow for the current theme, then shows it. The transparent theme colors the
     * overlay arrow instead of the normal one.
     */
    private void refreshBackBtn(NavItem navItem) {
        if (h5Fragment != null) {
            boolean isNavItemColorBlue = navItem != null && (StringUtil.equals("#099dfe", navItem.color) || StringUtil.equals("#0086F6", navItem.color));

            if (h5Fragment.getH5TitleBarEnum() == H5TitleBarEnum.WHITE_TITLE_BAR) {
                mCommonTitleviewBtnLeftIconfont.setTextColor(isNavItemColorBlue ? parseColor("#0086F6") : parseColor("#333333"));

            } else if (h5Fragment.getH5TitleBarEnum() == H5TitleBarEnum.GRAY_TITLE_BAR) {

                mCommonTitleviewBtnLeftIconfont.setTextColor(isNavItemColorBlue ? parseColor("#0086F6") : parseColor("#333333"));


            } else if (h5Fragment.getH5TitleBarEnum() == H5TitleBarEnum.TRANSPARENT_TITLE_BAR) {
                mCommonTransparentTitleviewBtnLeftIconfont.setTextColor(Color.WHITE);

            } else if (h5Fragment.getH5TitleBarEnum() == H5TitleBarEnum.BLUE_TITLE_BAR) {
                mCommonTitleviewBtnLeftIconfont.setTextColor(Color.WHITE);

            }

            // An item whose color matches the bar background would be invisible anyway, so the
            // icon is made fully transparent.
            if (navItem != null &&   h5Fragment.getH5TitleBarEnum().getBackgroundColor() == parseColor(navItem.color)) {
                mCommonTitleviewBtnLeftIconfont.setTextColor(Color.TRANSPARENT);
            }

            mCommonTitleviewBtnLeftIconfont.setVisibility(View.VISIBLE);
            // The overlay back arrow and its roundel are shown only in transparent mode, because
            // initTransparentTitlebar hid them at the start of the refresh.
            if (isTransparentTitleBar) {  //透明导航栏左侧返回键恢复
                mCommonTransparentTitleviewBtnLeftIconfont.setVisibility(View.VISIBLE);
                if (showRoundelForTransparent){
                    mLeftRoundelForTransparent.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Without a subtitle, it sets a plain title and tries to show the item's image in the center
     * image view; with a subtitle, it builds a two-line title with the item's icon. Either way the
     * item becomes the center slot's binding, the segment tabs are hidden, and the title becomes
     * visible and clickable.
     */
    private void refreshCenterButton(NavItem item) {
        if (item == null) {
            return;
        }

        if (StringUtil.emptyOrNull(item.subtitle)) {
            setTitleText(item.text);

            boolean centerImageShown = showImageButtonWithItem(item, mCenterImageView);
            // The image only becomes clickable when an image source was shown or is being loaded.
            if (centerImageShown || mCenterImageView.getVisibility() == View.VISIBLE) {
                mCenterImageView.setOnClickListener(clickListener);
            }
        } else {
            setTextTitleSizeWithImage(item.text, item.subtitle, item.imageResId, item.color);
        }

        centerBtnItem = item;
        mCenterGroupTab.setVisibility(View.INVISIBLE);
        if (h5Fragment!= null) {
            h5Fragment.mCenterTitle.setVisibility(View.VISIBLE);
            h5Fragment.mCenterTitle.setOnClickListener(clickListener);
        }
    }

    /**
     * Fits the title within the screen width minus 70dp on each side. Example: 1080px wide at
     * density 3 gives 1080 − 2 × 210 = 660px; text measuring 660px or more at 18dp drops to 14dp.
     */
    private void setTitleText(CharSequence title) {
        if (title == null) {
            return;
        }
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int maxWidth = dm.widthPixels - DeviceInfoUtil.pixelFromDip(dm, 70.0F) * 2;
        TextView centerTitle;
        if (h5Fragment != null) {
            centerTitle = h5Fragment.mCenterTitle;
        } else {
            centerTitle = null;
        }
        if (centerTitle != null) {
            // in aging-accessible mode the title keeps its own size
            if (!FoundationLibConfig.getBaseInfoProvider().getAgingAccessibleMode()) {
                if (isOverTextView(title.toString(), centerTitle, maxWidth)) {
                    centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
                } else {
                    centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
                }
            }
            // Centered text and the theme's title color are applied regardless of size mode.
            centerTitle.setGravity(Gravity.CENTER);
            centerTitle.setText(title);
            if (h5Fragment != null) {
                centerTitle.setTextColor(h5Fragment.getH5TitleBarEnum().getTitleColor());
            }
        }
    }

    /**
     * Forces the view to 18dp before measuring, so the width test always measures at the larger
     * size, even when the text was 14dp. The result is true when the measured width reaches
     * maxWidth.
     */
    private boolean isOverTextView(String text, TextView textView, int maxWidth) {
        if (textView.getTextSize() != DeviceUtil.getPixelFromDip(18.0F)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
        }
        return (int) textView.getPaint().measureText(text) >= maxWidth;
    }

    /**
     * Only the first left item is used. A back item just recolors and shows the arrow and clears
     * the left text; any other item is shown as an overlay icon, a normal icon or image, or text,
     * in that order of preference.
     */
    private void refreshLeftNavbarItem(ArrayList<NavItem> leftItems) {
        if (leftItems != null && leftItems.size() != 0) {
            NavItem leftItem = leftItems.get(0);
            leftBtnItem = leftItem;
            if (kBackTagName.equalsIgnoreCase(leftItem.tagName)) {
                refreshBackBtn(leftItem);
                mLeftTitle.setText("");
            } else {
                // Non-back items route taps through clickListener, which then reports the item's
                // tag to the page.
                mCommonTitleviewBtnLeft.setOnClickListener(clickListener);
                mCommonTitleviewBtnLeftIconfont.setOnClickListener(clickListener);
                if (isTransparentTitleBar) {  //透明导航栏左侧箭头且有圆圈
                    if (showRoundelForTransparent) {
                        mLeftRoundelForTransparent.setVisibility(View.VISIBLE);
                    }
                    showIconFontWithItem(leftItem,mCommonTransparentTitleviewBtnLeft,mCommonTransparentTitleviewBtnLeftIconfont);
                } else if (showIconFontWithItem(leftItem, mCommonTitleviewBtnLeft, mCommonTitleviewBtnLeftIconfont)) {
                    mLeftBtnBackArrow.setVisibility(View.GONE);
                    mLeftTitle.setText("");
                } else if (!TextUtils.isEmpty(leftItem.text)) {
                    mLeftTitle.setText(leftItem.text);
                    boolean isNavItemColorBlue = StringUtil.equals("#099dfe", leftItem.color) || StringUtil.equals("#0086F6", leftItem.color);

                    if (h5Fragment != null) {
                        if (h5Fragment.getH5TitleBarEnum() == H5TitleBarEnum.WHITE_TITLE_BAR) {
                            mLeftTitle.setTextColor(isNavItemColorBlue ? parseColor("#0086F6") : parseColor("#333333"));
                        }
                        else if (h5Fragment.getH5TitleBarEnum() == H5TitleBarEnum.GRAY_TITLE_BAR){
                            mLeftTitle.setTextColor(isNavItemColorBlue ? parseColor("#0086F6") : parseColor("#333333"));
                        }
                        else if (h5Fragment.getH5TitleBarEnum()==H5TitleBarEnum.BLUE_TITLE_BAR) {
                            mLeftTitle.setTextColor(Color.WHITE);
                        }
                    }
                    // In text mode the arrow and icon font are hidden, and the left image is reset
                    // to the selector drawable used for the pressed background.
                    mLeftBtnBackArrow.setVisibility(View.GONE);
                    mCommonTitleviewBtnLeftIconfont.setVisibility(View.GONE);
                    mCommonTitleviewBtnLeft.setImageResource(R.drawable.common_btn_title_left_bg_selector);
                    mLeftTitle.setOnClickListener(clickListener);
                }
            }
        }
    }

    /**
     * Removes the home entry, the message-center entry and disabled entries from the caller's list
     * in place, then shows the message box in right slot 2 of the active bar and hides that slot's
     * button.
     */
    private void refreshLeftMoreNavbarItem(ArrayList<NavItem> moreItems, boolean showHomeMenu, NavItem moreNavItem) {
        if (moreItems != null) {
            for (Iterator<NavItem> iterator = moreItems.iterator(); iterator.hasNext(); ) {
                NavItem navItem = iterator.next();
                if ("more_home".equals(navItem.tagName) || kMoreMessageCenterTagName.equals(navItem.tagName) || navItem.disabled){
                    iterator.remove();
                }
            }
        }
        if (isTransparentTitleBar) {
            if (mTransparentCtripMessageBox != null) {
                hideView(mRightTransparentButton2);
                hideView(mRightTransparentButton2Iconfont);
                refreshMessagebox(mTransparentCtripMessageBox, moreItems, showHomeMenu, moreNavItem);
            }
        } else {
            if (mCtripMessageBox != null) {
                hideView(mRightButton2);
                hideView(mRightButton2Iconfont);
                refreshMessagebox(mCtripMessageBox, moreItems, showHomeMenu, moreNavItem);
            }
        }
    }

    /**
     * Only the more item's color affects the box: its parsed value when non-zero, otherwise the
     * theme's icon color. A color that parses to 0, such as fully transparent black, therefore
     * also falls back to the theme color.
     */
    private void refreshMessagebox(CtripMessageBox mCtripMessageBox, ArrayList<NavItem> moreItems, boolean showHomeMenu, NavItem moreNavItem) {
        mCtripMessageBox.setVisibility(View.VISIBLE);
        if (h5Fragment != null) {
            int iconColor = 0;
            if (moreNavItem != null && !StringUtil.isEmpty(moreNavItem.color)) {

                iconColor = parseColor(moreNavItem.color);
            }
            if (iconColor == 0) {
                iconColor = h5Fragment.getH5TitleBarEnum().getIconColor();
            }

            mCtripMessageBox.setIconColor(iconColor);
        }

    }

    /**
     * All four badges are hidden first and re-shown per item, so a badge disappears once its item
     * drops its count. An empty list hides every right-side view.
     */
    private void refreshRightNavbarItem(ArrayList<NavItem> rightItems) {
        goneView(mbadgeNums[0]);
        goneView(mbadgeNums[1]);
        goneView(mTransparentBadgeNums[0]);
        goneView(mTransparentBadgeNums[1]);
        if (rightItems == null || rightItems.size() == 0) {
            hideView(mRightTxtBtn1);
            hideView(mRightTxtBtn2);
            hideView(mRightButton1);
            hideView(mRightButton2);
            hideView(mCtripMessageBox);
            hideView(mCTSideToolBox);

            hideView(mRightButton1Iconfont);
            hideView(mRightButton2Iconfont);
            hideView(mRightTransparentButton1);
            hideView(mRightTransparentButton2);
        } else {
            int count = rightItems.size();
            NavItem rightItem1 = null;
            NavItem rightItem2 = null;
            // A single item goes into right slot 2 and uses badge index 1.
            if (count == 1) {
                rightItem1 = rightItems.get(0);
                if (rightItems.get(0) != null && kMessageCenter.equalsIgnoreCase(rightItems.get(0).tagName)) {
                    if (isTransparentTitleBar) {
                        showRightMessageBox(mTransparentCtripMessageBox, rightItem1);
                        if (showRoundelForTransparent){
                            mRight2RoundelForTransparent.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showRightMessageBox(mCtripMessageBox, rightItem1);
                    }

                }

                else {
                    // In transparent mode there is no text fallback: the item shows only as an
                    // icon or image in overlay button 2, and the slot is bound only when one of
                    // those was shown.
                    if (isTransparentTitleBar) {
                        boolean isIconfont = false;
                        isIconfont = showIconFontWithItem(rightItem1,mRightTransparentButton2,mRightTransparentButton2Iconfont);
                        if (isIconfont) {
                            rightImgBtn2Item = rightItem1;
                        }
                        if (showRoundelForTransparent){
                            mRight2RoundelForTransparent.setVisibility(View.VISIBLE);
                        }
                    }else if (showIconFontWithItem(rightItem1, mRightButton2, mRightButton2Iconfont)) {
                        rightImgBtn2Item = rightItem1;

                    } else if (!StringUtil.emptyOrNull(rightItem1.text)) {
                        mRightTxtBtn2.setVisibility(View.VISIBLE);
                        mRightTxtBtn2.setText(rightItem1.text);
                        if (h5Fragment != null) {
                            mRightTxtBtn2.setTextColor(h5Fragment.getH5TitleBarEnum().getTextButtonColor());
                        }
                        if (!StringUtil.isEmpty(rightItem1.color)) {
                            mRightTxtBtn2.setTextColor(parseColor(rightItem1.color));
                        }
                        rightTxtBtnItem2 = rightItem1;

                    }
                }
                if (isTransparentTitleBar) {
                    showRightBadgeNum(rightItem1,mTransparentBadgeNums,1);
                }else {
                    showRightBadgeNum(rightItem1, mbadgeNums, 1);
                }

            } else if (count == 2) {
                // With two items, item 0 fills slot 1 and item 1 fills slot 2. The visibility
                // flags record which slots actually show something, for the layout rules applied
                // afterwards.
                rightItem1 = rightItems.get(0);
                rightItem2 = rightItems.get(1);
                boolean first_is_message_center = false;
                boolean rightButton1Visible = false;
                boolean rightButton2Visible = false;
                if (rightItem1 != null && kMessageCenter.equalsIgnoreCase(rightItem1.tagName)) {
                    first_is_message_center = true;
                    rightButton1Visible = true;
                    if (isTransparentTitleBar) {
                        showRightMessageBox(mTransparentCtripMessageBox, rightItem1);
                        if (showRoundelForTransparent){
                            mRight1RoundelForTransparent.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showRightMessageBox(mCtripMessageBox, rightItem1);
                    }
                } else {
                    if (isTransparentTitleBar) {
                        boolean isIconfont = false;
                        isIconfont = showIconFontWithItem(rightItem1,mRightTransparentButton1,mRightTransparentButton1Iconfont);
                        if (isIconfont) {
                            rightImgBtn1Item = rightItem1;

                        }
                        if (showRoundelForTransparent){
                            mRight1RoundelForTransparent.setVisibility(View.VISIBLE);
                        }
                        rightButton1Visible = isIconfont;
                    }else {
                        boolean isIconfont = showIconFontWithItem(rightItem1, mRightButton1, mRightButton1Iconfont);
                        if (isIconfont) {
                            rightImgBtn1Item = rightItem1;
                            rightButton1Visible = true;
                        } else if (!StringUtil.emptyOrNull(rightItem1.text)) {
                            mRightTxtBtn1.setVisibility(View.VISIBLE);
                            mRightTxtBtn1.setText(rightItem1.text);
                            if (h5Fragment != null) {
                                // Text button 2 also receives item 0's color here; if item 1 is
                                // shown as text, its own color is applied afterwards and takes
                                // over.
                                mRightTxtBtn1.setTextColor(h5Fragment.getH5TitleBarEnum().getTextButtonColor());
                                mRightTxtBtn2.setTextColor(h5Fragment.getH5TitleBarEnum().getTextButtonColor());

                            }

                            if (!StringUtil.isEmpty(rightItem1.color)) {
                                mRightTxtBtn1.setTextColor(parseColor(rightItem1.color));
                                mRightTxtBtn2.setTextColor(parseColor(rightItem1.color));
                            }
                            rightTxtBtnItem1 = rightItem1;
                        }
                    }
                }

                if (rightItem2 != null && kMessageCenter.equalsIgnoreCase(rightItem2.tagName)) {
                    if (isTransparentTitleBar) {
                        showRightMessageBox(mTransparentCtripMessageBox, rightItem2);
                        if (showRoundelForTransparent){
                            mRight2RoundelForTransparent.setVisibility(View.VISIBLE);
                        }

                    } else {
                        showRightMessageBox(mCtripMessageBox, rightItem2);
                    }

                    // Slot 2 counts as visible for a message-center item only when slot 1 is not
                    // also the message box; both items would otherwise refer to the same single
                    // widget.
                    if (first_is_message_center == true) {
                        rightButton2Visible = false;
                    } else {
                        rightButton2Visible = true;
                    }
                } else {
                    if(isTransparentTitleBar){
                        boolean isIconfont = false;
                        isIconfont = showIconFontWithItem(rightItem2,mRightTransparentButton2,mRightTransparentButton2Iconfont);
                        if (isIconfont) {
                            rightImgBtn2Item = rightItem2;
                        }
                        rightButton2Visible = false;
                        if (showRoundelForTransparent){
                            mRight2RoundelForTransparent.setVisibility(View.VISIBLE);
                        }
                    }else {
                        boolean isIconfont = showIconFontWithItem(rightItem2, mRightButton2, mRightButton2Iconfont);
                        rightButton2Visible = isIconfont;
                        if (isIconfont) {
                            rightImgBtn2Item = rightItem2;
                        } else if (!StringUtil.emptyOrNull(rightItem2.text)) {
                            mRightTxtBtn2.setVisibility(View.VISIBLE);
                            mRightTxtBtn2.setText(rightItem2.text);
                            if (h5Fragment != null) {

                                mRightTxtBtn2.setTextColor(h5Fragment.getH5TitleBarEnum().getTextButtonColor());


                            }
                            if (!StringUtil.isEmpty(rightItem2.color)) {
                                mRightTxtBtn2.setTextColor(parseColor(rightItem2.color));
                            }

                            rightTxtBtnItem2 = rightItem2;
                        }
                    }
                }

                // When slot 1 holds the message box and slot 2 shows a button, the box is moved to
                // the left of right button 2. When only slot 2 is visible, text button 1 is placed
                // to its left instead.
                if (first_is_message_center && rightButton2Visible) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.common_titleview_btn_right2);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    if (isTransparentTitleBar) {
                        mTransparentCtripMessageBox.setLayoutParams(layoutParams);
                    } else {
                        mCtripMessageBox.setLayoutParams(layoutParams);
                    }

                } else if (rightButton2Visible && !rightButton1Visible) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.common_titleview_btn_right2);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    mRightTxtBtn1.setLayoutParams(layoutParams);
                }
                // Badges follow item position, index 0 for the first item and 1 for the second.
                if (isTransparentTitleBar) {
                    for (int i = 0; i < count; i++) {
                        NavItem item = rightItems.get(i);
                        showRightBadgeNum(item,mTransparentBadgeNums,i);
                    }
                }else {
                    for (int i = 0; i < count; i++) {
                        NavItem item = rightItems.get(i);
                        showRightBadgeNum(item, mbadgeNums, i);
                    }
                }


            }

        }
    }

    /**
     * Converts the given dp width and height to pixels and reapplies the view's layout params; a
     * null view is ignored.
     */
    private void setIconSize(View view, int width, int height) {
        if (view != null) {
            view.getLayoutParams().width = DeviceInfoUtil.dipToPixel(width);
            view.getLayoutParams().height = DeviceInfoUtil.dipToPixel(height);
            view.setLayoutParams(view.getLayoutParams());
        }
    }

    /**
     * Uses the icon font when the item has an icon code in reserveFieldP; otherwise it hides the
     * icon view and falls back to showImageButtonWithItem. Returns true when the icon font was
     * used, or passes on the image path's result.
     */
    private boolean showIconFontWithItem(NavItem item, ImageView view,IconFontView iconFontView) {
        if (item == null || iconFontView == null || StringUtil.emptyOrNull(item.reserveFieldP)) {
            if (iconFontView!= null){
                iconFontView.setVisibility(View.GONE);
            }
            return showImageButtonWithItem(item, view);
        } else {
            iconFontView.setVisibility(View.VISIBLE);
            boolean isIconFont = true;
            if (StringUtil.emptyOrNull(item.reserveFieldQ)) {
                iconFontView.setCode(item.reserveFieldP);
            } else {
                // With a caption in reserveFieldQ, the icon and caption are joined and split at
                // the newline: the part before it gets 20dp and the part after it 10dp. Example: a
                // one-char code plus "\n" and two characters gives length 4 and n = 1, so spans
                // cover [0,1) and [2,4).
                int padding_common =  DeviceInfoUtil.dipToPixel(6.0F);
                iconFontView.setPadding(padding_common, padding_common, padding_common, padding_common);
                String content = item.reserveFieldP + item.reserveFieldQ;
                int len = content.length();
                int n = content.indexOf("\n");
                SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
                spannableString.setSpan(new AbsoluteSizeSpan(DeviceUtil.getPixelFromDip(20)), 0, n, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(DeviceUtil.getPixelFromDip(10)), n + 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                iconFontView.setText(spannableString);
                iconFontView.setLineSpacing(2, 1);
            }

            // Icon color follows formatIconColor, with the theme's icon color as the fallback for
            // themes that function does not list.
            if (h5Fragment != null) {
                iconFontView.setTextColor(formatIconColor(h5Fragment.getH5TitleBarEnum(), item, h5Fragment.getH5TitleBarEnum().getIconColor()));
            }
            return isIconFont;
        }

    }

    /**
     * Sources are tried in order: drawable resource, local file, remote URL. Returns true when a
     * drawable was applied or a remote load was started, and false when nothing is available.
     */
    private boolean showImageButtonWithItem(NavItem item, final ImageView imageView) {
        if (item == null || imageView == null) {
            return false;
        } else if (item.imageResId > 0) {
            imageView.setVisibility(View.VISIBLE);
            BitmapDrawable imgNormalDrawable = null;
            BitmapDrawable imgPressedDrawable = null;

            StateListDrawable stateListDrawable = new StateListDrawable();
            if (item.imageResId > 0) {
                // The resource is cast to BitmapDrawable so its bitmap size can be read; this
                // requires a bitmap resource.
                imgNormalDrawable = (BitmapDrawable) mContext.getResources().getDrawable(item.imageResId);

                int imageHeight = 0;
                if (imageView.getId() == R.id.common_titleview_btn_right1 ||
                        imageView.getId() == R.id.common_titleview_btn_right2) {
                    // Only right buttons are padded, and only if paddingRecord has not recorded
                    // them yet. When the bitmap's larger side is at most 44px, the left padding is
                    // doubled on all sides, e.g. 8px becomes 16px, to shrink the small icon less
                    // within the view.
                    if (paddingRecord.size() == 0 || paddingRecord.size() > 0 && (paddingRecord.get(imageView.getId()) != null && !paddingRecord.get(imageView.getId())) || paddingRecord.get(imageView.getId()) == null) {
                        imageHeight = Math.max(imgNormalDrawable.getBitmap().getHeight(), imgNormalDrawable.getBitmap().getWidth());
                        LogUtil.d("WW", "hybrid Drawable " + item.imagePath + " height = " + imageHeight);
                        LogUtil.d("WW", "native imgView height = " + imageView.getHeight() + " native imgView.getPaddingLeft() = " + imageView.getPaddingLeft());
                        if (imageHeight <= 44) {
                            int padddingVal = imageView.getPaddingLeft() * 2;
                            imageView.setPadding(padddingVal, padddingVal, padddingVal, padddingVal);
                            paddingRecord.put(imageView.getId(), true);
                        }
                    }
                }
            }
            if (item.pressedImageResId > 0) {
                imgPressedDrawable = (BitmapDrawable) mContext.getResources().getDrawable(item.pressedImageResId);
            }
            if (imgPressedDrawable != null) {

                // The pressed state is added before the empty state set because StateListDrawable
                // picks the first matching entry, and the empty set matches every state.
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, imgPressedDrawable);
            }
            if (imgNormalDrawable != null) {

                stateListDrawable.addState(new int[]{}, imgNormalDrawable);
            }

            showDrawableWithTintColorIfNeed(item, stateListDrawable, imageView);

        } else if (!StringUtil.emptyOrNull(item.imagePath)) {
            // A local path is resolved with the item's toAbsolutePath and decoded directly; a
            // decode failure gives null and moves on to the URL source.
            imageView.setVisibility(View.VISIBLE);

            BitmapDrawable imgNormalDrawable = null;
            BitmapDrawable imgPressedDrawable = null;

            StateListDrawable stateListDrawable = new StateListDrawable();

            if (!StringUtil.emptyOrNull(item.imagePath)) {

                String absoluteImgPath = item.toAbsolutePath(item.imagePath);
                imgNormalDrawable = (BitmapDrawable) Drawable.createFromPath(absoluteImgPath);

                if (imgNormalDrawable != null) {   //此处对直接加载到本地的imageview添加padding
                    int imageHeight = 0;
                    if (imageView.getId() == R.id.common_titleview_btn_right1 ||
                            imageView.getId() == R.id.common_titleview_btn_right2) {
                        if (paddingRecord.size() == 0 || paddingRecord.size() > 0 && (paddingRecord.get(imageView.getId()) != null && !paddingRecord.get(imageView.getId())) || paddingRecord.get(imageView.getId()) == null) {
                            imageHeight = Math.max(imgNormalDrawable.getBitmap().getHeight(), imgNormalDrawable.getBitmap().getWidth());
                            LogUtil.d("WW", "hybrid Drawable " + item.imagePath + " height = " + imageHeight + "  imageView.getPaddingLeft() = " + imageView.getPaddingLeft());
                            if (imageHeight <= 44) {
                                int padddingVal = imageView.getPaddingLeft() * 2;
                                // When left padding is 0, right padding is used as the base for
                                // doubling.
                                if (padddingVal == 0) {
                                    padddingVal = imageView.getPaddingRight() * 2;
                                }
                                imageView.setPadding(padddingVal, padddingVal, padddingVal, padddingVal);
                                paddingRecord.put(imageView.getId(), true);
                            }
                        }
                    }
                }
            }

            if (imgNormalDrawable != null) {
                if (!StringUtil.emptyOrNull(item.pressedImagePath)) {
                    String absoluteImgPath = item.toAbsolutePath(item.pressedImagePath);
                    imgPressedDrawable = (BitmapDrawable) Drawable.createFromPath(absoluteImgPath);
                }

                if (imgPressedDrawable != null) {
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, imgPressedDrawable);
                }
                stateListDrawable.addState(new int[]{}, imgNormalDrawable);

                showDrawableWithTintColorIfNeed(item, stateListDrawable, imageView);

            } else {
                // With no decodable file and no URL, the view is made INVISIBLE and the call
                // reports that nothing was shown.
                if (StringUtil.emptyOrNull(item.httpImageUrl)) {
                    imageView.setVisibility(View.INVISIBLE);
                    return false;
                }

                // The remote load is asynchronous, and the method returns true before it
                // completes; the completion callback makes the view visible and hands the bitmap
                // to ctripImageLoadingListenerForHybrid.
                ImageLoaderHelper.loadImage(item.httpImageUrl, new ImageLoadListener() {
                    @Override
                    public void onLoadingStarted(String url, ImageView view) {

                    }

                    @Override
                    public void onLoadingFailed(String url, ImageView view, Throwable throwable) {

                    }

                    @Override
                    public void onLoadingComplete(String url, ImageView view, Bitmap bitmap) {
                        imageView.setVisibility(View.VISIBLE);
                        CtripImageInfo imageInfo = new CtripImageInfo();
                        if (bitmap != null) {
                            imageInfo.setHeight(bitmap.getHeight());
                            imageInfo.setWidth(bitmap.getWidth());
                        }
                        ctripImageLoadingListenerForHybrid.onLoadingComplete(url, imageView, new BitmapDrawable(bitmap), imageInfo);
                    }
                });

            }
        } else {
            // With no resource, no path and no URL, it returns false without touching the view's
            // visibility.
            if (StringUtil.emptyOrNull(item.httpImageUrl)) {

                return false;
            }
            ImageLoaderHelper.loadImage(item.httpImageUrl, new ImageLoadListener() {
                @Override
                public void onLoadingStarted(String url, ImageView view) {

                }

                @Override
                public void onLoadingFailed(String url, ImageView view, Throwable throwable) {

                }

                @Override
                public void onLoadingComplete(String url, ImageView view, Bitmap bitmap) {
                    imageView.setVisibility(View.VISIBLE);
                    CtripImageInfo imageInfo = new CtripImageInfo();
                    if (bitmap != null) {
                        imageInfo.setHeight(bitmap.getHeight());
                        imageInfo.setWidth(bitmap.getWidth());
                    }
                    // alignSideBox "1" gives the icon a fixed 5dp padding
                    if ("1".equalsIgnoreCase(item.reserveFieldT)) {
                        if(imageView != null){
                            int padddingLeftVal = imageView.getPaddingLeft();
                            int padddingTopVal = imageView.getPaddingTop();
                            int padddingVal = DeviceUtil.getPixelFromDip(5);
                            imageView.setPadding(padddingVal, padddingVal, padddingVal, padddingVal);
                        }

                    }
                    ctripImageLoadingListenerForHybrid.onLoadingComplete(url, imageView, new BitmapDrawable(bitmap), imageInfo);
                }
            });
        }

        return true;
    }

    /**
     * Final step for remote images. An empty URL or null drawable shows a placeholder resource
     * tinted with the theme icon color. A real image is shown FIT_CENTER without tint. Either way,
     * a right button that paddingRecord has not recorded yet gets its padding doubled when the
     * image is at most 38px wide.
     */
    public CtripImageLoadingListener ctripImageLoadingListenerForHybrid = new CtripImageLoadingListener() {
        @Override
        public void onLoadingComplete(String urlStr, ImageView imgView, Drawable drawable, CtripImageInfo imageInfo) {
            if (imgView == null) {
                return;
            } else if (StringUtil.emptyOrNull(urlStr) || drawable == null) {
                cleanMemByUrl(urlStr);

                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The placeholder comes from mDefStateRes unless hasLoadingImg() is false, in
                // which case a fixed loading drawable is used.
                int res = mDefStateRes;
                if (!hasLoadingImg()) {
                    res = R.drawable.common_pic_loading_s;
                }
                // 得到本地图片资源
                Drawable defaultDrawable = mContext.getResources().getDrawable(res);
                BitmapDrawable bmpDrawable = (BitmapDrawable) defaultDrawable;
                if (bmpDrawable != null) {

                    Bitmap bmp = bmpDrawable.getBitmap();
                    if (paddingRecord.size() == 0 || paddingRecord.size() > 0 && (paddingRecord.get(imgView.getId()) != null && !paddingRecord.get(imgView.getId()) || paddingRecord.get(imgView.getId()) == null)) {
                        if (bmp != null && bmp.getWidth() <= 38) {
                            int padddingVal = imgView.getPaddingLeft() * 2;
                            if(padddingVal == 0){
                                padddingVal = imgView.getPaddingRight() * 2;
                            }
                            LogUtil.d("WW", "remote Drawable width = 44 imageView.getPaddingLeft() = " + imgView.getPaddingLeft());
                            imgView.setPadding(padddingVal, padddingVal, padddingVal, padddingVal);
                            paddingRecord.put(imgView.getId(), true);
                        }
                    }
                }
                showDrawableWithTintColorIfNeed(null, bmpDrawable, imgView);

            } else {
                if (paddingRecord.size() == 0 || paddingRecord.size() > 0 && (paddingRecord.get(imgView.getId()) != null && !paddingRecord.get(imgView.getId()) || paddingRecord.get(imgView.getId()) == null)) {
                    // Width comes from imageInfo, which stays 0 when the bitmap was null, so that
                    // case also passes the 38px test.
                    if (drawable != null && imageInfo.getWidth() <= 38) {
                        int padddingVal = imgView.getPaddingLeft() * 2;
                        if(padddingVal == 0){
                            padddingVal = imgView.getPaddingRight() * 2;
                        }
                        LogUtil.d("WW", "remote Drawable width = 44 imageView.getPaddingLeft() = " + imgView.getPaddingLeft());
                        imgView.setPadding(padddingVal, padddingVal, padddingVal, padddingVal);
                        paddingRecord.put(imgView.getId(), true);
                    }
                }
                imgView.setVisibility(View.VISIBLE);
                imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imgView.setImageDrawable(drawable);
            }
        }

    };

    /**
     * Tints with PorterDuff MULTIPLY, so white pixels take the tint color and transparent pixels
     * stay transparent. The item's color is used when it parses to non-zero; otherwise, including
     * a null item, the theme's icon color. Without a fragment no filter is set.
     */
    private void showDrawableWithTintColorIfNeed(NavItem item, Drawable defaultDrawable, ImageView imgView) {
        int color = 0;
        if (item != null && !StringUtil.isEmpty(item.color)) {
            color = parseColor(item.color);
        }
        if (h5Fragment != null) {
            defaultDrawable.setColorFilter(new PorterDuffColorFilter(color == 0 ? h5Fragment.getH5TitleBarEnum().getIconColor() : color, PorterDuff.Mode.MULTIPLY));
        }


        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgView.setImageDrawable(defaultDrawable);

    }

    /**
     * A count above 0 shows the badge. Counts of 100 or more show "..." instead of the number,
     * e.g. 7 shows "7" and 120 shows "...". Zero or negative hides the badge with GONE.
     */
    private void showRightBadgeNum(NavItem item, TextView[] badgeNums, int index) {
        if (item.badgeNumber > 0) {
            badgeNums[index].setVisibility(View.VISIBLE);
            int badgeNum = item.badgeNumber;
            if (badgeNum >= 100) {
                badgeNums[index].setText("...");
            } else {
                badgeNums[index].setText(String.valueOf(badgeNum));
            }
        } else {
            badgeNums[index].setVisibility(View.GONE);
        }
    }

    /**
     * Shows the box and colors its icon with the item's color when that parses to non-zero,
     * otherwise with the theme's icon color; a null box is ignored.
     */
    private void showRightMessageBox(CtripMessageBox messageBox, NavItem navItem) {
        if (messageBox != null) {
            messageBox.setVisibility(View.VISIBLE);
            int iconColor = 0;
            if (!StringUtil.isEmpty(navItem.color)) {
                iconColor = parseColor(navItem.color);
            }
            if (iconColor == 0) {
                iconColor = h5Fragment.getH5TitleBarEnum().getIconColor();
            }
            messageBox.setIconColor(iconColor);
        }
    }

    private void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the view's layout space, unlike goneView below, which removes it from
     * layout; both ignore null.
     */
    private void hideView(View view) {
        if(view != null){
            view.setVisibility(View.INVISIBLE);
        }
    }

    private void goneView(View view) {
        if(view != null){
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The tab's tag name is used directly as the page callback name.
     */
    private void performTabButtonClick(String tagName) {  //当点击tab时进行的操作
        callBackToH5(tagName, null);
    }
    /**
     * Builds a title line, two spaces, the subtitle and the image as one spannable, starting at
     * 17/14 sp sizes. The image color is the parsed colorRGB or, when that is 0, the title color.
     * It then measures the text against the width limit used by setTitleText and shrinks the sizes
     * by how far the text overflows.
     */
    public void setTextTitleSizeWithImage(String leftTitle, String rightTitle, int imageId, String colorRGB) {
        TextView centerTitleTextView;
        H5TitleBarEnum h5TitleBarEnum = null;
        if (h5Fragment!= null) {
            h5TitleBarEnum = h5Fragment.getH5TitleBarEnum();
        }

        if (h5TitleBarEnum != null) {

            int leftColor = h5TitleBarEnum.getTitleColor();
            int rightColor = h5TitleBarEnum.getSubTitleColor();

            Map<String, Integer> params = new HashMap<>();
            params.put("titleColor", leftColor);
            params.put("subTitleColor", rightColor);
            int titleSize = 17;
            int subtileSize = 14;
            params.put("titleSize", titleSize);
            params.put("subTitleSize", subtileSize);
            params.put("resourceId", imageId);
            int resourceIconColor = 0;

            if (!StringUtil.emptyOrNull(colorRGB)) {
                resourceIconColor = parseColor(colorRGB);
            }

            if (resourceIconColor == 0) {
                resourceIconColor = h5TitleBarEnum.getTitleColor();
            }

            params.put("resourceIconColor", resourceIconColor);
            CharSequence cs = getSpannableString(leftTitle + "  ", "\n" + rightTitle, params);

            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            int tmpWidht = dm.widthPixels - DeviceInfoUtil.pixelFromDip(dm, 70.0F) * 2;

            if (h5Fragment != null) {
                centerTitleTextView = h5Fragment.mCenterTitle;
            } else {
                centerTitleTextView = null;
            }

            // Measures with the view's current paint, so the result depends on the text size left
            // by the previous title.
            Paint paint = centerTitleTextView.getPaint();
            float textLength = paint.measureText(cs.toString());

            // On overflow the base size drops to 14dp, and the ratio n = measured / allowed picks
            // the sizes: above 2 gives 15/11, above 1.5 gives subtitle 12, above 1.3 gives
            // subtitle 13, otherwise the 17/14 spannable stays. Example: 990px against 660px gives
            // n = 1.5, which is not above 1.5, so the subtitle becomes 13.
            if (textLength - tmpWidht > 0) {
                titleSize = 14;
                subtileSize = 10;
                centerTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
                centerTitleTextView.setTextColor(leftColor);

                float a = textLength;
                float b = tmpWidht;
                float n = a / b;

                if (n - 2.0 > 0) {
                    titleSize = 15;
                    subtileSize = 11;

                    params.put("titleSize", titleSize);
                    params.put("subTitleSize", subtileSize);

                    cs = getSpannableString(leftTitle + "  ", "\n" + rightTitle, params);

                } else if (n - 1.5 > 0) {
                    subtileSize = 12;
                    params.put("subTitleSize", subtileSize);
                    cs = getSpannableString(leftTitle + "  ", "\n" + rightTitle, params);
                } else if (n - 1.3 > 0) {
                    subtileSize = 13;
                    params.put("subTitleSize", subtileSize);
                    cs = getSpannableString(leftTitle + "  ", "\n" + rightTitle, params);
                }
            } else {
                // Text that fits uses an 18dp base size with the spannable built at 17/14.
                centerTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
                centerTitleTextView.setTextColor(leftColor);

            }
            centerTitleTextView.setGravity(Gravity.CENTER);
            centerTitleTextView.setText(cs);
        }
    }
    /**
     * Same sizing rules as setTextTitleSizeWithImage, but the newline follows the title, there is
     * no image, and the spannable comes from the plain variant of getSpannableString.
     */
    public void setTextTitleSize(String leftTitle, String rightTitle) {
        TextView centerTitleTextView;
        H5TitleBarEnum h5TitleBarEnum = null;
        if (h5Fragment!= null) {
            h5TitleBarEnum = h5Fragment.getH5TitleBarEnum();
        }

        if (h5TitleBarEnum != null) {
            int leftColor = h5TitleBarEnum.getTitleColor();
            int rightColor = h5TitleBarEnum.getSubTitleColor();

            Map<String, Integer> params = new HashMap<>();

            params.put("titleColor", leftColor);
            params.put("subTitleColor", rightColor);
            int titleSize = 17;
            int subtileSize = 14;
            params.put("titleSize", titleSize);
            params.put("subTitleSize", subtileSize);

            CharSequence cs = getSpannableString(leftTitle + "\n", rightTitle, params);

            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            int tmpWidht = dm.widthPixels - DeviceInfoUtil.pixelFromDip(dm, 70.0F) * 2;

            if (h5Fragment!= null) {
                centerTitleTextView = h5Fragment.mCenterTitle;
            } else {
                centerTitleTextView = null;
            }

            Paint paint = centerTitleTextView.getPaint();
            float textLength = paint.measureText(cs.toString());

            if (textLength - tmpWidht > 0) {
                titleSize = 14;
                subtileSize = 10;
                centerTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
                centerTitleTextView.setTextColor(leftColor);

                float a = textLength;
                float b = tmpWidht;
                float n = a / b;

                if (n - 2.0 > 0) {
                    titleSize = 15;
                    subtileSize = 11;

                    params.put("titleSize", titleSize);
                    params.put("subTitleSize", subtileSize);

                    cs = getSpannableString(leftTitle + "\n", rightTitle, params);

                } else if (n - 1.5 > 0) {
                    subtileSize = 12;
                    params.put("subTitleSize", subtileSize);
                    cs = getSpannableString(leftTitle + "\n", rightTitle, params);
                } else if (n - 1.3 > 0) {
                    subtileSize = 13;
                    params.put("subTitleSize", subtileSize);
                    cs = getSpannableString(leftTitle + "\n", rightTitle, params);
                }


            } else {
                centerTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
                centerTitleTextView.setTextColor(leftColor);

            }
            centerTitleTextView.setGravity(Gravity.CENTER);
            centerTitleTextView.setText(cs);
        }
    }

    /**
     * Tapping the selected tab again does nothing. Otherwise the page is told first, and the new
     * selection is posted to the view's queue so it is applied after the current click has been
     * handled.
     */
    public void initRadioGroup() {  //用来注册监听事件
        this.mCenterGroupTab.setOnTabItemSelectedListener(new CtripH5GroupButton.OnTabItemSelectedListener() {
            @Override
            public void onTabItemClicked(final int index, String tagName) {
                if (mCenterGroupTab.getIndex() == index) {
                    return;
                }
                performTabButtonClick(tagName);
                mCenterGroupTab.post(new Runnable() {
                    @Override
                    public void run() {
                        mCenterGroupTab.setSelectedButton(index);
                    }
                });


            }
        });
    }

    /**
     * Tapping the selected tab again does nothing. Otherwise the page is told, and this listener
     * does not set the selection itself.
     */
    public void initTitleGroup() {  //用来注册监听事件
        this.mCenterTitleGroupTab.setOnTabItemSelectedListener(new CtripTitleGroupButton.OnTabItemSelectedListener() {
            @Override
            public void onTabItemClicked(int index, String tagName) {
                if (mCenterTitleGroupTab.getIndex() == index) {
                    return;
                }
                performTabButtonClick(tagName);
            }
        });
    }

    /**
     * Normalises an item color for the theme. It returns "" for an empty color or no theme, and
     * keeps a color equal to the bar background. Otherwise the blue bar gets "#ffffff", and gray
     * or white bars keep only "#099dfe" and map anything else to "#333333". Example: on a white
     * bar "#0086F6" becomes "#333333", so formatIconColor no longer treats it as blue.
     */
    private static String checkButtonColor(H5TitleBarEnum h5TitleBarEnum, String itemColorStr) {
        String colorHex = "";
        if (StringUtil.isEmpty(itemColorStr)) {
            return colorHex;
        } else if (h5TitleBarEnum == null) {
            return colorHex;
        } else if (h5TitleBarEnum.getBackgroundColor() == parseColor(itemColorStr)) {
            colorHex = itemColorStr;
        } else if (h5TitleBarEnum == H5TitleBarEnum.BLUE_TITLE_BAR) {
            colorHex = "#ffffff";
        } else if (h5TitleBarEnum == H5TitleBarEnum.GRAY_TITLE_BAR) {
            colorHex = StringUtil.equals(itemColorStr, "#099dfe") ? itemColorStr : "#333333";
        } else if (h5TitleBarEnum == H5TitleBarEnum.WHITE_TITLE_BAR) {
            colorHex = StringUtil.equals(itemColorStr, "#099dfe") ? itemColorStr : "#333333";
        }

        return colorHex;
    }

    /**
     * Only the value "black" yields a color (#333333); any other value, including empty, gives 0.
     */
    private static int parseCenterTabsLineColor(String lineColorStr) {
        int color = 0;
        if (!StringUtil.isEmpty(lineColorStr)) {
            try {
                if ("black".equals(lineColorStr)) {
                    color = Color.parseColor("#333333");
                }
            } catch (Exception e) {
            }
        }
        return color;
    }

    /**
     * Returns 0 for an empty or unparsable string. Callers treat 0 as "no color", so fully
     * transparent black cannot be chosen explicitly.
     */
    private static int parseColor(String colorStr) {
        if (!StringUtil.isEmpty(colorStr)) {
            try {
                return Color.parseColor(colorStr);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }


    /**
     * Resolves a drawable name in the app package through the global context, logging a developer
     * trace for each lookup. Returns -1 for an empty name; getIdentifier returns 0 when no such
     * drawable exists.
     */
    public static int getResourceIdByName(String name) {
        if (StringUtil.emptyOrNull(name)) {
            return -1;
        }

        Context context = FoundationContextHolder.context;
        if (name != null) {
            Map<String, Object> trace = new HashMap<>();
            trace.put("name", name);
            trace.put("from", "H5NavBarPluginV2_getResourceIdByName");
            UBTLogUtil.logDevTrace("base_rn_call_method", trace);
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Maps a known tag to a default drawable name, an icon-font code, an optional caption and a
     * caption size, then writes onto the item only the values that are non-empty or non-zero. An
     * unknown tag leaves the item as parsed, including any image from "a_icon".
     */
    public static void updateImagesByTagName(NavItem navItem) {
        String tagName = navItem.tagName;

        if (StringUtil.emptyOrNull(tagName)) {
            return;
        }

        String imageCode = "";
        String imgFileName = "";
        String imgFileZoomName = "";
        String text = "";
        int textSize = 0;
        // The "_text" variants reuse their plain tag's icon code and add a caption that begins
        // with a newline, which showIconFontWithItem relies on to split the icon from the caption,
        // plus a 10dp caption size.
        if (tagName.equalsIgnoreCase("call") || tagName.equalsIgnoreCase(kPhoneTagName)) {
            imageCode = "\uE016";
            text = "";
            imgFileName = "common_icon_phone";
        } else if (tagName.equalsIgnoreCase("call_text") || tagName.equalsIgnoreCase("phone_text")) {
            imageCode = "\uE016";
            text = "\n电话";
            textSize = 10;
            imgFileName = "common_icon_phone_text";
        } else if (tagName.equalsIgnoreCase("home")) {
            imgFileName = "common_icon_home";
            imageCode = "\uE01A";
        } else if (tagName.equalsIgnoreCase("home_text")) {
            imgFileName = "common_icon_home_text";
            imageCode = "\uE01A";
            text = "\n首页";
            textSize = 10;
        } else if (tagName.equalsIgnoreCase(kFavoritedTagName)) {
            imgFileName = "common_icon_hybrid_favorite";
            imageCode = "\uE019";
        } else if (tagName.equalsIgnoreCase("favorited_text")) {
            imgFileName = "common_icon_hybrid_favorite_text"; // 已收藏
            imageCode = "\uE019";
            text = "\n已收藏";
            textSize = 10;
        } else if (tagName.equalsIgnoreCase(kFavoriteTagName)) {
            imgFileName = "common_icon_hybrid_unfavorite";
            imageCode = "\uE017";
        } else if (tagName.equalsIgnoreCase("favorite_text")) {
            imgFileName = "common_icon_hybrid_unfavorite_text"; // 文字收藏
            imageCode = "\uE017";
            text = "\n收藏";
            textSize = 10;
        } else if (tagName.equalsIgnoreCase(kShareTagName)) {
            imgFileName = "common_icon_hybrid_share";
            imageCode = "\uE020";
        } else if (tagName.equalsIgnoreCase("share_text")) {
            imgFileName = "common_icon_hybrid_share_text"; // 文字分享
            imageCode = "\uE020";
            text = "\n分享";
            textSize = 10;
        } else if (tagName.equalsIgnoreCase(kCustomServiceTagName)) {
            imgFileName = "common_icon_customer_service";
            imageCode = "\uE01F";
        } else if (tagName.equalsIgnoreCase(kCustomServiceTextTagName)) {
            imgFileName = "common_icon_customer_service_text";
            imageCode = "\uE01F";
            text = "\n咨询";
            textSize = 10;
        } else if (tagName.equalsIgnoreCase(kMoreMyOrderTagName)) {
            imgFileName = "common_ico_sidebar_order";
            imageCode = "\uE01C";
        } else if (tagName.equalsIgnoreCase(kMoreMessageCenterTagName)) {
            imgFileName = "common_ico_sidebar_message";
            imageCode = "\uE0C3";
        } else if (tagName.equalsIgnoreCase("more_home")) {
            imgFileName = "common_ico_sidebar_home";
            imageCode = "\uE01A";
        } else if (tagName.equalsIgnoreCase(kMoreMyFavoriteTagName)) {
            imgFileName = "common_ico_sidebar_favourite";
            imageCode = "\uE017";
        } else if (tagName.equalsIgnoreCase(kMoreTagName)) {
            imgFileName = "common_iconmorenormal";
            imageCode = "\uE01B";
        } else if (tagName.equalsIgnoreCase("more_text")) {
            imgFileName = "common_iconmorenormal_text";
            imageCode = "\uE01B";
            text = "\n更多";
            textSize = 10;
        } else if (tagName.equalsIgnoreCase("search")) {
            imgFileName = "common_iconzoomnormal";
            imageCode = "\uE01E";
        } else if (tagName.equalsIgnoreCase("search_text")) {
            imgFileName = "common_iconzoomnormal_text";
            imageCode = "\uE01E";
            text = "\n搜索";
            textSize = 10;
        } else if (tagName.equalsIgnoreCase("more_share")) {
            imgFileName = "common_ico_sidebar_share";
            imageCode = "\uE020";
        } else if (tagName.equalsIgnoreCase("more_phone")) {
            imgFileName = "common_ico_sidebar_contact";
            imageCode = "\uE016";
        } else if (tagName.equalsIgnoreCase(kBackTagName)) {
            imgFileName = "common_btn_back_arrow";
            imageCode = "\uE015";
        } else if (tagName.equalsIgnoreCase(kCityLocation)) {
            imgFileName = "change_salecity";
            imageCode = "\uE00A";
        }

        // A drawable name that does not resolve overwrites imageResId with 0, which
        // showImageButtonWithItem treats as "no resource".
        if (!StringUtil.emptyOrNull(imgFileName)) {
            int normalImgResId = getResourceIdByName(imgFileName);
            navItem.imageResId = normalImgResId;
        }

        if (!StringUtil.emptyOrNull(imgFileZoomName)) {
            int pressedImgResId = getResourceIdByName(imgFileZoomName);
            navItem.pressedImageResId = pressedImgResId;
        }

        // reserveFieldP switches the item to icon-font display in showIconFontWithItem;
        // reserveFieldQ adds the caption line under the icon.
        if (!StringUtil.emptyOrNull(imageCode)) {
            navItem.reserveFieldP = imageCode;
        }

        if (!StringUtil.emptyOrNull(text)) {
            navItem.reserveFieldQ = text;
        }

        if (textSize > 0) {
            navItem.reserveFieldR = textSize;
        }
    }

}
