// Stand-in for the maker's ctrip.business.model.ClientIDResponse (not in the first commit), written by this project.
package ctrip.business.model;

import ctrip.business.CtripBusinessBean;

/** The gateway's answer: the 20-character client id. */
public class ClientIDResponse extends CtripBusinessBean {
    public String clientID = "";
    /** Whether the gateway made a new id for this device. */
    public boolean isNew;
}
