/*
 * Abstract base for a socket connection that holds its address and usage statistics, with a no-op
 * resetConnection. AsyncConnectionUtil reads ip and port for logging and calls setHasTimeoutTask
 * and resetConnection when a task times out.
 */
package ctrip.business.comm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.Socket;

/**
 * Socket连接封装
 *
 */
public abstract class SocketConnection {

    protected String ip = "";
    /**
     * Timestamps start at -1, meaning not yet recorded. Within this class only lastUseTime is ever
     * updated.
     */
    protected long lastReceiveResponseTime = -1;
    protected long lastUseTime = -1;
    protected long requestCount = 0;
    protected Socket socket = null;
    protected int port = 0;
    /**
     * AsyncConnectionUtil.checkTimeout sets this to true when a task on this connection times out,
     * and nothing here clears it.
     */
    protected boolean hasTimeoutTask = false;

    public String getIP()
    {
        return ip;
    }
    public long getLastReceiveResponseTime() 
    {
        return lastReceiveResponseTime;
    }
    public long getLastUseTime() 
    {
        return lastUseTime;
    }
    public int getPort() 
    {
        return port;
    }
    public long getRequestCount() 
    {
        return requestCount;
    }

    /**
     * The default does nothing, so a timeout-triggered reset has an effect only when a subclass
     * overrides this.
     */
    public void resetConnection() {}


    public boolean isConnected()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,changeQuickRedirect,false,35845,new Class[0]);
        if ( result.isSupported ) {
            return (Boolean) result.result;
        }

        if ( socket!=null && socket.isConnected() )
            return true;
        else
            return false;
    }

    public void setHasTimeoutTask(boolean hasTimeoutTask) {
        this.hasTimeoutTask = hasTimeoutTask;
    }

    /**
     * Stamps lastUseTime with the current wall-clock milliseconds, and the string argument does
     * not affect the stored value.
     */
    public void updateLastUseTime(String str)
    {

        if ( PatchProxy.proxy(new Object[]{str}, this,changeQuickRedirect,false,35846,new Class[]{String.class}).isSupported ) {
            return;
        }


        lastUseTime = System.currentTimeMillis();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
