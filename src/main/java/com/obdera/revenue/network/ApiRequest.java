package com.obdera.revenue.network;

import androidx.annotation.Nullable;

import java.util.WeakHashMap;

/**
 * Domain defaults to "" unless the deprecated constructor sets it, possibly to null.
 */
public class ApiRequest {

	/**
	 * Entries whose keys have no other strong reference may be dropped by the collector before
	 * sending.
	 */
	private WeakHashMap params;
	private String      resourcePath;
	private String      domain="";

	/**
	 * 构造函数
	 *
	 * @param resourcePath 请求路径需要跟路径
	 * @param params       请求参数
	 */
	public ApiRequest(@Nullable String resourcePath, @Nullable WeakHashMap params) {
		this.resourcePath = resourcePath;
		this.params = params;
	}


	/**
	 * 	 *POST 方式下使用方式查看详情 {@link  BaseApiClient#postRaw(ApiRequest)}
	 * @param requestCode 请求码
	 * @param domain  domain
	 * @param resourcePath 请求路径
	 * @param params 请求参数
	 */
	@Deprecated
	public ApiRequest(Integer requestCode, @Nullable String domain,@Nullable  String resourcePath , @Nullable WeakHashMap params) {
		this.resourcePath = resourcePath;
		this.domain = domain;
		this.params = params;
	}


	public String getDomain() {
		return domain;
	}


	public WeakHashMap getParams() {
		return params;
	}

	public String getResourcePath() {
		return resourcePath;
	}
}
