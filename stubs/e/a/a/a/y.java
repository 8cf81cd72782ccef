// Stand-in for Play Billing's details-query timeout, obfuscated as e.a.a.a.y (Play Billing, not served): reports a timed-out query.
package e.a.a.a;

public class y implements Runnable {
    public final k_2 a;

    public y(k_2 listener) {
        this.a = listener;
    }

    @Override
    public void run() {
        a.a(t.m, null);
    }
}
