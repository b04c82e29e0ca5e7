// Stand-in for the maker's com.ctrip.basebiz.phonesdk.wrap.http.HttpResponse (not in the first commit), written by this project.
package com.ctrip.basebiz.phonesdk.wrap.http;

/**
 * Result of one HTTP post: status (-1 when the request failed), body and the failure.
 */
public class HttpResponse {
    private int status;
    private String resultBody;
    private Throwable exception;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResultBody() {
        return resultBody;
    }

    public void setResultBody(String resultBody) {
        this.resultBody = resultBody;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }
}
