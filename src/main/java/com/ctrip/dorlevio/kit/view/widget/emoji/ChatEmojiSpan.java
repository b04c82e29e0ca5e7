/*
 * Shows an emoji resource as an image span, scaled to the height of the surrounding text and
 * centred on the line. getSize and draw each measure the paint's text height into textSize before
 * calling getDrawable. getDrawable looks in a shared static cache keyed first by resource id and
 * then by that height. On a miss it loads the resource, redraws a bitmap image into a square of
 * that height and caches the result through a weak reference, so unused scaled drawables can be
 * collected and rebuilt later. getSize also rewrites the line's font metrics so the line is tall
 * enough for the image.
 */
package com.ctrip.dorlevio.kit.view.widget.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.util.ArrayMap;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class ChatEmojiSpan extends ImageSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all spans and keyed resource id, then text height, then a weakly held drawable, so
     * spans of the same emoji at the same size reuse one drawable.
     */
    private static ArrayMap<Integer, SparseArray<WeakReference<Drawable>>> drawableCache = new ArrayMap<Integer, SparseArray<WeakReference<Drawable>>>();
    private int drawableId;
    /**
     * Pixel height of the text last measured by getSize or draw. getDrawable uses it both as the
     * cache key and as the target size; it stays 0 until one of those methods runs.
     */
    private int textSize;
    private Context context;

    private ChatEmojiSpan(@NonNull Context context, int resourceId) {
        super(context, resourceId, ImageSpan.ALIGN_BASELINE);
        drawableId = resourceId;
        this.context = context;
    }

    /**
     * Always builds a new span; only the drawables are shared, through the static cache.
     */
    public static ChatEmojiSpan get(Context context, int resourceId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(resourceId)}, null, changeQuickRedirect, true, 3823, new Class[]{Context.class, Integer.TYPE});
        if (proxy.isSupported) {
            return (ChatEmojiSpan) proxy.result;
        }
        return new ChatEmojiSpan(context, resourceId);
    }

    public static float measureTextHeight(Paint paint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint}, null, changeQuickRedirect, true, 3821, new Class[]{Paint.class});
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        if (paint == null) {
            return 0;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // ascent is negative above the baseline, so this gives the full text height, e.g. ascent
        // -33 and descent 9 give 42.
        return fontMetrics.descent - fontMetrics.ascent;
    }


    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 3822, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}).isSupported) {
            return;
        }
        textSize = (int) ChatEmojiSpan.measureTextHeight(paint);
        Drawable drawable = getDrawable();
        // save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        // Centres the image vertically in the line box itself instead of relying on the baseline
        // alignment given to super: with top 0, bottom 60 and a 42 px image, transY is (60 - 0 -
        // 42) / 2 + 0 = 9.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3820, new Class[0]);
        if (proxy.isSupported) {
            return (Drawable) proxy.result;
        }
        SparseArray<WeakReference<Drawable>> sparseArray = drawableCache.get(drawableId);
        if (sparseArray == null) {
            sparseArray = new SparseArray<>();
            drawableCache.put(drawableId, sparseArray);
        }

        // A cleared weak reference counts as a miss, the same as a missing entry.
        WeakReference<Drawable> weakReference = sparseArray.get(textSize);
        Drawable cached = weakReference != null ? weakReference.get() : null;
        if (cached != null) {
            return cached;
        }

        Drawable drawable = super.getDrawable();

        // Only bitmap drawables are rescaled, and only once a text height is known. Otherwise the
        // drawable is cached exactly as loaded under its key, including key 0.
        if (drawable instanceof BitmapDrawable && textSize > 0) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // 创建一个和文字高度一样大的bitmap
            Bitmap newBitmap = Bitmap.createBitmap(textSize, textSize, Bitmap.Config.ARGB_8888);
            // 在创建出来的bitmap上创建一个画布
            Canvas canvas = new Canvas(newBitmap);
            // 获取表情的bitmap
            Bitmap bitmap = bitmapDrawable.getBitmap();
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getWidth());
            Rect dst = new Rect(0, 0, newBitmap.getWidth(), newBitmap.getWidth());
            // 在画布上先画一层透明底色
            canvas.drawColor(Color.TRANSPARENT);
            //把表情画到这张透明图片上
            canvas.drawBitmap(bitmap, src, dst, new Paint());
            // The scaled copy replaces the loaded drawable, e.g. 42 px text gives a 42 × 42 bitmap
            // whatever the resource's own size.
            drawable = new BitmapDrawable(context.getResources(), newBitmap);
            //setBounds()方法一定要调用,默认 bounds 值为0
            drawable.setBounds(dst);
        }

        weakReference = new WeakReference<Drawable>(drawable);
        sparseArray.put(textSize, weakReference);
        drawableCache.put(drawableId, sparseArray);

        return drawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, 3819, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class});
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Measuring first makes the size reported to layout match the cached drawable that draw
        // fetches for the same paint.
        textSize = (int) ChatEmojiSpan.measureTextHeight(paint);
        Rect bounds = getDrawable().getBounds();
        // fm is null when only the width is wanted. Otherwise the line metrics are set so that
        // ascent to descent spans the image, centred a quarter of the font height above the
        // baseline: font height 56 and image height 42 give centerY 14, ascent -35 and descent 7.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = bounds.bottom - bounds.top;
            int centerY = fontHeight / 4;
            int alignBottomDescent = drHeight / 2 - centerY;

            fm.ascent = -(drHeight / 2 + centerY);
            fm.top = fm.ascent;
            fm.bottom = alignBottomDescent;
            fm.descent = alignBottomDescent;
        }
        // The span's width is the image's right edge, which is the side length of the square when
        // the image was rescaled.
        return bounds.right;
    }
}
