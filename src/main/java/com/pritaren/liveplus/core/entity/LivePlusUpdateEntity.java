/*
 * Adds one boolean flag to the base reply; as a primitive it reads false until set, so an unset
 * flag reads the same as a reply saying no update is needed.
 */
package com.pritaren.liveplus.core.entity;

/**
 * Reply of the SDK update check.
 */
public class LivePlusUpdateEntity extends LivePlusBaseEntity {
    private boolean needUpdate;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

}
