/*
 * Holds the hooks the host app supplies to the verification library: a device-info source, an ad
 * hook and a network hook. All three are fields of one lazily created instance that getInstance
 * returns. CheckLogin's setters write these fields, and a null device-info source makes its
 * sendRequest skip the request.
 */
package ctrip.android.view.slideviewlib;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedHashMap;

public class CheckLoginConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CheckLoginConfig checkLoginConfig = null;
    private IDeviceInfoConfigSource deviceInfoConfigSource = null;
    private IAdConfig adConfig = null;
    private INetWorkConfig netWorkConfig = null;

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static CheckLoginConfig getInstance(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26920, new Class[0]);
        if (proxyResult.isSupported) {
            return (CheckLoginConfig) proxyResult.result;
        }
        if (checkLoginConfig == null){
            checkLoginConfig = new CheckLoginConfig();
        }
        return checkLoginConfig;
    }


    public IAdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(IAdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public IDeviceInfoConfigSource getDeviceInfoConfigSource() {
        return deviceInfoConfigSource;
    }

    /**
     * Setter for the field that getDeviceInfoConfigSource returns; CheckLogin.setDeviceInfo calls
     * it.
     */
    public void setDeviceIndoConfig(IDeviceInfoConfigSource source){
        this.deviceInfoConfigSource = source;
    }

    public INetWorkConfig getNetWorkConfig() {
        return netWorkConfig;
    }

    public void setNetWorkConfig(INetWorkConfig netWorkConfig) {
        this.netWorkConfig = netWorkConfig;
    }

    /**
     * Does nothing until an ad hook is set. Once one is set, it passes page, type and id unchanged
     * to showAd.
     */
    public void traceAdIfNeed(String page,String type,String id){
        if (PatchProxy.proxy(new Object[]{page, type, id}, this, changeQuickRedirect, false, 26921, new Class[]{String.class, String.class, String.class}).isSupported) {
            return;
        }
        if (adConfig != null){
            adConfig.showAd(page,type,id);
        }
    }

    /**
     * Getters the host implements to supply device and app values as strings. KeyConstants has a
     * DIMENSIONS_ key name that corresponds to each of these fifteen getters.
     */
    public interface IDeviceInfoConfigSource{
        String getAppVer();
        String getCarrier();
        String getClient();
        String getClientAppid();
        String getDeviceName();
        String getEnvAndroidID();
        String getEnvDeviceName();
        String getEnvSerialNum();
        String getGpsLatitude();
        String getGpsLongitude();
        String getIdfa();
        String getMac();
        String getOsName();
        String getOsVer();
        String getUid();
    }

    /**
     * Ad hook: showAd is reached through traceAdIfNeed, and getAdParam returns parameters in
     * insertion order.
     */
    public interface IAdConfig{
        void showAd(String page,String type,String id);
        LinkedHashMap<String,Object> getAdParam();
    }

    /**
     * Network hook that receives a client id, a URL and an INetworkProvider. This class only
     * stores it.
     */
    public interface INetWorkConfig{
        void onNetWorkIntercept(String clientId, String url, INetworkProvider provider);
    }
}
