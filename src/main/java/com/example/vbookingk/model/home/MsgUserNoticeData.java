/*
 * Wraps a public list of user notice items that the constructor creates empty, so a freshly built
 * instance never returns a null list.
 */
package com.example.vbookingk.model.home;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgUserNoticeData implements Serializable
{
    public  ArrayList<MsgUserNoticeDataItme> UserNoticeList ;

    public MsgUserNoticeData() {
        AppMethodBeat.i(42696);
        UserNoticeList=new ArrayList<MsgUserNoticeDataItme>();
        AppMethodBeat.o(42696);
    }
}
