/*
 * Marker interface for the models that BasePresenter holds as M.
 */
package com.obdera.revenue.newplayer.base;

public interface BaseModel {
}
