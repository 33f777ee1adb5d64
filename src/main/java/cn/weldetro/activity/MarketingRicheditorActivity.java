/*
 * Edits a piece of HTML text with a RichEditor and shows it in a separate read-only preview.
 * onCreate loads the "text" extra into both views and reads the "width" and "height" extras to
 * size the preview. It then gives each toolbar button, the save button, the color picker and the
 * editor's text-change hook their own listener object, each built with this activity. Those
 * listeners reach back into the package-visible fields: editor, previewView, pendingHtml,
 * colorPickerView and colorTarget. reloadHtml copies pendingHtml into the preview.
 */
package cn.weldetro.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.weldetro.R;
import cn.weldetro.ui.widget.color.ColorPickerCallback;
import cn.weldetro.ui.widget.color.ColorPickerView;
import cn.weldetro.ui.widget.richededot.RichEditor;
import cn.weldetro.ui.widget.richededot.RichPreviewView;

public class MarketingRicheditorActivity extends BaseActivity {
	// 编辑文字类
	RichEditor editor;
	// 预览文字
	RichPreviewView previewView;
	// 初始文字
	String initialText;
	// 修改后的文字
	String pendingHtml;
	private LinearLayout previewContainer;
	private LayoutInflater inflater;
	/**
	 * Both are 0 when the matching extra is missing, since getIntExtra then returns its default.
	 */
	int width = 0;
	int height = 0;
	// 保存按钮
	private Button saveButton;

	// 颜色选择器
	ColorPickerView colorPickerView;
	// 颜色
	int colorTarget;

	@SuppressWarnings("unused")
	private ColorPickerCallback paletteListener = new RicheditorColorListener(
			this);

	/**
	 * Registered with the color picker in onCreate.
	 */
	private ColorPickerCallback pickerListener = new ColorPickerApplyListener(
			this);

	/**
	 * Needs width, height, initialText and previewContainer to be set first, which onCreate does
	 * before calling it.
	 */
	private void initPreview() {
		previewView = new RichPreviewView(this);
		// The preview is 80 pixels smaller than the given size on each axis. For example, 720 by
		// 1280 gives 640 by 1200.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width - 80, height - 80);
		previewView.setLayoutParams(params);
		// The preview is disabled and blocks focus for its children, so it only displays content
		// and cannot be edited.
		previewView.setEnabled(false);
		previewView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		previewView.setBackgroundColor(Color.TRANSPARENT);
		previewView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		previewView.setHorizontalScrollBarEnabled(false);
		previewView.setVerticalScrollBarEnabled(false);
		previewView.setHtml(initialText);
		// Long clicks on the preview go to a listener built with this activity.
		previewView
				.setOnLongClickListener(new EditorLongClickConsumeListener(this));
		previewContainer.addView(previewView);
	}

	/**
	 * 重新载入文字内容
	 * 
	 */
	final void reloadHtml() {
		// Pushes the latest pendingHtml into the preview. Until this is called, the preview keeps
		// whatever it was last given.
		previewView.setHtml(pendingHtml);
	}

	@Override
	public int getLayoutId() {
		return R.layout.marketing_richeditor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The editor and the preview both start from this same text.
		initialText = getIntent().getStringExtra("text");
		width = getIntent().getIntExtra("width", 0);
		height = getIntent().getIntExtra("height", 0);
		inflater = LayoutInflater.from(this);
		editor = (RichEditor) findViewById(R.id.editor);
		Log.e("OLD:", initialText);
		editor.setHtml(initialText);
		editor.setPadding(10, 10, 10, 10);
		editor.setPlaceholder("插入文字");
		previewContainer = (LinearLayout) findViewById(R.id.preview);
		saveButton = (Button) findViewById(R.id.save);
		colorPickerView = (ColorPickerView) findViewById(R.id.color_picker_view);
		colorPickerView.setOnColorChangedListener(pickerListener);
		// Called only after previewContainer has been found, because initPreview adds the preview
		// to it.
		initPreview();
		saveButton.setOnClickListener(new EditorDoneListener(this));

		// Changes in the editor are passed to a callback built with this activity.
		editor.setOnTextChangeListener(new EditorHtmlCallback(this));

		// Each toolbar id gets its own listener object, all built with this activity, so each
		// action can use the editor and the other shared fields.
		findViewById(R.id.action_undo).setOnClickListener(
				new UndoListener(this));
		findViewById(R.id.action_redo).setOnClickListener(
				new RedoListener(this));
		findViewById(R.id.action_bold).setOnClickListener(
				new BoldListener(this));
		findViewById(R.id.action_italic).setOnClickListener(
				new ItalicListener(this));
		findViewById(R.id.action_subscript).setOnClickListener(
				new SubscriptListener(this));
		findViewById(R.id.action_superscript).setOnClickListener(
				new SuperscriptListener(this));
		findViewById(R.id.action_strikethrough).setOnClickListener(
				new StrikethroughListener(this));
		findViewById(R.id.action_underline).setOnClickListener(
				new UnderlineListener(this));
		findViewById(R.id.action_heading1).setOnClickListener(
				new HeadingOneListener(this));
		findViewById(R.id.action_heading2).setOnClickListener(
				new HeadingTwoListener(this));
		findViewById(R.id.action_heading3).setOnClickListener(
				new HeadingThreeListener(this));
		findViewById(R.id.action_heading4).setOnClickListener(
				new HeadingFourListener(this));
		findViewById(R.id.action_heading5).setOnClickListener(
				new HeadingFiveListener(this));
		findViewById(R.id.action_heading6).setOnClickListener(
				new HeadingSixListener(this));
		findViewById(R.id.action_heading7).setOnClickListener(
				new HeadingSevenListener(this));
		findViewById(R.id.action_txt_color).setOnClickListener(
				new TextColorPanelToggleListener(this));
		findViewById(R.id.action_bg_color).setOnClickListener(
				new TextBackgroundPanelToggleListener(this));
		findViewById(R.id.action_indent).setOnClickListener(
				new IndentListener(this));
		findViewById(R.id.action_outdent).setOnClickListener(
				new OutdentListener(this));
		findViewById(R.id.action_align_left).setOnClickListener(
				new AlignLeftListener(this));
		findViewById(R.id.action_align_center).setOnClickListener(
				new AlignCenterListener(this));
		findViewById(R.id.action_align_right).setOnClickListener(
				new AlignRightListener(this));
		findViewById(R.id.action_blockquote).setOnClickListener(
				new BlockquoteListener(this));
		findViewById(R.id.action_insert_image).setOnClickListener(
				new InsertImageClickListener(this));
		findViewById(R.id.action_insert_link).setOnClickListener(
				new InsertLinkListener(this));
	}
}
