/*
 * Closes any Closeable, skipping null; only IOException is caught, so runtime exceptions from
 * close still propagate.
 */
package com.obdera.dlconfig.util.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流工具类
 */
public class IOUtils {

    /**
     * 关闭流，忽略null和关闭时的异常
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
