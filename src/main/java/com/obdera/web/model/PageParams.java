package com.obdera.web.model;

/**
 * The parameters of a page a NavigationHandler opens.
 */
public class PageParams {
}
