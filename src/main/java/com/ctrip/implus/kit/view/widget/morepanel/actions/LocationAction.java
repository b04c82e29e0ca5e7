/*
 * Lets the user choose a place and send it as a location message. onClick checks the fine-location
 * permission, requesting it if needed, and then opens LocationChooseActivity from the fragment.
 * onActivityResult reads LocationParams back from the result intent. sendLocationMessage builds
 * the message from the longitude, latitude, address and country, then sets the city, POI name and
 * thumbnail URL on its LocationMessage content before sending.
 */
package com.ctrip.implus.kit.view.widget.morepanel.actions;

import android.app.Activity;
import android.common.lib.logcat.L;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.location.LocationChooseActivity;
import com.ctrip.dorlevio.kit.location.LocationParams;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.message.LocationMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageBuilder;
import com.ctrip.dorlevio.lib.model.message.MessageException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.permission.CTPermissionHelper;
import com.ctrip.dorlevio.kit.view.widget.morepanel.actions.BaseAction;

public class LocationAction extends BaseAction {

    /**
     * This is the standard Android fine-location permission name, checked both before and after
     * the permission request.
     */
    public static final String FINE_LOCATION_PERMISSION = "android.permission.ACCESS_FINE_LOCATION";
    public static ChangeQuickRedirect changeQuickRedirect;

    public LocationAction() {
        super(R.mipmap.dorlevio_chat_media_location, I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_location));
    }

    /**
     * 发送定位消息
     */
    private void sendLocationMessage(LocationParams parcelableLocation) {

        if (PatchProxy.proxy(new Object[]{parcelableLocation}, this, changeQuickRedirect, false, 4198, new Class[]{LocationParams.class}).isSupported) {
            return;
        }

        try {
            // The builder takes longitude before latitude. The content is then cast to
            // LocationMessage so the city, POI name and thumbnail URL, which the builder does not
            // accept, can be set on it.
            Message message = MessageBuilder.creatLocationMessage(getConversation().getType(), getConversation().getPartnerId(), getConversation().getBizType(), parcelableLocation.lng, parcelableLocation.lat, parcelableLocation.address, parcelableLocation.country);
            ((LocationMessage) message.getContent()).setCity(parcelableLocation.city);
            ((LocationMessage) message.getContent()).setPoiname(parcelableLocation.poiname);
            ((LocationMessage) message.getContent()).setThumburl(parcelableLocation.thumburl);

            // Sending happens after the extra fields are set, so the message carries them.
            sendMessage(message);

        } catch (MessageException e) {
            // A MessageException is only logged, nothing is sent and no message is shown to the
            // user.
            L.exception(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4197, new Class[]{int.class, int.class, Intent.class}).isSupported) {
            return;
        }

        // Only request code 1 is handled, and every other code is ignored here.
        if (requestCode == 1) {
            LocationParams parcelableLocation = LocationChooseActivity.getLocationParams(data);
            // A null LocationParams from the result intent sends nothing.
            if (parcelableLocation != null) {
                sendLocationMessage(parcelableLocation);
            }
        }
    }

    @Override
    public void onClick() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4196, new Class[0]).isSupported) {
            return;
        }

        // The click is logged before the activity check, so it is recorded even when nothing
        // opens.
        ImLogTrace.logClickLocation();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (ContextCompat.checkSelfPermission(getActivity(), FINE_LOCATION_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(getActivity(), LocationChooseActivity.class);
            // Starting from the fragment delivers the result to the fragment, under the code built
            // by makeRequestCode(1). The chat input bar is then reset.
            getFragment().startActivityForResult(intent, makeRequestCode(1));
            resetChatInputBar();
        } else {
            CTPermissionHelper.requestPermissions(getActivity(), new String[]{FINE_LOCATION_PERMISSION}, true, new CTPermissionHelper.CTPermissionCallback() {
                @Override
                public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] permissionResults) {

                    if (PatchProxy.proxy(new Object[]{permissions, permissionResults}, this, changeQuickRedirect, false, 4199, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                        return;
                    }

                    // The permission is checked again with checkSelfPermission instead of reading
                    // permissionResults. A denial closes the flow quietly.
                    if (ContextCompat.checkSelfPermission(getActivity(), FINE_LOCATION_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(getActivity(), LocationChooseActivity.class);
                        getFragment().startActivityForResult(intent, makeRequestCode(1));
                        resetChatInputBar();
                    }

                }

                // Permission errors are ignored, and the chooser is not opened.
                @Override
                public void onPermissionsError(String s, String[] strings, @Nullable CTPermissionHelper.PermissionResult[] permissionResults) {

                }
            });
        }
    }
}
