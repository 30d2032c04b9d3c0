/*
 * Fetches the user's abilities through the user controller, passes the result to the view and
 * caches whether online search is allowed. getAbility builds a fresh callback and then issues the
 * request. The callback's answer feeds both the view and the flag that isCanSearchOnline reads.
 */
package com.app.nearbywidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.AbilitiesB;
import com.app.ui.IView;

public class NearByPresenter extends Presenter {

    private INearbyView iview;
    private IUserController userController;
    private RequestDataCallback<AbilitiesB> callback;
    private boolean isCan_search_online;

    @Override
    public void onCreate(Context act) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public IView getIView() {
        return iview;
    }

    public NearByPresenter(INearbyView iview) {
        this.iview = iview;
        userController = ControllerFactory.getUserController();
    }

    public void initCallback() {

        callback = new RequestDataCallback<AbilitiesB>() {

            @Override
            public void dataCallback(AbilitiesB obj) {
                if (null != obj) {
                    iview.getSuccess(obj);
                    // Set only on a non-null result, so a failed fetch keeps the previous value.
                    // It stays false until the first success.
                    isCan_search_online = obj.isCan_search_online();
                } else {
                    iview.getFaild();
                }
            }
        };
    }

    public void getAbility() {
        initCallback();
        userController.getAbilities(callback);
    }
    
    public boolean isCanSearchOnline(){
    	return isCan_search_online;
    }
}
