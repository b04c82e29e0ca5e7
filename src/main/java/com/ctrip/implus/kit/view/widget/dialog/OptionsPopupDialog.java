/*
 * Shows a centered popup for one conversation with two actions: pick a star level, or end the
 * conversation after a second confirmation. The constructor copies the star, unread count and
 * status from the conversation. onStart builds the views, and clicks switch between three panels
 * in one layout: menu, star picker and confirm. Results go to the OnOptionsItemClickedListener,
 * which receives the chosen star index or the finished conversation. Ending calls
 * ConversationService.addMembers and shows its result on the UI thread.
 */
package com.ctrip.implus.kit.view.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.AgentInfo;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.sdkenum.ConversationDirection;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.implus.lib.utils.Constants;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.chat.ConversationService;
import app.chat.DorleVioSdk;

import app.chat2.AccountInfoHolder;
import app.chat2.ChatConfig;

import app.agent.AgentRepository;

import app.dorlevio.CiteSupport;

public class OptionsPopupDialog extends AlertDialog {
  public static ChangeQuickRedirect changeQuickRedirect;
  private CiteSupport mView;
  private Context mContext;
  /**
   * The conversation's current star index; the picker leaves out the chip at this index.
   */
  private int starIndex;
  private OnOptionsItemClickedListener mItemClickedListener;
  // 未读
  private int unreadCount;
  // 是否结束：完成 未完成
  private ConversationStatus convStatus;
  // 当前会话实体，由调用者传入
  private Conversation conversation;

  /**
   * A null conversation leaves starIndex and unreadCount at 0 and convStatus null. endConvBtnCheck
   * still reads conversation without a check, so the dialog needs a non-null conversation before
   * it starts.
   */
  public OptionsPopupDialog(Context context, Conversation conversation, CiteSupport view) {
    super(context);
    this.mContext = context;
    this.mView = view;
    if (conversation != null) {
      this.conversation = conversation;
      this.starIndex = conversation.getStar();
      this.unreadCount = conversation.getUnReadCount();
      this.convStatus = conversation.getStatus();
    }
  }

  public static OptionsPopupDialog newInstance(Context context, Conversation conversation, CiteSupport view) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, conversation, view}, null, changeQuickRedirect, true, 3707, new Class[]{Context.class, Conversation.class, CiteSupport.class});
    if (proxyResult.isSupported) {
      return (OptionsPopupDialog) proxyResult.result;
    }
    return new OptionsPopupDialog(context, conversation, view);
  }

  @Override
  public void onStart() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3708, new Class[0]).isSupported) {
      return;
    }
    super.onStart();
    // initView runs on every start, inflating a new layout and replacing the content view, so each
    // showing opens on the menu panel.
    initView();
  }

  private void initView() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3709, new Class[0]).isSupported) {
      return;
    }
    View contentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dorlevio_star_select,
      null);
    final LinearLayout menuView = contentView.findViewById(R.id.menu_view);
    final LinearLayout starView = contentView.findViewById(R.id.ll_star_view);
    final LinearLayout confirmView = contentView.findViewById(R.id.confirm2nd);
    TextView title2nd = confirmView.findViewById(R.id.confirm2ndTitle);
    title2nd.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_conv_sure_close));
    // 星级设置按钮
    TextView starBtn = contentView.findViewById(R.id.tag_conv);
    starBtn.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_conv_star));
    starBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3716, new Class[]{View.class}).isSupported) {
          return;
        }
        menuView.setVisibility(View.GONE);
        starView.setVisibility(View.VISIBLE);
      }
    });

    // 结束会话按钮
    final TextView endBtn = contentView.findViewById(R.id.end_conv);
    endBtn.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_conv_finish));
    // Computed once when the view is built. A disabled button is only greyed out and still takes
    // clicks; the handler below then explains why it cannot end the conversation.
    final boolean enableEndConvBtn = endConvBtnCheck();
    endBtn.setTextColor(Color.parseColor(enableEndConvBtn ? "#333333" : "#999999"));
    endBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3717, new Class[]{View.class}).isSupported) {
          return;
        }
        // Checks run in this order so the most specific message wins: already finished, then
        // unread messages, then any other rule from endConvBtnCheck.
        if (convStatus == ConversationStatus.FINISH) {
          Toast.makeText(mContext, I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_con_is_finish), Toast.LENGTH_SHORT).show();
          return;
        }
        if (unreadCount > 0) {
          Toast.makeText(mContext, I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_unread_no_close), Toast.LENGTH_SHORT).show();
          return;
        }
        if (!enableEndConvBtn) {
          Toast.makeText(mContext, I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_con_can_not_finish), Toast.LENGTH_SHORT).show();
          return;
        }
        menuView.setVisibility(View.GONE);
        confirmView.setVisibility(View.VISIBLE);
        // The window is resized for the confirm panel: confirm width, content height, centered.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = getConfirmWidth();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        TextView cancel2ndButton = confirmView.findViewById(R.id.btn_cancel);
        cancel2ndButton.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_cancel));
        cancel2ndButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3718, new Class[]{View.class}).isSupported) {
              return;
            }
            dismiss();
          }
        });
        TextView ok2ndButton = confirmView.findViewById(R.id.btn_confirm);
        ok2ndButton.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_ok));
        ok2ndButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3719, new Class[]{View.class}).isSupported) {
              return;
            }
            // The dialog closes before the request starts. The result is handled through
            // ThreadUtils.runOnUiThread, and the listener hears of it only on SUCCESS; on any
            // other status code only a failure toast shows.
            dismiss();
            DorleVioSdk.getService(ConversationService.class).addMembers(conversation, conversation.getSessionId(), null, (statusCode, t, message) -> {
              ThreadUtils.runOnUiThread(() -> {
                if (statusCode == ResultCallBack.StatusCode.SUCCESS) {
                  Toast.makeText(mContext, I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_con_is_finish),
                    Toast.LENGTH_SHORT).show();
                  if (mItemClickedListener != null) {
                    mItemClickedListener.onConversationFinish(conversation);
                  }

                } else {
                  Toast.makeText(mContext, I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_finish_con_failed),
                    Toast.LENGTH_SHORT).show();

                }

              });
            });
          }
        });
      }
    });
    // Builds the star chips before setContentView, so the picker is complete whenever the star
    // button reveals it.
    addStarView(FindViewUtils.findView(contentView, R.id.ll_star_container));

    setContentView(contentView);

    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.width = getPopupWidth();
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    layoutParams.gravity = Gravity.CENTER;
    getWindow().setAttributes(layoutParams);
    // A transparent background lets the inflated layout's own shape show instead of the default
    // dialog frame.
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
  }

  /**
   * Screen width minus the popup margin on both sides; for example, a 1080 px screen with a 48 px
   * margin gives 1080 - 96 = 984. It gives the same value as getPopupWidth.
   */
  private int getConfirmWidth() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3713, new Class[0]);
    if (proxyResult.isSupported) {
      return (int) proxyResult.result;
    }
    int margin = (int) mContext.getResources().getDimension(R.dimen.dorlevio_popup_dialog);
    int width = getScreenWidth() - margin * 2;
    return width;
  }

  private int getPopupWidth() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3712, new Class[0]);
    if (proxyResult.isSupported) {
      return (int) proxyResult.result;
    }
    int margin = (int) mContext.getResources().getDimension(R.dimen.dorlevio_popup_dialog);
    int width = getScreenWidth() - margin * 2;
    return width;
  }

  /**
   * Width of the default display, in pixels.
   */
  private int getScreenWidth() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3714, new Class[0]);
    if (proxyResult.isSupported) {
      return (int) proxyResult.result;
    }
    WindowManager window = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    return window.getDefaultDisplay().getWidth();
  }

  /**
   * Adds one chip for each entry in Constants.starColors, skipping the current starIndex. Each
   * chip is 40x30 dp with a 10 dp right margin. For example, with 4 colors and starIndex 2, chips
   * 0, 1 and 3 appear; chip 0 uses the "all" icon because a star is set. With starIndex 0, chip 0
   * is left out and chips 1 to 3 show colored dots.
   */
  private void addStarView(LinearLayout starView) {
    if (PatchProxy.proxy(new Object[]{starView}, this, changeQuickRedirect, false, 3711, new Class[]{LinearLayout.class}).isSupported) {
      return;
    }
    for (int i = 0; i < Constants.starColors.length; i++) {
      // A final copy of the loop counter, so each click listener reports its own position.
      final int index = i;
      ImageView imageView = new ImageView(mContext);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(mContext, 40),
        DensityUtils.dp2px(mContext, 30));
      params.rightMargin = DensityUtils.dp2px(mContext, 10);
      imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

      if (i != starIndex) {
        // Chip 0 shows the "all" image only while the conversation has a star above 0; otherwise
        // it shows a 15 dp colored oval like the others.
        if (i == 0 && starIndex > 0) {
          imageView.setImageResource(R.drawable.dorlevio_star_all);
        } else {
          GradientDrawable shape = new GradientDrawable();
          shape.setShape(GradientDrawable.OVAL);
          shape.setColor(Color.parseColor(Constants.starColors[i]));
          shape.setSize(DensityUtils.dp2px(mContext, 15f), DensityUtils.dp2px(mContext, 15));
          imageView.setImageDrawable(shape);
        }

        imageView.setClickable(true);
        imageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3722, new Class[]{View.class}).isSupported) {
              return;
            }
            // The dialog is dismissed before the listener is told of the chosen index.
            dismiss();
            if (mItemClickedListener != null) {
              mItemClickedListener.onOptionsItemClicked(index);
            }

          }
        });

        starView.addView(imageView, params);
      }

    }
  }

  /**
   * Returns this so it can be chained after newInstance. The listener is read only at click time,
   * so setting it after the dialog is shown still works.
   */
  public OptionsPopupDialog setOptionsPopupDialogListener(OnOptionsItemClickedListener optionsItemClickedListener) {
    mItemClickedListener = optionsItemClickedListener;
    return this;
  }

  /**
   * 结束会话按钮的可点击性校验，考虑如下维度：
   * <p>
   * 当前角色（一线、二线）对应业务类型的关闭配置，机器人会话不可关闭
   * 坐席的C2B转组长业务类型（C2B、B2C会话不可关闭）
   * 会话方向（B2MC不可关闭）
   * 会话状态（已结束不可关闭）
   * 未读状态（有未读不可关闭）
   *
   * @return true 可点击
   */
  private boolean endConvBtnCheck() {
    // The result decides only the color and enabled state of the end button when the view is
    // built.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3710, new Class[0]);
    if (proxyResult.isSupported) {
      return (boolean) proxyResult.result;
    }
    // Roles other than 1 or 2 keep this true, so only the transfer, direction, status and unread
    // rules apply to them.
    boolean isAgentCloseableChat = true;
    if (conversation.getCurrentServiceRole() == 1) {
      // 一线：符合关闭配置且不是机器人会话
      isAgentCloseableChat = ChatConfig.getInstance().isAgentCloseableChatFirst(conversation.getBizType())
        && conversation.getStatus() != ConversationStatus.ROBOT;
    } else if (conversation.getCurrentServiceRole() == 2) {
      // 二线：符合关闭配置且不是机器人会话
      isAgentCloseableChat = ChatConfig.getInstance().isAgentCloseableChatSecond(conversation.getBizType())
        && conversation.getStatus() != ConversationStatus.ROBOT;
    }
    // 当前坐席配置了该业务类型的C2B转组长时，C2B、B2C会话不可关闭
    AgentInfo agentInfo = AgentRepository.getInstance().findByUid(AccountInfoHolder.getInstance().getAccountId());
    if (agentInfo != null && (agentInfo.getC2BCloseTransferMasterAgentBizTypes().contains(conversation.getBizType()))
      && (conversation.getDirection() == ConversationDirection.C2B || conversation.getDirection() == ConversationDirection.B2C)) {
      isAgentCloseableChat = false;
    }

    // 基于配置和角色判断
    boolean enableByConfigAndRole = isAgentCloseableChat && conversation.getDirection() != ConversationDirection.B2MC;

    // 不是已结束 没有未读会话
    boolean enableServerEnd = convStatus != ConversationStatus.FINISH && unreadCount == 0;
    return enableByConfigAndRole && enableServerEnd;
  }

  /**
   * position is the index of the chosen chip, between 0 and Constants.starColors.length - 1.
   */
  public interface OnOptionsItemClickedListener {
    void onOptionsItemClicked(int position);

    void onConversationFinish(Conversation conversation);
  }
}
