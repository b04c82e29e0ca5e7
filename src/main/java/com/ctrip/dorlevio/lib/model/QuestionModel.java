/*
 * Groups a title with three question collections: two string lists, qGuids and questions, and a
 * list of QuestionItemModel entries. No code here ties the lists together, so equal lengths and
 * matching order are not enforced. Each list is stored and returned by reference.
 */
package com.ctrip.dorlevio.lib.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class QuestionModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String title;

    private List<String> qGuids;

    private List<String> questions;

    private List<QuestionItemModel> questionList;

    public List<QuestionItemModel> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionItemModel> questionList) {
        this.questionList = questionList;
    }

    public List<String> getQuestions() {
        return questions;
    }

    public void setQuestions(List<String> questions) {
        this.questions = questions;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getqGuids() {
        return qGuids;
    }

    public void setqGuids(List<String> qGuids) {
        this.qGuids = qGuids;
    }
}
