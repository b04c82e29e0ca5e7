// Stand-in for the maker's ctrip.android.loginbase.model.service.data.MergeAccountsLoginReq (not in the first commit), written by this project.
package ctrip.android.loginbase.model.service.data

/** Merge (or skip merging) the third-party and the mobile account, then log in. */
data class MergeAccountsLoginReq @JvmOverloads constructor(
    val accessCode: String,
    val mobileToken: String,
    val thirdToken: String,
    val mergeType: MergeType = MergeType.SKIP,
    val mergeSkipScene: MergeSkipScene? = null,
    val context: MutableMap<String, String> = linkedMapOf()
) {
    enum class MergeType { MERGE, SKIP }

    enum class MergeSkipScene { THIRD, MOBILE }
}
