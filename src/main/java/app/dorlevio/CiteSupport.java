/*
 * Single-method interface whose implementers report a boolean through supportCite.
 */
package app.dorlevio;

public interface CiteSupport {
    boolean supportCite();
}
