/*
 * Carries the home carousel reply. BaseBean is typed to ResultBean, which pairs a userflag string
 * with a list of string-to-string maps, one map per entry.
 */
package com.obdera.revenue.phone.entity;

import com.obdera.revenue.app.entity.BaseBean;

import java.util.List;
import java.util.Map;

/**
 * 轮播图
 *
 */
public class HomeAdsBean extends BaseBean<HomeAdsBean.ResultBean> {

    public static class ResultBean {
        private String userflag;
        /**
         * No class fixes the map keys, so callers read each entry by key name.
         */
        private List<Map<String, String>> adsMapList;

        public String getUserflag() {
            return userflag;
        }

        public void setUserflag(String userflag) {
            this.userflag = userflag;
        }

        public List<Map<String, String>> getAdsMapList() {
            return adsMapList;
        }

        public void setAdsMapList(List<Map<String, String>> adsMapList) {
            this.adsMapList = adsMapList;
        }
    }
}
