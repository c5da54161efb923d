// Stand-in for the feedback SDK's conversation screen: a plain screen with a text box.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

public class FeedbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("意见反馈");
		EditText text = new EditText(this);
		text.setHint("请输入您的意见");
		setContentView(text);
	}
}
