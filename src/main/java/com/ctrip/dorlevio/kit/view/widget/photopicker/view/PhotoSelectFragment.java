/*
 * Shows a grid of local photos, taken from the recent photos or from one named album, and lets the
 * user check photos into the shared PhotoPickerActivity.selected collection. When the user presses
 * send, the original paths of the checked photos go to the host activity. onAttach takes the host
 * activity as the send callback. onViewCreated reads the album argument, builds an empty adapter,
 * shows a progress dialog and asks PhotoSelectorDomain for photos. reccentListener then marks the
 * already-selected photos, closes the dialog and fills the adapter. The fragment reads picker
 * settings from static PhotoPickerActivity fields, and every method first asks PatchProxy,
 * returning early when the proxy reports isSupported.
 */
package com.ctrip.dorlevio.kit.view.widget.photopicker.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.FragmentNavigator;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.view.gallery.ImageBrowserBuilder;
import com.ctrip.dorlevio.kit.view.gallery.ImageItem;
import com.ctrip.implus.kit.view.widget.dialog.DialogManager;
import com.ctrip.implus.kit.view.widget.dialog.DialogModel;
import com.ctrip.dorlevio.kit.view.widget.dialog.DialogType;
import com.ctrip.dorlevio.kit.view.widget.photopicker.adapter.PhotoModel;
import com.ctrip.dorlevio.kit.view.widget.photopicker.adapter.PhotoSelectorAdapter;
import com.ctrip.dorlevio.kit.view.widget.photopicker.adapter.PhotoSelectorDomain;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectFragment extends Fragment {
    /**
     * Passed to every PatchProxy.proxy call in this class, including those in the anonymous
     * listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private GridView gvPhotos;
    //列表
    private PhotoSelectorAdapter photoAdapter;
    private PhotoSelectorDomain photoSelectorDomain;
    private String album;
    private Button sendBtn;

    private OnSendSelectedListener mSendCallback;
    /**
     * The one instance that newInstance hands out; onDestroy sets it back to null, so the next
     * newInstance call builds a fresh fragment.
     */
    private static PhotoSelectFragment selectedFragment;

    /**
     * Receives the loaded list for both the recent-photos and the album requests, so one path
     * handles both.
     */
    private OnLocalReccentListener reccentListener = new OnLocalReccentListener() {
        @Override
        public void onPhotoLoaded(List<PhotoModel> list) {
            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4287, new Class[]{List.class}).isSupported) {
                return;
            }
            // An empty PhotoModel is put at index 0, so each real photo moves one grid position
            // later, and that same list feeds the adapter and the image browser.
            if (PhotoPickerActivity.mShowCamera) {
                list.add(0, new PhotoModel());
            }
            //和选择集合做比对
            for (PhotoModel selectPhoto : PhotoPickerActivity.selected) {
                if (list.contains(selectPhoto)) {
                    list.get(list.indexOf(selectPhoto)).setChecked(true);
                }
            }

            // Closes the dialog opened in onViewCreated before the grid is filled.
            dismissProgressDialog();
            photoAdapter.update(list);
            // Each new list shows from the top rather than keeping the old scroll offset.
            gvPhotos.smoothScrollToPosition(0);
        }
    };

    /**
     * Keeps the shared selection and the send button label in step with each checkbox change.
     */
    SelectPhotoItemView.onPhotoItemCheckedListener itemCheckedListener = new SelectPhotoItemView.onPhotoItemCheckedListener() {
        @Override
        public void onCheckedChanged(PhotoModel photo, CompoundButton buttonView, boolean isChecked) {
            if (PatchProxy.proxy(new Object[]{photo, buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4288, new Class[]{PhotoModel.class, CompoundButton.class, boolean.class}).isSupported) {
                return;
            }
            if (isChecked) {
                PhotoPickerActivity.selected.add(photo);
                // Any added photo enables sending; disabling happens only below, when the
                // collection becomes empty.
                sendBtn.setEnabled(true);
            } else {
                PhotoPickerActivity.selected.remove(photo);
            }

            String ok = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_ok);
            // The label is the localized OK text followed by the count, e.g. with three photos
            // checked, unchecking one gives OK(2).
            sendBtn.setText(ok + "(" + PhotoPickerActivity.selected.size() + ")");
            // When the last photo is unchecked, the size is 0, so the button goes back to disabled
            // with the plain OK text and no count.
            if (PhotoPickerActivity.selected.isEmpty()) {
                sendBtn.setEnabled(false);
                sendBtn.setText(ok);
            }
        }
    };

    /**
     * Opens the full-size browser over every adapter item, not only the checked ones, and starts
     * at the tapped position.
     */
    SelectPhotoItemView.onItemClickListener onItemClickListener = new SelectPhotoItemView.onItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 4289, new Class[]{int.class}).isSupported) {
                return;
            }
            List<PhotoModel> photos = photoAdapter.getItems();

            // With nothing loaded yet there is nothing to browse, so no browser opens.
            if (photos == null || photos.size() == 0) {
                return;
            }

            List<ImageItem> imageItems = new ArrayList<>();
            ImageItem imageItem;
            for (PhotoModel pm : photos) {
                imageItem = new ImageItem();
                imageItem.largeUrl = pm.getOriginalPath();
                imageItems.add(imageItem);
            }

            ImageBrowserBuilder.create(getActivity())
                    .setFullScreen(false).setImageItems(imageItems).setPosition(position)
                    .setOnLongClickListener(null)
                    .show(null);
        }
    };

    /**
     * Repeated calls return the same object while it exists, and each call replaces its arguments
     * with the new album name.
     */
    public static PhotoSelectFragment newInstance(String album) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{album}, null, changeQuickRedirect, true, 4278, new Class[]{String.class});
        if (proxy.isSupported) {
            return (PhotoSelectFragment) proxy.result;
        }
        Bundle bundle = new Bundle();

        if (selectedFragment == null) {
            selectedFragment = new PhotoSelectFragment();
        }

        // Stored under "album_name", the key that onViewCreated reads back.
        bundle.putString("album_name", album);
        selectedFragment.setArguments(bundle);

        return selectedFragment;
    }

    //dialog tag
    private static final String PROGRESS_DIALOG_TAG = "progress_dialog_photo";

    /**
     * Removes the progress dialog that showProgressDialog added, finding it by the shared tag.
     */
    public void dismissProgressDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4285, new Class[0]).isSupported) {
            return;
        }
        // When the fragment is not attached there is no fragment manager to search, so the method
        // does nothing.
        if (getActivity() == null) {
            return;
        }
        Fragment lastDialog = getActivity().getSupportFragmentManager().findFragmentByTag(PROGRESS_DIALOG_TAG);
        //remove if already showing
        if (lastDialog != null && !lastDialog.isRemoving()) {
            FragmentNavigator.removeFragment(lastDialog.getFragmentManager(), lastDialog);
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4282, new Class[]{Context.class}).isSupported) {
            return;
        }
        super.onAttach(context);
        // The host activity must implement OnSendSelectedListener, or this cast throws
        // ClassCastException when the fragment attaches.
        mSendCallback = (OnSendSelectedListener) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4279, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4280, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return inflater.inflate(R.layout.dorlevio_fragment_photo_selected, container, false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4283, new Class[0]).isSupported) {
            return;
        }
        super.onDestroy();
        // Clears the static instance so that newInstance does not return a destroyed fragment.
        selectedFragment = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 4281, new Class[]{View.class, Bundle.class}).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // The argument is set by newInstance; a null or empty value selects the recent photos
        // below.
        album = getArguments().getString("album_name");

        gvPhotos = FindViewUtils.findView(view, R.id.gv_photos_ar);
        sendBtn = FindViewUtils.findView(view, R.id.selected_send_btn);

        // The column count and the selection limit come from static PhotoPickerActivity fields, so
        // they must be set before this view is created.
        gvPhotos.setNumColumns(PhotoPickerActivity.mColumnNum);

        // The adapter starts with an empty list, and reccentListener fills it once loading
        // finishes.
        photoAdapter = new PhotoSelectorAdapter(ContextHolder.getContext()
                , new ArrayList<PhotoModel>()
                , DensityUtils.getScreenWidth()
                , itemCheckedListener
                , onItemClickListener
                , null
                , PhotoPickerActivity.mLimitNum);

        gvPhotos.setAdapter(photoAdapter);

        photoSelectorDomain = PhotoSelectorDomain.getInstance(ContextHolder.getContext());

        // The dialog is shown before the load request, and reccentListener removes it.
        showProgressDialog(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_loading));

        // An empty album name or the localized latest-photo label both load the recent photos; any
        // other name loads that album.
        if (TextUtils.isEmpty(album) || StringUtils.isEquals(album, I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_latest_photo))) {
            photoSelectorDomain.getReccent(reccentListener);
        } else {
            photoSelectorDomain.getAlbum(album, reccentListener);
        }

        if (getActivity() != null) {
            TextView titleView = getActivity().findViewById(R.id.tv_title);
            // When no album is given, the title falls back to the latest-photo label.
            titleView.setText(TextUtils.isEmpty(album) ? I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_latest_photo) : album);
            getActivity().findViewById(R.id.tv_limit_tip).setVisibility(View.VISIBLE);
            TextView tipView = getActivity().findViewById(R.id.tv_limit_tip);
            // The limit tip is formatted with mLimitNum as its argument.
            tipView.setText(String.format(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_select_image_limit_tip), PhotoPickerActivity.mLimitNum));
        }

        // The starting button state follows the shared selection, so a new grid still shows the
        // count of photos checked earlier.
        if (PhotoPickerActivity.selected.isEmpty()) {
            sendBtn.setEnabled(false);
        } else {
            sendBtn.setEnabled(true);
            sendBtn.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_ok) + "(" + PhotoPickerActivity.selected.size() + ")");
        }

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4286, new Class[]{View.class}).isSupported) {
                    return;
                }
                // Paths are sent in the iteration order of PhotoPickerActivity.selected.
                ArrayList<String> files = new ArrayList<String>();
                for (PhotoModel photo : PhotoPickerActivity.selected) {
                    files.add(photo.getOriginalPath());
                }
                mSendCallback.onSendSelected(files);

            }
        });
    }

    /**
     * Builds a PROGRESS dialog under PROGRESS_DIALOG_TAG, the tag dismissProgressDialog looks for.
     * Empty wording leaves the builder's default text, and getActivity() must be non-null here.
     */
    public void showProgressDialog(String wording) {
        if (PatchProxy.proxy(new Object[]{wording}, this, changeQuickRedirect, false, 4284, new Class[]{String.class}).isSupported) {
            return;
        }
        DialogModel.DialogModelBuilder dialogModelBuilder = new DialogModel.DialogModelBuilder(DialogType.PROGRESS, PROGRESS_DIALOG_TAG);
        if (!TextUtils.isEmpty(wording)) {
            dialogModelBuilder.setDialogContext(wording);
        }
        DialogModel dialogModel = dialogModelBuilder.creat();
        DialogManager.showDialogFragment(getActivity().getSupportFragmentManager(), dialogModel, null, this, null);
    }

    /**
     * Must be implemented by the host activity, which receives the list of original file paths.
     */
    public interface OnSendSelectedListener {
        void onSendSelected(ArrayList<String> files);
    }

    /**
     * Called by PhotoSelectorDomain with the loaded photos; the list passed in is changed in place
     * by the placeholder insert and the check marks.
     */
    public interface OnLocalReccentListener {
        void onPhotoLoaded(List<PhotoModel> reccentPhoto);
    }
}
