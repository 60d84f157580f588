/*
 * Serializable holder for an int nextBeginTime and a string updateTime, with plain accessors and
 * no conversion.
 */
package com.obdera.revenue.newliving.entity;

import java.io.Serializable;

public class NextBeginTimeEntity implements Serializable{
   /**
    * An int that stays 0 when unset; this class defines no unit for it.
    */
   private int nextBeginTime;
   /**
    * Raw text, with no date parsing.
    */
   private String updateTime;


    public int getNextBeginTime() {
        return nextBeginTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setNextBeginTime(int nextBeginTime) {
        this.nextBeginTime = nextBeginTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
