/*
 * Turns Android layout ids and view tags into data-binding objects for three layouts. A layout id
 * is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a small local constant. getDataBinder then
 * checks the view's tag against the single tag string expected for that layout before it builds
 * the binding. LayoutTagMap maps the other way, from tag string to layout id, and BrIdStringMap
 * turns binding ids into names. Each public method first calls PatchProxy and returns the proxy's
 * result when it reports isSupported, so the body below runs only otherwise.
 */
package com.ctrip.dorlevio.kit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ctrip.implus.kit.databinding.DorlevioCommonTitleBindingImpl;
import com.ctrip.implus.kit.databinding.DorlevioFragmentNicknameEditBindingImpl;
import com.ctrip.implus.kit.databinding.DorlevioMenuRightTextBindingImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Shared by every public method as the redirect argument to PatchProxy.proxy. Each method passes
   * its own distinct index with it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key. An unknown
   * layout id therefore fails the localizedLayoutId > 0 check and ends in null.
   */
  private static final int LAYOUT_IMPLUSCOMMONTITLE = 1;

  private static final int LAYOUT_IMPLUSFRAGMENTNICKNAMEEDIT = 2;

  private static final int LAYOUT_IMPLUSMENURIGHTTEXT = 3;

  /**
   * Sized for the three entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dorlevio_common_title, LAYOUT_IMPLUSCOMMONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dorlevio_fragment_nickname_edit, LAYOUT_IMPLUSFRAGMENTNICKNAMEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dorlevio_menu_right_text, LAYOUT_IMPLUSMENURIGHTTEXT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{component, view, new Integer(layoutId)}, this, changeQuickRedirect, false, 326, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE});
    if (proxyResult.isSupported) {
      return (ViewDataBinding) proxyResult.result;
    }
    // For example, R.layout.dorlevio_menu_right_text gives 3 and takes the third case. Any id not
    // in the table gives 0, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, a view with no tag throws. An unknown layout returns null instead.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_IMPLUSCOMMONTITLE: {
          // Only the exact tag ending in _0 is accepted. Any other tag throws
          // IllegalArgumentException, which names the layout and the tag received.
          if("layout/dorlevio_common_title_0".equals(tag)) {
            return new DorlevioCommonTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dorlevio_common_title is invalid. Received: " + tag);
        }
        case  LAYOUT_IMPLUSFRAGMENTNICKNAMEEDIT: {
          if("layout/dorlevio_fragment_nickname_edit_0".equals(tag)) {
            return new DorlevioFragmentNicknameEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dorlevio_fragment_nickname_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_IMPLUSMENURIGHTTEXT: {
          if("layout/dorlevio_menu_right_text_0".equals(tag)) {
            return new DorlevioMenuRightTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dorlevio_menu_right_text is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This variant never builds a binding: it returns null or throws. A null or empty array
    // returns null before the lookup.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{component, views, new Integer(layoutId)}, this, changeQuickRedirect, false, 327, new Class[]{DataBindingComponent.class, View[].class, Integer.TYPE});
    if (proxyResult.isSupported) {
      return (ViewDataBinding) proxyResult.result;
    }
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A known layout with an untagged first view throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 328, new Class[]{String.class});
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }

    // A null tag and an unknown tag both give 0 rather than an exception.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.layoutIdByTag.get(tag);
    // The null check comes before unboxing, so a missing key returns 0 instead of throwing
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(localId)}, this, changeQuickRedirect, false, 329, new Class[]{Integer.TYPE});
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }

    // SparseArray.get returns null for any id other than 0, so 0 is the only id that maps to a
    // name.
    String tmpVal = BrIdStringMap.stringByBrId.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 330, new Class[0]);
    if (proxyResult.isSupported) {
      return (List<DataBinderMapper>) proxyResult.result;
    }

    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper is the only dependency returned.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class BrIdStringMap {
    /**
     * Has a single entry, binding id 0 mapped to "_all".
     */
    static final SparseArray<String> stringByBrId = new SparseArray<String>(1);
    static {
      stringByBrId.put(0, "_all");
    }
  }

  public static class LayoutTagMap {
    /**
     * Holds the reverse of INTERNAL_LAYOUT_ID_LOOKUP's keys: each tag string maps to the layout id
     * that getDataBinder expects it on.
     */
    static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(3);
    static {
      layoutIdByTag.put("layout/dorlevio_common_title_0", R.layout.dorlevio_common_title);
      layoutIdByTag.put("layout/dorlevio_fragment_nickname_edit_0", R.layout.dorlevio_fragment_nickname_edit);
      layoutIdByTag.put("layout/dorlevio_menu_right_text_0", R.layout.dorlevio_menu_right_text);
    }
  }
}
