// Stand-in for the maker's CRN image/resource SDK, not in the first commit: called members only.
package ctrip.crn.image;

/** Holds the app's handlers that CRN image views consult. */
public class CRNResourceUriHelper {
    private static CRNImageUrlHandler imageUrlHandler;
    private static CRNImageSizeCheckHandler imageSizeCheckHandler;
    private static CRNAssetResourceHandler assetResourceHandler;
    private static CRNStatusContentChangeHandler statusContentHandler;
    private static boolean reactImageInspectOpen;
    private static float mcdImageConfigRation = 2.0f;

    public static void setCRNImageUrlHandler(CRNImageUrlHandler h) {
        imageUrlHandler = h;
    }

    public static CRNImageUrlHandler getCRNImageUrlHandler() {
        return imageUrlHandler;
    }

    public static void setCRNImageSizeCheckHandler(CRNImageSizeCheckHandler h) {
        imageSizeCheckHandler = h;
    }

    public static CRNImageSizeCheckHandler getCRNImageSizeCheckHandler() {
        return imageSizeCheckHandler;
    }

    public static void setCRNAssetResourceHandler(CRNAssetResourceHandler h) {
        assetResourceHandler = h;
    }

    public static CRNAssetResourceHandler getCRNAssetResourceHandler() {
        return assetResourceHandler;
    }

    public static void setStatusContentHandled(CRNStatusContentChangeHandler h) {
        statusContentHandler = h;
    }

    public static CRNStatusContentChangeHandler getStatusContentHandler() {
        return statusContentHandler;
    }

    public static void setReactImageInspectOpen(boolean open) {
        reactImageInspectOpen = open;
    }

    public static boolean isReactImageInspectOpen() {
        return reactImageInspectOpen;
    }

    public static void setMcdImageConfigRation(float ration) {
        mcdImageConfigRation = ration;
    }

    public static float getMcdImageConfigRation() {
        return mcdImageConfigRation;
    }
}
