/*
 * Part of the backend stand-in (see Backend): the user's project, part 1 (我的, switching, project information,
 * contracts, design plans, budget). Orders ("orders") belong to a user (userId); an order past the design stages has
 * a project ("projects", orderrId = the order's id). bespokeorder/last answers the user's latest order, loadlast the
 * order of an id, each with its project; bespokeorder/list pages the user's orders, newest first.
 * Contracts ("contracts") belong to an order: the electronic one is a PDF of its "pages" that this class makes and
 * serves under /upload/contract<id>.pdf (the contract's fullFilePath); a paper one (isUpload 1) has the pictures
 * that BespokeContract/preview lists. BespokeContract/update records that the user opened (signed) it;
 * partner/register4 makes the user an applicant 业务达人 (userPartner, audit 0), once.
 * Design plans ("plans", by orderId): the plan, rendering and execution drawings, each with its confirmFlag that
 * project/newConfirm sets (type 0 plan, 2 rendering, 1 execution, as MineCaseListFragment sends them).
 * Budgets ("budgets", by orderId: the app sends the order's id as BudgetID): the fees, of which the sums are
 * computed, the budget list ("packs") and the material list ("materialPacks"); auditeState 2 waits for the budget's
 * confirmation (audite → 3), up to 4 for the materials' (auditeAPI → 5, only after the budget's).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.Backend.error;
import static backend.Backend.find;
import static backend.Backend.id;
import static backend.Backend.list;
import static backend.Backend.number;
import static backend.Backend.ok;
import static backend.Backend.page;
import static backend.Backend.where;

class Project implements Backend.Area {

    @Override
    public JsonObject answer(String path, Map<String, String> p, JsonObject user) {
        path = path.replaceFirst("^//api2/", ""); // skipAPI's URL has a double slash before api2
        if (!path.matches("bespokeorder/(last|loadlast|list)|BespokeContract/.*|partner/register4|project/(getPlan|newConfirm)"
                + "|BudgetDecoration/(get|getTicketAPI|audite|getXC|getTicketAPIXC|auditeAPI|skipAPI)")) {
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
                // an order that is not the user's: no order (the screens show their no-data views)
                return ok(withProject(order(user, p.get("orderId"))));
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
            case "BespokeContract/preview": {
                JsonObject contract = contract(user, p.get("id"));
                if (contract == null) {
                    return error("E000000", "没有这个合同");
                }
                JsonArray images = new JsonArray();
                for (JsonElement image : contract.getAsJsonArray("images")) {
                    JsonObject row = new JsonObject();
                    row.add("imgPath", image);
                    images.add(row);
                }
                return ok(images);
            }
            case "BespokeContract/update/": { // the path as the app sends it, the id in the query
                JsonObject contract = contract(user, p.get("orderContractModelId"));
                if (contract == null) {
                    return error("E000000", "没有这个合同");
                }
                contract.addProperty("signed", true);
                contract.addProperty("signTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                return ok(contract);
            }
            case "partner/register4": {
                if (!user.get("userPartner").isJsonNull()) {
                    return error("E000000", "您已提交过业务达人申请");
                }
                JsonObject partner = new JsonObject();
                partner.add("userId", user.get("id"));
                partner.addProperty("partnership", 1);
                partner.addProperty("audit", 0);
                partner.addProperty("status", 0);
                partner.addProperty("orderId", number(p.get("orderId"), 0));
                partner.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                user.add("userPartner", partner);
                return ok(partner);
            }
        }
        if (path.startsWith("project/")) {
            return plan(path, p, user);
        }
        if (path.startsWith("BudgetDecoration/")) {
            return budget(path, p, user);
        }
        if (path.matches("BespokeContract/list/\\d+/-1")) {
            JsonObject order = order(user, path.split("/")[2]);
            JsonArray contracts = order == null ? new JsonArray() : where(list("contracts"), "orderId", id(order));
            for (JsonElement e : contracts) {
                JsonObject contract = e.getAsJsonObject();
                Backend.uploads.put("contract" + id(contract) + ".pdf",
                        pdf("contract " + id(contract), contract.get("pages").getAsInt()));
            }
            JsonObject data = new JsonObject();
            data.add("BespokeContract", contracts);
            return ok(data);
        }
        return null;
    }

    private static final String[] DESIGNS = {"planDesign", "executionDesign", "renderingDesign"};

    private static JsonObject plan(String path, Map<String, String> p, JsonObject user) {
        JsonObject order = order(user, p.get("orderId"));
        if (order == null) {
            return error("E000000", "没有这个订单");
        }
        JsonObject plan = find(list("plans"), "orderId", id(order));
        if (path.equals("project/newConfirm")) {
            int type = number(p.get("type"), -1);
            JsonElement design = plan == null || type < 0 || type > 2 ? null : plan.get(DESIGNS[type]);
            if (design == null || design.isJsonNull()) {
                return error("E000000", "该方案尚未上传");
            }
            if (design.getAsJsonObject().get("confirmFlag").getAsInt() == 1) {
                return error("E000000", "该方案已确认");
            }
            design.getAsJsonObject().addProperty("confirmFlag", 1);
            return ok(design);
        }
        JsonObject data = new JsonObject();
        data.add("order", order);
        data.add("cityName", order.get("cityName"));
        data.addProperty("besurl", Backend.base + "/img/");
        data.addProperty("renderingurl", Backend.base + "/img/");
        for (String design : DESIGNS) {
            data.add(design, plan == null || !plan.has(design) ? JsonNull.INSTANCE : plan.get(design));
        }
        return ok(data);
    }

    private static final String[] PACKS = {"packListJC", "packListCHB", "packListJJ", "packListDC", "packListBYSP",
            "packListZNHB", "packListGHXWSJ"};

    private static JsonObject budget(String path, Map<String, String> p, JsonObject user) {
        JsonObject order = order(user, p.get("BudgetID"));
        JsonObject budget = order == null ? null : find(list("budgets"), "orderId", id(order));
        if (budget == null) {
            return path.equals("BudgetDecoration/get") ? ok(null) : error("E000000", "暂无预算书数据");
        }
        int state = budget.get("auditeState").getAsInt();
        switch (path) {
            case "BudgetDecoration/get": {
                JsonObject data = budget.deepCopy();
                data.remove("packs");
                data.remove("materialPacks");
                data.addProperty("totalNum", totalNum(budget));
                data.addProperty("total", total(budget));
                return ok(data);
            }
            case "BudgetDecoration/getTicketAPI":
                return ok(packs(budget.getAsJsonObject("packs")));
            case "BudgetDecoration/getTicketAPIXC":
                return ok(packs(budget.getAsJsonObject("materialPacks")));
            case "BudgetDecoration/getXC": {
                JsonObject data = new JsonObject();
                data.addProperty("total", total(budget));
                data.add("materialTotal", budget.get("materialTotal"));
                data.addProperty("totalXC", total(budget) + sum(budget, "materialTotal"));
                return ok(data);
            }
            case "BudgetDecoration/audite":
                if (state >= 3) {
                    return error("E000000", "预算书已确认");
                }
                budget.addProperty("auditeState", 3);
                return ok(budget.get("auditeState"));
            case "BudgetDecoration/auditeAPI":
            case "BudgetDecoration/skipAPI":
                if (state < 3) {
                    return error("E000000", "请先确认预算书");
                }
                if (state >= 5) {
                    return error("E000000", "选材清单已确认");
                }
                budget.addProperty("auditeState", 5);
                return ok(budget.get("auditeState"));
        }
        return null;
    }

    /** 合计: the package's price with the personal changes and the demolition. */
    private static double totalNum(JsonObject budget) {
        return sum(budget, "proComboNum", "persionalNum", "persionalUpNum", "chaiCHBTotal") - sum(budget, "subPrice");
    }

    /** 总价: 合计 with the fees and the tax. */
    private static double total(JsonObject budget) {
        return totalNum(budget) + sum(budget, "designPriceTotal", "shortInstallTotal", "taxNum", "garbageRemoval",
                "remoteNum", "manageNum");
    }

    private static double sum(JsonObject record, String... keys) {
        double sum = 0;
        for (String key : keys) {
            sum += record.has(key) ? record.get(key).getAsDouble() : 0;
        }
        return sum;
    }

    /** A list as getTicketAPI answers it: every pack there, an empty one where the record has none. */
    private static JsonObject packs(JsonObject recorded) {
        JsonObject data = recorded.deepCopy();
        data.addProperty("commodityUrlBefore", Backend.base + "/img/");
        for (String pack : PACKS) {
            if (!data.has(pack)) {
                JsonObject empty = new JsonObject();
                empty.addProperty("title", "");
                empty.add("functionRooms", new JsonArray());
                data.add(pack, empty);
            }
        }
        return data;
    }

    /** A contract of one of the user's orders, or null. */
    private static JsonObject contract(JsonObject user, String contractId) {
        JsonObject contract = contractId == null ? null : find(list("contracts"), "id", contractId);
        return contract == null || order(user, contract.get("orderId").getAsString()) == null ? null : contract;
    }

    /** A small PDF of this many pages, each with the title (plain ASCII) and its page number written on it. */
    static byte[] pdf(String title, int pages) {
        List<String> objects = new ArrayList<String>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages; i++) {
            String text = "BT /F1 18 Tf 60 760 Td (" + title + ", page " + (i + 1) + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> "
                    + "/Contents " + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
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

    /** What last and loadlast answer: the order (or null), its project and the project's current node (none here). */
    private static JsonObject withProject(JsonObject order) {
        JsonObject data = new JsonObject();
        data.add("order", order == null ? JsonNull.INSTANCE : order);
        JsonObject project = order == null ? null : project(order);
        data.add("project", project == null ? JsonNull.INSTANCE : project);
        data.add("node", JsonNull.INSTANCE);
        return data;
    }
}
