// Stand-in for the maker's ctrip.android.imlib.sdk.msg.MediaMessageManager (not in the first commit), written by this project.
package ctrip.android.imlib.sdk.msg;

import ctrip.android.imlib.nodb.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.nodb.sdk.utils.IMMessageVariants;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * Sends media messages of the sdk variant: the file is uploaded and the message sent by the upload code of the
 * nodb variant; a message to a robot conversation without a file goes over HTTP, any other over XMPP (so does a card
 * without a picture to upload). The outcome
 * (state, server id) is copied back onto the message.
 */
public class MediaMessageManager {

    /** How the media of a message are handled; nothing beyond the defaults is set today. */
    public static class MediaModel {
    }

    static { // the nodb send manager that carries the uploaded messages is started with the first one (the sdk login starts only its own)
        ctrip.android.imlib.nodb.sdk.msg.IMSendMessageManager.instance().doOnStart();
    }

    private final MediaModel mediaModel;

    private MediaMessageManager(MediaModel mediaModel) {
        this.mediaModel = mediaModel;
    }

    public static MediaMessageManager instance(MediaModel mediaModel) {
        return new MediaMessageManager(mediaModel);
    }

    private interface Upload {
        void send(ctrip.android.imlib.nodb.sdk.model.IMMessage message, IMSendMessageCallBack callBack);
    }

    private void upload(final IMMessage message, Upload upload,
                        final ctrip.android.imlib.sdk.callback.IMSendMessageCallBack callBack) {
        upload.send(IMMessageVariants.toNodb(message), (sent, status, msg) -> {
            if (sent != null) {
                message.setMessageId(sent.getMessageId());
                message.setContent(sent.getContent());
                message.setReceivedTime(sent.getReceivedTime());
            }
            message.setSendStatus(status);
            if (callBack != null) {
                callBack.onSent(message, status, msg);
            }
        });
    }

    public void uploadAndSendCard(IMMessage message, RobotMessageAPI.RobotMessageRequest request,
                                  ctrip.android.imlib.sdk.callback.IMSendMessageCallBack callBack) {
        // a card without a picture to upload goes as the chat's texts go
        if (android.text.TextUtils.isEmpty(((ctrip.android.imlib.nodb.sdk.model.IMCardMessage) message.getContent()).getImageBase64())) {
            sendPlain(message, request, callBack);
            return;
        }
        upload(message, (m, cb) -> ctrip.android.imlib.nodb.sdk.msg.IMSendMessageManager.instance().sendCardMessage(m, cb), callBack);
    }

    public void uploadAndSendImage(IMMessage message, RobotMessageAPI.RobotMessageRequest request,
                                   ctrip.android.imlib.sdk.callback.IMSendMessageCallBack callBack) {
        upload(message, (m, cb) -> ctrip.android.imlib.nodb.sdk.msg.IMSendMessageManager.instance().sendImageMessage(m, cb), callBack);
    }

    public void uploadAndSendAudio(IMMessage message, RobotMessageAPI.RobotMessageRequest request,
                                   ctrip.android.imlib.sdk.callback.IMSendMessageCallBack callBack) {
        upload(message, (m, cb) -> ctrip.android.imlib.nodb.sdk.msg.IMSendMessageManager.instance().sendAudioMessage(m, cb), callBack);
    }

    public void uploadAndSendSpeech(IMMessage message, RobotMessageAPI.RobotMessageRequest request,
                                    ctrip.android.imlib.sdk.callback.IMSendMessageCallBack callBack) {
        uploadAndSendAudio(message, request, callBack);
    }

    public void uploadAndSendFile(IMMessage message, RobotMessageAPI.RobotMessageRequest request,
                                  ctrip.android.imlib.sdk.callback.IMSendMessageCallBack callBack) {
        upload(message, (m, cb) -> ctrip.android.imlib.nodb.sdk.msg.IMSendMessageManager.instance().sendFileMessage(m, cb), callBack);
    }

    public void uploadAndSendVideo(IMMessage message, RobotMessageAPI.RobotMessageRequest request,
                                   ctrip.android.imlib.sdk.callback.IMSendMessageCallBack callBack) {
        upload(message, (m, cb) -> ctrip.android.imlib.nodb.sdk.msg.IMSendMessageManager.instance().sendVideoMessage(m, cb), callBack);
    }

    /** A message without a file: over HTTP to a robot conversation, else over XMPP. */
    private void sendPlain(IMMessage message, RobotMessageAPI.RobotMessageRequest request,
                           ctrip.android.imlib.sdk.callback.IMSendMessageCallBack callBack) {
        if (request != null) {
            IMSendMessageManager.instance().sendMediaMsgWithHttp(message, request, callBack);
        } else {
            IMSendMessageManager.instance().sendMessageWithTcpPipe(message, callBack);
        }
    }

    public void sendLocation(IMMessage message, RobotMessageAPI.RobotMessageRequest request,
                             ctrip.android.imlib.sdk.callback.IMSendMessageCallBack callBack) {
        sendPlain(message, request, callBack);
    }

    public void sendYouYou(IMMessage message, RobotMessageAPI.RobotMessageRequest request,
                           ctrip.android.imlib.sdk.callback.IMSendMessageCallBack callBack) {
        sendPlain(message, request, callBack);
    }
}
