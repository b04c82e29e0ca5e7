package com.ctrip.dorlevio.kit.view.widget.indexbar.database;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * DataObserver
 * 数据观察者
 */
public class DataObserver {

    /**
     * No method here consults this hook. Every callback has an empty body, so subclasses override
     * only the events they need.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * called when listener is set
     *
     * @param sourceSize source data size
     */
    public void onSetListener (int sourceSize){}

    /**
     * called when data changed
     */
    public void onChanged (){}

    /**
     * called when data has inited
     */
    public void onInited (){}

}
