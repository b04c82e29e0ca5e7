/*
 * Encodes a user's roles as a short list of small codes, read by the checks below as a company
 * digit, a business digit and a third digit, and packs such a list into one int with one base-16
 * digit per position. Most role checks come as an int form and a list form. In the int form, a
 * value above 15 is unpacked with getRolesFromRole and passed to the list form, while a value up
 * to 15 is judged as a single code. The list forms that read entries return false for null or
 * lists shorter than three. makeTempMaster uses the same codes to add or update a member entry in
 * a member list.
 */
package ctrip.android.imlib.sdk.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.implus.ai.FakeDataUtil;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.login.IMLoginService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class UserRoleV2Util {
    /**
     * Passed to every PatchProxy.proxy call in this class; the proxy result decides whether a
     * method's own body runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int maxOldRole = 15;
    /**
     * Checked with a case-sensitive startsWith in the int form of isMaybeBot only.
     */
    public static final String imBotUIDPrefix = "_imbot";

    // Packs the role list into one int, each entry being a base-16 digit.
    public static int getRoleFromRoles(List<Integer> list) {
        // When the proxy reports isSupported, its result is returned and the body below is
        // skipped; all methods here except isVLeader and isVTalent open with this same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 15754, new Class[]{List.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int role = 0;
        // Only the null check matters, since a size is never negative; an empty list falls through
        // and gives 0.
        if (list != null && list.size() >= 0) {
            for (int i = 0; i < list.size(); i++) {
                // A null entry adds nothing but still uses up its position, so [3, null, 2] packs
                // to 3 + 2*256 = 515, while [3, 3, 2] packs to 3 + 3*16 + 2*256 = 563.
                if (list.get(i) != null) {
                    // The sum is cast back to int after each step; entries must stay within 0..15
                    // for getRolesFromRole to split the value back into the same digits.
                    role = (int) (role + list.get(i).intValue() * Math.pow(16.0d, i));
                }
            }
        }
        return role;
    }

    public static int getRoleFromRoles(JSONArray roleV2Array) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roleV2Array}, null, changeQuickRedirect, true, 15755, new Class[]{JSONArray.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int role = 0;
        if (roleV2Array != null && roleV2Array.length() > 0) {
            for (int i = 0; i < roleV2Array.length(); i++) {
                // optInt yields 0 for a missing or non-numeric entry, so such an entry counts as a
                // zero digit in its position.
                role = (int) (role + roleV2Array.optInt(i) * Math.pow(16.0d, i));
            }
        }
        return role;
    }

    // Splits a packed role into its three base-16 digits.
    public static List<Integer> getRolesFromRole(int nRole) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(nRole)}, null, changeQuickRedirect, true, 15756, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (List) result.result;
        }
        List<Integer> listRoles = new ArrayList<>();
        // Worked example: 563 % 16 = 3, (563 % 256) / 16 = 51 / 16 = 3 and 563 / 256 = 2, giving
        // [3, 3, 2].
        int commonRole = nRole % 16;
        int bizRole = (nRole % (int) Math.pow(16.0d, 2.0d)) / 16;
        // Everything above the low two digits ends up here, so 4096 yields a third entry of 16;
        // the result always has exactly three entries.
        int vRole = nRole / (int) Math.pow(16.0d, 2.0d);
        listRoles.add(Integer.valueOf(commonRole));
        listRoles.add(Integer.valueOf(bizRole));
        listRoles.add(Integer.valueOf(vRole));
        return listRoles;
    }

    public static boolean isVLeaderOrTalent(int role) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(role)}, null, changeQuickRedirect, true, 15733, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both checks return false above 15, so only the plain codes 1 and 2 give true and no
        // packed value ever does.
        return isVLeader(role) || isVTalent(role);
    }

    public static boolean isVLeader(int role) {
        // No unpacking happens here, unlike the other int checks; any packed value returns false.
        if (role > 15) {
            return false;
        }
        return role == 1;
    }

    public static boolean isVTalent(int role) {
        if (role > 15) {
            return false;
        }
        return role == 2;
    }

    public static boolean isAgent(int role) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(role)}, null, changeQuickRedirect, true, 15734, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Each int check unpacks values above 15 on its own, so the packed value is split up to
        // three times.
        return isCommonAgent(role) || isMasterAgent(role) || isExclusiveAgent(role);
    }

    public static boolean isAgent(List<Integer> roles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roles}, null, changeQuickRedirect, true, 15735, new Class[]{List.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isCommonAgent(roles) || isMasterAgent(roles) || isExclusiveAgent(roles);
    }

    public static boolean isCommonAgent(int role) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(role)}, null, changeQuickRedirect, true, 15736, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Values above 15 are packed roles and are judged on their digits by the list form.
        if (role > 15) {
            return isCommonAgent(getRolesFromRole(role));
        }
        // Code 5 is also accepted by isGroupMaster, so a single code 5 counts both as a group
        // master and as a common agent.
        return role == 3 || role == 5;
    }

    public static boolean isCommonAgent(List<Integer> roles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roles}, null, changeQuickRedirect, true, 15737, new Class[]{List.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (roles == null || roles.size() < 3) {
            return false;
        }
        int companyRole = roles.get(0).intValue();
        int bizRole = roles.get(1).intValue();
        // True only for business digit 3 with a company digit other than 3; for example [0, 3, 0]
        // (packed 48) is true, while [3, 3, 2] goes to isMasterAgent instead.
        if (bizRole != 3 || companyRole == 3) {
            return false;
        }
        return true;
    }

    public static boolean isGroupMaster(int role) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(role)}, null, changeQuickRedirect, true, 15738, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (role > 15) {
            return isGroupMaster(getRolesFromRole(role));
        }
        return role == 5;
    }

    public static boolean isGroupMaster(List<Integer> roles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roles}, null, changeQuickRedirect, true, 15739, new Class[]{List.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the company digit is read; it must be 5.
        if (roles == null || roles.size() < 3 || roles.get(0).intValue() != 5) {
            return false;
        }
        return true;
    }

    public static boolean isMasterAgent(int role) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(role)}, null, changeQuickRedirect, true, 15740, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (role > 15) {
            return isMasterAgent(getRolesFromRole(role));
        }
        // A single code up to 15 never counts here; only packed values can be master agents.
        return false;
    }

    public static boolean isMasterAgent(List<Integer> roles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roles}, null, changeQuickRedirect, true, 15741, new Class[]{List.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (roles == null || roles.size() < 3) {
            return false;
        }
        int companyRole = roles.get(0).intValue();
        int bizRole = roles.get(1).intValue();
        // Needs both company and business digits to be 3; 563, which unpacks to [3, 3, 2], passes.
        if (bizRole != 3 || companyRole != 3) {
            return false;
        }
        return true;
    }

    public static boolean isExclusiveAgent(int role) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(role)}, null, changeQuickRedirect, true, 15742, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (role > 15) {
            return isExclusiveAgent(getRolesFromRole(role));
        }
        return false;
    }

    public static boolean isExclusiveAgent(List<Integer> roles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roles}, null, changeQuickRedirect, true, 15743, new Class[]{List.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the third digit is read, so [0, 3, 3] (packed 816) is both a common agent and an
        // exclusive agent.
        if (roles == null || roles.size() < 3 || roles.get(2).intValue() != 3) {
            return false;
        }
        return true;
    }

    public static boolean isSupplierAgent(int role) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(role)}, null, changeQuickRedirect, true, 15744, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (role > 15) {
            return isSupplierAgent(getRolesFromRole(role));
        }
        return false;
    }

    public static boolean isSupplierAgent(List<Integer> roles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roles}, null, changeQuickRedirect, true, 15745, new Class[]{List.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (roles == null || roles.size() < 3) {
            return false;
        }
        int bizRole = roles.get(1).intValue();
        int vRole = roles.get(2).intValue();
        // Business digit 3 with third digit 4 or 5; isSupplierRealAgent accepts only the narrower
        // case of third digit 4.
        if (bizRole != 3 || !(vRole == 4 || vRole == 5)) {
            return false;
        }
        return true;
    }

    public static boolean isSupplierRealAgent(int role) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(role)}, null, changeQuickRedirect, true, 15746, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (role > 15) {
            return isSupplierRealAgent(getRolesFromRole(role));
        }
        return false;
    }

    public static boolean isSupplierRealAgent(List<Integer> roles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roles}, null, changeQuickRedirect, true, 15747, new Class[]{List.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (roles == null || roles.size() < 3) {
            return false;
        }
        int bizRole = roles.get(1).intValue();
        int vRole = roles.get(2).intValue();
        if (bizRole != 3 || vRole != 4) {
            return false;
        }
        return true;
    }

    public static boolean isMainCMaker(int role) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(role)}, null, changeQuickRedirect, true, 15748, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The role argument is not read; the result comes only from FakeDataUtil.canGoTestCode(),
        // and the list form below does the same.
        return FakeDataUtil.canGoTestCode();
    }

    public static boolean isMainCMaker(List<Integer> roles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roles}, null, changeQuickRedirect, true, 15749, new Class[]{List.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return FakeDataUtil.canGoTestCode();
    }

    public static boolean isConsumer(int role) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(role)}, null, changeQuickRedirect, true, 15752, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (role > 15) {
            return isConsumer(getRolesFromRole(role));
        }
        return false;
    }

    public static boolean isConsumer(List<Integer> roles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roles}, null, changeQuickRedirect, true, 15753, new Class[]{List.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (roles == null || roles.size() < 3) {
            return false;
        }
        int companyRole = roles.get(0).intValue();
        int bizRole = roles.get(1).intValue();
        // Company digit 0 with business digit 0 or 1; 16 is the smallest packed value that passes,
        // as it unpacks to [0, 1, 0].
        if (companyRole != 0 || !(bizRole == 0 || bizRole == 1)) {
            return false;
        }
        return true;
    }

    public static boolean isMainConsumer(int role) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(role)}, null, changeQuickRedirect, true, 15750, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (role > 15) {
            return isMainConsumer(getRolesFromRole(role));
        }
        return false;
    }

    public static boolean isMainConsumer(List<Integer> roles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roles}, null, changeQuickRedirect, true, 15751, new Class[]{List.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (roles == null || roles.size() < 3) {
            return false;
        }
        int companyRole = roles.get(0).intValue();
        int bizRole = roles.get(1).intValue();
        // Same business-digit rule as isConsumer, but the company digit must be 3; for example 48
        // + 3 = 51, i.e. [3, 3, 0], fails because its business digit is 3.
        if (companyRole != 3 || !(bizRole == 0 || bizRole == 1)) {
            return false;
        }
        return true;
    }

    public static boolean isMaybeBot(String uid, int userRole) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid, new Integer(userRole)}, null, changeQuickRedirect, true, 15731, new Class[]{String.class, Integer.TYPE});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Tested before any unpacking, so an empty uid is rejected even when the role is packed.
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        if (userRole > 15) {
            return isMaybeBot(uid, getRolesFromRole(userRole));
        }
        String accountUid = IMSDK.getService(IMLoginService.class).currentAccount();
        // For a single code the uid must differ from the logged-in account (ignoring case), the
        // code must be 0, and the uid must start with imBotUIDPrefix.
        if (userRole != 0 || StringUtil.equalsIgnoreCase(uid, accountUid) || !uid.startsWith(imBotUIDPrefix)) {
            return false;
        }
        return true;
    }

    public static boolean isMaybeBot(String uid, List<Integer> roles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid, roles}, null, changeQuickRedirect, true, 15732, new Class[]{String.class, List.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Unlike the int form, neither the prefix nor an empty uid is checked here; only the
        // current-account match and the business digit are.
        if (StringUtil.equalsIgnoreCase(uid, IMSDK.getService(IMLoginService.class).currentAccount())) {
            return false;
        }
        // A business digit of 2 marks a possible bot, whatever the other two digits are.
        if (roles == null || roles.size() < 3 || roles.get(1).intValue() != 2) {
            return false;
        }
        return true;
    }

    public static Member makeTempMaster(String receiverId, List<Member> exsit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{receiverId, exsit}, null, changeQuickRedirect, true, 15757, new Class[]{String.class, List.class});
        if (result.isSupported) {
            return (Member) result.result;
        }
        // Looks the receiver up by uid; a new Member is built either way, but it is only filled in
        // and returned when no match exists.
        Member isReceiversContainTemp = isReceiversContain(receiverId, exsit);
        Member newTempItem = new Member();
        if (isReceiversContainTemp == null) {
            newTempItem.uid = receiverId;
            newTempItem.rolesv2 = new ArrayList<>();
            newTempItem.rolesv2.add(0, 3);
            newTempItem.rolesv2.add(1, 3);
            // The new entry gets [3, 3, 2], which packs to 563 and so passes isMasterAgent.
            newTempItem.rolesv2.add(2, 2);
            if (exsit == null) {
                // A fresh list is local to this method, so when null is passed the caller never
                // sees the added member; it gets it only from the return value.
                exsit = new ArrayList<>();
            }
            exsit.add(newTempItem);
        } else {
            if (isReceiversContainTemp.rolesv2 == null) {
                isReceiversContainTemp.rolesv2 = new ArrayList<>();
            }
            // Only the company digit is forced to 3 on an existing member; the business and third
            // digits it already had are kept.
            if (isReceiversContainTemp.rolesv2.isEmpty()) {
                isReceiversContainTemp.rolesv2.add(3);
            } else {
                isReceiversContainTemp.rolesv2.set(0, 3);
            }
        }
        if (isReceiversContainTemp == null) {
            return newTempItem;
        }
        return isReceiversContainTemp;
    }

    private static Member isReceiversContain(String imUidCh1, List<Member> members) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imUidCh1, members}, null, changeQuickRedirect, true, 15758, new Class[]{String.class, List.class});
        if (result.isSupported) {
            return (Member) result.result;
        }
        // A null or empty list returns null, which makes makeTempMaster create a new member.
        if (members == null || members.size() == 0) {
            return null;
        }
        for (Member member : members) {
            // Returns the first member whose uid equals the given id exactly, so later duplicates
            // are never seen; each member's uid must be non-null for this comparison.
            if (member.uid.equals(imUidCh1)) {
                return member;
            }
        }
        return null;
    }
}
