/*
 * Part of the backend stand-in (see Backend): the user's project, part 1 (我的, switching, project information,
 * contracts, design plans, budget). Orders ("orders") belong to a user (userId); an order past the design stages has
 * a project ("projects", orderrId = the order's id). bespokeorder/last answers the user's latest order, loadlast the
 * order of an id, each with its project; bespokeorder/list pages the user's orders, newest first.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

import static backend.Backend.error;
import static backend.Backend.find;
import static backend.Backend.id;
import static backend.Backend.list;
import static backend.Backend.ok;
import static backend.Backend.page;
import static backend.Backend.where;

class Project implements Backend.Area {

    @Override
    public JsonObject answer(String path, Map<String, String> p, JsonObject user) {
        if (!path.matches("bespokeorder/(last|loadlast|list)")) {
            return null;
        }
        if (user == null) {
            // bespokeorder/last: Backend answers it for a missing user
            return path.equals("bespokeorder/last") ? null : error("10161002", "登录已过期，请重新登录");
        }
        switch (path) {
            case "bespokeorder/last": {
                JsonArray orders = orders(user);
                return ok(orders.size() == 0 ? null : withProject(orders.get(orders.size() - 1).getAsJsonObject()));
            }
            case "bespokeorder/loadlast": {
                JsonObject order = order(user, p.get("orderId"));
                return order == null ? error("E000000", "没有这个订单") : ok(withProject(order));
            }
            case "bespokeorder/list": {
                JsonArray orders = orders(user);
                JsonArray rows = new JsonArray();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    JsonObject row = new JsonObject();
                    row.add("order", orders.get(i));
                    rows.add(row);
                }
                return ok(page(rows, p));
            }
        }
        return null;
    }

    static JsonArray orders(JsonObject user) {
        return where(list("orders"), "userId", id(user));
    }

    /** The user's order of an id, or null. */
    static JsonObject order(JsonObject user, String orderId) {
        return orderId == null ? null : find(orders(user), "id", orderId);
    }

    /** The order's project, or null while it has none. */
    static JsonObject project(JsonObject order) {
        return find(list("projects"), "orderrId", id(order));
    }

    /** What last and loadlast answer: the order, its project and the project's current node (none here). */
    private static JsonObject withProject(JsonObject order) {
        JsonObject data = new JsonObject();
        data.add("order", order);
        JsonObject project = project(order);
        data.add("project", project == null ? JsonNull.INSTANCE : project);
        data.add("node", JsonNull.INSTANCE);
        return data;
    }
}
