/*
 * Builds an authentication payload holding a signed secret, a timestamp, an optional uid and fixed
 * app id, client type and version. The payload is serialized with Gson, encrypted, then Base64
 * encoded.
 */
package cn.weldetro.entity;

import android.util.Base64;

import cn.weldetro.animation.CryptoUtils;

import com.google.gson.Gson;

/**
 * 认证JSON模型
 */
public class SecretEntity {

	private Integer uid;
	private String stamp;
	private String secret;
	/**
	 * Static, so Gson leaves this shared instance out of the JSON.
	 */
	private static Gson gson = new Gson();

	public int app_id = 1;

	public int client_type = 2;

	public String version = "1.0.2";

	/**
	 * 生成加密
	 * @param stamp
	 * @param token
	 * @param uid
	 * @param imei
	 * @return 加密后的JSON（Base64）
	 */
	public static String craeteSecretJSON(String stamp,String token,int uid,String imei){

		String secret = CryptoUtils.signMd5(token, imei);
		SecretEntity entity = new SecretEntity();
		entity.setSecret(secret);
		entity.setStamp(stamp);
		// A uid of -1 leaves uid null, and Gson skips null fields by default, so the JSON then has
		// no uid key.
		if(-1 != uid){
			entity.setUid(uid);
		}
		String json = gson.toJson(entity);
		// getBytes uses the platform default charset, and Base64.DEFAULT wraps long output with
		// line breaks.
		return Base64.encodeToString(CryptoUtils.encryptDesede(json.getBytes()), Base64.DEFAULT);
	}

	/**
	 * Prints a current stamp in seconds, then the payload for an empty token and IMEI with no uid.
	 */
	public static void main(String[] args) {

		String stamp = System.currentTimeMillis()/1000+"";
		System.out.println(stamp);
		String content = craeteSecretJSON(stamp, "",-1,"");
		System.out.println(content);

	}

	public String getSecret() {
		return secret;
	}

	public String getStamp() {
		return stamp;
	}

	public Integer getUid() {
		return uid;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public void setStamp(String stamp) {
		this.stamp = stamp;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

}
