/*
 * Static helpers shared across screens; only historyDbHelper holds state. The parsers accept
 * numbers as shown in input fields, with grouping commas, and groupIndian produces that form, so a
 * grouped value parses back to the same number.
 */
package d.x;

import android.net.Uri;

import app.database.HistoryDbHelper;

/**
 * Shared helpers: number parsing and Indian digit grouping, text capitalisation, the history
 * database helper, and storage locations.
 */
public class t {
    /**
     * The history database helper, replaced by each screen that opens it.
     */
    public static HistoryDbHelper historyDbHelper;

    /**
     * Parses a number with its grouping commas removed; empty text is 0.
     */
    public static Double parseDouble(String number) {
        // Commas are dropped wherever they stand, so 1,23,456.5 parses as 123456.5; any other
        // non-numeric text throws NumberFormatException.
        String plain = number.replace(",", "").trim();
        return plain.isEmpty() ? 0d : Double.valueOf(plain);
    }

    public static int parseInt(String number) {
        String plain = number.replace(",", "").trim();
        // Integer.parseInt takes no decimal point, so 12.5 throws NumberFormatException.
        return plain.isEmpty() ? 0 : Integer.parseInt(plain);
    }

    public static boolean notNull(Object value) {
        return value != null;
    }

    /**
     * Groups the whole part of every number in the text the Indian way: the last three digits,
     * then pairs, so 123456.78 reads 1,23,456.78.
     */
    public static String groupIndian(String text) {
        // Existing commas are removed first, so grouping text that is already grouped gives the
        // same result.
        String plain = text.replace(",", "");
        StringBuilder grouped = new StringBuilder();
        int i = 0;
        while (i < plain.length()) {
            if (!Character.isDigit(plain.charAt(i))) {
                grouped.append(plain.charAt(i++));
                continue;
            }
            int end = i;
            while (end < plain.length() && Character.isDigit(plain.charAt(end))) end++;
            String digits = plain.substring(i, end);
            int head = digits.length() - 3;
            // Digits straight after a point are a fraction and stay ungrouped.
            if (i > 0 && plain.charAt(i - 1) == '.') head = 0;
            StringBuilder number = new StringBuilder(digits.substring(Math.max(head, 0)));
            while (head > 0) {
                // Each pass puts the next pair in front: for 1234567, 567 becomes 34,567 and then
                // 12,34,567.
                number.insert(0, ',').insert(0, digits.substring(Math.max(head - 2, 0), head));
                head -= 2;
            }
            grouped.append(number);
            i = end;
        }
        return grouped.toString();
    }

    public static String capitalize(String text) {
        // Only the first character changes, so gst becomes Gst.
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * Reads a storage location, gs://bucket/path or an http(s) address, as a Uri.
     */
    public static Uri parseStorageUri(Object app, String location) {
        // null or blank text gives null; anything else is trimmed and parsed as it is, whatever
        // its scheme.
        return location == null || location.trim().isEmpty() ? null : Uri.parse(location.trim());
    }
}
