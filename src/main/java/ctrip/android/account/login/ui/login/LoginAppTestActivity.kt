/*
 * Screen with three buttons. Two run a slide check, one through SlideCheckUseCase and one through
 * SlideCheckProxyActivity.launchSlideCheck, each with the same two string arguments, and toast the
 * result. The third opens LoginAppActivity. Both checks run in lifecycleScope coroutines on the
 * main dispatcher.
 */
package ctrip.android.account.login.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import ctrip.android.account.login.R
import ctrip.android.account.login.internal.GlobalContext
import ctrip.android.account.login.internal.common.slide.SlideCheckProxyActivity
import ctrip.android.account.login.internal.common.slide.usecase.SlideCheckUseCase
import ctrip.android.account.login.internal.common.util.enableEdgeToEdge
import ctrip.android.basebusiness.utils.CommonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LoginAppTestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_app_activity_login_test)
        enableEdgeToEdge()

        // This is set after enableEdgeToEdge so the root view is padded for the system bars
        // instead of drawing under them; the ?. skips it if the layout has no such view.
        findViewById<View>(R.id.root_view)?.fitsSystemWindows = true

        findViewById<View>(R.id.btn_slide_test)?.setOnClickListener {
            // A new use case is built on each click from the shared login UI config in
            // GlobalContext.
            val scuc = SlideCheckUseCase(GlobalContext.initConfig.loginAppAccountUISDKConfig)
            // Main.immediate starts at once when already on the main thread; lifecycleScope
            // cancels the coroutine when the activity is destroyed, so no late toast appears.
            lifecycleScope.launch(Dispatchers.Main.immediate) {
                val slideCheckResult = scuc.slideCheckWithStatus(this@LoginAppTestActivity, "100032497", "crm_login_app_pic")
                CommonUtil.showToast("slideCheckResult: $slideCheckResult")
            }
        }

        findViewById<View>(R.id.btn_slide_activity_test)?.setOnClickListener {
            lifecycleScope.launch(Dispatchers.Main.immediate) {
                val slideCheckResult = SlideCheckProxyActivity.launchSlideCheck(
                    this@LoginAppTestActivity, "100032497", "crm_login_app_pic", true
                )
                CommonUtil.showToast("slideCheckResult: $slideCheckResult")
            }
        }

        findViewById<View>(R.id.go_to_login_activity)?.setOnClickListener {
            val intent = Intent(this, LoginAppActivity::class.java)
            startActivity(intent)
        }
    }

}
