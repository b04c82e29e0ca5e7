/*
 * Displays chat text in a TextView with three added behaviours: emoji wrapping through EmoUtils on
 * every setText while emojiEnable is set, an input filter that strips the characters U+0736 and
 * U+0737, and a checked state that feeds the drawable state and survives save and restore.
 * Construction runs init, which sets the spacing, installs the filter and sets the current text
 * again so it passes through that wrapping and filtering. setEllipseWithSpan and onMeasure work
 * together. The former turns on enableEllipseWithSpan, lifts the line limit, and at the next
 * pre-draw cuts the text to maxLines before putting the limit back. While that flag is set,
 * onMeasure caps the line count of DynamicLayout's shared StaticLayout through reflection during
 * measuring. Each method that starts with a PatchProxy call returns early, with the proxy's result
 * if it has one, whenever that result reports isSupported.
 */
package com.ctrip.dorlevio.kit.view.widget;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.DynamicLayout;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.ctrip.implus.kit.view.widget.emoji.EmoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedList;
import java.util.regex.Pattern;

/**
 * 支持emoji表情解码、可选中状态以及可选的自定义省略截断的TextView
 */
public class IMTextView extends AppCompatTextView implements Checkable {
    /**
     * Static and passed to every PatchProxy.proxy call in this class; SavedState keeps its own
     * separate field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LruCache<CharSequence, CharSequence>
            emojiSpanCache = new LruCache<>(1000);
    /**
     * Field initializers run only after the superclass constructor returns, so a setText made from
     * inside that constructor sees this as false; init sets it and re-sets the text afterwards.
     */
    private boolean emojiEnable = true;
    /**
     * The one extra state merged in while checked, which is why onCreateDrawableState asks the
     * superclass for one more slot.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    /**
     * Changed only through setChecked, so every change also refreshes the drawable state.
     */
    private boolean mChecked = false;
    /**
     * Set by setEllipseWithSpan and not cleared there; while true, onMeasure takes the reflective
     * path.
     */
    private boolean enableEllipseWithSpan = false;

    /**
     * Each constructor calls init after super, so the filter and text setup run on a fully built
     * TextView.
     */
    public IMTextView(Context context) {
        super(context);
        init(context, null);

    }

    public IMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IMTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 3124, new Class[]{Context.class, AttributeSet.class}).isSupported) {
            return;
        }
        // In the layout editor no spacing, break strategy, filter or text rewrite is applied.
        if (isInEditMode()) {
            return;
        }
        // Adds 2 pixels of extra space between lines and keeps the multiplier at 1.0.
        setLineSpacing(2.0f, 1.0f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // BREAK_STRATEGY_SIMPLE
            setBreakStrategy(0);
        }
        // Makes sure wrapping is on before the text is set again below.
        setEmojiEnable(true);

        // 过滤特定字符
        addInputFilter(this);
        // Setting the current text again sends it through the overridden setText for emoji
        // wrapping, and TextView also runs its input filters on setText, so the filter just added
        // applies to text given earlier.
        setText(getText());
    }

    /**
     * 追加一个去除 \u0736、\u0737 字符的输入过滤器
     *
     * @param textView 目标控件
     */
    private void addInputFilter(TextView textView) {
        // Builds a filter that removes U+0736 and U+0737 from inserted text and appends it after
        // any filters already on the view.
        if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 3125, new Class[]{TextView.class}).isSupported) {
            return;
        }
        if (textView != null) {
            InputFilter inputFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Per the InputFilter contract, returning null keeps source[start, end) as it
                    // is, and returning a sequence replaces that range.
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 3136, new Class[]{CharSequence.class, int.class, int.class, Spanned.class, int.class, int.class});
                    if (proxyResult.isSupported) {
                        return (CharSequence) proxyResult.result;
                    }
                    // The pattern is compiled on every call; it is only used to test whether
                    // either character occurs.
                    Pattern pattern = Pattern.compile("[\u0736\u0737]");
                    CharSequence range = source.subSequence(start, end);
                    // When neither character occurs, null lets the insertion through unchanged,
                    // spans included.
                    if (!pattern.matcher(range).find()) {
                        return null;
                    }
                    SpannableStringBuilder filtered = new SpannableStringBuilder(range);
                    for (int i = filtered.length() - 1; i >= 0; i--) {
                        if (filtered.charAt(i) == '\u0736' || filtered.charAt(i) == '\u0737') {
                            filtered.delete(i, i + 1);
                        }
                    }
                    return filtered;
                }
            };

            // The new filter goes last, so filters set earlier, such as a length limit, still run
            // first.
            InputFilter[] inputFilters = textView.getFilters();
            if (inputFilters == null || inputFilters.length <= 0) {
                textView.setFilters(new InputFilter[]{inputFilter});
            } else {
                InputFilter[] arrays = new InputFilter[0];
                LinkedList<InputFilter> list = new LinkedList<InputFilter>();
                Collections.addAll(list, inputFilters);
                list.add(inputFilter);
                textView.setFilters(list.isEmpty() ? arrays : list.toArray(new InputFilter[list.size()]));
            }

        }
    }

    /**
     * 显示富文本，超过maxLines时截断到maxLines行并在末尾追加换行或空格
     *
     * @param holder
     */
    public void setEllipseWithSpan(SpannableStringBuilder holder, int maxLines) {
        // Shows holder, and if it lays out to more than maxLines lines, replaces it before the
        // next draw with its first maxLines lines plus a trailing break.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(maxLines)}, this, changeQuickRedirect, false, 3135, new Class[]{SpannableStringBuilder.class, int.class}).isSupported) {
            return;
        }

        // Turns on the reflective measuring path in onMeasure.
        setEnableEllipseWithSpan(true);

        // Lifting the limit lets the first layout hold every line, so getLineCount in the listener
        // reports the full count.
        setMaxLines(Integer.MAX_VALUE);

        // The listener is added before setText(holder) below, so it runs at the pre-draw after the
        // layout made for that text.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3137, new Class[0]);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // Removed first, so the setText below, which causes another layout and draw, does
                // not run this listener again.
                getViewTreeObserver().removeOnPreDrawListener(this);

                //行数是否超过maxLines
                boolean showTwoLines = getLineCount() > maxLines;

                // getText returns the text after setText's wrapping and filtering, so the cut
                // keeps those spans rather than holder's raw content.
                CharSequence originalText = getText();
                CharSequence trimmedText = holder;

                //非空
                if (!TextUtils.isEmpty(originalText))
                {
                    if (showTwoLines) {
                        // 计算第maxLines行的结束位置
                        int lineEndIndex = getLayout().getLineEnd(maxLines - 1);

                        //原始文本截取
                        SpannableStringBuilder newEnd = new SpannableStringBuilder(originalText.subSequence(0, lineEndIndex));

                        //追加换行或空格
                        trimmedText = newEnd.toString().endsWith("\n") ?
                                newEnd.append(" ") : newEnd.append("\n ");
                    }
                }

                //重写
                setText(trimmedText);

                // The limit goes back only after a cut; otherwise it stays at Integer.MAX_VALUE.
                if (showTwoLines) {
                    setMaxLines(maxLines);
                }
                // Returning false cancels this draw pass; the setText above has already scheduled
                // a new layout and draw with the final text.
                return false;
            }
        });

        // Sets the full text so the layout seen by the listener contains every line.
        setText(holder);
    }

    @Override
    public void setText(CharSequence chatInfo, BufferType type) {
        if (PatchProxy.proxy(new Object[]{chatInfo, type}, this, changeQuickRedirect, false, 3127, new Class[]{CharSequence.class, BufferType.class}).isSupported) {
            return;
        }
        // In the layout editor the text is not set at all.
        if (isInEditMode()) {
            return;
        }
        super.setText(emojiEnable ? EmoUtils.wrapTextEmoji(getContext(), chatInfo) : chatInfo, type);
    }

    public void setEnabled(boolean enabled,
                           @ColorInt int disabledColor,
                           @ColorInt int enabledColor) {
        // Chooses the colour by state: enabledColor when enabled, disabledColor otherwise.
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0), new Integer(disabledColor), new Integer(enabledColor)}, this, changeQuickRedirect, false, 3128, new Class[]{boolean.class, int.class, int.class}).isSupported) {
            return;
        }
        super.setEnabled(enabled);
        setTextColor(enabled ? enabledColor : disabledColor);
    }

    public void setEnabled(boolean enabled,
                           @ColorInt int enabledColor) {
        // Applies enabledColor whether the view is enabled or disabled.
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0), new Integer(enabledColor)}, this, changeQuickRedirect, false, 3129, new Class[]{boolean.class, int.class}).isSupported) {
            return;
        }
        super.setEnabled(enabled);
        setTextColor(enabledColor);
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks the superclass for one extra slot so mergeDrawableStates has room for
        // state_checked; setChecked triggers this through refreshDrawableState.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(extraSpace)}, this, changeQuickRedirect, false, 3126, new Class[]{int.class});
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 3133, new Class[]{Parcelable.class}).isSupported) {
            return;
        }
        // The cast requires the state to be the SavedState produced by onSaveInstanceState below.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Goes through setChecked, so the drawable state is refreshed only if the flag actually
        // changes.
        setChecked(ss.checked);
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3132, new Class[0]);
        if (proxyResult.isSupported) {
            return (Parcelable) proxyResult.result;
        }
        // Makes TextView include its text in the saved state, so the text is restored together
        // with the checked flag; the setting stays on afterwards.
        setFreezesText(true);
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.checked = isChecked();
        return ss;
    }

    @Override
    public void setChecked(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3130, new Class[]{boolean.class}).isSupported) {
            return;
        }
        // Only a real change refreshes drawables, so repeated calls with the same value do
        // nothing.
        if (checked != mChecked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3131, new Class[0]).isSupported) {
            return;
        }
        setChecked(!mChecked);
    }

    /**
     * Saves the base view state and adds the checked flag. The flag is written after the super
     * state and read back in the same order.
     */
    public static class SavedState extends BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        boolean checked;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // writeValue stores the boolean as a boxed Boolean, which readValue with the default
            // class loader returns and which is unboxed here.
            checked = (Boolean) in.readValue(null);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            if (PatchProxy.proxy(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 3138, new Class[]{Parcel.class, int.class}).isSupported) {
                return;
            }
            super.writeToParcel(out, flags);
            // Must stay in step with the read in the Parcel constructor.
            out.writeValue(checked);
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3139, new Class[0]);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return "CompoundButton.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " checked=" + checked + "}";
        }

        /**
         * Used by the framework to rebuild the state through the private Parcel constructor on
         * restore.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3140, new Class[]{Parcel.class});
                if (proxyResult.isSupported) {
                    return (SavedState) proxyResult.result;
                }
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 3141, new Class[]{int.class});
                if (proxyResult.isSupported) {
                    return (SavedState[]) proxyResult.result;
                }
                return new SavedState[size];
            }
        };
    }

    /**
     * Affects only later setText calls; text already shown keeps its current form.
     */
    public void setEmojiEnable(boolean emojiEnable) {
        this.emojiEnable = emojiEnable;
    }

    /**
     * 控制是否使用自定义的省略号功能
     *
     * @param enableEllipseWithSpan
     */
    public void setEnableEllipseWithSpan(boolean enableEllipseWithSpan) {
        // Toggles only the reflective path in onMeasure; it does not change the text.
        this.enableEllipseWithSpan = enableEllipseWithSpan;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 3134, new Class[]{int.class, int.class}).isSupported) {
            return;
        }
        // Edit mode and the flag-off case both use plain TextView measuring.
        if (isInEditMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (!enableEllipseWithSpan) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // field.get ignores its argument for a static field, so this reads DynamicLayout's
            // shared sStaticLayout. Any failure leaves staticLayout null and skips the cap.
            Class classType = DynamicLayout.class;
            StaticLayout staticLayout = null;
            try {
                // DynamicLayout 内部复用静态的 sStaticLayout，通过反射取出后临时修改其 mMaximumVisibleLineCount
                Field field = classType.getDeclaredField("sStaticLayout");
                field.setAccessible(true);
                staticLayout = (StaticLayout) field.get(classType);
            } catch (Exception ignored) {

            }

            Field mmvlc = null;
            if (staticLayout != null) {
                try {
                    classType = StaticLayout.class;
                    // Sets the private visible-line cap to getMaxLines() so layouts built during
                    // super.onMeasure stop at that many lines.
                    mmvlc = classType.getDeclaredField("mMaximumVisibleLineCount");
                    mmvlc.setAccessible(true);
                    // 测量期间临时设置为当前最大行数
                    mmvlc.setInt(staticLayout, this.getMaxLines());
                } catch (Exception e) {

                }
            }

            // Measures while the cap is in place.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Resets to Integer.MAX_VALUE rather than to the earlier value; this runs only when
            // both reflective lookups succeeded.
            if (staticLayout != null && mmvlc != null) {
                try {
                    // 恢复 mMaximumVisibleLineCount 默认值，确保不影响其它 DynamicLayout 的实例
                    mmvlc.setInt(staticLayout, Integer.MAX_VALUE);
                } catch (Exception ignored) {

                }
            }
        }

    }
}
