/*
 * Maps a combination of requested date and time fields to an Android string resource id. A lazily
 * created singleton fills a list of DateTimeKeyModel entries once. Each entry holds a resource id
 * and the OR of its field flags. Callers pass a model that carries only flags to
 * selectModelStringResId, which returns the resource id of the first entry whose flag bits are
 * exactly equal. The list is written only while the constructor runs, before the instance is
 * published, and is only read afterwards.
 */
package com.ctrip.ibu.localization.l10n.datetime;

import com.ctrip.ibu.localization.android.R;

import java.util.ArrayList;
import java.util.List;

public class DateTimeKeyManager {

    /**
     * Volatile so that a thread that sees a non-null reference also sees the fully built list;
     * getInstance relies on this for its unlocked first check.
     */
    private static volatile DateTimeKeyManager instance = null;
    /**
     * Private lock object for the creation step, so outside code cannot hold the same monitor.
     */
    private static final Object mutex = new Object();

    /**
     * Lookup table in insertion order; that order decides which entry wins if two entries ever
     * share a flag value.
     */
    private List<DateTimeKeyModel> models;

    /**
     * Private so instances come only from getInstance; the table is complete before the
     * constructor returns.
     */
    private DateTimeKeyManager() {
        models = new ArrayList<>();
        initData();
    }

    public static DateTimeKeyManager getInstance() {
        // Reading the volatile field into a local once means the common path, when the instance
        // already exists, does a single volatile read.
        DateTimeKeyManager localInstance = instance;
        if (localInstance == null) {
            synchronized (mutex) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and entering the block.
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new DateTimeKeyManager();
                }
            }
        }

        return localInstance;
    }

    /**
     * Each entry pairs one resource id with the exact set of flags that selects it. Flags are
     * combined with bitwise OR, so builder call order does not matter: month().day() and
     * day().month() both give 0b110 (6), the md_short entry. A combination not listed here, such
     * as year with day but no month, has no entry.
     */
    private void initData() {
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_d_short).day().build());
        // The only entry that uses the full-day bit; day plus fullDay gives 4 | 512 = 516.
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_d_full).day().fullDay().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_md_short).month().day().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_md_full).month().fullMonth().day().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_mde_short_m_short_e).month().day().week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_mde_short_m_full_e).month().day().week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_mde_full_m_short_e).month().fullMonth().day().week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_mde_full_m_full_e).month().fullMonth().day().week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_mdhm_short).month().day().hour().minute().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_mdhm_full).month().fullMonth().day().hour().minute().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_mdhms_short).month().day().hour().minute().second().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_mdhms_full).month().fullMonth().day().hour().minute().second().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ym_short).year().month().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ym_full).year().month().fullMonth().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymd_short).year().month().day().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymd_full).year().month().fullMonth().day().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhm_short).year().month().day().hour().minute().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhm_full).year().month().fullMonth().day().hour().minute().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhms_short).year().month().day().hour().minute().second().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhms_full).year().month().fullMonth().day().hour().minute().second().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymde_short_m_short_e).year().month().day().week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymde_short_m_full_e).year().month().day().week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymde_full_m_short_e).year().month().fullMonth().day().week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymde_full_m_full_e).year().month().fullMonth().day().week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhme_short_m_short_e).year().month().day().hour().minute().week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhme_short_m_full_e).year().month().day().hour().minute().week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhme_full_m_short_e).year().month().fullMonth().day().hour().minute().week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhme_full_m_full_e).year().month().fullMonth().day().hour().minute().week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhmse_short_m_short_e).year().month().day().hour().minute().second().week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhmse_short_m_full_e).year().month().day().hour().minute().second().week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhmse_full_m_short_e).year().month().fullMonth().day().hour().minute().second().week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhmse_full_m_full_e).year().month().fullMonth().day().hour().minute().second().week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ehm_short).hour().minute().week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ehm_full).hour().minute().week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ehms_short).hour().minute().second().week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ehms_full).hour().minute().second().week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_e_full).week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_e_short).week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_m_full).month().fullMonth().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_m_short).month().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_y).year().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_hm).hour().minute().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_hms).hour().minute().second().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_mdhme_full_m_full_e).month().day().hour().minute().week().fullMonth().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_mdhme_short_m_short_e).month().day().hour().minute().week().build());
        // This entry and the one after the next comment share one resource id with different flags
        // (day|week|fullWeek = 324, day|fullWeek = 260), so both requests resolve to the same
        // string.
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_de_full).day().week().fullWeek().build());
        // DateTimeFormatter.Builder.weekDayString(true) asks without the week bit.
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_de_full).day().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_de_short).day().week().build());
    }

    /**
     * Compares the whole flag value through flagEqualsWith, so a request must match an entry bit
     * for bit; a subset or superset of an entry's bits does not count. Returns -1 when nothing
     * matches, and also when targetModel is null, because flagEqualsWith rejects null. The
     * target's stringResId plays no part.
     */
    public int selectModelStringResId(DateTimeKeyModel targetModel) {
        // This is a linear scan over all 48 entries on every call.
        for (DateTimeKeyModel model : models) {
            if (model.flagEqualsWith(targetModel)) {
                // Returns at once, so the first match in list order wins.
                return model.stringResId;
            }
        }

        return -1;
    }
}
