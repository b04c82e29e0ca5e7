/*
 * Holds a session's set of URL strings plus a ban toast text. Each private field is read and
 * written only through its own plain getter and setter, with no checks, so any field never set
 * stays null.
 */
package com.ctrip.dorlevio.vendor.network.model;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class SessionUrlInfo {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Keep
	private String recommendUrl;

	@Keep
	private String lineRecommendUrl;

	@Keep
	private String driverRecommendUrl;

	private String inviteCommentUrl;
	private String myAvatarClickUrl;
	private String custAvatarClickUrl;
	private String insuranceUrl;
	@Keep
	private String couponUrl;
	private String commentUrl;
	// 加入微信群
	@Keep
	private String addToWeixinGroupUrl;
	private String banToast;

	public String getAddToWeixinGroupUrl() {
		return addToWeixinGroupUrl;
	}

	public String getBanToast() {
		return banToast;
	}

	public String getCommentUrl(){
		return commentUrl;
	}

	public String getCouponUrl(){
		return couponUrl;
	}

	public String getCustAvatarClickUrl(){
		return custAvatarClickUrl;
	}

	@Keep
	public String getDriverRecommendUrl(){
		return driverRecommendUrl;
	}

	public String getInsuranceUrl(){
		return insuranceUrl;
	}

	public String getInviteCommentUrl(){
		return inviteCommentUrl;
	}

	public String getLineRecommendUrl(){
		return lineRecommendUrl;
	}

	public String getMyAvatarClickUrl(){
		return myAvatarClickUrl;
	}

	@Keep
	public String getRecommendUrl(){
		return recommendUrl;
	}

	public void setAddToWeixinGroupUrl(String url) {
		this.addToWeixinGroupUrl = url;
	}

	/**
	 * Stores the given text as banToast even though the parameter is named url; nothing is
	 * validated.
	 */
	public void setBanToast(String url) {
		this.banToast = url;
	}

	public void setCommentUrl(String url){
		this.commentUrl = url;
	}

	public void setCouponUrl(String url){
		this.couponUrl = url;
	}

	public void setCustAvatarClickUrl(String url){
		this.custAvatarClickUrl = url;
	}

	@Keep
	public void setDriverRecommendUrl(String url){
		this.driverRecommendUrl = url;
	}

	public void setInsuranceUrl(String url){
		this.insuranceUrl = url;
	}

	public void setInviteCommentUrl(String url){
		this.inviteCommentUrl = url;
	}

	public void setLineRecommendUrl(String url){
		this.lineRecommendUrl = url;
	}

	public void setMyAvatarClickUrl(String url){
		this.myAvatarClickUrl = url;
	}

	@Keep
	public void setRecommendUrl(String url){
		this.recommendUrl = url;
	}
}
