/*
 * Feeds a RecyclerView grid of GIF emotions. updateEmojis copies a non-empty list into
 * emotionIcons and refreshes the grid. onCreateViewHolder inflates a grid item, and the nested
 * ViewHolder looks up its child views once. Binding loads each cover through IMFileDownloader,
 * sets the description and, when a click listener is set, wires tap and long-press to it with the
 * item's position. Most methods first call PatchProxy with their own numeric id; when the result
 * reports supported, that result replaces the method body.
 */
package com.ctrip.dorlevio.kit.view.widget.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.view.widget.IMGifImageView;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import com.ctrip.implus.kit.view.widget.emoji.GifEmotionItemInfo;
import com.ctrip.implus.kit.view.widget.emoji.IMFileDownloader;

public class GifEmotionAdapter extends RecyclerView.Adapter {

  /**
   * Static hook read by each PatchProxy call in this class; the anonymous listeners below declare
   * their own.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The adapter's own list, never replaced but only cleared and refilled, so a bind position
   * indexes it directly.
   */
  private List<GifEmotionItemInfo> emotionIcons;
  /**
   * Read at bind time, so setting it after rows are bound affects only rows bound later.
   */
  private OnRecyclerViewItemClickListener<GifEmotionItemInfo> clickListener;
  private Context mContext;

  public GifEmotionAdapter(Context context) {
    mContext = context;
    emotionIcons = new ArrayList<>();
  }

  @Override
  public int getItemCount() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3897, new Class[0]);
    if (proxyResult.isSupported) {
      return (int) proxyResult.result;
    }

    return emotionIcons.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3898, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}).isSupported) {
      return;
    }

    // Overload resolution sends this to the typed bind below. The cast holds only while every
    // holder comes from onCreateEmotionViewHolder.
    onBindViewHolder((GifEmotionAdapter.ViewHolder) holder, position);
  }

  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3899, new Class[]{ViewGroup.class, Integer.TYPE});
    if (proxyResult.isSupported) {
      return (RecyclerView.ViewHolder) proxyResult.result;
    }

    return onCreateEmotionViewHolder(parent, viewType);
  }

  public void setClickListener(OnRecyclerViewItemClickListener<GifEmotionItemInfo> clickListener) {
    this.clickListener = clickListener;
  }

  public void updateEmojis(List<GifEmotionItemInfo> emotions) {
    if (PatchProxy.proxy(new Object[]{emotions}, this, changeQuickRedirect, false, 3894, new Class[]{List.class}).isSupported) {
      return;
    }

    // A null or empty list leaves the current items shown, so this cannot clear the grid; passing
    // an empty list after three items keeps all three.
    if (emotions == null || emotions.size() <= 0) {
      return;
    }
    // Copying instead of keeping the caller's list means later edits to that list do not change
    // what the adapter reports until the next update.
    emotionIcons.clear();
    emotionIcons.addAll(emotions);
    notifyDataSetChanged();
  }

  public void onBindViewHolder(@NonNull final GifEmotionAdapter.ViewHolder holder, final int position) {
    if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3896, new Class[]{ViewHolder.class, Integer.TYPE}).isSupported) {
      return;
    }

    // position must lie within emotionIcons; a null entry leaves a recycled row with its previous
    // cover, text and handlers.
    final GifEmotionItemInfo emotion = emotionIcons.get(position);
    if (emotion != null) {
      IMFileDownloader.getInstance().loadEmotionCover(holder.imageView, emotion);
      holder.gifDes.setText(emotion.getDes());
      // Without a listener this bind attaches no click or long-click handlers.
      if (clickListener != null) {
        holder.contentView.setOnClickListener(new View.OnClickListener() {

          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3900, new Class[]{View.class}).isSupported) {
              return;
            }

            // position and emotion are captured when the row is bound, so they describe the item
            // as it was at that bind.
            clickListener.onItemClick(view, position, emotion);
          }
        });

        holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {

          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public boolean onLongClick(View view) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3901, new Class[]{View.class});
            if (proxyResult.isSupported) {
              return (boolean) proxyResult.result;
            }

            clickListener.onItemLongClick(view, position, emotion);
            // Returning true consumes the long press, so no ordinary click is delivered for the
            // same gesture.
            return true;
          }
        });
      }
    }
  }

  @NonNull
  public GifEmotionAdapter.ViewHolder onCreateEmotionViewHolder(@NonNull ViewGroup parent, int viewType) {
    PatchProxyResult proxyResult =
            PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3895, new Class[]{ViewGroup.class, Integer.TYPE});
    if (proxyResult.isSupported) {
      return (GifEmotionAdapter.ViewHolder) proxyResult.result;
    }

    // attachToRoot is false because RecyclerView attaches item views itself; parent still supplies
    // the layout params.
    View contentView = LayoutInflater.from(mContext).inflate(R.layout.dorlevio_grid_item_emoji_gif, parent, false);
    return new GifEmotionAdapter.ViewHolder(contentView);
  }

  /**
   * Holds the row's child views so binding does not look them up again on each bind.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {

    public View contentView;
    public IMGifImageView imageView;
    public TextView gifDes;

    public ViewHolder(View itemView) {
      super(itemView);
      contentView = itemView;
      // The cast expects iv_emoji_gif in the inflated layout to be an IMGifImageView.
      imageView = (IMGifImageView) FindViewUtils.findView(itemView, R.id.iv_emoji_gif);
      gifDes = (TextView) FindViewUtils.findView(itemView, R.id.iv_emoji_des);
    }
  }
}
