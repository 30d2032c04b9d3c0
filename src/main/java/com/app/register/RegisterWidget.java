/*
 * Registration form that collects age, area, height, income, education, weight and sex through
 * pickers, records the choices in a RegisterB, and submits it through a lazily created
 * RegisterPresenter. onCreateContent looks up the views and creates the bean, and addViewAction
 * then attaches listeners to those views, so it depends on that lookup having run. Status, result
 * and navigation callbacks from the presenter are forwarded to the host view given to
 * setWidgetView, which also provides the StartProcess. The sex choice is kept in isMan, which
 * decides which presenter entry point the register button calls.
 */
package com.app.register;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.model.StartProcess;
import com.app.model.bean.RegisterB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

public class RegisterWidget extends BaseWidget implements IRegisterView,
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {


	private TextView txt_register_area,txt_register_height;
	private TextView tv_age,tv_sex;
	private View layout_register_age,layout_register_sex;
	private View layout_register_area;
	private View layout_register_income,layout_register_edu,layout_register_height,layout_register_weight;
	private TextView txt_register_income,txt_register_edu,txt_register_weight;
	private Button btn_regist;
	private RadioGroup rgp_control;
	private RadioButton rbtn_boy, rbtn_girl;
	private TextView txt_login_has, tv_protocol;
	private TextView txtView_xieyi;
	private ImageView iv_chebox_reg;
	private TextView txt_register_sex;

	/**
	 * Shared by the list pickers: each picker branch reassigns it before opening its dialog, and
	 * the item listener reads it when an entry is tapped.
	 */
	private String[] data;

	/**
	 * Host view set through setWidgetView; every forwarding method uses it, so it must be set
	 * before any of them runs.
	 */
	private IRegisterWidgetView iview;
	private RegisterPresenter presenter;
	
	/**
	 * Holds the picked values. It is created with age 24, so registering without picking an age
	 * sends 24 and never reaches the presenter's fallback for 0.
	 */
	private RegisterB reg;
	
	/**
	 * True calls registerMale and false registerFemale. It starts as male and keeps whichever of
	 * the radio group or the sex dialog changed it last.
	 */
	private boolean isMan=true;

	public RegisterWidget(Context context) {
		super(context);
	}

	public RegisterWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RegisterWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Request-status callbacks from the presenter are passed straight to the host view.
	 */
	@Override
	public void netUnable() {
		this.iview.netUnable();
	}

	@Override
	public void netUnablePrompt() {
		this.iview.netUnablePrompt();
	}

	@Override
	public void requestDataFail(String message) {
		this.iview.requestDataFail(message);
	}

	@Override
	public void requestDataFinish() {
		this.iview.requestDataFinish();
	}

	@Override
	public void startRequestData() {
		this.iview.startRequestData();
	}

	@Override
	protected void addViewAction() {
		this.layout_register_age.setOnClickListener(this);
		this.layout_register_area.setOnClickListener(this);
		this.layout_register_sex.setOnClickListener(this);
		this.btn_regist.setOnClickListener(this);
		this.tv_age.setOnClickListener(this);
		this.tv_sex.setOnClickListener(this);
		this.txtView_xieyi.setOnClickListener(this);
		this.txt_login_has.setOnClickListener(this);
		this.rgp_control.setOnCheckedChangeListener(this);
		this.iv_chebox_reg.setOnClickListener(this);
		this.layout_register_income.setOnClickListener(this);
		this.layout_register_edu.setOnClickListener(this);
		this.layout_register_height.setOnClickListener(this);
		this.layout_register_weight.setOnClickListener(this);
		// The two tap areas only check a radio button, which fires onCheckedChanged to update
		// isMan.
		this.view_click_male.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rbtn_boy.setChecked(true);
			}
		});
		this.view_click_female.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rbtn_girl.setChecked(true);
			}
		});
		
	}

	/**
	 * Created on first call and reused afterwards; onClick and exit read the presenter field
	 * directly and do not go through this method.
	 */
	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new RegisterPresenter(this);
		}
		return presenter;
	}

	@Override
	protected void onAfterCreate() {


	}

	@Override
	protected void onCreateContent() {
		this.loadLayout(R.layout.register_layout);

		tv_age = (TextView) this.findViewById(R.id.txt_register_age);
		tv_sex = (TextView) this.findViewById(R.id.et_regist_sex);
		btn_regist = (Button) this.findViewById(R.id.btn_regist);
		layout_register_age=this.findViewById(R.id.layout_register_age);
		layout_register_area=this.findViewById(R.id.layout_register_area);
		txt_register_area=(TextView) this.findViewById(R.id.txt_register_area);
		txt_register_height=(TextView) this.findViewById(R.id.txt_register_height);
		rgp_control = (RadioGroup) this.findViewById(R.id.rgroup_reg_sex);
		rbtn_boy = (RadioButton) this.findViewById(R.id.rdbtn_reg_boy);
		rbtn_girl = (RadioButton) this.findViewById(R.id.rdbtn_reg_gril);
		txt_login_has = (TextView) this.findViewById(R.id.txt_has_login);
		txtView_xieyi = (TextView) this.findViewById(R.id.txtView_xieyi);
		iv_chebox_reg = (ImageView) this.findViewById(R.id.iv_reg_txt);

		this.view_click_male=this.findViewById(R.id.view_click_male);
		this.view_click_female=this.findViewById(R.id.view_click_female);
		
		// The preset age goes into the bean only; the age label is not changed here.
		reg = new RegisterB();
		reg.setAge(24);
		
		this.layout_register_income=this.findViewById(R.id.layout_register_income);
		this.layout_register_edu=this.findViewById(R.id.layout_register_edu);
		this.layout_register_height=this.findViewById(R.id.layout_register_height);
		this.layout_register_weight=this.findViewById(R.id.layout_register_weight);
		this.txt_register_income=(TextView) findViewById(R.id.txt_register_income);
		this.txt_register_edu=(TextView) findViewById(R.id.txt_register_edu);
		this.txt_register_weight=(TextView) findViewById(R.id.txt_register_weight);
		this.txt_register_sex=(TextView) findViewById(R.id.txt_register_sex);
		this.layout_register_sex=this.findViewById(R.id.layout_register_sex);
		
	}

	@Override
	public void setWidgetView(IView view) {

		// The host must implement IRegisterWidgetView, otherwise the cast throws
		// ClassCastException.
		this.iview = (IRegisterWidgetView) view;
	}

	@Override
	public void regSuccess(String text) {
		iview.regSuccess(text);
	}

	@Override
	public void regFail(String text) {
		iview.regFail(text);
	}
	
	private View view_click_male,view_click_female;
	
	/**
	 * Each tap on the agreement image picks the image from the value before flipping it: false
	 * shows the unchecked image, true the checked one.
	 */
	boolean isClick = false;

	/**
	 * Dispatches on the clicked view id. The list pickers update both a label and the matching
	 * bean field when an entry is chosen, and the register button shows progress, then submits the
	 * bean with the sex taken from isMan.
	 */
	@Override
	public void onClick(View v) {
		int vId=v.getId();
		if (vId == R.id.layout_register_age||vId == R.id.txt_register_age) {

			data = getResources().getStringArray(R.array.array_user_info_age);
			new AlertDialog.Builder(getContext()).setItems(data,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The same entry is parsed for the bean, so age entries must be plain
							// integers. For example, entry "30" is shown with the age suffix and
							// sets age 30.
							tv_age.setText(data[which] + "岁");
							
							reg.setAge(Integer.parseInt(data[which]));
						}
					}).create().show();
		} else if (vId == R.id.layout_register_area) {
			// The label joins province and city with three spaces, while the bean keeps them as
			// separate fields.
			new ActionSheet().showWheel(getContext(),
					new ActionSheet.OnActionWheelSelected() {

						@Override
						public void select(String province,
								String city) {
							txt_register_area.setText(province
									+ "   " + city);
							reg.setProvince(province);
							reg.setCity(city);
						}
					},
					getResources().getString(R.string.string_user_info_city),
					Constants._provinces, Constants._cities).show();
		} else if(vId==R.id.layout_register_height){
			data = getResources().getStringArray(R.array.array_user_info_height);
			new AlertDialog.Builder(getContext()).setItems(data,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							txt_register_height.setText(data[which]);
							reg.setHeight(data[which]);
						}
					}).create().show();
		}else if (vId == R.id.btn_regist) {
			// Progress is shown before submitting; the presenter's later callbacks reach the host
			// through the forwarders in this class.
			showProgress(getString(R.string.reg_being));
			if(isMan==true){
				presenter.registerMale(reg);
			} else {
				presenter.registerFemale(reg);
			}
		} else if (R.id.txt_has_login == vId) {
			toLogin();
		} else if (R.id.txtView_xieyi == vId) {
			presenter.getAppController().getFunctionRouter().registerAgreement();
		} else if (R.id.iv_reg_txt == vId) {
			if (isClick) {
				iv_chebox_reg
						.setImageResource(R.drawable.checked_regist_answer);
			} else {
				iv_chebox_reg
						.setImageResource(R.drawable.unchecked_regist_answer);
			}
			isClick = !isClick;
		}else if(vId==R.id.layout_register_income){
			data = getResources().getStringArray(R.array.array_user_info_income);
			new AlertDialog.Builder(getContext()).setItems(data,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							txt_register_income.setText(data[which]);
							reg.setIncome(data[which]);
						}
					}).create().show();
		}else if(vId==R.id.layout_register_edu){
			data = getResources().getStringArray(R.array.array_user_info_edu);
			new AlertDialog.Builder(getContext()).setItems(data,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						txt_register_edu.setText(data[which]);
						reg.setEducation(data[which]);
					}
				}).create().show();
		}else if(vId==R.id.layout_register_weight){
			data = getResources().getStringArray(R.array.array_user_info_weight);
			new AlertDialog.Builder(getContext()).setItems(data,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							txt_register_weight.setText(data[which]);
							reg.setWeight(data[which]);
						}
					}).create().show();
		}else if(vId==R.id.layout_register_sex){
			// Index 0, the first entry, sets male and any other index sets female. Only the label
			// and isMan change; the radio buttons keep their state.
			final String[] sexs={"男","女"};
			new AlertDialog.Builder(getContext()).setItems(sexs,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						txt_register_sex.setText(sexs[which]);
						if(which==0){
							isMan=true;
						} else {
							isMan=false;
						}
					}
				}).create().show();
		}

	}

	@Override
	public void toLogin() {
		iview.toLogin();
	}

	@Override
	public void showProgress(String message) {
		iview.showProgress(message);
	}

	@Override
	public StartProcess getStartProcess() {
		return this.iview.getStartProcess();
	}

	/**
	 * Shows an input dialog that cannot be cancelled. OK copies non-empty text into the given
	 * TextView and closes the dialog either way, so empty input leaves the label unchanged.
	 */
	public void initInputDialog(final TextView tv) {
		final Dialog dialog = new Dialog(getContext(), R.style.dialog);
		View view = View.inflate(getContext(),
				R.layout.nickname_dialog_input, null);
		final EditText et = (EditText) view
				.findViewById(R.id.et_dialog_input_nickname);
		Button btn = (Button) view.findViewById(R.id.btn_input_ok);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(et.getText().toString()))
					tv.setText(et.getText().toString());
				dialog.cancel();
			}
		});
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Uses the presenter field, which getPresenter must have created.
	 */
	public void exit() {
		this.presenter.getAppController().exit();
	}

	/**
	 * Ids other than the two sex buttons leave isMan unchanged.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == rbtn_boy.getId()) {
			isMan = true;
		} else if (checkedId == rbtn_girl.getId()) {
			isMan = false;
		}
	}

	@Override
	public void finish() {
		this.iview.finish();
		
	}

}
