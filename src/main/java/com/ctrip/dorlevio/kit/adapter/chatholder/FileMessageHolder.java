/*
 * Displays a file message as a card showing the file name, a formatted size and an icon chosen
 * from the file extension. Tapping the card posts a FileMessageClickEvent with the bound message
 * and the side flag on the event bus. A long press opens a popup that offers only forward. setData
 * binds the base class first, then fills the text views and resolves the icon through generateImg
 * and getCompressedFileIcon.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.events.FileMessageClickEvent;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.FileMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.utils.FileUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;

public class FileMessageHolder extends BaseMessageHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mFileName;
    private TextView mFileSize;
    private ImageView mFileTypeImg;
    private ProgressBar mFileUploading;
    private String localId;
    private Message message;

    public FileMessageHolder(Context context, boolean me) {
        super(context, me);
        // The listener reads the message field at tap time, so it posts whatever message setData
        // bound last, or null before any binding.
        itemView.findViewById(R.id.file_layout).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 695, new Class[]{View.class}).isSupported) {
                    return;
                }
                EventBusManager2.post2(new FileMessageClickEvent(message, me));
            }
        });
        // The tap and long-press listeners both sit on file_layout, so a tap and a long press on
        // the card are handled separately.
        itemView.findViewById(R.id.file_layout).setOnLongClickListener(onPopWindowLongClickListener);
        mFileName = (TextView) FindViewUtils.findView(itemView, R.id.file_name);
        mFileSize = (TextView) FindViewUtils.findView(itemView, R.id.file_size);
        mFileTypeImg = (ImageView) FindViewUtils.findView(itemView, R.id.file_type_img);
        mFileUploading = (ProgressBar) FindViewUtils.findView(itemView, R.id.file_uploading);
    }


    /**
     * Lower-cases the type and maps it to an icon: "DOCX" becomes "docx" and gets the word icon,
     * and "Pdf" gets the pdf icon. A null or empty type gets the default image. A type accepted by
     * FileUtil.canSendOFDOrCompress goes to getCompressedFileIcon, which can return -1. Anything
     * else gets the unknown-file icon.
     */
    public static int generateImg(String fileType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileType}, null, changeQuickRedirect, true, 691,
                new Class[]{String.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (TextUtils.isEmpty(fileType)) {
            return R.drawable.dorlevio_image_default;
        }
        fileType = fileType.toLowerCase();
        if (TextUtils.equals(fileType, "doc") || TextUtils.equals(fileType, "docx")) {
            return R.drawable.dorlevio_file_message_word;
        } else if (TextUtils.equals(fileType, "xls") || TextUtils.equals(fileType, "xlsx")) {
            return R.drawable.dorlevio_file_message_excel;
        } else if (TextUtils.equals(fileType, "pdf")) {
            return R.drawable.dorlevio_file_message_pdf;
        } else if (FileUtil.canSendOFDOrCompress(fileType)) {
            return getCompressedFileIcon(fileType);
        } else {
            return R.drawable.imkit_file_message_unknown;
        }
    }

    /**
     * 获取压缩文件的ICON，如果没有则返回-1
     */
    private static int getCompressedFileIcon(String fileType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileType}, null, changeQuickRedirect, true, 692,
                new Class[]{String.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The type arrives already lower-cased from generateImg, so "ZIP" from a file name still
        // matches "zip". Any type outside these four cases returns -1.
        switch (fileType) {
            case "7z":
                return R.drawable.imkit_file_message_7z;
            case "zip":
                return R.drawable.imkit_file_message_zip;
            case "rar":
                return R.drawable.imkit_file_message_rar;
            case "ofd":
                return R.drawable.imkit_file_message_ofd;
            default:
                break;
        }
        return -1;
    }

    @Override
    public int contentResId() {
        return right ? R.layout.dorlevio_recycle_item_chat_file_right : R.layout.dorlevio_recycle_item_chat_file_left;
    }

    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 693, new Class[0]);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Forward is the only popup action for a file message.
        return Arrays.asList(ChatMessageManager.PopActions.FORWARD);
    }

    @Override
    public void setData(Message message, MessageContent message1, Conversation conversation, List chatMembers) {
        if (PatchProxy.proxy(new Object[]{message, message1, conversation, chatMembers}, this, changeQuickRedirect, false, 694,
                new Class[]{Message.class, MessageContent.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        // Casts to FileMessage, so binding any other content type here throws ClassCastException.
        setData(message, (FileMessage) message1, conversation, chatMembers);
    }

    public void setData(Message message, FileMessage fileMessage, Conversation conversation, List<GroupMember> chatMembers) {
        if (PatchProxy.proxy(new Object[]{message, fileMessage, conversation, chatMembers}, this, changeQuickRedirect, false, 690,
                new Class[]{Message.class, FileMessage.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        super.setData(message, fileMessage, conversation, chatMembers);
        this.message = message;

        localId = message.getLocalId();
        mFileName.setText(fileMessage.getFileName());
        // Size formatting and type lookup use the kit's FileUtil, written out in full because the
        // imported FileUtil is the lib class that generateImg uses.
        mFileSize.setText(com.ctrip.dorlevio.kit.utils.FileUtil.formatFileSize(fileMessage.getFileSize()));
        // The icon depends only on what FileUtil.getFileType returns for the file name.
        int fileTypeRes = generateImg(com.ctrip.dorlevio.kit.utils.FileUtil.getFileType(fileMessage.getFileName()));
        // On -1 the method returns without touching mFileTypeImg, so the icon from this view's
        // previous binding, or the layout's own icon, stays in place.
        if (fileTypeRes == -1) {
            return;
        }
        mFileTypeImg.setImageResource(fileTypeRes);
    }
}
