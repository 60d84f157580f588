package com.obdera.revenue.localimage.bean;

/**
 * One picked image: its 1-based pick order, its path, and its position in the shown photo grid
 * (-1 when it is not in that grid).
 */
public class PickedImageBean {
    private int imgOrder;
    private String imgPath;
    private int imgPosition;

    public PickedImageBean(int imgOrder, String imgPath, int imgPosition) {
        this.imgOrder = imgOrder;
        this.imgPath = imgPath;
        this.imgPosition = imgPosition;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getImgPosition() {
        return imgPosition;
    }

    public void setImgPosition(int imgPosition) {
        this.imgPosition = imgPosition;
    }
}
