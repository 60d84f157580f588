// Stand-in for the Alipay SDK (not served): the result of an H5 payment; the app reads nothing of it.
package com.alipay.sdk.util;

public class H5PayResultModel {
}
