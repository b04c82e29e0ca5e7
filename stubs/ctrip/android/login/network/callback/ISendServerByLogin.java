// Stand-in for the maker's login SDK, not in the first commit: called members only.
package ctrip.android.login.network.callback;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;

/** How the login SDK sends its requests: through the app's SOTP handler. */
public interface ISendServerByLogin {
    BusinessResponseEntity sendServer(BusinessRequestEntity requestEntity, Class<?> responseClass);
}
