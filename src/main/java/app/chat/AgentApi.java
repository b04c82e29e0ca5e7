package app.chat;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.AgentInfo;
import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.model.SortInfo;
import com.ctrip.dorlevio.lib.network.model.AgentAboveWords;
import com.ctrip.dorlevio.lib.network.model.FastReplyContent;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;
import com.ctrip.dorlevio.lib.network.model.LocaleInfo;
import com.ctrip.dorlevio.lib.network.model.TimeZoneListInfo;
import com.ctrip.dorlevio.lib.network.model.WorkingScheduleInfo;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;


import java.util.List;

/**
 * 与坐席相关的接口
 */
public interface AgentApi {

    /**
     * 获取坐席信息
     */
    public void getAgentInfo(ResultCallBack<AgentInfo> callBack);

    /**
     * 刷新坐席信息
     */
    public void refreshAgentInfo(ResultCallBack<AgentInfo> callBack);

    /**
     * 重命名快捷回复分类
     */
    public void renameFastReplyGroup(String id, String groupName, ResultCallBack<?> callBack);


    /**
     * 删除快捷回复分类
     */
    public void removeFastReplyGroup(String id, ResultCallBack<?> callBack);

    /**
     * 获得快捷回复列表
     */
    public void getFastReplyGroups(ResultCallBack<List<FastReplyGroup>> callBack);

    /**
     * 获得单个快捷回复分类信息
     */
    public void getFastReplyGroup(String id, ResultCallBack<FastReplyGroup> callBack);

    /**
     * 更新快捷回复分类内容
     */
    public void updateFastReplyGroup(String groupId, String content, ResultCallBack<?> callBack);

    /**
     * 获取坐席快捷回复列表
     */
    public void getFastReplyContents(String appId, String bizScenario, ResultCallBack<List<FastReplyContent>> callBack);

    /**
     * 获取坐席自动回复列表
     */
    public void getAboveWords(ResultCallBack<AgentAboveWords> callBack);

    /**
     * 设置自动回复开启/关闭
     */
    public void setAutoReply(boolean status, ResultCallBack<?> callBack);

    /**
     * 设置自动接待开启/关闭
     */
    public void setAutoAccept(boolean status, ResultCallBack<?> callBack);

    /**
     * 设置坐席状态
     *
     * @param newAgentState AgentState
     */
    public void setAgentState(AgentState newAgentState, ResultCallBack<?> callBack);

    /**
     * 获取坐席状态
     */
    public AgentState getAgentState();

    /**
     * 坐席状态监听
     */
    public void addAgentStateChangedListener(AgentStateListener listener);

    /**
     * 移除坐席状态监听
     */
    public void removeAgentStateChangedListener(AgentStateListener listener);

    /**
     * 设置坐席排序
     *
     * @param list     排序列表
     * @param callBack 回调接口
     */
    public void setSortOrder(List<SortInfo> list, ResultCallBack<?> callBack);

    /**
     * 设置坐席排班信息
     *
     * @param info     workingScheduleInfo
     * @param callBack ResultCallBack
     */
    public void setWorkingSchedule(WorkingScheduleInfo info, ResultCallBack<?> callBack);

    /**
     * 获取坐席排班信息
     *
     * @param hrId     hrId
     * @param callBack ResultCallBack
     */
    public void getWorkingSchedule(String hrId, ResultCallBack<WorkingScheduleInfo> callBack);

    /**
     * 标记会话已读
     */
    public void markSessionRead(long sessionId, ResultCallBack<?> callBack);

    /**
     * 获取时区列表
     */
    public void getTimeZones(ResultCallBack<List<TimeZoneListInfo>> callBack);

    /**
     * 设置会话排序
     *
     * @param list     拖拽排序字段列表
     * @param callBack 返回结果回调
     */
    public void setSessionSort(List<SortInfo> list, ResultCallBack<?> callBack);

    /**
     * 获取交互语言列表
     *
     * @param callBack 返回结果回调
     */
    public void getLocales(ResultCallBack<List<LocaleInfo>> callBack);

    /**
     * 更新坐席昵称
     *
     * @param agentId      坐席ID
     * @param agentName    坐席昵称
     * @param languageCode 语言
     * @param callBack     返回结果回调
     */
    public void updateAgentNickname(String agentId, String agentName, String languageCode, ResultCallBack<?> callBack);

    /**
     * 获取token
     *
     * @param callBack 返回结果回调
     */
    public void fetchAuthToken(String type, ResultCallBack<String> callBack);

    /**
     * 查询sessions对应联系人信息
     *
     * @param sessionIds sessionIds
     * @param callBack   结果回调
     */
    public void getContactsByIds(List<String> sessionIds, ResultCallBack<List<Contact>> callBack);

    /**
     * 转接会话
     *
     * @param agentId   agentId
     * @param sessionId sessionId
     * @param callBack  结果回调
     */
    public void transferSession(String agentId, String sessionId, ResultCallBack<?> callBack);

    /**
     * 关闭会话
     *
     * @param sessionId sessionId
     * @param callBack  结果回调
     */
    public void closeSession(String sessionId, ResultCallBack<?> callBack);

    /**
     * 会话默认备注
     *
     * @param sessionId sessionId
     * @param content   内容
     * @param callBack  结果回调
     */
    public void updateSessionNote(long sessionId, String content, ResultCallBack<?> callBack);

    /**
     * 获取会话列表未读数
     *
     * @param sessionIds sessionIds
     * @param callBack   结果回调
     */
    public void getUnreadCount(String sessionIds, ResultCallBack<Integer> callBack);

    /**
     * 获取总历史消息条数
     *
     * @param sessionId sessionId
     * @param agentId   坐席id
     * @param callBack  结果回调
     */
    public void getMessageCount(String sessionId, String agentId, ResultCallBack<Integer> callBack);

    /** Deletes the fast-reply group with this id (deleteCategory). */
    void deleteFastReplyGroup(long id, ResultCallBack callBack);

    /** Deletes one fast reply (deleteCustomerScript). */
    void deleteFastReplyContent(String contentId, ResultCallBack callBack);

    /** Changes the text of one fast reply in its group (updateCustomerScript). */
    void updateFastReplyContent(String id, String content, String categoryCode, ResultCallBack callBack);

    /** Saves the order of fast replies (updateCustomerScriptSort). */
    void updateFastReplySort(List<SortInfo> sortList, ResultCallBack callBack);
}
