/*
 * Parses two timestamps with the shared yyyy-MM-dd HH:mm:ss format and reports whether the first
 * is not later than the second.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
     static SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
     public static boolean isBefore(String dateStr1,String dateStr2){
        try {
            Date date1 = simpleDateFormat.parse(dateStr1);
            Date date2 = simpleDateFormat.parse(dateStr2);
          // Equal instants also return true because of <=, and a string that fails to parse falls
          // through to false.
          return   date1.getTime()<=date2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }
}
