// A stand-in for the app's server, written for this project, doing real work on its own state:
// the paths of the settings screens (suggestion, password change, phone change).
package cn.com.garrolix.backend;

import cn.com.garrolix.backend.Http.Req;
import cn.com.garrolix.backend.Http.Resp;
import cn.com.garrolix.backend.State.Account;
import cn.com.garrolix.backend.State.Session;
import cn.com.garrolix.backend.State.Tenant;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class SettingsRoutes {
    private SettingsRoutes() {
    }

    /** The answer for a settings path of tenant t, or null when the path is not one of them. */
    static Resp route(Req r, State state, Tenant t) {
        String path = r.path.toLowerCase(Locale.ROOT);
        if (!path.equals("/api/setting/save") && !path.equals("/api/portaluser/changepassword")
                && !path.equals("/api/systemuser/setuserinfo")) {
            return null;
        }
        if (!r.method.equals("POST")) return Http.status(405, r.method + " is not allowed on " + r.fullPath + ".");
        Session s = state.byAccessToken(r.bearer());
        if (s == null || s.tenant != t) return Http.unauthorized();
        JsonElement b = r.json();
        JsonObject o = b != null && b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
        Account a = s.account;
        switch (path) {
            case "/api/setting/save": {
                // POST api/Setting/save {Id, Content, CreateBy, UserName}: keeps the suggestion
                String content = str(o, "Content");
                if (blank(content)) return Http.fail(Routes.E_BAD_REQUEST, "Enter your suggestion.");
                state.addSuggestion(a.account + ": " + content.trim());
                return Http.ok(true);
            }
            case "/api/portaluser/changepassword": {
                // POST api/PortalUser/ChangePassword {Username, OldPassword, NewPassword}
                String newPassword = str(o, "NewPassword");
                if (!State.passwordMatches(a, str(o, "OldPassword"))) {
                    return Http.fail(Routes.E_BAD_CREDENTIALS, "The old password is wrong.");
                }
                if (blank(newPassword)) return Http.fail(Routes.E_POLICY, "Enter a new password.");
                String why = State.policyViolation(t.passwordPolicy, newPassword);
                if (why != null) return Http.fail(Routes.E_POLICY, why);
                synchronized (state) {
                    a.password = newPassword;
                }
                System.out.println("[backend] password of " + t.code + "/" + a.account + " was changed");
                return Http.ok(null);
            }
            default: {
                // POST api/SystemUser/SetUserInfo {PhoneNumber}: the user's new phone number
                String phone = str(o, "PhoneNumber");
                phone = phone == null ? "" : phone.replaceAll("[\\s\\-]", "");
                if (!phone.matches("\\+?\\d{6,15}")) return Http.fail(Routes.E_BAD_REQUEST, "Enter a valid phone number.");
                Account other = state.accountByPhone(t, phone);
                if (other != null && other != a) return Http.fail(Routes.E_BAD_REQUEST, "This phone number belongs to another account.");
                synchronized (state) {
                    a.phone = phone;
                }
                return Http.ok(true);
            }
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }
}
