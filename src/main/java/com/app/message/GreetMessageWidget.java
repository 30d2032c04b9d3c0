/*
 * Shows one greeting sender at a time, with buttons that ask GreetMessagePresenter to greet back
 * or to move on. The presenter pushes the current sender through showUser. It also reports the
 * last sender, greeting results and request states, which pass to the host. The widget refreshes
 * once after creation and again whenever refresh is called.
 */
package com.app.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.message.greet.GreetMessagePresenter;
import com.app.message.greet.IGreetMessageView;
import com.app.message.greet.IGreetMessageWidgetView;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.example.messagewidget.R;

/**
 * The greetings the user received, one at a time: greet the sender back or go to the next one.
 */
public class GreetMessageWidget extends BaseWidget implements IGreetMessageView {

	private IGreetMessageWidgetView iview;
	private GreetMessagePresenter presenter;
	private TextView txtUser;
	private View btnGreet;
	private View btnNext;

	public GreetMessageWidget(Context context) {
		super(context);
	}

	public GreetMessageWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GreetMessageWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.greet_message_widget);
		txtUser = (TextView) findViewById(R.id.txt_greet_user);
		btnGreet = findViewById(R.id.btn_greet_back);
		btnNext = findViewById(R.id.btn_greet_next);
	}

	@Override
	protected void addViewAction() {
		btnGreet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The presenter knows the current sender; the widget passes nothing.
				presenter.greet();
			}
		});
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.next();
			}
		});
	}

	@Override
	protected void onAfterCreate() {
		// Loads the first sender as soon as the widget is built.
		presenter.refresh();
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new GreetMessagePresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		// The cast requires the host to implement IGreetMessageWidgetView.
		this.iview = (IGreetMessageWidgetView) iview;
	}

	public void refresh() {
		presenter.refresh();
	}

	@Override
	public void showUser(UserSimpleB user) {
		// Null means no sender is left, and the none text shows; otherwise the greet_message_user
		// string is filled with the nickname, age and province.
		txtUser.setText(user == null ? getString(R.string.greet_message_none)
				: getResources().getString(R.string.greet_message_user, user.getNickname(), user.getAge(), user.getProvince()));
		// Greet back hides when there is no one to greet and shows again once a sender arrives;
		// next always stays visible.
		btnGreet.setVisibility(user == null ? GONE : VISIBLE);
	}

	@Override
	public void alreadyLast() {
		iview.alreadyLast();
	}

	@Override
	public void greetFail(String errorMsg) {
		iview.greetFail(errorMsg);
	}

	@Override
	public void greetSuccess(String message) {
		iview.greetSuccess(message);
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
	public void startRequestData() {
		iview.startRequestData();
	}

	@Override
	public void requestDataFinish() {
		iview.requestDataFinish();
	}

	@Override
	public void requestDataFail(String msg) {
		iview.requestDataFail(msg);
	}
}
