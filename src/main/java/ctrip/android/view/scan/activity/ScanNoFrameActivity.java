/*
 * Runs a camera card scan without a framing overlay for ID cards and passports, and also handles
 * gallery images, including ID-card backs and name cards. Preview frames enter scanFromData, which
 * crops the framing rectangle, runs the native LibScanIDCard or LibScanPassport recognizer, saves
 * the full frame and the crop to a CardScan cache folder, and hands off to checkICAndFinish or
 * checkPPAndFinish to cut field images and build a result model. completeAndFinish then acts on
 * resultStatus and mScanResultModel: it fills the shared params map for tracing and either sends
 * an OCR request, whose callback completes the scanner, or completes at once. Gallery images come
 * back through onActivityResult in two steps. Back sides and name cards go through
 * ScanHttpManager, and the replies arrive in the EventBus onEvent handlers. The steps share
 * params, areaRect, idScaleX/idScaleY, lable and mScanResultModel, so the crop and scale fields
 * must be set before either check method runs.
 */
package ctrip.android.view.scan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.PermissionChecker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.view.myctrip.views.passenger.LibScanIDCard;
import ctrip.android.view.myctrip.views.passenger.LibScanPassport;
import ctrip.android.view.scan.CTScanIDCardBackResultModel;
import ctrip.android.view.scan.CTScanIDCardResultData;
import ctrip.android.view.scan.CTScanIDCardResultModel;
import ctrip.android.view.scan.CTScanNameCardResultModel;
import ctrip.android.view.scan.CTScanParamsModel;
import ctrip.android.view.scan.CTScanPassportResultData;
import ctrip.android.view.scan.CTScanPassportResultModel;
import ctrip.android.view.scan.CTScanResultModel;
import ctrip.android.view.scan.CTScanner;
import ctrip.android.view.scan.R;
import ctrip.android.view.scan.manager.ScanHttpManager;
import ctrip.android.view.scan.manager.event.ScanEvents;
import ctrip.android.view.scan.network.DoOCR;
import ctrip.android.view.scan.network.DoOCRPassport;
import ctrip.android.view.scan.util.BitmapUtil;
import ctrip.android.view.scan.util.CTUriUtils;
import ctrip.android.view.scan.util.ScanUtil;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on inherited CaptureActivity state that it reads and writes directly: mScanResultModel,
 * resultStatus, areaRect, mCardType, scanner, cameraManager, startTime, isShouldShowConfirm and
 * bizCode. Any change to how the base class sets these affects every flow below.
 */
public class ScanNoFrameActivity extends CaptureActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class, together with a distinct numeric id per
     * method. When the proxy result reports isSupported, the method returns that result, or
     * returns at once if it is void, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only as the log tag for the permission-request error message in onCreate.
     */
    private String TAG = "ScanNoFrameActivity";
    /**
     * Shared by both saveScanBase64 overloads, which show the progress dialog under this tag, and
     * by their callbacks, which remove it by the same tag. If the two sides disagreed, the dialog
     * would stay on screen.
     */
    private static final String TAG_SCAN_PROCESS_DIALOG = "scan_process_dialog";
    /**
     * Used only on the cancel path. The "result" key is put again on each cancel, and the map is
     * kept for the life of the activity.
     */
    private HashMap<String, Object> callbackParams = new HashMap();
    /**
     * Holds one timing entry per native scan call, formatted as count_code_elapsedms. It is
     * recreated in onResume, so each resumed session starts empty, and both check methods dump it
     * into the take-time trace.
     */
    private ArrayList eachScanList;
    /**
     * Set to 407 divided by the crop width, and idScaleY to 100 divided by the crop height.
     * checkICAndFinish divides native coordinates by these to get crop pixels. For example, a crop
     * 814 pixels wide gives idScaleX 0.5.
     */
    private float idScaleX;
    private float idScaleY;
    /**
     * Counter passed to every native scan call. Each check method raises it once a parsed string
     * passes its acceptance test, even when the result code is then rejected. onStop sets it back
     * to 0.
     */
    private int lable;
    /**
     * Collects trace fields and OCR request inputs. scanFromData replaces it on every camera
     * frame; completeAndFinish and onActivityResult create it only when it is null.
     * completeAndFinish unboxes cardX, cardY, cardW, cardH, imgWidth and imgHeight (plus
     * position_id_* for ID cards) by cast, so these keys must be present before a code "2" result
     * is sent.
     */
    private HashMap<String, Object> params;
    /**
     * Counts frames that reach scanFromData past the source check. Nothing in this class resets
     * it, so the frame numbers in eachScanList keep rising across resumes.
     */
    private int scanCount;

    /**
     * A null or empty array counts as granted. Otherwise the loop stops at the first permission
     * that DeviceUtil reports missing: for {CAMERA, WRITE_EXTERNAL_STORAGE} with storage denied,
     * the result is false.
     */
    public static boolean checkHasPermission(String[] permissions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permissions}, null, changeQuickRedirect, true, 26756, new Class[]{String[].class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (permissions == null || permissions.length < 1) {
            return true;
        } else {
            for (int i = 0; i < permissions.length; i++) {
                if (!DeviceUtil.checkHasPermissions(permissions[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Compares against 0, the value of PermissionChecker.PERMISSION_GRANTED. Any other result,
     * such as denied or denied by app op, returns false.
     */
    private boolean checkHasPermissions(String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 26775, new Class[]{String.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (PermissionChecker.checkSelfPermission(this, permission) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds an ID-card result from one native scan string. It returns null if the string is not
     * exactly 18 characters, if the native parse is not isAllOK, or if the code is neither "2" nor
     * "3". On success it records the ID-number position for the server, saves the crop, traces
     * timings, builds the model and marks the status COMPLETE. bitmap must be non-null once the
     * length test passes, and areaRect must already be set.
     */
    private CTScanResultModel checkICAndFinish(String code, String scanStr, Bitmap bitmap, ArrayList<String> bmpPathList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code, scanStr, bitmap, bmpPathList}, this, changeQuickRedirect, false, 26765, new Class[]{String.class, String.class, Bitmap.class, ArrayList.class});
        if (result.isSupported) {
            return (CTScanResultModel) result.result;
        }
        if (scanStr == null || scanStr.length() != 18) {
            return null;
        }
        // The native parse must fill cardNoPosition, because the position is logged here before
        // isAllOK is checked.
        CTScanIDCardResultData resultData2 = getCameraManager().scanICResultProcess(scanStr);
        resultData2.scanResultStr = scanStr;
        resultData2.resultCode = code;
        int bmp_width = bitmap.getWidth();
        int bmp_height = bitmap.getHeight();
        LogUtil.d("scan left : ", "" + resultData2.cardNoPosition.left);
        LogUtil.d("scan top : ", "" + resultData2.cardNoPosition.top);
        LogUtil.d("scan right : ", "" + resultData2.cardNoPosition.right);
        LogUtil.d("scan bottom : ", "" + resultData2.cardNoPosition.bottom);
        LogUtil.d("scan width :", "" + bmp_width);
        LogUtil.d("scan height :", "" + bmp_height);
        if (!resultData2.isAllOK()) {
            return null;
        }
        // Raised before the code check, so a valid parse carrying another code still advances the
        // counter for the next native call.
        this.lable++;
        if (!"2".equals(code) && !"3".equals(code)) {
            return null;
        }
        int index = 0;
        // The inherited counter is cleared once a result is accepted.
        this.mCount = 0;
        // Crop region around the ID number, widened by a margin and clamped to the bitmap
        LibScanIDCard.IC bound_idcardNo = resultData2.cardNoPosition;
        // Worked example with a bitmap 407 pixels wide and a number box from left 50 to right 300:
        // min_left is 38 and max_right is 312. The crop width passed on is therefore 312 − 38 + 1
        // = 275.
        int min_left = bound_idcardNo.left - 12 < 0 ? 0 : bound_idcardNo.left - 12;
        int min_top = bound_idcardNo.top - 8 < 0 ? 0 : bound_idcardNo.top - 8;
        int max_right = bound_idcardNo.right + 12 > bmp_width ? bmp_width : bound_idcardNo.right + 12;
        int max_bottom = bound_idcardNo.bottom + 8 > bmp_height ? bmp_height : bound_idcardNo.bottom + 8;
        int max_bottom2 = max_bottom;
        // Uses the character box (first or last) with the smaller top, that is, the higher edge in
        // image coordinates. These boxes come from LibScanIDCard's own state after the last scan.
        float min_top2 = (LibScanIDCard.getCharPosition(0).top > LibScanIDCard.getCharPosition(scanStr.length() - 1).top ? LibScanIDCard.getCharPosition(scanStr.length() - 1) : LibScanIDCard.getCharPosition(0)).top;
        // Takes the bottom of the last character box when the first one's bottom is not lower,
        // otherwise the bottom of character 0 (index is 0 here). This value gives the lower edge
        // for position_id_height.
        float max_left = LibScanIDCard.getCharPosition(LibScanIDCard.getCharPosition(0).bottom <= LibScanIDCard.getCharPosition(scanStr.length() - 1).bottom ? scanStr.length() - 1 : index).bottom;
        LibScanIDCard.IC bounds = resultData2.cardNoPosition;
        // Maps native coordinates back to crop pixels by dividing by the scale, then offsets by
        // areaRect to reach frame coordinates. Example: idScaleX 0.5, bounds.left 100 and
        // areaRect.left 60 give position_id_x 260.
        float left = ((float) bounds.left) / this.idScaleX;
        float top = min_top2 / this.idScaleY;
        float right = ((float) bounds.right) / this.idScaleX;
        this.params.put("position_id_x", Float.valueOf(this.areaRect.left + left));
        this.params.put("position_id_y", Float.valueOf(this.areaRect.top + top));
        this.params.put("position_id_width", Float.valueOf(right - left));
        this.params.put("position_id_height", Float.valueOf((max_left / this.idScaleY) - top));
        // Saved under the fixed name idcard_no.jpg. completeAndFinish later reads this image back
        // by that name for the trace.
        String idCardNoPath = ScanUtil.getHandleBitmapPath(bitmap, "idcard_no.jpg", min_left, min_top, (max_right - min_left) + 1, (max_bottom2 - min_top) + 1);
        // A null list is allowed: the model then carries a null path list, and no crop path is
        // recorded.
        if (bmpPathList != null) {
            bmpPathList.add(idCardNoPath);
        }
        resultData2.bmpPathList = bmpPathList;
        // Two timings are traced: from the inherited startTime and from LibScanPassport's
        // first-focus time. The passport library's focus time is used for ID cards as well.
        long stop = System.currentTimeMillis();
        HashMap map = new HashMap();
        StringBuilder sb = new StringBuilder();
        sb.append(stop - this.startTime);
        sb.append("毫秒");
        map.put("take_time", sb.toString());
        map.put("buforeFocus_time", (stop - LibScanPassport.getFirstFocusTime()) + "毫秒");
        map.put("each_tace_time", Arrays.toString(this.eachScanList.toArray()));
        LogUtil.logTrace("o_idcard_scan_take_time", map);
        LogUtil.d("card_scan", "耗费:" + (stop - this.startTime) + "毫秒");
        LogUtil.d("card_scan", "实际耗费:" + (stop - LibScanPassport.getFirstFocusTime()) + "毫秒");
        LogUtil.d("card_scan_each", Arrays.toString(this.eachScanList.toArray()));
        CTScanIDCardResultModel processICData = processICData(resultData2);
        // COMPLETE makes the next completeAndFinish call take the success branch. The caller
        // decides when that call happens.
        this.resultStatus = CaptureActivity.CTScanResultStatus.COMPLETE;
        return processICData;
    }

    /**
     * Builds a passport result. It requires exactly 88 characters, and it accepts a parse that is
     * not isAllOK only when the scanner UI is FOR_CRUISE. It cuts seven field images from the
     * bitmap using the native boxes and returns a model marked COMPLETE. The same null returns as
     * in the ID flow apply to other codes, after lable is raised.
     */
    private CTScanResultModel checkPPAndFinish(String code, String scanStr, Bitmap bitmap, ArrayList<String> bmpPathList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code, scanStr, bitmap, bmpPathList}, this, changeQuickRedirect, false, 26767, new Class[]{String.class, String.class, Bitmap.class, ArrayList.class});
        if (result.isSupported) {
            return (CTScanResultModel) result.result;
        }
        if (scanStr == null || scanStr.length() != 88) {
            return null;
        }
        CTScanPassportResultData resultData2 = getCameraManager().scanResultProcess(scanStr);
        resultData2.scanResultStr = scanStr;
        resultData2.resultCode = code;
        // For the cruise UI, a partially valid machine-readable-zone parse still produces a
        // result.
        if (!resultData2.isAllOK() && this.scannerUI != CTScanParamsModel.CTScannerUI.FOR_CRUISE) {
            return null;
        }
        this.lable++;
        if (!"2".equals(code) && !"3".equals(code)) {
            return null;
        }
        this.mCount = 0;
        LibScanPassport.PP fstBound = resultData2.firstPosition;
        // Box edges are inclusive, so the width is right − left + 1. For example, left 10 and
        // right 109 give a width of 100 pixels.
        String fstPath = ScanUtil.getHandleBitmapPath(bitmap, "surname.jpg", fstBound.left, fstBound.top, (fstBound.right - fstBound.left) + 1, (fstBound.bottom - fstBound.top) + 1);
        LibScanPassport.PP sndBound = resultData2.lastPosition;
        String sndPath = ScanUtil.getHandleBitmapPath(bitmap, "given_name.jpg", sndBound.left, sndBound.top, (sndBound.right - sndBound.left) + 1, (sndBound.bottom - sndBound.top) + 1);
        LibScanPassport.PP thdBound = resultData2.cardNoPosition;
        String thdPath = ScanUtil.getHandleBitmapPath(bitmap, "passport_no.jpg", thdBound.left, thdBound.top, (thdBound.right - thdBound.left) + 1, (thdBound.bottom - thdBound.top) + 1);
        LibScanPassport.PP fthBound = resultData2.genderPosition;
        String fthPath = ScanUtil.getHandleBitmapPath(bitmap, "gender.jpg", fthBound.left, fthBound.top, (fthBound.right - fthBound.left) + 1, (fthBound.bottom - fthBound.top) + 1);
        LibScanPassport.PP fvhBound = resultData2.birthdayPosition;
        String fvhPath = ScanUtil.getHandleBitmapPath(bitmap, "birthday.jpg", fvhBound.left, fvhBound.top, (fvhBound.right - fvhBound.left) + 1, (fvhBound.bottom - fvhBound.top) + 1);
        LibScanPassport.PP sxhBound = resultData2.countryPosition;
        String sxhPath = ScanUtil.getHandleBitmapPath(bitmap, "country.jpg", sxhBound.left, sxhBound.top, (sxhBound.right - sxhBound.left) + 1, (sxhBound.bottom - sxhBound.top) + 1);
        LibScanPassport.PP svnhBount = resultData2.expiredPosition;
        String svnhPath = ScanUtil.getHandleBitmapPath(bitmap, "expired.jpg", svnhBount.left, svnhBount.top, (svnhBount.right - svnhBount.left) + 1, (svnhBount.bottom - svnhBount.top) + 1);
        // Appended after the original.jpg and scan_area.jpg paths that the caller added, in the
        // order surname, given name, number, gender, birthday, country, expiry.
        if (bmpPathList != null) {
            bmpPathList.add(fstPath);
            bmpPathList.add(sndPath);
            bmpPathList.add(thdPath);
            bmpPathList.add(fthPath);
            bmpPathList.add(fvhPath);
            bmpPathList.add(sxhPath);
            bmpPathList.add(svnhPath);
        }
        resultData2.bmpPathList = bmpPathList;
        long stop = System.currentTimeMillis();
        HashMap map = new HashMap();
        StringBuilder sb = new StringBuilder();
        sb.append(stop - this.startTime);
        sb.append("毫秒");
        map.put("take_time", sb.toString());
        map.put("buforeFocus_time", (stop - LibScanPassport.getFirstFocusTime()) + "毫秒");
        map.put("each_tace_time", Arrays.toString(this.eachScanList.toArray()));
        LogUtil.logTrace("o_idcard_scan_take_time", map);
        LogUtil.d("card_scan", "耗费:" + (stop - this.startTime) + "毫秒");
        LogUtil.d("card_scan", "实际耗费:" + (stop - LibScanPassport.getFirstFocusTime()) + "毫秒");
        LogUtil.d("card_scan_each", Arrays.toString(this.eachScanList.toArray()));
        CTScanPassportResultModel ppModel2 = processPPData(resultData2);
        this.resultStatus = CaptureActivity.CTScanResultStatus.COMPLETE;
        return ppModel2;
    }

    /**
     * Returns the native letter-position string, or "" when it is empty or null. For gallery scans
     * it rewrites each ";"-separated group so that values at even positions within the group are
     * quartered. mScanResultModel must be non-null, which holds when this is reached from
     * completeAndFinish.
     */
    private String getPassportLetterPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26771, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        String posStr = LibScanPassport.getPositionsStr();
        if (StringUtil.emptyOrNull(posStr)) {
            return "";
        }
        // Picture-based scans scale every even coordinate down by four
        if ("fromPic".equalsIgnoreCase(this.mScanResultModel.getScanSource())) {
            // Example: "40,8,80,16;120,8,160,16" becomes "10.0,8.0,20.0,16.0;30.0,8.0,40.0,16.0".
            // Values are appended as doubles, and the fourth value of each group ends with ";".
            // Any further value in a group is followed by ",".
            StringBuilder sb = new StringBuilder();
            for (String str : posStr.split(";")) {
                int index = 0;
                for (String s : str.split(",")) {
                    double v = StringUtil.toDouble(s);
                    if (index % 2 == 0) {
                        sb.append(v / 4.0d);
                    } else {
                        sb.append(v);
                    }
                    if (index == 3) {
                        sb.append(";");
                    } else {
                        sb.append(",");
                    }
                    index++;
                }
            }
            // Drops the final separator left by the loop.
            posStr = sb.substring(0, sb.length() - 1);
        }
        return posStr;
    }

    /**
     * A null input yields an empty model with no card type. Both the displayed and the original ID
     * number are set to the raw scan string; the server reply may later replace the displayed one.
     */
    private CTScanIDCardResultModel processICData(CTScanIDCardResultData data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 26766, new Class[]{CTScanIDCardResultData.class});
        if (result.isSupported) {
            return (CTScanIDCardResultModel) result.result;
        }
        CTScanIDCardResultModel resultModel = new CTScanIDCardResultModel();
        if (data != null) {
            resultModel.setScanResultStr(data.scanResultStr);
            resultModel.setBmpPathList(data.bmpPathList);
            resultModel.setCardType(CTScanParamsModel.CTScanCardType.IDCARD);
            resultModel.setBirthday(data.birthday);
            resultModel.setIdCardNo(data.scanResultStr);
            resultModel.setOriginalIDCardNo(data.scanResultStr);
            resultModel.setResultCode(data.resultCode);
        }
        return resultModel;
    }

    /**
     * Card type, raw string, paths and code are set whenever data is non-null. Gender, birthday,
     * names, number, country and the machine-readable-zone fields are filled only when
     * country3Code equals "CHN" ignoring case, so other passports return only the base fields.
     */
    private CTScanPassportResultModel processPPData(CTScanPassportResultData data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 26768, new Class[]{CTScanPassportResultData.class});
        if (result.isSupported) {
            return (CTScanPassportResultModel) result.result;
        }
        CTScanPassportResultModel resultModel = new CTScanPassportResultModel();
        if (data != null) {
            resultModel.setBmpPathList(data.bmpPathList);
            resultModel.setCardType(CTScanParamsModel.CTScanCardType.PASSPORT);
            resultModel.setScanResultStr(data.scanResultStr);
            resultModel.setResultCode(data.resultCode);
            if (!StringUtil.emptyOrNull(data.country3Code)) {
                if ("CHN".equalsIgnoreCase(data.country3Code)) {
                    resultModel.setGender(data.gender);
                    resultModel.setBirthday(data.birthday);
                    String name = data.name;
                    if (!StringUtil.emptyOrNull(name)) {
                        // "ZHANG/SAN" gives surname ZHANG and given name SAN. A name with no slash
                        // gives an empty given name.
                        String[] names = name.split("/");
                        String sname = "";
                        String gname = "";
                        if (names.length > 0) {
                            sname = names[0];
                            gname = names.length > 1 ? names[1] : "";
                        }
                        resultModel.setSurname(sname);
                        resultModel.setGivenname(gname);
                    }
                    resultModel.setPassportNO(data.certs_number);
                    resultModel.setCountry3Code(data.country3Code);
                    // The scan string holds the two 44-character machine-readable lines
                    String first = data.scanResultStr.substring(0, 44);
                    String secondary = data.scanResultStr.substring(44);
                    // Under the standard passport machine-readable-zone layout, the first line
                    // starts with two type characters and a three-letter country before the names.
                    // For "P<CHNZHANG<<SAN<<<…", the split gives "P<CHNZHANG" and "SAN", and
                    // substring(5) leaves "ZHANG".
                    String[] names2 = first.split("<<");
                    String originalSN = names2[0].substring(5);
                    String originalGN = names2[1];
                    // In the second line, characters 0–8 hold the document number and characters
                    // 21–26 the expiry date in YYMMDD form.
                    String originalPNo = secondary.substring(0, 9);
                    resultModel.setInvalidDay(secondary.substring(21, 27));
                    resultModel.setOriginalSN(originalSN);
                    resultModel.setOriginalGN(originalGN);
                    resultModel.setOriginalPNo(originalPNo);
                }
            }
        }
        return resultModel;
    }

    private void goToConfirmPage(CTScanResultModel resultModel) {
    }

    /**
     * Sends the ID-card OCR request asynchronously behind a progress dialog. Both callbacks remove
     * the dialog, trace, complete the scanner (or open the confirm step) and finish the activity,
     * so the screen closes whatever the network outcome. mScanResultModel must be a
     * CTScanIDCardResultModel, because the callback casts it.
     */
    private void saveScanBase64(DoOCR.RequestParamModel requestParamModel) {
        if (PatchProxy.proxy(new Object[]{requestParamModel}, this, changeQuickRedirect, false, 26772, new Class[]{DoOCR.RequestParamModel.class}).isSupported) {
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, TAG_SCAN_PROCESS_DIALOG);
        // With back and outside-tap dismissal turned off, the dialog stays until a callback
        // removes it.
        builder.setBackable(false).setSpaceable(false);
        builder.setDialogContext("识别中...");
        builder.setBussinessCancleable(false);
        CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
        DoOCR.DoOCRRequest request = new DoOCR.DoOCRRequest(requestParamModel);
        CTHTTPRequest request2 = CTHTTPRequest.buildHTTPRequest(request.getPath(), request, DoOCR.DoOCRResponse.class);
        CTHTTPCallback<DoOCR.DoOCRResponse> callback = new CTHTTPCallback<DoOCR.DoOCRResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(CTHTTPResponse<DoOCR.DoOCRResponse> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 26781, new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }
                CtripFragmentExchangeController.removeFragment(ScanNoFrameActivity.this.getSupportFragmentManager(), ScanNoFrameActivity.TAG_SCAN_PROCESS_DIALOG);
                // Stores the whole response as JSON on the model before the individual fields are
                // copied out.
                ScanNoFrameActivity.this.mScanResultModel.setResultJson(JsonUtils.toJson(response));
                ((CTScanIDCardResultModel) ScanNoFrameActivity.this.mScanResultModel).setOriginalFullName(response.responseBean.name);
                ((CTScanIDCardResultModel) ScanNoFrameActivity.this.mScanResultModel).setFullName(response.responseBean.name);
                ScanNoFrameActivity.this.params.put("fullName", response.responseBean.name);
                // The ID number is replaced only when the server returns a non-empty one;
                // otherwise the natively scanned value stays.
                if (!StringUtil.emptyOrNull(response.responseBean.idCardNo)) {
                    ((CTScanIDCardResultModel) ScanNoFrameActivity.this.mScanResultModel).setIdCardNo(response.responseBean.idCardNo);
                }
                ArrayList<String> pathList = ScanNoFrameActivity.this.mScanResultModel.getBmpPathList();
                // Crop the name area out of the original image when the server returns its position
                if (!StringUtil.emptyOrNull(response.responseBean.namePosition) && pathList != null && pathList.size() > 0) {
                    // The four parts are passed as left, top, width and height to the crop, for
                    // example "10,20,100,30". Any other count skips the name crop.
                    String[] namePositions = response.responseBean.namePosition.split(",");
                    if (namePositions.length == 4) {
                        Iterator it = pathList.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                String p = (String) it.next();
                                if (p.endsWith("original.jpg")) {
                                    // Crops from the first path ending in original.jpg. The break
                                    // right after the add stops iteration before the iterator's
                                    // next call can see the modified list.
                                    pathList.add(ScanUtil.getHandleBitmapPath(BitmapFactory.decodeFile(p), "idcard_name.jpg", StringUtil.toInt(namePositions[0]), StringUtil.toInt(namePositions[1]), StringUtil.toInt(namePositions[2]), StringUtil.toInt(namePositions[3])));
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
                // LogTraceForScan strips image keys from params in place, so the later callback
                // trace no longer carries them.
                ScanNoFrameActivity.this.LogTraceForScan(ScanNoFrameActivity.this.mScanResultModel.getCardType(), "o_scan_idcard_success", ScanNoFrameActivity.this.params);
                if (ScanNoFrameActivity.this.isShouldShowConfirm) {
                    ScanNoFrameActivity.this.goToConfirmPage(ScanNoFrameActivity.this.mScanResultModel);
                } else {
                    ScanNoFrameActivity.this.LogTraceForScan(ScanNoFrameActivity.this.mScanResultModel.getCardType(), "o_scan_callback", ScanNoFrameActivity.this.params);
                    ScanNoFrameActivity.this.scanner.finishComplete(ScanNoFrameActivity.this.mScanResultModel);
                }
                ScanNoFrameActivity.this.finish();
            }

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 26782, new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }
                CtripFragmentExchangeController.removeFragment(ScanNoFrameActivity.this.getSupportFragmentManager(), ScanNoFrameActivity.TAG_SCAN_PROCESS_DIALOG);
                ScanNoFrameActivity.this.LogTraceForScan(ScanNoFrameActivity.this.mScanResultModel.getCardType(), "o_scan_idcard_success", ScanNoFrameActivity.this.params);
                if (ScanNoFrameActivity.this.isShouldShowConfirm) {
                    ScanNoFrameActivity.this.goToConfirmPage(ScanNoFrameActivity.this.mScanResultModel);
                } else {
                    ScanNoFrameActivity.this.LogTraceForScan(ScanNoFrameActivity.this.mScanResultModel.getCardType(), "o_scan_callback", ScanNoFrameActivity.this.params);
                    ScanNoFrameActivity.this.scanner.finishComplete(ScanNoFrameActivity.this.mScanResultModel);
                }
                ScanNoFrameActivity.this.finish();
            }
        };
        CTHTTPClient.getInstance().sendRequest(request2, callback);
    }

    /**
     * Passport counterpart of the ID-card request, with the same dialog, completion and finish
     * behaviour. The callback casts mScanResultModel to CTScanPassportResultModel.
     */
    private void saveScanBase64(DoOCRPassport.RequestParamModel requestParamModel) {
        if (PatchProxy.proxy(new Object[]{requestParamModel}, this, changeQuickRedirect, false, 26773, new Class[]{DoOCRPassport.RequestParamModel.class}).isSupported) {
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, TAG_SCAN_PROCESS_DIALOG);
        builder.setBackable(false).setSpaceable(false);
        builder.setDialogContext("识别中...");
        builder.setBussinessCancleable(false);
        CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
        DoOCRPassport.DoOCRPassportRequest request = new DoOCRPassport.DoOCRPassportRequest(requestParamModel);
        CTHTTPRequest request2 = CTHTTPRequest.buildHTTPRequest(request.getPath(), request, DoOCRPassport.DoOCRPassportResponse.class);
        CTHTTPCallback<DoOCRPassport.DoOCRPassportResponse> callback = new CTHTTPCallback<DoOCRPassport.DoOCRPassportResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(CTHTTPResponse<DoOCRPassport.DoOCRPassportResponse> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 26783, new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }
                CtripFragmentExchangeController.removeFragment(ScanNoFrameActivity.this.getSupportFragmentManager(), ScanNoFrameActivity.TAG_SCAN_PROCESS_DIALOG);
                ScanNoFrameActivity.this.mScanResultModel.setResultJson(JsonUtils.toJson(response));
                ((CTScanPassportResultModel) ScanNoFrameActivity.this.mScanResultModel).setOriginalName(response.responseBean.cnLastName + response.responseBean.cnFirstName);
                ((CTScanPassportResultModel) ScanNoFrameActivity.this.mScanResultModel).setName(response.responseBean.cnLastName + response.responseBean.cnFirstName);
                ScanNoFrameActivity.this.params.put("cnFirstName", response.responseBean.cnFirstName);
                ScanNoFrameActivity.this.params.put("cnLastName", response.responseBean.cnLastName);
                ScanNoFrameActivity.this.LogTraceForScan(ScanNoFrameActivity.this.mScanResultModel.getCardType(), "o_scan_passport_success", ScanNoFrameActivity.this.params);
                if (ScanNoFrameActivity.this.isShouldShowConfirm) {
                    ScanNoFrameActivity.this.goToConfirmPage(ScanNoFrameActivity.this.mScanResultModel);
                } else {
                    ScanNoFrameActivity.this.LogTraceForScan(ScanNoFrameActivity.this.mScanResultModel.getCardType(), "o_scan_callback", ScanNoFrameActivity.this.params);
                    ScanNoFrameActivity.this.scanner.finishComplete(ScanNoFrameActivity.this.mScanResultModel);
                }
                ScanNoFrameActivity.this.finish();
            }

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 26784, new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }
                CtripFragmentExchangeController.removeFragment(ScanNoFrameActivity.this.getSupportFragmentManager(), ScanNoFrameActivity.TAG_SCAN_PROCESS_DIALOG);
                ScanNoFrameActivity.this.LogTraceForScan(ScanNoFrameActivity.this.mScanResultModel.getCardType(), "o_scan_passport_success", ScanNoFrameActivity.this.params);
                if (ScanNoFrameActivity.this.isShouldShowConfirm) {
                    ScanNoFrameActivity.this.goToConfirmPage(ScanNoFrameActivity.this.mScanResultModel);
                } else {
                    ScanNoFrameActivity.this.LogTraceForScan(ScanNoFrameActivity.this.mScanResultModel.getCardType(), "o_scan_callback", ScanNoFrameActivity.this.params);
                    ScanNoFrameActivity.this.scanner.finishComplete(ScanNoFrameActivity.this.mScanResultModel);
                }
                ScanNoFrameActivity.this.finish();
            }
        };
        CTHTTPClient.getInstance().sendRequest(request2, callback);
    }

    // Drops the image payloads from the map before it is traced
    private void LogTraceForScan(CTScanParamsModel.CTScanCardType cardType, String evnetCode, HashMap<String, Object> map) {
        // Mutates the caller's map: the image and letter-position keys are removed from params
        // itself, not from a copy. Card types other than IDCARD and PASSPORT are traced unchanged.
        // A null map means no trace at all.
        if (!PatchProxy.proxy(new Object[]{cardType, evnetCode, map}, this, changeQuickRedirect, false, 26774, new Class[]{CTScanParamsModel.CTScanCardType.class, String.class, HashMap.class}).isSupported && map != null) {
            if (cardType == CTScanParamsModel.CTScanCardType.IDCARD) {
                map.remove("img_area");
                map.remove("img_original");
                map.remove("img_idcardno");
            } else if (cardType == CTScanParamsModel.CTScanCardType.PASSPORT) {
                map.remove("img_area");
                map.remove("img_original");
                map.remove("img_surname");
                map.remove("img_givenname");
                map.remove("img_passportNo");
                map.remove("letterPosition");
            }
            LogUtil.logTrace(evnetCode, map);
        }
    }

    /**
     * API level 33 and above asks only for the camera; lower levels also ask for external storage
     * write. A new array is built on each call.
     */
    public static String[] takePicturePermissions() {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{"android.permission.CAMERA"};
        } else {
            permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        }
        return permissions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 26755, new Class[]{Bundle.class}).isSupported) {
            super.onCreate(savedInstanceState);
            this.time = new CaptureActivity.TimeCount(30000, 1000);
            setContentView(R.layout.myctrip_no_frame_scan_layout);
            this.scanner = CTScanner.findInstance(this.scanManagerID);
            CTPermissionHelper.requestPermissions(this, takePicturePermissions(), true, new CTPermissionHelper.CTPermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] permissionResults) {
                    if (PatchProxy.proxy(new Object[]{permissions, permissionResults}, this, changeQuickRedirect, false, 26778, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                        return;
                    }
                    // If any requested permission is still missing, the activity finishes and a
                    // toast asks the user to enable permissions.
                    if (!ScanNoFrameActivity.checkHasPermission(permissions)) {
                        ScanNoFrameActivity.this.finish();
                        CommonUtil.showToast("请打开权限");
                    }
                }

                @Override
                public void onPermissionsError(String errMsg, String[] permissions, CTPermissionHelper.PermissionResult[] permissionResults) {
                    if (!PatchProxy.proxy(new Object[]{errMsg, permissions, permissionResults}, this, changeQuickRedirect, false, 26779, new Class[]{String.class, String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                        // A request error is only logged; the activity stays open.
                        LogUtil.e(ScanNoFrameActivity.this.TAG, "requestPermissionsByFragment error. " + errMsg);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26759, new Class[0]).isSupported) {
            return;
        }
        super.onResume();
        this.eachScanList = new ArrayList();
        if (backImage == null) {
            backImage = (ImageView) findViewById(R.id.scan_back_image);
        }
        backImage.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26780, new Class[]{View.class}).isSupported) {
                    // CANCEL is set before completeAndFinish so that it takes the cancel branch,
                    // and the preview is stopped first.
                    ScanNoFrameActivity.this.resultStatus = CaptureActivity.CTScanResultStatus.CANCEL;
                    ScanNoFrameActivity.this.cameraManager.stopPreview();
                    ScanNoFrameActivity.this.completeAndFinish();
                }
            }
        });
        restartPreviewAfterDelay(0L);
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26760, new Class[0]).isSupported) {
            super.onPause();
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26761, new Class[0]).isSupported) {
            // Resets lable and clears the native passport state, so the next session's native
            // calls start from label 0. The countdown is cancelled here as well.
            super.onStop();
            this.lable = 0;
            LibScanPassport.clear();
            this.time.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26762, new Class[0]).isSupported) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 26763, new Class[]{Integer.TYPE, KeyEvent.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The back key cancels the scan and finishes before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.resultStatus = CaptureActivity.CTScanResultStatus.CANCEL;
            completeAndFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Scans one preview frame. It returns null for gallery-sourced models, an empty frame, a card
     * type other than 0 or 1, a null passport framing rectangle, or a native result that is too
     * short. Otherwise it returns the check method's result. Card type 0 uses the ID-card
     * recognizer and type 1 the passport recognizer.
     */
    public CTScanResultModel scanFromData(byte[] data, int width, int height) {
        Object[] args = {data, new Integer(width), new Integer(height)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] argTypes = new Class[3];
        argTypes[0] = byte[].class;
        argTypes[1] = Integer.TYPE;
        argTypes[2] = Integer.TYPE;
        PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 26764, argTypes);
        if (result.isSupported) {
            return (CTScanResultModel) result.result;
        }
        // Once a gallery image has produced the model, camera frames are ignored so they cannot
        // overwrite it.
        if (this.mScanResultModel != null && "fromPic".equalsIgnoreCase(this.mScanResultModel.getScanSource())) {
            return null;
        }
        // Replaced on every frame, so keys from earlier frames do not carry over.
        this.params = new HashMap<>();
        Bitmap dataBmp = ScanUtil.getBitmapFromPreview(data, width, height);
        ArrayList<String> bmpPathList = new ArrayList<>();
        this.params.put("imgWidth", Integer.valueOf(width));
        this.params.put("imgHeight", Integer.valueOf(height));
        // Counted before the empty-data check, so empty frames still advance the frame number.
        this.scanCount++;
        if (data.length == 0) {
            return null;
        }
        this.areaRect = null;
        String resultCode = "";
        // Code recorded in the per-scan trace when the native result carries none
        String defaultCode = "0";
        if (this.mCardType == 0) {
            this.areaRect = getCameraManager().getFramingRectInPreview(this.mCardType);
            long handTime = System.currentTimeMillis();
            Bitmap areaBmp = Bitmap.createBitmap(dataBmp, this.areaRect.left, this.areaRect.top, this.areaRect.width(), this.areaRect.height());
            // Example: an 814×200 crop gives idScaleX 0.5 and idScaleY 0.5. Both come from the
            // crop's size before resizing.
            this.idScaleX = 407.0f / ((float) areaBmp.getWidth());
            this.idScaleY = 100.0f / ((float) areaBmp.getHeight());
            // The check method cuts its field images from this resized bitmap, not from the raw
            // crop.
            Bitmap areaBmp2 = ScanUtil.resizeBitmap(this.mCardType, areaBmp);
            LogUtil.e("scanFromData_HandTime=" + (System.currentTimeMillis() - handTime));
            long startTime2 = System.currentTimeMillis();
            // The native result is either "code\tstring" or the string alone. lable is passed
            // through so the recognizer sees the current acceptance count.
            String scanResult = LibScanIDCard.scanByteIDCard(data, width, height, this.areaRect.left, this.areaRect.top, this.areaRect.width(), this.areaRect.height(), this.lable);
            // "2\t…" records code "2"; a null result or one with no tab records "0".
            String scanCode = scanResult != null && scanResult.contains("\t") ? scanResult.split("\\t")[0] : defaultCode;
            this.eachScanList.add(this.scanCount + "_" + scanCode + "_" + (System.currentTimeMillis() - startTime2) + "毫秒");
            LogUtil.e("scanFromData_ScanTime=" + (System.currentTimeMillis() - startTime2));
            // The 18-character floor applies to the whole result, tab and code included.
            // checkICAndFinish then requires exactly 18 characters after the split.
            if (!StringUtil.emptyOrNull(scanResult) && scanResult.length() >= 18) {
                long startTime3 = System.currentTimeMillis();
                String cachePath = FileUtil.getExternalDirPath() + File.separator + "CardScan" + File.separator;
                File cachePathFile = new File(cachePath);
                if (!cachePathFile.exists()) {
                    cachePathFile.mkdirs();
                }
                BitmapUtil.trimFile(cachePathFile);
                // The names are fixed, so each accepted frame overwrites the previous images.
                // completeAndFinish and the server callback find them again by these names.
                String filename = new File(cachePathFile, "original.jpg").getAbsolutePath();
                BitmapUtil.saveMyBitmap(filename, dataBmp);
                LogUtil.e("scanFromData_SaveTime=" + (System.currentTimeMillis() - startTime3));
                bmpPathList.add(filename);
                String cachePath2 = FileUtil.getExternalDirPath() + File.separator + "CardScan" + File.separator;
                File file = new File(cachePath2);
                if (!file.exists()) {
                    file.mkdirs();
                }
                BitmapUtil.trimFile(file);
                String filename2 = new File(file, "scan_area.jpg").getAbsolutePath();
                dataBmp.getByteCount();
                BitmapUtil.saveMyBitmap(filename2, areaBmp2);
                bmpPathList.add(filename2);
                // The full frame is recycled after both saves and must not be used after this
                // point. areaBmp2 stays alive for the field crops.
                dataBmp.recycle();
                LogUtil.d("scanResult:", this.lable + "||" + scanResult);
                String resultStr = scanResult;
                // "3\tABC" gives code "3" and string "ABC". Without a tab, resultCode stays "",
                // and checkICAndFinish then returns null after raising lable.
                if (scanResult.contains("\t")) {
                    String[] splits = scanResult.split("\\t");
                    resultCode = splits[0];
                    resultStr = splits[1];
                }
                // These feed the OCR request that completeAndFinish builds for code "2".
                this.params.put("cardX", Integer.valueOf(this.areaRect.left));
                this.params.put("cardY", Integer.valueOf(this.areaRect.top));
                this.params.put("cardW", Integer.valueOf(this.areaRect.width()));
                this.params.put("cardH", Integer.valueOf(this.areaRect.height()));
                LogUtil.d("cardscan idcard resultStr:" + resultStr);
                return checkICAndFinish(resultCode, resultStr, areaBmp2, bmpPathList);
            }
            return null;
        }
        // Unlike the ID path, this branch sets no scale values and stops on a null framing
        // rectangle.
        if (this.mCardType == 1) {
            this.areaRect = getCameraManager().getFramingRectInPreview(this.mCardType);
            if (this.areaRect == null) {
                return null;
            }
            Bitmap areaBmp3 = Bitmap.createBitmap(dataBmp, this.areaRect.left, this.areaRect.top, this.areaRect.width(), this.areaRect.height());
            Bitmap areaBmp22 = ScanUtil.resizeBitmap(this.mCardType, areaBmp3);
            long startTime4 = System.currentTimeMillis();
            String scanResult2 = LibScanPassport.scanByte(data, width, height, this.areaRect.left, this.areaRect.top, this.areaRect.width(), this.areaRect.height(), this.lable);
            String scanCode2 = scanResult2 != null && scanResult2.contains("\t") ? scanResult2.split("\\t")[0] : defaultCode;
            this.eachScanList.add(this.scanCount + "_" + scanCode2 + "_" + (System.currentTimeMillis() - startTime4) + "毫秒");
            // The 88-character floor applies to the whole result, tab and code included.
            // checkPPAndFinish then requires exactly 88 characters after the split.
            if (StringUtil.emptyOrNull(scanResult2) || scanResult2.length() < 88) {
                return null;
            }
            long startTime5 = System.currentTimeMillis();
            String cachePath3 = FileUtil.getExternalDirPath() + File.separator + "CardScan" + File.separator;
            File cachePathFile2 = new File(cachePath3);
            if (!cachePathFile2.exists()) {
                cachePathFile2.mkdirs();
            }
            BitmapUtil.trimFile(cachePathFile2);
            String filename3 = new File(cachePathFile2, "original.jpg").getAbsolutePath();
            BitmapUtil.saveMyBitmap(filename3, dataBmp);
            LogUtil.e("scanFromData_SaveTime=" + (System.currentTimeMillis() - startTime5));
            bmpPathList.add(filename3);
            String cachePath4 = FileUtil.getExternalDirPath() + File.separator + "CardScan" + File.separator;
            File file2 = new File(cachePath4);
            if (!file2.exists()) {
                file2.mkdirs();
            }
            BitmapUtil.trimFile(file2);
            String filename4 = new File(file2, "scan_area.jpg").getAbsolutePath();
            dataBmp.getByteCount();
            BitmapUtil.saveMyBitmap(filename4, areaBmp22);
            bmpPathList.add(filename4);
            dataBmp.recycle();
            LogUtil.d("scanResult:", this.lable + "||" + scanResult2);
            String resultStr2 = scanResult2;
            if (scanResult2.contains("\t")) {
                String[] splits2 = scanResult2.split("\\t");
                resultCode = splits2[0];
                resultStr2 = splits2[1];
            }
            this.params.put("cardX", Integer.valueOf(this.areaRect.left));
            this.params.put("cardY", Integer.valueOf(this.areaRect.top));
            this.params.put("cardW", Integer.valueOf(this.areaRect.width()));
            this.params.put("cardH", Integer.valueOf(this.areaRect.height()));
            LogUtil.d("cardscan passport resultStr:" + resultStr2);
            // Hands the resized crop and the collected paths to the passport checks; a null return
            // means no result for this frame.
            return checkPPAndFinish(resultCode, resultStr2, areaBmp22, bmpPathList);
        }
        return null;
    }

    @Override
    public void handleResult(CTScanResultModel resultModel) {
        if (!PatchProxy.proxy(new Object[]{resultModel}, this, changeQuickRedirect, false, 26757, new Class[]{CTScanResultModel.class}).isSupported) {
            this.mScanResultModel = resultModel;
            completeAndFinish();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26758, new Class[0]).isSupported) {
            super.onDestroy();
        }
    }

    /**
     * Dispatches on resultStatus when a scanner exists. COMPLETE fills params and either sends an
     * OCR request (code "2") or traces, completes and finishes. CANCEL traces and calls
     * finishCancel. Other statuses do nothing. Status is reset to NONE after dispatch, so a
     * repeated call does not complete twice.
     */
    public void completeAndFinish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26770, new Class[0]).isSupported) {
            if (this.scanner != null) {
                switch (this.resultStatus) {
                    case COMPLETE: {
                        // A new UUID is set on the model at each completion, and the OCR request
                        // sends that same value.
                        String uuid = UUID.randomUUID().toString();
                        if (this.mScanResultModel != null) {
                            if (this.params == null) {
                                this.params = new HashMap<>();
                            }
                            this.mScanResultModel.setUuid(uuid);
                            // The full-frame image is read once and reused for both the trace
                            // field and the request body.
                            String base64Image = this.mScanResultModel.getBase64FromPath("original.jpg");
                            this.params.put("UUID", this.mScanResultModel.getUuid());
                            this.params.put("scanSource", this.mScanResultModel.getScanSource() != null ? this.mScanResultModel.getScanSource() : "");
                            this.params.put("img_area", this.mScanResultModel.getBase64FromPath("scan_area.jpg"));
                            this.params.put("img_original", base64Image);
                            if (this.mScanResultModel instanceof CTScanIDCardResultModel) {
                                CTScanIDCardResultModel idcardResultModel = (CTScanIDCardResultModel) this.mScanResultModel;
                                this.params.put("ID", idcardResultModel.getIdCardNo());
                                this.params.put("img_idcardno", idcardResultModel.getBase64FromPath("idcard_no.jpg"));
                                // Code "2" goes to the server for OCR. Code "3" is marked rejected
                                // and completes at once. With any other code, an ID or passport
                                // model gets no trace, no callback and no finish, and the activity
                                // stays open.
                                if ("2".equalsIgnoreCase(this.mScanResultModel.getResultCode())) {
                                    this.params.put("isRejected", false);
                                    DoOCR.RequestParamModel requestParamModel = new DoOCR.RequestParamModel();
                                    ArrayList<DoOCR.ParameterItem> parameterItems = new ArrayList<>();
                                    DoOCR.ParameterItem source = new DoOCR.ParameterItem();
                                    source.key = "ScanSource";
                                    source.value = this.mScanResultModel.getScanSource();
                                    parameterItems.add(source);
                                    requestParamModel.parameterList = parameterItems;
                                    requestParamModel.uuid = this.mScanResultModel.getUuid();
                                    requestParamModel.image = base64Image;
                                    // These unboxing casts throw if scanFromData or
                                    // onActivityResult did not store the keys, or if
                                    // checkICAndFinish did not store the position_id_* keys.
                                    requestParamModel.cardX = ((Integer) this.params.get("cardX")).intValue();
                                    requestParamModel.cardY = ((Integer) this.params.get("cardY")).intValue();
                                    requestParamModel.cardWidth = ((Integer) this.params.get("cardW")).intValue();
                                    requestParamModel.cardHeight = ((Integer) this.params.get("cardH")).intValue();
                                    requestParamModel.width = ((Integer) this.params.get("imgWidth")).intValue();
                                    requestParamModel.height = ((Integer) this.params.get("imgHeight")).intValue();
                                    requestParamModel.positionIdX = ((Float) this.params.get("position_id_x")).floatValue();
                                    requestParamModel.positionIdY = ((Float) this.params.get("position_id_y")).floatValue();
                                    requestParamModel.positionIdWidth = ((Float) this.params.get("position_id_width")).floatValue();
                                    requestParamModel.positionIdHeight = ((Float) this.params.get("position_id_height")).floatValue();
                                    requestParamModel.cardNo = ((CTScanIDCardResultModel) this.mScanResultModel).getIdCardNo();
                                    saveScanBase64(requestParamModel);
                                } else if ("3".equalsIgnoreCase(this.mScanResultModel.getResultCode())) {
                                    this.params.put("isRejected", true);
                                    LogTraceForScan(this.mScanResultModel.getCardType(), "o_scan_idcard_success", this.params);
                                    if (this.isShouldShowConfirm) {
                                        goToConfirmPage(this.mScanResultModel);
                                    } else {
                                        LogTraceForScan(this.mScanResultModel.getCardType(), "o_scan_callback", this.params);
                                        this.scanner.finishComplete(this.mScanResultModel);
                                    }
                                    finish();
                                }
                            } else if (this.mScanResultModel instanceof CTScanPassportResultModel) {
                                CTScanPassportResultModel ppResultModel = (CTScanPassportResultModel) this.mScanResultModel;
                                this.params.put("familyName", ppResultModel.getSurname());
                                this.params.put("givenName", ppResultModel.getGivenname());
                                this.params.put("ID", ppResultModel.getPassportNO());
                                this.params.put("birthday", ppResultModel.getBirthday());
                                this.params.put("country", ppResultModel.getCountry3Code());
                                this.params.put("expDate", ppResultModel.getInvalidDay());
                                this.params.put("gender", ppResultModel.getGender());
                                this.params.put("img_surname", ppResultModel.getBase64FromPath("surname.jpg"));
                                this.params.put("img_givenname", ppResultModel.getBase64FromPath("given_name.jpg"));
                                this.params.put("img_passportNo", ppResultModel.getBase64FromPath("passport_no.jpg"));
                                // Read back from params for the request before LogTraceForScan
                                // strips it from the passport trace.
                                this.params.put("letterPosition", getPassportLetterPosition());
                                if ("2".equalsIgnoreCase(this.mScanResultModel.getResultCode())) {
                                    this.params.put("isRejected", false);
                                    ArrayList<DoOCRPassport.ParameterItem> parameterItems2 = new ArrayList<>();
                                    DoOCRPassport.ParameterItem source2 = new DoOCRPassport.ParameterItem();
                                    source2.key = "ScanSource";
                                    source2.value = this.mScanResultModel.getScanSource();
                                    parameterItems2.add(source2);
                                    DoOCRPassport.ParameterItem bizType = new DoOCRPassport.ParameterItem();
                                    bizType.key = "BizType";
                                    // BizType is sent only in the passport request; the ID-card
                                    // request carries ScanSource alone.
                                    bizType.value = bizCode;
                                    parameterItems2.add(bizType);
                                    DoOCRPassport.RequestParamModel requestParamModel2 = new DoOCRPassport.RequestParamModel();
                                    requestParamModel2.parameterList = parameterItems2;
                                    requestParamModel2.uuid = this.mScanResultModel.getUuid();
                                    requestParamModel2.image = base64Image;
                                    requestParamModel2.fullCardNo = this.mScanResultModel.getScanResultStr();
                                    requestParamModel2.cardX = ((Integer) this.params.get("cardX")).intValue();
                                    requestParamModel2.cardY = ((Integer) this.params.get("cardY")).intValue();
                                    requestParamModel2.cardWidth = ((Integer) this.params.get("cardW")).intValue();
                                    requestParamModel2.cardHeight = ((Integer) this.params.get("cardH")).intValue();
                                    requestParamModel2.width = ((Integer) this.params.get("imgWidth")).intValue();
                                    requestParamModel2.height = ((Integer) this.params.get("imgHeight")).intValue();
                                    requestParamModel2.letterPosition = (String) this.params.get("letterPosition");
                                    saveScanBase64(requestParamModel2);
                                } else if ("3".equalsIgnoreCase(this.mScanResultModel.getResultCode())) {
                                    this.params.put("isRejected", true);
                                    LogTraceForScan(this.mScanResultModel.getCardType(), "o_scan_passport_success", this.params);
                                    if (this.isShouldShowConfirm) {
                                        goToConfirmPage(this.mScanResultModel);
                                    } else {
                                        LogTraceForScan(this.mScanResultModel.getCardType(), "o_scan_callback", this.params);
                                        this.scanner.finishComplete(this.mScanResultModel);
                                    }
                                    finish();
                                }
                            } else if (this.mScanResultModel instanceof CTScanIDCardBackResultModel) {
                                // Back-side and name-card results complete directly: a success
                                // trace, then the callback trace, then finish.
                                this.params.put("authority", ((CTScanIDCardBackResultModel) this.mScanResultModel).getAuthority());
                                this.params.put("expiryDateFrom", ((CTScanIDCardBackResultModel) this.mScanResultModel).getExpiryDateFrom());
                                this.params.put("expiryDateTo", ((CTScanIDCardBackResultModel) this.mScanResultModel).getExpiryDateTo());
                                LogTraceForScan(this.mScanResultModel.getCardType(), "o_scan_idcard_back_success", this.params);
                                LogTraceForScan(this.mScanResultModel.getCardType(), "o_scan_callback", this.params);
                                this.scanner.finishComplete(this.mScanResultModel);
                                finish();
                            } else if (this.mScanResultModel instanceof CTScanNameCardResultModel) {
                                this.params.put("name", ((CTScanNameCardResultModel) this.mScanResultModel).getName());
                                this.params.put("ename", ((CTScanNameCardResultModel) this.mScanResultModel).getEName());
                                this.params.put("mobilePhone1", ((CTScanNameCardResultModel) this.mScanResultModel).getMobilePhone1());
                                this.params.put("mobilePhone2", ((CTScanNameCardResultModel) this.mScanResultModel).getMobilePhone2());
                                this.params.put("telephone", ((CTScanNameCardResultModel) this.mScanResultModel).getTelephone());
                                this.params.put("email", ((CTScanNameCardResultModel) this.mScanResultModel).getEmail());
                                this.params.put("companyName", ((CTScanNameCardResultModel) this.mScanResultModel).getCompanyName());
                                this.params.put("companyEName", ((CTScanNameCardResultModel) this.mScanResultModel).getCompanyEName());
                                this.params.put("address", ((CTScanNameCardResultModel) this.mScanResultModel).getAddress());
                                this.params.put("eaddress", ((CTScanNameCardResultModel) this.mScanResultModel).getEAddress());
                                this.params.put("fax", ((CTScanNameCardResultModel) this.mScanResultModel).getFax());
                                this.params.put("postcode", ((CTScanNameCardResultModel) this.mScanResultModel).getPostcode());
                                this.params.put("web", ((CTScanNameCardResultModel) this.mScanResultModel).getWeb());
                                this.params.put("duty", ((CTScanNameCardResultModel) this.mScanResultModel).getDuty());
                                this.params.put("eduty", ((CTScanNameCardResultModel) this.mScanResultModel).getEDuty());
                                LogTraceForScan(this.mScanResultModel.getCardType(), "o_album_scan_namecard_success", this.params);
                                LogTraceForScan(this.mScanResultModel.getCardType(), "o_scan_callback", this.params);
                                this.scanner.finishComplete(this.mScanResultModel);
                                finish();
                            }
                        } else {
                            LogTraceForScan(this.mScanResultModel.getCardType(), "o_scan_callback", this.params);
                            this.scanner.finishComplete(this.mScanResultModel);
                            finish();
                        }
                        break;
                    }
                    case CANCEL:
                        // Traced through LogUtil directly, so no keys are stripped.
                        this.callbackParams.put("result", "cancel");
                        LogUtil.logTrace("o_scan_callback", this.callbackParams);
                        this.scanner.finishCancel();
                        finish();
                        break;
                    default:
                        break;
                }
            }
            // Reset after any dispatch so a stale COMPLETE or CANCEL cannot fire again.
            this.resultStatus = CaptureActivity.CTScanResultStatus.NONE;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] args = {new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] argTypes = new Class[3];
        argTypes[0] = Integer.TYPE;
        argTypes[1] = Integer.TYPE;
        argTypes[2] = Intent.class;
        if (PatchProxy.proxy(args, this, redirect, false, 26769, argTypes).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == -1 && data != null) {
            // A picture was picked: let the user select the card area next
            String imagePath = CTUriUtils.getImageAbsolutePath(this, data.getData());
            Intent selIntent = new Intent(this, CardScanLocalSelActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("CardType", this.mCardType);
            bundle.putString("ImagePath", imagePath);
            selIntent.putExtras(bundle);
            startActivityForResult(selIntent, 101);
        } else if (requestCode == 101 && resultCode == -1 && data != null) {
            try {
                Bundle extras = data.getExtras();
                String originalPath = extras.getString("LocalOriginalUrl");
                String localPath = extras.getString("LocalUrl");
                ArrayList<String> pathList = new ArrayList<>();
                pathList.add(originalPath);
                pathList.add(localPath);
                int cardType = extras.getInt("CardType");
                this.mCardType = cardType;
                // Types 3 and 4 are recognized on the server. A provisional gallery model is
                // built, and the matching onEvent handler later replaces it with the reply.
                if (cardType == 3) {
                    this.mScanResultModel = new CTScanIDCardBackResultModel();
                    this.mScanResultModel.setCardType(CTScanParamsModel.CTScanCardType.IDCARDBACK);
                    this.mScanResultModel.setUuid(UUID.randomUUID().toString());
                    this.mScanResultModel.setBmpPathList(pathList);
                    this.mScanResultModel.setPhotoOriginalPath(originalPath);
                    this.mScanResultModel.setScanSource("fromPic");
                    showLoading("识别中...", "doOCRBack");
                    System.currentTimeMillis();
                    String base64Image = this.mScanResultModel.getBase64FromPath("original.jpg");
                    ScanHttpManager.getInstance().doOCRBack(base64Image);
                    return;
                }
                if (cardType == 4) {
                    this.mScanResultModel = new CTScanNameCardResultModel();
                    this.mScanResultModel.setCardType(CTScanParamsModel.CTScanCardType.NAMECARD);
                    this.mScanResultModel.setUuid(UUID.randomUUID().toString());
                    this.mScanResultModel.setBmpPathList(pathList);
                    this.mScanResultModel.setPhotoOriginalPath(originalPath);
                    this.mScanResultModel.setScanSource("fromPic");
                    showLoading("识别中...", "doNameCard");
                    System.currentTimeMillis();
                    String base64Image = this.mScanResultModel.getBase64FromPath("original.jpg");
                    ScanHttpManager.getInstance().doNameCard(base64Image);
                    return;
                }
                // Types 0 and 1 reuse the native result that the selection screen computed, along
                // with its area and image size.
                String scanResultCode = extras.getString("ResultCode");
                String scanResultStr = extras.getString("ResultStr");
                this.areaRect = (Rect) extras.getParcelable("AreaRect");
                int imgWidth = extras.getInt("ImgWidth");
                int imgHeight = extras.getInt("ImgHeight");
                if (this.params == null) {
                    this.params = new HashMap<>();
                }
                this.params.put("imgWidth", Integer.valueOf(imgWidth));
                this.params.put("imgHeight", Integer.valueOf(imgHeight));
                this.params.put("cardX", Integer.valueOf(this.areaRect.left));
                this.params.put("cardY", Integer.valueOf(this.areaRect.top));
                this.params.put("cardW", Integer.valueOf(this.areaRect.width()));
                this.params.put("cardH", Integer.valueOf(this.areaRect.height()));
                Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                // Here the scales come from the decoded local image, not from a crop of a preview
                // frame.
                this.idScaleX = 407.0f / ((float) bitmap.getWidth());
                this.idScaleY = 100.0f / ((float) bitmap.getHeight());
                Bitmap resizedBitmap = ScanUtil.resizeBitmap(this.mCardType, bitmap);
                // For other card types the previous model is kept. If a check method returns null,
                // the setter call below throws and the catch block shows the retry toast.
                if (this.mCardType == 0) {
                    this.mScanResultModel = checkICAndFinish(scanResultCode, scanResultStr, resizedBitmap, pathList);
                } else if (this.mCardType == 1) {
                    this.mScanResultModel = checkPPAndFinish(scanResultCode, scanResultStr, resizedBitmap, pathList);
                }
                this.mScanResultModel.setPhotoOriginalPath(originalPath);
                // Set after the check so that getPassportLetterPosition applies its gallery
                // scaling during completion.
                this.mScanResultModel.setScanSource("fromPic");
                // The check methods have already set resultStatus to COMPLETE, so this call takes
                // the success branch.
                completeAndFinish();
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtil.showToast("识别失败，请重试");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScanEvents.DoOCRBackEvent event) {
        if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 26776, new Class[]{ScanEvents.DoOCRBackEvent.class}).isSupported) {
            hideLoading();
            if (event.success && event.doOCRBackResponse != null && event.doOCRBackResponse.result != null && "0".equalsIgnoreCase(event.doOCRBackResponse.result.resultCode)) {
                this.mScanResultModel = new CTScanIDCardBackResultModel();
                this.mScanResultModel.setCardType(CTScanParamsModel.CTScanCardType.IDCARDBACK);
                ((CTScanIDCardBackResultModel) this.mScanResultModel).setUuid(event.doOCRBackResponse.uuid);
                ((CTScanIDCardBackResultModel) this.mScanResultModel).setAuthority(event.doOCRBackResponse.authority);
                ((CTScanIDCardBackResultModel) this.mScanResultModel).setExpiryDateFrom(event.doOCRBackResponse.expiryDateFrom);
                ((CTScanIDCardBackResultModel) this.mScanResultModel).setExpiryDateTo(event.doOCRBackResponse.expiryDateTo);
                this.resultStatus = CaptureActivity.CTScanResultStatus.COMPLETE;
                completeAndFinish();
                return;
            }
            CommonUtil.showToast("识别失败，请重试");
            this.cameraManager.stopPreview();
            this.cameraManager.startPreview();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScanEvents.DoNameCardEvent event) {
        if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 26777, new Class[]{ScanEvents.DoNameCardEvent.class}).isSupported) {
            hideLoading();
            if (event.success && event.doNameCardResponse != null && event.doNameCardResponse.result != null && "0".equalsIgnoreCase(event.doNameCardResponse.result.resultCode)) {
                this.mScanResultModel = new CTScanNameCardResultModel();
                this.mScanResultModel.setCardType(CTScanParamsModel.CTScanCardType.NAMECARD);
                ((CTScanNameCardResultModel) this.mScanResultModel).setUuid(event.doNameCardResponse.uuid);
                ((CTScanNameCardResultModel) this.mScanResultModel).setName(event.doNameCardResponse.name);
                ((CTScanNameCardResultModel) this.mScanResultModel).setEName(event.doNameCardResponse.ename);
                ((CTScanNameCardResultModel) this.mScanResultModel).setMobilePhone1(event.doNameCardResponse.mobilePhone1);
                ((CTScanNameCardResultModel) this.mScanResultModel).setMobilePhone2(event.doNameCardResponse.mobilePhone2);
                ((CTScanNameCardResultModel) this.mScanResultModel).setTelephone(event.doNameCardResponse.telephone);
                ((CTScanNameCardResultModel) this.mScanResultModel).setEmail(event.doNameCardResponse.email);
                ((CTScanNameCardResultModel) this.mScanResultModel).setCompanyName(event.doNameCardResponse.companyNmae);
                ((CTScanNameCardResultModel) this.mScanResultModel).setCompanyEName(event.doNameCardResponse.companyEName);
                ((CTScanNameCardResultModel) this.mScanResultModel).setAddress(event.doNameCardResponse.address);
                ((CTScanNameCardResultModel) this.mScanResultModel).setEAddress(event.doNameCardResponse.eaddress);
                ((CTScanNameCardResultModel) this.mScanResultModel).setFax(event.doNameCardResponse.fax);
                ((CTScanNameCardResultModel) this.mScanResultModel).setPostcode(event.doNameCardResponse.postCode);
                ((CTScanNameCardResultModel) this.mScanResultModel).setWeb(event.doNameCardResponse.web);
                ((CTScanNameCardResultModel) this.mScanResultModel).setDuty(event.doNameCardResponse.duty);
                ((CTScanNameCardResultModel) this.mScanResultModel).setEDuty(event.doNameCardResponse.eduty);
                this.resultStatus = CaptureActivity.CTScanResultStatus.COMPLETE;
                // Completes with COMPLETE, so completeAndFinish traces the name-card fields and
                // calls finishComplete.
                completeAndFinish();
                return;
            }
            CommonUtil.showToast("识别失败，请重试");
            this.cameraManager.stopPreview();
            this.cameraManager.startPreview();
        }
    }
}
