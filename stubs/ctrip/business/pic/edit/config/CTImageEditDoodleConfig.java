// Stand-in for the maker's image editor SDK (ctrip.business.pic.edit.config), not in the first commit.
package ctrip.business.pic.edit.config;

import ctrip.business.pic.edit.CTImageEditMode;

public class CTImageEditDoodleConfig extends CTImageEditBaseConfig {
    @Override
    public CTImageEditMode getMode() {
        return CTImageEditMode.DOODLE;
    }
}
