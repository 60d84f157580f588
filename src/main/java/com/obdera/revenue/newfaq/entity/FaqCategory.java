/*
 * Names one question category by id, display name and type, and ties it to its board and to a base
 * board, all as strings behind getters and setters. It is Serializable but defines no equals or
 * hashCode, so instances compare by identity, unlike Board.
 */
package com.obdera.revenue.newfaq.entity;

import java.io.Serializable;

/**
 * 问答分类
 */
public class FaqCategory implements Serializable{


    private String baseBoradID;//基础版块的ID

    private String boardID;//版块的ID
    private String categoryID;//分类的ID
    private String categoryName;//分类的名字
    private String categoryType;//分类的类型

    public String getBaseBoradID() {
        return baseBoradID;
    }

    public String getBoardID() {
        return boardID;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setBaseBoradID(String baseBoradID) {
        this.baseBoradID = baseBoradID;
    }

    public void setBoardID(String boardID) {
        this.boardID = boardID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }


}
