/*
 * Done-button handler that reads the editor's HTML, rewrites its font markup through
 * StringUtils.replaceFontWithStyle, stores the result in pendingHtml, returns it to the caller
 * with RESULT_OK and closes the screen.
 */
package cn.weldetro.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.weldetro.animation.StringUtils;

class EditorDoneListener implements View.OnClickListener {
    final MarketingRicheditorActivity activity;

    EditorDoneListener(MarketingRicheditorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent data = new Intent();
        activity.pendingHtml = activity.editor.getHtml();
        // The converted string overwrites the raw HTML in pendingHtml, so the extra sent back
        // holds the rewritten form.
        activity.pendingHtml = StringUtils.replaceFontWithStyle(activity.pendingHtml, "font", "style");
        data.putExtra("text", activity.pendingHtml);
        // The caller reads the HTML from the "text" extra.
        activity.setResult(Activity.RESULT_OK, data);
        Log.e("setOnClickListener", activity.pendingHtml);
        activity.finish();
    }
}
