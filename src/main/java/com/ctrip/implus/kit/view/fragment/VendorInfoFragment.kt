package com.ctrip.implus.kit.view.fragment

import com.ctrip.dorlevio.kit.view.fragment.BaseFragment
import com.ctrip.dorlevio.kit.view.fragment.AvatarEditFragment
import android.common.lib.logcat.L
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.chat.AgentApi
import app.chat.DorleVioSdk
import app.chat2.ChatConfig
import com.ctrip.implus.kit.R
import com.ctrip.implus.kit.events.AvatarChangeEvent
import com.ctrip.implus.kit.events.NickNameChangeEvent
import com.ctrip.dorlevio.kit.manager.EventBusManager2
import com.ctrip.dorlevio.kit.manager.I18NStringManager
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil
import com.ctrip.dorlevio.kit.utils.ToastUtils
import com.ctrip.implus.lib.callback.ResultCallBack
import com.ctrip.dorlevio.lib.utils.StringUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.greenrobot.eventbus.Subscribe

class VendorInfoFragment : BaseFragment(), View.OnClickListener {

    private var isSupportEditNickName: Boolean = false
    private var isSupportEditAvatar: Boolean = false

    private var nickNameView: TextView? = null
    private var avatarView: ImageView? = null
    private var nickName: String? = null
    private var avatarUrl: String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 2972, arrayOf<Class<*>>(Bundle::class.java)).isSupported) {
            return
        }
        super.onActivityCreated(savedInstanceState)
        EventBusManager2.register2(this)
        initToolbar(I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_personal_page), true)
        avatarUrl = arguments?.getString(AVATAR_URL)
        nickName = arguments?.getString(NICK_NAME)
        `$`<View>(view, R.id.rl_nickname).setOnClickListener(this)
        `$`<View>(view, R.id.rl_avatar).setOnClickListener(this)
        nickNameView = `$`(view, R.id.tv_nickname) as TextView?
        nickNameView?.text = nickName
        avatarView = `$`(view, R.id.iv_avatar) as ImageView?
        IMImageLoaderUtil.displayRoundImage(avatarUrl, avatarView, R.drawable.dorlevio_common_default_agent_avatar)
        isSupportEditNickName = ChatConfig.getInstance().isUpdateAgentNickname()
        isSupportEditAvatar = ChatConfig.getInstance().isUpdateAgentAvatar()
        if (!isSupportEditNickName) {
            `$`<View>(view, R.id.iv_nickname_setting_tip).visibility = View.GONE
        }
        if (!isSupportEditAvatar) {
            `$`<View>(view, R.id.iv_avatar_setting_tip).visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 2973, arrayOf<Class<*>>(View::class.java)).isSupported) {
            return
        }
        when (v?.id) {
            R.id.rl_nickname -> {
                if (isSupportEditNickName) {
                    addFragment(NameEditFragment.newInstance(nickName, ""), this)
                }
            }
            R.id.rl_avatar -> {
                if (isSupportEditAvatar) {
                    addFragment(AvatarEditFragment.newInstance(avatarUrl), this)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val patchRedirect = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 2971, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java))
        if (patchRedirect.isSupported) {
            return patchRedirect.result as View?
        }
        return inflater.inflate(R.layout.dorlevio_fragment_personal_info, container, false)?.apply {
            fitsSystemWindows = true
        }
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2974, arrayOf<Class<*>>()).isSupported) {
            return
        }
        super.onDestroyView()
        EventBusManager2.unregister2(this)
    }

    @Subscribe
    fun onEvent(event: NickNameChangeEvent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(event), this, changeQuickRedirect, false, 2975, arrayOf<Class<*>>(NickNameChangeEvent::class.java)).isSupported) {
            return
        }
        if (event == null) {
            return
        }

        if (!TextUtils.isEmpty(event.nickName) && StringUtils.isEquals(event.changeType, "nick_name_change")) {
            nickNameView?.text = event.nickName
            nickName = event.nickName
        }
    }

    @Subscribe
    fun onEvent(event: AvatarChangeEvent) {
        if (PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 2976, arrayOf<Class<*>>(AvatarChangeEvent::class.java)).isSupported) {
            return
        }
        val imagePath = event.avatarPath
        handleChoseImage(imagePath)
    }

    private fun handleChoseImage(imagePath: String) {
        if (PatchProxy.proxy(arrayOf<Any>(imagePath), this, changeQuickRedirect, false, 2977, arrayOf<Class<*>>(String::class.java)).isSupported) {
            return
        }
        DorleVioSdk.getService(AgentApi::class.java).fetchAuthToken(imagePath) { code, url, msg ->
            if (PatchProxy.proxy(arrayOf<Any?>(this, code, url, msg), null, changeQuickRedirect, true, 2979, arrayOf<Class<*>>(VendorInfoFragment::class.java, ResultCallBack.StatusCode::class.java, String::class.java, String::class.java)).isSupported) {
                return@fetchAuthToken
            }
            if (ResultCallBack.StatusCode.SUCCESS == code) {
                avatarUrl = url
                DorleVioSdk.getService(AgentApi::class.java).renameFastReplyGroup(null,
                        avatarUrl) { updateCode, data, updateMsg ->
                    if (PatchProxy.proxy(arrayOf<Any?>(this, updateCode, data, updateMsg), null, changeQuickRedirect, true, 2978, arrayOf<Class<*>>(VendorInfoFragment::class.java, ResultCallBack.StatusCode::class.java, Any::class.java, String::class.java)).isSupported) {
                        return@renameFastReplyGroup
                    }
                    if (updateCode == ResultCallBack.StatusCode.SUCCESS) {
                        IMImageLoaderUtil.displayRoundImage(avatarUrl, avatarView, R.drawable.dorlevio_common_default_agent_avatar)
                        ToastUtils.showShortToast(context, I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_update_avatar_success))
                    } else {
                        ToastUtils.showShortToast(context, I18NStringManager.getInstance().getI18NString(
                                context, R.string.key_dorlevio_update_avatar_failed))
                    }
                }
            } else {
                ToastUtils.showShortToast(context,
                        I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_upload_avatar_failed))
                L.d("upload avatar image failed")
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val AVATAR_URL = "avatar_url"
        private const val NICK_NAME = "nick_name"
    }
}
