/*
 * Holds a string of text as its one public field.
 */
package app.bridge;

import java.util.List;

/** Text with optional annotations. */
public final class RichText {
    public final String text;

    public RichText(String text, List annotations) {
        this.text = text;
    }
}
