// Stand-in for the Robust hot-fix runtime (com.meituan.robust): what PatchProxy.proxy answers.
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
