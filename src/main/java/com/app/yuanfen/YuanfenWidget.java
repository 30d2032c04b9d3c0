/*
 * Hosts a pull-to-refresh list whose rows come from YuanFenAdapter and whose data requests go
 * through YuanFenPresenter. The presenter calls back through the IYuanFenView methods, and most of
 * those calls are forwarded to the host given to setWidgetView. Pulling down loads the first page
 * and pulling up loads the next one. Most outcome callbacks end the pull animation, and several
 * also hide the progress bar. onResume reloads the first page when a global flag asks for it, or
 * when nothing has been loaded yet.
 */
package com.app.yuanfen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.app.activity.persenter.Presenter;
import com.app.model.RuntimeData;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yuanfen.yuanfen.R;

/**
 * 缘分页面
 * 
 */
public class YuanfenWidget extends BaseWidget  implements IYuanFenView{
	

	/**
	 * Host that receives the forwarded callbacks. It is cast from the IView given to
	 * setWidgetView, so that view must implement IYuanFenWidgetView or the cast throws.
	 */
	private IYuanFenWidgetView iwidgetView = null;
	
	/**
	 * Created on first use by getPresenter and shared with the adapter. Other methods here use it
	 * without a null check.
	 */
	private YuanFenPresenter yuanFenPresenter = null;
	
	private YuanFenAdapter adapter = null;
	
	private PullToRefreshListView pullRefreshListView = null;
	
	private ProgressBar progressBar = null;
	

	public YuanfenWidget(Context context) {
		super(context);
	}

	public YuanfenWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YuanfenWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.yuanfen_widget);
		pullRefreshListView = (PullToRefreshListView) this.findViewById(R.id.prl_widget_yuanfen);
		// BOTH allows pulling at the top and at the bottom, which the listener in addViewAction
		// maps to the first page and the next page.
		pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullRefreshListView.setShowIndicator(false);
		// The adapter receives the presenter as it stands at this moment; the field is only ever
		// assigned in getPresenter.
		adapter = new YuanFenAdapter(getContext(), yuanFenPresenter, pullRefreshListView.getListView());
		pullRefreshListView.setAdapter(adapter);
		progressBar = (ProgressBar)findViewById(R.id.pgb_wait);
		
	}

	@Override
	protected void onAfterCreate() {
		yuanFenPresenter.showSelectProvince();
	}

	@Override
	protected void addViewAction() {
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				adapter.getFirstPage();				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				adapter.getNextPage();				
			}
		});	
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public Presenter getPresenter() {
		if (yuanFenPresenter == null)
			yuanFenPresenter = new YuanFenPresenter(this);
		return yuanFenPresenter;
	}	
	
	
	@Override
	public void netUnable() {
		// Ends the pull animation so the list is not left spinning. Unlike netUnablePrompt, this
		// leaves the progress bar as it is.
		pullRefreshListView.onRefreshComplete();
		iwidgetView.netUnable();
	}

	@Override
	public void netUnablePrompt() {
		pullRefreshListView.onRefreshComplete();
		iwidgetView.netUnablePrompt();
		hiddenProgress();
	}	
	
	
	@Override
	public void startRequestData() {
		iwidgetView.startRequestData();
	}



	@Override
	public void provinceChanged(String province) {
		iwidgetView.provinceChanged(province);
	}

	@Override
	public void getDataFail(String msg) {
		pullRefreshListView.onRefreshComplete();
		iwidgetView.getDataFail(msg);
		hiddenProgress();
	}	
	
	@Override
	public void getDataSuccess() {
		pullRefreshListView.onRefreshComplete();
		adapter.dataChanged();
		iwidgetView.getDataSuccess();
		// The province sent to the activity comes from the first user in the newly loaded list, so
		// this path needs that list to hold at least one entry.
		changeProvinceForActivity(yuanFenPresenter.getUsersP().getList().get(0).getProvince());
		hiddenProgress();
	}

	@Override
	public void greetSuccess(String msg) {
		iwidgetView.greetSuccess(msg);
	}

	@Override
	public void greetFirst(String msg) {
		iwidgetView.greetFirst(msg);
	}

	@Override
	public void greetFail(String msg, String uid, ImageView imgView) {
		iwidgetView.greetFail(msg, uid, imgView);
	}

	@Override
	public void visite(String uid) {
		iwidgetView.visite(uid);
	}

	@Override
	public void setWidgetView(IView iview) {
		iwidgetView = (IYuanFenWidgetView) iview;
	}
	
	/**
	 * 切换省市
	 * @param province
	 */
	public void changeProvince(String province) {
		yuanFenPresenter.changeProvince(province);		
	}
	
	/**
	 * 当前城市
	 * @param defaultProvince
	 * @return
	 */
	public String getUserProvince(String defaultProvince) {
		return yuanFenPresenter.getUserProvince(defaultProvince);
	}

	@Override
	public void hiddenProgress() {
		progressBar.setVisibility(View.GONE);
		
	}
	@Override
	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void requestDataFail(String error) {
		iwidgetView.requestDataFail(error);
		hiddenProgress();
		pullRefreshListView.onRefreshComplete();
	}

	@Override
	public void requestDataFinish()  {
		iwidgetView.requestDataFinish();
	}

	@Override
	public void showSelectProvince() {
		iwidgetView.showSelectProvince();
	}

	
	/**
	 * 刷新当前页
	 */
	public void refresh() {
		pullRefreshListView.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);		
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets the adapter release what it holds once the base class has done its own teardown.
		adapter.release();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void alreadyGreet() {
		// Reports an earlier greeting through the success callback, using a fixed string resource
		// instead of a server message.
		iwidgetView.greetSuccess(getContext().getResources().getString(R.string.yuanfen_already_greet));
	}

	@Override
	public void refreshProvince() {
		adapter.getFirstPage();		
	}

	@Override
	public void noData() {
		pullRefreshListView.onRefreshComplete();
	}

	@Override
	public void onResume() {
		super.onResume();
		//预留标识处理数据
		if(RuntimeData.getInstance().isNeed_refresh()){
			yuanFenPresenter.getFirstPage();
			RuntimeData.getInstance().setNeed_refresh(false);
		}
		// Also loads the first page when the presenter holds no result yet, as on the first
		// resume.
		if(yuanFenPresenter.getUsersP()==null){
			yuanFenPresenter.getFirstPage();
		}
		
	}
	
	@Override
	public void changeProvinceForActivity(String province) {
		iwidgetView.changeProvinceForActivity(province);
	}
	
}
