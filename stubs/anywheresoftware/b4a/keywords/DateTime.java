// Stand-in for B4A's anywheresoftware.b4a.keywords.DateTime: ticks (ms since 1970) and their parts, local time zone.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTime {
    /** B4A's default date format. */
    private static final String DATE_FORMAT = "MM/dd/yyyy";

    public static long getNow() { return System.currentTimeMillis(); }

    /**
     * The format here is always B4A's default, unlike B4A's DateTime, whose DateFormat property
     * can be set and is what DateParse and Date use.
     */
    public static long DateParse(String date) throws ParseException {
        return new SimpleDateFormat(DATE_FORMAT).parse(date).getTime();
    }

    public static String Date(long ticks) { return new SimpleDateFormat(DATE_FORMAT).format(ticks); }

    public static long Add(long ticks, int years, int months, int days) {
        Calendar c = cal(ticks);
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    private static Calendar cal(long ticks) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c;
    }

    public static int GetYear(long ticks) { return cal(ticks).get(Calendar.YEAR); }
    public static int GetMonth(long ticks) { return cal(ticks).get(Calendar.MONTH) + 1; }
    public static int GetDayOfMonth(long ticks) { return cal(ticks).get(Calendar.DAY_OF_MONTH); }
    public static int GetDayOfYear(long ticks) { return cal(ticks).get(Calendar.DAY_OF_YEAR); }
    public static int GetHour(long ticks) { return cal(ticks).get(Calendar.HOUR_OF_DAY); }
    public static int GetMinute(long ticks) { return cal(ticks).get(Calendar.MINUTE); }
    public static int GetSecond(long ticks) { return cal(ticks).get(Calendar.SECOND); }
}
