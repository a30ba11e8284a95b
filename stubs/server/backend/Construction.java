/*
 * Part of the backend stand-in (see Backend): the user's project, part 2 (design changes, external handover,
 * construction nodes, material acceptance, service rating), on the orders and projects of backend.Project.
 * Design changes ("addItems": orderId, itemType 0 增项 / 1 减项, state 3 waits for the user): auditDesignItem sets
 * state 4 (确认) or 5 (废弃), once. External handover pictures ("externalImgs", by projectId).
 * Nodes ("nodes", by projectId): each with its plan and the company's acceptance ("accept"); state 4 is accepted by
 * the company, and addUserAccept records the user's acceptance (state 5, acceptTime).
 * Delivered materials ("materials", by projectId and materialType 1..7, the tabs of 材料验收): userAccInsGoods
 * confirms those of the list of ids (isConfirm 1).
 * Ratings ("scoreOrders", by besOrderId, with the team's names; "scoreItems", by scoreOrderId, grouped by scoreType):
 * commitScoreOrder stores the levels once and credits the 2500 e豆 the app announces; showProgress answers the
 * share of nodes accepted, in percent.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import static backend.Backend.error;
import static backend.Backend.find;
import static backend.Backend.id;
import static backend.Backend.list;
import static backend.Backend.number;
import static backend.Backend.ok;
import static backend.Backend.slice;
import static backend.Backend.where;

class Construction implements Backend.Area {

    @Override
    public JsonObject answer(String path, Map<String, String> p, JsonObject user) {
        if (!path.matches("AddItemList/(getListAddSubItem|auditDesignItem)|project/(getExternalImgs|getNodes)"
                + "|NodeDetail/addUserAccept|collectMaterial/(findUserAccInsList|userAccInsGoods)"
                + "|scoreOrder/(showProject|showProgress|showScoreOrder|commitScoreOrder)")) {
            return null;
        }
        if (user == null) {
            return error("10161002", "登录已过期，请重新登录");
        }
        switch (path) {
            case "AddItemList/getListAddSubItem": {
                JsonObject order = Project.order(user, p.get("orderId"));
                return order == null ? error("E000000", "没有这个订单")
                        : ok(where(where(list("addItems"), "orderId", id(order)), "itemType", p.get("itemType")));
            }
            case "AddItemList/auditDesignItem": {
                JsonObject item = p.get("id") == null ? null : find(list("addItems"), "id", p.get("id"));
                if (item == null || Project.order(user, item.get("orderId").getAsString()) == null) {
                    return error("E000000", "没有这个变更");
                }
                if (item.get("state").getAsInt() != 3) {
                    return error("E000000", "该变更已处理");
                }
                int state = number(p.get("state"), 0);
                if (state != 4 && state != 5) {
                    return error("E000000", "操作类型错误");
                }
                item.addProperty("state", state);
                item.addProperty("updateTime", now());
                return ok(item);
            }
            case "project/getExternalImgs": {
                JsonObject project = project(user, p.get("projectId"));
                return project == null ? error("E000000", "没有这个项目") : ok(where(list("externalImgs"), "projectId", id(project)));
            }
            case "project/getNodes": {
                JsonObject project = project(user, p.get("projectId"));
                if (project == null) {
                    return error("E000000", "没有这个项目");
                }
                JsonArray nodes = new JsonArray();
                for (JsonElement e : where(list("nodes"), "projectId", id(project))) {
                    nodes.add(node(e.getAsJsonObject()));
                }
                JsonObject data = new JsonObject();
                data.add("node", nodes);
                return ok(data);
            }
            case "NodeDetail/addUserAccept": {
                JsonObject node = p.get("nodeId") == null ? null : find(list("nodes"), "id", p.get("nodeId"));
                if (node == null || project(user, node.get("projectId").getAsString()) == null) {
                    return error("E000000", "没有这个节点");
                }
                if (node.get("state").getAsInt() != 4) {
                    return error("E000000", "该节点暂不能验收");
                }
                node.addProperty("state", 5);
                node.addProperty("acceptTime", now());
                return ok(node(node));
            }
            case "collectMaterial/findUserAccInsList": {
                JsonObject project = project(user, p.get("projectId"));
                if (project == null) {
                    return error("E000000", "没有这个项目");
                }
                JsonArray materials = where(where(list("materials"), "projectId", id(project)), "materialType", p.get("material_type"));
                return ok(slice(materials, number(p.get("pageNo"), 0), 10));
            }
            case "collectMaterial/userAccInsGoods": {
                JsonArray accepted = new JsonArray();
                for (JsonElement materialId : JsonParser.parseString(p.containsKey("list") ? p.get("list") : "[]").getAsJsonArray()) {
                    JsonObject material = find(list("materials"), "id", materialId.getAsString());
                    if (material == null || project(user, material.get("projectId").getAsString()) == null) {
                        return error("E000000", "没有这个材料");
                    }
                    if (material.get("isConfirm").getAsInt() == 1) {
                        return error("E000000", material.get("commodityName").getAsString() + "已验收");
                    }
                    accepted.add(material);
                }
                if (accepted.size() == 0) {
                    return error("E000000", "请选择验收的材料");
                }
                for (JsonElement e : accepted) {
                    e.getAsJsonObject().addProperty("isConfirm", 1);
                    e.getAsJsonObject().addProperty("acceptTime", now());
                }
                return ok(accepted);
            }
        }
        return score(path, p, user);
    }

    private static JsonObject score(String path, Map<String, String> p, JsonObject user) {
        if (path.equals("scoreOrder/commitScoreOrder")) {
            JsonArray options = JsonParser.parseString(p.containsKey("scoreOptionsDTO") ? p.get("scoreOptionsDTO") : "[]").getAsJsonArray();
            JsonObject scoreOrder = null;
            for (JsonElement option : options) {
                // a row of a level the app does not know comes as null
                JsonObject item = option.isJsonNull() ? null
                        : find(list("scoreItems"), "detailId", option.getAsJsonObject().get("detailId").getAsString());
                if (item != null) {
                    scoreOrder = find(list("scoreOrders"), "id", item.get("scoreOrderId").getAsString());
                }
            }
            if (scoreOrder == null || Project.order(user, scoreOrder.get("besOrderId").getAsString()) == null) {
                return error("E000000", "请选择评分");
            }
            if (scoreOrder.get("submitted").getAsBoolean()) {
                return error("E000000", "您已评价过该项目");
            }
            for (JsonElement option : options) {
                JsonObject item = option.isJsonNull() ? null
                        : find(list("scoreItems"), "detailId", option.getAsJsonObject().get("detailId").getAsString());
                if (item != null && item.get("scoreOrderId").getAsString().equals(id(scoreOrder))) {
                    item.addProperty("scoreLevel", option.getAsJsonObject().get("scoreLevel").getAsString());
                }
            }
            scoreOrder.addProperty("submitted", true);
            scoreOrder.addProperty("submitTime", now());
            Edou.credit(user, 2500, "服务评价");
            return ok(scoreOrder);
        }
        JsonObject order = Project.order(user, p.get("besOrderId"));
        JsonObject project = order == null ? null : Project.project(order);
        JsonObject scoreOrder = order == null ? null : find(list("scoreOrders"), "besOrderId", id(order));
        if (project == null || scoreOrder == null) {
            return error("E000000", "该项目尚未施工，暂不能评价");
        }
        switch (path) {
            case "scoreOrder/showProject": {
                JsonObject data = new JsonObject();
                data.add("bespokeOrderNum", order.get("num"));
                data.add("cityName", order.get("cityName"));
                data.addProperty("startTime", project.get("createTime").getAsString().split(" ")[0]);
                data.add("area", order.get("area"));
                for (String member : new String[]{"designer", "foreman", "supervisor"}) {
                    data.addProperty(member + "HeadImg", Backend.base + "/img/" + member + id(scoreOrder) + ".png");
                    data.add(member + "Name", scoreOrder.get(member + "Name"));
                }
                return ok(data);
            }
            case "scoreOrder/showProgress": {
                JsonArray nodes = where(list("nodes"), "projectId", id(project));
                int accepted = 0;
                for (JsonElement e : nodes) {
                    accepted += e.getAsJsonObject().get("state").getAsInt() >= 4 ? 1 : 0;
                }
                return ok(nodes.size() == 0 ? 0.0 : Math.round(accepted * 1000.0 / nodes.size()) / 10.0);
            }
            case "scoreOrder/showScoreOrder": {
                Map<String, JsonArray> byType = new LinkedHashMap<String, JsonArray>();
                for (JsonElement e : where(list("scoreItems"), "scoreOrderId", id(scoreOrder))) {
                    String type = e.getAsJsonObject().get("scoreType").getAsString();
                    if (!byType.containsKey(type)) {
                        byType.put(type, new JsonArray());
                    }
                    byType.get(type).add(e);
                }
                JsonArray groups = new JsonArray();
                for (JsonArray group : byType.values()) {
                    groups.add(group);
                }
                JsonObject data = scoreOrder.deepCopy();
                data.add("scoreOrderItems", groups);
                return ok(data);
            }
        }
        return null;
    }

    /** A node as getNodes answers it: the node, its plan, its acceptance and evaluations. */
    private static JsonObject node(JsonObject record) {
        JsonObject node = new JsonObject();
        for (String key : new String[]{"id", "name", "num", "state", "startTime", "entTime", "realEndTime", "acceptTime"}) {
            node.add(key, record.get(key));
        }
        JsonObject row = new JsonObject();
        row.add("node", node);
        row.add("plan", record.get("plan"));
        row.add("accept", record.get("accept"));
        row.add("nodeEvaluate", record.get("nodeEvaluate"));
        return row;
    }

    /** The user's project of an id, or null. */
    private static JsonObject project(JsonObject user, String projectId) {
        JsonObject project = projectId == null ? null : find(list("projects"), "id", projectId);
        return project == null || Project.order(user, project.get("orderrId").getAsString()) == null ? null : project;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
