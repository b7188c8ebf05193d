/*
 * Lets the user pick one of nine backgrounds for group chats and remembers the choice in the
 * application session. Each getImageN handler takes a View, as layout onClick handlers do, and
 * stores N-1 under "groupchat_background", so the key holds 0 to 8. onCreate sizes the 3D image
 * switcher to half the screen height and opens it on the stored index, defaulting to 0 when
 * nothing was chosen. onDestroy releases the switcher.
 */
package com.talvefen.simple.activity.workgroup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.imageswitchviewtest.Image3DSwitchView;
import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.item.BaseActivity;
import com.talvefen.simple.util.ScreenUtil;

import net.yunxiaoyuan.pocket.teacher.R;

public class GroupChatBackgroundActivity extends BaseActivity{
	private Image3DSwitchView switchView;
	public void getImage1(View v){
		// The choice is written at once and applies to every group chat, since the key carries no
		// group id; getImage1 stores 0.
		Toast.makeText(this.getApplicationContext(), "选择该背景", Toast.LENGTH_SHORT).show();
		((MainApplication) this.getApplicationContext()).getSession().putInt("groupchat_background", 0);
	}
	public void getImage2(View v){
		Toast.makeText(this.getApplicationContext(), "选择该背景", Toast.LENGTH_SHORT).show();
		((MainApplication) this.getApplicationContext()).getSession().putInt("groupchat_background", 1);
	}
	public void getImage3(View v){
		Toast.makeText(this.getApplicationContext(), "选择该背景", Toast.LENGTH_SHORT).show();
		((MainApplication) this.getApplicationContext()).getSession().putInt("groupchat_background", 2);
	}
	public void getImage4(View v){
		Toast.makeText(this.getApplicationContext(), "选择该背景", Toast.LENGTH_SHORT).show();
		((MainApplication) this.getApplicationContext()).getSession().putInt("groupchat_background", 3);
	}
	public void getImage5(View v){
		Toast.makeText(this.getApplicationContext(), "选择该背景", Toast.LENGTH_SHORT).show();
		((MainApplication) this.getApplicationContext()).getSession().putInt("groupchat_background", 4);
	}
	public void getImage6(View v){
		Toast.makeText(this.getApplicationContext(), "选择该背景", Toast.LENGTH_SHORT).show();
		((MainApplication) this.getApplicationContext()).getSession().putInt("groupchat_background", 5);
	}
	public void getImage7(View v){
		Toast.makeText(this.getApplicationContext(), "选择该背景", Toast.LENGTH_SHORT).show();
		((MainApplication) this.getApplicationContext()).getSession().putInt("groupchat_background", 6);
	}
	public void getImage8(View v){
		Toast.makeText(this.getApplicationContext(), "选择该背景", Toast.LENGTH_SHORT).show();
		((MainApplication) this.getApplicationContext()).getSession().putInt("groupchat_background", 7);
	}
	public void getImage9(View v){
		Toast.makeText(this.getApplicationContext(), "选择该背景", Toast.LENGTH_SHORT).show();
		((MainApplication) this.getApplicationContext()).getSession().putInt("groupchat_background", 8);
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);		
		switchView=(Image3DSwitchView) findViewById(R.id.image_switch_view);
		// Width fills the parent and height is half the screen, so a screen height of 1920 gives
		// 960.
		switchView.setLayoutParams(new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight(getApplicationContext())/2));
		// Reopens on the saved index so the switcher shows the current choice, or index 0 when
		// none was saved.
		switchView.setCurrentImage(((MainApplication)this.getApplicationContext()).getSession().getInt("groupchat_background", 0));
		Button btn=(Button)findViewById(R.id.login_reback_btn);
		btn.setOnClickListener(new  View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				GroupChatBackgroundActivity.this.finish();
				
			}
		});

	} 
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    		// switchView was assigned in onCreate; release runs after the superclass teardown.
    		switchView.release();    	
	}   
	
}
