// Stand-in for the maker's ctrip.wireless.android.nqelib.NQEMetrics (not in the first commit), written by this project.
package ctrip.wireless.android.nqelib;

/**
 * One network measurement fed to the estimator; a source of 0 means "unset" and is dropped.
 */
public class NQEMetrics {
    public int source;
    public double rtt;
    public boolean success;
    public long timestamp;
}
