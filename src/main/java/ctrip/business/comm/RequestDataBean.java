// Stand-in for the maker's ctrip.business.comm.RequestDataBean (not in the first commit), written by this project.
package ctrip.business.comm;

/** A serialized SOTP request: prefix, head and body bytes, with their charset. */
public class RequestDataBean {
    public byte[] headPrefix;
    public byte[] head;
    public byte[] body;
    public String charsetName = "UTF-8";
    public int dataHandleType;
}
