/*
 * Request and response for the member task shown around login. The request sends sceneType taken
 * from loginWidgetAB and the fixed platform NATIVE. Its head is built by
 * CtripHTTPClientV2.buildRequestHeadForFastjson(null) with an auth entry taken from the view
 * model's authentication. It goes over HTTPS with a 3000 ms timeout. The response carries the task
 * type, description, subtype, pid, a widget type enum and a LoginUserInfoViewModel.
 */
package ctrip.android.login.network.serverapi;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.provider.LoginUserInfoViewModel;

/**
 * 获取登陆活动
 */
public class GetMemberTaskByIdApi {

    public static class GetMemberTaskByIdRequest extends BaseHTTPRequest {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String uid;
        private String sceneType;
        private String platform = "NATIVE";

        /**
         * loginUserInfoViewModel must be non-null, since its authentication field is read to build
         * the head.
         */
        public GetMemberTaskByIdRequest(LoginUserInfoViewModel loginUserInfoViewModel, String loginWidgetAB) {
            this.uid = uid;
            this.sceneType = loginWidgetAB;
            JSONObject cinfo = CtripHTTPClientV2.buildRequestHeadForFastjson(null);
            // The auth value is added to the head built above, and that head object is then
            // installed with setHead.
            cinfo.put("auth", loginUserInfoViewModel.authentication);
            this.setHead(cinfo);
            setHttps(true);
            setTimeout(3000);

        }

        @Override
        public String getPath() {
            return "11464/getMemberTaskByUID.json";
        }
    }

    public static class GetMemberTaskByIdResponse extends BaseHTTPResponse {
        public String message;
        public int returnCode;
        public String taskType;


        public LoginWidgetTypeEnum logWidgetTypeEnum;


        public LoginUserInfoViewModel userInformationModel;

        public String taskDesc;

        public String subTaskType;

        public int pid;
    }

}
