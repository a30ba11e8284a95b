/*
 * Part of the backend stand-in (see Backend): the account. Login/logout drops the caller's token, so that token
 * then answers 10161002 wherever a user is needed. Version/v answers the version record on the server: the first of
 * "versions" (the app's own version, so no update is offered), or the one whose id the system property
 * okehome.version names (e.g. -Dokehome.version=1103: a newer version that must be installed). With the system
 * property okehome.sessionSeconds a token lives that many seconds from its first use; after that its next call
 * answers 10161002 and the token is dropped (the session expired).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static backend.Backend.error;
import static backend.Backend.find;
import static backend.Backend.list;
import static backend.Backend.ok;

class Account implements Backend.Area {

    /** When each token was first used. */
    private static final Map<String, Long> firstUse = new HashMap<String, Long>();

    @Override
    public JsonObject answer(String path, Map<String, String> p, JsonObject user) {
        if (user != null && expired(user.get("token").getAsString())) {
            user.addProperty("token", "");
            return error("10161002", "登录已过期，请重新登录");
        }
        switch (path) {
            case "Version/v": {
                String id = System.getProperty("okehome.version");
                return ok(id == null ? list("versions").get(0) : find(list("versions"), "id", id));
            }
            case "Login/logout":
                if (user == null) {
                    return error("10161002", "登录已过期，请重新登录");
                }
                user.addProperty("token", "");
                return ok(null);
        }
        return null;
    }

    private static boolean expired(String token) {
        String seconds = System.getProperty("okehome.sessionSeconds");
        if (!firstUse.containsKey(token)) {
            firstUse.put(token, System.currentTimeMillis());
        }
        return seconds != null && System.currentTimeMillis() - firstUse.get(token) > Long.parseLong(seconds) * 1000;
    }
}
