/*
 * Maps data-binding layout tags and binding ids for this module, and hands the data binding
 * library two further mappers to consult. Every public method first offers its call to PatchProxy
 * with the shared changeQuickRedirect field, and only runs its own body when that call is not
 * supported. The lookups then read three static tables: a private layout-id table, a tag-to-layout
 * table and a binding-id-to-name table.
 */
package com.ctrip.dorlevio.vendor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Read by every PatchProxy.proxy call below; nothing in this class assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Private and never filled here, so get returns the SparseIntArray default 0 for any id, and
   * both getDataBinder overloads reach return null.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each method passes its arguments boxed into Object[], their types as Class[] and its own
    // constant id; when isSupported is set, the proxied result replaces the body below.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
        false, 5975, new Class[]{});
    if (proxyResult.isSupported) {
      return (List<DataBinderMapper>) proxyResult.result;
    }
    // Capacity 2 matches the two mappers added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ctrip.dorlevio.kit.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
        new Integer(localId)}, this, changeQuickRedirect, false, 5974, new Class[]{
        int.class});
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // SparseArray.get yields null for ids never put: 0 gives "_all", while 5 gives null.
    String tmpBrId = BrIdLookup.brNames.get(localId);
    return tmpBrId;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bindingComponent, view, new
        Integer(layoutId)}, this, changeQuickRedirect, false, 5971, new Class[]{
        DataBindingComponent.class, View.class, int.class});
    if (proxyResult.isSupported) {
      return (ViewDataBinding) proxyResult.result;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect,
        false, 5973, new Class[]{String.class});
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // 0 is also the result for a tag absent from layoutIds, so callers get one "not found" value.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent
      bindingComponent, View[] views, int layoutId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bindingComponent, views, new
        Integer(layoutId)}, this, changeQuickRedirect, false, 5972, new Class[]{
        DataBindingComponent.class, View[].class, int.class});
    if (proxyResult.isSupported) {
      return (ViewDataBinding) proxyResult.result;
    }
    // Checked before views[0] is read, so an empty array returns null instead of throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  /**
   * The static block seeds id 0 with "_all" when the class is first used.
   */
  public static class BrIdLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
      brNames.put(0, "_all");
    }
  }
}
