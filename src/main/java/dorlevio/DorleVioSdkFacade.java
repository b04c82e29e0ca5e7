// Stand-in for the maker's dorlevio.DorleVioSdkFacade (not in the first commit), written by this project.
package dorlevio;

import android.content.Context;

import com.ctrip.dorlevio.kit.adapter.chatholder.ChatHolderFactory;
import com.ctrip.dorlevio.kit.model.DorleVioShareModel;
import com.ctrip.dorlevio.lib.model.ConfigInfo;
import com.ctrip.dorlevio.lib.model.LoginInfo;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.vendor.view.activity.VendorChatActivity;
import com.ctrip.dorlevio.vendor.view.activity.VendorConActivity;
import com.ctrip.dorlevio.vendor.view.widget.holder.Ctl01HolderFactory;
import com.ctrip.implus.lib.DorleVioClient;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.manager.DorleVioAccountManager;

import org.json.JSONObject;

import java.util.Map;

import app.chat.DorleVioSdk;

/**
 * What the host's bus ("dorlevio/..." actions) asks of the IM SDK: set-up, connection, and opening
 * the list, chat and share screens. It is the app-layer counterpart of implus's DorleVioVendor,
 * working through DorleVioSdk.
 */
public class DorleVioSdkFacade {
    private static volatile DorleVioSdkFacade instance;
    private LoginInfo loginInfo;

    public static DorleVioSdkFacade getInstance() {
        if (instance == null) {
            synchronized (DorleVioSdkFacade.class) {
                if (instance == null) {
                    instance = new DorleVioSdkFacade();
                }
            }
        }
        return instance;
    }

    private DorleVioSdkFacade() {
    }

    public void init(Context context, LoginInfo loginInfo, ConfigInfo configInfo) {
        this.loginInfo = loginInfo;
        // the kit's IM channel, started by initWithAccount, reads the account (uid, ticket, type) of DorleVioAccountManager
        DorleVioAccountManager.getInstance().setUid(loginInfo.getUid());
        DorleVioAccountManager.getInstance().setToken(loginInfo.getToken());
        if (loginInfo.getAccountType() != null) DorleVioAccountManager.getInstance().setAccountType(loginInfo.getAccountType());
        DorleVioSdk.getInstance().initWithAccount(context.getApplicationContext(), loginInfo, configInfo);
        // the account's database opens at the app layer's newer schema before the kit's older DAOs share it
        app.database.DatabaseManager.getInstance().getSession();
        // the kit's presenters and its IM channel read the account, database and services of DorleVioClient
        DorleVioClient.getInstance().init(context.getApplicationContext(), loginInfo, configInfo);
        registerCustomMessage("CTL01", CustomMessage.class, new Ctl01HolderFactory(context));
    }

    public boolean isInitialized(Context context) {
        return DorleVioSdk.getInstance().isInitialized();
    }

    public void connect(Context context, ResultCallBack<Object> callBack) {
        DorleVioSdk.getInstance().connect(loginInfo, callBack);
    }

    public void disconnect() {
        DorleVioSdk.getInstance().disconnect2();
    }

    /** Ends the session: the SDK forgets the account and closes its database. */
    public void logout() {
        loginInfo = null;
        DorleVioSdk.getInstance().destroy();
        DorleVioClient.getInstance().destroy();
    }

    public void openConversations(Context context) {
        VendorConActivity.start(context);
    }

    public void openConversationsWithBack(Context context) {
        VendorConActivity.start(context, "with_back");
    }

    /** Opens a single chat; iq marks a conversation of the IQ notify channel. */
    public void startSingleChat(Context context, String partnerId, boolean iq) {
        VendorChatActivity.startChat(context, partnerId, iq ? ConversationType.IQ_NOTIFY : ConversationType.SINGLE);
    }

    public void startGroupChat(Context context, String groupId) {
        VendorChatActivity.startChat(context, groupId, ConversationType.GROUP);
    }

    public void startChatB2C(Context context, String vendorRefId, String customerUid, String sessionId,
                             String serviceType, String threadId, String shareGroupId, String shareMessage,
                             String productId, String orderNo, Map<String, String> languageInfo,
                             Map<String, String> extParams) {
        VendorChatActivity.startChatB2C(context, vendorRefId, customerUid, sessionId, serviceType, threadId,
                shareGroupId, shareMessage, productId, orderNo, languageInfo, extParams);
    }

    public void startChatB2O(Context context, String vendorRefId, String shareGroupId, String shareMessage,
                             String orderNo, String groupTitle, String pageCode, JSONObject extParams) {
        VendorChatActivity.startChatB2O(context, vendorRefId, shareGroupId, shareMessage, orderNo, groupTitle,
                pageCode, extParams);
    }

    public void openShareList(Context context, DorleVioShareModel shareModel) {
        VendorChatActivity.startShareList(context, shareModel);
    }

    public void registerCustomMessage(String messageType, Class<?> messageClass,
                                      com.ctrip.dorlevio.kit.extend.ChatHolderFactory holderFactory) {
        ChatHolderFactory.registerCustomHolder(messageType, messageClass, holderFactory);
    }
}
