package plugin.sportlive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers of the live lists.
 */
public class DateUtils {

    /**
     * Milliseconds of the date text read with the pattern (e.g. "2016-03-05" with "yyyy-MM-dd"),
     * or 0 when the text does not parse.
     */
    public static long parseTime(String dateStr, String format) {
        try {
            Date date = new SimpleDateFormat(format, Locale.US).parse(dateStr);
            return date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
