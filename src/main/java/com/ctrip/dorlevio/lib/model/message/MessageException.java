/*
 * Checked exception that MessageBuilder throws for missing arguments; its text is kept only in
 * mCause and must be read through getErrorCause, because the Exception constructor never receives
 * it.
 */
package com.ctrip.dorlevio.lib.model.message;

import com.meituan.robust.ChangeQuickRedirect;

public class MessageException extends Exception {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final long serialVersionUID = 1L;
   private String mCause;

   public MessageException(String cause) {
      this.mCause = cause;
   }

   public String getErrorCause() {
      return this.mCause;
   }
}
