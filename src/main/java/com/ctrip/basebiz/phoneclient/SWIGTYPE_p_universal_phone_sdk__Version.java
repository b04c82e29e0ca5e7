/*
 * Holds an opaque native pointer as a long; getCPtr returns it, or 0 for a null wrapper, the same
 * value the no-argument constructor stores.
 */
package com.ctrip.basebiz.phoneclient;

public class SWIGTYPE_p_universal_phone_sdk__Version {
  private transient long swigCPtr;

  protected SWIGTYPE_p_universal_phone_sdk__Version(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_universal_phone_sdk__Version() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_universal_phone_sdk__Version obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
