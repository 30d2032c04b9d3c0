/*
 * Connects the search-list view to the user controller. It fetches pages of users in either search
 * or online mode, keeps the latest page result, and sends greet and follow requests. Every outcome
 * is reported through ISouyuanView callbacks. The search criteria are filled through the setters
 * before a page is requested. Each greet records the clicked view under its uid, and the shared
 * greet callback takes it back out when the reply arrives.
 */
package com.app.souyuan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.bean.SearchB;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.IView;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SouyuanPresenter extends Presenter{
	
	//控制层
	private IUserController userController = null;
	
	//服务器端返回的数据
	private UsersP users = null;
	
	//与界面交互的接口
	private ISouyuanView iview = null;
	
	//服务器端回调接口
	private RequestDataCallback<UsersP> callbackUsers = null;
	/**
	 * Created lazily on the first greet and shared by every later greet request.
	 */
	private RequestDataCallback<GreetP> callbackGreet = null;
	
	//定义是否可以搜索
	boolean isCanSerach_online = false;
	
	//搜素条件
	private SearchB searchCriteria = null;
	
	//程序第一次运行
	private boolean init = false;
	
	/**
	 * Created in the constructor, so it posts to the constructing thread's looper.
	 */
	private Handler handler;
	
	//获取的是否是在线用户
	private boolean isOnline = false;
	
	/**
	 * Limit on how many successful greets are reported through greetFirst before greetSuccess is
	 * used.
	 */
	private final int GreatTimes = 3; // 用于判断是否弹出首次打招呼提示
	private int greatTimes = 0; // 已经打招呼计数
	
	//打招呼状态
	private HashMap<String,View> greetStatus = null;
	public SouyuanPresenter(ISouyuanView iview){
		this.iview = iview;
		initCallback();
		userController = ControllerFactory.getUserController();
		searchCriteria = new SearchB();
		// Default fields requested for each user unless setField or setSearchCriteria replaces
		// them.
		searchCriteria.setFields("interests,followed,total_entries,monologue,mobile_auth_status,idcard_auth_status,constellation");
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				// Only message 0 is handled; getNextPage sends it when there is no further page.
				if(msg.what == 0){
					iview.requestDataFinish();
				}
				
			}
			
		};
	}

	@Override
	public void onCreate(Context ctx) {
		
	}

	@Override
	public void onDestroy() {
		// Drops the stored button views so no view stays referenced after destroy.
		clearViewCache();
	}
	
	/**
	 * 得到服务器返回的数据集
	 * @return
	 */
	public UsersP getUser(){
		return users;
	}
	
	/**
	 * 判断当前用户是否是男，如果是返回true，如果是女则返回false
	 * @return 性别
	 */
	public boolean whetherBoy(){
		// Sex code 1 counts as male; any other value returns false.
		return userController.getCurrentLocalUser().getSex() == 1;
	}
	
	public UserDetailP getCurrentUser(){
		return userController.getCurrentLocalUser();
	}
	
	/**
	 * 初始化打招呼回调函数
	 */
	private void initGreetCallback(){
		if(callbackGreet==null){
			callbackGreet = new RequestDataCallback<GreetP>() {
	
				@Override
				public void dataCallback(GreetP obj) {
					if (obj == null) {
						if (SouyuanPresenter.this.isNetAvailable()) {
							iview.greetFail("");
						} else {
							iview.netUnablePrompt();
						}
						
					} else {
						// The view entry is removed before the error check, so it is dropped on
						// success and on failure alike; it is null if no entry was stored.
						View v = greetFinish(obj.getUid());
						if(obj.getError()==BaseProtocol.Error.ErrorNone.getValue()){
							// Example: the first, second and third successful greets raise
							// greatTimes from 0 to 3 and each call greetFirst; the fourth and
							// later ones call greetSuccess.
							if (greatTimes < GreatTimes) {
								greatTimes++;
								iview.greetFirst(obj.getError_reason());
							} else {
								iview.greetSuccess(obj.getError_reason());								
							}
						}else{
							iview.greetFail(obj.getError_reason(),obj.getUid(),v);
						}
					}
				}
	
			};
		}
	}
	
	//初始化请求回调工具
    private void initCallback(){
    	// Created once in the constructor and reused for every page request in both modes.
    	callbackUsers = new RequestDataCallback<UsersP>(){

			@Override
			public void dataCallback(UsersP obj) {
				if(obj==null){
					//如果无网络提示打开网络
					if(SouyuanPresenter.this.isNetAvailable()){
					    iview.getDataFail("");
					}else{
						// With nothing loaded yet the view gets the full no-network state;
						// otherwise it only gets a prompt and keeps its current data.
						if(SouyuanPresenter.this.users==null)
						    iview.netUnable();
						else
							iview.netUnablePrompt();
					}
				}else{
					if(obj.getError()==BaseProtocol.Error.ErrorNone.getValue()){
						// Replaces the whole stored result, so getUser and the paging checks
						// always refer to the latest page.
						SouyuanPresenter.this.users = obj;
						isCanSerach_online = users.isCan_search_online();
						// An empty or null list reports noData, then still falls through to
						// getDataSuccess.
						if(users.getList()==null||users.getList().size()==0){
							iview.noData();
						}
					    
					    iview.getDataSuccess();
					    
					}else{
						iview.getDataFail(obj.getError_reason());
					}
				}
				
				
			}
    	};

    }
    
	/**
	 * 判断当前用户是否在这之前已经打过招呼
	 * @param uid
	 * @return true-已经打过招呼 false-没打过招呼
	 */
	public boolean isGreatToday(String uid){
		return userController.isGreetToday(uid);
	}

	/**
	 * 得到总的在线用户数
	 * @return
	 */
	public int getTotalOnlineNum(){
		// Requires a successful fetch first; users is null before that.
		return users.getTotal_entries();
	}

	/**
	 * 关注某用户
	 * @param uid
	 */
	public void follower(String uid,final UserSimpleB user){
		// A new callback is made per call so it can capture the user whose followed flag is set on
		// success.
		userController.followUser(uid, new RequestDataCallback<GeneralResultP>(){

			@Override
			public void dataCallback(GeneralResultP result) {
				if(result==null){
					//如果无网络提示打开网络
					if(SouyuanPresenter.this.isNetAvailable()){
					    iview.followeFail("");
					}else{
					    iview.netUnablePrompt();
					}
				}else{
					if(result.getError()==BaseProtocol.Error.ErrorNone.getValue()){
						user.setFollowed(true);
						iview.followeSuccess();
					}else{
						iview.followeFail(result.getError_reason());
					}
				}				
			}
			
		});
	}

	/**
	 * 向某人打招呼
	 * @param uid
	 * @param v 打招呼响应的视图
	 */
	public void greet(String uid,View v){
		initGreetCallback();
		if(greetStatus == null)
			greetStatus = new HashMap<String,View>();
		// A second greet to the same uid before the reply replaces the stored view.
		greetStatus.put(uid, v);
		userController.greet(uid, "search", callbackGreet);
	}
	
	/**
	 * 今天已经给该用户打过招呼
	 */
	public void alreadyGreet(){
		iview.alreadyGreet();
	}
	
	/**
	 * 得到下一页
	 */
	public void getNextPage(){
		// On the last page no request is made, and the finish signal is posted through the
		// handler. With users still null, the request is made with no prior result.
		if(users !=null && users.getCurrent_page()==users.getTotal_pages()){
			iview.noData();
			handler.sendEmptyMessage(0);
		}else{
			getData(users);
		}
	}
	
	/**
	 * 得到第一页
	 */
	public void getFirstPage(){
		// The progress indicator shows only when nothing is loaded yet. Passing null ignores any
		// held result.
		if(users==null)
			iview.showProgress();
		getData(null);
	}
	
	/**
	 * 设置搜索条件
	 * @param search 需要设置的搜索条件
	 */
	public void setSearchCriteria(SearchB search){
    	searchCriteria = search;
    }

	/**
	 * 设置搜索条件中的年龄，将字符串转换为整型
	 * @param strAge
	 */
    public void setSearchCriteriaAge(String strAge){
    	 // Example: "20-30" sets min 20 and max 30; input with one number leaves max at 0.
    	 int[] arr = getDigits(strAge);
 	     searchCriteria.setMinAge(arr[0]);
 	     searchCriteria.setMaxAge(arr[1]);
    }

    /**
     * 设置搜索条件中的身高
     * @param strHeight
     */
    public void setSearchCriteriaHeight(String strHeight){
    	int[] arr = getDigits(strHeight);
    	// A string not starting with its first number puts that number as the maximum. Example:
    	// "under 170" gives min 0, max 170, while "170+" gives min 170, max 0.
    	if(!strHeight.startsWith(Integer.toString(arr[0]))){
    		int t = arr[0];
 	        arr[0] = arr[1];
 	        arr[1] = t;
    	 }
    	searchCriteria.setMinHeight(arr[0]);
	    searchCriteria.setMaxHeight(arr[1]);
    }
    
    /**
     * 设置搜索条件中的收入
     * @param incomeCode 收入编号
     */
    public void setSearchCriteriaIncome(int incomeCode){
    	searchCriteria.setMinIncome(incomeCode);
    }

    /**
     * 设置省份
     * @param province
     */
	public void setProvince(String province){
		searchCriteria.setProvince(province);
	}

	/**
	 * 设置学历
	 * @param education
	 */
	public void setEducation(String education) {
		searchCriteria.setMin_education(education);
	}
	
	/**
	 * 设置字段信息
	 * @param filed
	 */
	public void setField(String filed){
		searchCriteria.setFields(filed);
	}

    /**
     * 获取数据的具体实现
     * @param users 需要获取的用户
     */
    private void getData(UsersP users) {
        //开始请求数据
        iview.startRequestData();
        // isOnline chooses the online-user query, which ignores searchCriteria, over the criteria
        // search.
        if(!isOnline){
            userController.getSearchUsersNextPage(users, searchCriteria, callbackUsers);
        }else{
            userController.getUserOnline(users, callbackUsers);
        }
    }
    
    /**
     * 设置是否在线用户方式
     * @param whetherOnline
     */
    public void setWhetherOnline(boolean whetherOnline){
    	isOnline = whetherOnline;
    }
    
    /**
     * 获取目前获取的是否为在线用户
     * @return true-在线 false-普通搜索
     */
    public boolean getWhetherOnline(){
    	return isOnline;
    }
    
    
    /**
     * 解析字符串转换为数字，只保留前面的两个数字
     * @param str 字符串
     * @return 返回数字数组
     */
    private int[] getDigits(String str){
    	// Reads the first two digit runs. Missing ones stay 0, and a run too large for int makes
    	// parseInt throw NumberFormatException.
    	int[] digits = new int[2];
    	Pattern p = Pattern.compile("(\\d+)");
		Matcher m = p.matcher(str);
		for (int i = 0; i < 2; i++) {
		    if (m.find()) {
		        digits[i] = Integer.parseInt(m.group());
		    } else {
		        break;
		    }
		}
		return digits;
    }
    
    
    private View greetFinish(String uid){
    	return greetStatus.remove(uid);
    }
    
    public void clearViewCache(){
    	if(greetStatus!=null){
    		greetStatus.clear();
    	}
    }
    
    public void visit(String uid){
    	iview.visite(uid);
    }

	@Override
	public IView getIView() {
		return iview;
	}

	public boolean isCanSearch() {
		// Reflects only the most recent successful fetch.
		return isCanSerach_online;
	}
}
