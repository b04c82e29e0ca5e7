/*
 * Holds one account's login data, and no shown method changes it after construction. The
 * constructor normalises the display name and the contact rewrite flag once, and the getters only
 * read the stored fields back.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import android.text.TextUtils;

public class AccountInfo {
    private String accountName;
    private String displayName;
    private String password;

    /**
     * Holds only 0 or 1 after construction, because the constructor maps every positive argument
     * to 1 and everything else to 0.
     */
    private int contactRewriteUse = 0;
    private boolean useUDL = false;
    private boolean oversea = false;
    private String udl = "";

    public AccountInfo(String accountName, String password, String displayName, int contactRewriteUse, boolean useUDL, boolean oversea, String udl) {
        this.accountName = accountName;
        this.password = password;
        // Null or empty input becomes "", and a name longer than 20 characters keeps only its
        // first 20, so a 25-character name loses its last 5.
        if (TextUtils.isEmpty(displayName)) {
            this.displayName = "";
        } else if (displayName.length() > 20) {
            this.displayName = displayName.substring(0, 20);
        } else {
            this.displayName = displayName;
        }

        // For example, an argument of 5 is stored as 1, and 0 or -3 is stored as 0.
        if (contactRewriteUse > 0) {
            this.contactRewriteUse = 1;
        } else {
            this.contactRewriteUse = 0;
        }
        this.useUDL = useUDL;
        this.oversea = oversea;
        // The value is stored as given, so a null argument replaces the "" default with null.
        this.udl = udl;
    }

    public String getAccountName() {
        return accountName;
    }

    public int getContactRewriteUse() {
        return contactRewriteUse;
    }

    public String getDisplayName() {
        // The constructor never leaves displayName null, so this only returns "" for an empty
        // value.
        if (TextUtils.isEmpty(displayName)) {
            return "";
        } else {
            return displayName;
        }
    }

    public String getPassword() {
        return password;
    }

    public String getUDL() {
        return udl;
    }

    public boolean isOversea() {
        return oversea;
    }

    public boolean isUseUDL() {
        return useUDL;
    }
}
