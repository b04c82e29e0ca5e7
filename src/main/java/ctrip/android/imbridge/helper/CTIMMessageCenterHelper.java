package ctrip.android.imbridge.helper;

import com.alibaba.fastjson.JSONArray;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 消息中心的配置类
 */
public abstract class CTIMMessageCenterHelper {
    /**
     * Static hook that Robust's PatchProxy reads. It is shared by all instances, and no method in
     * this class uses it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取push demotion的请求字段
     *
     * @return
     */
    public abstract JSONArray getCachedRequestFlag();

    /**
     * 生成notify的请求地址
     *
     * @param pushToken
     * @param bu
     * @param userId
     * @param serviceCodes
     * @param supportPush
     * @return
     */
    public abstract String getNotifyUrl(String pushToken, String bu, String userId, String serviceCodes, int supportPush);


    /**
     * 是否使用 conversationList
     *
     * @return
     */
    public abstract boolean useListV4();


    /**
     * 列表接口实验号
     *
     * @return
     */
    public abstract String getListV4ExpCode();


    /**
     * 按照 ServiceId 进行消息删除
     *
     * @param imServiceId
     */
    public abstract void deleteByServiceId(long imServiceId);

    /**
     * 按照 ServiceId 进行消息已读标记
     *
     * @param imServiceId
     * @param token
     */
    public abstract void markReadByServiceId(long imServiceId, String token, long bizId);


    /**
     * Has no default here, so every subclass must decide whether caching is used.
     */
    public abstract boolean needCache();
}
