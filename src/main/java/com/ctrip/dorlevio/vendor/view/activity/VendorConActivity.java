package com.ctrip.dorlevio.vendor.view.activity;

public class VendorConActivity {
}
