// Stand-in for an obfuscated upload progress listener of the maker's SDK (package "v2", class "a"), not in the first commit.
package v2;

/** Told after each chunk of a request body is written. */
public interface a_2 {
    void a(long byteCount, long writtenBytes, long totalSize, boolean done);
}
