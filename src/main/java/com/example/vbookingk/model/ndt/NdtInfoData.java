// Stand-in for the maker's com.example.vbookingk.model.ndt.NdtInfoData (not in the first commit), written by this project.
package com.example.vbookingk.model.ndt;

import java.io.Serializable;

/** The ip2city answer of the network diagnosis: where an address is and who runs it. */
public class NdtInfoData implements Serializable {
    /**
     * Null until setData is called, so callers of getData must check for null before reading any
     * field.
     */
    private InfoData data;

    public InfoData getData() {
        return data;
    }

    public void setData(InfoData data) {
        this.data = data;
    }

    /**
     * Nested as a static class so it can be created and serialized without an outer instance. It
     * must itself be Serializable, because serializing NdtInfoData writes this field and would
     * otherwise throw NotSerializableException.
     */
    public static class InfoData implements Serializable {
        /**
         * Kept as plain text; nothing here checks that it is a well-formed address.
         */
        private String ip;
        private String isp;
        /**
         * The code and the name fields are separate strings, and no code here keeps them
         * consistent with each other.
         */
        private String countryIsoCode;
        private String country;
        private String region;
        private String city;
        private String org;
        private String timeZone;
        /**
         * Longitude and latitude are stored as strings, so any numeric use must parse them and
         * handle null or malformed text.
         */
        private String longitude;
        private String latitude;
        /**
         * A primitive that reads false when never set, so false cannot tell an address abroad from
         * a missing value.
         */
        private boolean domestic;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getIsp() {
            return isp;
        }

        public void setIsp(String isp) {
            this.isp = isp;
        }

        public String getCountryIsoCode() {
            return countryIsoCode;
        }

        public void setCountryIsoCode(String countryIsoCode) {
            this.countryIsoCode = countryIsoCode;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getOrg() {
            return org;
        }

        public void setOrg(String org) {
            this.org = org;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public boolean isDomestic() {
            return domestic;
        }

        public void setDomestic(boolean domestic) {
            this.domestic = domestic;
        }
    }
}
