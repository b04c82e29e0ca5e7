/*
 * Runs a native Hermes JavaScript runtime on its own HandlerThread. Each public call becomes a
 * numbered message (0 create, 1 evaluate JS source, 2 release, 3 evaluate bytecode bytes, 4
 * evaluate a bytecode file), and the handler runs these one at a time through the native methods.
 * Each handler thread keeps a nanoTime serial that identifies its runtime to native code and keys
 * a static map of injected-function callbacks, which native code reaches through
 * onJSResultCallback. Messages run in send order, so callers should call createHermesRuntime
 * first. Release tears the thread down, and a later createHermesRuntime builds a new one with a
 * new serial.
 */
package ctrip.android.hermeswrapper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HermesWrapper {
    /**
     * Passed to every PatchProxy.proxy call; when the returned result has isSupported set, the
     * method returns that result instead of running its own body.
     */
    public static     ChangeQuickRedirect                      changeQuickRedirect;
    /**
     * Only read in the shown code, where a value of zero or below just logs a failure message.
     */
    private           long                                     sNativeObject    = 0;
    private           HandlerThread                            mHandlerThread;
    private           Handler                                  mTaskHandle;
    /**
     * Set only by the static initializer; while false, every public method returns false and the
     * handler drops every message.
     */
    private static    boolean                                  sLoadLibrarySuc  = false;
    private           InjectFunctionCallBack                   mFunctionCallback;
    /**
     * Counts handler threads built by all instances; it is used only to number thread names.
     */
    private static    int                                      sCountCreated    = 0;
    private static final Object                               sCallbackSyncObj = new Object();
    /**
     * Maps a runtime serial to its injected-function callback, guarded by sCallbackSyncObj; it is
     * static because the native entry point onJSResultCallback is static.
     */
    private static final Map<Long, InjectFunctionCallBack>    sCallbackMap     = new HashMap<>();


    static {
        // Loads the native library, retrying once if the first attempt throws; if both attempts
        // fail, the flag stays false.
        try {
            System.loadLibrary("ctriphermes");
            sLoadLibrarySuc = true;
        } catch (Throwable e) {
            try {
                System.loadLibrary("ctriphermes");
                sLoadLibrarySuc = true;
            } catch (Throwable ee) {
                // NOP
            }
        }
    }

    /**
     * Starts the worker thread at once; no runtime exists until createHermesRuntime queues message
     * 0.
     */
    public HermesWrapper() {
        initialHandlerThread();
    }

    private void initialHandlerThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13650, new Class[0]).isSupported) {
            return;
        }
        final long runtimeSeria;
        // The serial and the count change under the class lock; the serial is final so the handler
        // below can capture it as this runtime's key.
        synchronized (HermesWrapper.class) {
            runtimeSeria = System.nanoTime();
            sCountCreated++;
        }
        // The first thread built in the process is named "ctriphermes-1", the second
        // "ctriphermes-2", and so on.
        mHandlerThread = new HandlerThread("ctriphermes-" + sCountCreated) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean quit() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13663, new Class[0]);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // Drops any queued create, evaluate and release messages before the looper stops.
                if (mTaskHandle != null) {
                    mTaskHandle.removeMessages(0);
                    mTaskHandle.removeMessages(1);
                    mTaskHandle.removeMessages(2);
                }
                // A throw from the base quit is swallowed and reported as false.
                try {
                    return super.quit();
                } catch (Throwable throwable) {
                    //NOP
                }
                return false;
            }
        };
        mHandlerThread.start();

        // Binding to this thread's looper makes every native call for this runtime run on one
        // thread, in the order messages were sent.
        mTaskHandle = new Handler(mHandlerThread.getLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13664, new Class[]{Message.class}).isSupported) {
                    return;
                }
                if (!sLoadLibrarySuc) return;
                switch (msg.what) {
                    case 0:
                        // The native runtime is created under this serial, and the current
                        // callback is then registered so injected calls can be routed back.
                        createHermesRuntimeJNI(runtimeSeria);
                        if (mFunctionCallback != null) {
                            synchronized (sCallbackSyncObj) {
                                sCallbackMap.put(runtimeSeria, mFunctionCallback);
                            }
                        }
                        // Only logs; processing of later messages goes on.
                        if (sNativeObject <= 0) {
                            Log.e("HermesWrapper", "create HermesRuntime failed");
                        }
                        break;
                    case 1:
                        if (sNativeObject <= 0) {
                            Log.e("HermesWrapper", "initialized HermesRuntime failed");
                        }
                        Item item = (Item) msg.obj;
                        String script = item.script;
                        HermesResultCallBack callBack = item.callBack;
                        // A null or empty script consumes the message without calling the
                        // callback.
                        if (!TextUtils.isEmpty(script)) {
                            String resultStr;
                            // Re-registering before each evaluation picks up a callback set after
                            // the runtime was created.
                            if (mFunctionCallback != null) {
                                synchronized (sCallbackSyncObj) {
                                    sCallbackMap.put(runtimeSeria, mFunctionCallback);
                                }
                            }
                            resultStr = evaluateJSByHermesRuntimeJNI(runtimeSeria, script);
                            // Stays "Error" when native returns null or parsing fails before
                            // "type" is read.
                            String type = "Error";
                            String value;
                            if (resultStr == null) {
                                value = "evaluate js script failed";
                                Log.e("HermesWrapper", "evaluate js script failed");
                            } else {
                                // Native returns JSON; for {"type":"Number","value":"3"} the
                                // callback gets ("Number", "3"). If "value" is missing, the parsed
                                // type is kept and value becomes the error text.
                                try {
                                    JSONObject jsonObject = new JSONObject(resultStr);
                                    type = jsonObject.getString("type");
                                    value = jsonObject.getString("value");
                                } catch (JSONException e) {
                                    value = "result to json object error";
                                    Log.e("HermesWrapper", "result to json object error");
                                }
                            }
                            // The callback runs on the worker thread, not on the caller's thread.
                            if (callBack != null) {
                                callBack.onFinish(type, value);
                            }
                        }
                        break;
                    case 2:
                        // The serial is unregistered before native release, so injected calls made
                        // during teardown find no callback.
                        synchronized (sCallbackSyncObj) {
                            sCallbackMap.remove(runtimeSeria);
                        }
                        releaseByHermesRuntimeJNI();
                        // Under the same lock as the public methods, so none of them sends between
                        // its null check and this quit. Clearing these makes later evaluate calls
                        // return false and lets createHermesRuntime build a new thread.
                        synchronized (HermesWrapper.this) {
                            mHandlerThread.quit();
                            mHandlerThread = null;
                            mTaskHandle = null;
                            mFunctionCallback = null;
                        }
                        break;
                    case 3:
                        if (sNativeObject <= 0) {
                            Log.e("HermesWrapper", "initialized HermesRuntime failed");
                        }
                        byte[] bytes = (byte[]) msg.obj;
                        // Null or empty bytes are skipped; the native result is only logged, never
                        // returned to the caller.
                        if (bytes != null && bytes.length > 0) {
                            if (mFunctionCallback != null) {
                                synchronized (sCallbackSyncObj) {
                                    sCallbackMap.put(runtimeSeria, mFunctionCallback);
                                }
                            }
                            String result = evaluateHBCByHermesRuntimeJNI(runtimeSeria, bytes);
                            if (result == null) {
                                Log.e("HermesWrapper", "evaluate hbc script failed");
                            }
                        }
                        break;
                    case 4:
                        if (sNativeObject <= 0) {
                            Log.e("HermesWrapper", "initialized HermesRuntime failed");
                        }
                        long startTime = System.currentTimeMillis();
                        String filePath = (String) msg.obj;
                        if (mFunctionCallback != null) {
                            synchronized (sCallbackSyncObj) {
                                sCallbackMap.put(runtimeSeria, mFunctionCallback);
                            }
                        }
                        // The file path reaches native code as given; the empty-path check has
                        // already been done by evaluateHBCFile.
                        String result = evaluateHBCFileByHermesRuntimeJNI(runtimeSeria, filePath);
                        if (result == null) {
                            Log.e("HermesWrapper", "evaluate hbc file failed");
                        }
                        break;
                }
            }
        };
    }

    /**
     * A true result only means message 0 was queued. After a release has cleared the thread, this
     * builds a new thread with a new serial.
     */
    public synchronized boolean createHermesRuntime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13651, new Class[0]);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean result = false;
        if (!sLoadLibrarySuc) return result;
        if (mHandlerThread == null) {
            initialHandlerThread();
        }
        if (mTaskHandle != null) {
            result = mTaskHandle.sendEmptyMessage(0);
        }
        return result;
    }

    /**
     * Same as the two-argument form with no result callback.
     */
    public boolean evaluateJSScript(String script) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{script}, this, changeQuickRedirect, false, 13652, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return evaluateJSScript(script, null);
    }

    /**
     * Returns false when the library failed to load or the runtime was released (handler is null);
     * true only means queued, and the outcome arrives through the callback.
     */
    public synchronized boolean evaluateJSScript(String script, HermesResultCallBack callBack) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{script, callBack}, this, changeQuickRedirect, false, 13653, new Class[]{String.class, HermesResultCallBack.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean result = false;
        if (!sLoadLibrarySuc) return result;
        if (mTaskHandle != null) {
            Item item = new Item();
            item.script = script;
            item.callBack = callBack;
            Message message = Message.obtain();
            message.what = 1;
            message.obj = item;
            result = mTaskHandle.sendMessage(message);
        }
        return result;
    }

    /**
     * The array is handed to the worker thread as is; the caller learns nothing about the
     * evaluation result.
     */
    public synchronized boolean evaluateHBCScript(byte[] scriptBytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scriptBytes}, this, changeQuickRedirect, false, 13654, new Class[]{byte[].class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean result = false;
        if (!sLoadLibrarySuc) return result;
        if (mTaskHandle != null) {
            Message message = Message.obtain();
            message.what = 3;
            message.obj = scriptBytes;
            result = mTaskHandle.sendMessage(message);
        }
        return result;
    }

    public synchronized boolean evaluateHBCFile(String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 13655, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean result = false;
        if (!sLoadLibrarySuc) return result;
        // An empty or null path is rejected here, before anything is queued.
        if (TextUtils.isEmpty(filePath)) return result;
        if (mTaskHandle != null) {
            Message message = Message.obtain();
            message.what = 4;
            message.obj = filePath;
            result = mTaskHandle.sendMessage(message);
        }
        return result;
    }

    /**
     * Takes effect when the worker next handles a create or evaluate message, since the map is
     * updated only there.
     */
    public void setFunctionCallback(InjectFunctionCallBack callBack) {
        mFunctionCallback = callBack;
    }

    /**
     * With a live handler, release is queued behind pending messages and happens on the worker
     * thread; the else branch quits a thread that has lost its handler.
     */
    public synchronized boolean releaseHermesRuntime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13656, new Class[0]);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean result = false;
        if (!sLoadLibrarySuc) return result;
        if (mTaskHandle != null) {
            result = mTaskHandle.sendEmptyMessage(2);
        }else if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
            result = true;
        }
        return result;
    }

    // Invoked from native code to dispatch an injected function call to the runtime's callback.
    private static void onJSResultCallback(long serial, String functionName, String functionArgs) {
        // The method is static, so the proxy call passes null as the target.
        if (PatchProxy.proxy(new Object[]{new Long(serial), functionName, functionArgs}, null, changeQuickRedirect, true, 13657, new Class[]{long.class, String.class, String.class}).isSupported) {
            return;
        }
        InjectFunctionCallBack callBack;
        // Only the lookup holds the lock; the callback runs outside it.
        synchronized (sCallbackSyncObj) {
            callBack = sCallbackMap.get(serial);
        }
        // Calls whose serial has no registered callback are dropped silently.
        if (callBack != null) {
            callBack.callBack(functionName, functionArgs);
        }

    }

    /**
     * Each serial names one native runtime; the evaluate methods return a JSON string, or null on
     * failure.
     */
    private native void createHermesRuntimeJNI(long serial);
    private native String evaluateHBCByHermesRuntimeJNI(long serial, byte[] scriptBytes);
    private native String evaluateJSByHermesRuntimeJNI(long serial, String script);
    private native String evaluateHBCFileByHermesRuntimeJNI(long serial, String filePath);
    /**
     * Takes no serial, unlike the other native methods.
     */
    private native void releaseByHermesRuntimeJNI();
}
