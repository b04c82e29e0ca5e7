// Stand-in for the login SDK's SOTP sender callback (ctrip.android.login.interfaces, no file of that
// package in the first commit): the answer to one login request, with its tag, the response entity and
// the SOTP error (null on success).
// (No file of this package is in the first commit; kept under src/main/java because it builds on the
// project's own classes, so the build drops it with them rather than stopping.)
package ctrip.android.login.interfaces;

import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.SOTPClient;

public interface ILoginSenderInterface {
    void sendCallback(String tag, BusinessResponseEntity response, SOTPClient.SOTPError error);
}
