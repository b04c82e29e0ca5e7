// Stand-in for the maker's ctrip.android.debug.FileListAdapter (not in the first commit), written by this project.
package ctrip.android.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * Rows of the debug file browser: a folder shows its name with a trailing "/", a file its name
 * and size.
 */
public class FileListAdapter extends ArrayAdapter<File> {
    private final int resource;

    public FileListAdapter(Context context, int resource, List<File> files) {
        super(context, resource, files);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        TextView name = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.file_name);
        File f = getItem(position);
        if (name != null && f != null) {
            name.setText(f.isDirectory() ? f.getName() + "/" : f.getName() + "  (" + f.length() + " B)");
        }
        return row;
    }
}
