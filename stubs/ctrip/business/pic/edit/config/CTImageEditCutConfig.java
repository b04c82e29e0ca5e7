// Stand-in for the maker's image editor SDK (ctrip.business.pic.edit.config), not in the first commit.
package ctrip.business.pic.edit.config;

import java.util.List;

import ctrip.business.pic.edit.CTImageEditMode;
import ctrip.business.pic.edit.clip.CTImageClipScaleType;

/** The clip tool, with the aspect ratios offered (none: free). */
public class CTImageEditCutConfig extends CTImageEditBaseConfig {
    private List<CTImageClipScaleType> clipScaleTypes;

    public List<CTImageClipScaleType> getClipScaleTypes() { return clipScaleTypes; }
    public void setClipScaleTypes(List<CTImageClipScaleType> types) { clipScaleTypes = types; }

    @Override
    public CTImageEditMode getMode() {
        return CTImageEditMode.CLIP;
    }
}
