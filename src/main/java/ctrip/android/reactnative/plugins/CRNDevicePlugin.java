// Stand-in for the maker's ctrip.android.reactnative.plugins.CRNDevicePlugin (not in the first commit), written by this project.
package ctrip.android.reactnative.plugins;

import java.util.List;

/**
 * The CRN "Device" plugin; its params types are what JS sends to the device module.
 */
public class CRNDevicePlugin implements CRNPlugin {

    /** Package names whose install status JS asks for. */
    public static class AppInstallStatusParams {
        public List<String> list;
    }

    @Override
    public String getPluginName() {
        return "Device";
    }
}
