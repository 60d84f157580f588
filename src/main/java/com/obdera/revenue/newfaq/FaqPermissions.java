package com.obdera.revenue.newfaq;

import android.Manifest;

/**
 * 问答模块的权限
 */
public class FaqPermissions {
    /**
     * 存储权限
     */
    public static final String[] storagePermissions =
            new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };

}
