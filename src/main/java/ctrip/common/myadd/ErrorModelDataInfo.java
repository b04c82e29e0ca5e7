/*
 * Holds a response status as a serializable bean: an acknowledgement string, a timestamp string
 * and a list of ErrorModelDataInfoDetail entries. Each field stays null until its setter runs.
 */
package ctrip.common.myadd;

import java.io.Serializable;
import java.util.ArrayList;

public class ErrorModelDataInfo implements Serializable{

	String Ack;

	ArrayList<ErrorModelDataInfoDetail> Errors;

	String Timestamp;

	public String getAck() {
		return Ack;
	}

	public ArrayList<ErrorModelDataInfoDetail> getErrors() {
		return Errors;
	}

	public String getTimestamp() {
		return Timestamp;
	}

	public void setAck(String ack) {
		Ack = ack;
	}

	public void setErrors(ArrayList<ErrorModelDataInfoDetail> errors) {
		Errors = errors;
	}

	public void setTimestamp(String timestamp) {
		Timestamp = timestamp;
	}
	
}
