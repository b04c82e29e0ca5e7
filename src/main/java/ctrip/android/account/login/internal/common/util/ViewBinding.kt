/*
 * Binds views to reactive sources. The bind overloads collect a Flow of text on the immediate main
 * dispatcher while the owner is in the STARTED state, and write each changed value into a TextView
 * or EditText. onValueChanged reports edits back as Strings. observeForLoading turns a LiveData
 * flag into a progress dialog fragment, keeping one dialog reference that both its observer and a
 * lifecycle callback dismiss.
 */
package ctrip.android.account.login.internal.common.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import ctrip.android.account.login.internal.common.coroutines.repeatOnLifecycle
import ctrip.base.component.dialog.CtripDialogExchangeModel
import ctrip.base.component.dialog.CtripDialogManager
import ctrip.base.component.dialog.CtripDialogType
import com.example.vbookingk.uiwatch.util.lifecycle.doOnLifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/**
 * 补充View扩展
 * @Note 通过lifecycleOwner.repeatOnLifecycle，在STARTED-STOPPED生命周期中绑定Flow与Text组件（收集Flow，并可能在收集回调中更新Text组件，以此反应Flow内容）
 * @param lifecycleOwner 生命周期对象
 * @param source Flow对象
 * @return 无，但扩展了调用View的功能
 * @see LifecycleOwner.repeatOnLifecycle
 */
fun TextView.bind(lifecycleOwner: LifecycleOwner, source: Flow<CharSequence>) {

    lifecycleOwner.repeatOnLifecycle(
        state = Lifecycle.State.STARTED, context = Dispatchers.Main.immediate
    ) {

        source.collect {

            // Skipping equal content avoids a redundant setText and relayout. setText also fires
            // TextWatchers, so a value echoed back from onValueChanged through the flow is not
            // written a second time.
            if (text.contentEquals(it).not()) {
                text = it
            }

        }

    }

}

/**
 * 补充LifeCycle扩展
 * @Note 根据isLoading显示或关闭进度弹窗，并在生命周期回调中关闭弹窗
 * @param isLoading 是否Loading的LiveData回调
 * @param fragmentManager FragmentManager
 * @param tag Tag
 * @return 无
 * @see CtripDialogType.PROGRESS
 */
fun LifecycleOwner.observeForLoading(
    isLoading: LiveData<Boolean>, fragmentManager: FragmentManager, tag: String
) {

    // The dialog model is built once per call and reused each time loading turns true.
    val dialogModel = CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
        CtripDialogType.PROGRESS, tag
    ).setBackable(false).setSpaceable(false).setDialogContext("").creat()

    // This reference is shared by the observer and the lifecycle callback below, so at most one
    // tracked dialog exists at a time.
    var progressDialogHost: DialogFragment? = null

    isLoading.observe(this) { loading ->

        if (loading) {
            // Dismissing any current dialog first keeps repeated true values from stacking
            // dialogs.
            progressDialogHost?.dismissAllowingStateLoss()
            progressDialogHost = CtripDialogManager.showDialogFragment(
                fragmentManager, dialogModel, null, null
            )

        } else {
            progressDialogHost?.dismissAllowingStateLoss()
            progressDialogHost = null

        }

    }

    // This drops the dialog when the lifecycle callback runs, so it is not left showing after the
    // owner goes away.
    lifecycle.doOnLifecycle {

        progressDialogHost?.dismissAllowingStateLoss()
        progressDialogHost = null

    }

}

/**
 * 补充EditText和Flow扩展
 * @Note 通过lifecycleOwner.repeatOnLifecycle，在STARTED-STOPPED生命周期中绑定Flow与EditText组件（收集Flow，并可能在收集回调中更新EditText组件，以此反应Flow内容）
 * @param lifecycleOwner 生命周期对象
 * @param source Flow对象
 * @return 无，但扩展了调用View的功能
 * @see LifecycleOwner.repeatOnLifecycle
 */
fun EditText.bind(lifecycleOwner: LifecycleOwner, source: Flow<CharSequence>) {

    lifecycleOwner.repeatOnLifecycle(
        state = Lifecycle.State.STARTED, context = Dispatchers.Main.immediate
    ) {

        source.collect {

            if (text.contentEquals(it).not()) {
                // The selection is saved before setText, which resets it.
                val startSelection = selectionStart
                val endSelection = selectionEnd
                setText(it, TextView.BufferType.EDITABLE)
                // Clamping keeps the selection inside the new text. For example, a cursor at 8
                // with new text of length 5 becomes a selection of 5..5.
                val start = startSelection.coerceAtMost(it.length)
                val end = endSelection.coerceAtMost(it.length)
                setSelection(start, end)
            }

        }

    }

}

/**
 * 监听EditText变化
 * @param action 变化回调，携带更新目标text的String形式
 * @remark 只在afterTextChanged中进行内容变化监听，并直接返回文本内容。
 * @return 无
 */
fun EditText.onValueChanged(action: (text: String) -> Unit) {

    addTextChangedListener(object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {

            // A null Editable is ignored, so action never receives null.
            if (s == null) return

            this@onValueChanged.let {
                action.invoke(s.toString())
            }

        }

    })

}
