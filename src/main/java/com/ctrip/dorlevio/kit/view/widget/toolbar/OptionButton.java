/*
 * Base for a serializable toolbar button that stores an icon id and a label id, leaving each
 * subclass to define in onClick what happens for a given context, view and conversation.
 */
package com.ctrip.dorlevio.kit.view.widget.toolbar;

import android.content.Context;
import android.view.View;

import com.ctrip.dorlevio.lib.model.Conversation;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 自定义工具栏按钮
 */

public abstract class OptionButton implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int iconId;
    public int labelId; // the word shown beside the icon

    public OptionButton(int iconId, int labelId) {
        this.iconId = iconId;
        this.labelId = labelId;
    }

    public abstract void onClick(Context ctx, View view, Conversation conversation);

}
