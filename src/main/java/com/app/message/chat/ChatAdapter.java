package com.app.message.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.model.protocol.bean.MessageItemB;
import com.app.ui.PaginationAdapter;

/**
 * The rows of a conversation, paged at both ends.
 */
public class ChatAdapter extends PaginationAdapter<MessageItemB> {

	private ChatPresenter presenter;

	public ChatAdapter(ListView listView, ChatPresenter presenter) {
		super(listView);
		this.presenter = presenter;
	}

	@Override
	protected void firstPageData() {
		presenter.getFirstPage();
	}

	@Override
	protected void nextPageData() {
		presenter.getNextPage();
	}

	public void dataChange() {
	}

	public void destory() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
