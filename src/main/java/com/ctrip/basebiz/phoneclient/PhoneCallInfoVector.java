/*
 * Wraps a native vector of PhoneCallInfo records as a Java List, forwarding each operation through
 * PhoneClientJNI with the native handle kept in swigCPtr. Elements go to native code as handles
 * taken with PhoneCallInfo.getCPtr. Results come back as new PhoneCallInfo wrappers whose
 * ownership flag depends on the operation: get returns a non-owning wrapper, while remove and set
 * return owning ones. Structural changes bump modCount. delete frees the native vector only when
 * this wrapper owns it.
 */
package com.ctrip.basebiz.phoneclient;

import java.util.AbstractList;
import java.util.RandomAccess;

public class PhoneCallInfoVector extends AbstractList<PhoneCallInfo> implements RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected PhoneCallInfoVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PhoneCallInfoVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_PhoneCallInfoVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  private void doAdd(PhoneCallInfo x) {
    // Both the element's handle and the element are passed, so native code reads the record
    // through its handle while the Java object stays reachable during the call.
    PhoneClientJNI.PhoneCallInfoVector_doAdd__SWIG_0(swigCPtr, this, PhoneCallInfo.getCPtr(x), x);
  }

  private void doAdd(int index, PhoneCallInfo x) {
    PhoneClientJNI.PhoneCallInfoVector_doAdd__SWIG_1(swigCPtr, this, index, PhoneCallInfo.getCPtr(x), x);
  }

  private PhoneCallInfo doRemove(int index) {
    // The removed element comes back as an owning wrapper (true), so freeing it falls to that
    // wrapper's delete or finalize.
    return new PhoneCallInfo(PhoneClientJNI.PhoneCallInfoVector_doRemove(swigCPtr, this, index), true);
  }

  private PhoneCallInfo doGet(int index) {
    // The wrapper is non-owning (false), so its delete does not free the element, which the vector
    // still holds.
    return new PhoneCallInfo(PhoneClientJNI.PhoneCallInfoVector_doGet(swigCPtr, this, index), false);
  }

  private PhoneCallInfo doSet(int index, PhoneCallInfo val) {
    // The replaced element is returned as an owning wrapper, the same way remove returns its
    // element.
    return new PhoneCallInfo(PhoneClientJNI.PhoneCallInfoVector_doSet(swigCPtr, this, index, PhoneCallInfo.getCPtr(val), val), true);
  }

  private int doSize() {
    return PhoneClientJNI.PhoneCallInfoVector_doSize(swigCPtr, this);
  }

  public PhoneCallInfoVector() {
    this(PhoneClientJNI.new_PhoneCallInfoVector__SWIG_0(), true);
  }

  public PhoneCallInfoVector(PhoneCallInfoVector other) {
    this(PhoneClientJNI.new_PhoneCallInfoVector__SWIG_1(PhoneCallInfoVector.getCPtr(other), other), true);
  }

  public long capacity() {
    return PhoneClientJNI.PhoneCallInfoVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    PhoneClientJNI.PhoneCallInfoVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return PhoneClientJNI.PhoneCallInfoVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    PhoneClientJNI.PhoneCallInfoVector_clear(swigCPtr, this);
  }

  public PhoneCallInfoVector(PhoneCallInfo[] initialElements) {
    this();
    // Reserving the array length first sizes the native storage once, before the elements are
    // appended.
    reserve(initialElements.length);

    for (PhoneCallInfo element : initialElements) {
      add(element);
    }
  }

  public PhoneCallInfoVector(Iterable<PhoneCallInfo> initialElements) {
    this();
    for (PhoneCallInfo element : initialElements) {
      add(element);
    }
  }

  public PhoneCallInfoVector(int initialCapacity, PhoneCallInfo filler) {
    // The filler record is passed by its native handle, together with the Java object.
    this(PhoneClientJNI.new_PhoneCallInfoVector__SWIG_2(initialCapacity, PhoneCallInfo.getCPtr(filler), filler), true);
  }

  public PhoneCallInfo get(int index) {
    return doGet(index);
  }

  public PhoneCallInfo set(int index, PhoneCallInfo val) {
    return doSet(index, val);
  }

  public boolean add(PhoneCallInfo val) {
    // modCount changes before each structural native call so AbstractList iterators fail fast; set
    // does not change it.
    modCount++;
    doAdd(val);
    return true;
  }

  public void add(int index, PhoneCallInfo val) {
    modCount++;
    doAdd(index, val);
  }

  public PhoneCallInfo remove(int index) {
    modCount++;
    return doRemove(index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    // subList().clear() ends up here and removes the whole range in one native call.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    PhoneClientJNI.PhoneCallInfoVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

}
