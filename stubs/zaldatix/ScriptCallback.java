// Stand-in for the rule-script engine of a renamed package with no copy in the tree (zaldatix.*, runs the
// detection rules written in JavaScript): the callback of a script run.
package zaldatix;

public interface ScriptCallback {
    String getScriptSource();

    void onResult(String type, String value, String script);
}
