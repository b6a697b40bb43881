/*
 * Plain JUnit checks of SizeFormatter and ErrorMessages that run without the Robolectric runner.
 * They pin the points where units change and where rounding flips.
 */
package com.dorlazo.selterVpn;

import static org.junit.Assert.assertEquals;

import com.dorlazo.selterVpn.Utils.ErrorMessages;
import com.dorlazo.selterVpn.Utils.SizeFormatter;

import org.junit.Test;

/** The formatting and error-message rules the traffic figures and sign-in alerts rest on. */
public class RulesTest {

    @Test
    public void formatSizeKeepsSmallSizesInBytesAndScalesByBinaryOrSiUnits() {
        // 1023 with binary units and 999 with SI units are the last values below the 1024 and 1000
        // steps, so both stay in bytes, and a negative size stays in bytes too.
        assertEquals("1023 B", SizeFormatter.formatSize(1023, false));
        assertEquals("999 B", SizeFormatter.formatSize(999, true));
        assertEquals("-5 B", SizeFormatter.formatSize(-5, false));
        // 1536 is 1.5 times 1024 but 1.536 times 1000, and the SI result still reads 1.5 kB, so
        // one decimal is kept.
        assertEquals("1.5 KiB", SizeFormatter.formatSize(1536, false));
        assertEquals("1.5 kB", SizeFormatter.formatSize(1536, true));
        assertEquals("2.0 GiB", SizeFormatter.formatSize(2L * 1024 * 1024 * 1024, false));
        assertEquals("3.0 MB", SizeFormatter.formatSize(3000000, true));
    }

    @Test
    public void formatMegabytesRoundsHalfUpToWholeMegabytes() {
        // 1572864 is exactly 1.5 MiB and rounds up to 2, while one byte less gives 1.
        assertEquals("0", SizeFormatter.formatMegabytes(0));
        assertEquals("1", SizeFormatter.formatMegabytes(1572863));
        assertEquals("2", SizeFormatter.formatMegabytes(1572864));
    }

    @Test
    public void errorCodesMapBothSpellingsAndFallBackToTheAppError() {
        assertEquals(R.string.devices_exceed, ErrorMessages.getErrorResId("DEVICE_EXCEED"));
        assertEquals(R.string.devices_exceed, ErrorMessages.getErrorResId("DEVICES_EXCEED"));
        assertEquals(R.string.sessions_exceed, ErrorMessages.getErrorResId("SESSION_EXCEED"));
        assertEquals(R.string.sessions_exceed, ErrorMessages.getErrorResId("SESSIONS_EXCEED"));
        // Any other code, and null, fall back to app_error.
        assertEquals(R.string.app_error, ErrorMessages.getErrorResId("BANNED"));
        assertEquals(R.string.app_error, ErrorMessages.getErrorResId(null));
    }
}
