/*
 * Lets the user pick a document and send it as a file message in the current conversation. onClick
 * makes sure the file permissions are granted, requesting them if needed, and then chooseFile
 * opens a system picker limited to Word, Excel and PDF types. The pick returns through
 * onActivityResult, which turns the Uri into a path, rejects unsupported types and passes the path
 * to handleFile. handleFile applies a size cap and shows a confirm dialog with the file name, size
 * and receiver. After the user confirms and the network-state permission check passes,
 * sendFileMessage builds and sends the message, in some network states only after a second
 * confirmation.
 */
package com.ctrip.implus.kit.view.widget.morepanel.actions;

import android.app.Activity;
import android.common.lib.logcat.L;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.FileUtil;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.implus.kit.view.widget.dialog.MultiContentDialog;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageBuilder;
import com.ctrip.dorlevio.lib.model.message.MessageException;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.NetworkUtil;
import com.ctrip.dorlevio.lib.utils.PermissionRequestCode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.permission.CTPermissionHelper;

import java.util.List;
import com.ctrip.dorlevio.kit.view.widget.morepanel.actions.BaseAction;
import com.ctrip.dorlevio.kit.view.widget.morepanel.actions.CTComponentPermissionsUtil;

public class FileAction extends BaseAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FileAction() {
        super(R.mipmap.dorlevio_chat_media_file, I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_file));
    }

    private void chooseFile() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4186, new Class[0]).isSupported) {
            return;
        }
        // The literal action string is Intent.ACTION_GET_CONTENT.
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        //过滤文件类型
        String[] mimeTypes = {
                "application/msword",
                "application/vnd.ms-excel",
                "application/pdf",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};
        intent.setType("*/*");
        intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // This checks that at least one activity resolves the intent before starting it, since
        // starting an intent with no handler throws ActivityNotFoundException.
        List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(intent, 0);
        // 判断系统中是否有处理该 Intent 的 Activity
        if (resInfoList != null && resInfoList.size() > 0) {
            // Starting the picker from the fragment delivers the result to the fragment, under the
            // code built by makeRequestCode(3).
            getFragment().startActivityForResult(intent, makeRequestCode(3));
        } else {
            ToastUtils.showShortToast(getActivity(), I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_no_app));
        }
    }

    private void handleFile(String filePath) {

        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 4188, new Class[]{String.class}).isSupported) {
            return;
        }

        // The size comes from FileUtil.getFileSize. A file is rejected only when it is strictly
        // greater than 31334400, so 31334400 passes and 31334401 shows the size-limit toast and
        // stops before any dialog.
        long size = FileUtil.getFileSize(filePath);
        if (size > 31334400L) {
            ToastUtils.showShortToast(getFragment().getContext(), I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_file_size_limit_tip));
            return;
        }

        // The conversation may be null here. The dialog then falls back to an empty avatar and
        // name, and isGroupChat is false.
        Conversation conversation = getConversation();

        String fileName = FileUtil.getFileNameWithSuffix(filePath);

        MultiContentDialog.MultiContentModel model = new MultiContentDialog.MultiContentModel();
        model.isMultiLayout = true;
        model.contentText = fileName;
        model.fileSize = size;
        // The label is the localized word for file wrapped in square brackets.
        model.contentType = "[" + I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_file) + "]";
        model.okText = I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_send);
        model.avatar = conversation != null ? conversation.getAvatarUrl() : "";
        model.receiverName = conversation != null ? conversation.getTitle() : "";
        model.isGroupChat = conversation != null && conversation.getType() == ConversationType.GROUP;

        // onProceed carries the flow forward. onCanceled does nothing, so dismissing the dialog
        // drops the file.
        MultiContentDialog.showActionDialog(getActivity(), model, new MultiContentDialog.MultiDialogCallback() {
            @Override
            public void onProceed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4193, new Class[0]).isSupported) {
                    return;
                }

                // The activity is read again when the user proceeds. If it is gone by then,
                // nothing is sent.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }

                // The network status below is read only after the network-state permission step
                // has run its callback.
                PermissionRequestCode.afterNetworkStatePermission(activity, new PermissionRequestCode.AfterPermission() {
                    @Override
                    public void afterPermission() {

                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4194, new Class[0]).isSupported) {
                            return;
                        }

                        // 非 1 类型网络下先提示确认再上传
                        if (!NetworkUtil.isNetAvailable(getFragment().getContext()) || NetworkUtil.getNetworkClassByType(getFragment().getContext()) == 1) {
                            // This runs when no network is available or the network class is 1,
                            // and the file is sent with no extra prompt. Any other class shows the
                            // upload reminder, and the file is sent only if the user proceeds.
                            sendFileMessage(fileName, size, filePath);
                        } else {
                            MultiContentDialog.showNetConfirmDialog(getActivity(), I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_uploads_remind), new MultiContentDialog.MultiDialogCallback() {
                                @Override
                                public void onProceed() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4195, new Class[0]).isSupported) {
                                        return;
                                    }

                                    sendFileMessage(fileName, size, filePath);
                                }

                                // Declining the upload reminder drops the send without further
                                // notice.
                                @Override
                                public void onCanceled() {
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onCanceled() {
            }
        });
    }

    /**
     * 发送文件消息
     */
    final void sendFileMessage(String fileName, long size, String path) {
        if (PatchProxy.proxy(new Object[]{fileName, new Long(size), path}, this, changeQuickRedirect, false, 4189, new Class[]{String.class, long.class, String.class}).isSupported) {
            return;
        }

        try {
            // The conversation's type, partner id and biz type are combined with the file's name,
            // size and path. If building or sending throws a MessageException, it is only logged
            // through L.exception and the user sees nothing.
            Message message = MessageBuilder.creatFileMessage(getConversation().getType(), getConversation().getPartnerId(), getConversation().getBizType(), fileName, size, path);
            sendMessage(message);
        } catch (MessageException e) {
            L.exception(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4187, new Class[]{int.class, int.class, Intent.class}).isSupported) {
            return;
        }

        // Only request code 3 is handled, and any other code is ignored.
        if (requestCode == 3) {
            Uri uri = data.getData();
            // FileUtil resolves the picked content Uri to a path, and that path drives the type
            // check, size check and message.
            String path = FileUtil.getFileFromUri(getActivity(), uri);
            // The type is lowercased before canSendFile, so a type reported as "PDF" is checked as
            // "pdf".
            String lowerCaseType = FileUtil.getFileType(path).toLowerCase();
            if (FileUtil.canSendFile(lowerCaseType)) {
                handleFile(path);
            } else {
                ToastUtils.showShortToast(getActivity(), I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_file_type_not_support_tip));
            }
        }
    }

    @Override
    public void onClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4185, new Class[0]).isSupported) {
            return;
        }

        // The click is logged before the activity check, so it is recorded even when nothing
        // opens.
        ImLogTrace.logClickFile();

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        String[] permissions = CTComponentPermissionsUtil.getOpenWriteFilePermissions();
        // If the permissions are already held, the picker opens and the chat input bar is reset
        // right away.
        if (CTComponentPermissionsUtil.checkHasPermissions(permissions)) {
            chooseFile();
            resetChatInputBar();
        } else {
            CTPermissionHelper.requestPermissions(getActivity(), permissions, true, new CTPermissionHelper.CTPermissionCallback() {
                @Override
                public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] permissionResults) {

                    if (PatchProxy.proxy(new Object[]{permissions, permissionResults}, this, changeQuickRedirect, false, 4192, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                        return;
                    }

                    // The callback checks the same permissions again instead of reading
                    // permissionResults. The picker opens only if that check passes, and a denial
                    // just ends the flow.
                    if (CTComponentPermissionsUtil.checkHasPermissions(permissions)) {
                        chooseFile();
                        resetChatInputBar();
                    }
                }

                // Permission errors are ignored, and no picker is opened.
                @Override
                public void onPermissionsError(String s, String[] strings, @Nullable CTPermissionHelper.PermissionResult[] permissionResults) {
                }
            });
        }
    }
}
