/*
 * Shows a searchable list of countries and their dialing codes, grouped under a popular section
 * and A–Z letter sections, and hands the tapped country to the host activity. Loading starts in
 * onResume and again after an enter animation: while the last fetch has not succeeded, a progress
 * dialog is shown and the list is requested through LoginUtil; otherwise the JSON cached in shared
 * preferences (or a default read from assets) is parsed. Each path ends in refreshDataList, which
 * regroups dateSourceList into mCountryCodeListDate, rebuilds the letter index and reveals the
 * list. The adapter shows each country as its own group with no children, so a flat row position
 * maps to a section by summing section sizes in order, and the side letter bar jumps through the
 * same sums.
 */
package ctrip.android.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.login.R;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.network.serverapi.GetCountryCode;
import ctrip.android.ctblogin.util.CheckDoubleClick;
import ctrip.android.view.countrycode.CTCountryCodeUtil;
import ctrip.android.view.countrycode.CTCountryCodesSelActivity;
import ctrip.android.view.widget.AmazingListView.AmazingAdapter;
import ctrip.android.view.widget.AmazingListView.AmazingListView;
import ctrip.android.view.widget.CTLetterListView;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 海外客源国用到的Fragment
 */
public class CTCountryCodesSelFragment extends CtripServiceFragment {
    /**
     * Created in onCreateView and read by refreshDataList, so refreshDataList needs the view to
     * exist first.
     */
    protected CountryCodeAdapter adapter;
    protected CtripTitleView titleView;
    protected View view;
    private AmazingListView amazingListView;
    private CTLetterListView letterListView;
    private TextView selIndexTx;
    /**
     * Hides the floating letter overlay; the letter listener reposts it so the overlay vanishes
     * one second after the last touch.
     */
    private OverlayThread overlayThread;
    private Handler handler;
    /**
     * Maps each section title to its index in mCountryCodeListDate; rebuilt on every refresh so
     * the letter bar only jumps to sections that hold countries.
     */
    private HashMap<String, Integer> alphaIndexer;
    private String[] sections;
    private Activity mActivity;
    /**
     * Flat country list from the last non-null response; a null response to refreshDataList keeps
     * the previous one.
     */
    protected List<GetCountryCode.CountryCodeInfoModel> dateSourceList;
    /**
     * Non-empty sections in display order, each pairing a title with its countries; every row
     * position in the list is counted across these lists.
     */
    protected List<Pair<String, ArrayList<GetCountryCode.CountryCodeInfoModel>>> mCountryCodeListDate;
    protected LayoutInflater inflater;
    /**
     * Country passed in by the caller; it decides which row is highlighted and whether letter
     * sections keep only countries with open equal to 1.
     */
    private GetCountryCode.CountryCodeInfoModel selectCountry;
    private static final String TAG_GET_COUNTRY_CODE_DIALOG = "get_country_code_dialog";

    /**
     * The bundle is read in onCreate under the key SelectCountry, which may be absent and leaves
     * no country highlighted.
     */
    public static CTCountryCodesSelFragment getNewInstance(Bundle args) {
        CTCountryCodesSelFragment countryCodesSelFragment = new CTCountryCodesSelFragment();
        countryCodesSelFragment.setArguments(args);
        return countryCodesSelFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when no arguments were set, which turns off highlighting and the open
            // filter.
            selectCountry = (GetCountryCode.CountryCodeInfoModel) getArguments().getSerializable("SelectCountry");
        }
    }

    public int getLayout() {
        return R.layout.common_country_sel_layout;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only an entering transition with an animation resource gets a listener; in every other
        // case null is returned and loading is left to onResume.
        if (enter && nextAnim != 0) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Runs the same load as onResume once the enter animation ends, so a fragment
                    // that animates in may fetch or parse twice.
                    if (!LoginUtil.getInstance().isSendSuccessFromCountryCode()) {
                        showLoadingDialog();
                        LoginUtil.getInstance().updataCountryCode(countryCodeCallBack, "");
                    } else {
                        // Cached JSON of the last stored response; when the cache is empty the
                        // default asset text is written back so the next load finds it.
                        String country_code = (String) SharedPreferenceUtil.get(FoundationContextHolder.getApplication(), "country_code", "");
                        if (StringUtil.emptyOrNull(country_code)) {
                            country_code = LoginUtil.getInstance().getDefaultFromAssets(LoginUtil.defaultCountryCodeF);
                            SharedPreferenceUtil.put(FoundationContextHolder.getApplication(), "country_code", country_code);
                        }
                        if (!StringUtil.emptyOrNull(country_code)) {
                            GetCountryCode.GetCountryCodeResponse response = JsonUtils.parse(country_code, GetCountryCode.GetCountryCodeResponse.class);
                            refreshDataList(response);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            return animation;
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated with no parent, so layout parameters from the root tag are not applied by a
        // container.
        view = inflater.inflate(getLayout(), null);
        titleView = (CtripTitleView) view.findViewById(R.id.overseas_login_title_view);
        titleView.setOnTitleClickListener(titleClickListener);

        selIndexTx = (TextView) view.findViewById(R.id.country_select_index);
        // The overlay, letter bar and list all start hidden and are first shown by refreshDataList
        // once data exists.
        selIndexTx.setVisibility(View.GONE);
        letterListView = (CTLetterListView) view.findViewById(R.id.country_letter_list_view);
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        letterListView.setVisibility(View.GONE);
        amazingListView = (AmazingListView) view.findViewById(R.id.country_amazing_list_view);
        amazingListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        amazingListView.setFastScrollEnabled(false);

        // The header is inflated against the list for its layout parameters but not attached; the
        // list draws it and configurePinnedHeader fills it.
        amazingListView.setPinnedHeaderView(this.inflater.inflate(R.layout.common_amazing_list_header, amazingListView, false));
        amazingListView.hideDefaultFooterView();
        amazingListView.setSupportPullToRefresh(false);
        // 取消ExpandableListView自带的分组栏目，不再使用它自带的group手风琴式展开样式View
        amazingListView.setGroupIndicator(null);

        // Goes through getAdapter so a subclass can supply its own CountryCodeAdapter.
        adapter = getAdapter();
        amazingListView.setAdapter(adapter);
        amazingListView.setVisibility(View.GONE);
        handler = new Handler();
        // Both must exist before the first letter touch, because the listener posts overlayThread
        // on handler.
        overlayThread = new OverlayThread();
        return view;
    }

    public CountryCodeAdapter getAdapter() {
        return new CountryCodeAdapter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Called when the fetch ends; a non-null response is serialized and marks the fetch as
     * succeeded, so later loads read the cache instead of requesting again.
     */
    private LoginUtil.CountryCodeCallBack countryCodeCallBack = new LoginUtil.CountryCodeCallBack() {
        @Override
        public void countryCodeReqFinish(GetCountryCode.GetCountryCodeResponse response) {
            String responseStr = null;
            // 如果请求接口成功
            if (response != null) {
                responseStr = JsonUtils.toJson(response);
                LoginUtil.getInstance().setSuccessFromCountryCode(true);
            } else {// 如果接口请求失败，读缓存
                responseStr = (String) SharedPreferenceUtil.get(FoundationContextHolder.getApplication(), "country_code", "");
                if (StringUtil.emptyOrNull(responseStr))
                    responseStr = LoginUtil.getInstance().getDefaultFromAssets(LoginUtil.defaultCountryCodeF);
                if (!StringUtil.emptyOrNull(responseStr)) {
                    response = JsonUtils.parse(responseStr, GetCountryCode.GetCountryCodeResponse.class);
                }
                LoginUtil.getInstance().setSuccessFromCountryCode(false);
            }
            // Both branches store the resulting text, so a successful response replaces the cache
            // and a failure rewrites the cached text.
            SharedPreferenceUtil.put(FoundationContextHolder.getApplication(), "country_code", responseStr);
            refreshDataList(response);
        }
    };

    /**
     * The dialog is tagged so refreshDataList can remove it by tag; back key, outside tap and
     * business cancel are all turned off, so only that removal closes it.
     */
    private void showLoadingDialog() {
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder CTDialogExchangeModelBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, TAG_GET_COUNTRY_CODE_DIALOG);
        CTDialogExchangeModelBuilder.setBackable(false).setSpaceable(false);
        CTDialogExchangeModelBuilder.setBussinessCancleable(false);  // 这里先不考虑cancel事件
        CtripDialogManager.showDialogFragment(getFragmentManager(), CTDialogExchangeModelBuilder.creat(), this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Whether a fetch has already succeeded is held by LoginUtil, so it is shared with other
        // screens that use that flag.
        if (!LoginUtil.getInstance().isSendSuccessFromCountryCode()) {
            showLoadingDialog();
            LoginUtil.getInstance().updataCountryCode(countryCodeCallBack, "");
        } else {
            String country_code = (String) SharedPreferenceUtil.get(FoundationContextHolder.getApplication(), "country_code", "");
            if (StringUtil.emptyOrNull(country_code)) {
                country_code = LoginUtil.getInstance().getDefaultFromAssets(LoginUtil.defaultCountryCodeF);
                SharedPreferenceUtil.put(FoundationContextHolder.getApplication(), "country_code", country_code);
            }
            if (!StringUtil.emptyOrNull(country_code)) {
                GetCountryCode.GetCountryCodeResponse response = JsonUtils.parse(country_code, GetCountryCode.GetCountryCodeResponse.class);
                refreshDataList(response);
            }
        }
    }

    /**
     * Posted through handler rather than run at once, so it executes on the thread that created
     * the handler in onCreateView.
     */
    public class OverlayThread implements Runnable {
        @Override
        public void run() {
            selIndexTx.setVisibility(View.GONE);
        }
    }

    /**
     * Counts rows across all sections; a country shown in the popular section and again under its
     * letter counts twice, because it is drawn twice.
     */
    private int getCountryCount() {
        if (mCountryCodeListDate == null) {
            return 0;
        } else {
            int count = 0;
            for (int i = 0; i < mCountryCodeListDate.size(); i++) {
                count += mCountryCodeListDate.get(i).second.size();
            }
            return count;
        }
    }

    public class LetterListViewListener implements CTLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s, int selPosY) {
            // Letters with no countries are not in alphaIndexer, so touching them leaves the list
            // and overlay unchanged.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                // The section index is turned into its first flat row and offset by one; with
                // section sizes 5, 3 and 4, touching the third title gives start 8 and selection
                // 9.
                amazingListView.setSelection(getSectionForGroupP(position) + 1);
                // Places the overlay at the touch height plus 45 dp converted to pixels.
                selIndexTx.setY(selPosY + DeviceUtil.getPixelFromDip(45.0F));
                selIndexTx.setText(s);
                selIndexTx.setVisibility(View.VISIBLE);
                // Removing the pending hide before posting restarts the one-second timer on every
                // letter change.
                handler.removeCallbacks(overlayThread);
                handler.postDelayed(overlayThread, 1000L);
            }
        }
    }

    protected CtripTitleView.OnTitleClickListener titleClickListener = new CtripTitleView.OnTitleClickListener() {

        @Override
        public void onTitleClick(View v) {
        }

        @Override
        public void onLogoClick(View v) {
            // The logo closes the whole host activity rather than popping this fragment.
            getActivity().finish();
        }

        @Override
        public void onButtonClick(View v) {
            // Debounces rapid repeated taps on the title button.
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
        }
    };

    /**
     * Walks the sections keeping a running start index; with sizes 5, 3 and 4, position 9 skips 5
     * and then 8 rows and returns item 1 of the third section. Positions past the last row give
     * null.
     */
    private GetCountryCode.CountryCodeInfoModel getCountryModel(int position) {
        int count = 0;
        for (int i = 0; i < mCountryCodeListDate.size(); i++) {
            if (position >= count && position < (count + mCountryCodeListDate.get(i).second.size())) {
                return mCountryCodeListDate.get(i).second.get(position - count);
            } else {
                count += mCountryCodeListDate.get(i).second.size();
            }
        }
        return null;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    private void initHolder(ViewHolder holder, View convertView) {
        holder.item = (LinearLayout) convertView.findViewById(R.id.country_select_item);
        holder.countryName = (TextView) convertView.findViewById(R.id.country_label);
        holder.countryNo = (CheckedTextView) convertView.findViewById(R.id.country_no);
    }

    public class CountryCodeAdapter extends AmazingAdapter {

        @Override
        public void bindSectionHeader(View view, final int position, final boolean displaySectionHeader) {
            // The adapter decides per row whether it starts a section; only then is the inline
            // header shown with that section's title.
            if (displaySectionHeader) {
                view.findViewById(R.id.pl_header).setVisibility(View.VISIBLE);
                TextView lSectionTitle = (TextView) view.findViewById(R.id.pl_header);
                lSectionTitle.setText(getSectionTitles()[getSectionForPosition(position)]);
            } else {
                view.findViewById(R.id.pl_header).setVisibility(View.GONE);
            }
        }

        @Override
        public void configurePinnedHeader(View header, int position, int alpha) {
            TextView lSectionHeader = (TextView) header;
            lSectionHeader.setText(getSectionTitles()[getSectionForContainChildPosition(position)]);
            // Puts alpha in the top byte of an ARGB colour so the pinned header fades while the
            // next header pushes it; alpha 255 gives 0xFFDDDDDD, opaque light grey.
            lSectionHeader.setBackgroundColor(alpha << 24 | (0xdddddd));
            lSectionHeader.setTextColor(alpha << 24 | (0x999999));
        }

        @Override
        public View getAmazingView(int position, boolean isExpandedAtPos, View convertView, ViewGroup parent) {
            final GetCountryCode.CountryCodeInfoModel countryModel = getCountryInfoAt(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.common_country_sel_item_view, null);
                holder = new ViewHolder();
                initHolder(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (countryModel != null) {
                holder.countryName.setText(countryModel.cn);
                holder.countryNo.setText("" + countryModel.code);
                holder.countryNo.setChecked(false);
                holder.countryName.setTextColor(Color.parseColor("#333333"));
                holder.countryNo.setTextColor(Color.parseColor("#999999"));
                if (selectCountry != null) {
                    // A selected country with a name is matched by name, ignoring case; without a
                    // name the dialing code is compared instead.
                    if (!StringUtil.emptyOrNull(selectCountry.cn)) {
                        if (selectCountry.cn.equalsIgnoreCase(countryModel.cn)) {
                            holder.countryName.setTextColor(Color.parseColor("#099fde"));
                            holder.countryNo.setTextColor(Color.parseColor("#099fde"));
                            holder.countryNo.setChecked(true);
                        }
                    } else {
                        if (selectCountry.code == countryModel.code) {
                            // Codes shared by several countries highlight only that code's default
                            // country, so one code does not light up many rows.
                            if (isDefaultWithReCode(countryModel.code, countryModel.cn)) {
                                holder.countryName.setTextColor(Color.parseColor("#099fde"));
                                holder.countryNo.setTextColor(Color.parseColor("#099fde"));
                                holder.countryNo.setChecked(true);
                            }
                        }
                    }
                }

                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CTCountryCodeUtil countryCodeUtil = new CTCountryCodeUtil();
                        // The host must be CTCountryCodesSelActivity, or this cast throws when a
                        // row is tapped.
                        countryCodeUtil.selectCountryCode((CTCountryCodesSelActivity) mActivity, countryModel);
                    }
                });

            }
            return convertView;
        }

        public GetCountryCode.CountryCodeInfoModel getCountryInfoAt(int position) {
            return getCountryModel(position);
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);
        }

        /**
         * Each country is one group whose child count is zero, so the group count is the total row
         * count and rows are drawn by getAmazingView.
         */
        @Override
        public int getGroupCount() {
            return getCountryCount();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getCountryInfoAt(groupPosition);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Finds the section holding a flat position; the inner loop adds child counts, which are
         * zero here, so it reduces to section sums. With sizes 5, 3 and 4, position 6 fails 6<5,
         * then passes 6<8 and returns 1; positions past the end give -1.
         */
        @Override
        public int getSectionForContainChildPosition(int position) {
            int totalCount = 0;
            int mGroupLength = 0;
            for (int j = 0; j < mCountryCodeListDate.size(); j++) {
                for (int i = 0; i < mCountryCodeListDate.get(j).second.size(); i++) {
                    totalCount = totalCount + getChildrenCount((mGroupLength + i));
                }
                if (position >= 0 && position < mCountryCodeListDate.get(j).second.size() + totalCount) {
                    return j;
                }

                totalCount = totalCount + (mCountryCodeListDate.get(j).second.size());
                mGroupLength = mGroupLength + mCountryCodeListDate.get(j).second.size();
            }
            return -1;
        }

        @Override
        public int getContainChildPositionForSection(int section) {
            if (section < 0) {
                section = 0;
            }
            if (section >= mCountryCodeListDate.size()) {
                section = mCountryCodeListDate.size() - 1;
            }

            int totalCount = 0;
            int mGroupLength = 0;
            for (int j = 0; j < mCountryCodeListDate.size(); j++) {
                if (section == j) {
                    return totalCount;
                }
                for (int i = 0; i < mCountryCodeListDate.get(j).second.size(); i++) {
                    totalCount = totalCount + getChildrenCount((mGroupLength + i));
                }

                totalCount = totalCount + (mCountryCodeListDate.get(j).second.size());
                mGroupLength = mGroupLength + mCountryCodeListDate.get(j).second.size();
            }
            return 0;
        }

        @Override
        public Object[] getSections() {
            return getSectionTitles();
        }

        /**
         * Same sum of earlier section sizes without child rows; with sizes 5, 3 and 4, section 2
         * returns 8.
         */
        public int getPositionForSection(int section) {
            if (section < 0) {
                section = 0;
            }
            if (section >= mCountryCodeListDate.size()) {
                section = mCountryCodeListDate.size() - 1;
            }
            int c = 0;

            for (int j = 0; j < mCountryCodeListDate.size(); j++) {
                if (section == j) {
                    return c;
                }
                c = c + (mCountryCodeListDate.get(j).second.size());
            }
            return 0;
        }

        /**
         * Unlike getSectionForContainChildPosition this uses only section sizes; a position past
         * the last row returns -1.
         */
        public int getSectionForPosition(int position) {
            int c = 0;
            for (int j = 0; j < mCountryCodeListDate.size(); j++) {
                if (position >= c && (position < c + mCountryCodeListDate.get(j).second.size())) {
                    return j;
                }
                c = c + (mCountryCodeListDate.get(j).second.size());
            }
            return -1;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return null;
        }

        /**
         * Titles come out in section order, matching the sections array passed to the letter bar.
         */
        public String[] getSectionTitles() {
            String[] mStrings = new String[mCountryCodeListDate.size()];
            for (int i = 0; i < mCountryCodeListDate.size(); i++) {
                mStrings[i] = mCountryCodeListDate.get(i).first;
            }
            return mStrings;
        }
    }

    public class ViewHolder {
        private LinearLayout item;
        public TextView countryName; // 国家名字
        public CheckedTextView countryNo; // 国家号
    }

    /**
     * Tries all 27 titles of getAndCheckOneSection and keeps only sections that hold at least one
     * country, so empty letters get no header and no letter-bar entry.
     */
    public List<Pair<String, ArrayList<GetCountryCode.CountryCodeInfoModel>>> getAllCountryCodeData() {
        List<Pair<String, ArrayList<GetCountryCode.CountryCodeInfoModel>>> countryCodeList = new ArrayList<>();
        for (int i = 0; i < 27; i++) {
            if (getAndCheckOneSection(i) != null && getAndCheckOneSection(i).first != null && getAndCheckOneSection(i).second.size() != 0)
                countryCodeList.add(getAndCheckOneSection(i));
        }
        return countryCodeList;
    }

    public Pair<String, ArrayList<GetCountryCode.CountryCodeInfoModel>> getAndCheckOneSection(int position) {
        // Index 0 is the popular section and indexes 1 to 26 are the letters A to Z; the position
        // passed in must stay within this array.
        String[] data = {"热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        ArrayList<GetCountryCode.CountryCodeInfoModel> groups = new ArrayList<>();
        if (dateSourceList != null) {
            // The popular section takes the first five entries of dateSourceList, so the source
            // list must hold at least five, and these five are not filtered by open.
            if (position == 0) {// 热门：取列表前5个
                for (int i = 0; i < 5; i++) {
                    GetCountryCode.CountryCodeInfoModel codeInfo = dateSourceList.get(i);
                    groups.add(codeInfo);
                }
            } else {
                for (GetCountryCode.CountryCodeInfoModel codeInfo : dateSourceList) {
                    // A letter section holds every country whose non-empty pinyin starts with that
                    // letter, ignoring case, in the source list's order.
                    if (!StringUtil.emptyOrNull(codeInfo.py) && codeInfo.py.substring(0, 1).equalsIgnoreCase(data[position])) {
                        // 选中国家open为1时，只保留open为1的国家
                        if (selectCountry != null && selectCountry.open == 1) {
                            if (codeInfo.open == 1) {
                                groups.add(codeInfo);
                            }
                        } else
                            groups.add(codeInfo);
                    }
                }
            }

        }
        Pair<String, ArrayList<GetCountryCode.CountryCodeInfoModel>> result = new Pair<String, ArrayList<GetCountryCode.CountryCodeInfoModel>>(data[position], groups);
        return result;
    }

    /**
     * Sums the sizes of all sections before the given section index; an index beyond the last
     * section returns the total row count.
     */
    public int getSectionForGroupP(int group) {
        int totalCount = 0;
        for (int j = 0; j < mCountryCodeListDate.size(); j++) {
            if (group > j) {
                totalCount += (mCountryCodeListDate.get(j).second.size());
            } else {
                return totalCount;
            }
        }
        return totalCount;
    }

    /**
     * Returns true for any code not listed; for the five listed shared codes, true only when the
     * name equals that code's default country name exactly.
     */
    private boolean isDefaultWithReCode(int reCode, String countryStr) {
        String countryName;
        // 区号被多个国家共用时，只匹配其中的默认国家
        switch (reCode) {
            case 1:
                countryName = "美国";
                break;
            case 7:
                countryName = "俄罗斯";
                break;
            case 212:
                countryName = "摩洛哥";
                break;
            case 262:
                countryName = "留尼旺";
                break;
            case 64:
                countryName = "新西兰";
                break;
            default:
                return true;
        }
        if (countryName.equals(countryStr))
            return true;
        return false;
    }

    /**
     * Recomputes sections, letter index and adapter data from dateSourceList; a null response
     * rebuilds from the previous list, or shows no sections when none was ever loaded.
     */
    public void refreshDataList(GetCountryCode.GetCountryCodeResponse response) {
        if (response != null) {
            dateSourceList = response.countryInfoList;
        }
        mCountryCodeListDate = getAllCountryCodeData();
        alphaIndexer = new HashMap<String, Integer>();
        sections = new String[mCountryCodeListDate.size()];
        for (int i = 0; i < mCountryCodeListDate.size(); i++) {
            String key = mCountryCodeListDate.get(i).first;
            alphaIndexer.put(key, i);
            sections[i] = key;
        }
        letterListView.setIndexArr(sections);
        letterListView.setVisibility(View.VISIBLE);
        letterListView.invalidate();
        // Closes the progress dialog shown by showLoadingDialog; called on every refresh,
        // including those from cache where no dialog was shown.
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), TAG_GET_COUNTRY_CODE_DIALOG);
        // Expands each group so the expandable list shows the group rows; groups have no children,
        // so nothing further appears below them.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            amazingListView.expandGroup(i);
        }
        amazingListView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the row click handler, which passes it to CTCountryCodeUtil.
        mActivity = (Activity) context;
    }

}
