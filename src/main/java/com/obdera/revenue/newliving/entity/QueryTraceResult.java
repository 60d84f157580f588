/*
 * Response wrapper with success and retry flags and a ResultBean holding one string, seationTime.
 * Both classes are Serializable and have only plain accessors.
 */
package com.obdera.revenue.newliving.entity;

import java.io.Serializable;

public class QueryTraceResult implements Serializable{

	/**
	 * Null until set; the flags and the result are not checked against each other.
	 */
	private ResultBean result;
	private boolean retry;
	private boolean success;

	public ResultBean getResult() {
		return result;
	}

	public boolean isRetry() {
		return retry;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setResult(ResultBean result) {
		this.result = result;
	}

	public void setRetry(boolean retry) {
		this.retry = retry;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * Static nested and Serializable, as Java serialization needs for the result field.
	 */
	public static class ResultBean implements Serializable {

		/**
		 * Stored as text with no time parsing; the field and its accessors share the spelling
		 * seationTime, so field-based and accessor-based mapping use the same name.
		 */
		private String seationTime;

		public String getSeationTime() {
			return seationTime;
		}

		public void setSeationTime(String seationTime) {
			this.seationTime = seationTime;
		}
	}
}
