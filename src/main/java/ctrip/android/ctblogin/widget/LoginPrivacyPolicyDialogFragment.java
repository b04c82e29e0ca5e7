/*
 * Builds the login agreement dialog, which has a title, a clickable policy text and two buttons,
 * and hands each button tap to a listener the caller supplies. Callers create it either through
 * getInstance with a ready bundle or through PrivacyPolicyDialogBuilder, which writes the same
 * four keys. onCreate then runs parseArguments to copy those keys into fields, including the
 * inherited dialog tag. onCreateView inflates the layout, fills the title, the button labels and
 * the policy text from LoginSharkUtil strings with built-in defaults, and registers this fragment
 * as the click handler for both buttons. onClick forwards each tap unchanged, so the caller's
 * listener decides what each button does.
 */
package ctrip.android.ctblogin.widget;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctblogin.R;
import ctrip.android.ctblogin.util.LoginSharkUtil;
import ctrip.android.ctbloginlib.utils.LoginUtil;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.foundation.util.StringUtil;

public class LoginPrivacyPolicyDialogFragment extends CtripBaseDialogFragmentV2 implements View.OnClickListener {

    /**
     * These argument keys are shared by parseArguments and the builder; renaming one here changes
     * both the writer and the reader.
     */
    public static final String KEY_PRIVACY_POLICY_HTML = "PrivacyPolicyHtml";
    public static final String KEY_CARRIER_SERVICE = "CarrierService";
    public static final String KEY_TAG = "Tag";
    public static final String KEY_VIEW_ID = "ViewId";
    public static ChangeQuickRedirect changeQuickRedirect;
    private String carrierServiceText;
    private String privacyPolicyHtmlStr;
    /**
     * View id set by the caller and read back through getViewID; it is 0 when none was given.
     */
    private int viewID;

    private View view;
    private TextView tvLoginPrivacyTitle;
    private TextView pyTitleText;
    private TextView tvLeftBtn;
    private TextView tvRightBtn;
    private LinearLayout content;
    /**
     * Kept only in this field and not in the arguments, so a fragment rebuilt from saved state has
     * no listener until setOnClickListener is called again.
     */
    private View.OnClickListener onClickListener;

    private void parseArguments() {
        // Returns early when a patch handles the call or when no arguments are set; in either case
        // every field keeps its default value.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12567, new Class[0]).isSupported || getArguments() == null) {
            return;
        }
        Bundle bundle = getArguments();
        // Fills the inherited mDialogTag from the value stored under KEY_TAG.
        this.mDialogTag = bundle.getString(KEY_TAG);
        this.carrierServiceText = bundle.getString(KEY_CARRIER_SERVICE);
        this.privacyPolicyHtmlStr = bundle.getString(KEY_PRIVACY_POLICY_HTML);
        // getInt gives 0 when the key is missing.
        this.viewID = bundle.getInt(KEY_VIEW_ID);
    }

    public static LoginPrivacyPolicyDialogFragment getInstance(Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 12564, new Class[]{Bundle.class});
        if (proxy.isSupported) {
            return (LoginPrivacyPolicyDialogFragment) proxy.result;
        }
        LoginPrivacyPolicyDialogFragment fragment = new LoginPrivacyPolicyDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Meaningful only after onCreate has parsed the arguments; before that it returns 0.
     */
    public int getViewID() {
        return this.viewID;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12568, new Class[]{View.class}).isSupported) {
            return;
        }
        // The listener is read into a local before the null check and then called with the tapped
        // view, which lets it tell the two buttons apart. When no listener is set, this method
        // ignores the tap.
        View.OnClickListener onClickListener = this.onClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12565, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12566, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View rootView = inflater.inflate(R.layout.common_b_login_privacy_policy_dialog, container, false);
        this.view = rootView;
        this.content = (LinearLayout) rootView.findViewById(R.id.content);
        this.tvLoginPrivacyTitle = (TextView) this.view.findViewById(R.id.tvLoginPrivacyTitle);
        this.pyTitleText = (TextView) this.view.findViewById(R.id.py_title_text);
        this.tvLeftBtn = (TextView) this.view.findViewById(R.id.tvDialogLeftBtn);
        this.tvRightBtn = (TextView) this.view.findViewById(R.id.tvDialogRightBtn);
        // Both buttons go to this fragment's onClick, which passes them on to the caller's
        // listener.
        this.tvLeftBtn.setOnClickListener(this);
        this.tvRightBtn.setOnClickListener(this);
        // Each label takes the shark string for its key and falls back to the given Chinese text.
        this.tvLoginPrivacyTitle.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_POLICY_TITLE, "服务协议和隐私政策"));
        this.tvRightBtn.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_POLICY_AGREE, "同意并登录"));
        this.tvLeftBtn.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_POLICY_DISAGREE, "不同意"));
        // Policy HTML passed in the arguments takes priority over the default shark text. Either
        // string goes through LoginUtil.getClickableHtml with the same colour.
        if (!StringUtil.emptyOrNull(this.privacyPolicyHtmlStr)) {
            this.pyTitleText.setText(LoginUtil.getClickableHtml(this.privacyPolicyHtmlStr, "#4c5175"));
        } else {
            this.pyTitleText.setText(LoginUtil.getClickableHtml(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_POLICY_MSG, "阅读并同意我们的<a href=\"https://m.travel.example/terms\" target=\"_blank\"><b>《服务协议》</b></a> 和<a href=\"https://m.travel.example/privacy\" target=\"_blank\"><b>《隐私协议》</b></a>"), "#4c5175"));
        }
        // Without LinkMovementMethod, link spans in the text would be displayed but would not
        // respond to taps.
        this.pyTitleText.setMovementMethod(LinkMovementMethod.getInstance());
        // Gives screen readers a fixed spoken description for the content area.
        this.content.setContentDescription("进入下一步，请阅读并同意我们的，服务协议和隐私政策，");
        return this.view;
    }

    /**
     * Collects the dialog settings and writes them into an argument bundle. A setter that is never
     * called leaves null in the bundle, or 0 for the view id.
     */
    public static class PrivacyPolicyDialogBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String carrierService;
        private String privacyPolicyHtml;
        private int viewId;
        private String tag;

        public PrivacyPolicyDialogBuilder setCarrierService(String carrierService) {
            this.carrierService = carrierService;
            return this;
        }

        public PrivacyPolicyDialogBuilder setPrivacyPolicyHtml(String privacyPolicyHtml) {
            this.privacyPolicyHtml = privacyPolicyHtml;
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

        public LoginPrivacyPolicyDialogFragment createPrivacyPolicyDialog() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12569, new Class[0]);
            if (proxy.isSupported) {
                return (LoginPrivacyPolicyDialogFragment) proxy.result;
            }
            // Builds the fragment directly instead of calling getInstance; the result is the same
            // kind of fragment, with this bundle as its arguments.
            LoginPrivacyPolicyDialogFragment loginPrivacyPolicyDialogFragment = new LoginPrivacyPolicyDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString(LoginPrivacyPolicyDialogFragment.KEY_TAG, this.tag);
            bundle.putString(LoginPrivacyPolicyDialogFragment.KEY_CARRIER_SERVICE, this.carrierService);
            bundle.putString(LoginPrivacyPolicyDialogFragment.KEY_PRIVACY_POLICY_HTML, this.privacyPolicyHtml);
            bundle.putInt(LoginPrivacyPolicyDialogFragment.KEY_VIEW_ID, this.viewId);
            loginPrivacyPolicyDialogFragment.setArguments(bundle);
            return loginPrivacyPolicyDialogFragment;
        }
    }
}
