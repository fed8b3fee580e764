package com.dramezo.finance.util;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Server times in seconds shown in local time, and the day counts of the tender lists.
 * 1700000000 s = 2023-11-14 22:13:20 UTC = 2023-11-15 06:13:20 in Shanghai (UTC+8, no DST);
 * the next Shanghai midnight is 1700064000.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    private TimeZone saved;

    @Before
    public void useShanghaiTime() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void secondsAreFormattedInLocalTime() {
        assertEquals("2023-11-15 06:13", TimeUtil.formatTime("1700000000", "yyyy-MM-dd HH:mm"));
    }

    @Test
    public void emptyPatternGivesDateAndTime() {
        assertEquals("2023-11-15 06:13:20", TimeUtil.formatTime("1700000000", ""));
    }

    @Test
    public void nonNumericSecondsGiveEmptyText() {
        assertEquals("", TimeUtil.formatTime("abc", "HH:mm"));
    }

    @Test
    public void dateTextIsParsedBackToSeconds() {
        assertEquals("1700000000", TimeUtil.toTimestamp("2023-11-15 06:13:20", "yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    public void unparsableDateGivesZero() {
        assertEquals("0", TimeUtil.toTimestamp("15/11/2023", "yyyy-MM-dd"));
    }

    @Test
    public void daysAreCountedByCalendarDate() {
        assertEquals(0, TimeUtil.compareTimes(1700000000L, 1700063999L));   // 06:13 and 23:59 the same day
        assertEquals(1, TimeUtil.compareTimes(1700063999L, 1700064001L));   // two seconds apart, across midnight
        assertEquals(2, TimeUtil.compareTimes(1700000000L, 1700000000L + 2 * 86400L));
    }

    @Test
    public void earlierDayGivesMinusOne() {
        assertEquals(-1, TimeUtil.compareTimes(1700064001L, 1700000000L));
    }

    @Test
    public void missingCurrentTimeGivesMinus9999() {
        assertEquals(-9999, TimeUtil.compareDays(null, 1700000000L));
    }
}
