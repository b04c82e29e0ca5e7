/*
 * Hosts the photo picker: album lists and photo grids are shown as fragments in one container, and
 * the chosen paths go back to the caller as an activity result. onCreate sets up the title bar and
 * reads the limit, column count and camera flag from the intent into static fields. It then
 * requests storage permission. On grant, a photo grid with an empty album name is added. On
 * denial, a toast is shown and the activity finishes. Picking an album adds a photo grid over the
 * hidden album list, and back tries to put the album list into the container. Selected photos live
 * in a static list that finish clears.
 */
package com.ctrip.dorlevio.kit.view.widget.photopicker.view;

import android.Manifest;
import android.common.lib.logcat.L;
import android.common.lib.permission.PermissionResult;
import android.common.lib.permission.PermissionUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.CtripStatusBarUtil;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.widget.photopicker.adapter.PhotoModel;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends AppCompatActivity implements AlbumFragment.OnAlbumClickListener,
        PhotoSelectFragment.OnSendSelectedListener {
    /**
     * Extra key under which onSendSelected returns the chosen paths.
     */
    public static final String EXTRA_RESULT_PATHS = "photos";
    public static final String ALBUM_NAME = "album_name";
    /**
     * Extra keys read in onCreate; when an extra is missing, the value falls back to 0, 0 or
     * false.
     */
    public static final String LIMIT = "limit";
    public static final String COLUMN_NUM = "column";
    public static final String SHOW_CAMERA = "showCamera";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static picker options filled from the intent in onCreate; they keep their values until the
     * next onCreate overwrites them.
     */
    public static int mLimitNum;
    public static int mColumnNum;
    public static boolean mShowCamera;
    /**
     * Shared selection list; finish empties it, so the next picker opens with nothing selected.
     */
    public static ArrayList<PhotoModel> selected = new ArrayList<>();
    private TextView mTitleView;
    private TextView mTipView;

    private static final String STOARGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Adds fragment either on top of currentFragment, hiding it and recording a back-stack entry,
     * or, when there is no current fragment, straight into fragment_container. A fragment that is
     * already added is left as it is.
     */
    private void addFragment(Fragment fragment, Fragment currentFragment) {
        if (PatchProxy.proxy(new Object[]{fragment, currentFragment}, this, changeQuickRedirect, false, 4264,
                new Class[]{Fragment.class, Fragment.class}).isSupported) {
            return;
        }
        try {
            if (fragment.isAdded()) {
                return;
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (null != currentFragment) {
                transaction.hide(currentFragment);
                transaction.addToBackStack(fragment.getClass().getName());
                // Uses currentFragment's container id, so the new fragment goes into the same
                // container as the one it hides.
                transaction.add(currentFragment.getId(), fragment, fragment.getClass().getName());
            } else {
                transaction.add(R.id.fragment_container, fragment, fragment.getClass().getName());
            }

            // Commits even if state was already saved; an IllegalStateException from the
            // transaction is logged, not rethrown.
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            L.e("error when add fragment, msg = " + e.getMessage());
            L.exception(e);
        }
    }

    private void checkPermission() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4263, new Class[]{}).isSupported) {
            return;
        }
        PermissionUtils.obtainRequest(this)
                .permission(STOARGE_PERMISSION)
                .onDenied(new PermissionResult<List<String>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(List<String> result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4276,
                                new Class[]{List.class}).isSupported) {
                            return;
                        }
                        // Only a denial list that contains the storage permission closes the
                        // picker; a null or unrelated list does nothing.
                        if (null != result) {
                            if (result.contains(STOARGE_PERMISSION)) {
                                ToastUtils.showShortToast(ContextHolder.getContext(), I18NStringManager.getInstance()
                                        .getI18NString(PhotoPickerActivity.this, R.string.key_dorlevio_permission_died));
                                PhotoPickerActivity.this.finish();
                            }
                        }
                    }
                })
                .onGranted(new PermissionResult<List<String>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(List<String> result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4274,
                                new Class[]{List.class}).isSupported) {
                            return;
                        }
                        if (null != result) {
                            if (result.contains(STOARGE_PERMISSION)) {
                                // No fragment is current yet, so the first grid goes directly into
                                // fragment_container.
                                addFragment(PhotoSelectFragment.newInstance(""), null);
                            }
                        }
                    }
                })
                .request();
    }

    /**
     * Resets the bar to the album title and hides the limit tip. replaceFragment calls this first,
     * so the title changes even when no replacement happens.
     */
    private void refreshTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4266, new Class[0]).isSupported) {
            return;
        }
        int id = R.string.key_dorlevio_album;
        mTitleView.setText(I18NStringManager.getInstance().getI18NString(this, id));
        mTipView.setVisibility(View.GONE);
    }

    /**
     * Returns true only when the fragment was newly placed into fragment_container. False means it
     * was already added or the commit failed, and onBackPressed then falls back to default back
     * handling.
     */
    private boolean replaceFragment(Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 4265,
                new Class[]{Fragment.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            refreshTitle();
            if (fragment.isAdded()) {
                return false;
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Replace removes the fragments currently in the container, hidden ones included,
            // before adding the new one.
            transaction.replace(R.id.fragment_container, fragment, fragment.getClass().getName());

            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            L.e("error when replace fragment, msg = " + e.getMessage());
            L.exception(e);
            return false;
        }

        return true;
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4270, new Class[]{}).isSupported) {
            return;
        }
        super.finish();
        // The static selection is cleared on every finish, whether the picker was cancelled or
        // sent a result.
        selected.clear();
    }

    @Override
    public void onAlbumClick(String album) {
        if (PatchProxy.proxy(new Object[]{album}, this, changeQuickRedirect, false, 4267, new Class[]{String.class}).isSupported) {
            return;
        }
        // AlbumFragment.newInstance returns the shared album list, which becomes the fragment
        // hidden under the new grid.
        addFragment(PhotoSelectFragment.newInstance(album), AlbumFragment.newInstance());
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4269, new Class[]{}).isSupported) {
            return;
        }
        // Example: from a grid opened by an album tap, the album list is still added (only
        // hidden), so this returns false and the default handling pops the back stack. From the
        // first grid, the album list is not added, so it replaces the grid.
        if (replaceFragment(AlbumFragment.newInstance())) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4262,
                new Class[]{Bundle.class}).isSupported) {
            return;
        }
        // Must come before setContentView; the framework rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(getResources().getColor(R.color.dorlevio_white, null));
        CtripStatusBarUtil.setStatusBarLightMode(this, true);

        setContentView(R.layout.dorlevio_activity_image_picker);

        mTitleView = FindViewUtils.findView(this, R.id.tv_title);
        mTipView = FindViewUtils.findView(this, R.id.tv_limit_tip);

        mTitleView.setVisibility(View.VISIBLE);

        LinearLayout titleMenuContainer = FindViewUtils.findView(this, R.id.ll_menu_content);
        titleMenuContainer.setVisibility(View.VISIBLE);

        // The cancel text is inflated into the title menu container and then found through the
        // activity, which works because that container belongs to the content view.
        LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.dorlevio_menu_right_text, titleMenuContainer);
        TextView tvMenuRight = FindViewUtils.findView(this, R.id.tv_menu_right);
        tvMenuRight.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_cancel));
        tvMenuRight.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4272,
                        new Class[]{View.class}).isSupported) {
                    return;
                }
                // Finishes without setting a result, so the caller receives the default
                // RESULT_CANCELED.
                finish();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4273,
                        new Class[]{View.class}).isSupported) {
                    return;
                }
                // The back arrow follows the same path as the system back button.
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            mLimitNum = intent.getIntExtra(LIMIT, 0);
            mColumnNum = intent.getIntExtra(COLUMN_NUM, 0);
            mShowCamera = intent.getBooleanExtra(SHOW_CAMERA, false);
        }

        // Fragments are added only after the permission is granted, so the container stays empty
        // until then.
        checkPermission();
    }

    @Override
    public void onSendSelected(ArrayList<String> paths) {
        if (PatchProxy.proxy(new Object[]{paths}, this, changeQuickRedirect, false, 4268, new Class[]{ArrayList.class}).isSupported) {
            return;
        }
        // An empty selection reports RESULT_CANCELED with no data; otherwise the paths go back
        // under EXTRA_RESULT_PATHS with RESULT_OK.
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent i = new Intent();
            i.putStringArrayListExtra(EXTRA_RESULT_PATHS, paths);
            setResult(RESULT_OK, i);
        }
        finish();
    }
}
