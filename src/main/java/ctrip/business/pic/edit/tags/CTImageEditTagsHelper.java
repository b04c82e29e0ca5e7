/*
 * Lays location tag views over the image frame of a CTImageEditView and places each one from
 * percentage coordinates stored in its CTAddTagModel. addStickerTagView adds a hidden view and
 * waits for its first layout so the size is known. calculate then sets its translation, and
 * addListener wires the popup's delete, edit, flip and move actions before the view is shown. The
 * shared model list and an editing pair (model plus view) persist between calls. onEdit records
 * the pair, and the next addStickerTagView removes that tag, copies its point and side onto the
 * new model, and clears the pair.
 */
package ctrip.business.pic.edit.tags;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.pic.edit.CTImageEditView;
import ctrip.business.pic.edit.imagesedit.ICTMultipleImagesEdit;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesEditLogUtil;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesEditUtil;

import java.util.ArrayList;
import java.util.List;

public class CTImageEditTagsHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CTImageEditView mImageEditView;
    /**
     * Set together with editingItemTagView by onEdit and consumed by the next addStickerTagView;
     * replacement only happens when both are non-null.
     */
    private CTAddTagModel editingCTAddTagModel;
    private CTImageEditTagView editingItemTagView;
    private ICTMultipleImagesEdit ictMultipleImagesEdit;
    /**
     * Replaced by the caller's list in addStickerTagView, so deleteTag removes models from that
     * same caller-owned list.
     */
    private List<CTAddTagModel> allTagModels  = new ArrayList<>();

    public CTImageEditTagsHelper(CTImageEditView mImageEditView) {
        this.mImageEditView = mImageEditView;
    }

    public void removeAllStickerTagView() {
        // When the patch proxy reports the call as handled, the method returns without running its
        // own body; every method here starts this way.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tag children are collected first and removed afterwards, because removing while indexing
        // through the children would shift later ones down and skip some.
        List<CTImageEditTagView> itemsList = new ArrayList<>();
        for (int i = 0; i < mImageEditView.getChildCount(); i++) {
            View childAt = mImageEditView.getChildAt(i);
            if (childAt instanceof CTImageEditTagView) {
                itemsList.add((CTImageEditTagView) childAt);
            }
        }

        for (CTImageEditTagView imageEditTagView : itemsList) {
            mImageEditView.removeView(imageEditTagView);
        }
    }

    /**
     * 计算选中tag的坐标
    */
    public void addStickerTagView(ICTMultipleImagesEdit ictMultipleImagesEdit,List<CTAddTagModel> allTagModels, CTAddTagModel selectedTagModel, String selectTagUrl) {
        if (PatchProxy.proxy(new Object[]{ictMultipleImagesEdit, allTagModels, selectedTagModel, selectTagUrl}, this, changeQuickRedirect, false, 23991, new Class[]{ICTMultipleImagesEdit.class, List.class, CTAddTagModel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.allTagModels = allTagModels;
        this.ictMultipleImagesEdit = ictMultipleImagesEdit;
        // 如果是编辑状态 先删除再添加
        if (editingCTAddTagModel != null && editingItemTagView != null) {
            deleteTag(editingItemTagView, editingCTAddTagModel);
            // The replacement inherits the old tag's point and side, so it appears where the
            // edited tag was.
            selectedTagModel.setPointPercentX(editingCTAddTagModel.getPointPercentX());
            selectedTagModel.setPointPercentY(editingCTAddTagModel.getPointPercentY());
            selectedTagModel.setRight(editingCTAddTagModel.isRight());
            clearTagEditingState();
        }

        final CTImageEditTagView itemTagView = new CTImageEditTagView(mImageEditView.getContext());
        mImageEditView.addView(itemTagView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Kept invisible until the layout callback has positioned it, so it never shows at the
        // default origin.
        itemTagView.setVisibility(View.INVISIBLE);
        itemTagView.setData(selectedTagModel, getFrame());
        // 直接计算最后的位置便于布局，不需要手动修改childView的layoutparams
        itemTagView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so positioning and listener wiring run only once,
                // not on every later layout pass.
                itemTagView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                calculate(itemTagView, selectedTagModel);
                addListener(itemTagView, selectedTagModel, selectTagUrl);
                itemTagView.setVisibility(View.VISIBLE);

            }
        });

    }

    /**
     * Each popup action works on the specific view and model captured here; onTouchMove only
     * reports that an edit happened.
     */
    private void addListener(CTImageEditTagView itemTagView, CTAddTagModel selectedTagModel, String selectTagUrl) {
        if (PatchProxy.proxy(new Object[]{itemTagView, selectedTagModel, selectTagUrl}, this, changeQuickRedirect, false, 23992, new Class[]{CTImageEditTagView.class, CTAddTagModel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        itemTagView.setEditTagPopupWindowListener(new CTImageEditTagPopupWindow.EditTagPopupWindowListener() {
            @Override
            public void onDelete() {
                deleteTag(itemTagView, selectedTagModel);
                if (ictMultipleImagesEdit != null) {
                    MultipleImagesEditLogUtil.locationDeleteLog(ictMultipleImagesEdit.getBaseLogMap());
                }
            }

            @Override
            public void onEdit() {
                if (ictMultipleImagesEdit != null) {
                    MultipleImagesEditLogUtil.locationEditLog(ictMultipleImagesEdit.getBaseLogMap());
                }
                MultipleImagesEditUtil.gotoSelectPoi(itemTagView.getContext(), selectTagUrl);
                // The pair is recorded after the selection screen is opened, so the tag added on
                // return replaces this one.
                editingCTAddTagModel = selectedTagModel;
                editingItemTagView = itemTagView;
            }

            @Override
            public void onFlip() {
                if (ictMultipleImagesEdit != null) {
                    MultipleImagesEditLogUtil.locationOverturnLog(ictMultipleImagesEdit.getBaseLogMap());
                }

                flip(itemTagView, selectedTagModel);
            }

            @Override
            public void onTouchMove() {
                if (ictMultipleImagesEdit != null) {
                    ictMultipleImagesEdit.hasEditAction();
                }

            }
        });
    }

    /**
     * Sets the view's translation from the model's percentages relative to getFrame; a model with
     * no positive point is centred and then given percentages, so later calls take the first
     * branch.
     */
    private void calculate(CTImageEditTagView itemTagView, CTAddTagModel selectedTagModel) {
        if (PatchProxy.proxy(new Object[]{itemTagView, selectedTagModel}, this, changeQuickRedirect, false, 23993, new Class[]{CTImageEditTagView.class, CTAddTagModel.class}, Void.TYPE).isSupported) {
            return;
        }

        int w = itemTagView.getMeasuredWidth();
        int h = itemTagView.getHeight();
        RectF mapFrame = getFrame();
        int arrowHeight = itemTagView.circleradius;
        float y = 0;
        float x = 0;
        int circleViewWidth = itemTagView.getCircleViewWidth();
        int leftImageWidth = itemTagView.getLeftImageWidth();
        //指定一个点
        if (selectedTagModel.getPointPercentX() > 0 && selectedTagModel.getPointPercentY() > 0) {
            boolean right = selectedTagModel.isRight();
            y = mapFrame.top + selectedTagModel.getPointPercentY() * mapFrame.height();
            if (right) {
                // A right-side tag ends at the point plus the circle radius, e.g. frame left 0,
                // width 1000, percent 0.5, radius 10, w 300 gives offset 210, so x is 210.
                int offset = (int) (selectedTagModel.getPointPercentX() * mapFrame.width() + arrowHeight - w);
                if (offset < 0) {
                    // If the tag would start left of the frame, its text is narrowed to fit
                    // between the frame's left edge and the point, and the tag starts at the
                    // frame's left edge.
                    int viewWidth = (int) (selectedTagModel.getPointPercentX() * mapFrame.width() - arrowHeight - circleViewWidth - leftImageWidth);
                    itemTagView.setTextViewWidth(viewWidth);
                    x = mapFrame.left;
                } else {
                    x = mapFrame.left + offset;
                }

            } else {
                // A left-side tag starts one radius before the point, so the circle sits on it: 0
                // + 500 - 10 = 490.
                x = mapFrame.left + selectedTagModel.getPointPercentX() * mapFrame.width() - itemTagView.circleradius;
            }

        } else {
            // 放大居中的位置
            x = mImageEditView.getWidth() / 2f - w / 2f;
            y = mImageEditView.getHeight() / 2f ;

            // The stored X is the circle position, x plus the radius, taken before x is clamped to
            // the frame's left edge below.
            selectedTagModel.setPointPercentX((x - mapFrame.left + arrowHeight) / mapFrame.width());
            selectedTagModel.setPointPercentY((y - mapFrame.top) / mapFrame.height());
            selectedTagModel.setRight(false);

            if (x < mapFrame.left) {
                x = mapFrame.left;
            }
        }

        boolean right = selectedTagModel.isRight();
        // A left-side tag wider than the space to the frame's right edge gets narrower text, e.g.
        // right 1000, x 800, w 300 leaves a 200 pixel view.
        if (!right && mapFrame.right - x < w) {
            int viewWidth = (int) (mapFrame.right - x);
            itemTagView.setTextViewWidth(viewWidth - circleViewWidth - leftImageWidth);
        }
        itemTagView.setTranslationX(x);
        // Centres the tag vertically on the point; h / 2 is integer division.
        itemTagView.setTranslationY(y - h / 2);
    }

    private void deleteTag(CTImageEditTagView itemTagView, CTAddTagModel selectedTagModel) {
        if (PatchProxy.proxy(new Object[]{itemTagView, selectedTagModel}, this, changeQuickRedirect, false, 23994, new Class[]{CTImageEditTagView.class, CTAddTagModel.class}, Void.TYPE).isSupported) {
            return;

        }
        // Failures while removing are printed and swallowed, so callers never see them.
        try {
            mImageEditView.removeView(itemTagView);
            allTagModels.remove(selectedTagModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 翻转
     */
    private void flip(CTImageEditTagView itemTagView, CTAddTagModel selectedTagModel) {
        if (PatchProxy.proxy(new Object[]{itemTagView, selectedTagModel}, this, changeQuickRedirect, false, 23995, new Class[]{CTImageEditTagView.class, CTAddTagModel.class}, Void.TYPE).isSupported) {
            return;

        }
        // Switches the tag's side and shifts its stored X by the view width minus the radius, e.g.
        // frame width 1000, percent 0.3, view width 200, radius 10 gives 0.49 when turning right;
        // the translation is not recomputed here.
        RectF mapFrame =getFrame();
        int arrowHeight = itemTagView.circleradius;
        boolean right = !selectedTagModel.isRight();
        float x = mapFrame.width() * selectedTagModel.getPointPercentX();
        if (right) {
            selectedTagModel.setPointPercentX((x + itemTagView.getWidth() - arrowHeight) / mapFrame.width());
        } else {
            selectedTagModel.setPointPercentX((x - itemTagView.getWidth() + arrowHeight) / mapFrame.width());
        }
        selectedTagModel.setRight(right);
        itemTagView.setShowRightOrLeft(right);
    }


    /**
     * Every tag position is measured against this image rectangle taken from the edit view's
     * helper.
     */
    public RectF getFrame() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23996, new Class[0], RectF.class);
        if (result.isSupported) {
            return (RectF) result.result;
        }
        return mImageEditView.getImageEditHelper().getFrame();
    }

    /**
     * Afterwards the next addStickerTagView adds a tag instead of replacing one.
     */
    public void clearTagEditingState() {
        editingItemTagView = null;
        editingCTAddTagModel = null;
    }
}
