// Stand-in for Play Billing's BillingClientStateListener, obfuscated as e.a.a.a.e_2 (Play Billing, not served): told how setting up the connection ended.
package e.a.a.a;

public interface e_2 {
    /**
     * Only the set-up result; the library's listener is also told when the service disconnects.
     */
    void a(g_2 billingResult);
}
