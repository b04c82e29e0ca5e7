/*
 * Pairs a user's core info with its extra core info, and builds equality, hashing and the text
 * form from both parts.
 */
package ctrip.android.loginbase.model.service.data.proguard

import ctrip.foundation.ProguardKeep

/**
 * Both properties are nullable vars, so callers may replace or clear either one. The no-argument
 * constructor gives two fresh default objects, not nulls.
 */
@ProguardKeep
data class UserCoreInfos @JvmOverloads constructor(
    /**
     * 核心用户信息
     */
    var userInfo: UserInfo? = UserInfo(),

    /**
     * 核心用户额外信息
     */
    var extraCoreInfos: ExtraCoreInfos? = ExtraCoreInfos(),
) {

    /**
     * Equality defers to the equals of UserInfo and ExtraCoreInfos, and two nulls in the same slot
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserCoreInfos) return false

        if (userInfo != other.userInfo) return false
        if (extraCoreInfos != other.extraCoreInfos) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userInfo?.hashCode() ?: 0
        result = 31 * result + (extraCoreInfos?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserCoreInfos(userInfo=$userInfo, extraCoreInfos=$extraCoreInfos)"
    }
}
