/*
 * The host's part: skip onward, change its right-hand text, and finish.
 */
package com.app.hellovoice;

import com.app.ui.IView;

/**
 * The hello-voice page as its widget sees it.
 */
public interface IHelloVoiceWidgetView extends IView {

	public void skip();

	public void changeRightText(String text);

	public void finish();
}
