/*
 * A linked list that keeps only the most recent entries added through add. Once the count passes
 * limit, it drops the oldest entries from the head. It can also print its contents without
 * brackets.
 */
package ctrip.business.comm;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;

public class SotpLimitedQueue<E> extends LinkedList<E> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    private int limit;

    public SotpLimitedQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public synchronized boolean add(E o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 36045, new Class[]{Object.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        super.add(o);
        // With limit 3, adding a fourth item removes the first and leaves the last three; with
        // limit 0, every added item is removed at once.
        while (size() > limit) {
            super.remove();
        }
        return true;
    }

    public String getQueueString() {
        String strQueue = "";
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36046, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            strQueue = this.toString();
            // LinkedList prints as "[a, b]", so cutting the first and last characters gives "a,
            // b"; an empty list prints "[]" and becomes "".
            if (!TextUtils.isEmpty(strQueue))
                strQueue = strQueue.substring(1, strQueue.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strQueue;
    }

}
