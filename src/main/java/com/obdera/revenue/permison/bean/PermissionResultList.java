/*
 * Plain data holder for permission check results: a list of PermissionResult entries, each pairing
 * a permission name with whether it was authorized. The entries implement Serializable while the
 * outer wrapper does not, and getList returns null until setList is called.
 */
package com.obdera.revenue.permison.bean;

import java.io.Serializable;
import java.util.List;

public class PermissionResultList {
    private List<PermissionResult> list;

    public List<PermissionResult> getList() {
        return list;
    }

    public void setList(List<PermissionResult> list) {
        this.list = list;
    }

    public static class PermissionResult implements Serializable {
        private String permissionName;
        private boolean isAuthorize;

        public String getPermissionName() {
            return permissionName;
        }

        public boolean isAuthorize() {
            return isAuthorize;
        }

        public void setAuthorize(boolean authorize) {
            isAuthorize = authorize;
        }

        public void setPermissionName(String permissionName) {
            this.permissionName = permissionName;
        }

        public PermissionResult(String permissionName, boolean isAuthorize) {
            this.permissionName = permissionName;
            this.isAuthorize = isAuthorize;
        }

        /**
         * Leaves the name null and the flag false until the setters run.
         */
        public PermissionResult() {

        }
    }
}
