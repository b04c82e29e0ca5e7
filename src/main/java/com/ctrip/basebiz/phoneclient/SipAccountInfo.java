// Stand-in for the maker's com.ctrip.basebiz.phoneclient.SipAccountInfo (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * The SIP account the phone SDK registers.
 */
public class SipAccountInfo {
    /**
     * PhoneSDK.call copies this into each new call as the calling party. PhoneSDK.init needs a
     * SipAccountInfo present but does not check this field, so a null account gives calls with a
     * null caller.
     */
    private String account;
    /**
     * Held and returned as given; no field in this bean is checked or changed on set.
     */
    private String password;
    private String displayName;
    private String proxy;
    private String registrar;
    private String udl;
    private String clientId;
    /**
     * Plain int that defaults to 0 when never set; no range is enforced.
     */
    private int contactRewriteUse;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getProxy() {
        return proxy;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public String getRegistrar() {
        return registrar;
    }

    public void setRegistrar(String registrar) {
        this.registrar = registrar;
    }

    public String getUdl() {
        return udl;
    }

    public void setUdl(String udl) {
        this.udl = udl;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public int getContactRewriteUse() {
        return contactRewriteUse;
    }

    public void setContactRewriteUse(int contactRewriteUse) {
        this.contactRewriteUse = contactRewriteUse;
    }
}
