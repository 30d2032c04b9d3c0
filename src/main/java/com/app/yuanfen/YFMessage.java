/*
 * Lets the base Receiver handle each broadcast unchanged and only supplies the screens this app
 * uses: ChatActivity for chats and DetailsActivity for user details.
 */
package com.app.yuanfen;

import android.content.Context;
import android.content.Intent;

import com.app.receiver.Receiver;
import com.app.yuanfen.activity.ChatActivity;
import com.app.yuanfen.activity.DetailsActivity;

public class YFMessage extends Receiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public Class<?> getChatClass() {
        return ChatActivity.class;
    }

    @Override
    public Class<?> getDetailClass() {
        return DetailsActivity.class;
    }

}
