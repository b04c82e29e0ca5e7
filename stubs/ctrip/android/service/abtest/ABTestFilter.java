// Stand-in for the maker's base-service SDK (ctrip.android.service.abtest): the host app's own answer for
// an experiment, asked before the fetched results; null = no answer of its own.
package ctrip.android.service.abtest;

import java.util.Map;

public interface ABTestFilter {
    CtripABTestingManager.CtripABTestResultModel extABTestfilter(String expCode, Map<String, Object> requestParams);
}
