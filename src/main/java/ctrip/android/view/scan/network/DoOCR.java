/*
 * Plain data types for two image-recognition service calls: one returns identity fields (name,
 * sex, birth, ID number) and one returns contact fields from a name card. A caller fills a mutable
 * RequestParamModel and hands it to the DoOCRRequest constructor, which copies it into private
 * fields. getPath then supplies the relative service path. Each response carries a ResultInfo with
 * a code and message beside the recognized text. The types only hold data and never send anything
 * themselves.
 */
package ctrip.android.view.scan.network;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.foundation.ProguardKeep;

import java.util.ArrayList;

public class DoOCR {

    /**
     * One extra key/value option. A request carries any number of these in parameterList.
     */
    public static class ParameterItem{
        public String key;
        public String value;
    }

    /**
     * Mutable staging object for DoOCRRequest. Each field maps one-to-one onto a private request
     * field, so a field added here must also be copied in that constructor or it is silently
     * dropped.
     */
    public static class RequestParamModel{
        public String uuid;
        public String image;
        public String cardNo;
        /**
         * The card box uses int coordinates, while the positionId values below are doubles. No
         * range or sign check is made on any of them.
         */
        public int cardX;
        public int cardY;
        public int cardWidth;
        public int cardHeight;
        public int width;
        public int height;
        public double positionIdX;
        public double positionIdY;
        public double positionIdWidth;
        public double positionIdHeight;
        public ArrayList<ParameterItem> parameterList;
    }

    /**
     * Status block that each response here embeds as its result field.
     */
    public static class ResultInfo {
        public String resultCode;
        public String errMessage;
    }

    @ProguardKeep
    public static class DoNameCardResponse{
        public String uuid;
        public ResultInfo result;
        public String name;
        public String telephone;
        public String fax;
        public String address;
        public String duty;
        public String web;
        public String email;
        public String mobilePhone1;
        public String mobilePhone2;
        public String postCode;
        public String ename;
        public String eduty;
        public String eaddress;
        public String companyEName;
        public String companyNmae;
    }

    @ProguardKeep
    public static class DoNameCardRequest{

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Stores both arguments with no null or empty check, so null values pass straight into the
         * request.
         */
        public DoNameCardRequest(String image,String uuid){
            this.uuid = uuid;
            this.image = image;
        }

        private String image;
        private String uuid;

        /**
         * Fixed relative path whose numeric prefix differs from DoOCRRequest's "14227". The image
         * and uuid fields play no part in it.
         */
        public String getPath() {
            return "17578/doOCR.json";
        }
    }

    @ProguardKeep
    public static class DoOCRResponse {

        public DoOCRResponse(){
        }


        public ResultInfo result;
        public String uuid;
        public String name;
        public String sex;
        public String birth;
        public String idCardNo;
        public String namePosition;
    }

    /**
     * Description:the param model of the request
     */
    @ProguardKeep
    public static class DoOCRRequest {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Copies every model field. Primitives and strings are copied, but parameterList keeps the
         * same list reference, so later edits to the model's list still appear in this request. A
         * null model throws NullPointerException.
         */
        public DoOCRRequest(RequestParamModel model){
            uuid = model.uuid;
            image = model.image;
            cardNo = model.cardNo;
            cardX = model.cardX;
            cardY = model.cardY;
            cardWidth = model.cardWidth;
            cardHeight = model.cardHeight;
            width = model.width;
            height = model.height;
            positionIdX = model.positionIdX;
            positionIdY = model.positionIdY;
            positionIdWidth = model.positionIdWidth;
            positionIdHeight = model.positionIdHeight;
            parameterList = model.parameterList;
        }

        private String uuid;
        private String image;
        private String cardNo;
        private int cardX;
        private int cardY;
        private int cardWidth;
        private int cardHeight;
        private int width;
        private int height;
        private double positionIdX;
        private double positionIdY;
        private double positionIdWidth;
        private double positionIdHeight;
        private ArrayList<ParameterItem> parameterList;

        public String getPath() {
            return "14227/doOCR.json";
        }
    }
}
