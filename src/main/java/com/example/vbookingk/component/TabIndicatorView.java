/*
 * Builds a tab cell by inflating tab_item_view into this layout and keeping references to its
 * name, icon, chat tip layout and text, and message tip image. Callers set the two icon resource
 * ids first, then switch the tab between its normal and focused looks, where the icon and the name
 * colour change together. The setters for the name, the chat tip text and the visibility of the
 * two tips write straight to those views. Each public method except the constructors first checks
 * the patch proxy and does nothing when a patch handles the call.
 */
package com.example.vbookingk.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.vbookingk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabIndicatorView extends RelativeLayout
{
	public static ChangeQuickRedirect changeQuickRedirect;
	private TextView name;
	private TextView tips;
	/**
	 * ARGB name colours; setTabSelected and setDefulat apply the first when selected and
	 * setTabSelected applies the second otherwise.
	 */
	private int textColorSelected = 0xFF0E58DD;
	private int textColor = 0xFF45566B;
	/**
	 * Icon resource ids for the two states; both stay 0 until setTabIconResourceId runs, so it has
	 * to be called before any selection change.
	 */
	private int normalIconId;
	private int focusIconId;
	private ImageView icon;
	private ImageView msg_tip;
	private RelativeLayout chat_layout;

	public void setTabIconResourceId(int normalIconId, int focusIconId)
	{
		if (PatchProxy.proxy(new Object[]{new Integer(normalIconId), new Integer(focusIconId)}, this, changeQuickRedirect, false, 6619, new Class[]{int.class, int.class}).isSupported) {
			return;
		}


		this.normalIconId = normalIconId;
		this.focusIconId = focusIconId;
		// The tab starts with the normal icon and leaves the name colour unchanged; selection is
		// applied separately.
		this.icon.setImageResource(normalIconId);
	}

	private void init(Context context)
	{
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6617, new Class[]{Context.class}).isSupported) {
			return;
		}

		// Inflating with this as root attaches the layout's views to this view, so the lookups
		// below search this view's own children.
		View v = LayoutInflater.from(context).inflate(R.layout.tab_item_view, this);
		name = (TextView) v.findViewById(R.id.name);
		tips = (TextView) v.findViewById(R.id.chat_tip);
		icon = (ImageView) v.findViewById(R.id.icon);
		msg_tip = (ImageView) v.findViewById(R.id.tip);
		chat_layout = (RelativeLayout) v.findViewById(R.id.chat_layout);
	}

	public void setTabName(String s)
	{
		if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6618, new Class[]{String.class}).isSupported) {
			return;
		}

		name.setText(s);
	}

	public void setChatTip(String s){
		if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6620, new Class[]{String.class}).isSupported) {
			return;
		}

		tips.setText(s);
	}

	public void setChatTipShow(boolean show){
		if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6621, new Class[]{boolean.class}).isSupported) {
			return;
		}


		// Hidden tips use GONE rather than INVISIBLE, so they take no space in the layout.
		if (show)
			chat_layout.setVisibility(View.VISIBLE);
		else
			chat_layout.setVisibility(View.GONE);
	}
	public void setMsgTipShow(boolean show){
		if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6622, new Class[]{boolean.class}).isSupported) {
			return;
		}

		if (show)
			msg_tip.setVisibility(View.VISIBLE);
		else
			msg_tip.setVisibility(View.GONE);
	}

	public void setTabSelected(boolean isLog){
		if (PatchProxy.proxy(new Object[]{new Byte(isLog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6623, new Class[]{boolean.class}).isSupported) {
			return;
		}
		// Icon and name colour switch together here, driven by the same flag.
		if(isLog){
			icon.setImageResource(focusIconId);
			name.setTextColor(textColorSelected);
		}else {
			icon.setImageResource(normalIconId);
			name.setTextColor(textColor);
		}
	}

	public void setDefulat(boolean isDefulat){
		if (PatchProxy.proxy(new Object[]{new Byte(isDefulat ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6624, new Class[]{boolean.class}).isSupported) {
			return;
		}

		// Only applies the selected look; false leaves the tab unchanged, so setTabSelected(false)
		// is needed to clear it.
		if(isDefulat){
			icon.setImageResource(focusIconId);
			name.setTextColor(textColorSelected);
		}
	}

	/**
	 * Each constructor runs init after super, so the child views exist before any setter is
	 * called.
	 */
	public TabIndicatorView(Context context)
	{
		super(context);
		init(context);
	}

	public TabIndicatorView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	public TabIndicatorView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
}
