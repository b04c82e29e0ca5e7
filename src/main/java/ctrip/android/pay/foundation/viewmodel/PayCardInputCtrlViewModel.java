/*
 * Holds thirteen public boolean switches and two integer bitmaps that callers read and write
 * directly. The no-argument constructor turns every switch off and zeroes both bitmaps, and clone
 * gives back a separate copy of the whole set.
 */
package ctrip.android.pay.foundation.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.ViewModel;
import ctrip.foundation.util.LogUtil;

public class PayCardInputCtrlViewModel extends ViewModel implements Cloneable{
	public static ChangeQuickRedirect changeQuickRedirect;
	public boolean needCVV;
	public boolean needName;
	public boolean needCardType;
	public boolean needCardNo;
	public boolean needBankCardNO;
	public boolean needPhoneNo;
	public boolean needVerfyCode;
	public boolean needExpireDate;
	public int cardPolicySubBitMap;
	public boolean needCardBankCountry;
	public boolean needCardBank;
	public boolean needBillAddress;
	public boolean needPassword;
	public int billAddressBitmap;
	
	/**
	 * A fresh instance has every switch off until a caller sets it.
	 */
	public PayCardInputCtrlViewModel(){
		cardPolicySubBitMap = 0;
		needCVV = false;
		needName = false;
		needCardType = false;
		needCardNo = false;
		needBankCardNO = false;
		needPhoneNo = false;
		needVerfyCode = false;
		needExpireDate = false;
		needCardBankCountry = false;
		needCardBank = false;
		needBillAddress = false;
		needPassword = false;
		billAddressBitmap = 0;
	}
	
	//公共克隆方法
	public PayCardInputCtrlViewModel clone() {
		// If PatchProxy reports that a runtime patch handles this call, the patched result is
		// returned and the body below is skipped.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20679, new Class[0]);
		if (result.isSupported) {
			return (PayCardInputCtrlViewModel) result.result;
		}
		PayCardInputCtrlViewModel o = null;
		try {
			// Every field declared here is a primitive, so the copy holds its own values.
			o = (PayCardInputCtrlViewModel) super.clone();
		} catch (Exception e) {
			// On failure the exception is only logged and null is returned, so callers must check
			// for null.
			LogUtil.d("Exception", e);
		}
		return o;
	}
	
}
