/*
 * Both callbacks have empty defaults, so implementers override only the changes they need.
 */
package ctrip.android.basebusiness.accessible

interface CTAccessibleChangeListener {
    //语音朗读变更回调
    fun onVoiceOverChange(enable:Boolean){
    }

    //字体字号变更回调
    fun onFontFactorChange(newFontFactor: CTEAADynamicTypeFont){
    }
}
