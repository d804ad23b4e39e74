/*
 * Portrait main menu: on creation it may compare the phone's device ID with a fixed list to set
 * the static IsHavPay flag, then fills a ListView from MainCategoryAdapter whose positions open
 * the device list, the video and image media lists, options and about screens. A banner ad is
 * requested half a second after setup and made visible only when it loads. The activity stores
 * itself in the static instance field. Settings opens a DvrSettingCore session with the connection
 * values held in StreamData, writes a fixed channel configuration, and prints what the device
 * reports back.
 */
package com.GarlaDor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.GarlaDor.Device.ReadRecord;
import com.Player.Core.DvrSettingCore;
import com.Player.Source.TDvrInfoSetting;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AcMain extends Activity {
	private Button btnBack;
	private int LIVEPREVIEW=1,DEVICEMANAGE;
	/**
	 * Public and static; each new AcMain overwrites it at the start of onCreate.
	 */
	public static Context instance; 
	private AdView ad_main;
	public TextView maintitle;
	/**
	 * Static, so the value outlives any one instance; onCreate recomputes it only while
	 * IMEILicense is true.
	 */
	public static boolean IsHavPay=false;
	/**
	 * Request code for the video-list launch; the other menu entries launch with request code 0.
	 */
	private static final int AcMediaList =2;
	public DvrSettingCore mSettingCore = null; 
	private static String[] SupportPhoneImei = { "351822057719207", "57814043427858", "460004034282771"};
	private MainCategoryAdapter adapter;
	/**
	 * Starts true, so the device ID check in onCreate runs on every creation of this activity.
	 */
	public boolean IMEILicense=true;
	
	private ListView lv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.ac_main);
		instance=this;
        maintitle=(TextView) findViewById(R.id.maintitle);
		if(IMEILicense)
		{		
			TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can return null when no ID is available; the null test in the loop then
			// leaves Bfound false, so IsHavPay ends false.
			String imei = mTelephonyMgr.getDeviceId();

			boolean Bfound = false;

			for(int i=0;i<SupportPhoneImei.length;i++)
			{
				if (imei != null && imei.equals(SupportPhoneImei[i])) 
				{
					IsHavPay=true;
					Log.e("11111111111111111","已经付款用户");
					Bfound=true;
					break;
				}	
			}

			// Resetting on no match keeps a true left in the static flag by an earlier instance
			// from carrying over.
			if(Bfound == false)
				IsHavPay =false;
		}
		maintitle.setText(getResources().getString(R.string.app_name));
		// initViews runs after IsHavPay is settled because it reads the flag when setting up the
		// banner.
		initViews();

		btnBack=(Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AcMain.this.finish();
			}
		});
	} 

	private void initViews() {

		adapter = new MainCategoryAdapter(this);
		lv = (ListView) findViewById(R.id.lv);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new OnItemClick());

		// The banner starts hidden and only onAdLoaded makes it visible, so nothing shows before
		// an ad has arrived.
		ad_main= (AdView) findViewById(R.id.ad_main);
		ad_main.setVisibility(View.GONE);
		// The Handler is tied to the UI thread, so the request runs there 500 ms later; the
		// listener is attached before loadAd so the loaded callback reaches it.
		Handler h =new Handler();
		h.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				AdRequest adRequest = new AdRequest.Builder().build();

				ad_main.setAdListener(new AdListener(){
					@Override
					public void onAdClosed()
					{
						Log.d("AdView", "onAdClosed");
						ad_main.setVisibility(View.GONE);
						super.onAdClosed();
					}

					@Override
					public void onAdLoaded()
					{
						Log.d("AdView", "onAdLoaded");
						ad_main.setVisibility(View.VISIBLE);
						super.onAdLoaded();
					}

					@Override 
					public void onAdOpened()
					{
						Log.d("AdView", "onAdOpened");
						super.onAdOpened();
					}
				});

				ad_main.loadAd(adRequest);
			}
		}, 500);

		// Hides the banner at setup when the device ID matched the list.
		if(IsHavPay)
		{
			ad_main.setVisibility(View.GONE);
		}
	}


	/**
	 * Maps list positions 0 to 4 to screens; any other position does nothing.
	 */
	class OnItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			Intent intent ;
			switch (position) {
			case 0:
				intent = new Intent(AcMain.this, DeviceList.class);
				// Clears the shared channel selection to -1 before the device list opens.
				StreamData.getChannel = -1;
				// getClass() here is the inner listener class, so the extra holds "class
				// com.GarlaDor.AcMain$OnItemClick" rather than the activity's own class name.
				intent.putExtra("AcMain", getClass().toString());
				startActivityForResult(intent, 0);
				break;
			case 1:
				// Position 1 opens the media list for videos (isImage false) on channel 0 with
				// request code AcMediaList; position 2 opens it for images with request code 0.
				intent = new Intent(AcMain.this, AcMediaList.class);
				intent.putExtra("getChannel", 0);
				intent.putExtra("isImage", false);
				startActivityForResult(intent, AcMediaList);
				break;
			case 2:	
				intent = new Intent(AcMain.this, AcMediaList.class);
				intent.putExtra("isImage", true);
				startActivityForResult(intent, 0);
				break;
			case 3:
				intent = new Intent(AcMain.this, AcOption.class);
				startActivityForResult(intent, 0);
				break;
			case 4:
				intent = new Intent(AcMain.this, About.class);
				startActivityForResult(intent, 0);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Writes one fixed configuration for channel 0 with the first six alarm switches on, then
	 * reads back every channel's settings and prints them to standard output.
	 */
	public void Settings(){
		try{
			TDvrInfoSetting myTDvrInfoSetting; 
			mSettingCore = new DvrSettingCore(this , StreamData.StreamParserType);

			// Integer.parseInt throws NumberFormatException on a non-numeric port; that, like any
			// other failure in this block, is caught and printed below.
			mSettingCore.InitParam(StreamData.ADDRESS ,Integer.parseInt(StreamData.PORT),StreamData.USERID ,StreamData.PASSWORD  ,0 );
			myTDvrInfoSetting=new TDvrInfoSetting();

			// Sets the first six alarm entries; if AlarmONorOFF is shorter, the index error is
			// caught below and nothing is sent.
			for(int i=0;i<6;i++)
			{
				myTDvrInfoSetting.AlarmONorOFF[i]=(byte) 1;
			}
			myTDvrInfoSetting.ChanelId=0;
			myTDvrInfoSetting.ChannelName="CH01(修改)";

			myTDvrInfoSetting.RVideoQuality=6;//录像设置
			myTDvrInfoSetting.RVideoSize=1;
			myTDvrInfoSetting.RVideoFrameRate=1;

			myTDvrInfoSetting.LVideoQuality=6;//直播设置
			myTDvrInfoSetting.LVideoSize=1;
			myTDvrInfoSetting.LVideoFrameRate=1;

			mSettingCore.SetDvrSetting(myTDvrInfoSetting);

			TDvrInfoSetting  myDvrInfoSettingVector[] = mSettingCore.GetDvrSetting();

			TDvrInfoSetting DvrInfoSetting;

			if (myDvrInfoSettingVector != null)
			{
				// Stops at the first null slot, so entries after a gap are not printed.
				for (int j = 0; j<myDvrInfoSettingVector.length && myDvrInfoSettingVector[j] != null;j++)
				{
					DvrInfoSetting = myDvrInfoSettingVector[j];

					System.out.println("----------通道号:"+DvrInfoSetting.ChanelId+"("+DvrInfoSetting.ChannelName+")"+"--------");
					System.out.print("直播质量:"+DvrInfoSetting.LVideoQuality+"  ");
					System.out.print("直播大小:"+DvrInfoSetting.LVideoSize+"  ");
					System.out.print("直播帧率:"+DvrInfoSetting.LVideoFrameRate+"  ");

					System.out.print("录制质量:"+DvrInfoSetting.RVideoQuality+"  ");
					System.out.print("录制大小:"+DvrInfoSetting.RVideoSize+"  ");
					System.out.print("录制帧率:"+DvrInfoSetting.RVideoFrameRate+"  \n");

					System.out.print("开关数组:");
					for(int k=0;k<DvrInfoSetting.AlarmONorOFF.length;k++)
					{
						System.out.print((int) DvrInfoSetting.AlarmONorOFF[k]+" ");
					}
					System.out.println("");
				}
			}
			mSettingCore=null;
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Reloads the history and playback record lists into StreamData from the XML paths currently
	 * stored there.
	 */
	private void initMyRecList()
	{
		StreamData.myHistoryRecList = ReadRecord.readHistoryRecord(StreamData.RecordXmlname);
		StreamData.myPlaybacksRecList = ReadRecord.readHistoryRecord(StreamData.PlaybacksXmlname);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * On each click, launches cls for a result with the request code given at construction.
	 */
	class MainClickListener implements View.OnClickListener{
		Class<?> cls;
		int requestCode;

		MainClickListener(Class<?> cls, int requestCode){
			this.cls = cls;
			this.requestCode = requestCode;
		}
		@Override
		public void onClick(View v) {
			Intent i = new Intent();
			i.setClass(AcMain.this, cls);
			AcMain.this.startActivityForResult(i, requestCode);
		}

	}
}
