/*
 * Presents a native vector of strings as a Java List by forwarding each list operation through
 * PhoneClientJNI to the native object addressed by swigCPtr. The public List methods delegate to
 * private do* helpers. The structural changes (both adds, remove and removeRange) bump modCount
 * first, so AbstractList iterators can detect modification during iteration. The native memory is
 * freed by delete, either explicitly or from finalize, and only when this wrapper owns it; after
 * delete the handle is zero, and later calls pass that zero handle to native code.
 */
package com.ctrip.basebiz.phoneclient;

import java.util.AbstractList;
import java.util.RandomAccess;

public class CodecIdVector extends AbstractList<String> implements RandomAccess {
  /**
   * Native address of the wrapped vector; zero means no native object is attached.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native vector; every public constructor sets it to true.
   */
  protected transient boolean swigCMemOwn;

  protected CodecIdVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CodecIdVector obj) {
    // A null wrapper maps to the zero handle, so the native call receives 0 instead of Java
    // throwing.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // The flag is cleared before the native free and the pointer is zeroed afterwards, so a
    // repeated delete, including the one from finalize, does nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_CodecIdVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  private void doAdd(String x) {
    PhoneClientJNI.CodecIdVector_doAdd__SWIG_0(swigCPtr, this, x);
  }

  private void doAdd(int index, String x) {
    PhoneClientJNI.CodecIdVector_doAdd__SWIG_1(swigCPtr, this, index, x);
  }

  private String doRemove(int index) {
    return PhoneClientJNI.CodecIdVector_doRemove(swigCPtr, this, index);
  }

  private String doGet(int index) {
    return PhoneClientJNI.CodecIdVector_doGet(swigCPtr, this, index);
  }

  private String doSet(int index, String val) {
    return PhoneClientJNI.CodecIdVector_doSet(swigCPtr, this, index, val);
  }

  private int doSize() {
    return PhoneClientJNI.CodecIdVector_doSize(swigCPtr, this);
  }

  public CodecIdVector() {
    this(PhoneClientJNI.new_CodecIdVector__SWIG_0(), true);
  }

  public CodecIdVector(CodecIdVector other) {
    // The copy is made in native code; the Java object is passed with its handle, so it stays
    // reachable for the whole call.
    this(PhoneClientJNI.new_CodecIdVector__SWIG_1(CodecIdVector.getCPtr(other), other), true);
  }

  public long capacity() {
    return PhoneClientJNI.CodecIdVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    PhoneClientJNI.CodecIdVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return PhoneClientJNI.CodecIdVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    PhoneClientJNI.CodecIdVector_clear(swigCPtr, this);
  }

  public CodecIdVector(String[] initialElements) {
    this();
    // Reserving the array length first sizes the native storage once, before the adds run one by
    // one.
    reserve(initialElements.length);

    for (String element : initialElements) {
      add(element);
    }
  }

  public CodecIdVector(Iterable<String> initialElements) {
    this();
    for (String element : initialElements) {
      add(element);
    }
  }

  public CodecIdVector(int initialCapacity, String filler) {
    this(PhoneClientJNI.new_CodecIdVector__SWIG_2(initialCapacity, filler), true);
  }

  public String get(int index) {
    return doGet(index);
  }

  public String set(int index, String val) {
    return doSet(index, val);
  }

  public boolean add(String val) {
    // modCount changes before the native append, matching AbstractList's fail-fast contract; set
    // leaves it alone because the size does not change.
    modCount++;
    doAdd(val);
    return true;
  }

  public void add(int index, String val) {
    modCount++;
    doAdd(index, val);
  }

  public String remove(int index) {
    modCount++;
    return doRemove(index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    // AbstractList's subList().clear() routes here, so a range is removed in one native call
    // instead of one call per element.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    PhoneClientJNI.CodecIdVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

}
