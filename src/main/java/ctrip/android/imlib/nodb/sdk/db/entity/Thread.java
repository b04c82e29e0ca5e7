/*
 * Holds one thread entry: its threadID and subject, three alternative link strings (native,
 * hybird, h5), a free-form extend string and a Long id. The getters and setters pass values
 * straight through, and the class does not choose between the links.
 */
package ctrip.android.imlib.nodb.sdk.db.entity;

/**
 * This shares its simple name with java.lang.Thread. Code in this package, or code that imports
 * this class, gets this type and must write java.lang.Thread in full when it means a real thread.
 */
public class Thread {
	private Long id;
	private String threadID;
	private String subject;
	private String nativeLink;
	private String hybirdLink;
	private String h5Link;
	private String extend;

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public String getH5Link() {
		return h5Link;
	}

	public void setH5Link(String h5Link) {
		this.h5Link = h5Link;
	}

	public String getHybirdLink() {
		return hybirdLink;
	}

	public void setHybirdLink(String hybirdLink) {
		this.hybirdLink = hybirdLink;
	}

	public String getNativeLink() {
		return nativeLink;
	}

	public void setNativeLink(String nativeLink) {
		this.nativeLink = nativeLink;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getThreadID() {
		return threadID;
	}

	public void setThreadID(String threadID) {
		this.threadID = threadID;
	}

	public Thread(Long id, String threadID, String subject, String nativeLink,
			String hybirdLink, String h5Link, String extend) {
		this.id = id;
		this.threadID = threadID;
		this.subject = subject;
		this.nativeLink = nativeLink;
		this.hybirdLink = hybirdLink;
		this.h5Link = h5Link;
		this.extend = extend;
	}

	public Thread() {
	}

}
