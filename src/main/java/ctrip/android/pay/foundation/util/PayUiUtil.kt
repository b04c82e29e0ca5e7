/*
 * Shows payment dialogs through a FragmentManager. The showCustomDialog overloads fill in default
 * arguments and chain into one full version, which hands a custom view and its callbacks to
 * CtripDialogManager. The three listener factories return LoadingProgressListener objects that
 * hold a manager and text: showProgress adds a progress DialogFragment under a fixed tag, and
 * dismissProgress removes that same tag through CtripFragmentExchangeController. The standalone
 * showProgress and dismissProgress pair works the same way, sharing loadingTag, so each dismiss
 * must target the manager the show used.
 */
package ctrip.android.pay.foundation.util

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.foundation.R
import ctrip.android.pay.foundation.fragment.CtripProcessDialogFragmentV4
import ctrip.android.pay.foundation.fragment.CtripProcessTakeSpendDialogFragment
import ctrip.android.pay.foundation.fragment.TripPayDialogFragment
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2
import ctrip.base.component.dialog.CtripDialogCallBackContainer
import ctrip.base.component.dialog.CtripDialogExchangeModel
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.base.component.dialog.CtripDialogManager
import ctrip.base.component.dialog.CtripDialogType
import ctrip.base.component.dialog.CtripProcessDialogFragmentV2

object PayUiUtil {
    /**
     * Both the builder tag and the fragment tag in showProgress come from this field, and
     * dismissProgress removes by it, so the two calls stay paired.
     */
    private val loadingTag = "PAY_INIT_LOADING_TAG"

    /**
     * Takes no callbacks. The nine arguments, with three nulls, resolve to the nine-parameter
     * overload below.
     */
    fun showCustomDialog(
        fragment: Fragment?,
        activity: FragmentActivity?,
        customView: View?,
        tag: String,
        isSpaceable: Boolean,
        isBackable: Boolean
    ) {
        showCustomDialog(
            fragment,
            activity,
            customView,
            tag,
            isSpaceable,
            isBackable,
            null as CtripDialogHandleEvent?,
            null as CtripDialogHandleEvent?,
            null
        )
    }

    /**
     * Forwards with statusBarTransparent fixed to true. onDismissCallback defaults to null.
     */
    fun showCustomDialog(
        fragment: Fragment?,
        activity: FragmentActivity?,
        customView: View?,
        tag: String,
        isSpaceable: Boolean,
        isBackable: Boolean,
        onStopCallBack: CtripDialogHandleEvent?,
        onCancelCallBack: CtripDialogHandleEvent?,
        onDismissCallback: CtripDialogHandleEvent? = null
    ) {
        showCustomDialog(fragment, activity, customView, tag,
            isSpaceable, isBackable, onStopCallBack,
            onCancelCallBack, true, onDismissCallback)
    }

    fun showCustomDialog(
        fragment: Fragment?,
        activity: FragmentActivity?,
        customView: View?,
        tag: String,
        isSpaceable: Boolean,
        isBackable: Boolean,
        onStopCallBack: CtripDialogHandleEvent?,
        onCancelCallBack: CtripDialogHandleEvent?,
        statusBarTransparent: Boolean,
        onDismissCallback: CtripDialogHandleEvent?
    ) {
        // Returns without showing anything when there is no view or no host.
        if (customView == null) return
        if (fragment == null && activity == null) return
        var mActivity: FragmentActivity
        var fm: FragmentManager

        // With no activity, the host comes from the fragment. The fragment must then be attached
        // to a CtripBaseActivity and have a fragmentManager, since the cast and the !! throw
        // otherwise.
        if (activity == null) {
            mActivity = fragment?.activity as CtripBaseActivity
            fm = (fragment?.fragmentManager)!!
        } else {
            fm = activity.supportFragmentManager
            mActivity = activity
        }
        // Skips showing a dialog on an activity that is already finishing.
        if (mActivity.isFinishing) return
        // CUSTOMER type with the caller's tag; the three flags pass through unchanged.
        var dialogModel = CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, tag)
            .setSpaceable(isSpaceable).setBackable(isBackable).setStatusBarTransparent(statusBarTransparent).creat()
        // The container carries the view and all three callbacks into CtripDialogManager. Any of
        // the callbacks may be null.
        val container = CtripDialogCallBackContainer()
        container.customView = customView
        container.onStopCallBack = onStopCallBack
        container.onCancelCallBack = onCancelCallBack
        container.dismissCallBack = onDismissCallback
        // The fragment is passed on too, and it is null whenever the activity path was taken.
        CtripDialogManager.showDialogFragment(fm, dialogModel, container, fragment, mActivity)
    }


    /**
     * @param fragmentManager fragment管理器
     * @param  dialogContext 弹窗上面文字
     *
     * @Desc    支付自定义弹窗
     */
    fun getCustomPayLoadingListener(fragmentManager: FragmentManager?, dialogContext: String?): LoadingProgressListener {
        // The anonymous listener captures fragmentManager and dialogContext. Every showProgress
        // call builds and adds a new fragment.
        return object : LoadingProgressListener {
            override fun showProgress() {
                // A null manager is not stopped here. The safe calls below then make show a no-op,
                // and dismiss passes the null on to removeFragment.
                if (fragmentManager != null && fragmentManager.isDestroyed) {
                    return
                }
                val bundle = Bundle()
                val dialogType = CtripDialogType.PROGRESS
                val builder = CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(dialogType, "")
                // Not cancelable by the business, not closable with back, and not spaceable. A
                // null dialogContext becomes an empty string.
                builder.setBussinessCancleable(false)
                        .setBackable(false)
                        .setSpaceable(false)
                        .setDialogContext(dialogContext ?: "")
                // The builder travels to the dialog fragment in the bundle under this key, and the
                // same key is used by all four show paths.
                bundle.putSerializable("CtripHDBaseDialogFragment", builder)

                val oneDialogFragment = CtripProcessDialogFragmentV4.getInstance(bundle)
                val transaction = fragmentManager?.beginTransaction()
                // This tag must match the one dismissProgress removes.
                transaction?.add(oneDialogFragment, "CtripProcessDialogFragmentV4")
                // commitAllowingStateLoss avoids the exception a plain commit throws after the
                // host's state has been saved, at the cost of the add possibly being lost on
                // restore.
                transaction?.commitAllowingStateLoss()
            }

            override fun dismissProgress() {
                if (fragmentManager != null && fragmentManager.isDestroyed) {
                    return
                }
                // Removes by the same tag added in showProgress.
                CtripFragmentExchangeController.removeFragment(fragmentManager, "CtripProcessDialogFragmentV4")
            }
        }
    }


    /**
     * @param fragmentManager fragment管理器
     * @param  dialogContext 弹窗上面文字
     * @param  takeSpendName 弹窗标题
     *
     * @Desc    支付自定义弹窗
     */
    fun getCustomTakeSpendLoadingListener(
        fragmentManager: FragmentManager?,
        dialogContext: String?,
        takeSpendName: String?
    ): LoadingProgressListener {
        // Same flow as the plain payment listener. It differs in its dialog fragment class, its
        // tag and an added title.
        return object : LoadingProgressListener {
            override fun showProgress() {
                if (fragmentManager != null && fragmentManager.isDestroyed) {
                    return
                }
                val bundle = Bundle()
                val dialogType = CtripDialogType.PROGRESS
                val builder = CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(dialogType, "")
                builder.setBussinessCancleable(false)
                        .setBackable(false)
                        .setSpaceable(false)
                        .setDialogContext(dialogContext ?: "")
                        .setDialogTitle(takeSpendName ?: "")
                bundle.putSerializable("CtripHDBaseDialogFragment", builder)

                val oneDialogFragment = CtripProcessTakeSpendDialogFragment.getInstance(bundle)
                val transaction = fragmentManager?.beginTransaction()
                // Paired with the removal tag in dismissProgress below.
                transaction?.add(oneDialogFragment, "CtripProcessTakeSpendDialogFragment")
                transaction?.commitAllowingStateLoss()
            }

            override fun dismissProgress() {
                if (fragmentManager != null && fragmentManager.isDestroyed) {
                    return
                }
                CtripFragmentExchangeController.removeFragment(fragmentManager, "CtripProcessTakeSpendDialogFragment")
            }
        }
    }

    /**
     * @param fragmentManager fragment管理器
     *
     * @Desc    支付自定义弹窗
     */
    fun getTripPayLoadingListener(fragmentManager: FragmentManager?): LoadingProgressListener {
        // Same flow again, with no dialog text or title set; the dialog shows only what
        // TripPayDialogFragment provides.
        return object : LoadingProgressListener {
            override fun showProgress() {
                if (fragmentManager != null && fragmentManager.isDestroyed) {
                    return
                }
                val bundle = Bundle()
                val dialogType = CtripDialogType.PROGRESS
                val builder = CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(dialogType, "")
                builder.setBussinessCancleable(false)
                        .setBackable(false)
                        .setSpaceable(false)

                bundle.putSerializable("CtripHDBaseDialogFragment", builder)

                val oneDialogFragment = TripPayDialogFragment.getInstance(bundle)
                val transaction = fragmentManager?.beginTransaction()
                // The add tag matches the removal tag in dismissProgress below.
                transaction?.add(oneDialogFragment, "TripPayDialogFragment")
                transaction?.commitAllowingStateLoss()
            }

            override fun dismissProgress() {
                if (fragmentManager != null && fragmentManager.isDestroyed) {
                    return
                }
                CtripFragmentExchangeController.removeFragment(fragmentManager, "TripPayDialogFragment")
            }
        }
    }

    /**
     * Unlike the listeners, this returns early on a null manager. A failing removal is logged
     * rather than thrown.
     */
    fun dismissProgress(fragmentManager: FragmentManager?) {
        if (fragmentManager == null || fragmentManager.isDestroyed) {
            return
        }
        try {
            CtripFragmentExchangeController.removeFragment(fragmentManager, loadingTag)
        } catch (e: Exception) {
            // The failure is logged under its own trace key, separate from the show-side key.
            PayLogUtil.logExceptionWithDevTrace(e, "o_pay_http_server_loading_remove_failed")
        }
    }

    /**
     * Also returns on a null or destroyed manager, so nothing is added there.
     */
    fun showProgress(fragmentManager: FragmentManager?) {
        if (fragmentManager == null || fragmentManager.isDestroyed) {
            return
        }
        val bundle = Bundle()
        val tag = loadingTag
        val builder = CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, tag)
        builder.setBussinessCancleable(false)
                .setDialogContext(PayResourcesUtil.getString(R.string.pay_loading_default_text))
        builder.setBackable(false)
        bundle.putSerializable("CtripHDBaseDialogFragment", builder)
        // The Qunar app gets the V4 progress fragment and every other app the V2 one. Both are
        // added under loadingTag, so one dismissProgress call covers either.
        val oneDialogFragment =
            if (CtripPayInit.isQunarApp()) (CtripProcessDialogFragmentV4.getInstance(bundle) as CtripBaseDialogFragmentV2)
            else CtripProcessDialogFragmentV2.getInstance(bundle) as CtripBaseDialogFragmentV2

        try {
            val transaction = fragmentManager.beginTransaction()
            transaction?.add(oneDialogFragment, tag)
            transaction?.commitAllowingStateLoss()
            // Runs the pending add now, so the fragment is already in the manager when this method
            // returns. Any failure in the add or commit is logged instead of thrown.
            fragmentManager.executePendingTransactions()
        } catch (e: Exception) {
            PayLogUtil.logExceptionWithDevTrace(e, "o_pay_http_server_loading_show_failed")
        }
    }
}
