/*
 * Formats the current moment as display strings in the device's default locale. Each call builds a
 * new Date and a new SimpleDateFormat, and if formatting throws, the result stays an empty string.
 */
package com.jallelia.oaknet.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static Date getCurrentDateTime(){
        return new Date();
    }
    public static String getCurrentDate(){
        String dateToStr ="";
        try {
            // The pattern gives a two-digit day and month and a four-digit year, joined by dots.
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            dateToStr = format.format(getCurrentDateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateToStr;
    }

    public static String getCurrentTime(){
        String timeToStr ="";
        try {
            // "hh" is the 12-hour clock, so 14:05 becomes "02.05" followed by the locale's AM/PM
            // marker.
            SimpleDateFormat format = new SimpleDateFormat("hh.mm a", Locale.getDefault());
            timeToStr = format.format(getCurrentDateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeToStr;
    }
}
