// Stand-in for the maker's permission helper (android.common.lib.permission): the answer callback.
package android.common.lib.permission;

public interface PermissionResult<T> {
    void onResult(T value);
}
