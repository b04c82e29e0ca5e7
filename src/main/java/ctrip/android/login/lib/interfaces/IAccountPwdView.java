/*
 * View contract for the account-and-password login page, adding security check, security task,
 * password visibility and password recovery callbacks to the common login view.
 */
package ctrip.android.login.lib.interfaces;

public interface IAccountPwdView extends ILoginCommonView {
    void showSecurityCheck(String ticketToken, String email, String phone, String codeToken, String eTicket, boolean show);

    void popupSecurityTask(String accessToken, String taskContent, int state);

    void closeEyes();

    void openEyes();

    // 弹出找回密码弹窗
    void popupGetPasswordDialog(int type,String text);

    void jumpGetPassword(boolean isOverseaRegister, String token, String countryCode);
}
