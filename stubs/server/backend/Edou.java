/*
 * Part of the backend stand-in (see Backend): the e豆 tasks. Each task record ("eTasks") gives how often a day it
 * pays (NUMBER) and how much (MONEY); executeETask, by the task's id (taskId, from the share points) or its type
 * (taskType, from EdouTaskFragment), records one completion for the user today, credits the user's e豆 and writes
 * a line of the e豆 history ("eRecords", the fields EdouDetailBean reads), until the day's NUMBER is reached.
 * The daily sign-in: eSign/queryESign answers the days signed in a row in the current seven-day round ("eSigns":
 * one record a user and day; "daysAgo" in a file's record, here and in "eTaskRecords", counts back from today) and
 * whether today is signed; eSign/eSign signs today and credits the round's next reward ("eSignRewards"), or answers
 * in "data" that today is signed already or that the user's record is "frozen". eWallet/queryERecord pages the
 * user's e豆 history, newest first.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static backend.Backend.error;
import static backend.Backend.find;
import static backend.Backend.id;
import static backend.Backend.list;
import static backend.Backend.number;
import static backend.Backend.ok;
import static backend.Backend.slice;
import static backend.Backend.where;

class Edou implements Backend.Area {

    @Override
    public JsonObject answer(String path, Map<String, String> p, JsonObject user) {
        if (!path.matches("eTask/.*|eSign/.*|eWallet/queryERecord")) {
            return null;
        }
        if (user == null) {
            return error("10161002", "登录已过期，请重新登录");
        }
        switch (path) {
            case "eTask/queryETask": {
                JsonArray tasks = new JsonArray();
                for (JsonElement e : list("eTasks")) {
                    JsonObject task = e.getAsJsonObject().deepCopy();
                    int done = today(user, task).size();
                    task.addProperty("completed", done);
                    task.addProperty("completedMoney", done * task.get("MONEY").getAsInt());
                    task.addProperty("totalMoney", task.get("NUMBER").getAsInt() * task.get("MONEY").getAsInt());
                    tasks.add(task);
                }
                return ok(tasks);
            }
            case "eTask/executeETask": {
                JsonObject task = p.containsKey("taskId") ? find(list("eTasks"), "ID", p.get("taskId"))
                        : find(list("eTasks"), "TYPE", p.get("taskType"));
                if (task == null) {
                    return error("E000000", "没有这个任务");
                }
                if (today(user, task).size() >= task.get("NUMBER").getAsInt()) {
                    return error("E000000", "今日该任务已完成");
                }
                JsonObject done = new JsonObject();
                done.add("userId", user.get("id"));
                done.add("taskId", task.get("ID"));
                done.addProperty("day", day(0));
                list("eTaskRecords").add(done);
                credit(user, task.get("MONEY").getAsInt(), task.get("NAME").getAsString());
                return ok(task.get("MONEY"));
            }
            case "eSign/queryESign": {
                JsonObject data = new JsonObject();
                data.addProperty("signDays", signDays(user));
                data.addProperty("isSign", signed(user, 0));
                return ok(data);
            }
            case "eSign/eSign": {
                if (user.has("frozen") && user.get("frozen").getAsBoolean()) {
                    return ok(new JsonPrimitive("账户已冻结"));
                }
                if (signed(user, 0)) {
                    JsonObject answer = ok(new JsonPrimitive("今日已签到"));
                    answer.addProperty("message", "今日已签到");
                    return answer;
                }
                int day = signDays(user);
                JsonObject sign = new JsonObject();
                sign.add("userId", user.get("id"));
                sign.addProperty("day", day(0));
                list("eSigns").add(sign);
                int money = list("eSignRewards").get(day).getAsInt();
                credit(user, money, "签到第" + (day + 1) + "天");
                // the app takes a null message as a sign-in that paid
                JsonObject answer = ok(money);
                answer.add("message", JsonNull.INSTANCE);
                return answer;
            }
            case "eWallet/queryERecord": {
                JsonArray mine = where(list("eRecords"), "USER_ID", id(user));
                JsonArray newest = new JsonArray();
                for (int i = mine.size() - 1; i >= 0; i--) {
                    newest.add(mine.get(i));
                }
                JsonObject data = new JsonObject();
                data.add("list", slice(newest, number(p.get("page"), 0), 20));
                data.addProperty("total", newest.size());
                return ok(data);
            }
        }
        return null;
    }

    /** Whether the user signed in on the day so many days before today. */
    private static boolean signed(JsonObject user, int daysAgo) {
        for (JsonElement e : where(list("eSigns"), "userId", id(user))) {
            if (on(e.getAsJsonObject(), daysAgo)) {
                return true;
            }
        }
        return false;
    }

    /** Days signed in a row up to today (or yesterday, when today is not yet signed), within a round of seven. */
    private static int signDays(JsonObject user) {
        boolean today = signed(user, 0);
        int row = 0;
        while (signed(user, row + (today ? 0 : 1))) {
            row++;
        }
        return today && row % 7 == 0 ? 7 : row % 7;
    }

    /** Adds e豆 to the user and a line to the user's e豆 history. */
    static void credit(JsonObject user, int money, String what) {
        user.addProperty("edou", user.get("edou").getAsInt() + money);
        JsonObject record = new JsonObject();
        record.addProperty("ID", Backend.nextId(list("eRecords"), "ID"));
        record.add("USER_ID", user.get("id"));
        record.add("E_WALLET_ID", user.get("id"));
        record.addProperty("USER_TYPE", 11);
        record.addProperty("TYPE", 0);
        record.addProperty("BUSINESS_TYPE", 0);
        record.addProperty("INFO", what);
        record.addProperty("MONEY", money);
        record.add("CURRENT_MONEY", user.get("edou"));
        record.addProperty("CREATE_TIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.addProperty("DEL", 0);
        list("eRecords").add(record);
    }

    private static JsonArray today(JsonObject user, JsonObject task) {
        JsonArray today = new JsonArray();
        for (JsonElement e : where(where(list("eTaskRecords"), "userId", user.get("id").getAsString()),
                "taskId", task.get("ID").getAsString())) {
            if (on(e.getAsJsonObject(), 0)) {
                today.add(e);
            }
        }
        return today;
    }

    /** Whether a record of a day ("day", or in a file "daysAgo") is of the day so many days before today. */
    private static boolean on(JsonObject record, int daysAgo) {
        return record.has("day") ? record.get("day").getAsString().equals(day(daysAgo))
                : record.get("daysAgo").getAsInt() == daysAgo;
    }

    private static String day(int daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }
}
