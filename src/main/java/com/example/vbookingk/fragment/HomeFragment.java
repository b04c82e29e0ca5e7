/*
 * Runs the home screen of the app. It builds a pull-to-refresh page, asks HomePresenter and
 * MsgPresenter for user info, business counts, the icon menu, banners and system bulletins, and
 * fills its views when those presenters call back through the VbkHomeInterface and VbkMsgInterface
 * methods. initData sends the full batch of requests when the view is created and on each
 * pull-down; onResume and onHiddenChanged rerun lighter refreshes and the network check. The
 * inflated root views, the lazily built mHomePresenter and the two bind-dialog flags are shared
 * across lifecycle calls and link onCreate, showDialog and onResume. Most method bodies first ask
 * PatchProxy whether changeQuickRedirect handles the call and, if so, return its accessDispatch
 * result instead of running the body.
 */
package com.example.vbookingk.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.ILocaleService;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.example.vbookingk.R;
import com.example.vbookingk.activity.NewHomeActivity;
import com.example.vbookingk.builder.VbkDialogBuilder;
import com.example.vbookingk.component.AutoGridView;
import com.example.vbookingk.component.HeaderScrollView;
import com.example.vbookingk.component.TabIndicatorView;
import com.example.vbookingk.component.VbkConfirmDialog;
import com.example.vbookingk.component.pulllistview.PullToRefreshBase;
import com.example.vbookingk.component.pulllistview.PullToRefreshScrollView;
import com.example.vbookingk.interfaces.msg.VbkMsgInterface;
import com.example.vbookingk.interfaces.vbkhome.VbkHomeInterface;
import com.example.vbookingk.model.home.BulletinInfo;
import com.example.vbookingk.model.home.HomeBannerInfo;
import com.example.vbookingk.model.home.HomeBusinessCountInfo;
import com.example.vbookingk.model.home.HomeCurrentUserInfo;
import com.example.vbookingk.model.home.MenuListInfo;
import com.example.vbookingk.model.home.MsgSysBulletinData;
import com.example.vbookingk.presenter.vbkMsg.MsgPresenter;
import com.example.vbookingk.presenter.vbkhome.HomePresenter;
import com.example.vbookingk.util.AndroidUtil;
import com.example.vbookingk.util.NetworkDiagnosis;
import com.example.vbookingk.util.StringUtil;
import com.example.vbookingk.util.pic.support.CommonUtil;
import com.example.vbookingk.view.GuideViewManager;
import com.example.vbookingk.view.model.GuidePage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.android.basebusiness.permission.PermissionListener;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.bus.Bus;
import ctrip.android.login.CtripLoginModel;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.common.BaseApplication;
import ctrip.common.myadd.VbkSession;
import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 *   首页界面
 */

public class HomeFragment extends VbkBaseFragment implements VbkMsgInterface, VbkHomeInterface{
    /**
     * Outer banner section. setHomeBanner shows it; hideBanner hides it, and hideBannerListItme
     * hides it once its last row is removed.
     */
    private LinearLayout mListLayout;
    /**
     * Holds one inflated row per banner. Each row is tagged "banner" plus its business code, and
     * hideBannerListItme finds rows by that tag.
     */
    private LinearLayout mList;
    /**
     * Pending-orders tile. It is tagged in onViewCreated, and setHomebusinessCount attaches its
     * click listener using the redirect URL of the APP_PENDINGORDERCOUNT entry, or null when that
     * URL is empty.
     */
    private LinearLayout mProcessingOrders;
    /**
     * Pending-comments tile, wired like mProcessingOrders but from the APP_PENDINGCOMMENTCOUNT
     * entry and with click code 3 instead of 8.
     */
    private LinearLayout mReplyCommentLayout;
    /**
     * Pending-and-live-data section. showBusinessCount shows it for modes 1 and 3 and hides it for
     * mode 4.
     */
    private LinearLayout mTwoTab;
    /**
     * Holds the provider and user group names. setHomeCurrentUserInfo sets its visibility twice,
     * and the providerId check runs last, so that check decides the final state.
     */
    private LinearLayout mSubTitleLayout;
    /**
     * Camera request code. The scan click passes the literal 16, and onPermissionsGranted compares
     * against 16 before opening the scanner, so all three must stay in step.
     */
    public final static int REQUEST_CODE_CAMERA = 16;
    /**
     * Grid of menu entries. GridViewAdapter fills it from mGridViewData.
     */
    private AutoGridView mGridView;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * Refreshable child of mPullToRefreshScrollView. mRootSubView is added into it, and
     * refreshInit posts the end of the refresh on its handler.
     */
    private HeaderScrollView mScrollView;
    private GridViewAdapter mGridViewAdapter;
    /**
     * Menu items from the last setHomeIconList call. While the list is null, the adapter reports
     * zero cells, so the grid stays empty.
     */
    private ArrayList<MenuListInfo> mGridViewData;
    private LayoutInflater mInflater;
    /**
     * Kept across view recreation. onCreateView inflates it only once and returns the same
     * instance each later time.
     */
    private View mRootView;
    /**
     * Patch redirect for the fragment. While it is null, every guarded method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in the static block below. It is used only as the log tag in the permission
     * listener's denied and error callbacks.
     */
    private static final String TAG;
    /**
     * Built lazily by whichever of onViewCreated, initUserInfo, initBusinessCount, initData or
     * onHiddenChanged runs first. Each of them uses the same null check, so init() runs once per
     * presenter instance.
     */
    private HomePresenter mHomePresenter;
    /**
     * Network status view. NetworkDiagnosis receives it on resume, on show and on each
     * connectivity broadcast, and a click on it goes to presenter code 7.
     */
    private View mNetworkStatus;

    static {
        AppMethodBeat.i(25781);
        TAG = HomeFragment.class.getSimpleName();
        AppMethodBeat.o(25781);
    }

    /**
     * Shadow under the notice area. setSysBulletin hides it when a non-null bulletin result
     * arrives.
     */
    private View mBottomShadow;
    /**
     * Two sets of online-chat views, plain and 1-suffixed. All four are hidden together when no
     * bound uid exists and whenever hideOrShowLineChatLayout runs.
     */
    private TextView mLineChat;
    private ImageView mLineChatIcon;
    private LinearLayout mLineChatIconLayout;
    private TextView mLineChat1;
    private ImageView mLineChatIcon1;
    private LinearLayout mLineChatIcon1Layout;

    /**
     * Shows the APP_ORDERPERSONCOUNTTODAY count as text.
     */
    private TextView mOrderTotalValue;
    /**
     * Pending reply count. It gets the highlight color when the count is above zero and the muted
     * color otherwise.
     */
    private TextView mReplyComment;
    private TextView mPendingOrder;
    /**
     * Label whose text sharkPendingCount replaces with the string the Bus returns for its key.
     */
    private TextView home_pending;//待办事项
    /**
     * Label whose text sharkPendingReplyCount replaces the same way.
     */
    private TextView reply_comment_text;

    /**
     * Live-data header. showBusinessCount shows it for modes 1 and 2 and hides it for mode 4.
     */
    private LinearLayout mTitleHeader;
    private LinearLayout mLineProduct;
    private LinearLayout mTodayOrder;
    private LinearLayout mOrderTotal;
    /**
     * The three name and value pairs below are filled from the APP_PRODUCT, APP_ORDERCOUNTTODAY
     * and APP_ORDERPERSONCOUNTTODAY entries: the business name becomes the label and the count
     * becomes the value.
     */
    private TextView mLineProductName;
    private TextView mLineProductValue;
    private TextView mTodayOrderName;
    private TextView mTodayOrderValue;
    private TextView mOrderTotalName;
    /**
     * Provider name. It is set only when the user has a non-empty provider name.
     */
    private TextView mProviderName;
    /**
     * User group name. It is set only when the user's providerId is non-zero.
     */
    private TextView mUserGroupName;
    /**
     * Online and offline chooser. showLineChatDialog anchors it under mLineChatIcon, and
     * setLineChatDialog marks which row is selected.
     */
    private PopupWindow mLineChatPop;
    private View mLineChatPopView;

    /**
     * Holds one grid cell's icon and name. getView makes a new holder for every cell, and the
     * image callback keeps a reference to it so the loaded bitmap reaches the right cell.
     */
    public class ViewHodler{
        public ImageView icon;
        public TextView name;

        private ViewHodler(){
        }
    }

    /**
     * Serves mGridViewData to the grid. Each getView call inflates a fresh cell, starts an
     * asynchronous icon load into that cell, and wires the click to presenter code 1 with the
     * cell's menu item.
     */
    public class GridViewAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Returns the list size, or zero before setHomeIconList has stored any data. This zero
         * keeps getView from being asked for cells while the list is null.
         */
        public int getCount() {
            if(changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6728, new Class[0], Integer.TYPE)){
                return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6728, new Class[0], Integer.TYPE)).intValue();
            }else{
                AppMethodBeat.i(30185);
                int i = 0;
                if(mGridViewData != null){
                    i = mGridViewData.size();
                }

                AppMethodBeat.o(30185);
                return i;
            }
        }

        /**
         * Returns the menu item at position i, or null before data has arrived. The index must be
         * below getCount, because the list is read directly.
         */
        public Object getItem(int i) {
            if(changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{i}, this, changeQuickRedirect, false, 6729, new Class[]{Integer.TYPE}, Object.class)){
                return PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 6729, new Class[]{Integer.TYPE}, Object.class);
            }else{
                AppMethodBeat.i(30197);
                MenuListInfo menuListInfo = null;
                if(mGridViewData != null){
                    menuListInfo = (MenuListInfo)mGridViewData.get(i);
                }

                AppMethodBeat.o(30197);
                return menuListInfo;
            }
        }

        /**
         * Uses the position itself as the id once data exists, so position 3 gives 3. With no data
         * it returns 0.
         */
        public long getItemId(int i) {
            if(changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{i}, this, changeQuickRedirect, false, 6730, new Class[]{Integer.TYPE}, Long.TYPE)){
                return ((Long)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 6730, new Class[]{Integer.TYPE}, Long.TYPE)).longValue();
            }else{
                AppMethodBeat.i(30209);
                long l = 0;
                if(mGridViewData != null){
                    l = i;
                }

                AppMethodBeat.o(30209);
                return l;
            }
        }

        /**
         * Builds a new cell on every call and does not use the recycled view argument. The name is
         * set at once, and the icon appears only when the loader calls back.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            if(changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{Integer.valueOf(i), view, viewGroup}, this, changeQuickRedirect, false, 6731, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)){
                return (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), view, viewGroup}, this, changeQuickRedirect, false, 6731, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }else{
                AppMethodBeat.i(30235);
                View inflate = mInflater.inflate(R.layout.home_fragment_gridview_layout, null);
                final ViewHodler viewHodler = new ViewHodler();
                viewHodler.icon = (ImageView)inflate.findViewById(R.id.icon);//三个icon
                viewHodler.name = (TextView)inflate.findViewById(R.id.name);//三个标题
                // The list is read without a null check. This works because the grid asks only for
                // positions below getCount, which is zero while the list is null.
                MenuListInfo menuListInfo = (MenuListInfo)mGridViewData.get(i);
                // The load completes asynchronously. The callback writes into this cell's holder
                // through the final local rather than through the imageView the loader passes in.
                CtripImageLoader.getInstance().loadBitmap(menuListInfo.getIcon(), new ImageLoadListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onLoadingStarted(String s, ImageView imageView) {

                    }

                    public void onLoadingFailed(String s, ImageView imageView, Throwable throwable) {

                    }

                    public void onLoadingComplete(String s, ImageView imageView, Bitmap bitmap) {
                        if(changeQuickRedirect != null
                                && PatchProxy.isSupport(new Object[]{s, imageView, bitmap}, this, changeQuickRedirect, false, 6732, new Class[]{String.class, ImageView.class, Bitmap.class}, Void.TYPE)){
                            PatchProxy.accessDispatch(new Object[]{s, imageView, bitmap}, this, changeQuickRedirect, false, 6732, new Class[]{String.class, ImageView.class, Bitmap.class}, Void.TYPE);
                        }else {
                            AppMethodBeat.i(7940);
                            // The bitmap goes on the captured holder's icon. If a cell is rebuilt
                            // before the load finishes, the old holder still receives the image.
                            viewHodler.icon.setImageBitmap(bitmap);
                            AppMethodBeat.o(7940);
                        }
                    }
                });
                viewHodler.name.setText(menuListInfo.getName());
                // getOnClick builds the listener from this menu item and code 1. The other call
                // sites in this class pass codes 2 to 8 for banners, chat, network status and the
                // pending tiles.
                inflate.setOnClickListener(mHomePresenter.getOnClick(menuListInfo, 1));
                AppMethodBeat.o(30235);
                return inflate;
            }
        }

        /**
         * Private constructor. The enclosing fragment can still create the adapter, and it does so
         * once per view in onViewCreated.
         */
        private GridViewAdapter(){
        }
    }

    /**
     * Announcement card. setSysBulletin decides whether it is visible, and setHomebusinessCount
     * gives it a tag and a click target from the APP_BULLETINCOUNT entry.
     */
    private LinearLayout mHomeNotice;
    private TextView mNoticeTitle;
    private TextView mNoticeTime;
    private TextView mNoticeText;
    /**
     * Message presenter, created again in every onViewCreated. initData and setHomebusinessCount
     * call it without a null check, so they must run after onViewCreated.
     */
    private MsgPresenter mPresenter;
    /**
     * A new instance is made in each onViewCreated and registered on mCtx. onDestroyView
     * unregisters that same instance, so every registration is balanced.
     */
    private NetworkStatusChangeReceiver mNetworkStatusChangeReceiver;
    /**
     * Set from the "from" argument in onCreate. While true, the bind dialog shows when the view is
     * created and on each resume without a bound uid, and initData skips asking the activity for
     * the must-read bulletin. Only doCancel clears it.
     */
    private boolean isNeedShowBindUser = false;
    /**
     * Set when the user confirms the bind dialog. The next onResume clears it and asks the
     * activity to query the must-read bulletin.
     */
    private boolean isGotoCtripBindPage = false;
    /**
     * Last bind dialog built. showDialog checks it so that a second dialog is not stacked on top
     * of one already showing.
     */
    private Dialog mVbkBindDialog;
    /**
     * Built in onCreate. It is added and removed on the locale manager following the view
     * lifecycle.
     */
    private ILocaleService.LocaleChangeListener listener;//语言汇率改变监听


    /**
     * Does nothing beyond the trace calls. All setup happens in onCreate and the view callbacks.
     */
    public HomeFragment(){
        AppMethodBeat.i(25203);
        AppMethodBeat.o(25203);
    }


    /**
     * Logs the login trace, reads how the page was launched, and builds the locale listener. This
     * runs before any view exists, so the listener must cope with missing views and presenters.
     */
    public void onCreate(Bundle bundle) {
        if(changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 6684, new Class[]{Bundle.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, 6684, new Class[]{Bundle.class}, Void.TYPE);
        }else {
            AppMethodBeat.i(25216);
            super.onCreate(bundle);
            HashMap<String, Object> hashMap = new HashMap();
            // The vbkuid key is always present. It holds an empty string when no user is logged
            // in, so the logged event has the same keys either way.
            if (VbkSession.getInstance().getCurrentUser() != null) {
                hashMap.put("vbkuid", VbkSession.getInstance().getCurrentUser().getAccount());
            } else {
                hashMap.put("vbkuid", "");
            }
            UBTLogUtil.logTrace("o_vbk_frntpage_login_app", (Object) hashMap);
            Bundle arguments = getArguments();
            if (arguments != null) {
                // The default "" keeps the equals call below from meeting null when the argument
                // is absent.
                String string = arguments.getString("from", "");
                // Only this exact launch value asks for the bind dialog. Any other value, or no
                // arguments at all, leaves the flag false.
                if (string.equals("from_login=13")) {
                    this.isNeedShowBindUser = true;//弹出对话框
                }
            }


            // On a language or currency change, this refreshes the three texts that come from the
            // Bus, then asks for the icon list and the system bulletin again. The presenters are
            // null-checked because the listener is registered in onCreate, before onViewCreated
            // creates them.
            listener = new ILocaleService.LocaleChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public void onLocaleChange(IBULocale iBULocale) {
                    if (changeQuickRedirect != null
                            && PatchProxy.isSupport(new Object[]{iBULocale}, this, changeQuickRedirect, false, 6717, new Class[]{IBULocale.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{iBULocale}, this, changeQuickRedirect, false, 6717, new Class[]{IBULocale.class}, Void.TYPE);
                    } else {
                        AppMethodBeat.i(37212);
                        // Each of these three calls skips a null view or an empty string, so they
                        // are harmless before the view exists.
                        sharkPendingCount();
                        sharkPendingReplyCount();
                        sharkNotice();
                        if (mHomePresenter != null) {
                            mHomePresenter.doHomeIconList();//三个图标
                        }
                        if (mPresenter != null) {
                            mPresenter.doQuerySystemBulletin();//系统通告
                        }
                        AppMethodBeat.o(37212);
                    }
                }
            };
            // Registered here and again in each onViewCreated, and removed in onDestroyView.
            IBULocaleManager.getInstance().registerLocaleChangeListener(listener);//注册语言和汇率改变监听
            AppMethodBeat.o(25216);
        }
    }


    /**
     * Inflates both layouts only on the first call and returns the same root after that. A view
     * can have only one parent, so the root is first removed from any old container; otherwise
     * adding it to the new container would throw.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if(changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 6685, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)){
            return (View)PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 6685, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }else{
            AppMethodBeat.i(25224);
            mInflater = layoutInflater;
            if(mRootView == null){
                this.mRootView = layoutInflater.inflate(R.layout.home_fragment_layout_tatol, null);
                // Scrolling content. onViewCreated adds it to the scroll view only while it has no
                // parent.
                mRootSubView = layoutInflater.inflate(R.layout.home_fragment_layout, null);
            }
            ViewGroup viewGroup2 = (ViewGroup)mRootView.getParent();
            if(viewGroup2 != null){
                viewGroup2.removeView(mRootView);
            }
            AppMethodBeat.o(25224);
            return mRootView;
        }
    }

    private View mRootSubView;

    public void onViewCreated(View view, Bundle bundle) {
        if(changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, 6686, new Class[]{View.class, Bundle.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, 6686, new Class[]{View.class, Bundle.class}, Void.TYPE);
        }else {
            AppMethodBeat.i(25268);
            super.onViewCreated(view, bundle);

            // Every lookup in this method runs on the root from onCreateView. Once the sub view
            // has been added below, ids from both layouts resolve through it.
            mPullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.refresh_view);
            mScrollView = (HeaderScrollView) mPullToRefreshScrollView.getRefreshableView();
            // After the view is recreated, the reused root still holds the scroll view with the
            // sub view attached. Adding it again would throw because it already has a parent, so
            // this check keeps a single copy.
            if (mRootSubView.getParent() == null) {
                mScrollView.addView(mRootSubView);//将加载布局加入到scorllView中
            }

            // Must be created before initData further down, which calls it without a null check.
            mPresenter = new MsgPresenter(this.mCtx, this);
            this.mList = (LinearLayout) view.findViewById(R.id.list);
            this.mListLayout = (LinearLayout) view.findViewById(R.id.p_list);
            this.mGridView = (AutoGridView) view.findViewById(R.id.gridview);
            this.mProcessingOrders = (LinearLayout) view.findViewById(R.id.processing_orders);
            this.mReplyCommentLayout = (LinearLayout) view.findViewById(R.id.reply_comment_layout);
            this.mTwoTab = (LinearLayout) view.findViewById(R.id.two_tab);//待处理和实时数据
            this.mSubTitleLayout = (LinearLayout) view.findViewById(R.id.sub_title_layout);

            this.mLineChat = (TextView) view.findViewById(R.id.line_chat);//在线客服
            this.mLineChatIcon = (ImageView) view.findViewById(R.id.line_chat_icon);
            this.mLineChatIconLayout = (LinearLayout) view.findViewById(R.id.line_chat_icon_layout);
            this.mLineChat1 = (TextView) view.findViewById(R.id.line_chat1);
            this.mLineChatIcon1 = (ImageView) view.findViewById(R.id.line_chat_icon1);
            this.mLineChatIcon1Layout = (LinearLayout) view.findViewById(R.id.line_chat_icon1_layout);


            this.mHomeNotice = (LinearLayout) view.findViewById(R.id.home_fragment_notice);//公告
            this.mNoticeTitle = (TextView) view.findViewById(R.id.home_fragment_notice_title);
            this.mNoticeTime = (TextView) view.findViewById(R.id.home_fragment_notice_time);
            this.mNoticeText = (TextView) view.findViewById(R.id.home_fragment_notice_text);
            this.mBottomShadow = view.findViewById(R.id.home_fragment_bottom_shadow);


            this.mTitleHeader = (LinearLayout) view.findViewById(R.id.title_header);
            this.mLineProduct = (LinearLayout) view.findViewById(R.id.line_product);
            this.mTodayOrder = (LinearLayout) view.findViewById(R.id.today_order);
            this.mOrderTotal = (LinearLayout) view.findViewById(R.id.order_total);

            this.mLineProductName = (TextView) view.findViewById(R.id.line_product_name);//产品名称
            this.mLineProductValue = (TextView) view.findViewById(R.id.line_product_value);//产品数量
            this.mTodayOrderName = (TextView) view.findViewById(R.id.today_order_name);//今日订单名称
            this.mTodayOrderValue = (TextView) view.findViewById(R.id.today_order_value);//今日订单数量
            this.mOrderTotalName = (TextView) view.findViewById(R.id.order_total_name);//今日下单人数名称
            this.mOrderTotalValue = (TextView) view.findViewById(R.id.order_total_value);//今日下单人数
            this.mOrderTotalValue = (TextView) view.findViewById(R.id.order_total_value);
            //待处理
            this.mReplyComment = (TextView) view.findViewById(R.id.reply_comment);//待回复评论数量
            this.mPendingOrder = (TextView) view.findViewById(R.id.pending_order);//待处理订单数量
            this.home_pending = (TextView) view.findViewById(R.id.home_pending);
            this.reply_comment_text = (TextView) view.findViewById(R.id.reply_comment_text);//待回复评论字眼
            this.mProviderName = (TextView) view.findViewById(R.id.pro_name);
            this.mUserGroupName = (TextView) view.findViewById(R.id.u_group);

            mPullToRefreshScrollView.setPullRefreshEnabled(true);//设置是否可以下拉刷新
            mPullToRefreshScrollView.setPullLoadEnabled(false);//设置是否可以上拉刷新
            mPullToRefreshScrollView.setScrollLoadEnabled(false);//设置滚动到底自动加载
            // A pull-down runs refreshInit. That resends every initData request and closes the
            // header after 2000 ms, whether or not the responses have arrived.
            mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HeaderScrollView>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onPullDownToRefresh(PullToRefreshBase<HeaderScrollView> pullToRefreshBase) {//下拉刷新
                    if (changeQuickRedirect != null
                            && PatchProxy.isSupport(new Object[]{pullToRefreshBase}, this, changeQuickRedirect, false, 6718, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{pullToRefreshBase}, this, changeQuickRedirect, false, 6718, new Class[]{PullToRefreshBase.class}, Void.TYPE);
                    } else {
                        AppMethodBeat.i(30135);
                        //刷新初始化
                        refreshInit();
                        AppMethodBeat.o(30135);
                    }
                }

                // Left empty because pull-up loading is turned off above.
                public void onPullUpToRefresh(PullToRefreshBase<HeaderScrollView> pullToRefreshBase) {
                }
            });
            // A new adapter is made per view. It reads mGridViewData, which survives recreation,
            // so a previously loaded menu shows at once.
            mGridViewAdapter = new GridViewAdapter();
            mGridView.setAdapter(mGridViewAdapter);
            // Reuses the presenter from an earlier view and builds one only the first time. If the
            // base fragment has no context yet, mCtx falls back to the current activity.
            if (mHomePresenter == null) {
                if (mCtx == null) {
                    mCtx = BaseApplication.getCurrentActivity();
                }
                mHomePresenter = new HomePresenter(mCtx, this);//持有view对象，上下文对象
                mHomePresenter.init();
            }
            // Tags are set once here. The click listeners for these tiles are attached later, in
            // setHomebusinessCount.
            this.mProcessingOrders.setTag("vbkOrderList");
            this.mReplyCommentLayout.setTag("vbkCommentList");
            // Shows the bind dialog when the view is created, if onCreate saw the matching launch
            // value.
            if (isNeedShowBindUser) {
                showDialog();//显示绑定对话框
            }


            /**
             * 在线客服对话框
             */
            mLineChatPopView = LayoutInflater.from(mCtx).inflate(R.layout.home_fragment_line_chat_layout, null);
            // Fixed size of 130 by 107 dp, converted to pixels for the screen density.
            mLineChatPop = new PopupWindow(mLineChatPopView, AndroidUtil.dp2px(mCtx, 130), AndroidUtil.dp2px(mCtx, 107));
            // Outside-touch handling plus a non-null transparent background let the popup close on
            // a tap outside it, and focusable lets it take key input such as back.
            mLineChatPop.setOutsideTouchable(true);
            mLineChatPop.setFocusable(true);
            mLineChatPop.setBackgroundDrawable(new ColorDrawable(0));
            // The chat entry depends on a bound uid. With one, advisor info is requested when a
            // current user exists; without one, all four chat views are hidden.
            if (AndroidUtil.isHasCtripUid()) {
                if (VbkSession.getInstance().getCurrentUser() != null) {
                    mHomePresenter.doAdvisorInfo(VbkSession.getInstance().getCurrentUser().AdvisorId);
                }
            } else {
                mLineChat.setVisibility(View.GONE);
                mLineChatIconLayout.setVisibility(View.GONE);
                mLineChat1.setVisibility(View.GONE);
                mLineChatIcon1Layout.setVisibility(View.GONE);
            }
            // Starts the full request batch. It relies on both presenters having been set above.
            initData();//调用业务办理网络请求

            // Both popup rows share listeners built with code 6, and the chat text uses code 5,
            // all with a null item.
            mLineChatPopView.findViewById(R.id.on_line_layout).setOnClickListener(mHomePresenter.getOnClick(null, 6));
            mLineChatPopView.findViewById(R.id.off_line_layout).setOnClickListener(mHomePresenter.getOnClick(null, 6));
            mLineChat.setOnClickListener(mHomePresenter.getOnClick(null, 5));

            // The scan button first asks for the camera permission. permissionListener opens the
            // scanner only after the permission is granted.
            ImageView imageView = (ImageView) view.findViewById(R.id.scan);
            imageView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    //请求权限
                    if (changeQuickRedirect != null
                            && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 6719, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 6719, new Class[]{View.class}, Void.TYPE);
                    } else {
                        AppMethodBeat.i(42564);
                        // Request code 16 is the value onPermissionsGranted checks before starting
                        // the scanner.
                        checkPermissions(16, new String[]{"android.permission.CAMERA"});
                        AppMethodBeat.o(42564);
                    }
                }
            });

            mNetworkStatus = view.findViewById(R.id.net_status);
            mNetworkStatus.setOnClickListener(mHomePresenter.getOnClick(null, 7));

            /**
             * 广播注册
             */
            mNetworkStatusChangeReceiver = new NetworkStatusChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            mCtx.registerReceiver(mNetworkStatusChangeReceiver, intentFilter);
            // onDestroyView removed the listener. Removing it first and then adding it here puts
            // it back for the new view without leaving a second copy registered by this call.
            if (listener != null) {
                IBULocaleManager.getInstance().unRegisterLocaleChangeListener(listener);
                IBULocaleManager.getInstance().registerLocaleChangeListener(listener);
            }
            AppMethodBeat.o(25268);
        }
    }

    /**
     * Passes the request to PermissionsDispatcher together with permissionListener, which receives
     * the outcome keyed by request code i.
     */
    private void checkPermissions(int i, String[] strArr) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{Integer.valueOf(i), strArr}, this, changeQuickRedirect, false, 6687, new Class[]{Integer.TYPE, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), strArr}, this, changeQuickRedirect, false, 6687, new Class[]{Integer.TYPE, String[].class}, Void.TYPE);
            return;
        }
        AppMethodBeat.i(25274);
        PermissionsDispatcher.checkPermissionsByFragment(this, i, this.permissionListener, strArr);
        AppMethodBeat.o(25274);
    }

    /**
     * Logs the page view, may show the bind dialog again or finish the bind flow, rechecks the
     * network, and refreshes the two pending labels.
     */
    public void onResume() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6688, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6688, new Class[0], Void.TYPE);
            return;
        }
        AppMethodBeat.i(25280);
        super.onResume();
        UBTLogUtil.logPageView("10320656276", null);
        // Shows the dialog again on every resume while the flag holds and no uid is bound yet.
        // Once a uid is bound, resuming no longer shows it.
        if (isNeedShowBindUser) {
            if (!AndroidUtil.isHasCtripUid()) {
                showDialog();
            }
        }

        // Set after the user confirmed binding. Coming back clears it and runs the activity's
        // must-read query, which initData skipped while the bind flag was set.
        if (isGotoCtripBindPage) {
            isGotoCtripBindPage = false;
            ((NewHomeActivity) mCtx).setQueryMustReadBulletin();
        }

        // Uses mNetworkStatus from onViewCreated, so it relies on the view having been created
        // before resume, which the fragment lifecycle provides.
        new NetworkDiagnosis(this.mCtx, this.mNetworkStatus).startNetworkDiagnosis();
        sharkPendingCount();
        sharkPendingReplyCount();
        AppMethodBeat.o(25280);
    }


    /**
     * Undoes the two registrations made in onViewCreated: the locale listener and the network
     * receiver.
     */
    public void onDestroyView() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6689, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6689, new Class[0], Void.TYPE);
            return;
        }
        AppMethodBeat.i(25287);
        if (listener != null) {
            IBULocaleManager.getInstance().unRegisterLocaleChangeListener(this.listener);
        }
        super.onDestroyView();
        // Unregisters on the same mCtx used to register. The code shown assigns mCtx only while it
        // is null, so the context does not change in between.
        this.mCtx.unregisterReceiver(this.mNetworkStatusChangeReceiver);
        AppMethodBeat.o(25287);
    }

    /**
     * Public entry that asks for the current user again. If the view has not built the presenter
     * yet, it builds one first.
     */
    public void initUserInfo() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6690, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6690, new Class[0], Void.TYPE);
            return;
        }
        AppMethodBeat.i(25295);
        if (mHomePresenter == null) {
            if (mCtx == null) {
                mCtx = BaseApplication.getCurrentActivity();
            }
            mHomePresenter = new HomePresenter(mCtx, this);
            mHomePresenter.init();
        }
        mHomePresenter.doHomeCurrentUserInfo();
        AppMethodBeat.o(25295);
    }

    /**
     * Public entry that asks for business counts again, with the same lazy presenter setup.
     */
    public void initBusinessCount() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6691, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6691, new Class[0], Void.TYPE);
            return;
        }
        AppMethodBeat.i(25304);
        if (mHomePresenter == null) {
            if (mCtx == null) {
                mCtx = BaseApplication.getCurrentActivity();
            }
            mHomePresenter = new HomePresenter(mCtx, this);
            mHomePresenter.init();
        }
        mHomePresenter.doBusinessCount();
        AppMethodBeat.o(25304);
    }


    /**
     * 请求必读公告、系统通告、当前用户信息、首页图标、业务数量和横幅数据
     */
    private void initData() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6692, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6692, new Class[0], Void.TYPE);
            return;
        }
        AppMethodBeat.i(25315);
        // Uses the same lazy setup as the other entry points, so the presenter exists even if
        // initData is the first caller.
        if (mHomePresenter == null) {
            if (mCtx == null) {
                mCtx = BaseApplication.getCurrentActivity();
            }
            mHomePresenter = new HomePresenter(mCtx, this);
            mHomePresenter.init();
        }
        mHomePresenter.doQueryMustReadBulletin();
        // While the bind dialog is pending, the activity's must-read query is held back. onResume
        // triggers it after the user returns from binding.
        if (!isNeedShowBindUser) {
            ((NewHomeActivity) mCtx).setQueryMustReadBulletin();
        }
        // No null guard here. mPresenter must already exist, which holds for both callers,
        // onViewCreated and refreshInit.
        mPresenter.doQuerySystemBulletin();
        mHomePresenter.doHomeCurrentUserInfo();
        mHomePresenter.doHomeIconList();
        mHomePresenter.doBusinessCount();
        mHomePresenter.doBanner();
        AppMethodBeat.o(25315);
    }

    /**
     * Returns at once when the fragment is hidden. When it is shown again, it rechecks the network
     * and refetches counts, banners and user info, but not the icon list or bulletins.
     */
    public void onHiddenChanged(boolean z) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (z ? 1 : 0))}, this, changeQuickRedirect, false, 6693, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (z ? 1 : 0))}, this, changeQuickRedirect, false, 6693, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        AppMethodBeat.i(25324);
        super.onHiddenChanged(z);
        if (z) {
            AppMethodBeat.o(25324);
            return;
        }
        new NetworkDiagnosis(this.mCtx, this.mNetworkStatus).startNetworkDiagnosis();
        if (mHomePresenter == null) {
            if (mCtx == null) {
                mCtx = BaseApplication.getCurrentActivity();
            }
            mHomePresenter = new HomePresenter(mCtx, this);
            mHomePresenter.init();
        }
        mHomePresenter.doBusinessCount();
        mHomePresenter.doBanner();
        mHomePresenter.doHomeCurrentUserInfo();
        AppMethodBeat.o(25324);
    }

    /**
     * Hides all four chat views whatever z is. It matches the branch onViewCreated takes when no
     * uid is bound.
     */
    public void hideOrShowLineChatLayout(boolean z) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (z ? 1 : 0))}, this, changeQuickRedirect, false, 6694, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (z ? 1 : 0))}, this, changeQuickRedirect, false, 6694, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        AppMethodBeat.i(25335);
        this.mLineChat.setVisibility(View.GONE);
        this.mLineChatIconLayout.setVisibility(View.GONE);//隐藏在线客服图标小绿点
        this.mLineChat1.setVisibility(View.GONE);
        this.mLineChatIcon1Layout.setVisibility(View.GONE);
        AppMethodBeat.o(25335);
    }

    /**
     * Exactly one of the two check marks ends up visible: z true marks the online row, and false
     * marks the offline row.
     */
    public void setLineChatDialog(boolean z) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (z ? 1 : 0))}, this, changeQuickRedirect, false, 6695, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (z ? 1 : 0))}, this, changeQuickRedirect, false, 6695, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        AppMethodBeat.i(25344);
        if (z) {
            this.mLineChatPopView.findViewById(R.id.on_line_seletced).setVisibility(View.VISIBLE);
            this.mLineChatPopView.findViewById(R.id.off_line_seletced).setVisibility(View.GONE);//在线
        } else {
            this.mLineChatPopView.findViewById(R.id.on_line_seletced).setVisibility(View.GONE);
            this.mLineChatPopView.findViewById(R.id.off_line_seletced).setVisibility(View.VISIBLE);//离线
        }
        AppMethodBeat.o(25344);
    }

    /**
     * When z is true, marks the row given by z2 and opens the popup; when false, dismisses it.
     */
    public void showLineChatDialog(boolean z, boolean z2) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (z ? 1 : 0)), Byte.valueOf((byte) (z2 ? 1 : 0))}, this, changeQuickRedirect, false, 6696, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (z ? 1 : 0)), Byte.valueOf((byte) (z2 ? 1 : 0))}, this, changeQuickRedirect, false, 6696, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        AppMethodBeat.i(25353);
        if (z) {
            setLineChatDialog(z2);
            // Places the popup below the chat icon, shifted 61 dp left and 10 dp down, converted
            // to pixels.
            this.mLineChatPop.showAsDropDown(this.mLineChatIcon, -AndroidUtil.dp2px(this.mCtx, 61), AndroidUtil.dp2px(this.mCtx, 10));
            AppMethodBeat.o(25353);
            return;
        }
        this.mLineChatPop.dismiss();
        AppMethodBeat.o(25353);
    }

    /**
     * Hides the chat text and its icon whatever z is. The icon layout and the 1-suffixed views are
     * not changed here.
     */
    public void setLineChatStyle(boolean z) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (z ? 1 : 0))}, this, changeQuickRedirect, false, 6697, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (z ? 1 : 0))}, this, changeQuickRedirect, false, 6697, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        AppMethodBeat.i(25361);
        this.mLineChat.setVisibility(View.GONE);
        this.mLineChatIcon.setVisibility(View.GONE);
        AppMethodBeat.o(25361);
    }

    /**
     * The cast runs before the try, so an object of the wrong type throws. A null obj fails inside
     * the try and is swallowed, which leaves the header as it was.
     */
    public void setHomeCurrentUserInfo(Object obj) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 6698, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 6698, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        AppMethodBeat.i(25370);
        HomeCurrentUserInfo homeCurrentUserInfo = (HomeCurrentUserInfo) obj;
        try {
            // Example: provider name "A" with providerId 0 shows the layout in this first check,
            // and the second check then hides it again, so both fields are needed for it to stay
            // visible.
            if (homeCurrentUserInfo.getUser() == null || TextUtils.isEmpty(homeCurrentUserInfo.getUser().getProviderName())) {
                if (mSubTitleLayout != null) {
                    mSubTitleLayout.setVisibility(View.GONE);//没有ProName时不显示
                }
            } else {
                if (mProviderName != null) {
                    mProviderName.setText(homeCurrentUserInfo.getUser().getProviderName());
                }
                if (mSubTitleLayout != null) {
                    mSubTitleLayout.setVisibility(View.VISIBLE);
                }
            }
            if (homeCurrentUserInfo.getUser() == null || homeCurrentUserInfo.getUser().getProviderId() == 0) {
                if (mSubTitleLayout != null) {
                    mSubTitleLayout.setVisibility(View.GONE);
                }
            } else {
                if (mUserGroupName != null) {
                    mUserGroupName.setText(homeCurrentUserInfo.getUser().getUserGroupName());
                }
                if (mSubTitleLayout != null) {
                    mSubTitleLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }
        AppMethodBeat.o(25370);
    }

    /**
     * Maps mode 1 to both sections shown, 2 to the header only, 3 to the pending tabs only, and 4
     * to both hidden. Modes 2 and 3 leave the other section as it was, and any other value changes
     * nothing.
     */
    public void showBusinessCount(int i) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 6699, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 6699, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        AppMethodBeat.i(25389);
        if (i == 1) {
            if (this.mTwoTab != null) {
                this.mTwoTab.setVisibility(View.VISIBLE);
            }
            if (this.mTitleHeader != null) {
                this.mTitleHeader.setVisibility(View.VISIBLE);
            }
        } else {
            if (i == 2) {
                if (this.mTitleHeader != null) {
                    this.mTitleHeader.setVisibility(View.VISIBLE);
                }
            } else {
                if (i == 3) {
                    if (this.mTwoTab != null) {
                        this.mTwoTab.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (i == 4) {
                        // Mode 4 hides neither section unless both views were found.
                        if (this.mTwoTab != null && this.mTitleHeader != null) {
                            this.mTwoTab.setVisibility(View.GONE);
                            this.mTitleHeader.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        AppMethodBeat.o(25389);
    }

    /**
     * Left empty. Count results are handled by setHomebusinessCount.
     */
    public void setBusniessCount(Object obj) {
    }

    /**
     * 处理所有请求回来的Home业务办理事项
     *
     * @param obj 业务数量列表
     */
    public void setHomebusinessCount(Object obj) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 6700, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 6700, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        AppMethodBeat.i(25457);
        // obj must be an ArrayList of HomeBusinessCountInfo. The loop handles each entry by its
        // business code and ignores unknown codes through the default branch.
        ArrayList arrayList = (ArrayList) obj;
        // The three red-dot flags are combined after the loop. appimchat only records whether any
        // APP_CHAT entry was seen.
        boolean appbullet = false;//控制小红点的
        boolean appnotice = false;
        boolean appchat = false;
        boolean appimchat = false;

        int i;
        for (i = 0; i < arrayList.size(); i++) {
            String businessCode = ((HomeBusinessCountInfo) arrayList.get(i)).getBusinessCode();
            String redirectUrl;
            // A switch on a String compares with equals, so a null business code throws here.
            switch (businessCode) {
                case "APP_MESSGECOUNT":
                    // A later entry with the same code overwrites the flag, so the last duplicate
                    // decides.
                    appnotice = ((HomeBusinessCountInfo) arrayList.get(i)).getCount() > 0 ? true : false;
                    continue;
                case "APP_BULLETINCOUNT":
                    if (this.mHomeNotice != null) {
                        this.mHomeNotice.setTag("vbkAnnouncementList");
                        redirectUrl = ((HomeBusinessCountInfo) arrayList.get(i)).getRedirectUrl();
                        // Without a redirect URL, the message presenter receives null; otherwise
                        // it receives the URL. Both cases use code 1.
                        if (TextUtils.isEmpty(redirectUrl)) {
                            this.mHomeNotice.setOnClickListener(mPresenter.getOnClick(null, 1));
                        } else {
                            this.mHomeNotice.setOnClickListener(mPresenter.getOnClick(redirectUrl, 1));
                        }
                    }
                    appbullet = ((HomeBusinessCountInfo) arrayList.get(i)).getCount() > 0?true:false;
                    continue;
                case "APP_NOTICECOUNT":
                    appchat = ((HomeBusinessCountInfo) arrayList.get(i)).getCount() > 0 ? true : false;
                    continue;
                case "APP_CHAT":
                    appimchat = true;
                    continue;
                case "APP_PENDINGORDERCOUNT":
                    redirectUrl = ((HomeBusinessCountInfo) arrayList.get(i)).getRedirectUrl();
                    if (this.mProcessingOrders != null) {
                        if (TextUtils.isEmpty(redirectUrl)) {
                            this.mProcessingOrders.setOnClickListener(mHomePresenter.getOnClick(null, 8));
                        } else {
                            this.mProcessingOrders.setOnClickListener(mHomePresenter.getOnClick(redirectUrl, 8));
                        }
                    }
                    // A count above zero gets the first color and zero or less gets the second.
                    // For example, 3 pending orders show "3" in the first color.
                    if (((HomeBusinessCountInfo) arrayList.get(i)).getCount() > 0) {
                        this.mPendingOrder.setTextColor(-26368);
                    } else {
                        this.mPendingOrder.setTextColor(-4473925);
                    }
                    // Appending "" turns the int count into its decimal text, so 0 shows as "0".
                    this.mPendingOrder.setText(((HomeBusinessCountInfo) arrayList.get(i)).getCount() + "");
                    continue;
                case "APP_PENDINGCOMMENTCOUNT":
                    redirectUrl = ((HomeBusinessCountInfo) arrayList.get(i)).getRedirectUrl();
                    if (this.mReplyCommentLayout != null) {
                        if (TextUtils.isEmpty(redirectUrl)) {
                            this.mReplyCommentLayout.setOnClickListener(mHomePresenter.getOnClick(null, 3));
                        } else {
                            this.mReplyCommentLayout.setOnClickListener(mHomePresenter.getOnClick(redirectUrl, 3));
                        }
                    }
                    if (((HomeBusinessCountInfo) arrayList.get(i)).getCount() > 0) {
                        this.mReplyComment.setTextColor(-26368);
                    } else {
                        this.mReplyComment.setTextColor(-4473925);
                    }
                    this.mReplyComment.setText(((HomeBusinessCountInfo) arrayList.get(i)).getCount() + "");
                    continue;
                case "APP_PRODUCT":
                    // The label comes from the server's business name, so the text can change
                    // without a layout change.
                    this.mLineProductName.setText(((HomeBusinessCountInfo) arrayList.get(i)).getBusinessName());
                    this.mLineProductValue.setText(((HomeBusinessCountInfo) arrayList.get(i)).getCount() + "");//产品数量
                    continue;
                case "APP_ORDERCOUNTTODAY":
                    this.mTodayOrderValue.setText(((HomeBusinessCountInfo) arrayList.get(i)).getCount() + "");
                    this.mTodayOrderName.setText(((HomeBusinessCountInfo) arrayList.get(i)).getBusinessName());
                    continue;
                case "APP_ORDERPERSONCOUNTTODAY":
                    this.mOrderTotalValue.setText(((HomeBusinessCountInfo) arrayList.get(i)).getCount() + "");
                    this.mOrderTotalName.setText(((HomeBusinessCountInfo) arrayList.get(i)).getBusinessName());
                    continue;
                default:
                    continue;
            }
        }
        // Runs after the loop, so the tabs are hidden only when no entry in the whole list was
        // APP_CHAT.
        setIMPermission(appimchat);
        // Example: APP_MESSGECOUNT 0, APP_BULLETINCOUNT 2 and APP_NOTICECOUNT 0 make appbullet
        // true, so the activity shows the message tab tip. All three at 0 turn it off.
        if (appbullet || appchat || appnotice) {
            ((NewHomeActivity) mCtx).setMsgTabTipShow(true);
        } else {
            ((NewHomeActivity) mCtx).setMsgTabTipShow(false);
        }
        AppMethodBeat.o(25457);
    }

    /**
     * Left empty. The must-read bulletin is handled through the activity.
     */
    public void setMustReadData(Object obj) {
    }

    /**
     * Hides the banner section and drops all its rows. setHomeBanner rebuilds them from scratch.
     */
    public void hideBanner() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6701, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6701, new Class[0], Void.TYPE);
            return;
        }
        AppMethodBeat.i(25466);
        if (this.mListLayout != null) {
            this.mListLayout.setVisibility(View.GONE);
        }
        if (this.mList != null && this.mList.getChildCount() > 0) {
            this.mList.removeAllViews();
        }
        AppMethodBeat.o(25466);
    }

    /**
     * Removes the first row whose tag is "banner" plus this item's business code. It stores that
     * code through saveStringToFile under a key built from the same code, then hides the section
     * once no rows remain.
     */
    public void hideBannerListItme(Object obj) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 6702, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 6702, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        AppMethodBeat.i(25491);
        HomeBannerInfo homeBannerInfo = (HomeBannerInfo) obj;
        for (int i = 0; i < this.mList.getChildCount(); i++) {
            View childAt = this.mList.getChildAt(i);
            // Relies on every row carrying the String tag set in setHomeBanner. A child without a
            // tag would make this cast or comparison fail.
            if (((String) childAt.getTag()).equals("banner" + homeBannerInfo.getBusinessCode())) {
                this.mList.removeView(childAt);
                this.mHomePresenter.saveStringToFile("home_banner_item" + homeBannerInfo.getBusinessCode(), homeBannerInfo.getBusinessCode() + "");
                // Stops at the first match, so each row with a duplicate code needs its own call.
                break;
            }
        }
        if (this.mList.getChildCount() == 0) {
            this.mListLayout.setVisibility(View.GONE);
        }
        AppMethodBeat.o(25491);
    }

    /**
     * Replaces all rows each time. It clears mList, shows the section, then adds one full-width,
     * 61 dp high row per banner in list order.
     */
    public void setHomeBanner(Object obj) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 6703, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 6703, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        AppMethodBeat.i(25523);
        if (this.mList.getChildCount() > 0) {
            this.mList.removeAllViews();
        }
        ArrayList arrayList = (ArrayList) obj;
        this.mListLayout.setVisibility(View.VISIBLE);
        //根据指定的宽度、高度创建一个LayoutParams
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, CommonUtil.dp2px(mCtx, 61));
        for (int i = 0; i < arrayList.size(); i++) {
            View inflate = mInflater.inflate(R.layout.home_fragment_list_item, null);
            final ImageView imageView = (ImageView) inflate.findViewById(R.id.icon);
            TextView textView = (TextView) inflate.findViewById(R.id.product);
            TextView textView2 = (TextView) inflate.findViewById(R.id.handle);
            CtripImageLoader.getInstance().loadBitmap(((HomeBannerInfo) arrayList.get(i)).getIconUrl(), new ImageLoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onLoadingStarted(String s, ImageView imageView) {

                }

                public void onLoadingFailed(String s, ImageView imageView, Throwable throwable) {

                }

                // Sets the bitmap on this row's captured imageView rather than on the loader's
                // view argument. Each loop pass captures its own final local.
                public void onLoadingComplete(String s, ImageView view, Bitmap bitmap) {
                    if (changeQuickRedirect != null
                            && PatchProxy.isSupport(new Object[]{s, view, bitmap}, this, changeQuickRedirect, false, 6724, new Class[]{String.class, ImageView.class, Bitmap.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{s, view, bitmap}, this, changeQuickRedirect, false, 6724, new Class[]{String.class, ImageView.class, Bitmap.class}, Void.TYPE);
                        return;
                    }
                    AppMethodBeat.i(7422);
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                    AppMethodBeat.o(7422);
                }
            });
            textView.setText(((HomeBannerInfo) arrayList.get(i)).getTitle());
            textView2.setText(((HomeBannerInfo) arrayList.get(i)).getLinkText());
            // The close control uses code 4, and both text views use code 2, each with this row's
            // banner item.
            inflate.findViewById(R.id.not_notice).setOnClickListener(mHomePresenter.getOnClick(arrayList.get(i), 4));
            inflate.findViewById(R.id.product).setOnClickListener(mHomePresenter.getOnClick(arrayList.get(i), 2));
            inflate.findViewById(R.id.handle).setOnClickListener(mHomePresenter.getOnClick(arrayList.get(i), 2));
            // This tag is what hideBannerListItme later compares against.
            inflate.setTag("banner" + ((HomeBannerInfo) arrayList.get(i)).getBusinessCode());
            this.mList.addView(inflate, layoutParams);
        }
        AppMethodBeat.o(25523);
    }

    /**
     * Left empty.
     */
    public void setQueryMessageNotify(Object obj) {
    }

    //首页图标列表回调
    public void setHomeIconList(Object obj) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 6704, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 6704, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        AppMethodBeat.i(25539);
        try {
            mGridViewData = ((HomeCurrentUserInfo) obj).getMenuList();
            mGridViewAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
        AppMethodBeat.o(25539);
    }

    /**
     * Resends the initData requests, then closes the pull header 2000 ms later on the scroll
     * view's handler. The close does not wait for any response.
     */
    private void refreshInit() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6705, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6705, new Class[0], Void.TYPE);
            return;
        }
        AppMethodBeat.i(25551);
        initData();
        this.mScrollView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (changeQuickRedirect != null
                        && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6725, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6725, new Class[0], Void.TYPE);
                    return;
                }
                AppMethodBeat.i(38400);
                HomeFragment.this.mPullToRefreshScrollView.onPullDownRefreshComplete();
                AppMethodBeat.o(38400);
            }
        }, 2000);
        AppMethodBeat.o(25551);
    }

    /**
     * Shows the non-cancelable bind dialog unless the previous one is still showing. A dialog that
     * has been dismissed is replaced by a new one.
     */
    private void showDialog() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6706, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6706, new Class[0], Void.TYPE);
            return;
        }
        AppMethodBeat.i(25562);
        if (this.mVbkBindDialog != null && this.mVbkBindDialog.isShowing()) {
            AppMethodBeat.o(25562);
        } else {
            this.mVbkBindDialog = new VbkDialogBuilder(this.mCtx).setSingleBtn().setRightText("绑定携程账号")
                    .setContent("您未绑定携程账号，请前往绑定")
                    .setCancelable(false)
                    .setClickListenerInterface(new VbkConfirmDialog.ClickListenerInterface() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void doConfirm() {
                            if (changeQuickRedirect != null
                                    && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6726, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6726, new Class[0], Void.TYPE);
                                return;
                            }
                            AppMethodBeat.i(24847);
                            // Builds the login model with the value 3 and member display turned
                            // off, then passes it with the activity to the call below.
                            CtripLoginModel.LoginModelBuilder loginModelBuilder = new CtripLoginModel.LoginModelBuilder(3);
                            loginModelBuilder.setShowMemberOrNot(false);
                            ctrip.common.myadd.d.a(loginModelBuilder.creat(), HomeFragment.this.mCtx, "isShowVbk", "", "");
                            // Set after the bind flow starts, so that returning to this page lets
                            // onResume run the activity's must-read query.
                            isGotoCtripBindPage = true;
                            AppMethodBeat.o(24847);
                        }

                        public void doCancel() {
                            if (changeQuickRedirect != null
                                    && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6727, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6727, new Class[0], Void.TYPE);
                                return;
                            }
                            AppMethodBeat.i(24856);
                            // Clearing the flag stops the dialog from coming back in onResume and
                            // lets later initData calls ask the activity for the must-read
                            // bulletin.
                            isNeedShowBindUser = false;
                            AppMethodBeat.o(24856);
                        }
                    }).create();
            this.mVbkBindDialog.show();
            AppMethodBeat.o(25562);
        }
    }

    /**
     * Acts only when z is false. It hides tab indicators 2 and 3 and tags them "noPermission"; a
     * true value does not show them again.
     */
    private void setIMPermission(boolean z) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (z ? 1 : 0))}, this, changeQuickRedirect, false, 6707, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (z ? 1 : 0))}, this, changeQuickRedirect, false, 6707, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        AppMethodBeat.i(25575);
        if (!z) {
            TabIndicatorView tabIndicatorView = ((NewHomeActivity) this.mCtx).getTabIndicatorView(2);
            if (tabIndicatorView != null) {
                // 8 is View.GONE.
                tabIndicatorView.setVisibility(8);
                tabIndicatorView.setTag("noPermission");
            }
            TabIndicatorView tabIndicatorView2 = ((NewHomeActivity) this.mCtx).getTabIndicatorView(3);
            if (tabIndicatorView2 != null) {
                tabIndicatorView2.setVisibility(8);
                tabIndicatorView2.setTag("noPermission");
            }
        }
        AppMethodBeat.o(25575);
    }

    /**
     * Asks the Bus for the string under this key and puts it on the pending label. A null view or
     * an empty result leaves the label unchanged.
     */
    private void sharkPendingCount() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6708, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6708, new Class[0], Void.TYPE);
            return;
        }
        AppMethodBeat.i(25584);
        String str = (String) Bus.callData(getContext(), "vbk/getSharkString", "key.vbk.app.home.pendingcount");
        if (home_pending != null && !TextUtils.isEmpty(str)) {
            home_pending.setText(str);
        }
        AppMethodBeat.o(25584);
    }

    /**
     * Same lookup as sharkPendingCount, but with the reply-count key and the reply label.
     */
    private void sharkPendingReplyCount() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6709, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6709, new Class[0], Void.TYPE);
            return;
        }
        AppMethodBeat.i(25595);
        String str = (String) Bus.callData(getContext(), "vbk/getSharkString", "key.vbk.app.home.pendingreplycount");
        if (reply_comment_text != null && !TextUtils.isEmpty(str)) {
            reply_comment_text.setText(str);
        }
        AppMethodBeat.o(25595);
    }

    /**
     * Same lookup for the notice text, using the announcements key.
     */
    private void sharkNotice() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6710, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6710, new Class[0], Void.TYPE);
            return;
        }
        AppMethodBeat.i(25610);
        String str = (String) Bus.callData(getContext(), "vbk/getSharkString", "key.vbk.app.moreannouncements");
        if (mNoticeText != null && !TextUtils.isEmpty(str)) {
            mNoticeText.setText(str);
        }
        AppMethodBeat.o(25610);
    }

    /**
     * A null obj hides the notice card. A non-null obj shows it and, when there is at least one
     * bulletin, fills the title rendered from HTML and the time from the first bulletin. The
     * first-visit guide runs in both cases.
     */
    public void setSysBulletin(Object obj) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 6711, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 6711, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        AppMethodBeat.i(25648);
        if (obj != null) {
            this.mBottomShadow.setVisibility(View.GONE);
            this.mHomeNotice.setVisibility(View.VISIBLE);
            if (obj != null) {
                MsgSysBulletinData msgSysBulletinData = (MsgSysBulletinData) obj;
                if (msgSysBulletinData.getBulletinInfos() != null && msgSysBulletinData.getBulletinInfos().size() > 0) {
                    if (this.mNoticeTitle != null) {
                        //将HTML格式的标题转换为显示文本
                        this.mNoticeTitle.setText(Html.fromHtml(((BulletinInfo) msgSysBulletinData.getBulletinInfos().get(0)).getBulletinTitle()));
                    }
                    if (this.mNoticeTime != null) {
                        // StringUtil.dataToString turns the first bulletin's last-change value
                        // into the displayed time text.
                        this.mNoticeTime.setText(StringUtil.dataToString(((BulletinInfo) msgSysBulletinData.getBulletinInfos().get(0)).getDatachangeLasttime()));
                    }
                }
            }
        } else {
            mHomeNotice.setVisibility(View.GONE);
        }
        //有公告时引导包含公告页
        if (mHomeNotice.getVisibility() == View.VISIBLE) {
            try {
                // Runs only when the activity's home fragment is not hidden. The try swallows a
                // failed cast or lookup, so the bulletin stays on screen even if the guide cannot
                // run.
                HomeFragment homeFragment = ((NewHomeActivity) mCtx).getHomeFragment();

                if (!homeFragment.isHidden() && homeFragment != null) {
                    //首页容器，切换不同图标时，该Fragment设置show/hide；且该Fragment设置show时触发执行
                    //第一次进入首页，判断当前Fragment是否为显示做出引导
                    GuideViewManager.with(this)
                            .setLabel("guide")
                            .alwaysShow(false)
                            .addGuidePage(GuidePage.newInstance()
                                    .setLayoutRes(R.layout.quavanix_activity_home_guideview_announce))
                            .addGuidePage(GuidePage.newInstance()
                                    .setLayoutRes(R.layout.quavanix_activity_home_guideview_todolist))
                            .addGuidePage(GuidePage.newInstance()
                                    .setLayoutRes(R.layout.quavanix_activity_home_guideview))
                            .show();
                }
            } catch (Exception e) {
            }
        } else {
            try {
                HomeFragment homeFragment = ((NewHomeActivity) mCtx).getHomeFragment();

                if (!homeFragment.isHidden() && homeFragment != null) {
                    //首页容器，切换不同图标时，该Fragment设置show/hide；且该Fragment设置show时触发执行
                    //第一次进入首页，判断当前Fragment是否为显示做出引导
                    GuideViewManager.with(this)
                            .setLabel("guide")
                            .alwaysShow(false)
                            .addGuidePage(GuidePage.newInstance()
                                    .setLayoutRes(R.layout.quavanix_activity_home_guideview_todolist))
                            .addGuidePage(GuidePage.newInstance()
                                    .setLayoutRes(R.layout.quavanix_activity_home_guideview))
                            .show();
                }
            } catch (Exception e) {
            }
        }
        AppMethodBeat.o(25648);
    }

    public void setUserNotice(Object obj) {
    }

    /**
     * Receives the outcome of checkPermissions. Only a granted camera permission under request 16
     * starts anything.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onPermissionsGranted(int i, int[] iArr, String... strArr) {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{Integer.valueOf(i), iArr, strArr}, this, changeQuickRedirect, false, 6720, new Class[]{Integer.TYPE, int[].class, String[].class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), iArr, strArr}, this, changeQuickRedirect, false, 6720, new Class[]{Integer.TYPE, int[].class, String[].class}, Void.TYPE);
                return;
            }
            AppMethodBeat.i(43620);
            if (i == 16 && strArr != null && strArr.length > 0) {
                for (int i2 = 0; i2 < strArr.length; i2++) {
                    // getActivity can be null once the fragment is detached, and in that case
                    // nothing is started.
                    if ("android.permission.CAMERA".equalsIgnoreCase(strArr[i2]) && HomeFragment.this.getActivity() != null) {
                        // The scanner activity class comes from the Bus. A null result starts
                        // nothing.
                        Class cls = (Class) Bus.callData(HomeFragment.this.getActivity(), "qrcode/getQRScanActivity");
                        if (cls != null) {
                            HomeFragment.this.getActivity().startActivity(new Intent(HomeFragment.this.getActivity(), cls));
                        }
                    }
                }
            }
            AppMethodBeat.o(43620);
        }

        // Denial is only logged. The scan tap has no further effect.
        public void onPermissionsDenied(int i, int[] iArr, String... strArr) {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{Integer.valueOf(i), iArr, strArr}, this, changeQuickRedirect, false, 6721, new Class[]{Integer.TYPE, int[].class, String[].class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), iArr, strArr}, this, changeQuickRedirect, false, 6721, new Class[]{Integer.TYPE, int[].class, String[].class}, Void.TYPE);
                return;
            }
            AppMethodBeat.i(43624);
            Log.e(HomeFragment.TAG, "onPermissionsDenied: " + Arrays.toString(strArr));
            AppMethodBeat.o(43624);
        }

        public void onShowRequestPermissionRationale(int i, boolean z, String... strArr) {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{Integer.valueOf(i), Byte.valueOf((byte) (z ? 1 : 0)), strArr}, this, changeQuickRedirect, false, 6722, new Class[]{Integer.TYPE, Boolean.TYPE, String[].class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), Byte.valueOf((byte) (z ? 1 : 0)), strArr}, this, changeQuickRedirect, false, 6722, new Class[]{Integer.TYPE, Boolean.TYPE, String[].class}, Void.TYPE);
                return;
            }
            AppMethodBeat.i(43629);
            // When z is true, the request is sent again at once through the dispatcher with the
            // same code and permissions.
            if (z) {
                PermissionsDispatcher.requestPermissionsByFragment(HomeFragment.this, i, strArr);
            }
            AppMethodBeat.o(43629);
        }

        // Errors are only logged together with the message the dispatcher supplies.
        public void onPermissionsError(int i, int[] iArr, String str, String... strArr) {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{Integer.valueOf(i), iArr, str, strArr}, this, changeQuickRedirect, false, 6723, new Class[]{Integer.TYPE, int[].class, String.class, String[].class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), iArr, str, strArr}, this, changeQuickRedirect, false, 6723, new Class[]{Integer.TYPE, int[].class, String.class, String[].class}, Void.TYPE);
                return;
            }
            AppMethodBeat.i(43636);
            Log.e(HomeFragment.TAG, "onPermissionsError: " + str);
            AppMethodBeat.o(43636);
        }
    };

    /**
     * Reruns the network check whenever a connectivity broadcast arrives, while the receiver is
     * registered between onViewCreated and onDestroyView.
     */
    public class NetworkStatusChangeReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onReceive(Context context, Intent intent) {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 6733, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 6733, new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            AppMethodBeat.i(38039);
            String action = intent.getAction();
            // Only the connectivity action triggers the check; a null or different action is
            // ignored.
            if (action != null && action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // Reads mCtx and mNetworkStatus from the fragment. Both are set in onViewCreated
                // before the receiver is registered.
                new NetworkDiagnosis(HomeFragment.this.mCtx, HomeFragment.this.mNetworkStatus).startNetworkDiagnosis();
            }
            AppMethodBeat.o(38039);
        }
    }
}
