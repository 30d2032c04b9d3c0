/*
 * Contract of the user controller: it holds the logged-in user and the session, and sends every
 * user-related request. Each request answers through a RequestDataCallback, where a null argument
 * stands for a failed request, as the presenters read it. Replies carry an error code, ErrorNone
 * on success, and an error reason.
 */
package com.app.controller;

import com.app.model.bean.RegisterB;
import com.app.model.bean.SearchB;
import com.app.model.bean.SendMessageB;
import com.app.model.net.HttpProgress;
import com.app.model.protocol.AccountP;
import com.app.model.protocol.AbilitiesB;
import com.app.model.protocol.BottleGetterP;
import com.app.model.protocol.BottleP;
import com.app.model.protocol.FollowersP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GiftChartP;
import com.app.model.protocol.GiftReceivesP;
import com.app.model.protocol.GiftsP;
import com.app.model.protocol.GreetP;



import com.app.model.protocol.MessagesP;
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

import java.util.List;
import java.util.Map;

/**
 * The logged-in user and the requests made on the user's behalf. A paged request takes the last
 * page received, or null for the first page.
 */
public interface IUserController {

	/** The logged-in user, or null when no one is logged in. */
	public UserDetailP getCurrentLocalUser();

	/** Keeps the user as the logged-in one, with the session sid (the user's own when null). */
	public void saveLoginUser(UserDetailP user, String sid);

	/**
	 * Answers with the user's details in a UserDetailP, or with null when the request failed.
	 */
	public void login(String account, String password, RequestDataCallback<UserDetailP> callback);

	/**
	 * Registers from the filled RegisterB and answers with the new user's details.
	 */
	public void pre_register(RegisterB reg, RequestDataCallback<UserDetailP> callback);

	/** Fetches whom the user greeted today, for isGreetToday. */
	public void loadGreetsToday();

	/**
	 * Reads what loadGreetsToday fetched, so that call must have completed first.
	 */
	public boolean isGreetToday(String uid);

	/**
	 * source names where the greet came from. BatchGreetPresenter passes "batch" and closes its
	 * page after the last reply, whatever that reply says.
	 */
	public void greet(String uid, String source, RequestDataCallback<GreetP> callback);

	/**
	 * The reply is a GeneralResultP, whose error code tells whether the follow succeeded.
	 */
	public void followUser(String uid, RequestDataCallback<GeneralResultP> callback);

	public void getAbilities(RequestDataCallback<AbilitiesB> callback);

	/**
	 * page and search together choose which page of the search's results comes next; null page
	 * asks for the first.
	 */
	public void getSearchUsersNextPage(UsersP page, SearchB search, RequestDataCallback<UsersP> callback);

	/**
	 * Online users, paged by the last page received.
	 */
	public void getUserOnline(UsersP page, RequestDataCallback<UsersP> callback);

	/**
	 * Paged the same way as getFollowMeUsers.
	 */
	public void getMyFollowers(FollowersP page, RequestDataCallback<FollowersP> callback);

	/**
	 * ConcernedPresenter calls this with null, then with each last page until current_page equals
	 * total_pages.
	 */
	public void getFollowMeUsers(FollowersP page, RequestDataCallback<FollowersP> callback);

	/**
	 * The user's visitors, paged by the last page received.
	 */
	public void getVisitors(VisitorsP page, RequestDataCallback<VisitorsP> callback);

	/**
	 * requestType chooses the ranking; paging works as for the other lists.
	 */
	public void giftRankList(GiftChartP page, String requestType, RequestDataCallback<GiftChartP> callback);

	/**
	 * progress is handed to the upload together with the bottle.
	 */
	public void sendBottle(BottleP bottle, HttpProgress progress, RequestDataCallback<BottleP> callback);

	/** Sends the bottle with the file at its file_path. */
	public void sendBottleFile(BottleP bottle, HttpProgress progress, RequestDataCallback<BottleP> callback);

	/**
	 * The reply is a BottleGetterP for the bottle that was picked up.
	 */
	public void get_bottle(RequestDataCallback<BottleGetterP> callback);

	/** The session of the logged-in user. */
	public String getSid();

	/** Asks for a release newer than this app; the reply has softs only when there is one. */
	public void checkUpdate(RequestDataCallback<SoftVersionP> callback);

	/** The account name, the bound phone and the checked identity card. */
	public void getAccount(RequestDataCallback<AccountP> callback);

	/*
	 * The requests below answer with the user as the server now holds it, which is kept as the
	 * logged-in user when the request succeeds.
	 */
	public void loadCurrentUser(RequestDataCallback<UserDetailP> callback);

	/** Binds the phone as a login name and sets the password of all the user's logins. */
	public void bindPhone(String mobile, String password, RequestDataCallback<UserDetailP> callback);

	/** Saves one field of the profile: nickname or monologue. */
	public void updateUser(String key, String value, RequestDataCallback<UserDetailP> callback);

	/**
	 * CameraPresenter's avatar constructor calls this with the cropped file's path, together with
	 * a SaveCallback.
	 */
	public void uploadAvatar(String path, RequestDataCallback<UserDetailP> callback);

	/** Adds the picture to the user's album. */
	public void uploadPhoto(String path, RequestDataCallback<UserDetailP> callback);

	/**
	 * Sends the card number and the name on the card; the reply is a UserDetailP.
	 */
	public void checkIdCard(String idcard, String idcardName, RequestDataCallback<UserDetailP> callback);

	/**
	 * Nearby users, paged by the last page received.
	 */
	public void getNearbyUsers(UsersP page, RequestDataCallback<UsersP> callback);

	/** A random other user, as a list of one. */
	public void shake(RequestDataCallback<UsersP> callback);

	/** Users of the sex (1 male, 0 female) not greeted today. */
	public void getRecommendUsers(int sex, RequestDataCallback<UsersP> callback);

	/** The question categories, how many questions a set holds and the user's own set. */
	public void getYfCategories(RequestDataCallback<YfQuestionsP> callback);

	/**
	 * The questions of one category, which saveYfQuestions can later keep with their answers.
	 */
	public void getYfQuestions(int categoryId, RequestDataCallback<YfQuestionsP> callback);

	/** Keeps the questions, each with its answer, as the user's own set. */
	public void saveYfQuestions(List<YfQuestionB> list, RequestDataCallback<YfQuestionsP> callback);

	/** The user's set, without the answers wanted. */
	public void getYfUserQuestions(String uid, RequestDataCallback<YfQuestionsP> callback);

	/**
	 * Sends the answers given to the other user's set.
	 */
	public void answerYfQuestions(String uid, List<YfQuestionB> list, RequestDataCallback<YfQuestionsP> callback);

	/** The match score with the user and the answers it counts. */
	public void getYfScore(String uid, RequestDataCallback<YfQuestionsP> callback);

	/** Sends the user's own set to the user in the chat. */
	public void sendYfQuestion(String uid, RequestDataCallback<YfQuestionsP> callback);

	/** The user's profile; opening another user's records a visit. */
	public void getUserDetails(String uid, RequestDataCallback<UserDetailP> callback);

	public void blackUser(String uid, RequestDataCallback<GeneralResultP> callback);

	public void reportUser(String uid, String type, String reason, String phone, RequestDataCallback<GeneralResultP> callback);

	/** The gifts on offer, with their prices in red beans. */
	public void getGifts(RequestDataCallback<GiftsP> callback);

	/**
	 * Gifts the user received, paged by the last page received.
	 */
	public void getReceivedGifts(GiftReceivesP page, RequestDataCallback<GiftReceivesP> callback);

	/** The questions a new user answers, with their options. */
	public void getRegQuestions(RequestDataCallback<RegQuestionsP> callback);

	/** Saves the chosen option of each answered question, by question id. */
	public void saveRegAnswers(Map<String, String> answers, RequestDataCallback<GeneralResultP> callback);

	/** Uploads the recorded file as the user's voice greeting. */
	public void uploadHelloVoice(String filePath, RequestDataCallback<GeneralResultP> callback);

	/** Asks for the password of the account bound to the phone. */
	public void findPassword(String phone, RequestDataCallback<GeneralResultP> callback);

	/** The chat partner, with whether the user may write to them (can_message, can_use_media). */
	public void getChatUser(String uid, RequestDataCallback<UserDetailP> callback);

	/** A page of the conversation with the user, the latest first. */
	public void getMessages(String uid, MessagesP page, RequestDataCallback<MessagesP> callback);

	/** Sends the message; with filePath the file is its content. */
	public void sendMessage(SendMessageB message, String filePath, RequestDataCallback<MessageItemB> callback);

	/**
	 * Sends the gift that the message describes; the reply reports only success or failure.
	 */
	public void sendGift(SendMessageB message, RequestDataCallback<GeneralResultP> callback);

	/** Deletes the burn-after-reading message the user has opened. */
	public void burnMessage(String chat_id, RequestDataCallback<GeneralResultP> callback);

	/** The users who greeted the user, the latest first. */
	public void getGreetsReceived(UsersP page, RequestDataCallback<UsersP> callback);

	/** The messages and visits that came for the user since it last asked. */
	public void getNewMessages(RequestDataCallback<MessagesP> callback);

	/** The users of the yuanfen list, of the province ("" for any). */
	public void getYuanfenUsers(UsersP page, String province, RequestDataCallback<UsersP> callback);

	/** The other user of each conversation, the latest first. */
	public void getConversations(RequestDataCallback<UsersP> callback);

	/**
	 * ADWidget leaves its banner unchanged when the reply is null or has no content.
	 */
	public void getAD(ADB.ADPosition position, RequestDataCallback<ADB> callback);

	/**
	 * The user's condition, which saveCondition stores after it is edited.
	 */
	public void getCondition(RequestDataCallback<UserConditionP> callback);

	public void saveCondition(UserConditionP condition, RequestDataCallback<GeneralResultP> callback);
}
