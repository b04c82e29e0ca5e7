/*
 * Holds one customer's uid, nickname and avatar from a network payload and turns it into a
 * business-layer Contact. toBusinessModel and toString both consult PatchProxy.proxy first and
 * only run their own body when it reports no result.
 */
package com.ctrip.dorlevio.lib.network.model;

import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.sdkenum.ContactType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomerInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String customUid;
    private String customNickname;
    private String customAvatar;

    public String getCustomAvatar() {
        return customAvatar;
    }

    public String getCustomNickname() {
        return customNickname;
    }

    public String getCustomUid() {
        return customUid;
    }

    public void setCustomAvatar(String customAvatar) {
        this.customAvatar = customAvatar;
    }

    public void setCustomNickname(String customNickname) {
        this.customNickname = customNickname;
    }

    public void setCustomUid(String customUid) {
        this.customUid = customUid;
    }

    /**
     * Builds a new Contact typed as CUSTOMER on each call, with customUid as the contact id,
     * customNickname as the nick and customAvatar as the avatar; null fields pass through
     * unchanged.
     */
    public Contact toBusinessModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5516, new Class[0]);
        if (result.isSupported) {
            return (Contact) result.result;
        }
        Contact contact = new Contact();
        contact.setType(ContactType.CUSTOMER);
        contact.setContactId(customUid);
        contact.setNick(customNickname);
        contact.setAvatar(customAvatar);
        return contact;
    }

    /**
     * Prints all three fields for debugging; a null field prints as 'null' inside its quotes.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5515, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "CustomerInfo{" +
                "customUid='" + customUid + '\'' +
                ", customNickname='" + customNickname + '\'' +
                ", customAvatar='" + customAvatar + '\'' +
                '}';
    }
}
