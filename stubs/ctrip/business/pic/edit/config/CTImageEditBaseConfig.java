// Stand-in for the maker's image editor SDK (ctrip.business.pic.edit.config), not in the first commit.
package ctrip.business.pic.edit.config;

import java.io.Serializable;

import ctrip.business.pic.edit.CTImageEditMode;

/** One editing tool that is switched on, by its mode. */
public abstract class CTImageEditBaseConfig implements Serializable {
    public abstract CTImageEditMode getMode();
}
