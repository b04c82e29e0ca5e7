/*
 * Lets the user tick photos from one album in a grid, then either hands a single photo to
 * CropActivity or compresses every ticked photo on its own thread and stores the combined result
 * in VbkConfigConstant.base64Img before finishing. The ticked set lives in the static list
 * VbkConfigConstant.checkedImages: the grid adapter reads it to draw check marks, picItemOnclick
 * edits it and the done button consumes it. initData must run after processView, since it writes
 * into the views that processView looks up. The activity ends through choiceDone with result 100
 * when done, 101 on cancel or crop result 1002, and 102 on back.
 */
package com.example.vbookingk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.vbookingk.R;
import com.example.vbookingk.util.PhotoUtil;
import com.example.vbookingk.util.StringUtil;
import com.example.vbookingk.util.VbkConfigConstant;
import com.example.vbookingk.util.pic.support.AlbumInfo;
import com.example.vbookingk.util.pic.support.AsyncImageLoaderHelper;
import com.example.vbookingk.util.pic.support.CheckedGridItemView;
import com.example.vbookingk.util.pic.support.CommonUtil;
import com.example.vbookingk.util.pic.support.GalleryHelper;
import com.example.vbookingk.util.pic.support.ImageInfo;
import com.example.vbookingk.util.pic.support.ImageLoaderHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.imageloader.CtripImageLoader;
import ctrip.common.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PicChoiceActivity extends Activity {
	/**
	 * Patch hook read by every PatchProxy guard below: when an installed patch reports a method as
	 * supported, the guard runs the patch and the method returns without running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private int maxSelectableCount;//最大可上传图片张数
	private boolean isCanEdit=false;//是否可编辑
	private ArrayList<ImageInfo> images;//展示的图片
	private GridView gvPic;//图片展示
	private TextView tvTitle;
	private TextView tvSubTitle;
	private TextView tvCountText;
	private View picDone;
	private ImageGridAdapter imageGridAdapter;
	private AlbumInfo albumInfo;
	private RelativeLayout prg;
	private boolean canEditViaAlbum;//是否可编辑
	private int maxFileSize;
	private float maxFileRatio;
	/**
	 * Float aspect ratio for the crop box; initData turns it into the whole-number pair x and y
	 * that CropActivity receives.
	 */
	private float cuttingBoxAspectRatio;
	private int x;
	private int y;
	private boolean allowPickingOriginalPhoto;//是否可允许原图上传
	private String maskurl;
	/**
	 * Scratch counters for one tap on the done button: imgSize is the number of ticked photos and
	 * count is how many worker threads have finished; the handler resets all three before it
	 * starts.
	 */
	int isLager = 0;
	int imgSize = 0;
	int count = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6349, new Class[]{Bundle.class}).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_choice);
		// processView must come first, because initData fills the title, count and grid views that
		// processView looks up.
		processView();
		initData();
	}

	private void processView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6351, new Class[0]).isSupported) {
			return;
		}
		tvTitle=(TextView) findViewById(R.id.tv_title);
		tvSubTitle=(TextView) findViewById(R.id.tv_sub_title);
		tvCountText=(TextView) findViewById(R.id.album_count_text);
		gvPic=(GridView) findViewById(R.id.album_pic_gv);
		picDone=findViewById(R.id.album_pic_bottom);
		prg = (RelativeLayout)findViewById(R.id.prg);
		//取消
		findViewById(R.id.pic_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6359, new Class[]{View.class}).isSupported) {
					return;
				}
				// Cancel and back both finish without changing the ticked list; they differ only
				// in result code, 101 versus 102.
				choiceDone(101);		
			}
		});
		//返回
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6360, new Class[]{View.class}).isSupported) {
					return;
				}
				choiceDone(102);
				
			}
		});
		//选择图片完成
		picDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6361, new Class[]{View.class}).isSupported) {
					return;
				}
				// The counters are reset on each tap, so a later tap starts counting from zero.
				count = 0;
				isLager = 0;
				imgSize = 0;
				// With nothing ticked the tap does nothing; picItemOnclick also makes the button
				// unclickable in that case.
				if(VbkConfigConstant.checkedImages != null && VbkConfigConstant.checkedImages.size() > 0){
					imgSize = VbkConfigConstant.checkedImages.size();
					if(canEditViaAlbum&&maxSelectableCount==1){//如果可裁剪，只用于单张照片上传
						// Only the first ticked photo is cropped; the crop result arrives in
						// onActivityResult under request code 291.
						cropCameraImage(VbkConfigConstant.checkedImages.get(0).allPath);
					}else{
						// The progress overlay stays visible until the last worker finishes and
						// posts back to the UI thread.
						prg.setVisibility(View.VISIBLE);

						final JSONArray jsonArray = new JSONArray();//所有图片转成base64后的字符串组成的json数组
						final JSONArray photoTypeJsonArray = new JSONArray();
						// lockGet guards the appends to jsonArray and photoTypeJsonArray, and
						// lockPut guards count and the completion check.
						final Object lockGet=new Object();
						final Object lockPut = new Object();
						// One thread starts per ticked photo, and the threads finish in any order,
						// so the entries in both arrays follow completion order rather than tick
						// order.
						for(final ImageInfo imageInfo : VbkConfigConstant.checkedImages){
							String mgStr;
							// The full path is preferred here, while the grid shows the thumbnail
							// path first.
							if(!StringUtil.emptyOrNull(imageInfo.allPath)){
								mgStr = imageInfo.allPath;
							}else{
								mgStr = imageInfo.thumbPath;
							}
							String type = null;
							if(null!=mgStr){
								// The type is whatever follows the last dot, so "/dcim/a.jpg"
								// gives "jpg"; with no dot, lastIndexOf returns -1 and the whole
								// path is used.
								type = mgStr.substring(mgStr.lastIndexOf(".") + 1);
							}
							// The type is appended together with its photo, so both lists keep
							// the same order.
							final String photoType = type;
							new Thread(new Runnable() {
								@Override
								public void run() {
									if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6362, new Class[0]).isSupported) {
										return;
									}
									//本线程是否已计入完成数量
									boolean isCounted = false;
									try{
										String temp = mgStr;
										temp = PhotoUtil.compressBitmap(temp, maxFileSize, maxFileRatio,allowPickingOriginalPhoto);
										// When compression returns null the photo is left out of
										// both arrays but is still counted below, so the batch can
										// still complete.
										if(temp!=null){
											temp = temp.replaceAll("\n", "");
											synchronized (lockGet){
												jsonArray.put(temp);
												photoTypeJsonArray.put(photoType);
											}
										}
										// Whichever thread raises count to imgSize, for example
										// the third of three, builds the final JSON and posts the
										// finish; every other thread only increments.
										synchronized (lockPut) {
											count++;
											isCounted = true;
											//根据上传图片数量是否和选择的图片数量一致来设置完成状态和文件路径
											if (count == imgSize) {
												JSONObject imgObj = new JSONObject();
												imgObj.put("photoList", jsonArray);
												imgObj.put("photoTypeList", photoTypeJsonArray);
												// Both arrays are wrapped in one object, encoded
												// with StringUtil.encodeString and stripped of line
												// breaks, and the result is left in a static field
												// for the caller to read after the activity returns
												// 100.
												VbkConfigConstant.base64Img = StringUtil.encodeString(imgObj.toString()).replaceAll("\n", "");
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6363, new Class[0]).isSupported) {
															return;
														}
														prg.setVisibility(View.GONE);
														choiceDone(100);
													}
												});
											}
										}
									}catch(Exception e){
										try {
											synchronized (lockPut) {
												if(!isCounted)
													count ++;
												//根据上传图片数量是否和选择的图片数量一致来设置完成状态和文件路径
												if(count == imgSize){
													JSONObject imgObj = new JSONObject();
													imgObj.put("photoList", jsonArray);
													imgObj.put("photoTypeList", photoTypeJsonArray);
													VbkConfigConstant.base64Img = StringUtil.encodeString(imgObj.toString()).replaceAll("\n", "");
													runOnUiThread(new Runnable() {
														@Override
														public void run() {
															if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6364, new Class[0]).isSupported) {
																return;
															}
															prg.setVisibility(View.GONE);
															choiceDone(100);
														}
													});
												}
											}
										} catch (Exception e1) {
											//忽略组装结果时的异常
										}
									}
								}
							}).start();
						}
					}
				}
			}
		});
	}

	//进入图片裁剪
	void cropCameraImage(String path){
		if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 6350, new Class[]{String.class}).isSupported) {
			return;
		}
		// Passes the crop ratio and the compression settings to CropActivity; onActivityResult
		// matches on request code 291.
		Intent i = new Intent(this, CropActivity.class);
		i.putExtra("crop_path", path);
		i.putExtra("crop_aspect_x", x);
		i.putExtra("crop_aspect_y", y);
		i.putExtra("maxFileSize", maxFileSize);
		i.putExtra("maxFileRatio", maxFileRatio);
		i.putExtra("allowPickingOriginalPhoto", allowPickingOriginalPhoto);
		i.putExtra("maskurl", maskurl);
		startActivityForResult(i, 291);

	}
	private void initData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6353, new Class[0]).isSupported) {
			return;
		}
		// maxSelectableCount defaults to 1 and caps ticks in picItemOnclick; maxFileSize and
		// maxFileRatio default to 0 and are passed unchanged to PhotoUtil.compressBitmap and
		// CropActivity.
		maxSelectableCount = getIntent().getIntExtra("maxSelectableCount", 1);
		canEditViaAlbum = getIntent().getBooleanExtra("canEditViaAlbum", false);
		maxFileSize = getIntent().getIntExtra("maxFileSize", 0);
		maxFileRatio = getIntent().getFloatExtra("maxFileRatio", 0);
		cuttingBoxAspectRatio =getIntent().getFloatExtra("cuttingBoxAspectRatio", 1);
		maskurl = getIntent().getStringExtra("maskurl");
		// The ratio becomes a whole-number pair by shifting out its decimals. 1.5 prints as "1.5",
		// which has one decimal digit, so x = 15 and y = 10. 0.75 gives x = 75 and y = 100. The
		// default 1 prints as "1.0", giving x = 10 and y = 10.
		String tempX=String.valueOf(cuttingBoxAspectRatio);
		if(tempX.contains(".")){
			int tempIndex=tempX.indexOf(".");
			int tempLength=tempX.substring(tempIndex+1).length();
			x=(int) (cuttingBoxAspectRatio * Math.pow(10, tempLength));
			y=(int) Math.pow(10, tempLength);
		}else{
			x	=(int) cuttingBoxAspectRatio;
			y=1;
		}


		allowPickingOriginalPhoto = getIntent().getBooleanExtra("allowPickingOriginalPhoto", false);
		// The count text starts from whatever is already in the shared ticked list, which can hold
		// photos ticked before this screen opened.
		if(VbkConfigConstant.checkedImages!=null){
			tvCountText.setText(VbkConfigConstant.checkedImages.size()+"");
		}
		// Without a position extra (-1), or with no albums loaded, the method stops here and
		// leaves the title, subtitle and grid empty.
		int position = getIntent().getIntExtra("position", -1);
		LinkedList<AlbumInfo> albumInfoList = GalleryHelper.getAlbumInfo();

		if (position == -1 || albumInfoList == null || albumInfoList.size() == 0) {
			return;
		}
		albumInfo = albumInfoList.get(position);
		if(albumInfo==null){
			return;
		}
		images = albumInfo.images;//初始化数据
		tvTitle.setText(albumInfo.displayName);
		tvSubTitle.setText("最多可选择"+maxSelectableCount+"张");
		// An album with no images leaves the grid without an adapter.
		if(images != null && images.size() != 0)
		{
			imageGridAdapter = new ImageGridAdapter();
			gvPic.setAdapter(imageGridAdapter);
		}
	}
 
	/**
	 * Binds the album's images to grid cells and takes each cell's check mark from the shared
	 * ticked list; every count and lookup reads the activity's images field directly.
	 */
	public class ImageGridAdapter extends BaseAdapter
	{
		public static ChangeQuickRedirect changeQuickRedirect;
		private ImageView mImgView = null;
		private ImageView mSeclectBtn = null;
		@Override
		public int getCount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6365, new Class[0]);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 6366, new Class[]{int.class});
			if (result.isSupported) {
				return result.result;
			}
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions double as item ids.
			return position;
		}

		@Override
		public View getView(final int pos, View convertView, ViewGroup gallery) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{pos, convertView, gallery}, this, changeQuickRedirect, false, 6367, new Class[]{int.class, View.class, ViewGroup.class});
			if (result.isSupported) {
				return (View) result.result;
			}
			if(convertView == null){
				// New cells are CheckedGridItemView instances; recycled cells are reused and
				// rebound below.
				convertView = new CheckedGridItemView(PicChoiceActivity.this);
			}
			try{
				CheckedGridItemView convertViewLayout = (CheckedGridItemView) convertView;
				View cPanel = convertViewLayout.findViewById(R.id.album_pic_select_panel);
				// A fresh listener is created on each bind and captures the current position, so a
				// recycled cell reports the item it now shows.
				cPanel.setOnClickListener(new OnGridItemSelectListener(pos, convertView, gallery));			
				int imgID = images.get(pos).id;
				ImageInfo ii = images.get(pos);
				// A negative id throws into the catch below, which only logs it; the cell is then
				// returned with its new listener but still shows the image and check state from
				// its last use.
				if (imgID < 0){
					throw new RuntimeException("the pic id is not num");
				}
					ImageView imgView = convertViewLayout.getImageView();
					imgView.setScaleType(ImageView.ScaleType.FIT_XY);
					String imgPath = ii.allPath;
					// The thumbnail path wins when present, unlike the done handler, which prefers
					// the full path.
					if(!StringUtil.emptyOrNull(ii.thumbPath)){
						imgPath = ii.thumbPath;
					}
					imgView.setScaleType(ImageView.ScaleType.FIT_XY);
					imgView.setTag(ii.rotate);//设置角度
                    CtripImageLoader.getInstance().displayImage(imgPath, imgView);
					ImageLoaderHelper.displayImage("file:///" + imgPath,  imgView, AsyncImageLoaderHelper.getCtripDisplayImageOptionWithOutMemory2(CommonUtil.dp2px(PicChoiceActivity.this, 300), CommonUtil.dp2px(PicChoiceActivity.this, 300)),
                            AsyncImageLoaderHelper.getCtripImageLoadingListener());
					// The check mark is recomputed from the shared list on every completed bind,
					// so a recycled cell does not keep the mark of the item it showed before.
					if(VbkConfigConstant.checkedImages.contains(images.get(pos))){
						convertViewLayout.setChecked(true);
					}else{
						convertViewLayout.setChecked(false);
					}
					
			}catch(Exception e){
				e.printStackTrace();
			}
			return convertView;
		}
	}
	

	/**
	 * Click handler for one grid cell; it keeps the position and cell view from bind time and
	 * passes them to picItemOnclick.
	 */
	public class OnGridItemSelectListener implements View.OnClickListener {
		public static ChangeQuickRedirect changeQuickRedirect;
		private int mPosition; //点击的ITEM
		private View mConvertView;
		private ViewGroup mParent;

		public OnGridItemSelectListener(int position, View convertView,ViewGroup parent) {
			mPosition = position;
			mConvertView = convertView;
			mParent = parent;
		}

		@Override
		public void onClick(View v) {
			if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6368, new Class[]{View.class}).isSupported) {
				return;
			}
			// Only clicks from the select panel are handled; any other view id is ignored.
			switch (v.getId()) {
			case R.id.album_pic_select_panel:
				picItemOnclick(mPosition, mConvertView);
				break;
			}
		}
	}

	/**
	 * 图片点击
	 * @param position 点击图片的位置
	 * @param convertViews
	 */
	private void picItemOnclick(int position,View convertViews) {
		if (PatchProxy.proxy(new Object[]{position, convertViews}, this, changeQuickRedirect, false, 6356, new Class[]{int.class, View.class}).isSupported) {
			return;
		}
		//checkBox选择
		if(convertViews instanceof CheckedGridItemView){
			CheckedGridItemView checkedGridItemView=(CheckedGridItemView) convertViews;
			// The cell's mark is flipped before the list changes, so a refused tick must undo it
			// below.
			checkedGridItemView.setChecked(!checkedGridItemView.isChecked());
			//选中else 非选中
			if(VbkConfigConstant.checkedImages.contains(images.get(position))){
				VbkConfigConstant.checkedImages.remove(images.get(position));
			}else if(!VbkConfigConstant.checkedImages.contains(images.get(position))){
				// Adding past the cap is refused with a toast. For example, with
				// maxSelectableCount 1 and one photo already ticked, tapping a second photo shows
				// the tip, clears its mark again and returns before the button and the count are
				// updated.
				if(VbkConfigConstant.checkedImages.size()>=maxSelectableCount){
					Toast.makeText(BaseApplication.getInstance(), getMaxTip(), Toast.LENGTH_SHORT).show();
					checkedGridItemView.setChecked(false);
					return;
				}else{		
					VbkConfigConstant.checkedImages.add(images.get(position));
				}
			}
			//至少选中一张图片时可点击完成按钮，否则不可点击
			if(VbkConfigConstant.checkedImages.size()>0){
				picDone.setClickable(true);
			}else{
				picDone.setClickable(false);
			}
			// The count badge is hidden at zero and otherwise shows the current list size.
			if(VbkConfigConstant.checkedImages.size()==0){
				tvCountText.setVisibility(View.GONE);
			}else{
				tvCountText.setText(VbkConfigConstant.checkedImages.size()+"");
				tvCountText.setVisibility(View.VISIBLE);

			}
		}
	}
	
	/**
	 * Sets only a result code and no data Intent; any output reaches the caller through static
	 * fields such as VbkConfigConstant.base64Img.
	 */
	private void choiceDone(int code) {
		if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 6355, new Class[]{int.class}).isSupported) {
			return;
		}
		setResult(code);
		finish();
	}
	
	public String getMaxTip(){		
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6354, new Class[0]);
		if (result.isSupported) {
			return (String) result.result;
		}

		return "最多可上传" + maxSelectableCount + "张照片";
	}

	//裁剪信息回调
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 6352, new Class[]{int.class, int.class, Intent.class}).isSupported) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 291 from cropCameraImage is handled: 1001 finishes as done (100), 1002 as
		// cancel (101), and any other code leaves the picker open.
		if(requestCode == 291){
			if(resultCode == 1001){
				choiceDone(100);
			}else if(resultCode == 1002){
				choiceDone(101);
			}
		}
	}
}
