/*
 * Single process-wide slot for one Album. Each setData replaces the previous value, and getData
 * returns null until the first set.
 */
package com.obdera.revenue.localimage.bean;

public class AlbumDataHolder {
    private static final AlbumDataHolder holder = new AlbumDataHolder();
    
    private Album data;

    public static AlbumDataHolder getInstance() {
        return holder;
    }

    public Album getData() {
        return data;
    }

    public void setData(Album data) {
        this.data = data;
    }
}
