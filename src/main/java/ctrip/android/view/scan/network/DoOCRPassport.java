/*
 * Data types for a passport-recognition call, built the same way as in DoOCR. A caller fills
 * RequestParamModel, and the DoOCRPassportRequest constructor copies it into private fields.
 * getPath names the endpoint, and DoOCRPassportResponse returns a ResultInfo plus the recognized
 * name, number, nationality, place and date fields. ParameterItem and ResultInfo are declared
 * again here as separate nested types, so DoOCR's versions cannot be used in their place.
 */
package ctrip.android.view.scan.network;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.foundation.ProguardKeep;

import java.util.ArrayList;

public class DoOCRPassport {


    public static class RequestParamModel{
        public String uuid;
        public String image;
        public String fullCardNo;
        public int cardX;
        public int cardY;
        public int cardWidth;
        public int cardHeight;
        public int width;
        public int height;
        /**
         * A single string, unlike the four positionId doubles in the DoOCR model.
         */
        public String letterPosition;

        public ArrayList<ParameterItem> parameterList;
    }


    public static class ParameterItem{
        public String key;
        public String value;
    }

    public static class ResultInfo {
        public String resultCode;
        public String errMessage;
    }

    /**
     * Description:the param model of the request
     */
    @ProguardKeep
    public static class DoOCRPassportRequest {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Copies all eleven model fields. parameterList is shared by reference, not cloned, and a
         * null model throws NullPointerException.
         */
        public DoOCRPassportRequest(RequestParamModel model){
            uuid = model.uuid;
            image = model.image;
            fullCardNo = model.fullCardNo;
            cardX = model.cardX;
            cardY = model.cardY;
            cardWidth = model.cardWidth;
            cardHeight = model.cardHeight;
            width = model.width;
            height = model.height;
            letterPosition = model.letterPosition;
            parameterList = model.parameterList;
        }


        private String uuid;
        private String image;
        private String fullCardNo;
        private int cardX;
        private int cardY;
        private int cardWidth;
        private int cardHeight;
        private int width;
        private int height;
        private String letterPosition;

        private ArrayList<ParameterItem> parameterList;

        /**
         * Shares the "14227" prefix with DoOCRRequest and differs only in the file name.
         */
        public String getPath() {
            return "14227/doOCRPassport.json";
        }
    }



    @ProguardKeep
    public static class DoOCRPassportResponse {

        public DoOCRPassportResponse(){
        }



        public ResultInfo result;

        public String uuid;
        public String cnFirstName;
        public String cnLastName;
        public String enFirstName;
        public String enLastName;
        public String cardNo;
        public String countryCode;
        public String nationality;
        public String birthPlace;
        public String issuePlace;
        public String type;
        /**
         * Dates such as expiryDate, birthDay and issueDate are kept as raw strings, so no date
         * format is checked or parsed here.
         */
        public String expiryDate;
        public String authority;
        public String birthDay;
        public String sex;
        public String issueDate;

    }
}
