/*
 * Part of the backend stand-in (see Backend): the e豆 tasks. Each task record ("eTasks") gives how often a day it
 * pays (NUMBER) and how much (MONEY); executeETask, by the task's id (taskId, from the share points) or its type
 * (taskType, from EdouTaskFragment), records one completion for the user today, credits the user's e豆 and writes
 * a line of the e豆 history ("eRecords"), until the day's NUMBER is reached.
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
import static backend.Backend.list;
import static backend.Backend.ok;
import static backend.Backend.where;

class Edou implements Backend.Area {

    @Override
    public JsonObject answer(String path, Map<String, String> p, JsonObject user) {
        if (!path.startsWith("eTask/")) {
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
                done.addProperty("day", day());
                list("eTaskRecords").add(done);
                credit(user, task.get("MONEY").getAsInt(), task.get("NAME").getAsString());
                return ok(task.get("MONEY"));
            }
        }
        return null;
    }

    /** Adds e豆 to the user and a line to the user's e豆 history. */
    static void credit(JsonObject user, int money, String what) {
        user.addProperty("edou", user.get("edou").getAsInt() + money);
        JsonObject record = new JsonObject();
        record.addProperty("id", Backend.nextId(list("eRecords")));
        record.add("userId", user.get("id"));
        record.addProperty("name", what);
        record.addProperty("money", money);
        record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        list("eRecords").add(record);
    }

    private static JsonArray today(JsonObject user, JsonObject task) {
        return where(where(where(list("eTaskRecords"), "userId", user.get("id").getAsString()),
                "taskId", task.get("ID").getAsString()), "day", day());
    }

    private static String day() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
