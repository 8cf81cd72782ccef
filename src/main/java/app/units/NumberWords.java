/*
 * Spells an amount as English words with Indian grouping into crore (ten million), lakh (hundred
 * thousand), thousand and hundred. toRupeeWords splits the amount into rupees and paise, spells
 * each through toWords, and adds "and" plus the rupee and paise endings; toWords recurses for
 * values above 99.
 */
package app.units;

import d.x.t;

import java.text.DecimalFormat;

public class NumberWords {

    public static String[] ONES = { "", "one ", "two ", "three ", "four ", "five ", "six ",
            "seven ", "eight ", "nine ", "ten ", "eleven ", "twelve ",
            "thirteen ", "fourteen ", "fifteen ", "sixteen ", "seventeen ","eighteen ", "nineteen " };
    public static String[] TENS = { "", "", "twenty ", "thirty ", "forty ", "fifty ", "sixty ","seventy ", "eighty ", "ninety " };

    public static String toRupeeWords(double number) {
        String rupee;

        // Rounding to two decimals comes first, so the text before the dot holds the rupees and
        // the text after it the paise: 250.5 gives "250" and "50".
        String split[] = new DecimalFormat("#.00").format(number).split("\\.");

        double rupees = t.parseDouble(split[0]);
        double paise = t.parseDouble(split[1]);
        // The groups below are read from the rounded rupees, so 2.999 reads "three rupees only".
        number = rupees;

        rupee = "";
        rupee = rupee + toWords((int) (number / 10000000), "crore ");
        rupee = rupee + toWords((int) ((number / 100000) % 100), "lakh ");
        rupee = rupee + toWords((int) ((number / 1000) % 100), "thousand ");
        rupee = rupee + toWords((int) ((number / 100) % 10), "hundred ");

        // This "and" is added only when there are no paise, so 105 reads "one hundred and five
        // rupees only".
        if ((number > 100) && (number % 100 > 0) && (paise == 0.0)) {
            rupee = rupee + "and ";
        }

        // Whole hundreds leave no last two digits to carry the "rupees" word
        if ((number >= 100) && ((int) (number % 100) == 0)) {
            rupee = rupee + (paise > 0.0 ? "rupees " : "rupees only");
        } else if (paise > 0.0) {
            rupee = rupee + toWords((int) (number % 100), "rupees ");
        } else {
            rupee = rupee + toWords((int) (number % 100), "rupees only");
        }

        // Trace for 250.50: the groups give "two hundred ", then "fifty rupees ", then "and fifty
        // paise only".
        if (paise > 0.0) {
            if (rupees > 0.0) {
                rupee = rupee + "and ";
            }
            rupee = rupee + toWords((int) paise, "paise only");
        }

        return rupee;
    }

    /**
     * Expects a non-negative number, since values below 20 index ONES directly. Trace for 1250:
     * "one thousand two hundred and fifty ", then append.
     */
    public static String toWords(int number, String append) {
        String words = "";

        if (number > 99) {
            words = "";
            words = words + toWords(number / 10000000, "crore ");
            words = words + toWords((number / 100000) % 100, "lakh ");
            words = words + toWords((number / 1000) % 100, "thousand ");
            words = words + toWords((number / 100) % 10, "hundred ");

            if ((number > 100) && (number % 100 > 0)) {
                words = words + "and ";
            }

            words = words + toWords(number % 100, "");
        } else if (number > 19) {
            words = "";
            words = words + TENS[number / 10] + ONES[number % 10];
        } else {
            words = "";
            words = words + ONES[number];
        }

        // Zero yields an empty string with no suffix, which is how empty crore, lakh or thousand
        // groups drop out.
        if (number != 0) {
            words = words + append;
        }

        return words;
    }
}
