// Stand-in for the maker's media-tools SDK, not in the first commit: called members only.
package ctrip.base.ui.mediatools.externalapi;

/** What the media tools ask of the app: picker choice and texts. */
public class CTMediaToolsExternalApiConfig {
    private static final CTMediaToolsExternalApiConfig INSTANCE = new CTMediaToolsExternalApiConfig();
    private IMediaToolsExternalApi api;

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
