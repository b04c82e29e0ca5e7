// Stand-in for the maker's com.ctrip.basebiz.phoneclient.PhoneClientJNI (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the SWIG JNI class of libphoneclient (the PJSIP-based native phone SDK, which is not
 * in the tree). The native heap is a map from handle to Java object, so the SWIG proxy classes
 * (vectors, call infos) work unchanged on top of it.
 */
class PhoneClientJNI {
    /**
     * Handles start at 1 and only grow, so 0 never names a stored object, which lets
     * PhoneCallInfo.getCPtr use 0 for a null proxy; getAndIncrement keeps handles unique across
     * threads.
     */
    private static final AtomicLong NEXT = new AtomicLong(1);
    /**
     * Objects stay reachable here until a delete_* call removes their handle; the concurrent map
     * lets threads allocate and look up at the same time.
     */
    private static final Map<Long, Object> HEAP = new ConcurrentHashMap<>();

    static long alloc(Object o) {
        long p = NEXT.getAndIncrement();
        HEAP.put(p, o);
        return p;
    }

    /**
     * Unchecked cast: a handle holding another type fails with ClassCastException only where the
     * caller uses the result, and an unknown or deleted handle yields null, which the list helpers
     * below then dereference, throwing NullPointerException.
     */
    @SuppressWarnings("unchecked")
    static <T> T get(long p) {
        return (T) HEAP.get(p);
    }

    private static List<Long> pv(long p) {
        return get(p);
    }

    private static List<String> cv(long p) {
        return get(p);
    }

    // ---- std::vector<PhoneCallInfo> ----
    static long new_PhoneCallInfoVector__SWIG_0() {
        return alloc(Collections.synchronizedList(new ArrayList<Long>()));
    }

    /**
     * Copies the element handles into a new list under a new handle; since the elements are
     * PhoneCallInfo handles, both vectors then point at the same call data.
     */
    static long new_PhoneCallInfoVector__SWIG_1(long other, PhoneCallInfoVector jother) {
        return alloc(Collections.synchronizedList(new ArrayList<>(pv(other))));
    }

    /**
     * Every one of the count slots holds the same filler handle, so all share one PhoneCallInfo's
     * data; a count of 0 or below gives an empty list.
     */
    static long new_PhoneCallInfoVector__SWIG_2(int count, long filler, PhoneCallInfo jfiller) {
        List<Long> l = Collections.synchronizedList(new ArrayList<Long>());
        for (int i = 0; i < count; i++) {
            l.add(filler);
        }
        return alloc(l);
    }

    static void delete_PhoneCallInfoVector(long self) {
        HEAP.remove(self);
    }

    static long PhoneCallInfoVector_capacity(long self, PhoneCallInfoVector jself) {
        return pv(self).size();
    }

    static void PhoneCallInfoVector_reserve(long self, PhoneCallInfoVector jself, long n) {
    }

    static boolean PhoneCallInfoVector_isEmpty(long self, PhoneCallInfoVector jself) {
        return pv(self).isEmpty();
    }

    static void PhoneCallInfoVector_clear(long self, PhoneCallInfoVector jself) {
        pv(self).clear();
    }

    /**
     * The lists are synchronizedList wrappers, so each single call is atomic, but a caller's
     * sequence such as doSize then doGet is not.
     */
    static void PhoneCallInfoVector_doAdd__SWIG_0(long self, PhoneCallInfoVector jself, long x, PhoneCallInfo jx) {
        pv(self).add(x);
    }

    static void PhoneCallInfoVector_doAdd__SWIG_1(long self, PhoneCallInfoVector jself, int index, long x, PhoneCallInfo jx) {
        pv(self).add(index, x);
    }

    /**
     * Removes and returns the handle at index, shifting later elements left; an index outside
     * 0..size-1 throws IndexOutOfBoundsException.
     */
    static long PhoneCallInfoVector_doRemove(long self, PhoneCallInfoVector jself, int index) {
        return pv(self).remove(index);
    }

    static long PhoneCallInfoVector_doGet(long self, PhoneCallInfoVector jself, int index) {
        return pv(self).get(index);
    }

    /**
     * Returns the handle that was at index before, as List.set does.
     */
    static long PhoneCallInfoVector_doSet(long self, PhoneCallInfoVector jself, int index, long val, PhoneCallInfo jval) {
        return pv(self).set(index, val);
    }

    static int PhoneCallInfoVector_doSize(long self, PhoneCallInfoVector jself) {
        return pv(self).size();
    }

    /**
     * from is inclusive and to exclusive: on five elements, from 1 to 3 removes two and leaves
     * three.
     */
    static void PhoneCallInfoVector_doRemoveRange(long self, PhoneCallInfoVector jself, int from, int to) {
        pv(self).subList(from, to).clear();
    }

    // ---- std::vector<std::string> (codec ids) ----
    static long new_CodecIdVector__SWIG_0() {
        return alloc(Collections.synchronizedList(new ArrayList<String>()));
    }

    static long new_CodecIdVector__SWIG_1(long other, CodecIdVector jother) {
        return alloc(Collections.synchronizedList(new ArrayList<>(cv(other))));
    }

    /**
     * As in the call-info vector, every slot gets the same filler string.
     */
    static long new_CodecIdVector__SWIG_2(int count, String filler) {
        List<String> l = Collections.synchronizedList(new ArrayList<String>());
        for (int i = 0; i < count; i++) {
            l.add(filler);
        }
        return alloc(l);
    }

    static void delete_CodecIdVector(long self) {
        HEAP.remove(self);
    }

    static long CodecIdVector_capacity(long self, CodecIdVector jself) {
        return cv(self).size();
    }

    static void CodecIdVector_reserve(long self, CodecIdVector jself, long n) {
    }

    static boolean CodecIdVector_isEmpty(long self, CodecIdVector jself) {
        return cv(self).isEmpty();
    }

    static void CodecIdVector_clear(long self, CodecIdVector jself) {
        cv(self).clear();
    }

    static void CodecIdVector_doAdd__SWIG_0(long self, CodecIdVector jself, String x) {
        cv(self).add(x);
    }

    static void CodecIdVector_doAdd__SWIG_1(long self, CodecIdVector jself, int index, String x) {
        cv(self).add(index, x);
    }

    static String CodecIdVector_doRemove(long self, CodecIdVector jself, int index) {
        return cv(self).remove(index);
    }

    static String CodecIdVector_doGet(long self, CodecIdVector jself, int index) {
        return cv(self).get(index);
    }

    static String CodecIdVector_doSet(long self, CodecIdVector jself, int index, String val) {
        return cv(self).set(index, val);
    }

    static int CodecIdVector_doSize(long self, CodecIdVector jself) {
        return cv(self).size();
    }

    static void CodecIdVector_doRemoveRange(long self, CodecIdVector jself, int from, int to) {
        cv(self).subList(from, to).clear();
    }
}
