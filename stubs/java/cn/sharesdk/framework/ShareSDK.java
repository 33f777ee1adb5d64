// Stand-in for ShareSDK (cn.sharesdk.framework): nothing to set up for the system share sheet.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
