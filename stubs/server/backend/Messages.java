/*
 * Part of the backend stand-in (see Backend): the message centre and the project group chats.
 * Messages ("messages": id, userId, title, text, createTime, extras: the push's JSON with its pushCode and ids, read)
 * are answered as the message list reads them (PushMsgEntity: ID, TITLE, TEXT, CREATE_TIME, EXTRAS, IS_READ), newest
 * first, ten a page by the app's page; delMsg, updateRead and updateAllRead change them, so push/queryUnreadNumber
 * (in Backend) counts what is left unread. push(...) is what the push service sends a logged-in user: a new message.
 * Groups ("groups": id, groupName, createTime, village, type) are the project groups whose members
 * ("groupMembers": groupId, userId when the member is a user of the app, roleName, name, header, token, rongyunId)
 * include the caller; rongyun/user answers a group's members.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static backend.Backend.error;
import static backend.Backend.find;
import static backend.Backend.id;
import static backend.Backend.list;
import static backend.Backend.nextId;
import static backend.Backend.number;
import static backend.Backend.ok;
import static backend.Backend.slice;
import static backend.Backend.where;

public class Messages implements Backend.Area {

    @Override
    public JsonObject answer(String path, Map<String, String> p, JsonObject user) {
        if (!path.matches("push/(queryList|delMsg|updateRead|updateAllRead)|rongyun/(group|user)")) {
            return null;
        }
        if (user == null) {
            return error("10161002", "登录已过期，请重新登录");
        }
        JsonArray mine = where(list("messages"), "userId", id(user));
        switch (path) {
            case "push/queryList": {
                JsonArray newest = new JsonArray();
                for (int i = mine.size() - 1; i >= 0; i--) {
                    newest.add(entity(mine.get(i).getAsJsonObject()));
                }
                JsonObject data = new JsonObject();
                data.add("list", slice(newest, number(p.get("page"), 0), 10));
                JsonObject answer = ok(data);
                answer.addProperty("count", newest.size());
                return answer;
            }
            case "push/delMsg": {
                JsonObject message = find(mine, "id", p.get("id"));
                if (message == null) {
                    return error("E000000", "消息不存在");
                }
                list("messages").remove(message);
                return ok(null);
            }
            case "push/updateRead": {
                JsonObject message = find(mine, "id", p.get("id"));
                if (message == null) {
                    return error("E000000", "消息不存在");
                }
                message.addProperty("read", true);
                return ok(null);
            }
            case "push/updateAllRead":
                for (JsonElement e : mine) {
                    e.getAsJsonObject().addProperty("read", true);
                }
                return ok(null);
            case "rongyun/group": {
                JsonArray groups = new JsonArray();
                for (JsonElement e : where(list("groups"), "type", p.containsKey("type") ? p.get("type") : "0")) {
                    if (find(where(list("groupMembers"), "groupId", id(e.getAsJsonObject())), "userId", id(user)) != null) {
                        groups.add(e);
                    }
                }
                return ok(groups);
            }
            case "rongyun/user": {
                if (find(list("groups"), "id", p.get("groupId")) == null) {
                    return error("E000000", "群组不存在");
                }
                return ok(where(list("groupMembers"), "groupId", p.get("groupId")));
            }
        }
        return null;
    }

    /** A message as PushMsgEntity reads it. */
    private static JsonObject entity(JsonObject message) {
        JsonObject entity = new JsonObject();
        entity.add("ID", message.get("id"));
        entity.add("TITLE", message.get("title"));
        entity.addProperty("TEXT", message.has("text") ? message.get("text").getAsString() : "");
        entity.addProperty("CREATE_TIME", message.has("createTime") ? message.get("createTime").getAsString() : "");
        entity.addProperty("EXTRAS", message.has("extras") ? message.get("extras").toString() : "{}");
        entity.addProperty("IS_READ", message.get("read").getAsBoolean() ? 1 : 0);
        return entity;
    }

    /** What the push service sends the user of this token (the app's login token): a new unread message; false: no such user. */
    public static boolean push(String token, int pushCode, String title) {
        synchronized (Backend.class) {
            JsonObject user = find(list("users"), "token", token == null || token.isEmpty() ? null : token);
            if (user == null) {
                return false;
            }
            JsonObject message = new JsonObject();
            message.addProperty("id", nextId(list("messages")));
            message.add("userId", user.get("id"));
            message.addProperty("title", title);
            message.addProperty("text", title);
            message.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JsonObject extras = new JsonObject();
            extras.addProperty("pushCode", pushCode);
            message.add("extras", extras);
            message.addProperty("read", false);
            list("messages").add(message);
            return true;
        }
    }
}
