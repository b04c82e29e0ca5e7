// Stand-in for the maker's shaded Smack (ctrip.android.jivesoftware): the connection settings, handed on to the
// served Smack's XMPPTCPConnectionConfiguration.
package ctrip.android.jivesoftware.smack.tcp;

import org.jxmpp.stringprep.XmppStringprepException;

import ctrip.android.jivesoftware.smack.ConnectionConfiguration;

public class XMPPTCPConnectionConfiguration {

    /** Resource of this client (user/resource), set by the IM library before it connects. */
    public static String CLIENT_RESOURCE = "";

    final String username;
    final String password;
    final String xmppDomain;
    final String host;
    final String resource;
    final int port;
    final ConnectionConfiguration.SecurityMode securityMode;
    final javax.net.ssl.SSLContext sslContext;
    final javax.net.ssl.HostnameVerifier hostnameVerifier;
    final int connectTimeout;

    private XMPPTCPConnectionConfiguration(Builder b) {
        username = b.username;
        password = b.password;
        xmppDomain = b.xmppDomain;
        host = b.host;
        resource = b.resource;
        port = b.port;
        securityMode = b.securityMode;
        sslContext = b.sslContext;
        hostnameVerifier = b.hostnameVerifier;
        connectTimeout = b.connectTimeout;
    }

    public CharSequence getUsername() {
        return username;
    }

    public static Builder builder() {
        return new Builder();
    }

    org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration toSmack(javax.net.SocketFactory socketFactory)
            throws XmppStringprepException {
        org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration.Builder b =
                org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration.builder()
                        .setXmppDomain(xmppDomain)
                        .setHost(host)
                        .setPort(port)
                        .setSecurityMode(org.jivesoftware.smack.ConnectionConfiguration.SecurityMode.valueOf(securityMode.name()));
        if (sslContext != null) {
            b.setCustomSSLContext(sslContext);
        }
        if (hostnameVerifier != null) {
            b.setHostnameVerifier(hostnameVerifier);
        }
        if (connectTimeout > 0) {
            b.setConnectTimeout(connectTimeout);
        }
        if (username != null) {
            b.setUsernameAndPassword(username, password);
        }
        if (resource != null && !resource.isEmpty()) {
            b.setResource(resource);
        }
        return b.setSocketFactory(socketFactory).build();
    }

    public static class Builder {
        private String username;
        private String password;
        private String xmppDomain;
        private String host;
        private String resource;
        private int port = 5222;
        private ConnectionConfiguration.SecurityMode securityMode = ConnectionConfiguration.SecurityMode.ifpossible;
        private javax.net.ssl.SSLContext sslContext;
        private javax.net.ssl.HostnameVerifier hostnameVerifier;
        private int connectTimeout;

        public Builder setCustomSSLContext(javax.net.ssl.SSLContext context) {
            this.sslContext = context;
            return this;
        }

        public Builder setHostnameVerifier(javax.net.ssl.HostnameVerifier verifier) {
            this.hostnameVerifier = verifier;
            return this;
        }

        public Builder setConnectTimeout(int millis) {
            this.connectTimeout = millis;
            return this;
        }

        public Builder setUsernameAndPassword(CharSequence username, String password) {
            this.username = username == null ? null : username.toString();
            this.password = password;
            return this;
        }

        public Builder setXmppDomain(String domain) {
            this.xmppDomain = domain;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setResource(String resource) {
            this.resource = resource;
            return this;
        }

        public Builder setPort(int port) {
            this.port = port;
            return this;
        }

        public Builder setSecurityMode(ConnectionConfiguration.SecurityMode mode) {
            this.securityMode = mode;
            return this;
        }

        /**
         * The flag is ignored, so no debugger is attached, whereas in Smack this setting asks for
         * a debugger on the connection.
         */
        public Builder setDebuggerEnabled(boolean enabled) {
            return this;
        }

        public XMPPTCPConnectionConfiguration build() {
            return new XMPPTCPConnectionConfiguration(this);
        }
    }
}
