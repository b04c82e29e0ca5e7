// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.photopicker.adapter.CBaseAdapter (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.photopicker.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over a list of models; update replaces them and redraws. */
public abstract class CBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected ArrayList<T> models;

    public CBaseAdapter(Context context, ArrayList<T> models) {
        this.context = context;
        this.models = models == null ? new ArrayList<>() : models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getItems() {
        return models;
    }

    public void update(List<T> list) {
        models = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }
}
