// Stand-in for Play Billing's shared results, obfuscated as e.a.a.a.t (Play Billing, not served): the BillingResult values the client reports.
package e.a.a.a;

public final class t {
    /** Billing unavailable. */
    public static final g_2 c = new g_2(3);
    /** Developer error: already connecting. */
    public static final g_2 d = new g_2(5);
    /** Developer error: bad product type. */
    public static final g_2 f = new g_2(5);
    /** Error. */
    public static final g_2 j = new g_2(6);
    /** OK. */
    public static final g_2 k = new g_2(0);
    /** Service disconnected. */
    public static final g_2 l = new g_2(-1);
    /** Service timeout. */
    public static final g_2 m = new g_2(-3);

    private t() {
    }
}
