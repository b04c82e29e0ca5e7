/*
 * Plain holder pairing a base sequence ID with a client type.
 */
package app.devclient.network;

import ctrip.flipper.appconsole.DevClientType;

public class DevClientInfo {
    public long baseSeqID;
    public DevClientType devClientType;

    public DevClientInfo() {
    }
}
