/*
 * Stores one named sync marker as a name/value string pair with an optional Long id. Values are
 * kept exactly as given, so callers decide how to encode and read them.
 */
package ctrip.android.imlib.nodb.sdk.db.entity;

public class SyncFlag {

    private Long id;
    private String syncFlagName;
    private String syncFlagValue;

	public String getSyncFlagValue() {
		return syncFlagValue;
	}

	public void setSyncFlagValue(String syncFlagValue) {
		this.syncFlagValue = syncFlagValue;
	}

	public String getSyncFlagName() {
		return syncFlagName;
	}

	public void setSyncFlagName(String syncFlagName) {
		this.syncFlagName = syncFlagName;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public SyncFlag(Long id, String syncFlagName, String syncFlagValue) {
		this.id = id;
		this.syncFlagName = syncFlagName;
		this.syncFlagValue = syncFlagValue;
	}

	public SyncFlag() {
	}

}
