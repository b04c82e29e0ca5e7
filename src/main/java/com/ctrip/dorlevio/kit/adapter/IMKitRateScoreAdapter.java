/*
 * Shows a row of rating options in a RecyclerView, each an icon plus a title, with each item's
 * width derived from the available width. updateData sets the selected score, the Score list and
 * whether clicks count, then redraws. On bind, the item whose score equals selectScore gets the
 * selected icon and the others get the normal one. A tap passes that Score to ScoreClickListener
 * only while editing is allowed. Static helpers convert scores between a five-point and a
 * three-point scale.
 */
package com.ctrip.dorlevio.kit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.view.widget.IMTextView;
import com.ctrip.dorlevio.lib.model.Score;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class IMKitRateScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured at bind time; when false, taps are ignored.
     */
    private boolean canEdit;
    private boolean fromDialog;
    private LayoutInflater inflater;
    /**
     * The total width in pixels that is shared among the items.
     */
    private int rvWidth;
    private ScoreClickListener scoreClickListener;
    /**
     * Compared with Score.getScore(), not with the item's position.
     */
    private int selectScore;
    /**
     * Stays null until updateData, and the item count is 0 while it is null.
     */
    private List<Score> scoreList;

    public interface ScoreClickListener {
        void onClick(Score score);
    }

    public IMKitRateScoreAdapter(Context context, boolean fromDialog, int rvWidth) {
        this.inflater = LayoutInflater.from(context);
        this.fromDialog = fromDialog;
        this.rvWidth = rvWidth;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult render = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 407, new Class[]{ViewGroup.class, Integer.TYPE});
        if (render.isSupported) {
            return (RecyclerView.ViewHolder) render.result;
        }
        View itemView = this.inflater.inflate(R.layout.imkit_item_rate_score, parent, false);
        // Overrides the inflated width so that all items share rvWidth.
        itemView.getLayoutParams().width = getItemWidth();
        return new ScoreViewHolder(itemView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 408, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        ((ScoreViewHolder) holder).onBind(this.canEdit, position, this.selectScore, this.scoreList, this.scoreClickListener);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        PatchProxyResult render = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 409, new Class[0]);
        if (render.isSupported) {
            return ((Integer) render.result).intValue();
        }
        List<Score> list = this.scoreList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Collapses 1–5 into 1–3: 4 or 5 gives 3, 3 gives 2, 1 or 2 gives 1, and 0 or below gives 0.
     */
    public static int mergeScoreFiveToThree(int oriScore) {
        if (oriScore >= 4) {
            return 3;
        }
        if (oriScore == 3) {
            return 2;
        }
        if (oriScore >= 1) {
            return 1;
        }
        return 0;
    }

    /**
     * Spreads 1–3 back out: 3 or more gives 5, 2 gives 3, 1 gives 1, and 0 or below gives 0; so
     * 5→3→5 round-trips, but 4→3→5 does not.
     */
    public static int mergeScoreThreeToFive(int oriScore) {
        if (oriScore >= 3) {
            return 5;
        }
        if (oriScore >= 2) {
            return 3;
        }
        if (oriScore >= 1) {
            return 1;
        }
        return 0;
    }

    /**
     * Takes an even share of rvWidth, capped by the dimension for the dialog or the page and
     * floored at 45dp. Example: with rvWidth 1000 px and 5 items the share is 200; if the cap
     * resolves to 180 px the width is 180, and it rises to the 45dp value only if that value is
     * larger.
     */
    public int getItemWidth() {
        PatchProxyResult render = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 410, new Class[0]);
        if (render.isSupported) {
            return ((Integer) render.result).intValue();
        }
        return Math.max(Math.min(this.fromDialog ? DensityUtils.getPxForRes(R.dimen.imkit_dialog_rate_score_width_dialog) : DensityUtils.getPxForRes(R.dimen.imkit_dialog_rate_score_width), this.rvWidth / getItemCount()), DensityUtils.dp2px(45.0f));
    }

    public static class ScoreViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ImageView score;
        private IMTextView simpleDesc;

        public ScoreViewHolder(View itemView) {
            super(itemView);
            this.score = (ImageView) itemView.findViewById(R.id.rate_img);
            this.simpleDesc = (IMTextView) itemView.findViewById(R.id.rate_desc);
        }

        /**
         * Receives all of the adapter's state as arguments, so the holder keeps no reference to
         * the adapter.
         */
        public void onBind(boolean canEdit, int position, int selectScore, List<Score> scoreList, final ScoreClickListener scoreClickListener) {
            if (PatchProxy.proxy(new Object[]{new Byte(canEdit ? (byte) 1 : 0), new Integer(position), new Integer(selectScore), scoreList, scoreClickListener}, this, changeQuickRedirect, false, 411, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, List.class, ScoreClickListener.class}).isSupported) {
                return;
            }
            final Score scoreItem = scoreList.get(position);
            int oriScore = scoreItem.getScore();
            // Only an exact score match shows the selected icon, so a selectScore of 0 highlights
            // nothing.
            if (oriScore == selectScore) {
                this.score.setImageResource(getScoreIcon(oriScore));
            } else {
                this.score.setImageResource(getDefaultIcon(oriScore));
            }
            this.simpleDesc.setVisibility(View.VISIBLE);
            this.simpleDesc.setText(scoreItem.getScoreTitle());
            // The listener is attached even when editing is off; canEdit is checked inside the
            // click, using the value captured at this bind.
            this.score.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 412, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    if (canEdit && scoreClickListener != null) {
                        scoreClickListener.onClick(scoreItem);
                    }
                }
            });
        }

        /**
         * Scores 2–5 get their own selected icon; any other value, including 1, 0 or 6, falls back
         * to the "one" icon.
         */
        private int getScoreIcon(int score) {
            switch (score) {
                case 2:
                    return R.drawable.imkit_rate_icon_select_two;
                case 3:
                    return R.drawable.imkit_rate_icon_select_three;
                case 4:
                    return R.drawable.imkit_rate_icon_select_four;
                case 5:
                    return R.drawable.imkit_rate_icon_select_five;
                default:
                    return R.drawable.imkit_rate_icon_select_one;
            }
        }

        /**
         * Follows the same mapping as getScoreIcon, but with the normal icons.
         */
        private int getDefaultIcon(int score) {
            switch (score) {
                case 2:
                    return R.drawable.imkit_rate_icon_normal_two;
                case 3:
                    return R.drawable.imkit_rate_icon_normal_three;
                case 4:
                    return R.drawable.imkit_rate_icon_normal_four;
                case 5:
                    return R.drawable.imkit_rate_icon_normal_five;
                default:
                    return R.drawable.imkit_rate_icon_normal_one;
            }
        }
    }

    /**
     * Stores the caller's list reference and redraws every item, which also refreshes the canEdit
     * captured by each click listener.
     */
    public void updateData(int selectScore, List<Score> scoreList, boolean canEdit) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectScore), scoreList, new Byte(canEdit ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 406, new Class[]{Integer.TYPE, List.class, Boolean.TYPE}).isSupported) {
            return;
        }
        this.selectScore = selectScore;
        this.scoreList = scoreList;
        this.canEdit = canEdit;
        notifyDataSetChanged();
    }

    /**
     * Bound items capture the listener, so set it before updateData or the items must be bound
     * again.
     */
    public void setScoreClickListener(ScoreClickListener scoreClickListener) {
        this.scoreClickListener = scoreClickListener;
    }
}
