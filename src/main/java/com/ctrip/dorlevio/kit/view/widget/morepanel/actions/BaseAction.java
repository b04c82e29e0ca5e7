/*
 * Base of every more-panel entry: it holds the entry's icon, icon URL and title, and reaches the
 * current chat through a Container that must be set before any click. Subclasses implement onClick
 * and may override onActivityResult. getActivity, getFragment, getConversation and sendMessage all
 * read that Container, so they throw while it is null. Entries are Serializable, but the
 * Container, the input-bar reference and the index are transient, so after deserialization they
 * must be set again.
 */
package com.ctrip.dorlevio.kit.view.widget.morepanel.actions;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ctrip.implus.kit.view.widget.chatedittext.ChatInputBar;
import com.ctrip.dorlevio.kit.view.widget.morepanel.Container;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public abstract class BaseAction implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int iconResId;
    private String iconUrl = "";
    private String title;
    /**
     * Held weakly so an entry does not keep the input bar alive.
     */
    private transient WeakReference<ChatInputBar> chatInputBarRef;
    private transient Container container;
    private transient int index;

    public BaseAction(int iconResId, String title) {
        this.iconResId = iconResId;
        this.title = title;
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public Activity getActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4157, new Class[]{});
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        }
        // Returns the host Activity of the container's Fragment, which is null while that Fragment
        // is detached; onClick in the subclasses checks for this.
        return getContainer().activity.getActivity();
    }

    public Fragment getFragment() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4158, new Class[]{});
        if (proxyResult.isSupported) {
            return (Fragment) proxyResult.result;
        }
        return getContainer().activity;
    }

    public Conversation getConversation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4159, new Class[]{});
        if (proxyResult.isSupported) {
            return (Conversation) proxyResult.result;
        }
        return getContainer().conversation;
    }

    public Container getContainer() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4160, new Class[]{});
        if (proxyResult.isSupported) {
            return (Container) proxyResult.result;
        }
        // A null container means setContainer was never called or the entry was deserialized;
        // throwing here stops any call from going on with no chat to act on.
        if (container == null) {
            throw new RuntimeException("container be recycled by vm ");
        }
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    /**
     * Packs the entry's position above an 8-bit request code so results from different entries can
     * be told apart. Codes with any bit above the low 8 are rejected, negatives included. Index +
     * 1 keeps the high part non-zero even for the first entry: index 0 with code 4 gives (1 << 8)
     * + 4 = 260, and index 2 gives 772.
     */
    public int makeRequestCode(int requestCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestCode}, this, changeQuickRedirect, false, 4161, new Class[]{int.class});
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // 低8位为请求码，高位为入口序号
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("Can only use lower 8 bits for requestCode");
        }
        return ((index + 1) << 8) + (requestCode & 0x000000ff);
    }

    public void setChatInputBar(ChatInputBar chatInputBar) {
        if (PatchProxy.proxy(new Object[]{chatInputBar}, this, changeQuickRedirect, false, 4162, new Class[]{ChatInputBar.class}).isSupported) {
            return;
        }
        this.chatInputBarRef = new WeakReference(chatInputBar);
    }

    public void resetChatInputBar() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4156, new Class[]{}).isSupported) {
            return;
        }
        // setChatInputBar must have run before this; if the bar has since been collected, nothing
        // happens.
        if (chatInputBarRef.get() != null) {
            chatInputBarRef.get().resetPosition();
        }
    }

    public void sendMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4163, new Class[]{Message.class}).isSupported) {
            return;
        }
        // The message is not sent here but passed to the container's proxy.
        getContainer().proxy.sendMessage(message);
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


}
