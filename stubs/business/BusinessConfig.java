// Stand-in for the native socket layer's per-business config (imported as business., r1.BusinessConfig):
// a business id and the SSLContext its connections use, registered with com.ctrip.socket.CxxCommunicationManager.
package business;

import javax.net.ssl.SSLContext;

public class BusinessConfig {
    private final String id;
    private final SSLContext sslContext;

    private BusinessConfig(String id, SSLContext sslContext) {
        this.id = id;
        this.sslContext = sslContext;
    }

    public String getId() {
        return id;
    }

    public SSLContext getSslContext() {
        return sslContext;
    }

    public static class Builder {
        private String id;
        private SSLContext sslContext;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder setId(String id) {
            return id(id);
        }

        public Builder setBusinessId(String id) {
            return id(id);
        }

        public Builder sslContext(SSLContext sslContext) {
            this.sslContext = sslContext;
            return this;
        }

        public Builder setSslContext(SSLContext sslContext) {
            return sslContext(sslContext);
        }

        public BusinessConfig build() {
            return new BusinessConfig(id, sslContext);
        }
    }
}
