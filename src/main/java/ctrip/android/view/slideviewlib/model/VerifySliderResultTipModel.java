// Stand-in for the maker's ctrip.android.view.slideviewlib.model.VerifySliderResultTipModel (not in the first commit), written by this project.
package ctrip.android.view.slideviewlib.model;

import java.io.Serializable;

/** The texts the server gives for the check dialogs. */
public class VerifySliderResultTipModel implements Serializable {
    /**
     * None of the texts has a default, so each getter returns null until its setter runs; the
     * field names keep the snake_case keys of the server's tip object.
     */
    private String jigsaw_verification_msg;
    private String jigsaw_verification_title;
    private String icon_select_verification_msg;
    private String icon_reselect_verification_msg;
    private String icon_submit_msg;
    private String pass_msg;
    private String verification_refused_msg;
    private String timeout_msg;
    /**
     * Shown when a submitted icon selection does not pass.
     */
    private String icon_select_verification_failed_msg;

    /**
     * Returns the stored text as is; callers must handle null themselves.
     */
    public String getJigsaw_verification_msg() {
        return jigsaw_verification_msg;
    }

    /**
     * Stores the value unchanged: no trimming and no null check, so an empty or null text replaces
     * what was there.
     */
    public void setJigsaw_verification_msg(String v) {
        jigsaw_verification_msg = v;
    }

    public String getJigsaw_verification_title() {
        return jigsaw_verification_title;
    }

    public void setJigsaw_verification_title(String v) {
        jigsaw_verification_title = v;
    }

    public String getIcon_select_verification_msg() {
        return icon_select_verification_msg;
    }

    public void setIcon_select_verification_msg(String v) {
        icon_select_verification_msg = v;
    }

    public String getIcon_reselect_verification_msg() {
        return icon_reselect_verification_msg;
    }

    public void setIcon_reselect_verification_msg(String v) {
        icon_reselect_verification_msg = v;
    }

    public String getIcon_submit_msg() {
        return icon_submit_msg;
    }

    public void setIcon_submit_msg(String v) {
        icon_submit_msg = v;
    }

    /**
     * Text for a passed check, as opposed to the refused and timeout texts below.
     */
    public String getPass_msg() {
        return pass_msg;
    }

    public void setPass_msg(String v) {
        pass_msg = v;
    }

    public String getVerification_refused_msg() {
        return verification_refused_msg;
    }

    public void setVerification_refused_msg(String v) {
        verification_refused_msg = v;
    }

    /**
     * Text for a check that ran out of time; it stays null unless the server sends it.
     */
    public String getTimeout_msg() {
        return timeout_msg;
    }

    public void setTimeout_msg(String v) {
        timeout_msg = v;
    }

    public String getIcon_select_verification_failed_msg() {
        return icon_select_verification_failed_msg;
    }

    /**
     * The last setter, like the others, keeps only the newest value for this field.
     */
    public void setIcon_select_verification_failed_msg(String v) {
        icon_select_verification_failed_msg = v;
    }
}
