/*
 * Part of the backend stand-in (see Backend): repairs, complaints and feedback, and the user's own record (avatar,
 * personal information, real-name check). A record of "repairs" is one report: its user, its project (pid: an order's
 * id, 1111 for feedback), isComplain (0 repair, 1 complaint, 2 feedback), description, state (1 open, 2 in hand,
 * 3 solved), its photos (ids of "photos", the records Photo/img writes) and times in milliseconds; each list path
 * gives it in the shape its screen parses, newest first. User/photo keeps the uploaded picture as the user's headImg;
 * User/modify changes sex, mobile (the login phone too) or name; User/userautentic decrypts the ID number's two
 * halves (CodeUtils' AES, as the phones), refuses a number whose check digit is wrong, and stores the user's
 * userAuthentic, which User/detail then answers (a user with one counts as verified).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.Backend.base;
import static backend.Backend.error;
import static backend.Backend.find;
import static backend.Backend.id;
import static backend.Backend.list;
import static backend.Backend.nextId;
import static backend.Backend.number;
import static backend.Backend.ok;
import static backend.Backend.page;
import static backend.Backend.phone;
import static backend.Backend.uploads;
import static backend.Backend.where;

class Repair implements Backend.Area {

    @Override
    public JsonObject answer(String path, Map<String, String> p, JsonObject user) {
        if (!path.startsWith("Repair/") && !path.matches("User/(photo|modify|userautentic)")) {
            return null;
        }
        if (user == null) {
            return error("10161002", "登录已过期，请重新登录");
        }
        switch (path) {
            case "Repair/getRepairList": {
                // the user's repairs (RepairBean): creation and update time as text, photos as {imgpath}
                JsonArray repairs = new JsonArray();
                for (JsonElement e : newestFirst(where(where(list("repairs"), "userId", id(user)), "isComplain", p.get("isComplain")))) {
                    JsonObject repair = e.getAsJsonObject();
                    JsonObject bean = new JsonObject();
                    bean.add("designNum", repair.get("designNum"));
                    bean.add("address", repair.get("address"));
                    bean.add("des", repair.get("des"));
                    bean.add("state", repair.get("state"));
                    bean.addProperty("createTime", time(repair.get("createTime")));
                    bean.addProperty("updateTime", time(repair.get("updateTime")));
                    JsonArray photos = new JsonArray();
                    for (String photoPath : photoPaths(repair)) {
                        JsonObject photo = new JsonObject();
                        photo.addProperty("imgpath", photoPath);
                        photos.add(photo);
                    }
                    bean.add("photos", photos);
                    repairs.add(bean);
                }
                return ok(repairs);
            }
            case "Repair/page": {
                // the reports of one project (FixRecoderListEntity): creation time in milliseconds, imgPath
                JsonArray repairs = new JsonArray();
                for (JsonElement e : newestFirst(where(where(where(list("repairs"), "userId", id(user)),
                        "pid", p.get("pid")), "isComplain", p.get("isComplain")))) {
                    JsonObject repair = e.getAsJsonObject();
                    JsonObject entity = new JsonObject();
                    entity.add("createTime", repair.get("createTime"));
                    entity.add("des", repair.get("des"));
                    entity.add("state", repair.get("state"));
                    JsonArray imgPath = new JsonArray();
                    for (String photoPath : photoPaths(repair)) {
                        imgPath.add(photoPath);
                    }
                    entity.add("imgPath", imgPath);
                    repairs.add(entity);
                }
                return ok(page(repairs, p));
            }
            case "Repair/addRepair": {
                // by project or contract number: the address of the user's order of that number, if any
                JsonObject order = find(where(list("orders"), "userId", id(user)), "num", p.get("designNum"));
                JsonObject repair = report(user, p, 0);
                repair.addProperty("pid", order == null ? 0 : order.get("id").getAsInt());
                repair.addProperty("designNum", p.get("designNum"));
                repair.addProperty("address", order == null ? "" : order.get("cityName").getAsString() + order.get("village").getAsString());
                return ok(repair);
            }
            case "Repair/add": {
                JsonObject repair = report(user, p, number(p.get("isComplain"), 0));
                repair.addProperty("pid", number(p.get("pid"), 0));
                JsonObject order = find(list("orders"), "id", p.get("pid"));
                repair.addProperty("designNum", order == null ? "" : order.get("num").getAsString());
                repair.addProperty("address", order == null ? "" : order.get("cityName").getAsString() + order.get("village").getAsString());
                return ok(repair);
            }
            case "User/photo": {
                // the picture of HttpClient.uploadFile becomes the user's headImg, served under /upload/<name>
                if (!p.containsKey("file")) {
                    return error("E000000", "请选择图片");
                }
                String name = "head" + id(user) + "-" + uploads.size() + ".png";
                uploads.put(name, uploads.remove(p.get("file")));
                user.addProperty("headImg", base + "/upload/" + name);
                return ok(user.get("headImg"));
            }
            case "User/modify": {
                if (p.containsKey("sex")) {
                    user.addProperty("sex", number(p.get("sex"), 1));
                }
                if (p.containsKey("name")) {
                    if (p.get("name").isEmpty()) {
                        return error("E000000", "请输入姓名");
                    }
                    user.addProperty("name", p.get("name"));
                }
                if (p.containsKey("mobile")) {
                    String mobile = p.get("mobile");
                    if (!mobile.matches("1[0-9]{10}")) {
                        return error("E000000", "请输入正确的手机号码");
                    }
                    JsonObject other = find(list("users"), "login", mobile);
                    if (other != null && other != user) {
                        return error("E000000", "该手机号已被注册");
                    }
                    user.addProperty("mobile", mobile);
                    user.addProperty("login", mobile);
                }
                return ok(user);
            }
            case "User/userautentic": {
                String idCard = phone(p.get("idCard1")) + phone(p.get("idCard2"));
                if (!checkDigit(idCard)) {
                    return error("E000000", "身份证号码校验失败，请核对后重新输入");
                }
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                JsonObject authentic = new JsonObject();
                authentic.addProperty("del", 0);
                authentic.addProperty("version", 0);
                authentic.add("companyId", JsonNull.INSTANCE);
                authentic.addProperty("createTime", now);
                authentic.addProperty("updateTime", now);
                authentic.add("userId", user.get("id"));
                authentic.addProperty("name", p.get("name"));
                authentic.addProperty("idCard", idCard);
                authentic.addProperty("authenticated", true);
                authentic.add("picture", user.get("headImg"));
                user.add("userAuthentic", authentic);
                return ok(authentic);
            }
        }
        return null;
    }

    /** A new report of the user (isComplain 0 repair, 1 complaint, 2 feedback) with the uploaded photos "12,34,". */
    private static JsonObject report(JsonObject user, Map<String, String> p, int isComplain) {
        JsonObject repair = new JsonObject();
        repair.addProperty("id", nextId(list("repairs")));
        repair.add("userId", user.get("id"));
        repair.addProperty("isComplain", isComplain);
        repair.addProperty("des", p.get("des"));
        repair.addProperty("state", 1);
        JsonArray photoIds = new JsonArray();
        for (String photoId : String.valueOf(p.get("photoid")).split(",")) {
            if (find(list("photos"), "photoId", photoId.trim()) != null) {
                photoIds.add(Integer.parseInt(photoId.trim()));
            }
        }
        repair.add("photoIds", photoIds);
        repair.addProperty("createTime", System.currentTimeMillis());
        repair.add("updateTime", JsonNull.INSTANCE);
        list("repairs").add(repair);
        return repair;
    }

    private static JsonArray newestFirst(JsonArray repairs) {
        JsonArray newest = new JsonArray();
        for (int i = repairs.size() - 1; i >= 0; i--) {
            newest.add(repairs.get(i));
        }
        return newest;
    }

    private static List<String> photoPaths(JsonObject repair) {
        List<String> paths = new ArrayList<String>();
        for (JsonElement photoId : repair.getAsJsonArray("photoIds")) {
            JsonObject photo = find(list("photos"), "photoId", photoId.getAsString());
            if (photo != null) {
                paths.add(photo.get("photoPath").getAsString());
            }
        }
        return paths;
    }

    private static String time(JsonElement millis) {
        return millis == null || millis.isJsonNull() ? null
                : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis.getAsLong()));
    }

    /** An 18-digit ID number's last character against its check digit (GB 11643); a 15-digit one has none. */
    static boolean checkDigit(String idCard) {
        if (idCard.length() == 15) {
            return true;
        }
        if (idCard.length() != 18) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
