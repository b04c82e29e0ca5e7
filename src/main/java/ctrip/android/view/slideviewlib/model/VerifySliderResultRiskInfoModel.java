// Stand-in for the maker's ctrip.android.view.slideviewlib.model.VerifySliderResultRiskInfoModel (not in the first commit), written by this project.
package ctrip.android.view.slideviewlib.model;

import java.io.Serializable;

/** risk_level "0" passes; "1" asks for a check of process_type JIGSAW or ICON with its pictures. */
public class VerifySliderResultRiskInfoModel implements Serializable {
    public String risk_level;
    public String process_type;
    public ProcessValue process_value;

    /** The pictures of the check, Base64: the background with the gap and the piece. */
    public static class ProcessValue implements Serializable {
        private String processed_image;
        private String jigsaw_image;

        public String getProcessed_image() {
            return processed_image;
        }

        public void setProcessed_image(String processed_image) {
            this.processed_image = processed_image;
        }

        public String getJigsaw_image() {
            return jigsaw_image;
        }

        public void setJigsaw_image(String jigsaw_image) {
            this.jigsaw_image = jigsaw_image;
        }
    }
}
