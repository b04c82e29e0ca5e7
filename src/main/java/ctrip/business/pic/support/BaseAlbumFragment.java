/*
 * Provides an abstract album-list screen hosted by an ImagePickerActivity. initView inflates the
 * layout, wires the title bar and asks AlbumManager for the device's albums. Tapping an album, or
 * the first album when the picker asks to jump straight in, pushes a subclass-built picture-choice
 * fragment that shares selectImages and a reference back to this fragment. The title's right
 * button requests camera permissions, then startCamera opens either a mask-camera activity or the
 * system capture intent writing to a timestamped file, and onActivityResult scans that file, tags
 * it with GPS EXIF data and passes the path to cameraCallBack. mCameraImagePath is carried across
 * recreation under "KEY_VALUE", and a second, cursor-based album path through AlbumCollection and
 * AlbumsAdapter keeps per-path selection counts.
 */
package ctrip.business.pic.support;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.camera.CtripCameraActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.location.CTLocationUtil;
import ctrip.base.component.CtripBaseFragment;
import ctrip.baselibs.baseui.R;
import ctrip.business.pic.album.core.AlbumManager;
import ctrip.business.pic.AlbumInfo;
import ctrip.business.pic.ImageInfo;
import ctrip.business.pic.album.opt.Album;
import ctrip.business.pic.album.opt.AlbumCollection;
import ctrip.business.pic.album.opt.AlbumsAdapter;
import ctrip.business.pic.album.task.IAlbumTaskCallback;
import ctrip.business.pic.fragment.ExtendDestMultiPicChoiceFragment;
import ctrip.business.pic.picupload.ImagePickerActivity;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import app.common.ExifGpsWriter;
import helper.VoipStringResolver;

/**
 * 功能：相册基类
 */
public abstract class BaseAlbumFragment extends GSBaseFragment {
    private static final String TAG = "BaseAlbumFragment";
    /**
     * Request code for the system capture intent, the only one onActivityResult acts on. The
     * mask-camera path uses 1111 and is started on the activity, so that result goes to the
     * activity rather than being matched here.
     */
    private final static int REQUEST_CAMERA = 999;
    /**
     * Static patch hook handed to every PatchProxy.proxy guard in this class and its anonymous
     * listeners; when a guard reports isSupported, the patched result is used and the normal body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected RelativeLayout itinerary_title_view;
    protected RelativeLayout itinerary_title_back;
    protected TextView itinerary_title_text;
    protected RelativeLayout itinerary_right;
    protected TextView itinerary_left_text;
    protected ImageView itinerary_right_icon;
    protected TextView itinerary_pic_cancle;
    /**
     * Mask image URL from the fragment arguments; a non-empty value makes startCamera use the
     * in-app camera activity instead of the system capture intent.
     */
    private String mCameraPortraitUrl;
    /**
     * Set to this in onCreate and used as the host of the permission request.
     */
    private Fragment mfragment;
    /**
     * onCreate casts the host activity to this type, so the fragment must live inside an
     * ImagePickerActivity.
     */
    private ImagePickerActivity pickerActivity;
    /**
     * Written by startCamera before capture and saved in onSaveInstanceState, so the file can
     * still be found if the fragment is recreated while the camera is open.
     */
    private String mCameraImagePath; // 拍照图片存储路径
    private AlbumAdapter mAlbumAdapter;
    private AlbumsAdapter mOptAlbumsAdapter;
    /**
     * Selection count per image path for the cursor-based album list; values never drop below zero
     * and are pushed to mOptAlbumsAdapter on each change.
     */
    private Map<String, Integer> mOptsSelectorNum = new HashMap<>();
    /**
     * Filled by the AlbumManager callback and never null after it; reFreshSelectImages(ImageInfo)
     * iterates it, so it must only run once albums have loaded.
     */
    private LinkedList<AlbumInfo> mAlbumInfos;
    /**
     * Set up in initOptAlbum, and its state is saved with the fragment and torn down in onDestroy.
     */
    private final AlbumCollection mAlbumCollection = new AlbumCollection();
    /**
     * One list shared with every picture-choice fragment this screen pushes, so picks made in
     * different albums accumulate in the same place.
     */
    private ArrayList<ImageInfo> selectImages = new ArrayList<ImageInfo>();

    @Override
    public View initView(View view, ViewGroup container, Bundle savedInstanceState) {
        // When a patch handles the call, its returned view is used and no layout is inflated.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, container, savedInstanceState}, this, changeQuickRedirect, false, 40308, new Class[]{View.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        View v = layoutInflater().inflate(R.layout.common_gs_itinerary_album, null);
        // Restores the capture target saved by onSaveInstanceState, so a camera result arriving
        // after recreation still points at the photo file.
        if (savedInstanceState != null && savedInstanceState.containsKey("KEY_VALUE")) {
            mCameraImagePath = ArgumentsUtil.getString(savedInstanceState, "KEY_VALUE", "");
        }
        initTitle(v);
        initAlbum(v);
        return v;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 40306, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        pickerActivity = (ImagePickerActivity) getActivity();
        // Missing arguments yield an empty URL, which startCamera treats as a request for the
        // system camera.
        mCameraPortraitUrl = getArguments() != null ? getArguments().getString("PARAM_CAMERA_MASK_IMAGE_URL") : "";
        mfragment = this;
    }

    private void checkPermissions(String[] pPermissions) {
        if (PatchProxy.proxy(new Object[]{pPermissions}, this, changeQuickRedirect, false, 40310, new Class[]{String[].class}).isSupported) {
            return;
        }
        // startCamera runs only when VoipStringResolver.isAllGranted accepts the returned
        // permission names; any other outcome does nothing further.
        CTPermissionHelper.requestPermissionsByFragment(mfragment, pPermissions, true, new CTPermissionHelper.CTPermissionCallback() {
            @Override
            public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                if (PatchProxy.proxy(new Object[]{permissions, results}, this, changeQuickRedirect, false, 40320, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                    return;
                }
                if (VoipStringResolver.isAllGranted(permissions)) {
                    startCamera();
                }
            }

            @Override
            public void onPermissionsError(String errMsg, String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                if (PatchProxy.proxy(new Object[]{errMsg, permissions, results}, this, changeQuickRedirect, false, 40321, new Class[]{String.class, String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                    return;
                }
                // Permission errors are only logged; the user sees no message.
                LogUtil.e(TAG, "requestPermissionsByFragment error. " + errMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40307, new Class[0]).isSupported) {
            return;
        }
        super.onDestroy();
        // Lets mAlbumCollection tear down what its onCreate in initOptAlbum set up.
        mAlbumCollection.onDestroy();
    }

    private void initTitle(View vc) {
        if (PatchProxy.proxy(new Object[]{vc}, this, changeQuickRedirect, false, 40311, new Class[]{View.class}).isSupported) {
            return;
        }
        itinerary_title_view = (RelativeLayout) vc.findViewById(R.id.itinerary_title_view);
        itinerary_title_back = (RelativeLayout) vc.findViewById(R.id.itinerary_title_back);
        itinerary_title_text = (TextView) vc.findViewById(R.id.itinerary_title_text);
        itinerary_right = (RelativeLayout) vc.findViewById(R.id.itinerary_right);
        itinerary_left_text = (TextView) vc.findViewById(R.id.itinerary_left_text);
        itinerary_right_icon = (ImageView) vc.findViewById(R.id.itinerary_right_icon);
        itinerary_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 40322, new Class[]{View.class}).isSupported) {
                    return;
                }
                UBTLogUtil.logAction("c_back", null);
                // Reports an empty selection (size 0, position -1) as RESULT_OK before the picker
                // activity handles the back navigation.
                Intent data = new Intent();
                data.putExtra("size", 0);
                data.putExtra("position", -1);
                getActivity().setResult(Activity.RESULT_OK, data);
                pickerActivity.backEvents();
            }
        });
        itinerary_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 40323, new Class[]{View.class}).isSupported) {
                    return;
                }
                UBTLogUtil.logAction("c_photo", null);
                // The camera opens from the permission callback, not directly from this click.
                checkPermissions(VoipStringResolver.getCameraPermissions());
            }
        });

    }

    private void initAlbum(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 40316, new Class[]{View.class}).isSupported) {
            return;
        }
        LogUtil.e("BaseAlbumFragment", "initAlbum");
        AlbumManager.getInstance().loadAlbum(null, getActivity(), false, new IAlbumTaskCallback() {
            @Override
            public void postAlbumList(@Nullable LinkedList<AlbumInfo> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 40328, new Class[]{LinkedList.class}).isSupported) {
                    return;
                }
                // When the picker wants to jump directly into an album and at least one exists,
                // the first album's choice fragment is pushed at once; the album list is still
                // bound below.
                if (null != pickerActivity && pickerActivity.isJumpAlbum() && list != null && list.size() > 0) {
                    AlbumInfo albumInfo = list.get(0);
                    int albumId = albumInfo.id;
                    CtripBaseFragment fragment = getPicChoiceFragment(albumId, selectImages, BaseAlbumFragment.this, albumInfo.displayName);
                    CtripFragmentExchangeController.addFragment(getActivity().getSupportFragmentManager(), fragment, fragment.getTagName());
                }
                // A null result becomes an empty list, so the size log and adapter work and
                // mAlbumInfos ends up non-null.
                if (list == null) list = new LinkedList<>();
                LogUtil.e(TAG, "initAlbum list.size==" + list.size());
                mAlbumInfos = list;
                mAlbumAdapter = new AlbumAdapter(getActivity(), mAlbumInfos);
                // Uses the view passed to initAlbum, captured by this callback, to find the list.
                final ListView lv = (ListView) view.findViewById(R.id.lv_album);
                lv.setAdapter(mAlbumAdapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 40329, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}).isSupported) {
                            return;
                        }
                        LogUtil.e(TAG, "setOnItemClickListener==000000");
                        // Clicks arriving after the fragment has detached are ignored, since the
                        // activity's fragment manager is needed to push the next screen.
                        if (getActivity() == null) return;
                        LogUtil.e(TAG, "setOnItemClickListener==111111");
                        AlbumInfo albumInfo = (AlbumInfo) mAlbumAdapter.getItem(position);
                        int albumId = albumInfo.id;
                        LogUtil.e(TAG, "setOnItemClickListener albumId==" + albumId);
                        LogUtil.e(TAG, "setOnItemClickListener albumId==" + albumInfo.displayName);
                        // Passes the shared selectImages and this fragment so the child screen can
                        // add picks and call reFreshSelectImages.
                        CtripBaseFragment fragment = getPicChoiceFragment(albumId, selectImages, BaseAlbumFragment.this, albumInfo.displayName);
                        CtripFragmentExchangeController.addFragment(getActivity().getSupportFragmentManager(), fragment, fragment.getTagName());
                    }
                });
            }
        });
    }

    private void initOptAlbum(View view, Bundle b) {
        if (PatchProxy.proxy(new Object[]{view, b}, this, changeQuickRedirect, false, 40314, new Class[]{View.class, Bundle.class}).isSupported) {
            return;
        }
        LogUtil.e(TAG, "initOptAlbum");
        // The progress view stays up until onAlbumLoad or onAlbumReset removes it.
        BaseAlbumFragment.this.showProcessView(false, "", false, false, false, "即将呈现", null);
        final ListView albumList = (ListView) view.findViewById(R.id.lv_album);
        mOptAlbumsAdapter = new AlbumsAdapter(getActivity(), null, false);
        albumList.setAdapter(mOptAlbumsAdapter);
        mAlbumCollection.onCreate(getActivity(), new AlbumCollection.AlbumCallbacks() {
            @Override
            public void onAlbumLoad(final Cursor cursor) {
                if (PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 40324, new Class[]{Cursor.class}).isSupported) {
                    return;
                }
                // The adapter takes the new cursor first; the posted task then moves that same
                // cursor to the saved selection on the main thread.
                mOptAlbumsAdapter.swapCursor(cursor);
                BaseAlbumFragment.this.removeProcessView();
                new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40326, new Class[0]).isSupported) {
                            return;
                        }
                        cursor.moveToPosition(mAlbumCollection.getCurrentSelection());
                        Album.valueOf(cursor);
                    }
                });
            }

            @Override
            public void onAlbumReset() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40325, new Class[0]).isSupported) {
                    return;
                }
                // A reset drops the adapter's cursor so the list stops reading from a closed
                // source.
                BaseAlbumFragment.this.removeProcessView();
                mOptAlbumsAdapter.swapCursor(null);
            }
        });
        // State is restored before loadAlbums so the saved current selection is in place when
        // onAlbumLoad positions the cursor.
        mAlbumCollection.onRestoreInstanceState(b);
        mAlbumCollection.loadAlbums();
        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 40327, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}).isSupported) {
                    return;
                }
                // Records the tapped position so it survives onSaveInstanceState, then reads the
                // album at the adapter cursor's current row.
                mAlbumCollection.setStateCurrentSelection(position);
                Album album = Album.valueOf(mOptAlbumsAdapter.getCursor());
                // Only the all-media album gets its capture count added before the choice fragment
                // is built.
                if (album.isAll()) {
                    album.addCaptureCount();
                }
                onAlbumSelected(album);
            }
        });
    }

    private void onAlbumSelected(Album album) {
        if (PatchProxy.proxy(new Object[]{album}, this, changeQuickRedirect, false, 40315, new Class[]{Album.class}).isSupported) {
            return;
        }
        int albumId = album.getId();
        LogUtil.e(TAG, "setOnItemClickListener albumId==" + albumId);
        // Same push as the list path in initAlbum, but with id and name taken from the
        // cursor-backed Album.
        CtripBaseFragment fragment = getPicChoiceFragment(albumId, selectImages, BaseAlbumFragment.this, album.getDisplayName());
        CtripFragmentExchangeController.addFragment(getActivity().getSupportFragmentManager(), fragment, fragment.getTagName());
    }

    private void setCameraBtn(CtripTitleView ctripTitleView) {
        if (PatchProxy.proxy(new Object[]{ctripTitleView}, this, changeQuickRedirect, false, 40313, new Class[]{CtripTitleView.class}).isSupported) {
            return;
        }
        // Builds a 35 by 25 dp camera icon inside a LinearLayout; the right margin of 10 is in raw
        // pixels, as setMargins takes pixels.
        final View cameraBtn = new View(getActivity());
        cameraBtn.setBackgroundResource(R.drawable.common_icon_itinerary_album_camera);
        LinearLayout linearLayout = new LinearLayout(getActivity());
        int cameraWidth = DeviceUtil.getPixelFromDip(getResources().getDisplayMetrics(), 35);
        int cameraHeight = DeviceUtil.getPixelFromDip(getResources().getDisplayMetrics(), 25);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cameraWidth, cameraHeight);
        params.setMargins(0, 0, 10, 0);
        params.gravity = Gravity.CENTER;
        linearLayout.addView(cameraBtn, params);

        ctripTitleView.setTitleBtnView(linearLayout, 55, 30);
    }


    /**
     * Subclasses build the picture-choice fragment for one album, receiving the shared selection
     * list, this fragment as target and the album's display name.
     */
    public abstract ExtendDestMultiPicChoiceFragment getPicChoiceFragment(int albumId, ArrayList<ImageInfo> dataCollection, BaseAlbumFragment targetFragment, String displayName);


    /**
     * Recounts each album's selectNumber from scratch as the number of selectImages entries whose
     * path equals the album's path, then redraws the list; with two selected images sharing album
     * path P, that album shows 2 and every other album 0. Requires albums loaded, since
     * mAlbumInfos and mAlbumAdapter are set in the load callback.
     */
    public void reFreshSelectImages(ImageInfo imageInfo) {
        if (PatchProxy.proxy(new Object[]{imageInfo}, this, changeQuickRedirect, false, 40317, new Class[]{ImageInfo.class}).isSupported) {
            return;
        }
        for (AlbumInfo albumInfo : mAlbumInfos) {
            int selectNumber = 0;
            for (ImageInfo image : selectImages) {
                if (image.path.equals(albumInfo.path)) {
                    selectNumber++;
                }
            }
            albumInfo.selectNumber = selectNumber;
        }
        mAlbumAdapter.notifyDataSetChanged();
    }


    public void startCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40312, new Class[0]).isSupported) {
            return;
        }
        // With a mask URL, the mask camera activity is launched from the host activity with
        // request code 1111 and no file path is recorded here.
        if (!StringUtil.emptyOrNull(mCameraPortraitUrl)) {
            Intent intent = new Intent(getActivity(), CtripCameraActivity.class);
            intent.putExtra("portrait_url", mCameraPortraitUrl);
            getActivity().startActivityForResult(intent, 1111);
        } else {
            try {

                Intent intent = new Intent();
                // mkdir creates only the last directory level, so the parent returned by FileUtil
                // must already exist.
                String DIR_PATH = FileUtil.getExternalDirPath() + File.separator;
                File file = new File(DIR_PATH);
                if (!file.exists()) {
                    file.mkdir();
                }
                // The name follows yyyyMMdd_HHmmss plus .jpg, so two captures within the same
                // second target the same file.
                mCameraImagePath = DIR_PATH + android.text.format.DateFormat.format("yyyyMMdd_HHmmss", Calendar
                        .getInstance(Locale.CHINA)) + ".jpg";
                Uri cameraUri = FileUtil.getFileUri(new File(mCameraImagePath));
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                // The capture starts only if some activity can handle it; otherwise nothing
                // happens and no message is shown.
                if (intent.resolveActivity(FoundationContextHolder.getContext().getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_CAMERA);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                CommonUtil.showToast("启动相机失败,请重试");
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 40319, new Class[]{int.class, int.class, Intent.class}).isSupported) {
            return;
        }
        // Only successful results for REQUEST_CAMERA are handled; everything else goes straight to
        // super.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA) {
            // With no recorded path the subclass receives an empty string, and the early return
            // keeps super from being called twice.
            if (StringUtil.emptyOrNull(mCameraImagePath)) {
                cameraCallBack("");
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            File file = new File(mCameraImagePath);
            // A missing file after an OK result shows a failure toast and returns before
            // super.onActivityResult.
            if (!file.exists()) {
                CommonUtil.showToast("照相失败");
                return;
            }
            try {
                // The media-scan broadcast makes the new photo visible to the media store.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri fileUri = FileUtil.getFileUri(file);
                mediaScanIntent.setData(fileUri);
                getActivity().sendBroadcast(mediaScanIntent);

                // Cached coordinates are written into the file's EXIF before cameraCallBack, so
                // the subclass receives an already tagged file; if either step throws, a toast is
                // shown and no callback happens.
                ExifGpsWriter.writeGpsExif(mCameraImagePath, CTLocationUtil.getCachedLatitude(), CTLocationUtil.getCachedLongitude());
                cameraCallBack(mCameraImagePath);
            } catch (Throwable e) {
                CommonUtil.showToast("照相失败");
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 40309, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        // Stores the pending capture path so initView can restore it after recreation.
        if (outState != null) {
            outState.putString("KEY_VALUE", mCameraImagePath);
        }
        // Saves the AlbumCollection state that initOptAlbum restores before loading.
        mAlbumCollection.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    /**
     * Receives the saved photo's path after a system-camera capture, or an empty string when no
     * path was recorded.
     */
    public abstract void cameraCallBack(String cameraImagePath);

    /**
     * Adjusts the count for imageInfo.path: an unknown path with success starts at 1, success adds
     * 1 and failure subtracts 1 but stops at 0, and an unknown path with failure adds no entry.
     * For example, success, success, failure, failure, failure gives 1, 2, 1, 0, 0. Requires
     * initOptAlbum to have run, since mOptAlbumsAdapter is created there.
     */
    public void reFreshSelectImages(boolean success, ImageInfo imageInfo) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), imageInfo}, this, changeQuickRedirect, false, 40318, new Class[]{boolean.class, ImageInfo.class}).isSupported) {
            return;
        }
        if (!mOptsSelectorNum.containsKey(imageInfo.path)) {
            if (success) {
                mOptsSelectorNum.put(imageInfo.path, 1);
            }
        } else {
            if (success) {
                mOptsSelectorNum.put(imageInfo.path, mOptsSelectorNum.get(imageInfo.path) + 1);
            } else {
                int number = mOptsSelectorNum.get(imageInfo.path) - 1;
                mOptsSelectorNum.put(imageInfo.path, number < 0 ? 0 : number);
            }
        }
        mOptAlbumsAdapter.setSelectorNums(mOptsSelectorNum);
        // Swapping in the same cursor and requerying makes the list redraw with the updated
        // counts.
        Cursor cursor = mOptAlbumsAdapter.getCursor();
        mOptAlbumsAdapter.swapCursor(cursor);
        cursor.requery();
    }
}
