/*
 * Immutable holder of one link string, set once in the constructor.
 */
package app.model;

/**
 * A post in the discover list, with the link it opens.
 */
public class ForumPostRow {
    public final String link;

    public ForumPostRow(String link) {
        this.link = link;
    }
}
