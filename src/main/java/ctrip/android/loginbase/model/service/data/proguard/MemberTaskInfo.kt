/*
 * Holds the basic fields of a member task result as four mutable strings that default to empty.
 * Equality, hashing and the text form are all built from those four fields. JvmOverloads lets Java
 * callers pass any leading subset of the arguments.
 */
package ctrip.android.loginbase.model.service.data.proguard

import ctrip.foundation.ProguardKeep

/**
 * 会员任务返回的基本信息
 */
@ProguardKeep
data class MemberTaskInfo @JvmOverloads constructor(
    /**
     * 任务类型
     */
    var taskType: String = "",

    /**
     * 子任务类型
     */
    var subTaskType: String = "",

    /**
     * 任务描述
     */
    var taskDesc: String = "",

    /**
     * 任务的token
     */
    var token: String = "",
) {

    /**
     * Two instances are equal only when all four strings match; the reference check first skips
     * the field comparisons for the same object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemberTaskInfo) return false

        if (taskType != other.taskType) return false
        if (subTaskType != other.subTaskType) return false
        if (taskDesc != other.taskDesc) return false
        if (token != other.token) return false

        return true
    }

    /**
     * Folds the four field hashes in declaration order with multiplier 31, so equal objects, which
     * share every field, always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = taskType.hashCode()
        result = 31 * result + subTaskType.hashCode()
        result = 31 * result + taskDesc.hashCode()
        result = 31 * result + token.hashCode()
        return result
    }

    /**
     * Prints every field, the token included, so any log of this object contains the token.
     */
    override fun toString(): String {
        return "MemberTaskInfo(taskType=$taskType, subTaskType=$subTaskType, taskDesc=$taskDesc, token=$token)"
    }
}
