/*
 * Base class for service responses, with public error code, error message and raw response text
 * that subclasses such as MarketingClassEntity inherit.
 */
package cn.weldetro.entity;

import java.io.Serializable;

/**
 * 服务响应 MarketingResponseEntity
 * 
 */
public class MarketingResponseEntity implements Serializable {

	private static final long serialVersionUID = 102L;

	public String errcode;

	public String errmsg;

	public String _response;

	@Override
	public String toString() {
		return "MarketingResponseEntity [errcode=" + errcode + ", errmsg="
				+ errmsg + ", _response=" + _response + "]";
	}

}
