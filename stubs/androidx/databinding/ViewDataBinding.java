// Stand-in for androidx.databinding.ViewDataBinding (data-binding runtime AAR, not served): the
// base of generated bindings. It finds the bound views of a layout (by "binding_N" tags, the root
// "layout/..." tag, the ids the binding names and included layouts), keeps included bindings, and
// runs executeBindings when asked; there are no observables here.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.util.SparseIntArray;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewDataBinding {
    /**
     * A fixed tag key is used here, where the library keys the binding tag by its own resource id.
     */
    private static final int BINDING_TAG = 0x7f0fffff;
    private final View mRoot;
    private final Object mBindingComponent;
    private final List<ViewDataBinding> contained = new ArrayList<>();
    private LifecycleOwner lifecycleOwner;

    /**
     * localFieldCount is ignored, so no listeners are made for observable fields and a field
     * change never triggers a rebind.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.mBindingComponent = bindingComponent;
        this.mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public abstract boolean setVariable(int variableId, Object value);

    public void executePendingBindings() {
        if (hasPendingBindings()) executeBindings();
    }

    protected void requestRebind() {
        // Posts straight to the root view; the library first defers to any containing binding and
        // waits until the lifecycle owner is started.
        if (mRoot != null) mRoot.post(this::executePendingBindings);
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) contained.add(binding);
    }

    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG, this);
    }

    protected void setRootTag(View[] views) {
        for (View v : views) setRootTag(v);
    }

    static ViewDataBinding getBinding(View view) {
        Object b = view == null ? null : view.getTag(BINDING_TAG);
        return b instanceof ViewDataBinding ? (ViewDataBinding) b : null;
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other != null) other.executePendingBindings();
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                                 boolean attachToParent, Object bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // When attaching, only the parent's last child is bound; the library binds every view the
        // inflate added, as a View array when there are several.
        if (attachToParent && parent != null) view = parent.getChildAt(parent.getChildCount() - 1);
        return (T) DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /** The layouts that a binding layout includes, by the index of the view that includes them. */
    protected static class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent component, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) return;
        Object tagObj = view.getTag();
        String tag = tagObj instanceof String ? (String) tagObj : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            index = 0;
        } else if (tag != null && tag.startsWith("binding_")) {
            try {
                index = Integer.parseInt(tag.substring("binding_".length()));
            } catch (NumberFormatException ignored) {
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (isRoot && index < 0) index = 0;
        if (index >= 0 && index < bindings.length && bindings[index] == null) bindings[index] = view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int[] includeIndexes = index >= 0 && includes != null && index < includes.indexes.length ? includes.indexes[index] : null;
            String[] includeNames = includeIndexes != null ? includes.layouts[index] : null;
            int[] includeIds = includeIndexes != null ? includes.layoutIds[index] : null;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                boolean included = false;
                if (includeNames != null && child.getTag() instanceof String) {
                    String childTag = (String) child.getTag();
                    for (int k = 0; k < includeNames.length; k++) {
                        if (childTag.startsWith("layout/" + includeNames[k] + "_") && bindings[includeIndexes[k]] == null) {
                            // An include is bound only through its single root view; the library
                            // binds a merge include's several root views together.
                            bindings[includeIndexes[k]] = DataBindingUtil.bind(component, child, includeIds[k]);
                            included = true;
                            break;
                        }
                    }
                }
                if (!included) mapBindings(component, child, bindings, includes, viewsWithIds, false);
            }
        }
    }
}
