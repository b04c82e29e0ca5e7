/*
 * Holds one error entry as a serializable bean of four strings: classification, code, message and
 * severity code. It is the element type of the error list in ErrorModelDataInfo, and every field
 * is null until its setter runs.
 */
package ctrip.common.myadd;

import java.io.Serializable;

public class ErrorModelDataInfoDetail implements Serializable {

	String ErrorClassification;
	
	String ErrorCode;
	
	String Message;
	
	String SeverityCode;

	public String getErrorClassification() {
		return ErrorClassification;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public String getMessage() {
		return Message;
	}

	public String getSeverityCode() {
		return SeverityCode;
	}

	public void setErrorClassification(String errorClassification) {
		ErrorClassification = errorClassification;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public void setSeverityCode(String severityCode) {
		SeverityCode = severityCode;
	}
}
