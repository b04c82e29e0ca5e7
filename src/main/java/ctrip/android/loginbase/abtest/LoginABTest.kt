package ctrip.android.loginbase.abtest

import com.meituan.robust.ChangeQuickRedirect

import ctrip.android.service.abtest.CtripABTestingManager

import java.util.HashMap

import kotlin.jvm.JvmStatic

object LoginABTest {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private val abTestMap = HashMap<String, String?>()

    /**
     * AB Test assignment
     * @param expCode
     * @param isCache  whether to cache the assignment
     * @return
     */
    @JvmStatic
    fun getAbTestVersionNullable(expCode: String, isCache: Boolean): String? {
        // Locks on the class object, the same lock reset takes, so lookups never interleave with
        // clearing the shared map.
        synchronized(LoginABTest::class.java) {
            // Uses containsKey, not a null check, so a cached null version is also returned
            // without querying the manager again.
            if (isCache && abTestMap.containsKey(expCode)) {
                return abTestMap[expCode]
            }
            val ctripABTestResultModel = CtripABTestingManager.getInstance().getABTestResultModelByExpCode(expCode, null)
            val version = ctripABTestResultModel?.expVersion
            if (isCache) {
                abTestMap[expCode] = version
            }
            return version
        }
    }

    /**
     * AB Test assignment
     * @param expCode
     * @return
     */
    @JvmStatic
    fun getAbTestVersion(expCode: String): String {
        return getAbTestVersion(expCode, false)
    }

    /**
     * AB Test assignment
     * @param expCode
     * @param isCache  whether to cache the assignment
     * @return
     */
    @JvmStatic
    fun getAbTestVersion(expCode: String, isCache: Boolean): String {
        // Falls back to "A" when no version is found, so callers never get null.
        return getAbTestVersionNullable(expCode, isCache) ?: "A"
    }

    fun reset() {
        synchronized(LoginABTest::class.java) { abTestMap.clear() }
    }
}
