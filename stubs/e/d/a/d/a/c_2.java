// Stand-in for the YouTube player API's YouTubeThumbnailLoader (not served, obfuscated
// e.d.a.d.a.c_2), with its OnThumbnailLoadedListener b.
package e.d.a.d.a;

public interface c_2 {
    interface b {
    }
}
