/*
 * Collects an ID card number and a name, validates the name as it is typed, and submits both
 * through UserCheckIdPresenter, while forwarding the presenter's network, error and result
 * callbacks to the host view. The presenter field is set only by getPresenter, and onClick and
 * onResume use that field directly, so getPresenter must run before either of them. The iview
 * field is set only by setWidgetView, and most callbacks delegate to it, so it must be set before
 * the presenter reports anything. When the presenter asks for payment, the form layout is swapped
 * for the pay layout.
 */
package com.app.userwidget.idcard;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.userchannelwidget.R;

public class UserCheckIdWidget extends BaseWidget implements IUserCheckIdView,
        View.OnClickListener, TextWatcher {

    private Button btn_user_center_idcard_submit;
    private Button btn_user_center_idcard_pay;
    private TextView txt_idcard_hint;
    private TextView txt_explain_word;
    private TextView txt_need_redbean;
    /**
     * Only the name field gets the TextWatcher, so the number field is not filtered here.
     */
    private EditText edittext_user_center_idcard_number, edittext_user_center_idcard_name;
    private LinearLayout layout_user_center_check_id, layout_user_center_idcard_pay,
            layout_idcard_content;

    private UserCheckIdPresenter presenter;
    private IUserCheckIdWidgetView iview;

    public UserCheckIdWidget(Context context) {
        super(context);
    }

    public UserCheckIdWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCheckIdWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void addViewAction() {
        // Both buttons share this widget as their listener, and onClick tells them apart by view
        // id.
        btn_user_center_idcard_submit.setOnClickListener(this);
        btn_user_center_idcard_pay.setOnClickListener(this);
        edittext_user_center_idcard_name.addTextChangedListener(this);
    }

    @Override
    public Presenter getPresenter() {
        // Created lazily, so repeated calls return the same presenter bound to this view.
        if (presenter == null) {
            presenter = new UserCheckIdPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onAfterCreate() {
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.user_center_idcard_auth);
        layout_user_center_idcard_pay = (LinearLayout) findViewById(R.id.layout_user_center_idcard_pay);
        layout_user_center_check_id = (LinearLayout) findViewById(R.id.user_center_idcard_post_layout);
        edittext_user_center_idcard_number = (EditText) findViewById(R.id.edittext_user_center_idcard_number);
        edittext_user_center_idcard_name = (EditText) findViewById(R.id.edittxt_user_center_idcard_name);
        btn_user_center_idcard_submit = (Button) findViewById(R.id.btn_user_center_idcard_submit);
        btn_user_center_idcard_pay = (Button) findViewById(R.id.btn_user_center_idcard_pay);
        txt_idcard_hint = (TextView) findViewById(R.id.txt_hasword);
        txt_need_redbean = (TextView) findViewById(R.id.txt_need_redbean);
    }

    @Override
    public void setWidgetView(IView iview) {
        // The cast fails with ClassCastException if the host does not implement
        // IUserCheckIdWidgetView.
        this.iview = (IUserCheckIdWidgetView) iview;
    }

    @Override
    public void netUnable() {
        iview.netUnable();
    }

    @Override
    public void netUnablePrompt() {
        iview.netUnablePrompt();
    }

    @Override
    public void requestDataFail(String msg) {
        iview.requestDataFail(msg);
    }

    @Override
    public void requestDataFinish() {
        iview.requestDataFinish();
    }

    @Override
    public void startRequestData() {
        iview.startRequestData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_user_center_idcard_submit) {
            // Sends the raw field text as it stands, possibly empty. The presenter replies through
            // showNameWrong, showIDWrong, showPay or checkSuccess.
            presenter.registerID(edittext_user_center_idcard_number.getText().toString(),
                    edittext_user_center_idcard_name.getText().toString());
        } else if (v.getId() == R.id.btn_user_center_idcard_pay) {
            // The sid comes from the presenter, so the payment page opens for the presenter's
            // current session.
            buyBeans(presenter.getSid());
        }
    }

    @Override
    public void checkSuccess() {
        iview.checkSuccess();
    }

    @Override
    public void showPay() {
        // Hides the input form and shows the pay section, so the user cannot resubmit until the
        // layout is rebuilt.
        layout_user_center_idcard_pay.setVisibility(VISIBLE);
        layout_user_center_check_id.setVisibility(GONE);
    }

    @Override
    public void showNameWrong() {
        iview.showNameWrong();
    }

    @Override
    public void showIDWrong() {
        iview.showIDWrong();
    }

    @Override
    public void buyBeans(String sid) {
        // Builds a relative path with the sid appended as a query parameter. For example, sid
        // "abc" gives "/m/products?fee_type=money&sid=abc".
        presenter.getAppController().getFunctionRouter().openWebView("/m/products?fee_type=money&sid=" + sid);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checks the character just typed, before the cursor (the last one when the cursor is at
        // the start, as after setText). Deleting from the Editable makes Android call
        // afterTextChanged again, so a pasted 10-character name is trimmed one character per call
        // down to 8. Punctuation earlier in pasted text is kept.
        int end = Selection.getSelectionEnd(s) > 0 ? Selection.getSelectionEnd(s) : s.length();
        if (end > 0) {
            // Removes one character if the text is over 8 characters or the checked character is
            // rejected, so each callback shortens the text by at most one.
            if (s.length() > 8 || !checkInput(s.charAt(end - 1)))
                s.delete(end - 1, end);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Rejects the printable ASCII punctuation ranges: space to '/', ':' to '@', '[' to '`', and
     * '{' to '~'. Digits, ASCII letters and any non-ASCII character pass. For example, '-' (45)
     * returns false and 'A' (65) returns true.
     */
    private boolean checkInput(char c) {
        if (c >= 32 && c <= 47 || c >= 58 && c <= 64
                || c >= 91 && c <= 96 || c >= 123 && c <= 126)
            return false;
        else
            return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the stored card data on every resume, and the answer arrives through getData.
        presenter.getCardInfo();
    }

    @Override
    public void getData(String idcard, int idcard_auth, String idcard_name) {
        // The form is locked only when the current user's auth-status flag is true and idcard_auth
        // is 1. In every other case, the fields stay editable and empty.
        if (presenter.getCurrUser().getidCard_auth_status()) {
            if (idcard_auth == 1) {
                btn_user_center_idcard_submit.setVisibility(View.GONE);
                txt_need_redbean.setVisibility(View.GONE);
                txt_idcard_hint.setVisibility(View.VISIBLE);
                // Disables both fields before filling them, so the shown values cannot be edited.
                // setText on the name field still runs the name filter above.
                edittext_user_center_idcard_name.setEnabled(false);
                edittext_user_center_idcard_number.setEnabled(false);
                edittext_user_center_idcard_number.setText(idcard);
                edittext_user_center_idcard_name.setText(idcard_name);
            }
        }
    }

    @Override
    public void finish() {
        this.iview.finish();
    }
}
