package com.ctrip.ibu.localization.network

import android.net.Uri

import org.json.JSONObject

/**
 * Description：网络请求代理接口
 */
interface INetworkProxy {

    /**
     * 发起post请求
     *
     * @param content       请求内容
     * @param uri           请求地址
     * @param callBack      请求回调
     * @param ext           扩展参数
     */
    fun postRequest(content: JSONObject?, uri: Uri, callBack: NetworkCallBack, ext : MutableMap<String, String>)

}
