// Stand-in for the face-verification SDK's Megvii liveness engine (native, not here): see Verifier.
package com.lantalio.faceverify.verifier;

import com.lantalio.faceverify.data.info.VerifyInfo;

public class MegviiVerifier extends Verifier {
    public MegviiVerifier(VerifyInfo info) {
        super(info);
    }
}
