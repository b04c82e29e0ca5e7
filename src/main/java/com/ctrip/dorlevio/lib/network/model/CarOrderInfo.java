/*
 * Plain data bean for a ride-booking order push. It holds the departure and arrival addresses, the
 * driver's and passenger's phone numbers, a driver title, and the supplier's id and name, all as
 * strings. It has no logic beyond getters and setters, and no toString or conversion to a business
 * model, so consumers read the fields directly.
 */
package com.ctrip.dorlevio.lib.network.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 约车订单推送
 */
public class CarOrderInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fields hold text exactly as set; no validation or formatting of phone numbers or addresses
     * happens here.
     */
    private String arriveaddress;
    private String departaddress;
    private String drivermobile;
    private String drivertitle;
    private String passengermobile;
    private String supplierId;
    private String supplierName;

    public String getArriveaddress() {
        return arriveaddress;
    }

    public String getDepartaddress() {
        return departaddress;
    }

    public String getDrivermobile() {
        return drivermobile;
    }

    public String getDrivertitle() {
        return drivertitle;
    }

    public String getPassengermobile() {
        return passengermobile;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setArriveaddress(String arriveaddress) {
        this.arriveaddress = arriveaddress;
    }

    public void setDepartaddress(String departaddress) {
        this.departaddress = departaddress;
    }

    public void setDrivermobile(String drivermobile) {
        this.drivermobile = drivermobile;
    }

    public void setDrivertitle(String drivertitle) {
        this.drivertitle = drivertitle;
    }

    public void setPassengermobile(String passengermobile) {
        this.passengermobile = passengermobile;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}
