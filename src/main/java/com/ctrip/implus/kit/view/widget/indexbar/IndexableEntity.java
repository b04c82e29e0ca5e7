// Stand-in for the maker's com.ctrip.implus.kit.view.widget.indexbar.IndexableEntity (not in the first commit), written by this project.
package com.ctrip.implus.kit.view.widget.indexbar;

/** An item of an index-bar list: the text it is indexed by, and its pinyin form. */
public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
