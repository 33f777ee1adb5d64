/*
 * Holds a user account record: uid, user name, mobile token, verification flag and telephone, each
 * read and set through plain accessors.
 */
package cn.weldetro.entity;

/**
 * 用户实体 MarketingUserEntity
 * 
 */
public class MarketingUserEntity {

	/**
	 * Boxed Integer, so uid and is_verify stay null when they are never set, where an int would
	 * read 0.
	 */
	private Integer uid;

	private String username;

	private String mobile_token;

	private Integer is_verify;

	private String telephone;

	public Integer getIs_verify() {
		return is_verify;
	}

	public String getMobile_token() {
		return mobile_token;
	}

	public String getTelephone() {
		return telephone;
	}

	public Integer getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public void setIs_verify(Integer is_verify) {
		this.is_verify = is_verify;
	}

	public void setMobile_token(String mobile_token) {
		this.mobile_token = mobile_token;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Prints all five fields in declaration order.
	 */
	@Override
	public String toString() {
		return "MarketingUserEntity [uid=" + uid + ", username=" + username
				+ ", mobile_token=" + mobile_token + ", is_verify="
				+ is_verify + ", telephone=" + telephone + "]";
	}

}
