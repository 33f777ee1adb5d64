/*
 * Base for request callbacks: onResponse must be implemented, while onStart, onFinish and
 * onProgress are empty hooks to override.
 */
package cn.weldetro.activity;

import cn.weldetro.entity.MarketingResponseEntity;

public abstract class BaseCallback {
	
	public void onStart(){
		
	}
	
	public abstract void onResponse(MarketingResponseEntity response);
	
	public void onFinish(){
		
	}

	public void onProgress(long current, long total, boolean isUploading) {
		
	}
}
