/*
 * Checks UDF's text rules for amounts and last-update times. formatAmount groups thousands with
 * two decimals, reads scientific notation and returns text it does not format unchanged. The date
 * and time getters split the date from the time at the space, and return "" for the part that is
 * missing, for blank input and for null.
 */
package com.evnebex.nx.profitnxrevised;

import static org.junit.Assert.assertEquals;

import com.evnebex.nx.profitnxrevised.utils.UDF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the lists and the dashboard show amounts and update times by. */
@RunWith(RobolectricTestRunner.class)
public class UDFTest {

    @Test
    public void formatAmountGroupsThousandsWithTwoDecimalsAndLeavesOtherTextAlone() {
        assertEquals("1,249.50", UDF.formatAmount("1249.5"));
        assertEquals("-250.50", UDF.formatAmount("-250.5"));
        // 1.0000000005E7 is 10000000.005, which is shown rounded to two decimals as
        // "10,000,000.01".
        assertEquals("10,000,000.01", UDF.formatAmount("1.0000000005E7"));
        assertEquals("", UDF.formatAmount(""));
        // Labels and amounts that are already formatted come back unchanged.
        assertEquals("Closing Balance", UDF.formatAmount("Closing Balance"));
        assertEquals("1,234.00", UDF.formatAmount("1,234.00"));
    }

    @Test
    public void lastUpdateSplitsIntoDateAndTime() {
        assertEquals("15/03/2024", UDF.getDateFromDateTime("15/03/2024 10:45:30 AM"));
        assertEquals("10:45:30 AM", UDF.getTimeFromDateTime("15/03/2024 10:45:30 AM"));
        assertEquals("15/03/2024", UDF.getDateFromDateTime("15/03/2024"));
        assertEquals("", UDF.getTimeFromDateTime("15/03/2024"));
        // Blank and null input both give an empty result.
        assertEquals("", UDF.getDateFromDateTime(" "));
        assertEquals("", UDF.getTimeFromDateTime(null));
    }
}
