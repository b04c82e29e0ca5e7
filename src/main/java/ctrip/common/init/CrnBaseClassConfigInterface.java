package ctrip.common.init;

//CRN基类配置接口
public interface CrnBaseClassConfigInterface {

    /**
     * Return custom CRNBaseActivity or CRNBaseFragmentActivity  subclass
     * Should extends CRNBaseActivity or CRNBaseFragmentActivity
     */
    Class<?> getCustomCrnBaseClass();
}
