/*
 * Static helpers for the animation's text and media data. HTML fragments are parsed with Jsoup to
 * read or rewrite font and div attributes, CSS style text is scanned for alignment, and numbers
 * are formatted as file sizes, scores and clock durations. isEmpty and isNotEmpty treat null,
 * blank text and the literal text "null" alike, and most other helpers rely on them. readAsset
 * depends on the application context held by WeldeTro.
 */
package cn.weldetro.animation;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import cn.weldetro.WeldeTro;
import cn.weldetro.entity.MaSceneDetailElement;

import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class StringUtils {
	
	/**
	 * Scales value by its share of total onto the span from start to end. For example, start 10,
	 * end 30, total 100 and value 50 give 50/100*20 = 10. Any blank argument gives 0 rather than a
	 * parse error.
	 */
	public static double calculateClipSize(String start, String end, String total, double value) {
		if (isEmpty(total) || isEmpty(end) || isEmpty(start)) return 0;
		return value / (Double.parseDouble(total)) * (Double.parseDouble(end) - Double.parseDouble(start));
	}

	public static int currentTimeSeconds() {
		long t = System.currentTimeMillis() / 1000;
		return (int) t;
	}

	/**
	 * HALF_UP rounds halves away from zero, so 2.5 gives 3 and -2.5 gives -3.
	 */
	public static int round(float f) {
		BigDecimal value = new BigDecimal(f);
		BigDecimal rounded = value.setScale(0, BigDecimal.ROUND_HALF_UP);
		return rounded.intValue();
	}

	//相关的文件管理方法
	public static String formatFileSize(double size) {
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";

		// Units step by 1000, not 1024, so 1500000 gives "1.50MB" through the "#.00" pattern.
		// Below 1000 the raw double is printed, for example "512.0B".
		if (size/1000000000 >= 1) {
			size = size / 1000000000;
			Log.e("temp---GB", size + "");
			fileSizeString = df.format(size) + "GB";
		} else if (size/1000000 >= 1) {
			size = size / 1000000;
			Log.e("temp---MB", size + "");
			fileSizeString = df.format(size) + "MB";
		} else if (size/1000 >= 1) {
			size = size / 1000;
			Log.e("temp---KB", size + "");
			fileSizeString = df.format(size) + "KB";
		} else {
			fileSizeString = size + "B";
		}

		return fileSizeString;
	}

	public static String toText(int grade) {
		// The grade is in tenths: 45 gives "4.5", and 3 gives "0.3" because "##0.0" keeps one
		// leading digit.
		float f = grade * 0.1f;
		DecimalFormat fnum = new DecimalFormat("##0.0");
		return fnum.format(f);
	}

	public static String replaceFontWithStyle(String s, String tag ,String html_tag) {
		Document doc = Jsoup.parse(s);
		String str = null;
		String color = null;
		Elements ele = doc.getElementsByTag(tag);
		// Each element's html_tag attribute is converted to a hex color and removed. That color is
		// written only when the element has no color attribute, so an existing color wins.
		for (int i = 0; i < ele.size(); i++) {
			Element el = ele.get(i);
			str = el.attr(html_tag);
			color = toHexColor(str);
			el.removeAttr(html_tag);
			if (isEmpty(el.attr("color"))) el.attr("color", color);
		}
		// Jsoup.parse wraps the fragment in html and body elements, so only the body's inner HTML
		// is returned.
		return doc.body().html();
	}

	public static boolean isEmpty(String str) {
		return (str == null || "".equals(str.trim()) || "null".equals(str.trim()));
	}

	public static boolean contains(String s, String tag) {
		Document doc = Jsoup.parse(s);
		Elements ele = doc.getElementsByTag(tag);
		return ele.size() > 0;
	}

	public static boolean containsInsideId(String insider_id, List<MaSceneDetailElement> list) {
		boolean flag = false;
		// The loop runs to the end even after a hit. The result is whether any element's inside_id
		// equals insider_id.
		for (int i = 0; i < list.size(); i++) {
			if (insider_id.equals(list.get(i).inside_id)) {
				flag = true;
			}
		}
		return flag;
	}

	public static int[] getBitmapSize(Bitmap bitmap) {
		int[] thumbnailSize = new int[2];
		float aspectRatio;
		// The width is fixed at 80 and the height follows the aspect ratio. A 400×300 bitmap has a
		// ratio of 1.33 and gives 80×60.
		aspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
		thumbnailSize[0] = 80;
		thumbnailSize[1] = (int) (80 / aspectRatio);
		return thumbnailSize;
	}

	public static String padTwoDigits(int i) {
		String val = 0 + Integer.toString(i);
		// Only 0 to 9 keep the leading zero: 5 gives "05", 12 gives "12" and -3 gives "-3".
		if (!(i >= 0 && i < 10)) val = i + "";
		return val;
	}

	public static String replaceStyle(String html_str, String style) {
		Document doc = Jsoup.parse(html_str);
		Elements ele = doc.getElementsByTag("div");
		// Only the first div gets the style, and its previous style attribute is replaced.
		if (ele.size() > 0) {
			Element el = ele.get(0);
			el.attr("style", style);
		}
		return doc.body().html();
	}

	public static boolean isNotEmpty(String value) {
		return (value != null && !"".equals(value.trim()) && !"null".equals(value.trim()));
	}

	public static String randomString(int length) {
		char[] numbers ={'0','1','2','3','4','5','6','7','8','9'};
		StringBuffer sb = new StringBuffer("");  
		Random random = new Random();  
		int range = numbers.length;  
		// Produces a string of exactly length decimal digits, and a length of 0 or less gives "".
		for (int i =0; i < length; i ++) {  
			int k = Math.abs(random.nextInt(range));  
			if ( k >= 0 && k < numbers.length) {
				sb.append(numbers[k]);    
			} else {
				i --;
			}
		}  
		return sb.toString();
	}

	public static String readAsset(String filename) {
		String resultString = "";
		try {
			InputStream in = WeldeTro.appContext.getResources().getAssets().open(filename);
			// The buffer is sized by available() and filled by one read, then decoded as UTF-8.
			// Any failure leaves the result as "".
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			in.close();
			resultString = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}

	public static String removeMatches(String str, String regex) {
		return str.replaceAll(regex, "");
	}

	public static String parseUrl(String html) {
		Pattern p = Pattern.compile("<img.*src=(.*?)[^>]*?>");
		String src = "";
		Matcher m = p.matcher(html);
		// Only the last img match is kept, and extractUrl pulls its URL out.
		while (m.find()) {
			src = m.group();
		}
		return extractUrl(src);
	}

	public static String getText(String s) {
		return Jsoup.parse(s).text();
	}

	public static String getFontSize(String s) {
		String strFontSize = "";
		Document doc = Jsoup.parse(s);
		Elements ele = doc.getElementsByTag("font");
		// The first font element with a non-empty size wins, and with none the result is "5".
		// getFontColor and getStyle follow the same pattern with their own defaults.
		for (int i = 0; i < ele.size(); i++) {
			strFontSize = ele.get(i).attr("size");
			if (isNotEmpty(strFontSize)) {
				return strFontSize;
			}
		}
		return "5";
	}

	public static String getFontColor(String s) {
		String strFontColor = "";
		Document doc = Jsoup.parse(s);
		Elements ele = doc.getElementsByTag("font");
		for (int i = 0; i < ele.size(); i++) {
			strFontColor = ele.get(i).attr("color");
			if (isNotEmpty(strFontColor)) {
				return strFontColor;
			}
		}
		return "#404449";
	}

	public static String getStyle(String s) {
		String str = "";
		Document doc = Jsoup.parse(s);
		Elements ele = doc.getElementsByTag("div");
		for (int i = 0; i < ele.size(); i++) {
			str = ele.get(i).attr("style");
			if (isNotEmpty(str)) {
				return str;
			}
		}
		return "";
	}

	public static String getTextAlign(String s) {
		String str = "";
		String strTextAlign = "left";
		// Only declarations that start with text-align count, and the last one wins. Within it,
		// left is checked before right and center, so "color:red; text-align: center" gives
		// "center".
		String[] style_arr = s.split(";");
		for (int i = 0; i < style_arr.length; i++) {
			str = style_arr[i].trim();
			// 只看 text-align，margin-left 之类的属性名不算对齐方式
			if (isNotEmpty(str) && str.startsWith("text-align")) {
				if (str.indexOf("left") > -1) {
					strTextAlign = "left";
				} else if (str.indexOf("right") > -1) {
					strTextAlign = "right";
				} else if (str.indexOf("center") > -1) {
					strTextAlign = "center";
				}
			}
		}
		return strTextAlign;
	}

	public static boolean isPhoneNumber(String phoneNumber) {
		Pattern pattern = null;
		Matcher matcher = null;
		boolean isMatched = false;
		try {
			// Matches eleven digits: a prefix from 130–139, 150–159 except 154, 176–178, 145, 147
			// or 180–189, then eight more. A null input throws inside the try and gives false.
			String regularExpression = "^((13[0-9])|(15[^4,\\D])|(17[6-8])|(14[57])|(18[0-9]))\\d{8}$";
			pattern = Pattern.compile(regularExpression);
			matcher = pattern.matcher(phoneNumber);
			isMatched = matcher.matches();
		} catch (Exception e) {
		}
		return isMatched;
	}

	public static boolean isEmail(String email) {
		Pattern pattern = null;
		Matcher matcher = null;
		boolean isMatched = false;
		try {
			// Before the @ come letter and digit runs joined by single separators, ending in a
			// letter or digit. The domain is one or more labels, each with an optional single
			// hyphen, ending in at least two letters.
			String regularExpression = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			pattern = Pattern.compile(regularExpression);
			matcher = pattern.matcher(email);
			isMatched = matcher.matches();
		} catch (Exception e) {
		}
		return isMatched;
	}

	public static String formatDuration(String duration) {
		if (isEmpty(duration)) {
			duration = "00:00";
		} else {
			// Non-numeric text throws NumberFormatException here, and zero or a negative value
			// shows "00:00".
			if (Double.parseDouble(duration) <= 0)
				duration = "00:00";
			else {
				int minutes = (int) (Double.parseDouble(duration) / 60);
				int seconds = (int)((Double.parseDouble(duration) % 60));

				// Under an hour the result is mm:ss, so 125 gives "02:05". Otherwise it is
				// hh:mm:ss: 3725 gives 62 minutes, so hours 1, minutes 2 and seconds 3725-3600-120
				// = 5, which is "01:02:05". 100 hours or more returns "99:59:59".
				if (minutes < 60) {
					duration = padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
				} else {
					int hours = minutes / 60;
					if (hours > 99)
						return "99:59:59";

					minutes = minutes % 60;

					seconds = (int)(Double.parseDouble(duration) - 3600 * hours - 60 * minutes);

					duration = padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
				}
			}
		}
		return duration;
	}

	private static String extractUrl(String html) {
		Pattern p = Pattern.compile("http:\"?(.*?)(\"|>|\\s+)");
		String src = "";
		Matcher m = p.matcher(html);
		while (m.find()) {
			src = m.group().substring(0, m.group().length() - 1);
		}
		return src;
	}

	private static String toHexColor(String str) {
		//default color
		String hex_color = "#404449";
		if (isNotEmpty(str))
		{
			// Only text containing "(" is parsed, read as r, g, b and an optional alpha between
			// the first "(" and the last ")". Anything else keeps the default color.
			if (str.indexOf("(") != -1) {
				String s = str.substring(str.indexOf("(")+1, str.lastIndexOf(")"));
				String[] s_arr = s.split(",");
				int alpha = 255;
				if (s_arr.length == 4)
				{
					float f_alpha = Float.parseFloat(s_arr[3].trim());
					// An alpha of 1 or less is a fraction and is scaled to 0–255, so 0.5 gives
					// 127.
					if (f_alpha <= 1) {
						alpha = (int) (f_alpha * 255);
					} else {
						alpha = (int) f_alpha;
					}
				}
				int color = Color.argb(alpha, Integer.parseInt(s_arr[0].trim()), Integer.parseInt(s_arr[1].trim()), Integer.parseInt(s_arr[2].trim()));
				// The mask keeps the low 24 bits, the RGB part, as six uppercase hex digits, so
				// rgb(255, 0, 128) gives "#FF0080".
				hex_color = String.format("#%06X", 0xFFFFFF & color);
			}
		}

		return hex_color;
	}
}
