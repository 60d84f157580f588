/*
 * Parse target for the play line list JSON, where result.list holds items that each carry an ip
 * and a name.
 */
package com.obdera.dlbizplayer.entity;

import java.util.List;

public class LineListBean {
    public boolean success;
    public boolean retry;
    public LineListResultBean result;

    public static class LineListResultBean {
        public List<LineListItemBean> list;
    }

    public static class LineListItemBean {
        public String ip;
        public String name;
    }
}
