/*
 * Keeps a small table of recently used quick replies as TimingInfo rows, holding the reply id in
 * endTime, the text in label and the last send time in sizeBytes. insertFastReply records a use by
 * inserting the reply or refreshing its send time, then trims the table to the newest entries.
 * getRecentFastReplies reads them back, newest first, as FastReplyContent objects. getInstance
 * hands out the one shared instance.
 */
package app.agent;

import android.common.lib.logcat.L;

import com.ctrip.dorlevio.lib.database.model.CommonFastReplyDao;
import com.ctrip.dorlevio.lib.model.CommonFastReply;
import com.ctrip.dorlevio.lib.network.model.FastReplyContent;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.dao.TimingInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 快捷回复缓存管理
 */
public class FastReplyManager extends AgentDaoBase {

    private static FastReplyManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private FastReplyManager() {
        super();
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized FastReplyManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4663, new Class[0]);
        if (proxyResult.isSupported) {
            return (FastReplyManager) proxyResult.result;
        }
        if (null == instance) {
            instance = new FastReplyManager();
        }
        return instance;
    }

    /**
     * 存储最近的10条常用回复
     */
    public long insertFastReply(FastReplyContent fastReplyContent) {
        // Returns the new row id, or -1 in three cases: the reply is null or has id 0, an existing
        // row is only refreshed, or a database step throws.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fastReplyContent}, this, changeQuickRedirect, false, 4664, new Class[]{FastReplyContent.class});
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        L.d("enter insertFastReply method");
        long result = -1;

        if (fastReplyContent == null || fastReplyContent.getId() == 0) {
            L.w("insertFastReply; param is null");
            return result;
        }

        try {
            // The CommonFastReply only gathers id, content and the current time before they are
            // copied onto a TimingInfo row.
            final CommonFastReply commonFastReply = new CommonFastReply();
            commonFastReply.setReplyId(fastReplyContent.getId());
            commonFastReply.setContent(fastReplyContent.getContent());
            commonFastReply.setSendTime(System.currentTimeMillis());

            final List<TimingInfo> exists = getWriteSession().b().
                    queryBuilder().where(CommonFastReplyDao.Properties.Reply_id.eq(commonFastReply.getReplyId()))
                    .list();
            if (CollectionUtils.isEmpty(exists)) { //data not exist, should insert
                TimingInfo timingInfo = new TimingInfo();
                timingInfo.setEndTime(commonFastReply.getReplyId());
                timingInfo.setLabel(commonFastReply.getContent());
                timingInfo.setSizeBytes(commonFastReply.getSendTime());
                result = getWriteSession().b().insert(timingInfo);
            } else if (exists.size() == 1) {
                // A single existing row only gets its send time bumped, which moves it to the
                // front of the recency order; its stored content is kept even if the new content
                // differs.
                TimingInfo availExist = exists.get(0);
                if (availExist == null) {
                    return result;
                }
                availExist.setSizeBytes(commonFastReply.getSendTime());
                getWriteSession().b().update(availExist);
            } else {
                // Duplicate rows for the same reply id are all removed and replaced by one fresh
                // row.
                getWriteSession().b().deleteInTx(exists);
                TimingInfo timingInfo = new TimingInfo();
                timingInfo.setEndTime(commonFastReply.getReplyId());
                timingInfo.setLabel(commonFastReply.getContent());
                timingInfo.setSizeBytes(commonFastReply.getSendTime());
                result = getWriteSession().b().insert(timingInfo);
            }

            L.d("exit insertFastReply method; result = " + result);


            long size = getWriteSession().b().queryBuilder().count();
            // keep only the 10 most recent replies once the size reaches 10
            if (size >= 10) {
                // With 12 rows, the 10 newest by send time are loaded, every row is deleted, and
                // those 10 are inserted again, dropping the 2 oldest; with exactly 10 rows the
                // same 10 are rewritten.
                QueryBuilder<TimingInfo> queryBuilder = getReadSession().b().queryBuilder();
                queryBuilder.orderDesc(CommonFastReplyDao.Properties.Reply_send_time);
                queryBuilder.limit(10);
                final List<TimingInfo> latestList = queryBuilder.list();

                QueryBuilder<TimingInfo> removeBuilder = getReadSession().b().queryBuilder();
                // Deletes every row of the table in one statement, while latestList still holds
                // the kept entities in memory for the insert below.
                removeBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

                //re-insert
                getReadSession().b().insertInTx(latestList);

            }
        } catch (Exception ex) {
            L.exception(ex);
        }
        return result;
    }

    /**
     * 根据limit获取常用语
     */
    public List<FastReplyContent> getRecentFastReplies(int limit) {
        // Returns up to limit replies, newest send time first, carrying only id and content. Gives
        // null for limit 0 or when the query throws, and an empty list when the table is empty.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(limit)}, this, changeQuickRedirect, false, 4665, new Class[]{Integer.TYPE});
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (limit == 0)
            return null;

        try {
            QueryBuilder<TimingInfo> queryBuilder = getReadSession().b().queryBuilder();
            queryBuilder.orderDesc(CommonFastReplyDao.Properties.Reply_send_time);
            queryBuilder.limit(limit);
            final List<TimingInfo> result = queryBuilder.list();
            if (null != result) {
                List<FastReplyContent> replies = new ArrayList<>();
                for (TimingInfo item : result) {
                    FastReplyContent fastReplyContent = new FastReplyContent();
                    fastReplyContent.setContent(item.getLabel());
                    fastReplyContent.setId(item.getEndTime());
                    replies.add(fastReplyContent);
                }
                return replies;
            }
        } catch (Exception ex) {
            L.exception(ex);
        }
        return null;
    }
}
