/*
 * Presenter for an advisor home screen that asks its model for the banner, advisor info,
 * unprocessed order count and notifications, passing itself as the HTTP callback. Each callback
 * result is wrapped in a Message and posted to a Handler, which hands it by its what code to the
 * matching view method, so view updates run on the Handler's thread. When advisor info arrives,
 * the privilege bitmask and role CRM privileges are stored first. The model's tool configuration
 * is then filtered against them into grouped tool lists for the view. Role lists are reordered
 * enabled-first and logged once per presenter.
 */
package com.example.vbookingk.presenter.advisorhome;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.example.vbookingk.interfaces.advisor.AdvisorHomeHttpCallback;
import com.example.vbookingk.interfaces.advisor.AdvisorHomeInterface;
import com.example.vbookingk.model.advisor.Advisor;
import com.example.vbookingk.model.advisor.AdvisorHomeModel;
import com.example.vbookingk.model.advisor.AdvisorInfo;
import com.example.vbookingk.model.advisor.AdvisorInfoRoleListItme;
import com.example.vbookingk.model.advisor.AdvisorRoleCrmPrivilege;
import com.example.vbookingk.model.com.AdvisorHome;
import com.example.vbookingk.model.com.AdvisorHomeTool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdvisorHomePresenter implements AdvisorHomeHttpCallback {
    /**
     * Tool name and map key for the register-progress entry; a tool with this name that passes no
     * earlier rule in getConfigTools is shown only while the map holds true for this key.
     */
    private static final String PRIVILEGE_REGISTER_PROGRESS = "注册进度";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Message what codes that the Handler switches on; each callback method posts one of them.
     */
    private final static int BANNER = 1;
    private final static int ADVISOR_INFO = 2;
    private final static int ADVISOR_INFO_TOP = 3;
    private final static int ADVISOR_ORDER_COUNT = 4;
    private final static int ADVISOR_NOTIFICATION = 5;//获取通知信息
    /**
     * Bitmask from the advisor record; a tool is shown when its type shares a bit with it, e.g.
     * privilege 6 shows type 4 (4 & 6 = 4) but not type 8 (8 & 6 = 0).
     */
    private long privilege;
    private AdvisorHomeModel mModel;
    private AdvisorHomeInterface mView;
    private ArrayList<AdvisorHome> mAdvisorHomes = new ArrayList<>();
    /**
     * Set by checkRoleCrmPrivilege and cleared by getConfigTools once the matching tool is added,
     * so each grant lets one tool through.
     */
    private boolean mHasGuidePrivilege;
    private boolean mHasLeaderPrivilege;
    private boolean mHasLocalGuideBusiness;
    private Activity mCtx;
    /**
     * True until the first advisor info has been logged, so categoryLog4UserInfo runs once per
     * presenter.
     */
    private boolean first = true;
    /**
     * Holds only the register-progress grant; it is reset to false at the start of each
     * checkRoleCrmPrivilege and again after the tool is added.
     */
    private Map<String, Boolean> mPrivilegeMap = new HashMap<>();


    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * presenter, and the view calls below run on that thread.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            // When the proxy result reports isSupported, the method returns without running its
            // own body; most methods here open with the same guard.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6945, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // AppMethodBeat.i and o bracket each body, and every return path calls o first so the
            // pair stays matched.
            AppMethodBeat.i(44984);
            super.handleMessage(msg);
            switch (msg.what) {
                case BANNER:
                    mView.setBanner(msg.obj);
                    break;
                case ADVISOR_INFO:
                    mView.setAdvisorInfo(msg.obj);
                    break;
                case ADVISOR_INFO_TOP:
                    mView.setHomeTop(msg.obj);
                    break;
                case ADVISOR_ORDER_COUNT:
                    // The count travels in arg1, not obj, because setUnProcessOrderCount stores it
                    // there.
                    mView.setUnOrderCount(msg.arg1);
                    break;
                case ADVISOR_NOTIFICATION:
                    mView.setNotification(msg.obj);
                    break;
                default:
                    break;
            }
            AppMethodBeat.o(44984);
        }
    };

    public AdvisorHomePresenter(AdvisorHomeInterface view, Activity ctx) {
        AppMethodBeat.i(36452);
        mCtx = ctx;
        mView = view;
        // The model is built once here; each request method hands it this presenter so replies
        // come back through the callback methods below.
        mModel = new AdvisorHomeModel();
        AppMethodBeat.o(36452);
    }

    public void doBanner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(36463);
        if (mModel != null)
            mModel.doBanner(this);
        AppMethodBeat.o(36463);
    }

    public void doAdvisorInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(36476);
        if (mModel != null)
            mModel.doAdvisorInfo(this);
        AppMethodBeat.o(36476);
    }

    public void doSwitchBusy(boolean isBusy) {
        if (PatchProxy.proxy(new Object[]{new Byte(isBusy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6935, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(36487);
        // Unlike the other requests, the model is not given this presenter, so no reply comes back
        // through these callbacks.
        if (mModel != null)
            mModel.doSwitchBusy(isBusy);
        AppMethodBeat.o(36487);
    }

    public void doUnProcessOrderCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(36500);
        if (mModel != null)
            mModel.doUnProcessOrderCount(this);
        AppMethodBeat.o(36500);
    }

    public void doAdvisorNotification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(36505);
        if (mModel != null)
            mModel.doAdvisorNotification(this);
        AppMethodBeat.o(36505);
    }

    /**
     * Filters the model's tool configuration by the stored privilege data and returns a new list
     * of the sections that kept at least one tool, or null when none did. It is synchronized and
     * shares its lock with setAdvisorInfo.
     */
    public synchronized ArrayList<AdvisorHome> getConfigTools() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6938, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        AppMethodBeat.i(36592);
        // A fresh list is built on each call, so a list returned earlier is not changed by later
        // calls.
        mAdvisorHomes = new ArrayList<>();
        mAdvisorHomes.clear();
        if (mModel != null) {
            AdvisorHomeTool tool = mModel.getConfigTools(mCtx);
            if (tool != null && tool.masterToolConfig != null && tool.masterToolConfig.size() > 0) {
                for (int i = 0; i < tool.masterToolConfig.size(); i++) {
                    boolean hasTool = false;
                    AdvisorHome item = tool.masterToolConfig.get(i);
                    ArrayList newItem = new ArrayList<>();
                    // Zero when the section or its tool list is null or empty, so the inner loop
                    // is skipped and the section is dropped.
                    int subIndex = item != null && item.tools != null && item.tools.size() > 0 ? item.tools.size() : 0;
                    for (int k = 0; k < subIndex; k++) {
                        // In the section with this title, the three named tools depend only on
                        // their role flags, and continue skips the checks below for them even when
                        // the flag is false.
                        if (item.title.equals("销售管理")) {
                            if (item.tools.get(k).name.equals("领队助手")) {
                                if (mHasLeaderPrivilege) {
                                    hasTool = true;
                                    newItem.add(item.tools.get(k));
                                    // Clearing the flag means a second tool with this name, or the
                                    // same tool on a later call before checkRoleCrmPrivilege runs
                                    // again, is not shown.
                                    mHasLeaderPrivilege = false;
                                }
                                continue;
                            } else if (item.tools.get(k).name.equals("导游助手")) {
                                if (mHasGuidePrivilege) {
                                    hasTool = true;
                                    newItem.add(item.tools.get(k));
                                    mHasGuidePrivilege = false;
                                }
                                continue;
                            } else if (item.tools.get(k).name.equals("生意经")) {
                                if (mHasLocalGuideBusiness) {
                                    hasTool = true;
                                    newItem.add(item.tools.get(k));
                                    mHasLocalGuideBusiness = false;
                                }
                                continue;
                            }
                        }
                        //先判断是否是资料管理模块，显示资料管理模块不需要权限判断
                        if (item.tools.get(k).name.equals("资料管理")) {
                            hasTool = true;
                            newItem.add(item.tools.get(k));
                        }
                        //判断该权限是否应该显示
                        else if ((item.tools.get(k).type & privilege) != 0) {
                            hasTool = true;
                            newItem.add(item.tools.get(k));
                        }
                        //有注册进度权限时展示注册进度
                        else if (item.tools.get(k).name.equals(PRIVILEGE_REGISTER_PROGRESS) && mPrivilegeMap.get(PRIVILEGE_REGISTER_PROGRESS)) {
                            hasTool = true;
                            newItem.add(item.tools.get(k));
                            mPrivilegeMap.put(PRIVILEGE_REGISTER_PROGRESS, false);
                        }
                    } // for
                    // A section keeps its title but only the tools that passed; a section with
                    // none is left out.
                    if (hasTool) {
                        AdvisorHome home = new AdvisorHome();
                        home.title = item.title;
                        home.tools = newItem;
                        mAdvisorHomes.add(home);
                    }
                }
            }
        }
        // Callers get null instead of an empty list, and setAdvisorInfo checks for that before
        // posting.
        if (mAdvisorHomes.size() > 0) {
            ArrayList<AdvisorHome> arrayList = mAdvisorHomes;
            AppMethodBeat.o(36592);
            return arrayList;
        } else {
            AppMethodBeat.o(36592);
            return null;
        }
    }

    @Override
    public void setAdvisorNotification(Object notification) {
        if (PatchProxy.proxy(new Object[]{notification}, this, changeQuickRedirect, false, 6939, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(36600);
        // obtainMessage takes a pooled Message already targeted at this Handler, and sendMessage
        // queues it so the view is updated on the Handler's thread.
        Message msg = mHander.obtainMessage();
        msg.what = ADVISOR_NOTIFICATION;
        msg.obj = notification;
        mHander.sendMessage(msg);
        AppMethodBeat.o(36600);
    }

    @Override
    public void setUnProcessOrderCount(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 6940, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(36612);
        Message msg = mHander.obtainMessage();
        msg.what = ADVISOR_ORDER_COUNT;
        msg.arg1 = count;
        mHander.sendMessage(msg);
        AppMethodBeat.o(36612);
    }

    @Override
    public synchronized void setAdvisorInfo(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6941, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(36659);
        Advisor advisor = (Advisor) obj;
        // Nothing is posted when the reply carries no advisor record.
        if (advisor.advisor == null) {
            AppMethodBeat.o(36659);
            return;
        }
        // These two steps must run before getConfigTools, which reads privilege and the flags they
        // set.
        privilege = advisor.advisor.privilege;
        checkRoleCrmPrivilege(advisor.advisor);
        ArrayList<AdvisorHome> list = getConfigTools();
        // The tool grid is posted only when some section survived filtering.
        if (list != null && list.size() > 0) {
            Message msg = mHander.obtainMessage();
            msg.what = ADVISOR_INFO;
            msg.obj = list;
            mHander.sendMessage(msg);
        }
        // Stable partition: enabled roles keep their order and the disabled ones follow, e.g. [A
        // off, B on, C on] becomes [B, C, A].
        ArrayList<AdvisorInfoRoleListItme> tempArr = new ArrayList<>();
        ArrayList<AdvisorInfoRoleListItme> tempArr2 = new ArrayList<>();
        for (int index = 0; index < advisor.advisor.advisorRoleList.size(); index++) {
            if (advisor.advisor.advisorRoleList.get(index).enable) {
                tempArr.add(advisor.advisor.advisorRoleList.get(index));
            } else {
                tempArr2.add(advisor.advisor.advisorRoleList.get(index));
            }
        }
        if (tempArr2.size() > 0) {
            tempArr.addAll(tempArr2);
        }
        advisor.advisor.advisorRoleList = tempArr;

        // The reordered advisor goes to the header view, so its first role is an enabled one
        // whenever any role is enabled.
        Message msg = mHander.obtainMessage();
        msg.what = ADVISOR_INFO_TOP;
        msg.obj = advisor;
        mHander.sendMessage(msg);
        if (first) {
            categoryLog4UserInfo(advisor.advisor.advisorRoleList);
            first = false;
        }
        AppMethodBeat.o(36659);
    }

    /**
     * Reads only the first role's CRM privilege list; an entry counts when its name matches
     * ignoring case, its id matches the paired number and its status is 1.
     */
    private void checkRoleCrmPrivilege(AdvisorInfo advisor) {
        if (PatchProxy.proxy(new Object[]{advisor}, this, changeQuickRedirect, false, 6942, new Class[]{AdvisorInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(36705);
        // Only the register-progress grant is reset here; the three role flags are set but not
        // cleared in this method, because getConfigTools clears them when it uses them.
        mPrivilegeMap.put(PRIVILEGE_REGISTER_PROGRESS, false);
        if (advisor != null && advisor.advisorRoleList != null && advisor.advisorRoleList.get(0) != null && advisor.advisorRoleList.get(0).crmPrivilegeRoleExtList != null && advisor.advisorRoleList.get(0).crmPrivilegeRoleExtList.size() > 0) {
            for (AdvisorRoleCrmPrivilege privilege : advisor.advisorRoleList.get(0).crmPrivilegeRoleExtList) {
                if (privilege.privilegeName.equalsIgnoreCase("leader") && privilege.privilegeId == 1 && privilege.status == 1) {
                    mHasLeaderPrivilege = true;
                } else if (privilege.privilegeName.equalsIgnoreCase("guide") && privilege.privilegeId == 2 && privilege.status == 1) {
                    mHasGuidePrivilege = true;
                } else if (privilege.privilegeName.equalsIgnoreCase("localGuideBusiness") && privilege.privilegeId == 5 && privilege.status == 1) {
                    mHasLocalGuideBusiness = true;
                } else if (privilege.privilegeName.equalsIgnoreCase("localGuideRegisterProgress") && privilege.privilegeId == 3 && privilege.status == 1) {
                    mPrivilegeMap.put(PRIVILEGE_REGISTER_PROGRESS, true);
                }
            }
        }
        AppMethodBeat.o(36705);
    }

    /**
     * Logs a trace carrying the first role's id, replaced by 13 when any role has that id, e.g.
     * ids [7, 13, 2] log 13 and ids [7, 2] log 7.
     */
    private void categoryLog4UserInfo(ArrayList<AdvisorInfoRoleListItme> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6943, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(36732);
        if (data == null || data.get(0) == null) {
            AppMethodBeat.o(36732);
            return;
        }
        int role = data.get(0).advisorRoleId;
        for (int i = 0; i < data.size(); i++) {
            // Null entries after the first are skipped.
            if (data.get(i) != null) {
                if (data.get(i).advisorRoleId == 13) {
                    role = data.get(i).advisorRoleId;
                }
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pagecode", "10320656532");
        map.put("pagebu", "tripadviser_crm_lst");
        map.put("pagetab", "tripadviser");
        map.put("role", role);
        // The whole map is sent as one trace event under this key.
        UBTLogUtil.logTrace("tripadviser_load_test", (Object) map);
        AppMethodBeat.o(36732);
    }

    @Override
    public void setBanner(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6944, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(36738);
        // The banner data goes out under the BANNER code so the Handler passes it to the view's
        // setBanner.
        Message msg = mHander.obtainMessage();
        msg.what = BANNER;
        msg.obj = data;
        mHander.sendMessage(msg);
        AppMethodBeat.o(36738);
    }

    /**
     * Errors are dropped: no message is posted and the view is not told.
     */
    @Override
    public void onError(Object exception) {
    }
}
