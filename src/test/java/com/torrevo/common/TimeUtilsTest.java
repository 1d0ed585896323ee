/*
 * Checks that TimeUtils.formatDateTime and parseDateTime round-trip a time, and that text in
 * another format parses to null rather than throwing.
 */
package com.torrevo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Calendar;

public class TimeUtilsTest {

    @Test
    public void formatThenParseGivesTheSameTime() {
        Calendar now = Calendar.getInstance();
        // With milliseconds zeroed, the times match exactly even if the format has no millisecond
        // field.
        now.set(Calendar.MILLISECOND, 0);

        // QuizResultActivity saves the result's time stamp; ResultListAdapter reads it back.
        Calendar parsed = TimeUtils.parseDateTime(TimeUtils.formatDateTime(now));

        assertEquals(now.getTimeInMillis(), parsed.getTimeInMillis());
    }

    @Test
    public void textNotInThePatternParsesToNull() {
        assertNull(TimeUtils.parseDateTime("18/12/2026"));
    }
}
