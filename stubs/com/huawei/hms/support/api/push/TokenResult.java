// Stand-in for Huawei HMS's legacy TokenResult (HMS SDK, not served).
package com.huawei.hms.support.api.push;

public class TokenResult {
    private final String token;

    public TokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
