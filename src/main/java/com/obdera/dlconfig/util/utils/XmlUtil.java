package com.obdera.dlconfig.util.utils;

import org.w3c.dom.Document;

import java.io.InputStream;

/**
 * XML helpers, the same as com.obdera.framework.utils.XmlUtil.
 */
public class XmlUtil {

    /**
     * The stream's lines joined without line breaks; "" on error.
     */
    public static String parseInputStream(InputStream is) {
        return com.obdera.framework.utils.XmlUtil.parseInputStream(is);
    }

    /**
     * The parsed document, or null when the text is no XML.
     */
    public static Document parseString(String xmlStr) {
        return com.obdera.framework.utils.XmlUtil.parseString(xmlStr);
    }
}
