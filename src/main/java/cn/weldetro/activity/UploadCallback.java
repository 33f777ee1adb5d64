/*
 * Handles the upload response for RingdroidEditActivity. On start it retitles the existing
 * progress dialog, and on a response it dismisses it. On errcode "0" it parses the returned music
 * entity, names it from the activity's music data and returns it as RESULT_OK under the extra
 * "fileEntity". It then deletes the local output file and finishes. Any other code shows errmsg
 * and leaves the activity open.
 */
package cn.weldetro.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MarketingMusicEntity;
import cn.weldetro.entity.MarketingResponseEntity;

class UploadCallback extends BaseCallback {
    final RingdroidEditActivity activity;

    UploadCallback(RingdroidEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.progressDialog.setTitle("上传中...");
    }

    @Override
    public void onResponse(MarketingResponseEntity response) {
        activity.progressDialog.dismiss();
        if ("0".equals(response.errcode)) {
            MarketingMusicEntity music = JsonUtil.fromJson(
                    response._response, MarketingMusicEntity.class);
            // The returned entity's name is replaced by the activity's own music name before it
            // goes back to the caller.
            music.setVoice_name(activity.musicData.mMusicName);
            activity.setResult(Activity.RESULT_OK,
                    new Intent().putExtra("fileEntity", music));
            // The local file is deleted only after a successful upload; on failure it stays where
            // it is.
            activity.outputFile.delete();
            activity.finish();
        } else {
            Toast.makeText(activity, response.errmsg, Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
