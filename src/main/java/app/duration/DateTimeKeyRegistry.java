/*
 * Maps a combination of date-time flag bits to an Android string resource id. A single lazily
 * created instance fills `models` once in its constructor, each entry built with `KeyModelBuilder`
 * by OR-ing flag bits and attaching a resource id. `findIndex` then scans that list in insertion
 * order and returns the id of the first entry whose flags equal the query's flags exactly.
 * `DateTimeFormatBuilder.build` copies its accumulated flags into a fresh model, calls
 * `getInstance().findIndex`, and returns empty text on -1; otherwise it uses the id to fetch the
 * format pattern. After construction the list is only read.
 */
package app.duration;

import com.ctrip.ibu.localization.android.R;

import java.util.ArrayList;
import java.util.List;

public class DateTimeKeyRegistry {
    /**
     * Private monitor used only while creating the instance, so code outside this class cannot
     * lock on it and hold up the first `getInstance` call.
     */
    private static final Object lock = new Object();

    /**
     * Insertion order is the search order in `findIndex`. Matching compares whole flag values, so
     * the order of builder calls inside one entry does not matter, but the order of entries does
     * if two ever carry the same bits.
     */
    private List<DateTimeKeyModel> models = new ArrayList<>();

    /**
     * `volatile` makes a thread that reads a non-null value here also see the list filled by the
     * constructor; without it the unlocked first check in `getInstance` could see a reference to a
     * registry whose `models` are not yet visible.
     */
    private static volatile DateTimeKeyRegistry instance;

    public static DateTimeKeyRegistry getInstance() {
        // Fast path: once the instance exists, callers return without taking the lock.
        if (instance == null) {
            synchronized (lock) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and acquiring the lock; without this second
                // check two registries could be built and one reference overwritten.
                if (instance == null) {
                    instance = new DateTimeKeyRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so `getInstance` is the only way in and `initModels` runs once for the single
     * instance.
     */
    private DateTimeKeyRegistry() {
        initModels();
    }

    /**
     * Every entry sets at least one flag, so a query with flags 0 matches nothing. Flag values add
     * up bit by bit, for example `YEAR` 0x1, `MONTH` 0x2, `DAY` 0x4, `HOUR` 0x8, `MINUTE` 0x10,
     * `SECOND` 0x20 and `WEEKDAY` 0x40.
     */
    private void initModels() {
        // `DAY` alone gives flags 0x4.
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_d_short)
                .day()
                .build());

        // The only entry using `FULL_DAY`: 0x4 | 0x200 = 0x204.
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_d_full)
                .day().fullDay()
                .build());
        // `MONTH | DAY` = 0x2 | 0x4 = 0x6.
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_md_short)
                .month().day()
                .build());
        // Adds `FULL_MONTH` (0x80) to the entry above: 0x6 | 0x80 = 0x86. Every entry with
        // `FULL_MONTH` here also sets `MONTH`.
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_md_full)
                .month().fullMonth().day()
                .build());
        // `MONTH | DAY | WEEKDAY` = 0x46.
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_mde_short_m_short_e)
                .month().day().weekday()
                .build());
        // Adds `FULL_WEEKDAY` (0x100) to the entry above, giving 0x146. Every `FULL_WEEKDAY` entry
        // here also sets `WEEKDAY`.
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_mde_short_m_full_e)
                .month().day().weekday().fullWeekday()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_mde_full_m_short_e)
                .month().fullMonth().day().weekday()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_mde_full_m_full_e)
                .month().fullMonth().day().weekday().fullWeekday()
                .build());
        // `MONTH | DAY | HOUR | MINUTE` = 0x2 + 0x4 + 0x8 + 0x10 = 0x1E.
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_mdhm_short)
                .month().day().hour().minute()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_mdhm_full)
                .month().fullMonth().day().hour().minute()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_mdhms_short)
                .month().day().hour().minute().second()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_mdhms_full)
                .month().fullMonth().day().hour().minute().second()
                .build());
        // `YEAR | MONTH` = 0x3.
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ym_short)
                .year().month()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ym_full)
                .year().month().fullMonth()
                .build());
        // `YEAR | MONTH | DAY` = 0x7.
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymd_short)
                .year().month().day()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymd_full)
                .year().month().fullMonth().day()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhm_short)
                .year().month().day().hour().minute()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhm_full)
                .year().month().fullMonth().day().hour().minute()
                .build());
        // All six basic fields from `YEAR` through `SECOND`: 0x3F.
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhms_short)
                .year().month().day().hour().minute().second()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhms_full)
                .year().month().fullMonth().day().hour().minute().second()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymde_short_m_short_e)
                .year().month().day().weekday()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymde_short_m_full_e)
                .year().month().day().weekday().fullWeekday()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymde_full_m_short_e)
                .year().month().fullMonth().day().weekday()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymde_full_m_full_e)
                .year().month().fullMonth().day().weekday().fullWeekday()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhme_short_m_short_e)
                .year().month().day().hour().minute().weekday()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhme_short_m_full_e)
                .year().month().day().hour().minute().weekday().fullWeekday()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhme_full_m_short_e)
                .year().month().fullMonth().day().hour().minute().weekday()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhme_full_m_full_e)
                .year().month().fullMonth().day().hour().minute().weekday().fullWeekday()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhmse_short_m_short_e)
                .year().month().day().hour().minute().second().weekday()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhmse_short_m_full_e)
                .year().month().day().hour().minute().second().weekday().fullWeekday()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhmse_full_m_short_e)
                .year().month().fullMonth().day().hour().minute().second().weekday()
                .build());
        // Every bit from `YEAR` through `FULL_WEEKDAY` is set: 0x1FF (511).
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhmse_full_m_full_e)
                .year().month().fullMonth().day().hour().minute().second().weekday().fullWeekday()
                .build());
        // `HOUR | MINUTE | WEEKDAY` = 0x8 + 0x10 + 0x40 = 0x58.
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ehm_short)
                .hour().minute().weekday()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ehm_full)
                .hour().minute().weekday().fullWeekday()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ehms_short)
                .hour().minute().second().weekday()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ehms_full)
                .hour().minute().second().weekday().fullWeekday()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_e_full)
                .weekday().fullWeekday()
                .build());
        // `WEEKDAY` alone is 0x40; the entry above adds 0x100, so the two never match the same
        // query despite sitting next to each other.
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_e_short)
                .weekday()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_m_full)
                .month().fullMonth()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_m_short)
                .month()
                .build());
        // `YEAR` alone gives flags 0x1.
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_y)
                .year()
                .build());
        // `HOUR | MINUTE` = 0x18. In 12-hour mode `DateTimeFormatBuilder.addFlag` also sets
        // `MERIDIEM`, so the same call produces 0x418 and matches the meridiem entry further down
        // instead of this one.
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_hm)
                .hour().minute()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_hms)
                .hour().minute().second()
                .build());
        // Builder calls are listed in a different order, but OR is commutative: 0x2 + 0x4 + 0x8 +
        // 0x10 + 0x40 + 0x80 + 0x100 = 0x1DE.
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_mdhme_full_m_full_e)
                .month().day().hour().minute().weekday().fullMonth().fullWeekday()
                .build());
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_mdhme_short_m_short_e)
                .month().day().hour().minute().weekday()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_de_full)
                .day().weekday().fullWeekday()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_de_short)
                .day().weekday()
                .build());

        // From here to the end of the list every entry sets `MERIDIEM` (0x400). Each `HOUR` entry
        // above has a twin below with the same bits plus 0x400, for example 0x18 here becomes
        // 0x418. A new `HOUR` entry needs such a twin, or 12-hour lookups for it return -1.
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_hm_meridiem)
                .hour().minute().meridiem()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhmse_full_m_short_e_meridiem)
                .year().month().fullMonth().day().hour().minute().second().weekday().meridiem()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_mdhme_full_m_full_e_meridiem)
                .month().day().hour().minute().weekday().fullMonth().fullWeekday().meridiem()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_mdhme_short_m_short_e_meridiem)
                .month().day().hour().minute().weekday().meridiem()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhme_full_m_short_e_meridiem)
                .year().month().fullMonth().day().hour().minute().weekday().meridiem()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhme_short_m_short_e_meridiem)
                .year().month().day().hour().minute().weekday().meridiem()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhmse_short_m_short_e_meridiem)
                .year().month().day().hour().minute().second().weekday().meridiem()
                .build());

        // The widest flag set: 0x1FF | 0x400 = 0x5FF.
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhmse_full_m_full_e_meridiem)
                .year().month().fullMonth().day().hour().minute().second().weekday().fullWeekday().meridiem()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhme_full_m_full_e_meridiem)
                .year().month().fullMonth().day().hour().minute().weekday().fullWeekday().meridiem()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhme_short_m_full_e_meridiem)
                .year().month().day().hour().minute().weekday().fullWeekday().meridiem()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ehms_full_meridiem)
                .hour().minute().second().weekday().fullWeekday().meridiem()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ehm_full_meridiem)
                .hour().minute().weekday().fullWeekday().meridiem()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ehms_short_meridiem)
                .hour().minute().second().weekday().meridiem()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ehm_short_meridiem)
                .hour().minute().weekday().meridiem()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhm_short_meridiem)
                .year().month().day().hour().minute().meridiem()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_mdhm_full_meridiem)
                .month().fullMonth().day().hour().minute().meridiem()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhm_full_meridiem)
                .year().month().fullMonth().day().hour().minute().meridiem()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhms_full_meridiem)
                .year().month().fullMonth().day().hour().minute().second().meridiem()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_mdhms_short_meridiem)
                .month().day().hour().minute().second().meridiem()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_mdhm_short_meridiem)
                .month().day().hour().minute().meridiem()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhms_short_meridiem)
                .year().month().day().hour().minute().second().meridiem()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_hms_meridiem)
                .hour().minute().second().meridiem()
                .build());

        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_mdhms_full_meridiem)
                .month().fullMonth().day().hour().minute().second().meridiem()
                .build());

        // Entries added after this one are searched last.
        models.add(new DateTimeKeyModel.KeyModelBuilder()
                .setKey(R.string.key_datetime_ymdhmse_short_m_full_e_meridiem)
                .year().month().day().hour().minute().second().weekday().fullWeekday().meridiem()
                .build());
    }

    /**
     * Find the string resource id of the model in {@link #models} whose flags match the specified model.
     *
     * @param model the specified {@link DateTimeKeyModel}
     * @return the string resource id, or -1 if no model matches
     */
    public int findIndex(DateTimeKeyModel model) {
        // Linear scan in insertion order; the first entry whose flags equal the query's flags
        // wins.
        for (DateTimeKeyModel dateTimeKeyModel : models) {
            // `matches` is called on the list entry with the query as its argument, so a null
            // query fails every comparison and the method ends with -1.
            if (dateTimeKeyModel.matches(model)) {
                // Returns the entry's resource id, not its position in the list.
                return dateTimeKeyModel.key;
            }
        }
        // -1 means no entry has exactly these flags. `DateTimeFormatBuilder.build` checks for this
        // value, logs it and returns empty text.
        return -1;
    }
}
