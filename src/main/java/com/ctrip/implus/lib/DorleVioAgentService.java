package com.ctrip.implus.lib;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.listener.OnAgentStateChangedListener;
import com.ctrip.dorlevio.lib.model.AgentInfo;
import com.ctrip.dorlevio.lib.model.ConfigOptionInfo;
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
 * Agent-side operations: the agent's own state and profile, the common phrases, working schedule,
 * locale, email verification, and the quick-reply groups and contents. Callers get it through
 * DorleVioClient.getService. After init, that returns the DorleVioAgentManager singleton registered
 * for this interface. getAgentState is the only synchronous getter; every other result arrives
 * through a ResultCallBack. initData calls requestAgentInfo during start-up, and its callback
 * starts the conversation sync whatever status code comes back. Listeners added with
 * addAgentStateChangedListener stay registered until removeAgentStateChangedListener is called
 * with the same instance. For quick replies, ids are long for groups but String for contents, and
 * the content calls take the group id as a String. The sort updates take whole SortInfo lists.
 */
public interface DorleVioAgentService {
    /**
     * 获取AgentState
     */
    AgentState getAgentState();

    /**
     * 设置AgentState
     */
    void setAgentState(AgentState agentState, ResultCallBack callBack);

    /**
     * 获取外层用户信息
     *
     * @param callBack
     */
    void getAgentInfo(ResultCallBack<AgentInfo> callBack);

    /**
     * 主动请求用户信息
     *
     * @param callBack
     */
    void requestAgentInfo(ResultCallBack<AgentInfo> callBack);

    /**
     * 更新用户信息
     *
     * @param callBack
     */
    void updateAgentInfo(String nickName, String photo, ResultCallBack callBack);

    /**
     * 上传头像
     */
    void uploadAvatar(String filePath, ResultCallBack<String> callBack);

    /**
     * 获取配置信息（默认头像等）
     *
     * @param callBack
     */
    void requestConfigInfo(ResultCallBack<ConfigOptionInfo> callBack);

    /**
     * 获取客服常用话术
     *
     * @param callBack
     */
    void requestAgentWords(ResultCallBack<AgentAboveWords> callBack);

    /**
     * 修改客服常用话术
     *
     * @param content      话术内容
     * @param commonNoteId 话术id
     * @param callBack     回调
     */
    void updateAgentWords(String content, String commonNoteId, ResultCallBack callBack);

    /**
     * 更改EmailRemind 提醒状态
     *
     * @param isEmailRemind
     * @param callBack
     */
    void updateOpenEmailRemind(boolean isEmailRemind, ResultCallBack callBack);

    /**
     * 客服请求更新请求
     *
     * @param agentIds
     * @param callBack
     */
    void requestAgentsState(List<String> agentIds, ResultCallBack<List<Contact>> callBack);

    /**
     * 添加客服状态监听
     */
    void addAgentStateChangedListener(OnAgentStateChangedListener listener);

    /**
     * 移除客服状态监听
     *
     * @param listener
     */
    void removeAgentStateChangedListener(OnAgentStateChangedListener listener);

    /**
     * 获取语言列表
     */
    void getLocaleList(ResultCallBack<List<LocaleInfo>> callBack);

    /**
     * 获取时区列表
     */
    void getTimeZoneList(ResultCallBack<List<TimeZoneListInfo>> callback);

    /**
     * 获取客服工作排班
     */
    void getAgentWorkingSchedule(String uid, ResultCallBack<WorkingScheduleInfo> callback);

    /**
     * 更新客服工作排班
     */
    void updateAgentWorkingSchedule(WorkingScheduleInfo workingScheduleInfo, ResultCallBack callback);

    /**
     * 客服更新工作地区
     */
    void updateWorkLocale(String localeId, ResultCallBack callback);

    /**
     * 更新客服自动翻译
     */
    void updateOpenAutoTranslate(boolean isAutoTranslate, ResultCallBack callback);

    /**
     * 发送Email验证码
     */
    void sendEmailVerifyCode(String email, ResultCallBack<Integer> callback);

    /**
     * 验证Email验证码
     */
    void checkEmailVerifyCode(String email, String code, ResultCallBack<Integer> callback);

    /**
     * 请求快捷回复分组列表
     *
     * @param callBack
     */
    void requestFastReplyGroup(ResultCallBack<List<FastReplyGroup>> callBack);

    /**
     * 新增分组
     *
     * @param name     分组名称
     * @param callBack
     */
    void createFastReplyGroup(String name, ResultCallBack<FastReplyGroup> callBack);

    /**
     * 修改分组
     *
     * @param id
     * @param name
     * @param callBack
     */
    void updateFastReplyGroup(long id, String name, ResultCallBack callBack);

    /**
     * 删除分组
     *
     * @param id
     * @param callBack
     */
    void deleteFastReplyGroup(long id, ResultCallBack callBack);

    /**
     * 获取快捷回复内容列表
     * 获取所有的回复内容 groupId传空
     * 获取当前分组回复内容 groupId传入对应的分组id
     * keyword需要基于全部的回复内容操作，所以和分组id是互斥的关系
     *
     * @param groupId
     * @param keyword
     * @param callBack
     */
    void requestFastReplyContent(String groupId, String keyword, ResultCallBack<List<FastReplyContent>> callBack);

    /**
     * 新增回复内容
     *
     * @param groupId
     * @param content
     * @param callBack
     */
    void addFastReplyContent(String groupId, String content, ResultCallBack callBack);

    /**
     * 更新回复内容
     *
     * @param id
     * @param content
     * @param callBack
     */
    void updateFastReplyContent(String id, String groupId, String content, ResultCallBack callBack);

    /**
     * 删除回复内容
     *
     * @param id
     * @param callBack
     */
    void deleteFastReplyContent(String id, ResultCallBack callBack);

    /**
     * 更新内容排序
     *
     * @param items
     * @param callBack
     */
    void updateFastReplyContentSort(List<SortInfo> items, ResultCallBack callBack);

    /**
     * 更新分组排序
     *
     * @param items
     * @param callBack
     */
    void updateFastReplyGroupSort(List<SortInfo> items, ResultCallBack callBack);
}
