// Stand-in for the maker's ctrip.android.memory.oom.CtripMemoryleakActivity (not in the first commit), written by this project.
package ctrip.android.memory.oom;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/** Shows a found leak (extras "leakInfo" JSON and "path", the reference chain) to a tester. */
public class CtripMemoryleakActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setTextIsSelectable(true);
        text.setText(getIntent().getStringExtra("leakInfo") + "\n\n" + getIntent().getStringExtra("path"));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
