// Stand-in for the maker's ctrip.business.model.ClientIDRequest (not in the first commit), written by this project.
package ctrip.business.model;

import ctrip.business.CtripBusinessBean;

/** Asks the gateway for a client id (service 95000001) for this device. */
public class ClientIDRequest extends CtripBusinessBean {
    public String deviceID = "";
    public String ubtVID = "";

    public ClientIDRequest() {
        setRealServiceCode("95000001");
    }
}
