/*
 * A mutable holder for one device description. It covers identity and ranking (recordId, title,
 * rank, category, subCategory), hardware and software details (brand, model, serial, firmware,
 * kernel, battery level), screen width, height and density, and locale, timezone, language and
 * country. Each field has a plain getter and setter, and the full constructor copies its eighteen
 * arguments straight into the fields, so nothing is validated or derived. The accessors are
 * declared out of field order, which has no effect because each one touches only its own field.
 */
package app.dao;

import com.meituan.robust.ChangeQuickRedirect;

public class DeviceInfo2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nullable key with its own getRecordId and setRecordId pair; the empty constructor leaves it
     * null.
     */
    private Long recordId;
    private String title;
    private Integer rank;
    private String category; //category
    private String subCategory;
    private String brand; //品牌
    private String model;//模型
    /**
     * Boxed Integer with no range check: null means unset, and any int, including negative or very
     * large values, is stored unchanged.
     */
    private Integer batteryLevel;
    private String serial; // 序列号
    private String firmware; // 固件
    private String kernel; //内核
    /**
     * locale and language are separate fields with no link between them, so setting one never
     * updates the other.
     */
    private String locale; //语言
    /**
     * width, height and dpi are independent boxed values, and no method derives one from the
     * others. A consistent screen description needs all three set; a record with only width set
     * returns null for getHeight and getDpi.
     */
    private Integer width;
    private Integer height;
    private Integer dpi;
    private String timezone;
    private String language;
    private String country;

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getKernel() {
        return this.kernel;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setBatteryLevel(Integer batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }


    public String getBrand() {
        return this.brand;
    }

    public String getModel() {
        return this.model;
    }

    public String getTitle() {
        return this.title;
    }

    public String getFirmware() {
        return this.firmware;
    }

    public Integer getWidth() {
        return this.width;
    }

    public Integer getHeight() {
        return this.height;
    }

    public Integer getDpi() {
        return this.dpi;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getCountry() {
        return this.country;
    }

    public Long getRecordId() {
        return this.recordId;
    }

    public String getCategory() {
        return this.category;
    }

    public String getSubCategory() {
        return this.subCategory;
    }

    public String getSerial() {
        return this.serial;
    }

    public String getLocale() {
        return this.locale;
    }

    public Integer getBatteryLevel() {
        return this.batteryLevel;
    }

    public Integer getRank() {
        return this.rank;
    }

    public void setKernel(String kernel) {
        this.kernel = kernel;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setDpi(Integer dpi) {
        this.dpi = dpi;
    }

    /**
     * The arguments are assigned in declaration order. Runs of same-typed parameters, such as
     * category, subCategory, brand and model (all String) or width, height and dpi (all Integer),
     * let a swapped pair compile and land in the wrong fields.
     */
    public DeviceInfo2(Long recordId,
                       String title,
                       Integer rank,
                       String category,
                       String subCategory,
                       String brand,
                       String model,
                       Integer batteryLevel,
                       String serial,
                       String firmware,
                       String kernel,
                       String locale,
                       Integer width,
                       Integer height,
                       Integer dpi,
                       String timezone,
                       String language,
                       String country) {
        this.recordId = recordId;
        this.title = title;
        this.rank = rank;
        this.category = category;
        this.subCategory = subCategory;
        this.brand = brand;
        this.model = model;
        this.batteryLevel = batteryLevel;
        this.serial = serial;
        this.firmware = firmware;
        this.kernel = kernel;
        this.locale = locale;
        this.width = width;
        this.height = height;
        this.dpi = dpi;
        this.timezone = timezone;
        this.language = language;
        this.country = country;
    }

    /**
     * Leaves all eighteen fields null, so the object has to be populated through the setters.
     */
    public DeviceInfo2() {
    }
}
