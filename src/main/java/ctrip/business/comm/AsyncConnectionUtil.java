/*
 * Sends a Task through the SOTP executor and blocks the calling thread until the task's finish
 * callback fires or its wait runs out. checkTimeout drives the flow. sendAndAwait hands the task
 * to sendTaskBySotp with a callback that counts down a latch, then waits. On a miss the task is
 * marked TIMEOUT_FAIL, its connection is flagged, and resetConnectionOnTimeout may reset that
 * connection. Each method first asks the changeQuickRedirect hook and returns the hook's result
 * instead when the hook handles the call.
 */
package ctrip.business.comm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.sotp.SOTPExecutor;
import ctrip.foundation.util.UBTLogPrivateUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 异步连接工具
 *
 */
public class AsyncConnectionUtil {

    public static void sendTaskBySotp(Task task, Task.TaskFinishCallback callBack) {
        if ( PatchProxy.proxy(new Object[]{task, callBack}, null,changeQuickRedirect,true,35854,new Class[]{Task.class, Task.TaskFinishCallback.class}).isSupported ) {
            return;
        }



        // Completion is reported only through callBack.onFinish, and sendAndAwait relies on that
        // call to release its latch.
        SOTPExecutor.getInstance().sendTask(task, callBack);

        CommLogUtil.d("AsyncConnection","use sotpv3");
    }

    public static void checkTimeout(Task task)
    {
        if ( PatchProxy.proxy(new Object[]{task}, null,changeQuickRedirect,true,35853,new Class[]{Task.class}).isSupported ) {
            return;
        }


        try
        {
            // A false result means onFinish did not run before the wait ended.
            if(!sendAndAwait(task))
            {
                CommLogUtil.e("AsyncConnetion", task.getSerialNumberString() + ":time out");
                // This must be set before resetConnectionOnTimeout runs, because that method
                // resets only when the fail type is TIMEOUT_FAIL.
                task.setFailType(TaskFailEnum.TIMEOUT_FAIL);
                //标记该连接存在超时任务
                if(task.getConnection() != null) {
                    task.getConnection().setHasTimeoutTask(true);
                }
                // 发生超时后，如果满足条件，则重置连接。
                resetConnectionOnTimeout(task);
            }
        }
        catch(Exception e)
        {
            // Any exception, including an interrupt while waiting, is stored on the task as
            // SEND_DATA_FAIL instead of a timeout, so no connection reset follows.
            e.printStackTrace();
            task.setException(e);
            task.setFailType(TaskFailEnum.SEND_DATA_FAIL);
        }
    }


    /**
     * 发生超时，判断是否需要重置连接。
     */
    public static void resetConnectionOnTimeout(Task task) {

        if ( PatchProxy.proxy(new Object[]{task}, null,changeQuickRedirect,true,35855,new Class[]{Task.class}).isSupported ) {
            return;
        }


        // All three checks must pass: a switch provider exists, it enables reset on timeout, and
        // the task failed by timeout. The start-time check then decides, e.g. a task started 15
        // 000 ms ago gets its connection reset, while one started 10 000 ms ago does not.
        if (CommConfig.getInstance().getSOTPSwitchProvider() != null &&
                CommConfig.getInstance().getSOTPSwitchProvider().resetConnectionWhenTimeOut()  &&
                task.getFailType() == TaskFailEnum.TIMEOUT_FAIL) {
            // 任务开始后已超过14s，才重置连接。
            if (System.currentTimeMillis() - task.getStartTimeMills() >= 14000L) {
                SocketConnection connection = task.getConnection();
                if (connection != null) {
                    connection.resetConnection();

                    // The monitor event carries the connection id and the reset connection's ip
                    // and port as strings, with value 1.
                    Map<String, Object> logMapDic = new HashMap<>();
                    logMapDic.put("connectionID", task.getConnectionID());
                    logMapDic.put("ip", connection.ip + "");
                    logMapDic.put("port", connection.port + "");
                    CommLogUtil.e("AsyncConnection", "o_reset_connection_when_timeout");
                    UBTLogPrivateUtil.logMonitor("o_reset_connection_when_timeout", 1, logMapDic);
                }
            }
        }
    }


    /**
     * Returns true only if onFinish ran before the wait ended.
     */
    private static boolean sendAndAwait(Task task) throws InterruptedException  {


        PatchProxyResult result = PatchProxy.proxy(new Object[]{task},null,changeQuickRedirect,true, 35852, new Class[]{Task.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The latch and holder let the callback, which may run on another thread, report success.
        // holder keeps TIMEOUT_CODE unless onFinish runs.
        final CountDownLatch latch = new CountDownLatch(1);
        final int TIMEOUT_CODE = -1;
        final int SUCCEED_CODE = 1;
        final ValueHolder<Integer> holder = new ValueHolder<Integer>();
        holder.value = TIMEOUT_CODE;

        long time=System.currentTimeMillis();
        Task.TaskFinishCallback callBack=new Task.TaskFinishCallback()
        {
            @Override
            public void onFinish() {
                if ( PatchProxy.proxy(new Object[0], this,changeQuickRedirect,false,35856,new Class[0]).isSupported) {
                    return;
                }


                // The value is written before countDown, so the waiting thread sees it once await
                // returns through the latch.
                holder.value=SUCCEED_CODE;
                latch.countDown();
            }
        };

        sendTaskBySotp(task, callBack);

        // The wait defaults to 15 000 ms. A request entity's timeout interval replaces it and is
        // passed to await as milliseconds.
        long timeout = 15000;
        if(task.getRequestEntity() != null) {
            timeout = task.getRequestEntity().getTimeoutInterval();
        }
        // The boolean from await is ignored and success is judged by holder, so a callback
        // arriving after this point cannot change the returned result.
        latch.await(timeout, TimeUnit.MILLISECONDS);
        CommLogUtil.e("AsyncConnetion",task.getSerialNumberString()+":time cost:" + (System.currentTimeMillis()-time));
        return (holder.value == SUCCEED_CODE);
    }

    /**
     * Mutable box that lets the anonymous callback write into a final local. The private
     * constructor limits creation to code inside AsyncConnectionUtil.
     */
    public static class ValueHolder<T> {
        public T value = null;

        private ValueHolder() {}
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
