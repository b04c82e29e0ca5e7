/*
 * Holds permission names as compile-time string constants, nested so callers refer to them as
 * Manifest.permission fields.
 */
package ctrip.quavanix.link;

/**
 * 从manifest中解析出来的属性，用于AndroidManifest.xml
 */
public final class Manifest {

    /**
     * Permissions required by push service SDKs
     * 推送所需权限
     */

    public static final class permission {
        /**
         * Android matches permissions by exact string, so each value must equal its manifest
         * declaration character for character.
         */
        public static final String MIPUSH_RECEIVE = "ctrip.quavanix.link.permission.MIPUSH_RECEIVE";
        public static final String C2D_MESSAGE = "ctrip.quavanix.link.permission.C2D_MESSAGE";
        /**
         * Unlike the two above, this name has an extra push segment after the package prefix.
         */
        public static final String MESSAGE = "ctrip.quavanix.link.push.permission.MESSAGE";

    }


}
