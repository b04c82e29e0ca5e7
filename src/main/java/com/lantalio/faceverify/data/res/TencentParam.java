// Stand-in for the maker's com.lantalio.faceverify.data.res.TencentParam (not in the first commit), written by this project.
package com.lantalio.faceverify.data.res;

import java.io.Serializable;

/**
 * Tencent face data sent with the protocol (faceResp); faceId takes the protocol's faceToken.
 */
public class TencentParam implements Serializable {
    private static final long serialVersionUID = 1;

    public String faceId;
}
