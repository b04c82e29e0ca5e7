// Stand-in for the maker's ctrip.android.imbridge.helper.CTIMMobileConfigHelper (not in the first commit), written by this project.
package ctrip.android.imbridge.helper;

import ctrip.android.imbridge.callback.CTIMMobileConfigCallback;
import ctrip.android.imbridge.model.mobileconfig.ConfigModel;

/** Mobile config of the host app, as the IM library reads it. */
public abstract class CTIMMobileConfigHelper {
    public abstract ConfigModel getMobileConfigModelByCategory(String category);

    public abstract void getMobileConfigModelByCategoryWhenReady(String category, CTIMMobileConfigCallback callback);
}
