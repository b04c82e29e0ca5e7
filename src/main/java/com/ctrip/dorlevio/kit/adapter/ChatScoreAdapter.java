/*
 * Renders a fixed row of MAX_SCORE rating icons for a chat rating prompt and reports taps on them.
 * The adapter holds the current score and edit flag. updateData replaces both and rebinds every
 * row, and onBindViewHolder passes them with the listener into ScoreViewHolder.onBind. Icons below
 * the score show the selected icon for that score and the rest show the default icon for their
 * level. Labels appear only while no score is set, and taps reach the listener only when editing
 * is allowed. Several methods first ask PatchProxy whether a redirect handles the call and return
 * its result if so.
 */
package com.ctrip.dorlevio.kit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChatScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Redirect hook read by the PatchProxy.proxy calls in this class; when a call is reported as
     * supported, the method returns the redirected result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LayoutInflater inflater;

    public static class ScoreViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ImageView scoreImg;
        private final TextView scoreTxt;

        public ScoreViewHolder(View itemView) {
            super(itemView);
            scoreImg = itemView.findViewById(R.id.score_item_img);
            scoreTxt = itemView.findViewById(R.id.score_item_txt);
        }

        /**
         * Maps a 1-based level to its default selector drawable: 3 gives the five icon, 2 the
         * three icon, and any other value, including 1, the one icon.
         */
        private int getDefaultIcon(int position) {
            if (position == 3) {
                return R.drawable.imkit_rate_score_selector_five;
            } else if (position == 2) {
                return R.drawable.imkit_rate_score_selector_three;
            } else {
                return R.drawable.imkit_rate_score_selector_one;
            }
        }

        /**
         * Maps the chosen score to the filled icon drawn on every selected position; values other
         * than 2 or 3 fall back to the one icon.
         */
        private int getScoreIcon(int score) {
            if (score == 3) {
                return R.drawable.imkit_rate_score_five;
            } else if (score == 2) {
                return R.drawable.imkit_rate_score_three;
            } else {
                return R.drawable.imkit_rate_score_one;
            }
        }

        /**
         * Returns the localized label for a 1-based level through I18NStringManager using the
         * item's context: 3 is satisfactory, 2 mediocre, and anything else unsatisfactory.
         */
        private String getScoreText(int score) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(score)}, this, changeQuickRedirect, false, 359, new Class[]{Integer.TYPE});
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            Context context = itemView.getContext();
            if (score == 3) {
                return I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_rate_satisfactory);
            } else if (score == 2) {
                return I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_rate_mediocre);
            } else {
                return I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_rate_unsatisfactory);
            }
        }

        /**
         * 渲染
         */
        public void onBind(final boolean canEdit, int position, int score, final OnRecyclerViewItemClickListener scoreClickListener) {
            // position is 0-based while score counts selected icons, so position < score marks the
            // first score icons as selected. Example: score 2 draws positions 0 and 1 with
            // getScoreIcon(2), draws position 2 with getDefaultIcon(3), and hides the label.
            if (PatchProxy.proxy(new Object[]{Byte.valueOf(canEdit ? (byte) 1 : (byte) 0), Integer.valueOf(position), Integer.valueOf(score), scoreClickListener}, this, changeQuickRedirect, false, 358, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, OnRecyclerViewItemClickListener.class}).isSupported) {
                return;
            }
            if (position < score) {// 选中
                scoreImg.setImageResource(getScoreIcon(score));
            } else {
                scoreImg.setImageResource(getDefaultIcon(position + 1));
            }
            // Labels show only for an unrated prompt (score 0), each naming its own level position
            // + 1; once a score is set, all labels are hidden.
            if (score == 0) {
                scoreTxt.setVisibility(View.VISIBLE);
                scoreTxt.setText(getScoreText(position + 1));
            } else {
                scoreTxt.setVisibility(View.GONE);
            }
            // The listener is set again on every bind with the current canEdit and position,
            // replacing the one left on a recycled holder; it passes the icon view, the 0-based
            // position and null to the item listener.
            scoreImg.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(canEdit ? (byte) 1 : (byte) 0), scoreClickListener, Integer.valueOf(position), v}, this, changeQuickRedirect, false, 360, new Class[]{Boolean.TYPE, OnRecyclerViewItemClickListener.class, Integer.TYPE, View.class}).isSupported) {
                    return;
                }
                // 不能编辑
                if (!canEdit) {
                    return;
                }
                if (scoreClickListener != null) {
                    scoreClickListener.onItemClick(scoreImg, position, null);
                }
            });
        }
    }

    /**
     * userScore starts at 0, so rows show labels until updateData sets a score; both fields are
     * read by every bind.
     */
    private boolean canEdit;
    private int userScore;
    /**
     * Row count returned by getItemCount. It is public, static and mutable, so changing it alters
     * the row count of every instance, while the icon and label mappings only distinguish levels 1
     * to 3.
     */
    public static int MAX_SCORE = 3;
    private OnRecyclerViewItemClickListener scoreClickListener;

    public ChatScoreAdapter(Context context, boolean canEdit) {
        this.inflater = LayoutInflater.from(context);
        this.canEdit = canEdit;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return MAX_SCORE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 357, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        ((ScoreViewHolder) holder).onBind(canEdit, position, userScore, scoreClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 356, new Class[]{ViewGroup.class, Integer.TYPE});
        if (patchProxyResult.isSupported) {
            return (RecyclerView.ViewHolder) patchProxyResult.result;
        }
        View itemView = inflater.inflate(R.layout.dorlevio_recycle_item_score, parent, false);
        return new ScoreViewHolder(itemView);
    }

    /**
     * 设置事件
     */
    public void setScoreClickListener(OnRecyclerViewItemClickListener scoreClickListener) {
        this.scoreClickListener = scoreClickListener;
    }

    /**
     * 更新数据
     */
    public void updateData(int score, boolean canEdit) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(score), Byte.valueOf(canEdit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 355, new Class[]{Integer.TYPE, Boolean.TYPE}).isSupported) {
            return;
        }
        // Both values are replaced before notifyDataSetChanged so every row rebinds against the
        // new score and edit flag together.
        userScore = score;
        this.canEdit = canEdit;
        notifyDataSetChanged();
    }
}
