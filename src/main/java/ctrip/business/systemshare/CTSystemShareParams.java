// Stand-in for the maker's ctrip.business.systemshare.CTSystemShareParams (not in the first commit), written by this project.
package ctrip.business.systemshare;

/** A file to hand to the system share sheet: its URL (http(s) or local) and its name. */
public class CTSystemShareParams {
    private final String fileUrl;
    private final String fileName;

    public CTSystemShareParams(String fileUrl, String fileName) {
        this.fileUrl = fileUrl;
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileName() {
        return fileName;
    }
}
