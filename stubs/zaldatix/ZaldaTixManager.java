// Stand-in for the rule-script engine of a renamed package with no copy in the tree (zaldatix.*): no script engine
// ships here, so a run answers with an error result.
package zaldatix;

public class ZaldaTixManager {
    private static final ZaldaTixManager INSTANCE = new ZaldaTixManager();

    public static ZaldaTixManager getInstance() {
        return INSTANCE;
    }

    public void ensureLoaded(ScriptCallback callback) {
        String script = callback.getScriptSource();
        callback.onResult("error", "the rule script engine is not available", script);
    }
}
