/*
 * Wraps a UBTObject and forwards attached data and send calls to it, doing nothing when built with
 * null.
 */
package ctrip.common.util;

import com.ctrip.ubt.mobile.common.UBTObject;

import java.util.Map;

public class CtripActionObject {
    private UBTObject ubtObject;

    public CtripActionObject(UBTObject ubtObject2) {
        this.ubtObject = ubtObject2;
    }

    public void attachData(Map<String, String> data) {
        if (this.ubtObject != null) {
            this.ubtObject.attach(data);
        }
    }

    public void sendData() {
        if (this.ubtObject != null) {
            this.ubtObject.send();
        }
    }
}
