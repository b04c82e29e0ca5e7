// Stand-in for the maker's package (offline bundle) SDK, not in the first commit: why a bundle download failed.
package ctrip.android.pkg;

public class Error {
    public final int code;
    public final String description;

    public Error(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "pkg error " + code + ": " + description;
    }
}
