// Stand-in for the Robust hot-fix runtime (com.meituan.robust), which no registry serves.
// A loaded patch sets a class's static changeQuickRedirect field to one of these.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] args);

    Object accessDispatch(String methodName, Object[] args);
}
