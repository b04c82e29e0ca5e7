// Stands in for the maker's Flipper app-console SDK (ctrip.flipper.appconsole; not served): the kinds
// of data the in-app console shows.
package ctrip.flipper.appconsole;

public enum DevClientType {
    NETWORK,
    LOG,
    UBT
}
