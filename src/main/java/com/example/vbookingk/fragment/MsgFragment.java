/*
 * Fragment that adds nothing to VbkBaseFragment, so all its behavior is inherited.
 */
package com.example.vbookingk.fragment;

public class MsgFragment extends VbkBaseFragment {

}
