/*
 * Serializable tree of advisor data: the top object holds one Advisor, which holds one Basic with
 * the advisor id, cover image URL, location city id and an in-China flag. Each level is null, zero
 * or false until set, so a caller reading getAdvisor().getBasic() must check each step for null.
 */
package com.example.vbookingk.model.home;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class UserModel2 implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    Advisor advisor;

    public Advisor getAdvisor() {
        return advisor;
    }

    public void setAdvisor(Advisor advisor) {
        this.advisor = advisor;
    }

    /**
     * Static nested, so an Advisor can be created and serialized without an enclosing UserModel2
     * instance.
     */
    public static class Advisor implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        Basic basic; // 顾问信息

        public Basic getBasic() {
            return basic;
        }

        public void setBasic(Basic basic) {
            this.basic = basic;
        }
    }

    public static class Basic implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        int advisorId;
        String coverImgUrl;
        int locationCityId;
        boolean isCitizensInChina;

        public int getAdvisorId() {
            return advisorId;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public int getLocationCityId() {
            return locationCityId;
        }

        public boolean isCitizensInChina() {
            return isCitizensInChina;
        }

        public void setAdvisorId(int advisorId) {
            this.advisorId = advisorId;
        }

        /**
         * The boolean field isCitizensInChina is written here and read by isCitizensInChina, in
         * the usual bean form for a boolean property.
         */
        public void setCitizensInChina(boolean citizensInChina) {
            isCitizensInChina = citizensInChina;
        }

        public void setCoverImgUrl(String coverImgUrl) {
            this.coverImgUrl = coverImgUrl;
        }

        public void setLocationCityId(int locationCityId) {
            this.locationCityId = locationCityId;
        }
    }

}
