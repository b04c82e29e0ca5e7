/*
 * Empty serializable base class shared by the request bodies CheckFaceParam and ProtocolParam.
 */
package com.lantalio.faceverify.data.req;

import java.io.Serializable;

public class ReqParam implements Serializable {

    private static final long serialVersionUID = 1;
}
