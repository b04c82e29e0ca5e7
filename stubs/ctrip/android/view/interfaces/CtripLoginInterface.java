// Stand-in for the maker's login UI SDK interface (ctrip.android.view.interfaces, not in the first
// commit): what a login screen tells its host activity.
package ctrip.android.view.interfaces;

public interface CtripLoginInterface {
    void onMemberLogin(boolean isMember);

    void onNotMemberLogin(boolean success);

    void onRegist(boolean success);
}
