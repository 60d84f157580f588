package com.obdera.dlconfig.util.utils;

/**
 * Toast helper: the same show / showAtCenter calls as MyToast.
 */
public class ToastUtil extends MyToast {
}
