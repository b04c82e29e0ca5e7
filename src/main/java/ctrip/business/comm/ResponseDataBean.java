/*
 * Holds the parsed pieces of one server response: the raw prefix, header and body bytes, plus
 * header fields such as the result code, error details, service code, token and gateway timing.
 * Setters fill the bean and getters read it back with no checks or copying. The only derived
 * values are the charset name, chosen from the encoding code, and the gateway time parsed as a
 * number.
 */
package ctrip.business.comm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.model.header.Extention;

import java.util.ArrayList;

public class ResponseDataBean {
    
    /**
     * When a redirect is installed here, the PatchProxy check in getGatewayTimeDouble hands the
     * call to it and returns its result instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	public static final int RESPONSE_CODE_SUCCESS = 0;
	public static final int RESPONSE_CODE_FAIL = 1;
	public static final int RESPONSE_CODE_REPEAT = 2;

	private int length = 0;
	private int dataHandleType = 0;
	private int version = 0;
	private int encodingCode = 0; // 0.GBK,1.Unicode
	/**
	 * Starts as RESPONSE_CODE_FAIL, so a bean whose code is never set reads as failed rather than
	 * successful.
	 */
	private int responseCode = RESPONSE_CODE_FAIL;
	private String token = "";
	private String serviceCode = "";
	private String clientId = "";
	private boolean isLast = false;
	private int errorCode = 0;
	private String debugInfor = "";
	private String errorInfor = "";
	/**
	 * Unlike the other string fields this one starts as null, so getMessageNumber can return null
	 * until setMessageNumber is called.
	 */
	private String messageNumber;
	private String gatewayTime = "";// 网关耗时
	private String gateRegion = "";// 网关区域ID
	/**
	 * Stays null until set, so getResponseHeadExtensionList returns null, not an empty list, in
	 * that case.
	 */
	private ArrayList<Extention> responseHeadExtensionList = null;// ResponseHeadExtension的集合
	private byte[] bodyData = null;
	private byte[] headPrefixData = null;
	private byte[] headData = null;
	/**
	 * Returns the stored array itself, so changes the caller makes to it show up in this bean.
	 */
	public byte[] getBodyData() {
		return this.bodyData;
	}

	// 当数据编码时GBK，其编码名称为GBK；当数据编码为Unicode，其编码名称为UTF-8
	public String getCharsetName() {
		// Only code 1 maps to UTF-8; 0 and any other value, such as 2, fall back to GBK.
		return this.encodingCode == 1 ? "UTF-8" : "GBK";
	}

	public String getClientId() {
		return this.clientId;
	}

	/**
	 * 数据的提交方式
	 */
	public int getDataHandleType() {
		return this.dataHandleType;
	}

	/**
	 * Starts at -1 until setDataHandleTypeTime is called.
	 */
	private long dataHandleTypeTime = -1L;

	public long getDataHandleTypeTime() {
		return this.dataHandleTypeTime;
	}

	public String getDebugInfor() {
		return this.debugInfor;
	}

	/**
	 * 错误代码
	 */
	public int getErrorCode() {
		return this.errorCode;
	}

	public String getErrorInfor() {
		return this.errorInfor;
	}

	public String getGateRegion() {
		return this.gateRegion;
	}

	public String getGatewayTime() {
		return this.gatewayTime;
	}

	public double getGatewayTimeDouble() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35986, new Class[0]);
		if (proxyResult.isSupported) {
			return (Double) proxyResult.result;
		}
		// Any parse failure, including a null or non-numeric gatewayTime, leaves ret at 0.0; for
		// example "12.5" gives 12.5, while "" gives 0.0.
		double ret = 0.0D;
		try {
			ret = Double.parseDouble(this.gatewayTime);
		} catch (Exception localException) {
		}
		return ret;
	}

	public byte[] getHeadData() {
		return headData;
	}

	public byte[] getHeadPrefixData() {
		return headPrefixData;
	}

	public int getLength() {
		return this.length;
	}

	/**
	 * 服务器返回的消息编号
	 */
	public String getMessageNumber() {
		return this.messageNumber;
	}

	/**
	 * 返回的结果代码
	 */
	public int getResponseCode() {
		return this.responseCode;
	}

	public ArrayList<Extention> getResponseHeadExtensionList() {
		return this.responseHeadExtensionList;
	}

	public String getServiceCode() {
		return this.serviceCode;
	}

	public String getToken() {
		return this.token;
	}

	public int getVersion() {
		return this.version;
	}

	public boolean isLast() {
		return this.isLast;
	}

	public void setBodyData(byte[] data) {
		this.bodyData = data;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setDataHandleType(int dataHandleType) {
		this.dataHandleType = dataHandleType;
	}

	public void setDataHandleTypeTime(long dataHandleTime) {
		this.dataHandleTypeTime = dataHandleTime;
	}

	public void setDebugInfor(String debugInfor) {
		this.debugInfor = debugInfor;
	}

	public void setEncodingCode(int encodingCode) {
		this.encodingCode = encodingCode;
	}

	public void setErrorCode(int code) {
		this.errorCode = code;
	}

	public void setErrorInfor(String errorInfor) {
		this.errorInfor = errorInfor;
	}

	public void setGateRegion(String gateRegion) {
		this.gateRegion = gateRegion;
	}

	public void setGatewayTime(String gatewayTime) {
		this.gatewayTime = gatewayTime;
	}

	public void setHeadData(byte[] headData) {
		this.headData = headData;
	}

	public void setHeadPrefixData(byte[] headPrefixData) {
		this.headPrefixData = headPrefixData;
	}

	public void setIsLast(boolean isLast) {
		this.isLast = isLast;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setMessageNumber(String messageNumber) {
		this.messageNumber = messageNumber;
	}

	public void setResponseCode(int code) {
		this.responseCode = code;
	}

	public void setResponseHeadExtensionList(ArrayList<Extention> responseHeadExtensionList) {
		this.responseHeadExtensionList = responseHeadExtensionList;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
