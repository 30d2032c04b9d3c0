/*
 * Keeps the logged-in user and session id in memory, reading them lazily from SPManager and
 * writing both back on login or on any successful user update. Every server call is a named action
 * posted through HttpManager.post with the current sid, a parameter object built by the small JSON
 * helpers, an optional file path and the reply class. The callback then gets the parsed reply.
 * Paged lists ask for the page after the one passed in, or for page 1 when it is null. It also
 * remembers which uids were greeted today, filled by loadGreetsToday and by each successful greet,
 * and answers isGreetToday from that.
 */
package com.app.controller.impl;

import android.content.Context;
import android.content.pm.PackageManager;

import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.RuntimeData;
import com.app.model.bean.RegisterB;
import com.app.model.bean.SearchB;
import com.app.model.bean.SendMessageB;
import com.app.model.net.HttpManager;
import com.app.model.net.HttpProgress;
import com.app.model.protocol.AbilitiesB;
import com.app.model.protocol.AccountP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.BottleGetterP;
import com.app.model.protocol.BottleP;
import com.app.model.protocol.FollowersP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GiftChartP;
import com.app.model.protocol.GiftReceivesP;
import com.app.model.protocol.GiftsP;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.MessagesP;
import com.app.model.protocol.PageProtocol;
import com.app.model.protocol.RegQuestionsP;
import com.app.model.protocol.SoftVersionP;
import com.app.model.protocol.UserConditionP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.VisitorsP;
import com.app.model.protocol.YfQuestionsP;
import com.app.model.protocol.bean.ADB;
import com.app.model.protocol.bean.MessageItemB;
import com.app.model.protocol.bean.YfQuestionB;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.util.SPManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The user controller: keeps the logged-in user and session in the saved settings and sends the
 * user's requests to the server.
 */
public class UserController implements IUserController {

	private static UserController instance;
	/**
	 * One Gson builds the request JSON and stores the user in settings, so both use the same field
	 * mapping.
	 */
	private static final Gson gson = new Gson();
	private Context app;
	/**
	 * Cache of the saved user; null until it is read or saved.
	 */
	private UserDetailP user;
	private String sid;
	/**
	 * Uids greeted today, kept in memory only. A new controller starts empty until loadGreetsToday
	 * fills it. Entries are never removed here.
	 */
	private final Set<String> greetsToday = new HashSet<String>();

	public static synchronized UserController getInstance() {
		// A new application (as each test starts one) gets a new controller.
		if (instance == null || instance.app != RuntimeData.getInstance().getContext()) {
			instance = new UserController();
			instance.app = RuntimeData.getInstance().getContext();
		}
		return instance;
	}

	/**
	 * Reads getSid on every call, so a sid saved after login is sent with later requests. No file
	 * is attached.
	 */
	private <T> void post(String name, Object params, Class<T> type, RequestDataCallback<T> callback) {
		HttpManager.post(name, getSid(), params, null, type, callback);
	}

	/** The bean's fields (if any) plus the page after the given one. */
	private static JsonObject page(Object bean, PageProtocol last) {
		// The bean must serialize to a JSON object, or getAsJsonObject throws. With last null the
		// request is for page 1; otherwise it is current_page + 1, so a list showing page 3 asks
		// for page 4.
		JsonObject json = bean == null ? new JsonObject() : gson.toJsonTree(bean).getAsJsonObject();
		json.addProperty("page", last == null ? 1 : last.getCurrent_page() + 1);
		return json;
	}

	private static JsonObject params(String key, String value) {
		JsonObject json = new JsonObject();
		json.addProperty(key, value);
		return json;
	}

	/** The uid (may be null) and the questions under "list". */
	private static JsonObject list(String uid, List<YfQuestionB> list) {
		JsonObject json = params("uid", uid);
		// The list is serialized as a JSON array of the question beans.
		json.add("list", gson.toJsonTree(list));
		return json;
	}

	@Override
	public String getSid() {
		// Settings are read only while the cache is null. If no sid was ever saved, it stays null
		// and the read repeats on the next call.
		if (sid == null) {
			sid = SPManager.getInstance().getString("sid", null);
		}
		return sid;
	}

	@Override
	public UserDetailP getCurrentLocalUser() {
		if (user == null) {
			// With no saved user, fromJson of a null string gives null, so the cache stays empty
			// and settings are read again next time.
			user = gson.fromJson(SPManager.getInstance().getString("login_user", null), UserDetailP.class);
		}
		return user;
	}

	@Override
	public void saveLoginUser(UserDetailP user, String sid) {
		this.user = user;
		// A null sid falls back to the one the user object carries. Both values go to settings so
		// a restart keeps the login.
		this.sid = sid != null ? sid : user.getSid();
		SPManager.getInstance().putString("login_user", gson.toJson(user));
		SPManager.getInstance().putString("sid", this.sid);
	}

	@Override
	public void login(String account, String password, RequestDataCallback<UserDetailP> callback) {
		JsonObject json = params("account", account);
		json.addProperty("password", password);
		// The reply is passed on without being stored, unlike the postUser actions.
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
				// A failed request gives null and leaves the set as it was; uids already in it
				// stay.
				if (obj != null && obj.getList() != null) {
					for (UserSimpleB u : obj.getList()) {
						greetsToday.add(u.getUid());
					}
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
				// Only a reply without error marks the uid. The callback gets the reply in every
				// case, null included.
				if (obj != null && obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					greetsToday.add(uid);
				}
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
		// Posts the bottle as parameters only; sendBottleFile uses the same action with the
		// bottle's file path attached.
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
	public void checkUpdate(RequestDataCallback<SoftVersionP> callback) {
		JsonObject json = new JsonObject();
		try {
			// versionCode comes from the app's own package info. If it cannot be read, the request
			// goes without version_code.
			json.addProperty("version_code", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always there.
		}
		post("check_update", json, SoftVersionP.class, callback);
	}

	@Override
	public void getAccount(RequestDataCallback<AccountP> callback) {
		post("account", null, AccountP.class, callback);
	}

	private void postUser(String name, Object params, String filePath, final RequestDataCallback<UserDetailP> callback) {
		// Replies are parsed as UserDetailP, so each of these actions returns the full updated
		// user.
		HttpManager.post(name, getSid(), params, filePath, UserDetailP.class, new RequestDataCallback<UserDetailP>() {
			@Override
			public void dataCallback(UserDetailP obj) {
				if (obj != null && obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					// The current sid wins. Only when none is stored does the reply's own sid get
					// saved, through saveLoginUser's fallback.
					saveLoginUser(obj, getSid());
				}
				callback.dataCallback(obj);
			}
		});
	}

	@Override
	public void loadCurrentUser(RequestDataCallback<UserDetailP> callback) {
		// Needs a saved user: with none, getCurrentLocalUser returns null and getUid throws.
		postUser("user_details", params("uid", getCurrentLocalUser().getUid()), null, callback);
	}

	@Override
	public void bindPhone(String mobile, String password, RequestDataCallback<UserDetailP> callback) {
		JsonObject json = params("mobile", mobile);
		json.addProperty("password", password);
		postUser("bind_phone", json, null, callback);
	}

	@Override
	public void updateUser(String key, String value, RequestDataCallback<UserDetailP> callback) {
		// key names the field to change, e.g. updateUser("nickname", "abc", cb) posts
		// {"nickname":"abc"}.
		postUser("update_user", params(key, value), null, callback);
	}

	@Override
	public void uploadAvatar(String path, RequestDataCallback<UserDetailP> callback) {
		// Params are null; the file at path is the whole upload. uploadPhoto works the same way.
		postUser("upload_avatar", null, path, callback);
	}

	@Override
	public void uploadPhoto(String path, RequestDataCallback<UserDetailP> callback) {
		postUser("upload_photo", null, path, callback);
	}

	@Override
	public void checkIdCard(String idcard, String idcardName, RequestDataCallback<UserDetailP> callback) {
		JsonObject json = params("idcard", idcard);
		json.addProperty("idcard_name", idcardName);
		postUser("check_idcard", json, null, callback);
	}

	@Override
	public void getNearbyUsers(UsersP page, RequestDataCallback<UsersP> callback) {
		post("nearby_users", page(null, page), UsersP.class, callback);
	}

	@Override
	public void shake(RequestDataCallback<UsersP> callback) {
		post("shake", null, UsersP.class, callback);
	}

	@Override
	public void getRecommendUsers(int sex, RequestDataCallback<UsersP> callback) {
		// sex goes as a string, e.g. 2 is sent as "2".
		post("recommend_users", params("sex", String.valueOf(sex)), UsersP.class, callback);
	}

	@Override
	public void getYfCategories(RequestDataCallback<YfQuestionsP> callback) {
		post("yf_categories", null, YfQuestionsP.class, callback);
	}

	@Override
	public void getYfQuestions(int categoryId, RequestDataCallback<YfQuestionsP> callback) {
		post("yf_category_questions", params("category_id", String.valueOf(categoryId)), YfQuestionsP.class, callback);
	}

	@Override
	public void saveYfQuestions(List<YfQuestionB> list, RequestDataCallback<YfQuestionsP> callback) {
		// Saving one's own questions sends uid as null; answerYfQuestions sends the other user's
		// uid with the list.
		post("yf_save_questions", list(null, list), YfQuestionsP.class, callback);
	}

	@Override
	public void getYfUserQuestions(String uid, RequestDataCallback<YfQuestionsP> callback) {
		post("yf_user_questions", params("uid", uid), YfQuestionsP.class, callback);
	}

	@Override
	public void answerYfQuestions(String uid, List<YfQuestionB> list, RequestDataCallback<YfQuestionsP> callback) {
		post("yf_answer", list(uid, list), YfQuestionsP.class, callback);
	}

	@Override
	public void getYfScore(String uid, RequestDataCallback<YfQuestionsP> callback) {
		post("yf_score", params("uid", uid), YfQuestionsP.class, callback);
	}

	@Override
	public void sendYfQuestion(String uid, RequestDataCallback<YfQuestionsP> callback) {
		post("yf_send_questions", params("uid", uid), YfQuestionsP.class, callback);
	}

	@Override
	public void getUserDetails(String uid, RequestDataCallback<UserDetailP> callback) {
		// Unlike loadCurrentUser, this leaves the stored user untouched, so it suits viewing other
		// users.
		post("user_details", params("uid", uid), UserDetailP.class, callback);
	}

	@Override
	public void blackUser(String uid, RequestDataCallback<GeneralResultP> callback) {
		post("black", params("uid", uid), GeneralResultP.class, callback);
	}

	@Override
	public void reportUser(String uid, String type, String reason, String phone, RequestDataCallback<GeneralResultP> callback) {
		JsonObject json = params("uid", uid);
		json.addProperty("type", type);
		json.addProperty("reason", reason);
		json.addProperty("phone", phone);
		post("report", json, GeneralResultP.class, callback);
	}

	@Override
	public void getGifts(RequestDataCallback<GiftsP> callback) {
		post("gift_list", null, GiftsP.class, callback);
	}

	@Override
	public void getReceivedGifts(GiftReceivesP page, RequestDataCallback<GiftReceivesP> callback) {
		post("gifts_received", page(null, page), GiftReceivesP.class, callback);
	}

	@Override
	public void getRegQuestions(RequestDataCallback<RegQuestionsP> callback) {
		post("reg_questions", null, RegQuestionsP.class, callback);
	}

	@Override
	public void saveRegAnswers(Map<String, String> answers, RequestDataCallback<GeneralResultP> callback) {
		// The answers map is nested under one key, giving {"answers":{...}}.
		post("reg_answers", Collections.singletonMap("answers", answers), GeneralResultP.class, callback);
	}

	@Override
	public void uploadHelloVoice(String filePath, RequestDataCallback<GeneralResultP> callback) {
		HttpManager.post("hello_voice", getSid(), null, filePath, GeneralResultP.class, callback);
	}

	@Override
	public void findPassword(String phone, RequestDataCallback<GeneralResultP> callback) {
		post("find_password", params("mobile", phone), GeneralResultP.class, callback);
	}

	@Override
	public void getChatUser(String uid, RequestDataCallback<UserDetailP> callback) {
		post("chat_user", params("uid", uid), UserDetailP.class, callback);
	}

	@Override
	public void getMessages(String uid, MessagesP page, RequestDataCallback<MessagesP> callback) {
		// page() merges uid and page number into one object, e.g. {"uid":"7","page":2} after page
		// 1.
		post("messages", page(params("uid", uid), page), MessagesP.class, callback);
	}

	@Override
	public void sendMessage(SendMessageB message, String filePath, RequestDataCallback<MessageItemB> callback) {
		HttpManager.post("send_message", getSid(), message, filePath, MessageItemB.class, callback);
	}

	@Override
	public void sendGift(SendMessageB message, RequestDataCallback<GeneralResultP> callback) {
		post("send_gift", message, GeneralResultP.class, callback);
	}

	@Override
	public void burnMessage(String chat_id, RequestDataCallback<GeneralResultP> callback) {
		post("burn_message", params("chat_id", chat_id), GeneralResultP.class, callback);
	}

	@Override
	public void getGreetsReceived(UsersP page, RequestDataCallback<UsersP> callback) {
		post("greets_received", page(null, page), UsersP.class, callback);
	}

	@Override
	public void getNewMessages(RequestDataCallback<MessagesP> callback) {
		post("new_messages", null, MessagesP.class, callback);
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
		// The enum constant's name is the value sent.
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
