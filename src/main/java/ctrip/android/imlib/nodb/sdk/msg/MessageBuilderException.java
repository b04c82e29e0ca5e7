/*
 * Checked exception thrown by MessageBuilder for invalid arguments. Its text is stored in mCause
 * and read through getErrorCause; getMessage returns null.
 */
package ctrip.android.imlib.nodb.sdk.msg;

import com.meituan.robust.ChangeQuickRedirect;

public class MessageBuilderException extends Exception
{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    private String mCause;
    
    public MessageBuilderException(final String errorCause) {
        this.mCause = errorCause;
    }
    
    public String getErrorCause() {
        return this.mCause;
    }
}
