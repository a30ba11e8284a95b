/*
 * Part of the backend stand-in (see Backend): articles, diaries, likes and favourites. A like ("lauds": userId,
 * laudId, laudType: 3 an article or diary, 2 a gallery image) and a favourite ("favs": userId, objectId) are stored
 * per user; home/laud and fav/create each toggle the caller's record and move the liked record's counter (laudNum or
 * LAUD_NUM, favNum) with it, so every list that carries the record shows the new count. Article/diary marks each
 * diary with the caller's own like (laud) and favourite (flag).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.Backend.articles;
import static backend.Backend.error;
import static backend.Backend.find;
import static backend.Backend.list;
import static backend.Backend.nextId;
import static backend.Backend.number;
import static backend.Backend.ok;
import static backend.Backend.page;
import static backend.Backend.slice;
import static backend.Backend.where;

class Article implements Backend.Area {

    @Override
    public JsonObject answer(String path, Map<String, String> p, JsonObject user) {
        switch (path) {
            case "Article/articleMore": {
                // isTop 0: 最新文章 (the latest first), 1: 最受欢迎 (the most read first)
                final String key = "1".equals(p.get("isTop")) ? "previewNum" : "id";
                return ok(page(sorted(articles(p.get("columnId")), key, -1), p));
            }
            case "Article/hortMore":
                return ok(page(where(articles(p.get("columnId")), "hot", "true"), p));
            case "Article/diary": {
                // in the order of their ids: the first diaries keep their place whichever data file adds more
                JsonArray diaries = new JsonArray();
                for (JsonElement e : sorted(list("diaries"), "id", 1)) {
                    JsonObject diary = e.getAsJsonObject().deepCopy();
                    diary.addProperty("laud", user != null && laud(user, "3", Backend.id(diary)) != null);
                    diary.addProperty("flag", user != null && fav(user, Backend.id(diary)) != null);
                    diaries.add(diary);
                }
                return ok(page(diaries, p));
            }
            case "home/queryLaud": {
                boolean laud = user != null && laud(user, p.get("laudType"), p.get("laudId")) != null;
                JsonObject data = new JsonObject();
                data.addProperty("isLaud", laud);
                data.addProperty("message", laud ? "已赞" : "未赞");
                return ok(data);
            }
        }
        if (!path.matches("home/laud|fav/create|fav/myFav")) {
            return null;
        }
        if (user == null) {
            return error("10161002", "登录已过期，请重新登录");
        }
        switch (path) {
            case "home/laud": {
                JsonObject target = target(p.get("laudType"), p.get("laudId"));
                if (target == null) {
                    return error("E000000", "没有这条内容");
                }
                String counter = target.has("LAUD_NUM") ? "LAUD_NUM" : "laudNum";
                JsonObject laud = laud(user, p.get("laudType"), p.get("laudId"));
                int step = laud == null ? 1 : -1;
                if (laud == null) {
                    laud = new JsonObject();
                    laud.addProperty("id", nextId(list("lauds")));
                    laud.add("userId", user.get("id"));
                    laud.addProperty("laudId", number(p.get("laudId"), 0));
                    laud.addProperty("laudType", number(p.get("laudType"), 0));
                    list("lauds").add(laud);
                } else {
                    list("lauds").remove(laud);
                }
                target.addProperty(counter, target.get(counter).getAsInt() + step);
                JsonObject data = new JsonObject();
                data.addProperty("success", true);
                data.addProperty("message", step > 0 ? "赞成功" : "取消赞成功");
                data.add("laudNum", target.get(counter));
                return ok(data);
            }
            case "fav/create": {
                JsonObject target = target("3", p.get("objectId"));
                if (target == null) {
                    return error("E000000", "没有这篇文章");
                }
                JsonObject fav = fav(user, p.get("objectId"));
                int favNum = target.has("favNum") ? target.get("favNum").getAsInt() : 0;
                if (fav == null) {
                    fav = new JsonObject();
                    fav.addProperty("id", nextId(list("favs")));
                    fav.add("userId", user.get("id"));
                    fav.addProperty("objectId", number(p.get("objectId"), 0));
                    fav.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    list("favs").add(fav);
                    favNum++;
                } else {
                    list("favs").remove(fav);
                    favNum--;
                }
                target.addProperty("favNum", favNum);
                JsonObject data = new JsonObject();
                data.addProperty("FavNum", favNum);
                return ok(data);
            }
            case "fav/myFav": {
                // the caller's favourites, the latest first, as the articles and diaries they are now
                JsonArray mine = new JsonArray();
                JsonArray favs = where(list("favs"), "userId", Backend.id(user));
                for (int i = favs.size() - 1; i >= 0; i--) {
                    JsonObject target = target("3", favs.get(i).getAsJsonObject().get("objectId").getAsString());
                    if (target != null) {
                        JsonObject item = target.deepCopy();
                        item.addProperty("flag", true);
                        item.addProperty("laud", laud(user, "3", Backend.id(item)) != null);
                        mine.add(item);
                    }
                }
                return ok(slice(mine, number(p.get("page"), 0), number(p.get("pagesize"), 10)));
            }
        }
        return null;
    }

    /** What a like or favourite is about: an image (laudType 2) or an article or diary (laudType 3). */
    private static JsonObject target(String laudType, String id) {
        if ("2".equals(laudType)) {
            return find(list("images"), "ID", id);
        }
        JsonObject article = find(list("articles"), "id", id);
        return article != null ? article : find(list("diaries"), "id", id);
    }

    private static JsonObject laud(JsonObject user, String laudType, String laudId) {
        return find(where(where(list("lauds"), "userId", Backend.id(user)), "laudType", laudType), "laudId", laudId);
    }

    private static JsonObject fav(JsonObject user, String objectId) {
        return find(where(list("favs"), "userId", Backend.id(user)), "objectId", objectId);
    }

    /** The records by a number of theirs: the smallest first (order 1) or the greatest first (order -1). */
    private static JsonArray sorted(JsonArray records, final String key, final int order) {
        List<JsonElement> all = new ArrayList<JsonElement>();
        for (JsonElement e : records) {
            all.add(e);
        }
        Collections.sort(all, new Comparator<JsonElement>() {
            @Override
            public int compare(JsonElement a, JsonElement b) {
                return order * (a.getAsJsonObject().get(key).getAsInt() - b.getAsJsonObject().get(key).getAsInt());
            }
        });
        JsonArray sorted = new JsonArray();
        for (JsonElement e : all) {
            sorted.add(e);
        }
        return sorted;
    }
}
