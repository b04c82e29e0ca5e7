/*
 * Maps call-status code strings to constants that hold fixed display data: a caller-side and a
 * receiver-side text, an optional custom notice per side, a redial flag, a duration flag and the
 * code itself. getTypeFromCode or getCustomType turns a code string into a constant. getText,
 * getCustomText, canRedial and getStatusCode then read that constant's fields. The patchable
 * methods first call the Robust PatchProxy, and a supported result is returned in place of the
 * normal body.
 */
package ctrip.android.imlib.nodb.sdk.dorlevio;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum VoIPMessageType {
    CANCEL("已取消","对方已取消",true,false,"101","",""),
    INTERRUPT("通话中断","通话中断",true,true,"102","",""),
    FINISH("通话时长","通话时长",true,true,"103","",""),
    RECEIVER_LOGOUT("已取消","对方已取消",true,false,"104","","对方曾尝试与你语音通话，但没有成功接通"),
    RECEIVER_BUSY("对方忙线中","对方已取消",true,false,"105","",""),
    RECEIVER_REJECT("对方已拒绝","已拒绝",true,false,"106","",""),
    RECEIVER_NO_ECHO("对方未接听","对方已取消",true,false,"107","","对方曾尝试与你语音通话，但没有成功接通"),
    INTERRUPT_BY_OTHER_APP("通话中断","通话中断",true,true,"108","通话被其他应用中断","对方通话被其他应用中断"),
    UNKNOWN("","",false,false,"201","","");

    public static ChangeQuickRedirect changeQuickRedirect;
    String callerText;
    String receiverText;
    String callerCustomText;
    String receiverCustomText;
    boolean canRedial;
    boolean showDuration;
    String statusCode;

    /**
     * Parameters come in a different order from the field declarations: statusCode is fifth and
     * the two custom texts are last, so each constant's seventh argument is its
     * receiverCustomText.
     */
    VoIPMessageType(String callertips, String receivertips, boolean canRedial, boolean showDuration, String statusCode
    , String callerCustomText, String receiverCustomText) {
        this.callerText=callertips;
        this.receiverText=receivertips;
        this.canRedial = canRedial;
        this.showDuration = showDuration;
        this.statusCode = statusCode;
        this.callerCustomText = callerCustomText;
        this.receiverCustomText = receiverCustomText;
    }

    public String getText(boolean isCaller, String duration)
    {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{new Byte(isCaller?(byte)1:(byte)0),duration},this,changeQuickRedirect,false,7551,new Class[]{boolean.class,String.class},String.class);
        if(proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        // Picks the side's text, then appends the duration after one space only when the constant
        // has showDuration set and duration is non-empty. For example, FINISH with "02:30" gives
        // callerText plus " 02:30", CANCEL ignores the duration, and UNKNOWN returns an empty
        // string for either side.
        String text = isCaller?callerText : receiverText;
        if(showDuration && !TextUtils.isEmpty(duration)) {
            text = text + " " + duration;
        }

        return text;
    }

    public String getCustomText(boolean isCaller)
    {
        String text = isCaller?callerCustomText : receiverCustomText;
        return text;
    }

    public boolean canRedial() {
        return canRedial;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public static VoIPMessageType getTypeFromCode(String code){
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{code},null,changeQuickRedirect, true,7552,new Class[]{String.class},VoIPMessageType.class);
        if(proxyResult.isSupported){
            return (VoIPMessageType)proxyResult.result;
        }
        // Non-numeric input, including null, makes parseInt throw NumberFormatException. It is
        // caught and mapped to 201, so the switch falls to UNKNOWN and no exception reaches the
        // caller. Leading zeros still parse, so "0103" gives FINISH, but surrounding spaces fail.
        int codeInt;
        try {
            codeInt = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            codeInt = 201;
        }
        VoIPMessageType type;
        switch (codeInt)
        {
            case 101:type=CANCEL;break;
            case 102:type=INTERRUPT;break;
            case 103:type=FINISH;break;
            case 104:type=RECEIVER_LOGOUT;break;
            case 105:type=RECEIVER_BUSY;break;
            case 106:type=RECEIVER_REJECT;break;
            case 107:type=RECEIVER_NO_ECHO;break;
            case 108:type=INTERRUPT_BY_OTHER_APP;break;
            default:type=UNKNOWN;
        }
        return type;
    }
    /**
     * Like getTypeFromCode, but it recognises only 104, 107 and 108, the only constants with any
     * non-empty custom text. Every other code yields UNKNOWN, including codes that getTypeFromCode
     * accepts, such as 101.
     */
    public static VoIPMessageType getCustomType(String code){
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{code},null,changeQuickRedirect, true,7553,new Class[]{String.class},VoIPMessageType.class);
        if(proxyResult.isSupported){
            return (VoIPMessageType)proxyResult.result;
        }
        int codeInt;
        try {
            codeInt = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            codeInt = 201;
        }
        VoIPMessageType type;
        switch (codeInt){
            case 104:type=RECEIVER_LOGOUT;break;
            case 107:type=RECEIVER_NO_ECHO;break;
            case 108:type=INTERRUPT_BY_OTHER_APP;break;
            default:type=UNKNOWN;
        }
        return type;
    }

}
