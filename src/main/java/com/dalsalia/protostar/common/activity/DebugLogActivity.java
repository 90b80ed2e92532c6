/*
 * Shows the log lines from LogcatFileManager.getInstance().Txt() in a ListView, one line per row
 * using the log_list_item layout. The list is built once in onCreate and does not refresh while
 * the screen is open.
 */
package com.dalsalia.protostar.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.util.LogcatFileManager;

public class DebugLogActivity extends AppCompatActivity{
	private Activity  mActivity;
	private ListView  logListView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_debuglog);
		// mActivity is just this activity, used as the adapter's context.
		this.mActivity = this;
		logListView = findViewById(R.id.ListLog);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, R.layout.log_list_item, LogcatFileManager.getInstance().Txt());
		logListView.setAdapter(adapter);
	}
}
