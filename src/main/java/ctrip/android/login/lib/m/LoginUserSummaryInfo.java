package ctrip.android.login.lib.m;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Member profile. vipGrade, gender, isQuickBooking and availPoint are ints that read 0 when unset.
 * emailStatus is a string, not an int.
 */
public class LoginUserSummaryInfo {

    /**
     * 登录名
     */
    public String userName;

    /**
     * 昵称
     */
    public String nickName;

    /**
     * sourceId
     */
    public String sourceID;

    /**
     * 绑定地址(国家代码部分)
     */
    public String bindedCountryCodePart;

    /**
     * 绑定地址(手机号码部分)
     */
    public String bindedMobilePart;

    /**
     * 绑定邮箱
     */
    public String bindedEmail;

    /**
     * 绑定固话
     */
    public String bindedPhone;
    /**
     * 生日
     */
    public String birthday;

    /**
     * VIP
     */
    public int vipGrade;

    /**
     * VIP对应的真正等级
     */
    public String vipGradeRemark;

    /**
     * 性别
     */
    public int gender;

    /**
     * 送达地址
     */
    public String address;

    /**
     * 邮编
     */
    public String postCode;

    /**
     * 联系电话
     */
    public String contactPhone;

    /**
     * 电话
     */
    public String telePhone;

    /**
     * 签到时间
     */
    public String signDate;
    //0：未知; 1：已验证; 2：失效
    public String emailStatus;


    /**
     * 快速预订
     */
    public int isQuickBooking;

    /**
     * 可用分数
     */
    public int availPoint;

    /**
     * Raw List with no element type, so every element read from it needs a cast.
     */
    public List subSystemId;

    /**
     * 存放其他信息的key-value
     */
    public Map<String, String> extension;

    /** The member's badge icons, copied into the view model's userIconList. */
    public ArrayList<ctrip.android.basebusiness.sotp.models.BasicItemSettingModel> iconList;
}
