/*
 * Wraps one scene element as an editable box on a canvas and keeps the element's css fields in
 * step with what the user does to it. The box is a tree of views: a root layout, an inner frame, a
 * content layout that holds the type-specific content view and a border view, and four 80px corner
 * handles. All pixel sizes carry 40px of padding on each side for the handles. Element css values
 * are pixels divided by WeldeTro.density. buildView must run before any method that touches the
 * views. Touch events passed to onTouchEvent choose a mode on press by hit-testing the handle
 * rects, then move, rotate or resize the box as the finger moves.
 */
package cn.weldetro.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.Spannable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.entity.LineHeigthPitEntity;
import cn.weldetro.entity.MaSceneDetailElement;
import cn.weldetro.ui.widget.richededot.CenteredHtmlView;
import cn.weldetro.ui.widget.richededot.HtmlWebView;
import cn.weldetro.ui.widget.richededot.RichPreviewView;
import cn.weldetro.animation.BitmapConfigs;
import cn.weldetro.animation.DimensionUtils;
import cn.weldetro.animation.StringUtils;

import net.nightwhistler.htmlspanner.HtmlSpanner;

/**
 * Ordered by the element's zIndex, so a sort puts lower layers first.
 */
public class EditableElementView implements Comparable{
    public Context context;

    /**
     * Added to every touch y so that touch points can be compared with the global visible rects.
     * The constructor sets it to the header dimension plus the status bar height.
     */
    private int headerHeight=0;
    /**
     * dragMode holds one of these. It is chosen on ACTION_DOWN and reset to MODE_NONE on
     * ACTION_UP. Move handling acts only on drag, rotate and scale.
     */
    private static int MODE_NONE = 0;
    private static int MODE_DRAG = 1;
    private static int MODE_DELETE = 2;
    private static int MODE_ROTATE = 3;

    private static int MODE_ROTATE_90 = 4;
    private static int MODE_SCALE = 5;

    /**
     * Receives onDelete when the delete handle is pressed, so it must be set with setCallback
     * before touches reach that handle.
     */
    private EditCallback callback;
    private int dragMode;
    /**
     * The last touch point in header-shifted coordinates. Each move measures its delta from here
     * and then overwrites it, so every step applies only the new part of the gesture.
     */
    private float lastX;

    private float lastY;

    public MaSceneDetailElement element;

    /**
     * 左边距px
     */
    public int leftPx;
    /**
     * Size of the root layout in px: the element's css size times density, plus 80. For example,
     * width 100 at density 2 gives 280.
     */
    public int widthPx;
    public int heightPx;
    /**
     * rightPx and bottomPx are margins to the parent's right and bottom edges. They are recomputed
     * from the parent size each time position or size changes.
     */
    public int topPx;
    public int rightPx;
    public int bottomPx;


    /**
     * These rects are global visible rects, refreshed by updateHandleRects on every touch event.
     * They serve as hit areas, and contentRect's centre is the pivot used by rotateBy.
     */
    public Rect contentRect = new Rect();

    public Rect rotateRect = new Rect();
    public Rect deleteRect = new Rect();


    public Rect rotate90Rect = new Rect();


    //重设大小的图标
    public Rect zoomRect = new Rect();

    /**
     * Holds a RoundRectImageView, RichPreviewView, ShapeMaskView, button WebView or TextView,
     * depending on element type. It is null when a graph type has no known shape.
     */
    public View contentView;

    public ImageView rotateHandle;

    public ImageView deleteHandle;

    public RoundBorderView borderView;
    public RelativeLayout contentLayout;

    /**
     * Parent size in px, used only to derive the right and bottom margins.
     */
    public int parentWidth;

    public int parentHeight;

    public RelativeLayout rootLayout;

    public RelativeLayout frameLayout;

    public ImageView rotate90Handle;

    public ImageView zoomHandle;


    public boolean selected = false;

    /**
     * Root width at construction. rotateBy ignores moves that would shrink the scaled smaller side
     * below a quarter of this.
     */
    private float baseWidth;
    /**
     * Part of a degree turned by the rotate handle and not yet applied, since the angle is kept
     * in whole degrees.
     */
    private float rotateFraction;

    /**
     * Converts the element's css box to padded px. Left and top move back 40 and width and height
     * grow by 80, so the element's own box sits 40px inside the root.
     */
    public EditableElementView(Context context,MaSceneDetailElement element,int parentWidth,int parentHeight) {
        this.context=context;
        this.element=element;
        this.widthPx=StringUtils.round(this.element.getCssObj().getWidth()*WeldeTro.density)+80;
        this.heightPx=StringUtils.round(this.element.getCssObj().getHeight()*WeldeTro.density)+80;
        // Example: left 10 and width 100 at density 2 give leftPx -20 and widthPx 280. With
        // parentWidth 720, rightPx is 720-(-20+280)=460.
        this.leftPx=StringUtils.round(this.element.getCssObj().getLeft()*WeldeTro.density)-40;
        this.topPx=StringUtils.round(this.element.getCssObj().getTop()*WeldeTro.density)-40;
        this.parentHeight=parentHeight;
        this.parentWidth=parentWidth;
        this.rightPx=this.parentWidth-(this.leftPx+this.widthPx);
        this.bottomPx=this.parentHeight-(this.topPx+this.heightPx);
        this.baseWidth=this.widthPx;
        // Header height and status bar height together offset raw touch y, as used in
        // onTouchEvent.
        this.headerHeight= (int) (context.getResources().getDimension(R.dimen.marketing_edit_header_heigth)+ DimensionUtils.getStatusBarHeight(context));
    }
    /**
     * The root is sized and placed only through margins. Children are not clipped, so handles and
     * rotated content can draw past its bounds.
     */
    public RelativeLayout createRootLayout(){
        this.rootLayout=new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(widthPx,heightPx));
        layoutParams.setMargins(this.leftPx,this.topPx,this.rightPx,this.bottomPx);
        this.rootLayout.setLayoutParams(layoutParams);
        this.rootLayout.setClipChildren(false);
        // Fixed id, referenced by createFrameLayout's layout rule.
        rootLayout.setId(123);

        return rootLayout;
    }
    /**
     * Inner box the size of the element itself, inset 40px from the root's left and top so it sits
     * between the handles.
     */
    public RelativeLayout createFrameLayout() {
        frameLayout=new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(widthPx-80,heightPx-80);
        layoutParams.leftMargin=40;layoutParams.topMargin=40;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,123);
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setClipChildren(false);
        return frameLayout;
    }
    /**
     * Sizes the content layout to the element box and applies the starting background and opacity.
     * Both calls write their values back to the element css.
     */
    public RelativeLayout createContentLayout() {
        contentLayout=new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(widthPx-80,heightPx-80);
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setClipChildren(false);
        int backgroundColor;
        // Buttons prefer the button background colour. A value of 0 falls back to the general
        // background colour.
        if("btn".equals(this.element.type)){
            backgroundColor= element.cssObj.getBtnBackgroundColor();
            if(backgroundColor==0)
                backgroundColor= element.cssObj.getBackgroundColor();
        }else{
            backgroundColor= element.cssObj.getBackgroundColor();
        }
        setBackgroundColor(backgroundColor);
        setOpacity(element.cssObj.opacity);
        return contentLayout;
    }
    /**
     * Sized to the element box, then refreshBorder insets it by the border width. refreshBorder
     * also changes contentView's margins and contentLayout's background, so both must already
     * exist.
     */
    @SuppressLint("NewApi")
    public RoundBorderView createBorderView() {
        borderView=new RoundBorderView(context);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(widthPx-80,heightPx-80);
        borderView.setLayoutParams(layoutParams);
        refreshBorder();
        return borderView;
    }

    /**
     *
     * HtmlWebView(button)
     * 高度问题：
     * use css height
     */

    private WebView createButtonView(){
        // Content without the "thumbs-box" marker is wrapped in a centred div inside a small grey
        // font, in a disabled, unfocusable CenteredHtmlView. Content with the marker goes to
        // createHtmlView with no font wrapper. The line-height is the css height minus 20, so a
        // height of 40 gives "20.0px".
        String button;
        String text=element.getContent();
        WebView webView;
        if(text.indexOf("thumbs-box")==-1){
            button="<div style=\"text-align:center;line-height:" + (element.cssObj.getHeight()-20.0F)+ "px;\"><font size=\"1\" color=\"" + "#404449" + "\">" + text + "</font></div>";
            webView=new CenteredHtmlView(this.context);
            webView.setLayoutParams(new RelativeLayout.LayoutParams(widthPx-80, heightPx-80));
            webView.setEnabled(false);
            webView.setDescendantFocusability(WebView.FOCUS_BLOCK_DESCENDANTS);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            ((CenteredHtmlView) webView).setHtml(button);
            webView.setOnLongClickListener(new HtmlLongClickListener(this));
        }else{
            button="<div style=\"text-align:center;line-height:" + (element.cssObj.getHeight()-20.0F)+ "px;\">" + text + "</div>";
            webView=createHtmlView(button);
        }
        return webView;
    }
    /**
     * Builds the HTML for text elements with fixed padding, forced word breaking and a unitless
     * line-height, then shows it in a disabled RichPreviewView.
     */
    private WebView createRichTextView() {
        RichPreviewView webView;
        LineHeigthPitEntity lineHeigthPitEntity = this.element.cssObj.getLineHeigth();
        // Default line-height multiplier. A non-empty line-height state replaces it with the
        // stored value.
        float standardLh=0.9f;
        if (StringUtils.isNotEmpty(lineHeigthPitEntity.state)) {//编辑标准行高
            standardLh = lineHeigthPitEntity.value;
        }
        String content = new StringBuilder("<div style=\"padding:0.3em 0.35rem;").append(" word-wrap: break-word; word-break:break-all;").append(" line-height:").append(standardLh).append("; min-height: 24px \">").append("<font size=\"5\" color=\"" + "#404449" + "\">").append(this.element.content).append("</font></div>").toString();
        webView=new RichPreviewView(this.context);
        webView.setLayoutParams(new RelativeLayout.LayoutParams(widthPx-80, heightPx-80));
        webView.setEnabled(false);
        webView.setDescendantFocusability(WebView.FOCUS_BLOCK_DESCENDANTS);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Unlike the other web views here, this one uses a hardware layer.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHtml(content);
        webView.setOnLongClickListener(new HtmlLongClickListener(this));
        return webView;
    }

    /**
     * Fallback for element types not handled elsewhere. HtmlSpanner turns the wrapped HTML into a
     * Spannable for a plain TextView.
     */
    private TextView createTextView() {
        TextView textView;
        String content = new StringBuilder("<div style=\"word-wrap: break-word; word-break:break-all;\"><font size=\"5\" color=\"" + "#404449" + "\">").append(element.getContent()).append("</font></div>").toString();
        Spannable spannableString = new HtmlSpanner().fromHtml(content);
        textView=new TextView(context);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(widthPx-80, heightPx-80);
        textView.setLayoutParams(layoutParams);
        LineHeigthPitEntity lineHeigthPitEntity = element.cssObj.getLineHeigth();
        if(StringUtils.isNotEmpty(lineHeigthPitEntity.state)){
            float height=lineHeigthPitEntity.value;
            // State "add" adds the value as extra spacing, so 4 gives setLineSpacing(4, 1). Any
            // other non-empty state uses it as a multiplier, so 1.5 gives setLineSpacing(0, 1.5).
            if("add".equals(lineHeigthPitEntity.state)){
                textView.setLineSpacing(height, 1);
            }else{
                textView.setLineSpacing(0, height);
            }
        }
        textView.setText(spannableString);
        return textView;
    }

    /**
     * The image corner radius is the border radius minus the border size, floored at 0. For
     * example, radius 10 and border 4 give 6, which is 12px at density 2. The bitmap itself is
     * loaded later, in createContentView.
     */
    @SuppressLint("NewApi")
    private ImageView createImageView() {
        float radius= this.element.cssObj.getBorderRadius() - this.element.cssObj.getBorderSize();
        if (radius < 0) {
            radius = 0;
        }
        RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(widthPx - 80, heightPx-80);
        RoundRectImageView imageView = new RoundRectImageView(this.context);
        imageView.setRectAdius(radius*WeldeTro.density);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }



    /**
     * Shared setup for button HTML that carries the "thumbs-box" marker: disabled, unfocusable,
     * transparent, software-layered and without scrollbars.
     */
    private WebView createHtmlView(String content) {
        HtmlWebView htmlWebView= new HtmlWebView(context);
        htmlWebView.setLayoutParams(new RelativeLayout.LayoutParams(widthPx - 80, heightPx-80));
        htmlWebView .setEnabled(false);
        htmlWebView .setDescendantFocusability(WebView.FOCUS_BLOCK_DESCENDANTS);
        htmlWebView .setBackgroundColor(Color.TRANSPARENT);
        htmlWebView .setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        htmlWebView .setHorizontalScrollBarEnabled(false);
        htmlWebView .setVerticalScrollBarEnabled(false);

        htmlWebView .setHtml(content);
        htmlWebView.setOnLongClickListener(new HtmlLongClickListener(this));
        return htmlWebView;
    }
    /**
     * Maps propertiesObj.typebtn to a shape resource. A result of -1 means no shape and returns
     * null, which makes buildView return null without attaching anything.
     */
    private View createGraphView() {
        ShapeMaskView svgView=null;
        int resID=BitmapConfigs.getShapeResId(element.propertiesObj.typebtn);
        if(-1!=resID) {
            int c = element.cssObj.getSVGColor();
            svgView=new ShapeMaskView(context,resID,widthPx-80, heightPx-80);
            RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(widthPx-80, heightPx-80);
            svgView.setLayoutParams(layoutParams);
            svgView.setFillColor(c);
        }
        return svgView;
    }
    @SuppressLint("NewApi")
    public View createContentView() {
        String type= this.element.getType();
        View view;
        // Chooses the view by element type. Any type not listed falls through to createTextView.
        if("img".equals(type)){
            view=createImageView();
            // Loads the element's image URL into the new view.
            WeldeTro.bitmapUtils.display(view, this.element.getImageUrl());
        }else if("text".equals(type)){
            view=createRichTextView();
        }else if("graph".equals(type)) {
            view=createGraphView();
        }else if("graph".equals(type)) {
            view=createGraphView();
        }else if("btn".equals(type)){
            view=createButtonView();
        }else{
            view=createTextView();
        }
        this.contentView=view;
        return this.contentView;
    }


    /**
     * Re-syncs every layout after a size or position change. It reads the root's current left and
     * top, which setLeft or offsets may have changed, turns them into margins, and gives the
     * frame, content view, content layout and border a size 80px smaller than the root. It then
     * writes the size back to the element and re-insets the border and content.
     */
    private void applyLayoutParams(){

        leftPx=rootLayout.getLeft();
        topPx=rootLayout.getTop();
        rightPx=this.parentWidth-(leftPx+widthPx);
        bottomPx=this.parentHeight-(topPx+heightPx);
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        layoutParams.width=(widthPx);
        layoutParams.height=(heightPx);
        layoutParams.setMargins(leftPx, topPx,rightPx,bottomPx);
        rootLayout.setLayoutParams(layoutParams);


        //布局

        RelativeLayout.LayoutParams frameLayoutParams=(RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        // The inner views all use the unpadded element size.
        frameLayoutParams.width=(widthPx-80);
        frameLayoutParams.height=(heightPx-80);
        frameLayout.setLayoutParams(frameLayoutParams);


        RelativeLayout.LayoutParams layoutContentView=(RelativeLayout.LayoutParams) contentView.getLayoutParams();
        layoutContentView.width=(widthPx-80);
        layoutContentView.height=(heightPx-80);
        contentView.setLayoutParams(layoutContentView);

        RelativeLayout.LayoutParams buttonLayoutParams =(RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
        buttonLayoutParams.width=(widthPx-80);
        buttonLayoutParams.height=(heightPx-80);
        contentLayout.setLayoutParams(buttonLayoutParams);

        // refreshBorder, called below, reassigns and applies these params with the border inset.
        RelativeLayout.LayoutParams borderLayoutParams =(RelativeLayout.LayoutParams)borderView.getLayoutParams();
        borderLayoutParams.width=(widthPx-80);
        borderLayoutParams.height=heightPx-80;


        // Writes the frame's size back to the element. For buttons it also stores the height as
        // the line-height.
        syncContentSize();

        refreshBorder();
    }

    /**
     * 左对齐
     */
    public void alignLeft(){
        // -40 cancels the handle padding, so the element's own box touches the parent's left edge
        // and the stored css left becomes (−40+40)/density = 0. setLeft moves the view at once;
        // applyLayoutParams copies the position into margins so the next layout pass keeps it.
        rootLayout.setLeft(-40);
        leftPx=rootLayout.getLeft();
        applyLayoutParams();
        syncElementPosition();
    }

    public void alignRight(){
        // This puts the inner box's right edge on the parent's edge. The inner right is
        // left+40+(widthPx−80), which equals parentWidth.
        rootLayout.setLeft(this.parentWidth-widthPx+40);
        leftPx=rootLayout.getLeft();
        applyLayoutParams();
        syncElementPosition();
    }

    public void alignHorizontalCenter(){
        // The padding is the same on both sides, so centring the root centres the element. For
        // example, parent 720 and width 280 give left 220.
        rootLayout.setLeft((this.parentWidth-widthPx)/2);
        leftPx=rootLayout.getLeft();
        applyLayoutParams();
        syncElementPosition();
    }
    public void alignVerticalCenter(){
        rootLayout.setTop((this.parentHeight-heightPx)/2);
        topPx=rootLayout.getTop();
        applyLayoutParams();
        syncElementPosition();
    }
    /**
     * Rebuilds the HTML after a size change so that the line-height, css height minus 20, follows
     * the new height. Views of any other type are left as they are.
     */
    private void refreshHtml(){
        if(contentView instanceof HtmlWebView) {
            String content = this.element.getContent();
            String html= "<div style=\"text-align:center;" + "line-height:" + (element.cssObj.getHeight() - 20.0F) + "px;\">" + content + "</div>";
            ((HtmlWebView) contentView ).setHtml(html);
        }else if(contentView instanceof CenteredHtmlView){
            String text=this.element.getContent();
            // For the centred button view, the existing text-align in the content's style is kept.
            // If there is none, the text is centred.
            String style=StringUtils.getStyle(text);
            String textAlign="center";
            if(style.indexOf("text-align")>-1){
                // 11 is the length of "text-align:". The value ends at the next ';', or at the end
                // of the style when it is the last declaration.
                int alignStart=style.indexOf("text-align:")+11;
                int alignEnd=style.indexOf(";", alignStart);
                // Example: the style "color:red;text-align: right" has no ';' after the value, so
                // the substring runs to the end and trims to "right".
                textAlign=style.substring(alignStart, alignEnd>-1?alignEnd:style.length()).trim();
                Log.e("textAlign", textAlign);
            }
            // Removes the div wrappers so the content can be re-wrapped in a new div with the
            // current alignment and line-height.
            String content=StringUtils.removeMatches(text,"<div.*?>(.*?)|</div>");
            String html="<div style=\"text-align:" + textAlign + ";" + "line-height:" + (element.cssObj.getHeight() - 20.0F) + "px;\">" + "<font size=\"" + 1 + "\" color=\"" + "#404449" + "\">" + content + "</font></div>";
            ((CenteredHtmlView) contentView ).setHtml(html);
        }
    }

    public void syncSizeToElement(){
        // Converts the padded px size back to css units, cutting off the fraction. For example,
        // widthPx 281 at density 2 gives (281−80)/2 = 100.5, stored as 100.
        this.element.cssObj.setHeight((int) ((heightPx-80)/WeldeTro.density));
        this.element.cssObj.setWidth((int) ((widthPx-80)/WeldeTro.density));
        refreshHtml();
    }
    /**
     * Only buttons store a line-height, as the string "<height>px".
     */
    public void setLineHeight(int height){
        if("btn".equals(this.element.type))
            element.cssObj.lineHeight =height+"px";
    }
    public void syncContentSize(){
        // For buttons the height is also saved as line-height in px.
        int width=(int) (frameLayout.getWidth() / WeldeTro.density);
        // Uses the frame's laid-out size in px, divided by density and cut to an int.
        int height=(int) (frameLayout.getHeight() / WeldeTro.density);
        this.element.cssObj.setWidth(width);
        this.element.cssObj.setHeight(height);
        setLineHeight(height);
    }

    /**
     * The reverse of the constructor's offset: css left = (leftPx+40)/density. For example, leftPx
     * −20 at density 2 gives 10.
     */
    public void syncElementPosition(){
        leftPx=rootLayout.getLeft();
        topPx=rootLayout.getTop();
        this.element.cssObj.setLeft((int) ((leftPx+40)/WeldeTro.density));
        this.element.cssObj.setTop((int) ((topPx+40)/WeldeTro.density));
    }

    /**
     * These animation setters store their raw values in the element's anim properties with no
     * checks.
     */
    public void setAnimDuration(String duration) {
        element.propertiesObj.anim.duration = duration;
    }

    public void setAnimDelay(String delay) {
        element.propertiesObj.anim.delay = delay;
    }

    public void setAnimCount(String count) {
        element.propertiesObj.anim.count = count;
    }

    public void setAnimType(int position) {
        element.propertiesObj.anim.type = position;
    }
    /**
     * Recomputes the border, content insets, background and corner radii from the element css.
     * Every border, colour and radius setter ends here.
     */
    @SuppressLint("NewApi")
    public void refreshBorder(){
        float size= this.element.cssObj.getBorderSize();
        int color= this.element.cssObj.getBorderColor();
        String type= this.element.cssObj.getBorderType().trim();
        // Type "none" draws no border and reserves no inset, though the colour and type are still
        // passed to the border view.
        if("none".equals(type)){
            size=0;
        }
        float borderRadius= this.element.cssObj.getBorderRadius();
        // The border view's radius is the corner radius minus half the border width, floored at 0.
        // For example, radius 10 and size 4 give 8.
        float radius=borderRadius- size / 2;
        if (radius < 0) {
            radius = 0;
        }
        // The border is inset by half its px width and the content by the full width, so the
        // content sits inside the stroke.
        updateBorderLayout((int) (size*WeldeTro.density));
        borderView.configure( (int) (size*WeldeTro.density), color, radius * WeldeTro.density, type);

        updateContentMargins((int) (size*WeldeTro.density));
        int backgroundColor;
        // Buttons with the "thumbs-box" marker use the button background colour. Otherwise an
        // empty css background string gives a transparent background.
        if("btn".equals(this.element.type)&&this.element.content.indexOf("thumbs-box")>-1) {
            backgroundColor = this.element.cssObj.getBtnBackgroundColor();
        }else if(!StringUtils.isEmpty(this.element.cssObj.background)) {
            backgroundColor = this.element.cssObj.getBackgroundColor();
        }else{
            backgroundColor= Color.TRANSPARENT;
        }
        setBackgroundColor(backgroundColor);

        refreshCornerRadius();
    }

    /**
     * All eight values (x and y for each of the four corners) are the same, so every corner gets
     * the same rounding. A null inset means a filled shape with no hole.
     */
    public ShapeDrawable createRoundedBackground(int color, float radius) {
        float[] outerRadii = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
        ShapeDrawable sd = new ShapeDrawable(new RoundRectShape(outerRadii, null, null));
        sd.getPaint().setColor(color);
        return sd;
    }
    /**
     * padding
     *
     * @param padding
     */
    private void updateContentMargins(int padding) {
        // Images get only left and top margins, at twice the padding. Other types get the padding
        // on all four sides. Both shrink by twice the padding, so with padding 4 the width is
        // widthPx−80−8.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView .getLayoutParams();

        if(this.element.getType().equals("img")) {
            lp.leftMargin = padding * 2;
            lp.topMargin = padding * 2;
        }else {
            lp.leftMargin = padding;
            lp.topMargin = padding;
            lp.bottomMargin=padding;
            lp.rightMargin=padding;
        }
        lp.width=widthPx -80 -padding*2;
        lp.height=heightPx -80 -padding*2;
        contentView.setLayoutParams(lp);
    }
    private void updateBorderLayout(int padding) {

        int width = widthPx - 80;
        int height = heightPx - 80;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) borderView.getLayoutParams();
        // Half the stroke width on the left and top, and the full width off the size. Padding 4
        // gives margins of 2 and a size 4px smaller.
        lp.leftMargin = padding/2;
        lp.topMargin = padding/2;
        lp.width = (width - padding);
        lp.height = (height - padding);
        borderView.setLayoutParams(lp);
    }
    /**
     * Paints the content layout with a rounded fill using the css border radius in px. The colour
     * is also saved to the element css, so the choice persists.
     */
    @SuppressLint("NewApi")
    public void setBackgroundColor(int color) {
        ShapeDrawable dw=createRoundedBackground(color, this.element.cssObj.getBorderRadius() * WeldeTro.density);
        contentLayout.setBackground(dw);
        element.cssObj.setBackgroundColor(color);
    }

    public void setSvgColor(int color){
        // Only shape content views accept a fill colour. For any other view the call does nothing
        // and the css is unchanged.
        if(contentView instanceof ShapeMaskView) {
            element.cssObj.setSVGColor(color);
            ((ShapeMaskView) contentView).setFillColor(color);
            contentView.invalidate();
        }

    }
    /**
     * resize
     * @param addWidth
     * @param addHeight
     */
    private void resize(float addWidth,float addHeight){
        // The drag deltas are added to the padded px size. The float is cut to an int on
        // assignment, so 280+3.7 gives 283.
        widthPx+=addWidth;
        heightPx+=addHeight;
        // The floor of 80 is the padding alone, so the element box can shrink to zero but never
        // below it.
        if(widthPx<=80){
            widthPx=80;
        }
        if(heightPx<=80){
            heightPx=80;
        }
        applyLayoutParams();
        // Also refreshes button HTML so its line-height follows the new height.
        syncSizeToElement();
    }

    public void setBorderType(String type){

        element.cssObj.setBorderType(type);
        refreshBorder();
    }
    public void setBorderSize(int size){
        element.cssObj.setBorderSize(size);
        String type= this.element.cssObj.getBorderType().trim();
        // With type "none", refreshBorder would force the size to 0 anyway, so the redraw is
        // skipped. The size is still stored.
        if(!"none".equals(type)) {
            refreshBorder();
        }

    }
    public void setBorderColor(int color){
        element.cssObj.setBorderColor(color);
        refreshBorder();
    }
    /**
     * radius
     * @param radius
     */
    public void setBorderRadius(int radius){
        // Each setter stores its value and then redraws the border, background and corner radius.
        element.cssObj.setBorderRadius(radius);
        refreshBorder();
    }
    public void rotateBy90(){
        // Snaps forward to the next multiple of 90. For example, 30 gives 120−30 = 90, 90 gives
        // 180, and 300 gives 390−30 = 360, which wraps to 0.
        int rotateZ= element.getCssObj().getRotateZ();
        float f=rotateZ+90;
        rotateZ=(int) (f-rotateZ%90);
        rotateZ%=360;
        element.getCssObj().setRotateZ(rotateZ);
        rootLayout.setRotation(rotateZ);

    }
    /**
     * Rotates the whole root, handles included, and stores the angle as the css rotateZ.
     */
    public void setRotation(int degrees){
        rootLayout.setRotation(degrees);
        element.cssObj.setRotateZ(degrees);

    }
    /**
     * 移动
     * @param xOffset
     * @param yOffset
     */
    public synchronized void moveBy(float xOffset, float yOffset) {
        // offset moves the view at once, and the margins set below keep the new position through
        // the next layout pass. The int casts drop fractions, though touch deltas here are already
        // whole numbers.
        rootLayout.offsetLeftAndRight((int) (xOffset));
        rootLayout.offsetTopAndBottom((int) (yOffset));
        leftPx=rootLayout.getLeft();
        topPx=rootLayout.getTop();
        rightPx=this.parentWidth-(leftPx+widthPx);
        bottomPx=this.parentHeight-(topPx+heightPx);
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        layoutParams.setMargins(leftPx, topPx,rightPx,bottomPx);
        rootLayout.setLayoutParams(layoutParams);
        syncElementPosition();
    }


    /**
     * Takes the vector from the content centre to the rotate handle before the move (a2,b2) and
     * after adding the finger delta (a1,b1). The angle between them comes from the dot product
     * through acos, and its sign from the cross product. For example, (−100,−100) moved by (0,200)
     * becomes (−100,100). The dot product is 0, so the turn is 90°, and the cross product is
     * −20000, so the angle is −90.
     */
    public void rotateBy(float dx, float dy) {
        float x = this.contentRect.centerX();
        float y = this.contentRect.centerY();

        float baseX = this.rotateRect.centerX();
        float baseY = this.rotateRect.centerY();
        float a2 = baseX - x;
        float b2 = baseY - y;
        float c2 = (float) Math.sqrt(a2 * a2 + b2 * b2);

        float a1 = (baseX + dx) - x;
        float b1 = (baseY + dy) - y;
        float c1 = (float) Math.sqrt(a1 * a1 + b1 * b1);

        // The smaller side scaled by the change in handle distance. A finger close to the centre
        // makes this small and the move is ignored. A distance of zero gives 0, which also
        // returns.
        float s =( this.widthPx>this.heightPx?this.heightPx:this.widthPx)*(c1/c2);
        if(s/this.baseWidth<0.25f) return;

        double r = (a2 * a1 + b2 * b1) / (c1 * c2);
        // Rounding can push the ratio just outside [−1, 1], where acos has no result, so such
        // moves are skipped.
        if (r > 1 || r < -1) {
            return;
        }

        float angle = (float) (a2 * b1 - a1 * b2 > 0 ? 1 : -1) * (float) Math.toDegrees(Math.acos(r));
        // Added to the stored whole-degree angle with the fraction left from earlier moves. The
        // whole degrees are applied and the new fraction is kept for the next move.
        angle += element.getCssObj().getRotateZ() + rotateFraction;
        rotateFraction = angle - (int) angle;
        // Brings the angle into [0, 360). For example, 350 + 15.4 keeps 0.4 and applies 5; 2 − 5.3
        // keeps −0.3 and applies −3, which becomes 357.
        angle = (int) angle % 360;
        angle = angle >= 0 ? angle : angle + 360;
        setRotation((int)angle);

    }
    /**
     * Same inner radius rule as createImageView: the border radius minus the border size, floored
     * at 0.
     */
    private float getCornerRadius() {
        float radius = this.element.cssObj.getBorderRadius() - this.element.cssObj.getBorderSize();
        if (radius < 0) {
            radius = 0;
        }
        return radius;
    }
    public void refreshCornerRadius() {
         // Only image elements produce an ImageView here, so the cast matches the view that
         // createImageView built.
         if(contentView instanceof ImageView) {
            ((RoundRectImageView) contentView).setRectAdius(getCornerRadius() * WeldeTro.density);
         }else if(contentView instanceof ShapeMaskView){
             ((ShapeMaskView) contentView).setRectAdius(getCornerRadius() * WeldeTro.density);
         }
    }
    /**
     * Stores the new content and redraws it for text, rich-text and centred-button views. For any
     * other content view nothing changes, not even element.content.
     */
    public void setContent(String text){
        Log.e("TextView", text);
        if(contentView instanceof TextView) {
            this.element.content = text;
            Spannable spannableString = new HtmlSpanner().fromHtml(text);
            ((TextView) contentView).setText(spannableString);
            ((TextView) contentView).setGravity(Gravity.CENTER);
            contentView.postInvalidate();
        }else if(contentView instanceof RichPreviewView){
            this.element.content = text;
            // Puts the fixed padding ahead of the content's own style so that edits keep the same
            // insets as createRichTextView.
            String content = StringUtils.replaceStyle(text, new StringBuilder("padding:0.3em 0.35rem;").append(StringUtils.getStyle(text)).toString());
            ((RichPreviewView) contentView).setHtml(content);
        }else if(contentView instanceof CenteredHtmlView){
            // Uses the same alignment extraction and re-wrapping as refreshHtml.
            this.element.content=text;
            String content=this.element.getContent();
            String style=StringUtils.getStyle(content);
            String textAlign="center";
            if(style.indexOf("text-align")>-1){
                int alignStart=style.indexOf("text-align:")+11;
                int alignEnd=style.indexOf(";", alignStart);
                textAlign=style.substring(alignStart, alignEnd>-1?alignEnd:style.length()).trim();
            }
            text=StringUtils.removeMatches(content,"<div.*?>(.*?)|</div>");
            String html="<div style=\"text-align:" + textAlign + ";" + "line-height:" + (element.cssObj.getHeight() - 20.0F) + "px;\">" + "<font size=\"" + 1 + "\" color=\"" + "#404449" + "\">" + text + "</font></div>";
            ((CenteredHtmlView) contentView).setHtml(html);
        }

    }


    public int compareZIndex(EditableElementView another) {
        // zIndex is a string, so a non-numeric value makes parseInt throw NumberFormatException.
        return Integer.parseInt(this.element.cssObj.zIndex)-Integer.parseInt(another.element.cssObj.zIndex);
    }

    @Override
    public int compareTo(Object another) {
        // Casts without checking, so the argument must be another EditableElementView.
        return compareZIndex((EditableElementView) another);
    }
    public void updateHandleRects(){
        // Global visible rects are in window coordinates. onTouchEvent shifts touch y by
        // headerHeight before comparing against them.
        rootLayout.getGlobalVisibleRect(this.contentRect);
        rotateHandle.getGlobalVisibleRect(this.rotateRect);
        deleteHandle.getGlobalVisibleRect(this.deleteRect);
        rotate90Handle.getGlobalVisibleRect(this.rotate90Rect);
        zoomHandle.getGlobalVisibleRect(this.zoomRect);
    }
    /**
     * INVISIBLE hides the handles but keeps their layout space, so the root's size does not change
     * with selection.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        if(selected){
            rotateHandle.setVisibility(View.VISIBLE);
            deleteHandle.setVisibility(View.VISIBLE);
            rotate90Handle.setVisibility(View.VISIBLE);
            zoomHandle.setVisibility(View.VISIBLE);
        }else{
            rotateHandle.setVisibility(View.INVISIBLE);
            deleteHandle.setVisibility(View.INVISIBLE);
            rotate90Handle.setVisibility(View.INVISIBLE);
            zoomHandle.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Places four 80×80 handles in the root's corners: rotate top-left, delete bottom-left,
     * rotate-90 top-right and zoom bottom-right. Each is 80px wide against 40px of padding, so its
     * centre sits on a corner of the element box.
     */
    public void addHandles(RelativeLayout layout){
        rotateHandle=new ImageView(this.context);
        deleteHandle=new ImageView(this.context);
        rotate90Handle=new ImageView(this.context);
        zoomHandle=new ImageView(this.context);
        rotateHandle.setBackgroundResource(R.drawable.icon_point_rotation);
        deleteHandle.setBackgroundResource(R.drawable.icon_point_delect);
        rotate90Handle.setBackgroundResource(R.drawable.icon_point_90angle);
        zoomHandle.setBackgroundResource(R.drawable.icon_point_zoom);
        RelativeLayout.LayoutParams handlelayoutParams=new RelativeLayout.LayoutParams(80,80);
        rotateHandle.setLayoutParams(handlelayoutParams);

        RelativeLayout.LayoutParams handlelayoutParamsDelete=new RelativeLayout.LayoutParams(80,80);
        handlelayoutParamsDelete.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        deleteHandle.setLayoutParams(handlelayoutParamsDelete);

        RelativeLayout.LayoutParams handlelayoutParams90=new RelativeLayout.LayoutParams(80,80);
        handlelayoutParams90.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rotate90Handle.setLayoutParams(handlelayoutParams90);

        RelativeLayout.LayoutParams handlelayoutParamsZoom=new RelativeLayout.LayoutParams(80,80);
        handlelayoutParamsZoom.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        handlelayoutParamsZoom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zoomHandle.setLayoutParams(handlelayoutParamsZoom);
        layout.addView(rotateHandle);
        layout.addView(deleteHandle);
        layout.addView(rotate90Handle);
        layout.addView(zoomHandle);
        // Applies the current selection state so that new handles start shown or hidden to match
        // it.
        setSelected(selected);
    }
    public void setCallback(EditCallback callback){
        this.callback=callback;
    }
    public void setOpacity(String opacity){
            // An empty opacity leaves the alpha unchanged. A non-numeric string makes parseFloat
            // throw.
            if(StringUtils.isNotEmpty(opacity)) {
                contentLayout.setAlpha(Float.parseFloat(opacity));
                element.cssObj.opacity=opacity;
            }
    }
    /**
     * Returns true to keep receiving a gesture that moves, rotates or resizes. Presses that delete
     * or turn by 90° act at once and return false. A press outside every rect also returns false.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int cx = (int) event.getX();
        // Shifts y so that it lines up with the global rects filled just below.
        int cy = (int) event.getY()+headerHeight;
        updateHandleRects();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested before contentRect because they overlap the content area. A
                // press on a handle must not start a drag.
                if (this.zoomRect.contains(cx, cy)) {
                    //resizing
                    dragMode = MODE_SCALE;
                    lastX = cx;
                    lastY = cy;

                    return true;
                } else if (this.rotateRect.contains(cx, cy)) {
                    //rotating
                    dragMode = MODE_ROTATE;
                    lastX = cx;
                    lastY = cy;

                    return true;
                } else if (this.deleteRect.contains(cx, cy)) {
                    //删除
                    dragMode = MODE_DELETE;
                    callback.onDelete(this);
                    return false;

                } else if (this.rotate90Rect.contains(cx, cy)) {
                    //旋转90度
                dragMode = MODE_ROTATE_90;
                rotateBy90();
                lastX = cx;
                lastY = cy;
                return false;

        } else if (this.contentRect.contains(cx, cy)) {
                    //moving
                    dragMode = MODE_DRAG;
                    lastX = cx;
                    lastY = cy;

                    return true;
                }
                break;
            // Each move applies only the delta since the last event. This step returns true
            // whatever the mode.
            case MotionEvent.ACTION_MOVE:
                if (dragMode == MODE_DRAG) {
                    //moving
                    float offsetX = cx - lastX;
                    float offsetY = cy - lastY;
                    lastX = cx;
                    lastY = cy;
                    moveBy(offsetX, offsetY);
                    return true;

                } else if (dragMode == MODE_ROTATE) {
                    //rotating
                    float offsetRX = cx - lastX;
                    float offsetRY = cy - lastY;
                    lastX = cx;
                    lastY = cy;
                    rotateBy(offsetRX, offsetRY);
                    return true;

                } else if (dragMode == MODE_SCALE) {
                    //resizing
                    float offsetRX = cx - lastX;
                    float offsetRY = cy - lastY;
                    lastX = cx;
                    lastY = cy;
                    resize(offsetRX, offsetRY);
                    return true;

                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragMode == MODE_DRAG || dragMode == MODE_ROTATE) {

                }
                // Ends the gesture, so later moves do nothing until the next press.
                dragMode = MODE_NONE;
                break;
        }
        return false;
    }
    public RelativeLayout buildView(){
        // contentLayout must exist before the content view: createContentLayout sets its background
        // and opacity, and refreshBorder later uses both.
        this.rootLayout=createRootLayout();
        // The frame is built next, inset inside the root so the handles fit around it.
        this.frameLayout=createFrameLayout();
        contentLayout=createContentLayout();
        this.contentView=createContentView();
        // A graph element with no known shape gives no content view, and nothing is built.
        if(contentView==null){
            return null;
        }else {
            // Built after the content view because refreshBorder changes the content view's
            // margins.
            borderView=createBorderView();

            contentLayout.setId(6565656);
            contentLayout.addView(this.contentView);

            // Added after the content view so that the border draws on top of it.
            contentLayout.addView(this.borderView);
            frameLayout.addView(this.contentLayout);
            rootLayout.addView(this.frameLayout);
            addHandles(this.rootLayout);
            // Restores the stored angle, which also writes it back to the css unchanged.
            this.setRotation(this.element.getCssObj().getRotateZ());
            // The tag lets code holding only the root view find its element.
            this.rootLayout.setTag(this.element);
            return this.rootLayout;
        }
    }
}
