// Stand-in for the maker's com.example.vbookingk.model.ndt.NdtTipData (not in the first commit), written by this project.
package com.example.vbookingk.model.ndt;

import java.io.Serializable;

/** The diagnosis task of the network diagnosis: its key, the client's public IP and local DNS. */
public class NdtTipData implements Serializable {
    private TipData data;

    public TipData getData() {
        return data;
    }

    public void setData(TipData data) {
        this.data = data;
    }

    public static class TipData implements Serializable {
        private String key;
        private String ip;
        private String localdns;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getLocaldns() {
            return localdns;
        }

        public void setLocaldns(String localdns) {
            this.localdns = localdns;
        }
    }
}
