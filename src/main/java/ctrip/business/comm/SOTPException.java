// Stand-in for the maker's ctrip.business.comm.SOTPException (not in the first commit), written by this project.
package ctrip.business.comm;

/** A SOTP transport failure: an error code (10001 EOF, 10002 length, 10003 body) or a task fail type. */
public class SOTPException extends Exception {
    private int errorCode;
    private TaskFailEnum failType = TaskFailEnum.NO_FAIL;

    public SOTPException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public SOTPException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public SOTPException(String message, Throwable cause, TaskFailEnum failType) {
        super(message, cause);
        this.failType = failType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public TaskFailEnum getFailType() {
        return failType;
    }
}
