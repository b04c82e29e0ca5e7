/*
 * Records network requests and their responses for a developer console, but only while enabled.
 * addRequest turns a reported request into a NetworkClientData entry in a bounded queue.
 * updateResponse later finds entries by request ID and fills in their response headers and body.
 * Both pass the whole queue to registered listeners after a change. One shared instance is reached
 * through getInstance, and collection stays off until setEnabled(true).
 */
package app.devclient.network;

import android.text.TextUtils;

import ctrip.flipper.appconsole.DevClientDataQueue;
import ctrip.flipper.appconsole.NetworkClientData;
import ctrip.flipper.format.CTNetworkReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkDataCollector {
    /**
     * Read only by the constructor, so it must be set before the shared instance is first created
     * to take effect.
     */
    public static int maxQueueSize = 200;

    public static class SingletonHolder {
        private static final NetworkDataCollector instance = new NetworkDataCollector();

        static NetworkDataCollector getInstance() {
            return instance;
        }
    }

    private long seqId = 0;
    private DevClientDataQueue<NetworkClientData> dataQueue;
    private boolean enabled;
    private final List<DataUpdateListener> listeners = new ArrayList<>();

    public NetworkDataCollector() {
        this.dataQueue = new DevClientDataQueue<>(maxQueueSize);
        this.enabled = false;
    }

    /**
     * A null or empty list gives an empty array, and a null header becomes an empty object, so
     * array positions still match the input list.
     */
    private JSONArray headersToJson(List<CTNetworkReporter.Header> headerBeanList) {
        JSONArray headersJson = new JSONArray();
        if (headerBeanList == null || headerBeanList.isEmpty()) {
            return headersJson;
        }
        try {
            for (int i = 0; i < headerBeanList.size(); i++) {
                CTNetworkReporter.Header header = headerBeanList.get(i);
                JSONObject headerJson = new JSONObject();
                if (null != header) {
                    headerJson.put("name", header.name);
                    headerJson.put("value", header.value);
                }
                headersJson.put(headerJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headersJson;
    }

    private void notifyListeners(DevClientDataQueue<NetworkClientData> queue) {
        List<DataUpdateListener> list = listeners;
        if (list != null && !list.isEmpty()) {
            for (DataUpdateListener listener : listeners) {
                listener.onDataUpdate(queue);
            }
        }
    }

    public static NetworkDataCollector getInstance() {
        return SingletonHolder.getInstance();
    }

    public DevClientDataQueue<NetworkClientData> getDataQueue() {
        return dataQueue;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean addRequest(CTNetworkReporter.RequestInfo request) {
        // Requests reported while disabled are dropped and answered with false.
        if (request == null || !enabled) {
            return false;
        }

        NetworkClientData requestData = createRequestData(request);
        dataQueue.add(requestData);

        notifyListeners(dataQueue);
        return true;
    }

    public NetworkClientData createRequestData(CTNetworkReporter.RequestInfo request) {
        if (request == null) {
            return null;
        }

        NetworkClientData clientData = new NetworkClientData();

        try {
            clientData.requestID = request.requestId;
            clientData.requestClientData = request;
            clientData.requestHeaders = headersToJson(request.headers);
            if (request.body != null) {
                // Body bytes are decoded as UTF-8; if anything here throws, the entry is still
                // returned with the fields set before the failure.
                clientData.requestBody = new String(request.body, "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clientData;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean updateResponse(CTNetworkReporter.ResponseInfo info) {
        if (info == null || TextUtils.isEmpty(info.requestId) || !enabled) {
            return false;
        }

        boolean isUpdate = false;
        // Scans the whole queue rather than stopping at the first match, so every entry with this
        // request ID receives the response.
        for (int i = 0; i < dataQueue.size(); ++i) {
            try {
                NetworkClientData data = dataQueue.get(i);
                if (data != null && info.requestId.equals(data.requestID)) {
                    data.responseClientData = info;
                    data.responseHeaders = headersToJson(info.headers);

                    if (info.body != null) {
                        data.responseBody = new String(info.body, "utf-8");
                    }
                    isUpdate = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Listeners hear only about real changes, yet the method returns true whenever it was
        // enabled with a non-empty ID, even if no entry matched.
        if (isUpdate) {
            notifyListeners(dataQueue);
        }
        return true;
    }

    public void registerDataUpdateListener(DataUpdateListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    public interface DataUpdateListener {
        void onDataUpdate(DevClientDataQueue<NetworkClientData> dataQueue);
    }
}
