/*
 * Pins ValueFormat's edge cases: the three-digit boundary, grouping of negative numbers, cutting
 * rather than rounding the decimal, leaving out a zero decimal, and keeping the T suffix past a
 * thousand trillion.
 */
package com.cyrivio.calculator.util;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;

import org.junit.Test;

public class ValueFormatTest {

    @Test
    public void groupsDigitsInThrees() {
        assertEquals("999", ValueFormat.format(BigInteger.valueOf(999), 2));
        assertEquals("1,000", ValueFormat.format(BigInteger.valueOf(1000), 2));
        assertEquals("123,456", ValueFormat.format(BigInteger.valueOf(123456), 2));
        assertEquals("-1,234,567", ValueFormat.format(BigInteger.valueOf(-1234567), 2));
    }

    @Test
    public void abbreviatesWithOneDecimalCutNotRounded() {
        // Under 1000, mode 1 also returns the plain digits with their sign.
        assertEquals("-999", ValueFormat.format(BigInteger.valueOf(-999), 1));
        assertEquals("1K", ValueFormat.format(BigInteger.valueOf(1000), 1));
        // The tenth digit is cut, not rounded, so 999999 stays 999.9K rather than 1M.
        assertEquals("999.9K", ValueFormat.format(BigInteger.valueOf(999999), 1));
        assertEquals("1M", ValueFormat.format(BigInteger.valueOf(1000000), 1));
        assertEquals("-1.2M", ValueFormat.format(BigInteger.valueOf(-1234567), 1));
        assertEquals("12.3B", ValueFormat.format(BigInteger.valueOf(12345678901L), 1));
        assertEquals("1T", ValueFormat.format(BigInteger.valueOf(1000000000000L), 1));
        // There is no suffix past T, so 16 digits keep four whole digits.
        assertEquals("1000T", ValueFormat.format(BigInteger.valueOf(1000000000000000L), 1));
    }
}
