/*
 * Formats the pattern with the left text and any further arguments.
 */
package app.upload.listener;

public interface StringFormatter {
    String format(String pattern, String left, Object... args);
}
