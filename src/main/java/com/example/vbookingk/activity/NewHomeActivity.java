// Stand-in for the maker's com.example.vbookingk.activity.NewHomeActivity (not in the first commit), written by this project.
package com.example.vbookingk.activity;

/**
 * The home screen when the HomeContainerConfig switch turns the fragment host off: the same tab
 * pages and tab bar (HomeContainerABTestConfig picks one of the two).
 */
public class NewHomeActivity extends NewHomeFragmentHostActivity {
}
