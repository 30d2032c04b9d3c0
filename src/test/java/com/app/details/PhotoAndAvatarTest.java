/*
 * Tests two pages. The photo list page stacks the photos of a PhotoForm. The big avatar page
 * titles itself from the "name" extra and hides its spinner once the image in the "img" extra has
 * loaded.
 */
package com.app.details;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.AppTestCase;
import com.app.activity.PhotoActivity;
import com.app.model.form.PhotoForm;
import com.app.yuanfen.activity.AvatarActivity;
import com.romance.moaionline.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PhotoAndAvatarTest extends AppTestCase {

    @Test
    public void photosShowOneUnderAnother() throws Exception {
        PhotoForm form = new PhotoForm();
        form.getPhotos().add(DetailsTest.upload(server));
        form.getPhotos().add(DetailsTest.upload(server));
        PhotoActivity page = start(PhotoActivity.class, form);
        ViewGroup content = page.findViewById(android.R.id.content);
        // Relies on the nesting: the content root's first child holds a container with one child
        // per photo, here 2.
        assertEquals(2, ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildCount());
    }

    @Test
    public void bigAvatarHidesTheSpinnerOnceLoaded() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvatarActivity.class)
                .putExtra("name", "女士").putExtra("img", DetailsTest.upload(server));
        AvatarActivity page = Robolectric.buildActivity(AvatarActivity.class, intent).setup().get();
        assertEquals("女士", ((TextView) page.findViewById(com.app.login.R.id.txt_top_center)).getText());
        // The spinner goes only after the image arrives over HTTP, so this waits in real time.
        await(() -> page.findViewById(R.id.pb_start).getVisibility() == View.GONE);
    }
}
