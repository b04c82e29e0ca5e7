// Stand-in for the maker's ctrip.business.comm.SOTPClient (not in the first commit), written by this project.
package ctrip.business.comm;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Sends SOTP requests off the caller's thread (through Executors.doService) and calls back. */
public class SOTPClient {
    private static final SOTPClient INSTANCE = new SOTPClient();
    private final ThreadPoolExecutor responsePool = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public static class SOTPError {
        public int errorCode;
        public String errorInfo;

        public SOTPError(int errorCode, String errorInfo) {
            this.errorCode = errorCode;
            this.errorInfo = errorInfo;
        }
    }

    public interface SOTPCallback {
        void onResponse(BusinessResponseEntity response, SOTPError error);
    }

    public interface WrapSOTPCallback extends SOTPCallback {
        /** Answers like sendSOTPRequest does: state "0" is success, anything else an error. */
        default void invokeCallback(Task task, BusinessResponseEntity response, BusinessRequestEntity request) {
            if (response != null && "0".equals(response.getResponseState())) {
                onResponse(response, null);
            } else {
                onResponse(response, new SOTPError(response == null ? -1 : response.getErrorCode(), response == null ? "" : response.getErrorInfo()));
            }
        }
    }

    public static SOTPClient getInstance() {
        return INSTANCE;
    }

    public ExecutorService getResponsePool() {
        return responsePool;
    }

    public int getCurrentResponsePoolThreadCount() {
        return responsePool.getPoolSize();
    }

    /**
     * The answer has state "0" on success; any other state is reported with its error code and text.
     * Returns the request's token, by which callers match the answer to the request.
     */
    public String sendSOTPRequest(final BusinessRequestEntity requestEntity, final SOTPCallback callback) {
        responsePool.execute(() -> {
            BusinessResponseEntity response = Executors.doService(requestEntity, requestEntity.getResponseClass());
            if (callback == null) return;
            if (response != null && "0".equals(response.getResponseState())) {
                callback.onResponse(response, null);
            } else {
                callback.onResponse(response, new SOTPError(response == null ? -1 : response.getErrorCode(), response == null ? "" : response.getErrorInfo()));
            }
        });
        return requestEntity.getToken();
    }
}
