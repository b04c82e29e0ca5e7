/*
 * Describes which side starts a conversation. Each constant holds a numeric type and a string
 * value equal to its own name. fromType and fromValue turn either form back into a constant, and
 * both fall back to C2B for input they do not recognise. getType and getValue return the stored
 * forms. Because each string equals the constant name, fromValue agrees with valueOf for
 * upper-case text but also accepts other cases.
 */
package com.ctrip.dorlevio.lib.sdkenum;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 会话方向
 */
public enum ConversationDirection {

    B2C(1, "B2C"),             //B->C， 商家到顾客, 商家主动联系顾客
    C2B(2, "C2B"),             //C->B, 顾客到商家，默认的
    O2C(3, "O2C"),             //O->C, 携程到顾客
    C2O(4, "C2O"),             //C->O, 顾客到携程
    B2O(5, "B2O"),             //B->O, 商家到携程座席
    O2B(6, "O2B"),             //O->B, 携程座席到商家
    B2B(7, "B2B"),             //B->B, 商家到商家

    B2MC(8, "B2MC");           //B->MC, 商家到商家
    public static ChangeQuickRedirect changeQuickRedirect;
    int _type;
    String _value;

    ConversationDirection(int type, String value) {
        _type = type;
        _value = value;
    }

    //这里提供一个通过type获取当前枚举类型的方法

    public static ConversationDirection fromType(int type) {
        // Codes 1 to 8 map in declaration order. Zero, negative or larger codes give C2B.
        switch (type) {
            case 1:
                return B2C;
            case 2:
                return C2B;
            case 3:
                return O2C;
            case 4:
                return C2O;
            case 5:
                return B2O;
            case 6:
                return O2B;
            case 7:
                return B2B;
            case 8:
                return B2MC;
            default:
                return C2B;
        }
    }

    public static ConversationDirection fromValue(String value) {
        // A hot-fix patch held in changeQuickRedirect may supply the result instead, and in that
        // case the comparisons below do not run.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 5712,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (ConversationDirection) proxyResult.result;
        }
        // Each comparison starts from the literal, so a null value matches nothing and yields C2B.
        // Case is ignored, so "b2c" and "B2C" both give B2C.
        if("B2C".equalsIgnoreCase(value)) {
            return B2C;
        } else if("C2B".equalsIgnoreCase(value)) {
            return C2B;
        } else if("O2C".equalsIgnoreCase(value)) {
            return O2C;
        } else if("C2O".equalsIgnoreCase(value)) {
            return C2O;
        } else if("B2O".equalsIgnoreCase(value)) {
            return B2O;
        } else if("O2B".equalsIgnoreCase(value)) {
            return O2B;
        } else if("B2B".equalsIgnoreCase(value)) {
            return B2B;
        } else if("B2MC".equalsIgnoreCase(value)) {
            return B2MC;
        }  else {
            return C2B;
        }
    }

    //这里提供一个能够根据enum类型得到类型对应value的方法

    public int getType() {
        return _type;
    }

    public String getValue() {
        return _value;
    }
}
