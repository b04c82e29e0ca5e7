/*
 * Shows the stored QR scan history as a list whose rows can slide to reveal a delete control, and
 * reopens a tapped record by routing its content by type. onCreateView builds the views and calls
 * loadScanHistoryListView, which reads the history from QRScanHistoryHelper and installs a fresh
 * HistoryListAdapter on every call. Edits go through the helper first and then reload the list.
 * The adapter keeps the pending deletions and reads the fragment's canEditable flag, so
 * switchTitleBarState clears that selection and redraws the rows. Almost every method first asks
 * the patch proxy whether it handles the call, and returns early (or returns the proxy's result)
 * when it does.
 */
package ctrip.android.qrcode.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.baseqrcodelib.manager.QRScanSharkManager;
import ctrip.android.bus.Bus;
import ctrip.android.login.provider.User;
import ctrip.android.qrcode.R;
import ctrip.android.qrcode.util.QRScanHistoryHelper;
import ctrip.android.qrcode.util.UriUtis;
import ctrip.android.qrcode.util.Utils;
import ctrip.android.qrcode.widget.SlideDelListView;
import ctrip.android.qrcode.widget.SlideDelView;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.ClickDebounce;
import app.common.UbtLogger;

/**
 * Acts as its own click handler for the title and menu buttons, row-click listener, slide callback
 * for every row, and dialog handler passed to CtripDialogManager.
 */
public class QRScanHistoryFragment extends CtripBaseFragment
        implements View.OnClickListener, SlideDelView.OnSlideListener, CtripHandleDialogFragmentEvent,
        AdapterView.OnItemClickListener {

    /**
     * Used as the log tag for the routing messages in jumpFromQRcode.
     */
    public static final String TAG = "ctrip.android.qrcode.fragment.QRScanHistoryFragment";

    /**
     * Static hook handed to each patch-proxy check in this class; each anonymous class below
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SlideDelListView historyListView;

    /**
     * Set in onCreate, which the fragment lifecycle runs before onCreateView, so the adapters,
     * toasts and finish() calls always see the host activity.
     */
    private FragmentActivity parent;

    /**
     * Row most recently reported by onSlide with status 2; when a different row slides, this one
     * is shrunk first.
     */
    private SlideDelView lastSlideViewWithStatusOn;

    /**
     * Edit-mode flag, written only by switchTitleBarState and read by the adapter's getView to
     * decide whether rows show checkboxes.
     */
    private boolean canEditable;

    private View backButton;

    private TextView titleTextView;

    private Button editButton;

    private Button cancelButton;

    private ViewGroup menuLayout;

    private Button deleteButton;

    private Button clearButton;

    private ViewGroup nodataVG;

    /**
     * Inflated once in onCreateView and attached as a list footer only while the history has
     * entries.
     */
    private ViewGroup footVG;

    private String externalUrl;
    private final static String QRCODE_RECORD_DELETE_DIALOG = "qrcode_record_delete_dialog"; // 记录删除
    private final static String QRCODE_RECORD_JUMP_DIALOG = "qrcode_record_jump_dialog";        // 记录跳转

    /**
     * Captures the host activity early because the adapter, toasts and finish() all use parent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21704, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        PageCode = "myctrip_qrcode_history";
        parent = getActivity();
    }

    /**
     * Pads the title bar's top by the status-bar inset so it is not drawn under the status bar. It
     * only runs on API 35 and above, and only when the layout contains the title bar.
     */
    private void applyEdgeToEdgeInsets(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 21706, new Class[]{View.class}).isSupported) {
            return;
        }
        // 只在 Android 15 (API 35)+ 上执行
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return;
        View titleBar = root.findViewById(R.id.qr_history_title_layout);
        if (titleBar == null) return;
        ViewCompat.setOnApplyWindowInsetsListener(root, new OnApplyWindowInsetsListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, insets}, this, changeQuickRedirect, false, 21724, new Class[]{View.class, WindowInsetsCompat.class});
                if (result.isSupported) {
                    return (WindowInsetsCompat) result.result;
                }
                // Only the top padding changes, and the insets are returned unconsumed so the
                // root's children still receive them.
                Insets sysInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                titleBar.setPadding(titleBar.getPaddingLeft(), sysInsets.top, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
                return insets;
            }
        });
    }

    /**
     * Inflates the page with a null root, labels the title and menu buttons through
     * QRScanSharkManager with local string fallbacks, wires the click listeners, loads the list
     * and finally installs the inset handling.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 21705, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        View v = inflater.inflate(R.layout.myctrip_qr_scan_history_layout, null);

        titleTextView = (TextView) view(v, R.id.title_textview);
        editButton = (Button) view(v, R.id.edit_button);
        editButton.setText(QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.button.edit",R.string.myctrip_edit));
        cancelButton = (Button) view(v, R.id.cancel_button);
        cancelButton.setText(QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.button.cancel",R.string.qrcode_cancel));
        backButton = view(v, R.id.back_button);

        titleTextView.setText(QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.button.history",R.string.myctrip_qrcode_history_record));
        editButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        nodataVG = (ViewGroup) view(v, R.id.nodata_layout);
        TextView noDataTextView = (TextView) view(nodataVG, R.id.load_layout_error_text);
        noDataTextView.setText(QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.desc.noscanhistory",R.string.myctrip_qrcode_empty_history));

        footVG = (ViewGroup) inflater.inflate(R.layout.myctrip_qrscan_history_foot_layout, null);

        historyListView = (SlideDelListView) view(v, R.id.history_listview);

        historyListView.setOnItemClickListener(this);
        // Must come after editButton, nodataVG, footVG and historyListView are assigned, because
        // loading the list sets the adapter, enables the edit button and toggles the empty view
        // and footer.
        loadScanHistoryListView(0);

        menuLayout = (ViewGroup) view(v, R.id.menu_layout);

        deleteButton = (Button) view(v, R.id.delete_button);
        clearButton = (Button) view(v, R.id.clear_button);
        clearButton.setText(QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.button.clearall",R.string.myctrip_clear));

        deleteButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        applyEdgeToEdgeInsets(v);

        return v;
    }

    /**
     * Looks up a view by id under the given parent; it returns whatever findViewById returns,
     * including null for an absent id.
     */
    private View view(View parent, int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(id)}, this, changeQuickRedirect, false, 21722, new Class[]{View.class, Integer.TYPE});
        if (result.isSupported) {
            return (View) result.result;
        }
        return parent.findViewById(id);
    }

    /**
     * Dispatches on the clicked view's id. Every handled branch logs a click event before acting,
     * and ids not listed here are ignored.
     */
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21708, new Class[]{View.class}).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.edit_button) {
            UbtLogger.trackClick("c_qrcode_edit");
            switchTitleBarState(true);
            return;
        }
        if (id == R.id.cancel_button) {
            UbtLogger.trackClick("c_qrcode_edit_cancel");
            switchTitleBarState(false);
            return;
        }
        if (id == R.id.back_button) {
            UbtLogger.trackClick("c_back");
            parent.finish();
            return;
        }
        if (id == R.id.delete_button) {
            // Reads the checked rows from the current adapter. With none checked, the user only
            // gets a prompt toast and nothing is removed.
            List<QRScanHistoryHelper.ScanInfo> infos = ((HistoryListAdapter) historyListView.getAdapter()).deledScanInfoList;
            if (infos == null || (infos != null && infos.size() <= 0)) {
                Toast.makeText(parent, QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.hint.selecttodelete",R.string.myctrip_qrcode_select_history), Toast.LENGTH_SHORT).show();
            } else {
                UbtLogger.trackClick("c_qrcode_del");
                removeScanInfoList();
            }
            return;
        }
        // The clear button wipes the whole history immediately, with no confirmation dialog,
        // unlike single-row deletion.
        if (id != R.id.clear_button) {
            return;
        }
        UbtLogger.trackClick("c_qrcode_clear");
        clearScanInfoList();
    }

    /**
     * 切换可编辑状态
     */
    private void switchTitleBarState(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21719, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        // The flag is set before the adapter is notified at the end, so the redraw already shows
        // or hides the checkboxes.
        canEditable = enable;
        if (enable) {
            editButton.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            menuLayout.setVisibility(View.VISIBLE);
            // Entering edit mode resets the delete label to its no-count text. It turns off
            // sliding and row clicks, so a tap toggles a row's checkbox instead of opening the
            // record.
            deleteButton.setText(QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.button.deletenonumber",R.string.myctrip_qrcode_btn_delete));
            historyListView.setCanSlide(false);
            historyListView.setOnItemClickListener(null);
        } else {
            // The edit button reappears only if enabled; loadScanHistoryListView disables it when
            // the history is empty, so it stays hidden after everything is deleted.
            editButton.setVisibility(editButton.isEnabled() ? View.VISIBLE : View.GONE);
            backButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            menuLayout.setVisibility(View.GONE);
            historyListView.setCanSlide(true);
            historyListView.setOnItemClickListener(this);
        }
        // The selection is cleared on both transitions, so checks from one edit session never
        // carry into the next.
        HistoryListAdapter adapter = (HistoryListAdapter) historyListView.getAdapter();
        if (adapter != null) {
            adapter.clearDelList();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows either the list with the edit button, or the empty-history view without it.
     */
    private void updateNodataView(boolean isShowData) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21717, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        editButton.setVisibility(isShowData ? View.VISIBLE : View.GONE);
        nodataVG.setVisibility(isShowData ? View.GONE : View.VISIBLE);
        historyListView.setVisibility(isShowData ? View.VISIBLE : View.GONE);
    }

    /**
     * A footer is added only when the list has none yet, so repeated reloads do not stack copies;
     * hiding removes footVG.
     */
    private void updateFootView(boolean isShowFoot) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowFoot ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21718, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        if (isShowFoot) {
            if (historyListView.getFooterViewsCount() == 0) {
                historyListView.addFooterView(footVG);
                return;
            }
            return;
        }
        historyListView.removeFooterView(footVG);
    }

    /**
     * Rebuilds the list from the helper's stored history and scrolls to removedIndex; the batch
     * paths pass -1. A null history is treated as empty. A new adapter is made every time, so any
     * earlier selection state is dropped.
     */
    private void loadScanHistoryListView(int removedIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(removedIndex)}, this, changeQuickRedirect, false, 21716, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        try {
            QRScanHistoryHelper.ScanHistory history = QRScanHistoryHelper.getInstance().getQRScanHistory();
            if (history == null) {
                history = new QRScanHistoryHelper.ScanHistory();
            }
            historyListView.setAdapter(new HistoryListAdapter(parent, history.list));
            historyListView.setSelection(removedIndex);
            // One flag drives the edit button's enabled state, the empty view and the footer
            // together.
            boolean isShowData = history.list.size() > 0;
            editButton.setEnabled(isShowData);
            updateNodataView(isShowData);
            updateFootView(isShowData);
        } catch (IOException e) {
            // If reading the history fails, the page falls back to the same state as an empty
            // history.
            historyListView.setAdapter(new HistoryListAdapter(parent, new ArrayList<QRScanHistoryHelper.ScanInfo>()));
            editButton.setEnabled(false);
            updateNodataView(false);
            updateFootView(false);
        }
    }

    /**
     * Deletes the single row confirmed through the delete dialog, using the entry that row's
     * delete control stored in deledScanInfo. If no entry is pending, nothing happens.
     */
    private void removeScanInfo() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21713, new Class[]{}).isSupported) {
            return;
        }
        HistoryListAdapter adapter = (HistoryListAdapter) historyListView.getAdapter();
        QRScanHistoryHelper.ScanInfo info = adapter.deledScanInfo;
        if (info != null) {
            try {
                //修改数据并保存文件
                QRScanHistoryHelper.getInstance().removeQRScanInfo(info);
                //修改列表(刷新列表)
                loadScanHistoryListView(adapter.data.indexOf(info) - 1);
            } catch (IOException e) {
                // On a storage failure the error is only printed and the list is not reloaded.
                e.printStackTrace();
            }
        }
    }

    /**
     * Batch delete of the checked rows, used only from the delete button.
     */
    private void removeScanInfoList() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21714, new Class[]{}).isSupported) {
            return;
        }
        HistoryListAdapter adapter = (HistoryListAdapter) historyListView.getAdapter();
        List<QRScanHistoryHelper.ScanInfo> scanInfoList = adapter.deledScanInfoList;
        if (scanInfoList != null) {
            try {
                if (scanInfoList.size() > 0) {
                    QRScanHistoryHelper.getInstance().removeQRScanInfo(scanInfoList);
                    // Reloading before leaving edit mode matters: it sets the edit button's
                    // enabled state from the new data, which switchTitleBarState(false) then uses
                    // to decide its visibility.
                    loadScanHistoryListView(-1);
                    switchTitleBarState(false);
                    Toast.makeText(parent,QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.hint.deletesuccessful",R.string.myctrip_qrcode_delete_history_success), Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears all stored history, then reloads, leaves edit mode and confirms with a toast, in the
     * same order as the batch delete. A storage failure skips all of that.
     */
    private void clearScanInfoList() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21715, new Class[]{}).isSupported) {
            return;
        }
        try {
            QRScanHistoryHelper.getInstance().clearQRScanInfo();
            loadScanHistoryListView(-1);
            switchTitleBarState(false);
            Toast.makeText(parent, QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.hint.clearsuccessful",R.string.myctrip_qrcode_clear_history_success), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a tapped record. Rapid repeat taps are dropped by ClickDebounce, and only SlideDelView
     * rows react, so the footer does nothing.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 21711, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}).isSupported) {
            return;
        }
        if (ClickDebounce.isRapidClick()) {
            return;
        }
        if (view instanceof SlideDelView) {
            SlideDelView slideDelView = (SlideDelView) view;
            // A row at status 2 is shrunk on tap instead of being opened.
            if (2 == slideDelView.getStatus()) {
                slideDelView.shrink();
                return;
            }
            jumpFromQRcode((QRScanHistoryHelper.ScanInfo) ((HistoryListAdapter) adapterView.getAdapter()).getItem(position), true);
        }
    }

    /**
     * 跳转
     */
    private void jumpFromQRcode(QRScanHistoryHelper.ScanInfo scanInfo, boolean needLogMonitor) {
        // A null record is ignored.
        if (PatchProxy.proxy(new Object[]{scanInfo, new Byte(needLogMonitor ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 21712, new Class[]{QRScanHistoryHelper.ScanInfo.class, Boolean.TYPE}).isSupported || scanInfo == null) {
            return;
        }
        String content = scanInfo.qrCode;
        String paramQuery = null;
        // The type is taken from the stored content before any query is appended. The path match
        // runs on a lowercased copy, so it ignores letter case.
        UriUtis.UriType type = UriUtis.obtainUriTypeFromQrcode(content);
        String path = Uri.parse(content.toLowerCase()).getPath();
        // For this path, a JSON object with build id, version name, client id and user auth is
        // Base64-encoded without line breaks, URI-encoded and appended. The query joins with "&"
        // when the content already has "?", otherwise with "?". For example, ".../qr/scan/normal"
        // becomes ".../qr/scan/normal?param=<encoded>".
        if (path != null && path.contains("/qr/scan/normal")) {
            JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("buildId", ctrip.android.basebusiness.env.Package.getPackageBuildID());
                jsonParam.put("versionName", AppInfoConfig.getAppVersionName());
                jsonParam.put("cid", ClientID.getClientID());
                jsonParam.put("auth", User.getUserAuth());
                paramQuery = (content.contains("?") ? "&" : "?") + "param=" + Uri.encode(Base64.encodeToString(jsonParam.toString().getBytes(), Base64.NO_WRAP));
                content = new StringBuilder(String.valueOf(content)).append(paramQuery).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        switch (type) {
            case INNER:
                Uri uri;
                String openUrl;
                // Inner content not already using the app scheme carries the real target in its
                // app_open_url query value. That value is Base64-decoded with default flags and
                // read as UTF-8 to replace content. An unsupported-encoding error leaves content
                // unchanged.
                if (!content.startsWith("ctrip://")) {
                    uri = Uri.parse(content);
                    openUrl = (String) CtripURLUtil.getValueMap(uri).get("app_open_url");
                    try {
                        content = new String(Base64.decode(openUrl, 0), "UTF-8");
                    } catch (UnsupportedEncodingException e2) {
                    }
                }
                if (needLogMonitor) {
                    HashMap<String, Object> param = new HashMap<>();
                    // The logged URL passes through Utils.stripParam together with paramQuery, the
                    // same way as the debug log lines.
                    param.put("url", Utils.stripParam(content, paramQuery));
                    UbtLogger.trackClickWithParams("c_qrcode_history_goto_url", param);
                }
                LogUtil.d(TAG, new StringBuilder("INNER:").append(Utils.stripParam(content, paramQuery)).toString());
                UriUtis.jump4SchemeCtrip(content);
                return;
            case INNER_HTTP:
                LogUtil.d(TAG, new StringBuilder("INNER_HTTP:").append(Utils.stripParam(content, paramQuery)).toString());
                if (needLogMonitor) {
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("url", Utils.stripParam(content, paramQuery));
                    UbtLogger.trackClickWithParams("c_qrcode_history_goto_url", param);
                }
                UriUtis.jump4SchemeHTTP(getActivity(), content);
                return;
            // External links and unrecognised content are not opened directly; they go to a
            // confirmation dialog whose type string selects the variant.
            case EXTERNAL_HTTP:
                showJumpDialog(scanInfo, "dialog_type_uri");
                return;
            case ILLEGAL:
                showJumpDialog(scanInfo, "dialog_type_plain");
                return;
            case CRN:
                // CRN content is handed unchanged to the bus under the "vbk/gotoh5" key.
                Bus.callData(getActivity(), "vbk/gotoh5", content);
                return;
            default:
                return;
        }
    }

    /**
     * Opens QRScanDialogFragment with the whole record as a serializable extra and IS_FROM_HISTORY
     * set to true.
     */
    private void showJumpDialog(QRScanHistoryHelper.ScanInfo info, String type) {
        if (PatchProxy.proxy(new Object[]{info, type}, this, changeQuickRedirect, false, 21721, new Class[]{QRScanHistoryHelper.ScanInfo.class, String.class}).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_qrcode_content", info);
        bundle.putBoolean("IS_FROM_HISTORY", true);
        QRScanDialogFragment fragment = new QRScanDialogFragment(bundle);
        fragment.setDialogType(type);
        fragment.show(getFragmentManager());
    }

    /**
     * Registered by the adapter on every row. When another row moves, the previously recorded row
     * is shrunk; a row reporting status 2 becomes the recorded one.
     */
    public void onSlide(View view, int status) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(status)}, this, changeQuickRedirect, false, 21707, new Class[]{View.class, Integer.TYPE}).isSupported) {
            return;
        }
        if (lastSlideViewWithStatusOn != null && lastSlideViewWithStatusOn != view) {
            lastSlideViewWithStatusOn.shrink();
        }
        if (status == 2) {
            lastSlideViewWithStatusOn = (SlideDelView) view;
        }
    }

    /**
     * Cancelling the delete dialog drops the pending single deletion, so a later confirm cannot
     * remove it.
     */
    public void onNegtiveBtnClick(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 21710, new Class[]{String.class}).isSupported) {
            return;
        }
        if (QRCODE_RECORD_DELETE_DIALOG.equals(tag)) {
            UbtLogger.trackClick("c_qrcode_del_cancel");
            ((HistoryListAdapter)historyListView.getAdapter()).deledScanInfo = null;
        }
    }

    /**
     * Confirming the delete dialog removes the pending row. The jump tag opens externalUrl over
     * HTTP only when it is non-empty.
     */
    public void onPositiveBtnClick(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 21709, new Class[]{String.class}).isSupported) {
            return;
        }
        if (QRCODE_RECORD_DELETE_DIALOG.equals(tag)) {
            UbtLogger.trackClick("c_qrcode_del_confirm");
            removeScanInfo();
        } else if (QRCODE_RECORD_JUMP_DIALOG.equals(tag) && !TextUtils.isEmpty(externalUrl)) {
            UriUtis.jump4SchemeHTTP(getActivity(), externalUrl);
        }
    }

    /**
     * Builds a centered dialog that can be dismissed with back or an outside tap. This fragment is
     * passed as handler, so the buttons call back onPositiveBtnClick or onNegtiveBtnClick with the
     * same tag.
     */
    private void showExcuteDialog(CtripDialogType dialogType, String tag, String title, String msg, String postiveBtnText, String negtiveBtnText) {
        if (PatchProxy.proxy(new Object[]{dialogType, tag, title, msg, postiveBtnText, negtiveBtnText}, this, changeQuickRedirect, false, 21720, new Class[]{CtripDialogType.class, String.class, String.class, String.class, String.class, String.class}).isSupported) {
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(dialogType, tag);
        builder.setBackable(true).setSpaceable(true);
        builder.setDialogTitle(title).setDialogContext(msg);
        builder.setPostiveText(postiveBtnText);
        builder.setNegativeText(negtiveBtnText);
        builder.setGravity(Gravity.CENTER);
        FragmentManager manager = getActivity().getSupportFragmentManager();
        CtripDialogManager.showDialogFragment(manager, builder.creat(), this, null);
    }

    /**
     * Adapter over one snapshot of the history list. It holds the pending single deletion and the
     * edit-mode selection, both discarded when loadScanHistoryListView replaces the adapter.
     */
    public class HistoryListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        Context context;
        List<QRScanHistoryHelper.ScanInfo> data;
        LayoutInflater inflater;

        /**
         * Entry whose delete control was last tapped, awaiting the dialog's answer.
         */
        QRScanHistoryHelper.ScanInfo deledScanInfo;

        /**
         * Rows checked in edit mode. Adding and removing rely on List.contains and remove, so
         * matching follows ScanInfo's equality.
         */
        List<QRScanHistoryHelper.ScanInfo> deledScanInfoList = new ArrayList<>();

        /**
         * Caches a row's child views; it is built from the SlideDelView after its content is set,
         * so the lookups reach the inflated item layout.
         */
        public class ViewHolder {
            public CheckBox isDelete;

            public TextView urlTitle;

            public TextView title;

            public TextView datetime;

            public ViewGroup deleteHolder;

            public ViewGroup contentVG;

            ViewHolder(View convertView) {
                isDelete = (CheckBox) convertView.findViewById(R.id.isdelete);
                urlTitle = (TextView) convertView.findViewById(R.id.urltitle);
                title = (TextView) convertView.findViewById(R.id.title);
                datetime = (TextView) convertView.findViewById(R.id.date_tv);
                deleteHolder = (ViewGroup) convertView.findViewById(R.id.holder);
                contentVG = (ViewGroup) convertView.findViewById(R.id.content_vg);
            }
        }

        public HistoryListAdapter(Context context, List<QRScanHistoryHelper.ScanInfo> data) {
            this.context = context;
            this.data = data;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21725, new Class[0]);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 21726, new Class[]{Integer.TYPE});
            if (result.isSupported) {
                return result.result;
            }
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return (long) position;
        }

        /**
         * Empties the edit-mode selection; the caller must notify the adapter to redraw the
         * checkboxes.
         */
        public void clearDelList() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21728, new Class[0]).isSupported) {
                return;
            }
            deledScanInfoList.clear();
        }

        /**
         * Each new row wraps the inflated item layout in a SlideDelView, which gets the holder as
         * tag and this fragment as slide listener. Recycled rows reuse that holder. Every bind
         * shrinks the row so a recycled view never shows an open delete control.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 21727, new Class[]{Integer.TYPE, View.class, ViewGroup.class});
            if (result.isSupported) {
                return (View) result.result;
            }
            final QRScanHistoryHelper.ScanInfo info;
            final ViewHolder holder;
            SlideDelView slideDelView = (SlideDelView) convertView;
            if (slideDelView == null) {
                slideDelView = new SlideDelView(QRScanHistoryFragment.this.parent);
                convertView = inflater.inflate(R.layout.myctrip_qr_scan_history_item, null);
                slideDelView.setContentView(convertView);
                holder = new ViewHolder(slideDelView);
                slideDelView.setTag(holder);
                slideDelView.setOnSlideListener(QRScanHistoryFragment.this);
            } else {
                holder = (ViewHolder) slideDelView.getTag();
            }
            slideDelView.shrink();
            info = (QRScanHistoryHelper.ScanInfo) data.get(position);
            if (canEditable) {
                holder.isDelete.setVisibility(View.VISIBLE);
                // The old listener is detached before restoring the checked state; otherwise
                // setChecked on a recycled row would add or remove the wrong entry.
                holder.isDelete.setOnCheckedChangeListener(null);
                holder.isDelete.setChecked(deledScanInfoList.contains(info));
                holder.isDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (!PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21730, new Class[]{CompoundButton.class, Boolean.TYPE}).isSupported) {
                            // Each toggle updates the selection and the delete label; with 3 rows
                            // checked, the count format is filled with "3", and at 0 the plain
                            // label returns.
                            if (isChecked) {
                                deledScanInfoList.add(info);
                            } else {
                                deledScanInfoList.remove(info);
                            }
                            if (deledScanInfoList.size() > 0) {
                                deleteButton.setText(String.format(QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.button.deletenumber",R.string.myctrip_qrcode_btn_delete_number), new Object[]{"" + deledScanInfoList.size()}));
                            } else {
                                deleteButton.setText(QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.button.deletenonumber",R.string.myctrip_qrcode_btn_delete));
                            }
                        }
                    }
                });
                final CheckBox checkBox = holder.isDelete;
                // In edit mode, tapping the row content flips its checkbox, which runs the
                // listener above.
                holder.contentVG.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21731, new Class[]{View.class}).isSupported) {
                            checkBox.setChecked(!checkBox.isChecked());
                        }
                    }
                });
            } else {
                // Outside edit mode, the checkbox is hidden and unchecked, and the content loses
                // its click handling so taps reach the list's item listener.
                holder.isDelete.setVisibility(View.GONE);
                holder.isDelete.setChecked(false);
                holder.isDelete.setOnCheckedChangeListener(null);
                holder.contentVG.setOnClickListener(null);
                holder.contentVG.setClickable(false);
                holder.contentVG.clearFocus();
            }
            // An empty title is hidden with INVISIBLE rather than GONE, so the row keeps the same
            // layout height.
            if (TextUtils.isEmpty(info.tile)) {
                holder.urlTitle.setText("");
                holder.urlTitle.setVisibility(View.INVISIBLE);
            } else {
                holder.urlTitle.setText(info.tile);
                holder.urlTitle.setVisibility(View.VISIBLE);
            }
            holder.title.setText(info.qrCode);
            // A non-positive timestamp shows no date.
            holder.datetime.setText(info.datetime > 0 ? calculateDateRange(info.datetime) : "");
            // Tapping the delete control records this entry as pending and asks for confirmation
            // under the delete tag.
            holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21732, new Class[]{View.class}).isSupported) {
                        deledScanInfo = info;
                        showExcuteDialog(CtripDialogType.EXCUTE, QRCODE_RECORD_DELETE_DIALOG, "", "确定删除记录?", "确认", "取消");
                    }
                }
            });
            return slideDelView;
        }

        /**
         * Labels a timestamp relative to today's midnight, with diff = midnight minus time. A diff
         * of 0 or less (any time today, or later) gives the today string. Up to 86400000 ms (one
         * day) gives yesterday. Otherwise days = diff / 86400000 + 1; for example, 30 hours before
         * midnight gives 108000000 / 86400000 = 1, plus 1, so 2.
         */
        private String calculateDateRange(long time) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 21729, new Class[]{Long.TYPE});
            if (result.isSupported) {
                return (String) result.result;
            }
            Calendar calendar = CtripTime.getCurrentCalendar();
            // 取当天零点
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long diff = calendar.getTimeInMillis() - time;
            String dateRange;
            if (diff <= 0L) {
                dateRange = QRScanSharkManager.getStringWithFallback("5167", "key.dorlevio.today", "今天");
            } else if (diff > 0L && diff <= 86400000L) {
                dateRange = QRScanSharkManager.getStringWithFallback("5167", "key.dorlevio.yesterday", "昨天");
            } else {
                String locale = FoundationLibConfig.getBaseInfoProvider().getLocale();
                int days = (int) (diff / 86400000L) + 1;
                // Chinese locales join the number and suffix directly; others insert a space.
                if (!TextUtils.isEmpty(locale) && locale.startsWith("zh")) {
                    dateRange = String.valueOf(days) + QRScanSharkManager.getStringWithFallback("1001", "key.v.booking.vbkapp.scan.history.daysago", "天前");
                } else {
                    dateRange = String.valueOf(days) + " " + QRScanSharkManager.getStringWithFallback("1001", "key.v.booking.vbkapp.scan.history.daysago", "天前");
                }
            }
            return dateRange;
        }
    }
}
