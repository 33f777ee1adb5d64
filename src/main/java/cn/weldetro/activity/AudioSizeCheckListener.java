package cn.weldetro.activity;

import android.view.View;
import android.widget.Toast;

import cn.weldetro.animation.StringUtils;

class AudioSizeCheckListener implements View.OnClickListener {
    final RingdroidEditActivity activity;

    AudioSizeCheckListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    /**
     * The limit is the 3 MB of a local music upload. Larger estimates never reach saveAsRingtone().
     */
    public void onClick(View v) {
        // The trimmed file may not exceed 3 MB
        if (StringUtils.calculateClipSize(this.activity.formatTimeAt(this.activity.startMarkerPos), this.activity.formatTimeAt(this.activity.endMarkerPos), this.activity.formatTimeAt(this.activity.maxPos), this.activity.musicData.mMusicSize) > MarketingLocalMusicPlayActivity.maxMusicSize) {
            Toast.makeText(this.activity, "裁剪的文件不能大于3MB", Toast.LENGTH_LONG).show();
        } else {
            this.activity.saveAsRingtone();
        }
    }
}
