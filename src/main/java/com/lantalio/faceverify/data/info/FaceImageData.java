/*
 * Serializable holder for a single face image, kept as a string.
 */
package com.lantalio.faceverify.data.info;

import java.io.Serializable;

public class FaceImageData implements Serializable {

    private static final long serialVersionUID = 1;

    public String image;

}
