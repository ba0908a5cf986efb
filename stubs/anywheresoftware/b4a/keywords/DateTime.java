// Stand-in for the app runtime library's DateTime class: dates through java.text.SimpleDateFormat
// and java.util.Calendar, with one process-wide date format.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTime {
    private static String dateFormat = "MM/dd/yyyy";

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static void setDateFormat(String format) {
        dateFormat = format;
    }

    public static String Date(long ticks) {
        return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(new Date(ticks));
    }

    public static long DateParse(String text) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.getDefault());
        format.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date date = format.parse(text, pos);
        if (date == null || pos.getIndex() != text.length())
            throw new ParseException("Unparseable date: \"" + text + "\" (format " + dateFormat + ")",
                    pos.getErrorIndex() >= 0 ? pos.getErrorIndex() : pos.getIndex());
        return date.getTime();
    }

    public static int GetYear(long ticks) {
        return calendar(ticks).get(Calendar.YEAR);
    }

    public static int GetMonth(long ticks) {
        return calendar(ticks).get(Calendar.MONTH) + 1;
    }

    public static int GetDayOfMonth(long ticks) {
        return calendar(ticks).get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar calendar(long ticks) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c;
    }
}
