/*
 * Base for an action that does all its work in execute.
 */
package com.obdera.web.bridge;

public abstract class PageAction {
    public abstract void execute();
}
