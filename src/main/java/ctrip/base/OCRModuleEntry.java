/*
 * Opens a screen with three buttons that each start a camera card scan in a different scanner UI
 * mode and show the recognized fields in two text views. action starts the nested activity, whose
 * onCreate sets the layout, runs init and registers with CtripEventBus; onDestroy undoes that
 * registration. init first hands ScanConfig a view provider that turns a CTScanParamsModel into
 * intent extras and starts ScanNoFrameActivity, then looks up the views and wires the buttons.
 * Each button calls openCardScan, which builds a passport-default params model and a callback that
 * picks what to display from the concrete result type.
 */
package ctrip.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.view.scan.CTScanIDCardBackResultModel;
import ctrip.android.view.scan.CTScanIDCardResultModel;
import ctrip.android.view.scan.CTScanNameCardResultModel;
import ctrip.android.view.scan.CTScanParamsModel;
import ctrip.android.view.scan.CTScanPassportResultModel;
import ctrip.android.view.scan.CTScanResultCallback;
import ctrip.android.view.scan.CTScanResultModel;
import ctrip.android.view.scan.CTScanner;
import ctrip.android.view.scan.ScanConfig;
import ctrip.android.view.scan.activity.ScanNoFrameActivity;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point that MainActivity can invoke through ItemActionImpl; it only launches the nested
 * activity.
 */
public class OCRModuleEntry implements MainActivity.ItemActionImpl {
    /**
     * Handle passed to each PatchProxy.proxy check in the outer class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public OCRModuleEntry() {
    }

    @Override
    public void action(Activity activity) {
        // When the PatchProxy check reports the call as supported, the method returns without
        // running its own body; every method in this file opens with the same guard.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27853, new Class[]{Activity.class}).isSupported) {
            return;
        }
        // No extras are attached, so everything the screen shows comes from its layout and later
        // scans.
        activity.startActivity(new Intent(activity, OCRDemoActity.class));
    }

    /**
     * Static nested class, so it holds no reference to an OCRModuleEntry instance.
     */
    public static class OCRDemoActity extends CtripBaseActivity {
        /**
         * The anonymous listeners and callbacks below declare no field of this name, so their
         * PatchProxy checks read this one.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private Button ocrBtn;
        private Button ocrNameCardTest;
        private Button ocrCardBackTest;
        private TextView ocrInfo;
        /**
         * Set to the holder's name for ID card front and passport results; back-side and name card
         * results leave it as it was.
         */
        private TextView ocrServerResult;
        /**
         * Set to the ID number, passport scan string, back-side authority and validity text, or
         * the name card field list, depending on result type.
         */
        private TextView ocrResult;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 27854, new Class[]{Bundle.class}).isSupported) {
                return;
            }
            super.onCreate(savedInstanceState);
            // The layout must be set before init, because init's findViewById lookups depend on it
            // and the listener calls would fail on missing views.
            setContentView(R.layout.demo_ocr_card_scan);

            init();
            // Registration happens after init, and onDestroy removes it again.
            CtripEventBus.register(this);
        }

        @Override
        public void onDestroy() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27858, new Class[0]).isSupported) {
                return;
            }
            super.onDestroy();
            CtripEventBus.unregister(this);
        }

        private void init() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27855, new Class[0]).isSupported) {
                return;
            }
            // The scan provider is configured before any button is wired, so no click can start a
            // scan ahead of it; it is reinstalled on each creation.
            initScan();
            ocrBtn = (Button) findViewById(R.id.btn_ocr_test);
            ocrBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27859, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    // The three buttons share openCardScan and differ only in the scanner UI value
                    // they pass.
                    openCardScan(CTScanParamsModel.CTScannerUI.DEFAULT);
                }
            });
            ocrNameCardTest = (Button) findViewById(R.id.btn_ocr_name_card_test);
            ocrNameCardTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27860, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    openCardScan(CTScanParamsModel.CTScannerUI.NAME_CARD_ONLY);
                }
            });
            ocrCardBackTest = (Button) findViewById(R.id.btn_ocr_card_back_test);
            ocrCardBackTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27861, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    openCardScan(CTScanParamsModel.CTScannerUI.IDCARD_BACK_ONLY);
                }
            });
            ocrInfo = (TextView) findViewById(R.id.tv_ocr_info);
            // Hidden as soon as it is looked up; no other code in this file changes it.
            ocrInfo.setVisibility(View.GONE);
            ocrServerResult = (TextView) findViewById(R.id.tv_ocr_server_result);
            ocrResult = (TextView) findViewById(R.id.tv_ocr_result);

        }


        /**
         * Static because the provider keeps no activity of its own; the activity arrives with each
         * scanFromCamera call.
         */
        private static void initScan() {
            if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27856, new Class[0]).isSupported) {
                return;
            }
            ScanConfig.ScanViewProvider defaultProvider = new ScanConfig.ScanViewProvider() {
                @Override
                public void scanFromCamera(Activity activity, String scanManagerID, CTScanParamsModel model) {
                    if (PatchProxy.proxy(new Object[]{activity, scanManagerID, model}, this, changeQuickRedirect, false, 27862, new Class[]{Activity.class, String.class, CTScanParamsModel.class}).isSupported) {
                        return;
                    }
                    CTScanParamsModel.CTScannerUI ui = model.getScannerUI();
                    // A model with no UI set falls back to DEFAULT, so ui.name() below cannot hit
                    // null and the ScannerUI extra reads "DEFAULT".
                    if (ui == null) {
                        ui = CTScanParamsModel.CTScannerUI.DEFAULT;
                    }
                    //埋点:开始扫描
                    Map traceParamsMap = new HashMap<>();
                    traceParamsMap.put("BizCode", model.getBizCode());
                    LogUtil.logTrace("o_card_scanner", traceParamsMap);
                    Intent intent = new Intent(activity, ScanNoFrameActivity.class);
                    // Extras are matched by key string, so any renamed key must be renamed where
                    // the intent is read as well.
                    intent.putExtra("CommonPassengerCardScan", true);
                    intent.putExtra("ScanManagerID", scanManagerID);
                    intent.putExtra("BusinessCode", model.getBizCode());
                    // getDefaultCardType() is dereferenced without a null check, so a model must
                    // have its card type set; openCardScan always sets PASSPORT.
                    intent.putExtra("DefaultCardType", model.getDefaultCardType().getValue());
                    // The enum constant name is sent as text, for example "IDCARD_BACK_ONLY".
                    intent.putExtra("ScannerUI", ui.name());
                    intent.putExtra("NeedImgSelect", model.isNeedImgSelect());
                    intent.putExtra("ShouldShowConfirmView", model.isShouldShowConfirmView());
                    activity.startActivity(intent);
                }
            };
            // Installs the provider built above through ScanConfig.config.
            ScanConfig.config(defaultProvider);
        }

        private void openCardScan(CTScanParamsModel.CTScannerUI ui) {
            if (PatchProxy.proxy(new Object[]{ui}, this, changeQuickRedirect, false, 27857, new Class[]{CTScanParamsModel.CTScannerUI.class}).isSupported) {
                return;
            }
            // A new scanner bound to this activity is made on every click.
            CTScanner scanner = new CTScanner(this);
            CTScanParamsModel model = new CTScanParamsModel();
            // The provider above reads these values back from the model as its BizCode trace value
            // and BusinessCode and DefaultCardType extras.
            model.setBizCode("scanSDK");
            // The default card type stays PASSPORT whichever UI mode the button selected.
            model.setDefaultCardType(CTScanParamsModel.CTScanCardType.PASSPORT);//OCR卡片类型
            model.setScannerUI(ui);
            model.setShouldShowConfirmView(false);//是否显示确认添加、或重扫界面
            // The callback writes straight into this activity's text views; a result of a type not
            // matched below leaves both views unchanged.
            scanner.scanFromCamera(model, new CTScanResultCallback() {
                @Override
                public void onComplete(CTScanResultModel result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 27863, new Class[]{CTScanResultModel.class}).isSupported) {
                        return;
                    }
                    // Each branch returns after writing, so at most one branch handles a result.
                    if (result instanceof CTScanIDCardResultModel) {
                        CTScanIDCardResultModel idcard = (CTScanIDCardResultModel) result;
                        ocrServerResult.setText(idcard.getFullName());
                        ocrResult.setText(idcard.getIdCardNo());
                        return;
                    }
                    if (result instanceof CTScanPassportResultModel) {
                        CTScanPassportResultModel passport = (CTScanPassportResultModel) result;
                        ocrServerResult.setText(passport.getName());
                        ocrResult.setText(passport.getScanResultStr());
                        return;
                    }
                    // Only ocrResult is written here, so ocrServerResult keeps whatever an earlier
                    // scan put there.
                    if (result instanceof CTScanIDCardBackResultModel) {
                        CTScanIDCardBackResultModel idcardBack = (CTScanIDCardBackResultModel) result;
                        // Builds the authority on one line, then the validity range, for example
                        // "有效期限 A——B" where A is getExpiryDateFrom() and B is getExpiryDateTo().
                        ocrResult.setText("签发机关：" + idcardBack.getAuthority() + "\n有效期限 " + idcardBack.getExpiryDateFrom() + "——" + idcardBack.getExpiryDateTo());
                        return;
                    }
                    if (result instanceof CTScanNameCardResultModel) {
                        CTScanNameCardResultModel nameCardResultModel = (CTScanNameCardResultModel) result;
                        // Writes fifteen "label: value" lines, each ending in a newline; a null
                        // getter value appears as the text null through string concatenation.
                        ocrResult.setText(
                                "name: " + nameCardResultModel.getName() + "\n"
                                        + "ename: " + nameCardResultModel.getEName() + "\n"
                                        + "mobilePhone1: " + nameCardResultModel.getMobilePhone1() + "\n"
                                        + "MobilePhone2: " + nameCardResultModel.getMobilePhone2() + "\n"
                                        + "Telephone: " + nameCardResultModel.getTelephone() + "\n"
                                        + "Email: " + nameCardResultModel.getEmail() + "\n"
                                        + "CompanyName: " + nameCardResultModel.getCompanyName() + "\n"
                                        + "CompanyEName: " + nameCardResultModel.getCompanyEName() + "\n"
                                        + "Address: " + nameCardResultModel.getAddress() + "\n"
                                        + "EAddress: " + nameCardResultModel.getEAddress() + "\n"
                                        + "Fax: " + nameCardResultModel.getFax() + "\n"
                                        + "PostCode: " + nameCardResultModel.getPostcode() + "\n"
                                        + "Web: " + nameCardResultModel.getWeb() + "\n"
                                        + "Duty: " + nameCardResultModel.getDuty() + "\n"
                                        + "EDuty: " + nameCardResultModel.getEDuty() + "\n"
                        );
                        return;
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }
}
