/*
 * Host contract for the bottle widget: leaving the screen, showing messages, and album or camera
 * pickers that return a file path through a callback.
 */
package com.app.bottle;

import com.app.controller.RequestDataCallback;
import com.app.ui.IView;

public interface IBottleWidgetView extends IView {
	   /**
     * 返回上一级
     */
    public void back();

    /**
     * 只是返回上一级给出消息
     */
    public void backMsg(String msg);

    /**
     * 完成后直接结束
     */
    public void finish();
	public void toAlbum(RequestDataCallback<String> callBack);
	public void toTakePhoto(RequestDataCallback<String> callBack);
}
