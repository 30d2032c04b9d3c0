/*
 * Part of the stand-in API server (see StandInServer): the requests of love questions and the match score.
 * The categories with their questions and answer options come from questions.json next to this file.
 */
package server;

import static server.StandInServer.ERROR_FORBIDDEN;
import static server.StandInServer.ERROR_GENERAL;
import static server.StandInServer.fail;
import static server.StandInServer.num;
import static server.StandInServer.ok;
import static server.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

final class QuestionsApi {

    static void register(StandInServer s) {
        JsonObject data;
        try {
            data = JsonParser.parseString(Files.readString(Path.of("stubs/server/questions.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        int need = num(data, "need_question_num");
        JsonArray categories = data.getAsJsonArray("categories");
        Map<Integer, JsonObject> questions = new HashMap<>();
        for (JsonElement c : categories) {
            for (JsonElement q : c.getAsJsonObject().getAsJsonArray("questions")) {
                questions.put(num(q.getAsJsonObject(), "id"), q.getAsJsonObject());
            }
        }
        // Each user's set: the questions, each with its wanted "answer".
        Map<String, JsonArray> sets = new HashMap<>();
        // Answers by "answerer>owner": the owner's questions with the "answer" given and the one "wanted".
        Map<String, JsonArray> answers = new HashMap<>();

        s.apis.put("yf_categories", (me, body) -> {
            JsonArray list = new JsonArray();
            for (JsonElement c : categories) {
                JsonObject category = c.getAsJsonObject().deepCopy();
                category.remove("questions");
                list.add(category);
            }
            JsonObject reply = reply(sets.getOrDefault(str(me, "uid"), new JsonArray()));
            reply.add("categories", list);
            reply.addProperty("need_question_num", need);
            return reply;
        });
        s.apis.put("yf_category_questions", (me, body) -> {
            for (JsonElement c : categories) {
                if (num(c.getAsJsonObject(), "categoryId") == num(body, "category_id")) {
                    return reply(c.getAsJsonObject().getAsJsonArray("questions"));
                }
            }
            return fail(ERROR_GENERAL, "没有这个分类");
        });
        s.apis.put("yf_save_questions", (me, body) -> {
            JsonArray set = new JsonArray();
            for (JsonElement e : body.getAsJsonArray("list")) {
                JsonObject question = answered(questions.get(num(e.getAsJsonObject(), "id")), e.getAsJsonObject());
                if (question == null) {
                    return fail(ERROR_GENERAL, "没有这个问题或答案");
                }
                set.add(question);
            }
            if (set.isEmpty()) {
                return fail(ERROR_GENERAL, "请先选择问题");
            }
            if (set.size() > need) {
                return fail(ERROR_GENERAL, "最多只能选" + need + "个问题");
            }
            sets.put(str(me, "uid"), set);
            return done("保存成功");
        });
        s.apis.put("yf_user_questions", (me, body) -> {
            JsonArray set = sets.get(str(body, "uid"));
            if (set == null) {
                return fail(ERROR_GENERAL, "TA还没有设置问题");
            }
            JsonArray list = new JsonArray();
            for (JsonElement q : set) {
                JsonObject question = q.getAsJsonObject().deepCopy();
                question.remove("answer");
                list.add(question);
            }
            return reply(list);
        });
        s.apis.put("yf_answer", (me, body) -> {
            JsonArray set = sets.get(str(body, "uid"));
            if (set == null) {
                return fail(ERROR_GENERAL, "TA还没有设置问题");
            }
            JsonArray list = new JsonArray();
            for (JsonElement q : set) {
                JsonObject question = null;
                for (JsonElement e : body.getAsJsonArray("list")) {
                    if (num(e.getAsJsonObject(), "id") == num(q.getAsJsonObject(), "id")) {
                        question = answered(q.getAsJsonObject(), e.getAsJsonObject());
                    }
                }
                if (question == null) {
                    return fail(ERROR_GENERAL, "请回答全部问题");
                }
                question.add("wanted", q.getAsJsonObject().get("answer"));
                list.add(question);
            }
            answers.put(str(me, "uid") + ">" + str(body, "uid"), list);
            return done("回答已提交");
        });
        // The score of two users counts the answers either gave to the other's questions.
        s.apis.put("yf_score", (me, body) -> {
            JsonArray list = new JsonArray();
            list.addAll(answers.getOrDefault(str(me, "uid") + ">" + str(body, "uid"), new JsonArray()));
            list.addAll(answers.getOrDefault(str(body, "uid") + ">" + str(me, "uid"), new JsonArray()));
            if (list.isEmpty()) {
                return fail(ERROR_GENERAL, "还没有回答过问题");
            }
            int matches = 0;
            for (JsonElement q : list) {
                if (num(q.getAsJsonObject(), "answer") == num(q.getAsJsonObject(), "wanted")) {
                    matches++;
                }
            }
            JsonObject reply = reply(list);
            reply.addProperty("score", matches * 100 / list.size());
            return reply;
        });
        s.apis.put("yf_send_questions", (me, body) -> {
            String uid = str(body, "uid");
            if (!s.users.containsKey(uid) || uid.equals(str(me, "uid"))) {
                return fail(ERROR_GENERAL, "没有这个用户");
            }
            if (!sets.containsKey(str(me, "uid"))) {
                return fail(ERROR_FORBIDDEN, "请先设置你的问题");
            }
            s.message(me, uid, "我给你发了爱情真心话，快来回答吧", "yf_question");
            return done("已发送");
        });
    }

    /** A copy of the question with the answer chosen, or null when there is no such question or option. */
    private static JsonObject answered(JsonObject question, JsonObject chosen) {
        int answer = num(chosen, "answer");
        if (question == null || answer < 0 || answer >= question.getAsJsonArray("options").size()) {
            return null;
        }
        JsonObject copy = question.deepCopy();
        copy.addProperty("answer", answer);
        return copy;
    }

    private static JsonObject reply(JsonArray list) {
        JsonObject reply = ok();
        reply.add("list", list);
        return reply;
    }

    private static JsonObject done(String reason) {
        JsonObject reply = ok();
        reply.addProperty("error_reason", reason);
        return reply;
    }
}
