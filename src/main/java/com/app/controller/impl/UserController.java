package com.app.controller.impl;

import android.content.Context;

import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.RuntimeData;
import com.app.model.bean.RegisterB;
import com.app.model.bean.SearchB;
import com.app.model.net.HttpManager;
import com.app.model.net.HttpProgress;
import com.app.model.protocol.AbilitiesB;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.BottleGetterP;
import com.app.model.protocol.BottleP;
import com.app.model.protocol.FollowersP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GiftChartP;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.PageProtocol;
import com.app.model.protocol.UserConditionP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.VisitorsP;
import com.app.model.protocol.bean.ADB;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.util.SPManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The user controller: keeps the logged-in user and session in the saved settings and sends the
 * user's requests to the server.
 */
public class UserController implements IUserController {

	private static UserController instance;
	private static final Gson gson = new Gson();
	private Context app;
	private UserDetailP user;
	private String sid;
	private final Set<String> greetsToday = new HashSet<String>();

	public static synchronized UserController getInstance() {
		// A new application (as each test starts one) gets a new controller.
		if (instance == null || instance.app != RuntimeData.getInstance().getContext()) {
			instance = new UserController();
			instance.app = RuntimeData.getInstance().getContext();
		}
		return instance;
	}

	private <T> void post(String name, Object params, Class<T> type, RequestDataCallback<T> callback) {
		HttpManager.post(name, getSid(), params, null, type, callback);
	}

	/** The bean's fields (if any) plus the page after the given one. */
	private static JsonObject page(Object bean, PageProtocol last) {
		JsonObject json = bean == null ? new JsonObject() : gson.toJsonTree(bean).getAsJsonObject();
		json.addProperty("page", last == null ? 1 : last.getCurrent_page() + 1);
		return json;
	}

	private static JsonObject params(String key, String value) {
		JsonObject json = new JsonObject();
		json.addProperty(key, value);
		return json;
	}

	private String getSid() {
		if (sid == null)
			sid = SPManager.getInstance().getString("sid", null);
		return sid;
	}

	@Override
	public UserDetailP getCurrentLocalUser() {
		if (user == null)
			user = gson.fromJson(SPManager.getInstance().getString("login_user", null), UserDetailP.class);
		return user;
	}

	@Override
	public void saveLoginUser(UserDetailP user, String sid) {
		this.user = user;
		this.sid = sid != null ? sid : user.getSid();
		SPManager.getInstance().putString("login_user", gson.toJson(user));
		SPManager.getInstance().putString("sid", this.sid);
	}

	@Override
	public void login(String account, String password, RequestDataCallback<UserDetailP> callback) {
		JsonObject json = params("account", account);
		json.addProperty("password", password);
		post("login", json, UserDetailP.class, callback);
	}

	@Override
	public void pre_register(RegisterB reg, RequestDataCallback<UserDetailP> callback) {
		post("pre_register", reg, UserDetailP.class, callback);
	}

	@Override
	public void loadGreetsToday() {
		post("greets_today", null, UsersP.class, new RequestDataCallback<UsersP>() {
			@Override
			public void dataCallback(UsersP obj) {
				if (obj != null && obj.getList() != null) {
					for (UserSimpleB u : obj.getList())
						greetsToday.add(u.getUid());
				}
			}
		});
	}

	@Override
	public boolean isGreetToday(String uid) {
		return greetsToday.contains(uid);
	}

	@Override
	public void greet(final String uid, String source, final RequestDataCallback<GreetP> callback) {
		JsonObject json = params("uid", uid);
		json.addProperty("source", source);
		post("greet", json, GreetP.class, new RequestDataCallback<GreetP>() {
			@Override
			public void dataCallback(GreetP obj) {
				if (obj != null && obj.getError() == BaseProtocol.Error.ErrorNone.getValue())
					greetsToday.add(uid);
				callback.dataCallback(obj);
			}
		});
	}

	@Override
	public void followUser(String uid, RequestDataCallback<GeneralResultP> callback) {
		post("follow", params("uid", uid), GeneralResultP.class, callback);
	}

	@Override
	public void getAbilities(RequestDataCallback<AbilitiesB> callback) {
		post("abilities", null, AbilitiesB.class, callback);
	}

	@Override
	public void getSearchUsersNextPage(UsersP page, SearchB search, RequestDataCallback<UsersP> callback) {
		post("search", page(search, page), UsersP.class, callback);
	}

	@Override
	public void getUserOnline(UsersP page, RequestDataCallback<UsersP> callback) {
		post("online_users", page(null, page), UsersP.class, callback);
	}

	@Override
	public void getMyFollowers(FollowersP page, RequestDataCallback<FollowersP> callback) {
		post("my_followers", page(null, page), FollowersP.class, callback);
	}

	@Override
	public void getFollowMeUsers(FollowersP page, RequestDataCallback<FollowersP> callback) {
		post("follow_me_users", page(null, page), FollowersP.class, callback);
	}

	@Override
	public void getVisitors(VisitorsP page, RequestDataCallback<VisitorsP> callback) {
		post("visitors", page(null, page), VisitorsP.class, callback);
	}

	@Override
	public void giftRankList(GiftChartP page, String requestType, RequestDataCallback<GiftChartP> callback) {
		post("gift_rank", page(params("type", requestType), page), GiftChartP.class, callback);
	}

	@Override
	public void sendBottle(BottleP bottle, HttpProgress progress, RequestDataCallback<BottleP> callback) {
		post("send_bottle", bottle, BottleP.class, callback);
	}

	@Override
	public void sendBottleFile(BottleP bottle, HttpProgress progress, RequestDataCallback<BottleP> callback) {
		HttpManager.post("send_bottle", getSid(), bottle, bottle.getFile_path(), BottleP.class, callback);
	}

	@Override
	public void get_bottle(RequestDataCallback<BottleGetterP> callback) {
		post("get_bottle", null, BottleGetterP.class, callback);
	}

	@Override
	public void getYuanfenUsers(UsersP page, String province, RequestDataCallback<UsersP> callback) {
		post("yuanfen", page(params("province", province), page), UsersP.class, callback);
	}

	@Override
	public void getConversations(RequestDataCallback<UsersP> callback) {
		post("conversations", null, UsersP.class, callback);
	}

	@Override
	public void getAD(ADB.ADPosition position, RequestDataCallback<ADB> callback) {
		post("ad", params("position", position.name()), ADB.class, callback);
	}

	@Override
	public void getCondition(RequestDataCallback<UserConditionP> callback) {
		post("condition", null, UserConditionP.class, callback);
	}

	@Override
	public void saveCondition(UserConditionP condition, RequestDataCallback<GeneralResultP> callback) {
		post("save_condition", condition, GeneralResultP.class, callback);
	}
}
