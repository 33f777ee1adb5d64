/*
 * Holds version information from the service: a description, a download URL, a numeric type and
 * the version string, each set and read through plain accessors.
 */
package cn.weldetro.entity;

/**
 * 版本信息 MarketingVersionEntityn
 * 
 */
public class MarketingVersionEntityn {

	private String desc;

	private String download_url;

	private int type;

	private String version;

	public String getDesc() {
		return desc;
	}

	public String getDownload_url() {
		return download_url;
	}

	public int getType() {
		return type;
	}

	public String getVersion() {
		return version;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
