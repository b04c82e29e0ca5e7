/*
 * Shows a network diagnostic screen that lists account, device, IP, DNS and per-host ping results
 * in one ListView with section titles. onCreate seeds placeholder maps and flattens them into
 * mNdtContentList for MultiTypeNdtAdapter. It then pings every host in PING_HOST_URL on a single
 * background thread and asks NdtPresenter for the tip data, whose callback chains the IP and DNS
 * detail requests. Ping and presenter callbacks change only the maps and post a message to
 * CustomHandler, which then either patches one ping row in place or rebuilds the whole list. Most
 * methods first offer the call to PatchProxy and return its result instead when it reports the
 * call as supported.
 */
package com.example.vbookingk.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.vbookingk.R;
import com.example.vbookingk.interfaces.ndt.NdtInterface;
import com.example.vbookingk.model.com.NdtContent;
import com.example.vbookingk.model.ndt.NdtInfoData;
import com.example.vbookingk.model.ndt.NdtTipData;
import com.example.vbookingk.presenter.ndt.NdtPresenter;
import com.example.vbookingk.util.AndroidUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.common.myadd.VbkSession;
import ctrip.foundation.ping.HostPinger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;

public class CtripNDTActivity extends VbkBaseActivity implements View.OnClickListener, NdtInterface {
    private static final String TAG = "CtripNDTActivity";
    /**
     * Static hook handed to the PatchProxy.proxy calls made by the outer class and its anonymous
     * listener and runnable.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 系统参数
    private static final String SYSTEM_PLATFORM = "Android";
    // UBT参数
    private LinkedHashMap<String, String> mUbtHashMap;
    // 系统参数
    private LinkedHashMap<String, String> mSystemHashMap;
    // ip参数
    private LinkedHashMap<String, String> mIpHashMap;
    // dns参数
    private LinkedHashMap<String, String> mDnsHashMap;
    // ping参数
    private LinkedHashMap<String, String> mPingResultHashMap;
    // 将Ping的域名写进List
    private final List<String> mPingHostUrl = Arrays.asList(PING_HOST_URL);
    // Ping的域名
    private static final String[] PING_HOST_URL = {
            "m.travelhub.example",
            "wei.kefu.travelhub.example",
            "gateway.secure.travelhub.example",

            "accounts.travelhub.example",
            "secure.travelhub.example",

            "t.travelhub-short.example",
            "u.travelhub.example",

            "crm.ws.travelhub.example",

            "pages.travelhub-static.example",
            "webresource.travelhub-static.example",
            "pic.travelhub-static.example",
            "images4.travelhub-static.example",
            "images5.travelhub-static.example",
            "images6.travelhub-static.example",
            "images7.travelhub-static.example",
            "images8.travelhub-static.example",

            "download.travelhub.example",
            "download2.travelhub.example",

            "dimg01.travelhub-static.example",
            "dimg02.travelhub-static.example",
            "dimg03.travelhub-static.example",
            "dimg04.travelhub-static.example",
            "dimg05.travelhub-static.example",
            "dimg06.travelhub-static.example",
            "dimg07.travelhub-static.example",
            "dimg08.travelhub-static.example",
            "dimg09.travelhub-static.example",
            "dimg10.travelhub-static.example",
            "dimg11.travelhub-static.example",
            "dimg12.travelhub-static.example",
            "dimg13.travelhub-static.example",
            "dimg14.travelhub-static.example",
            "dimg15.travelhub-static.example",
            "dimg16.travelhub-static.example",

            "youimg1.travelhub-static.example",
            "img01.travelhub-static.example",
            "img02.travelhub-static.example",
            "img03.travelhub-static.example",
            "touch.partner-travel.example"
    };
    // 后台接口处理
    private NdtPresenter mNdtPresenter;
    // 网络检测listView Adapter
    private MultiTypeNdtAdapter mMultiTypeNdtAdapter;
    // 独立网络监测adapter数据
    private final List<NdtContent> mNdtContentList = new ArrayList<>();
    /**
     * Ping rows, one per host in PING_HOST_URL order, built once in initHashMap and afterwards
     * only changed in place; createNdtContentList adds these same objects to mNdtContentList, so
     * ping results already received survive every rebuild.
     */
    private List<NdtContent> mHttpsContentList = new ArrayList<>();
    // 单线程
    private ExecutorService mSingleThreadExecutor = Executors.newSingleThreadExecutor();
    // ping
    private HostPinger mHostPinger;
    /**
     * Built in onCreate with no explicit Looper, so it handles messages on the thread that runs
     * onCreate, which is where the list and adapter are changed.
     */
    private CustomHandler mCustomHandler;
    /**
     * Message codes: 1 patches one ping row through updateNdtListByPingResult, while 2 and 3 both
     * rebuild the whole list through createNdtContentList.
     */
    private static final int NOTIFY_NDT_LIST_ADAPTER_REFRESH = 1;
    private static final int NOTIFY_NDT_TIP_DATA_REFRESH = 2;
    private static final int NOTIFY_NDT_INFO_DATA_REFRESH = 3;
    /**
     * Number of ping callbacks received so far, shown as the first count in the HTTPS section
     * title; the second count is PING_HOST_URL.length.
     */
    private int mPingResultNumber = 0;

    /**
     * listener
     */
    private HostPinger.HostPingFinishedListener mHostPingFinishedListener = new HostPinger.HostPingFinishedListener() {
        // Runs once for each finished ping started by executorPing; it counts the result, grades
        // the time and posts it to the handler rather than touching the list here.
        @Override
        public void onHostPingFinished(String pingHost, float pingTime) {
            if (PatchProxy.proxy(new Object[]{pingHost, new Float(pingTime)}, this, changeQuickRedirect, false, 6223, new Class[]{String.class, Float.TYPE}).isSupported) {
                return;
            }
            mPingResultNumber++;
            String pingResult;
            int pingResultColor = Color.GREEN;
            // Grading uses pingTime as given: above 0 and below 100 is excellent and below 300 is
            // good, both green; below 500 is common and anything higher is weak, both yellow; 0 or
            // below counts as lost and is red. For example 250 gives good in green, and 620 gives
            // weak in yellow.
            if (pingTime > 0) {
                if (pingTime > 0 && pingTime < 100) {
                    pingResult = getString(R.string.ping_result_excellent);
                } else if (pingTime < 300) {
                    pingResult = getString(R.string.ping_result_good);
                } else if (pingTime < 500) {
                    pingResultColor = Color.YELLOW;
                    pingResult = getString(R.string.ping_result_common);
                } else {
                    pingResultColor = Color.YELLOW;
                    pingResult = getString(R.string.ping_result_weak);
                }
            } else {
                pingResultColor = Color.RED;
                pingResult = getString(R.string.ping_result_lose);
            }
            // Only the map is written here; the displayed row is updated when the message is
            // handled.
            mPingResultHashMap.put(pingHost, pingResult);
            Message message = new Message();
            message.what = NOTIFY_NDT_LIST_ADAPTER_REFRESH;
            message.arg1 = pingResultColor;
            // Packs host, result text and running count as "host---result---count", which
            // updateNdtListByPingResult splits back into three parts, so this holds only while
            // neither the host nor the result text contains "---". For example, the fifth
            // callback, for secure.travelhub.example at 80, carries that host, the excellent text
            // and 5.
            message.obj = pingHost + "---" + pingResult + "---" + mPingResultNumber;
            mCustomHandler.sendMessage(message);
        }
    };

    /**
     * UBT设置文案
     *
     * @return 返回ubt的信息
     */
    private LinkedHashMap<String, String> createUbtInfoMap() {
        // Replaces mUbtHashMap as well as returning it. The key and device token start empty and
        // show as "--" until setNdtTip fills the key; the nick comes from the current VbkSession
        // user's provider name.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6208, new Class[0]);
        if (result.isSupported) {
            return (LinkedHashMap) result.result;
        }
        mUbtHashMap = new LinkedHashMap<>();
        mUbtHashMap.put(getString(R.string.ubt_key), "");
        mUbtHashMap.put(getString(R.string.ubt_nick), VbkSession.getInstance().getCurrentUser().getProviderName());
        mUbtHashMap.put(getString(R.string.ubt_device_token), "");
        return mUbtHashMap;
    }

    /**
     * 系统信息
     *
     * @return 返回系统信息
     */
    private LinkedHashMap<String, String> createSystemInfoMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6209, new Class[0]);
        if (result.isSupported) {
            return (LinkedHashMap) result.result;
        }
        // Keys are localized labels, and insertion order is the display order because
        // hashMapToContentList walks the LinkedHashMap in order; the window and real screen sizes
        // come from separate AndroidUtil calls, so both pairs are listed.
        LinkedHashMap<String, String> systemHashMap = new LinkedHashMap<>();
        systemHashMap.put(getString(R.string.system_android_system), AndroidUtil.getAndroidVersion());
        systemHashMap.put(getString(R.string.system_app_version), AndroidUtil.getVersionName(mCtx));
        Configuration configuration = getResources().getConfiguration();
        systemHashMap.put(getString(R.string.system_font_size_setting), String.valueOf(configuration.fontScale));
        systemHashMap.put(getString(R.string.system_model), AndroidUtil.getPhoneModel());
        systemHashMap.put(getString(R.string.system_density), String.valueOf(AndroidUtil.getScreenDensity(mCtx)));
        systemHashMap.put(getString(R.string.system_window_height), String.valueOf(AndroidUtil.getScreenHeight(mCtx)));
        systemHashMap.put(getString(R.string.system_screen_width), String.valueOf(AndroidUtil.getRealScreenWidth(mCtx)));
        systemHashMap.put(getString(R.string.system_screen_height), String.valueOf(AndroidUtil.getRealScreenHeight(mCtx)));
        systemHashMap.put(getString(R.string.system_window_width), String.valueOf(AndroidUtil.getScreenWidth(mCtx)));
        systemHashMap.put(getString(R.string.system_language), AndroidUtil.getSystemLanguage());
        systemHashMap.put(getString(R.string.system_brand), Build.BRAND);
        systemHashMap.put(getString(R.string.system_platform), SYSTEM_PLATFORM);
        systemHashMap.put(getString(R.string.system_sdk_version), String.valueOf(Build.VERSION.SDK_INT));
        return systemHashMap;
    }

    /**
     * IP和DNS信息设置文案
     *
     * @param resInfo 返回的信息
     * @return 返回文案Map
     */
    private LinkedHashMap<String, String> createIpOrDnsMap(NdtInfoData resInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resInfo}, this, changeQuickRedirect, false, 6210, new Class[]{NdtInfoData.class});
        if (result.isSupported) {
            return (LinkedHashMap) result.result;
        }
        // Shared by the IP and DNS sections. When resInfo carries no data the map stays empty and
        // the section shows only its title; otherwise every label is added whatever its value, and
        // the adapter shows null or empty values as "--".
        LinkedHashMap<String, String> ipAndDnsHashMap = new LinkedHashMap<>();
        NdtInfoData.InfoData data = resInfo.getData();
        if (data != null) {
            ipAndDnsHashMap.put(getString(R.string.ip_operator_name), data.getIsp());
            ipAndDnsHashMap.put(getString(R.string.ip_country_iso), data.getCountryIsoCode());
            ipAndDnsHashMap.put(getString(R.string.ip_country), data.getCountry());
            ipAndDnsHashMap.put(getString(R.string.ip_province), data.getRegion());
            ipAndDnsHashMap.put(getString(R.string.ip_city), data.getCity());
            ipAndDnsHashMap.put(getString(R.string.ip_school), data.getOrg());
            ipAndDnsHashMap.put(getString(R.string.ip_time_zone), data.getTimeZone());
            ipAndDnsHashMap.put(getString(R.string.ip_longitude), data.getLongitude());
            ipAndDnsHashMap.put(getString(R.string.ip_latitude), data.getLatitude());
            // When the address is domestic, the home label is also used as the value; otherwise
            // the out label is shown.
            ipAndDnsHashMap.put(getString(R.string.ip_home), data.isDomestic() ? getString(R.string.ip_home) : getString(R.string.ip_out));
            ipAndDnsHashMap.put(getString(R.string.ip_ip), data.getIp());
        }
        return ipAndDnsHashMap;
    }

    /**
     * 初始化HashMap
     */
    private void initHashMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6211, new Class[0]).isSupported) {
            return;
        }
        // Must run after onCreate has created mPingResultHashMap and before createNdtContentList,
        // which reads every map and mHttpsContentList.
        mUbtHashMap = createUbtInfoMap();
        mSystemHashMap = createSystemInfoMap();
        // A non-null InfoData with nothing set here makes both IP and DNS maps hold every label,
        // so each section lists its rows before any answer arrives.
        NdtInfoData.InfoData infoData = new NdtInfoData.InfoData();
        NdtInfoData resInfo = new NdtInfoData();
        resInfo.setData(infoData);
        mIpHashMap = createIpOrDnsMap(resInfo);
        mDnsHashMap = createIpOrDnsMap(resInfo);
        // Seeds every host with an empty result so that mHttpsContentList gets one row per host in
        // array order; updateNdtListByPingResult later finds these rows by key.
        for (String pingHostUrl : PING_HOST_URL) {
            mPingResultHashMap.put(pingHostUrl, "");
        }
        mHttpsContentList = hashMapToContentList(mPingResultHashMap);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6207, new Class[]{View.class}).isSupported) {
            return;
        }
        // Only the back view registers this listener, in onCreate.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6206, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctrip_ndt);
        View backView = findViewById(R.id.back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        TextView titleText = findViewById(R.id.title_text);
        titleText.setText(getString(R.string.ctrip_ndt_title));
        ListView ndtList = findViewById(R.id.ndt_list);
        // The listener, maps and handler must all exist before initHashMap and before pinging
        // starts, because ping callbacks write to mPingResultHashMap and post to mCustomHandler.
        mHostPinger = new HostPinger(mHostPingFinishedListener);
        mUbtHashMap = new LinkedHashMap<>();
        mSystemHashMap = new LinkedHashMap<>();
        mIpHashMap = new LinkedHashMap<>();
        mDnsHashMap = new LinkedHashMap<>();
        mPingResultHashMap = new LinkedHashMap<>(PING_HOST_URL.length);
        mCustomHandler = new CustomHandler(this);
        mNdtPresenter = new NdtPresenter(this, this);
        initHashMap();
        // The adapter keeps a reference to mNdtContentList itself. That list is final and is only
        // cleared and refilled, so later rebuilds need only notifyDataSetChanged.
        mMultiTypeNdtAdapter = new MultiTypeNdtAdapter(mNdtContentList);
        ndtList.setAdapter(mMultiTypeNdtAdapter);
        // Builds the list, HTTPS title included, before the pings start, so
        // updateNdtListByPingResult can find that title from the first result onward.
        createNdtContentList();
        executorPing();
        // The answer arrives through setNdtTip, which then requests the IP and DNS details.
        mNdtPresenter.doRequestNdtTip();
    }

    /**
     * 将内容加入listView的list
     */
    private void createNdtContentList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6213, new Class[0]).isSupported) {
            return;
        }
        // Each call rebuilds the whole list from the current maps in the fixed section order UBT,
        // system, IP, DNS, HTTPS, and each section starts with a type 0 title row.
        mNdtContentList.clear();
        mNdtContentList.add(createTitleNdtContent(0, getString(R.string.ctrip_ndt_ubt)));
        mNdtContentList.addAll(hashMapToContentList(mUbtHashMap));
        mNdtContentList.add(createTitleNdtContent(0, getString(R.string.ctrip_ndt_system)));
        mNdtContentList.addAll(hashMapToContentList(mSystemHashMap));
        NdtInfoData.InfoData infoData = new NdtInfoData.InfoData();
        NdtInfoData resInfo = new NdtInfoData();
        resInfo.setData(infoData);
        mNdtContentList.add(createTitleNdtContent(0, getString(R.string.ctrip_ndt_ip)));
        mNdtContentList.addAll(hashMapToContentList(mIpHashMap));
        mNdtContentList.add(createTitleNdtContent(0, getString(R.string.ctrip_ndt_dns)));
        mNdtContentList.addAll(hashMapToContentList(mDnsHashMap));
        // The title embeds the current count and the total, for example 3 of 39 after three
        // callbacks; updateNdtListByPingResult finds it again by the ctrip_ndt_https_sub
        // substring.
        mNdtContentList.add(createTitleNdtContent(0, String.format(getString(R.string.ctrip_ndt_https), mPingResultNumber, PING_HOST_URL.length)));
        // Adds the existing ping row objects rather than copies, so values and colours already
        // written to them stay visible after the rebuild.
        mNdtContentList.addAll(mHttpsContentList);
        mMultiTypeNdtAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6220, new Class[0]).isSupported) {
            return;
        }
        super.onDestroy();
        // Drops queued refreshes so none reach the list after destruction; shutdownNow interrupts
        // the ping thread and discards the ping task if it has not started.
        mCustomHandler.removeCallbacksAndMessages(null);
        mSingleThreadExecutor.shutdownNow();
    }

    @Override
    public void setNdtTip(Object tipData) {
        if (PatchProxy.proxy(new Object[]{tipData}, this, changeQuickRedirect, false, 6217, new Class[]{Object.class}).isSupported) {
            return;
        }
        // tipData must be an NdtTipData. Its key, IP and local DNS fill the UBT, IP and DNS sections
        // before the detailed lookups are requested.
        NdtTipData data = (NdtTipData) tipData;
        // Only single entries change here; the other labels stay until setNdtIpInfo and
        // setNdtDnsInfo replace the maps. In the DNS section the IP row shows the local DNS
        // address.
        mUbtHashMap.put(getString(R.string.ubt_key), data.getData().getKey());
        mIpHashMap.put(getString(R.string.ip_ip), data.getData().getIp());
        mDnsHashMap.put(getString(R.string.ip_ip), data.getData().getLocaldns());
        // The rebuild is posted rather than run here, so it happens on the handler's thread.
        Message message = new Message();
        message.what = NOTIFY_NDT_TIP_DATA_REFRESH;
        mCustomHandler.sendMessage(message);
        mNdtPresenter.doRequestNdtIpInfo(data.getData().getIp());
        mNdtPresenter.doRequestNdtDnsInfo(data.getData().getLocaldns());
    }

    @Override
    public void setNdtIpInfo(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6218, new Class[]{Object.class}).isSupported) {
            return;
        }
        NdtInfoData resInfo = (NdtInfoData) data;
        // Replaces the whole IP map, so the IP written by setNdtTip now comes from resInfo; a
        // response without data shrinks the section to its title alone.
        mIpHashMap = createIpOrDnsMap(resInfo);
        Message message = new Message();
        message.what = NOTIFY_NDT_INFO_DATA_REFRESH;
        mCustomHandler.sendMessage(message);
    }

    @Override
    public void setNdtDnsInfo(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6219, new Class[]{Object.class}).isSupported) {
            return;
        }
        NdtInfoData resInfo = (NdtInfoData) data;
        // Replaces the whole DNS map in the same way, including the local DNS address set by
        // setNdtTip.
        mDnsHashMap = createIpOrDnsMap(resInfo);
        Message message = new Message();
        message.what = NOTIFY_NDT_INFO_DATA_REFRESH;
        mCustomHandler.sendMessage(message);
    }

    /**
     * 封装内容转换格式
     *
     * @param ndtHashMap 传入的hashMap
     * @return 返回list集合
     */
    private List<NdtContent> hashMapToContentList(LinkedHashMap<String, String> ndtHashMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ndtHashMap}, this, changeQuickRedirect, false, 6215, new Class[]{LinkedHashMap.class});
        if (result.isSupported) {
            return (List) result.result;
        }
        // Each entry becomes a type 1 content row keyed by the map key, in the map's insertion
        // order; an empty map gives an empty list.
        List<NdtContent> ndtContentList = new ArrayList<>(ndtHashMap.size());
        for (String key : ndtHashMap.keySet()) {
            NdtContent ndtContent = new NdtContent();
            ndtContent.setType(1);
            ndtContent.setNdtContentKey(key);
            ndtContent.setNdtContentValue(ndtHashMap.get(key));
            ndtContentList.add(ndtContent);
        }
        return ndtContentList;
    }

    /**
     * 构造标题内容
     *
     * @param type 类型(标题和内容)
     * @return 内容
     */
    private NdtContent createTitleNdtContent(int type, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), title}, this, changeQuickRedirect, false, 6214, new Class[]{Integer.TYPE, String.class});
        if (result.isSupported) {
            return (NdtContent) result.result;
        }
        // Callers in this class always pass 0, which is the adapter's title type.
        NdtContent titleNdtContent = new NdtContent();
        titleNdtContent.setType(type);
        titleNdtContent.setTitle(title);
        return titleNdtContent;
    }

    /**
     * 单线程依次Ping
     */
    private void executorPing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6212, new Class[0]).isSupported) {
            return;
        }
        // The hosts are pinged one after another on the single executor thread, in array order,
        // and each pingHost call reports through mHostPingFinishedListener.
        mSingleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6224, new Class[0]).isSupported) {
                    return;
                }
                for (String item : PING_HOST_URL) {
                    mHostPinger.pingHost(item);
                }
            }
        });
    }

    /**
     * 独立Ping相应内容
     *
     * @param pingResultContent 传入的String类型Ping相应的内容
     */
    private void updateNdtListByPingResult(String pingResultContent, int pingResultColor) {
        if (PatchProxy.proxy(new Object[]{pingResultContent, new Integer(pingResultColor)}, this, changeQuickRedirect, false, 6216, new Class[]{String.class, Integer.TYPE}).isSupported) {
            return;
        }
        // After the split, part 0 is the host, part 1 is the result text and part 2 is the running
        // count.
        int ndtSize = mNdtContentList.size();
        String[] split = pingResultContent.split("---");
        // Scans the whole list because the HTTPS title has no fixed index, and rewrites each title
        // containing the sub text with the count from the message. For example, a message ending
        // in ---35 makes the title read 35 of 39.
        for (int i = 0; i < ndtSize; i++) {
            NdtContent ndtContent = mNdtContentList.get(i);
            if (ndtContent.getTitle() != null && ndtContent.getTitle().contains(getString(R.string.ctrip_ndt_https_sub))) {
                mNdtContentList.get(i).setTitle(String.format(getString(R.string.ctrip_ndt_https), Integer.valueOf(split[2]), PING_HOST_URL.length));
            }
        }
        int httpsSize = mHttpsContentList.size();
        // Stops at the first row whose key equals the host. That row is the same object held in
        // mNdtContentList, so setting the value and colour here changes the displayed row; a host
        // with no matching row leaves every row as it was, but the title count still advances.
        for (int i = 0; i < httpsSize; i++) {
            NdtContent ndtContent = mHttpsContentList.get(i);
            if (ndtContent.getNdtContentKey() != null && ndtContent.getNdtContentKey().equals(split[0])) {
                mHttpsContentList.get(i).setNdtContentValue(split[1]);
                mHttpsContentList.get(i).setContentValueColor(pingResultColor);
                break;
            }
        }
        mMultiTypeNdtAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the title view of a reusable title row, stored as that row view's tag.
     */
    public static class MultiTypeTitleViewHolder {
        public TextView mTitle;
    }

    /**
     * Holds the key and value views of a reusable content row, stored as that row view's tag.
     */
    public static class MultiTypeContentViewHolder {
        public TextView mNdtContentKey, mNdtContentValue;
    }

    /**
     * MultiTypeNdtAdapter
     */
    public class MultiTypeNdtAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The same list object as mNdtContentList, so changes the activity makes show after
         * notifyDataSetChanged.
         */
        private List<NdtContent> mNdtContent;
        /**
         * Must match the type values set by createTitleNdtContent and hashMapToContentList, and
         * must stay below getViewTypeCount.
         */
        static final int NDT_TYPE_TITLE = 0;
        static final int NDT_TYPE_CONTENT = 1;

        MultiTypeNdtAdapter(List<NdtContent> ndtContent) {
            mNdtContent = ndtContent;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6226, new Class[0]);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return mNdtContent == null ? 0 : mNdtContent.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6227, new Class[]{Integer.TYPE});
            if (result.isSupported) {
                return result.result;
            }
            return mNdtContent == null ? null : mNdtContent.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two layouts exist, title and content, so every item's type must be 0 or 1 for
            // ListView to recycle views correctly.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6228, new Class[]{Integer.TYPE});
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return mNdtContent.get(position).getType();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 6229, new Class[]{Integer.TYPE, View.class, ViewGroup.class});
            if (result.isSupported) {
                return (View) result.result;
            }
            NdtContent ndtContent = mNdtContent.get(position);
            int type = getItemViewType(position);
            MultiTypeTitleViewHolder multiTypeTitleViewHolder = null;
            MultiTypeContentViewHolder multiTypeContentViewHolder = null;
            // A fresh view is inflated and tagged with a holder of its type. ListView hands back a
            // recycled view only for the same view type, so its tag can be cast to the matching
            // holder.
            if (convertView == null) {
                switch (type) {
                    case NDT_TYPE_TITLE:
                        convertView = LayoutInflater.from(mCtx).inflate(R.layout.activity_ctrip_ndt_item_title, parent, false);
                        multiTypeTitleViewHolder = new MultiTypeTitleViewHolder();
                        multiTypeTitleViewHolder.mTitle = convertView.findViewById(R.id.title);
                        convertView.setTag(multiTypeTitleViewHolder);
                        break;
                    case NDT_TYPE_CONTENT:
                        convertView = LayoutInflater.from(mCtx).inflate(R.layout.activity_ctrip_ndt_item_content, parent, false);
                        multiTypeContentViewHolder = new MultiTypeContentViewHolder();
                        multiTypeContentViewHolder.mNdtContentKey = convertView.findViewById(R.id.ndt_content_key);
                        multiTypeContentViewHolder.mNdtContentValue = convertView.findViewById(R.id.ndt_content_value);
                        convertView.setTag(multiTypeContentViewHolder);
                        break;
                }
            } else {
                switch (type) {
                    case NDT_TYPE_TITLE:
                        multiTypeTitleViewHolder = (MultiTypeTitleViewHolder) convertView.getTag();
                        break;
                    case NDT_TYPE_CONTENT:
                        multiTypeContentViewHolder = (MultiTypeContentViewHolder) convertView.getTag();
                        break;
                }
            }
            if (type == NDT_TYPE_TITLE) {
                multiTypeTitleViewHolder.mTitle.setText(ndtContent.getTitle());
            } else if (type == NDT_TYPE_CONTENT) {
                multiTypeContentViewHolder.mNdtContentKey.setText(ndtContent.getNdtContentKey());
                // Null or empty values are shown as "--".
                multiTypeContentViewHolder.mNdtContentValue.setText(!TextUtils.isEmpty(ndtContent.getNdtContentValue())
                        ? ndtContent.getNdtContentValue()
                        : "--");
                // Only ping rows use their stored colour, where 0 means not yet set and is shown
                // black. Other rows are set to black explicitly because a recycled view may still
                // carry a ping colour.
                if (mPingHostUrl.contains(ndtContent.getNdtContentKey())) {
                    multiTypeContentViewHolder.mNdtContentValue.setTextColor(ndtContent.getContentValueColor() != 0
                            ? ndtContent.getContentValueColor()
                            : Color.BLACK);
                } else {
                    multiTypeContentViewHolder.mNdtContentValue.setTextColor(Color.BLACK);
                }
            }
            return convertView;
        }
    }

    /**
     * 消息处理handler
     */
    public static class CustomHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds the activity weakly so that queued messages do not keep it reachable, and a
         * cleared reference drops the message.
         */
        private final WeakReference<CtripNDTActivity> mActivity;

        CustomHandler(CtripNDTActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NotNull Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6225, new Class[]{Message.class}).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if(mActivity.get() == null){
                return;
            }
            // Dispatches on the codes defined by the activity, passing the packed ping text in
            // msg.obj and its colour in msg.arg1.
            switch (msg.what) {
                case NOTIFY_NDT_LIST_ADAPTER_REFRESH:
                    mActivity.get().updateNdtListByPingResult((String) msg.obj, msg.arg1);
                    break;
                case NOTIFY_NDT_TIP_DATA_REFRESH:
                case NOTIFY_NDT_INFO_DATA_REFRESH:
                    mActivity.get().createNdtContentList();
                    break;
                default:
                    break;
            }
        }
    }
}
