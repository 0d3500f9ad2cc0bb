/*
 * Parses, formats and compares dates, mostly in the dd-MM-yyyy pattern that formatDateParts
 * produces and isPastDate reads. The strict variants throw DateParseException on bad input, while
 * the Default variants swallow the error and return null or an empty string. Day comparisons go
 * through startOfDay, so the time of day never affects a count.
 */
package com.braverel.shopteo.utils;

import android.text.format.DateFormat;

import com.braverel.shopteo.definitions.exceptions.DateParseException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * SimpleDateFormat uses the default locale and time zone and is lenient, so out-of-range
     * fields roll over instead of failing; only a ParseException becomes DateParseException.
     */
    public static Date parseDate(String dateStr, String formatStr) throws DateParseException {
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        Date parsedDate = null;
        try {
            parsedDate = format.parse(dateStr);
        } catch (ParseException e) {
            throw new DateParseException("Problem with parsing date");
        }
        return parsedDate;
    }

    /**
     * Returns null, not an exception, when the text does not match; isValidDate and isPastDate
     * rely on that null.
     */
    public static Date parseDefaultDate(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        Date parsedDate = null;
        try {
            parsedDate = format.parse(dateStr);
        } catch (ParseException e) {
            // intentionally left blank
        }
        return parsedDate;
    }

    public static String reformatDate(String dateStr, String outputFormatStr, String inputFormatStr) throws DateParseException {
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputFormatStr);
        Date parsedDate = null;
        try {
            parsedDate = inputFormat.parse(dateStr);
            return new SimpleDateFormat(outputFormatStr).format(parsedDate);
        } catch (ParseException e) {
            throw new DateParseException("Problem with parsing date");
        }
    }

    /**
     * Returns an empty string on a parse failure; the output is built with Android's DateFormat
     * rather than SimpleDateFormat.
     */
    public static String reformatDefaultDate(String dateStr, String outputFormatStr) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        Date parsedDate;
        String newDateStr = "";
        try {
            parsedDate = format.parse(dateStr);
            newDateStr = DateFormat.format(outputFormatStr, parsedDate).toString();
        } catch (ParseException e) {
            // intentionally left blank
        }
        return newDateStr;
    }

    public static String formatDate(Date date, String formatStr) {
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        return (date != null)
                ? format.format(date)
                :"";
    }

    public static Date now() {
        return Calendar.getInstance().getTime();
    }

    /**
     * Returns a new Calendar in the default time zone set to midnight of the given day, or null
     * for a null date.
     */
    public static Calendar startOfDay(Date date) {
        if (date != null ) {
            Calendar cldr = Calendar.getInstance();
            cldr.setTime(date);
            cldr.set(Calendar.HOUR_OF_DAY, 0);
            cldr.set(Calendar.MINUTE, 0);
            cldr.set(Calendar.SECOND, 0);
            cldr.set(Calendar.MILLISECOND, 0);
            return cldr;
        }
        return null;
    }

    /**
     * month is zero-based as in Calendar, so one is added; day and month are zero-padded and year
     * is not: (year, 0, 5) gives 05-01-year.
     */
    public static String formatDateParts(int year, int month, int day) {
        month = month + 1;
        String dayStr = (day < 10) ? "0" + day : Integer.toString(day);
        String monthStr = (month < 10) ? "0" + month : Integer.toString(month);

        return dayStr + "-" + monthStr + "-" + year;
    }

    // Returns number of days between date1 and date2
    public static long daysBetween(Date date1, Date date2) {
        Calendar calendar1 = startOfDay(date1);
        Calendar calendar2 = startOfDay(date2);
        long days = 0;
        if (calendar1 == null || calendar2 == null ) {
            return days;
        }
        // Steps date1's midnight forward one day at a time until it is no longer before date2's
        // midnight, so if date1 falls on or after date2's day the count stays 0; 23:00 on one day
        // to 01:00 two days later gives 2.
        while (calendar1.before(calendar2)) {
            calendar1.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return days;
    }

    public static boolean isPastDate(String dateStr) {
        Date date1 = parseDefaultDate(dateStr);
        Date date2 = now();

        if (date1 != null && date2 != null) {
            long daysBetween = daysBetween(date1, date2);
            // Only a date at least one whole day before today counts as past, so today's date
            // returns false.
            if (daysBetween >= 1) {
                return true;
            };
        }
        return false;
    }

    public static boolean isValidDate(String dateStr) {
        Date date = parseDefaultDate(dateStr);
        return (date != null);
    }
}
