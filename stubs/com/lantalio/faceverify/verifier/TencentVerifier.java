// Stand-in for the face-verification SDK's Tencent liveness engine (native, not here): see Verifier.
package com.lantalio.faceverify.verifier;

import com.lantalio.faceverify.data.info.VerifyInfo;

public class TencentVerifier extends Verifier {
    public TencentVerifier(VerifyInfo info) {
        super(info);
    }
}
