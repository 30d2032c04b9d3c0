/*
 * Submits UserreportActivity's form as a logged-in user. A complete report should reach the
 * server, and a report on an unknown uid should show the server's refusal. Each missing or
 * malformed field should be refused locally with its own tip. submit fills type, reason and phone,
 * then clicks submit.
 */
package com.app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.app.AppTestCase;
import com.app.model.form.UIDForm;
import com.app.yuanfen.activity.UserreportActivity;
import com.romance.moaionline.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReportTest extends AppTestCase {

    /**
     * Registers and logs in a reporter, then opens the page with a UIDForm naming the reported
     * uid.
     */
    private UserreportActivity open(String uid) throws Exception {
        loginAs(register(1, "北京", "北京"));
        UIDForm form = new UIDForm();
        form.setUid(uid);
        return start(UserreportActivity.class, form);
    }

    /** Fills the page (type -1 leaves it as it is) and submits. */
    private void submit(UserreportActivity page, int type, String reason, String phone) {
        // Clicking a radio child selects that type; -1 leaves the group as it is, which on a fresh
        // page means no type.
        if (type >= 0)
            ((RadioGroup) page.findViewById(R.id.rg_report_type)).getChildAt(type).performClick();
        ((EditText) page.findViewById(R.id.edt_report_reason)).setText(reason);
        ((EditText) page.findViewById(R.id.edt_report_phone)).setText(phone);
        page.findViewById(R.id.btn_report_submit).performClick();
    }

    @Test
    public void goodReportReachesTheServer() throws Exception {
        UserreportActivity page = open(uid(register(0, "上海", "浦东")));
        submit(page, 1, "他一直发广告", "13800000000");
        toast("举报已提交");
        // The dialog shown while sending is closed once the answer arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reportOnNoSuchUserShowsTheRefusal() throws Exception {
        // The uid "404" is expected to match no registered user, so the server refuses it.
        submit(open("404"), 0, "他一直发广告", "13800000000");
        toast("没有这个用户");
    }

    @Test
    public void eachMissingPieceIsRefusedBeforeAnyRequest() throws Exception {
        UserreportActivity page = open("404");
        // Rows give type, reason, phone and expected tip. Reasons of 2 and 201 characters both get
        // the length tip, while the 6-character reason passes. A single space counts as no phone.
        Object[][] cases = {{-1, "他一直发广告", "138", R.string.user_report_type_tip},
                {0, "", "138", R.string.user_report_reason_tip},
                {0, "广告", "138", R.string.user_report_reason_length_tip},
                {0, "广".repeat(201), "138", R.string.user_report_reason_length_tip},
                {0, "他一直发广告", " ", R.string.user_report_phone_tip}};
        for (Object[] c : cases) {
            submit(page, (Integer) c[0], (String) c[1], (String) c[2]);
            assertEquals(page.getString((Integer) c[3]), ShadowToast.getTextOfLatestToast());
        }
        // A request would have answered with the server's refusal by now.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The last toast is still the phone tip, so none of the rows sent a request.
        assertEquals(page.getString(R.string.user_report_phone_tip), ShadowToast.getTextOfLatestToast());
    }
}
