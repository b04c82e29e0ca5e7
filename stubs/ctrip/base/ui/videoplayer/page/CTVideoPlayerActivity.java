// Stand-in for the maker's full-screen video player page (ctrip.base.ui.videoplayer.page):
// plays the "params" video with Android's VideoView.
package ctrip.base.ui.videoplayer.page;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import ctrip.business.plugin.model.CTVideoPlayerPagerParams;

public class CTVideoPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CTVideoPlayerPagerParams params = (CTVideoPlayerPagerParams) getIntent().getSerializableExtra("params");
        if (params == null || params.videoUrl == null) {
            finish();
            return;
        }
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(mp -> mp.setLooping(!params.isNotLooping));
        videoView.setVideoURI(Uri.parse(params.videoUrl));
        videoView.start();
    }
}
