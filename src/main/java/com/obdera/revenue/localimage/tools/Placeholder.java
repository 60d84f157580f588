/*
 * Declares an empty public class with no fields or methods.
 */
package com.obdera.revenue.localimage.tools;

public class Placeholder {
}
