/*
 * Declares the course-ware model type, adding no members to BaseModel.
 */
package com.obdera.revenue.newplayer.video;

import com.obdera.revenue.newplayer.base.BaseModel;

public interface CourseWareModel extends BaseModel {
}
