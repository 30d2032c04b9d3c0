/*
 * Turns a filled-in registration bean into a pre-registration request and routes the server's
 * reply back to the registration view. registerMale and registerFemale set the sex code and
 * delegate to register, which caches a profile copy in RuntimeData and sends the bean through the
 * user controller. The asynchronous reply lands in registerResult, which either logs the user in
 * and starts the StartProcess the view supplies, hands off to a mobile step, or reports failure to
 * the view.
 */
package com.app.register;

import android.content.Context;
import android.text.TextUtils;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.RuntimeData;
import com.app.model.StartProcess;
import com.app.model.bean.RegisterB;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.SoftVersionP;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;
import com.app.widget.DialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class RegisterPresenter extends Presenter {

	/**
	 * Obtained in the constructor; sends the request and saves the logged-in user.
	 */
	IUserController userController = null;
	IRegisterView iview = null;

	public RegisterPresenter(IRegisterView iview) {
		super();
		this.userController = ControllerFactory.getUserController();
		this.iview = iview;
	}

	@Override
	public void onCreate(Context context) {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public IView getIView() {
		return this.iview;
	}

	public void registerMale(RegisterB reg) {
		// Sex code 1 means male here and 0 female.
		reg.setSex(1);
		register(reg);
	}

	public void registerFemale(RegisterB reg) {
		reg.setSex(0);
		register(reg);
	}
	
	/**
	 * Only non-empty string fields are copied into the cached profile, so blank ones stay unset.
	 * Age 0 falls back to "26", while age 24 becomes "24".
	 */
	public void register(RegisterB reg) {
		UserDetailP uDetailP = new UserDetailP();
		if (reg.getAge() != 0) {
			uDetailP.setAge(String.valueOf(reg.getAge()));
		} else {
			uDetailP.setAge("26");
		}
		uDetailP.setSex(reg.getSex());
		if (!TextUtils.isEmpty(reg.getBirthday())) {
			uDetailP.setBirthday(reg.getBirthday());
		}
		if (!TextUtils.isEmpty(reg.getProvince())) {
			uDetailP.setProvince(reg.getProvince());
		}
		if (!TextUtils.isEmpty(reg.getCity())) {
			uDetailP.setCity(reg.getCity());
		}
		if (!TextUtils.isEmpty(reg.getNickName())) {
			uDetailP.setNickname(reg.getNickName());
		}
		if (!TextUtils.isEmpty(reg.getEducation())) {
			uDetailP.setEducation(reg.getEducation());
		}
		if (!TextUtils.isEmpty(reg.getIncome())) {
			uDetailP.setIncome(reg.getIncome());
		}
		if (!TextUtils.isEmpty(reg.getHeight())) {
			uDetailP.setHeight(reg.getHeight());
		}
		if (!TextUtils.isEmpty(reg.getWeight())) {
			uDetailP.setWeight(reg.getWeight());
		}
		
		// The cached profile is stored before sending, whatever the reply turns out to be; the
		// request itself carries the original bean.
		RuntimeData.getInstance().setPre_user(uDetailP);
		this.userController.pre_register(reg,
				new RequestDataCallback<UserDetailP>() {

					@Override
					public void dataCallback(UserDetailP obj) {
						registerResult(obj);

					}
				});

	}
	
	/**
	 * Does nothing unless checkCallbackData accepts the reply. On ErrorNone, an empty auth and any
	 * auth other than "mobile" take the same login path, and the StartProcess is stored on the app
	 * controller before it starts. Auth "mobile" skips saving the user and calls afterRegister
	 * with the returned sex. Other error codes reach no view callback.
	 */
	private void registerResult(UserDetailP user) {
		if (this.checkCallbackData(user, true)) {
			if (user.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
				StartProcess startProcess = this.iview
						.getStartProcess();
				if (TextUtils.isEmpty(user.getAuth())) {
					userController.saveLoginUser(user, null);
					this.getAppController().bindPushCID();
					userController.loadGreetsToday();
					iview.regSuccess(user.getError_reason());
					this.getAppController().setStartProcess(startProcess);
					startProcess.start();
					iview.finish();
				} else if ("mobile".equals(user.getAuth())) {
					this.getAppController().setStartProcess(startProcess);
					startProcess.afterRegister(user.getSex());
					iview.finish();
				} else {
					userController.saveLoginUser(user, null);
					this.getAppController().bindPushCID();
					userController.loadGreetsToday();
					iview.regSuccess(user.getError_reason());
					this.getAppController().setStartProcess(startProcess);
					startProcess.start();
					iview.finish();
				}
			} else if (user.getError() == BaseProtocol.Error.ErrorGeneral
					.getValue()) {
				iview.regFail(user.getError_reason());
			} else if (user.getError() == BaseProtocol.Error.ErrorForbidden
					.getValue()) {
				if (!TextUtils.isEmpty(user.getError_url())) {
					// The URL becomes the single link of a forced-update SoftVersionP so the
					// new-version dialog can show it with the reason. The failure is reported even
					// without a URL.
					SoftVersionP version = new SoftVersionP();
					List<String> urls = new ArrayList<String>();
					urls.add(user.getError_url());
					version.setSofts(urls);
					version.setFeature(user.getError_reason());
					version.setForce_update(true);
					version.setUpdate_directly(false);
					DialogBuilder.Instance().showNewVersionTipDialog(
							getAppController(), version);
				}
				iview.regFail(user.getError_reason());
			}

		}

	}

}
