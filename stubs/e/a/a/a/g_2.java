// Stand-in for Play Billing's BillingResult, obfuscated as e.a.a.a.g_2 (Play Billing, not served): a response code.
package e.a.a.a;

public class g_2 {
    /** The response code: 0 is OK. */
    public final int a;

    /**
     * Holds no debug message, unlike BillingResult.
     */
    public g_2(int responseCode) {
        this.a = responseCode;
    }
}
