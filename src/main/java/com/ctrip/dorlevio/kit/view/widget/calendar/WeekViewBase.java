/*
 * Draws one horizontal row of a seven-column calendar: a title row with a centred month caption
 * when type is 0, or a row of day cells when type is 1, with the day models supplied through init
 * or setmDayNumbers. The constructor sizes the paints from the display density and derives the row
 * height. onMeasure and onSizeChanged then split the width into seven equal cells, and drawing,
 * hit-testing by x and the single-cell snapshot all index mDayNumbers by column using that
 * itemWidth. animateDate fades one cell's background by changing fields that onDraw reads on every
 * redraw. Many methods first ask PatchProxy, through changeQuickRedirect, whether another
 * implementation handles the call, and return that result instead when isSupported is true.
 */
package com.ctrip.dorlevio.kit.view.widget.calendar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;

public class WeekViewBase extends View {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class, including the ones inside
     * the anonymous animator listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected CalendarViewBase calendarViewBase;
    /**
     * Day whose cell flashes; set by animateDate and matched against mDayNumbers in drawAnimateBg.
     */
    private Calendar animateCalendar;
    /**
     * Kept so that a new animateDate call can cancel a flash that is still running.
     */
    private ValueAnimator flashAnimator;
    public final int NO_ENABLE_DAY = 0XFFCCCCCC;
    public final int WORK_DAY = 0XFF333333;
    public final int REST_DAY = 0XFF52BCE8;
    //自定义颜色
    public static final int LABEL_DEFAULT = 0xff999999;
    public static final int PRICE_DEFAULT = 0xffFF3513;
    protected int labelMargin;
    /**
     * 尺寸单位：默认/dp
     */
    protected float size;
    /**
     * Stroke width in raw pixels for the top divider, not scaled by density.
     */
    protected float lineSize;
    protected int mWidth;
    protected int mHeight;
    protected int itemHeight;
    protected int itemWidth;
    protected RectF mDayBgRectF = new RectF();
    private int workRestHeight;
    private int workRestWidth;
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //日历选中背景
    protected Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One model per column: the list index is the column, so index i covers x from i*itemWidth to
     * (i+1)*itemWidth.
     */
    protected ArrayList<CalendarSelectViewHelper.CalendarModel> mDayNumbers = new ArrayList<>();
    protected Paint mDayNumPaint = new Paint(); // 日子
    protected Paint mDayTextPaint = new Paint(); // 今天
    private Paint mMonthDrawPaint = new Paint();
    private Paint mLinePaint = new Paint();
    private int type;
    protected Paint mPricePaint = new Paint(); // 价格
    /**
     * Two dp in pixels as returned by CalendarUtils; final, so it is assigned once in the
     * constructor.
     */
    protected final float mDp2;
    protected Paint mLabelPaint = new Paint();
    private final int TEXT_SIZE_10 = 10;
    private final int TEXT_SIZE_12 = 12;
    private final int TEXT_SIZE_14 = 14;
    private final int TEXT_SIZE_15 = 15;
    private final int TEXT_SIZE_17 = 17;
    private final int TEXT_SIZE_18 = 18;
    /**
     * Day states accepted by getPaintDateColor; any other value makes it throw.
     */
    protected static final int STATUS_NORMAL = 0;
    protected static final int STATUS_CHOOSE = 1;
    protected static final int STATUS_DISABLE = 2;
    protected CalendarTheme mCalendarTheme;
    private String month;
    protected Paint mIntervalBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Final and assigned in the constructor before setUpPaints runs, because setUpPaints copies it
     * into mBgPaint.
     */
    private final int SELECTED_BACKGROUND_COLOR;
    protected boolean mIsShowFourLines;
    protected boolean mIsDefaultDisable;
    /**
     * RGB part only; onAnimationUpdate ORs the animated alpha into the top byte to form
     * cellBgColor.
     */
    private int animateBgColor = 0x199FDE;
    private int cellBgColor = Color.WHITE;
    /**
     * True only between the flash animator's start and its end or cancel; onDraw paints the flash
     * cell only while it is set.
     */
    private boolean drawAnimateBg = false;
    protected CalendarModel mCalendarModel;
    private Matrix normalMatrix;

    public WeekViewBase(Context context, CalendarTheme calendarTheme, boolean isShowFourLines, boolean isDefaultDisable, CalendarModel mCalendarModel) {
        super(context);
        this.mCalendarTheme = calendarTheme;
        mIsShowFourLines = isShowFourLines;
        mIsDefaultDisable = isDefaultDisable;
        this.mCalendarModel = mCalendarModel;
        SELECTED_BACKGROUND_COLOR = Color.parseColor("#2C7AFF");
        mDp2 = CalendarUtils.getPixelFromDip(2);
        if (getResources() != null) {
            // size holds 1dp in pixels, so the text sizes below scale with density.
            size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources().getDisplayMetrics());
            lineSize = 1;
            // Truncates before multiplying: at a density of 1.5, (int) 1.5 is 1, so the margin is
            // 5px rather than 7.5px.
            labelMargin = 5 * (int) size;
            //设置画笔
            setUpPaints();
            //计算绘制日期的区域
            if (mIsShowFourLines) {
                // Four-line rows add room for two lines of price text: line height plus twice the
                // rounded-up price text size, minus CalendarUtils' 5dp value.
                mHeight = CalendarUtils.getLineHeight() + (int) Math.ceil(mPricePaint.getTextSize()) * 2 - CalendarUtils.getPixelFromDip(5);
            } else {
                mHeight = (int) (CalendarUtils.getLineHeight() + (CalendarUtils.getPixelFromDip(4)));
            }
            workRestWidth = CalendarUtils.getPixelFromDip(11);
            workRestHeight = CalendarUtils.getPixelFromDip(11);
        }
    }

    /**
     * Paints the full-height background of the column whose model's Calendar equals mCalendar,
     * using the current cellBgColor; if no column matches, nothing is drawn.
     */
    private void drawAnimateBg(Calendar mCalendar, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{mCalendar, canvas}, this, changeQuickRedirect, false, 3359, new Class[]{Calendar.class, Canvas.class}).isSupported) {
            return;
        }
        if (mCalendar == null) {
            return;
        }
        int index = -1;
        for (CalendarSelectViewHelper.CalendarModel mCalendarModel : mDayNumbers) {
            if (mCalendarModel.getCalendar().equals(mCalendar)) {
                index = mDayNumbers.indexOf(mCalendarModel);
            }
        }
        if (index < 0) {
            return;
        }
        Rect rect = new Rect();
        Paint paint = new Paint();
        paint.setColor(cellBgColor);
        rect.left = index * itemWidth;
        rect.right = index * itemWidth + itemWidth;
        // Spans the row's full height from 0 to mHeight, so the flash fills the whole cell behind
        // the day text.
        rect.bottom = mHeight;
        rect.top = 0;
        canvas.drawRect(rect, paint);
    }

    /**
     * 绘制月字样
     *
     * @param canvas
     */
    private void drawMonth(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3352, new Class[]{Canvas.class}).isSupported) {
            return;
        }
        float textHeight = mMonthDrawPaint.getTextSize();
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down far enough to centre the glyphs vertically; x is half the width, computed
        // in integers, e.g. 540 for a width of 1080.
        int baseline = (int) (mHeight / 2 - (mMonthDrawPaint.descent() + mMonthDrawPaint.ascent()) / 2);
        int x = 7 * mWidth / 14;
        canvas.drawText(month, x, baseline, mMonthDrawPaint);
    }

    /**
     * 绘制X轴的线
     *
     * @param canvas
     */
    private void drawXLines(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3355, new Class[]{Canvas.class}).isSupported) {
            return;
        }
        // A single line along y = 0 across the full width, drawn as the top divider of the title
        // row.
        canvas.drawLine(0, 0, mWidth, 0, mLinePaint);
    }

    /**
     * Configures all paints once; the day number, today label, price, label and month paints are
     * centre-aligned, so the x passed to drawText is the cell's horizontal centre.
     */
    private void setUpPaints() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3357, new Class[]{}).isSupported) {
            return;
        }
        mMonthDrawPaint.setAntiAlias(true);
        mMonthDrawPaint.setTextSize(size * TEXT_SIZE_15);
        mMonthDrawPaint.setStyle(Paint.Style.FILL);
        mMonthDrawPaint.setColor(getResources().getColor(R.color.dorlevio_month_tv_color, null));
        mMonthDrawPaint.setTextAlign(Paint.Align.CENTER);

        mDayNumPaint.setAntiAlias(true);
        mDayNumPaint.setTextSize(size * TEXT_SIZE_17);
        mDayNumPaint.setStyle(Paint.Style.FILL);
        mDayNumPaint.setTextAlign(Paint.Align.CENTER);

        mDayTextPaint.setAntiAlias(true);
        mDayTextPaint.setTextSize(size * TEXT_SIZE_14);
        mDayTextPaint.setStyle(Paint.Style.FILL);
        mDayTextPaint.setTextAlign(Paint.Align.CENTER);

        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(lineSize);
        mLinePaint.setColor(getResources().getColor(R.color.dorlevio_calendar_divider, null));
        mLinePaint.setAntiAlias(true);

        mBgPaint.setColor(SELECTED_BACKGROUND_COLOR);

        mPricePaint.setTextSize(size * TEXT_SIZE_10);
        mPricePaint.setAntiAlias(true);
        mPricePaint.setStyle(Paint.Style.FILL);
        mPricePaint.setTextAlign(Paint.Align.CENTER);

        mPaint.setTextSize(size * TEXT_SIZE_10);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLabelPaint.setTextSize(size * TEXT_SIZE_10);
        mLabelPaint.setAntiAlias(true);
        mLabelPaint.setStyle(Paint.Style.FILL);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Treats the column index as a weekday: columns 0 and 6, the row's two edge cells, count as
     * weekend, e.g. isWeekend(6) is true and isWeekend(3) is false.
     */
    public boolean isWeekend(int dayOfWeek) {
        if (dayOfWeek == 0 || dayOfWeek == 6) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 让指定日期所在格子的背景闪烁
     */
    public void animateDate(Calendar mCalendar) {
        if (PatchProxy.proxy(new Object[]{mCalendar}, this, changeQuickRedirect, false, 3358, new Class[]{Calendar.class}).isSupported) {
            return;
        }
        if (mCalendar == null) {
            return;
        }
        // Cancelling fires the old listener's onAnimationCancel, which resets cellBgColor to white
        // and clears drawAnimateBg before the new animator starts.
        if (flashAnimator != null) {
            flashAnimator.cancel();
        }
        animateCalendar = mCalendar;
        // Animates alpha from 0 to 255 over 350 ms; with three reverse repeats it plays up, down,
        // up, down, which takes 1400 ms in total and ends at alpha 0.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0x00, 0xff);
        flashAnimator = valueAnimator;
        valueAnimator.setDuration(350);
        valueAnimator.setRepeatCount(3);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3360, new Class[]{Animator.class}).isSupported) {
                    return;
                }
                drawAnimateBg = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3361, new Class[]{Animator.class}).isSupported) {
                    return;
                }
                cellBgColor = Color.WHITE;
                drawAnimateBg = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3362, new Class[]{Animator.class}).isSupported) {
                    return;
                }
                cellBgColor = Color.WHITE;
                drawAnimateBg = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3363, new Class[]{ValueAnimator.class}).isSupported) {
                    return;
                }
                int value = (int) animation.getAnimatedValue();
                // Places alpha in the top byte over the fixed RGB, e.g. a value of 0x80 gives
                // 0x80199FDE; invalidate then lets onDraw repaint the cell in that colour.
                cellBgColor = value << 24 | animateBgColor;
                invalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * @param dayModel   日历实体 包括颜色区分的
     * @param column     week: column
     * @param canvas     canvas
     * @param x          x轴
     * @param todayY     “今天”文字的y坐标
     * @param dayY       日期数字的y坐标
     * @param daySatus   日期状态
     */
    public void drawSingleDay(CalendarSelectViewHelper.CalendarModel dayModel, int column, Canvas canvas, int x, int todayY, int dayY, int daySatus) {
        // x is the cell's centre; todayY and dayY are separate baselines, because the today label
        // and the day number use different text sizes.
        if (PatchProxy.proxy(new Object[]{dayModel, new Integer(column), canvas, new Integer(x), new Integer(todayY), new Integer(dayY), new Integer(daySatus)}, this, changeQuickRedirect, false, 3353, new Class[]{CalendarSelectViewHelper.CalendarModel.class, int.class, Canvas.class, int.class, int.class, int.class, int.class}).isSupported) {
            return;
        }
        int normalColor = getPaintDateColor(dayModel, column, daySatus);

        Rect toRect = new Rect();
        String todayStr;
        //判断类型，是否显示图标
        boolean showIcon = isShowIcon(dayModel);

        // The today label replaces the day number only when the model is today and mCalendarModel
        // is present and asks to show it.
        if (dayModel.isToday() && mCalendarModel != null && mCalendarModel.getShowToday()) {
            todayStr = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_today);
            mDayTextPaint.setColor(normalColor);
            if (!showIcon) {
                canvas.drawText(todayStr, x, todayY, mDayTextPaint);
            }
            mDayTextPaint.getTextBounds(todayStr, 0, todayStr.length(), toRect);
        } else {
            mDayNumPaint.setColor(normalColor);
            todayStr = String.valueOf(dayModel.getCalendar().get(Calendar.DAY_OF_MONTH));
            canvas.drawText(todayStr, x, dayY, mDayNumPaint);
            mDayNumPaint.getTextBounds(todayStr, 0, todayStr.length(), toRect);
        }
    }

    public CalendarViewBase getCalendarViewBase() {
        return calendarViewBase;
    }

    /**
     * 根据x坐标(点击事件)获取日期
     *
     * @param x
     * @return
     */
    public CalendarSelectViewHelper.CalendarModel getDateFromOffset(float x) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x)}, this, changeQuickRedirect, false, 3350, new Class[]{float.class});
        if (result.isSupported) {
            return (CalendarSelectViewHelper.CalendarModel) result.result;
        }
        // Integer division of x by cell width gives the column, e.g. x 250 with itemWidth 100
        // gives index 2; float division truncates toward zero, so x between -100 and 0 also gives
        // index 0. While itemWidth is 0, a positive x divides to infinity, casts to
        // Integer.MAX_VALUE and fails the bounds check, returning null.
        int index = (int) (x / itemWidth);
        if (mDayNumbers != null && index >= 0 && index < mDayNumbers.size()) {
            return mDayNumbers.get(index);
        }
        return null;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * Picks the text colour from the status first; in the normal state, date type 2 forces the
     * theme's primary colour and date type 1 keeps a weekend column in WORK_DAY. For example,
     * column 6 with date type 0 gives the primary colour, column 6 with type 1 gives WORK_DAY, and
     * column 3 with type 2 gives the primary colour.
     */
    public int getPaintDateColor(CalendarSelectViewHelper.CalendarModel dayModel, int column, int daySatus) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dayModel, new Integer(column), new Integer(daySatus)}, this, changeQuickRedirect, false, 3354, new Class[]{CalendarSelectViewHelper.CalendarModel.class, int.class, int.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int normalColor;
        if (daySatus == STATUS_DISABLE) {
            normalColor = mCalendarTheme.getDisableTextColor();
        } else if (daySatus == STATUS_NORMAL) {
            //普通状态上区分周末颜色
            if (dayModel.getDateType() == 2 || (isWeekend(column) && dayModel.getDateType() != 1)) {

                normalColor = mCalendarTheme.getPrimaryColor();
            } else {
                normalColor = WORK_DAY;
            }
        } else if (daySatus == STATUS_CHOOSE) {
            normalColor = mCalendarTheme.getChooseTextColor();
        } else {
            // Any status other than the three constants throws rather than returning a default
            // colour.
            throw new IllegalStateException("status not support");
        }
        return normalColor;
    }

    /**
     * Builds an ImageView holding a snapshot of just the cell under x.
     */
    public View getSelectDayPopView(float x) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x)}, this, changeQuickRedirect, false, 3351, new Class[]{float.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        // Bitmap.createBitmap throws IllegalArgumentException when itemWidth or mHeight is 0, so
        // this needs a measured view; RGB_565 has no alpha, so transparent areas come out opaque.
        Bitmap bitmap = Bitmap.createBitmap(itemWidth, mHeight, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        // Shifts the drawing left by the tapped column's start, e.g. x 250 with itemWidth 100
        // translates by -200, so that cell lands on the bitmap, which clips everything else.
        c.translate(-(int) ((x / itemWidth)) * itemWidth, 0);
        this.draw(c);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        return imageView;
    }

    public int getType() {
        return type;
    }

    public ArrayList<CalendarSelectViewHelper.CalendarModel> getmDayNumbers() {
        return mDayNumbers;
    }

    /**
     * Keeps the given list by reference, so later changes to it show on the next draw; type
     * selects the onDraw branch and month is the title text.
     */
    public void init(int timePrice, ArrayList<CalendarSelectViewHelper.CalendarModel> mDayNumbers, int type, String month) {
        this.mDayNumbers = mDayNumbers;
        this.type = type;
        this.month = month;
    }

    public boolean isShowIcon(CalendarSelectViewHelper.CalendarModel dayModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dayModel}, this, changeQuickRedirect, false, 3356, new Class[]{CalendarSelectViewHelper.CalendarModel.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only info icon type 1 counts as showing an icon.
        return dayModel.getInfoIconType() == 1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3349, new Class[]{Canvas.class}).isSupported) {
            return;
        }
        // Only types 0 and 1 draw anything; any other type leaves the canvas untouched.
        switch (type) {
            //title
            case 0:
                canvas.drawARGB(255, 247, 247, 247);
                drawXLines(canvas);
                drawMonth(canvas);
                break;
            //days
            case 1:
                canvas.drawARGB(255, 255, 255, 255);
                // The flash background is painted before drawDays so the day text stays on top of
                // it.
                if (drawAnimateBg) {
                    drawAnimateBg(animateCalendar, canvas);
                }
                // drawDays does nothing in this class, so cell contents come from an override.
                drawDays(canvas);
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 3347, new Class[]{int.class, int.class}).isSupported) {
            return;
        }
        //限定子view宽高
        if (getMeasuredWidth() == 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mHeight);
        } else if (getMeasuredWidth() < DensityUtils.getScreenWidth() * 2) {
            // Integer division drops the remainder, e.g. a width of 1080 gives cells 154 wide,
            // leaving 2px unused at the right.
            itemWidth = getMeasuredWidth() / 7;
            if (mIsShowFourLines) {
                itemHeight = CalendarUtils.getLineHeight() + (int) Math.ceil(mPricePaint.getTextSize()) * 2 - CalendarUtils.getPixelFromDip(5);
            } else {
                itemHeight = CalendarUtils.getLineHeight() + (CalendarUtils.getPixelFromDip(4));
            }
            // A zero itemHeight leaves the earlier measured height in place.
            if (itemHeight != 0) {
                setMeasuredDimension(getMeasuredWidth(), itemHeight);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 3348, new Class[]{int.class, int.class, int.class, int.class}).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes width, cell size and row height with the same formulas as the constructor and
        // onMeasure, so hit-testing and drawing agree with the new size.
        if (w < DensityUtils.getScreenWidth() * 2) {
            mWidth = w;
            itemWidth = w / 7;

            if (mIsShowFourLines) {
                itemHeight = CalendarUtils.getLineHeight() + (int) Math.ceil(mPricePaint.getTextSize()) * 2 - CalendarUtils.getPixelFromDip(5);
                mHeight = CalendarUtils.getLineHeight() + (int) Math.ceil(mPricePaint.getTextSize()) * 2 - CalendarUtils.getPixelFromDip(5);
            } else {
                itemHeight = CalendarUtils.getLineHeight() + (CalendarUtils.getPixelFromDip(4));
                mHeight = CalendarUtils.getLineHeight() + (CalendarUtils.getPixelFromDip(4));
            }
            // Lays the view out again at its new height and redraws only when the height actually
            // changed.
            if (mHeight != oldh) {
                layout(getLeft(), getTop(), getLeft() + mWidth, getTop() + mHeight);
                invalidate();
            }
        }
    }

    public void setCalendarViewBase(CalendarViewBase calendarViewBase) {
        this.calendarViewBase = calendarViewBase;
    }

    /**
     * Hook called from onDraw for day rows after the background and any flash cell have been
     * painted.
     */
    public void drawDays(Canvas canvas) {

    }

    /**
     * Changing the type does not redraw the view by itself.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Replaces the column models without invalidating, so the new days appear only on the next
     * redraw.
     */
    public void setmDayNumbers(ArrayList<CalendarSelectViewHelper.CalendarModel> mDayNumbers) {
        this.mDayNumbers = mDayNumbers;
    }
}
