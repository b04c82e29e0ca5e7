/*
 * Lets a web page drive the native title bar of a hybrid page through JavaScript bridge calls.
 * refresh parses the page's JSON arguments and posts the rebuild to the main handler. The rebuild
 * first looks up the title views once, then clears them. It then lays out, in order, the centre
 * area (title, subtitle, tab group or centre button), up to two right buttons with badges, and the
 * left button, which defaults to back. The NavItem fields remember which item each view shows, and
 * one shared click listener reads them to turn a tap into a tag name sent back to the page. The
 * other bridge methods change status bar colour, light mode and title bar visibility.
 */
package ctrip.common.hybrid;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.ui.button.CtripTitleGroupButton;
import ctrip.android.basebusiness.utils.CtripSpannableUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.bus.Bus;
import ctrip.android.pkg.PackageFilePath;
import ctrip.android.view.h5.interfaces.H5NavEventListener;
import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.android.view.h5.plugin.H5URLCommand;
import ctrip.android.view.h5.url.H5URL;
import ctrip.android.view.h5.view.CtripH5GroupButton;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.android.view.h5.view.H5TitleBarEnum;
import ctrip.android.view.h5.view.H5WebView;
import ctrip.android.view.h5v2.util.AndroidBug5479Workaround;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.business.imageloader.view.CtripImageInfo;
import ctrip.business.messagecenter.messageview.CtripMessageBox;
import com.example.vbookingk.util.pic.support.AsyncImageLoaderHelper;
import com.example.vbookingk.util.pic.support.CtripImageLoadingListener;
import ctrip.common.R;
import ctrip.common.util.DeviceInfoUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the navigation event listener of the fragment or web view it is attached to.
 * Its view fields stay null until checkNavbarItems runs on the first refresh.
 */
public class H5NavBarPlugin extends H5Plugin implements H5NavEventListener {
    public static String TAG = "NavBar_a";

    /**
     * Tag names the page puts in an item's tagname field. kMoreTagName in the right list turns on
     * more-menu handling in refresh, and kBackTagName selects the back button on the left. Tags
     * are compared ignoring case in most places.
     */
    private static final String kMoreTagName = "more";// 更多
    private static final String kMoreTextTagName = "more_text";
    private static final String kCustomServiceTagName = "customer_service";
    private static final String kCustomServiceTextTagName = "customer_service_text";
    private static final String kFavoriteTagName = "favorite";
    private static final String kFavoriteTextTagName = "favorite_text";
    private static final String kFavoritedTagName = "favorited";
    private static final String kFavoritedTextTagName = "favorited_text";
    private static final String kShareTagName = "share";
    private static final String kShareTextTagName = "share_text";
    private static final String kPhoneTagName = "phone";
    private static final String kPhoneTextTagName = "phone_text";
    private static final String kBackTagName = "back";
    private static final String kMessageCenter = "message_center";
    protected static final String kMoreMessageCenterTagName = "more_message_center";
    protected static final String kMoreMyOrderTagName = "more_my_order";
    protected static final String kMoreMyFavoriteTagName = "more_my_favorite";
    protected static final String kMorePhoneTagName = "more_phone";
    protected static final String kMoreShareTagName = "more_share";
    private static final String kShowHomeItem = "isShowHomeItem";
    private static final String kCityLocation = "city_location";

    protected TextView mLeftTitle;// 顶部左上角的X(关闭)

    /**
     * Two badge labels. Index 0 sits over right button 1 and index 1 over right button 2;
     * refreshRightNavbarItem indexes them by slot.
     */
    protected TextView[] mbadgeNums;
    public ImageView mRightButton1, mRightButton2, mCenterImageView;
    public CtripH5GroupButton mCenterGroupTab;
    public CtripTitleGroupButton mCenterTitleGroupTab;
    public TextView mRightTxtBtn1, mRightTxtBtn2;
    protected ImageView mCommonTitleviewBtnLeft;
    protected IconFontView mCommonTitleviewBtnLeftIconfont;
    protected IconFontView mLeftBtnBackArrow;
    public CtripMessageBox mCtripMessageBox;
    /**
     * The item each title view currently shows, used by clickListener to find the tapped tag.
     * refresh nulls all five before rebuilding, so a view left without an item reports a null tag.
     */
    public NavItem rightTxtBtnItem1 = null, rightTxtBtnItem2 = null, rightImgBtn1Item = null, rightImgBtn2Item = null,
            centerBtnItem = null;
    /**
     * Not cleared by refresh. It is replaced only when refresh has a non-empty left list, so an
     * explicit empty left array keeps the previous left item.
     */
    private NavItem leftBtnItem = null;
    /**
     * Recomputed on every refresh from the isHyPlugin argument. While true, every title bar tap is
     * reported to the page as one global navigator-click event instead of being handled natively.
     */
    private Boolean isHyplugin = false;

    public H5NavBarPlugin() {
    }

    public H5NavBarPlugin(H5Fragment fragment) {
        super(fragment);
    }

    public H5NavBarPlugin(H5WebView webview) {
        super(webview);
    }

    /**
     * Makes the fragment call back into this plugin for navigation events such as
     * setLeftBtnToClose.
     */
    @Override
    public void init(H5Fragment fragment) {
        fragment.setNavEventListener(this);
    }

    /**
     * Same registration as the fragment variant, for a plugin bound directly to a web view.
     */
    @Override
    public void init(H5WebView webview) {
        webview.setNavEventListener(this);
    }

    /**
     * Looks up each title view from the fragment's root view once; a field that is already set is
     * left alone. Without a fragment or a created view it returns and leaves the fields null.
     * Later refresh steps dereference several of these fields, so refresh must run after the
     * fragment's view exists.
     */
    protected void checkNavbarItems() {
        if (h5Fragment == null) {
            return;
        }
        if (h5Fragment.getView() == null) {
            return;
        }
        if (mCtripMessageBox == null) {
            // The message box starts invisible and shares the common click listener. The layout is
            // expected to contain these ids, since the result is used without a null check.
            mCtripMessageBox = (CtripMessageBox) h5Fragment.getView().findViewById(R.id.ctrip_message_box);
            mCtripMessageBox.setVisibility(View.INVISIBLE);
            mCtripMessageBox.setOnClickListener(clickListener);
        }

        if (mRightButton1 == null) {
            mRightButton1 = (ImageView) h5Fragment.getView().findViewById(R.id.common_titleview_btn_right1);
            mRightButton1.setVisibility(View.INVISIBLE);
            mRightButton1.setOnClickListener(clickListener);
        }
        if (mRightButton2 == null) {
            mRightButton2 = (ImageView) h5Fragment.getView().findViewById(R.id.common_titleview_btn_right2);
            mRightButton2.setVisibility(View.INVISIBLE);
            mRightButton2.setOnClickListener(clickListener);
        }
        if (mCenterImageView == null) {
            mCenterImageView = (ImageView) h5Fragment.getView().findViewById(R.id.common_titleview_imageView);
            mCenterImageView.setOnClickListener(clickListener);
        }
        if (mCenterGroupTab == null) {
            mCenterGroupTab = (CtripH5GroupButton) h5Fragment.getView().findViewById(R.id.common_tab_group_button);
            // initRadioGroup reads mCenterGroupTab, so it runs right after the lookup and only on
            // the first pass.
            initRadioGroup();
        }

        if (mRightTxtBtn1 == null) {
            mRightTxtBtn1 = (TextView) h5Fragment.getView().findViewById(R.id.common_right_navbar_textview1);
            mRightTxtBtn1.setOnClickListener(clickListener);
        }
        if (mRightTxtBtn2 == null) {
            mRightTxtBtn2 = (TextView) h5Fragment.getView().findViewById(R.id.common_right_navbar_textview2);
            mRightTxtBtn2.setOnClickListener(clickListener);
        }
        if (mCommonTitleviewBtnLeft == null) {
            mCommonTitleviewBtnLeft = ((ImageView) h5Fragment.getView().findViewById(R.id.common_titleview_btn_left));
        }
        if (mCommonTitleviewBtnLeftIconfont == null) {
            // The icon-font left button may be absent from the layout, hence the null check. It is
            // hidden so that the image-based left button is the one shown.
            mCommonTitleviewBtnLeftIconfont = (IconFontView) h5Fragment.getView().findViewById(R.id.common_titleview_btn_left_iconfont);
            if (mCommonTitleviewBtnLeftIconfont != null) {
                mCommonTitleviewBtnLeftIconfont.setVisibility(View.GONE);
            }
        }

        if (mLeftBtnBackArrow == null) {
            mLeftBtnBackArrow = (IconFontView) h5Fragment.getView().findViewById(R.id.left_btn_back_arrow);
        }
        if (mLeftTitle == null) {
            mLeftTitle = ((TextView) h5Fragment.getView().findViewById(R.id.left_title));
        }
        // Two slots, matching the at most two right buttons that refresh keeps.
        if (mbadgeNums == null) {
            mbadgeNums = new TextView[2];
            mbadgeNums[0] = (TextView) h5Fragment.getView().findViewById(R.id.ibadge_img_right1);
            mbadgeNums[1] = (TextView) h5Fragment.getView().findViewById(R.id.ibadge_img_right2);
        }
    }

    /**
     * Reacts only when the tapped tab differs from the selected one. Tapping the current tab sends
     * nothing to the page.
     */
    public void initRadioGroup() {
        mCenterGroupTab.setOnTabItemSelectedListener(new CtripH5GroupButton.OnTabItemSelectedListener() {
            @Override
            public void onTabItemClicked(final int index, final String tagName) {
                if (mCenterGroupTab.getIndex() != index) {
                    performTabButtonClick(tagName);
                    // Selection is posted to the view's queue, so it is applied after the current
                    // click dispatch has finished rather than inside it.
                    mCenterGroupTab.post(new Runnable() {
                        @Override
                        public void run() {
                            mCenterGroupTab.setSelectedButton(index);
                        }
                    });
                }
            }
        });
    }

    /**
     * Like initRadioGroup but without re-selecting the tab. mCenterTitleGroupTab must already be
     * assigned before this is called.
     */
    public void initTitleGroup() {
        mCenterTitleGroupTab.setOnTabItemSelectedListener(new CtripTitleGroupButton.OnTabItemSelectedListener() {

            @Override
            public void onTabItemClicked(final int index, final String tagName) {
                if (mCenterTitleGroupTab.getIndex() != index) {
                    performTabButtonClick(tagName);
                }

            }
        });
    }

    /**
     * Maps the tapped view to the NavItem stored for it by the last refresh. It then reports the
     * tag in hy-plugin mode, sends a back key for "back", starts a call for "call"/"call_text",
     * and otherwise calls back to the page under the tag name itself.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String tagName = null;
            NavItem item = null;
            if (v == mRightButton1) {
                item = rightImgBtn1Item;
                if (item != null)
                    tagName = item.tagName;
            } else if (v == mRightButton2) {
                item = rightImgBtn2Item;
                if (item != null)
                    tagName = item.tagName;
            } else if (v == mRightTxtBtn1) {
                item = rightTxtBtnItem1;
                if (item != null)
                    tagName = item.tagName;

            } else if (v == mRightTxtBtn2) {
                item = rightTxtBtnItem2;
                if (item != null)
                    tagName = item.tagName;

            } else if (v == mCenterImageView || (h5Fragment != null && v == h5Fragment.mCenterTitle)) {
                // The centre image and the fragment's centre title share one item, so either tap
                // reports the same tag.
                item = centerBtnItem;
                if (item != null)
                    tagName = item.tagName;

            } else if (v == mCommonTitleviewBtnLeft || v == mCommonTitleviewBtnLeftIconfont) {
                // The image and icon-font left buttons both resolve to leftBtnItem. If no left
                // item was set, the tag stays null.
                if (leftBtnItem != null) {
                    tagName = leftBtnItem.tagName;
                    item = leftBtnItem;
                }
            }

            // In hy-plugin mode nothing is handled natively; even back and call taps become a
            // c_global_onNavigatorClick callback.
            if (isHyplugin == true) {
                JSONObject object = new JSONObject();
                try {
                    // JSONObject.put with a null value removes the key, so a null tag yields an
                    // empty object. The "param" entry is never present either; for a share tap the
                    // payload is {"tagname":"share"}.
                    object.put("tagname", tagName);
                    object.put("param", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBackToH5("c_global_onNavigatorClick", object);
                return;
            }

            // A synthesized back key-down goes through the activity's own onKeyDown. A back button
            // tap therefore follows the same path as the hardware back key. This only happens when
            // the host activity is a CtripBaseActivity.
            if ("back".equalsIgnoreCase(tagName)) {
                if (h5Fragment != null && (h5Fragment.getActivity() instanceof CtripBaseActivity)) {
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                    ((CtripBaseActivity) h5Fragment.getActivity()).onKeyDown(KeyEvent.KEYCODE_BACK, keyEvent);
                }
            } else if ("call".equalsIgnoreCase(tagName) || "call_text".equalsIgnoreCase(tagName)) {
                // text, businessCode and pageId come from the tapped item and stay null when no
                // item is bound. They are passed through the bus to the "call/goCall" handler
                // together with the activity.
                String text = null;
                String pageId = null;
                String businessCode = null;
                if (item != null) {
                    text = item.text;
                    businessCode = item.businessCode;
                    pageId = item.pageId;
                }
                if (h5Activity != null) {
                    Bus.callData(h5Activity, ("call/goCall"), h5Activity, text, businessCode, pageId);
                }
            } else {
                // The tag name itself is used as the callback name, so the page receives, for
                // example, a "share" callback. A null tag is passed through as is.
                callBackToH5(tagName, null);
            }
        }
    };

    /**
     * 执行H5传回的标签词
     */
    private void performTabButtonClick(String tabName) {
        callBackToH5(tabName, null);
    }

    /**
     * Bridge entry point carrying the whole title bar description. Parsing and hy-plugin detection
     * run on the calling thread; all view work is posted to mHandler.
     */
    @JavascriptInterface
    @Override
    public void refresh(String jsonString) {
        writeLog(jsonString);

        // A finishing activity gets neither a rebuild nor the acknowledgement callback at the end.
        if (h5Activity != null && h5Activity.isFinishing()) {
            return;
        }

        H5URLCommand command = new H5URLCommand(jsonString);
        // An empty object stands in for missing arguments, so every opt* lookup below falls back
        // to its default.
        final JSONObject paramDict = command.getArgumentsDict() != null ? command.getArgumentsDict() : new JSONObject();
        // optString returns "" for a missing key and turns a JSON boolean true into "true". Both
        // the string and the boolean form therefore enable hy-plugin mode.
        if (paramDict.optString("isHyPlugin").equals("true")) {
            isHyplugin = true;
        } else {
            isHyplugin = false;
        }
        // Marks the fragment as using page-driven back handling once the page has configured the
        // bar.
        if (h5Fragment != null) {
            h5Fragment.isUseH5Back = true;
        }
        // Bridge calls arrive off the UI thread, so all view changes are queued to the handler's
        // thread.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                checkNavbarItems();
                try {

                    // Reset before rebuilding, so a slot that the new description leaves empty
                    // cannot keep reporting an old tag.
                    centerBtnItem = null;
                    rightTxtBtnItem1 = null;
                    rightTxtBtnItem2 = null;
                    rightImgBtn1Item = null;
                    rightImgBtn2Item = null;

                    // 隐藏右上角两个按钮
                    hideView(mRightButton1);
                    hideView(mRightButton2);
                    hideView(mRightTxtBtn1);
                    hideView(mRightTxtBtn2);
                    goneView(mCenterImageView);
                    hideView(mCenterGroupTab);
                    hideView(mCenterTitleGroupTab);
                    hideView(mCtripMessageBox);
                    // The centre listeners are removed here and put back only by
                    // refreshCenterButton. Centre taps therefore do nothing unless a centreButtons
                    // item is given.
                    mCenterImageView.setOnClickListener(null);
                    if (h5Fragment != null)
                        h5Fragment.mCenterTitle.setOnClickListener(null);
                    //写死样式
                    String navBarStyle = paramDict.optString("navBarStyle");
                    // A fixed style name from the page, when present, is applied before any
                    // colours are read from the bar theme below.
                    if (!StringUtil.isEmpty(navBarStyle) && h5Fragment != null) {
                        h5Fragment.setNavBarStyle(navBarStyle, true, true);
                    }
                    //增加导航线、阴影设置
                    boolean isShowLine = paramDict.optBoolean("showLine", true);
                    // Line and shadow both default to shown. A missing or unparseable
                    // shadowBackground becomes 0.
                    boolean isShowShadow = paramDict.optBoolean("showShadow", true);
                    int shadowBackgroundColor = parseColor(paramDict.optString("shadowBackground"));
                    if (h5Fragment != null)
                        h5Fragment.setNavBarLineAndShadow(isShowLine, isShowShadow, shadowBackgroundColor);

                    NavItem moreItem = null;

                    // 设置顶部标题
                    JSONArray centerButtons = paramDict.optJSONArray("centerButtons");
                    // centerButtons wins over every other centre form, and only its first item is
                    // used.
                    ArrayList<NavItem> centerButtonItemList = getNavItemListFromJsonArray(centerButtons);
                    if (centerButtonItemList != null && centerButtonItemList.size() > 0) {
                        NavItem navItem = centerButtonItemList.get(0);
                        refreshCenterButton(navItem);
                    } else {
                        JSONArray centerArray = paramDict.optJSONArray("center");
                        JSONArray segmentArray = paramDict.optJSONArray("centerSegments");
                        JSONArray tabArray = paramDict.optJSONArray("centerTabButtons");

                        // Both lists are null when their arrays are missing or empty, thanks to
                        // getNavItemListFromJsonArray.
                        ArrayList<NavItem> tabButtonList = getNavItemListFromJsonArray(segmentArray);
                        ArrayList<NavItem> tabTitleButtonList = getNavItemListFromJsonArray(tabArray);
                        // A tab group needs at least two items, and centerTabButtons takes
                        // priority over centerSegments. With a single tab the code falls through
                        // to the plain centre array.
                        if (tabTitleButtonList != null && tabTitleButtonList.size() >= 2) {
                            ArrayList<String> itemTitles = new ArrayList<>();
                            ArrayList<String> tagNames = new ArrayList<>();
                            for (int i = 0; i < tabTitleButtonList.size(); i++) {
                                itemTitles.add(tabTitleButtonList.get(i).text);
                                tagNames.add(tabTitleButtonList.get(i).tagName);
                            }
                            if (h5Fragment != null)
                                h5Fragment.mCenterTitle.setVisibility(View.INVISIBLE);

                            // Gray and white bars get the matching tab theme; any other theme,
                            // including none, keeps the blue tab theme.
                            CtripTitleGroupButton.TitleGroupColorEnum titleGroupColorEnum = CtripTitleGroupButton.TitleGroupColorEnum.BLUE_TITLE_BAR;
                            H5TitleBarEnum type = getSettingH5TitleBarEnum();
                            if (H5TitleBarEnum.GRAY_TITLE_BAR == type) {
                                titleGroupColorEnum = CtripTitleGroupButton.TitleGroupColorEnum.GRAY_TITLE_BAR;
                            } else if (H5TitleBarEnum.WHITE_TITLE_BAR == type) {
                                titleGroupColorEnum = CtripTitleGroupButton.TitleGroupColorEnum.WHITE_TITLE_BAR;
                            }

                            mCenterTitleGroupTab.setTheme(titleGroupColorEnum);
                            mCenterTitleGroupTab.setTabItemArrayText(itemTitles);
                            mCenterTitleGroupTab.setTagNameList(tagNames);
                            mCenterTitleGroupTab.setVisibility(View.VISIBLE);

                        } else if (tabButtonList != null && tabButtonList.size() >= 2) {
                            ArrayList<String> itemTitles = new ArrayList<>();
                            ArrayList<String> tagNames = new ArrayList<>();
                            for (int i = 0; i < tabButtonList.size(); i++) {
                                itemTitles.add(tabButtonList.get(i).text);
                                tagNames.add(tabButtonList.get(i).tagName);
                            }
                            if (h5Fragment != null)
                                h5Fragment.mCenterTitle.setVisibility(View.INVISIBLE);

                            mCenterGroupTab.setTabItemArrayText(itemTitles);
                            mCenterGroupTab.setTagNameList(tagNames);
                            mCenterGroupTab.setVisibility(View.VISIBLE);

                        } else if (centerArray != null) {
                            // The first object's value is the title. With one element it is shown
                            // as a single line; with more, the second element is used only when
                            // its tagname is "subtitle". For example,
                            // [{"value":"Hotels"},{"tagname":"subtitle","value":"Today"}] shows
                            // two lines.
                            String title = null;
                            int value = centerArray.length();
                            JSONObject centerObj = null;
                            centerObj = centerArray.optJSONObject(0);
                            if (centerObj != null) {
                                title = centerObj.optString("value", "");
                                if (value == 1) {
                                    setTitleText(title);
                                    if (h5Fragment != null)
                                        h5Fragment.mCenterTitle.setVisibility(View.VISIBLE);
                                } else if (value > 1) {
                                    // If the second element is not a subtitle, no title text is
                                    // set at all in this branch.
                                    centerObj = centerArray.optJSONObject(1);
                                    String string = "";
                                    if ("subtitle".equalsIgnoreCase(centerObj.optString("tagname", ""))) {
                                        string = centerObj.optString("value", "");
                                        setTextTitleSize(title, string);
                                        if (h5Fragment != null)
                                            h5Fragment.mCenterTitle.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }

                    // Reapplies the theme title colour whichever centre branch ran.
                    if (h5Fragment != null)
                        h5Fragment.mCenterTitle.setTextColor(h5Fragment.getH5TitleBarEnum().getTitleColor());

                    // Only the first two right items are kept. Given share, favorite and more,
                    // only share and favorite are shown, so more is not seen.
                    JSONArray right = paramDict.optJSONArray("right");
                    ArrayList<NavItem> rightList = getNavItemListFromJsonArray(right);
                    boolean hasMoreButton = false;
                    if (rightList != null && rightList.size() > 2) {
                        rightList = new ArrayList<NavItem>(rightList.subList(0, 2));
                    }
                    if (rightList != null) {
                        // Only the first more item among the kept two counts.
                        for (int i = 0; i < rightList.size(); i++) {
                            NavItem item = rightList.get(i);
                            if (item != null && !StringUtil.emptyOrNull(item.tagName)) {
                                if (item.tagName.equalsIgnoreCase(kMoreTagName)) {
                                    moreItem = item;
                                    hasMoreButton = true;
                                    break;
                                }
                            }
                        }
                    }
                    // Right buttons are drawn before more-menu handling. The chosen views do not
                    // depend on it.
                    refreshRightNavbarItem(rightList);

                    // More-menu handling runs only when a more button is among the first two right
                    // items.
                    if (hasMoreButton) {
                        ArrayList<NavItem> moreList = null;
                        boolean isShowHomeItem = true;
                        // The home entry is shown unless a "more_home" item in moreMenus is
                        // disabled; the first such item decides.
                        JSONArray moreArray = paramDict.optJSONArray("moreMenus");
                        moreList = getNavItemListFromJsonArray(moreArray);

                        if (moreList != null) {
                            for (int i = 0; i < moreList.size(); i++) {
                                NavItem item = moreList.get(i);
                                if (item != null && "more_home".equalsIgnoreCase(item.tagName)) {
                                    isShowHomeItem = !item.disabled;
                                    break;
                                }
                            }
                        }
                        refreshLeftMoreNavbarItem(moreList, isShowHomeItem, moreItem);
                    }
                    // 设置左侧返回或X(关闭)
                    ArrayList<NavItem> leftList = null;
                    JSONArray leftArray = paramDict.optJSONArray("left");
                    // Without a left array the bar gets a default back button. An empty left array
                    // instead yields a null list, and the left side stays as it was.
                    if (leftArray == null) {
                        leftList = new ArrayList<NavItem>();
                        NavItem defaultReturnBtn = new NavItem();
                        defaultReturnBtn.tagName = kBackTagName;
                        leftList.add(defaultReturnBtn);
                    } else {
                        leftList = getNavItemListFromJsonArray(leftArray);
                    }
                    refreshLeftNavbarItem(leftList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Gives focus back to the web view after the title views changed.
                if (h5Fragment != null) {
                    h5Fragment.mWebView.requestFocus();
                }

            }
        });
        // Sent right after posting, so the page is acknowledged before the title bar has actually
        // been rebuilt.
        callBackToH5(command.getCallbackTagName(), null);
    }

    /**
     * 获取传入的Tag名对应的图片名，并设置对应的资源Id
     *
     * @param itemObj
     */
    public static void updateImagesByTagName(NavItem itemObj) {
        // Known tags replace imageResId with a built-in drawable. This overrides any a_icon value,
        // and matching ignores case, so "Share" and "share" both resolve to
        // common_icon_hybrid_share. Unknown or empty tags leave the item unchanged.
        String tagName = itemObj.tagName;
        String imageName = "";
        String pressedImageName = "";
        if (StringUtil.emptyOrNull(tagName)) {
            return;
        }
        // The tag is tested against each known name in turn, and the first match picks the
        // drawable name.
        if (tagName.equalsIgnoreCase("call") || tagName.equalsIgnoreCase("phone")) {
            imageName = "common_icon_phone";
        } else if (tagName.equalsIgnoreCase("call_text") || tagName.equalsIgnoreCase("phone_text")) {
            imageName = "common_icon_phone_text";
        } else if (tagName.equalsIgnoreCase("home")) {
            imageName = "common_icon_home";
        } else if (tagName.equalsIgnoreCase("home_text")) {
            imageName = "common_icon_home_text";
        } else if (tagName.equalsIgnoreCase("favorited")) {
            imageName = "common_icon_hybrid_favorite";
        } else if (tagName.equalsIgnoreCase("favorited_text")) {
            imageName = "common_icon_hybrid_favorite_text";
        } else if (tagName.equalsIgnoreCase("favorite")) {
            imageName = "common_icon_hybrid_unfavorite";
        } else if (tagName.equalsIgnoreCase("favorite_text")) {
            imageName = "common_icon_hybrid_unfavorite_text";
        } else if (tagName.equalsIgnoreCase("share")) {
            imageName = "common_icon_hybrid_share";
        } else if (tagName.equalsIgnoreCase("share_text")) {
            imageName = "common_icon_hybrid_share_text";
        } else if (tagName.equalsIgnoreCase("customer_service")) {
            imageName = "common_icon_customer_service";
        } else if (tagName.equalsIgnoreCase("customer_service_text")) {
            imageName = "common_icon_customer_service_text";
        } else if (tagName.equalsIgnoreCase(kMoreMyOrderTagName)) {
            imageName = "common_ico_sidebar_order";
        } else if (tagName.equalsIgnoreCase(kMoreMessageCenterTagName)) {
            imageName = "common_ico_sidebar_message";
        } else if (tagName.equalsIgnoreCase("more_home")) {
            imageName = "common_ico_sidebar_home";
        } else if (tagName.equalsIgnoreCase(kMoreMyFavoriteTagName)) {
            imageName = "common_ico_sidebar_favourite";
        } else if (tagName.equalsIgnoreCase(kMoreTagName)) {
            imageName = "common_iconmorenormal";
        } else if (tagName.equalsIgnoreCase(kMoreTextTagName)) {
            imageName = "common_iconmorenormal_text";
        } else if (tagName.equalsIgnoreCase("search")) {
            imageName = "common_iconzoomnormal";
        } else if (tagName.equalsIgnoreCase("search_text")) {
            imageName = "common_iconzoomnormal_text";
        } else if (tagName.equalsIgnoreCase(kMoreShareTagName)) {
            imageName = "common_ico_sidebar_share";
        } else if (tagName.equalsIgnoreCase(kMorePhoneTagName)) {
            imageName = "common_ico_sidebar_contact";
        } else if (tagName.equalsIgnoreCase("back")) {
            imageName = "common_btn_back_arrow";
        } else if (tagName.equalsIgnoreCase(kCityLocation)) {
            imageName = "change_salecity";
        }

        // 根据image名称获取资源Id
        if (!StringUtil.emptyOrNull(imageName)) {
            // Resources.getIdentifier returns 0 when no drawable has that name, so a known tag can
            // still leave imageResId at 0.
            itemObj.imageResId = getResourceIdByName(imageName);
        }
        if (!StringUtil.emptyOrNull(pressedImageName)) {
            itemObj.pressedImageResId = getResourceIdByName(pressedImageName);
        }
    }

    /**
     * 从一个JSONArray里构建NavItem数据结构数组
     */
    public ArrayList<NavItem> getNavItemListFromJsonArray(JSONArray array) {
        // Uses the fragment's current bar theme to normalise item colours, so the result depends
        // on the style applied before this call.
        return getNavItemListFromJsonArray(array, getSettingH5TitleBarEnum());
    }

    /**
     * Returns null, not an empty list, for a missing or empty array, so every caller checks for
     * null.
     */
    public static ArrayList<NavItem> getNavItemListFromJsonArray(JSONArray array, H5TitleBarEnum h5TitleBarEnum) {
        if ((array == null) || (array.length() == 0)) {
            return null;
        }
        ArrayList<NavItem> rightList = new ArrayList<NavItem>();
        try {
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws on a non-object element. The catch below then returns the
                // items parsed before it.
                JSONObject item = array.getJSONObject(i);
                NavItem itemObj = new NavItem();
                itemObj.disabled = item.optBoolean("isDisable", false);
                itemObj.imagePath = item.optString("imagePath", "");
                itemObj.pressedImagePath = item.optString("pressedImagePath", "");
                itemObj.tagName = item.optString("tagname", "");
                itemObj.text = item.optString("value", "");
                // A missing badgeNumber becomes 0, which shows no badge.
                itemObj.badgeNumber = item.optInt("badgeNumber");
                itemObj.pageId = item.optString("pageId", "");
                itemObj.businessCode = item.optString("businessCode", "");
                itemObj.httpImageUrl = item.optString("httpImageUrl", "");
                // The page's colour is replaced by a theme-compatible one; see checkButtonColor.
                itemObj.color = checkButtonColor(h5TitleBarEnum, item.optString("color", ""));
                itemObj.highlightColor = item.optString("highlightColor", "");
                String imageName = item.optString("a_icon", "");
                JSONObject subtitleItem = item.optJSONObject("subtitle");
                if (subtitleItem != null) {
                    itemObj.subtitle = subtitleItem.optString("value", "");
                }
                // Two short icon aliases map to resource names with the common_ prefix; any other
                // a_icon value is looked up as given.
                if ("icon_arrowx".equalsIgnoreCase(imageName)) {
                    imageName = "common_icon_arrowx";
                } else if ("icon_arrowx2".equalsIgnoreCase(imageName)) {
                    imageName = "common_icon_arrowx2";
                }
                // imageResId ends as -1 when a_icon is empty, 0 when the name does not resolve,
                // and positive for a real drawable. showImageButtonWithItem only treats a value
                // above 0 as a local image.
                itemObj.imageResId = getResourceIdByName(imageName);
                updateImagesByTagName(itemObj);
                rightList.add(itemObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rightList;
    }

    /**
     * Returns the page's colour only when it equals the bar background. Otherwise it returns a
     * theme colour: white on a blue bar, and on gray or white bars "#099dfe" is kept and anything
     * else becomes "#333333". For example, "#ff0000" on a white bar becomes "#333333".
     */
    private static String checkButtonColor(H5TitleBarEnum barEnum, String hexColor) {
        String color = "";
        if (StringUtil.isEmpty(hexColor)) {
            return color;
        }
        // Without a theme (no fragment) every colour becomes empty, so buttons fall back to theme
        // defaults later.
        if (barEnum == null) {
            return "";
        }

        // The comparison is on parsed ints, so "#FFFFFF" and "#ffffff" both match a white
        // background.
        if (barEnum.getBackgroundColor() == parseColor(hexColor)) {
            return hexColor;
        }

        if (barEnum == H5TitleBarEnum.BLUE_TITLE_BAR) {
            color = "#ffffff";
        } else if (barEnum == H5TitleBarEnum.GRAY_TITLE_BAR) {
            if (StringUtil.equals(hexColor, "#099dfe"))
                color = hexColor;
            else
                color = "#333333";
        } else if (barEnum == H5TitleBarEnum.WHITE_TITLE_BAR) {
            if (StringUtil.equals(hexColor, "#099dfe"))
                color = hexColor;
            else
                color = "#333333";
        }

        return color;
    }

    /**
     * Returns 0 for an empty or unparseable string. Callers treat 0 as "no colour", so a fully
     * transparent colour cannot be told apart from a bad one.
     */
    private static int parseColor(String color) {
        if (!StringUtil.isEmpty(color)) {
            try {
                return Color.parseColor(color);
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /**
     * 更多菜单中首页项未被禁用时返回true
     */
    public static boolean checkShowHomeNavItem(ArrayList<NavItem> moreMenuItemList) {
        // The first "more_home" item decides, compared ignoring case; with no such item the home
        // entry counts as shown.
        boolean isShowHomeItem = true;
        if (moreMenuItemList != null) {
            for (int i = 0; i < moreMenuItemList.size(); i++) {
                NavItem item = moreMenuItemList.get(i);
                if (item != null && "more_home".equalsIgnoreCase(item.tagName)) {
                    return !item.disabled;
                }
            }
        }
        return isShowHomeItem;
    }

    /**
     * 过滤掉首页、消息中心和禁用的更多菜单项
     */
    public static ArrayList<NavItem> filterHomeAndMessageCenterMenu(ArrayList<NavItem> moreMenuItemList) {
        // Builds a new list and leaves the input unchanged. Unlike checkShowHomeNavItem, the tag
        // comparison here is case-sensitive.
        ArrayList<NavItem> itemList = new ArrayList<NavItem>();
        if (moreMenuItemList != null) {
            for (NavItem itemObj : moreMenuItemList) {
                if ("more_home".equals(itemObj.tagName) || kMoreMessageCenterTagName.equals(itemObj.tagName) || itemObj.disabled) {
                    continue;
                }
                itemList.add(itemObj);
            }
        }
        return itemList;
    }

    /**
     * @param name
     * @return int
     * @Title: getResourceIdByName
     * @Description: name图片的id，用于加载drawable资源，名称为空时返回-1
     */
    public static int getResourceIdByName(String name) {
        // The lookup uses the application-wide context from FoundationContextHolder, so it works
        // from static code with no plugin instance.
        if (StringUtil.emptyOrNull(name)) {
            return -1;
        }
        int id = -1;
        Context context = FoundationContextHolder.context;
        // getIdentifier returns 0 when no drawable has this name. -1 is returned only for an empty
        // name.
        id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id;
    }

    /**
     * Only the first left item is used. A back tag gets the themed back arrow. Otherwise the item
     * is shown as a custom image, or failing that as text. An item with neither an image nor text
     * leaves the left views as they were.
     */
    private void refreshLeftNavbarItem(ArrayList<NavItem> leftList) {
        // 第一个是否返回按钮
        if (leftList == null || leftList.size() == 0) {
            return;
        }
        // Stored before drawing so the click listener can resolve the tag even when nothing
        // visible changes.
        NavItem leftNavItem = leftList.get(0);
        leftBtnItem = leftNavItem;
        if (kBackTagName.equalsIgnoreCase(leftNavItem.tagName)) {
            refreshBackBtn(leftNavItem);
            mLeftTitle.setText("");
        } else {
            mCommonTitleviewBtnLeft.setOnClickListener(clickListener);
            // The click listener is attached before drawing, so a remote image that is still
            // loading is already clickable.
            if (showImageButtonWithItem(leftNavItem, mCommonTitleviewBtnLeft)) {// 按钮的图片可以支持自定义
                mLeftBtnBackArrow.setVisibility(View.GONE);
                mLeftTitle.setText("");
            } else {
                // Text mode hides the arrow and resets the button image to the plain selector, so
                // only the label shows.
                if (!TextUtils.isEmpty(leftNavItem.text)) {// 显示的文字
                    mLeftTitle.setText(leftNavItem.text);
                    // 设置颜色
                    if (h5Fragment != null)
                        mLeftTitle.setTextColor(h5Fragment.getH5TitleBarEnum().getTextButtonColor());
                    mLeftBtnBackArrow.setVisibility(View.GONE);
                    mCommonTitleviewBtnLeft.setImageResource(R.drawable.common_btn_title_left_bg_selector);
                }
            }
        }

    }

    /**
     * Picks the back arrow for the bar theme. On white and gray bars, blue is used when the item
     * colour is "#099dfe" and black otherwise; a blue bar always gets the white arrow.
     */
    private void refreshBackBtn(NavItem leftNavItem) {
        if (h5Fragment == null)
            return;

        boolean isReplaceBackColor = (leftNavItem != null && StringUtil.equals("#099dfe", leftNavItem.color));
        if (h5Fragment.getH5TitleBarEnum() == H5TitleBarEnum.WHITE_TITLE_BAR) {
            mCommonTitleviewBtnLeft.setImageResource(isReplaceBackColor ? R.drawable.common_btn_blue_back : R.drawable.common_btn_black_back);
        } else if (h5Fragment.getH5TitleBarEnum() == H5TitleBarEnum.GRAY_TITLE_BAR) {
            mCommonTitleviewBtnLeft.setImageResource(isReplaceBackColor ? R.drawable.common_btn_blue_back : R.drawable.common_btn_black_back);
        } else if (h5Fragment.getH5TitleBarEnum() == H5TitleBarEnum.BLUE_TITLE_BAR) {
            mCommonTitleviewBtnLeft.setImageResource(R.drawable.common_btn_white_back);
        }

        // An item colour equal to the bar background replaces the arrow with the plain selector
        // image.
        if (leftNavItem != null && h5Fragment.getH5TitleBarEnum().getBackgroundColor() == parseColor(leftNavItem.color)) {// 自定义的色值如果和--标题默认配色--相同
            mCommonTitleviewBtnLeft.setImageResource(R.drawable.common_btn_title_left_bg_selector);
        }
        mCommonTitleviewBtnLeft.setVisibility(View.VISIBLE);
        if (mCommonTitleviewBtnLeftIconfont != null) {
            mCommonTitleviewBtnLeftIconfont.setVisibility(View.GONE);
        }
    }

    /**
     * Measures with the view's current paint, so the result depends on whatever text size the view
     * already has.
     */
    private boolean isOverTextView(String title, TextView textView, int maxWidth) {
        int strWidth = (int) textView.getPaint().measureText(title.toString());
        return strWidth >= maxWidth;
    }

    /**
     * Tries three image sources in order: a local drawable id above 0, a file in the hybrid
     * package, then a remote URL. It returns false only when none is available, which makes
     * callers fall back to text. A remote image returns true before it has loaded.
     */
    private boolean showImageButtonWithItem(final NavItem navItem, final ImageView imageView) {
        if (navItem == null || imageView == null) {
            return false;
        }
        final ImageView ownerImageView = imageView;

        // The local branch shows the view immediately and builds a state list with an optional
        // pressed image.
        if (navItem.imageResId > 0) { // 本地放的图片资源，要返回的仅是图片的名，
            imageView.setVisibility(View.VISIBLE);
            BitmapDrawable normalBMDrawable = null;
            BitmapDrawable pressedBMDrawable = null;
            StateListDrawable drawable = new StateListDrawable();
            if (navItem.imageResId > 0) {
                // The drawable is cast to BitmapDrawable, so local resources used here must be
                // bitmaps.
                normalBMDrawable = (BitmapDrawable) mContext.getResources().getDrawable(navItem.imageResId);

                // 右侧按钮的小图标(不超过44)只加一次双倍内边距
                if ((imageView.getId() == R.id.common_titleview_btn_right1 || imageView.getId() == R.id.common_titleview_btn_right2)
                        && (paddingRecord.size() == 0 || (paddingRecord.size() > 0 && (paddingRecord.get(imageView.getId()) != null && !paddingRecord.get(imageView.getId())
                        || paddingRecord.get(imageView.getId()) == null)))) {
                    // The condition above holds when paddingRecord has no true entry for this
                    // right button. Padding is therefore doubled at most once per view. With a
                    // left padding of 6 px and a 40×40 icon, all four sides become 12 px. A larger
                    // side above 44 px skips this step.
                    int drawableWidth = normalBMDrawable.getBitmap().getHeight();
                    int imgViewWidth = normalBMDrawable.getBitmap().getWidth();
                    int drawalbeX = Math.max(drawableWidth, imgViewWidth);

                    LogUtil.d("WW", "hybrid Drawable " + navItem.imagePath + " height = " + drawalbeX);
                    LogUtil.d("WW", "native imgView height = " + imageView.getHeight() + " native imgView.getPaddingLeft() = " + imageView.getPaddingLeft());
                    if (drawalbeX <= 44) {
                        int diff = imageView.getPaddingLeft() * 2;
                        imageView.setPadding(diff, diff, diff, diff);
                        paddingRecord.put(imageView.getId(), true);
                    }
                }
            }
            if (navItem.pressedImageResId > 0) {
                pressedBMDrawable = (BitmapDrawable) mContext.getResources().getDrawable(navItem.pressedImageResId);
            }
            if (pressedBMDrawable != null) {
                drawable.addState(new int[]{android.R.attr.state_pressed}, pressedBMDrawable);
            }
            if (normalBMDrawable != null) {
                drawable.addState(new int[]{}, normalBMDrawable);
            }
            showDrawableWithTintColorIfNeed(navItem, drawable, ownerImageView);
        } else if (!StringUtil.emptyOrNull(navItem.imagePath)) { // 返回的一个文件路径，格式带后缀名，要转为绝对路径，从hy包取对应图片
            imageView.setVisibility(View.VISIBLE);
            BitmapDrawable bmDrawable = null;
            BitmapDrawable pressedBMDrawable = null;
            StateListDrawable drawable = new StateListDrawable();
            BitmapDrawable normalBMDrawable = null;
            BitmapDrawable pressBMDrawable = null;
            if (!StringUtil.emptyOrNull(navItem.imagePath)) {
                // createFromPath returns null for a missing or unreadable file, and the code then
                // falls through to the remote URL.
                normalBMDrawable = (BitmapDrawable) Drawable.createFromPath(navItem.toAbsolutePath(navItem.imagePath));
                // 右侧按钮的小图标(不超过44)只加一次双倍内边距
                if (normalBMDrawable != null && (imageView.getId() == R.id.common_titleview_btn_right1 || imageView.getId() == R.id.common_titleview_btn_right2)
                        && (paddingRecord.size() == 0 || (paddingRecord.size() > 0 && (paddingRecord.get(imageView.getId()) != null && !paddingRecord.get(imageView.getId())
                        || paddingRecord.get(imageView.getId()) == null)))) {
                    int drawableWidth = normalBMDrawable.getBitmap().getHeight();
                    int imgViewWidth = normalBMDrawable.getBitmap().getWidth();
                    int drawalbeX = Math.max(drawableWidth, imgViewWidth);
                    LogUtil.d("WW", "hybrid Drawable " + navItem.imagePath + " height = " + drawalbeX
                            + "  imageView.getPaddingLeft() = " + imageView.getPaddingLeft());
                    if (drawalbeX <= 44) {
                        int padding = imageView.getPaddingLeft() * 2;
                        // Falls back to the right padding when the left padding is 0. A view with
                        // no padding at all stays unpadded.
                        if (padding == 0) {
                            padding = imageView.getPaddingRight() * 2;
                        }
                        imageView.setPadding(padding, padding, padding, padding);
                        paddingRecord.put(imageView.getId(), true);
                    }
                }
                bmDrawable = normalBMDrawable;
            }
            // The pressed image is used only when the normal one loaded, and the default state is
            // added last. StateListDrawable matches states in order, so the pressed state is
            // checked first.
            if (bmDrawable != null) {
                if (!StringUtil.emptyOrNull(navItem.pressedImagePath)) {
                    pressBMDrawable = (BitmapDrawable) Drawable.createFromPath(navItem.toAbsolutePath(navItem.pressedImagePath));
                }
                if (pressBMDrawable != null)
                    pressedBMDrawable = pressBMDrawable;
                if (pressedBMDrawable != null) {
                    drawable.addState(new int[]{android.R.attr.state_pressed}, pressedBMDrawable);
                }
                drawable.addState(new int[]{}, bmDrawable);
                showDrawableWithTintColorIfNeed(navItem, drawable, ownerImageView);
            } else if (StringUtil.emptyOrNull(navItem.httpImageUrl)) {
                // Neither a readable file nor a URL, so there is nothing to show.
                return false;
            } else {
                // displayImage shows the image through the hybrid listener, and loadBitmap asks
                // for the same URL again. When that second load completes, the view is made
                // visible and the bitmap is passed to the same listener.
                CtripImageLoader.getInstance().displayImage(navItem.httpImageUrl, imageView, AsyncImageLoaderHelper.getCtripDispalyImageOption(), ctripImageLoadingListenerForHybrid);
                CtripImageLoader imageLoader = CtripImageLoader.getInstance();
                imageLoader.loadBitmap(navItem.httpImageUrl, new ImageLoadListener() {

                    @Override
                    public void onLoadingStarted(String url, ImageView iv) {

                    }

                    @Override
                    public void onLoadingFailed(String url, ImageView iv, Throwable error) {
                    }

                    // Makes the view visible even if a failure or an earlier step left it hidden.
                    @Override
                    public void onLoadingComplete(String url, ImageView iv, Bitmap loadedImage) {
                        imageView.setVisibility(View.VISIBLE);
                        ctripImageLoadingListenerForHybrid.onLoadingComplete(url, iv, new BitmapDrawable(loadedImage));
                    }
                });
            }

        } else {
            // With no local image or file path, only a URL can supply the image.
            if (StringUtil.emptyOrNull(navItem.httpImageUrl)) {
                return false;
            } else {
                CtripImageLoader.getInstance().displayImage(navItem.httpImageUrl, imageView, AsyncImageLoaderHelper.getCtripDispalyImageOption(), ctripImageLoadingListenerForHybrid);
                CtripImageLoader imageLoader = CtripImageLoader.getInstance();
                imageLoader.loadBitmap(navItem.httpImageUrl, new ImageLoadListener() {

                    @Override
                    public void onLoadingStarted(String url, ImageView iv) {

                    }

                    @Override
                    public void onLoadingFailed(String url, ImageView iv, Throwable error) {
                    }

                    @Override
                    public void onLoadingComplete(String url, ImageView iv, Bitmap loadedImage) {
                        imageView.setVisibility(View.VISIBLE);
                        ctripImageLoadingListenerForHybrid.onLoadingComplete(url, iv, new BitmapDrawable(loadedImage));
                    }
                });
            }
        }
        // True also for remote loads that have not finished, so the caller does not show its text
        // fallback.
        return true;
    }

    /**
     * View id to whether its padding was already doubled. Every image path shares this map, and
     * entries are only ever set to true, so each view is padded at most once while this plugin
     * exists.
     */
    Map<Integer, Boolean> paddingRecord = new HashMap<Integer, Boolean>();

    /**
     * Handles remote image results. On success it applies the one-time padding rule and shows the
     * view. On failure it drops the cached entry for the URL and shows a tinted placeholder.
     */
    public CtripImageLoadingListener ctripImageLoadingListenerForHybrid = new CtripImageLoadingListener() {
        @Override
        public void onLoadingComplete(String url, ImageView imageView, Drawable drawable, CtripImageInfo imageInfo) {
            if (imageView == null) {
                return;
            }
            // An empty URL or a null drawable is treated as a failed load.
            if (!StringUtil.emptyOrNull(url) && drawable != null) {
                // Unlike the local paths, this uses the loader's reported width instead of the
                // bitmap's larger side. There is also no check that the view is a right button.
                if ((paddingRecord.size() == 0 || (paddingRecord.size() > 0 && (paddingRecord.get(imageView.getId()) != null && !paddingRecord.get(imageView.getId())
                        || paddingRecord.get(imageView.getId()) == null))) && imageInfo.getWidth() <= 44) {
                    LogUtil.d("WW", "remote Drawable width = 44 imageView.getPaddingLeft() = " + imageView.getPaddingLeft());
                    int padding = imageView.getPaddingLeft() * 2;
                    if (padding == 0) {
                        padding = imageView.getPaddingRight() * 2;
                    }
                    imageView.setPadding(padding, padding, padding, padding);
                    paddingRecord.put(imageView.getId(), true);
                }
                imageView.setVisibility(View.VISIBLE);
                // mScaleType comes from the listener's configuration, not from this class.
                imageView.setScaleType(mScaleType);
            } else {
                // 加载失败时显示默认图
                cleanMemByUrl(url);
                // The placeholder is stretched to fill the view.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Uses the configured loading image when there is one, else the small default
                // loading picture. The result must be a BitmapDrawable.
                BitmapDrawable defaultDrawable = (BitmapDrawable) H5NavBarPlugin.this.mContext.getResources()
                        .getDrawable(hasLoadingImg() ? mDefStateRes : R.drawable.common_pic_loading_s);
                if (defaultDrawable != null) {
                    Bitmap bitmap = defaultDrawable.getBitmap();
                    if ((paddingRecord.size() == 0 || (paddingRecord.size() > 0 && (paddingRecord.get(imageView.getId()) != null && !paddingRecord.get(imageView.getId())
                            || paddingRecord.get(imageView.getId()) == null))) && bitmap != null && bitmap.getWidth() <= 44) {
                        LogUtil.d("WW", "remote Drawable width = 44 imageView.getPaddingLeft() = " + imageView.getPaddingLeft());
                        int padding = imageView.getPaddingLeft() * 2;
                        if (padding == 0) {
                            padding = imageView.getPaddingRight() * 2;
                        }
                        imageView.setPadding(padding, padding, padding, padding);
                        paddingRecord.put(imageView.getId(), true);
                    }
                }
                // With no item, the placeholder takes the theme's icon colour.
                showDrawableWithTintColorIfNeed(null, defaultDrawable, imageView);
            }
        }
    };

    /**
     * Tints with the item's colour when it parses to non-zero, else with the theme icon colour.
     * MULTIPLY keeps dark pixels dark, so a white icon with "#ff0000" becomes red. With no
     * fragment no filter is set and the image keeps its own colours.
     */
    private void showDrawableWithTintColorIfNeed(final NavItem navItem, final Drawable drawable, final ImageView imageView) {
        int originTintColor = 0;
        if (navItem != null && !StringUtil.isEmpty(navItem.color)) {
            originTintColor = parseColor(navItem.color);
        }
        // setColorFilter changes the drawable object itself, so the tint stays wherever that
        // drawable instance is later shown.
        if (h5Fragment != null)
            drawable.setColorFilter(new PorterDuffColorFilter(originTintColor == 0 ? h5Fragment.getH5TitleBarEnum().getIconColor() : originTintColor, PorterDuff.Mode.MULTIPLY));
        // Resets the scale type so a placeholder's FIT_XY does not carry over to a real image.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageDrawable(drawable);
    }

    /**
     * GONE frees the view's layout space. refresh uses it for the centre image so the title can
     * take that room.
     */
    private void goneView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE keeps the view's space, so neighbouring views anchored to it do not move.
     */
    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 移除首页、消息中心和禁用的菜单项
     */
    private void refreshLeftMoreNavbarItem(ArrayList<NavItem> moreList, boolean isHomeEnable, NavItem navItem) {
        // Drops home, message centre and disabled entries from the given list in place. The other
        // two parameters are not read.
        if (moreList != null) {
            // Removal goes through the iterator, because removing from an ArrayList while
            // iterating over it directly throws ConcurrentModificationException.
            for (Iterator<NavItem> iterator = moreList.iterator(); iterator.hasNext(); ) {
                NavItem bean = iterator.next();
                if ("more_home".equals(bean.tagName) || kMoreMessageCenterTagName.equals(bean.tagName) || bean.disabled) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 刷新右侧按钮
     */
    private void refreshRightNavbarItem(ArrayList<NavItem> rightList) {
        // Badges are cleared first, so a slot without a badge in the new description shows none.
        goneView(mbadgeNums[0]);
        goneView(mbadgeNums[1]);
        // No right items hides both text and image buttons plus the message box.
        if (rightList == null || rightList.size() == 0) {
            hideView(mRightTxtBtn1);
            hideView(mRightTxtBtn2);
            hideView(mRightButton1);
            hideView(mRightButton2);
            hideView(mCtripMessageBox);
            return;
        }
        int size = rightList.size();
        if (size == 1) {// 一个按钮
            // A single item goes into the rightmost slot (button 2), not slot 1.
            NavItem rightItem0 = rightList.get(0);
            // 显示图片按钮
            if (showImageButtonWithItem(rightItem0, mRightButton2)) {
                // An image wins over text. The text button is set only when no image source exists
                // and the text is not empty.
                rightImgBtn2Item = rightItem0;
            } else {
                // 显示文字按钮
                if (!StringUtil.emptyOrNull(rightItem0.text)) {
                    mRightTxtBtn2.setVisibility(View.VISIBLE);
                    mRightTxtBtn2.setText(rightItem0.text);
                    if (h5Fragment != null) {
                        mRightTxtBtn2.setTextColor(h5Fragment.getH5TitleBarEnum().getTextButtonColor());
                    }
                    if (!StringUtil.isEmpty(rightItem0.color)) {
                        mRightTxtBtn2.setTextColor(parseColor(rightItem0.color));
                    }
                    rightTxtBtnItem2 = rightItem0;
                }
            }
            // 显示指：消息数
            if (rightItem0.badgeNumber > 0) {
                // Badge rule: a value of 1 to 99 shows the number, 100 or more shows "...", and 0
                // or less hides the badge. For example, 7 shows "7" and 150 shows "...".
                mbadgeNums[1].setVisibility(View.VISIBLE);
                if (rightItem0.badgeNumber >= 100) {
                    mbadgeNums[1].setText("...");
                } else {
                    mbadgeNums[1].setText(String.valueOf(rightItem0.badgeNumber));
                }
            } else {
                mbadgeNums[1].setVisibility(View.GONE);
            }
        } else if (size == 2) { // 两个按钮
            // Item 0 goes to slot 1 and item 1 to slot 2. Each slot independently picks an image
            // or text.
            NavItem rightItem0 = rightList.get(0);
            NavItem rightItem1 = rightList.get(1);
            // 显示图片按钮
            boolean isShowLeftImageButton = showImageButtonWithItem(rightItem0, mRightButton1);
            if (isShowLeftImageButton) {
                rightImgBtn1Item = rightItem0;
            } else {
                // 显示文字按钮
                if (!StringUtil.emptyOrNull(rightItem0.text)) {
                    mRightTxtBtn1.setVisibility(View.VISIBLE);
                    mRightTxtBtn1.setText(rightItem0.text);
                    if (h5Fragment != null) {
                        mRightTxtBtn1.setTextColor(h5Fragment.getH5TitleBarEnum().getTextButtonColor());
                        // Text button 2 is also given item 0's colour here. That colour stays only
                        // if item 1 does not set its own text colour below.
                        mRightTxtBtn2.setTextColor(h5Fragment.getH5TitleBarEnum().getTextButtonColor());
                    }
                    if (!StringUtil.isEmpty(rightItem0.color)) {
                        mRightTxtBtn1.setTextColor(parseColor(rightItem0.color));
                        mRightTxtBtn2.setTextColor(parseColor(rightItem0.color));
                    }
                    rightTxtBtnItem1 = rightItem0;
                }
            }
            // 显示图片按钮
            boolean isShowRightImagviButton = showImageButtonWithItem(rightItem1, mRightButton2);
            // Remembered separately so the layout step below can tell which mix of image and text
            // is shown.
            if (isShowRightImagviButton) {
                rightImgBtn2Item = rightItem1;
            } else {
                // 显示文字按钮
                if (!StringUtil.emptyOrNull(rightItem1.text)) {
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

            // 两个按钮位置调整
            if (isShowRightImagviButton && !isShowLeftImageButton) {
                // With text on the left and an image on the right, text button 1 is anchored to
                // the left of image button 2 and centred vertically. These params replace the
                // view's earlier layout params entirely.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.LEFT_OF, R.id.common_titleview_btn_right2);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                mRightTxtBtn1.setLayoutParams(params);
            }
            // 显示指：消息数
            for (int i = 0; i < size; i++) {
                // Badge slot i follows list position i, using the same rule as the single-item
                // case. Lists longer than two never reach here because refresh truncates them.
                NavItem rightItem = rightList.get(i);
                if (rightItem.badgeNumber > 0) {
                    mbadgeNums[i].setVisibility(View.VISIBLE);
                    if (rightItem.badgeNumber >= 100) {
                        mbadgeNums[i].setText("...");
                    } else {
                        mbadgeNums[i].setText(String.valueOf(rightItem.badgeNumber));
                    }
                } else {
                    mbadgeNums[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 获取当前配置的h5状态栏颜色状态属性
     */
    public H5TitleBarEnum getSettingH5TitleBarEnum() {
        // Null without a fragment. Colour normalisation then yields empty colours.
        H5TitleBarEnum type = null;
        if (h5Fragment != null) {
            type = h5Fragment.getH5TitleBarEnum();
        }
        return type;
    }

    /**
     * Sets a one-line centre title, shrinking it when it would not fit between the side buttons.
     */
    private void setTitleText(CharSequence title) {
        if (title == null) {
            return;
        }
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int rightxywidth, maxWidth;
        rightxywidth = DeviceInfoUtil.pixelFromDip(dm, 70f);
        // 70 dp is reserved on each side for the buttons. At 1080 px wide and density 3, that is
        // 210 px per side, leaving 660 px for the title.
        maxWidth = dm.widthPixels - rightxywidth * 2;

        TextView centerTextView = null;
        if (h5Fragment != null) {
            centerTextView = h5Fragment.mCenterTitle;
        }
        if (centerTextView != null) {
            // At or beyond the available width the title drops to 14 dp; otherwise it uses 18 dp.
            if (isOverTextView(title.toString(), centerTextView, maxWidth)) {
                centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            } else {
                centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            }
            centerTextView.setGravity(Gravity.CENTER);
            centerTextView.setText(title);

            if (h5Fragment != null)
                centerTextView.setTextColor(h5Fragment.getH5TitleBarEnum().getTitleColor());
        }
    }

    /**
     * One title bar button as described by the page. imageResId is -1 when no a_icon was given, 0
     * when the name did not resolve, and a drawable id otherwise. The pressed fields are used only
     * when present.
     */
    public static class NavItem {
        public String tagName; // 对应文字或图片定义，此处是特定的字符串，有些由外部要求定死
        public String text;
        public String imagePath;
        public int imageResId;
        public String httpImageUrl;
        public String pressedImagePath;
        public int pressedImageResId;
        public int badgeNumber;// 消息数
        public boolean disabled;
        /**
         * Not read in this class.
         */
        public int defaultIndex = -1;
        public String pageId;
        public String businessCode;
        public String subtitle;

        public String reserveFieldP;   // 保留字段
        public String reserveFieldQ;   // 保留字段
        public int reserveFieldR; // 保留字段
        public String reserveFieldS;   // 保留字段
        public String reserveFieldT;   // 保留字段
        public String color;
        public String highlightColor;

        /**
         * Returns null for an empty path; otherwise the path is appended to the hybrid web app
         * root.
         */
        public String toAbsolutePath(String filePath) {
            if (StringUtil.emptyOrNull(filePath)) {
                return null;
            }
            return H5URL.getHybridWebappAbsolutePath() + filePath;
        }

    }

    /**
     * Only logs the call and changes no views.
     */
    @JavascriptInterface
    public void setToolBarHidden(String url) {
        writeLog(url);
    }

    @JavascriptInterface
    public void setTransparentForWindow(String url) {
        writeLog(url);
        // Posted to the handler thread. It passes alpha 0 and no view to the translucency helper
        // for the current activity.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                CtripStatusBarUtil.setTranslucentForImageView(h5Activity, 0, null);
            }
        });
    }

    /**
     * Posted so the helper runs on the handler's thread, and only when an activity is attached.
     */
    @JavascriptInterface
    public void fitSystemWindows(String url) {
        writeLog(url);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (h5Activity != null)
                    AndroidBug5479Workaround.assistActivity(h5Activity);
            }
        });
    }

    @JavascriptInterface
    public void setStatusBarColor(String url) {
        writeLog(url);
        H5URLCommand command = new H5URLCommand(url);
        final JSONObject param = command.getArgumentsDict();
        if (param != null) {
            // A missing colour gives black and a missing alpha gives 0. Nothing is done, and no
            // callback is sent, when the call has no arguments.
            final String pageColor = param.optString("color", "#000000");
            final int alpha = param.optInt("alpha", 0);
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // A colour string that Color.parseColor rejects is ignored and the status bar
                    // stays as it was.
                    try {
                        CtripStatusBarUtil.setStatusBarColor(h5Activity, Color.parseColor(pageColor), alpha);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Builds a two-line title (title, newline, subtitle) with theme colours, then shrinks it
     * according to how far it overflows the width left between the side buttons. Nothing happens
     * without a theme.
     */
    public void setTextTitleSize(String title, String subTitle) {
        H5TitleBarEnum type = null;
        if (h5Fragment != null) {
            type = h5Fragment.getH5TitleBarEnum();
        }
        if (type != null) {
            int titleColor = type.getTitleColor();
            int subTitleColor = type.getSubTitleColor();
            Map<String, Integer> colorMap = new HashMap<String, Integer>();
            colorMap.put("titleColor", titleColor);
            colorMap.put("subTitleColor", subTitleColor);
            // Starting sizes in the span map. The helper uses them for the title and subtitle
            // spans.
            int titleSize = 17, subTitleSize = 14;
            colorMap.put("titleSize", titleSize);
            colorMap.put("subTitleSize", subTitleSize);
            // The newline puts the subtitle on its own line in the spannable.
            title = title + "\n";
            CharSequence centerTitle = getSpannableString(title, subTitle, colorMap);

            int rightxywidth, maxWidth;
            Resources r = mContext.getResources();
            DisplayMetrics dm = r.getDisplayMetrics();
            rightxywidth = DeviceUtil.getPixelFromDip(dm, 70f);
            maxWidth = dm.widthPixels - rightxywidth * 2;

            TextView titleTextView = null;
            if (h5Fragment != null) {
                titleTextView = h5Fragment.mCenterTitle;
            }

            // Measures title and subtitle as one unwrapped run, so the ratio to maxWidth roughly
            // estimates how many lines' worth of width the text needs.
            float temp = titleTextView.getPaint().measureText(centerTitle.toString());
            if (temp > maxWidth) {
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                titleTextView.setTextColor(titleColor);

                // Thresholds on the ratio: above 2 gives title 15 and subtitle 11, above 1.5
                // subtitle 12, above 1.3 subtitle 13. At maxWidth 660 and a width of 1100 the
                // ratio is about 1.67, so the subtitle becomes 12.
                if (temp / maxWidth - 2 > 0) {
                    titleSize = 15;
                    subTitleSize = 11;
                    colorMap.put("titleSize", titleSize);
                    colorMap.put("subTitleSize", subTitleSize);

                    centerTitle = getSpannableString(title, subTitle, colorMap);
                } else if (temp / maxWidth - 1.5 > 0) {
                    subTitleSize = 12;
                    colorMap.put("subTitleSize", subTitleSize);
                    centerTitle = getSpannableString(title, subTitle, colorMap);
                } else if (temp / maxWidth - 1.3 > 0) {
                    subTitleSize = 13;
                    colorMap.put("subTitleSize", subTitleSize);
                    centerTitle = getSpannableString(title, subTitle, colorMap);
                }
            } else {
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
                titleTextView.setTextColor(titleColor);
            }
            titleTextView.setGravity(Gravity.CENTER);
            titleTextView.setText(centerTitle);
        }
    }

    /**
     * Same fitting as setTextTitleSize, but with an image span after the title. The icon is tinted
     * with the given colour, or with the theme title colour when that colour is empty or does not
     * parse.
     */
    public void setTextTitleSizeWithImage(String title, String subTitle, int resourceId, String resourceIconColor) {

        H5TitleBarEnum titleBarColor = null;
        if (h5Fragment != null) {
            titleBarColor = h5Fragment.getH5TitleBarEnum();
        }
        if (titleBarColor == null)
            return;

        int titleColor = titleBarColor.getTitleColor();
        int subTitleColor = titleBarColor.getSubTitleColor();
        Map<String, Integer> colorMap = new HashMap<String, Integer>();
        colorMap.put("titleColor", titleColor);
        colorMap.put("subTitleColor", subTitleColor);

        int titleSize = 17, subTitleSize = 14;
        colorMap.put("titleSize", titleSize);
        colorMap.put("subTitleSize", subTitleSize);
        // The presence of this key, even when the id is -1 or 0, makes getSpannableString choose
        // the image-span variant.
        colorMap.put("resourceId", resourceId);

        int originTintColor = 0;
        if (!StringUtil.emptyOrNull(resourceIconColor)) {
            originTintColor = parseColor(resourceIconColor);
        }
        // 0 means no usable colour was given, so the icon follows the title colour.
        if (originTintColor == 0) {
            originTintColor = titleBarColor.getTitleColor();
        }
        colorMap.put("resourceIconColor", originTintColor);

        // Two spaces separate the title from the image span, and the subtitle starts on a new
        // line.
        title = title + "  ";
        subTitle = "\n" + subTitle;
        CharSequence centerTitle = getSpannableString(title, subTitle, colorMap);

        int rightxywidth, maxWidth;
        Resources r = mContext.getResources();
        DisplayMetrics dm = r.getDisplayMetrics();
        rightxywidth = DeviceInfoUtil.pixelFromDip(dm, 70f);
        maxWidth = dm.widthPixels - rightxywidth * 2;

        TextView titleTextView = null;
        if (h5Fragment != null) {
            titleTextView = h5Fragment.mCenterTitle;
        }

        // Uses the same overflow thresholds as setTextTitleSize; the measured text includes the
        // added spaces and the newline.
        float temp = titleTextView.getPaint().measureText(centerTitle.toString());
        if (temp > maxWidth) {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            titleTextView.setTextColor(titleColor);

            if (temp / maxWidth - 2 > 0) {
                titleSize = 15;
                subTitleSize = 11;
                colorMap.put("titleSize", titleSize);
                colorMap.put("subTitleSize", subTitleSize);

                centerTitle = getSpannableString(title, subTitle, colorMap);
            } else if (temp / maxWidth - 1.5 > 0) {
                subTitleSize = 12;
                colorMap.put("subTitleSize", subTitleSize);
                centerTitle = getSpannableString(title, subTitle, colorMap);
            } else if (temp / maxWidth - 1.3 > 0) {
                subTitleSize = 13;
                colorMap.put("subTitleSize", subTitleSize);
                centerTitle = getSpannableString(title, subTitle, colorMap);
            }
        } else {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            titleTextView.setTextColor(titleColor);
        }

        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setText(centerTitle);

    }

    /**
     * Builds title and subtitle spans from style resource ids. It returns an empty builder when
     * there is no context.
     */
    private SpannableStringBuilder getSpannableString(String title, String subTitle, int titleStyleId, int subTitleStyleId) {
        if (mContext != null) {
            return new CtripSpannableUtil(mContext).getSpannableString(title, subTitle, titleStyleId, subTitleStyleId);
        }
        return new SpannableStringBuilder("");
    }

    /**
     * Chooses the image variant when the map holds a "resourceId" key, and the size/colour variant
     * otherwise. It returns an empty builder without a context.
     */
    private SpannableStringBuilder getSpannableString(String title, String subTitle, Map<String, Integer> fontMap) {
        SpannableStringBuilder ssbWord;
        if (mContext != null) {
            CtripSpannableUtil ctripSpannableUtil = new CtripSpannableUtil(mContext);
            // fontMap.get returns an Integer, which is unboxed into the resource id argument.
            if (fontMap != null && fontMap.get("resourceId") != null) {
                ssbWord = ctripSpannableUtil.getSpannableStringWithImage(title, fontMap.get("resourceId"), subTitle, fontMap);
            } else {
                ssbWord = ctripSpannableUtil.getSpannableString(title, subTitle, fontMap);
            }
        } else {
            ssbWord = new SpannableStringBuilder("");
        }
        return ssbWord;
    }

    /**
     * Draws the single centre button from centerButtons. Without a subtitle it shows a sized title
     * plus an optional image; with a subtitle it shows the two-line title with an icon. Either way
     * the centre title becomes visible and clickable.
     */
    private void refreshCenterButton(NavItem itemObj) {
        if (itemObj == null) return;
        // Only the no-subtitle case uses mCenterImageView. With a subtitle the icon is drawn
        // inside the title text.
        if (StringUtil.emptyOrNull(itemObj.subtitle)) {
            setTitleText(itemObj.text);
            boolean centerImageShown = showImageButtonWithItem(itemObj, mCenterImageView);
            // An image still loading from a URL gets the click listener too.
            if (centerImageShown || mCenterImageView.getVisibility() == View.VISIBLE)
                mCenterImageView.setOnClickListener(clickListener);
        } else {
            setTextTitleSizeWithImage(itemObj.text, itemObj.subtitle, itemObj.imageResId, itemObj.color);
        }
        // Stored so taps on the centre image or the title report this item's tag.
        centerBtnItem = itemObj;
        // Hides the segment tab group so it does not overlap the title. The title tab group was
        // already hidden by refresh.
        mCenterGroupTab.setVisibility(View.INVISIBLE);
        if (h5Fragment != null) {
            h5Fragment.mCenterTitle.setVisibility(View.VISIBLE);
            h5Fragment.mCenterTitle.setOnClickListener(clickListener);
        }
    }

    // 设置状态栏亮色模式
    @JavascriptInterface
    public void setLightStatusBar(String url) {
        // isDark defaults to false. The call does nothing without arguments and sends no callback.
        writeLog(url);
        H5URLCommand command = new H5URLCommand(url);
        final JSONObject param = command.getArgumentsDict();
        if (param != null) {
            final boolean isDark = param.optBoolean("isDark", false);
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    CtripStatusBarUtil.setStatusBarLightMode(h5Activity, isDark);
                }
            });
        }

    }

    @JavascriptInterface
    public void setNavBarHidden(String url) {
        writeLog(url);
        H5URLCommand command = new H5URLCommand(url);
        final JSONObject param = command.getArgumentsDict();
        if (param != null) {
            // Missing isHidden means hide. Hiding the title view also resets the status bar to its
            // default colour.
            final boolean isHidden = param.optBoolean("isHidden", true);
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Runs on the handler's thread because it changes views.
                    if (isHidden) {
                        if (h5Fragment != null)
                            h5Fragment.mTitleView.setVisibility(View.GONE);
                        CtripStatusBarUtil.setDefaultStatusBarColor(h5Activity);
                    } else {
                        if (h5Fragment != null)
                            h5Fragment.mTitleView.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Sent right after posting, before the visibility change has run, and only when the
            // call had arguments.
            callBackToH5(command.getCallbackTagName(), null);
        }
    }

    /**
     * @Title: setLeftBtnToClose
     * @Description: 将NavBar的导航按钮设置为“关闭”状态
     */
    @Override
    public void setLeftBtnToClose() {
        // Can be called before any refresh, so it looks up the two left views itself instead of
        // relying on checkNavbarItems. Afterwards the left label reads as a close action, the
        // image and icon buttons are hidden, and tapping the label finishes the activity.
        if (mLeftTitle == null) {// 顶部左上角X(关闭)
            if (h5Fragment != null) {
                View rootView = h5Fragment.getView();
                if (rootView != null) {
                    mLeftTitle = (TextView) rootView.findViewById(R.id.left_title);
                }
            }
        }
        if (mCommonTitleviewBtnLeft == null) {// 顶部左上角X(关闭)
            if (h5Fragment != null) {
                View rootView = h5Fragment.getView();
                if (rootView != null) {
                    mCommonTitleviewBtnLeft = (ImageView) rootView.findViewById(R.id.common_titleview_btn_left);
                }
            }
        }

        // The text label replaces the back image as the only visible left control.
        mLeftTitle.setText("关闭");// 设置顶部关闭按钮文案
        mCommonTitleviewBtnLeft.setVisibility(View.GONE);
        if (mCommonTitleviewBtnLeftIconfont != null) {
            mCommonTitleviewBtnLeftIconfont.setVisibility(View.GONE);
        }
        if (h5Fragment != null) {
            mLeftTitle.setTextColor(h5Fragment.getH5TitleBarEnum().getTextButtonColor());
            // The label gets its own listener that closes the activity. It does not go through
            // clickListener, so no tag is reported to the page.
            mLeftTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (h5Fragment != null && h5Fragment.getActivity() != null) {
                        h5Fragment.getActivity().finish();
                    }
                }
            });
        }
    }

    /**
     * Log parameters for the current page. The module name and page path are filled only when the
     * load URL maps to a package sandbox; "platform" is always "hybrid".
     */
    private Map<String, Object> getSidebarLogParams() {
        Map<String, Object> logParams = new HashMap<String, Object>();
        String url = "";
        if (h5Fragment != null) {
            url = h5Fragment.getLoadURL();
        }
        // An empty URL (no fragment) is passed to the lookup as is.
        String moduleName = PackageFilePath.getSandboxNameByPageURL(url);
        if (!StringUtil.emptyOrNull(moduleName)) {
            logParams.put("moduleName", moduleName);
            String pageInfo = PackageFilePath.getRelativeFilePath(url);
            logParams.put("pageInfo", pageInfo);
        }
        logParams.put("platform", "hybrid");
        return logParams;
    }

}
