package helper;

import java.util.Locale;

public class ScoreFormatter {
    /** The amount with thousands separators, e.g. 1000 gives "1,000". */
    public static String formatBetAmount(int amount) {
        // Locale.US fixes the comma separator whatever the device locale; a negative keeps its
        // sign, e.g. -1500 gives "-1,500".
        return String.format(Locale.US, "%,d", amount);
    }
}
