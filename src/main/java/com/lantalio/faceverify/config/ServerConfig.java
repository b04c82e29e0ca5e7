/*
 * Holds one process-wide gateway base URL and test-mode flag, builds the face-check and agreement
 * endpoint URLs from that base, and picks the signing key by the flag; setBaseUrl is the only call
 * that turns test mode on.
 */
package com.lantalio.faceverify.config;

import android.text.TextUtils;

public class ServerConfig {
    private boolean testMode;
    /**
     * Defaults to the "gateway.base" system property, falling back to the literal host when it is
     * unset.
     */
    private String baseUrl = System.getProperty("gateway.base", "https://finance.example");

    private static volatile ServerConfig instance;

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        if (instance == null) {
            synchronized (ServerConfig.class) {
                if (instance == null) {
                    instance = new ServerConfig();
                }
            }
        }
        return instance;
    }

    public static String getCheckFaceUrl() {
        return getInstance().baseUrl + "/nemoweb/face/checkFace.do";
    }

    public static String getFaceAgreementUrl() {
        return getInstance().baseUrl + "/nemoweb/face/queryFaceAgreement.do";
    }

    public static String getSignKey() {
        if (getInstance().testMode) {
            return "<test-sign-key>";
        }
        return "<sign-key>";
    }

    public void disableTestMode() {
        testMode = false;
    }

    public boolean isTestMode() {
        return testMode;
    }

    // Keeps the scheme and host up to ".com"; beta and qa hosts switch test mode on.
    public void setBaseUrl(String baseUrl) {
        // Null or empty input leaves both the base URL and test mode untouched.
        if (!TextUtils.isEmpty(baseUrl)) {
            testMode = baseUrl.contains("beta") || baseUrl.contains("qa.nt");
            int domainPoint = baseUrl.indexOf(".com");
            if (domainPoint > 0) {
                this.baseUrl = baseUrl.substring(0, domainPoint + ".com".length());
            }
        }
    }
}
