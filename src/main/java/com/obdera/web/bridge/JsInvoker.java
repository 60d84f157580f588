/*
 * Runs JavaScript in a page, either as a raw expression or as a named function with string
 * arguments.
 */
package com.obdera.web.bridge;

public interface JsInvoker {

    void invoke(String jsExpr);

    void invoke(String methodName, String... args);
}
