/*
 * Abstract common supertype of MessageContent that adds only a static changeQuickRedirect field
 * and no behaviour of its own.
 */
package com.ctrip.dorlevio.kit.extend;

import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class ChatExtendBaseMessage extends MessageContent {
    public static ChangeQuickRedirect changeQuickRedirect;
}
