/*
 * Holds one shared record of a ticket, a result code and a result message. The object is built
 * eagerly when the class loads and reached through getInstance. Callers write the public fields
 * directly and call clean to put them back to the empty string and zero values the constructor
 * sets.
 */
package ctrip.android.login.businessBean.cachebean;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.login.base.cachebean.PageCacheBean;

public class AuthTokenCacheBean extends PageCacheBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String ticket;
    public String resultMessage;
    public int result;
    private static AuthTokenCacheBean cacheBean = new AuthTokenCacheBean();
    private AuthTokenCacheBean()
    {
        ticket=""; 
        resultMessage="";
        result=0;       
    }
    public void clean()
	    {
        resultMessage="";
        result=0;
        ticket="";
	    }
    
    /**
     * 提供单例得到Ticket
     */
    public static AuthTokenCacheBean getInstance()
    {
    	return cacheBean;
    }
  
}
