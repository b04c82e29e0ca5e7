/*
 * Holds five string identifiers and an integer mode as public fields, which default to empty
 * strings and 0. clone makes a field-by-field copy.
 */
package ctrip.android.pay.foundation.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.ViewModel;
import ctrip.foundation.util.LogUtil;

/**
 * 支付方式通用信息
 */
public class PayWayViewModel extends ViewModel implements Cloneable
{
    public static ChangeQuickRedirect changeQuickRedirect;
    public String brandID;
    public String brandType;
    public String channelID;
    public String routerWayId;
    public String paymentWayToken;
    public int chargeMode;

    public PayWayViewModel()
    {
        brandID = "";
        brandType = "";
        channelID = "";
        routerWayId = "";
        paymentWayToken = "";
        chargeMode = 0;
    }

    //公共克隆方法
    public PayWayViewModel clone()
    {
        // When PatchProxy reports isSupported, the patched result replaces the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20693, new Class[0]);
        if (result.isSupported)
        {
            return (PayWayViewModel) result.result;
        }
        PayWayViewModel o = null;
        try
        {
            // Strings are immutable, so the copy can share their references. On failure the
            // exception is logged and null is returned.
            o = (PayWayViewModel) super.clone();
        } catch (Exception e)
        {
            LogUtil.d("Exception", e);
        }
        return o;
    }
}
