// Stand-in for the maker's market helper (ctrip.android.basebusiness.market): the app tells it
// which store channel this build is for.
package ctrip.android.basebusiness.market;

public interface CTMarketDataProvider {
    boolean isGoogleChannel();
}
