/*
 * Unchecked exception that carries an integer code next to the usual message and cause. Each
 * constructor passes any message or cause to the superclass and then stores the code. The code
 * stays readable and replaceable afterwards.
 */
package ctrip.common.sotp;

public class CtripException extends RuntimeException {
    private static final long serialVersionUID = 1;
    private int exceptionCode;

    /**
     * With only a code given, the message and cause stay null.
     */
    public CtripException(int exceptionCode2) {
        this.exceptionCode = exceptionCode2;
    }

    public int getExceptionCode() {
        return this.exceptionCode;
    }

    public void setExceptionCode(int exceptionCode2) {
        this.exceptionCode = exceptionCode2;
    }

    public CtripException(int exceptionCode2, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode2;
    }

    public CtripException(int exceptionCode2, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.exceptionCode = exceptionCode2;
    }

    public CtripException(int exceptionCode2, Throwable throwable) {
        super(throwable);
        this.exceptionCode = exceptionCode2;
    }
}
