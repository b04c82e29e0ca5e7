/*
 * Offers static caches shared across the process and a synchronous request path. That path first
 * lets Executors refresh the client ID if needed, then hands the request and expected response
 * class to Executors.doService.
 */
package ctrip.common.sotp;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.Executors;

import java.util.HashMap;

public class SOTPBusinessHandler {
    private static HashMap<String, ResponseModel> responseCache = new HashMap<>();
    public static HashMap<String, String> stringCache = new HashMap<>();

    public enum BusinessTypeEnum {
        BusinessType_None,
        BusinessType_Common,
        BusinessType_Hotel,
        BusinessType_Flight,
        BusinessType_Payment,
        BusinessType_Train,
        BusinessType_Destination,
        BusinessType_Schedule;
    }

    /**
     * Reads and removes the entry for the id in one step, so a second call with the same id, or an
     * unknown id, returns null.
     */
    public static ResponseModel takeResponse(String r_id) {
        ResponseModel responseModel = responseCache.get(r_id);
        responseCache.remove(r_id);
        return responseModel;
    }

    public static BusinessResponseEntity sendBusinessRequest(BusinessRequestEntity RequestEntity, Class<?> responseClazz) {
        Executors.refreshClientIDIfNeed();
        return Executors.doService(RequestEntity, responseClazz);
    }
}
