/*
 * Builds the alternate-login links and the third-party login icons for a login screen.
 * setupOtherLoginContainer keeps the configured login types other than the current one and lays
 * them out as text links. A tap on a link calls navigateToSubLoginType and then reports the chosen
 * type through onLoginTypeChanged. setupThirdPartyLoginContainer reads the global config's
 * third-party list and adds one icon per type to a centered horizontal row, and taps go to the
 * caller's callbacks. Both functions clear their container first, so calling them again rebuilds
 * it rather than appending.
 */
package ctrip.android.account.login.internal.common.util

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import ctrip.android.account.login.BizInitConfig
import ctrip.android.account.login.LoginType
import ctrip.android.account.login.R
import ctrip.android.account.login.internal.GlobalContext
import ctrip.foundation.util.UBTLogUtil

/**
 * 设置其他登录方式容器的UI和逻辑
 * */
internal fun setupOtherLoginContainer(
    fragmentManager: FragmentManager,
    otherLoginContainer: FrameLayout,
    containerViewId: Int,
    bizInitConfig: BizInitConfig,
    currLoginType: LoginType,
    onLoginTypeChanged: (bizInitConfig: BizInitConfig, loginType: LoginType) -> Unit
) {
    // Clearing first keeps repeated setup calls from stacking old links under new ones.
    otherLoginContainer.removeAllViews()
    // Example: a supported list of [A, B, C] with B current gives [A, C], which takes the two-link
    // branch below.
    val otherLoginTypeList = bizInitConfig.supportLoginTypeList.filter { it != currLoginType }
    // With no alternatives the container is left empty, since it was already cleared.
    if (otherLoginTypeList.isEmpty()) {
        return
    }
    // A single alternative fills the width and is centered.
    if (otherLoginTypeList.size == 1) {
        val loginType = otherLoginTypeList.getOrNull(0) ?: return
        val tvOtherLogin = newTextView(
            otherLoginContainer.context,
            loginType,
            View.OnClickListener {
                // The keyboard is hidden for whatever view holds focus before the screen switches;
                // each call on the chain may be null, and then the rest is skipped.
                it?.context?.activity?.currentFocus?.hideSoftInput()
                // Navigation is requested before the callback runs, so the callback sees the
                // switch already started.
                navigateToSubLoginType(
                    fragmentManager,
                    containerViewId,
                    bizInitConfig,
                    loginType,
                    true
                )
                onLoginTypeChanged(bizInitConfig, loginType)
            }
        )
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.CENTER
        otherLoginContainer.addView(tvOtherLogin, lp)
    } else if (otherLoginTypeList.size == 2) {
        val tvList = otherLoginTypeList.map { loginType ->
            newTextView(
                otherLoginContainer.context,
                loginType,
                View.OnClickListener {
                    it?.context?.activity?.currentFocus?.hideSoftInput()
                    navigateToSubLoginType(
                        fragmentManager,
                        containerViewId,
                        bizInitConfig,
                        loginType,
                        true
                    )
                    onLoginTypeChanged(bizInitConfig, loginType)
                }
            )
        }
        val tv1 = tvList.getOrNull(0) ?: return
        val tv2 = tvList.getOrNull(1) ?: return
        val lp1 = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        val lp2 = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // START and END follow layout direction, so in a right-to-left layout the first link sits
        // on the right.
        lp1.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        lp2.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        otherLoginContainer.addView(tv1, lp1)
        otherLoginContainer.addView(tv2, lp2)
    }
}

/**
 * 设置第三方登录方式容器的UI和逻辑
 * */
internal fun setupThirdPartyLoginContainer(
    thirdPartyLoginContainer: FrameLayout,
    startWechatLogin: (View, LoginType.ThirdParty.WechatLogin) -> Unit,
    goToSimOneClickLogin: (View, LoginType.ThirdParty.SimLogin) -> Unit
) {
    thirdPartyLoginContainer.removeAllViews()
    val llThirdPartyIconContainer = LinearLayout(thirdPartyLoginContainer.context)
    val llParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
    )
    llParams.gravity = Gravity.CENTER
    llThirdPartyIconContainer.layoutParams = llParams
    // Icons appear in the order of the configured list, inside a wrap-content row centered in the
    // container.
    GlobalContext.initConfig.bizInitConfig.supportedThirdPartyLoginTypeList.forEach { thirdPartyType ->
        val iconParams = LinearLayout.LayoutParams(
            44.dp,
            44.dp
        )
        // The margin goes only before the second and later icons. Because childCount counts icons
        // actually added, for [WechatLogin (not installed), SimLogin] the SimLogin icon gets no
        // left margin.
        if (llThirdPartyIconContainer.childCount != 0) {
            iconParams.leftMargin = 30.dp
        }
        when (thirdPartyType) {
            is LoginType.ThirdParty.SimLogin -> {
                val ivSimLogin = ImageView(thirdPartyLoginContainer.context).also {
                    it.layoutParams = iconParams
                    // 加载图片
                    it.setImageResource(R.drawable.login_app_sim_login_icon)
                    // 设置此图标点击跳转到一键登陆
                    it.setFastOnClickListener {
                        // The trace is logged before the caller's callback runs.
                        UBTLogUtil.logTrace("b_login_account_login_sim", null)
                        goToSimOneClickLogin(it, thirdPartyType)
                    }
                }
                llThirdPartyIconContainer.addView(ivSimLogin)
            }

            is LoginType.ThirdParty.WechatLogin -> {
                // The WeChat icon is shown only when the app is installed.
                val isWechatAppInstalled = GlobalContext.initConfig.loginAppAccountUISDKConfig.isWechatInstalled()
                if (!isWechatAppInstalled) {
                    LogUtil.logDevTrace(
                        scene = "third_party_wechat",
                        action = "wechat_app_not_installed"
                    )
                    // return@forEach ends only this element's lambda, so the loop moves on to the
                    // next type.
                    return@forEach
                }
                val ivWechatLogin = ImageView(thirdPartyLoginContainer.context).also {
                    it.layoutParams = iconParams
                    // 加载图片
                    it.setImageResource(R.drawable.login_app_wechat_login_icon)
                    // 设置此图标点击跳转到微信登陆
                    it.setFastOnClickListener {
                        UBTLogUtil.logTrace("b_login_account_login_thirdpart", null)
                        startWechatLogin(it, thirdPartyType)
                    }
                }
                llThirdPartyIconContainer.addView(ivWechatLogin)
            }
        }
    }
    // The row is added even when no icons were added to it.
    thirdPartyLoginContainer.addView(llThirdPartyIconContainer)
}

/**
 * Every link gets the same styling: vertical padding, centered 15 dip grey text, and the click
 * handler passed in by the caller.
 */
private fun newTextView(
    context: Context,
    loginType: LoginType,
    onClickListener: View.OnClickListener
) = TextView(context).also {
    it.setPadding(0, 7.5.dp, 0, 7.5.dp)
    it.gravity = Gravity.CENTER
    it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
    it.setTextColor(Color.parseColor("#888888"))
    // 设置点击事件
    it.setFastOnClickListener(onClickListener)
    // The label comes from the login type's getDisplayName.
    it.text = loginType.getDisplayName()
}
