/*
 * Decides whether a user's choice to ignore an update has run out. It uses the ignore flag and the
 * yyyyMMdd day saved in FrameworkPreference, and getTodayString produces a day string in that same
 * format.
 */
package app.update;

import com.obdera.framework.preference.FrameworkPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class UpdateTimeUtil {

    /**
     * 判断忽略时间是否过期
     * @param time  忽略天数
     * @return  true过期  false没过期
     */
    public static boolean isIgnoreExpired(long time) {
        // When the ignore flag is unset the method returns true, so the caller treats the ignore
        // as expired.
        if (FrameworkPreference.getInstance().isIngenor()) {
            //格式化时间
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

            // 读取更新时间
            String upMonth = FrameworkPreference.getInstance().readUpadteTime();

            Date d1 = null;
            try {
                d1 = format.parse(upMonth);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            GregorianCalendar today = new GregorianCalendar();
            GregorianCalendar upDate = new GregorianCalendar();
            Date d2 = new Date();
            today.setTime(d2);
            upDate.setTime(d1);
            long intervalMilli = today.getTimeInMillis() - upDate.getTimeInMillis();
            // The division runs in long arithmetic, so only whole elapsed days count. Example: a
            // day saved three days earlier, checked at noon, gives 3.5 days of millis and so 3;
            // with time 3, the test 3 > 3 fails and false is returned.
            double mutiDay = intervalMilli / (24 * 60 * 60 * 1000);
            if (mutiDay > time) {
                return true;
            }else {
                FrameworkPreference.getInstance().writeIngenor(true);
                return false;
            }
        }
        return true;
    }

    /**
     * 获取yyyyMMdd格式的日期
     * @return
     */
    public static String getTodayString() {
        Date currentDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String upTime = format.format(currentDate);
        return upTime;
    }
}
