/*
 * Bottom-sheet share dialog fragment. onCreate reads the share type, promo model, top-right model,
 * custom items, templates and meta from the arguments, and loads IM contacts from a provider.
 * onCreateView then builds the promo area, the channel list and the IM/template widgets, and wires
 * the top-right and cancel buttons. onStart docks the window at the bottom at full width, and
 * onConfigurationChanged recomputes spacing after rotation. The listeners are plain fields set
 * through setters, so the caller must set them before the dialog is shown.
 */
package ctrip.business.share;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.business.share.content.CTShareRVScrollLayout;
import ctrip.business.share.content.bean.CTShareIMUserItem;
import ctrip.business.share.content.bean.CTShareTemplateItem;
import ctrip.business.share.content.imlist.CTShareIMListAdapter;
import ctrip.business.share.content.imlist.CTShareIMListWidget;
import ctrip.business.share.content.template.CTShareTemplatesAdapter;
import ctrip.business.share.content.template.CTShareTemplatesWidget;
import ctrip.business.share.promo.PromoDisplayer;
import ctrip.business.share.util.CTUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shareim.CTShareIMDataProvider;

public class CTShareDialog extends DialogFragment {
    public static final String CT_SHARE_META_KEY = "CT_Share_Meta_key";
    /**
     * Read from the "shareTypes" argument and passed both to the channel adapter and to the IM
     * data provider.
     */
    private int shareType;
    private ArrayList<CTShareTemplateItem> templateItems;
    private ArrayList<CTShareCustomItem> customItems;
    private CTShare.ShareItemClickListener itemSelectedListener;
    private CTShare.ShareCancelListener cancelListener;
    private CTShare.TopRightClickListener topRightListener;
    private CTSharePromoModel promoModel;
    private List<CTShareIMUserItem> imUserItems;
    private CTShareMeta shareMeta;
    private CTShareIMListWidget imListWidget;
    private CTTopRightModel topRightModel;

    /**
     * These three views are assigned in onCreateView and must be set before setupRecyclerViews
     * runs.
     */
    private CTShareRVScrollLayout scrollLayout;
    private RecyclerView horizontalRecycler;
    private RecyclerView gridRecycler;

    /**
     * Uses a five-column vertical grid only when there are no templates and no IM contacts.
     * Otherwise it shows the horizontal list inside the scroll layout, leaving vertical room for
     * those widgets. Only one of the two recyclers is visible at a time.
     */
    private void setupRecyclerViews() {
        boolean useGrid =  CTUtil.isEmptyCollection(templateItems) &&  CTUtil.isEmptyCollection(imUserItems);
        CTShareRecyclerAdapter adapter = new CTShareRecyclerAdapter(getActivity(), shareType, 0, customItems, useGrid, shareMeta);
        adapter.setOnItemClickListener(new CTShareRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // No null check here, so itemSelectedListener must be set before the user taps a
                // channel.
                itemSelectedListener.onShareItemClick(view);
            }
        });
        final int columnCount = 5;
        if (useGrid) {
            scrollLayout.setVisibility(View.GONE);
            gridRecycler.setVisibility(View.VISIBLE);

            applyGridSpacing(columnCount, gridRecycler);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), columnCount, RecyclerView.VERTICAL, false);
            gridRecycler.setLayoutManager(gridLayoutManager);
            gridRecycler.addItemDecoration(new CTShareGridSpacingItemDecoration(columnCount, true));
            gridRecycler.setHasFixedSize(true);
            gridRecycler.setAdapter(adapter);
        } else {
            scrollLayout.setVisibility(View.VISIBLE);
            gridRecycler.setVisibility(View.GONE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            horizontalRecycler.setLayoutManager(linearLayoutManager);
            horizontalRecycler.addItemDecoration(new CTShareHorizontalSpacingItemDecoration());
            horizontalRecycler.setAdapter(adapter);
        }
    }

    /**
     * Derives a left margin that centres the grid columns on the screen. Example: content width
     * 70px, image 50px and screen 1080px give space 20, per-item width 50 + 10 = 60, and available
     * 1080 − 300 = 780. Dividing 780 by 6 gaps gives 130, so leftMargin = 130 − 10 = 120. The
     * margin is applied only when the recycler sits in a LinearLayout.
     */
    static void applyGridSpacing(int columnCount, RecyclerView gridRecycler) {
        if (gridRecycler.getResources() == null) {
            return;
        }
        int parentItemContentWidth = gridRecycler.getResources().getDimensionPixelOffset(R.dimen.share_sdk_item_content_width);
        int parentItemImageWidth = gridRecycler.getResources().getDimensionPixelOffset(R.dimen.share_sdk_item_imageview_size);
        int spaceBetweenItems = parentItemContentWidth - parentItemImageWidth;
        // Each item is counted as its image plus half of the gap between content and image width.
        float totalItemWidth = parentItemImageWidth + spaceBetweenItems * 1.0f / 2;
        float spacingAvailabe = DeviceUtil.getScreenWidth() - totalItemWidth * columnCount;
        // columnCount + 1 gaps: one before each column and one after the last.
        float spacingEnd = spacingAvailabe / (columnCount + 1);
        int finalWidth = (int)spacingEnd;
        if (gridRecycler.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)gridRecycler.getLayoutParams();
            params.leftMargin = finalWidth - spaceBetweenItems / 2;
            gridRecycler.setLayoutParams(params);
        }
    }

    /**
     * The promo view's meta arguments fall back to null when no meta was passed. When the promo
     * display reports it has finished, the whole dialog is dismissed.
     */
    private void setupPromoView(FrameLayout promoContainer) {
        PromoDisplayer promoDisplayer = new PromoDisplayer(getActivity(), promoContainer, promoModel, shareMeta != null ? shareMeta.customActivity : null, shareMeta != null ? shareMeta.customPromoImage : null);
        promoDisplayer.initDisplay(new PromoDisplayer.DisplayCallback() {
            @Override
            public void onFinished() {
                dismiss();
            }
        });
    }

    /**
     * Existing children are removed first, so a repeated call does not duplicate widgets. The IM
     * list is added above the templates, and each widget is added only when its list is non-empty.
     */
    private void addShareItemViews(LinearLayout itemsContainer) {
        itemsContainer.removeAllViews();
        if (!CTUtil.isEmptyCollection(imUserItems)) {
            imListWidget = new CTShareIMListWidget(itemsContainer.getContext());
            itemsContainer.addView(imListWidget);
            imListWidget.setIMListData(imUserItems, new CTShareIMListAdapter.IMItemClickListener() {
                @Override
                public void onIMUserClick(CTShareIMUserItem imUserItem) {
                    if (itemSelectedListener != null) {
                        Map<String, Object> data = new HashMap<>();
                        // IM clicks report CTShareTypeIMDetail with the contact's imID under the
                        // "imID" key.
                        data.put("imID", imUserItem.imID);
                        itemSelectedListener.onShareItemSelected(CTShare.CTShareType.CTShareTypeIMDetail, data);
                    }
                }
            });
        }
        if (!CTUtil.isEmptyCollection(templateItems)) {
            CTShareTemplatesWidget templatesWidget = new CTShareTemplatesWidget(itemsContainer.getContext());
            itemsContainer.addView(templatesWidget);
            templatesWidget.setTemplatesData(templateItems, new CTShareTemplatesAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(CTShareTemplateItem templateItem) {
                    if (itemSelectedListener != null) {
                        Map<String, Object> data = new HashMap<>();
                        // Template clicks report CTShareTypeTemplate with the whole item under the
                        // "CTShareTemplateItem" key.
                        data.put("CTShareTemplateItem", templateItem);
                        itemSelectedListener.onShareItemSelected(CTShare.CTShareType.CTShareTypeTemplate, data);
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.alter_dialog_share_sdk_layout, null);
        Dialog dialog = getDialog();

        // Requested here because a DialogFragment sets the dialog's content only after
        // onCreateView returns, and the feature must be requested before content exists.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Returning false consumes no keys, so Back still cancels the dialog and reaches onCancel.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });


        View cancelButton = root.findViewById(R.id.share_sdk_cancel_btn1);
        LinearLayout topRightAttach = (LinearLayout) root.findViewById(R.id.llShareTopRight);
        LinearLayout itemsContainer = (LinearLayout) root.findViewById(R.id.share_sdk_content_container);
        scrollLayout = (CTShareRVScrollLayout)root.findViewById(R.id.share_sdk_rvscrolllayout);
        horizontalRecycler = (RecyclerView)root.findViewById(R.id.share_sdk_recycler_horizontal);
        gridRecycler = (RecyclerView)root.findViewById(R.id.share_sdk_recycler_grid);

        FrameLayout promoContainer = (FrameLayout) root.findViewById(R.id.share_sdk_promo_container);

        // Runs after the view lookups because setupRecyclerViews reads scrollLayout and both
        // recyclers.
        setupPromoView(promoContainer);

        setupRecyclerViews();


        addShareItemViews(itemsContainer);

        // Hidden by default and shown only when the model's needShow is 1. A click dismisses first
        // and then passes the model serialised as JSON.
        topRightAttach.setVisibility(View.GONE);
        if (topRightModel != null && topRightModel.needShow == 1) {
            topRightAttach.setVisibility(View.VISIBLE);
            topRightAttach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (topRightListener != null) {
                        topRightListener.doClick(JsonUtils.toJson(topRightModel));
                    }
                }
            });
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing does not trigger onCancel, so cancelListener is invoked only once
                    // on this path.
                    dismiss();
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            });
        }

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shareType = getArguments().getInt("shareTypes");
            promoModel = (CTSharePromoModel) getArguments().getSerializable("promoModel");
            topRightModel = (CTTopRightModel) getArguments().getSerializable("topRightModel");
            customItems = (ArrayList<CTShareCustomItem>) getArguments().getSerializable("customItems");
            templateItems = (ArrayList<CTShareTemplateItem>) getArguments().getSerializable("shareTemplateItems");
            // IM contacts come from the provider keyed by share type, not from the arguments.
            imUserItems = CTShareIMDataProvider.getIMUserItems(shareType);
            shareMeta = (CTShareMeta) getArguments().getSerializable(CT_SHARE_META_KEY);
        }
        // On recreation the listener fields set through the setters are not restored, so the
        // re-created dialog closes itself instead of showing with null listeners.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        // A transparent window background lets the layout draw its own shape; bottom gravity with
        // MATCH_PARENT width makes the dialog a full-width bottom sheet.
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.share_sdk_transparent)));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.dialogWindowAnim;
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes((WindowManager.LayoutParams) params);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotation changes the screen width, so the grid margin is recomputed. The 5 must stay
        // equal to columnCount in setupRecyclerViews. The other lists are refreshed so their items
        // re-measure.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (gridRecycler != null && gridRecycler.getAdapter() != null) {
                    applyGridSpacing(5, gridRecycler);
                }

                if (horizontalRecycler != null && horizontalRecycler.getAdapter() != null) {
                    horizontalRecycler.getAdapter().notifyDataSetChanged();
                }

                if (imListWidget != null) {
                    imListWidget.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show throws IllegalStateException when called after the host has saved its state;
        // that is logged and the dialog is simply not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // Exceptions from dismissing, such as after state loss or when not attached, are
            // swallowed so callbacks can call this freely.
            super.dismiss();
        } catch (Exception e) {
        }
    }

    public void setShareCancelButtonClickedListener(CTShare.ShareCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setShareItemButtonSelectedListener(CTShare.ShareItemClickListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setTopRightClickListener(CTShare.TopRightClickListener listener) {
        this.topRightListener = listener;
    }
}
