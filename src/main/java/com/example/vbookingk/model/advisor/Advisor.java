/*
 * Serializable holder that pairs advisor details with login info; the constructor creates both, so
 * they start non-null.
 */
package com.example.vbookingk.model.advisor;

import java.io.Serializable;

/**
 * 顾问
 */

public class Advisor implements Serializable {
    public AdvisorInfo advisor;
    public AdvisorLoginInfo loginUserAdvisorInfo;

    /**
     * Both parts are created eagerly, so a freshly built Advisor can be read without null checks.
     */
    public Advisor() {
        advisor = new AdvisorInfo();
        loginUserAdvisorInfo = new AdvisorLoginInfo();
    }
}
