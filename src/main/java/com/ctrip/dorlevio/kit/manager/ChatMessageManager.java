/*
 * Backs the actions a user can take on a chat message through one lazily created shared instance.
 * showPopup builds the list of actions, adds recall and quote when allowed, and localizes the
 * labels. It then lays out one TextView per action, and each view's click routes to a private
 * handler. Those handlers copy text to the clipboard or keep an in-memory copy of image and file
 * messages, post delete, forward, recall or translate events on the main thread, switch the audio
 * route, or open the quote view on the input bar registered through setInputBar. Saving images
 * writes to the MediaStore on newer platforms and to a media folder otherwise. The popup, its
 * layout, the clipboard, the copied message and the per-audio-controller checked states are fields
 * shared across all callers.
 */
package com.ctrip.dorlevio.kit.manager;

import app.chat.ChatApi;
import app.chat.DorleVioSdk;
import app.chat.voice.AudioController;
import app.messaging.MessageSendCallback;

import android.common.lib.imageloader.ImageLoaderManager;
import android.common.lib.imageloader.core.BitmapLoaderListener;
import android.common.lib.logcat.L;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.events.ActionDeleteMessageEvent;
import com.ctrip.implus.kit.events.ActionForwardMessageEvent;
import com.ctrip.implus.kit.events.ActionHideReplyEvent;
import com.ctrip.implus.kit.events.ActionRecallMessageEvent;
import com.ctrip.implus.kit.events.ActionTranslateMessageEvent;
import com.ctrip.dorlevio.kit.utils.CtripStatusBarUtil;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FileUtil;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.implus.kit.view.widget.chatedittext.ChatInputBar;
import com.ctrip.dorlevio.kit.view.widget.dialog.BottomDialog;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.manager.DorleVioPlayerManager;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.AudioMessage;
import com.ctrip.dorlevio.lib.model.message.CustomSystemMessage;
import com.ctrip.dorlevio.lib.model.message.FileMessage;
import com.ctrip.dorlevio.lib.model.message.ImageMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.model.message.TextMessage;
import com.ctrip.dorlevio.lib.sdkenum.MessagePlayStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.SharedPreferencesUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class ChatMessageManager {

    /**
     * Created on the first getInstance call without locking, and then shared by every caller.
     */
    private static ChatMessageManager instance;
    /**
     * The popup that is currently open. dismissPopup releases it and its layout so the shared
     * instance does not keep the views or their Context alive.
     */
    private PopupWindow popupWindow;
    private LinearLayout operationLayout;
    /**
     * Detached copy of the last image or file message the user copied. A text copy or any change
     * to the primary clip made after the listener is attached clears it.
     */
    private Message copiedMessage;
    /**
     * Checked flags for message contents, kept separately for each AudioController. The inner map
     * is created on first write and dropped as a whole by clearConversation.
     */
    private final ArrayMap<AudioController, ArrayMap<MessageContent, Boolean>> contentStates =
            new ArrayMap<>();
    private ClipboardManager clipboardManager;
    /**
     * Held weakly so the shared instance does not keep the input bar alive after its screen is
     * gone. quoteMessage checks that the reference is still live.
     */
    private WeakReference<ChatInputBar> inputBarRef;

    public static ChatMessageManager getInstance() {
        if (instance == null) {
            instance = new ChatMessageManager();
        }
        return instance;
    }

    /**
     * Marks the message as playing before saving it through ChatApi, so the stored play status
     * matches playback.
     */
    public void playAudio(Message message) {
        if (message != null)
            message.setPlayStatus(MessagePlayStatus.PLAY);
        DorleVioSdk.getService(ChatApi.class).updateMessage(message);
    }

    /** Saves a message whose play status the caller has just changed. */
    public void updateMessagePlayStatus(Message message) {
        DorleVioSdk.getService(ChatApi.class).updateMessage(message);
    }

    /** Saves a message whose content the caller has changed (e.g. a downloaded file path). */
    public void updateMessage(Message message) {
        DorleVioSdk.getService(ChatApi.class).updateMessage(message);
    }

    /**
     * Forgets every checked flag for this controller and stops whatever audio the player is
     * playing, so a new conversation starts with nothing checked.
     */
    public void clearConversation(AudioController audioController, Context context) {
        contentStates.remove(audioController);
        AudioMessagePlayer.getInstance().stopAudio(context);
    }

    /**
     * Creates the inner map the first time a controller is seen. A later call with the same
     * content replaces its flag.
     */
    public void setContentChecked(AudioController audioController,
                                  MessageContent messageContent,
                                  boolean checked) {
        if (!contentStates.containsKey(audioController)) {
            contentStates.put(audioController, new ArrayMap<>());
        }
        contentStates.get(audioController).put(messageContent, checked);
    }

    /**
     * Returns false when the controller has never been seen or when this content was never
     * flagged. It unboxes only a non-null Boolean, so a missing entry cannot throw.
     */
    public boolean isContentChecked(AudioController audioController, AudioMessage messageContent) {
        if (!contentStates.containsKey(audioController)) {
            return false;
        } else {
            Boolean checked = contentStates.get(audioController).get(messageContent);
            if (checked != null) {
                return checked;
            } else {
                return false;
            }
        }
    }

    public void resendMessage(Message message) {
        DorleVioSdk.getService(ChatApi.class).deleteMessage(message);
    }

    /**
     * Wraps the caller's callback so that a null callback is allowed. Status updates are forwarded
     * only when one was given.
     */
    public void sendMessage(Message message, final MessageSendCallback callback,
                            boolean resend) {
        DorleVioSdk.getService(ChatApi.class).sendMessage(message, new MessageSendCallback() {
            @Override
            public void onSendStatus(Message message, MessageSendStatus status, String msg) {
                if (callback != null)
                    callback.onSendStatus(message, status, msg);
            }
        });
    }

    /**
     * Makes sure a primary clip exists by setting an empty plain-text clip when there is none. Any
     * failure while getting the service is logged and not thrown.
     */
    public void initClipboard() {
        try {
            clipboardManager = (ClipboardManager) ContextHolder.getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);

            // An existing clip is left untouched. Only a clipboard with no primary clip gets the
            // empty placeholder.
            if (clipboardManager != null && !clipboardManager.hasPrimaryClip()) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
            }
        } catch (Exception e) {
            L.e("error when initSystemClipboard: " + e);
            L.exception(e);
        }
    }

    /**
     * Replaces any earlier input bar. Quoting goes to the bar registered last.
     */
    public void setInputBar(ChatInputBar inputBar) {
        this.inputBarRef = new WeakReference<>(inputBar);
    }

    /**
     * Keeps a detached copy of an image or file message so it can be pasted later without touching
     * the original. Any other content type is ignored and leaves copiedMessage unchanged.
     */
    public void cacheMessage(Message message) {

        if (!(message.getContent() instanceof ImageMessage) && !(message.getContent() instanceof FileMessage)) {
            return;
        }

        // Builds new Message and content objects and copies fields across one by one. Later
        // changes to the source message's content object therefore do not reach the cached copy.
        copiedMessage = new Message();
        MessageContent content = null;

        if (message.getContent() instanceof ImageMessage) {
            content = new ImageMessage();
            ((ImageMessage) content).setImagePath(((ImageMessage) message.getContent()).getImagePath());
            ((ImageMessage) content).setImageUrl(((ImageMessage) message.getContent()).getImageUrl());
            ((ImageMessage) content).setThumbHeight(((ImageMessage) message.getContent()).getThumbHeight());
            ((ImageMessage) content).setThumbWidth(((ImageMessage) message.getContent()).getThumbWidth());
            ((ImageMessage) content).setThumbPath(((ImageMessage) message.getContent()).getThumbPath());
            ((ImageMessage) content).setThumbUrl(((ImageMessage) message.getContent()).getThumbUrl());
        } else if (message.getContent() instanceof FileMessage) {
            content = new FileMessage();
            ((FileMessage) content).setFileName(((FileMessage) message.getContent()).getFileName());
            ((FileMessage) content).setExt(((FileMessage) message.getContent()).getExt());
            ((FileMessage) content).setFilePath(((FileMessage) message.getContent()).getFilePath());
            ((FileMessage) content).setFileSize(((FileMessage) message.getContent()).getFileSize());
            ((FileMessage) content).setFileUrl(((FileMessage) message.getContent()).getFileUrl());
        }

        copiedMessage.setMessageId(message.getMessageId());
        copiedMessage.setConversationType(message.getConversationType());
        copiedMessage.setContent(content);
        copiedMessage.setExtend(message.getExtend());
        copiedMessage.setLocalId(message.getLocalId());
        copiedMessage.setMessageDirection(message.getMessageDirection());
        copiedMessage.setId(message.getId());
        copiedMessage.setPartnerId(message.getPartnerId());
        copiedMessage.setReadStatus(message.getReadStatus());
        copiedMessage.setSendTime(message.getSendTime());
        copiedMessage.setReceivedTime(message.getReceivedTime());
        copiedMessage.setCiteInfo(message.getCiteInfo());
        copiedMessage.setReceiptRange(message.getReceiptRange());
        copiedMessage.setValid(message.getValid());
        copiedMessage.setCiteInfo(message.getCiteInfo());
        copiedMessage.setVisible(message.getVisible());
        copiedMessage.setStatus(message.getStatus());
        copiedMessage.setCiteMsgId(message.getCiteMsgId());
        copiedMessage.setMsgType(message.getMsgType());

        // The clipboard work is posted to the UI thread, so the copy above is already stored when
        // it runs.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initClipboard();
            }
        });
    }

    /**
     * Shows the action popup above view v. It returns without showing anything when v, its Context
     * or the message is null, or when no actions remain after recall and quote are added.
     */
    public void showPopup(View v, Message message, Conversation conversation,
                   List<GroupMember> groupMembers,
                   List<PopActions> operations, boolean showQuote, boolean showRecall) {

        if (v == null || v.getContext() == null || message == null) {
            return;
        }
        List<PopActions> actions = operations;
        if (operations == null)
            actions = new ArrayList<>();

        // Works on a new list so that adding RECALL and QUOTE never changes the list the caller
        // passed in.
        actions = new ArrayList<ChatMessageManager.PopActions>(actions);

        if (showRecall) {
            if (message.getSendStatus() == MessageSendStatus.SENT) {
                // Recall is offered only for sent messages within two minutes of their send time.
                // For example, a message sent 90 seconds ago gives 90000 ms, which is below
                // 120000, so RECALL is appended.
                long offset = (Calendar.getInstance(TimeZone.getDefault()).getTimeInMillis()) - message.getSendTime();
                // 差值为负时不显示撤回
                if (offset >= 0 && offset < 2 * 60 * 1000) {
                    actions.add(PopActions.RECALL);
                }
            }
        }

        // Quote goes first when there is exactly one action and second when there are more. For
        // example, [COPY, DELETE, RECALL] becomes [COPY, QUOTE, DELETE, RECALL], [COPY] becomes
        // [QUOTE, COPY], and an empty list becomes [QUOTE].
        if (showQuote) {
            if (actions.size() == 1) {
                actions.add(0, PopActions.QUOTE);
            } else if (actions.size() > 1) {
                actions.add(1, PopActions.QUOTE);
            } else {
                actions.add(PopActions.QUOTE);
            }
        }

        if (CollectionUtils.isEmpty(actions)) {
            return;
        }
        // The labels are set again each time the popup opens, because the enum constants are
        // shared and got their names once, when the enum was initialized.
        localizeActions(actions);

        operationLayout = (LinearLayout) View.inflate(v.getContext(), R.layout.dorlevio_popup_message_operation, null);
        for (int i = 0; i < actions.size(); i++) {
            operationLayout.addView(createActionView(v.getContext(), message, conversation, groupMembers, actions.get(i)));
            // A divider goes after every action except the last one, so three actions get two
            // dividers.
            if (actions.size() > 1 && i <= (actions.size() - 2)) {
                operationLayout.addView(createDivider(v.getContext()));
            }
        }

        // Measuring with no size limit gives the layout its natural content size, which then
        // becomes the popup's fixed width and height.
        operationLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow = new PopupWindow(operationLayout, operationLayout.getMeasuredWidth(), operationLayout.getMeasuredHeight());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        // A background drawable together with outside touchability lets a touch outside the popup
        // dismiss it. The popup stays non-focusable, so focus and the keyboard stay with the chat
        // screen.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 计算operationLayout的显示位置
        int[] position = new int[2];
        v.getLocationOnScreen(position);
        int operationLayoutX = position[0];  // x坐标与v相同
        // Puts the popup 5 px above the anchor, but never above a floor of the status bar height
        // plus 50 dp minus the popup height. For example, with a 60 px status bar, 150 px for 50
        // dp and a 100 px popup, the floor is 110. An anchor top at 400 gives 295, and one at 150
        // gives 45, which is raised to 110.
        int operationLayoutY = Math.max(
                CtripStatusBarUtil.getStatusBarHeight(v.getContext()) + (DensityUtils.dp2px(v.getContext(), 50) - popupWindow.getHeight())
                , (position[1] - popupWindow.getHeight() - 5));

        // Centers the popup horizontally over the anchor. For example, an anchor at x 100 that is
        // 300 wide, with a 200-wide popup, puts the popup at x 150.
        popupWindow.showAtLocation(v,Gravity.NO_GRAVITY,operationLayoutX + (v.getWidth() - popupWindow.getWidth()) / 2,
                operationLayoutY);

    }

    /**
     * Sets the label of each listed constant from its string key. Constants not handled here,
     * FAVORITE and LANGUAGE, keep the name they got when the enum was initialized.
     */
    private void localizeActions(List<PopActions> operations) {
        if (CollectionUtils.isEmpty(operations)) {
            return;
        }
        for (PopActions operation : operations) {
            if (operation == PopActions.COPY) {
                operation.setActionName(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_copy));
            } else if (operation == PopActions.DELETE) {
                operation.setActionName(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_delete));
            } else if (operation == PopActions.FORWARD) {
                operation.setActionName(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_forward));
            } else if (operation == PopActions.TRANSLATE) {
                operation.setActionName(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_translate));
            } else if (operation == PopActions.RECALL) {
                operation.setActionName(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_revoke));
            } else if (operation == PopActions.EARPIECE) {
                operation.setActionName(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_earpiece_playback));
            } else if (operation == PopActions.SPEAKER) {
                operation.setActionName(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_speaker_playback));
            } else if (operation == PopActions.QUOTE) {
                operation.setActionName(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_quote));
            }
        }

    }


    /**
     * Safe to call when nothing is showing. It also clears both view references so the next
     * showPopup starts fresh.
     */
    public void dismissPopup() {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (popupWindow != null) {
            popupWindow = null;
        }

        if (operationLayout != null) {
            operationLayout = null;
        }
    }

    /**
     * Builds one white 14 dp label with 5 dp padding. Its click closes the popup before running
     * the action, so any dialog it opens is not covered by the popup.
     */
    private TextView createActionView(final Context context, final Message message, final Conversation conversation,
                                      final List<GroupMember> groupMembers, final PopActions action) {
        TextView textView = new TextView(context);
        int padding = DensityUtils.dp2px(context, 5);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(action.getActionName());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        final Map<String, String> params = new HashMap<>();
        params.put("ChannelCode", "im");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (action == PopActions.COPY) {
                    copyMessage(context, message);
                } else if (action == PopActions.DELETE) {
                    // Delete and recall first open a confirmation dialog. The event is posted only
                    // from the dialog's confirm callback.
                    BottomDialog.showNoticeDialog(v.getContext(), I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_delete_msg_not_in_history), I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_delete), I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_cancel), null, v1 -> {
                        confirmDelete(message, v1);
                    });
                } else if (action == PopActions.FAVORITE) {
                    favorite(message);
                } else if (action == PopActions.FORWARD) {
                    forwardMessage(message);
                } else if (action == PopActions.RECALL) {
                    BottomDialog.showNoticeDialog(v.getContext(), I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_revoke_this_msg), I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_confirm), I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_cancel), null, v12 -> confirmRecall(message, v12));
                } else if (action == PopActions.EARPIECE) {
                    // Saves the chosen audio route under "play_speaker" before switching the
                    // player, so the choice holds for later playback.
                    SharedPreferencesUtils.put(context, "play_speaker", false);
                    DorleVioPlayerManager.getInstance(context).useEarpiece();
                } else if (action == PopActions.SPEAKER) {
                    SharedPreferencesUtils.put(context, "play_speaker", true);
                    DorleVioPlayerManager.getInstance(context).switchToSpeaker();
                } else if (action == PopActions.TRANSLATE) {
                    translateMessage(message);
                } else if (action == PopActions.QUOTE) {
                    quoteMessage(message, conversation, groupMembers);
                }
            }
        });
        return textView;
    }

    /**
     * Creates the clipboard service on first use and attaches a listener that drops the cached
     * image or file copy whenever the primary clip changes. A managed copy and a system clip
     * therefore never both count as the latest copy.
     */
    private ClipboardManager getClipboardManager(Context context) {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    clearCopiedMessage();
                }
            });
        }
        return clipboardManager;
    }

    public void clearCopiedMessage() {
        copiedMessage = null;
    }

    /**
     * Clears the earlier cached copy first. Text and custom system titles then go to the system
     * clipboard, while image and file messages are kept only in memory through cacheMessage. Other
     * content types end with nothing copied.
     */
    private void copyMessage(Context context, Message message) {
        if (message == null || message.getContent() == null || context == null) {
            return;
        }
        clearCopiedMessage();
        if (message.getContent() instanceof TextMessage) {
            String content = ((TextMessage) message.getContent()).getText();
            getClipboardManager(context).setPrimaryClip(ClipData.newPlainText(null, content));
        } else if (message.getContent() instanceof ImageMessage) {
            cacheMessage(message);
        } else if (message.getContent() instanceof FileMessage) {
            cacheMessage(message);
        } else if (message.getContent() instanceof CustomSystemMessage) {
            String title = ((CustomSystemMessage) message.getContent()).getTitle();
            getClipboardManager(context).setPrimaryClip(ClipData.newPlainText(null, title));
        }
    }


    /**
     * A null url does nothing. Urls starting with "http" are downloaded, absolute paths starting
     * with "/" are copied, and anything else reports failure. Files are named
     * image_name_<millis>.jpg under the dorlevio media folder.
     */
    public void saveImage(String url) {

        if (url == null) {
            return;
        }
        String folder = FileUtil.MEDIA_FOLDER +
                File.separator + "dorlevio";

        File folderFile = new File(folder);
        if (!folderFile.exists()) {
            // The folder is created on demand. A failed mkdirs is not checked here and shows up
            // later as a failed copy or write.
            folderFile.mkdirs();
        }

        String path = folder + File.separator + "image_name_" + System.currentTimeMillis() + ".jpg";

        if (url.startsWith("http") || url.startsWith("https")) {
            downloadImage(url, path);
        } else {
            if (url.startsWith("/")) {
                copyImageFile(url, path);
            } else {
                showSaveResult(false, path);
            }
        }
    }

    /**
     * On platforms newer than Q, it copies into a new MediaStore image entry instead of to the
     * given path. On older platforms it copies straight to the file and reports through
     * showSaveResult, which also asks the media scanner to index the file.
     */
    private void copyImageFile(String from, String to) {

        File fromFile = new File(from);
        File toFile = new File(to);
        boolean success = false;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Uri picCollection = MediaStore.Images.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL_PRIMARY);

            final ContentResolver resourceContentResolver = ContextHolder.getContext().getContentResolver();
            final ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "image_name_" + System.currentTimeMillis() + ".jpg");
            // The entry is inserted as pending, so other apps cannot see it until the copy has
            // finished and the flag is cleared below.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
            final Uri imageUri = resourceContentResolver.insert(
                    picCollection, contentValues);
            try (InputStream input = new FileInputStream(fromFile);
                 OutputStream output = resourceContentResolver.openOutputStream(imageUri)) {

                // Any exception opening or copying the streams leaves success false, which leads
                // to the entry being deleted and the failure toast.
                success = FileUtil.copyFile(input, output);

            } catch (Exception e) {
            }

            if (success) {
                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                resourceContentResolver.update(imageUri, contentValues, null, null);
                ToastUtils.showShortToast(ContextHolder.getContext(), I18NStringManager.getInstance().getI18NString(null,
                        R.string.key_dorlevio_save_picture_success));
            } else {
                resourceContentResolver.delete(imageUri, null, null);
                ToastUtils.showShortToast(ContextHolder.getContext(), I18NStringManager.getInstance().getI18NString(null,
                        R.string.key_dorlevio_save_picture_failed));
            }
        } else {
            try (InputStream input = new FileInputStream(fromFile);
                 OutputStream output = new FileOutputStream(toFile)) {
                // copy input into output

                success = FileUtil.copyFile(input, output);

            } catch (Exception e) {
                e.printStackTrace();
            }
            showSaveResult(success, to);
        }
    }

    private void downloadImage(String url, final String path) {
        // Loads the bitmap through the shared image loader. A load failure reports save failure,
        // and a loaded bitmap is written to the gallery or to the path depending on the platform
        // level.
        ImageLoaderManager.getInstance().loadBitmap(url, new BitmapLoaderListener() {
            @Override
            public void onLoadingStarted(String imageUri, ImageView view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, ImageView view, Throwable throwable) {
                showSaveResult(false, path);
            }

            @Override
            public void onLoadingComplete(String uri, ImageView view, Bitmap bitmap) {
                boolean success = false;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    // The gallery route shows its own success or failure toast, so showSaveResult
                    // is not called on this route.
                    saveBitmapToGallery(bitmap);
                } else {
                    File file = new File(path);
                    // An existing file at this path is removed first, so the new JPEG is written
                    // from scratch.
                    if (file.exists()) {
                        file.delete();
                    }
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        // Success is set only when compress reports that it wrote the whole image.
                        // An exception or a false result reports failure.
                        if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                            fos.flush();
                            fos.close();
                            success = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.d(e.getMessage());
                    }
                    showSaveResult(success, path);
                }
            }
        });
    }

    /**
     * Inserts a pending MediaStore image entry, writes the bitmap as a full-quality JPEG, then
     * either clears the pending flag to publish the entry or deletes it so no empty entry is left
     * behind.
     */
    private void saveBitmapToGallery(Bitmap bitmap) {
        final ContentResolver resourceContentResolver = ContextHolder.getContext().getContentResolver();
        final Uri imageCollection = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                MediaStore.Images.Media.getContentUri(
                        MediaStore.VOLUME_EXTERNAL_PRIMARY) :
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "image_name_" + System.currentTimeMillis() + ".jpg");
        contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);
        final Uri imageUri = resourceContentResolver.insert(
                imageCollection, contentValues);

        OutputStream outputStream = null;
        boolean success;
        try {
            outputStream = resourceContentResolver.openOutputStream(imageUri);
            success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (Exception e) {
            success = false;
        } finally {
            // The stream is flushed and closed in every case. Errors while closing are ignored, so
            // success reflects only the result of compress.
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {

                }
            }
        }
        if (success) {
            contentValues.clear();
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
            resourceContentResolver.update(imageUri, contentValues, null, null);
            ToastUtils.showShortToast(ContextHolder.getContext(), I18NStringManager.getInstance().getI18NString(null,
                    R.string.key_dorlevio_save_picture_success));
        } else {
            resourceContentResolver.delete(imageUri, null, null);
            ToastUtils.showShortToast(ContextHolder.getContext(), I18NStringManager.getInstance().getI18NString(null,
                    R.string.key_dorlevio_save_picture_failed));
        }
    }

    private void showSaveResult(boolean success, String path) {
        Context context = ContextHolder.getContext();
        if (success) {
            String fileUrl = "file://" +
                    new File(path).getAbsolutePath();
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(fileUrl)));
            ToastUtils.showShortToast(context, I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_save_picture_success));
        } else {
            ToastUtils.showShortToast(context, I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_save_picture_failed));
        }
    }

    private void deleteMessage(Message message) {
        // Both events are posted on the main thread. The delete carries the partner id, and the
        // second event closes any reply view tied to this message.
        EventBusManager2.postOnMain(new ActionDeleteMessageEvent(message, message.getPartnerId()));
        EventBusManager2.postOnMain(new ActionHideReplyEvent(message,false));
    }

    private void forwardMessage(Message message) {
        EventBusManager2.postOnMain(new ActionForwardMessageEvent(message, message.getPartnerId()));
    }

    private void recallMessage(Message message) {
        if (message == null) {
            return;
        }
        EventBusManager2.postOnMain(new ActionRecallMessageEvent(message, message.getPartnerId()));
    }

    /**
     * The cite view opens only when the registered input bar still exists and accepts input. The
     * two log traces run either way.
     */
    private void quoteMessage(Message message, Conversation conversation, List<GroupMember> groupMembers) {
        if (inputBarRef != null) {
            ChatInputBar inputBar = inputBarRef.get();
            // The text input view is shown before the cite view, so the quote appears with the
            // text input.
            if (inputBar != null && inputBar.isAvailableForInput()) {
                inputBar.showTextInputView();
                inputBar.showCiteView(message, conversation, groupMembers);
            }
        }
        ImLogTrace.logBizMessage(message);
        ImLogTrace.logGroupChatQuote(message, conversation);
    }

    private void translateMessage(Message message) {
        // Posts a translate request for the message on the main thread, passing false as the
        // event's flag.
        EventBusManager2.postOnMain(new ActionTranslateMessageEvent(message, false));
    }

    private void favorite(Message message) {

    }

    private void confirmRecall(Message message, View v) {
        recallMessage(message);
    }

    private void confirmDelete(Message message, View v) {
        deleteMessage(message);
    }

    private View createDivider(Context context) {
        View divider = new View(context);
        int margin = DensityUtils.dp2px(context, 5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 1), LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(margin, 0, margin, 0);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(Color.WHITE);
        return divider;
    }

    /**
     * Each constant gets its label once, when the enum is initialized, from a string lookup with a
     * null Context. Because the constants are shared, setActionName changes the label for every
     * later use of that constant.
     */
    public enum PopActions {
        COPY(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_copy)), DELETE(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_delete)), FAVORITE(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_collection)),
        FORWARD(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_forward)), TRANSLATE(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_translate)),
        LANGUAGE(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_language)), RECALL(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_revoke)), EARPIECE(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_earpiece_playback)), SPEAKER(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_speaker_playback))
        , QUOTE(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_quote));

        String actionName;

        PopActions(String name) {
            actionName = name;
        }

        public String getActionName() {
            return actionName;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }
    }
}
