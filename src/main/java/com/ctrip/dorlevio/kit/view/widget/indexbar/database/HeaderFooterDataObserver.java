package com.ctrip.dorlevio.kit.view.widget.indexbar.database;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * HeaderFooterDataObserver
 * 数据观察者
 *
 * @param <T> 数据类型
 */
public class HeaderFooterDataObserver<T> {

    /**
     * Every callback has an empty body, so subclasses override only what they need. The header
     * flag in onAdd and onRemove tells which side changed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * called when header footer data changed
     */
    public void onChanged (){}

    /**
     * called when header has add
     *
     * @param header header
     */
    public void onAdd(boolean header, T originData, T headerData){

    }

    /**
     * called when header has remove
     *
     * @param header header
     */
    public void onRemove(boolean header, T originData){

    }

}
