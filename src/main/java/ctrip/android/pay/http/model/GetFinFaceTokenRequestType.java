/*
 * Holds the fields of a serializable HTTP request: the inherited requestHead plus eleven public
 * strings. They are filled either through the eight-argument constructor or through the setters.
 * equals, hashCode and toString each cover the same twelve values, so two requests are equal
 * exactly when every field matches, and the hash agrees with that. Each of those three methods
 * first lets a PatchProxy redirect answer in its place.
 */
package ctrip.android.pay.http.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.pay.foundation.http.model.PayHttpBaseRequest;
import ctrip.android.pay.foundation.http.model.RequestHead;
import ctrip.android.pay.foundation.util.MoreObjects;

import java.io.Serializable;
import java.util.Objects;

public class GetFinFaceTokenRequestType extends PayHttpBaseRequest implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Fixed at 1, so serialized instances stay readable across rebuilds as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

    // 支付凭证
    public String payToken;
    // 支持业务场景code
    public String source;
    // 业务线代码
    public String prodNo;
    // 三方供应商银行code
    public String tppCode;
    // 调源码
    public String realSource;
    // 活体sdk版本号
    public String faceSdkVersion;
    // 场景化密码模糊组件需要传递的业务唯一码
    public String pwdModuleNonce;
	// 活体检测 sdk调用类型
	public String sdkActionType;
	// 机构号
	public String orgChannel;
	// 是否需要协议信息
	public String needAgreement;
	//活体检测类型
	public String liveCheckType;

	/**
	 * Leaves every string field null for the setters to fill.
	 */
	public GetFinFaceTokenRequestType() {
	}

	/**
	 * Sets requestHead and seven strings. sdkActionType, orgChannel, needAgreement and
	 * liveCheckType stay null unless their setters are called afterward.
	 */
	public GetFinFaceTokenRequestType(RequestHead requestHead, String payToken, String source, String prodNo,
			String tppCode, String realSource, String faceSdkVersion, String pwdModuleNonce) {
	this.requestHead = requestHead;
	this.payToken = payToken;
	this.source = source;
	this.prodNo = prodNo;
	this.tppCode = tppCode;
	this.realSource = realSource;
	this.faceSdkVersion = faceSdkVersion;
	this.pwdModuleNonce = pwdModuleNonce;
	}

	public String getFaceSdkVersion() {
		return faceSdkVersion;
	}

    public String getLiveCheckType() {
		return liveCheckType;
	}

	public String getNeedAgreement() {
		return needAgreement;
	}

	public String getOrgChannel() {
		return orgChannel;
	}

	public String getPayToken() {
	return payToken;
	}

	public String getProdNo() {
	return prodNo;
	}

	public String getPwdModuleNonce() {
	return pwdModuleNonce;
	}

	public String getRealSource() {
	return realSource;
	}

	public String getSdkActionType() {
		return sdkActionType;
	}

	public String getSource() {
	return source;
	}

	public String getTppCode() {
	return tppCode;
	}

	@Override
	public int hashCode() {
		// When a PatchProxy redirect is active for this method, its result is returned and the
		// hash below is never computed.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20703, new Class[0]);
		if (proxyResult.isSupported){
			return (Integer) proxyResult.result;
		}

		// This is the usual 31-based fold over requestHead and the eleven strings in declaration
		// order, with null adding 0. For example, an instance with every field null hashes to 31
		// to the 12th power, wrapped by int overflow.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((requestHead == null) ? 0 : requestHead.hashCode());
		result = prime * result + ((payToken == null) ? 0 : payToken.hashCode());
		result = prime * result + ((source == null) ? 0 : source.hashCode());
		result = prime * result + ((prodNo == null) ? 0 : prodNo.hashCode());
		result = prime * result + ((tppCode == null) ? 0 : tppCode.hashCode());
		result = prime * result + ((realSource == null) ? 0 : realSource.hashCode());
		result = prime * result + ((faceSdkVersion == null) ? 0 : faceSdkVersion.hashCode());
		result = prime * result + ((pwdModuleNonce == null) ? 0 : pwdModuleNonce.hashCode());
		result = prime * result + ((sdkActionType == null) ? 0 : sdkActionType.hashCode());
		result = prime * result + ((orgChannel == null) ? 0 : orgChannel.hashCode());
		result = prime * result + ((needAgreement == null) ? 0 : needAgreement.hashCode());
		result = prime * result + ((liveCheckType == null) ? 0 : liveCheckType.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 20702, new Class[]{Object.class});
		if (proxyResult.isSupported){
			return (Boolean) proxyResult.result;
		}

		// A null argument is never equal, and returning here keeps getClass below from being
		// called on null.
		if (obj == null) {
			return false;
		}

		// The classes must match exactly rather than pass an instanceof test, so a subclass
		// instance never equals a plain instance, even with identical fields.
		if (getClass() != obj.getClass()) {
			return false;
		}

		GetFinFaceTokenRequestType other = (GetFinFaceTokenRequestType) obj;
		// Objects.equals treats two nulls as equal, which matches hashCode using 0 for null. Equal
		// requests therefore always produce equal hashes.
		return Objects.equals(requestHead, other.requestHead) &&
				Objects.equals(payToken, other.payToken) &&
				Objects.equals(source, other.source) &&
				Objects.equals(prodNo, other.prodNo) &&
				Objects.equals(tppCode, other.tppCode) &&
				Objects.equals(realSource, other.realSource) &&
				Objects.equals(faceSdkVersion, other.faceSdkVersion) &&
				Objects.equals(pwdModuleNonce, other.pwdModuleNonce)&&
				Objects.equals(sdkActionType,other.sdkActionType)&&
				Objects.equals(orgChannel,other.orgChannel) &&
				Objects.equals(needAgreement,other.needAgreement) &&
				Objects.equals(liveCheckType,other.liveCheckType);
	}

	public void setFaceSdkVersion(String faceSdkVersion) {
		this.faceSdkVersion = faceSdkVersion;
	}

	public void setLiveCheckType(String liveCheckType) {
		this.liveCheckType = liveCheckType;
	}

	public void setNeedAgreement(String needAgreement) {
		this.needAgreement = needAgreement;
	}

	public void setOrgChannel(String orgChannel) {
		this.orgChannel = orgChannel;
	}

	public void setPayToken(String payToken) {
	this.payToken = payToken;
	}

	public void setProdNo(String prodNo) {
	this.prodNo = prodNo;
	}

	public void setPwdModuleNonce(String pwdModuleNonce) {
	this.pwdModuleNonce = pwdModuleNonce;
	}

	public void setRealSource(String realSource) {
	this.realSource = realSource;
	}

	public void setSdkActionType(String sdkActionType) {
		this.sdkActionType = sdkActionType;
	}

	public void setSource(String source) {
	this.source = source;
	}

	public void setTppCode(String tppCode) {
	this.tppCode = tppCode;
	}

	@Override
	public String toString() {
		// A PatchProxy redirect, when supported, supplies the string instead.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20704, new Class[0]);
		if (proxyResult.isSupported){
			return (String) proxyResult.result;
		}

		// Lists all twelve fields by name, in the same order that equals and hashCode use.
		return MoreObjects.toStringHelper(this)
				.add("requestHead", requestHead)
				.add("payToken", payToken)
				.add("source", source)
				.add("prodNo", prodNo)
				.add("tppCode", tppCode)
				.add("realSource", realSource)
                .add("faceSdkVersion", faceSdkVersion)
                .add("pwdModuleNonce", pwdModuleNonce)
				.add("sdkActionType",sdkActionType)
				.add("orgChannel",orgChannel)
				.add("needAgreement",needAgreement)
				.add("liveCheckType",liveCheckType)
				.toString();
	}
}
