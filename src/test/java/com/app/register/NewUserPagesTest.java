/*
 * Walks a freshly registered user through the pages after registration. The path runs through the
 * avatar upload with album pick and crop, the question page and the voice greeting page, and ends
 * on batch-greet and the main screen. Each step checks which page opens next and, via the
 * user_details API, what the server now holds. The me field ties these lookups to the user made by
 * newUser. Skipping by link or back key must reach the same end, while the voice page opened
 * afterwards only closes.
 */
package com.app.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.AppTestCase;
import com.app.activity.CropActivity;
import com.app.model.RuntimeData;
import com.app.yuanfen.activity.BatchGreetActivity;
import com.app.yuanfen.activity.HelloVoiceActivity;
import com.app.yuanfen.activity.MainActivity;
import com.app.yuanfen.activity.RegAnswerActivity;
import com.app.yuanfen.activity.UploadavatarActivity;
import com.google.gson.JsonObject;
import com.romance.moaionline.process.RegisterProcessImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;

public class NewUserPagesTest extends AppTestCase {

    /**
     * Set by newUser and read by held, so every test calls newUser first.
     */
    private JsonObject me;

    /** A user just registered: the avatar page is opened. */
    private Intent newUser() throws Exception {
        me = register(1, "北京", "东城");
        loginAs(me);
        // Starting the register process opens the first new-user page; that intent is returned so
        // the avatar page can be built from it.
        new RegisterProcessImpl().start();
        return nextStarted();
    }

    private JsonObject held() throws Exception {
        return api("user_details", me, "{\"uid\":\"" + uid(me) + "\"}");
    }

    /** The class of the page opened next, once one is. */
    private String opened() {
        // A page may open only after a server answer, so the test waits until a start is recorded
        // before taking it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void albumPictureIsCroppedAndBecomesTheUsersAvatar() throws Exception {
        UploadavatarActivity up = Robolectric.buildActivity(UploadavatarActivity.class, newUser()).setup().get();
        up.findViewById(R.id.btn_uploadavatar_album).performClick();
        // The album button launches a picker for result; its intent is kept so the reply can be
        // matched to that request.
        IntentForResult album = shadowOf(up).getNextStartedActivityForResult();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40x30 PNG is encoded so the content resolver serves decodable bytes for the
        // picked uri.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://album/1");
        shadowOf(up.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // RESULT_OK with the picture uri as data mimics the album's answer, and the page reacts by
        // starting the crop page for result.
        shadowOf(up).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = shadowOf(up).getNextStartedActivityForResult().intent;
        // Clearing the started list keeps the crop intent out of what opened later returns.
        shadowOf(up).clearNextStartedActivities();
        CropActivity cropped = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        // The crop page's own result code and intent are fed back as the system would on finish,
        // and the upload then leads to the question page.
        shadowOf(up).receiveResult(crop, shadowOf(cropped).getResultCode(), shadowOf(cropped).getResultIntent());

        assertEquals(RegAnswerActivity.class.getName(), opened());
        String avatar = held().get("big_avatar").getAsString();
        // Both avatar sizes must point to the same stored picture, which must be fetchable and
        // non-empty.
        assertEquals(avatar, held().get("small_avatar").getAsString());
        assertTrue(new URL(avatar).openStream().readAllBytes().length > 0);
    }

    @Test
    public void answersAndVoiceAreSavedOnTheWayToTheMainScreen() throws Exception {
        newUser();
        RegAnswerActivity answer = start(RegAnswerActivity.class, null);
        LinearLayout questions = answer.findViewById(R.id.layout_reganswer_questions);
        // Six children are expected; child 1 is answered with its third option and child 5 with
        // its first.
        await(() -> questions.getChildCount() == 6);
        ((RadioButton) ((RadioGroup) questions.getChildAt(1)).getChildAt(2)).setChecked(true);
        ((RadioButton) ((RadioGroup) questions.getChildAt(5)).getChildAt(0)).setChecked(true);
        answer.findViewById(R.id.btn_reganswer_submit).performClick();
        assertEquals(HelloVoiceActivity.class.getName(), opened());
        // Answers are saved as a map from question key to chosen text, with no entry for the
        // question left unanswered.
        assertEquals("{\"1\":\"一起吃饭\",\"3\":\"能\"}", held().get("answers").toString());

        HelloVoiceActivity voice = start(HelloVoiceActivity.class, null);
        Button right = voice.findViewById(R.id.btn_top_right);
        // Until something is recorded, the top-right button offers skipping.
        assertEquals("跳过", right.getText().toString());
        Button record = voice.findViewById(R.id.btn_hellovoice_record);
        // Two clicks on record start and then stop a recording, after which the top-right button
        // offers saving.
        record.performClick();
        record.performClick();
        assertEquals("保存", right.getText().toString());
        right.performClick();
        // Saving leads through the batch-greet page to the main screen, the same pair the skip
        // path reaches.
        assertEquals(BatchGreetActivity.class.getName(), opened());
        assertEquals(MainActivity.class.getName(), opened());
        // The new-user flag is cleared once the flow ends.
        assertFalse(RuntimeData.getInstance().whetherNew);
        assertTrue(held().get("sound_message_url").getAsString().endsWith(".mp3"));
    }

    @Test
    public void skipsMoveOnAndEndTheNewUserPages() throws Exception {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        UploadavatarActivity up = Robolectric.buildActivity(UploadavatarActivity.class, newUser()).setup().get();
        // The jump link skips the upload and goes straight to the question page.
        up.findViewById(R.id.txtView_uploadavata_jump).performClick();
        assertEquals(RegAnswerActivity.class.getName(), opened());
        // On the new-user flow, back on the question page moves on like a skip instead of only
        // closing.
        start(RegAnswerActivity.class, null).onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(HelloVoiceActivity.class.getName(), opened());
        start(HelloVoiceActivity.class, null).onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The batch greeting page opens above the main screen (the last started comes first).
        assertEquals(BatchGreetActivity.class.getName(), opened());
        assertEquals(MainActivity.class.getName(), opened());
        // Opened later (from the radar tab), the page only closes.
        HelloVoiceActivity again = start(HelloVoiceActivity.class, null);
        again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Finishing with nothing started shows back only closed the page once the flow had ended.
        assertTrue(again.isFinishing());
        assertNull(nextStarted());
    }
}
