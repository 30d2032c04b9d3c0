/*
 * Connects the chat list to ChatPresenter. The paging hooks ask the presenter for a page, and
 * dataChange reads back whatever page the presenter last stored and hands its list to the base
 * adapter. getView binds each recycled row to one message, shown either as an image or as a line
 * of text chosen by content type. The presenter is passed in at construction and serves every
 * row's data and every tap.
 */
package com.app.message.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.MessageItemB;
import com.app.ui.PaginationAdapter;
import com.example.messagewidget.R;

/**
 * The rows of a conversation, paged at both ends: older pages go on top. The user's own messages
 * sit on the right; a tapped row goes to the presenter.
 */
public class ChatAdapter extends PaginationAdapter<MessageItemB> {

	private static final int CACHE = 200;
	private ChatPresenter presenter;
	private ImagePresenter imagePresenter = new ImagePresenter(R.drawable.gift_nomal_icon);

	public ChatAdapter(ListView listView, ChatPresenter presenter) {
		super(listView);
		this.presenter = presenter;
	}

	@Override
	protected void firstPageData() {
		// The presenter answers later through IChatView.dataChange, after it has stored the reply
		// in getMessages().
		presenter.getFirstPage();
	}

	@Override
	protected void nextPageData() {
		presenter.getNextPage();
	}

	/**
	 * Runs after the presenter has replaced its messages with a new reply, so getMessages() holds
	 * the page just received.
	 */
	public void dataChange() {
		// Page one replaces the rows whichever request asked for it (a resume and the start
		// both ask for it).
		setFirstPage(presenter.getMessages().getCurrent_page() == 1);
		notifyDataSetChanged(presenter.getMessages().getList(), CACHE);
	}

	public void destory() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every call below sets gravity, both visibilities and the listener;
		// a reused row keeps nothing from its previous message.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.chat_item, null);
		}
		final MessageItemB item = get(position);
		boolean mine = presenter.isMine(item);
		// Only non-burn images show as pictures. A burn image takes the text branch, where text()
		// gives it the chat_burn_tip string instead of its content. A null content type throws
		// here.
		boolean picture = item.getContent_type().equals("image") && !item.isBurn();
		TextView txt = (TextView) convertView.findViewById(R.id.txt_chat_item);
		ImageView img = (ImageView) convertView.findViewById(R.id.img_chat_item);
		((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
		txt.setVisibility(picture ? View.GONE : View.VISIBLE);
		img.setVisibility(picture ? View.VISIBLE : View.GONE);
		if (picture) {
			imagePresenter.displayImageWithCacheable(item.getContent(), img);
		} else {
			txt.setText(text(parent.getContext(), item, mine));
		}
		// item is final, so the listener keeps this row's own message; each bind replaces the
		// previous listener.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.clickMessage(item);
			}
		});
		return convertView;
	}

	/**
	 * Picks the row's text by content type, and any other type shows getContent() as it is. A
	 * switch on a null type throws NullPointerException.
	 */
	private static String text(Context context, MessageItemB item, boolean mine) {
		switch (item.getContent_type()) {
		case "image":
			return context.getString(R.string.chat_burn_tip);
		case "sound":
			return context.getString(R.string.chat_sound, item.getDuration());
		case "gift":
			return context.getString(R.string.chat_gift, item.getContent(), item.getQuantity());
		case "yf_question":
			// The same question row reads differently for the sender and the receiver.
			return context.getString(mine ? R.string.chat_yf_sent : R.string.chat_yf_received);
		case "sending":
			return context.getString(R.string.chat_sending);
		default:
			return item.getContent();
		}
	}
}
