// Stand-in for the login SDK's SOTP sender callback (ctrip.android.login.interfaces, no file of that
// package in the first commit): the answer to one login request, with its tag, the response entity and
// the SOTP error (null on success).
package ctrip.android.login.interfaces;

import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.SOTPClient;

public interface ILoginSenderInterface {
    void sendCallback(String tag, BusinessResponseEntity response, SOTPClient.SOTPError error);
}
