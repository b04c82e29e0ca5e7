// Stand-in for the Robust hot-fix runtime (com.meituan.robust), which no registry serves.
// With no patch loaded (changeQuickRedirect is null) every call answers "not supported", so the
// method's original body runs; a patch that is set is asked and, if it takes the method, run.
package com.meituan.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber, Class[] paramTypes) {
        return proxy(args, current, redirect, isStatic, methodNumber, paramTypes, Void.TYPE);
    }

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (isSupport(args, current, redirect, isStatic, methodNumber, paramTypes, returnType)) {
            result.isSupported = true;
            result.result = accessDispatch(args, current, redirect, isStatic, methodNumber, paramTypes, returnType);
        }
        return result;
    }

    public static boolean isSupport(Object[] args, Object current, ChangeQuickRedirect redirect,
                                    boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect != null && redirect.isSupport(key(current, isStatic, methodNumber), args);
    }

    public static Object accessDispatch(Object[] args, Object current, ChangeQuickRedirect redirect,
                                        boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect == null ? null : redirect.accessDispatch(key(current, isStatic, methodNumber), args);
    }

    private static String key(Object current, boolean isStatic, int methodNumber) {
        return (isStatic ? "static" : "instance") + ":" + methodNumber;
    }
}
