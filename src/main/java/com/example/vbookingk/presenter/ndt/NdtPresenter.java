/*
 * Fetches Ndt data for the view. Each do* method asks NdtModel for one kind of data (IP info or
 * DNS info for a task id, or a tip), passing this presenter as the callback. The matching on*
 * method casts the result and hands it straight to the view. Nothing here switches threads, so the
 * view is called on whatever thread the model calls back on.
 */
package com.example.vbookingk.presenter.ndt;

import android.app.Activity;

import com.example.vbookingk.interfaces.ndt.NdtHttpCallback;
import com.example.vbookingk.interfaces.ndt.NdtInterface;
import com.example.vbookingk.model.ndt.NdtInfoData;
import com.example.vbookingk.model.ndt.NdtModel;
import com.example.vbookingk.model.ndt.NdtTipData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NdtPresenter implements NdtHttpCallback {

    private static final String TAG = "NdtPresenter";
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity mActivity;
    private NdtInterface mView;
    private NdtModel mNdtModel;

    public NdtPresenter(NdtInterface view, Activity activity) {
        mView = view;
        mActivity = activity;
        mNdtModel = new NdtModel();
    }

    @Override
    public void onError(Object msg) {

    }

    /**
     * 请求ndt ip
     */
    public void doRequestNdtIpInfo(String taskId) {
        if (PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 7068, new Class[]{String.class}).isSupported) {
            return;
        }
        mNdtModel.requestNdtIpInfo(this, taskId);
    }

    @Override
    public void onNdtIpInfo(Object msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7071, new Class[]{Object.class}).isSupported) {
            return;
        }
        // The model must pass an NdtInfoData here; any other type throws ClassCastException, and
        // null reaches the view as null.
        NdtInfoData data = (NdtInfoData) msg;
        mView.setNdtIpInfo(data);
    }

    /**
     * 请求ndt dns
     */
    public void doRequestNdtDnsInfo(String taskId) {
        if (PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 7069, new Class[]{String.class}).isSupported) {
            return;
        }
        mNdtModel.requestNdtDnsInfo(this, taskId);
    }

    @Override
    public void onNdtDnsInfo(Object msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7072, new Class[]{Object.class}).isSupported) {
            return;
        }
        // Same contract as onNdtIpInfo. DNS results also come as NdtInfoData, so the view tells
        // them apart only by which setter is called.
        NdtInfoData data = (NdtInfoData) msg;
        mView.setNdtDnsInfo(data);
    }

    /**
     * 请求ndtTip
     */
    public void doRequestNdtTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7067, new Class[0]).isSupported) {
            return;
        }
        mNdtModel.requestNdtTip(this);
    }

    @Override
    public void onNdtTip(Object msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7070, new Class[]{Object.class}).isSupported) {
            return;
        }
        // Tips arrive as NdtTipData, a different type from the IP and DNS results.
        NdtTipData data = (NdtTipData) msg;
        mView.setNdtTip(data);
    }
}
