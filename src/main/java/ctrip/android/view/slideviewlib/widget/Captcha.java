/*
 * Hosts a slide-to-fit puzzle in which a CTSlideView slider drives a PictureVertifyView image and
 * results go to a CaptchaListener. The slider's start, movement and release map to down(0), move
 * and loose, and viewSlideFinish stores the track points the slider collected. When the image view
 * reports success, the move distance is divided by mScale and passed to onAccess along with that
 * stored track. refreshBgBitmap loads new images from a server model and registers a layout
 * listener that recomputes mScale from the measured view width. So mScale starts as the screen
 * density and is replaced after layout.
 */
package ctrip.android.view.slideviewlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.view.slideviewlib.CheckLogin;
import ctrip.android.view.slideviewlib.CheckLoginConfig;
import ctrip.android.view.slideviewlib.R;
import ctrip.android.view.slideviewlib.ViewSlideListener;
import ctrip.android.view.slideviewlib.model.AdResultModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultParamModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultSizeModel;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.android.view.slideviewlib.util.StringUtil;

import java.util.ArrayList;

public class Captcha extends LinearLayout {
	public static ChangeQuickRedirect changeQuickRedirect;
	private PictureVertifyView vertifyView;
	private View accessSuccess, accessFailed;
	private ImageView refreshView, close;
	private TextView tv_jigsaw_title;

	private CaptchaListener mListener;
	private CTSlideView slideView;
	/**
	 * Divisor applied to the image view's move distance. init sets it to the display density, and
	 * each layout pass after refreshBgBitmap recomputes it.
	 */
	private float mScale = 0.0f;
	/**
	 * Track from the most recent finished slide. It starts empty and each viewSlideFinish replaces
	 * it rather than adding to it.
	 */
	private ArrayList<Point> mSlidingTrackPointList = null;
	/**
	 * Width in dp used when recomputing mScale. It is 300 unless the server model supplies
	 * big_width.
	 */
	private int dpValue = 300;
	private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

	public Captcha(@NonNull Context context) {
		// This constructor calls init directly instead of going through the three-argument
		// constructor, so no styled attributes are obtained on this path.
		super(context);
		init();
	}
	
	public Captcha(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public Captcha(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.Captcha);
		arr.recycle();
		init();
	}

	private void init() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27014, new Class[0]).isSupported) {
			return;
		}
		mScale = getResources().getDisplayMetrics().density;
		// Inflating with attachToRoot true returns this layout itself, so lookups through view and
		// through this search the same tree.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_style_container, this, true);
		vertifyView = (PictureVertifyView) view.findViewById(R.id.vertifyView);
		accessSuccess = view.findViewById(R.id.accessRight);
		accessFailed = view.findViewById(R.id.accessFailed);
		((TextView) view.findViewById(R.id.accessText)).setText(CheckLogin.STRING_PASS_MSG);

		tv_jigsaw_title = (TextView) view.findViewById(R.id.tv_jigsaw_title);
		tv_jigsaw_title.setText(CheckLogin.STRING_JIGSAW_TITLE);

		refreshView = (ImageView) view.findViewById(R.id.refresh);
		close = (ImageView) view.findViewById(R.id.close);

		slideView = (CTSlideView) findViewById(R.id.slide_view);
		mSlidingTrackPointList = new ArrayList<>();
		slideView.setViewSlideListener(new ViewSlideListener() {
			@Override
			public void viewSlideFinish(String identifier, ArrayList<Point> slidingTrackPointList) {
				if (PatchProxy.proxy(new Object[]{identifier, slidingTrackPointList}, this, changeQuickRedirect, false, 27024, new Class[]{String.class, ArrayList.class}).isSupported) {
					return;
				}
				mSlidingTrackPointList = slidingTrackPointList;
			}

			@Override
			public void viewSliding(float slidingDistance) {
				if (PatchProxy.proxy(new Object[]{new Float(slidingDistance)}, this, changeQuickRedirect, false, 27025, new Class[]{float.class}).isSupported) {
					return;
				}
				vertifyView.move(slidingDistance);
			}

			@Override
			public void viewSlideLeave() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27026, new Class[0]).isSupported) {
					return;
				}
				vertifyView.loose();
			}

			@Override
			public void viewSlideStart() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27027, new Class[0]).isSupported) {
					return;
				}
				vertifyView.down(0);
			}
		});

		vertifyView.callback(new PictureVertifyView.Callback() {
			@Override
			public void onSuccess(long time, int moveDistance) {
				if (PatchProxy.proxy(new Object[]{new Long(time), new Integer(moveDistance)}, this, changeQuickRedirect, false, 27028, new Class[]{long.class, int.class}).isSupported) {
					return;
				}
				// Example: moveDistance 300 with mScale 3 gives 100. The int cast truncates toward
				// zero.
				int distancePx = (int)(moveDistance/mScale);
				if (mListener != null) {
					mListener.onAccess(time, distancePx, mSlidingTrackPointList);
				}
			}
		});
		
		refreshView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27029, new Class[]{View.class}).isSupported) {
					return;
				}
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
		});

		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27030, new Class[]{View.class}).isSupported) {
					return;
				}
				if (mListener != null) {
					mListener.onClose();
				}
			}
		});

		// startRefresh only runs reset, so a new instance starts with both result overlays hidden.
		startRefresh();
	}

	private void startRefresh() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27015, new Class[0]).isSupported) {
			return;
		}
		reset();
	}

	private void updateSuccessLp() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27018, new Class[0]).isSupported) {
			return;
		}
		// Before the first layout the image view's size is 0. The layout listener calls this again
		// once the view has been measured.
		if (vertifyView.getWidth()==0||vertifyView.getHeight()==0) {
			return;
		}
		// Both result overlays take the image view's exact size so they cover it.
		FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(vertifyView.getWidth(),vertifyView.getHeight());
		accessSuccess.setLayoutParams(lp);
		accessFailed.setLayoutParams(lp);
	}

	public void hideText() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27021, new Class[0]).isSupported) {
			return;
		}
		accessFailed.setVisibility(View.GONE);
		accessSuccess.setVisibility(View.GONE);
	}

	public void refreshBgBitmap(final VerifySliderResultModel verifySliderResultModel) {
		if (PatchProxy.proxy(new Object[]{verifySliderResultModel}, this, changeQuickRedirect, false, 27017, new Class[]{VerifySliderResultModel.class}).isSupported) {
			return;
		}
		if (verifySliderResultModel != null) {
			VerifySliderResultParamModel param = verifySliderResultModel.param;
			if (param != null) {
				VerifySliderResultSizeModel size = param.size;
				if (size != null) {
					int widthDp=StringUtil.toInt(size.big_width);
					// A result of -1 keeps the previous dpValue.
					if (widthDp!=-1) {
						dpValue=widthDp;
					}
				}
			}
		}
		// dpValue has already been updated before this check, so even a model without images
		// changes the width a previously registered listener will use.
		if (verifySliderResultModel == null || verifySliderResultModel.risk_info == null || verifySliderResultModel.risk_info.process_value == null) {
			return;
		}
		slideView.resetAndShowError(100);
		// setBitmap also calls reset, so the overlays are hidden for each new image.
		setBitmap(stringToBitmap(verifySliderResultModel.risk_info.process_value.getProcessed_image()));
		// The slide piece is set now with the current mScale and set again after layout with the
		// recomputed one.
		vertifyView.setSlideBitmap(stringToBitmap(verifySliderResultModel.risk_info.process_value.getJigsaw_image()), mScale);
		// Each call replaces the previous listener; the current one stays registered, so it runs
		// again on later layout passes.
		if (mLayoutListener != null) {
			getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
		}
		mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27031, new Class[0]).isSupported) {
					return;
				}
				// Example: a 900 px image view whose converted dpValue width is also 900 px, at
				// density 3, gives mScale 1 × 3 = 3.
				mScale = vertifyView.getWidth() * 1.0f / SlideUtil.dip2px(getContext(), dpValue) * getResources().getDisplayMetrics().density;
				// The jigsaw string is decoded again on every layout pass this listener sees.
				vertifyView.setSlideBitmap(stringToBitmap(verifySliderResultModel.risk_info.process_value.getJigsaw_image()), mScale);

				updateSuccessLp();
			}
		};
		getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);

		AdResultModel imgInfo = verifySliderResultModel.img_info;
		// Putting the constant first in equals means a null image type is treated as not an ad.
		if (imgInfo != null && "ad".equals(imgInfo.getImg_type())) {
			//广告图片上报
			CheckLoginConfig.getInstance().traceAdIfNeed(verifySliderResultModel.img_info.getImp_tracking_urls(), verifySliderResultModel.img_info.getMetric_logs(),verifySliderResultModel.risk_info.process_type);
		}

	}

	public void reset() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27020, new Class[0]).isSupported) {
			return;
		}
		hideText();
		vertifyView.reset();
	}
	
	public void setBitmap(final Bitmap bitmap) {
		if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 27016, new Class[]{Bitmap.class}).isSupported) {
			return;
		}
		vertifyView.setImageBitmap(bitmap);
		reset();
	}
	
	public void setCaptchaListener(CaptchaListener listener) {
		mListener = listener;
	}
	
	public void setSuccess() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27022, new Class[0]).isSupported) {
			return;
		}
		accessSuccess.setVisibility(View.VISIBLE);
	}
	
	public Bitmap stringToBitmap(String string) {
		PatchProxyResult proxyResult;
		Object[] objects = {string};
		proxyResult = PatchProxy.proxy(objects, this, changeQuickRedirect, false, 27019, new Class[]{String.class});
		if (proxyResult.isSupported) {
			return (Bitmap) proxyResult.result;
		}
		Bitmap bitmap = null;
		try {
			// Any exception during decoding is caught and logged, so a bad string yields null
			// instead of throwing. BitmapFactory can also return null for bytes it cannot decode.
			byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	public interface CaptchaListener {
		/**
		 * moveEndX receives the move distance divided by mScale, and mPointList the last stored
		 * slide track.
		 */
		String onAccess(long time, int moveEndX, ArrayList<Point> mPointList);
		String onFailed(int count);
		String onMaxFailed();
		void onRefresh();
		void onClose();
	}
}
