// Stand-in for the maker's hotfix SDK, not in the first commit: called members only.
package ctrip.android.bundle.hotfix;

/** One downloaded patch. */
public interface IPatch {
    String getTarget();

    boolean apply();
}
