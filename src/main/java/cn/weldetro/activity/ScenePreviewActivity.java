/*
 * Shows one scene's page in a WebView with a title, an edit button and a share button, all driven
 * by Intent extras that onCreate reads before initViews and bindListeners run. Edit leads to a
 * scene editor, a scene creator or the login screen depending on isEdit, sceneId and the login
 * flag. Share passes the scene's texts and URLs to ShareSDK. The page is replaced by a blank one
 * in onStop and reloaded in onResume.
 */
package cn.weldetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.animation.EventTracker;
import cn.weldetro.animation.StringUtils;
import cn.sharesdk.framework.ShareSDK;

/**
 * 客户查看单个场景
 * 
 */
public class ScenePreviewActivity extends BaseActivity {

	/**
	 * 分享界面
	 * @param url
	 * @param imageUrl
	 * @param friendDesc
	 * @param sceneDesc
	 * @param titleName
	 */
	private void shareScene(String url,String imageUrl,String friendDesc,
			String sceneDesc,String titleName) {
		// 没有好友描述时用标题代替
		if (StringUtils.isEmpty(friendDesc)) {
			friendDesc = titleName;
		}
		// ShareSDK is initialised with this activity on every share, before the share object is
		// set up.
		ShareSDK.initSDK(this);
		cn.sharesdk.a.c oks = new cn.sharesdk.a.c();
		oks.a();
		oks.b(titleName);
		oks.a(friendDesc);
		oks.e(titleName);
		oks.f(sceneDesc);
		oks.d(url);
		oks.c(imageUrl);
        oks.a(this);
	}

	private TextView titleView;
	private Button editButton;

	/**
	 * Reads sceneId, titleName and isShow, so it must run after onCreate has read the extras.
	 * editButton and editClickButton both resolve to the same view.
	 */
	private void initViews() {
		editButton = (Button) findViewById(R.id.eidt);
		titleView = (TextView) findViewById(R.id.title);
		webView = (WebView) findViewById(R.id.webview);

		// 启用支持javascript
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setBuiltInZoomControls(false);
		// Wide viewport with overview mode makes the page zoom out to fit the screen width.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new PreviewWebViewClient(this));
		editClickButton = (Button) findViewById(R.id.eidt);
		// A missing sceneId hides the edit button, as when the screen is opened from the
		// application grid.
		if (StringUtils.isEmpty(sceneId)) {
			editButton.setVisibility(View.GONE);
		} else {
			editButton.setVisibility(View.VISIBLE);
		}
		titleView.setText(titleName);
		shareButton = (Button)findViewById(R.id.share_btn);
		// isShow defaults to false, so the share button shows unless the caller asks to hide it.
		if(isShow){
			shareButton.setVisibility(View.GONE);
		}else{
			shareButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The first page load happens here; later loads come only from onResume after a stop.
	 */
	private void bindListeners() {
		editClickButton.setOnClickListener(this);
		// 载入网页
		webView.loadUrl(url);
		shareButton.setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.marketing_scenepreview_layout;
	}

	private String sceneId;
	private String url;
	private String friendDesc;
	private String sceneDesc;
	private String imageUrl;
	private boolean isShow;
	private boolean isEdit;
	private Button shareButton;
	private Button editClickButton;
	private String titleName;	
	private WebView webView;
	/**
	 * Set in onStop so that onResume reloads url after the page was blanked.
	 */
	boolean needReload = false;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		Intent intent = new Intent();
		switch (id) {
		  // For example, logged in with sceneId set and isEdit false opens
		  // MarketingCraeteSceneActivity with that sceneId, while logged out always leads to the
		  // login screen.
		  case R.id.eidt:
			  //编辑
			EventTracker.track();
			if (isEdit && StringUtils.isNotEmpty(sceneId)
					&& WeldeTro.loggedIn) {
				intent.setClass(ScenePreviewActivity.this,
						MarkeingPageViewSceneUEDActivity.class);
				intent.putExtra("sceneId", sceneId);
			} else if (!WeldeTro.loggedIn) {
				intent.setClass(ScenePreviewActivity.this,
						MarketingLoginActivity.class);
			} else if (StringUtils.isNotEmpty(sceneId)) {
				intent.setClass(this,
						MarketingCraeteSceneActivity.class);
				intent.putExtra("sceneId", sceneId);
				
			}
			startActivity(intent);
		    break;
		  case R.id.share_btn:
			  //分享
			  shareScene(url, imageUrl, friendDesc, sceneDesc, titleName);
		    break;
	     default:
		   break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing string extras read as null and missing boolean extras as false.
		sceneId = getIntent().getStringExtra("sceneId");
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		isShow = getIntent().getBooleanExtra("isShow", false);
		url = getIntent().getStringExtra("url");
		titleName = getIntent().getStringExtra("titleName");
		imageUrl = getIntent().getStringExtra("imageUrl");
		sceneDesc = getIntent().getStringExtra("sceneDesc");
		friendDesc = getIntent().getStringExtra("friendDesc");
		Log.e("分享:", url+"||"+titleName+"||"+imageUrl+"||"+sceneDesc+"||"+friendDesc);
		initViews();
		bindListeners();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needReload) {
			needReload = false;
			webView.loadUrl(url);
		}
	}

	/**
	 * Loading about:blank stops the scene's scripts and media while hidden, and needReload brings
	 * the page back in onResume.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		needReload = true;
		webView.loadUrl("about:blank");
	}
}
