/*
 * Wraps an inflated EditText, hint label, background view and clear button in a FrameLayout, and
 * drives all of them from one MutableStateFlow of EditTextUiState. The text watcher and focus
 * listener write into that state, and three derived flows, each deduplicated and observed as
 * LiveData, switch the clear button, the background's selected state and the hint. setColorTheme
 * installs a selected-keyed background drawable, so its styling follows focus. The inflated layout
 * must contain all four ids looked up in init.
 */
package ctrip.android.account.login.internal.common.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import ctrip.android.account.login.LoginAppUiConfiguration
import ctrip.android.account.login.R
import ctrip.android.account.login.internal.common.util.dp
import ctrip.android.account.login.internal.common.util.dpF
import ctrip.android.account.login.internal.common.util.setFastOnClickListener
import ctrip.android.account.login.internal.common.util.showSoftInput
import ctrip.base.ui.base.widget.CustomLayoutUtils
import ctrip.foundation.imm.CtripInputMethodManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * 自定义 EditText：
 * - 正确处理焦点态/非焦点态；
 * - 输入为空时显示 hint，有内容时隐藏 hint；
 * - 获得焦点时显示清空按钮，失焦、输入为空时隐藏清空按钮。
 */
open class LoginAppEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The text watcher and focus listener are its only writers, so every visual change below goes
     * through this state.
     */
    private val editTextState = MutableStateFlow(EditTextUiState())
    val uiStateLiveData: LiveData<EditTextUiState> = editTextState.asLiveData()

    val hintText: TextView
    private val editTextBackground: View
    val editText: EditText
    private val clearButton: ImageButton

    /**
     * Gives a snapshot of the current state for callers that do not observe.
     */
    val uiState: EditTextUiState
        get() {
            return editTextState.value
        }

    init {
        // getLayoutId is open and called from init, so a subclass override runs before that
        // subclass's own properties are initialised and must not rely on them.
        LayoutInflater.from(context)
            .inflate(getLayoutId(), this, true)

        hintText = findViewById(R.id.login_app_edit_text_hint_view)
        hintText.setTextColor(Color.parseColor("#AAAAAA"))
        editTextBackground = findViewById(R.id.login_app_edit_text_background)
        editText = findViewById(R.id.login_app_edit_text)
        editText.setTextColor(Color.parseColor("#111111"))
        editText.showSoftInputOnFocus = true
        CustomLayoutUtils.setBold(editText, true)

        clearButton = findViewById(R.id.login_app_edit_text_clear_button)
        // Clearing fires afterTextChanged, which sets isTextEmpty to true, so the hint shows and
        // the button hides.
        clearButton.setFastOnClickListener {
            editText.setText("")
        }
        clearButton.imageTintList = ColorStateList.valueOf(Color.BLACK)

        // A tap anywhere on the container focuses the field and puts the cursor at the end, or at
        // 0 when text is null.
        setFastOnClickListener {
            editText.showSoftInput()
            editText.setSelection(editText.text?.length ?: 0)
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // copy keeps hasFocus unchanged and only replaces the text fields.
                editTextState.update {
                        it.copy(
                            isTextEmpty = s.isNullOrEmpty(),
                            text = s?.toString().orEmpty()
                        )
                    }
            }
        })
        editText.setOnFocusChangeListener { v, hasFocus ->
            if (v != editText) {
                return@setOnFocusChangeListener
            }
            editTextState.update {
                it.copy(hasFocus = hasFocus)
            }
        }
        // For example, focused with "abc" gives true and the button shows; losing focus gives
        // false and hides it. distinctUntilChanged skips repeated values.
        editTextState.map { uiState -> uiState.hasFocus && !uiState.isTextEmpty }
            .distinctUntilChanged()
            .asLiveData().observeForever {
                clearButton.visibility = if (it) View.VISIBLE else View.GONE
            }
        // The selected flag picks the state_selected drawable built in setColorTheme.
        editTextState.map { uiState -> uiState.hasFocus }
            .distinctUntilChanged()
            .asLiveData().observeForever {
            editTextBackground.isSelected = it
        }
        // The hint depends only on emptiness, so it stays visible on an empty focused field.
        editTextState.map { uiState -> uiState.isTextEmpty }
            .distinctUntilChanged()
            .asLiveData().observeForever {
                hintText.visibility = if (it) View.VISIBLE else View.GONE
            }
    }

    /**
     * Does nothing when the field lacks focus; clearFocus reaches the focus listener, which sets
     * hasFocus to false.
     */
    fun hideSoftInput() {
        if (editText.hasFocus()) {
            editText.clearFocus()
            CtripInputMethodManager.hideSoftInput(editText)
        }
    }

    data class EditTextUiState(
        val hasFocus: Boolean = false,
        val isTextEmpty: Boolean = true,
        val text: String = ""
    )

    /**
     * StateListDrawable uses the first state that matches, and an empty state set matches
     * everything, so the selected entry must be added first.
     */
    open fun setColorTheme(loginAppUiConfiguration: LoginAppUiConfiguration) {
        editTextBackground.background = StateListDrawable().also {
            it.addState(
                intArrayOf(android.R.attr.state_selected),
                GradientDrawable().apply {
                    cornerRadius = 6.dpF
                    setStroke(1.dp, loginAppUiConfiguration.mainColor)
                }
            )
            it.addState(
                intArrayOf(),
                GradientDrawable().apply {
                    cornerRadius = 6.dpF
                    setStroke(0.5.dp, LoginAppUiConfiguration.inputOutlineColor)
                }
            )
        }
        /**
         * The textCursorDrawable setter needs API 29, so older devices keep the default cursor.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.textCursorDrawable = GradientDrawable().apply {
                cornerRadius = 1.5.dpF
                setColor(loginAppUiConfiguration.mainColor)
                setSize(3.dp, 24.dp)
            }
        }
        /**
         * Replaces the black tint set during init.
         */
        clearButton.imageTintList = ColorStateList.valueOf(Color.parseColor("#C5C5C5"))
    }

    open fun getLayoutId() = R.layout.login_app_edit_text
}
