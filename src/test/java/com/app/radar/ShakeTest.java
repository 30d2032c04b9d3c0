/*
 * Feeds fake accelerometer readings to ShakeActivity through Robolectric's shadow SensorManager. A
 * strong reading should find a user to show and greet, and a weak one should do nothing. An
 * accelerometer is added before each test so the page finds one when it subscribes.
 */
package com.app.radar;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.yuanfen.activity.ShakeActivity;
import com.google.gson.JsonObject;
import com.romance.moaionline.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

public class ShakeTest extends RadarTestCase {

    /**
     * The same instance is both added to the manager and set on every event, so the events come
     * from the registered sensor.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    @Before
    public void addAccelerometer() {
        // Runs before each test; without it the manager would have no accelerometer for the page
        // to listen to.
        shadowOf(sensors()).addSensor(accelerometer);
    }

    private SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Sends one reading where only x varies and z holds 9.8, about gravity at rest; the tests
     * treat 20 or -20 as a shake and 5 as a gentle move.
     */
    private void move(float x) {
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {x, 0, 9.8f}).build());
    }

    @Test
    public void aShakeFindsAnotherUserToGreet() throws Exception {
        JsonObject her = register(0, "上海", "上海");
        loginAs(register(1, "北京", "北京"));
        ShakeActivity page = start(ShakeActivity.class, null);
        move(20);
        View user = page.findViewById(R.id.layout_shake_user);
        await(() -> user.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) user.findViewById(R.id.txt_user_info)).getText().toString()
                .startsWith(her.get("nickname").getAsString()));
        page.findViewById(R.id.btn_shake_greet).performClick();
        toast("招呼已发送");
    }

    @Test
    public void aGentleMoveAsksNothingAndAloneAShakeFindsNoOne() throws Exception {
        loginAs(register(1, "北京", "北京"));
        start(ShakeActivity.class, null);
        move(5);
        // Sleeping, then idling the main looper, gives any request the gentle move might have
        // started time to answer; an absent toast shows none did.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // A negative x counts as a shake too; with the user alone nobody is found.
        move(-20);
        toast("没有摇到人，再摇一次吧");
    }
}
