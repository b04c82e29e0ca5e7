/*
 * Builds the share-channel buttons shown in a RecyclerView and binds each one to an icon, a title,
 * an optional marker badge and a set of view tags. The constructor picks one of three builders by
 * menuStyle: IM conversation entries from the config source, a short image-share set, or the full
 * channel list filtered by the shareTypes bitmask and by per-type visibility. Each entry is a
 * HashMap keyed by strings such as "sharetype", "item", "image" or "imagePath", held in datas and
 * read back when binding. Binding writes the share type, IM id and custom fields onto the item
 * view as tags, and the click listener made with each holder hands that view to the registered
 * OnItemClickListener. Most methods first call PatchProxy.proxy and, when its result reports
 * isSupported, return that result instead of running their own body.
 */
package ctrip.business.share;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.share.channelmarker.CTShareChannelMarkerModel;
import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTShareImageLoader;
import ctrip.business.share.util.CTShareUtil;
import ctrip.business.share.util.CTShareViewCalculateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter uses the raw RecyclerView.Adapter type, so the overrides take
 * RecyclerView.ViewHolder and cast to the inner ViewHolder before delegating to the typed
 * overloads below.
 */
public class CTShareRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Passed to every PatchProxy.proxy call in this class, along with a per-method numeric id; the
     * inner ViewHolder and the click listener each declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;

    /**
     * One map per button, in display order. It stays null when menuStyle is 1 and the user is not
     * an IM user, or when a builder returns null for a missing context or resources; getItemCount
     * then reports 0.
     */
    private ArrayList<HashMap<String, Object>> datas;

    private OnItemClickListener onItemClickListener;
    /**
     * Bitmask of channels to show, one bit per type (1, 2, 4, 8, 0x10 and so on). The builders
     * read zero, positive and negative values differently, as the per-case comments explain.
     */
    private int shareTypes;
    private ArrayList<CTShareCustomItem> customItems;
    private boolean mIsGridStyle;
    /**
     * Channel markers keyed by share type name, looked up while binding for every type except
     * custom items, which carry their own marker. It is null when meta is null.
     */
    private Map<String, CTShareChannelMarkerModel> channelMarkersMap;
    /**
     * Only fills datas and stores the arguments; no views are made here. The menuStyle value picks
     * the builder: 1 for IM conversations, 2 for image sharing, anything else for all channels.
     */
    public CTShareRecyclerAdapter(Context context, int shareTypes, int menuStyle, ArrayList<CTShareCustomItem> customItems, boolean isGridStyle, CTShareMeta meta) {
        this.mContext = context;
        this.shareTypes = shareTypes;
        this.customItems = customItems;
        this.mIsGridStyle = isGridStyle;
        channelMarkersMap = (meta != null ? meta.channelMarkers : null);

        // The IM list is shown only when a config source exists and reports an IM user; otherwise
        // the early return leaves datas null and the list is empty.
        if (menuStyle == 1) {
            CTShareConfig.IShareConfigSource configSource = CTShareConfig.getInstance().getShareConfigSource();
            if (configSource == null || !configSource.isIMUser()) {
                return;
            } else {
                JSONArray array = configSource.getIMList(4);
                //IM分享列表用户
                try {
                    datas = new ArrayList<>();
                    // The length check is part of the loop condition, so an array with more than 4
                    // entries adds no conversation rows at all. An array with 1 to 4 entries adds
                    // one row each.
                    for (int i = 0; i < array.length() && array.length() <= 4; i++) {
                        JSONObject object = array.getJSONObject(i);
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("sharetype", CTShare.CTShareType.CTShareTypeIMDetail);
                        hashMap.put("imagePath", object.getString("avatarUrl"));
                        hashMap.put("item", object.getString("displayTitle"));
                        hashMap.put("imID", object.getString("conversationId"));
                        datas.add(hashMap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The trailing "more" entry is always added after the conversation rows. Its type
                // is CTShareTypeIMFriend, so binding shows it with the drawable resource, not an
                // image URL.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("sharetype", CTShare.CTShareType.CTShareTypeIMFriend);
                hashMap.put("image", R.drawable.ico_share_sdk_more_im);
                hashMap.put("item", mContext.getResources().getString(R.string.share_sdk_more_im));
                hashMap.put("imID", "more");
                datas.add(hashMap);

            }
        } else if (menuStyle == 2) {
            // Image menu: a fixed order of at most five buttons, each needing its bit set
            // explicitly.
            datas = initImageShareButton();
        } else {
            // Any other menuStyle value, including 0, shows the full bitmask-filtered channel
            // list.
            datas = initAllShareButton();
        }

    }

    /**
     * Walks every CTShareType in declaration order, so that order is the button order. Each case
     * builds at most one map, or for custom items a list, and adds it to data when the type passes
     * both the visibility check and its bitmask test.
     */
    private ArrayList<HashMap<String, Object>> initAllShareButton() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41109, new Class[0]);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }

            HashMap<String, Object> map;
            if (null == this.mContext)
                return null;
            Resources resources = this.mContext.getResources();
            if (null == resources)
                return null;

            ArrayList<HashMap<String, Object>> data = new ArrayList<>();
            CTShare.CTShareType all[] = CTShare.CTShareType.values();
            int position = 0;

            ArrayList<HashMap<String, Object>> customList = null;

            for (CTShare.CTShareType type : all) {
                // Types that CTShareUtil hides are skipped before the bitmask is even checked.
                if (CTShareUtil.getInstance().isShowShareBtWithShareType(type)) {
                    map = null;
                    switch (type) {
                        case CTShareTypeWeixinFriend:
                            // When shareTypes is zero or negative this test never breaks, so the
                            // channel is shown. When it is positive the bit must be set; for
                            // example, shareTypes = 3 keeps WeixinFriend (1) and WeixinCircle (2)
                            // and drops the remaining default channels.
                            if (this.shareTypes > 0 && (this.shareTypes & 1) != 1)
                                break;
                            map = new HashMap<>();
                            map.put("image", R.drawable.ico_share_sdk_wechat);
                            map.put("item", resources.getString(R.string.share_sdk_wechat));
                            map.put("sharetype", CTShare.CTShareType.CTShareTypeWeixinFriend);
                            break;
                        case CTShareTypeWeixinCircle:
                            if (this.shareTypes > 0 && (this.shareTypes & 2) != 2)
                                break;
                            map = new HashMap<>();
                            map.put("image", R.drawable.ico_share_sdk_friends);
                            map.put("item", resources.getString(R.string.share_sdk_wechat_friend));
                            map.put("sharetype", CTShare.CTShareType.CTShareTypeWeixinCircle);
                            break;
                        case CTShareTypeSinaWeibo:
                            if (this.shareTypes > 0 && (this.shareTypes & 4) != 4)
                                break;
                            map = new HashMap<>();
                            map.put("image", R.drawable.ico_share_sdk_sina);
                            map.put("item", resources.getString(R.string.share_sdk_sina));
                            map.put("sharetype", CTShare.CTShareType.CTShareTypeSinaWeibo);
                            break;
                        case CTShareTypeWeiboSuperGroup:
                            // Unlike most channels, zero hides this one. A negative value still
                            // shows it, and a positive value needs 0x8000.
                            if (this.shareTypes == 0 || this.shareTypes > 0 && (this.shareTypes & 0x8000) != 0x8000)
                                break;
                            map = new HashMap<>();
                            map.put("image", R.drawable.icon_share_wb_supergroup);
                            map.put("item", resources.getString(R.string.share_sdk_wb_supergroup));
                            map.put("sharetype", CTShare.CTShareType.CTShareTypeWeiboSuperGroup);
                            break;
                        case CTShareTypeQQ:
                            if (this.shareTypes > 0 && (this.shareTypes & 8) != 8)
                                break;
                            map = new HashMap<>();
                            map.put("image", R.drawable.ico_share_sdk_qq);
                            map.put("item", resources.getString(R.string.share_sdk_qq));
                            map.put("sharetype", CTShare.CTShareType.CTShareTypeQQ);
                            break;
                        case CTShareTypeQQZone:
                            if (this.shareTypes > 0 && (this.shareTypes & 0x10) != 0x10)
                                break;
                            map = new HashMap<>();
                            map.put("image", R.drawable.ico_share_sdk_qzone);
                            map.put("item", resources.getString(R.string.share_sdk_qzone));
                            map.put("sharetype", CTShare.CTShareType.CTShareTypeQQZone);
                            break;
                        case CTShareTypeSMS:
                            if (this.shareTypes > 0 && (this.shareTypes & 0x20) != 0x20)
                                break;
                            map = new HashMap<>();
                            map.put("image", R.drawable.ico_share_sdk_message);
                            map.put("item", resources.getString(R.string.share_sdk_sms));
                            map.put("sharetype", CTShare.CTShareType.CTShareTypeSMS);
                            break;
                        case CTShareTypeEmail:
                            if (this.shareTypes > 0 && (this.shareTypes & 0x40) != 0x40)
                                break;
                            map = new HashMap<>();
                            map.put("image", R.drawable.ico_share_sdk_email);
                            map.put("item", resources.getString(R.string.share_sdk_email));
                            map.put("sharetype", CTShare.CTShareType.CTShareTypeEmail);
                            break;
                        case CTShareTypeCopy:
                            if (this.shareTypes > 0 && (this.shareTypes & 0x80) != 0x80)
                                break;
                            map = new HashMap<>();
                            map.put("image", R.drawable.ico_share_sdk_clipboard);
                            map.put("item", resources.getString(R.string.share_sdk_copy));
                            map.put("sharetype", CTShare.CTShareType.CTShareTypeCopy);
                            break;
                        case CTShareTypeOSMore:
                            if (this.shareTypes > 0 && (this.shareTypes & 0x100) != 0x100)
                                break;
                            map = new HashMap<>();
                            map.put("image", R.drawable.ico_share_sdk_more);
                            map.put("item", resources.getString(R.string.share_sdk_more_info_button_text));
                            map.put("sharetype", CTShare.CTShareType.CTShareTypeOSMore);
                            break;
                        case CTShareTypeIMFriend:
                            if (this.shareTypes > 0 && (this.shareTypes & 0x400) != 0x400)
                                break;

                            // The IM entry also needs a config source whose user is an IM user, so
                            // the 0x400 bit alone is not enough.
                            CTShareConfig.IShareConfigSource configSource = CTShareConfig.getInstance().getShareConfigSource();
                            if (configSource == null || !configSource.isIMUser())
                                break;
                            map = new HashMap<>();
                            map.put("image", R.drawable.ico_share_sdk_im);
                            map.put("item", resources.getString(R.string.share_sdk_im));
                            map.put("sharetype", CTShare.CTShareType.CTShareTypeIMFriend);
                            break;
                        case CTShareTypeBuildPic:
                            // Like the super-group case, zero hides this channel; it needs a
                            // negative value or a positive value with 0x1000 set.
                            if (this.shareTypes == 0 || this.shareTypes > 0 && (this.shareTypes & 0x1000) != 0x1000)
                                break;
                            map = new HashMap<>();
                            map.put("image", R.drawable.ico_share_sdk_images);
                            map.put("item", resources.getString(R.string.share_sdk_images));
                            map.put("sharetype", CTShare.CTShareType.CTShareTypeBuildPic);
                            break;
                        case CTShareTypeCustom:
                            // custom items need the custom bit explicitly set
                            if (this.shareTypes != 0 && (this.shareTypes <= 0 || (this.shareTypes & 0x2000) == 0x2000)) {
                                // The test above passes for any negative shareTypes whatever its
                                // bits, so custom items show then too; zero never shows them.
                                if (this.customItems != null && this.customItems.size() > 0) {
                                    customList = new ArrayList<>();
                                    for (CTShareCustomItem customItem : this.customItems) {
                                        // Items without an icon, title and type are dropped
                                        // silently; link and channelMarker may be null and are
                                        // stored as given.
                                        if (!StringUtil.emptyOrNull(customItem.customIcon) && !StringUtil.emptyOrNull(customItem.customTitle) && !StringUtil.emptyOrNull(customItem.customType)) {
                                            HashMap<String, Object> item = new HashMap<>();
                                            item.put("sharetype", CTShare.CTShareType.CTShareTypeCustom);
                                            item.put("imagePath", customItem.customIcon);
                                            item.put("item", customItem.customTitle);
                                            item.put("type", customItem.customType);
                                            item.put("link", customItem.customLink);
                                            item.put("channelMarker", customItem.channelMarker);
                                            // Caps the custom entries at 10 in their own list.
                                            // That list is then added whole, so data can grow past
                                            // 10 when other channels were already added.
                                            if (customList.size() < 10) {
                                                customList.add(item);
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        // Types with no case here skip the flush and add steps below for this
                        // iteration.
                        default:
                            continue;
                    }
                    // Only the custom case fills customList, and it is cleared after the flush, so
                    // its entries are added once, at the position of CTShareTypeCustom in the enum
                    // order.
                    if (customList != null && customList.size() > 0) {
                        data.addAll(customList);
                        customList = null;
                    }
                    // A single channel is added only while fewer than 10 entries exist, so once
                    // custom items push the count to 10 or more, later channels are dropped.
                    if (map != null && data.size() < 10) {
                        data.add(map);
                    }
                }
            }
            // Numbers the entries 0, 1, 2… in final order. The same maps are returned, so each
            // entry carries its own "position" key.
            for (HashMap<String, Object> map1 : data) {
                map1.put("position", position);
                position++;
            }
            HashMap<String, Object> map1 = new HashMap<>();
            map1.put("SupportList", data);
            // Logs the list under "SupportList" before returning it, so the log sees the maps with
            // their positions set.
            UBTLogUtil.logDevTrace("o_bbz_share_is_support", map1);
            return data;

    }

    /**
     * Unlike the full builder, every button here needs its bit set explicitly, so shareTypes = 0
     * gives an empty list. For example, 0x1001 gives the save-photo button followed by
     * WeixinFriend.
     */
    private ArrayList<HashMap<String, Object>> initImageShareButton() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41108, new Class[0]);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }

            HashMap<String, Object> map;
            if (null == this.mContext)
                return null;
            Resources resources = this.mContext.getResources();
            if (null == resources)
                return null;

            ArrayList<HashMap<String, Object>> data = new ArrayList<>();

            // BuildPic comes first and uses the save-photo icon and title, not the images icon
            // used by the full builder.
            if ((this.shareTypes & 0x1000) == 0x1000 && CTShareUtil.getInstance().isShowShareBtWithShareType(CTShare.CTShareType.CTShareTypeBuildPic)) {
                map = new HashMap<>();
                map.put("image", R.drawable.ico_share_sdk_save_photo);
                map.put("item", resources.getString(R.string.share_sdk_save_photo));
                map.put("sharetype", CTShare.CTShareType.CTShareTypeBuildPic);
                data.add(map);
            }

            if ((this.shareTypes & 1) == 1 && CTShareUtil.getInstance().isShowShareBtWithShareType(CTShare.CTShareType.CTShareTypeWeixinFriend)) {
                map = new HashMap<>();
                map.put("image", R.drawable.ico_share_sdk_wechat);
                map.put("item", resources.getString(R.string.share_sdk_wechat));
                map.put("sharetype", CTShare.CTShareType.CTShareTypeWeixinFriend);
                data.add(map);
            }

            if ((this.shareTypes & 2) == 2 && CTShareUtil.getInstance().isShowShareBtWithShareType(CTShare.CTShareType.CTShareTypeWeixinCircle)) {
                map = new HashMap<>();
                map.put("image", R.drawable.ico_share_sdk_friends);
                map.put("item", resources.getString(R.string.share_sdk_wechat_friend));
                map.put("sharetype", CTShare.CTShareType.CTShareTypeWeixinCircle);
                data.add(map);
            }

            if ((this.shareTypes & 4) == 4 && CTShareUtil.getInstance().isShowShareBtWithShareType(CTShare.CTShareType.CTShareTypeSinaWeibo)) {
                map = new HashMap<>();
                map.put("image", R.drawable.ico_share_sdk_sina);
                map.put("item", resources.getString(R.string.share_sdk_sina));
                map.put("sharetype", CTShare.CTShareType.CTShareTypeSinaWeibo);
                data.add(map);
            }

            if ((this.shareTypes & 8) == 8 && CTShareUtil.getInstance().isShowShareBtWithShareType(CTShare.CTShareType.CTShareTypeQQ)) {
                map = new HashMap<>();
                map.put("image", R.drawable.ico_share_sdk_qq);
                map.put("item", resources.getString(R.string.share_sdk_qq));
                map.put("sharetype", CTShare.CTShareType.CTShareTypeQQ);
                data.add(map);
            }

            return data;

    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41107, new Class[0]);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        // A null datas reports zero rows, so RecyclerView never binds into a missing list.
        return null != this.datas ? this.datas.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 41111,
                new Class[]{RecyclerView.ViewHolder.class, int.class}).isSupported) {
            return;
        }

        // The cast only holds for holders made by onCreateShareViewHolder. Any other holder type
        // would fail here.
        onBindViewHolder((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 41112, new Class[]{ViewGroup.class, int.class});
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }

        return onCreateShareViewHolder(parent, viewType);
    }

    /**
     * Holds the icon, title and marker views of one button. All three must exist in the inflated
     * layout, or construction throws.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        ImageView mImg;
        TextView mText;
        TextView mMarkerTv;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) findViewByIdWrapper(view, R.id.item_imageView_share_sdk);
            mText = (TextView) findViewByIdWrapper(view, R.id.item_textView_share_sdk);
            mMarkerTv = (TextView) findViewByIdWrapper(view, R.id.item_marker_tv);
        }

        /**
         * Throws instead of returning null, so a layout missing any of the three ids fails when
         * the holder is made, not later while binding.
         */
        private final View findViewByIdWrapper(View view, int id) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, new Integer(id)}, this, changeQuickRedirect,
                    false, 41114, new Class[]{View.class, int.class});
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }

            View result = view.findViewById(id);
            if (result == null) {
                throw new RuntimeException("view is not find");
            }
            return result;
        }
    }

    /**
     * Gives the click listener made in onCreateShareViewHolder access to the current listener, so
     * a listener set after the holders exist is still used.
     */
    static CTShareRecyclerAdapter.OnItemClickListener getOnItemClickListener(CTShareRecyclerAdapter recyclerAdapter){
        return recyclerAdapter.onItemClickListener;
    }

    @Override
public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List list) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position), list}, this, changeQuickRedirect, false, 41110,
                new Class[]{RecyclerView.ViewHolder.class, int.class, List.class}).isSupported) {
            return;
        }

        onBindViewHolder((ViewHolder) viewHolder, position, list);

}

    public ViewHolder onCreateShareViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 41105, new Class[]{ViewGroup.class, int.class});
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }

            // Inflated with attachToRoot false; RecyclerView attaches the view itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.alter_share_sdk_item, parent, false);
            final ViewHolder holder = new ViewHolder(view);

            view.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 41113,
                            new Class[]{View.class}).isSupported) {
                        return;
                    }

                    // Hands over the clicked item view; the listener reads the tags set in
                    // onBindViewHolder to learn which button it was. setOnItemClickListener must
                    // have been called before the first click arrives.
                    getOnItemClickListener(CTShareRecyclerAdapter.this).onItemClick(v);
                }
            });
            return holder;
    }

    /**
     * The payloads are ignored. The base implementation calls onBindViewHolder(holder, position),
     * which resolves to the raw override above and so performs a full bind.
     */
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> list) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), list}, this, changeQuickRedirect, false, 41104,
                new Class[]{ViewHolder.class, int.class, List.class}).isSupported) {
            return;
        }

        super.onBindViewHolder(holder, position, list);
    }

    /**
     * Resolves the entry's share type, draws its icon from a URL or a drawable resource, shows or
     * hides the marker, and stores the fields that the click listener reads as tags on the item
     * view.
     */
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 41106,
                new Class[]{ViewHolder.class, int.class}).isSupported) {
            return;
        }

            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Grid items fill their cell; otherwise each item gets the width computed by
            // CTShareViewCalculateUtil.
            layoutParams.width = mIsGridStyle ? ViewGroup.LayoutParams.MATCH_PARENT : CTShareViewCalculateUtil.calculateItemWidth();
            holder.itemView.setLayoutParams(layoutParams);

            HashMap<String, Object> data = this.datas.get(position);
            Object imageObj;
            int resource;
            String path = "";
            // A missing title becomes an empty string, and a missing "sharetype" becomes
            // CTShareTypeNone, which takes the default drawable branch.
            String title_str = null != data.get("item") ? (String) data.get("item") : "";
            CTShare.CTShareType type;
            if (null != data.get("sharetype")) {
                type = (CTShare.CTShareType) data.get("sharetype");
            } else {
                type = CTShare.CTShareType.CTShareTypeNone;
            }
            // Only custom and IM conversation entries carry an image URL under "imagePath"; every
            // other type carries a drawable id under "image".
            switch (type) {
                case CTShareTypeCustom:
                case CTShareTypeIMDetail:
                    imageObj = data.get("imagePath");
                    path = null != imageObj ? (String) imageObj : "";
                    // With no config source set, no image is loaded. Items reach this branch only
                    // from the IM or custom builders.
                    CTShareConfig.IShareConfigSource configSource = CTShareConfig.getInstance().getShareConfigSource();
                    if (configSource != null) {
                        configSource.displayImage(path, holder.mImg, CTShareImageLoader.getDefaultImageLoaderOptions(), null);
                    } else {
                        holder.mImg.setImageDrawable(null);
                    }
                    break;
                default:
                    resource = null != data.get("image") ? (int) data.get("image") : 0;
                    path = "drawable://" + resource;
                    holder.mImg.setImageResource(resource);
                    break;
            }
            holder.mText.setText(title_str);
            CTShareChannelMarkerModel channelMarkerModel = null;
            // Custom items take the marker stored with the item; all other types look theirs up by
            // type name in channelMarkersMap.
            if (type == CTShare.CTShareType.CTShareTypeCustom) {
                if (data.get("channelMarker") != null) {
                    channelMarkerModel = (CTShareChannelMarkerModel) data.get("channelMarker");
                }
            }  else if (channelMarkersMap != null && type.getName() != null) {
                channelMarkerModel = channelMarkersMap.get(type.getName());
            }
            String marker = null;
            if (channelMarkerModel != null) {
                marker = channelMarkerModel.marker;
            }
            if (TextUtils.isEmpty(marker)) {
                holder.mMarkerTv.setVisibility(View.GONE);
            } else {
                holder.mMarkerTv.setVisibility(View.VISIBLE);
                // Caps the marker width at the measured width of a fixed three-character sample
                // text, plus one pixel and both side paddings, so a longer marker does not grow
                // wider than that.
                holder.mMarkerTv.setMaxWidth((int) CTShareViewCalculateUtil.getTextViewLength(holder.mMarkerTv, "领红包")+1 +holder.mMarkerTv.getPaddingLeft() + holder.mMarkerTv.getPaddingRight());
                holder.mMarkerTv.setText(marker);
            }


            // Each tag value falls back to an empty string, so the listener never reads null for
            // these fields, although the type tag can be CTShareTypeNone.
            String imID = data.get("imID") != null ? (String) data.get("imID") : "";
            String customType = data.get("type") != null ? (String) data.get("type") : "";
            String customLink = data.get("link") != null ? (String) data.get("link") : "";
            String customTitle = data.get("item") != null ? (String) data.get("item") : "";

            // The tags are set on every bind because RecyclerView reuses item views, and a stale
            // tag would report the previous entry's type or link.
            holder.itemView.setTag(R.id.share_type, type);
            holder.itemView.setTag(R.id.share_im_id, imID);
            holder.itemView.setTag(R.id.share_custom_item_type, customType);
            holder.itemView.setTag(R.id.share_custom_item_link, customLink);
            holder.itemView.setTag(R.id.share_custom_item_title, customTitle);
            holder.itemView.setTag(R.id.share_custom_item_icon, path);

    }



    /**
     * Read on each click through getOnItemClickListener, so replacing the listener takes effect
     * without rebinding.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Called with the clicked item view, whose tags carry share_type, share_im_id and the custom
     * item type, link, title and icon path.
     */
    public interface OnItemClickListener {
        void onItemClick(View item);
    }


}
