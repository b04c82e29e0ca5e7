// Stand-in for the maker's com.ctrip.basebiz.phoneclient.PhoneInfo (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * Everything PhoneSDK.init needs: account, media and transport settings, log writer.
 */
public class PhoneInfo {
    /**
     * sipAccountInfo and jetterBufferConfig start as null, unlike the echo and latency configs
     * below, so code reading a fresh PhoneInfo must set or null-check them.
     */
    private SipAccountInfo sipAccountInfo;
    private JetterBufferConfig jetterBufferConfig;
    /**
     * The log writer is kept by reference, not copied, so getM_pPhoneLogWriter returns the very
     * object that was set.
     */
    private AbstractPhoneLogWriter m_pPhoneLogWriter;
    /**
     * The echo and latency configs start as fresh objects with all fields zero, so their getters
     * return non-null until a setter passes null; the setters keep the given object itself.
     */
    private EchoConfig echoConfig = new EchoConfig();
    private LatencyConfig latencyConfig = new LatencyConfig();
    /**
     * ability, keepAliveSend, registerSignalTimeout and registerTime default to 0 and are stored
     * without range checks; extAbility defaults to null.
     */
    private int ability;
    private String extAbility;
    /**
     * Transport is UDP unless setSdkTransportConfig replaces it.
     */
    private SDKTransportConfig sdkTransportConfig = SDKTransportConfig.UDP;
    private int keepAliveSend;
    private int registerSignalTimeout;
    private int registerTime;

    public SipAccountInfo getSipAccountInfo() {
        return sipAccountInfo;
    }

    public void setSipAccountInfo(SipAccountInfo sipAccountInfo) {
        this.sipAccountInfo = sipAccountInfo;
    }

    public JetterBufferConfig getJetterBufferConfig() {
        return jetterBufferConfig;
    }

    public void setJetterBufferConfig(JetterBufferConfig jetterBufferConfig) {
        this.jetterBufferConfig = jetterBufferConfig;
    }

    public AbstractPhoneLogWriter getM_pPhoneLogWriter() {
        return m_pPhoneLogWriter;
    }

    public void setM_pPhoneLogWriter(AbstractPhoneLogWriter m_pPhoneLogWriter) {
        this.m_pPhoneLogWriter = m_pPhoneLogWriter;
    }

    public EchoConfig getEchoConfig() {
        return echoConfig;
    }

    public void setEchoConfig(EchoConfig echoConfig) {
        this.echoConfig = echoConfig;
    }

    public LatencyConfig getLatencyConfig() {
        return latencyConfig;
    }

    public void setLatencyConfig(LatencyConfig latencyConfig) {
        this.latencyConfig = latencyConfig;
    }

    public int getAbility() {
        return ability;
    }

    public void setAbility(int ability) {
        this.ability = ability;
    }

    public String getExtAbility() {
        return extAbility;
    }

    public void setExtAbility(String extAbility) {
        this.extAbility = extAbility;
    }

    public SDKTransportConfig getSdkTransportConfig() {
        return sdkTransportConfig;
    }

    public void setSdkTransportConfig(SDKTransportConfig sdkTransportConfig) {
        this.sdkTransportConfig = sdkTransportConfig;
    }

    public int getKeepAliveSend() {
        return keepAliveSend;
    }

    public void setKeepAliveSend(int keepAliveSend) {
        this.keepAliveSend = keepAliveSend;
    }

    public int getRegisterSignalTimeout() {
        return registerSignalTimeout;
    }

    public void setRegisterSignalTimeout(int registerSignalTimeout) {
        this.registerSignalTimeout = registerSignalTimeout;
    }

    public int getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(int registerTime) {
        this.registerTime = registerTime;
    }

    /** Echo canceller settings (PJMEDIA_ECHO_* options, tail length in ms). */
    public static class EchoConfig {
        /**
         * Static nested, so an EchoConfig holds no link to a PhoneInfo, and one instance set on
         * several PhoneInfo objects is shared by all of them.
         */
        private int options;
        private int tailLen;

        public int getOptions() { return options; }
        public void setOptions(int options) { this.options = options; }
        public int getTailLen() { return tailLen; }
        public void setTailLen(int tailLen) { this.tailLen = tailLen; }
    }

    /** Audio device latency in ms. */
    public static class LatencyConfig {
        /**
         * Both latencies default to 0 and take any int, negatives included.
         */
        private int playback;
        private int capture;

        public int getPlayback() { return playback; }
        public void setPlayback(int playback) { this.playback = playback; }
        public int getCapture() { return capture; }
        public void setCapture(int capture) { this.capture = capture; }
    }
}
