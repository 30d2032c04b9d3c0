/*
 * Part of the stand-in API server (see StandInServer): the requests of registration, the new-user pages, forgot password and the web pages.
 */
package server;

import static server.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class RegisterApi {

    /** The new user's questions: the text, then its options. */
    static final String[][] QUESTIONS = {
        {"你理想中的约会是？", "看电影", "逛公园", "一起吃饭", "在家聊天"},
        {"你希望多久结婚？", "一年内", "两三年内", "顺其自然"},
        {"你能接受异地恋吗？", "能", "不能", "看情况"},
    };

    /** The server's pages: the name, then the title and the text. */
    static final String[][] PAGES = {
        {"agreement", "注册协议", "注册即表示你年满18岁，资料真实，并遵守本服务的使用规则。"},
        {"vip", "VIP会员", "VIP会员可查看在线用户、搜索在线用户，送礼物更优惠。"},
        {"activity", "活动", "参加活动，结识更多有缘人。"},
        {"products", "充值", "开通服务请选择支付方式。"},
        {"love_stories", "爱情故事", "每一段缘分都值得被珍惜。"},
        {"articles", "两性话题", "恋爱中的沟通与相处。"},
    };

    /** What the products page offers, and the VIP page its VIP ones: the pay type, the order id, the name. */
    static final String[][] PRODUCTS = {
        {"vip", "vip_month", "VIP会员一个月"},
        {"vip", "vip_year", "VIP会员一年"},
        {"red_bean", "red_bean_100", "100红豆"},
    };

    static void register(StandInServer s) {
        List<JsonObject> questions = new ArrayList<>();
        for (int i = 0; i < QUESTIONS.length; i++) {
            JsonObject q = new JsonObject();
            q.addProperty("id", i + 1);
            q.addProperty("question", QUESTIONS[i][0]);
            JsonArray options = new JsonArray();
            for (int j = 1; j < QUESTIONS[i].length; j++) {
                options.add(QUESTIONS[i][j]);
            }
            q.add("options", options);
            questions.add(q);
        }
        s.apis.put("reg_questions", (me, body) -> page(questions, body));
        // Only options of the questions asked are kept, under the question's id.
        s.apis.put("reg_answers", (me, body) -> {
            JsonObject answers = body.getAsJsonObject("answers");
            for (Map.Entry<String, JsonElement> a : answers.entrySet()) {
                int id = Integer.parseInt(a.getKey());
                if (id < 1 || id > questions.size() || !questions.get(id - 1).getAsJsonArray("options").contains(a.getValue())) {
                    return fail(ERROR_GENERAL, "没有这个选项");
                }
            }
            me.add("answers", answers);
            return ok();
        });
        s.apis.put("hello_voice", (me, body) -> {
            me.addProperty("sound_message_url", str(body, "file_url"));
            return ok();
        });
        // A bound phone is a login name of its own; an account's login name is its uid.
        s.apis.put("find_password", (me, body) -> {
            String[] login = s.logins.get(str(body, "mobile"));
            if (login == null || login[0].equals(str(body, "mobile"))) {
                return fail(ERROR_GENERAL, "该手机号未绑定帐号");
            }
            JsonObject reply = ok();
            reply.addProperty("error_reason", "密码已发送到你的手机");
            return reply;
        });
        for (String[] p : PAGES) {
            // Each product offered gets the links the app's router pays through.
            StringBuilder offer = new StringBuilder();
            for (String[] product : PRODUCTS) {
                if (p[0].equals("products") || p[0].equals(product[0])) {
                    offer.append(String.format("<p>%s <a href=\"alipay:%2$s\">支付宝</a> <a href=\"wxpay:%2$s\">微信支付</a></p>",
                            product[2], product[0] + ":" + product[1]));
                }
            }
            s.pages.put(p[0], query -> "<html><head><title>" + p[1] + "</title></head><body><h1>" + p[1]
                    + "</h1><p>" + p[2] + "</p>" + offer + "</body></html>");
        }
    }
}
