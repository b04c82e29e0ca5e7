/*
 * A single-method functional interface, so callers can pass a lambda, that takes an entry size and
 * a start index into each of two byte arrays and returns an Int.
 */
package matching

fun interface ByteMatcher {
    fun countMatchingBytes(entrySize: Int, o1Array: ByteArray, o1Index: Int, o2Array: ByteArray, o2Index: Int): Int
}
