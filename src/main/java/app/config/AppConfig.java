/*
 * Static, mutable fields shared by every screen, with nothing guarding their use across threads,
 * plus two shared number formats.
 */
package app.config;

import java.text.DecimalFormat;

/**
 * State shared between screens.
 */
public class AppConfig {
    /**
     * Names what the screen being shown asks for: "goods" or "services" for the rates list,
     * "video", "youtube", and "remove_ads" when settings asks for the purchase.
     */
    public static String appName = "";

    /**
     * Deductions the new tax regime clears, kept to be restored.
     */
    public static String inputAmount = "", outputAmount = "", cgstAmount = "", gstAmount = "", sgstAmount = "";

    /**
     * Key feedback: vibration and the click sound.
     */
    public static boolean isLoading, isOnline;

    /**
     * Minimum height of the menu rows, times five, in pixels.
     */
    public static int pendingCount;

    /**
     * Plain digits with no grouping, up to ten fraction digits, trailing zeros dropped: 2.50
     * prints as 2.5.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("0.##########");
    /**
     * The same, but rounded to two fraction digits: 3.14159 prints as 3.14.
     */
    public static DecimalFormat plainDecimalFormat = new DecimalFormat("0.##");
}
