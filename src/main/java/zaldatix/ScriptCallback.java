/*
 * Contract for supplying a JS script and receiving its typed result.
 */
package zaldatix;

public interface ScriptCallback {
    String getScriptSource();

    void onResult(String type, String value, String functionCallStr);
}
