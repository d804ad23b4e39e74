/*
 * Entry screen that first sets the three XML file paths in StreamData under the app's data
 * directory and loads the history and playback record lists. If any history record has no channel
 * names, each record in both lists gets a default set of 32 names and both files are rewritten. It
 * then loads the native parser library and goes straight to Live4Preview when no password is
 * required; otherwise the OK button compares the typed text with the stored password.
 */
package com.GarlaDor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.GarlaDor.Device.ReadRecord;
import com.GarlaDor.Device.SaveRecord;

import java.util.ArrayList;

public class AcPassword extends Activity{
	private EditText txtPassword;
	private Button btnOK;
	private OptionInfo info;
	private Button cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_password);

		// The paths must be set before the reads below; AcMain's initMyRecList reads the same
		// fields later.
		StreamData.ConfigXmlname="//data//data//"+this.getPackageName()+"//"+StreamData.ConfigXmlname_1;
		StreamData.RecordXmlname="//data//data//"+this.getPackageName()+"//"+StreamData.RecordXmlname_1;
		StreamData.PlaybacksXmlname="//data//data//"+this.getPackageName()+"//"+StreamData.PlaybacksXmlname_1;
		StreamData.myHistoryRecList = ReadRecord.readHistoryRecord(StreamData.RecordXmlname);
		StreamData.myPlaybacksRecList = ReadRecord.readHistoryRecord(StreamData.PlaybacksXmlname);

		info = Option.Read(this);
		txtPassword = (EditText) findViewById(R.id.txtPassword);
		btnOK = (Button) findViewById(R.id.btnOK);
		cancel = (Button) findViewById(R.id.btnCannel);

		boolean isNeedUpdate = false; 
		// One history record with a null or empty channel list is enough to mark every record for
		// rewriting.
		for(int i=0;i<StreamData.myHistoryRecList.size();i++)
		{
			if(StreamData.myHistoryRecList.get(i).getChannels() == null ||
					StreamData.myHistoryRecList.get(i).getChannels().size() < 1)
			{
				isNeedUpdate = true;
				break;
			}
		}
		try{
			// A missing library is only logged, and the screen continues without it.
			System.load("//data//data//"+this.getPackageName()+"//lib/libAllStreamParser.so");
		} catch (UnsatisfiedLinkError ulink){
			Log.i("HVnative====", "Can not load library");
			ulink.printStackTrace();
		}
		try{
			if(isNeedUpdate){
				if(StreamData.myHistoryRecList.size() > 0)
				{
					ArrayList<String> channelName = new ArrayList<String>();
					// Names take a two-digit suffix: i = 0 gives the channel prefix plus "01", i =
					// 8 gives "09", and i = 9 gives "10".
					for(int i=0;i<32;i++){
						if(i<9){
							channelName.add(getResources().getString(R.string.channel_CH)+"0"+(i+1));
						}else{
							channelName.add(getResources().getString(R.string.channel_CH)+(i+1));
						}
					}

					// Every record in both lists receives its own copy of the names.
					for(int i=0;i<StreamData.myHistoryRecList.size();i++)
					{
						StreamData.myHistoryRecList.get(i).setChannels(new ArrayList<String>(channelName));
					}

					for(int i=0;i<StreamData.myPlaybacksRecList.size();i++)
					{
						StreamData.myPlaybacksRecList.get(i).setChannels(new ArrayList<String>(channelName));
					}
					SaveRecord.saveRecordXml(StreamData.RecordXmlname,StreamData.myHistoryRecList);
					SaveRecord.saveRecordXml(StreamData.PlaybacksXmlname,StreamData.myPlaybacksRecList);
				}
				// Moves on to Live4Preview only when protection is off; otherwise the activity
				// stays and waits for a password.
				if(info.IsPassword==false)
				{
					Intent intent = new Intent(AcPassword.this, Live4Preview.class);
					startActivity(intent);
					finish();
				}
			}else{
				if(info.IsPassword==false)
				{
					Intent intent = new Intent(AcPassword.this, Live4Preview.class);
					startActivity(intent);
					finish();
				}	
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		



		btnOK.setOnClickListener(new OnClick());
		cancel.setOnClickListener(new OnClick());
	}

	class OnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnOK: {
				String s = txtPassword.getEditableText().toString();
				// Exact, case-sensitive match against the stored password; a mismatch keeps the
				// screen open and shows a toast.
				if (s.equals(info.Password) == true) {
					Intent intent = new Intent(AcPassword.this, Live4Preview.class);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(AcPassword.this, R.string.password_error, Toast.LENGTH_SHORT).show();
				}
			}
				break;
			case R.id.btnCannel:
				finish();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Message 1 repeats the no-password jump to Live4Preview, and other codes are ignored;
	 * returning false lets the Handler's own handleMessage run as well.
	 */
	public Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (info.IsPassword == false) {
					Intent intent = new Intent(AcPassword.this, Live4Preview.class);
					startActivity(intent);
					finish();
				}
				break;

			default:
				break;
			}

			return false;
		}
	});
}
