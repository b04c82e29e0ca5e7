/*
 * A dialog fragment for the privacy policy with a service protocol link, a policy link, an
 * optional carrier service link, and left and right buttons. Its arguments are supplied either as
 * a ready Bundle through getInstance or by PrivacyPolicyDialogBuilder, under the KEY_ constants.
 * onCreate reads the tag, carrier text and view id from those arguments before onCreateView builds
 * the views. All five tappable views forward their taps to one listener, set through
 * setOnClickListener. The carrier row is filled and shown only when carrier text was supplied.
 */
package ctrip.android.view.baselogin.widget;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.R;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.foundation.util.StringUtil;

public class LoginPrivacyPolicyDialogFragment extends CtripBaseDialogFragmentV2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These keys are shared by the builder, which writes them, and parseArguments, which reads
     * them, so renaming one side breaks the other.
     */
    public static final String KEY_CARRIER_SERVICE = "CarrierService";
    public static final String KEY_TAG = "Tag";
    public static final String KEY_VIEW_ID = "ViewId";

    private String carrierServiceText;
    /**
     * Stays 0 when no arguments or no KEY_VIEW_ID entry exist, because Bundle.getInt defaults to
     * 0.
     */
    private int viewID;

    private View view;
    private TextView tvServiceProtocol, tvServicePolicy, tvCarrierServicePolicy, tvLeftBtn, tvRightBtn;
    private LinearLayout llDialogCarrierServicePolicy;
    private View.OnClickListener onClickListener;

    /**
     * The bundle is attached as given, so it must use the KEY_ constants for onCreate to find the
     * tag, carrier text and view id.
     */
    public static LoginPrivacyPolicyDialogFragment getInstance(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 25020,
                new Class[]{Bundle.class});
        if (result.isSupported) {
            return (LoginPrivacyPolicyDialogFragment) result.result;
        }
        LoginPrivacyPolicyDialogFragment fragment = new LoginPrivacyPolicyDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void parseArguments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25023, new Class[0]).isSupported) {
            return;
        }
        final Bundle arguments = getArguments();
        // Without arguments, the tag and carrier text stay null and viewID stays 0, and the
        // carrier row is not filled.
        if (arguments != null) {
            // Fills the inherited dialog tag field; a missing key yields null.
            mDialogTag = arguments.getString(KEY_TAG);
            carrierServiceText = arguments.getString(KEY_CARRIER_SERVICE);
            viewID = arguments.getInt(KEY_VIEW_ID);
        }
    }

    /**
     * Valid only after onCreate has run parseArguments; before that, or without the key, it
     * returns 0.
     */
    public int getViewID() {
        return viewID;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25024, new Class[]{View.class}).isSupported) {
            return;
        }

        // The listener receives the tapped view, so it can tell the two links, the carrier link
        // and the two buttons apart by id; with no listener set, taps do nothing.
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25021,
                new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Arguments are parsed here so that carrierServiceText is already set when onCreateView
        // reads it.
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 25022,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        view = inflater.inflate(R.layout.common_login_privacy_policy_dialog, container, false);
        tvServiceProtocol = view.findViewById(R.id.tvDialogServiceProtocol);
        tvServicePolicy = view.findViewById(R.id.tvDialogServicePolicy);
        llDialogCarrierServicePolicy = view.findViewById(R.id.llDialogCarrierServicePolicy);
        tvCarrierServicePolicy = view.findViewById(R.id.tvDialogCarrierServicePolicy);
        tvLeftBtn = view.findViewById(R.id.tvDialogLeftBtn);
        tvRightBtn = view.findViewById(R.id.tvDialogRightBtn);

        tvServiceProtocol.setOnClickListener(this);
        tvServicePolicy.setOnClickListener(this);
        tvCarrierServicePolicy.setOnClickListener(this);
        tvLeftBtn.setOnClickListener(this);
        tvRightBtn.setOnClickListener(this);

        // The underline flag is added to the paint's existing flags.
        tvServicePolicy.getPaint().setFlags(tvServicePolicy.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvServiceProtocol.getPaint().setFlags(tvServiceProtocol.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvCarrierServicePolicy.getPaint().setFlags(tvCarrierServicePolicy.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Any non-null, non-empty carrier text replaces the link text and makes its row VISIBLE;
        // otherwise the row keeps its visibility from the layout.
        if (!StringUtil.emptyOrNull(carrierServiceText)) {
            tvCarrierServicePolicy.setText(carrierServiceText);
            llDialogCarrierServicePolicy.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Must be set before the user taps; it is kept in a plain field, so a fragment rebuilt by the
     * system starts without a listener.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    /**
     * Collects the tag, carrier text and view id, and writes them into a new fragment's arguments
     * under the same keys that parseArguments reads.
     */
    public static class PrivacyPolicyDialogBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String tag;
        private String carrierService;
        private int viewId;

        public LoginPrivacyPolicyDialogFragment createPrivacyPolicyDialog() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25025,
                    new Class[0]);
            if (result.isSupported) {
                return (LoginPrivacyPolicyDialogFragment) result.result;
            }
            // Builds the fragment the same way getInstance does; unset builder fields are stored
            // as null strings and a view id of 0.
            LoginPrivacyPolicyDialogFragment fragment = new LoginPrivacyPolicyDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_TAG, tag);
            bundle.putString(KEY_CARRIER_SERVICE, carrierService);
            bundle.putInt(KEY_VIEW_ID, viewId);
            fragment.setArguments(bundle);
            return fragment;
        }

        public PrivacyPolicyDialogBuilder setCarrierService(String carrierService) {
            this.carrierService = carrierService;
            return this;
        }

        public PrivacyPolicyDialogBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public PrivacyPolicyDialogBuilder setViewId(int viewId) {
            this.viewId = viewId;
            return this;
        }
    }
}
