// Stand-in for the maker's ctrip.business.systemshare.CTShareMimeType (not in the first commit), written by this project.
package ctrip.business.systemshare;

/** The file kinds the system share supports: file suffix and MIME type. */
public enum CTShareMimeType {
    PDF("pdf", "application/pdf"),
    DOC("doc", "application/msword"),
    DOCX("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
    XLS("xls", "application/vnd.ms-excel"),
    XLSX("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
    PPT("ppt", "application/vnd.ms-powerpoint"),
    PPTX("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
    TXT("txt", "text/plain"),
    JPG("jpg", "image/jpeg"),
    JPEG("jpeg", "image/jpeg"),
    PNG("png", "image/png"),
    MP4("mp4", "video/mp4");

    private final String suffix;
    private final String dataType;

    CTShareMimeType(String suffix, String dataType) {
        this.suffix = suffix;
        this.dataType = dataType;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getDataType() {
        return dataType;
    }

    public static CTShareMimeType[] getAllFileType() {
        return values();
    }
}
