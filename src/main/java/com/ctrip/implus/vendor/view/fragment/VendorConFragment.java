package com.ctrip.implus.vendor.view.fragment;

public class VendorConFragment {
}
