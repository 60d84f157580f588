/*
 * Holds a device-management reply. It does not extend BaseBean, so code, msg and the device list
 * sit directly on this top-level object, and each DeviceListBean entry is a flat set of seven
 * strings with plain accessors.
 */
package com.obdera.revenue.phone.entity;

import java.util.List;

/**
 * 设备管理
 *
 */
public class DeviceBean {

    private String code;
    private String msg;
    /**
     * Null until setDeviceList is called. The getter returns this same list object, so edits made
     * through it change the bean's contents.
     */
    private List<DeviceListBean> deviceList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DeviceListBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceListBean> deviceList) {
        this.deviceList = deviceList;
    }

    /**
     * One device entry. Every field, including delflag and deltime, is kept as a String, so any
     * numeric flag or time value must be parsed by the caller.
     */
    public static class DeviceListBean {

        private String mid;
        private String stat;
        private String delflag;
        private String deltime;
        private String id;
        private String mname;
        private String appname;

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getStat() {
            return stat;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }

        public String getDelflag() {
            return delflag;
        }

        public void setDelflag(String delflag) {
            this.delflag = delflag;
        }

        public String getDeltime() {
            return deltime;
        }

        public void setDeltime(String deltime) {
            this.deltime = deltime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMname() {
            return mname;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }

        public String getAppname() {
            return appname;
        }

        public void setAppname(String appname) {
            this.appname = appname;
        }
    }
}
