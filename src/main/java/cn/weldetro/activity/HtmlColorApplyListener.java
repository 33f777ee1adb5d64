/*
 * Colour-picker callback that rebuilds the activity's html string around a newly picked colour and
 * applies that colour to the editor. It formats the colour as hex, strips earlier font, div and
 * span tags, wraps the text in a font tag with the colour and, when headingLevel isn't 0, a size,
 * then wraps that in a div carrying alignment and lineHeight.
 */
package cn.weldetro.activity;

import android.util.Log;
import android.view.View;

import cn.weldetro.animation.StringUtils;
import cn.weldetro.ui.widget.color.ColorPickerCallback;

class HtmlColorApplyListener implements ColorPickerCallback {
    final MarketingRicheditorActivity2 activity;

    HtmlColorApplyListener(MarketingRicheditorActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(View v, int newColor) {
        // Masking with 0xFFFFFF drops the alpha byte; for example, opaque red 0xFFFF0000 becomes
        // "#FF0000".
        activity.color = String.format("#%06X", 0xFFFFFF & newColor);
        // Earlier font, div and span markup goes through removeMatches before being wrapped again on
        // each pick.
        activity.html = StringUtils.removeMatches(activity.html, "<font.*?>(.*?)|</font>");
        activity.html = StringUtils.removeMatches(activity.html, "<div.*?>(.*?)|</div>");
        activity.html = StringUtils.removeMatches(activity.html, "<span.*?>(.*?)|</span>");
        // Level 0 leaves out the size attribute; level 3 with #FF0000 gives <font size="3"
        // color="#FF0000">.
        if (activity.headingLevel == 0) {
            activity.html = "<font color=\"" + activity.color + "\">" + activity.html + "</font>";
        } else {
            activity.html = "<font size=\"" + activity.headingLevel + "\" color=\"" + activity.color + "\">" + activity.html + "</font>";
        }
        activity.html = "<div style=\"text-align: " + activity.alignment + ";line-height: " + activity.lineHeight + ";\">" + activity.html + "</div>";
        activity.editor.setTextColor(newColor);
        Log.e("htmlString", activity.html);
    }
}
