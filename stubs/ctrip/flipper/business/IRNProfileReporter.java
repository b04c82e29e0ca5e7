// Stands in for the maker's Flipper plugin SDK (ctrip.flipper.business; not served): a dev-tool
// plugin that receives React Native profiling data.
package ctrip.flipper.business;

public interface IRNProfileReporter {
    void reportProfile(String data);
}
