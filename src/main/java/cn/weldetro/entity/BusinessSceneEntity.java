/*
 * Holds one scene entry (image URL, name, preview URL, code, id) as plain fields with getters and
 * setters, inheriting from MarketingResponseEntity; BusinessSceneWapper collects these in a list.
 */
package cn.weldetro.entity;

public class BusinessSceneEntity extends MarketingResponseEntity {
    private static final long serialVersionUID = 1L;
    private String img_url;
    private String scene_name;
    private String preview_url;
    private String scene_code;
    private String scene_id;
    /**
     * Builds an entity with only img_url set to a fixed URL and scene_id set to "0"; name, preview
     * URL and code stay null.
     */
    public static BusinessSceneEntity createDefult(){
    	BusinessSceneEntity bse =new BusinessSceneEntity();
    	bse.img_url="http://www.baidu.com";
    	bse.scene_id="0";
    	return bse;
    }
    public String getImg_url() {
        return img_url;
    }
    public String getPreview_url() {
        return preview_url;
    }
    public String getScene_code() {
        return scene_code;
    }
    public String getScene_id() {
        return scene_id;
    }
    public String getScene_name() {
        return scene_name;
    }
    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }
    public void setScene_code(String scene_code) {
        this.scene_code = scene_code;
    }
    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }
    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }

}
