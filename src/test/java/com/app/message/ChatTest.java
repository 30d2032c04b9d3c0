/*
 * Exercises the chat screen and nearby message pages against a running server. Users are
 * registered and made to talk through api calls, then ChatActivity is opened for a pair, and its
 * pull-to-refresh list is read row by row through the static helpers list, row, text and item. The
 * chat helper logs in, opens the conversation and waits until the title shows the partner's
 * nickname, so later steps see a loaded screen. The tests cover paging, the fee guard, picture and
 * burn images, voice recording, gifts, question invitations, greetings and the background
 * service's notifications, comparing the screen with what the server stores.
 */
package com.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppTestCase;
import com.app.controller.ControllerFactory;
import com.app.model.form.UIDForm;
import com.app.model.form.WebForm;
import com.app.model.protocol.bean.MessageItemB;
import com.app.yuanfen.YAMsgReceiver;
import com.app.yuanfen.YAService;
import com.app.yuanfen.activity.ChatActivity;
import com.app.yuanfen.activity.DetailsActivity;
import com.app.yuanfen.activity.GreetMessageActivity;
import com.app.yuanfen.activity.ImgBurnActivity;
import com.app.yuanfen.activity.MessageActivity;
import com.app.yuanfen.activity.WebActivity;
import com.app.yuanfen.activity.YfAnswerActivity;
import com.app.yuanfen.activity.YfScoreActivity;
import com.app.yuanfen.activity.YFSplashActivity;
import com.google.gson.Gson;
import com.example.messagewidget.R;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatTest extends AppTestCase {

    /**
     * Every chat user is registered in the same province and city, and only the sex varies.
     */
    private JsonObject user(int sex) throws Exception {
        return register(sex, "北京", "北京");
    }

    /**
     * Places the text in the JSON body as is, so callers pass plain text without quotes.
     */
    private JsonObject say(JsonObject from, JsonObject to, String text) throws Exception {
        return api("send_message", from, "{\"uid\":\"" + uid(to) + "\",\"content\":\"" + text + "\"}");
    }

    /** How many messages the stand-in keeps between the two. */
    private int total(JsonObject user, JsonObject with) {
        // Wraps checked exceptions from api so this can be called inside await conditions.
        try {
            return api("messages", user, "{\"uid\":\"" + uid(with) + "\"}").get("total_entries").getAsInt();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private ChatActivity chat(JsonObject me, JsonObject with) {
        // Logs in as me first and passes the partner as the activity's form extra. The title check
        // means the partner's nickname has loaded.
        loginAs(me);
        ChatActivity chat = start(ChatActivity.class, form(with));
        await(() -> with.get("nickname").getAsString().equals(chat.getTitle().toString()));
        return chat;
    }

    /**
     * The pull-to-refresh view wraps the ListView that holds the rows.
     */
    static ListView list(Activity chat) {
        return ((PullToRefreshListView) chat.findViewById(R.id.prl_message_chat)).getListView();
    }

    /**
     * Builds a new row view from the adapter with no view to reuse, so it reflects the item's
     * current state even when the row is off screen.
     */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    static String text(ListView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.txt_chat_item)).getText().toString();
    }

    static MessageItemB item(ListView list, int i) {
        return (MessageItemB) list.getItemAtPosition(i);
    }

    /**
     * Types into the emoji panel's text box and presses its send button.
     */
    private void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.edtTxt_face_moji_content)).setText(text);
        chat.findViewById(R.id.btn_face_moji_send).performClick();
    }

    @Test
    public void conversationLoadsPageByPageAndTextIsSentAtTheEnd() throws Exception {
        JsonObject me = user(0);
        JsonObject her = user(0);
        // She sends twelve messages. The first page shows the latest ten, m3 to m12, so row 0 is
        // m3. One pull from the start adds the remaining two, making m1 row 0. A second pull finds
        // nothing older and shows the last-page toast.
        for (int i = 1; i <= 12; i++)
            say(her, me, "m" + i);
        ChatActivity chat = chat(me, her);
        ListView list = list(chat);
        await(() -> list.getCount() == 10);
        assertEquals("m3", text(list, 0));
        PullToRefreshListView prl = (PullToRefreshListView) chat.findViewById(R.id.prl_message_chat);
        prl.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
        await(() -> list.getCount() == 12);
        assertEquals("m1", text(list, 0));
        prl.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
        toast(chat.getString(R.string.chat_last));
        // The sent text is appended after the twelve received rows at index 12. On her side the
        // server's list then has it as the entry at index 9.
        send(chat, "你好");
        await(() -> list.getCount() == 13);
        assertEquals("你好", text(list, 12));
        JsonObject mine = api("messages", her, "{\"uid\":\"" + uid(me) + "\"}");
        assertEquals("你好", mine.getAsJsonArray("list").get(9).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void emptyConversationSaysSoAndAPickedBottleOpensIt() throws Exception {
        JsonObject me = user(0);
        JsonObject her = user(0);
        chat(me, her);
        // An empty conversation shows this toast.
        toast("还没有聊天消息");
        say(her, me, "在吗");
        // A message stored as temp data under her uid is shown first in the reopened chat, before
        // the message she sent.
        ControllerFactory.getAppController().setTempData(uid(her), new Gson().fromJson(
                "{\"chat_id\":\"b1\",\"uid\":\"" + uid(her) + "\",\"content\":\"瓶子里的话\",\"content_type\":\"text\"}",
                MessageItemB.class));
        ListView list = list(chat(me, her));
        await(() -> list.getCount() == 2);
        assertEquals("瓶子里的话", text(list, 0));
        assertEquals("在吗", text(list, 1));
    }

    @Test
    public void aManWithoutVipWritesThreeFreeThenMeetsTheFeeGuide() throws Exception {
        JsonObject me = user(1);
        JsonObject her = user(0);
        ChatActivity chat = chat(me, her);
        ListView list = list(chat);
        // Each send adds one row, and rows is a final copy of i for the lambda. The fourth send
        // ends in the fee-guide row at index 3, so three texts go out first.
        for (int i = 1; i <= 4; i++) {
            int rows = i;
            send(chat, "x" + i);
            await(() -> list.getCount() == rows);
        }
        assertEquals("使用此服务需开通包月写信或购买红豆", text(list, 3));
        // The pay dialog's OK button opens a web form whose URL ends in /m/activity, and clicking
        // the guide row also starts WebActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_ok).performClick();
        assertTrue(((WebForm) nextStarted().getSerializableExtra("param")).getUrl().endsWith("/m/activity"));
        row(list, 3).performClick();
        assertEquals(WebActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Images and voice are never free for him.
        chat.findViewById(R.id.iv_action_album).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks a picture in the album the button opened. */
    private void pick(ChatActivity chat, int button) throws Exception {
        File file = File.createTempFile("pic", ".jpg");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        chat.findViewById(button).performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void imagesGoUpAsFilesAndABurnImageIsSeenOnceByItsReceiver() throws Exception {
        JsonObject me = user(0);
        JsonObject her = user(0);
        ChatActivity chat = chat(me, her);
        ListView list = list(chat);
        pick(chat, R.id.iv_action_album);
        // Both conditions are needed, since the row can exist while its content is still null. The
        // content finally holds an http URL.
        await(() -> list.getCount() == 1 && item(list, 0).getContent() != null);
        String url = item(list, 0).getContent();
        assertTrue(url.startsWith("http"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_chat_item).getVisibility());
        row(list, 0).performClick();
        assertEquals(url, nextStarted().getStringExtra("img"));
        pick(chat, R.id.btn_fase_moji_burn);
        // A burn image row shows a fixed caption instead of the picture.
        await(() -> list.getCount() == 2 && item(list, 1).isBurn());
        assertEquals("[阅后即焚图片] 查看一次后销毁", text(list, 1));
        ChatActivity hers = chat(her, me);
        ListView herList = list(hers);
        await(() -> herList.getCount() == 2);
        // On her side, clicking the burn row removes it at once, leaving only the plain picture,
        // and starts ImgBurnActivity.
        row(herList, 1).performClick();
        assertEquals(1, herList.getCount());
        assertEquals(ImgBurnActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Started with no extras. Once it is up, the server keeps one message between them and the
        // gone text is hidden. A second start shows the gone text.
        ImgBurnActivity burn = start(ImgBurnActivity.class, null);
        await(() -> total(me, her) == 1);
        assertEquals(View.GONE, burn.findViewById(R.id.txt_burn_gone).getVisibility());
        burn = start(ImgBurnActivity.class, null);
        assertEquals(View.VISIBLE, burn.findViewById(R.id.txt_burn_gone).getVisibility());
    }

    @Test
    public void aRefreshWhileAPictureGoesUpShowsItOnce() throws Exception {
        JsonObject me = user(0);
        JsonObject her = user(0);
        ChatActivity chat = chat(me, her);
        ListView list = list(chat);
        pick(chat, R.id.iv_action_album);
        // A refresh while the upload is in flight must not duplicate the picture. Idling half a
        // second lets late list updates land before the count is checked.
        chat.findViewById(R.id.btn_top_right).performClick();
        await(() -> total(me, her) == 1 && list.getCount() == 1 && item(list, 0).getContent() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, list.getCount());
    }

    @Test
    public void heldVoiceIsSentUnlessTooShortOrSlidAway() throws Exception {
        JsonObject me = user(0);
        JsonObject her = user(0);
        // The one-slot array lets the lambda keep the MediaPlayer the chat creates, so its data
        // source can be checked later.
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
        ChatActivity chat = chat(me, her);
        ListView list = list(chat);
        View button = chat.findViewById(R.id.iv_action_sound);
        // A 300 ms hold is too short and shows the too-short toast. The 1100 ms hold with the flag
        // true is slid away.
        hold(button, 300, false);
        assertEquals("录制声音过短", ShadowToast.getTextOfLatestToast());
        hold(button, 1100, true);
        // A tap after a cancelled recording sends nothing either.
        hold(button, 0, false);
        // So does a press held right after a release: it comes too soon to record.
        quickTap(button);
        hold(button, 1100, false);
        assertEquals("请勿点击过快", ShadowToast.getTextOfLatestToast());
        // After settling, none of the attempts so far reached the server.
        settle();
        assertEquals(0, total(her, me));
        // Only this plain 1100 ms hold sends a message: an item of type sound with a duration of
        // 1.
        hold(button, 1100, false);
        await(() -> list.getCount() == 1 && item(list, 0).getContent() != null);
        assertEquals("sound", item(list, 0).getContent_type());
        assertEquals(1, item(list, 0).getDuration());
        assertEquals(1, total(her, me));
        // Media info is registered for the voice URL so the shadow player can take it. Clicking
        // the row must hand that same source to the captured player.
        DataSource voice = DataSource.toDataSource(item(list, 0).getContent());
        ShadowMediaPlayer.addMediaInfo(voice, new ShadowMediaPlayer.MediaInfo(1000, 0));
        row(list, 0).performClick();
        assertEquals(voice, shadowOf(player[0]).getDataSource());
    }

    @Test
    public void aGiftRowOffersTheSameGiftWhichRedBeansPayFor() throws Exception {
        JsonObject me = user(0);
        JsonObject him = user(1);
        // He gets ten red beans and sends one gift through the API, which shows as a gift row with
        // quantity 1.
        server.giveRedBeans(uid(him), 10);
        api("send_gift", him, "{\"uid\":\"" + uid(me) + "\",\"gift_id\":1,\"quantity\":1}");
        ChatActivity chat = chat(me, him);
        ListView list = list(chat);
        await(() -> list.getCount() == 1);
        assertEquals("[礼物] 玫瑰 × 1", text(list, 0));
        row(list, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("玫瑰", ((TextView) dialog.findViewById(R.id.txt_gift_name)).getText().toString());
        // The plus button raises the quantity to two. With no beans her send fails with the top-up
        // toast. After she gets twenty beans, the same steps add a row with quantity 2.
        dialog.findViewById(R.id.btn_jia).performClick();
        dialog.findViewById(R.id.dialog_btn_send).performClick();
        toast("红豆不足，请先充值");
        server.giveRedBeans(uid(me), 20);
        row(list, 0).performClick();
        dialog.findViewById(R.id.btn_jia).performClick();
        dialog.findViewById(R.id.dialog_btn_send).performClick();
        await(() -> list.getCount() == 2);
        assertEquals("[礼物] 玫瑰 × 2", text(list, 1));
    }

    @Test
    public void yuanfenQuestionRowsOpenTheScoreAndTheAnswers() throws Exception {
        JsonObject me = user(0);
        JsonObject her = user(0);
        ChatActivity chat = chat(me, her);
        ListView list = list(chat);
        // Without questions of my own the button opens their set-up pages.
        chat.findViewById(R.id.iv_action_zxh).performClick();
        Intent[] opened = new Intent[1];
        // Polls until an activity is started and keeps that intent in a one-slot array so it can
        // be checked after the wait.
        await(() -> (opened[0] = nextStarted()) != null);
        assertEquals(YFSplashActivity.class.getName(), opened[0].getComponent().getClassName());
        // Once she has a saved answered question, the button adds an invitation row instead.
        // Clicking it opens YfScoreActivity and leaves the partner's uid in temp data under
        // yf_partner_uid.
        api("yf_save_questions", me, "{\"list\":[{\"id\":1,\"answer\":0}]}");
        chat.findViewById(R.id.iv_action_zxh).performClick();
        await(() -> list.getCount() == 1);
        row(list, 0).performClick();
        assertEquals(YfScoreActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(uid(her), ControllerFactory.getAppController().getTempData("yf_partner_uid", false));
        // On her side the same invitation shows the answer prompt and opens YfAnswerActivity.
        ListView hers = list(chat(her, me));
        await(() -> hers.getCount() == 1);
        assertEquals("TA邀请你回答缘分问题，点击回答", text(hers, 0));
        row(hers, 0).performClick();
        assertEquals(YfAnswerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void greetingsShowOneSenderAtATimeToGreetBack() throws Exception {
        JsonObject me = user(0);
        loginAs(me);
        mine(7);
        GreetMessageActivity page = reached(GreetMessageActivity.class);
        TextView user = (TextView) page.findViewById(R.id.txt_greet_user);
        await(() -> "还没有人跟你打招呼".equals(user.getText().toString()));
        JsonObject first = user(1);
        // The second greeter is in another city, so its line of nickname, age and city tells them
        // apart. The later greeting shows first, next moves to the first greeter, and another next
        // reports no more.
        JsonObject second = register(1, "上海", "上海");
        api("greet", first, "{\"uid\":\"" + uid(me) + "\"}");
        api("greet", second, "{\"uid\":\"" + uid(me) + "\"}");
        page.findViewById(R.id.btn_top_right).performClick();
        await(() -> user.getText().toString().equals(second.get("nickname").getAsString() + "，25岁，上海"));
        page.findViewById(R.id.btn_greet_back).performClick();
        toast("招呼已发送");
        page.findViewById(R.id.btn_greet_next).performClick();
        assertTrue(user.getText().toString().startsWith(first.get("nickname").getAsString()));
        page.findViewById(R.id.btn_greet_next).performClick();
        assertEquals("没有更多招呼了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newMessagesAndVisitsNotifyCountAndRefreshTheOpenChat() throws Exception {
        JsonObject me = user(0);
        JsonObject her = user(0);
        // Started before the chat login below, the service stops itself.
        assertTrue(shadowOf(Robolectric.buildService(YAService.class).create().startCommand(0, 1).get()).isStoppedBySelf());
        List<MessageItemB> told = new ArrayList<>();
        // The receiver's callback collects every item broadcast under CHAT_REFRESH.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .registerReceiver(new YAMsgReceiver(told::add), new IntentFilter("CHAT_REFRESH"));
        ListView list = list(chat(me, her));
        ListView conversations = (ListView) start(MessageActivity.class, null).findViewById(R.id.list_message);
        await(() -> conversations.getAdapter() != null);
        // She sends a message and views his details. The service run afterwards reports both,
        // giving two broadcasts, one row in the open chat, one conversation and an unread count of
        // 2.
        say(her, me, "在吗");
        api("user_details", her, "{\"uid\":\"" + uid(me) + "\"}");
        Robolectric.buildService(YAService.class).create().startCommand(0, 1);
        await(() -> told.size() == 2 && list.getCount() == 1 && conversations.getCount() == 1);
        assertEquals(2, ControllerFactory.getAppController().getUnReadMessageCount());
        // Every notification's intent carries her uid, and together they open the chat and her
        // details page.
        Set<String> opens = new HashSet<>();
        for (Notification n : shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(uid(her), ((UIDForm) open.getSerializableExtra("param")).getUid());
            opens.add(open.getComponent().getClassName());
        }
        assertEquals(new HashSet<>(Arrays.asList(ChatActivity.class.getName(), DetailsActivity.class.getName())), opens);
    }
}
