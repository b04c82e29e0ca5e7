// Stand-in for the maker's network quality estimator (ctrip.android.httpv2.nqe.NqeManger): keeps a
// moving average of the round-trip times that SOTP reports and grades it; ready after a first sample.
package ctrip.android.httpv2.nqe;

public class NqeManger {
    public enum Quality { OFFLINE, BAD, MODERATE, GOOD }

    private static final NqeManger INSTANCE = new NqeManger();
    private double rttMs = -1;
    private int failuresInRow;

    public static NqeManger getInstance() {
        return INSTANCE;
    }

    public synchronized void reportSOTPRequest(boolean success, double timeMs) {
        report(success, timeMs);
    }

    public synchronized void reportSOTPConnect(boolean success, double timeMs) {
        report(success, timeMs);
    }

    private void report(boolean success, double timeMs) {
        if (!success) { failuresInRow++; return; }
        failuresInRow = 0;
        rttMs = rttMs < 0 ? timeMs : rttMs * 0.7 + timeMs * 0.3;
    }

    public synchronized boolean isReady() {
        return rttMs >= 0 || failuresInRow > 0;
    }

    public synchronized Quality getLastQuality() {
        if (failuresInRow >= 3 || rttMs < 0) return Quality.OFFLINE;
        return rttMs < 300 ? Quality.GOOD : rttMs < 1500 ? Quality.MODERATE : Quality.BAD;
    }
}
