/*
 * A search screen widget with a condition label, a progress bar and a pull-to-refresh result list,
 * plus a popup holding four spinners: province, age, height and income. Picking a spinner item
 * passes a criterion to the presenter, rebuilds the label from a four-slot array, turns online
 * mode off and reloads the first page through the adapter. Callbacks from the presenter end the
 * list's refresh state, hide the progress bar where needed and pass results on to the host view.
 * That host is set through setWidgetView, so it must be set before any callback arrives.
 */
package com.app.souyuan;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.widget.DialogBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SouyuanWidget extends BaseWidget implements ISouyuanView, View.OnClickListener {

	private Spinner spnProvince = null;
	
	private Spinner spnAge = null;
	
	private Spinner spnHeight = null;
	
	private Spinner spnIncome = null;
	
	/**
	 * Popup that holds the spinners and the confirm button, sized in onCreateContent to the
	 * default display's width and height.
	 */
	private PopupWindow selection;
	
	private PullToRefreshListView prlList = null;
	
	private ProgressBar pgbWait = null;
	
	private ISouyuanWidgetView iview = null;
	
	private SouyuanPresenter presenter = null;
	
	private SouyuanAdapter syAdapter = null;
	
	/**
	 * Becomes true once the province, age, height or income spinner is set past position 0, and it
	 * never resets; the income listener acts only while this is true.
	 */
	private boolean init = false;
	
	/**
	 * Cleared by refreshNoToast so that the next requestDataFail or requestDataFinish is not
	 * passed to the host; both methods set it back to true.
	 */
	private boolean needToast = true;
	
	private Button btn_confirm;
	
	private View layout_total;
	
	private TextView txt_my_condition;
	
	/**
	 * Label pieces in display order: 0 province, 1 age, 2 height, 3 income (prefixed with the
	 * income string); null or empty slots are skipped by changeCondition.
	 */
	private String[] strings_user_condition;

	public SouyuanWidget(Context context) {
		super(context);
	}

	public SouyuanWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SouyuanWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Anchor below which the popup drops, and the click target that leads to conditionSearch.
	 */
	private View layout_condition;

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.souyuan_widget);
		layout_condition = findViewById(R.id.layout_condition);
		// The cast requires the hosting context to be an Activity; the popup content is inflated
		// without a parent.
		View contentView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.pop_selection_view, null);
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		selection = new PopupWindow(contentView, wm.getDefaultDisplay().getWidth(),wm.getDefaultDisplay().getHeight());
		selection.setAnimationStyle(R.style.PopAnimStyle);
		btn_confirm = (Button) contentView.findViewById(R.id.btn_pop_confirm);
		
		txt_my_condition = (TextView) findViewById(R.id.txt_my_condition);
		
		// One slot per spinner; it starts with all nulls, which changeCondition treats like empty
		// strings.
		strings_user_condition = new String[4];
		
		//弹出菜单搜索条件
		spnProvince = (Spinner) contentView.findViewById(R.id.spn_souyuan_province);
		// Each spinner gets its own string array; every listener below treats position 0 as "no
		// criterion".
		String[] items = getContext().getResources().getStringArray(R.array.souyuan_search_province);
		SpinnerAdapter provinceAdapter = new SpinnerAdapter(getContext(), android.R.layout.simple_spinner_item, items);
		spnProvince.setAdapter(provinceAdapter);
		
		spnAge = (Spinner) contentView.findViewById(R.id.spn_souyuan_age);
		items = getContext().getResources().getStringArray(R.array.souyuan_search_age);
		SpinnerAdapter ageAdapter = new SpinnerAdapter(getContext(), android.R.layout.simple_spinner_item, items);
		spnAge.setAdapter(ageAdapter);
		
		spnHeight = (Spinner) contentView.findViewById(R.id.spn_souyuan_height);
		items = getContext().getResources().getStringArray(R.array.souyuan_search_height);
		SpinnerAdapter heightAdapter = new SpinnerAdapter(getContext(), android.R.layout.simple_spinner_item, items);
		spnHeight.setAdapter(heightAdapter);
		
		spnIncome = (Spinner) contentView.findViewById(R.id.spn_souyuan_income);
		items = getContext().getResources().getStringArray(R.array.souyuan_search_income);
		SpinnerAdapter incomeAdapter = new SpinnerAdapter(getContext(), android.R.layout.simple_spinner_item, items);
		spnIncome.setAdapter(incomeAdapter);
		
		//搜索结果
		pgbWait = (ProgressBar) findViewById(R.id.pgb_wait);
		prlList = (PullToRefreshListView) findViewById(R.id.prl_souyuan);
		// BOTH lets a pull down reload the first page and a pull up load the next page, as wired
		// in addViewAction.
		prlList.setMode(PullToRefreshBase.Mode.BOTH);
		prlList.setShowIndicator(false);
		// The adapter receives the presenter field as it stands at this point, along with the
		// inner ListView.
		syAdapter = new SouyuanAdapter(getContext(), presenter, prlList.getListView());
		prlList.setAdapter(syAdapter);
		
		layout_total = findViewById(R.id.layout_total);
	}
	
	@Override
	public void setWidgetView(IView iview) {
		// The cast fails with ClassCastException unless the view implements ISouyuanWidgetView.
		this.iview = (ISouyuanWidgetView) iview;
		
	}
	
	@Override
	protected void onAfterCreate() {
		// Loads the first page, then shows the default label chosen by gender: a boy gets the
		// search-girl text, otherwise the search-boy text.
		syAdapter.getFirstPage();
		if(presenter.whetherBoy())
			txt_my_condition.setText(getString(R.string.souyuan_condition_search_girl));
		else
			txt_my_condition.setText(getString(R.string.souyuan_condition_search_boy));
	}
	
	/**如果界面产生重启时调用*/
	@Override
	public void onRestart(){
		super.onRestart();
		// Rebuilds only when the adapter holds no items, so a restart keeps results that are
		// already loaded.
		if(syAdapter.isEmpty())
			onAfterCreate();
	}
	
	/**判断网络链接*/
	public boolean isNetAviliable(){
		return presenter.getAppController().isNetAvailable();
	}
	
	/**设置在线搜索条件*/
	public void searchOnlineClick(){
		// The label changes only when the presenter allows online search, but online mode is
		// switched on and the first page reloaded either way.
		if(presenter.isCanSerach_online)
			txt_my_condition.setText(R.string.souyuan_online_user);
		presenter.setWhetherOnline(true);
		syAdapter.getFirstPage();
	}
	
	public int getOnlineNum(){
		return presenter.getTotalOnlineNum();
	}

	@Override
	protected void addViewAction() {
		btn_confirm.setOnClickListener(this);
		layout_condition.setOnClickListener(this);
		findViewById(R.id.btn_souyuan_online).setOnClickListener(this);
		spnAge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 clears the age criterion and its slot without rebuilding the label or
				// reloading; the reload happens on the next selection that calls changeCondition.
				if(spnAge.getSelectedItemPosition()==0){
					 presenter.setSearchCriteriaAge("");
					 strings_user_condition[1] = "";
				}
				else{
					String age = spnAge.getSelectedItem().toString();
					init = true;
					presenter.setSearchCriteriaAge(age);
					if(strings_user_condition[1] == null || !strings_user_condition[1].equals(age))
						strings_user_condition[1] = spnAge.getSelectedItem().toString();
					changeCondition();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		spnHeight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(spnHeight.getSelectedItemPosition()==0){
					 presenter.setSearchCriteriaHeight("");
					 strings_user_condition[2] = "";
				}
				else{
					String height = spnHeight.getSelectedItem().toString();
					init = true;
					presenter.setSearchCriteriaHeight(height);
					if(strings_user_condition[2] == null || !strings_user_condition[2].equals(height))
						strings_user_condition[2] = spnHeight.getSelectedItem().toString();
					changeCondition();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		spnIncome.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Income differs from the others: the presenter gets the item index, not its text,
				// and the block runs at any position once init is true.
				if(spnIncome.getSelectedItemPosition()>0){

					init = true;
				}else
					strings_user_condition[3] = "";
				// Example: after age has set init, choosing income position 0 first empties slot
				// 3; the empty slot differs from the item text, so slot 3 becomes the income
				// prefix plus the first item's text, the presenter receives 0 and the list
				// reloads.
				if(init){
					String income = spnIncome.getSelectedItem().toString();
					presenter.setSearchCriteriaIncome(spnIncome.getSelectedItemPosition());
					if(strings_user_condition[3] == null || !strings_user_condition[3].equals(income))
						strings_user_condition[3] = getString(R.string.souyuan_income) + spnIncome.getSelectedItem().toString();
					changeCondition();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		spnProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(spnProvince.getSelectedItemPosition()==0){
					presenter.setProvince("");
					strings_user_condition[0] = "";
				}else{
					init = true;
					String province = spnProvince.getSelectedItem().toString();
					// The presenter receives the position as a decimal string, for example
					// position 3 gives "3", while the label shows the item text.
					presenter.setProvince(Integer.toString(spnProvince.getSelectedItemPosition()));
					if(strings_user_condition[0] == null || !strings_user_condition[0].equals(province))
						strings_user_condition[0] = spnProvince.getSelectedItem().toString();
					changeCondition();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		prlList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				syAdapter.getFirstPage();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				syAdapter.getNextPage();
			}
			
		});
	}
	
	/**改变输入框的搜索条件*/
	private void changeCondition(){
		// Joins the non-empty slots with no separator, for example {"A", "", "B", null} gives
		// "AB", and wraps them in the header and a gender-specific ending. It then turns online
		// mode off and reloads the first page.
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < strings_user_condition.length; i++){
			if(strings_user_condition[i] != null && !strings_user_condition[i].equals(""))
			buf.append(strings_user_condition[i]);
		}
		if(presenter.whetherBoy()){
			txt_my_condition.setText(getString(R.string.souyuan_condition_header) +  buf.toString() + getString(R.string.souyuan_condition_search_girl_end));
		}
		else{
			txt_my_condition.setText(getString(R.string.souyuan_condition_header) +  buf.toString() + getString(R.string.souyuan_condition_search_boy_end));
		}
		presenter.setWhetherOnline(false);
		syAdapter.getFirstPage();
	}

	@Override
	public Presenter getPresenter() {
		// Created on the first call only; later calls return the same instance.
		if(presenter == null)
			presenter = new SouyuanPresenter(this);
		return presenter;
	}

	@Override
	public void netUnable() {
		// Ends the list's refresh state and hides the progress bar before the host is told.
		hiddenProgress();
		prlList.onRefreshComplete();
		iview.netUnable();
	}

	@Override
	public void netUnablePrompt() {
		hiddenProgress();
		prlList.onRefreshComplete();
		iview.netUnablePrompt();
	}

	@Override
	public void startRequestData() {
		iview.startRequestData();
	}

	@Override
	public void getDataFail(String msg) {
		prlList.onRefreshComplete();
		// msg must be non-null. A message that contains "VIP" opens the pay dialog and turns
		// online mode off instead of passing the error to the host.
		if (msg.contains("VIP")) {
			DialogBuilder.Instance().showPayVip(getContext(),
					R.string.nearby_pay_online);
					presenter.setWhetherOnline(false);
		} else {
			iview.getDataFail(msg);
		}
		hiddenProgress();
	}

	@Override
	public void getDataSuccess() {
		prlList.onRefreshComplete();
		// The adapter is refreshed before the host hears of the success.
		syAdapter.dataChanged();
		iview.getDataSuccess();
		hiddenProgress();
	}

	@Override
	public void greetSuccess(String msg) {
		iview.greetSuccess(msg);
	}

	@Override
	public void greetFail(String reason) {
		iview.greetFail(reason);
	}

	@Override
	public void greetFirst(String msg) {
		iview.greetFirst(msg);
	}

	@Override
	public void visite(String uid) {
		iview.visite(uid);
	}

	@Override
	public void hiddenProgress() {
		pgbWait.setVisibility(View.GONE);
	}

	@Override
	public void showProgress() {
		pgbWait.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void greetFail(String reason,String uid,View v){
		iview.greetFail(reason);
	}

	@Override
	public void requestDataFail(String msg) {
		prlList.onRefreshComplete();
		// Passes the message on only when needToast is set; the reset below means a suppression
		// lasts for one callback only.
		if(needToast)
		iview.requestDataFail(msg);
		needToast = true;
	}

	@Override
	public void requestDataFinish() {
		prlList.onRefreshComplete();
		if(needToast)
		iview.requestDataFinish();
		needToast = true;
	}
	
	public void refresh(){
		// Puts the list into its pull-from-start refresh state from code.
		prlList.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
	}
	
	public void refreshNoToast(){
		prlList.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
		// Set after the refresh starts; it silences the next requestDataFail or requestDataFinish.
		needToast = false;
	}

	@Override
	public void noData() {
		// An empty result reaches the host as a data failure carrying the no-data string; the
		// list's refresh state is not ended here.
		iview.getDataFail(getContext().getString(R.string.souyuan_no_data));
	}

	@Override
	public void alreadyGreet() {
		// A repeat greeting reaches the host as a greet failure carrying the greeted-today string.
		iview.greetFail(getContext().getString(R.string.souyuan_greeted_today));
	}
	
	@Override
	public void followeSuccess() {
		iview.followeSuccess();
	}

	@Override
	public void followeFail(String fail) {
		iview.followeFail(fail);
	}
	
	/**显示弹出菜单*/
	public void showPopWindow(View v){
		// The parameter is not used; the popup always drops below layout_condition.
		selection.showAsDropDown(layout_condition);
	}
	
	public boolean isPopShow(){
		
		return selection.isShowing();
	}
	
	/**关闭弹出菜单*/
	public void closePopWindow(){
		// When the label text is exactly 8 characters long, it is replaced with the default
		// gender-based text before the popup closes; other labels stay as they are.
		if(txt_my_condition.getText().toString().length() == 8)
			if(presenter.whetherBoy())
				txt_my_condition.setText(getString(R.string.souyuan_condition_search_girl));
			else
				txt_my_condition.setText(getString(R.string.souyuan_condition_search_boy));
		selection.dismiss();
	}

	@Override
	public void conditionSearch() {
		iview.conditionSearch();
	}

	@Override
	public void onClick(View v) {
		// A click on the condition area goes to the host through conditionSearch and does not open
		// the popup here; confirm closes the popup, and the online button starts an online search.
		if(v.getId() == R.id.layout_condition)
			conditionSearch();
		else if(v.getId() == R.id.btn_pop_confirm)
			closePopWindow();
		else if(v.getId() == R.id.btn_souyuan_online)
			searchOnlineClick();
	}

}
