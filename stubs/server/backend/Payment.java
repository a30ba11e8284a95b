/*
 * Part of the backend stand-in (see Backend): payments of an order's funds, coupons and gift packs.
 * Records: "funds" (an order's fund items: fundType, remark, realPayAmount, discountAmount, paidAmount, state 0 unpaid,
 * 1 paid, 2 partly paid), "fundPays" (each payment: paymentMode 0 bank card / 1 WeChat, state 0 processing, 1 paid,
 * 2 failed), "ticketRecords" (a user's coupons, useState 1 usable, 3 used; one past its validity answers 4, expired),
 * "otherPayers" (the person a user pays through, lianlian/newBindCard) and "preferentialPays" (gift packs bought with
 * Preferential/pay; the paid ones are the user's packs).
 * bespokeorder/pay answers the LianLian pay order; its notify_url is lianlian/notify, where LianLian's notice of a paid
 * order (sent by the MobileSecurePayer stand-in when a test says paid) adds the money to the order's funds in turn.
 * TicketRecord/updateTicketState marks coupons used and takes their deductions off the funds of the user's last payment.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import static backend.Backend.error;
import static backend.Backend.find;
import static backend.Backend.id;
import static backend.Backend.list;
import static backend.Backend.nextId;
import static backend.Backend.ok;
import static backend.Backend.where;

class Payment implements Backend.Area {

    private static final String NOTIFY_URL = "https://api.homeapp.example/api2/lianlian/notify.koala";

    @Override
    public JsonObject answer(String path, Map<String, String> p, JsonObject user) {
        if (path.equals("lianlian/notify")) {
            return notice(p);
        }
        if (!path.matches("bespokeorder/(waitPayFunds|pay|WXdeposit|oldFundsPay)|TicketRecord/(pageJson|pageJson2"
                + "|getDiscountPrice|updateTicketState)|lianlian/(newBindCard|relieve)|UserPreferential/list")) {
            return null;
        }
        if (user == null) {
            return error("10161002", "登录已过期，请重新登录");
        }
        if (path.equals("TicketRecord/pageJson")) {
            return ok(tickets(p.containsKey("userId") ? p.get("userId") : id(user), p.get("useState")));
        }
        if (path.equals("TicketRecord/updateTicketState")) {
            return useTickets(user, p.get("ticketIds"));
        }
        if (path.equals("lianlian/relieve")) {
            JsonArray mine = where(list("otherPayers"), "userId", id(user));
            for (JsonElement e : mine) {
                list("otherPayers").remove(e);
            }
            return ok(null);
        }
        if (path.equals("lianlian/newBindCard")) {
            String name = p.get("otherName") == null ? "" : p.get("otherName").trim();
            String idCard = p.get("otherIdCard") == null ? "" : p.get("otherIdCard").trim();
            if (name.isEmpty()) {
                return error("E000000", "姓名不能为空");
            }
            if (!idCard.matches("\\d{15}|\\d{17}[\\dXx]") || !Repair.checkDigit(idCard)) {
                return error("E000000", "身份证号码校验失败，请核对后重新输入");
            }
            JsonObject payer = new JsonObject();
            payer.addProperty("id", nextId(list("otherPayers")));
            payer.add("userId", user.get("id"));
            payer.addProperty("otherName", name);
            payer.addProperty("otherIdCard", idCard);
            list("otherPayers").add(payer);
            return ok(null);
        }
        if (path.equals("UserPreferential/list")) {
            JsonArray packs = new JsonArray();
            for (JsonElement e : where(where(list("preferentialPays"), "userId", id(user)), "paid", "true")) {
                JsonObject pack = e.getAsJsonObject().deepCopy();
                pack.add("preferential", find(list("preferentials"), "id", pack.get("preferentialId").getAsString()));
                packs.add(pack);
            }
            return ok(Backend.slice(packs, Backend.number(p.get("page"), 0), Backend.number(p.get("count"), 30)));
        }
        JsonObject order = Project.order(user, p.get("orderId"));
        if (order == null) {
            return error("E000000", "订单不存在");
        }
        JsonArray funds = where(list("funds"), "orderId", id(order));
        switch (path) {
            case "bespokeorder/waitPayFunds": {
                JsonObject data = new JsonObject();
                data.add("bespokeOrderFundsDTOs", funds);
                JsonObject due = due(funds);
                data.addProperty("fundType", due == null ? -1 : due.get("fundType").getAsInt());
                data.addProperty("offerPrice", order.has("offerPrice") ? order.get("offerPrice").getAsDouble() : 0);
                return ok(data);
            }
            case "bespokeorder/oldFundsPay": {
                JsonArray pays = new JsonArray();
                JsonArray ofOrder = where(list("fundPays"), "orderId", id(order));
                for (int i = ofOrder.size() - 1; i >= 0; i--) {
                    pays.add(ofOrder.get(i));
                }
                JsonObject data = new JsonObject();
                data.add("data", pays);
                return ok(data);
            }
            case "TicketRecord/pageJson2": {
                JsonObject data = new JsonObject();
                data.add("listJJ", forOrder(user, order, 0));
                data.add("listJD", forOrder(user, order, 1));
                data.add("listZX", forOrder(user, order, 2));
                return ok(data);
            }
            case "TicketRecord/getDiscountPrice":
                return discount(user, order, p);
            case "bespokeorder/pay":
            case "bespokeorder/WXdeposit":
                return pay(path.endsWith("WXdeposit"), user, order, funds, p);
        }
        return null;
    }

    /** The first fund not yet paid in full, or null. */
    private static JsonObject due(JsonArray funds) {
        for (JsonElement e : funds) {
            if (e.getAsJsonObject().get("state").getAsInt() != 1) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static double owed(JsonArray funds) {
        double owed = 0;
        for (JsonElement e : funds) {
            JsonObject fund = e.getAsJsonObject();
            owed += fund.get("realPayAmount").getAsDouble() - fund.get("paidAmount").getAsDouble();
        }
        return owed;
    }

    /** A payment request: the LianLian pay order (bank card) or WeChat's prepay (deposit); the payment is recorded as processing. */
    private static JsonObject pay(boolean weChat, JsonObject user, JsonObject order, JsonArray funds, Map<String, String> p) {
        int chargeType = Backend.number(p.get("chargeType"), -1);
        double money;
        try {
            money = Double.parseDouble(p.get("money"));
        } catch (RuntimeException e) {
            money = 0;
        }
        JsonObject fund = find(funds, "fundType", String.valueOf(chargeType));
        if (fund == null || fund.get("state").getAsInt() == 1) {
            return error("E000000", "该款项无需支付");
        }
        if (weChat && chargeType != 0) {
            return error("E000000", "目前只有定金支持微信支付");
        }
        if (money <= 0 || money > owed(funds) + 0.001) {
            return error("E000000", "支付金额有误");
        }
        JsonObject payer = find(list("otherPayers"), "userId", id(user));
        JsonObject authentic = !user.has("userAuthentic") || user.get("userAuthentic").isJsonNull() ? null
                : user.getAsJsonObject("userAuthentic");
        if (!weChat && payer == null && authentic == null) {
            return error("E000000", "请先进行实名认证");
        }
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        JsonObject record = new JsonObject();
        int id = nextId(list("fundPays"));
        record.addProperty("id", id);
        record.add("orderId", order.get("id"));
        record.add("userId", user.get("id"));
        record.addProperty("fundType", chargeType);
        record.add("paymentType", fund.get("remark"));
        record.addProperty("amount", String.format("%.2f", money));
        record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.addProperty("oldPaybill", (weChat ? "WX" : "LL") + time + id);
        record.add("discountDescription", JsonNull.INSTANCE);
        record.addProperty("paymentMode", weChat ? 1 : 0);
        record.addProperty("state", 0);
        list("fundPays").add(record);
        JsonObject answer = new JsonObject();
        if (weChat) {
            record.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
            answer.addProperty("appid", "wx0000000000000000");
            answer.addProperty("partnerid", "1900000109");
            answer.add("prepayid", record.get("prepayid"));
            answer.addProperty("package", "Sign=WXPay");
            answer.addProperty("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        } else {
            answer.addProperty("oid_partner", "201806010000001");
            answer.addProperty("sign_type", "RSA");
            answer.addProperty("busi_partner", "101001");
            answer.add("no_order", record.get("oldPaybill"));
            answer.addProperty("dt_order", time);
            answer.addProperty("name_goods", order.get("num").getAsString() + fund.get("remark").getAsString());
            answer.addProperty("info_order", order.get("village").getAsString());
            answer.add("money_order", record.get("amount"));
            answer.addProperty("notify_url", NOTIFY_URL);
            answer.addProperty("valid_order", "30");
            answer.addProperty("user_id", id(user));
            answer.addProperty("id_type", "0");
            answer.addProperty("id_no", payer != null ? payer.get("otherIdCard").getAsString() : authentic.get("idCard").getAsString());
            answer.addProperty("acct_name", payer != null ? payer.get("otherName").getAsString() : authentic.get("name").getAsString());
            record.add("payer", answer.get("acct_name"));
        }
        // The sign is the hex of String.hashCode over this answer's JSON text, for both branches.
        // It is not an RSA signature as sign_type claims, nor a WeChat Pay signature over the
        // sorted fields. Because the hash covers the JSON text, it changes with any field or with
        // the order the fields were added.
        answer.addProperty("sign", Integer.toHexString(answer.toString().hashCode()).toUpperCase());
        return ok(answer);
    }

    /** LianLian's notice of a paid order: the payment is paid and its money goes to the order's funds in turn. */
    private static JsonObject notice(Map<String, String> p) {
        JsonObject record = find(list("fundPays"), "oldPaybill", p.get("no_order"));
        if (record == null) {
            return error("E000000", "订单不存在");
        }
        if (record.get("state").getAsInt() == 0 && "SUCCESS".equals(p.get("result_pay"))) {
            record.addProperty("state", 1);
            double money = record.get("amount").getAsDouble();
            for (JsonElement e : where(list("funds"), "orderId", record.get("orderId").getAsString())) {
                money = settle(e.getAsJsonObject(), money, "paidAmount");
            }
        }
        JsonObject answer = ok(null);
        answer.addProperty("ret_code", "0000");
        answer.addProperty("ret_msg", "交易成功");
        return answer;
    }

    /** Puts up to amount on a fund not yet paid (paidAmount: money; discountAmount: a coupon); answers what is left. */
    private static double settle(JsonObject fund, double amount, String as) {
        double open = fund.get("realPayAmount").getAsDouble() - fund.get("paidAmount").getAsDouble();
        if (fund.get("state").getAsInt() == 1 || amount <= 0 || open <= 0) {
            return amount;
        }
        double part = Math.min(open, amount);
        if (as.equals("paidAmount")) {
            fund.addProperty("paidAmount", fund.get("paidAmount").getAsDouble() + part);
        } else {
            double discount = fund.get("discountAmount").isJsonNull() ? 0 : fund.get("discountAmount").getAsDouble();
            fund.addProperty("discountAmount", discount + part);
            fund.addProperty("realPayAmount", fund.get("realPayAmount").getAsDouble() - part);
        }
        boolean paid = fund.get("paidAmount").getAsDouble() >= fund.get("realPayAmount").getAsDouble() - 0.001;
        fund.addProperty("state", paid ? 1 : fund.get("paidAmount").getAsDouble() > 0 ? 2 : 0);
        return amount - part;
    }

    /** The coupons of a user with their order (map.order), useState 4 for a usable one past its validity; by useState
     *  1 (usable) or 3 (used, and the expired ones). */
    private static JsonArray tickets(String userId, String useState) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : where(list("ticketRecords"), "userId", userId)) {
            JsonObject record = e.getAsJsonObject().deepCopy();
            if (record.get("useState").getAsInt() == 1 && expired(record.getAsJsonObject("ticketDTO"))) {
                record.addProperty("useState", 4);
            }
            int state = record.get("useState").getAsInt();
            if (useState != null && !(useState.equals("3") ? state == 3 || state == 4 : useState.equals(String.valueOf(state)))) {
                continue;
            }
            JsonObject map = new JsonObject();
            JsonObject order = record.get("orderId").getAsInt() == 0 ? null
                    : find(list("orders"), "id", record.get("orderId").getAsString());
            map.add("order", order == null ? JsonNull.INSTANCE : order);
            map.add("project", order == null || Project.project(order) == null ? JsonNull.INSTANCE : Project.project(order));
            record.add("map", map);
            answer.add(record);
        }
        return answer;
    }

    private static boolean expired(JsonObject ticket) {
        JsonElement end = ticket.get("validityEndDatetime");
        boolean permanent = ticket.has("isPermanent") && ticket.get("isPermanent").getAsInt() == 1;
        return !permanent && end != null && !end.isJsonNull()
                && end.getAsString().compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) < 0;
    }

    /** The user's usable coupons of a category (ticket state 0 家具, 1 家电, 2 装修) for an order, in the flat shape
     *  of YouHuiBean: the ticket's fields with the record's id as tickettailId. */
    private static JsonArray forOrder(JsonObject user, JsonObject order, int category) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : tickets(id(user), "1")) {
            JsonObject record = e.getAsJsonObject();
            int orderId = record.get("orderId").getAsInt();
            JsonObject ticket = record.getAsJsonObject("ticketDTO").deepCopy();
            if ((orderId == 0 || orderId == order.get("id").getAsInt()) && ticket.get("state").getAsInt() == category) {
                ticket.add("tickettailId", record.get("id"));
                ticket.addProperty("orderId", id(order));
                answer.add(ticket);
            }
        }
        return answer;
    }

    /** The deductions of the chosen coupons by category; refused when the order is below a coupon's orderAmount or
     *  the deductions exceed the amount paid now. */
    private static JsonObject discount(JsonObject user, JsonObject order, Map<String, String> p) {
        int[] byCategory = new int[3];
        JsonArray usable = tickets(id(user), "1");
        for (String ticketId : String.valueOf(p.get("ticketIds")).split(",")) {
            if (ticketId.trim().isEmpty()) {
                continue;
            }
            JsonObject record = find(usable, "id", ticketId.trim());
            if (record == null) {
                return error("E000000", "优惠券不可用");
            }
            JsonObject ticket = record.getAsJsonObject("ticketDTO");
            if (order.get("totalAmount").getAsDouble() < ticket.get("orderAmount").getAsDouble()) {
                return error("E000000", "订单满" + ticket.get("orderAmount").getAsInt() + "元才可使用" + ticket.get("name").getAsString());
            }
            byCategory[ticket.get("state").getAsInt()] += ticket.get("deduction").getAsInt();
        }
        int total = byCategory[0] + byCategory[1] + byCategory[2];
        double paying = Double.parseDouble(p.get("inputMonney"));
        if (total > paying) {
            return error("E000000", "优惠金额不能大于本次支付金额");
        }
        JsonObject data = new JsonObject();
        data.addProperty("furniturePrice", byCategory[0]);
        data.addProperty("homePrice", byCategory[1]);
        data.addProperty("decorationPrice", byCategory[2]);
        data.addProperty("offerPrice", total);
        data.addProperty("payPrice", paying - total);
        return ok(data);
    }

    /** Marks the user's coupons used on the order of the user's last payment and takes their deductions off its funds. */
    private static JsonObject useTickets(JsonObject user, String ticketIds) {
        JsonArray pays = where(list("fundPays"), "userId", id(user));
        if (pays.size() == 0) {
            return error("E000000", "没有支付记录");
        }
        JsonObject pay = pays.get(pays.size() - 1).getAsJsonObject();
        JsonArray usable = tickets(id(user), "1");
        StringBuilder description = new StringBuilder();
        for (String ticketId : String.valueOf(ticketIds).split(",")) {
            if (ticketId.trim().isEmpty()) {
                continue;
            }
            if (find(usable, "id", ticketId.trim()) == null) {
                return error("E000000", "优惠券不可用");
            }
            JsonObject record = find(list("ticketRecords"), "id", ticketId.trim());
            record.addProperty("useState", 3);
            record.addProperty("useDatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            record.add("orderId", pay.get("orderId"));
            double deduction = record.getAsJsonObject("ticketDTO").get("deduction").getAsDouble();
            for (JsonElement e : where(list("funds"), "orderId", pay.get("orderId").getAsString())) {
                deduction = settle(e.getAsJsonObject(), deduction, "discountAmount");
            }
            JsonObject ticket = record.getAsJsonObject("ticketDTO");
            description.append(description.length() == 0 ? "" : "，").append(ticket.get("name").getAsString())
                    .append(" ¥").append(ticket.get("deduction").getAsInt());
        }
        pay.addProperty("discountDescription", description.toString());
        return ok(null);
    }
}
