package com.app.controller;

import com.app.model.bean.RegisterB;
import com.app.model.bean.SearchB;
import com.app.model.net.HttpProgress;
import com.app.model.protocol.AbilitiesB;
import com.app.model.protocol.BottleGetterP;
import com.app.model.protocol.BottleP;
import com.app.model.protocol.FollowersP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GiftChartP;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.UserConditionP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.VisitorsP;
import com.app.model.protocol.bean.ADB;

/**
 * The logged-in user and the requests made on the user's behalf. A paged request takes the last
 * page received, or null for the first page.
 */
public interface IUserController {

	/** The logged-in user, or null when no one is logged in. */
	public UserDetailP getCurrentLocalUser();

	/** Keeps the user as the logged-in one, with the session sid (the user's own when null). */
	public void saveLoginUser(UserDetailP user, String sid);

	public void login(String account, String password, RequestDataCallback<UserDetailP> callback);

	public void pre_register(RegisterB reg, RequestDataCallback<UserDetailP> callback);

	/** Fetches whom the user greeted today, for isGreetToday. */
	public void loadGreetsToday();

	public boolean isGreetToday(String uid);

	public void greet(String uid, String source, RequestDataCallback<GreetP> callback);

	public void followUser(String uid, RequestDataCallback<GeneralResultP> callback);

	public void getAbilities(RequestDataCallback<AbilitiesB> callback);

	public void getSearchUsersNextPage(UsersP page, SearchB search, RequestDataCallback<UsersP> callback);

	public void getUserOnline(UsersP page, RequestDataCallback<UsersP> callback);

	public void getMyFollowers(FollowersP page, RequestDataCallback<FollowersP> callback);

	public void getFollowMeUsers(FollowersP page, RequestDataCallback<FollowersP> callback);

	public void getVisitors(VisitorsP page, RequestDataCallback<VisitorsP> callback);

	public void giftRankList(GiftChartP page, String requestType, RequestDataCallback<GiftChartP> callback);

	public void sendBottle(BottleP bottle, HttpProgress progress, RequestDataCallback<BottleP> callback);

	/** Sends the bottle with the file at its file_path. */
	public void sendBottleFile(BottleP bottle, HttpProgress progress, RequestDataCallback<BottleP> callback);

	public void get_bottle(RequestDataCallback<BottleGetterP> callback);

	/** The users of the yuanfen list, of the province ("" for any). */
	public void getYuanfenUsers(UsersP page, String province, RequestDataCallback<UsersP> callback);

	/** The other user of each conversation, the latest first. */
	public void getConversations(RequestDataCallback<UsersP> callback);

	public void getAD(ADB.ADPosition position, RequestDataCallback<ADB> callback);

	public void getCondition(RequestDataCallback<UserConditionP> callback);

	public void saveCondition(UserConditionP condition, RequestDataCallback<GeneralResultP> callback);
}
