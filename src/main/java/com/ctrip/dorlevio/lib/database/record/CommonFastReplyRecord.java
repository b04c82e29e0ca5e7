/*
 * Stores the most recently sent quick replies in a local greenDAO table and reads them back newest
 * first. The single instance from getInstance works through BaseRecord's readable and writeable
 * database handles. insertFastReply upserts a reply keyed by its reply id, stamping it with the
 * current time as send time, and then trims the table to the LIMIT newest rows.
 * queryFastReplyWithLimit returns those rows ordered by that send time and mapped back to
 * FastReplyContent.
 */
package com.ctrip.dorlevio.lib.database.record;

import android.common.lib.logcat.L;

import com.ctrip.dorlevio.lib.database.dao.CommonFastReplyDao;
import com.ctrip.dorlevio.lib.model.CommonFastReply;
import com.ctrip.dorlevio.lib.network.model.FastReplyContent;
import com.ctrip.implus.lib.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * achieve CommonFastReply insert query etc
 */
public class CommonFastReplyRecord extends BaseRecord {

    /**
     * Lazily created single instance; getInstance is synchronized so concurrent first calls still
     * create only one.
     */
    private static CommonFastReplyRecord fastReplyRecord;
    /**
     * Number of rows that the trim step in insertFastReply keeps.
     */
    public static final int LIMIT = 10;

    public synchronized static CommonFastReplyRecord getInstance() {
        if (fastReplyRecord == null) {
            fastReplyRecord = new CommonFastReplyRecord();
        }

        return fastReplyRecord;
    }

    private CommonFastReplyRecord() {
    }

    /**
     * insert a fast reply, or refresh its send time if it is already stored;
     * keeps only the LIMIT most recent replies
     */
    public long insertFastReply(FastReplyContent content) {
        L.d("enter insertFastReply method");

        // An id of 0 is treated as missing, so such replies are never stored and -1 is returned.
        if (content == null || content.getId() == 0) {
            L.w("insertFastReply; param is null");
            return -1;
        }

        long result = -1;
        try {
            CommonFastReply commonFastReply = new CommonFastReply();
            commonFastReply.setReplyId(content.getId());
            commonFastReply.setContent(content.getContent());
            commonFastReply.setSendTime(System.currentTimeMillis());

            // The rows already stored under this reply id decide the branch: none inserts a new
            // row, one refreshes only its send time, and several are all deleted and replaced by a
            // single new row.
            List<com.ctrip.dorlevio.lib.database.model.CommonFastReply> models =
                    getWriteableDB().getCommonFastReplyDao().queryBuilder().where(
                            CommonFastReplyDao.Properties.Reply_id.eq(commonFastReply.getReplyId())).list();
            if (CollectionUtils.isEmpty(models)) {
                com.ctrip.dorlevio.lib.database.model.CommonFastReply model =
                        new com.ctrip.dorlevio.lib.database.model.CommonFastReply();
                model.setReply_id(commonFastReply.getReplyId());
                model.setReply_content(commonFastReply.getContent());
                model.setReply_send_time(commonFastReply.getSendTime());
                result = getWriteableDB().getCommonFastReplyDao().insert(model);
            } else if (models.size() == 1) {
                com.ctrip.dorlevio.lib.database.model.CommonFastReply dbModel = models.get(0);
                if (dbModel == null) {
                    return -1;
                }

                // Only the send time changes here, so the stored content is kept, and result stays
                // -1 because no insert happened.
                dbModel.setReply_send_time(commonFastReply.getSendTime());
                getWriteableDB().getCommonFastReplyDao().update(dbModel);
            } else {
                getWriteableDB().getCommonFastReplyDao().deleteInTx(models);

                com.ctrip.dorlevio.lib.database.model.CommonFastReply model =
                        new com.ctrip.dorlevio.lib.database.model.CommonFastReply();
                model.setReply_id(commonFastReply.getReplyId());
                model.setReply_content(commonFastReply.getContent());
                model.setReply_send_time(commonFastReply.getSendTime());

                result = getWriteableDB().getCommonFastReplyDao().insert(model);
            }

            L.d("exit insertFastReply method; result = " + result);

            // Trim: once 10 or more rows exist, the 10 with the latest send time are read, every
            // row is deleted, and those 10 are inserted again. For example, with 11 rows the one
            // with the oldest send time is dropped; with exactly 10 the same rows are written
            // back.
            long count = getWriteableDB().getCommonFastReplyDao().queryBuilder().count();
            if (count >= LIMIT) {
                QueryBuilder<com.ctrip.dorlevio.lib.database.model.CommonFastReply> qb = getReadableDB().
                        getCommonFastReplyDao().queryBuilder();
                qb.orderDesc(CommonFastReplyDao.Properties.Reply_send_time);
                qb.limit(LIMIT);
                List<com.ctrip.dorlevio.lib.database.model.CommonFastReply> lists = qb.list();
                // The delete must come after the rows to keep have been read into lists; without
                // the reinsert below, the table would be left empty.
                getReadableDB().getCommonFastReplyDao().queryBuilder().buildDelete().
                        executeDeleteWithoutDetachingEntities();

                getReadableDB().getCommonFastReplyDao().insertInTx(lists);
            }
        } catch (Exception e) {
            // A database failure is only logged, and the method then returns whatever result held,
            // which can be a row id inserted before a later step failed.
            L.exception(e);
        }
        return result;
    }

    /**
     * according to sendTime orderDesc, limited to the given number
     */
    public List<FastReplyContent> queryFastReplyWithLimit(int limit) {
        // A limit of 0 yields null rather than an empty list, the same value returned on error.
        if (limit == 0) {
            return null;
        }

        try {
            QueryBuilder<com.ctrip.dorlevio.lib.database.model.CommonFastReply> qb = getReadableDB().
                    getCommonFastReplyDao().queryBuilder();
            qb.orderDesc(CommonFastReplyDao.Properties.Reply_send_time);
            qb.limit(limit);
            // Rows are mapped to FastReplyContent keeping only id and content; the send time used
            // for ordering is dropped.
            List<com.ctrip.dorlevio.lib.database.model.CommonFastReply> lists = qb.list();
            if (lists != null) {
                List<FastReplyContent> fastReplyContents = new ArrayList<>();
                for (com.ctrip.dorlevio.lib.database.model.CommonFastReply reply : lists) {
                    FastReplyContent content = new FastReplyContent();
                    content.setContent(reply.getReply_content());
                    content.setId(reply.getReply_id());
                    fastReplyContents.add(content);
                }
                return fastReplyContents;
            }
        } catch (Exception e) {
            L.exception(e);
        }

        return null;
    }
}
