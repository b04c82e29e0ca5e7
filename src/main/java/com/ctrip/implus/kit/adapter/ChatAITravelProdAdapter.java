/*
 * Renders a vertical list of travel product cards, each showing a title, optional subtitle, a
 * score, a price, a description, a row of tag chips and a rounded image. setData swaps in the
 * whole list and refreshes it. onCreateViewHolder inflates one card layout, and onBindViewHolder
 * hands each product, plus whether it is the top row, to ItemHolder.onBind, which fills the views
 * and builds the chip row from three chip factories. Most methods first offer their call to
 * PatchProxy with the shared static changeQuickRedirect and a per-method number, and return the
 * proxy's result instead of running their own body when that result reports isSupported.
 */
package com.ctrip.implus.kit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.model.AITravelProd;
import com.ctrip.implus.kit.model.AITravelProdScore;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.kit.view.widget.DorleVioFlexBoxLayout;
import com.ctrip.dorlevio.kit.view.widget.IMTextView;
import com.ctrip.implus.kit.view.widget.iconfont.IconFontView;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ChatAITravelProdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed to every PatchProxy.proxy call in the outer adapter; when the returned result reports
     * isSupported, the calling method returns early with the proxy's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference exactly as given to setData, not copied; while it is null, getItemCount
     * reports 0, so no row is ever bound.
     */
    private List<AITravelProd> mData;
    private final Context mContext;
    private final LayoutInflater inflater;
    /**
     * Stored by setItemClickListener and passed along on every ItemHolder.onBind call.
     */
    private ItemClickListener itemClickListener;

    public ChatAITravelProdAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list and rebinds every row through notifyDataSetChanged, so there are no
     * per-item change animations; passing null empties the list.
     */
    public void setData(List<AITravelProd> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 331, new Class[]{List.class})
                .isSupported) {
            return;
        }
        mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 332, new Class[]{ViewGroup.class, int.class});
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }

        // attachToRoot is false because RecyclerView attaches the row itself, while parent is
        // still given so the layout's root layout params are resolved against it.
        View view = inflater.inflate(R.layout.imkit_chat_item_ai_travel_prod_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 333, new Class[]{RecyclerView.ViewHolder.class, int.class}).isSupported) {
            return;
        }

        // Resets the reused row's height to WRAP_CONTENT on each bind, so the row is measured from
        // the content bound next rather than from a height left in its layout params; position 0
        // is passed as firstPosition so only the top card hides its divider.
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ((ItemHolder) holder).onBind(mData.get(position), position == 0, itemClickListener);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 334, new Class[]{});
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return mData != null ? mData.size() : 0;
    }

    /**
     * Caches the card's child views once per inflated row; onBind rewrites them on every bind
     * because RecyclerView reuses the same holder for different products.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private IMTextView title;
        private IMTextView subTitle;
        private IMTextView score;
        private IMTextView price;
        private IMTextView desc;
        private DorleVioFlexBoxLayout flTags;
        private ImageView pImg;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.prod_title);
            subTitle = itemView.findViewById(R.id.prod_sub_title);
            score = itemView.findViewById(R.id.prod_score);
            price = itemView.findViewById(R.id.prod_price);
            desc = itemView.findViewById(R.id.prod_desc);
            flTags = itemView.findViewById(R.id.prod_tags);
            pImg = itemView.findViewById(R.id.prod_img);
        }

        /**
         * A null product returns at once, so the reused views keep whatever the previous product
         * left in them. Fields set with gone=true disappear when their text is empty, while the
         * title passes false and keeps its current visibility.
         */
        public void onBind(AITravelProd travelProd, boolean firstPosition, ItemClickListener listener) {
            if (PatchProxy.proxy(new Object[]{travelProd, new Byte(firstPosition ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 335, new Class[]{AITravelProd.class, boolean.class, ItemClickListener.class}).isSupported) {
                return;
            }

            if (travelProd == null) {
                return;
            }
            setText(title, travelProd.title, false);
            title.getPaint().setFakeBoldText(true);

            setText(subTitle, travelProd.subTitle, true);
            // The score view has three states: no scoreInfo hides it; a non-empty score shows bold
            // white text on the score background; otherwise the normal text is shown in dark gray,
            // not bold, with 1dp vertical padding and no background, and is hidden if that text is
            // empty. The branches set colour, weight and background explicitly because a reused
            // holder may still carry the other branch's styling.
            final AITravelProdScore travelProdScore = travelProd.scoreInfo;
            if (travelProdScore == null) {
                score.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(travelProdScore.score)) {
                score.setVisibility(View.VISIBLE);
                score.setText(travelProdScore.score);
                score.getPaint().setFakeBoldText(true);
                score.setTextColor(Color.parseColor("#ffffff"));
                score.setBackgroundResource(R.drawable.imkit_ai_travel_prod_score_bg);
            } else {
                setText(score, travelProdScore.normal, true);
                score.setTextColor(Color.parseColor("#333333"));
                score.getPaint().setFakeBoldText(false);
                score.setPadding(0, DensityUtils.dp2px(1), 0, DensityUtils.dp2px(1));
                score.setBackground(null);
            }

            setText(price, travelProd.price(itemView.getContext()), true);
            // Uses a 22dp minimum height when largerPrice() is true and 0 otherwise, so a reused
            // card drops the taller minimum when its new product does not need it.
            price.setMinHeight(DensityUtils.dp2px(travelProd.largerPrice() ? 22 : 0));

            setText(desc, travelProd.desc, true);

            // A rank chip, when rankInfo is non-empty, takes the leading slot and the highlight
            // chip is then not added; the highlight appears only without a rank. Plain tag chips
            // follow in list order, and getTagView returns null for empty tags so they are
            // skipped. removeAllViews runs first because the holder is reused.
            View rankView = getRankView(itemView.getContext(), travelProd.rankInfo);
            flTags.removeAllViews();
            flTags.setMaxLines(2);
            if (rankView != null) {
                flTags.addView(rankView);
            } else {
                View highlightView = getHighlight(itemView.getContext(), travelProd.highlight);
                if (highlightView != null) {
                    flTags.addView(highlightView);
                }
            }

            if (!CollectionUtils.isEmpty(travelProd.tags)) {
                for (String tag : travelProd.tags) {
                    View tagView = getTagView(itemView.getContext(), tag);
                    if (tagView != null) {
                        flTags.addView(tagView);
                    }
                }
            }

            // With no chips the row is hidden; otherwise it is shown with its maximum lines set to
            // 1, replacing the 2 set before the chips were added.
            if (flTags.getChildCount() <= 0) {
                flTags.setVisibility(View.GONE);
            } else {
                flTags.setMaxLines(1);
                flTags.setVisibility(View.VISIBLE);
            }

            // Three 4dp radii and one 12dp value are passed with the image URL to
            // IMImageLoaderUtil, together with the default image drawable.
            int cornerImage = DensityUtils.dp2px(4);
            int cornerMask = DensityUtils.dp2px(12);
            IMImageLoaderUtil.displayImage(
                    travelProd.imgUrl,
                    pImg,
                    cornerImage, cornerImage, cornerImage, cornerMask, R.drawable.dorlevio_image_default);

            // Looked up on every bind rather than cached in the constructor; hidden for the top
            // card so only cards below another card show a divider.
            itemView.findViewById(R.id.prod_divider).setVisibility(firstPosition ? View.GONE : View.VISIBLE);
        }

        /**
         * Returns false only when tv is null; otherwise sets the text and, when gone is true,
         * hides the view if the text is null or empty and shows it if not.
         */
        private boolean setText(@Nullable TextView tv, @Nullable Spannable text, boolean gone) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tv, text, new Byte(gone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 340, new Class[]{TextView.class, Spannable.class, boolean.class});
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }

            if (tv == null) {
                return false;
            }
            tv.setText(text);
            if (gone) {
                tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            }
            return true;
        }

        /**
         * Same behaviour as the Spannable overload without a return value; Java chooses between
         * the two by the static type of the text argument.
         */
        private void setText(@Nullable TextView tv, @Nullable String text, boolean gone) {
            if (PatchProxy.proxy(new Object[]{tv, text, new Byte(gone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 339, new Class[]{TextView.class, String.class, boolean.class}).isSupported) {
                return;
            }
            if (tv == null) {
                return;
            }
            tv.setText(text);
            if (gone) {
                tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            }
        }

        private View getTagView(Context context, String tag) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, tag}, this, changeQuickRedirect, false, 338, new Class[]{Context.class, String.class});
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }

            if (context != null && !TextUtils.isEmpty(tag)) {
                IMTextView tagView = new IMTextView(context);
                tagView.setIncludeFontPadding(false);
                tagView.setMaxLines(1);
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                tagView.setText(tag);
                tagView.setGravity(Gravity.CENTER);
                tagView.setBackgroundResource(R.drawable.imkit_ai_travel_prod_tag_bg);
                tagView.setTextColor(Color.parseColor("#3263A6"));

                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.setFlexShrink(0);
                tagView.setLayoutParams(params);

                return tagView;
            }
            return null;
        }

        /**
         * Same chip construction as getTagView except for bold text and the highlight background;
         * a null context or empty text gives null, which onBind treats as no highlight.
         */
        private View getHighlight(Context context, String tag) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, tag}, this, changeQuickRedirect, false, 337, new Class[]{Context.class, String.class});
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }

            if (context == null || TextUtils.isEmpty(tag)) {
                return null;
            }
            IMTextView tagView = new IMTextView(context);
            tagView.setIncludeFontPadding(false);
            tagView.setMaxLines(1);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            tagView.getPaint().setFakeBoldText(true);
            tagView.setText(tag);
            tagView.setGravity(Gravity.CENTER);
            tagView.setBackgroundResource(R.drawable.imkit_ai_travel_prod_highlight_bg);
            tagView.setTextColor(Color.parseColor("#3263A6"));

            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.setFlexShrink(0);
            tagView.setLayoutParams(params);

            return tagView;
        }

        /**
         * Inflates the rank chip layout, puts the rank text in its text view and a fixed icon-font
         * glyph in its icon view, and gives it the same non-shrinking flex params as the other
         * chips. A null context or empty rank gives null, which makes onBind fall back to the
         * highlight chip.
         */
        private View getRankView(Context context, String tag) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, tag}, this, changeQuickRedirect, false, 336, new Class[]{Context.class, String.class});
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }

            if (context == null || TextUtils.isEmpty(tag)) {
                return null;
            }
            View view = View.inflate(context, R.layout.imkit_chat_itm_ai_travel_prod_rank, null);
            IMTextView tv = view.findViewById(R.id.prod_rank);
            tv.setText(tag);
            IconFontView iconFontView = view.findViewById(R.id.prod_icon);
            iconFontView.setText("\udb82\udd6b");

            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.setFlexShrink(0);
            view.setLayoutParams(params);

            return view;
        }
    }

    public interface ItemClickListener {

    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }
}
