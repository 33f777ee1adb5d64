/*
 * Holds one application entry as plain fields (name, image URL, id, URL, params) with getters and
 * setters, inheriting whatever MarketingResponseEntity declares; BusinessApplicationWapper
 * collects these objects in a list.
 */
package cn.weldetro.entity;

public class BusinessApplicationEntity extends MarketingResponseEntity {
    private static final long serialVersionUID = 1L;
    private String app_name;
    private String img_url;
    private String app_id;
    private String app_url;
    private String app_params;
    /**
     * Static accessor for the class's serialization version constant, which stays 1L; it reads no
     * instance state.
     */
    public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getApp_name() {
        return app_name;
    }
    public String getImg_url() {
        return img_url;
    }
    public String getApp_id() {
        return app_id;
    }
    public String getApp_url() {
        return app_url;
    }
    public String getApp_params() {
        return app_params;
    }
    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }
    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }
    public void setApp_params(String app_params) {
        this.app_params = app_params;
    }

}
