/*
 * Tests the question game. A user picks up to three wanted answers across categories, a partner
 * answers them, and a score compares the answers both ways. Users and their question sets are
 * created on the server through api(...). chat() then names the partner in the app controller's
 * temp data before a page opens. Rows are found by their full shown text in layout_yf_list, so the
 * texts here must match the page's formatting exactly, markers included.
 */
package com.app.yuanfenzhishu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AppTestCase;
import com.app.controller.ControllerFactory;
import com.app.yuanfen.activity.YFChooseQuestionActivity;
import com.app.yuanfen.activity.YFSetQuestionActivity;
import com.app.yuanfen.activity.YFSplashActivity;
import com.app.yuanfen.activity.YfAnswerActivity;
import com.app.yuanfen.activity.YfCheckAnswerActivity;
import com.app.yuanfen.activity.YfScoreActivity;
import com.app.yuanfenzhishu.util.CategoryIdForm;
import com.app.yuanfenzhishu.util.YFZSUtil;
import com.google.gson.JsonObject;
import com.romance.moaionline.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LoveQuestionsTest extends AppTestCase {

    /**
     * OFF is the prefix of an unticked answer row on the choose page, and ON marks a ticked one.
     */
    private static final String OFF = "　 ";
    private static final String ON = "√ ";

    private TextView row(Activity a, String text) {
        LinearLayout list = a.findViewById(R.id.layout_yf_list);
        // Each child of the list is a TextView; the first exact text match is returned, or null
        // when none matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(text))
                return (TextView) list.getChildAt(i);
        }
        return null;
    }

    private void click(Activity a, String text) {
        // The row appears only after loading, so it is waited for and then looked up again to be
        // clicked.
        await(() -> row(a, text) != null);
        row(a, text).performClick();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JsonObject user(int sex, String set) throws Exception {
        JsonObject user = register(sex, "北京", "北京");
        if (set != null)
            api("yf_save_questions", user, "{\"list\":" + set + "}");
        return user;
    }

    private void answer(JsonObject from, JsonObject to, String list) throws Exception {
        // from answers to's questions; list uses the same id and answer form.
        api("yf_answer", from, "{\"uid\":\"" + uid(to) + "\",\"list\":" + list + "}");
    }

    /** Me, logged in, chatting with the partner. */
    private void chat(JsonObject me, JsonObject partner) {
        loginAs(me);
        // The pages read the partner's uid from this temp data, so it must be set before the page
        // starts.
        ControllerFactory.getAppController().setTempData(YFZSUtil.PARTNER_UID, uid(partner));
    }

    private YFChooseQuestionActivity choose(Activity set, String category) {
        click(set, category);
        return reached(YFChooseQuestionActivity.class);
    }

    @Test
    public void introGoesOnToMyQuestions() throws Exception {
        loginAs(register(1, "北京", "北京"));
        mine(8);
        YFSplashActivity intro = reached(YFSplashActivity.class);
        intro.findViewById(R.id.btn_yf_splash_start).performClick();
        // The start button opens my questions and closes the intro.
        assertEquals(YFSetQuestionActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void myQuestionsShowTheCategoriesAndTheSavedSet() throws Exception {
        loginAs(user(1, "[{\"id\":3,\"answer\":2}]"));
        YFSetQuestionActivity set = start(YFSetQuestionActivity.class, null);
        // A saved pick shows as its question and answer joined by "：".
        await(() -> row(set, "吵架后谁先道歉？：谁错谁道歉") != null);
        // One of at most three picks is used.
        assertTrue(row(set, "我的问题：1 / 3") != null);
        // The loading dialog is closed once the rows are shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(set, "恋爱观");
        CategoryIdForm form = (CategoryIdForm) nextStarted().getSerializableExtra("param");
        // 恋爱观 is category 2 and passes its invite message to the choose page.
        assertEquals(2, form.getCategoryId());
        assertEquals("问问TA怎么看待爱情", form.getInvite_message());
    }

    @Test
    public void choosingTicksAWantedAnswerAndSavesIt() throws Exception {
        JsonObject me = user(1, null);
        loginAs(me);
        YFChooseQuestionActivity choose = choose(start(YFSetQuestionActivity.class, null), "生活习惯");
        assertEquals("0 / 3", text(choose, R.id.txt_top_center));
        assertEquals("看看TA的生活习惯和你合不合拍", text(choose, R.id.txt_yf_top));
        // Ticking swaps the row's marker and counts toward the limit.
        click(choose, OFF + "出去玩");
        assertEquals("1 / 3", text(choose, R.id.txt_top_center));
        assertTrue(row(choose, ON + "出去玩") != null);
        choose.findViewById(R.id.btn_top_right).performClick();
        toast("保存成功");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JsonObject saved = api("yf_categories", me, "{}").getAsJsonArray("list").get(0).getAsJsonObject();
        // 出去玩 is saved as answer 1 of question 1.
        assertEquals(1, saved.get("id").getAsInt());
        assertEquals(1, saved.get("answer").getAsInt());
    }

    @Test
    public void choicesAcrossCategoriesKeepToTheLimitAndMyQuestionsSaveThem() throws Exception {
        JsonObject me = user(1, null);
        loginAs(me);
        ActivityController<YFSetQuestionActivity> set = Robolectric.buildActivity(YFSetQuestionActivity.class).setup();
        YFChooseQuestionActivity first = choose(set.get(), "生活习惯");
        // 宅在家 and 出去玩 answer the same question, so ticking 出去玩 replaces 宅在家 and, with 更晚, the
        // count is 2.
        click(first, OFF + "宅在家");
        click(first, OFF + "更晚");
        click(first, OFF + "出去玩");
        assertEquals("2 / 3", text(first, R.id.txt_top_center));
        assertTrue(row(first, OFF + "宅在家") != null);
        // The count carries across category pages opened from the same set page.
        YFChooseQuestionActivity second = choose(set.get(), "恋爱观");
        click(second, OFF + "能");
        // A fourth pick is refused with the limit toast, and the count stays at 3.
        click(second, OFF + "我先");
        toast("已经到达能选问题的上限");
        assertEquals("3 / 3", text(second, R.id.txt_top_center));
        // Unticking frees a place again.
        click(second, ON + "能");
        assertEquals("2 / 3", text(second, R.id.txt_top_center));
        // Pausing and resuming the set page makes it show the picks made on the choose pages.
        set.pause().resume();
        assertTrue(row(set.get(), "周末你更喜欢？：出去玩") != null);
        set.get().findViewById(R.id.btn_top_right).performClick();
        toast("保存成功");
        // Two questions are saved, one from each category.
        assertEquals(2, api("yf_categories", me, "{}").getAsJsonArray("list").size());
    }

    @Test
    public void anEmptySetIsRefusedAndNoServerIsReported() throws Exception {
        loginAs(user(1, null));
        YFSetQuestionActivity set = start(YFSetQuestionActivity.class, null);
        await(() -> row(set, "我的问题：0 / 3") != null);
        set.findViewById(R.id.btn_top_right).performClick();
        toast("请先选择问题");
        // Points app.api at a local address where the test expects no server, so a new set page
        // reports R.string.net_unable.
        System.setProperty("app.api", "http://127.0.0.1:1");
        start(YFSetQuestionActivity.class, null);
        toast(set.getString(R.string.net_unable));
    }

    @Test
    public void answeringStepsThroughThePartnersQuestionsAndOpensTheScore() throws Exception {
        // She wants answer 0 to question 1 and answer 2 to question 3, and my earlier answers
        // match neither.
        JsonObject her = user(0, "[{\"id\":1,\"answer\":0},{\"id\":3,\"answer\":2}]");
        JsonObject me = user(1, null);
        answer(me, her, "[{\"id\":1,\"answer\":1},{\"id\":3,\"answer\":1}]");
        chat(me, her);
        YfAnswerActivity answer = start(YfAnswerActivity.class, null);
        // 宅在家 is answer 0 to question 1; after it the page moves on to the second of her two
        // questions.
        click(answer, "宅在家");
        assertEquals("她关心的问题(2/2)", text(answer, R.id.txt_top_center));
        assertEquals("吵架后谁先道歉？", text(answer, R.id.txt_yf_top));
        // Answering the last question closes the page and opens the score.
        click(answer, "我先");
        await(answer::isFinishing);
        assertEquals(YfScoreActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The new answers replace the earlier ones: one of two is the wanted one.
        assertEquals(50, api("yf_score", her, "{\"uid\":\"" + uid(me) + "\"}").get("score").getAsInt());
    }

    @Test
    public void scoreCountsTheAnswersBothWaysAndItsButtonsLeadOn() throws Exception {
        JsonObject her = user(0, "[{\"id\":1,\"answer\":0},{\"id\":3,\"answer\":2}]");
        JsonObject me = user(1, "[{\"id\":4,\"answer\":1}]");
        // My answer to her question 1 matches and my answer to question 3 does not; her one answer
        // to my question 4 matches.
        answer(me, her, "[{\"id\":1,\"answer\":0},{\"id\":3,\"answer\":0}]");
        answer(her, me, "[{\"id\":4,\"answer\":1}]");
        chat(me, her);
        YfScoreActivity score = start(YfScoreActivity.class, null);
        // Two of the three answers match, 66.67%, which is shown cut down to 66%.
        await(() -> "般配度：66%".equals(text(score, R.id.txt_yf_top)));
        score.findViewById(R.id.btn_yf_check_answers).performClick();
        assertEquals(YfCheckAnswerActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Answering again opens the answer page and closes the score.
        score.findViewById(R.id.btn_yf_answer_again).performClick();
        assertEquals(YfAnswerActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(score.isFinishing());
        // A fresh score page is needed because the earlier one is finishing; sending mail closes
        // this one too.
        YfScoreActivity mail = start(YfScoreActivity.class, null);
        mail.findViewById(R.id.btn_yf_sendmail).performClick();
        assertTrue(mail.isFinishing());
    }

    @Test
    public void sendingMyQuestionsNeedsASetOfMine() throws Exception {
        JsonObject her = user(0, null);
        JsonObject me = user(1, null);
        chat(me, her);
        YfScoreActivity score = start(YfScoreActivity.class, null);
        toast("还没有回答过问题");
        score.findViewById(R.id.btn_yf_send_question).performClick();
        toast("请先设置你的问题");
        // Without a set of mine, sending is refused and the page stays open.
        assertFalse(score.isFinishing());
        // The set is saved on the server while the page is open; the next press checks again and
        // then closes the page.
        api("yf_save_questions", me, "{\"list\":[{\"id\":2,\"answer\":0}]}");
        score.findViewById(R.id.btn_yf_send_question).performClick();
        await(score::isFinishing);
    }

    @Test
    public void checkAnswersShowsEachAnswerWithTheWantedOne() throws Exception {
        JsonObject her = user(0, "[{\"id\":1,\"answer\":0}]");
        JsonObject me = user(1, null);
        answer(me, her, "[{\"id\":1,\"answer\":1}]");
        chat(me, her);
        YfCheckAnswerActivity check = start(YfCheckAnswerActivity.class, null);
        // The row joins the question, my answer (1, 出去玩) and her wanted answer (0, 宅在家), one per
        // line.
        await(() -> row(check, "周末你更喜欢？\n回答：出去玩\n想要：宅在家") != null);
    }

    @Test
    public void aPartnerWithoutQuestionsCannotBeAnswered() throws Exception {
        JsonObject her = user(0, null);
        chat(user(1, null), her);
        YfAnswerActivity answer = start(YfAnswerActivity.class, null);
        // With no questions from her, the page shows the toast and lists no answers.
        toast("TA还没有设置问题");
        assertNull(row(answer, "宅在家"));
    }
}
