// Stand-in for the maker's media tools host hooks (ctrip.base.ui.mediatools.externalapi.CTMediaToolsExternalApiConfig), not in the first commit.
package ctrip.base.ui.mediatools.externalapi;

/** Holds the hooks the host app installs for the media tools module. */
public class CTMediaToolsExternalApiConfig {
    private static final CTMediaToolsExternalApiConfig INSTANCE = new CTMediaToolsExternalApiConfig();
    private volatile IMediaToolsExternalApi api;

    public interface IMediaToolsExternalApi {
        boolean useSystemPicker();

        String getSharkStringWithAppid(String appId, String key, Object... args);
    }

    public static CTMediaToolsExternalApiConfig getInstance() {
        return INSTANCE;
    }

    public void setMediaToolsExternalApi(IMediaToolsExternalApi api) {
        this.api = api;
    }

    public IMediaToolsExternalApi getMediaToolsExternalApi() {
        return api;
    }
}
