/*
 * Records the calendar date once. The lazy instance builds a TodayDate on the first getInstance,
 * so year, month and day keep the values from that moment. The constructor does not set timestamp.
 */
package app.common;

import java.util.Calendar;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class TodayDate {

    public static final Companion Companion = new Companion();
    public static final Lazy<TodayDate> instance = LazyKt.lazy(TodayDateFactory.instance);

    public int year;
    public int month;
    public int day;
    public long timestamp;

    public TodayDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so March reads as 2 and is stored as 3.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static final class Companion {

        public final TodayDate getInstance() {
            return instance.getValue();
        }
    }
}
