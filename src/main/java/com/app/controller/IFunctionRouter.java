/*
 * Declares the app's navigation and device-action entry points, each named for a screen, dialog,
 * SDK setup or outside action it opens. An implementation is reached through
 * presenter.getAppController().getFunctionRouter(), as ConcernedWidget does for vipMemberDes and
 * userDetails. Entries that need input take it as arguments: a UIDForm carrying the target user
 * id, a URL, HTML content, a phone number, or download paths with a jump flag.
 */
package com.app.controller;

import com.app.model.form.UIDForm;
import com.app.model.protocol.bean.PushB;

public interface IFunctionRouter {

	/**
	 * Every method here returns void except shouldOverrideUrlLoading and handleUrl, so most give
	 * the caller no result.
	 */
	public void mainActivity();
	public void login();
	public void registerNewUser() ;
	/**注册协议*/
	public void registerAgreement();
	public void search();
	/**发送信息*/
	public void chatWith(UIDForm form);
	//打招呼界面
	public void greet(String mUserId);
	//弹出招呼列表
	public void greetMessage();
	public void radar();
	/**编辑呢称界面*/
	public void editNickName();
	/**我关注的人*/
	public void myFollowUserList();
	
	/**修改密码界面*/
	public void changePassword();
	/**个人详情*/
	public void userDetails(UIDForm form);

	public void conditionFriend();
	/**红娘说*/
	public void goBetween();
	/**信息*/
	public void message();
	/**系统消息*/
	public void systemMessage();
	
	/**附近的人列表*/
	public void nearbyUserList();
	
	public void toSetMatchQuestions();
	
	/**
	 * Unlike toSetMatchQuestions, this one takes a user id and a source string from the caller.
	 */
	public void toYFMatchQuestions(String uid, String source);
	
	public void yuanfen() ;
	/**月费*/
	public void messageMonth();
	/**被关注*/
	public void followedMe() ;
	
	
	/**身份认证*/
	public void authIDCard();
	/**车主认证*/
	public void carMember();
	/**钻买认证*/
	public void diamondMember();
	
	/**绑定手机*/
	public void bindMobilePhone();
	/**推送设置*/
	public void pushSetting();
	/**推送处理*/
	public void deskPush(PushB p);
	/**检查更新*/
	public void checkUpdate();
	/**意见帮助*/
	public void helper();
	/**开通vip会员充值*/
	public void vipMemberDes();
	
	/**编辑个人资料*/
	public void profileEidt();
	
	 /**兑换红豆*/
	public void redBean();
	
	public void successSample();
	public void activityDiscount();
	
	 /**个人独白*/
	public void mononlgueEdit();

	/**系统设置*/
	public void systemSetting();
	/**财富中心*/
	public void richesCenter();
	/**安全中心*/
	public void securityCenter();
	/**获取验证码*/
	public void sendSMS(String phoneNmu, String code);
	/** 关于我们 */
	public void aboutUs() ;

	/** 跳转到跳转URL */
	public void openWebView(String url);

	/**跳转到含有内容的WebView*/
	public void webViewContent(String content);

	/** 跳转到浏览器 */
	public void openBrowser(String url);

	/** 拨打电话 */
	public void tel(String num);

	/** 下载文件 */
	public void down(String path, String savePath, String fileName,
			boolean jumpFlag);

	/**手机充值*/
	public void mobileRecharge();

	/** 默认跳转方法 */
	public boolean shouldOverrideUrlLoading(String url);

	void toHellowVoice();
	/** 勿扰设置 */
	void toDisturbingSet();
	void toMyAttention();
	void toMementUser();
	/**
	 * Takes a URL like openWebView and openBrowser, but returns a boolean the caller can branch
	 * on.
	 */
	boolean handleUrl(String url);

	void toMomentDeatils();
	/** 调用支付接口 */
	void payProduct(String string);
	
	/**
	 * Like the two camera entries below and openPhoneAlbum, it takes no argument and returns void,
	 * so any picked image must reach the caller some other way.
	 */
	public void openUserAppAlbum();
	
	public void openBackCamera();
	
	public void openFrontCameraPriority();
	
	/** 跳至相册 */
	public void openPhoneAlbum();
	
	/** 打开上传头像界面 */
	void openUploadAvatar();
	
	/** 打开支付页面 */
	void openPayPage();
	
	void seeMeList();
	/** 跳至禮物  */
	public  void  toGiftCenter();
	
	/** VoIP SDK初始化 */
	public void initVoipSDK();
	
	/** 第三方支付接口初始化接口 */
	public void initThirdPaySDK();
	
	/** 促銷页面  */
	public  void  productPage();
	
	/** 打开失败的原因  */
	void openAvatarFailReasonPage();
	
	/** 打开失败的原因  */
	void openAlbumFailReasonPage();

	/** 活动页面*/
	public void activityPage();
	
	/**
	 * 信用中心
	 */
	public void creditPage();

	void offlineActivity();
}
