/*
 * Shows a country phone-code picker. The country list comes either from a request through the
 * login HTTP manager or from a JSON string cached in shared preferences, with a bundled asset as
 * fallback, and refreshDataList turns it into titled sections. getAllCountryCodeData builds a
 * first section from the first five entries, then one section per initial letter of each entry's
 * py field, keeping only non-empty sections. CountryCodeAdapter shows every country as a childless
 * group in one flat index across sections, and the letter bar, pinned header and row highlighting
 * all convert between that flat index and section numbers. Loading runs on resume and again when
 * an enter animation ends, and tapping a row hands the country to CTCountryCodeUtil with the host
 * activity.
 */
package ctrip.android.ctblogin.countrycode;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.ctblogin.R;
import ctrip.android.view.widget.AmazingListView.AmazingAdapter;
import ctrip.android.view.widget.AmazingListView.AmazingListView;
import ctrip.android.ctblogin.widget.CTLetterListView;
import ctrip.android.ctblogin.widget.LoadingProgressDialogFragment;
import ctrip.android.ctbloginlib.interfaces.CountryCodeCallBack;
import ctrip.android.ctbloginlib.manager.CtripBLoginHttpManager;
import ctrip.android.ctbloginlib.network.GetCountryCode;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The host must be a CTCountryCodesSelActivity, because row clicks cast the attached activity to
 * that type.
 */
public class CTCountryCodesSelFragment extends Fragment {

    public static final String Tag = "CTCountryCodesSelFragment";
    /**
     * Tag under which showLoadingDialog shows the loading dialog and under which refreshDataList
     * looks it up again to remove it.
     */
    private static final String TAG_GET_COUNTRY_CODE_DIALOG = "get_country_code_dialog";
    protected CountryCodeAdapter adapter;
    protected RelativeLayout titleView;
    private ImageView titleLeft;
    protected LayoutInflater inflater;
    protected View view;
    private CTLetterListView letterListView;
    private AmazingListView amazingListView;

    /**
     * Flat country list from the last non-null response; refreshDataList keeps the previous list
     * when it is handed null.
     */
    protected List<GetCountryCode.CountryCodeInfoModel> dateSourceList;
    /**
     * Country passed in the "SelectCountry" argument. It picks the highlighted row, and when its
     * open flag is 1 the lettered sections keep only countries whose open flag is also 1.
     */
    private GetCountryCode.CountryCodeInfoModel selectCountry;
    /**
     * Sections in display order, each a title paired with its countries. Every flat-index helper
     * walks these sizes in order, so this list must be rebuilt before the adapter is notified.
     */
    protected List<Pair<String, ArrayList<GetCountryCode.CountryCodeInfoModel>>> mCountryCodeListDate;

    private TextView selIndexTx;

    private Handler handler;
    private ctrip.android.ctblogin.countrycode.CTCountryCodesSelFragment.OverlayThread overlayThread; // 浮动显示的字母
    private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
    private String[] sections;// 存放存在的汉语拼音首字母
    private Activity mActivity;

    public int getLayout() {
        return R.layout.common_best_country_sel_layout;
    }

    public CountryCodeAdapter getAdapter() {
        return new CountryCodeAdapter();
    }

    public static CTCountryCodesSelFragment getNewInstance(Bundle args) {
        CTCountryCodesSelFragment fragment = new CTCountryCodesSelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On a null result it falls back to the cached JSON, then to the bundled asset, and marks the
     * fetch unsuccessful so the next resume or animation end requests again. On a response it
     * serializes it and marks success. In both cases the string, which may be empty, is written
     * back to the cache before the list is refreshed.
     */
    private CountryCodeCallBack countryCodeCallBack = new CountryCodeCallBack() {
        public void countryCodeReqFinish(GetCountryCode.GetCountryCodeResponse response) {
            String countryCodeStr = "";
            if (response == null) {
                countryCodeStr = (String) SharedPreferenceUtil.get(FoundationContextHolder.getApplication(), "country_code", "");
                if (StringUtil.emptyOrNull(countryCodeStr)) {
                    countryCodeStr = CtripBLoginHttpManager.getInstance().getDefaultFromAssets("country_phone_code.data");
                }
                if (!StringUtil.emptyOrNull(countryCodeStr)) {
                    response = JsonUtils.parse(countryCodeStr, GetCountryCode.GetCountryCodeResponse.class);
                }
                CtripBLoginHttpManager.getInstance().setSuccessFromCountryCode(false);
            } else {
                countryCodeStr = JsonUtils.toJson(response);
                CtripBLoginHttpManager.getInstance().setSuccessFromCountryCode(true);
            }

            SharedPreferenceUtil.put(FoundationContextHolder.getApplication(), "country_code", countryCodeStr);
            refreshDataList(response);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The letter bar and list stay hidden until refreshDataList has data, and the handler and
        // overlay runnable created below must exist before any letter is touched.
        this.inflater = inflater;
        view = inflater.inflate(getLayout(), null);
        titleView = (RelativeLayout) view.findViewById(R.id.overseas_login_title_view);
        titleLeft = (ImageView) view.findViewById(R.id.ivTitleLeft);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        selIndexTx = (TextView) view.findViewById(R.id.country_select_index);
        selIndexTx.setVisibility(View.GONE);

        letterListView = (CTLetterListView) view.findViewById(R.id.country_letter_list_view);
        letterListView.setOnTouchingLetterChangedListener(new ctrip.android.ctblogin.countrycode.CTCountryCodesSelFragment.LetterListViewListener());
        letterListView.setVisibility(View.GONE);

        amazingListView = (AmazingListView) view.findViewById(R.id.country_amazing_list_view);

        amazingListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        amazingListView.setFastScrollEnabled(false);
        // Inflated with the list as parent only for layout params, then handed to the list as the
        // pinned header that configurePinnedHeader fills.
        View lvHeader = inflater.inflate(R.layout.common_amazing_list_header, amazingListView, false);

        amazingListView.setPinnedHeaderView(lvHeader);

        amazingListView.hideDefaultFooterView();
        amazingListView.setSupportPullToRefresh(false);
        amazingListView.setGroupIndicator(null);

        // getAdapter returns a new adapter on every call, so it is called once here and the result
        // is kept in the field that refreshDataList uses.
        adapter = getAdapter();
        amazingListView.setAdapter(adapter);

        amazingListView.setVisibility(View.GONE);

        handler = new Handler();
        overlayThread = new ctrip.android.ctblogin.countrycode.CTCountryCodesSelFragment.OverlayThread();

        return view;
    }

    /**
     * Rebuilds the sections from dateSourceList, records each title's section number in
     * alphaIndexer and in sections for the letter bar, removes the loading dialog if it is still
     * attached, expands every group and shows the list. With section sizes 5, 3 and 4, the titles
     * map to 0, 1 and 2 and the adapter reports 12 groups.
     */
    public void refreshDataList(GetCountryCode.GetCountryCodeResponse response) {
        if (response != null) {
            dateSourceList = response.countryInfoList;
        }

        mCountryCodeListDate = getAllCountryCodeData();
        alphaIndexer = new HashMap<>();
        sections = new String[mCountryCodeListDate.size()];

        for (int i = 0; i < mCountryCodeListDate.size(); i++) {
            String currentStr = mCountryCodeListDate.get(i).first;
            alphaIndexer.put(currentStr, i);
            sections[i] = currentStr;
        }

        letterListView.setIndexArr(sections);
        letterListView.setVisibility(View.VISIBLE);
        letterListView.invalidate();

        // The fragment manager is null while the fragment is not attached, so dialog removal is
        // skipped then.
        if (getFragmentManager() != null) {
            Fragment dialogFragment = getFragmentManager().findFragmentByTag(TAG_GET_COUNTRY_CODE_DIALOG);
            if (dialogFragment != null && !dialogFragment.isRemoving() && !dialogFragment.isDetached()) {
                CtripFragmentExchangeController.removeFragment(getFragmentManager(), TAG_GET_COUNTRY_CODE_DIALOG);
            }
        }

        // Expands each flat group; the adapter reports zero children for every group.
        for (int i = 0; i < adapter.getGroupCount(); i++)
            amazingListView.expandGroup(i);

        amazingListView.setVisibility(View.VISIBLE);

        adapter.notifyDataSetChanged();

    }

    /**
     * Jumps the list to the first country of the touched section and shows that letter in a
     * floating label near the touch point.
     */
    public class LetterListViewListener implements CTLetterListView.OnTouchingLetterChangedListener {

        private LetterListViewListener() {
        }

        @Override
        public void onTouchingLetterChanged(String s, int y) {
            // Letters without a non-empty section are absent from alphaIndexer and are ignored.
            // For section 2 with earlier sizes 5 and 3, getSectionForGroupP returns 8 and the list
            // is asked to select 9.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                amazingListView.setSelection(getSectionForGroupP(position) + 1);
                // The label is placed 45 dp, converted to pixels, below the reported y.
                selIndexTx.setY(y + DeviceUtil.getPixelFromDip(45));
                selIndexTx.setText(s);
                selIndexTx.setVisibility(View.VISIBLE);
                // Removing the pending hide before posting restarts the delay, so the label stays
                // visible until one second after the last letter change.
                handler.removeCallbacks(overlayThread);
                // 延迟一秒后执行，让“浮动显示的字母”消失
                handler.postDelayed(overlayThread, 1000);
            }
        }
    }

    // 浮动显示的字母
    public class OverlayThread implements Runnable {

        private OverlayThread() {
        }

        /**
         * Posted through handler by the letter listener; it only hides the floating label.
         */
        @Override
        public void run() {
            selIndexTx.setVisibility(View.GONE);
        }
    }

    /**
     * Total countries over all sections, which the adapter reports as its group count; returns 0
     * before the first refresh.
     */
    private int getCountryCount() {
        if (mCountryCodeListDate == null)
            return 0;
        int size = 0;

        for (int i = 0; i < mCountryCodeListDate.size(); i++) {
            size += mCountryCodeListDate.get(i).second.size();
        }

        return size;
    }

    /**
     * Maps a flat index to its country by skipping whole sections. With sizes 5, 3 and 4, index 6
     * misses the first range 0–4, falls in 5–7 and returns item 1 of the second section; indexes
     * of 12 and above return null.
     */
    private GetCountryCode.CountryCodeInfoModel getCountryModel(int position) {
        int loc = 0;
        for (int i = 0; i < mCountryCodeListDate.size(); i++) {
            if (position >= loc && position < loc + mCountryCodeListDate.get(i).second.size()) {
                return mCountryCodeListDate.get(i).second.get(position - loc);
            }
            loc += mCountryCodeListDate.get(i).second.size();
        }
        return null;
    }

    /**
     * Cached row views, stored as the row's tag so that recycled rows skip the lookups in
     * initHolder.
     */
    public class ViewHolder {
        private LinearLayout item;
        public TextView countryName;
        public CheckedTextView countryNo;

        private ViewHolder() {
        }
    }

    /**
     * Every country is a group and no group has children, so group positions are the flat indexes
     * used by getCountryModel, while section numbers index mCountryCodeListDate.
     */
    public class CountryCodeAdapter extends AmazingAdapter {
        public CountryCodeAdapter() {
        }

        public GetCountryCode.CountryCodeInfoModel getGroupModel(int groupPosition) {
            return (GetCountryCode.CountryCodeInfoModel) getCountryModel(groupPosition);
        }

        /**
         * Section titles in order, rebuilt on each call and used for the section header and pinned
         * header text.
         */
        public String[] getSectionNames() {
            String[] names = new String[mCountryCodeListDate.size()];
            for (int i = 0; i < mCountryCodeListDate.size(); i++)
                names[i] = mCountryCodeListDate.get(i).first;
            return names;
        }

        @Override
        public int getGroupCount() {
            return getCountryCount();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupModel(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getAmazingView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GetCountryCode.CountryCodeInfoModel c = getGroupModel(groupPosition);
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.common_country_sel_item_view, null);
                viewHolder = new ViewHolder();
                initHolder(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (c != null) {
                viewHolder.countryName.setText(c.cn);
                viewHolder.countryNo.setText("" + c.code);
                viewHolder.countryNo.setChecked(false);
                viewHolder.countryName.setTextColor(Color.parseColor("#333333"));
                viewHolder.countryNo.setTextColor(Color.parseColor("#999999"));


                // When the selected country has a name, rows match it by name, ignoring case.
                // Otherwise rows match by code, and for the codes listed in isDefaultWithReCode
                // the row name must also equal the mapped name, so only one row per shared code is
                // highlighted.
                if (selectCountry != null) {

                    if (!StringUtil.emptyOrNull(selectCountry.cn)) {
                        if (selectCountry.cn.equalsIgnoreCase(c.cn)) {
                            viewHolder.countryName.setTextColor(Color.parseColor("#099fde"));
                            viewHolder.countryNo.setTextColor(Color.parseColor("#099fde"));
                            viewHolder.countryNo.setChecked(true);
                        }
                    } else {

                        if (selectCountry.code == c.code) {
                            if (isDefaultWithReCode(c.code, c.cn)) {
                                viewHolder.countryName.setTextColor(Color.parseColor("#099fde"));
                                viewHolder.countryNo.setTextColor(Color.parseColor("#099fde"));
                                viewHolder.countryNo.setChecked(true);
                            }
                        }
                    }
                }

                // A new listener is set on each bind so that a recycled row reports its current
                // country; the cast requires the host activity type.
                viewHolder.item.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        CTCountryCodeUtil countryUtil = new CTCountryCodeUtil();
                        countryUtil.selectCountryCode((CTCountryCodesSelActivity) mActivity, (GetCountryCode.CountryCodeInfoModel) c);
                    }
                });


            }

            return convertView;
        }

        public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public int getSectionForPosition(int position) {
            int loc = 0;
            for (int i = 0; i < mCountryCodeListDate.size(); i++) {
                if (position >= loc && position < loc + mCountryCodeListDate.get(i).second.size()) {
                    return i;
                }
                loc += mCountryCodeListDate.get(i).second.size();
            }
            return -1;
        }

        @Override
        public int getSectionForContainChildPosition(int containChildPosition) {
            int loc = 0;
            int allLoc = 0;
            for (int i = 0; i < mCountryCodeListDate.size(); i++) {

                for (int j = 0; j < mCountryCodeListDate.get(i).second.size(); j++)
                    allLoc += getChildrenCount(loc + j);

                if (containChildPosition >= 0 && containChildPosition < allLoc + mCountryCodeListDate.get(i).second.size()) {
                    return i;
                }
                allLoc += mCountryCodeListDate.get(i).second.size();
                loc += mCountryCodeListDate.get(i).second.size();
            }
            return -1;
        }

        @Override
        public int getPositionForSection(int section) {
            if (section < 0) {
                section = 0;
            }
            if (section >= mCountryCodeListDate.size()) {
                section = mCountryCodeListDate.size() - 1;
            }
            int c = 0;
            for (int i = 0; i < mCountryCodeListDate.size(); i++) {
                if (section == i) {
                    return c;
                }
                c += mCountryCodeListDate.get(i).second.size();
            }
            return 0;
        }

        @Override
        public int getContainChildPositionForSection(int section) {
            if (section < 0) {
                section = 0;
            }
            if (section >= mCountryCodeListDate.size()) {
                section = mCountryCodeListDate.size() - 1;
            }
            int loc = 0;
            int allLoc = 0;
            for (int i = 0; i < mCountryCodeListDate.size(); i++) {
                if (section == i) {
                    return allLoc;
                }

                for (int j = 0; j < mCountryCodeListDate.get(i).second.size(); j++) {
                    allLoc += getChildrenCount(loc + j);
                }
                allLoc += mCountryCodeListDate.get(i).second.size();
                loc += mCountryCodeListDate.get(i).second.size();
            }

            return 0;
        }

        @Override
        public void bindSectionHeader(View convertView, int position, boolean displaySectionHeader) {

            if (displaySectionHeader) {
                convertView.findViewById(R.id.pl_header).setVisibility(View.VISIBLE);
                TextView lSectionTitle = (TextView) convertView.findViewById(R.id.pl_header);
                lSectionTitle.setText(getSectionNames()[getSectionForPosition(position)]);
            } else {
                convertView.findViewById(R.id.pl_header).setVisibility(View.GONE);
            }
        }

        @Override
        public Object[] getSections() {
            return getSectionNames();
        }

        @Override
        public void configurePinnedHeader(View header, int position, int alpha) {
            TextView headerView = (TextView) header;
            headerView.setText(getSectionNames()[getSectionForContainChildPosition(position)]);
            headerView.setBackgroundColor(alpha << 24 | (0xdddddd));
            headerView.setTextColor(alpha << 24 | (0x999999));
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 0;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    /**
     * Checks each of the 27 fixed titles and keeps those with at least one country; the title is
     * never null because it comes from the fixed array.
     */
    public List<Pair<String, ArrayList<GetCountryCode.CountryCodeInfoModel>>> getAllCountryCodeData() {
        List<Pair<String, ArrayList<GetCountryCode.CountryCodeInfoModel>>> countryCodeList = new ArrayList<>();
        for (int i = 0; i < 27; i++) {
            if (this.getAndCheckOneSection(i) != null) {
                if (this.getAndCheckOneSection(i).first != null && this.getAndCheckOneSection(i).second.size() != 0) {
                    countryCodeList.add(getAndCheckOneSection(i));
                }
            }
        }
        return countryCodeList;
    }

    /**
     * Builds one section for flag in 0–26. Flag 0 takes the first five entries of dateSourceList
     * unfiltered. Other flags take entries whose py starts with the title letter, ignoring case;
     * entries with empty py are skipped, and so are entries whose open is not 1 when the selected
     * country's open is 1. Without data it returns the title with an empty list.
     */
    public Pair<String, ArrayList<GetCountryCode.CountryCodeInfoModel>> getAndCheckOneSection(int flag) {

        String[] names = new String[]{"热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
                "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

        String name = names[flag];

        ArrayList<GetCountryCode.CountryCodeInfoModel> oneSectionList = new ArrayList<>();

        if (dateSourceList != null) {
            if (flag == 0) {
                for (int i = 0; i < 5; i++)
                    oneSectionList.add(dateSourceList.get(i));
            } else {
                for (GetCountryCode.CountryCodeInfoModel cm : dateSourceList) {
                    if (!StringUtil.emptyOrNull(cm.py) && cm.py.substring(0, 1).equalsIgnoreCase(name)) {
                        if (selectCountry != null && selectCountry.open == 1) {
                            if (cm.open == 1) {
                                oneSectionList.add(cm);
                            }
                        } else {
                            oneSectionList.add(cm);
                        }
                    }
                }
            }
        }

        return new Pair<>(name, oneSectionList);
    }

    /**
     * Sums the sizes of sections before the given section number, which gives the flat index of
     * that section's first country; numbers past the end give the total count.
     */
    public int getSectionForGroupP(int position) {
        int loc = 0;
        for (int i = 0; i < mCountryCodeListDate.size(); i++) {
            if (i < position) {
                loc += mCountryCodeListDate.get(i).second.size();
            } else {
                break;
            }
        }

        return loc;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for row clicks, which cast it to the selection activity.
        mActivity = (Activity) context;
    }

    private void initHolder(ViewHolder h, View convertView) {
        LinearLayout item = (LinearLayout) convertView.findViewById(R.id.country_select_item);
        h.item = item;

        h.countryName = (TextView) convertView.findViewById(R.id.country_label);
        h.countryNo = (CheckedTextView) convertView.findViewById(R.id.country_no);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the selected country before any list is built, since section filtering and
        // highlighting both read it.
        super.onCreate(savedInstanceState);
        if (getArguments()!=null)
            selectCountry = (GetCountryCode.CountryCodeInfoModel) getArguments().getSerializable("SelectCountry");
    }

    @Override
    public void onResume() {
        // If no request has succeeded yet, shows the loading dialog and requests codes, and the
        // callback then refreshes the list. Otherwise it parses the cached JSON, filling the cache
        // from the bundled asset when it is empty, and refreshes directly.
        super.onResume();
        if (!CtripBLoginHttpManager.getInstance().isSendSuccessFromCountryCode()) {
            showLoadingDialog();
            CtripBLoginHttpManager.getInstance().updataCountryCode(countryCodeCallBack, "");
        } else {
            String countryCodeStr = (String) SharedPreferenceUtil.get(FoundationContextHolder.getApplication(), "country_code", "");
            if (StringUtil.emptyOrNull(countryCodeStr)) {
                countryCodeStr = CtripBLoginHttpManager.getInstance().getDefaultFromAssets("country_phone_code.data");
                SharedPreferenceUtil.put(FoundationContextHolder.getApplication(), "country_code", countryCodeStr);
            }
            if (!StringUtil.emptyOrNull(countryCodeStr)) {
                GetCountryCode.GetCountryCodeResponse response = JsonUtils.parse(countryCodeStr, GetCountryCode.GetCountryCodeResponse.class);
                refreshDataList(response);
            }

        }
    }

    private void showLoadingDialog() {
        LoadingProgressDialogFragment.showLoading(getFragmentManager(), TAG_GET_COUNTRY_CODE_DIALOG, "");
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // For enter transitions that have an animation, the same load as in onResume runs again
        // when the animation ends; otherwise null is returned and the default transition handling
        // applies.
        if (enter && nextAnim != 0) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!CtripBLoginHttpManager.getInstance().isSendSuccessFromCountryCode()) {
                        showLoadingDialog();
                        CtripBLoginHttpManager.getInstance().updataCountryCode(countryCodeCallBack, "");
                    } else {
                        String countryCodeStr = (String) SharedPreferenceUtil.get(FoundationContextHolder.getApplication(), "country_code", "");
                        if (StringUtil.emptyOrNull(countryCodeStr)) {
                            countryCodeStr = CtripBLoginHttpManager.getInstance().getDefaultFromAssets("country_phone_code.data");
                            SharedPreferenceUtil.put(FoundationContextHolder.getApplication(), "country_code", countryCodeStr);
                        }
                        if (!StringUtil.emptyOrNull(countryCodeStr)) {
                            GetCountryCode.GetCountryCodeResponse response = JsonUtils.parse(countryCodeStr, GetCountryCode.GetCountryCodeResponse.class);
                            refreshDataList(response);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            return anim;
        }

        return null;
    }

    /**
     * Returns true for any code outside the switch. For the five listed codes it returns true only
     * when the name exactly equals the name assigned to that code.
     */
    private boolean isDefaultWithReCode(int code, String name) {

        String nameList = "美国";
        switch (code) {
            case 1:
                nameList = "美国";
                break;
            case 7:
                nameList = "俄罗斯";
                break;
            case 64:
                nameList = "新西兰";
                break;
            case 212:
                nameList = "摩洛哥";
                break;
            case 262:
                nameList = "留尼旺";
                break;
            default:
                return true;
        }

        if (nameList.equals(name)) {
            return true;
        } else {
            return false;
        }
    }
}
