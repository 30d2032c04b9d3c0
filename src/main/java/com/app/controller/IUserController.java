package com.app.controller;

import com.app.model.bean.RegisterB;
import com.app.model.bean.SearchB;
import com.app.model.bean.SendMessageB;
import com.app.model.net.HttpProgress;
import com.app.model.protocol.AbilitiesB;
import com.app.model.protocol.BottleGetterP;
import com.app.model.protocol.BottleP;
import com.app.model.protocol.FollowersP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GiftChartP;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.MessagesP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.VisitorsP;
import com.app.model.protocol.bean.MessageItemB;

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

	/** The chat partner, with whether the user may write to them (can_message, can_use_media). */
	public void getChatUser(String uid, RequestDataCallback<UserDetailP> callback);

	/** A page of the conversation with the user, the latest first. */
	public void getMessages(String uid, MessagesP page, RequestDataCallback<MessagesP> callback);

	/** Sends the message; with filePath the file is its content. */
	public void sendMessage(SendMessageB message, String filePath, RequestDataCallback<MessageItemB> callback);

	public void sendGift(SendMessageB message, RequestDataCallback<GeneralResultP> callback);

	/** Deletes the burn-after-reading message the user has opened. */
	public void burnMessage(String chat_id, RequestDataCallback<GeneralResultP> callback);

	/** The users who greeted the user, the latest first. */
	public void getGreetsReceived(UsersP page, RequestDataCallback<UsersP> callback);

	/** The messages and visits that came for the user since it last asked. */
	public void getNewMessages(RequestDataCallback<MessagesP> callback);
}
