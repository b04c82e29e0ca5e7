// Stand-in for the maker's gallery (photo browser) SDK, not in the first commit: called members only.
package ctrip.base.ui.gallery;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import ctrip.business.imageloader.CtripImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The full-screen photo page: shows the option's images one under another. */
public class PhotoViewDetailActivity extends FragmentActivity {
    static PhotoViewDetailOption pendingOption;

    public static class RefreshImageItemsEvent {
        public List<ImageItem> photoList = new ArrayList<>();
    }

    public static class InsertFrontPhotoEvent {
        public List<ImageItem> photoList = new ArrayList<>();
    }

    public static class LoadMoreGalleryEvent {
        public boolean fromCRN;
        public int listIndex;
        public ImageItem imageItem;
    }

    public static class CloseEvent {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        PhotoViewDetailOption option = pendingOption;
        if (option == null || option.images == null) return;
        for (ImageItem item : option.images) {
            ImageView view = new ImageView(this);
            list.addView(view);
            CtripImageLoader.getInstance().displayImage(item.largeUrl != null ? item.largeUrl : item.smallUrl, view);
        }
    }
}
