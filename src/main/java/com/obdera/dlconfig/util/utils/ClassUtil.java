/*
 * Produces log tags from classes; anonymous classes and null both give an empty tag.
 */
package com.obdera.dlconfig.util.utils;

/**
 * 类工具
 */
public class ClassUtil {

    /**
     * 日志用的类标签：类的简单名
     */
    public static String getClassTag(Class<?> cls) {
        return cls == null ? "" : cls.getSimpleName();
    }
}
