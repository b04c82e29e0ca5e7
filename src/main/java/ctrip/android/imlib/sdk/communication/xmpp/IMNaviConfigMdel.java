// Stand-in for the maker's ctrip.android.imlib.sdk.communication.xmpp.IMNaviConfigMdel (not in the first commit), written by this project.
package ctrip.android.imlib.sdk.communication.xmpp;

/** One XMPP server entry of the navigation answer (host, domain, port), like the JSON-configured IMNaviConfigModel. */
public class IMNaviConfigMdel extends IMNaviConfigModel {
}
