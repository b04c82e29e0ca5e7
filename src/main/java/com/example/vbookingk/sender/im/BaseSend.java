/*
 * Abstract base with the same three callback shapes and 20000 DEFAULT_TIMEOUT as BaseSender, but
 * no request-head builder; GetProviderJumpUrlSender extends it.
 */
package com.example.vbookingk.sender.im;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseSend {
    public interface CallBack {
        void CallbackFunction(boolean isSuccess, ArrayList<HashMap<String,Object>> data);
    }

    public  interface  CallBackObject {
        void CallbackFunction(boolean isSuccess, Object data);
    };

    public  interface  CallBackObject_<T>{
        void CallbackFunction(boolean isSuccess, T data);
    };

    public static final int DEFAULT_TIMEOUT = 20 * 1000;
}
