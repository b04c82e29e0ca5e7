/*
 * Holds an untyped native pointer as a long; the constructors store the given address or 0, and
 * getCPtr maps a null wrapper to 0.
 */
package com.ctrip.basebiz.phoneclient;

public class SWIGTYPE_p_void {
  private transient long swigCPtr;

  protected SWIGTYPE_p_void(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_void() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
