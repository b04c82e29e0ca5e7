package dorlevio;

import com.ctrip.dorlevio.vendor.network.model.ExtendPanelInfo;

import java.util.List;

/** Receives the chat's extend-panel entries that DorleVioHelper.loadExtendPanel loaded. */
public interface ExtendPanelCallback {
    void onResult(List<ExtendPanelInfo> extendPanelInfos);
}
