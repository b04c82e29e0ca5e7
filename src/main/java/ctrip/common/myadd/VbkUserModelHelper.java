/*
 * Keeps one process-wide holder for the logged-in user model, the advisor home ad setting and the
 * login mode. getInstance creates the holder lazily under the class lock. Callers store the model
 * with setUserModel and read the user and token through null-checking getters.
 */
package ctrip.common.myadd;

public class VbkUserModelHelper{
    private static VbkUserModelHelper vbkUserModelHelper = null;
    private VbkUserModel userModel;
    private String advisorhome = "A";//顾问个人主页广告支持条件。A:显示所有广告，B:显示普通广告，C：不显示；

    private VbkUserModelHelper() {
    }
    
    public String getAdvisorhome() {
        return advisorhome;
    }
    
    public void setAdvisorhome(String advisorhome) {
        this.advisorhome = advisorhome;
    }
    
    /**
     * Reads the static field directly without creating it, so this returns null until getInstance
     * or the setter has run.
     */
    public static VbkUserModelHelper getVbkUserModelHelper() {
        return vbkUserModelHelper;
    }

    /**
     * Replaces the shared holder. Passing null makes the next getInstance call build a fresh one
     * with the defaults: ad setting "A", login mode 0 and no user model.
     */
    public static void setVbkUserModelHelper(VbkUserModelHelper vbkUserModelHelper) {
        VbkUserModelHelper.vbkUserModelHelper = vbkUserModelHelper;
    }

    public VbkUserModel getUserModel() {
        return userModel;
    }

    /**
     * Creation happens inside the class lock, so two threads calling this at the same time still
     * get one instance.
     */
    public static VbkUserModelHelper getInstance() {
        synchronized (VbkUserModelHelper.class) {

            if (vbkUserModelHelper == null) {
                vbkUserModelHelper = new VbkUserModelHelper();

            }
        }
        return vbkUserModelHelper;
    }
    /**
     * Returns null, rather than failing, while no user model has been set; getToken below follows
     * the same rule.
     */
    public VbkUserModelUser getUser() {
        if (userModel == null)
            return null;
        return userModel.getUser();
    }
    public String getToken() {
        if (userModel == null)
            return null;
        return userModel.getToken();
    }
    public void setUserModel(VbkUserModel userModel){
        this.userModel = userModel;
    }
    // 登陆模式 0 401登陆 ，1 400登陆
    private int vbkLoginStyle = 0;
    // 设置登陆模式
    public void setVbkLoginStyle(int style) {
        vbkLoginStyle = style;
    }

    // 获取登陆模式
    public int getVbkLoginStyle() {
        return vbkLoginStyle;
    }

}
