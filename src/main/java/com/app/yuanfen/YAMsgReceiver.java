/*
 * Adds nothing to MsgReceiver: both constructors only hand off to the base class.
 */
package com.app.yuanfen;

import com.app.msg.IMsgObserver;
import com.app.msg.MsgReceiver;

public class YAMsgReceiver extends MsgReceiver {
	
	public YAMsgReceiver(IMsgObserver observer) {
		super(observer);
	}

	public YAMsgReceiver() {
	}


}
