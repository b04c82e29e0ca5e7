// Stands in for the maker's media SDK interface ctrip.foundation.videoupload.CTVideoGenerateListener.
package ctrip.foundation.videoupload;

public interface CTVideoGenerateListener {
    void onGenerateProgress(float progress);

    void onGenerateComplete(CTGenerateResult result);
}
