/*
 * Part of the backend stand-in (see Backend): packages, their materials and booking (this file's "activities" records
 * are paged by City's Market/activity).
 * Styles and packages ("styles", "packages") list what a city offers; a package's materials are the "proManages"
 * (人工辅材 and 主材, type 1) and "proCommodities" (types 5-8) records of its id, grouped by room. Booking picks a store
 * ("stores": the district it serves as cityId, with that district's deposit "advance"); bespokeorder/bespeak stores an
 * order for the user (the fields of the app's OrderBean, read back by bespokeorder/last) and answers pay when the
 * store's district asks a deposit, recording that deposit as the order's due fund (Payment's bespokeorder/WXdeposit
 * records its WeChat pay request, unpaid).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static backend.Backend.base;
import static backend.Backend.cityById;
import static backend.Backend.cityByName;
import static backend.Backend.error;
import static backend.Backend.find;
import static backend.Backend.id;
import static backend.Backend.list;
import static backend.Backend.nextId;
import static backend.Backend.number;
import static backend.Backend.ok;
import static backend.Backend.page;
import static backend.Backend.where;

class Packages implements Backend.Area {

    @Override
    public JsonObject answer(String path, Map<String, String> p, JsonObject user) {
        switch (path) {
            case "Pro/newProStyle": {
                // the styles of which the city has packages (of the category, when one is asked)
                JsonArray offered = offered(p.get("city"), p.get("category"));
                JsonArray styles = new JsonArray();
                for (JsonElement e : list("styles")) {
                    if (where(offered, "styleId", id(e.getAsJsonObject())).size() > 0) {
                        styles.add(e);
                    }
                }
                return ok(page(styles, p));
            }
            case "Pro/newPro":
                return ok(page(withBookings(where(offered(p.get("city"), p.get("category")), "styleId", p.get("styleId"))), p));
            case "Pro/getRecommendCombo": {
                JsonObject city = cityById(p.get("cityId"));
                return ok(withBookings(city == null ? new JsonArray()
                        : where(where(list("packages"), "city", id(city)), "recommend", "true")));
            }
            case "Pro/queryComProManage": {
                JsonObject data = new JsonObject();
                data.addProperty("COMPROMANAGE_URL", base + "/img/");
                JsonObject dto = new JsonObject();
                dto.add("functionRoomList", rooms(where(list("proManages"), "proComboId", p.get("id")), null));
                data.add("comboProManageDTO", dto);
                return ok(data);
            }
            case "Pro/proCommodityDerate": {
                JsonObject data = new JsonObject();
                data.addProperty("PROCOMBOBASICS_URL", base + "/img/");
                JsonObject dto = new JsonObject();
                dto.add("functionRoomList", rooms(where(where(list("proCommodities"), "proComboId", p.get("id")),
                        "type", p.get("type")), "commodityList"));
                data.add("proComboBasicsDTO", dto);
                return ok(data);
            }
            case "District/storelist":
                return ok(provinces());
            case "bespokeorder/getCounty": {
                JsonObject city = cityById(p.get("cityId"));
                return ok(city == null ? new JsonArray() : where(list("stores"), "city", id(city)));
            }
            case "District/getAdvanceByDistrictId": {
                JsonObject store = find(list("stores"), "cityId", p.get("districtId"));
                JsonObject data = new JsonObject();
                data.addProperty("districtId", number(p.get("districtId"), 0));
                data.add("advance", store == null ? JsonNull.INSTANCE : store.get("advance"));
                return ok(data);
            }
            case "bespokeorder/bespeak":
                return user == null ? error("10161002", "登录已过期，请重新登录") : bespeak(p, user);
        }
        return null;
    }

    /** The packages of a city (by its name, as the app sends it) and, when given, of a category. */
    private static JsonArray offered(String cityName, String category) {
        JsonObject city = cityByName(cityName);
        JsonArray packages = city == null ? new JsonArray() : where(list("packages"), "city", id(city));
        return category == null || category.isEmpty() ? packages : where(packages, "category", category);
    }

    /** Copies of the packages with selectCount, the number of orders that booked each. */
    private static JsonArray withBookings(JsonArray packages) {
        JsonArray counted = new JsonArray();
        for (JsonElement e : packages) {
            JsonObject copy = e.getAsJsonObject().deepCopy();
            copy.addProperty("selectCount", where(list("orders"), "procomboid", id(copy)).size());
            counted.add(copy);
        }
        return counted;
    }

    /**
     * Material records grouped by room: {name, comboProManageList: [records]} or, with a list key, {name, that list:
     * the records' lists joined}.
     */
    private static JsonArray rooms(JsonArray records, String listKey) {
        JsonArray rooms = new JsonArray();
        for (JsonElement e : records) {
            String name = e.getAsJsonObject().get("room").getAsString();
            JsonObject room = find(rooms, "name", name);
            if (room == null) {
                room = new JsonObject();
                room.addProperty("name", name);
                room.add(listKey == null ? "comboProManageList" : listKey, new JsonArray());
                rooms.add(room);
            }
            if (listKey == null) {
                room.getAsJsonArray("comboProManageList").add(e);
            } else {
                room.getAsJsonArray(listKey).addAll(e.getAsJsonObject().getAsJsonArray(listKey));
            }
        }
        return rooms;
    }

    /** Provinces ▸ their cities ▸ the districts that have a store, as the booking city picker reads them. */
    private static JsonArray provinces() {
        JsonArray provinces = new JsonArray();
        for (JsonElement e : list("provinces")) {
            JsonObject province = e.getAsJsonObject().deepCopy();
            JsonArray cities = new JsonArray();
            for (JsonElement c : where(list("cities"), "provinceId", id(province))) {
                JsonObject city = new JsonObject();
                city.add("id", c.getAsJsonObject().get("id"));
                city.add("name", c.getAsJsonObject().get("name"));
                city.add("showName", c.getAsJsonObject().get("showName"));
                JsonArray districts = new JsonArray();
                for (JsonElement s : where(list("stores"), "city", id(city))) {
                    if (find(districts, "id", s.getAsJsonObject().get("cityId").getAsString()) == null) {
                        JsonObject district = new JsonObject();
                        district.add("id", s.getAsJsonObject().get("cityId"));
                        district.add("name", s.getAsJsonObject().get("district"));
                        district.add("showName", s.getAsJsonObject().get("district"));
                        district.add("children", new JsonArray());
                        districts.add(district);
                    }
                }
                city.add("children", districts);
                cities.add(city);
            }
            province.add("children", cities);
            provinces.add(province);
        }
        return provinces;
    }

    /** A booking: the user's new order at the chosen store's district; pay when that district asks a deposit. */
    private static JsonObject bespeak(Map<String, String> p, JsonObject user) {
        JsonObject store = find(list("stores"), "cityId", p.get("city"));
        if (store == null) {
            return error("E000000", "请选择店面");
        }
        JsonObject city = cityById(store.get("city").getAsString());
        JsonObject province = find(list("provinces"), "id", city.get("provinceId").getAsString());
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject order = new JsonObject();
        int id = nextId(list("orders"));
        order.addProperty("id", id);
        order.addProperty("num", "OK" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
        order.add("userId", user.get("id"));
        order.add("telNum", user.get("login"));
        order.addProperty("village", p.get("village"));
        order.addProperty("area", Double.parseDouble(p.get("area")));
        order.addProperty("roomNum", number(p.get("roomNum"), 0));
        order.addProperty("parlourNum", number(p.get("parlourNum"), 0));
        order.addProperty("toiletNum", number(p.get("toiletNum"), 0));
        order.addProperty("prestartTime", p.get("prestartTime"));
        order.addProperty("decoType", number(p.get("decoType"), 0));
        order.addProperty("source", number(p.get("source"), 0));
        order.addProperty("procomboid", p.get("procomboid"));
        order.addProperty("procomboId", number(p.get("procomboid"), 0));
        order.add("province", province.get("id"));
        order.add("provinceName", province.get("name"));
        order.add("city", city.get("id"));
        order.add("cityName", city.get("name"));
        order.add("district", store.get("cityId"));
        order.add("conuty", store.get("district"));
        order.add("storeName", store.get("name"));
        order.add("advance", store.get("advance"));
        order.addProperty("state", 1);
        order.addProperty("flag", 0);
        order.addProperty("closed", 0);
        order.addProperty("del", 0);
        order.addProperty("version", 0);
        order.addProperty("paymentType", 0);
        order.addProperty("totalAmount", 0);
        order.addProperty("projectId", 0);
        order.addProperty("liquidatState", 0);
        order.addProperty("actorsId", 0);
        order.addProperty("actorsName", "");
        order.add("depositTime", JsonNull.INSTANCE);
        order.addProperty("createTime", now);
        order.addProperty("updateTime", now);
        list("orders").add(order);
        if (store.get("advance").getAsDouble() > 0) {
            // the deposit the district asks, due: Payment's bespokeorder/WXdeposit pays it
            JsonObject fund = new JsonObject();
            fund.addProperty("id", nextId(list("funds")));
            fund.addProperty("orderId", id);
            fund.addProperty("fundType", 0);
            fund.addProperty("remark", "定金");
            fund.add("realPayAmount", store.get("advance"));
            fund.addProperty("discountAmount", 0.0);
            fund.addProperty("paidAmount", 0.0);
            fund.addProperty("state", 0);
            list("funds").add(fund);
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderId", id);
        data.addProperty("pay", store.get("advance").getAsDouble() > 0);
        data.add("data", where(where(list("tickets"), "cityId", id(city)), "givingStage", "1"));
        return ok(data);
    }
}
