// Stand-in for the YouTube player API's initialisation error reason (not served, obfuscated
// e.d.a.d.a.b): no failure is ever reported here, so it has no values.
package e.d.a.d.a;

public enum b {
}
