// Stand-in for the maker's com.ctrip.implus.kit.events.QAMsgListItemClickEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

import com.ctrip.dorlevio.lib.model.QuestionItemModel;

public class QAMsgListItemClickEvent {
    public QuestionItemModel model;

    public QAMsgListItemClickEvent(QuestionItemModel model) {
        this.model = model;
    }
}
