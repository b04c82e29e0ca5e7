/*
 * Album list step of an image picker. onCreate reads the picker ID and binds the views. initData
 * then resets the shared VbkConfigConstant.checkedImages list, reads the picking limits from the
 * launching intent, and loads albums from GalleryHelper, which keeps them until onDestroy clears
 * them. Tapping an album forwards its position and every limit to PicChoiceActivity for a result.
 * A done or cancel answer finishes this screen and notifies the WebViewUtil registered under the
 * picker ID, while CHOICE_BACK clears the selection and keeps the list open.
 */
package com.example.vbookingk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.vbookingk.R;
import com.example.vbookingk.util.LogUtil;
import com.example.vbookingk.util.VbkConfigConstant;
import com.example.vbookingk.util.WebViewUtil;
import com.example.vbookingk.util.pic.support.AlbumAdapter;
import com.example.vbookingk.util.pic.support.AlbumInfo;
import com.example.vbookingk.util.pic.support.GalleryHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.common.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedList;

public class PicAlbumActivity extends Activity {
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 图片选择结果
     */
    private final int PIC_CHOICE = 100;
    /**
     * Compared against the resultCode that PicChoiceActivity returns for the PIC_CHOICE request;
     * CHOICE_DONE shares the value 100 with PIC_CHOICE, but the two are checked in different
     * parameters.
     */
    public static final int CHOICE_DONE = 100;
    public static final int CHOICE_CANCEL = 101;
    public static final int CHOICE_BACK = 102;
    public static final int PIC_ALBUM = 103;
    public static final int PIC_ALBUM_OLD = 104;

    private TextView tvPicCancel;
    private ListView lvAlbum;

    private int maxSelectableCount;    // 选择图片最大数
    private boolean canEditViaAlbum;
    private int maxFileSize;
    private float maxFileRatio;
    private boolean allowPickingOriginalPhoto;      //原图

    private LinkedList<AlbumInfo> mAlbumInfos;
    private String pickerID;
    private float cuttingBoxAspectRatio;
    private AlbumAdapter mAlbumAdapter;
    private String maskurl;

    /**
     * Intent extra key for the ID used to look up the WebViewUtil in WebViewUtil.instances that is
     * called back when picking ends.
     */
    public static final String PARAM_PICKER_ID = "PARAM_PICKER_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6341, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        Intent intent = getIntent();
        if (intent != null) {
            // pickerID stays null when the extra is absent; it is used only as the lookup key when
            // a result arrives.
            pickerID = intent.getStringExtra(PARAM_PICKER_ID);
        }
        // processView must run first because initData sets the adapter and click listener on
        // lvAlbum, which processView looks up.
        processView();
        initData();
    }

    /**
     * 初始化参数
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6342, new Class[0]).isSupported) {
            return;
        }
        // A fresh list replaces any selection left from an earlier picker session before the
        // choice screen can be opened.
        VbkConfigConstant.checkedImages = new ArrayList<>();
        // Missing extras fall back to one selectable image, no editing, 0 for size and ratio, a
        // 1:1 cutting box and no original photo; maskurl stays null.
        maxSelectableCount = getIntent().getIntExtra("maxSelectableCount", 1);
        canEditViaAlbum = getIntent().getBooleanExtra("canEditViaAlbum", false);
        maxFileSize = getIntent().getIntExtra("maxFileSize", 0);
        maxFileRatio = getIntent().getFloatExtra("maxFileRatio", 0);
        cuttingBoxAspectRatio = getIntent().getFloatExtra("cuttingBoxAspectRatio", 1);
        allowPickingOriginalPhoto = getIntent().getBooleanExtra("allowPickingOriginalPhoto", false);
        maskurl = getIntent().getStringExtra("maskurl");
        mAlbumInfos = GalleryHelper.getThumbnailsPhotosInfo(PicAlbumActivity.this);
        // With no albums, the list gets no adapter or click listener and stays empty, while cancel
        // and back still finish with -2.
        if (mAlbumInfos == null || mAlbumInfos.size() == 0) {
            LogUtil.d("mAlbumInfos == null");
            return;
        }
        GalleryHelper.setsAlbumInfo(mAlbumInfos);
        mAlbumAdapter = new AlbumAdapter(BaseApplication.getInstance(), mAlbumInfos);
        lvAlbum.setAdapter(mAlbumAdapter);
        lvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), id}, this, changeQuickRedirect, false, 6347, new Class[]{AdapterView.class, View.class, int.class, long.class}).isSupported) {
                    return;
                }
                // Every option read above is forwarded unchanged, along with the tapped album's
                // index into the list that was just stored in GalleryHelper.
                Intent intent = new Intent(BaseApplication.getInstance(), PicChoiceActivity.class);


                intent.putExtra("position", position);
                intent.putExtra("maxSelectableCount", maxSelectableCount);
                intent.putExtra("canEditViaAlbum", canEditViaAlbum);
                intent.putExtra("cuttingBoxAspectRatio", cuttingBoxAspectRatio);
                intent.putExtra("maxFileSize", maxFileSize);
                intent.putExtra("maxFileRatio", maxFileRatio);
                intent.putExtra("allowPickingOriginalPhoto", allowPickingOriginalPhoto);
                intent.putExtra("maskurl", maskurl);
                startActivityForResult(intent, PIC_CHOICE);
            }
        });
    }

    /**
     * 初始化view
     */
    private void processView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6343, new Class[0]).isSupported) {
            return;
        }
        tvPicCancel = findViewById(R.id.pic_cancle);
        lvAlbum = findViewById(R.id.lv_album);

        tvPicCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6348, new Class[]{View.class}).isSupported) {
                    return;
                }
                // -2 is a custom result code, distinct from RESULT_OK (-1) and RESULT_CANCELED
                // (0).
                setResult(-2);
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 6344, new Class[]{int.class, int.class, Intent.class}).isSupported) {
            return;
        }
        if (requestCode == PIC_CHOICE) {
            switch (resultCode) {
                case CHOICE_DONE:
                    // The result carries this activity's own launch intent; the data Intent that
                    // PicChoiceActivity returns is not read here.
                    Intent backData = getIntent();
                    setResult(RESULT_OK, backData);
                    WebViewUtil webViewUtil = WebViewUtil.instances.get(pickerID);
                    if (webViewUtil != null) {
                        webViewUtil.onImagePickerSelected(backData);
                    }
                    // Cleared only after the WebViewUtil callback returns, so anything the
                    // callback reads from checkedImages is still present.
                    VbkConfigConstant.checkedImages = null;
                    finish();
                    break;
                case CHOICE_CANCEL:
                    VbkConfigConstant.checkedImages = null;
                    // base64Img is reset to empty on cancel and on back, but not on done.
                    VbkConfigConstant.base64Img = "";
                    setResult(-2);
                    webViewUtil = WebViewUtil.instances.get(pickerID);
                    if (webViewUtil != null) {
                        webViewUtil.onImagePickerCanceled();
                    }
                    finish();
                    break;
                // This screen stays open with the selection emptied, so another album can be
                // chosen.
                case CHOICE_BACK:
                    VbkConfigConstant.base64Img = "";
                    if (VbkConfigConstant.checkedImages != null && VbkConfigConstant.checkedImages.size() > 0) {
                        VbkConfigConstant.checkedImages.clear();
                    }
                    break;
                default:
                    break;
            }
        }
        // super runs for every request and result code, after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 6345, new Class[]{int.class, KeyEvent.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Back finishes with the same -2 code as the cancel button and, unlike CHOICE_CANCEL, does
        // not notify the WebViewUtil.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(-2);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6346, new Class[0]).isSupported) {
            return;
        }
        super.onDestroy();
        // Releases the album list stored in initData, so GalleryHelper holds null from here on.
        GalleryHelper.setsAlbumInfo(null);
    }

}
