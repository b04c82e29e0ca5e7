package com.ctrip.implus.kit.view.fragment

import com.ctrip.dorlevio.kit.view.fragment.BaseFragment
import com.ctrip.implus.lib.database.record.ConversationRecord
import app.chat.ConversationService
import app.chat.DorleVioSdk
import app.chat2.ChatConfig
import android.common.lib.logcat.L
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ctrip.implus.kit.R
import com.ctrip.implus.kit.events.NickNameChangeEvent
import com.ctrip.dorlevio.kit.manager.EventBusManager2
import com.ctrip.dorlevio.kit.manager.H5Navigator
import com.ctrip.dorlevio.kit.manager.I18NStringManager
import com.ctrip.dorlevio.kit.utils.ToastUtils
import com.ctrip.implus.kit.view.widget.dialog.TimeZoneSelectDialog
import com.ctrip.implus.kit.adapter.TimeSelectAdapter
import com.ctrip.implus.lib.callback.ResultCallBack
import com.ctrip.dorlevio.lib.model.Conversation
import com.ctrip.dorlevio.lib.sdkenum.ConversationType
import com.ctrip.implus.lib.utils.ContextHolder
import com.ctrip.dorlevio.lib.utils.StringUtils
import com.meituan.robust.ChangeQuickRedirect
import org.greenrobot.eventbus.Subscribe
import java.io.Serializable

/**
 * B2MC创建会话fragment
 */
class CreateNewConversationFragment : BaseFragment(), View.OnClickListener {

    private var bizType: String? = null
    private var bizTypeList: List<String>? = null
    private var orderId: String? = null
    private var uidList: List<String>? = null
    private var bizTypeView: TextView? = null
    private var orderNoView: TextView? = null
    private var converastion: Conversation? = null

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                     savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.dorlevio_fragment_item_show, container, false)
        root.setFitsSystemWindows(true)
        return root
    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBusManager2.register2(this)
        initToolbar(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_copy_create_group), true)
        val args = getArguments()
        val conversationId = if (args != null) args.getString(GROUPID) else null
        uidList = args?.getSerializable(UID_LIST_KEY) as List<String>

        val itemTv = `$`(view, R.id.tv_item1_description) as TextView
        itemTv.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_service_type))
        val tvItem2Description = `$`(view, R.id.tv_item2_description) as TextView
        tvItem2Description.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_related_order))

        bizTypeView = `$`(view, R.id.tv_item1_value) as TextView
        orderNoView = `$`(view, R.id.tv_item2_value) as TextView
        `$`<View>(view, R.id.rl_item1).setOnClickListener(this)
        `$`<View>(view, R.id.rl_item2).setOnClickListener(this)
        `$`<View>(view, R.id.tv_create_group).setOnClickListener(this)

        converastion = ConversationRecord.getInstance().getLatestConversation(conversationId)
        bizTypeList =
                ChatConfig.getInstance().getAllowB2mcBiztypes(converastion?.getBizType())
        if ((if (bizTypeList == null) 0 else bizTypeList!!.size) <= 1) {
            (`$`(view, R.id.iv_item1_setting_tip) as TextView).setVisibility(View.GONE)
        }
        if ((if (bizTypeList == null) 0 else bizTypeList!!.size) > 0) {
            val bizInfo = bizTypeList?.get(0)!!
            // entries are "bizType|displayName"
            val bizInfoList = bizInfo.split("|")
            if (bizInfoList.size > 1) {
                bizTypeView?.setText(
                    if (TextUtils.isEmpty(
                            bizInfoList[1]
                        )
                    ) bizInfoList[0] else bizInfoList[1]
                )
                bizType = bizInfoList[0]
            } else {
                bizTypeView?.setText(bizInfoList[0])
                bizType = bizInfoList[0]
            }
        }

        orderNoView?.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_please_related_order))
    }

    override fun onClick(v: View?) {
        val vId = v?.id
        if (vId == R.id.rl_item1) {
            showSelectBizTypeDialog()
        } else if (vId == R.id.rl_item2) {
            val uid = converastion?.getCustomerUid()
            addFragmentWithBottomInAnim(
                FastReplyEditFragment.newInstanceCheckOrder(
                    uid,
                    converastion?.getRefId(), this.orderId
                ), this
            )
        } else if (vId == R.id.tv_create_group) {
            startChatB2MC()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusManager2.unregister2(this)
    }

    @Subscribe
    fun onEvent(event: NickNameChangeEvent) {
        if (TextUtils.isEmpty(event.nickName)) return
        if (StringUtils.isEquals(event.changeType, "order_check_reply_content")) {
            orderNoView?.setText(event.nickName)
            this.orderId = event.nickName
        }
    }

    private fun startChatB2MC() {
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.showShortToast(getContext(),
                I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_input_related_order_nonull))
            return
        }
        showProgressDialog(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_loading))
        val conversationService =
                DorleVioSdk.getService(ConversationService::class.java)
        conversationService.forwardMessage(
            bizType, converastion, orderId, uidList
        ) { statusCode, o, string ->
            if (statusCode == ResultCallBack.StatusCode.SUCCESS) {
                dismissProgressDialog()
                gotoChatPage(o!!)
            } else {
                dismissProgressDialog()
                if (StringUtils.isEqualsIgnoreCase(o, "RPC_ERROR")) {
                    ToastUtils.showShortToast(getContext(),
                        I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_get_group_title_failed))
                } else {
                    ToastUtils.showShortToast(getContext(),
                        I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_create_group_failed))
                }
            }
        }
    }

    private fun gotoChatPage(groupId: String) {
        val chatActivityClassName =
                H5Navigator.getInstance().getChatActivityClassName()
        L.d("gotoChatPage className=$chatActivityClassName")
        val chatClass = Class.forName(chatActivityClassName)
        val i = Intent(getActivity(), chatClass)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i.putExtra("PARAM_TYPE", 2)
        i.putExtra("PARTNER_ID", groupId)
        i.putExtra("CONVERSATION_TYPE", ConversationType.GROUP.value)
        if (getActivity() != null) {
            getActivity()!!.startActivity(i)
        }
    }

    private fun showSelectBizTypeDialog() {
        if ((if (bizTypeList == null) 0 else bizTypeList!!.size) <= 1) {
            return
        }
        val bizTypeNameList = ArrayList<String>()
        for (i in if (bizTypeList == null) listOf<String>() else bizTypeList!!) {
            val bizTypeInfo = i.split("|")
            val typeName = if (bizTypeInfo.size > 1) bizTypeInfo[1] else bizTypeInfo[0]
            bizTypeNameList.add(typeName)
        }

        val dialog =
                TimeZoneSelectDialog(getContext() ?: ContextHolder.getContext())
        dialog.updateDataSource(bizTypeNameList)
        dialog.setDialogSelectBizType(
            I18NStringManager.getInstance()
                .getI18NString(getContext(), R.string.key_dorlevio_service_type)
        )
        dialog.setSelectChangedListener(object : TimeSelectAdapter.SelectChangedListener {
            override fun onChanged(data: List<String>) {
                val index = bizTypeNameList.indexOf(data[0])
                val bizType = bizTypeList?.get(index)!!
                val bizInfo = bizType.split("|")

                if (bizInfo.size > 1) {
                    bizTypeView?.setText(if (TextUtils.isEmpty(bizInfo[1])) bizInfo[0] else bizInfo[1])
                    this@CreateNewConversationFragment.bizType = bizInfo[0]
                } else {
                    bizTypeView?.setText(bizInfo[0])
                    this@CreateNewConversationFragment.bizType = bizInfo[0]
                }
            }
        })

        dialog.show()
    }

    companion object {
        private const val GROUPID = "groupid"
        private const val UID_LIST_KEY = "uid_list_key"
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun createFragment(
            uidList: List<String>,
            gid: String
        ): CreateNewConversationFragment {
            val bundle = Bundle()
            bundle.putSerializable(UID_LIST_KEY, uidList as Serializable)
            bundle.putString(GROUPID, gid)
            val fragment = CreateNewConversationFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
