// Stand-in for the maker's ctrip.business.schema.CtripSchemaURL (not in the first commit), written by this project.
package ctrip.business.schema;

import android.net.Uri;
import android.text.TextUtils;

import ctrip.business.LoginServiceHolder;

/**
 * Reads a schema link {@code ctrip://wireless/<page>?...}: the page name is the first path segment (lower
 * case), {@code needlogin=1} asks for a member login first, and {@code uid} (if given) must be the logged-in user.
 */
public class CtripSchemaURL {
    private final Uri uri;
    private final String pageName;

    public CtripSchemaURL(Uri uri) {
        this.uri = uri;
        String name = null;
        if (uri != null && uri.getPathSegments() != null && !uri.getPathSegments().isEmpty()) {
            name = uri.getPathSegments().get(0);
        }
        this.pageName = name == null ? "" : name.toLowerCase();
    }

    public String getFormatedPageName() {
        return pageName;
    }

    public String getFormatedURL() {
        return uri == null ? "" : uri.toString();
    }

    private String param(String key) {
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        for (String name : uri.getQueryParameterNames()) {
            if (name.equalsIgnoreCase(key)) {
                return uri.getQueryParameter(name);
            }
        }
        return null;
    }

    public boolean isNeedLogin() {
        String need = param("needlogin");
        if (!"1".equals(need) && !"true".equalsIgnoreCase(need)) {
            return false;
        }
        LoginServiceHolder.LoginService service = LoginServiceHolder.getLoginService();
        return service == null || !service.isMemberLogin();
    }

    public boolean isUidMatched() {
        String uid = param("uid");
        if (TextUtils.isEmpty(uid)) {
            return true;
        }
        LoginServiceHolder.LoginService service = LoginServiceHolder.getLoginService();
        return service != null && uid.equalsIgnoreCase(service.getUserID());
    }
}
