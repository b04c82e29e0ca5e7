/*
 * Adapts a Contact to the index bar by using its nick as the index field; any pinyin value passed
 * in is discarded.
 */
package com.ctrip.implus.kit.model;

import com.ctrip.implus.kit.view.widget.indexbar.IndexableEntity;
import com.ctrip.dorlevio.lib.model.Contact;

public class IndexableContact extends Contact implements IndexableEntity {

    @Override
    public String getFieldIndexBy() {
        return nick;
    }

    @Override
    public void setFieldIndexBy(String s) {
        nick = s;
    }

    @Override
    public void setFieldPinyinIndexBy(String s) {
        //已经忽略了
    }
}
