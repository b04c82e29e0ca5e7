// Stand-in for the maker's dorlevio.ExtendPanelCallback (not in the first commit), written by this project.
package dorlevio;

import com.ctrip.dorlevio.vendor.network.model.ExtendPanelInfo;

import java.util.List;

/** Receives the chat's extend-panel entries that DorleVioHelper.loadExtendPanel loaded. */
public interface ExtendPanelCallback {
    void onResult(List<ExtendPanelInfo> extendPanelInfos);
}
