/*
 * Full-screen view of one image. It reads a title and an image address from the launching intent's
 * extras and shows the title in the top bar. The image loads without caching while a progress
 * spinner runs, and the top-left back button finishes the activity.
 */
package com.app.yuanfen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.controller.RequestDataCallback;
import com.app.model.ActivityManager;
import com.romance.moaionline.R;

/**
 * 大图 页面
 *
 */
public class AvatarActivity extends Activity {
	private ImageView avatar;
	private ProgressBar pb;
	private ImagePresenter imPresenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_avatar);
		ActivityManager.getInstance().addActivity(this);
		Intent it=getIntent();
		// Expects extras under the keys name and img, as put by DetailsActivity.lookAvatar;
		// ChatActivity.openBigimg supplies only img.
		Bundle bd=it.getExtras();
		String name=bd.getString("name");
		String img=bd.getString("img");
		TextView title=(TextView)findViewById(com.app.login.R.id.txt_top_center);
		title.setText(name);
		imPresenter=new ImagePresenter(com.app.login.R.drawable.avatar_default);
		avatar=(ImageView)findViewById(R.id.iv_avatar);
		pb=(ProgressBar)findViewById(R.id.pb_start);
		imPresenter.displayImageWithNoCache(img, avatar,new RequestDataCallback<Boolean>() {
			@Override
			public void dataCallback(Boolean args) {
				// The spinner is hidden only when the callback reports true; on false it stays
				// visible.
				if(args){
					pb.setVisibility(View.GONE);
				}
			}
		});
		
		Button bt_right = (Button) findViewById(com.app.login.R.id.btn_top_right);
		bt_right.setVisibility(View.GONE);
		Button bt_left = (Button) findViewById(com.app.login.R.id.btn_top_left);
		bt_left.setBackgroundResource(com.app.login.R.drawable.back_arrow);
		bt_left.setVisibility(View.VISIBLE);
		bt_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AvatarActivity.this.finish();
			}
		});
		
	}

}
