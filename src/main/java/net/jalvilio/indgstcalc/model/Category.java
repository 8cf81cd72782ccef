/*
 * A data holder that MenuFragment fills from one position of each menu array: title text, drawable
 * id (0 when the icon entry is not a resource) and highlight text. The fields are public and can
 * also be changed directly.
 */
package net.jalvilio.indgstcalc.model;

/**
 * A row of the tools menu: its description, icon and highlight text.
 */
public class Category {
    public String description;
    public int image;
    public String highlighter;

    public Category(String description, int image, String highlighter) {
        this.description = description;
        this.image = image;
        this.highlighter = highlighter;
    }

    public String getDescription() {
        return description;
    }

    public int getImage() {
        return image;
    }

    public String getHighlighter() {
        return highlighter;
    }
}
