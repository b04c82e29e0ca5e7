package com.ctrip.ibu.localization.network

import org.json.JSONObject

/**
 * Description：业务层回调
 */
interface NetworkCallBack {

    /**
     * 回调方法
     */
    fun onResult(isSuccess: Boolean, result: JSONObject)

}
