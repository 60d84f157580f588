package com.obdera.framework;

/**
 * The app's Application chain down to BaseVolleyApplication, for tests of what it does itself.
 */
public class TestVolleyApplication extends BaseVolleyApplication {
}
