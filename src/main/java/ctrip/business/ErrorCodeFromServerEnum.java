/*
 * Maps numeric error codes from business servers to enum constants. getEnumByValue scans all
 * constants in declaration order and returns the first whose value matches. When no constant
 * matches, it overwrites the shared BUServerError constant's value with the unknown code and
 * returns that constant, so its value always reflects the most recent unmatched lookup.
 */
package ctrip.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.enumclass.IEnum;

/**
 * 从BU的服务器返回结果里面的错误码
 */
public enum  ErrorCodeFromServerEnum implements IEnum{

    NULL(0),


    FlightDetailRoundTripCanNotOrderError(30201),						//往返机票不能订
    FlightDetailAndDeliveryCheckSoldOutError( 30001),
    FlightDetailAndReturnSoldOutError(      30208),
    IntFlightDeliveryTimeOutError(      	    30801),					//该航班已过了最后配送时间
    FlightCreateOrderErrorNeedRefreshList( 	100001),
    FlightCreateOrderErrorNeedRefreshMiddle( 	100002),
    FlightCreateOrderBindedHotelErrorNeedRefreshMiddle( 	100003),

    BUServerError( -1);

    public static ChangeQuickRedirect changeQuickRedirect;
    private int value;

    private ErrorCodeFromServerEnum(int value) {
        this.value = value;
    }

    public static ErrorCodeFromServerEnum getEnumByValue(int value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, null, changeQuickRedirect, true, 35804, new Class[]{int.class});
        if (proxyResult.isSupported) {
            return (ErrorCodeFromServerEnum) proxyResult.result;
        }
        ErrorCodeFromServerEnum items[] = values();
        // A code of 0 matches NULL, and -1 matches BUServerError while that constant still holds
        // -1.
        for (ErrorCodeFromServerEnum item : items) {
            if (item.value == value)
            {
                return item;
            }
        }
        // For example, looking up 12345 leaves BUServerError.getValue() returning 12345 for every
        // caller until the next unmatched lookup.
        BUServerError.setValue(value);
        return BUServerError;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35803, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The value comes before the name, for example
        // "30201FlightDetailRoundTripCanNotOrderError".
        return this.value + this.name();
    }
}
