/*
 * Shows a dialog for reviewing and editing the text behind one or more edit keys. Each setData
 * overload fills the key, app id, original value, editable field and locale in the inflated layout
 * and wires the Clear, Cancel and Preview buttons. The TextView overload takes its entries from
 * the view's tag and writes the edited text back on Preview. A failure while filling is logged and
 * rethrown as IllegalArgumentException.
 */
package com.ctrip.ibu.localization.shark.sharkeditor

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.ctrip.ibu.localization.android.R
import app.locale.pack.SharkLogger

class SharkEditPopView : Dialog {
    /**
     * sharkKey, appId and originValue are appended to by setData(TextView) and never reset, so a
     * second call adds to the first call's text.
     */
    private var sharkKey: String = ""
    private var originValue: String = ""
    private var newValue: String = ""
    private var appId: String = ""
    private var locale: String = ""

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initView(context)
    }

    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(
        context, cancelable, cancelListener
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        val view: View = View.inflate(context, R.layout.localization_editor_pop_view, null)
        setContentView(view)
    }

    /**
     * Newline between joined entries, none after the last.
     */
    fun appendSuffix(isLastItem: Boolean): String {
        return if (isLastItem) {
            ""
        } else {
            "\n"
        }
    }

    @Throws(IllegalArgumentException::class)
    fun setData(textView: TextView) {
        try {
            // 尝试解析List类型的tag
            if (!ITagsParse.isEditKeyStoreList(textView.tag)) {
                return
            }
            val editKeyStoreList = textView.tag as List<EditKeyStore>
            editKeyStoreList.forEachIndexed { index, editKeyStore ->
                sharkKey = "$sharkKey${editKeyStore.sharkKey}${appendSuffix(index == editKeyStoreList.size -1 )}"
                appId = "$appId${editKeyStore.appid}${appendSuffix(index == editKeyStoreList.size -1 )}"
                // Two entries with keys k1 and k2 give "k1\nk2"; a null sharkValue is written as
                // the text "null".
                originValue = "$originValue${editKeyStore.sharkValue}${appendSuffix(index == editKeyStoreList.size - 1)}"
            }
            // Only the first entry's locale is shown.
            locale = editKeyStoreList[0].locale
            findViewById<TextView>(R.id.tvSharkKey)!!.text = sharkKey
            findViewById<TextView>(R.id.tvOriginValue)!!.text = originValue
            newValue = originValue
            findViewById<EditText>(R.id.etContent)!!.setText(newValue)
            findViewById<TextView>(R.id.tvAppId)!!.text = appId
            findViewById<TextView>(R.id.tvLocale)!!.text = locale
            findViewById<Button>(R.id.btnClear)!!.setOnClickListener {
                findViewById<EditText>(R.id.etContent)!!.setText("")
            }
            findViewById<Button>(R.id.btnCancel)!!.setOnClickListener {
                this.dismiss()
            }
            // Replaces the TextView's text with the edited string as a SpannableString with no
            // spans; its tag keeps the original entries.
            findViewById<Button>(R.id.btnPreview)!!.setOnClickListener {
                this.dismiss()
                val updatedText = findViewById<EditText>(R.id.etContent)!!.text.toString()
                val spannableString = SpannableString(updatedText)
                
                textView.text = spannableString
            }
        } catch (e: Exception) {
            // A missing view surfaces as a NullPointerException from !! and is converted here;
            // exceptions thrown later inside the click listeners are not caught by this block.
            SharkLogger.error("SharkEdit", "SharkEdit", e)
            throw IllegalArgumentException("set data error")
        }
    }

    fun setData(editKeyStore: EditKeyStore) {
        try {
            findViewById<TextView>(R.id.tvSharkKey)!!.text = editKeyStore.sharkKey
            findViewById<TextView>(R.id.tvAppId)!!.text = editKeyStore.appid
            findViewById<TextView>(R.id.tvOriginValue)!!.text =
                editKeyStore.sharkValue.toString()
            findViewById<EditText>(R.id.etContent)!!.setText(editKeyStore.sharkValue.toString())
            findViewById<TextView>(R.id.tvLocale)!!.text = editKeyStore.locale
            findViewById<Button>(R.id.btnClear)!!.setOnClickListener { findViewById<EditText>(R.id.etContent)!!.setText("") }
            findViewById<Button>(R.id.btnCancel)!!.setOnClickListener { this.dismiss() }
            // Preview only closes the dialog here; no text is written back anywhere.
            findViewById<Button>(R.id.btnPreview)!!.setOnClickListener { this.dismiss() }
        } catch (e: Exception) {
            SharkLogger.error("SharkEdit", "SharkEdit", e)
            throw IllegalArgumentException("set data error")
        }
    }

}
