/*
 * Part of the backend stand-in (see Backend): the city and the rest of 首页. District/citylist lists the cities
 * ("cities"); District/indexCityToUser keeps the city a logged-in user picked (indexCity) and answers the list again;
 * (Pro/getRecommendCombo, a city's recommended packages, is Packages'); Market/activity pages the activities ("activities") of a city,
 * code "没有活动" when it has none; Preferential/pay makes an unpaid WeChat pay order ("preferentialPays") for a
 * promotion and answers what WeChat's PayReq takes (home/laud and fav/create of 首页's diaries are Article's).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

import static backend.Backend.error;
import static backend.Backend.find;
import static backend.Backend.id;
import static backend.Backend.list;
import static backend.Backend.nextId;
import static backend.Backend.ok;
import static backend.Backend.page;
import static backend.Backend.where;

class City implements Backend.Area {

    @Override
    public JsonObject answer(String path, Map<String, String> p, JsonObject user) {
        switch (path) {
            case "District/citylist":
                return ok(list("cities"));
            case "District/indexCityToUser": {
                // a logged-in user's pick is kept as the user's indexCity; anyone gets the list again
                if (find(list("cities"), "id", p.get("indexCity")) == null) {
                    return error("E000000", "没有这个城市");
                }
                if (user != null) {
                    user.addProperty("indexCity", Integer.parseInt(p.get("indexCity")));
                }
                return ok(list("cities"));
            }
            case "Market/activity": {
                JsonObject city = Backend.cityById(p.get("city"));
                JsonArray activities = city == null ? new JsonArray() : where(list("activities"), "cityId", id(city));
                return activities.size() == 0 ? error("没有活动", "没有活动") : ok(page(activities, p));
            }
        }
        if (!path.equals("Preferential/pay")) {
            return null;
        }
        if (user == null) {
            return error("10161002", "登录已过期，请重新登录");
        }
        switch (path) {
            case "Preferential/pay": {
                JsonObject preferential = find(list("preferentials"), "id", p.get("preferentialId"));
                if (preferential == null) {
                    return error("E000000", "活动不存在");
                }
                JsonObject order = new JsonObject();
                order.addProperty("id", nextId(list("preferentialPays")));
                order.add("userId", user.get("id"));
                order.add("preferentialId", preferential.get("id"));
                order.add("money", preferential.get("price"));
                order.addProperty("ip", p.get("ip"));
                // The prepay id is made up here, not got from WeChat's unified order, so WeChat
                // does not know it.
                order.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
                order.addProperty("paid", false);
                list("preferentialPays").add(order);
                JsonObject pay = new JsonObject();
                pay.addProperty("appid", "wx0000000000000000");
                pay.addProperty("partnerid", "1900000109");
                pay.add("prepayid", order.get("prepayid"));
                pay.addProperty("package", "Sign=WXPay");
                pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
                pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // This sign is a hash of the order, not WeChat's MD5 or HMAC-SHA256 signature over
                // the fields with the merchant key.
                pay.addProperty("sign", Integer.toHexString(order.toString().hashCode()).toUpperCase());
                return ok(pay);
            }
        }
        return null;
    }
}
