// Stand-in for the maker's app.bus.BusImpl (not in the first commit), written by this project.
package app.bus

import ctrip.android.bus.BusManager
import ctrip.android.bus.BusObject

/**
 * The table from bus host names to the project's BusObject classes; [BusObjectFactory] creates them by name.
 * "implus" is the other name of the dorlevio IM library, whose BusObject serves both hosts.
 */
class BusImpl : BusManager.BusObjectProvider {

    override fun createBusObject(host: String): BusObject? {
        val className = HOSTS.entries.firstOrNull { it.key.equals(host, ignoreCase = true) }?.value ?: return null
        return BusObjectFactory.createBusObject(host, className)
    }

    override fun hosts(): Iterable<String> = HOSTS.keys

    companion object {
        @JvmField
        val HOSTS: Map<String, String> = mapOf(
            "vbk" to "com.example.vbookingk.bus.VbkBusObject",
            "tour" to "com.example.vbookingk.bus.TourBusObject",
            "dorlevio" to "com.ctrip.dorlevio.vendor.bus.DorleVioBusObject",
            "implus" to "com.ctrip.dorlevio.vendor.bus.DorleVioBusObject",
            "login" to "ctrip.android.login.bus.LoginBusObject",
            "loginUI" to "ctrip.android.login.bus.LoginUIBusObject",
            "loginlib" to "ctrip.android.ctbloginlib.bus.LoginLibBusObject",
            "blogin" to "ctrip.android.ctblogin.bus.BLoginBusObject",
            "accountUI" to "ctrip.android.account.login.LoginAppBusObject",
            "qrcode" to "ctrip.android.qrcode.QRCodeBusObject",
            "ctdynamicload" to "ctrip.android.dynamic.bus.CTDynamicLoadBusObject",
            "chat" to "ctrip.android.chat.ChatBusObject",
            "reactnative" to "ctrip.android.reactnative.CRNBusObject"
        )
    }
}
