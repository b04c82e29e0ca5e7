/*
 * Vertical dialog body made of a title row, a thin line, a list of items and an optional footer
 * text, all built in the constructor. Callers fill the list with setDatas, mark the current choice
 * with setSelected by position or by object, and can disable positions with setEnabledItemPos. A
 * tap on an enabled row records its position, redraws the rows so the check mark moves, and
 * reports the choice to the item click listener. The list height follows the item count up to five
 * and a half rows, and detaching the view reports a cancel when no item was picked.
 */
package ctrip.base.ui.list;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.base.component.dialog.CtripBaseDialogFragment;
import ctrip.base.component.dialog.ViewInDialogFragment;
import ctrip.common.R;
import ctrip.common.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CtripDropdownListView extends LinearLayout implements ViewInDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final int ITEM_PADDING = 20;
    protected static final int LISTVIEW_MARGIN = 20;
    /**
     * Set only by a row tap while an item click listener is registered; onDetachedFromWindow reads
     * it to decide whether to report a cancel.
     */
    private boolean bIsItemSelected;
    protected boolean bIsShowCheck;
    protected boolean bIsShowHighlight;
    private CtripBaseDialogFragment mBaseDialogFragment;
    private CtripTextView mBottomText;
    private OnDropdownViewCancelListener mDropDownViewCalceledListener;
    private OnDropdownItemClickListener mDropdownItemClickListener;
    protected ListAdapter mListAdapter;
    protected ListView mListView;
    /**
     * Backing data of the adapter; setDatas replaces its contents in place, so the adapter keeps
     * reading this same list.
     */
    protected ArrayList<Object> mObjectList;
    /**
     * Selection by value, used only while nIndex is negative; rows are matched by comparing
     * toString() results.
     */
    protected Object mObject;
    private View mTitleLine;
    private CtripTextView mTitleText;
    protected int nColorResId;
    /**
     * Positions listed here are the disabled ones: taps on them are ignored and their rows are
     * drawn unchecked and not enabled. Null or empty means every row is enabled.
     */
    protected int[] nEnabledIndexs;
    /**
     * Selected position, or -1 when nothing is chosen by position; a value of 0 or more takes
     * precedence over mObject.
     */
    protected int nIndex;
    /**
     * Row height in pixels, fixed at 44dp in the constructor; the list height is also derived from
     * it.
     */
    protected int nItemHeight;
    /**
     * Number of rows the list is sized for; may be fractional and is capped at 5.5 by
     * setShowLines.
     */
    private float nLines;
    /**
     * Row text size in dp, applied when a row is inflated.
     */
    protected int nTextSize;

    class ListItemClickListener implements AdapterView.OnItemClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        ListItemClickListener() {
        }

        @Override // android.widget.AdapterView.OnItemClickListener
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 31927, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}).isSupported) {
                return;
            }
            // Clicks on disabled positions are ignored
            if (CtripDropdownListView.this.nEnabledIndexs != null && CtripDropdownListView.this.nEnabledIndexs.length > 0) {
                for (int i = 0; i < CtripDropdownListView.this.nEnabledIndexs.length; i++) {
                    if (position == CtripDropdownListView.this.nEnabledIndexs[i]) {
                        return;
                    }
                }
            }
            // The position is recorded and the rows redrawn so the check mark moves to the tapped
            // row before the listener runs.
            CtripDropdownListView.this.nIndex = position;
            CtripDropdownListView.this.mListAdapter.notifyDataSetChanged();
            if (CtripDropdownListView.this.mDropdownItemClickListener != null) {
                // Flagged only when a listener receives the choice; with no listener registered, a
                // later detach still reports a cancel.
                CtripDropdownListView.this.bIsItemSelected = true;
                CtripDropdownListView.this.mDropdownItemClickListener.onDropdownItemClick(position, CtripDropdownListView.this.mObjectList.get(position));
            }
        }
    }

    public interface OnDropdownItemClickListener {
        void onDropdownItemClick(int position, Object item);
    }

    public interface OnDropdownViewCancelListener {
        void onDropdownViewCanceled();
    }

    public class ListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ListAdapter() {
        }

        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31928, new Class[0]);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            return CtripDropdownListView.this.mObjectList.size();
        }

        public Object getItem(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 31929, new Class[]{Integer.TYPE});
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return CtripDropdownListView.this.mObjectList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 31930, new Class[]{Integer.TYPE, View.class, ViewGroup.class});
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            CheckedTextView textView;
            // Height, text size in dp, vertical centring and highlight colours are
            // applied only when a row is first inflated. Recycled rows keep the values they were
            // created with, so later setItemTextSize or setListHighLight calls reach only new
            // rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(CtripDropdownListView.this.getContext()).inflate(R.layout.common_list_item_drop_down_layout, null, false);
                textView = (CheckedTextView) convertView;
                textView.setHeight(CtripDropdownListView.this.nItemHeight);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CtripDropdownListView.this.nTextSize);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                if (CtripDropdownListView.this.bIsShowHighlight && CtripDropdownListView.this.nColorResId != 0) {
                    try {
                        textView.setTextColor(CtripDropdownListView.this.getResources().getColorStateList(CtripDropdownListView.this.nColorResId));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                textView = (CheckedTextView) convertView;
            }
            // Items need to be non-null: CharSequence items are shown with their spans, anything
            // else through toString().
            Object bean = CtripDropdownListView.this.mObjectList.get(position);
            if (bean instanceof CharSequence) {
                textView.setText((CharSequence) bean);
            } else {
                textView.setText(bean.toString());
            }
            // Example: with nIndex = -1 and mObject = "B", a row whose item prints as "B" is
            // checked; with nIndex = 2, only position 2 is checked whatever mObject holds.
            if (CtripDropdownListView.this.bIsShowCheck) {
                boolean check = false;
                if (CtripDropdownListView.this.nIndex >= 0) {
                    if (CtripDropdownListView.this.nIndex == position) {
                        check = true;
                    }
                } else if (CtripDropdownListView.this.mObject != null) {
                    check = CtripDropdownListView.this.mObject.toString().equals(bean.toString());
                }
                textView.setChecked(check);
            } else {
                textView.setChecked(false);
            }
            boolean isEnabled = true;
            // With no disabled positions, the background is left as it was inflated or recycled.
            if (CtripDropdownListView.this.nEnabledIndexs == null || CtripDropdownListView.this.nEnabledIndexs.length <= 0) {
                textView.setEnabled(true);
            } else {
                // Every row first gets the selectable background; a disabled row is then switched
                // to a transparent one and unchecked, so a selected position that is also disabled
                // shows no check.
                textView.setBackgroundResource(R.drawable.common_home_myctrip_info_selector);
                int i = 0;
                while (i < CtripDropdownListView.this.nEnabledIndexs.length) {
                    if (position == CtripDropdownListView.this.nEnabledIndexs[i]) {
                        textView.setChecked(false);
                        textView.setBackgroundResource(R.drawable.common_bg_transparent);
                        isEnabled = false;
                        break;
                    }
                    i++;
                }
                textView.setEnabled(isEnabled);
            }
            return convertView;
        }
    }

    /**
     * Children are added in the order title, title line, list, footer, and the order of the
     * addView calls fixes their vertical order.
     */
    public CtripDropdownListView(Context context) {
        super(context);
        this.nIndex = -1;
        this.bIsShowCheck = true;
        this.nLines = 5.5f;
        this.nEnabledIndexs = new int[0];
        this.bIsShowHighlight = true;
        this.nColorResId = R.color.common_bg_dropdown_list_item_selector;
        this.bIsItemSelected = false;
        // Row height has to be known before the list is added, since the list height is derived
        // from it.
        this.nItemHeight = DeviceInfoUtil.pixelFromDip(getResources().getDisplayMetrics(), 44.0f);
        // Runs before mListAdapter exists, which is why setItemTextSize checks the adapter for
        // null.
        setItemTextSize(15);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.common_bg_alert);
        this.mTitleText = new CtripTextView(context);
        this.mTitleText.setGravity(Gravity.CENTER_VERTICAL);
        this.mTitleText.setCompoundDrawablePadding(DeviceInfoUtil.pixelFromDip(getResources().getDisplayMetrics(), 10.0f));
        this.mTitleText.setVisibility(View.VISIBLE);
        this.mTitleText.setTextAppearance(getContext(), R.style.text_18_1490c5);
        this.mTitleText.setPadding(DeviceInfoUtil.pixelFromDip(getResources().getDisplayMetrics(), 25.0f), 0, 0, 0);
        addView(this.mTitleText, new LayoutParams(LayoutParams.MATCH_PARENT, DeviceInfoUtil.pixelFromDip(getResources().getDisplayMetrics(), 50.0f)));
        this.mTitleLine = new View(context);
        this.mTitleLine.setBackgroundResource(R.color.text_dialog_title);
        addView(this.mTitleLine, new LayoutParams(LayoutParams.MATCH_PARENT, DeviceInfoUtil.pixelFromDip(getResources().getDisplayMetrics(), 2.0f)));
        this.mListView = new ListView(context);
        Drawable drawable = getResources().getDrawable(R.color.bg_sort_bar_line);
        this.mListView.setDivider(drawable);
        this.mListView.setDividerHeight(1);
        this.mListView.setSelector(R.drawable.common_home_myctrip_info_selector);
        this.mListView.setOnItemClickListener(new ListItemClickListener());
        this.mListView.setFocusable(true);
        // Height is nItemHeight per visible row plus one pixel per row for the 1-pixel divider,
        // truncated to whole pixels.
        addView(this.mListView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (this.nItemHeight * this.nLines + this.nLines)));
        this.mObjectList = new ArrayList<>();
        this.mListAdapter = new ListAdapter();
        this.mListView.setAdapter(this.mListAdapter);
        // A transparent cache hint keeps the list from painting a solid colour behind the rows
        // while scrolling.
        this.mListView.setCacheColorHint(0);
        this.mBottomText = new CtripTextView(context);
        this.mBottomText.setGravity(Gravity.CENTER);
        int padding = DeviceInfoUtil.pixelFromDip(getResources().getDisplayMetrics(), 10.0f);
        this.mBottomText.setPadding(padding, padding, padding, padding);
        this.mBottomText.setTextAppearance(context, R.style.text_12_656565);
        // The footer stays hidden until setBottomText gets text to show.
        this.mBottomText.setVisibility(View.GONE);
        addView(this.mBottomText);
    }

    /**
     * Zero, negative values and the current count are ignored, so an empty data set keeps the
     * previous height. Example: 3 items with 88-pixel rows give 88 * 3 + 3 = 267 pixels; 10 items
     * are capped to 5.5 rows, 88 * 5.5 + 5.5 = 489.5, stored as 489.
     */
    public void setShowLines(float nLines) {
        if (!PatchProxy.proxy(new Object[]{new Float(nLines)}, this, changeQuickRedirect, false, 31922, new Class[]{Float.TYPE}).isSupported && nLines != this.nLines && nLines > 0.0f) {
            // At most 5.5 rows are shown at once
            if (nLines < 5.5f) {
                this.nLines = nLines;
            } else {
                this.nLines = 5.5f;
            }
            LayoutParams layoutParams = (LayoutParams) this.mListView.getLayoutParams();
            layoutParams.height = (int) (this.nItemHeight * this.nLines + this.nLines);
            this.mListView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Null or empty text hides the title row entirely instead of leaving an empty 50dp row.
     */
    public void setTitleText(String textId) {
        if (!PatchProxy.proxy(new Object[]{textId}, this, changeQuickRedirect, false, 31914, new Class[]{String.class}).isSupported) {
            if (StringUtil.emptyOrNull(textId)) {
                this.mTitleText.setVisibility(View.GONE);
                return;
            }
            this.mTitleText.setVisibility(View.VISIBLE);
            this.mTitleText.setText(textId);
        }
    }

    /**
     * Resource 0 is treated as no title and hides the row; the null argument resolves to the
     * String overload.
     */
    public void setTitleText(int textId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(textId)}, this, changeQuickRedirect, false, 31915, new Class[]{Integer.TYPE}).isSupported) {
            if (textId != 0) {
                setTitleText(getResources().getString(textId));
            } else {
                setTitleText(null);
            }
        }
    }

    /**
     * Null clears all four compound drawables; otherwise the icon goes on the left through
     * CtripTextView's own setter.
     */
    public void setTitleIcon(Drawable icon) {
        if (!PatchProxy.proxy(new Object[]{icon}, this, changeQuickRedirect, false, 31916, new Class[]{Drawable.class}).isSupported) {
            if (icon == null) {
                this.mTitleText.setCompoundDrawables(null, null, null, null);
            } else {
                this.mTitleText.setCompoundDrawable(icon, 0, 0, 0);
            }
        }
    }

    /**
     * Resource 0 clears the icon.
     */
    public void setTitleIcon(int resId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 31917, new Class[]{Integer.TYPE}).isSupported) {
            if (resId != 0) {
                setTitleIcon(getResources().getDrawable(resId));
            } else {
                setTitleIcon(null);
            }
        }
    }

    /**
     * Null or empty text hides the footer. A String argument picks this overload rather than the
     * CharSequence one, so it does not switch on link handling.
     */
    public void setBottomText(String bottomText) {
        if (!PatchProxy.proxy(new Object[]{bottomText}, this, changeQuickRedirect, false, 31918, new Class[]{String.class}).isSupported) {
            if (StringUtil.emptyOrNull(bottomText)) {
                this.mBottomText.setVisibility(View.GONE);
                return;
            }
            this.mBottomText.setVisibility(View.VISIBLE);
            this.mBottomText.setText(bottomText);
        }
    }

    /**
     * Redraws only when the flag changes; with checks off, every row is drawn unchecked.
     */
    public void isShowCheck(boolean isShowCheck) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isShowCheck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31921, new Class[]{Boolean.TYPE}).isSupported && this.bIsShowCheck != isShowCheck) {
            this.bIsShowCheck = isShowCheck;
            this.mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only null hides the footer here; empty text still shows it. The link movement method lets
     * clickable spans in the text respond to taps.
     */
    public void setBottomText(CharSequence bottomText) {
        if (!PatchProxy.proxy(new Object[]{bottomText}, this, changeQuickRedirect, false, 31919, new Class[]{CharSequence.class}).isSupported) {
            if (bottomText == null) {
                this.mBottomText.setVisibility(View.GONE);
                return;
            }
            this.mBottomText.setMovementMethod(LinkMovementMethod.getInstance());
            this.mBottomText.setVisibility(View.VISIBLE);
            this.mBottomText.setText(bottomText);
        }
    }

    /**
     * Resource 0 hides the footer: null resolves to the String overload, the most specific of the
     * three.
     */
    public void setBottomText(int textId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(textId)}, this, changeQuickRedirect, false, 31920, new Class[]{Integer.TYPE}).isSupported) {
            if (textId != 0) {
                setBottomText(getResources().getString(textId));
            } else {
                setBottomText(null);
            }
        }
    }

    /**
     * A null array is ignored; otherwise the array is wrapped as a list and copied by the List
     * overload.
     */
    public void setDatas(Object[] items) {
        if (!PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 31911, new Class[]{Object[].class}).isSupported && items != null) {
            setDatas(Arrays.asList(items));
        }
    }

    /**
     * The list is resized to the new item count before copying, then redrawn. Selection state in
     * nIndex and mObject is left as it is.
     */
    public void setDatas(List<?> items) {
        if (!PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 31910, new Class[]{List.class}).isSupported) {
            if (items != null) {
                setShowLines((float) items.size());
                this.mObjectList.clear();
                this.mObjectList.addAll(items);
                this.mListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Compares by reference, so passing an equal but distinct object still resets nIndex and
     * redraws. Clearing nIndex makes getView fall back to matching by toString().
     */
    public void setSelected(Object bean) {
        if (!PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 31913, new Class[]{Object.class}).isSupported) {
            if (this.mObject != bean) {
                this.mObject = bean;
                this.nIndex = -1;
                this.mListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * mObject is kept, so a negative position makes rows fall back to matching it.
     */
    public void setSelected(int position) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 31912, new Class[]{Integer.TYPE}).isSupported) {
            if (this.nIndex != position) {
                this.nIndex = position;
                this.mListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets 20dp side margins only when the parent uses FrameLayout params, then gives the list
     * focus, all before the superclass handling.
     */
    public void onAttachedToWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31908, new Class[0]).isSupported) {
            if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                int margin = DeviceInfoUtil.pixelFromDip(getResources().getDisplayMetrics(), LISTVIEW_MARGIN);
                params.leftMargin = margin;
                params.rightMargin = margin;
                setLayoutParams(params);
            }
            if (this.mListView != null) {
                this.mListView.requestFocus();
            }
            super.onAttachedToWindow();
        }
    }

    /**
     * A cancel is reported only when a cancel listener is set and no tap was delivered to an item
     * click listener.
     */
    public void onDetachedFromWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31909, new Class[0]).isSupported) {
            if (!(this.bIsItemSelected || this.mDropDownViewCalceledListener == null)) {
                this.mDropDownViewCalceledListener.onDropdownViewCanceled();
            }
            super.onDetachedFromWindow();
        }
    }

    public void setBaseDialogFragment(CtripBaseDialogFragment baseDialogFragment) {
        this.mBaseDialogFragment = baseDialogFragment;
    }

    /**
     * Does nothing until setBaseDialogFragment has supplied a fragment.
     */
    public void removeFragment() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31925, new Class[0]).isSupported && this.mBaseDialogFragment != null) {
            this.mBaseDialogFragment.dismiss();
        }
    }

    /**
     * Stores the flag and colour list without redrawing; a resId of 0 means no colour list is
     * applied even when isShow is true.
     */
    public void setListHighLight(boolean isShow, int resId) {
        this.bIsShowHighlight = isShow;
        this.nColorResId = resId;
    }

    public void setItemTextSize(int textSize) {
        if (!PatchProxy.proxy(new Object[]{new Integer(textSize)}, this, changeQuickRedirect, false, 31926, new Class[]{Integer.TYPE}).isSupported) {
            this.nTextSize = textSize;
            if (this.mListAdapter != null) {
                this.mListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Zero or negative resource ids are ignored, keeping the current selector.
     */
    public void setListViewSelector(int resid) {
        if (!PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 31923, new Class[]{Integer.TYPE}).isSupported && resid > 0) {
            this.mListView.setSelector(resid);
        }
    }

    public void setListDividerHeight(int height) {
        if (!PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 31924, new Class[]{Integer.TYPE}).isSupported) {
            this.mListView.setDividerHeight(height);
        }
    }

    /**
     * Stored without redrawing, so rows already on screen keep their enabled state until the next
     * notifyDataSetChanged, while taps are checked against the new array at once.
     */
    public void setEnabledItemPos(int[] nEnabledIndexs) {
        this.nEnabledIndexs = nEnabledIndexs;
    }

    public void setOnDropdownItemClickListener(OnDropdownItemClickListener dropdownItemClickListener) {
        this.mDropdownItemClickListener = dropdownItemClickListener;
    }

    public void setOnDropdownViewCanceledListener(OnDropdownViewCancelListener dropDownViewCalceledListener) {
        this.mDropDownViewCalceledListener = dropDownViewCalceledListener;
    }
}
