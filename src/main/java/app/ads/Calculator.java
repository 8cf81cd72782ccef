/*
 * Evaluates calculator expressions typed as text. evaluate strips commas, repairs parentheses with
 * balanceParentheses, and passes the string to a javaluator DoubleEvaluator extended with sqrt,
 * crt, !, comb and permu, then formats the number. The extended evaluator matches operators by
 * identity against the five Function fields, and comb and permu build on the int factorials from
 * factorialHelper. useRadians is read on each evaluation, lastResult keeps the last value, and any
 * failure comes back as the text "Error".
 */
package app.ads;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.config.AppConfig;
import com.fathzer.soft.javaluator.DoubleEvaluator;
import com.fathzer.soft.javaluator.Function;
import com.fathzer.soft.javaluator.Parameters;

public class Calculator {
    /**
     * Value of the last successful evaluation after any radian conversion; the shortening step
     * re-formats this number.
     */
    public double lastResult = 0;
    /**
     * When true, evaluate passes each evaluated result through Math.toRadians before storing and
     * formatting it.
     */
    public boolean useRadians = false;
    public Parameters parser;
    public DoubleEvaluator evaluator;
    /**
     * Each Function takes a name plus minimum and maximum argument counts; the evaluator compares
     * operators against these exact instances, so they must be the same objects added to parser.
     */
    public final Function sqrtOperator;
    public final Function factorialOperator;
    public final Function cubeRootOperator;
    public final Function combinationOperator;
    public final Function permutationOperator;

    public Calculator() {
        sqrtOperator = new Function("sqrt", 1, 1);
        factorialOperator = new Function("!", 1, 1);
        cubeRootOperator = new Function("crt", 1, 1);
        combinationOperator = new Function("comb", 2, 2);
        permutationOperator = new Function("permu", 2, 2);
        this.parser = DoubleEvaluator.getDefaultParameters();
        this.parser.add(this.sqrtOperator);
        this.parser.add(this.factorialOperator);
        this.parser.add(this.cubeRootOperator);
        this.parser.add(this.combinationOperator);
        this.parser.add(this.permutationOperator);
        this.evaluator = new DoubleEvaluator(this.parser) {
            // Called for every function the parser meets; operators other than the five custom
            // ones fall through to the standard DoubleEvaluator handling.
            protected Double evaluate(Function operator, Iterator<Double> operands, Object evaluationContext) {
                if (operator == sqrtOperator) {
                    double op = operands.next();
                    return Math.sqrt(op);
                } else if (operator == cubeRootOperator) {
                    double op = operands.next();
                    return Math.cbrt(op);
                } else if (operator == combinationOperator) {
                    // comb(n, r) truncates both operands to int and computes n! / ((n - r)! * r!),
                    // so comb(5, 2) gives 120 / (6 * 2) = 10.
                    List<Double> terms = new ArrayList<>();
                    while (operands.hasNext()) {
                        terms.add(operands.next());
                    }
                    double a = terms.get(0);
                    double r = terms.get(1);
                    double nfact = factorialHelper(Calculator.this, (int) a);
                    int rfact = factorialHelper(Calculator.this, (int) r);
                    // the product of the two factorials is an int product
                    double denominator = factorialHelper(Calculator.this, (int) (a - r)) * rfact;
                    return nfact / denominator;
                } else if (operator == permutationOperator) {
                    // permu(n, r) computes n! / (n - r)!, so permu(5, 2) gives 120 / 6 = 20; an r
                    // above n makes n - r negative and factorialHelper throws.
                    List<Double> terms = new ArrayList<>();
                    while (operands.hasNext()) {
                        terms.add(operands.next());
                    }
                    double a = terms.get(0);
                    double b = terms.get(1);
                    double nfact = factorialHelper(Calculator.this, (int) a);
                    double nminusrfact = factorialHelper(Calculator.this, (int) (a - b));
                    return nfact / nminusrfact;
                } else if (operator == factorialOperator) {
                    // The postfix ! multiplies in double, so it is not limited to int. A
                    // fractional operand stops at its floor (4.5! = 24), and 0, 1 or a negative
                    // value gives 1. The loop ends once the product is infinite (from 171!).
                    double nfact = 1;
                    double a = operands.next();
                    for (int i = 2; i <= a && !Double.isInfinite(nfact); i++) {
                        nfact *= i;
                    }
                    return nfact;
                } else {
                    return super.evaluate(operator, operands, evaluationContext);
                }
            }
        };
    }

    /**
     * Checks the sign and handles 0 and 1, then leaves the recursion to the instance factorial
     * method, which is therefore only reached with n of 1 or more.
     */
    public static int factorialHelper(Calculator calculator, int n) {
        // A negative n (comb or permu with r above n) is an error, as the other invalid input is
        if (n < 0) {
            throw new IllegalArgumentException("negative factorial");
        }
        if (n == 0 || n == 1) {
            return 1;
        }
        return n * calculator.factorial(n - 1);
    }

    /**
     * Appends one ')' for every '(' and prepends one '(' for every ')', then inserts '*' between
     * ")(" and '1' inside "()". For example, "(2)(3" has two '(' and one ')', so it becomes
     * "((2)(3))" and then "((2)*(3))".
     */
    public String balanceParentheses(String formula) {
        int opening = 0, closing = 0;

        for (int i = 0; i < formula.length(); i++) {
            if (formula.charAt(i) == '(') {
                opening++;
            } else if (formula.charAt(i) == ')') {
                closing++;
            }
        }
        while (opening > 0) {
            formula = formula + ")";
            opening--;
        }
        while (closing > 0) {
            formula = "(" + formula;
            closing--;
        }

        String finalFormula = "";
        // The copy compares each character with the next one only while a next one exists, so the
        // last character is copied alone.
        for (int i = 0; i < formula.length(); i++) {
            finalFormula = finalFormula + formula.charAt(i);
            if (i != formula.length() - 1) {
                if (formula.charAt(i) == ')' && formula.charAt(i + 1) == '(') {
                    finalFormula = finalFormula + "*";
                }
                if (formula.charAt(i) == '(' && formula.charAt(i + 1) == ')') {
                    finalFormula = finalFormula + "1";
                }
            }
        }
        return finalFormula;
    }

    /**
     * Plain int recursion, reached in this class only through factorialHelper, which rejects
     * negatives first.
     */
    public final int factorial(int n) {
        if (n == 0 || n == 1) {
            return 1;
        }
        return n * factorial(n - 1);
    }

    public String evaluate(String previousVal, String newVal) {
        String finalResult;
        try {
            double val;
            // Grouping commas are removed first, so "1,000+5" is evaluated as "1000+5".
            String str = newVal.replace(",", "");

            val = evaluator.evaluate(balanceParentheses(str));
            lastResult = val;
            if (useRadians) {
                val = Math.toRadians(val);
            }
            lastResult = val;
            finalResult = AppConfig.decimalFormat.format(val);
        } catch (Exception e) {
            return "Error";
        }

        try {
            // Formatted text that contains a decimal point and is longer than 17 characters is
            // redone from lastResult with at most two decimals; a failure here keeps the text
            // unchanged.
            String[] doubleVal = finalResult.split("\\.");
            if (doubleVal.length > 1 && finalResult.length() > 17) {
                finalResult = new DecimalFormat("###.##").format(lastResult);
            }
        } catch (Exception e) {

        }

        return d.x.t.groupIndian(finalResult);
    }
}
