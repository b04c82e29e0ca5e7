/*
 * Holds the response of the batch language-detection request as nested serializable beans. The top
 * level carries a numeric status, an error message, a response-status block and one entry per
 * detected text. Each entry holds a list of detect infos, and each info says whether the text
 * matched for one detection type. The batch detector reads the status, the entry list, each
 * entry's text and infos, and each info's type and match flag, and it treats status 1 as success.
 * Every class is a plain holder with getters and setters and no checks of its own.
 */
package com.ctrip.ibu.framework.languagedetect.batch;

import java.io.Serializable;
import java.util.List;

/**
 * Passed as the response class when the request is built, so the HTTP client delivers the parsed
 * body as this type.
 */
public class BatchResult implements Serializable {
    /**
     * One entry per text sent. The detector iterates it directly, and the getter returns the
     * stored list itself, not a copy.
     */
    private List<LangDetectResEntitiesBean> langDetectResEntities;
    /**
     * Service-level metadata such as codes, errors and timestamps.
     */
    private ResponseStatusBean responseStatus;
    /**
     * Defaults to 0 if never set; the detector takes only the value 1 as success.
     */
    private int status;
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<LangDetectResEntitiesBean> getLangDetectResEntities() {
        return langDetectResEntities;
    }

    public ResponseStatusBean getResponseStatus() {
        return responseStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setLangDetectResEntities(List<LangDetectResEntitiesBean> langDetectResEntities) {
        this.langDetectResEntities = langDetectResEntities;
    }

    public void setResponseStatus(ResponseStatusBean responseStatus) {
        this.responseStatus = responseStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Result for one submitted text. The detector stores the match flag under detectText, so that
     * value must equal the text that was sent for the lookup in awaitResults to find it.
     */
    public static class LangDetectResEntitiesBean implements Serializable {
        private String detectText;
        /**
         * filterRegExp and locale are held as returned, with no parsing here.
         */
        private String filterRegExp;
        private String locale;
        /**
         * One info per detection type; the detector acts only on LANGUAGE.
         */
        private List<DetectInfosBean> detectInfos;

        public List<DetectInfosBean> getDetectInfos() {
            return detectInfos;
        }

        public String getDetectText() {
            return detectText;
        }

        public String getFilterRegExp() {
            return filterRegExp;
        }

        public String getLocale() {
            return locale;
        }

        public void setDetectInfos(List<DetectInfosBean> detectInfos) {
            this.detectInfos = detectInfos;
        }

        public void setDetectText(String detectText) {
            this.detectText = detectText;
        }

        public void setFilterRegExp(String filterRegExp) {
            this.filterRegExp = filterRegExp;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        /**
         * Outcome of one detection type for one text.
         */
        public static class DetectInfosBean implements Serializable {
            /**
             * Declared as Object, so the detector compares it with equals against the string
             * LANGUAGE; a type held as anything other than that string never matches.
             */
            private Object type;
            /**
             * Holds the list as given; nothing in this class reads or checks it.
             */
            private List<String> unMatchResults;
            /**
             * A primitive, so it is false unless set, and a text whose info never sets it is
             * treated as unmatched.
             */
            private boolean match;

            public Object getType() {
                return type;
            }

            public List<String> getUnMatchResults() {
                return unMatchResults;
            }

            public boolean isMatch() {
                return match;
            }

            public void setType(Object type) {
                this.type = type;
            }

            public void setUnMatchResults(List<String> unMatchResults) {
                this.unMatchResults = unMatchResults;
            }

            public void setMatch(boolean match) {
                this.match = match;
            }
        }
    }

    /**
     * Generic response-status block holding an acknowledgement, build, code, error and extension
     * lists, messages and timing fields.
     */
    public static class ResponseStatusBean implements Serializable {

        /**
         * Fields with capitalized names such as Ack, Build and Errors keep those names as they
         * stand; each getter and setter reads or writes exactly its own field.
         */
        private Object Ack;
        private String Build;
        private String code;
        private List<ErrorsBean> Errors;
        private List<ExtensionBean> Extension;
        private String msg;
        private String reason;
        /**
         * Primitive int, so it reads 0 when never set.
         */
        private int ResponseCode;
        private String responseDesc;
        /**
         * startTime and Timestamp are kept as strings, with no date parsing in this class.
         */
        private String startTime;
        private String Timestamp;
        private String userID;
        private String Version;

        public Object getAck() {
            return Ack;
        }

        public String getBuild() {
            return Build;
        }

        public String getCode() {
            return code;
        }

        public List<ErrorsBean> getErrors() {
            return Errors;
        }

        public List<ExtensionBean> getExtension() {
            return Extension;
        }

        public String getMsg() {
            return msg;
        }

        public String getReason() {
            return reason;
        }

        public int getResponseCode() {
            return ResponseCode;
        }

        public String getResponseDesc() {
            return responseDesc;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTimestamp() {
            return Timestamp;
        }

        public String getUserID() {
            return userID;
        }

        public String getVersion() {
            return Version;
        }

        public void setAck(Object Ack) {
            this.Ack = Ack;
        }

        public void setBuild(String Build) {
            this.Build = Build;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setErrors(List<ErrorsBean> Errors) {
            this.Errors = Errors;
        }

        public void setExtension(List<ExtensionBean> Extension) {
            this.Extension = Extension;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setResponseCode(int ResponseCode) {
            this.ResponseCode = ResponseCode;
        }

        public void setResponseDesc(String responseDesc) {
            this.responseDesc = responseDesc;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTimestamp(String Timestamp) {
            this.Timestamp = Timestamp;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public void setVersion(String Version) {
            this.Version = Version;
        }

        /**
         * One extension entry, held as four strings.
         */
        public static class ExtensionBean implements Serializable {
            private String ContentType;
            private String Id;
            private String Value;
            private String Version;

            public String getContentType() {
                return ContentType;
            }

            public String getId() {
                return Id;
            }

            public String getValue() {
                return Value;
            }

            public String getVersion() {
                return Version;
            }

            public void setContentType(String ContentType) {
                this.ContentType = ContentType;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public void setValue(String Value) {
                this.Value = Value;
            }

            public void setVersion(String Version) {
                this.Version = Version;
            }
        }

        /**
         * One error entry. ErrorClassification and SeverityCode are typed as Object, so callers
         * must check their runtime type before use.
         */
        public static class ErrorsBean implements Serializable {

            private Object ErrorClassification;
            private String ErrorCode;
            private ErrorFieldsBean ErrorFields;
            private String Message;
            private Object SeverityCode;
            private String StackTrace;

            public Object getErrorClassification() {
                return ErrorClassification;
            }

            public String getErrorCode() {
                return ErrorCode;
            }

            public ErrorFieldsBean getErrorFields() {
                return ErrorFields;
            }

            public String getMessage() {
                return Message;
            }

            public Object getSeverityCode() {
                return SeverityCode;
            }

            public String getStackTrace() {
                return StackTrace;
            }

            public void setErrorClassification(Object ErrorClassification) {
                this.ErrorClassification = ErrorClassification;
            }

            public void setErrorCode(String ErrorCode) {
                this.ErrorCode = ErrorCode;
            }

            public void setErrorFields(ErrorFieldsBean ErrorFields) {
                this.ErrorFields = ErrorFields;
            }

            public void setMessage(String Message) {
                this.Message = Message;
            }

            public void setSeverityCode(Object SeverityCode) {
                this.SeverityCode = SeverityCode;
            }

            public void setStackTrace(String StackTrace) {
                this.StackTrace = StackTrace;
            }

            /**
             * Field-level detail for one error: an error code, a field name and a message.
             */
            public static class ErrorFieldsBean implements Serializable {
                private String ErrorCode;
                private String FieldName;
                private String Message;

                public String getErrorCode() {
                    return ErrorCode;
                }

                public String getFieldName() {
                    return FieldName;
                }

                public String getMessage() {
                    return Message;
                }

                public void setErrorCode(String ErrorCode) {
                    this.ErrorCode = ErrorCode;
                }

                public void setFieldName(String FieldName) {
                    this.FieldName = FieldName;
                }

                public void setMessage(String Message) {
                    this.Message = Message;
                }
            }
        }
    }
}
