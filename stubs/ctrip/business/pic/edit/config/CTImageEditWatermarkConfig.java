// Stand-in for the maker's image editor SDK (ctrip.business.pic.edit.config), not in the first commit.
package ctrip.business.pic.edit.config;

import java.io.Serializable;

/** The watermark drawn on saved images: an icon URL and a text. */
public class CTImageEditWatermarkConfig implements Serializable {
    private String watermarkIcon;
    private String watermarkText;

    public String getWatermarkIcon() { return watermarkIcon; }
    public void setWatermarkIcon(String v) { watermarkIcon = v; }
    public String getWatermarkText() { return watermarkText; }
    public void setWatermarkText(String v) { watermarkText = v; }
}
