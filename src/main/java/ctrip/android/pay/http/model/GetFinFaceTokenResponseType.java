/*
 * Holds the fields of a serializable HTTP response: the inherited head plus four public strings,
 * filled by the five-argument constructor or by the setters. equals, hashCode and toString each
 * consult a PatchProxy redirect first. Otherwise they cover exactly these five values, so equality
 * and hashing stay consistent with each other.
 */
package ctrip.android.pay.http.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.pay.foundation.http.model.PayHttpBaseResponse;
import ctrip.android.pay.foundation.http.model.ResponseHead;
import ctrip.android.pay.foundation.util.MoreObjects;

import java.io.Serializable;
import java.util.Objects;

public class GetFinFaceTokenResponseType extends PayHttpBaseResponse implements Serializable
{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**活体检测结果对应的Action明细 list需要传递给faceId SDK获取活体检测结果 */
    public String actions;
    /**Face SDK使用的Token 返回给fin定义的Token*/
    public String faceToken;

    /**
     * Fixed at 1, so serialized instances stay readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public String token;
    /**Face SDK使用的Key 返回给fin定义的Key*/
    public String faceData;

    public GetFinFaceTokenResponseType()
    {
    }

    /**
     * head is inherited from PayHttpBaseResponse, and this constructor is the only shown place
     * that sets it.
     */
    public GetFinFaceTokenResponseType(ResponseHead head, String token, String actions, String faceToken, String faceData)
    {
        this.head = head;
        this.token = token;
        this.actions = actions;
        this.faceToken = faceToken;
        this.faceData = faceData;
    }

    public String getActions()
    {
        return actions;
    }

    public String getFaceData()
    {
        return faceData;
    }

    public String getFaceToken()
    {
        return faceToken;
    }

    public String getToken()
    {
        return token;
    }

    public int hashCode()
    {
        // If a PatchProxy redirect supports this call, its result is returned and the hash below
        // is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20706, new Class[0]);
        if (proxyResult.isSupported)
        {
            return (Integer) proxyResult.result;
        }
        // The nested multiplications unroll the usual 31-based fold over head, token, actions,
        // faceToken and faceData, in that order. With all five null: i = 31, j = 29791, k =
        // 923521, l = 28629151, and the result is 28629151, which is 31 to the 5th power.
        int i = 31 + (head != null ? head.hashCode() : 0);
        int j = 31 * (i * 31 + (token != null ? token.hashCode() : 0));
        int k = 31 * (j + (actions != null ? actions.hashCode() : 0));
        int l = 31 * (k + (faceToken != null ? faceToken.hashCode() : 0));
        int i1;
        if (faceData != null)
            i1 = faceData.hashCode();
        else
            i1 = 0;
        return l + i1;
    }

    public void setActions(String actions)
    {
        this.actions = actions;
    }

    public void setFaceData(String faceData)
    {
        this.faceData = faceData;
    }

    public void setFaceToken(String faceToken)
    {
        this.faceToken = faceToken;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public String toString()
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20707, new Class[0]);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        else
            return MoreObjects.toStringHelper(this).add("head", head).add("token", token).add("actions", actions).add("faceToken", faceToken).add("faceData", faceData).toString();
    }


    public boolean equals(Object obj)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {
            obj
        }, this, changeQuickRedirect, false, 20705, new Class[] {
            java.lang.Object.class
        });
        if (proxyResult.isSupported)
            return (Boolean) proxyResult.result;
        if (obj == null)
            return false;
        // The classes must match exactly, so a subclass instance is never equal to this type.
        if (getClass() != obj.getClass())
        {
            return false;
        } else
        {
            GetFinFaceTokenResponseType rhs = (GetFinFaceTokenResponseType)obj;
            // Null fields compare equal to null fields, which mirrors the 0 that hashCode uses for
            // null.
            return Objects.equals(head, rhs.head) && Objects.equals(token, rhs.token) && Objects.equals(actions, rhs.actions) && Objects.equals(faceToken, rhs.faceToken) && Objects.equals(faceData, rhs.faceData);
        }
    }

}
