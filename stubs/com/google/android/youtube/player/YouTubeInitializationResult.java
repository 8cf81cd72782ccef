// Stand-in for com.google.android.youtube.player.YouTubeInitializationResult (YouTube player API,
// not served): the reason an initialisation failed; no failure is ever reported here, so it has no
// values.
package com.google.android.youtube.player;

/**
 * Has no values, whereas the library's enum lists outcomes such as SUCCESS.
 */
public enum YouTubeInitializationResult {
}
