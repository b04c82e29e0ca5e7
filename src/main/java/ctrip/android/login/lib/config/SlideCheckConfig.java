/*
 * Builds the slide-check setup for login. getISlideCheckAPI creates an ISlideCheckAPI for the
 * current activity and, through setDeviceInfoConfig, attaches a source that reads carrier, device,
 * OS, app and client values from device and app utilities each time it is asked. getAdParam
 * separately gathers device, user and app JSON from the Bus and packs it into an ordered map.
 * getInstance lazily creates one shared SlideCheckConfig. Most methods first ask PatchProxy
 * whether a patch handles the call, and if so they return that result instead.
 */
package ctrip.android.login.lib.config;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.bus.Bus;
import ctrip.android.ctbloginlib.utils.SlideCheckUtil;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.view.slideviewlib.CheckLoginConfig;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.NetworkStateUtil;

import java.util.LinkedHashMap;

/**
 * 滑动图配置
 */

public class SlideCheckConfig {
    /**
     * Shared by the PatchProxy.proxy calls in this class; the proxy consults it to decide whether
     * a patch replaces a method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first getInstance call and reused by later calls.
     */
    private static SlideCheckConfig mInstance;

    public static SlideCheckConfig getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,16370,new Class[0]);
        // When a patch handles the call, its result replaces everything below; the same early
        // return opens the other patched methods.
        if(result.isSupported){
            return (SlideCheckConfig)result.result;
        }
        // The unlocked check lets later calls skip the lock. The second check inside the lock
        // stops a thread that waited there from replacing an instance another thread just created.
        if (mInstance == null) {
            synchronized (SlideCheckConfig.class) {
                if (mInstance == null) {
                    mInstance = new SlideCheckConfig();
                }
            }
        }
        return mInstance;
    }

    public SlideCheckConfig() {
    }

    public LinkedHashMap<String, Object> getAdParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16373,new Class[0]);
        if(result.isSupported){
            return (LinkedHashMap<String,Object>)result.result;
        }
        // Each Bus reply is cast to String, so a non-String reply throws ClassCastException here;
        // the three texts are parsed as JSON below.
        String deviceInfo = (String) Bus.callData(FoundationContextHolder.getContext(),
                "adsdk/deviceInfo");
        String userInfo = (String) Bus.callData(FoundationContextHolder.getContext(),
                "adsdk/userInfo");
        String appInfo =
                (String) Bus.callData(FoundationContextHolder.getContext(), "adsdk/appInfo");
        // LinkedHashMap keeps insertion order, so iterating or serialising the map yields device,
        // type, app, user, sdkVer in that order.
        LinkedHashMap<String, Object> adParam = new LinkedHashMap<>();
        // JSON.parse turns each text into a fastjson value, so nested structure rather than the
        // raw string goes into the map; malformed text makes the parse throw.
        adParam.put("device", JSON.parse(deviceInfo));
        adParam.put("type", "NATIVE");
        adParam.put("app", JSON.parse(appInfo));
        adParam.put("user", JSON.parse(userInfo));
        adParam.put("sdkVer", "1.0.0");
        return adParam;
    }

    public ISlideCheckAPI getISlideCheckAPI(String appId, String businessSite) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appId,businessSite},this,changeQuickRedirect,false,16371,new Class[]{String.class,String.class});
        if(result.isSupported){
            return (ISlideCheckAPI)result.result;
        }
        // The API is bound to the activity that is current at call time. It is then given the
        // device source before it is returned, so the instance returned here already carries that
        // source.
        ISlideCheckAPI slideApi =
                SlideCheckUtil.createSlideAPI(FoundationContextHolder.getCurrentActivity(), appId, businessSite);
        setDeviceInfoConfig(slideApi);
        return slideApi;
    }

    /**
     * Installs a device-information source on api. api must not be null, since api.setDeviceInfo
     * is called on it directly. The getters run whenever the slide API asks, so they report
     * current values rather than ones captured here.
     */
    public void setDeviceInfoConfig(ISlideCheckAPI api) {
        if(PatchProxy.proxy(new Object[]{api},this,changeQuickRedirect,false,16372,new Class[]{ISlideCheckAPI.class}).isSupported){
            return;
        }
        api.setDeviceInfo(new CheckLoginConfig.IDeviceInfoConfigSource() {
            // The anonymous class has its own redirect field, so its getters are patched
            // separately from the outer class's methods.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getCarrier() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16375,new Class[0]);
                if(result.isSupported){
                    return (String)result.result;
                }
                return NetworkStateUtil.getCarrierName();
            }

            @Override
            public String getIdfa() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16376,new Class[0]);
                if(result.isSupported){
                    return (String)result.result;
                }
                return DeviceUtil.getTelePhoneIMEI();
            }

            @Override
            public String getDeviceName() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16377,new Class[0]);
                if(result.isSupported){
                    return (String)result.result;
                }
                return DeviceUtil.getDeviceBrand();
            }

            @Override
            public String getOsName() {
                // This is a fixed value with no patch check, unlike most of the getters around it.
                return "android";
            }

            @Override
            public String getOsVer() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16378,new Class[0]);
                if(result.isSupported){
                    return (String)result.result;
                }
                return DeviceUtil.getRomVersion();
            }

            @Override
            public String getAppVer() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16374,new Class[0]);
                if(result.isSupported){
                    return (String)result.result;
                }
                return AppInfoConfig.getAppInnerVersionCode();
            }

            @Override
            public String getEnvDeviceName() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16379,new Class[0]);
                if(result.isSupported){
                    return (String)result.result;
                }
                return DeviceUtil.getDeviceModel();
            }

            @Override
            public String getEnvSerialNum() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16380,new Class[0]);
                if(result.isSupported){
                    return (String)result.result;
                }
                return DeviceUtil.getSerial();
            }

            @Override
            public String getEnvAndroidID() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16381,new Class[0]);
                if(result.isSupported){
                    return (String)result.result;
                }
                return DeviceUtil.getAndroidID();
            }

            @Override
            public String getMac() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16382,new Class[0]);
                if(result.isSupported){
                    return (String)result.result;
                }
                return DeviceUtil.getMac();
            }

            @Override
            public String getClient() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16383,new Class[0]);
                if(result.isSupported){
                    return (String)result.result;
                }
                return ClientID.getClientID();
            }

            @Override
            public String getClientAppid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16384,new Class[0]);
                if(result.isSupported){
                    return (String)result.result;
                }
                return AppInfoConfig.getAppId();
            }

            @Override
            public String getUid() {
                return "";
            }

            @Override
            public String getGpsLongitude() {
                return "";
            }

            @Override
            public String getGpsLatitude() {
                return "";
            }
        });
    }
}
