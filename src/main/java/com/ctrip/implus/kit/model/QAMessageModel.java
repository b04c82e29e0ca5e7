/*
 * Parses a fastjson message object into the data a Q&A bubble needs: suggested questions, a
 * switch-to-human flag and rich-text answers, all read from the ext object. Questions come from
 * the typed QAMsgModel. Answers come from ext's decorates array, which is converted to org.json so
 * QADecorate can parse it, and the root's children are handed to RichTextMsgModel.
 */
package com.ctrip.implus.kit.model;

import android.text.SpannableStringBuilder;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.lib.model.QAMsgModel;
import com.ctrip.dorlevio.lib.model.QuestionItemModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class QAMessageModel {
    public SpannableStringBuilder anserSpan;
    public String qaTitle;
    public List<QuestionItemModel> qaList;
    public List<RichTextMsgModel.Answer> answerList;
    public int switchHuman;

    /**
     * Returns null for a null input; otherwise it returns a model whose lists stay null when ext
     * lacks the matching data.
     */
    public static QAMessageModel parseJson(JSONObject object) {
        if (object == null) {
            return null;
        } else {
            QAMessageModel model = new QAMessageModel();

            QAMsgModel qaMsgModel = object.getObject("ext", QAMsgModel.class);
            if (qaMsgModel != null) {
                if (qaMsgModel.getQuestion() != null) {
                    model.qaList = qaMsgModel.getQuestion().getQuestionList();
                    // When questionList is null or empty, the list is rebuilt from the parallel
                    // questions and qGuids lists; a guid is set only when qGuids has an entry at
                    // the same position.
                    if (model.qaList == null || model.qaList.size() == 0) {
                        if (model.qaList == null) {
                            model.qaList = new ArrayList<>();
                        }
                        if (qaMsgModel.getQuestion().getQuestions() != null && qaMsgModel.getQuestion().getQuestions().size() > 0) {
                            for (int i = 0; i < qaMsgModel.getQuestion().getQuestions().size(); i++) {
                                QuestionItemModel questionItemModel = new QuestionItemModel();
                                questionItemModel.setQuestionStr(qaMsgModel.getQuestion().getQuestions().get(i));
                                if (qaMsgModel.getQuestion().getqGuids() != null && qaMsgModel.getQuestion().getqGuids().size() > i) {
                                    questionItemModel.setRelationGuid(qaMsgModel.getQuestion().getqGuids().get(i));
                                }
                                model.qaList.add(questionItemModel);
                            }
                        }
                    }
                }
                model.switchHuman = qaMsgModel.getSuggest();
            }


            JSONObject jsonObject = object.getJSONObject("ext");
            if (jsonObject != null && jsonObject.containsKey("decorates")) {
                // ext is serialized and parsed again because QADecorate reads org.json types, not
                // fastjson ones.
                String jsonString = jsonObject.toJSONString();
                org.json.JSONObject convertJSObject;
                JSONArray decorates;
                try {
                    convertJSObject = new org.json.JSONObject(jsonString);
                    decorates = convertJSObject.getJSONArray("decorates");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A conversion failure, or a decorates value that is not an array, returns the
                    // model with its questions but no answerList.
                    return model;
                }
                QADecorate tempRootModel = QADecorate.parseJson(null, decorates);
                List<RichTextMsgModel.Answer> answers = RichTextMsgModel.parseRichText(tempRootModel.decorates);
                model.answerList = answers;
            }
            return model;
        }
    }
}
