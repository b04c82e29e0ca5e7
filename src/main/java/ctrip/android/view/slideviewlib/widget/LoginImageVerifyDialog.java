// Stand-in for the maker's ctrip.android.view.slideviewlib.widget.LoginImageVerifyDialog (not in the first commit), written by this project.
package ctrip.android.view.slideviewlib.widget;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import ctrip.android.view.slideviewlib.CheckLogin;
import ctrip.android.view.slideviewlib.ImageClickListener;
import ctrip.android.view.slideviewlib.manager.CheckLoginManager;
import ctrip.android.view.slideviewlib.model.VerifySliderResultModel;
import ctrip.android.view.slideviewlib.net.HttpCallback;
import ctrip.android.view.slideviewlib.net.HttpManager;
import ctrip.android.view.slideviewlib.util.JsonUtils;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.android.view.slideviewlib.util.StringUtil;

/**
 * The icon check (process_type ICON): the user taps the icons on the picture in the asked order
 * and submits; the marked points go to the verify-icon call. A passed check reports token and rid
 * through SlideUtil, a failed one clears the marks; closing the dialog cancels the check.
 */
public class LoginImageVerifyDialog extends DialogFragment {
    /**
     * Read in onCreate from the arguments under "verify_slider_result"; it stays null without
     * arguments, and then showPicture draws nothing.
     */
    private VerifySliderResultModel model;
    private CTVerifyImageView imageView;
    private TextView hint;

    /**
     * The bundle should hold the Serializable result model under the key "verify_slider_result",
     * which onCreate reads back.
     */
    public static LoginImageVerifyDialog getNewInstance(Bundle bundle) {
        LoginImageVerifyDialog dialog = new LoginImageVerifyDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static void showToast(Activity activity, String text, int durationMs) {
        if (activity != null && !activity.isFinishing()) {
            // No toast when the activity is null or finishing; durations above 2000 ms give
            // LENGTH_LONG, so the 1000 used below gives LENGTH_SHORT.
            Toast.makeText(activity, text, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not dismiss, so the close button is the only exit and
        // always reports the cancel.
        setCancelable(false);
        if (getArguments() != null) {
            model = (VerifySliderResultModel) getArguments().getSerializable("verify_slider_result");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        hint = new TextView(getActivity());
        hint.setText(CheckLogin.STRING_SELECT_CLICKABLE_FALSE);
        root.addView(hint);
        imageView = new CTVerifyImageView(getActivity());
        // This must run after imageView exists, because showPicture hands the decoded bitmap to
        // it.
        showPicture();
        imageView.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick(boolean hasSelection) {
                hint.setText(hasSelection ? CheckLogin.STRING_SELECT_CLICKABLE_TRUE : CheckLogin.STRING_SELECT_CLICKABLE_FALSE);
            }
        });
        root.addView(imageView);
        Button submit = new Button(getActivity());
        submit.setText(CheckLogin.STRING_SELECT_SUBMIT);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(submit);
        Button close = new Button(getActivity());
        close.setText("×");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports code -1205 with empty message, token and rid, and
                // only then the cancel.
                dismissAllowingStateLoss();
                SlideUtil.onResult(-1205, "", "", "");
                SlideUtil.onCancel();
            }
        });
        root.addView(close);
        return root;
    }

    private void showPicture() {
        if (model == null || model.risk_info == null || model.risk_info.process_value == null) {
            return;
        }
        String image = model.risk_info.process_value.getProcessed_image();
        if (StringUtil.emptyOrNull(image)) {
            return;
        }
        // Only the text after the first comma is decoded, which drops a data-URI header; with no
        // comma, indexOf gives -1 and substring(0) keeps the whole string.
        byte[] bytes = Base64.decode(image.substring(image.indexOf(',') + 1), Base64.DEFAULT);
        // decodeByteArray returns null for bytes that are not an image, and then no background is
        // set.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap != null) {
            imageView.setImageBg(bitmap);
        }
    }

    private void submit() {
        ArrayList<Rect> marks = imageView.getRectList();
        JSONArray points = new JSONArray();
        for (Rect r : marks) {
            JSONObject p = new JSONObject();
            // Mark centres are divided by the view's scale to get picture units, e.g. centerX 300
            // at scale 1.5 gives 200; the 0.0001 floor avoids dividing by zero.
            p.put("x", Math.round(r.centerX() / Math.max(imageView.getScaleW(), 0.0001f)));
            p.put("y", Math.round(r.centerY() / Math.max(imageView.getScaleH(), 0.0001f)));
            points.add(p);
        }
        final CheckLoginManager.CheckLoginRequestModel request = SlideUtil.getRequestModel();
        // The shared request is changed in place; verify_msg is encrypted before the sign, because
        // the sign covers the encrypted text.
        request.verify_msg = SlideUtil.encrypt(points.toJSONString());
        request.sign = SlideUtil.getMd5Sign(request.verify_msg, request.dimensions, request.extend_param, "ICON", request.token);
        // The activity is captured now because the response arrives later, when the fragment may
        // already be detached.
        final Activity activity = getActivity();
        HttpManager.getInstance().jsonPost(CheckLoginManager.getInstance().getVerifyText(), JsonUtils.toJson(request), new HttpCallback<String>() {
            @Override
            public void onResponse(final String result, final int errorCode, String message, Exception e) {
                // Responses for a gone or finishing activity are dropped.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A response counts only with errorCode 0, a non-null body that parses,
                        // and code 0; anything else shows the network-failure toast and keeps the
                        // dialog open.
                        CheckLoginManager.CheckLoginBaseResponse response = errorCode == 0 && result != null
                                ? JsonUtils.parse(result, CheckLoginManager.CheckLoginBaseResponse.class) : null;
                        if (response == null || response.code != 0) {
                            showToast(activity, CheckLogin.STRING_NETWORK_FAIL, 1000);
                            return;
                        }
                        VerifySliderResultModel verified = JsonUtils.parse(response.result, VerifySliderResultModel.class);
                        // The returned token goes into the shared request even when the check
                        // fails, so the next submit carries it.
                        SlideUtil.getRequestModel().token = verified.token;
                        // Passes only when risk_level is "0" and the token is not empty; the rid
                        // reported is the one from the request sent.
                        if (verified.risk_info != null && "0".equals(verified.risk_info.risk_level) && !StringUtil.emptyOrNull(verified.token)) {
                            dismissAllowingStateLoss();
                            SlideUtil.onResult(response.code, response.message, verified.token, request.rid);
                            SlideUtil.onSuccess(verified.token, request.rid);
                        } else {
                            // On failure the marks are cleared, so the user taps again on the same
                            // picture.
                            showToast(activity, CheckLogin.STRING_SELECT_FAILED_MSG, 1000);
                            imageView.reFreshAndClear();
                        }
                    }
                });
            }
        });
    }
}
