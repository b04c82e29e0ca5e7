/*
 * Sorts chat group members into roles by comparing the string codes in their RolesV2 (type,
 * identity and right), then builds filtered lists, yes/no checks and invite entries from those
 * roles. The single-member predicates are the base, and the list filters, isAgentServerExist,
 * isGroupOwner, isVendorAgent and groupMember2InviteContact call them once per member. Each method
 * first asks PatchProxy and returns its result when isSupported is true. The filters return null
 * rather than an empty list when CollectionUtils.isEmpty reports the input empty.
 */
package com.ctrip.dorlevio.lib.utils;

import android.text.TextUtils;

import com.ctrip.dorlevio.lib.R;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.InviteContact;
import com.ctrip.dorlevio.lib.network.model.RolesV2;
import com.ctrip.dorlevio.lib.sdkenum.ConversationDirection;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.chat2.AccountInfoHolder;
import app.chat2.I18nStringResolver;

import java.util.ArrayList;
import java.util.List;
import com.ctrip.implus.lib.utils.CollectionUtils;

public class GroupMembersUtils {
    /**
     * The value that PatchProxy.proxy consults at the top of every method here to decide whether a
     * replacement result is used.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keeps the members for which isCtripAgent is true, in input order; a non-empty list with no
     * match gives an empty list, not null.
     */
    public static List<GroupMember> getCtripAgents(List<GroupMember> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 5809, new Class[]{List.class});
        if (proxy.isSupported) {
            return (List) proxy.result;
        } else if (CollectionUtils.isEmpty(list)) {
            return null;
        } else {
            ArrayList filtered = new ArrayList();
            for (GroupMember groupMember : list) {
                if (isCtripAgent(groupMember)) {
                    filtered.add(groupMember);
                }
            }
            return filtered;
        }
    }

    /**
     * Keeps master vendor agents (RIGHT_MASTER, ROLETYPE_AGENT, IDENTITY_B) in input order; null
     * elements are skipped because the predicate returns false for them.
     */
    public static List<GroupMember> getMasterVendorAgents(List<GroupMember> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 5810, new Class[]{List.class});
        if (proxy.isSupported) {
            return (List) proxy.result;
        } else if (CollectionUtils.isEmpty(list)) {
            return null;
        } else {
            ArrayList filtered = new ArrayList();
            for (GroupMember groupMember : list) {
                if (isMasterVendorAgent(groupMember)) {
                    filtered.add(groupMember);
                }
            }
            return filtered;
        }
    }

    /**
     * Same filtering pattern as the public getters, using isOrdinaryVendorAgent, so only
     * RIGHT_BASIC vendor agents remain.
     */
    private static List<GroupMember> getOrdinaryVendorAgents(List<GroupMember> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 5811, new Class[]{List.class});
        if (proxy.isSupported) {
            return (List) proxy.result;
        } else if (CollectionUtils.isEmpty(list)) {
            return null;
        } else {
            ArrayList filtered = new ArrayList();
            for (GroupMember groupMember : list) {
                if (isOrdinaryVendorAgent(groupMember)) {
                    filtered.add(groupMember);
                }
            }
            return filtered;
        }
    }

    /**
     * Keeps members whose role type is ROLETYPE_ROBOT, whatever their identity or right.
     */
    public static List<GroupMember> getRobots(List<GroupMember> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 5808, new Class[]{List.class});
        if (proxy.isSupported) {
            return (List) proxy.result;
        } else if (CollectionUtils.isEmpty(list)) {
            return null;
        } else {
            ArrayList filtered = new ArrayList();
            for (GroupMember groupMember : list) {
                if (isRobot(groupMember)) {
                    filtered.add(groupMember);
                }
            }
            return filtered;
        }
    }

    /**
     * Precondition: groupMember is non-null, since its getters are called directly. The role label
     * is set only for customers, master vendor agents and ordinary vendor agents; any other member
     * gets no nameWithRole.
     */
    public static InviteContact groupMember2InviteContact(GroupMember groupMember) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupMember}, null, changeQuickRedirect, true, 5813, new Class[]{GroupMember.class});
        if (proxy.isSupported) {
            return (InviteContact) proxy.result;
        }
        InviteContact inviteContact = new InviteContact();
        inviteContact.setContactId(groupMember.getUserId());
        // Display name priority is remark name, then nickname, then StringUtils.encryptUID of the
        // user id. For example, an empty remark and the nickname "Ann" give "Ann".
        String userId = !TextUtils.isEmpty(groupMember.getRemarkName()) ? groupMember.getRemarkName() : !TextUtils.isEmpty(groupMember.getUserNickName()) ? groupMember.getUserNickName() : StringUtils.encryptUID(groupMember.getUserId());
        inviteContact.setNick(userId);
        // Checked in this order, so the first matching role picks the label, e.g. a customer named
        // Ann gets the localized visitor string followed by " | Ann".
        if (isCustomer(groupMember)) {
            inviteContact.setNameWithRole(I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_visitor) + " | " + userId);
        } else if (isMasterVendorAgent(groupMember)) {
            inviteContact.setNameWithRole(I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_main_customer_service) + " | " + userId);
        } else if (isOrdinaryVendorAgent(groupMember)) {
            inviteContact.setNameWithRole(I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_customer_service) + " | " + userId);
        }
        inviteContact.setAvatar(groupMember.getUserAvatar());
        return inviteContact;
    }

    /**
     * Short-circuits on the first member for which isCtripAgent is true; a null or empty list
     * gives false.
     */
    public static boolean isAgentServerExist(List<GroupMember> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 5812, new Class[]{List.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (CollectionUtils.isNotEmpty(list)) {
            for (GroupMember groupMember : list) {
                if (isCtripAgent(groupMember)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only for a member with identity IDENTITY_B in a conversation whose direction is B2O or
     * O2B. Both arguments must be non-null, since neither is checked before use.
     */
    public static boolean isBCustomer(GroupMember groupMember, Conversation conversation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupMember, conversation}, null, changeQuickRedirect, true, 5807, new Class[]{GroupMember.class, Conversation.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isVendor(groupMember) && (conversation.getDirection() == ConversationDirection.B2O || conversation.getDirection() == ConversationDirection.O2B);
    }

    /**
     * Needs type ROLETYPE_AGENT and identity IDENTITY_OP or IDENTITY_S, with any right. For
     * example, AGENT/IDENTITY_S/RIGHT_BASIC passes, while AGENT/IDENTITY_B fails.
     */
    public static boolean isCtripAgent(GroupMember groupMember) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupMember}, null, changeQuickRedirect, true, 5798, new Class[]{GroupMember.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (groupMember == null) {
            return false;
        } else {
            RolesV2 rolesV2 = groupMember.getRolesV2();
            return rolesV2 != null && StringUtils.isEquals(rolesV2.getType(), "ROLETYPE_AGENT") && (StringUtils.isEquals(rolesV2.getIdentity(), "IDENTITY_OP") || StringUtils.isEquals(rolesV2.getIdentity(), "IDENTITY_S"));
        }
    }

    /**
     * Looks only at identity IDENTITY_CUSTOMER; type and right are not consulted.
     */
    public static boolean isCustomer(GroupMember groupMember) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupMember}, null, changeQuickRedirect, true, 5799, new Class[]{GroupMember.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (groupMember == null) {
            return false;
        } else {
            RolesV2 rolesV2 = groupMember.getRolesV2();
            return rolesV2 != null && StringUtils.isEquals(rolesV2.getIdentity(), "IDENTITY_CUSTOMER");
        }
    }

    /**
     * True when some member has the current account's id, compared case-insensitively, and is also
     * a master vendor agent. The account id from AccountInfoHolder must be non-null for the
     * comparison.
     */
    public static boolean isGroupOwner(List<GroupMember> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 5806, new Class[]{List.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (list == null || list.size() <= 0) {
            return false;
        } else {
            for (GroupMember groupMember : list) {
                if (AccountInfoHolder.getInstance().getAccountId().equalsIgnoreCase(groupMember.getUserId()) && isMasterVendorAgent(groupMember)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Same type and identity rule as isCtripAgent, with the added requirement of right
     * RIGHT_MASTER.
     */
    public static boolean isMasterCtripAgent(GroupMember groupMember) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupMember}, null, changeQuickRedirect, true, 5796, new Class[]{GroupMember.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (groupMember == null) {
            return false;
        } else {
            RolesV2 rolesV2 = groupMember.getRolesV2();
            return rolesV2 != null && StringUtils.isEquals(rolesV2.getType(), "ROLETYPE_AGENT") && StringUtils.isEquals(rolesV2.getRight(), "RIGHT_MASTER") && (StringUtils.isEquals(rolesV2.getIdentity(), "IDENTITY_OP") || StringUtils.isEquals(rolesV2.getIdentity(), "IDENTITY_S"));
        }
    }

    /**
     * Handles the null member here, then delegates to the RolesV2 overload so the master vendor
     * rule is defined in one place.
     */
    public static boolean isMasterVendorAgent(GroupMember groupMember) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupMember}, null, changeQuickRedirect, true, 5801, new Class[]{GroupMember.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (groupMember == null) {
            return false;
        } else {
            return isMasterVendorAgent(groupMember.getRolesV2());
        }
    }

    /**
     * Same type and identity rule as isCtripAgent, with the added requirement of right
     * RIGHT_BASIC, so an agent with another right is neither master nor ordinary.
     */
    public static boolean isOrdinaryCtripAgent(GroupMember groupMember) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupMember}, null, changeQuickRedirect, true, 5797, new Class[]{GroupMember.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (groupMember == null) {
            return false;
        } else {
            RolesV2 rolesV2 = groupMember.getRolesV2();
            return rolesV2 != null && StringUtils.isEquals(rolesV2.getType(), "ROLETYPE_AGENT") && StringUtils.isEquals(rolesV2.getRight(), "RIGHT_BASIC") && (StringUtils.isEquals(rolesV2.getIdentity(), "IDENTITY_OP") || StringUtils.isEquals(rolesV2.getIdentity(), "IDENTITY_S"));
        }
    }

    /**
     * Requires RIGHT_BASIC, ROLETYPE_AGENT and IDENTITY_B together; the same role with
     * RIGHT_MASTER is a master vendor agent instead.
     */
    public static boolean isOrdinaryVendorAgent(GroupMember groupMember) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupMember}, null, changeQuickRedirect, true, 5803, new Class[]{GroupMember.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (groupMember == null) {
            return false;
        } else {
            RolesV2 rolesV2 = groupMember.getRolesV2();
            return rolesV2 != null && StringUtils.isEquals(rolesV2.getRight(), "RIGHT_BASIC") && StringUtils.isEquals(rolesV2.getType(), "ROLETYPE_AGENT") && StringUtils.isEquals(rolesV2.getIdentity(), "IDENTITY_B");
        }
    }

    public static boolean isRobot(GroupMember groupMember) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupMember}, null, changeQuickRedirect, true, 5795, new Class[]{GroupMember.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (groupMember == null) {
            return false;
        } else {
            RolesV2 rolesV2 = groupMember.getRolesV2();
            return rolesV2 != null && StringUtils.isEquals(rolesV2.getType(), "ROLETYPE_ROBOT");
        }
    }

    /**
     * Precondition: groupMember is non-null, as getRolesV2 is called without a guard. Any role
     * type with identity IDENTITY_B counts, not only agents.
     */
    public static boolean isVendor(GroupMember groupMember) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupMember}, null, changeQuickRedirect, true, 5800, new Class[]{GroupMember.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        RolesV2 rolesV2 = groupMember.getRolesV2();
        return rolesV2 != null && StringUtils.isEquals(rolesV2.getIdentity(), "IDENTITY_B");
    }

    /**
     * Union of the two vendor agent predicates. Both return false for null, so a null member gives
     * false, and a vendor agent whose right is neither MASTER nor BASIC is excluded.
     */
    public static boolean isVendorAgent(GroupMember groupMember) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupMember}, null, changeQuickRedirect, true, 5804, new Class[]{GroupMember.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isMasterVendorAgent(groupMember) || isOrdinaryVendorAgent(groupMember);
    }

    /**
     * Matches identity IDENTITY_BR exactly, so IDENTITY_B members are not included.
     */
    public static boolean isVendorFakeMember(GroupMember groupMember) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupMember}, null, changeQuickRedirect, true, 5805, new Class[]{GroupMember.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (groupMember == null) {
            return false;
        } else {
            RolesV2 rolesV2 = groupMember.getRolesV2();
            return rolesV2 != null && StringUtils.isEquals(rolesV2.getIdentity(), "IDENTITY_BR");
        }
    }

    /**
     * Also used directly by callers that hold only a RolesV2; null roles give false, and all three
     * codes must match.
     */
    public static boolean isMasterVendorAgent(RolesV2 rolesV2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rolesV2}, null, changeQuickRedirect, true, 5802, new Class[]{RolesV2.class});
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : rolesV2 != null && StringUtils.isEquals(rolesV2.getRight(), "RIGHT_MASTER") && StringUtils.isEquals(rolesV2.getType(), "ROLETYPE_AGENT") && StringUtils.isEquals(rolesV2.getIdentity(), "IDENTITY_B");
    }
}
