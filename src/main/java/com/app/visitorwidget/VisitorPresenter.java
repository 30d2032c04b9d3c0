/*
 * Loads the visitor list page by page through the user controller and reports to an IVisitorView.
 * The last successful response is kept in visitP and serves both as the cursor for the next
 * request and as the data the view reads through getVisitorP.
 */
package com.app.visitorwidget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.VisitorsP;
import com.app.ui.IView;

public class VisitorPresenter extends Presenter {

    private IUserController iUserController;
    private IVisitorView iview;
    private RequestDataCallback<VisitorsP> callback_visitor;
    private VisitorsP visitP;
    private Handler handler;

    public VisitorPresenter(IVisitorView iview) {
        iUserController = ControllerFactory.getUserController();
        this.iview = iview;
        // A Handler made with the no-argument constructor is bound to the constructing thread's
        // Looper, so noData runs on that thread after the current call returns.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    iview.noData();
                }
            }
        };
        initcallback();
    }

    private void initcallback() {
        callback_visitor = new RequestDataCallback<VisitorsP>(){
            @Override
            public void dataCallback(VisitorsP obj) {
                // Runs before the result is checked, so the view's loading state ends whether the
                // request succeeds or fails.
                iview.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                         if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                             // visitP is replaced only on success, so a failed page leaves the
                             // previous page as the cursor for the next attempt.
                             visitP = obj;
                            iview.addData();
                        } else {
                            iview.requestDataFail(obj.getError_reason());
                        }
                    }
                }
        };
    }

    @Override
    public void onCreate(Context ctx) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public IView getIView() {
        return iview;
    }

    public void getVisitorFirstData() {

        // A null cursor asks the controller for the first page. visitP keeps its old value until
        // the response replaces it.
        getVisitor(null);
    }

    private void getVisitor(VisitorsP visitP) {
        iview.startRequestData();
        iUserController.getVisitors(visitP, callback_visitor);
    }

    public void getVisitorNextData() {
        // If the last response was the final page, no request is made and the empty message is
        // posted instead. For example, page 3 of 3 posts noData, while page 2 of 3 requests with
        // visitP as the cursor. If nothing has loaded yet, a null visitP falls through to a
        // first-page request.
        if(visitP != null && visitP.getCurrent_page() == visitP.getTotal_pages()){
            handler.sendEmptyMessage(0);
        }else{
            getVisitor(visitP);
        }

    }

    public VisitorsP getVisitorP(){
        return visitP;
    }

    public boolean isKtVip(){
        // Returns false when there is no local user. Otherwise it returns that user's
        // visitor-viewing flag.
        return iUserController.getCurrentLocalUser() != null && iUserController.getCurrentLocalUser().isCan_view_visitor();
    }


    public void toSeeDetails(String uid){
        iview.toDetails(uid);
    }

}
