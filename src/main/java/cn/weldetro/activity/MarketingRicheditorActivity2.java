/*
 * Edits one block of rich text passed in through the "text" intent extra and returns it as HTML
 * through the same extra. onCreate parses the incoming HTML with StringUtils into plain text, a
 * size code, a colour, an alignment and bold/italic flags, then bindViews, setListeners and
 * applyStyle run in that order. The fields html, color, alignment, lineHeight, headingLevel, bold
 * and italic are shared state: each toolbar click and each text change rebuilds html from them by
 * nesting the text in b, i, font and div wrappers. The save button adds fallback wrappers where
 * none are found, then finishes with RESULT_OK.
 */
package cn.weldetro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.weldetro.R;
import cn.weldetro.ui.widget.color.ColorPickerView;
import cn.weldetro.animation.StringUtils;

public class MarketingRicheditorActivity2 extends BaseActivity implements
		TextWatcher {
	private ImageButton boldButton;
	private ImageButton italicButton;
	private Button saveButton;
	private ColorPickerView colorPickerView;
	private ImageButton textColorButton;
	// 设置默认字体大小
	private int sizeLevel1 = 12;
	/**
	 * Levels 1 to 7 map to these sp sizes, from 12 up to 48; computeTextSize and the heading
	 * buttons pick from them, and the same level number goes into the font size attribute.
	 */
	private int sizeLevel2 = 14;
	private int sizeLevel3 = 16;
	private int sizeLevel4 = 18;
	private int sizeLevel5 = 24;
	private int sizeLevel6 = 32;
	private int sizeLevel7 = 48;
	// Heading
	private ImageButton heading1Button;
	private ImageButton heading2Button;
	private ImageButton heading3Button;
	private ImageButton heading4Button;
	private ImageButton heading5Button;
	private ImageButton heading6Button;
	private ImageButton heading7Button;
	private ImageButton alignLeftButton;
	private ImageButton alignCenterButton;
	private ImageButton alignRightButton;
	/**
	 * Plain text taken from the incoming HTML; it is only used to fill the editor once, in
	 * setListeners.
	 */
	private String text;
	/**
	 * html is the output being built; applyStyle rewrites color as #RRGGBB; alignment and
	 * lineHeight are copied verbatim into the div style attribute.
	 */
	String html, color = "", alignment, lineHeight;
	EditText editor;
	/**
	 * Current bold and italic state; the toggle buttons flip them and onTextChanged re-applies
	 * them to every new text.
	 */
	private boolean bold, italic;
	// 字号的标记
	private String sizeCode;
	// 字号大小的标准
	int headingLevel = 0;
	private LayoutInflater inflater;

	/**
	 * Parsing must finish before bindViews and applyStyle, because applyStyle reads sizeCode,
	 * color, alignment and the flags set here. lineHeight comes from its own extra, not from the
	 * HTML.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		html = getIntent().getStringExtra("text");
		Log.e("text", "文字:" + html);
		// 获取字号
		sizeCode = StringUtils.getFontSize(html);
		// 获取style
		String style = StringUtils.getStyle(html);
		// b标签是否存在
		bold = StringUtils.contains(html, "b");
		// i标签是否存在
		italic = StringUtils.contains(html, "i");
		// 获取对齐方式
		alignment = StringUtils.getTextAlign(style);
		// 获取行高
		lineHeight = getIntent().getStringExtra("lineHeight");
		// 获取字体颜色
		color = StringUtils.getFontColor(html);
		// 获取字体内容
		text = StringUtils.getText(html);
		bindViews();
		setListeners();
		// applyStyle adds the text watcher, so it runs after setListeners has put the text into
		// the editor; that first setText therefore does not reach onTextChanged.
		applyStyle();
	}

	/**
	 * Styles the editor from the parsed state and rebuilds html once so it carries a font size, a
	 * colour and a div with alignment and line height. color must be a string Color.parseColor
	 * accepts, or this throws.
	 */
	private void applyStyle() {
		int colorParse = Color.parseColor(color);
		editor.setTextColor(colorParse);
		// 获取字号对应的字体大小（sp）
		int rawsize = computeTextSize();
		// The one-argument setTextSize takes sp. computeTextSize also sets headingLevel as a side
		// effect, and the font tag built below needs that value.
		editor.setTextSize(rawsize);
		editor.addTextChangedListener(this);
		int txtAlign = computeGravity();
		editor.setGravity(txtAlign | Gravity.TOP);
		// When both flags are set only the typeface changes and the existing html is left as is;
		// otherwise the matching tag pattern goes through StringUtils.removeMatches and the result
		// is wrapped in one new b or i pair.
		if (bold && italic) {
			editor.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
		} else if (bold) {
			html = StringUtils.removeMatches(html, "<b.*?>(.*?)|</b>");
			html = "<b>" + html + "</b>";
			editor.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		} else if (italic) {
			html = StringUtils.removeMatches(html, "<i.*?>(.*?)|</i>");
			html = "<i>" + html + "</i>";
			editor.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
		}
		// Drops the alpha byte and formats six hex digits, so a parsed 0xFF404449 becomes
		// "#404449"; later clicks write this form into the font tag.
		colorParse = colorParse & 0xffffff;
		color = String.format("#%06X", colorParse);
		// Font, div and span markup is passed to removeMatches before the new font and div
		// wrappers go on, so the div ends up outermost around the font.
		html = StringUtils.removeMatches(html, "<font.*?>(.*?)|</font>");
		html = StringUtils.removeMatches(html, "<div.*?>(.*?)|</div>");
		// 去除span标签，否则字号、字色无法更改
		html = StringUtils.removeMatches(html, "<span.*?>(.*?)|</span>");
		html = "<font size=\"" + headingLevel + "\" color=\"" + color + "\">"
				+ html + "</font>";
		html = "<div style=\"text-align: " + alignment + ";line-height: "
				+ lineHeight + ";\">" + html + "</div>";
	}

	/**
	 * Maps sizeCode "1" to "7" to the same heading level and that level's sp size, e.g. "3" gives
	 * level 3 and 16 sp; any other code falls back to level 5 and 24 sp. sizeCode must not be
	 * null.
	 */
	private int computeTextSize() {
		int rawsize = 0;
		if (sizeCode.equals("1")) {
			headingLevel = 1;
			rawsize = sizeLevel1;
		} else if (sizeCode.equals("2")) {
			headingLevel = 2;
			rawsize = sizeLevel2;
		} else if (sizeCode.equals("3")) {
			headingLevel = 3;
			rawsize = sizeLevel3;
		} else if (sizeCode.equals("4")) {
			headingLevel = 4;
			rawsize = sizeLevel4;
		} else if (sizeCode.equals("5")) {
			headingLevel = 5;
			rawsize = sizeLevel5;
		} else if (sizeCode.equals("6")) {
			headingLevel = 6;
			rawsize = sizeLevel6;
		} else if (sizeCode.equals("7")) {
			headingLevel = 7;
			rawsize = sizeLevel7;
		} else {
			headingLevel = 5;
			rawsize = sizeLevel5;
		}
		return rawsize;
	}

	@SuppressLint("RtlHardcoded")
	private int computeGravity() {
		// Starts at horizontal centre, so "center" and any other or null alignment stay centred;
		// only "left" and "right" change it.
		int txtAlign = Gravity.CENTER_HORIZONTAL;
		if (!"center".equals(alignment)) {
			if ("left".equals(alignment)) {
				txtAlign = Gravity.LEFT;
			} else if ("right".equals(alignment)) {
				txtAlign = Gravity.RIGHT;
			}
		}
		return txtAlign;
	}

	/**
	 * Looks up the editor, the toolbar buttons and the colour picker in the layout named by
	 * getLayoutId; setListeners relies on every one of them being set.
	 */
	private void bindViews() {
		editor = (EditText) findViewById(R.id.editor);
		boldButton = (ImageButton) findViewById(R.id.action_bold);
		italicButton = (ImageButton) findViewById(R.id.action_italic);
		heading1Button = (ImageButton) findViewById(R.id.action_heading1);
		heading2Button = (ImageButton) findViewById(R.id.action_heading2);
		heading3Button = (ImageButton) findViewById(R.id.action_heading3);
		heading4Button = (ImageButton) findViewById(R.id.action_heading4);
		heading5Button = (ImageButton) findViewById(R.id.action_heading5);
		heading6Button = (ImageButton) findViewById(R.id.action_heading6);
		heading7Button = (ImageButton) findViewById(R.id.action_heading7);
		textColorButton = (ImageButton) findViewById(R.id.action_txt_color);
		saveButton = (Button) findViewById(R.id.save);
		colorPickerView = (ColorPickerView) findViewById(R.id.color_picker_view);
		alignLeftButton = (ImageButton) findViewById(R.id.action_align_left);
		alignCenterButton = (ImageButton) findViewById(R.id.action_align_center);
		alignRightButton = (ImageButton) findViewById(R.id.action_align_right);

	}

	/**
	 * Fills the editor before any text watcher exists, then makes this activity the click listener
	 * for each toolbar button and the save button. pickerColorListener is a field initializer, so
	 * it is already built when registered here.
	 */
	private void setListeners() {
		editor.setText(text);
		boldButton.setOnClickListener(this);
		italicButton.setOnClickListener(this);
		heading1Button.setOnClickListener(this);
		heading2Button.setOnClickListener(this);
		heading3Button.setOnClickListener(this);
		heading4Button.setOnClickListener(this);
		heading5Button.setOnClickListener(this);
		heading6Button.setOnClickListener(this);
		heading7Button.setOnClickListener(this);
		textColorButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		colorPickerView.setOnColorChangedListener(pickerColorListener);
		alignLeftButton.setOnClickListener(this);
		alignCenterButton.setOnClickListener(this);
		alignRightButton.setOnClickListener(this);

	}

	@Override
	@SuppressLint("RtlHardcoded")
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 设置字图的对齐方式
		case R.id.action_align_left:
			html = StringUtils.removeMatches(html, "<div.*?>(.*?)|</div>");
			html = StringUtils.removeMatches(html, "<span.*?>(.*?)|</span>");
			html = "<div style=\"text-align: left;line-height: " + lineHeight
					+ ";\">" + html + "</div>";
			editor.setGravity(Gravity.LEFT | Gravity.TOP);
			alignment = "left";
			break;
		case R.id.action_align_center:
			html = StringUtils.removeMatches(html, "<div.*?>(.*?)|</div>");
			html = StringUtils.removeMatches(html, "<span.*?>(.*?)|</span>");
			html = "<div style=\"text-align: center;line-height: " + lineHeight
					+ ";\">" + html + "</div>";
			editor.setGravity(Gravity.CENTER | Gravity.TOP);
			alignment = "center";
			break;
		case R.id.action_align_right:
			html = StringUtils.removeMatches(html, "<div.*?>(.*?)|</div>");
			html = StringUtils.removeMatches(html, "<span.*?>(.*?)|</span>");
			html = "<div style=\"text-align: right; line-height: " + lineHeight
					+ ";\">" + html + "</div>";
			editor.setGravity(Gravity.RIGHT | Gravity.TOP);
			alignment = "right";
			break;
		// Toggles bold: the typeface keeps italic if it is on, the b wrapper is added or removed,
		// then the font and div wrappers are rebuilt from headingLevel, color, alignment and
		// lineHeight. Here the color attribute is written without quotes.
		case R.id.action_bold:
			if (!bold) {
				if (italic) {
					editor.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
				} else {
					editor.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				}
				html = StringUtils.removeMatches(html, "<b.*?>(.*?)|</b>");
				html = "<b>" + html + "</b>";
			} else if (bold) {
				if (italic) {
					editor.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
				} else {
					editor.setTypeface(Typeface.DEFAULT);
				}
				html = StringUtils.removeMatches(html, "<b.*?>(.*?)|</b>");
			}
			bold = !bold;
			html = StringUtils.removeMatches(html, "<font.*?>(.*?)|</font>");
			html = "<font size=\"" + headingLevel + "\" color=" + color + ">" + html + "</font>";
			html = StringUtils.removeMatches(html, "<div.*?>(.*?)|</div>");
			html = StringUtils.removeMatches(html, "<span.*?>(.*?)|</span>");
			html = "<div style=\"text-align: " + alignment + " ;line-height: "
					+ lineHeight + ";\">" + html + "</div>";
			break;
		// Same steps as the bold case, applied to italic, keeping bold in the typeface when it is
		// on.
		case R.id.action_italic:
			if (!italic) {
				html = StringUtils.removeMatches(html, "<i.*?>(.*?)|</i>");
				html = "<i>" + html + "</i>";
				if (bold) {
					editor.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
				} else {
					editor.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
				}
			} else if (italic) {
				html = StringUtils.removeMatches(html, "<i.*?>(.*?)|</i>");
				if (bold) {
					editor.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				} else {
					editor.setTypeface(Typeface.DEFAULT);
				}
			}
			italic = !italic;
			html = StringUtils.removeMatches(html, "<font.*?>(.*?)|</font>");
			html = "<font size=\"" + headingLevel + "\" color=" + color + ">" + html + "</font>";
			html = StringUtils.removeMatches(html, "<div.*?>(.*?)|</div>");
			// 去除span标签，否则字号、字色无法更改
			html = StringUtils.removeMatches(html, "<span.*?>(.*?)|</span>");
			html = "<div style=\"text-align: " + alignment + " ;line-height: "
					+ lineHeight + ";\">" + html + "</div>";
			break;
		// Heading cases set headingLevel n and sp size sizeLevel n, then replace the font wrapper
		// with size n; the color attribute is left out when StringUtils.isEmpty(color) reports it
		// empty. The div is rebuilt last so it stays outermost.
		case R.id.action_heading1:
			headingLevel = 1;
			html = StringUtils.removeMatches(html, "<font.*?>(.*?)|</font>");
			editor.setTextSize(sizeLevel1);
			if (StringUtils.isEmpty(color)) {
				html = "<font size=\"1\">" + html + "</font>";
			} else {
				html = "<font size=\"1\" color=" + color + ">" + html
						+ "</font>";
			}
			html = StringUtils.removeMatches(html, "<div.*?>(.*?)|</div>");
			// 去除span标签，否则字号、字色无法更改
			html = StringUtils.removeMatches(html, "<span.*?>(.*?)|</span>");
			html = "<div style=\"text-align: " + alignment + " ;line-height: "
					+ lineHeight + ";\">" + html + "</div>";
			break;
		case R.id.action_heading2:
			headingLevel = 2;
			html = StringUtils.removeMatches(html, "<font.*?>(.*?)|</font>");
			editor.setTextSize(sizeLevel2);
			if (StringUtils.isEmpty(color)) {
				html = "<font size=\"2\">" + html + "</font>";
			} else {
				html = "<font size=\"2\" color=" + color + ">" + html
						+ "</font>";
			}
			html = StringUtils.removeMatches(html, "<div.*?>(.*?)|</div>");
			// 去除span标签，否则字号、字色无法更改
			html = StringUtils.removeMatches(html, "<span.*?>(.*?)|</span>");
			html = "<div style=\"text-align: " + alignment + " ;line-height: "
					+ lineHeight + ";\">" + html + "</div>";
			break;
		case R.id.action_heading3:
			headingLevel = 3;
			editor.setTextSize(sizeLevel3);
			html = StringUtils.removeMatches(html, "<font.*?>(.*?)|</font>");
			if (StringUtils.isEmpty(color)) {
				html = "<font size=\"3\">" + html + "</font>";
			} else {
				html = "<font size=\"3\" color=" + color + ">" + html
						+ "</font>";
			}
			html = StringUtils.removeMatches(html, "<div.*?>(.*?)|</div>");
			// 去除span标签，否则字号、字色无法更改
			html = StringUtils.removeMatches(html, "<span.*?>(.*?)|</span>");
			html = "<div style=\"text-align: " + alignment + " ;line-height: "
					+ lineHeight + ";\">" + html + "</div>";
			break;
		case R.id.action_heading4:
			headingLevel = 4;
			editor.setTextSize(sizeLevel4);
			html = StringUtils.removeMatches(html, "<font.*?>(.*?)|</font>");
			if (StringUtils.isEmpty(color)) {
				html = "<font size=\"4\">" + html + "</font>";
			} else {
				html = "<font size=\"4\" color=" + color + ">" + html
						+ "</font>";
			}
			html = StringUtils.removeMatches(html, "<div.*?>(.*?)|</div>");
			// 去除span标签，否则字号、字色无法更改
			html = StringUtils.removeMatches(html, "<span.*?>(.*?)|</span>");
			html = "<div style=\"text-align: " + alignment + " ;line-height: "
					+ lineHeight + ";\">" + html + "</div>";
			break;
		case R.id.action_heading5:
			headingLevel = 5;
			editor.setTextSize(sizeLevel5);
			html = StringUtils.removeMatches(html, "<font.*?>(.*?)|</font>");
			if (StringUtils.isEmpty(color)) {
				html = "<font size=\"5\">" + html + "</font>";
			} else {
				html = "<font size=\"5\" color=" + color + ">" + html
						+ "</font>";
			}
			html = StringUtils.removeMatches(html, "<div.*?>(.*?)|</div>");
			// 去除span标签，否则字号、字色无法更改
			html = StringUtils.removeMatches(html, "<span.*?>(.*?)|</span>");
			html = "<div style=\"text-align: " + alignment + " ;line-height: "
					+ lineHeight + ";\">" + html + "</div>";
			break;
		case R.id.action_heading6:
			headingLevel = 6;
			editor.setTextSize(sizeLevel6);
			html = StringUtils.removeMatches(html, "<font.*?>(.*?)|</font>");
			if (StringUtils.isEmpty(color)) {
				html = "<font size=\"6\">" + html + "</font>";
			} else {
				html = "<font size=\"6\" color=" + color + ">" + html
						+ "</font>";
			}
			html = StringUtils.removeMatches(html, "<div.*?>(.*?)|</div>");
			// 去除span标签，否则字号、字色无法更改
			html = StringUtils.removeMatches(html, "<span.*?>(.*?)|</span>");
			html = "<div style=\"text-align: " + alignment + " ;line-height: "
					+ lineHeight + ";\">" + html + "</div>";
			break;
		case R.id.action_heading7:
			headingLevel = 7;
			editor.setTextSize(sizeLevel7);
			html = StringUtils.removeMatches(html, "<font.*?>(.*?)|</font>");
			if (StringUtils.isEmpty(color)) {
				html = "<font size=\"7\">" + html + "</font>";
			} else {
				html = "<font size=\"7\" color=" + color + ">" + html
						+ "</font>";
			}
			html = StringUtils.removeMatches(html, "<div.*?>(.*?)|</div>");
			// 去除span标签，否则字号、字色无法更改
			html = StringUtils.removeMatches(html, "<span.*?>(.*?)|</span>");
			html = "<div style=\"text-align: " + alignment + ";line-height: "
					+ lineHeight + ";\">" + html + "</div>";
			break;
		// Shows or hides the colour picker; picked colours go to pickerColorListener.
		case R.id.action_txt_color:
			if (View.GONE == colorPickerView.getVisibility()) {
				colorPickerView.setVisibility(View.VISIBLE);
			} else {
				colorPickerView.setVisibility(View.GONE);
			}
			break;
		// Adds a default font (size 5, colour #404449) only if StringUtils.contains finds no
		// "font", and a default div only if it finds no "div", then returns html as the "text"
		// extra with RESULT_OK and closes.
		case R.id.save:
			Intent intent = new Intent();
			boolean isFont = StringUtils.contains(html, "font");
			boolean isDiv = StringUtils.contains(html, "div");
			Log.e("isFont", isFont + "");
			if (!isFont) {
				html = "<font size=\"5\" color=\"#404449\">" + html
						+ "</font>";
			}
			if (!isDiv) {
				html = "<div style=\"text-align: " + alignment
						+ "\"; line-height:" + lineHeight + "\";>" + html + "</div>";
			}
			intent.putExtra("text", html);
			Log.e("最终的文字:", html);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
		Log.e("HtmlString", html);
	}

	/**
	 * Runs on every edit once applyStyle has added the watcher. It discards the old html and
	 * rebuilds it from the editor's plain text as b inside i inside font inside div, so the
	 * formatting covers the whole text. Example: "hi", bold on, level 3, color #404449, left gives
	 * a left-aligned div around font size 3 around b around hi. With headingLevel 0 the font tag
	 * gets no size attribute.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		html = s.toString();
		if (bold) {
			html = "<b>" + html + "</b>";
		}
		if (italic) {
			html = "<i>" + html + "</i>";
		}
		if (headingLevel == 0) {
			html = "<font color=\"" + color + "\">" + html + "</font>";
		} else {
			html = "<font size=\"" + headingLevel + "\" color=\"" + color
					+ "\">" + html + "</font>";
		}

		html = "<div style=\"text-align: " + alignment + ";line-height: "
				+ lineHeight + ";\">" + html + "</div>";
	}

	@Override
	public int getLayoutId() {
		return R.layout.marketing_richeditor2;
	}

	/**
	 * Registered on the colour picker in setListeners; it is built with this activity.
	 */
	private cn.weldetro.ui.widget.color.ColorPickerCallback pickerColorListener = new HtmlColorApplyListener(
			this);
	private cn.weldetro.ui.widget.color.ColorPickerCallback textColorListener = new NoOpColorPickerListener(
			this);

	/**
	 * Only onTextChanged does work; the other TextWatcher callbacks are empty.
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

}
