/*
 * Describes one node of a scoring tree: a grade, a detail type code and text content, with child
 * nodes of the same class.
 */
package com.ctrip.dorlevio.lib.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ScoreTagNode {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int grade;
    private int detailType;
    private String content;
    /**
     * Nesting comes from this list of ScoreTagNode children; it stays null until set and is shared
     * by reference with the caller.
     */
    private List<ScoreTagNode> detailList;

    public String getContent() {
        return content;
    }

    public List<ScoreTagNode> getDetailList() {
        return detailList;
    }

    public int getDetailType() {
        return detailType;
    }

    public int getGrade() {
        return grade;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDetailList(List<ScoreTagNode> detailList) {
        this.detailList = detailList;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }
}
