// Stand-in for the maker's ctrip.business.CtripBusinessBean (not in the first commit), written by this project.
package ctrip.business;

import java.io.Serializable;

/** A SOTP request or response body: its service code and its payload (bytes or JSON). */
public class CtripBusinessBean implements Serializable, Cloneable {
    protected String realServiceCode = "";
    private byte[] dataBody;
    private String jsonBody;
    private String charsetName = "UTF-8";

    public String getRealServiceCode() {
        return realServiceCode;
    }

    public void setRealServiceCode(String realServiceCode) {
        this.realServiceCode = realServiceCode;
    }

    public byte[] getDataBody() {
        return dataBody;
    }

    public void setDataBody(byte[] dataBody) {
        this.dataBody = dataBody;
    }

    public String getJsonBody() {
        return jsonBody;
    }

    public void setJsonBody(String jsonBody) {
        this.jsonBody = jsonBody;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }
}
