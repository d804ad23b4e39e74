/*
 * Shows a live preview of up to four network camera panes, each driven by its own PlayerCore and
 * described by a Record, and lets the user pick channels, move the camera, take snapshots and
 * record. onCreate wires the views, creates one player in single view or four otherwise, restores
 * records from StreamData's playback list and starts a thread that posts each pane's player state
 * to myhandler every 500 ms. myhandler then updates the status bar and buttons, retries failed
 * connections and shows error dialogs. CurrentSelectPlayer picks the pane that buttons, channel
 * keys and PTZ keys act on. Screens opened for a result set isGotoOther so onPause leaves the
 * players alone, and onActivityResult reloads options and records afterwards. Close, save and
 * onPause write the panes' records to the playback XML file and stop the players.
 */
package com.GarlaDor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.StatFs;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.GarlaDor.Device.ReadXML;
import com.GarlaDor.Device.Record;
import com.GarlaDor.Device.SaveRecord;
import com.Player.Core.PlayerCore;
import com.SearchSource.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Live4Preview  extends Activity implements OnClickListener,
	OnTouchListener  {
	/**
	 * Tag for the single log line written when a RESULT_SNAP result arrives.
	 */
	private static final String LOG_TAG = "AndroidV2";
	
	/**
	 * Static flag read by the status thread, which posts states to myhandler only while it is
	 * true. It is cleared before DeviceList opens and by the pause thread. onResume, getChannel
	 * and the DeviceList result set it again.
	 */
	public static boolean IsinPlayerView = true;
	/**
	 * When true, only mPlayerCore[0] is created and panes 1 to 3 are hidden. Every loop over
	 * players below then stops at index 0, and the other player slots stay null.
	 */
	public static boolean IsSingleView=true;
	/**
	 * Set by initAppData only while IMEILicense is true. It becomes true when the phone's device
	 * id equals one entry of SupportPhoneImei, and false otherwise, including when the id is null.
	 */
	public static boolean IsHavPay = false;
	
	/**
	 * Request code for AcMain, which the back button opens; its result reloads the selected pane
	 * from the saved playback list.
	 */
	private final static int Live_AcMain = 4;
	
	private final static int Play_model_realTime=0;
	private final static int Play_model_smooth=1;

	static final String OWSP_AEBELL_P2P_COMPANY_IDENTITY = "YOUR_AEBELL_P2P_COMPANY_IDENTITY";
	static final String OWSP_GZLL_P2P_COMPANY_IDENTITY = "YOUR_GZLL_P2P_COMPANY_IDENTITY";
	static final String OWSP_HBGK_P2P_COMPANY_IDENTITY = "YOUR_HBGK_P2P_COMPANY_IDENTITY";
	static final String OWSP_HHDIGITAL_P2P_COMPANY_IDENTITY = "YOUR_HHDIGITAL_P2P_COMPANY_IDENTITY";
	static final String OWSP_JINGHUI_P2P_COMPANY_IDENTITY = "YOUR_JINGHUI_P2P_COMPANY_IDENTITY";
	static final String OWSP_JIUANGD_P2P_COMPANY_IDENTITY = "YOUR_JIUANGD_P2P_COMPANY_IDENTITY";
	static final String OWSP_KANGTOP_P2P_COMPANY_IDENTITY = "YOUR_KANGTOP_P2P_COMPANY_IDENTITY";
	static final String OWSP_NEWRAYSHARP_P2P_COMPANY_IDENTITY = "YOUR_NEWRAYSHARP_P2P_COMPANY_IDENTITY";
	static final String OWSP_RAYSHARP_P2P_COMPANY_IDENTITY = "YOUR_RAYSHARP_P2P_COMPANY_IDENTITY";
	static final String OWSP_SZSTREAMING_P2P_COMPANY_IDENTITY = "YOUR_SZSTREAMING_P2P_COMPANY_IDENTITY";
	static final String OWSP_XIONGMAI_P2P_COMPANY_IDENTITY = "YOUR_XIONGMAI_P2P_COMPANY_IDENTITY";
	
	/**
	 * Device ids that initAppData compares one by one with TelephonyManager.getDeviceId.
	 */
	private static String[] SupportPhoneImei = { "351822057719207",
		"57814043427858","460004034282771"};// 支持的测试设备
	
	 /**
	  * In landscape, onConfigurationChanged hides these containers together with the title bar,
	  * channel panel, bottom bar and pager panel, and it shows them again in portrait.
	  */
	 private LinearLayout playerone;
	 private LinearLayout PlayFourViewLinear;
	 private RelativeLayout rlTitle;
	 private LinearLayout StatuLinear;

	/**
	 * Request codes passed to startActivityForResult and tested in onActivityResult. AcOption is
	 * the code used when mPtzbtn opens the AcOption screen.
	 */
	public final static int RESULT_HISTORY = 1;
	public final static int RESULT_MangerDeviceList = 2;
	public final static int RESULT_SNAP = 5;
	public final static int PASSWORD = 0;
	public final static int AcOption = 1;
	/**
	 * Set during a quick double tap. It is true when every pane other than the tapped one is
	 * visible, that is, when the four-pane layout shows and the tap shrinks it to one pane. After
	 * a slow second tap it is also sent to DeviceList as the "Bones" extra.
	 */
	private boolean BOneS;
	private AdView adView;
	private AdView adViewv2;
	private ViewPager vpPannel;// 遥控器滑屏
	private PanelAdapter adapter;// 遥控通道适配器
	private List<View> pannelList;// 滑屏层
	private ImageView[] imgIndicators;// 辅助提示（当前滑屏）
	private LinearLayout llIndicator;// 辅助提示
	private LinearLayout llCloudPanel;// 云台控制
	private LinearLayout llChannelPanel;// 通道选择
	private RelativeLayout rlPannel;// 切换云台和通道

	private TextView[] tvREC = new TextView[4];// 录像提示

	private ImageButton mPlay, mPause, mSnap, mSettings, mRecord,
    mAbout,
 mAlarmBt;
	/**
	 * Shows the app version when idle, or the connection status strings that myhandler picks for
	 * the selected pane.
	 */
	public TextView mStatusBar;
	private ImageButton btnBack;// 返回
	private ImageButton imgBtnClear;// 关闭
	/**
	 * One toast reused by the snapshot button. Each press cancels it, replaces its text and shows
	 * it again through ToastShowhandler, so rapid presses do not stack several toasts.
	 */
	private Toast mToast_Snap = null;
	/**
	 * Message what-code that ToastShowhandler answers by showing mToast_Snap.
	 */
	private int mToast_Snap_message = 300;
	private int mToast_Max_message = 301;
	
	/**
	 * Created near the end of onCreate. The snapshot listener posts to it only on a click, which
	 * comes after onCreate has returned.
	 */
	private Handler ToastShowhandler = null;

	private LinearLayout mPlayLinear;

	private Button mPtzbtn;// 云台按鈕
	private Button SwitchBtn;// 通道切换按钮

	/**
	 * Loop flag for CloudThread. ExecuteCommand clears it on a press and sets it on release, and
	 * OnPagerTouch sets it when a finger lifts from the pager.
	 */
	private boolean isStopCloudCommand = false;
	/**
	 * Time of the last PTZ press in ExecuteCommand; on release it is compared with
	 * DETETE_ACTION_TIME.
	 */
	private long lastTime;
	private boolean isMove = false;

	/**
	 * Milliseconds. A PTZ press released sooner than this gets an explicit stop command in
	 * ExecuteCommand.
	 */
	private final int DETETE_ACTION_TIME = 300;

	public int playercore[] = new int[4];

	/**
	 * Parallel to IButtonPtz_List: the button at index i sends PTZ_List[i]. For example, the fifth
	 * button, imgbtnzoomIn, sends ACTION_ZOOMADD (6) on press and MD_STOP on release.
	 */
	private int PTZ_List[] = { MD_UP, MD_DOWN, MD_LEFT, MD_RIGHT, ACTION_ZOOMADD,
			ACTION_ZOOMReduce, ACTION_FOCUSADD, ACTION_FOCUSReduce,
			ACTION_Circle_Add, ACTION_Circle_Reduce };

	// 云台按钮
	private int IButtonPtz_List[] = { R.id.imgbtnUp, R.id.imgbtnDown, R.id.imgbtnLeft,
			R.id.imgbtnRight, R.id.imgbtnzoomIn, R.id.imgbtnzoomOut,
			R.id.imgbtnPullIn, R.id.imgbtnPullOut, R.id.imgbtnAperTure,
			R.id.imgbtnChanging, };

	// 通道按钮
	private int IButton_List[] = { R.id.ch1, R.id.ch2, R.id.ch3, R.id.ch4, R.id.ch5,
			R.id.ch6, R.id.ch7, R.id.ch8 };

	/**
	 * Declared before mCHChanel, which therefore gets length 8.
	 */
	int ChannelNumEveryGroup = 8;// 每组显示几个通道

	// 录像提示id
	private int txtREC[] = { R.id.txtV1, R.id.txtV2, R.id.txtV3, R.id.txtV4 };

	/**
	 * PTZ command codes passed to SetPtzEx and SetPtz. MD_STOP ends the movement started by any of
	 * the others, and it is sent when a PTZ or direction button is released.
	 */
	public final static byte MD_STOP = 0;

	public final static byte ACTION_ZOOMReduce = 5;

	public final static byte ACTION_ZOOMADD = 6;

	public final static byte ACTION_FOCUSADD = 7;

	public final static byte ACTION_FOCUSReduce = 8;

	public final static byte MD_UP = 9;

	public final static byte MD_DOWN = 10;

	public final static byte MD_LEFT = 11;

	public final static byte MD_RIGHT = 12;

	public final static byte ACTION_Circle_Add = 13;

	public final static byte ACTION_Circle_Reduce = 14;

	/**
	 * The ten PTZ buttons, looked up in llCloudPanel from IButtonPtz_List and given the
	 * OnCloudClick listener.
	 */
	private ImageButton[] mCHPtz = new ImageButton[10];// 云台

	/**
	 * Labels hold the one-based channel numbers of the selected pane's current group.
	 * getRealChannel, change and changeChannelColor rewrite them.
	 */
	private Button[] mCHChanel = new Button[ChannelNumEveryGroup];// 通道

	/**
	 * Per pane, mGroupNbr is the group of eight channels shown on the buttons, GroupNum the number
	 * of groups and ChannelNum the channel count. With 20 channels GroupNum is 3, and zero-based
	 * channel 17 lies in group 17 / 8 = 2, on the button labelled 2 * 8 + 1 + 1 = "18".
	 */
	int mGroupNbr[] = new int[4];// 标签组
	int GroupNum[] = new int[4]; // 分成几个标签页
	int ChannelNum[] = new int[4];
	// 传过来的值的新值

	int mGroupNbr_new = 0;// 标签组
	/**
	 * Group count and current group used by change_new and changeChannelColor. They are derived
	 * from maxChannel rather than from a pane's ChannelNum.
	 */
	int GroupNum_new = 0; // 分成几个标签页
	int ChannelNum_new = 32;
	// 通道数 mCount
	public int mCount = 4;
	/**
	 * Zero-based channel taken from the touched button's label in onTouch; changeChannelColor
	 * compares it with a button index.
	 */
	private int currentChannel = 0;
	/**
	 * Channel count that change_new divides into groups: 32 gives four groups of eight.
	 */
	private int maxChannel = 32;

	/**
	 * Passed to SetCompanyIdentity for each player whose parameters onCreate sets.
	 */
	public String CompanyID = "";
	public boolean BADviewEnable = true;
	/**
	 * Value onTouch returns for channel buttons. It is false after ACTION_DOWN, so the press is
	 * not consumed, and true after ACTION_UP.
	 */
	public boolean flag = false;
	/**
	 * Gates the device-id check in initAppData. With false the check is skipped and IsHavPay keeps
	 * its value.
	 */
	public boolean IMEILicense = false;

	/**
	 * Surfaces each player draws into through Play(channel, view). They are also the touch targets
	 * for selecting a pane and for double taps.
	 */
	public ImageView[] mImageView = new ImageView[4];// 图片

	/**
	 * Frames around the panes: background fourview_1 marks the selected pane and fourview_0 marks
	 * the others.
	 */
	private RelativeLayout[] ImageLinearLayout = new RelativeLayout[4];

	/**
	 * The two rows of panes. Index 0 holds panes 0 and 1 and index 1 holds panes 2 and 3; this is
	 * why the double-tap code hides the row that does not contain the tapped pane.
	 */
	private LinearLayout[] LinearLayout_Group = new LinearLayout[2];

	// 四个值分别对应四个视频画面
	public AnimationDrawable[] rocketAnimation = new AnimationDrawable[4];

	/**
	 * One player per pane, indexed like mImageView. In single view only index 0 is created, and
	 * GetPlayerState reports 0 for the null slots.
	 */
	public PlayerCore mPlayerCore[] = new PlayerCore[4];

	/**
	 * Zero-based channel that each pane plays; its button label is one higher.
	 */
	public int Player_Chanel[] = new int[4];

	/**
	 * Title shown in mTitle for the selected pane. It is the device name, or the channel's own
	 * name when that is not a short generic "CH" name.
	 */
	public String Player_Title[] = new String[4];

	/**
	 * Connection record per pane. An empty Address means the pane has no device: Play then opens
	 * DeviceList instead, and Close leaves the record out of the saved list.
	 */
	public Record[] CurrentRecord = new Record[4];

	/**
	 * Index 0 to 3 of the pane that buttons, channel keys, PTZ and recording act on. Only a tap on
	 * a pane's image changes it.
	 */
	int CurrentSelectPlayer = 0;

	int screenWidth = 0;
	int screenHeight = 0;

	/**
	 * Per-pane count of state-3 reports from the poll; the sixth report triggers a reconnect.
	 */
	public int ConnectFailIndex[] = new int[4];
	/**
	 * The FULL_WAKE_LOCK made in onCreate keeps the screen on. onResume acquires it and onPause
	 * releases it.
	 */
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;

	/**
	 * myhandler receives player states from the poll thread. ptzhandler sends the PTZ command
	 * carried in a message's what to the selected player. Both handlers run on the main thread.
	 */
	private Handler myhandler = null,ptzhandler = null;

	/**
	 * Loop flag of the status thread. onDestroy, save and Close(true) clear it, and the thread
	 * then exits after its current sleep.
	 */
	private boolean ThreadisTrue = false;

	public int curposx = 0, curposy = 0, curposindex = 0, curposindexy = 0;
	/**
	 * Channel passed by the starting screen as the "getChannel" extra; it is -1 when the extra is
	 * absent.
	 */
	public int channel = 0;
	/**
	 * True while a screen of this app is open for a result, so onPause keeps the players running;
	 * onActivityResult resets it.
	 */
	private boolean isGotoOther = false;
	/**
	 * Set when onPause has stopped the players, so that onResume plays them again. Nothing clears
	 * it afterwards.
	 */
	private boolean isResume = false;
	private Thread pauseThread;// onPause 的保存与停止线程

	/**
	 * User options that Option.Read loads in onCreate and again on each activity result: scale
	 * type, audio, auto play, parser check and play style.
	 */
	private OptionInfo optionInfo;

	// 四个方向按钮
	private Button directionBtn[] = new Button[4];
	/**
	 * Parallel to PTZ_List_NewEight: direction button i sends PTZ_List_NewEight[i] while pressed.
	 */
	private int direction_id[] = { R.id.eight_up, R.id.eight_down,
			R.id.eight_left, R.id.eight_right };

	// 上 下 左 右方向的 PTZ 指令，用来移动摄像头
	private int PTZ_List_NewEight[] = { MD_UP, MD_DOWN, MD_LEFT, MD_RIGHT };

	/**
	 * isFullScreen tracks whether only one pane shows in the double-tap logic, and
	 * isShowingDirection whether the four-way pad is visible. A single tap toggles the pad only
	 * while isFullScreen is true.
	 */
	private  boolean isFullScreen = true;
	private  boolean isShowingDirection=false;

	public int activeport = 0;

	/**
	 * count is the number of taps in a row on the same pane, and whichView is the pane tapped
	 * last. firClick and secClick below hold the times of the first and second tap.
	 */
	int count = 0;
	int whichView = 0;

	long firClick = 0;
	long secClick = 0;

	/** 计时器对象 */
	private Timer time = null;

	/**
	 * These sets are fields, so each call of animationshow or animationmiss adds two more
	 * animations to the same set.
	 */
	AnimationSet animationSet = new AnimationSet(true);
	AnimationSet animationSet2 = new AnimationSet(true);
	AlphaAnimation alphaAnimation = null;
	ScaleAnimation scaleAnimation = null;
	
	 /**
	  * Length 4, taken from Player_Chanel, which is initialised earlier in declaration order. It
	  * flags the panes that startRecord began recording, and stopRecord(boolean) stops exactly
	  * these.
	  */
	 private boolean [] isrecord = new boolean[Player_Chanel.length];//标记哪个通道正在录像
	/**
	 * Builds the screen in a fixed order. Options and version come first, then views and
	 * listeners, the history file, players, restored records and channel labels, then the
	 * handlers, and last the status thread and optional auto play. The handlers must exist before
	 * the thread starts, because the thread posts to myhandler at once.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Portrait at start. myhandler switches to sensor orientation when a pane reports state 1.
		// It locks to portrait again when a state-2 report finds no pane in state 1.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.live4preview);
		
		btnBack = (ImageButton) findViewById(R.id.imgbtnBack);

		btnBack.setOnClickListener(new OnBackClick());

		// Read before the view loop and player setup below, which use its scale, audio and parser
		// settings.
		optionInfo = Option.Read(this);
		
		// Must run before mStatusBar.setText below, which shows the versionName that it stores in
		// StreamData.
		initAppData();
		four_Direction = (LinearLayout) findViewById(R.id.four_Direction);
		
		for (int i = 0; i < direction_id.length; i++) {
			directionBtn[i] = (Button) findViewById(direction_id[i]);
			directionBtn[i].setOnTouchListener(new OnDirectionTouch());
		}
		
		channel = getIntent().getIntExtra("getChannel", -1);
		
		// -2 is the value that DeviceManageGetChannel and the PASSWORD result treat as no pending
		// channel request.
		StreamData.mContext = this;
		
		StreamData.getChannel = -2;
		
		mPlay = (ImageButton) findViewById(R.id.play);
		mPause = (ImageButton) findViewById(R.id.pause);
		mSnap = (ImageButton) findViewById(R.id.snap);
		mSettings = (ImageButton) findViewById(R.id.settings);
		mAlarmBt = (ImageButton) findViewById(R.id.alarm);
		
		imgBtnClear = (ImageButton) findViewById(R.id.imgBtnClear);
		
		llCloudPanel = (LinearLayout) findViewById(R.id.llCloudPanel);
		llChannelPanel = (LinearLayout) findViewById(R.id.llChannelPanel);
		rlPannel = (RelativeLayout) findViewById(R.id.rlPanel);
		// Both panels come from the layout but are shown as the two pages of vpPannel. They are
		// detached here because a view can have only one parent.
		rlPannel.removeView(llChannelPanel);// 先移除，等待添加到ViewPager中
		rlPannel.removeView(llCloudPanel);

		llIndicator = (LinearLayout) findViewById(R.id.llIndictator);
		pannelList = new ArrayList<View>();
		pannelList.add(llChannelPanel);
		pannelList.add(llCloudPanel);
		// One 10 by 10 pixel dot per page, with a 5 pixel gap; onPageSelected lights the dot of
		// the current page.
		imgIndicators = new ImageView[pannelList.size()];
		for (int i = 0; i < imgIndicators.length; i++) {
			imgIndicators[i] = new ImageView(this);
			imgIndicators[i].setImageResource(R.drawable.page_indicator_1);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(10, 10);
			p.rightMargin = 5;
			imgIndicators[i].setLayoutParams(p);
			llIndicator.addView(imgIndicators[i]);
		}
		imgIndicators[0].setImageResource(R.drawable.page_indicator_0);// 初始为通道选择
		vpPannel = (ViewPager) findViewById(R.id.vpPannel);
		adapter = new PanelAdapter(pannelList);
		vpPannel.setAdapter(adapter);// 设置适配器
		vpPannel.setOnPageChangeListener(new OnPageChange());
		vpPannel.setOnTouchListener(new OnPagerTouch());
		
		// Both buttons sit inside the channel panel, so they are looked up in llChannelPanel
		// rather than in the whole layout.
		mPtzbtn = (Button) llChannelPanel.findViewById(R.id.ptzbtn);// 云台

		mRecord = (ImageButton) findViewById(R.id.live_record);
		SwitchBtn = (Button) llChannelPanel
				.findViewById(R.id.changeChannelbtn);// 切换按钮
		
		// 录像
		mRecord.setOnClickListener(new RecordListener());
		
		mAbout = (ImageButton) findViewById(R.id.about);// 关于按钮

		mTitle = (TextView) findViewById(R.id.tvwAddressShow);

		mPlayLinear = (LinearLayout) findViewById(R.id.bottom);

		playerone = (LinearLayout) findViewById(R.id.playerone);
		PlayFourViewLinear = (LinearLayout) findViewById(R.id.Linear_Fourview);
		StatuLinear = (LinearLayout) findViewById(R.id.Statulinear);
		rlTitle = (RelativeLayout) findViewById(R.id.TitleLinear);

		// 视频图片
		mImageView[0] = (ImageView) findViewById(R.id.imageview0);
		mImageView[1] = (ImageView) findViewById(R.id.imageview1);
		mImageView[2] = (ImageView) findViewById(R.id.imageview2);
		mImageView[3] = (ImageView) findViewById(R.id.imageview3);

		// 视频画面的外框
		ImageLinearLayout[0] = (RelativeLayout) findViewById(R.id.LinearLayout_Image0);
		ImageLinearLayout[1] = (RelativeLayout) findViewById(R.id.LinearLayout_Image1);
		ImageLinearLayout[2] = (RelativeLayout) findViewById(R.id.LinearLayout_Image2);
		ImageLinearLayout[3] = (RelativeLayout) findViewById(R.id.LinearLayout_Image3);
		// 上下两组画面
		LinearLayout_Group[0] = (LinearLayout) findViewById(R.id.LinearLayout_Group0);
		LinearLayout_Group[1] = (LinearLayout) findViewById(R.id.LinearLayout_Group1);

		// 第一个画面默认选中
		ImageLinearLayout[0].setBackgroundResource(R.drawable.fourview_1);
		ImageLinearLayout[1].setBackgroundResource(R.drawable.fourview_0);
		ImageLinearLayout[2].setBackgroundResource(R.drawable.fourview_0);
		ImageLinearLayout[3].setBackgroundResource(R.drawable.fourview_0);
		
		mStatusBar = (TextView) findViewById(R.id.statusbar);
		mStatusBar.setText("v" + StreamData.versionName);

		// Picks which of the two AdViews gets loaded from the current second of the minute. A
		// second not divisible by 3, such as 10, loads ad_mainh. One divisible by 3 but not by 7,
		// such as 9, loads ad_main. Seconds 0, 21 and 42 load ad_mainh. adViewv2 is only hidden
		// here and never loaded.
		Date currentTime = new Date();
		if ((currentTime.getSeconds() % 3) > 0) {
			adView = (AdView) this.findViewById(R.id.ad_mainh);
			adViewv2 = (AdView) this.findViewById(R.id.ad_main);
			Log.e("aaaaaaaaaaa", "用aaaaaaaaaaaaaaa广告");
		} else if ((currentTime.getSeconds() % 7) > 0) {
			adView = (AdView) this.findViewById(R.id.ad_main);
			adViewv2 = (AdView) this.findViewById(R.id.ad_mainh);
			Log.e("bbbbbbbbbbb", "用bbbbbbbbb广告");
		} else {
			adView = (AdView) this.findViewById(R.id.ad_mainh);
			adViewv2 = (AdView) this.findViewById(R.id.ad_main);
			Log.e("hhhhhhhhhhhhhhh", "Temp=Temp%8用hhhhhhhhhhhhhhhh广告");
		}
		// Both views start hidden. The listener below shows adView only once an ad has loaded and
		// hides it again when the ad is closed.
		adView.setVisibility(View.GONE);
		adViewv2.setVisibility(View.GONE);

		// 延迟0.5秒加载广告
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				AdRequest adRequest = new AdRequest.Builder().build();
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						Log.d("AdView", "onAdClosed");
						adView.setVisibility(View.GONE);
						super.onAdClosed();
					}
					@Override
					public void onAdLoaded() {
						Log.d("AdView", "onAdLoaded");
						adView.setVisibility(View.VISIBLE);
						super.onAdLoaded();
					}
					@Override
					public void onAdOpened() {
						Log.d("AdView", "onAdOpened");
						super.onAdOpened();
					}
				});
				adView.loadAd(adRequest);
			}
		}, 500);
		
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		// Every pane gets its scale type from the options and this activity as its touch listener,
		// so onTouch handles taps on the images. Failure counters start at zero.
		for (int i = 0; i < 4; i++) {
			mImageView[i].setVisibility(View.VISIBLE);
			if (optionInfo.IsScaleFitCenter)
				mImageView[i].setScaleType(ScaleType.FIT_CENTER);
			else
				mImageView[i].setScaleType(ScaleType.FIT_XY);
			mImageView[i].setClickable(true);
			mImageView[i].setOnTouchListener(this);
			ConnectFailIndex[i] = 0;

			tvREC[i] = (TextView) findViewById(txtREC[i]);
		}

		// 云台控制按钮
		OnCloudClick onCloudClick = new OnCloudClick();
		// Through OnCloudClick, each of the ten PTZ buttons sends its command on press and MD_STOP
		// on release.
		for (int i = 0; i < 10; i++) {
			mCHPtz[i] = (ImageButton) llCloudPanel
					.findViewById(IButtonPtz_List[i]);
			mCHPtz[i].setOnTouchListener(onCloudClick);
		}

		// 通道选择
		for (int i = 0; i < ChannelNumEveryGroup; i++) {
			// Channel buttons are routed to this activity's onTouch. getRealChannel replaces the
			// labels 1 to 8 set here later in onCreate.
			mCHChanel[i] = (Button) llChannelPanel
					.findViewById(IButton_List[i]);
			mCHChanel[i].setText(String.valueOf(i + 1));
			mCHChanel[i].setOnTouchListener(this);
		}

		// The history file is created empty when missing. Otherwise its records are parsed into
		// StreamData.myHistoryRecList, and the first record's address, port, user, password, name
		// and channel count become the current device in StreamData.
		try {
			File file = new File(StreamData.RecordXmlname);
			if (!file.exists()) {
				file.createNewFile();
			} else{
				FileInputStream input = new FileInputStream(file);
				StreamData.myHistoryRecList = ReadXML.ReadoutXML(input);
				if (StreamData.myHistoryRecList.size() > 0) {
					StreamData.ADDRESS = StreamData.myHistoryRecList.get(0)
							.getAd();
					StreamData.PORT = StreamData.myHistoryRecList.get(0).getPt();
					StreamData.USERID = StreamData.myHistoryRecList.get(0)
							.getUn();
					StreamData.PASSWORD = StreamData.myHistoryRecList.get(0)
							.getPw();
					StreamData.SHOWNAME = StreamData.myHistoryRecList.get(0)
							.getSn();
					StreamData.MaxChannel = StreamData.myHistoryRecList.get(0)
							.getMC();
					System.out
							.println("Stream.Address是否重新赋值："
									+ "通道数" + StreamData.getChannel);
					
					input.close();
				}
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} 

		// 唤醒服务
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Created here but held only between onResume and onPause.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

		// Each player starts with group 0, one group and 24 channels. These defaults are replaced
		// once the restored record is parsed below.
		try {
			ThreadisTrue = true;
			if (!IsSingleView) {
				for (int i = 0; i < 4; i++) {
					mGroupNbr[i] = 0;
					GroupNum[i] = 1;
					ChannelNum[i] = 24;
					mPlayerCore[i] = new PlayerCore(this,
							StreamData.StreamParserType);
					// Parser auto-detection is on unless the options limit playback to old
					// devices.
					if (!optionInfo.Supportonlyolddevice)
						mPlayerCore[i].SetAutoCheckParser(true);
					else
						mPlayerCore[i].SetAutoCheckParser(false);
					mPlayerCore[i].SetDisplayMode(0);

					CurrentRecord[i] = new Record();
					if (optionInfo.IsAudio)
						mPlayerCore[i].OpenAudio();
					else
						mPlayerCore[i].CloseAudio();

				}

			} else {

				mGroupNbr[0] = 0;
				GroupNum[0] = 1;
				ChannelNum[0] = 24;
				mPlayerCore[0] = new PlayerCore(this,
						StreamData.StreamParserType);
				if (!optionInfo.Supportonlyolddevice)
					mPlayerCore[0].SetAutoCheckParser(true);
				else
					mPlayerCore[0].SetAutoCheckParser(false);

				mPlayerCore[0].SetDisplayMode(0);

				// 获取视频 该种格式
				mPlayerCore[0].SetFMT_RGB(PlayerCore.FMT_RGBA32);

				if (optionInfo.IsAudio)
					mPlayerCore[0].OpenAudio();
				else
					mPlayerCore[0].CloseAudio();

				// Single view still needs all four records, because Close, onPause and onTouch
				// read CurrentRecord for every pane.
				CurrentRecord[0] = new Record();
				CurrentRecord[1] = new Record();
				CurrentRecord[2] = new Record();
				CurrentRecord[3] = new Record();
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Restores panes from the saved playback list. Exactly one record fills pane 0 and exactly
		// four fill all panes; any other count leaves the empty records made above.
		if (StreamData.myPlaybacksRecList.size() == 1) {
			CurrentRecord[0] = StreamData.myPlaybacksRecList.get(0);
		} else {

			if (StreamData.myPlaybacksRecList.size() == CurrentRecord.length) {
				for (int i = 0; i < 4; i++) {
					CurrentRecord[i] = StreamData.myPlaybacksRecList.get(i);
				}
			}
		}

		
		if (!IsSingleView) {
			for (int i = 0; i < 4; i++) {
				mPlayerCore[i].InitParam(CurrentRecord[i].Address,
						Integer.parseInt(CurrentRecord[i].Port),
						CurrentRecord[i].UserName, CurrentRecord[i].Password,
						StreamData.MediaStreamType);
				mPlayerCore[i].SetCompanyIdentity(CompanyID);
				// A CurrentC or MaxChannel that does not parse falls back to channel 0 and 16
				// channels.
				try {
					Player_Chanel[i] = Integer.parseInt(CurrentRecord[i].CurrentC);
					ChannelNum[i]=Integer.parseInt(CurrentRecord[i].MaxChannel);
				} catch (Exception e) {
					Player_Chanel[i] = 0;
					ChannelNum[i]=16;
					e.printStackTrace();
				}
				// Rounds up as the device-list paths do: 16 channels give 2 groups, 12 give 2.
				GroupNum[i] = (ChannelNum[i] + ChannelNumEveryGroup - 1) / ChannelNumEveryGroup;
				Log.d("11111111", "CurrentRecord[i].MaxChannel is" + CurrentRecord[i].MaxChannel);

				Player_Title[i]=CurrentRecord[i].ShowName;

				System.out.println("标题：" + CurrentRecord[i].ShowName);
				System.out.println("地址：" + CurrentRecord[i].Port);
				System.out.println("用户：" + CurrentRecord[i].UserName);
				System.out.println("密码：******");
				System.out.println("Channel:" + CurrentRecord[i].MaxChannel);
				System.out.println("-------------------");
			}
		} else {
			for (int i = 0; i < 1; i++) {
				mPlayerCore[i].InitParam(CurrentRecord[i].Address,
						Integer.parseInt(CurrentRecord[i].Port),
						CurrentRecord[i].UserName, CurrentRecord[i].Password,
						StreamData.MediaStreamType);
				mPlayerCore[i].SetCompanyIdentity(CompanyID);
				try {
					Player_Chanel[i] = Integer.parseInt(CurrentRecord[i].CurrentC);
					ChannelNum[i] = Integer.parseInt(CurrentRecord[i].MaxChannel);
				} catch (Exception e) {
					Player_Chanel[i] = 0;
					ChannelNum[i] = 16;
					e.printStackTrace();
				}
				GroupNum[i] = (ChannelNum[i] + ChannelNumEveryGroup - 1) / ChannelNumEveryGroup;
				Log.d("11111111", "CurrentRecord[i].MaxChannel is" + CurrentRecord[i].MaxChannel);
				// Title rule: a channel name that starts with "CH" and is shorter than five
				// characters, such as "CH01", counts as generic, and the device name is used
				// instead. A longer or different name, such as "Gate", becomes the title.
				if (CurrentRecord[i].getChannels() != null && CurrentRecord[i].getChannels().size() != 0) {
					if (CurrentRecord[i].getChannels().get(Player_Chanel[i]).startsWith("CH")
							&& CurrentRecord[i].getChannels().get(Player_Chanel[i]).length() < 5) {
						Player_Title[i] = CurrentRecord[i].ShowName;
					} else {
						Player_Title[i] = CurrentRecord[i].getChannels().get(Player_Chanel[i]);
					}
				} else {
					Player_Title[i] = CurrentRecord[i].ShowName;
				}

				System.out.println("标题：" + CurrentRecord[i].ShowName);
				System.out.println("地址：" + CurrentRecord[i].Port);
				System.out.println("用户：" + CurrentRecord[i].UserName);
				System.out.println("密码：******");
				System.out.println("Channel:" + CurrentRecord[i].MaxChannel);
				System.out.println("-------------------");
				System.out.println("-------------------");
			}
		}

		System.out.println("Option_play_style------>"+optionInfo.play_style);
		// The play style is applied to the selected player only, which is pane 0 at this point.
		mPlayerCore[CurrentSelectPlayer].SetPlayModel(optionInfo.play_style);
		if (mTitle != null) mTitle.setText(Player_Title[0]);
		
		// Group of the current channel: channel 10 gives group 1, with buttons labelled 9 to 16.
		mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup;
		getRealChannel(Integer.parseInt(StreamData.MaxChannel));

		// Single view keeps only pane 0 and its row visible, with no pane frame highlighted.
		if (IsSingleView) {
			for (int i = 0; i < 4; i++) {
				if (i != 0) {
					mImageView[i].setVisibility(View.GONE);
					ImageLinearLayout[i].setVisibility(View.GONE);
					LinearLayout_Group[1].setVisibility(View.GONE);
				}
				ImageLinearLayout[i].setBackgroundResource(R.drawable.fourview_0);
			}

		}

		// Saves and stops the panes before DeviceList opens. isGotoOther keeps onPause from
		// stopping them again, and the result arrives under RESULT_MangerDeviceList.
		mSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Close(false);
				Intent DeviceListview = new Intent(Live4Preview.this,
						DeviceList.class);

				IsinPlayerView = false;
				isGotoOther = true;
				StreamData.getChannel = -2;
				startActivityForResult(DeviceListview, RESULT_MangerDeviceList);

			}
		});

		// Stops the selected pane and clears its player parameters, unless its state is 2 or it is
		// recording; while recording, a toast asks to stop recording first. CurrentRecord keeps
		// its address.
		imgBtnClear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mPlayerCore[CurrentSelectPlayer].GetPlayerState() != 2) {
					if (mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()) {
						Toast.makeText(Live4Preview.this,
								R.string.closerecord, Toast.LENGTH_SHORT)
								.show();
					} else {
						mPlayerCore[CurrentSelectPlayer].Stop();
						mPlayerCore[CurrentSelectPlayer].InitParam("", 0, "", "", 0);
					}
				}
			}
		});

		// Shows the last alarm held in PlayerCore.LastAlarmFrame and clears its address, so the
		// next press shows no_alarm until another alarm arrives. Zero-based channel 4 shows as
		// "CH05" and channel 9 as "CH10".
		mAlarmBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PlayerCore.LastAlarmFrame.Address != null) {
					String IP = PlayerCore.LastAlarmFrame.Address;
					PlayerCore.LastAlarmFrame.Address = null;
					String s1 = getResources().getString(
							R.string.haverecivealarm);
					String s2 = getResources().getString(R.string.address);
					String s3 = getResources().getString(R.string.port);
					String s4 = getResources().getString(R.string.channel);
					String s5 = getResources().getString(R.string.alarmtype);
					String s6 = "" + (int) PlayerCore.LastAlarmFrame.nAlarmType;

					String message = "";
					if ((PlayerCore.LastAlarmFrame.Channel + 1) > 9) {
						message = s2 + IP + "\n" + s3
								+ PlayerCore.LastAlarmFrame.Port
								+ "\n" + s4 + ":CH"
								+ (PlayerCore.LastAlarmFrame.Channel + 1) + "\n"
								+ s5 + ":" + s6;
					} else {
						message = s2 + IP + "\n" + s3
								+ PlayerCore.LastAlarmFrame.Port
								+ "\n" + s4 + ":CH0"
								+ (PlayerCore.LastAlarmFrame.Channel + 1) + "\n"
								+ s5 + ":" + s6;
					}
					openOptionsDialog(s1, message);
					mAlarmBt.setBackgroundResource(R.drawable.alarm_normal);

				} else {
					Toast.makeText(Live4Preview.this, R.string.no_alarm,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		System.out.println("Play_model_style--:" + optionInfo.play_style);
		// A pane without an address opens DeviceList; otherwise the selected pane plays its
		// current channel.
		mPlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CurrentRecord[CurrentSelectPlayer].Address.length() < 1) {
					Intent DeviceListview = new Intent(Live4Preview.this,DeviceList.class);

					IsinPlayerView = false;
					isGotoOther = true;
					startActivityForResult(DeviceListview,RESULT_MangerDeviceList);

				} else {
					mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer], mImageView[CurrentSelectPlayer]);
				}
			}
		});

		// Same guard as the clear button; stopping also hides the direction pad.
		mPause.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPlayerCore[CurrentSelectPlayer].GetPlayerState() != 2) {
					if (mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()) {
						Toast.makeText(Live4Preview.this,
								R.string.closerecord, Toast.LENGTH_SHORT)
								.show();
					} else {
						mPlayerCore[CurrentSelectPlayer].Stop();
						four_Direction.setVisibility(View.GONE);
						isShowingDirection = false;
					}
				}
			}
		});

		// -----------截图---------------
		mSnap.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A snapshot needs mounted storage with space and the selected player in state 1.
				if (hasFreeStorage()) {

					if (GetPlayerState(CurrentSelectPlayer) == 1) {

						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {

							// Both branches call SetSnapPicture(true). They differ only in whether
							// an earlier toast is cancelled or a new toast is created.
							if (mToast_Snap != null) {
								mToast_Snap.cancel();
								mPlayerCore[CurrentSelectPlayer].SetSnapPicture(true);
							} else {
								mPlayerCore[CurrentSelectPlayer].SetSnapPicture(true);
								mToast_Snap = Toast.makeText(Live4Preview.this,
										R.string.savetips, Toast.LENGTH_SHORT);
							}
							mToast_Snap.setText(R.string.savetips);
							// The toast is shown through ToastShowhandler, which first drops any
							// queued show message.
							Message message = new Message();
							message.what = mToast_Snap_message;
							ToastShowhandler.sendMessage(message);

						} else {

							if (mToast_Snap != null) {
								mToast_Snap.cancel();
							} else {
								mToast_Snap = Toast.makeText(Live4Preview.this,
										R.string.NoSdcard, Toast.LENGTH_SHORT);
							}
							mToast_Snap.setText(R.string.NoSdcard);
							Message message = new Message();
							message.what = mToast_Snap_message;
							ToastShowhandler.sendMessage(message);
						}

					} else {
						if (mToast_Snap != null) {
							mToast_Snap.cancel();
						} else {
							mToast_Snap = Toast.makeText(Live4Preview.this,
									R.string.nopictips, Toast.LENGTH_SHORT);
						}
						mToast_Snap.setText(R.string.nopictips);
						Message message = new Message();
						message.what = mToast_Snap_message;
						ToastShowhandler.sendMessage(message);
					}
				}
			}
		});

		// isGotoOther stays true until onActivityResult, so onPause does not stop playback.
		mPtzbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Live4Preview.this, AcOption.class);
				isGotoOther = true;
				startActivityForResult(intent, AcOption);

			}
		});

		// Advances the selected pane's channel group by one; see change.
		SwitchBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				change();

			}
		});

		mAbout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent about = new Intent(Live4Preview.this, About.class);
					isGotoOther = true;
					startActivityForResult(about, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// 添加云台控制的监听事件
		ptzhandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// msg.what carries the PTZ command from startPtzTimer, which is sent with value 0
				// to the selected player.
				mPlayerCore[CurrentSelectPlayer].SetPtz(msg.what, 0);
				super.handleMessage(msg);
			}

		};

		// 处理Toast操作
		ToastShowhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Queued messages are removed first, so several quick posts lead to a single show.
				ToastShowhandler.removeMessages(mToast_Snap_message);
				if (msg.what == mToast_Snap_message) {
					mToast_Snap.show();
				}
			}

		};

		// 获取播放信息
		myhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// msg.what is the polled player state for pane msg.arg1. Positive codes mostly
				// update the status bar, and only for the selected pane. Negative codes either
				// retry Play (-9, -10, -11) or show a dialog, and most of them stop the player.
				// Code 101 comes from onResume.
				int ret = msg.what;
				if (ret == 0) {
					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText("v" + StreamData.versionName);
						mPlay.setVisibility(View.VISIBLE);
						mPause.setVisibility(View.GONE);
					}
				} else if (ret == 3) {
					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText(R.string.connectserverfail);
						mPlay.setVisibility(View.VISIBLE);
						mPause.setVisibility(View.GONE);
					}
					// The counter is reset only here and in onCreate. The sixth state-3 report for
					// a pane, about three seconds when the reports are consecutive, calls Play
					// again and starts the count over.
					ConnectFailIndex[msg.arg1]++;

					if (ConnectFailIndex[msg.arg1] > 5) {
						Log.e("ret == SDKError.Statue_ConnectFail",
								"ret == SDKError.Statue_ConnectFail");
						mPlayerCore[msg.arg1].Play(Player_Chanel[msg.arg1],
								mImageView[msg.arg1]);
						ConnectFailIndex[msg.arg1] = 0;
					}
				} else if (ret == -9) {
					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText(R.string.networkerro);
					}
					mPlayerCore[msg.arg1].Play(Player_Chanel[msg.arg1],
							mImageView[msg.arg1]);
				} else if (ret == -11) {
					Log.e("Reconect", "SDKError.Exception_ERRO");
					mPlayerCore[msg.arg1].Play(Player_Chanel[msg.arg1],
							mImageView[msg.arg1]);
				} else if (ret == -10) {
					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText(R.string.noresponse);
					}
					mPlayerCore[msg.arg1].Play(Player_Chanel[msg.arg1],
							mImageView[msg.arg1]);
				} else if (ret == 1) {
					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText(R.string.play);
						mPlay.setVisibility(View.GONE);
						mPause.setVisibility(View.VISIBLE);
						if (mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()) {
							mRecord.setBackgroundResource(R.drawable.live_record_selected);
							showREC();
						} else {
							mRecord.setBackgroundResource(R.drawable.live_record_normal);
							showREC();
						}
					}
					if (PlayerCore.LastAlarmFrame.Address != null) {
						mAlarmBt.setBackgroundResource(R.drawable.alarm_hight);
					} else {
						mAlarmBt.setBackgroundResource(R.drawable.alarm_normal);
					}

					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				} else if (ret == -1) {
					openOptionsDialog(getResources().getString(R.string.passworderro));
					mPlayerCore[msg.arg1].Stop();
				} else if (ret == -2) {
					openOptionsDialog(getResources().getString(R.string.usererro));
					mPlayerCore[msg.arg1].Stop();
				} else if (ret == -3) {
					openOptionsDialog(getResources().getString(R.string.loginfail));

				} else if (ret == -5) {
					openOptionsDialog(getResources().getString(R.string.LockedUser));

					mPlayerCore[msg.arg1].Stop();
				} else if (ret == -6) {
					openOptionsDialog(getResources().getString(R.string.SystemBusy));

					mPlayerCore[msg.arg1].Stop();
				} else if (ret == -4) {
					openOptionsDialog(getResources().getString(R.string.ReloginUser));

					mPlayerCore[msg.arg1].Stop();
				} else if (ret == -16) {
					openOptionsDialog(getResources().getString(R.string.havenorighterro));

					mPlayerCore[msg.arg1].Stop();
				} else if (ret == 4) {
					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText(R.string.connectserver);
					}
				} else if (ret == 5) {
					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText(R.string.connectserversucess);
					}
				} else if (ret == -12) {
					mStatusBar.setText(R.string.invaliddevice);
					openOptionsDialog(getResources().getString(R.string.invaliddevice));
					mPlayerCore[msg.arg1].Stop();

				} else if (ret == -20) {
					mStatusBar.setText(R.string.device_no_camera);
					openOptionsDialog(getResources().getString(R.string.device_no_camera));
					mPlayerCore[msg.arg1].Stop();

				} else if (ret == -13) {
					openOptionsDialog(getResources().getString(R.string.Maxchannel));
					mPlayerCore[msg.arg1].Stop();
				} else if (ret == 2) {
					if (msg.arg1 == (CurrentSelectPlayer)) {
						mStatusBar.setText(R.string.stop);
						mPlay.setVisibility(View.VISIBLE);
						mPause.setVisibility(View.GONE);
					}
					boolean HavealivePlayer = false;
					for (int i = 0; i < 4; i++) {
						 ret = GetPlayerState(i);
						if (ret == 1) {
							HavealivePlayer = true;
							break;
						}
					}
					if (!HavealivePlayer) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}

				}
				else if(ret==101)
				{
					// Sent by onResume before it plays the panes again, so the play button shows
					// until state 1 arrives.
					mPause.setVisibility(View.GONE);
					mPlay.setVisibility(View.VISIBLE);
				}
				super.handleMessage(msg);
			}
		};

		// 设置一个线程，每隔500ms获取各通道的播放状态
		Thread ThreadGetStatu = new Thread(new Runnable() {
			@Override
			public synchronized void run() {
				GetPlayerStateThread();
			}
		});

		// Priority 4 is one step below Thread.NORM_PRIORITY. The thread runs until ThreadisTrue is
		// cleared.
		ThreadGetStatu.setPriority(4);
		ThreadGetStatu.start();
		
		// Handles a channel request left in StreamData.getChannel. With the -2 set above, nothing
		// happens unless the value has changed meanwhile.
		DeviceManageGetChannel(StreamData.getChannel);

		System.out.println(StreamData.getChannel + "11111111111111");
		// With auto play on, each shown pane that has an address starts playing its channel.
		if (optionInfo.IsAuto) {
			if (!IsSingleView) {
				for (int i = 0; i < 4; i++) {
					if (CurrentRecord[i].Address.length() > 0)
						mPlayerCore[i].Play(Player_Chanel[i], mImageView[i]);
				}
			} else {

				System.out.println(StreamData.getChannel + "11111111111111");
				for (int i = 0; i < 1; i++) {
					if (CurrentRecord[i].Address.length() > 0) {
						System.out.println(StreamData.getChannel + "11111111111111333"
								+ " Address is" + CurrentRecord[i].Address + "!");
						mPlayerCore[i].Play(Player_Chanel[i], mImageView[i]);
					}
				}
			}
		}

		// 监听锁屏和亮屏
		getLock();

	}

	/**
	 * Any value other than -2 makes getChannel load StreamData's current device into the selected
	 * pane. The parameter only selects the case, because getChannel reads StreamData itself. The
	 * request is then marked handled with -2.
	 */
	public void DeviceManageGetChannel(int channel) {

		if (channel != -2) {
			getChannel(StreamData.getChannel);
			StreamData.getChannel = -2;
		}
	}

	/**
	 * Runs on return from any screen opened here. It reloads the options and reapplies them, then
	 * handles each request code; the device-list result passes through two blocks in turn.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		isGotoOther = false;

		optionInfo = Option.Read(this);
		for (int i = 0; i < 4; i++) {
			if (optionInfo.IsScaleFitCenter)
				mImageView[i].setScaleType(ScaleType.FIT_CENTER);
			else
				mImageView[i].setScaleType(ScaleType.FIT_XY);
		}
		// Parser and audio settings are reapplied to pane 0 only.
		if (!optionInfo.Supportonlyolddevice)
			mPlayerCore[0].SetAutoCheckParser(true);
		else
			mPlayerCore[0].SetAutoCheckParser(false);

		if (optionInfo.IsAudio)
			mPlayerCore[0].OpenAudio();
		else
			mPlayerCore[0].CloseAudio();

		System.out.println("option---onacresult------>"+optionInfo.play_style);
		mPlayerCore[CurrentSelectPlayer].SetPlayModel(optionInfo.play_style);

		// Back from AcMain. Takes the saved record at the selected pane's index; a shorter list
		// throws and is caught below, leaving the pane unchanged. The channel is the record's
		// CurrentC, which the menu's device list may have changed.
		if (requestCode == Live_AcMain) {

			try {
				if (StreamData.myPlaybacksRecList.size() > 0) {
					CurrentRecord[CurrentSelectPlayer] = StreamData.myPlaybacksRecList.get(CurrentSelectPlayer);
					Player_Chanel[CurrentSelectPlayer] = Integer.parseInt(CurrentRecord[CurrentSelectPlayer].getCurrentC());
					if (CurrentRecord[CurrentSelectPlayer].getChannels() != null&& CurrentRecord[CurrentSelectPlayer].getChannels().size() != 0) {
						if (CurrentRecord[CurrentSelectPlayer].getChannels().get(Player_Chanel[CurrentSelectPlayer]).startsWith("CH")&& CurrentRecord[CurrentSelectPlayer].getChannels().get(Player_Chanel[CurrentSelectPlayer]).length() < 5) {
							Player_Title[CurrentSelectPlayer] = CurrentRecord[CurrentSelectPlayer].ShowName;
						} else {
							Player_Title[CurrentSelectPlayer] = CurrentRecord[CurrentSelectPlayer].getChannels().get(Player_Chanel[CurrentSelectPlayer]);
						}
					} else {
						Player_Title[CurrentSelectPlayer] = CurrentRecord[CurrentSelectPlayer].ShowName;
					}

					mPlayerCore[CurrentSelectPlayer]
							.InitParam(CurrentRecord[CurrentSelectPlayer].Address,
									Integer.parseInt(CurrentRecord[CurrentSelectPlayer].Port),
									CurrentRecord[CurrentSelectPlayer].UserName,
									CurrentRecord[CurrentSelectPlayer].Password,
									StreamData.MediaStreamType);
					// Channel count and groups come from the record: 12 channels give (12 + 7) / 8
					// = 2 groups.
					ChannelNum[CurrentSelectPlayer] = Integer.parseInt(CurrentRecord[CurrentSelectPlayer].getMC());
					GroupNum[CurrentSelectPlayer] = (ChannelNum[CurrentSelectPlayer] + ChannelNumEveryGroup - 1) / ChannelNumEveryGroup;
					mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup;
					getRealChannel(ChannelNum[CurrentSelectPlayer]);
					if (optionInfo.IsAuto) {
						mPlayerCore[CurrentSelectPlayer].Play(
								Player_Chanel[CurrentSelectPlayer],
								mImageView[CurrentSelectPlayer]);
					}
					if (mTitle != null)
						mTitle.setText(Player_Title[CurrentSelectPlayer]);
				} else {
					// Empty playback list: with auto play on, the selected pane plays again if it
					// already has a title.
					if (optionInfo.IsAuto) {
						if (Player_Title[CurrentSelectPlayer].length() > 0)
							mPlayerCore[CurrentSelectPlayer].Play(
									Player_Chanel[CurrentSelectPlayer],
									mImageView[CurrentSelectPlayer]);

					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			System.out.println("从AcMain 过来的");
		}

		if (requestCode == RESULT_SNAP) {
			Log.i(LOG_TAG, "RESULT_SNAP");
		}

		// PASSWORD is request code 0. Auto-play runs only when no channel request is pending.
		if (requestCode == PASSWORD && resultCode == RESULT_OK) {

			System.out.println("正常播放");
			if (StreamData.getChannel == -2) {
				if (optionInfo.IsAuto) {
					if (!IsSingleView) {
						for (int i = 0; i < 4; i++) {
							if (CurrentRecord[i].Address.length() > 0)
								mPlayerCore[i].Play(Player_Chanel[i],
										mImageView[i]);
						}
					} else {
						for (int i = 0; i < 1; i++) {
							if (CurrentRecord[i].Address.length() > 0)
								mPlayerCore[i].Play(Player_Chanel[i],
										mImageView[i]);
						}
					}
				}
			}
		}

		if (RESULT_MangerDeviceList == requestCode) {

			if (StreamData.isDeviceBack != 1) {
				System.out.println("StreamData.maxChannel---------->" + StreamData.MaxChannel);
				getRealChannel(Integer.parseInt(StreamData.MaxChannel));
			}
		}

		if (RESULT_MangerDeviceList == requestCode) {
			System.out.println("从 DeviceList 过来的");

			try {
				IsinPlayerView = true;
				// Reloads records from the playback list. In four-pane mode, a list shorter than
				// four throws on get(i), and the catch below then skips the rest of the block.
				if (!IsSingleView) {
					for (int i = 0; i < 4; i++) {
						if (StreamData.myPlaybacksRecList.size() > 0) {
							CurrentRecord[i] = StreamData.myPlaybacksRecList.get(i);
							Player_Title[i] = CurrentRecord[i].ShowName;

							mPlayerCore[i].InitParam(CurrentRecord[i].Address,
									Integer.parseInt(CurrentRecord[i].Port),
									CurrentRecord[i].UserName,
									CurrentRecord[i].Password,
									StreamData.MediaStreamType);

							System.out.println("重新填写的历史记录--->"
									+ CurrentRecord[i].Address
									+ CurrentRecord[i].UserName);

							// A record with an empty name stops its pane.
							if (Player_Title[i].length() < 1){
								mPlayerCore[i].Stop();
							}
						}

					}
				} else {
					for (int i = 0; i < 1; i++) {
						if (StreamData.myPlaybacksRecList.size() > 0) {
							CurrentRecord[i] = StreamData.myPlaybacksRecList.get(i);
							if (CurrentRecord[i].getChannels() != null && CurrentRecord[i].getChannels().size() != 0) {
								if (CurrentRecord[i].getChannels().get(Integer.parseInt(CurrentRecord[i].getCurrentC())).startsWith("CH")
										&& CurrentRecord[i].getChannels().get(Integer.parseInt(CurrentRecord[i].getCurrentC())).length() < 5) {
									Player_Title[i] = CurrentRecord[i].ShowName;
								} else {
									Player_Title[i] = CurrentRecord[i].getChannels().get(Integer.parseInt(CurrentRecord[i].getCurrentC()));
								}
							} else {
								Player_Title[i] = CurrentRecord[i].ShowName;
							}
							mPlayerCore[i].InitParam(CurrentRecord[i].Address,Integer.parseInt(CurrentRecord[i].Port),CurrentRecord[i].UserName,CurrentRecord[i].Password,StreamData.MediaStreamType);
							System.out.println("重新填写的历史记录--->"+ CurrentRecord[i].Address+ CurrentRecord[i].UserName);
							if (Player_Title[i].length() < 1){
								mPlayerCore[i].Stop();
							}
						}

					}
				}
				if (mTitle != null)
					mTitle.setText(Player_Title[CurrentSelectPlayer]);

				// When StreamData holds a complete selection, that selection replaces the selected
				// pane. Title, channel count, group and player parameters come from StreamData and
				// are copied into CurrentRecord. 20 channels give 20 / 8 = 2, plus one for the
				// remainder, so 3 groups.
				if ((StreamData.SHOWNAME.length() > 0) && (StreamData.ADDRESS.length() > 0)
						&& (StreamData.PORT.length() > 0)
						&& (StreamData.MaxChannel.length() > 0)) {

					// 标题写入
					if (StreamData.CurrentMaxChannels.get(StreamData.CurrentChannel).startsWith("CH")
							&& StreamData.CurrentMaxChannels.get(StreamData.CurrentChannel).length() < 5) {
						Player_Title[CurrentSelectPlayer] = StreamData.SHOWNAME;
					} else {
						Player_Title[CurrentSelectPlayer] = StreamData.CurrentMaxChannels.get(StreamData.CurrentChannel);
					}
					if (mTitle != null)
						mTitle.setText(Player_Title[CurrentSelectPlayer]);
					ChannelNum[CurrentSelectPlayer] = Integer.parseInt(StreamData.MaxChannel);

					GroupNum[CurrentSelectPlayer] = ChannelNum[CurrentSelectPlayer] / ChannelNumEveryGroup;

					if ((ChannelNum[CurrentSelectPlayer] % ChannelNumEveryGroup) != 0)
						GroupNum[CurrentSelectPlayer]++;
					Player_Chanel[CurrentSelectPlayer] = StreamData.CurrentChannel;

					mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup;

					getRealChannel(Integer.parseInt(StreamData.MaxChannel));

					mPlayerCore[CurrentSelectPlayer].InitParam(
							StreamData.ADDRESS,
							Integer.parseInt(StreamData.PORT),
							StreamData.USERID, StreamData.PASSWORD,
							StreamData.MediaStreamType);

					CurrentRecord[CurrentSelectPlayer].Address = StreamData.ADDRESS;
					CurrentRecord[CurrentSelectPlayer].Port = StreamData.PORT;
					CurrentRecord[CurrentSelectPlayer].UserName = StreamData.USERID;
					CurrentRecord[CurrentSelectPlayer].Password = StreamData.PASSWORD;
					CurrentRecord[CurrentSelectPlayer].ShowName = StreamData.SHOWNAME;
					CurrentRecord[CurrentSelectPlayer].CurrentC = String.valueOf(Player_Chanel[CurrentSelectPlayer]);
					CurrentRecord[CurrentSelectPlayer].MaxChannel = String.valueOf(ChannelNum[CurrentSelectPlayer]);
					CurrentRecord[CurrentSelectPlayer].setChannels(StreamData.CurrentMaxChannels);

					for (int j = 0; j < CurrentRecord[CurrentSelectPlayer].getChannels().size(); j++) {
						System.out.println("11111111111111:"+ CurrentRecord[CurrentSelectPlayer].getChannels().get(j));
					}
					// Playback starts here only on a return marked isDeviceBack 1; the flag is
					// then set to -1.
					if (StreamData.isDeviceBack == 1) {
						mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer],mImageView[CurrentSelectPlayer]);
					}

					StreamData.isDeviceBack = -1;
				} else {
					if (optionInfo.IsAuto) {
						if (Player_Title[CurrentSelectPlayer].length() > 0)
							mPlayerCore[CurrentSelectPlayer].Play(
									Player_Chanel[CurrentSelectPlayer],
									mImageView[CurrentSelectPlayer]);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Serves two kinds of view. On a pane image, ACTION_UP selects the pane or handles a double
	 * tap. On a channel button, ACTION_DOWN plays a channel. An image event that opens no screen
	 * falls through to the channel loop, finds no match and returns false.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {

		// 连续2次单击放大视频页面
		if ((MotionEvent.ACTION_UP == event.getAction())) {

			for (int i = 0; i < 4; i++) {

				if (arg0 == mImageView[i]) {
					// Tapping the already selected pane while it is not in state 1 opens
					// DeviceList to choose a device.
					if (CurrentSelectPlayer == i
							&& GetPlayerState(CurrentSelectPlayer) != 1) {
						Intent DeviceListview = new Intent(Live4Preview.this, DeviceList.class);

						IsinPlayerView = false;
						isGotoOther = true;
						StreamData.getChannel = -2;
						startActivityForResult(DeviceListview,RESULT_MangerDeviceList);

						return true;
					}
					CurrentSelectPlayer = i;

					// 四个通道，在图片的背景颜色不一样状态，主要为突出显示
					if (!IsSingleView) {
						if (rocketAnimation[i] != null) {
							if (!rocketAnimation[i].isRunning()) {
								ImageLinearLayout[i].setBackgroundResource(R.drawable.fourview_1);
							}
						} else {
							ImageLinearLayout[i].setBackgroundResource(R.drawable.fourview_1);

						}
						for (int j = 0; j < 4; j++) {
							if (i != j) {
								if (rocketAnimation[j] != null) {
									if (!rocketAnimation[j].isRunning()) {
										ImageLinearLayout[j].setBackgroundResource(R.drawable.fourview_0);
									}
								} else {
									ImageLinearLayout[j].setBackgroundResource(R.drawable.fourview_0);

								}
							}
						}
					}
					if (rocketAnimation[i] != null) {
						if (!rocketAnimation[i].isRunning()) {
							ImageLinearLayout[i].setBackgroundResource(R.drawable.fourview_1);
						}
					} else {
						ImageLinearLayout[i].setBackgroundResource(R.drawable.fourview_1);
					}
					for (int j = 0; j < 4; j++) {
						if (i != j) {
							if (rocketAnimation[j] != null) {
								if (!rocketAnimation[j].isRunning()) {
									ImageLinearLayout[j].setBackgroundResource(R.drawable.fourview_0);
								}
							} else {
								ImageLinearLayout[j].setBackgroundResource(R.drawable.fourview_0);
							}
						}
					}
					// 标题写入
					if (mTitle != null)
						mTitle.setText(Player_Title[CurrentSelectPlayer]);
					// The record button reflects whether the newly selected pane is recording.
					if (mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()) {
						mRecord.setBackgroundResource(R.drawable.live_record_selected);
					} else {
						mRecord.setBackgroundResource(R.drawable.live_record_normal);
					}

					mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup;
					getRealChannel(Integer.parseInt(StreamData.MaxChannel));
					// Each tap in a row on the same pane raises count; a tap on another pane
					// neither raises nor resets it.
					if (whichView == CurrentSelectPlayer) {
						count++;
					}
					System.out.println(count+"单击了一下子。。。。。"+isFullScreen);
					// While isFullScreen is false every tap resets count to 1, so the double-tap
					// branch runs only while it is true. In that state each tap also toggles the
					// direction pad.
					if(isFullScreen){//全屏
						if (!isShowingDirection) {//显示方向键
							four_Direction.setVisibility(View.VISIBLE);
							isShowingDirection = true;
						}else {
							four_Direction.setVisibility(View.GONE);
							isShowingDirection = false;
						}
					}else {
						count = 1;
						firClick = 0;
						secClick = 0;
					}
					whichView = CurrentSelectPlayer;
					if (count == 1) {
						firClick = System.currentTimeMillis();
					} else if (count >= 2 && !IsSingleView) {
						secClick = System.currentTimeMillis();
						// A second tap within 800 ms toggles the layout. With the selected pane in
						// state 1, if all four panes show, the other three and the other row hide.
						// If any pane was hidden, all panes and both rows show again and the pad
						// hides.
						if (secClick - firClick < 800) {
							int j = 0;
							BOneS = true;
							for (j = 0; j < 4; j++) {
								if (mImageView[j] != arg0) {
									if (mImageView[j].getVisibility() == View.GONE) {
										BOneS = false;
										break;
									}
								}
							}
							int ret = GetPlayerState(CurrentSelectPlayer);
							if (ret == 1) {
								for (j = 0; j < 4; j++) {
									if (mImageView[j] != arg0) {
										if (mImageView[j].getVisibility() == View.GONE) {
											BOneS = false;
											mImageView[j].setVisibility(View.VISIBLE);
											ImageLinearLayout[j].setVisibility(View.VISIBLE);
											isFullScreen = false;
											four_Direction.setVisibility(View.GONE);
										} else {
											mImageView[j].setVisibility(View.GONE);
											ImageLinearLayout[j].setVisibility(View.GONE);
											isFullScreen=true;
										}
									} else {
										if (j < 2) {
											LinearLayout_Group[1].setVisibility(View.GONE);
										} else {
											LinearLayout_Group[0].setVisibility(View.GONE);
										}
									}
								}
								if (BOneS) {
									ImageLinearLayout[0].setBackgroundResource(R.drawable.fourview_0);
									ImageLinearLayout[1].setBackgroundResource(R.drawable.fourview_0);
									ImageLinearLayout[2].setBackgroundResource(R.drawable.fourview_0);
									ImageLinearLayout[3].setBackgroundResource(R.drawable.fourview_0);
								} else {
									LinearLayout_Group[0].setVisibility(View.VISIBLE);
									LinearLayout_Group[1].setVisibility(View.VISIBLE);
								}
							} else {
								
								// If the pane is not in state 1, a partly hidden layout is
								// restored the same way, while a full four-pane layout opens
								// DeviceList instead.
								if (!BOneS) {
									for (j = 0; j < 4; j++) {
										if (mImageView[j] != arg0) {
											if (mImageView[j].getVisibility() == View.GONE) {
												BOneS = false;
												mImageView[j].setVisibility(View.VISIBLE);
												ImageLinearLayout[j].setVisibility(View.VISIBLE);
												isFullScreen=false;
												four_Direction.setVisibility(View.GONE);
											} else {
												mImageView[j].setVisibility(View.GONE);
												ImageLinearLayout[j].setVisibility(View.GONE);
												isFullScreen=true;
											}
										} else {
											if (j < 2) {
												LinearLayout_Group[1].setVisibility(View.GONE);
											} else {
												LinearLayout_Group[0].setVisibility(View.GONE);
											}
										}
									}
									if (BOneS) {
										ImageLinearLayout[0].setBackgroundResource(R.drawable.fourview_0);
										ImageLinearLayout[1].setBackgroundResource(R.drawable.fourview_0);
										ImageLinearLayout[2].setBackgroundResource(R.drawable.fourview_0);
										ImageLinearLayout[3].setBackgroundResource(R.drawable.fourview_0);
									} else {
										LinearLayout_Group[0].setVisibility(View.VISIBLE);
										LinearLayout_Group[1].setVisibility(View.VISIBLE);
									}
								} else {
									Intent DeviceListview = new Intent(Live4Preview.this, DeviceList.class);

									IsinPlayerView = false;
									isGotoOther = true;
									StreamData.getChannel = -2;

									startActivityForResult(DeviceListview,RESULT_MangerDeviceList);
								}
							}
							count = 0;
							firClick = 0;
							secClick = 0;
						} else {
							Intent DeviceListview = new Intent(Live4Preview.this, DeviceList.class);
							IsinPlayerView = false;
							isGotoOther = true;
							StreamData.getChannel = -2;
							DeviceListview.putExtra("Bones", BOneS);
							
							startActivityForResult(DeviceListview,RESULT_MangerDeviceList);
							count = 0;
							firClick = secClick;
							secClick = 0;
							return true;
						}
					}
					break;
				}
			}
		}
		// Channel buttons. The state is read before any change, so the same-channel case below can
		// tell whether the pane was already in state 1.
		int ret = GetPlayerState(CurrentSelectPlayer);
		for (int i = 0; i < ChannelNumEveryGroup; i++) {
			if (arg0 == mCHChanel[i]) {
				// Button labels are one-based: label "11" gives currentChannel 10.
				currentChannel = Integer.parseInt(mCHChanel[i].getText().toString().trim()) - 1;
				// Recording on the selected pane stops before the channel changes, whatever the
				// touch action.
				if (mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()) {
					stopRecord();
				}
				// Button i of group g maps to channel i + 8g: the third button (i = 2) in group 1
				// is channel 10, labelled "11".
				int SelectChanel = i + mGroupNbr[CurrentSelectPlayer]* ChannelNumEveryGroup;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					System.out.println("切换通道");
					// A pane without a device opens DeviceList instead of playing.
					if (CurrentRecord[CurrentSelectPlayer].Address.length() < 1) {
						Intent DeviceListview = new Intent(Live4Preview.this,
								DeviceList.class);
						IsinPlayerView = false;
						isGotoOther = true;
						startActivityForResult(DeviceListview,
								RESULT_MangerDeviceList);

						return true;
					}
					// A different channel plays at once; the same channel plays only when the pane
					// is not in state 1. A channel past the name list is titled with the device's name.
					if (Player_Chanel[CurrentSelectPlayer] != SelectChanel) {
						for (int j = 0; CurrentRecord[CurrentSelectPlayer].getChannels() != null && j < CurrentRecord[CurrentSelectPlayer].getChannels().size(); j++) {
							System.out.println("11111111111111:"
									+ CurrentRecord[CurrentSelectPlayer].getChannels().get(j));
						}
						Player_Chanel[CurrentSelectPlayer] = SelectChanel;
						if (CurrentRecord[CurrentSelectPlayer].getChannels() != null && CurrentRecord[CurrentSelectPlayer].getChannels().size() > SelectChanel) {
							if (CurrentRecord[CurrentSelectPlayer].getChannels().get(SelectChanel).startsWith("CH")
									&& CurrentRecord[CurrentSelectPlayer].getChannels().get(SelectChanel).length() < 5) {
								Player_Title[CurrentSelectPlayer] = CurrentRecord[CurrentSelectPlayer].getSn();
							} else {
								Player_Title[CurrentSelectPlayer] = CurrentRecord[CurrentSelectPlayer].getChannels().get(SelectChanel);
							}
						} else {
							Player_Title[CurrentSelectPlayer] = CurrentRecord[CurrentSelectPlayer].getSn();
						}

						CurrentRecord[CurrentSelectPlayer].CurrentC = String.valueOf(Player_Chanel[CurrentSelectPlayer]);
						mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer],mImageView[CurrentSelectPlayer]);
					} else {
						Player_Chanel[CurrentSelectPlayer] = SelectChanel;
						if (CurrentRecord[CurrentSelectPlayer].getChannels() != null && CurrentRecord[CurrentSelectPlayer].getChannels().size() > SelectChanel) {
							if (CurrentRecord[CurrentSelectPlayer].getChannels().get(SelectChanel).startsWith("CH")
									&& CurrentRecord[CurrentSelectPlayer].getChannels().get(SelectChanel).length() < 5) {
								Player_Title[CurrentSelectPlayer] = CurrentRecord[CurrentSelectPlayer].getSn();
							} else {
								Player_Title[CurrentSelectPlayer] = CurrentRecord[CurrentSelectPlayer].getChannels().get(Integer.parseInt(CurrentRecord[CurrentSelectPlayer].getCurrentC()));
							}
						} else {
							Player_Title[CurrentSelectPlayer] = CurrentRecord[CurrentSelectPlayer].getSn();
						}

						CurrentRecord[CurrentSelectPlayer].CurrentC = String.valueOf(Player_Chanel[CurrentSelectPlayer]);
						if (ret != 1) {
							mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer],mImageView[CurrentSelectPlayer]);
						}
					}
					flag = false;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					flag = true;
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mCHChanel[i].setBackgroundResource(R.drawable.ch_new1);
					mCHChanel[i].setTextColor(getResources().getColor(R.color.green));
				}
				// 设置组别
				getRealChannel(Integer.parseInt(StreamData.MaxChannel));
				// After relabelling for the current group, every button other than the touched one
				// gets the normal look.
				for (int j = 0; j < ChannelNumEveryGroup; j++) {
					if (j != i) {
						mCHChanel[j].setBackgroundResource(R.drawable.ch_new2);
						mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
					}
				}
				return flag;
			}
		}
		return false;
	}

	/**
	 * Returns 0 when the pane has no player, as with panes 1 to 3 in single view.
	 */
	public int GetPlayerState(int index) {
		int ret = 0;
		if (mPlayerCore[index] != null)
			ret = mPlayerCore[index].GetPlayerState();
		return ret;
	}

	/**
	 * Runs on the status thread. Every 500 ms, while IsinPlayerView is set, it posts one message
	 * per pane, four even in single view, with the state in what and the pane in arg1. Any
	 * exception, including an interrupt during the sleep, ends the loop.
	 */
	public void GetPlayerStateThread() {

		try {
			while (ThreadisTrue) {
				if (IsinPlayerView) {
					for (int i = 0; i < 4; i++) {
						int ret = GetPlayerState(i);
						Message message = new Message();
						message.what = ret;
						message.arg1 = i;

						myhandler.sendMessage(message);

					}

				}
				Thread.sleep(500);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Landscape hides everything but the video area, and portrait shows it again. The null checks
	 * skip any of these views that the layout does not contain.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			StatuLinear.setVisibility(View.GONE);

			if (rlTitle != null) {
				rlTitle.setVisibility(View.GONE);
			}
			if (llChannelPanel != null) {
				llChannelPanel.setVisibility(View.GONE);
			}

			if (mPlayLinear != null) {
				mPlayLinear.setVisibility(View.GONE);
			}
			if (rlPannel != null) {
				rlPannel.setVisibility(View.GONE);
			}
			if (playerone != null) {
				playerone.setVisibility(View.GONE);
			}
		} else {
			StatuLinear.setVisibility(View.VISIBLE);
			if (rlTitle != null) {
				rlTitle.setVisibility(View.VISIBLE);
			}
			if (llChannelPanel != null) {
				llChannelPanel.setVisibility(View.VISIBLE);
			}

			if (mPlayLinear != null) {
				mPlayLinear.setVisibility(View.VISIBLE);
			}
			if (rlPannel != null) {
				rlPannel.setVisibility(View.VISIBLE);
			}
			if (playerone != null) {
				playerone.setVisibility(View.VISIBLE);
			}
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Back opens the exit dialog and is consumed; other keys keep the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ExitDialog();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	/**
	 * Ends the status loop and unregisters the screen on/off receiver that getLock registered in
	 * onCreate.
	 */
	@Override
	protected void onDestroy() {

		ThreadisTrue = false;
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}


	/**
	 * Message dialogs whose OK button only closes the dialog; the second form takes its own title.
	 */
	private void openOptionsDialog(String MessageTip) {
		Builder dialog = new AlertDialog.Builder(this)
				.setTitle(
						getResources().getString(R.string.message))
				.setMessage(MessageTip)
				.setPositiveButton(
						getResources().getString(R.string.Okao),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
		dialog.show();
	}
	private void openOptionsDialog(String title,String MessageTip) {
		Builder dialog = new AlertDialog.Builder(this)
				.setTitle(
						title)
				.setMessage(MessageTip)
				.setPositiveButton(
						getResources().getString(R.string.Okao),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
		dialog.show();
	}

	/**
	 * Same dialog, except that OK ends the whole process.
	 */
	private void openOptionsDialogExit(String MessageTip) {
		Builder dialog = new AlertDialog.Builder(this)
				.setTitle(
						getResources().getString(R.string.message))
				.setMessage(MessageTip)
				.setPositiveButton(
						getResources().getString(R.string.Okao),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								android.os.Process
										.killProcess(android.os.Process
												.myPid());
							}
						});
		dialog.show();
	}

	/**
	 * Full exit: Close(true) saves, stops the players and kills the process.
	 */
	public void Quit() {
		Close(true);
	}

	/**
	 * Saves the panes' records and stops playback. For each shown pane in state 1, recording stops
	 * and Stop is called on the main thread. Stop is then called once more for each shown pane on
	 * a new thread. With IsrealQuit, the status loop ends, the activity finishes and the process
	 * is killed.
	 */
	public void Close(boolean IsrealQuit) {
		// Records with an address are added in pane order.
		StreamData.myPlaybacksRecList.clear();
		for (int i = 0; i < 4; i++) {
			if (!"".equals(CurrentRecord[i].Address))
				StreamData.myPlaybacksRecList.add(CurrentRecord[i]);
			System.out.println(CurrentRecord[i].Address + "::"+ CurrentRecord[i].ShowName + "::"+ CurrentRecord[i].Port + "......");
		}
		// An empty list does not overwrite the saved file, so closing with no devices keeps the
		// previous panes.
		if (StreamData.myPlaybacksRecList.size() > 0)
			SaveRecord.saveRecordXml(StreamData.PlaybacksXmlname,
					StreamData.myPlaybacksRecList);
		if (IsrealQuit)
			ThreadisTrue = false;
		if (!IsSingleView) {
			for (int i = 0; i < 4; i++) {
				if (mPlayerCore[i].GetPlayerState() == 1) {
					if (mPlayerCore[i].GetIsSnapVideo()){
						stopRecord(true);
					}
					mPlayerCore[i].Stop();
					
				}
			}
		} else {
			for (int i = 0; i < 1; i++) {
				if (mPlayerCore[i].GetPlayerState() == 1) {
					if (mPlayerCore[i].GetIsSnapVideo())
						stopRecord(true);
					mPlayerCore[i].Stop();
					
				}
			}
		}
		saveFavoriteRecord();
		Thread Threadplay = new Thread(new Runnable() {
			@Override
			public synchronized void run() {
				if (!IsSingleView) {
					for (int i = 0; i < 4; i++) {
						mPlayerCore[i].Stop();
					}
				} else {
					mPlayerCore[0].Stop();
				}

			}
		});
		Threadplay.start();
		if (IsrealQuit) {
			this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * Like Close(true), but it saves all four records, empty ones included, and finishes the
	 * activity without killing the process.
	 */
	public void save() {
		StreamData.myPlaybacksRecList.clear();
		for (int i = 0; i < 4; i++) {
			StreamData.myPlaybacksRecList.add(i, CurrentRecord[i]);
		}
		SaveRecord.saveRecordXml(StreamData.PlaybacksXmlname,
				StreamData.myPlaybacksRecList);
		
		ThreadisTrue = false;
		if (!IsSingleView) {
			for (int i = 0; i < 4; i++) {
				if (mPlayerCore[i].GetPlayerState() == 1) {
					if (mPlayerCore[i].GetIsSnapVideo()) {
						stopRecord(true);
					}
					
					mPlayerCore[i].Stop();
				}
			}
		} else {
			for (int i = 0; i < 1; i++) {
				if (mPlayerCore[i].GetPlayerState() == 1) {
					if (mPlayerCore[i].GetIsSnapVideo()) {
						stopRecord(true);
					}
					
					mPlayerCore[i].Stop();
				}
			}
		}
		saveFavoriteRecord();
		Thread Threadplay = new Thread(new Runnable() {
			@Override
			public synchronized void run() {
				if (!IsSingleView) {
					for (int i = 0; i < 4; i++) {
						mPlayerCore[i].Stop();
					}
				} else {
					mPlayerCore[0].Stop();
				}

			}
		});
		Threadplay.start();		
		this.finish();
	}
	/**
	 * OK quits through Quit; Cancel has no listener and only closes the dialog.
	 */
	protected void ExitDialog() {
		Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(getResources().getString(R.string.ExitMessage));

		builder.setTitle(getResources().getString(R.string.message));

		builder.setPositiveButton(getResources().getString(R.string.Okao),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Quit();
					}
				});
		builder.setNegativeButton(getResources().getString(R.string.Cancel),
				null);
		builder.create().show();
	}

	private void saveFavoriteRecord() {

	}

	/**
	 * Holds the wake lock while the screen is visible. After a pause that stopped the players, it
	 * waits for the pause thread and shows the play button via message 101. It then replays pane 0
	 * in single view if that pane is not in state 1, or each pane with an address otherwise.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume.....");
		if (wakeLock != null) {
			wakeLock.acquire();
		}

		// onPause's saving and stopping end before the screen plays again.
		if (pauseThread != null) {
			try {
				pauseThread.join();
			} catch (InterruptedException e) {
			}
		}
		IsinPlayerView = true;
		// Skipped on return from a screen of this app, since onPause then left the players
		// running.
		if (!isGotoOther && isResume) {
			myhandler.sendEmptyMessage(101);
							if (IsSingleView) {
								System.out.println("resume+rePlay");
								for (int i = 0; i < 1; i++) {
									if(mPlayerCore[i].GetPlayerState()!=1)
										mPlayerCore[i].Play(Player_Chanel[i], mImageView[i]);
								}
							} else {
								for (int i = 0; i < 4; i++) {
									if (mPlayerCore[i] != null&& !"".equals(CurrentRecord[i].Address)) {
										mPlayerCore[i].Play(Player_Chanel[i], mImageView[i]);
									}
								}
							}

		}
	}

	/**
	 * Unless another screen of this app is opening, it stops recording on panes in state 1. Then,
	 * on pauseThread, it saves the records that have an address, stops the status messages and
	 * stops the players. onResume joins that thread before playing again.
	 */
	@Override
	protected void onPause() {
		System.out.println("onPause...."+isGotoOther);
		super.onPause();
		if (wakeLock != null) {
			wakeLock.release();
		}

		if (!isGotoOther) {
			System.out.println("are the isgotoother is true");
			if (!IsSingleView) {
				for (int i = 0; i < 4; i++) {
					if (mPlayerCore[i].GetPlayerState() == 1) {
						if (mPlayerCore[i].GetIsSnapVideo()){
							stopRecord(true);
						}
					}
				}
			} else {
				System.out.println("it is single view....");
				for (int i = 0; i < 1; i++) {
					if (mPlayerCore[i].GetPlayerState() == 1) {
						if (mPlayerCore[i].GetIsSnapVideo()){
							stopRecord(true);
						}
					}
				}
			}
			isResume = true;
			pauseThread = new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					StreamData.myPlaybacksRecList.clear();
					for (int i = 0; i < 4; i++) {
						if (!"".equals(CurrentRecord[i].Address))
							StreamData.myPlaybacksRecList.add(CurrentRecord[i]);
					}
					SaveRecord.saveRecordXml(StreamData.PlaybacksXmlname,
							StreamData.myPlaybacksRecList);

					IsinPlayerView = false;
					if (!IsSingleView) {
						for (int i = 0; i < 4; i++) {
							mPlayerCore[i].Stop();
						}
					} else {
						System.out.println("it is single view....");
						for (int i = 0; i < 1; i++) {
							mPlayerCore[i].Stop();
						}
					}
				}
			});
			pauseThread.start();
		}
	}

	/**
	 * 播放中时每150ms发送一次云台命令，需调用stopPtzTimer停止
	 * 
	 * @param ptzcmd 云台命令
	 */
	private void startPtzTimer(final int ptzcmd) {

		if (GetPlayerState(CurrentSelectPlayer) != 1) {
			return;
		}
		TimerTask tt = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = ptzcmd;

				Log.w("Test", "!!!!!!!" + message.what);

				ptzhandler.sendMessage(message);
			}
		};
		// A running timer keeps its task, so a second call before stopPtzTimer is ignored.
		// Timer(true) runs as a daemon; the first run is immediate, then it repeats every 150 ms.
		if (time == null) {
			time = new Timer(true);
			time.schedule(tt, 0, 150);
		}
	}

	/**
	 * 停止定时器
	 */
	private void stopPtzTimer() {
		if (time != null) {
			time.cancel();
			time = null;
		}
	}

	/**
	 * 加载动画
	 */
	public void animationshow() {
		// Fades the panel in while scaling it up from nothing about its centre, over 400 ms. The
		// overshoot tension of 6 makes it bounce past full size at the end.
		alphaAnimation = new AlphaAnimation(0, 1);
		scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		OvershootInterpolator inter = new OvershootInterpolator(6f);
		scaleAnimation.setInterpolator(inter);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(scaleAnimation);
		animationSet.setDuration(400);

		llCloudPanel.startAnimation(animationSet);
	}

	/**
	 * 卸载动画
	 */
	public void animationmiss() {
		// Reverse of animationshow: it fades the panel out and shrinks it to its centre in 400 ms.
		alphaAnimation = new AlphaAnimation(1, 0);
		scaleAnimation = new ScaleAnimation(1, 0, 1, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animationSet2.addAnimation(alphaAnimation);
		animationSet2.addAnimation(scaleAnimation);
		animationSet2.setDuration(400);
		llCloudPanel.startAnimation(animationSet2);
	}

	/**
	 * Moves the selected pane to its next group of eight, wrapping to 0 after the last: with 3
	 * groups, group 2 becomes 0. With one group it stays 0. The loop only looks for the current
	 * group, so a group number at or past GroupNum, or a GroupNum of 0, changes nothing.
	 */
	public void change() {
		System.out.println("Change====>" + CurrentSelectPlayer
				+ "GroupNum------->" + GroupNum[CurrentSelectPlayer]);

		for (int i = 0; i < GroupNum[CurrentSelectPlayer]; i++) {
			if (GroupNum[CurrentSelectPlayer] == 1) {
				mGroupNbr[CurrentSelectPlayer] = 0;
			}

			if (i == mGroupNbr[CurrentSelectPlayer]) {
				mGroupNbr[CurrentSelectPlayer] = (mGroupNbr[CurrentSelectPlayer] + 1)
						% GroupNum[CurrentSelectPlayer];
				if (mGroupNbr[CurrentSelectPlayer] > (GroupNum[CurrentSelectPlayer] - 1))
					mGroupNbr[CurrentSelectPlayer] = 0;

				if (mGroupNbr[CurrentSelectPlayer] > maxChannel){

					mStatusBar.setText(R.string.Maxchannel);

				}
				// Relabels the buttons for the new group and enables them all. The playing channel
				// is highlighted only if it lies in this group.
				for (int j = 0; j < ChannelNumEveryGroup; j++) {
						mCHChanel[j].setText(String.valueOf(mGroupNbr[CurrentSelectPlayer] * ChannelNumEveryGroup + j + 1));
						mCHChanel[j].setBackgroundResource(R.drawable.ch_new2);
						mCHChanel[j].setEnabled(true);
						if (mGroupNbr[CurrentSelectPlayer] == Player_Chanel[CurrentSelectPlayer]/ ChannelNumEveryGroup) {
							if (j == Player_Chanel[CurrentSelectPlayer]% ChannelNumEveryGroup) {
								mCHChanel[j].setBackgroundResource(R.drawable.ch_new1);
								mCHChanel[j].setTextColor(getResources().getColor(R.color.green));
								mTitle.setText(Player_Title[CurrentSelectPlayer]);

							} else {
								mCHChanel[j].setTextColor(getResources().getColor(R.color.white));

							}
						} else {
							mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
						}

				}

				break;
			}

		}

	}

	/**
	 * Loads StreamData's current device and channel into the selected pane and plays it, provided
	 * name, address, port and channel count are all non-empty. Any exception, such as one from a
	 * non-numeric port, ends the method silently.
	 */
	public void getChannel(int channel) {

		System.out.println(CurrentSelectPlayer + "传過來的值"
				+ CurrentSelectPlayer);

		try {
			IsinPlayerView = true;

			if ((StreamData.SHOWNAME.length() > 0)
					&& (StreamData.ADDRESS.length() > 0)
					&& (StreamData.PORT.length() > 0) && StreamData.MaxChannel.length() > 0) {
				Player_Title[CurrentSelectPlayer] = StreamData.SHOWNAME;
				if (mTitle != null)
					mTitle.setText(Player_Title[CurrentSelectPlayer]);

				ChannelNum[CurrentSelectPlayer] = Integer
						.parseInt(StreamData.MaxChannel);

				// 9 channels give 9 / 8 = 1, plus one for the remainder, so 2 groups.
				GroupNum[CurrentSelectPlayer] = ChannelNum[CurrentSelectPlayer] / ChannelNumEveryGroup;

				if ((ChannelNum[CurrentSelectPlayer] % ChannelNumEveryGroup) != 0)
					GroupNum[CurrentSelectPlayer]++;
				Player_Chanel[CurrentSelectPlayer] = StreamData.CurrentChannel;

				mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup;

				getRealChannel(Integer.parseInt(StreamData.MaxChannel));

				if (StreamData.ADDRESS.length() > 0) {

					mPlayerCore[CurrentSelectPlayer].InitParam(
							StreamData.ADDRESS,
							Integer.parseInt(StreamData.PORT),
							StreamData.USERID, StreamData.PASSWORD,
							StreamData.MediaStreamType);

					CurrentRecord[CurrentSelectPlayer].Address = StreamData.ADDRESS;
					CurrentRecord[CurrentSelectPlayer].Port = StreamData.PORT;
					CurrentRecord[CurrentSelectPlayer].UserName = StreamData.USERID;
					CurrentRecord[CurrentSelectPlayer].Password = StreamData.PASSWORD;
					CurrentRecord[CurrentSelectPlayer].ShowName = StreamData.SHOWNAME;
					CurrentRecord[CurrentSelectPlayer].CurrentC = String
							.valueOf(Player_Chanel[CurrentSelectPlayer]);
					CurrentRecord[CurrentSelectPlayer].MaxChannel = String
							.valueOf(ChannelNum[CurrentSelectPlayer]);

					System.out
							.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@"
									+ StreamData.ADDRESS);
					mPlayerCore[CurrentSelectPlayer].Play(
							Player_Chanel[CurrentSelectPlayer],
							mImageView[CurrentSelectPlayer]);

					// -1 marks the request as served.
					StreamData.getChannel = -1;

				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * 停止录像
	 */
	private void stopRecord() {
		// Stops recording on the selected pane only; the toast appends Config.ReadyVideo to the
		// saverecords text.
		mPlayerCore[CurrentSelectPlayer].SetSnapVideo(false);
		isrecord[CurrentSelectPlayer]=false;
		mRecord.setBackgroundResource(R.drawable.live_record_normal);
		Toast.makeText(Live4Preview.this,
				getString(R.string.saverecords) + Config.ReadyVideo,
				Toast.LENGTH_SHORT).show();
	}
	/**
	 * 停止录像
	 */
	private void stopRecord(boolean isClose) {
		// Stops every pane flagged in isrecord, with one toast each, whatever the argument. Panes
		// that record without the flag are left untouched.
		for (int i = 0; i < isrecord.length; i++) {
			if(isrecord[i]){
				mPlayerCore[i].SetSnapVideo(false);
				isrecord[i]=false;
				mRecord.setBackgroundResource(R.drawable.live_record_normal);
				Toast.makeText(Live4Preview.this,
						getString(R.string.saverecords) + Config.ReadyVideo,
						Toast.LENGTH_SHORT).show();
			}
			
		}
		
	}

	/**
	 * Acts only while the selected pane is in state 1. A press sends the command. A release within
	 * 300 ms of the press waits 150 ms and then sends MD_STOP, while a longer press sends nothing
	 * on release.
	 */
	private void ExecuteCommand(ImageButton btn, int action, byte command,
			int value) {

		PlayerCore player = mPlayerCore[CurrentSelectPlayer];
		if (player.GetPlayerState() == 1) {
			if (action == MotionEvent.ACTION_DOWN) {
				isStopCloudCommand = false;
				isMove = false;
				lastTime = System.currentTimeMillis();
				player.SetPtzEx(command, value);
			} else if (action == MotionEvent.ACTION_UP) {
				isStopCloudCommand = true;
				long now = System.currentTimeMillis();
				if (now - lastTime < DETETE_ACTION_TIME) {
					try {
						Thread.sleep(DETETE_ACTION_TIME / 2);
						player.SetPtzEx(MD_STOP, value);
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * 开始录像
	 */
	private void startRecord() {

		// Starts recording only on the selected pane, and only if that pane is in state 1 and not
		// already recording. In single view this means pane 0.
		if (mPlayerCore[CurrentSelectPlayer] != null&&mPlayerCore[CurrentSelectPlayer].GetPlayerState() == 1&&  !mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()) {
			if (!IsSingleView) {
			for (int i = 0; i < Player_Chanel.length; i++) {
				if (i == CurrentSelectPlayer) {
					mPlayerCore[i].SetSnapVideo(true);
					System.out.println("录像中！！！！！！！！！！！"+i+"当前的"+CurrentSelectPlayer);
					isrecord[i]=true;
					Toast.makeText(Live4Preview.this, R.string.start_record, Toast.LENGTH_SHORT).show();
					mRecord.setBackgroundResource(R.drawable.live_record_selected);
				}
			}
			}else {
				for (int i = 0; i < 1; i++) {
					if (i == CurrentSelectPlayer) {
						mPlayerCore[i].SetSnapVideo(true);
						System.out.println("录像中！！！！！！！！！！！"+i+"当前的"+CurrentSelectPlayer);
						isrecord[i]=true;
						Toast.makeText(Live4Preview.this, R.string.start_record, Toast.LENGTH_SHORT).show();
						mRecord.setBackgroundResource(R.drawable.live_record_selected);
					}
				}
			}
		} else {
			Toast.makeText(Live4Preview.this, R.string.only_play_record,
					Toast.LENGTH_SHORT).show();
		}

	}

	private void initAppData() {
		// The device-id check runs only when IMEILicense is set.
		if (IMEILicense) {
			TelephonyManager mTelephonyMgr = (TelephonyManager) this.	
					getSystemService(Context.TELEPHONY_SERVICE);
			// 获取IMEI号
			String imei = mTelephonyMgr.getDeviceId();
			boolean Bfound = false;
			for (int i = 0; i < SupportPhoneImei.length; i++) {
				if (imei != null && imei.equals(SupportPhoneImei[i])) {
					IsHavPay = true;
					Log.e("11111111111111111", "已经付款用户");
					Bfound = true;
					break;
				}
			}
			if (!Bfound)// 没有支付的用户，或者ime为空的时候
			{
				IsHavPay = false;
			}
		}
		
		try {
			// The status bar shows "v" followed by the version name stored here. A missing package
			// leaves the previous value.
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager. GET_CONFIGURATIONS);
			StreamData.versionName=pinfo.versionName;
		} catch (NameNotFoundException e) {
		}
	}
	
	private void initMyRecList() {

	}

	@Override
	public void onClick(View arg0) {

	}

	private TextView mTitle;
	private LinearLayout four_Direction;

	/**
	 * Saves and stops the panes, then opens AcMain; its result is handled under Live_AcMain.
	 */
	class OnBackClick implements View.OnClickListener {
		public void onClick(View v) {
			Close(false);
			Intent intent = new Intent(Live4Preview.this, AcMain.class);

			isGotoOther = true;

			startActivityForResult(intent, Live_AcMain);
		}

	}

	/**
	 * Repeats a PTZ command until told to stop. After 300 ms it sends the command, waits 500 ms
	 * and sends 0. It repeats this while isStopCloudCommand is false and the player captured at
	 * the start stays in state 1.
	 */
	class CloudThread extends Thread {
		private int cmd, index;

		public CloudThread(int cmd, int index) {
			this.cmd = cmd;
			this.index = index;
		}

		@Override
		public void run() {

			PlayerCore player = mPlayerCore[CurrentSelectPlayer];

			try {
				Thread.sleep(300);
			} catch (Exception e1) {
			}
			while (!isStopCloudCommand
					&& player.GetPlayerState() == 1) {
				try {
					player.SetPtz(cmd, 0);
					System.out.println("云台命令:" + cmd);
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					player.SetPtz(0, 0);

				} catch (Exception e) {
					System.out.println("发送云台命令：" + cmd + "出错");
				}
			}
		}
	};

	/**
	 * 云台
	 */
	public class OnCloudClick implements OnTouchListener {
		/**
		 * Ignored unless the selected pane is in state 1. A press sends the button's command with
		 * value 5, and a release sends MD_STOP. Returning false leaves the button's own pressed
		 * handling in place.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			PlayerCore player = mPlayerCore[CurrentSelectPlayer];
			if (player.GetPlayerState() != 1) {
				return false;
			}
			for (int i = 0; i < 10; i++) {
				if (v == mCHPtz[i]) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mPlayerCore[CurrentSelectPlayer].SetPtzEx(PTZ_List[i], 5);
						Log.d("云台按钮按下", "发送" + PTZ_List[i]+ "云台命令!");
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						mPlayerCore[CurrentSelectPlayer].SetPtzEx(MD_STOP, 5);
						Log.d("云台按钮弹起", "发送停止云台命令!");
					}
					break;
				}
			}
			return false;
		}
	}

	public class OnPagerTouch implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				System.out.println("ViewPager面板Pannel-->DOWN");
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				System.out.println("ViewPager面板Pannel-->UP");
				// Lifting a finger on the pager ends any CloudThread loop.
				isStopCloudCommand = true;
			}

			return false;
		}

	}

	class OnPageChange implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Dims every dot, then lights the one for the selected page.
			for (int i = 0; i < imgIndicators.length; i++) {
				imgIndicators[i]
						.setImageResource(R.drawable.page_indicator_1);
			}
			imgIndicators[position]
					.setImageResource(R.drawable.page_indicator_0);
		}

	}

	class RecordListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Recording needs external storage, as reported by Utility.isSDCardAvaible; the button
			// then toggles recording for the selected pane.
			if (!Utility.isSDCardAvaible()) {
				Toast.makeText(Live4Preview.this, R.string.NoSdcard,
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()) {
				stopRecord();
			} else {
				startRecord();
			}
		}
	}

	/**
	 * Drives the direction pad that single taps show while one pane fills the screen. A press
	 * sends the direction with value 5 and waits 200 ms, and a release sends MD_STOP. Returns
	 * false, so the buttons keep their own handling.
	 */
	class OnDirectionTouch implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			for (int i = 0; i < directionBtn.length; i++) {
				if (v == directionBtn[i]) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						try {
							if (mPlayerCore[CurrentSelectPlayer] != null) {
								mPlayerCore[CurrentSelectPlayer].SetPtzEx(PTZ_List_NewEight[i], 5);
							}
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Log.d("direction", "PTZ_DIRECTION----->" + PTZ_List_NewEight[i]);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						if (mPlayerCore[CurrentSelectPlayer] != null) {
							mPlayerCore[CurrentSelectPlayer].SetPtzEx(MD_STOP, 5);
						}
						Log.d("direction", "PTZ_MD_STOP----->0");
					}
				}
			}
			return false;
		}
	}

	private ImageButton mFull,mGroup,mGroup_Back;

	/**
	 * The REC labels follow each shown pane's recording state; this runs when the selected pane
	 * reports state 1.
	 */
	public void showREC(){
		if(!IsSingleView){// 显示录像
			for (int i = 0; i < tvREC.length; i++) {
				if (mPlayerCore[i].GetIsSnapVideo()) 
					tvREC[i].setVisibility(View.VISIBLE);
				else
					tvREC[i].setVisibility(View.GONE);
			}
		}else{
			for (int i = 0; i < 1; i++) {
				if (mPlayerCore[i].GetIsSnapVideo()) 
					tvREC[i].setVisibility(View.VISIBLE);
				else
					tvREC[i].setVisibility(View.GONE);
			}
		}
	}

	private BroadcastReceiver mReceiver;// 锁屏广播接收者，onDestroy 时注销

	/**
	 * Screen on/off broadcasts reach only receivers registered at runtime, as this one is. Screen
	 * off saves and stops the panes like the settings button does, and screen on replays them when
	 * auto play is on.
	 */
	public void getLock() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.SCREEN_OFF");
		intentFilter.addAction("android.intent.action.SCREEN_ON");
		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
					System.out.println("锁屏ACTION_SCREEN_OFF");
					// 锁屏
					Close(false);
				}
				if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
					System.out.println("亮屏+ACTION_SCREEN_ON");
					// 亮屏
					show();
				}
			}
		};
		Live4Preview.this.registerReceiver(mReceiver, intentFilter);
	}

	public void show() {

		// Plays each shown pane that has an address, and only with auto play on; players already
		// in state 1 get Play again as well.
		if (optionInfo.IsAuto) {
			if (!IsSingleView) {
				for (int i = 0; i < 4; i++) {
					if (CurrentRecord[i].Address.length() > 0)
						mPlayerCore[i].Play(Player_Chanel[i], mImageView[i]);
				}
			} else {
				for (int i = 0; i < 1; i++) {
					if (CurrentRecord[i].Address.length() > 0)
						mPlayerCore[i].Play(Player_Chanel[i], mImageView[i]);
				}
			}
		}
	}

	/**
	 * Advances mGroupNbr_new through the groups of maxChannel and then relabels the buttons: 32
	 * channels give 4 groups, so group 3 wraps to 0.
	 */
	public void change_new() {
		GroupNum_new = maxChannel / ChannelNumEveryGroup;
		if (maxChannel % ChannelNumEveryGroup != 0)
			GroupNum_new++;

		for (int i = 0; i < GroupNum_new; i++) {
			if (GroupNum_new == 1) {
				mGroupNbr_new=0;
			}

			if (i == mGroupNbr_new) {
				mGroupNbr_new = (mGroupNbr_new + 1)
						% GroupNum_new;

				changeChannelColor();
				System.out.println("MgroupNbr-------------->"+mGroupNbr);
				break;
			}

		}

	}

	public void changeChannelColor() {
		// Labels the buttons for group mGroupNbr_new, so group 2 gives 17 to 24, all in white
		// before the highlight check.
		for (int j = 0; j < ChannelNumEveryGroup; j++) {

			System.out.println("mGroupNBr------>" + mGroupNbr);
			mCHChanel[j].setText(String.valueOf(mGroupNbr_new
					* ChannelNumEveryGroup + j + 1));
			mCHChanel[j].setTextColor(getResources().getColor(R.color.white));

			// 0 / ChannelNumEveryGroup is 0, so only group 0 gets the blue highlight, on the
			// button at index currentChannel.
			if (mGroupNbr_new== (0 / ChannelNumEveryGroup)) {
				if (j == currentChannel) {
					mCHChanel[j].setTextColor(getResources().getColor(R.color.blue));
				}
			}

		}
	}

	public boolean hasFreeStorage() {

		boolean flage;
		// Needs mounted external storage. rest is the product of available blocks and total block
		// count, so it falls below 1 only when either is zero, and only then does the
		// empty-storage toast appear.
		flage = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (!flage) {
			Toast.makeText(Live4Preview.this, R.string.NoSdcard,
					Toast.LENGTH_SHORT).show();
			return false;
		}

		File path = Environment.getExternalStorageDirectory();
		StatFs statfs = new StatFs(path.getPath());

		long blocSize = statfs.getBlockCount();
		long availaBlock = statfs.getAvailableBlocks();
		long rest = availaBlock * blocSize;
		System.out.println("空间的大小---------》" + rest / 1024 + "kib" + rest / 1024
				/ 1024 + "mib");

		if (rest < 1) {
			Toast.makeText(Live4Preview.this, R.string.EmptySdcard,
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	/**
	 * 计算显示标签
	 * @param maxchannel
	 */
	private void getRealChannel(int maxchannel) {
		// Labels the eight buttons for the selected pane's group (group 1 gives "9" to "16") and
		// highlights the current channel, after giving every button the normal look. Labels are set
		// even past the device's channel count.
		for (int j = 0; j < ChannelNumEveryGroup; j++) {
			mCHChanel[j].setBackgroundResource(R.drawable.ch_new2);

				mCHChanel[j].setText(String.valueOf(mGroupNbr[CurrentSelectPlayer]* ChannelNumEveryGroup + j + 1));
			// Highlights only when the shown group holds the playing channel. Channel 10 in group
			// 1 lights the button at index 10 % 8 = 2, labelled "11", and also sets the title.
			if (mGroupNbr[CurrentSelectPlayer] == Player_Chanel[CurrentSelectPlayer]/ ChannelNumEveryGroup) {
				if (j == Player_Chanel[CurrentSelectPlayer]% ChannelNumEveryGroup) {
					mCHChanel[j].setBackgroundResource(R.drawable.ch_new1);
					mCHChanel[j].setTextColor(getResources().getColor(R.color.green));
					mTitle.setText(Player_Title[CurrentSelectPlayer]);

				} else {
					mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
				}
			} else {
				mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
			}
		}
	}
}
