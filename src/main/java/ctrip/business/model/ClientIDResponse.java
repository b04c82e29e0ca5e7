package ctrip.business.model;

import ctrip.business.CtripBusinessBean;

/** The gateway's answer: the 20-character client id. */
public class ClientIDResponse extends CtripBusinessBean {
    public String clientID = "";
    /** Whether the gateway made a new id for this device. */
    public boolean isNew;
}
