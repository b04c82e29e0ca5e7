// Stand-in for the maker's base-business SDK class: a permission type and the purpose text its tip dialog shows.
package ctrip.android.basebusiness.permission.dialog;

public class CTPermissionTipInfoMode {
    public enum PermissionTypeEnum { LOCATION, STORAGE, DEVICE_INFO, CALL_PHONE, CAMERA, RECORD_AUDIO }

    public final PermissionTypeEnum type;
    public final String tip;

    public CTPermissionTipInfoMode(PermissionTypeEnum type, String tip) {
        this.type = type;
        this.tip = tip;
    }
}
