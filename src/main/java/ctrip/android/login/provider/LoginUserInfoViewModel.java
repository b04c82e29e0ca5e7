/*
 * Data holder for a user's profile, account balances and credit details, kept in public fields
 * that mostly start with non-null defaults. User.getUserModel and getCachedUserModel return
 * instances of it taken from Bus calls, or a new default instance. clone copies through the
 * ViewModel superclass and gives null if cloning is refused.
 */
package ctrip.android.login.provider;

import ctrip.android.basebusiness.sotp.models.BasicItemSettingModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;

public class LoginUserInfoViewModel extends ViewModel {

    public String userID = "";
    /**
     * nickName has no initializer, so it stays null until set, unlike the other strings here,
     * which start empty.
     */
    public String nickName;
    public String dUID = "";
    public String userName = "";
    public String mobilephone = "";
    public String bindedMobilePhone = "";
    public String telephone = "";
    public int gender = 0;
    public String address = "";
    public String postCode = "";
    public String birthday = "";
    public String email = "";
    public int experience = 0;
    public int vipGrade = 0;
    public String vipGradeRemark = "";
    public String signUpdate = "";
    public String authentication = "";
    public ArrayList<BasicItemSettingModel> userIconList = new ArrayList();
    /**
     * Amounts start as PriceType(-1L); the paired string fields such as strCachAmount start at "0"
     * and are stored apart, so setting one form does not change the other, and couponAmount has no
     * string pair at all.
     */
    public PriceType couponAmount = new PriceType(-1L); // 优惠券金额
    public PriceType cachAmount = new PriceType(-1L);// 返现金额
    public String strCachAmount = "0";
    public PriceType travelmoneyAmount = new PriceType(-1L);// 旅游币金额
    public String strTravelmoneyAmount = "0";
    public PriceType merchantBalance = new PriceType(-1L);// 商家余额
    public String strMerchantBalance = "0";
    public boolean isInWhiteList = false;
    public String prefix = "";
    public PriceType consumeLoan = new PriceType(-1L);// 用户余额
    /**
     * Starts empty rather than "0", unlike the other balance strings.
     */
    public String strConsumeLoan = "";

    public boolean isToOpen = false;//是否激活
    public boolean isNaquhuaOverdue = false;//是否逾期
    public String naquhuaOverdueAmt = "0";//逾期金额
    public String naquhuaDesc = "消费分期";//哪去花品牌
    public boolean isCommendable = false;//是否可以点评
    public String url = "";//哪去花地址
    /**
     * An int that defaults to 0, whereas UserInfoViewModel keeps a field of the same name as a
     * String.
     */
    public int creditScire;//信用积分
    public String creditScireURL = "";//信用积分地址

    @Override
    public LoginUserInfoViewModel clone() {
        LoginUserInfoViewModel loginUserInfoViewModel = null;
        try {
            // The superclass result is cast back to this type; on CloneNotSupportedException the
            // exception is logged at debug level and null is returned, so callers must handle a
            // null copy.
            loginUserInfoViewModel = (LoginUserInfoViewModel) super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.d("Exception", e);
        }
        return loginUserInfoViewModel;
    }
}
