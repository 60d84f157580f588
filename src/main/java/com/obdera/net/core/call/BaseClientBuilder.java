package com.obdera.net.core.call;

/**
 * Base of the request builders of other modules (such as the doorman gateway's).
 */
public class BaseClientBuilder extends Builder {
}
