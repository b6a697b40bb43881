/*
 * Turns byte counts into short readable strings, in decimal or binary units or whole mebibytes.
 */
package com.dorlazo.selterVpn.Utils;

import java.util.Locale;

public class SizeFormatter {

    public static String formatSize(long size, boolean si) {
        int unit = si ? 1000 : 1024;
        if (size < unit) return size + " B";
        // exp is the truncated power of unit that fits. For 1536 with si false the log ratio is
        // about 1.06, so exp is 1, the prefix is "Ki" and the result is "1.5 KiB".
        int exp = (int) (Math.log(size) / Math.log(unit));
        // charAt(exp - 1) is in range from the low end because size is at least unit here, which
        // makes exp at least 1.
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.ENGLISH, "%.1f %sB", size / Math.pow(unit, exp), pre);
    }

    public static String formatMegabytes(long bytes) {
        double megabytes = bytes / 1024.0 / 1024.0;

        // Uses the device locale. 5242880 bytes is 5.0 mebibytes and prints as "5".
        return String.format(Locale.getDefault(),"%.0f", megabytes);
    }
}
