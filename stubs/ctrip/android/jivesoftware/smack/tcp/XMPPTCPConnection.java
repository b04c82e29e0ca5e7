// Stand-in for the maker's shaded Smack (ctrip.android.jivesoftware): the TCP connection. It hands on to the served
// Smack XMPPTCPConnection; the fork's stanzas (extra types and attributes) are written as raw XML and read back
// from the XML that Smack received (Smack drops attributes it does not know, so the received text is read as it came).
package ctrip.android.jivesoftware.smack.tcp;

import org.jivesoftware.smack.packet.Nonza;
import org.jivesoftware.smack.parsing.ParsingExceptionCallback;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.xml.splitter.XmppElementCallback;
import org.jxmpp.xml.splitter.XmppXmlSplitter;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.SocketFactory;

import javax.xml.parsers.DocumentBuilderFactory;

import ctrip.android.jivesoftware.smack.ConnectionListener;
import ctrip.android.jivesoftware.smack.SmackException;
import ctrip.android.jivesoftware.smack.StanzaListener;
import ctrip.android.jivesoftware.smack.XMPPConnection;
import ctrip.android.jivesoftware.smack.XMPPException;
import ctrip.android.jivesoftware.smack.filter.FlexibleStanzaTypeFilter;
import ctrip.android.jivesoftware.smack.packet.IQ;
import ctrip.android.jivesoftware.smack.packet.Message;
import ctrip.android.jivesoftware.smack.packet.Stanza;
import ctrip.android.jivesoftware.ubt.SocketListener;

/**
 * Unlike Smack's connection, stanza listeners here are not fed by Smack's parser but by a second
 * parse of the raw received text. Each read on the socket is copied into an XML splitter, and each
 * complete top-level element is parsed on one delivery thread into a message or an IQ that keeps
 * only its plain attributes and first body. Presences, child extensions, parse failures and
 * listener exceptions are all dropped without notice.
 */
public class XMPPTCPConnection implements XMPPConnection {

    private final XMPPTCPConnectionConfiguration config;
    private final org.jivesoftware.smack.tcp.XMPPTCPConnection smack;
    private final Map<StanzaListener, FlexibleStanzaTypeFilter<?>> stanzaListeners = new ConcurrentHashMap<>();
    private final Map<ConnectionListener, org.jivesoftware.smack.ConnectionListener> connectionListeners = new ConcurrentHashMap<>();
    private SocketListener socketListener;
    private final ExecutorService delivery = Executors.newSingleThreadExecutor();

    public XMPPTCPConnection(XMPPTCPConnectionConfiguration config) {
        this.config = config;
        try {
            smack = new org.jivesoftware.smack.tcp.XMPPTCPConnection(config.toSmack(new RawTapSocketFactory()));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // the fork's stanzas that Smack cannot parse (unknown types) come through the tap like the others
        smack.setParsingExceptionCallback((ParsingExceptionCallback) stanza -> { });
    }

    /** A socket that reads the received text as it came and hands on each top-level element of the stream, in order. */
    private class RawTapSocket extends Socket {
        private final XmppXmlSplitter splitter = new XmppXmlSplitter(new XmppElementCallback() {
            @Override
            public void onCompleteElement(String xml) {
                delivery.execute(() -> dispatch(xml));
            }

            @Override
            public void streamOpened(String prefix, Map<String, String> attributes) {
            }

            @Override
            public void streamClosed() {
            }
        });
        private final CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder();
        private ByteBuffer undecoded = ByteBuffer.allocate(0);
        private InputStream in;

        @Override
        public synchronized InputStream getInputStream() throws IOException {
            if (in == null) {
                in = new FilterInputStream(super.getInputStream()) {
                    @Override
                    public int read() throws IOException {
                        int c = super.read();
                        if (c >= 0) {
                            tap(new byte[]{(byte) c}, 0, 1);
                        }
                        return c;
                    }

                    @Override
                    public int read(byte[] b, int off, int len) throws IOException {
                        int n = super.read(b, off, len);
                        if (n > 0) {
                            tap(b, off, n);
                        }
                        return n;
                    }
                };
            }
            return in;
        }

        private void tap(byte[] b, int off, int n) throws IOException {
            ByteBuffer bytes = ByteBuffer.allocate(undecoded.remaining() + n);
            bytes.put(undecoded).put(b, off, n).flip();
            CharBuffer chars = CharBuffer.allocate(bytes.remaining());
            decoder.decode(bytes, chars, false);
            undecoded = bytes;
            splitter.write(chars.array(), 0, chars.position());
        }
    }

    private class RawTapSocketFactory extends SocketFactory {
        @Override
        public Socket createSocket() {
            return new RawTapSocket();
        }

        private Socket connected(InetSocketAddress address) throws IOException {
            Socket socket = createSocket();
            socket.connect(address);
            return socket;
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return connected(new InetSocketAddress(host, port));
        }

        /**
         * Both forms that take a local address ignore it and its port, unlike the SocketFactory
         * contract, under which the socket is bound to them.
         */
        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return connected(new InetSocketAddress(host, port));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return connected(new InetSocketAddress(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return connected(new InetSocketAddress(address, port));
        }
    }

    public XMPPTCPConnectionConfiguration getConfiguration() {
        return config;
    }

    public org.jivesoftware.smack.tcp.XMPPTCPConnection getSmackConnection() {
        return smack;
    }

    public void setSocketListener(SocketListener listener) {
        socketListener = listener;
    }

    public void setUseStreamManagement(boolean use) {
        smack.setUseStreamManagement(use);
    }

    public void setUseStreamManagementResumption(boolean use) {
        smack.setUseStreamManagementResumption(use);
    }

    /** The fork lowered the weight of a failing port among several; there is one port here, so it is reported. */
    public void downPortWeight() {
        if (socketListener != null) {
            java.util.HashMap<String, String> tags = new java.util.HashMap<>();
            tags.put("host", getHost());
            tags.put("port", String.valueOf(getPort()));
            socketListener.logMonitor("o_imtcp_port_down", 1, tags);
        }
    }

    public String getHost() {
        return smack.getHost() != null ? smack.getHost() : config.host;
    }

    public int getPort() {
        return smack.getPort() > 0 ? smack.getPort() : config.port;
    }

    public Jid getXMPPServiceDomain() {
        return smack.getXMPPServiceDomain();
    }

    @Override
    public boolean isConnected() {
        return smack.isConnected();
    }

    @Override
    public boolean isAuthenticated() {
        return smack.isAuthenticated();
    }

    public XMPPTCPConnection connect() throws SmackException, IOException, XMPPException, InterruptedException {
        if (smack.isConnected()) {
            throw new SmackException.AlreadyConnectedException();
        }
        try {
            smack.connect();
        } catch (org.jivesoftware.smack.SmackException e) {
            throw new SmackException(e);
        } catch (org.jivesoftware.smack.XMPPException e) {
            throw new XMPPException(e.getMessage(), e);
        }
        return this;
    }

    public void login() throws SmackException, IOException, XMPPException, InterruptedException {
        login(config.username, config.password, config.resource == null || config.resource.isEmpty() ? null : Resourcepart.from(config.resource));
    }

    public void login(CharSequence username, String password, Resourcepart resource)
            throws SmackException, IOException, XMPPException, InterruptedException {
        if (smack.isAuthenticated()) {
            throw new SmackException.AlreadyLoggedInException();
        }
        try {
            smack.login(username, password, resource);
        } catch (org.jivesoftware.smack.SmackException e) {
            throw new SmackException(e);
        } catch (org.jivesoftware.smack.XMPPException e) {
            throw new XMPPException(e.getMessage(), e);
        }
    }

    public void disconnect() {
        smack.disconnect();
    }

    /**
     * Unlike Smack's sendStanza, this sends the stanza as raw text through sendNonza. Smack's
     * outgoing stanza listeners and interceptors never see it, and with stream management on it is
     * not counted or resent on resumption, since only Stanza objects are.
     */
    public void sendStanza(Stanza stanza) throws SmackException.NotConnectedException, InterruptedException {
        final String xml = stanza.toXML().toString();
        try {
            smack.sendNonza(new Nonza() {
                @Override
                public String getNamespace() {
                    return null;
                }

                @Override
                public String getElementName() {
                    return null;
                }

                @Override
                public CharSequence toXML(org.jivesoftware.smack.packet.XmlEnvironment env) {
                    return xml;
                }
            });
        } catch (org.jivesoftware.smack.SmackException.NotConnectedException e) {
            throw new SmackException.NotConnectedException(e.getMessage());
        }
    }

    /**
     * Listeners live only in this map and run one after another, in no fixed order, on the single
     * delivery thread, not concurrently as Smack's async listeners may. Adding a listener again
     * replaces its filter.
     */
    public void addAsyncStanzaListener(StanzaListener listener, FlexibleStanzaTypeFilter<?> filter) {
        stanzaListeners.put(listener, filter);
    }

    public boolean removeAsyncStanzaListener(StanzaListener listener) {
        return listener != null && stanzaListeners.remove(listener) != null;
    }

    public void addConnectionListener(final ConnectionListener listener) {
        org.jivesoftware.smack.ConnectionListener bridge = new org.jivesoftware.smack.ConnectionListener() {
            @Override
            public void connected(org.jivesoftware.smack.XMPPConnection c) {
                listener.connected(XMPPTCPConnection.this);
            }

            @Override
            public void authenticated(org.jivesoftware.smack.XMPPConnection c, boolean resumed) {
                listener.authenticated(XMPPTCPConnection.this, resumed);
            }

            @Override
            public void connectionClosed() {
                listener.connectionClosed();
            }

            @Override
            public void connectionClosedOnError(Exception e) {
                listener.connectionClosedOnError(e);
            }
        };
        connectionListeners.put(listener, bridge);
        smack.addConnectionListener(bridge);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        if (listener == null) {
            return;
        }
        org.jivesoftware.smack.ConnectionListener bridge = connectionListeners.remove(listener);
        if (bridge != null) {
            smack.removeConnectionListener(bridge);
        }
    }

    private void dispatch(String xml) {
        Stanza stanza;
        try {
            stanza = parse(xml);
        } catch (Exception e) {
            return;
        }
        if (stanza == null) {
            return;
        }
        for (Map.Entry<StanzaListener, FlexibleStanzaTypeFilter<?>> e : stanzaListeners.entrySet()) {
            if (e.getValue() == null || e.getValue().accept(stanza)) {
                try {
                    e.getKey().processPacket(stanza);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** Reads a message or IQ, with every attribute, from its XML. */
    static Stanza parse(String xml) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        Stanza stanza;
        String type = root.getAttribute("type");
        if ("message".equals(root.getTagName())) {
            Message m = new Message();
            m.setType(Message.Type.fromString(type.isEmpty() ? null : type));
            org.w3c.dom.NodeList bodies = root.getElementsByTagName("body");
            if (bodies.getLength() > 0) {
                m.setBody(bodies.item(0).getTextContent());
            }
            stanza = m;
        } else if ("iq".equals(root.getTagName())) {
            IQ iq = new IQ();
            iq.setType(IQ.Type.fromString(type));
            stanza = iq;
        } else {
            return null;
        }
        NamedNodeMap attrs = root.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Node a = attrs.item(i);
            String name = a.getNodeName();
            String value = a.getNodeValue();
            switch (name) {
                case "id": stanza.setStanzaId(value); break;
                case "from": stanza.setFrom(JidCreate.from(value)); break;
                case "to": stanza.setTo(JidCreate.from(value)); break;
                case "type": case "xmlns": break;
                default: stanza.setAttribute(name, value);
            }
        }
        return stanza;
    }
}
