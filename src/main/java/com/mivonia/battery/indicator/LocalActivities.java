package com.mivonia.battery.indicator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.backup.BackupManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.vending.billing.IInAppBillingService;
import com.mivonia.battery.indicator.chart.LineChartFactory;
import com.mivonia.battery.indicator.chart.PointChartFactory;
import com.mivonia.battery.indicator.classes.BatteryStatsUtil;
import com.mivonia.battery.indicator.database.AnalyzerDatabase;
import com.mivonia.battery.indicator.database.GraphTable;
import com.mivonia.battery.indicator.database.TableDatabase;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class LocalActivities extends Activity {

	// variables needed in all classes 
	Activity context;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	View tempView;
	String text = "";
	String currentTab = "Home"; // Home, Analyzer, Records, Stats, Preferences
	int colorScheme = 0;
	int ringerMode = 0;
	int savedLevel = 0;
	private final int unsetValue = -1;
	private final int lightGray = -855310;
	ArrayList<String> appPowerList = new ArrayList<String>();
	boolean menuShown = false;
	// in app purchases
	boolean premiumUnlocked = false;
	int requestCode = 1001;
	String payloadId = UUID.randomUUID().toString();
	IInAppBillingService billingService;
	String packageKey = UUID.randomUUID().toString();
	String purchaseType = "inapp";
	
    
	// define all Views
	private View actionBarView;
	View contentView;
	View bottomView;
	private ViewGroup topGroup;
	ViewGroup middleGroup;
	ViewGroup bottomGroup;
	
	// Dialog
	int warnBattLowLevel;
	int progressHigh;
	int progressLow;
	ProgressDialog progressDialog;
	
	// define class
	TextView textView;
	public ServiceConnection billingConnection = new BillingConnection(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	boolean reply = true;
    	if (keyCode == KeyEvent.KEYCODE_MENU && currentTab.equals("Home") && menuShown==false) {
    		// show menu
    		menuShown=true;
    		showBottomMenu(true);
    	}
    	else if (keyCode == KeyEvent.KEYCODE_BACK && currentTab.equals("Home") && menuShown==true) {
    		// hide menu
    		menuShown=false;
    		showBottomMenu(false);
    	}
    	else if (keyCode == KeyEvent.KEYCODE_BACK && menuShown==false) {
  		  	currentTab="Home";
  		  	reply = super.onKeyDown(keyCode, event);
    	}
  		else {
  			reply = super.onKeyDown(keyCode, event);
  		}
    	
		return reply;
	}

	@Override
	protected void onPause() {
		super.onPause();

    	// In-App billing unbind service
    	try {
    		if (billingConnection != null) {
    			context.unbindService(billingConnection);
    			
    		}
          } catch (Exception ex) {
        	  BatteryStatsUtil.logError(context.getClass().getName() + ".InAppBillingUnbind", ex.toString());
          }

    	BatteryStatsUtil.scheduleDailyTimers(context);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// is premium unlock ?
		if (prefs.getBoolean("peim", false)==true) {
			premiumUnlocked = true;
		}
		else {
			premiumUnlocked = true;
		}
	  	
    	// In-App billing bind service
	  	try {
    		packageKey = getPackageName().toString().replace(".", "");
    		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
    		serviceIntent.setPackage("com.android.vending");
    		bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
          } catch (Exception ex) {
        	  BatteryStatsUtil.logError(context.getClass().getName() + ".InAppBillingBind", ex.toString());
          }	
    	
		// reset cancel notifications flags
		prefsEditor.putBoolean("NotificationBatFulCanceled", true);
		prefsEditor.putBoolean("NotificationBatLowCanceled", true);
		prefsEditor.commit();
		
		// start analyzer if needed
    	BatteryStatsUtil.startAnalyzerIfStopped(context);
    	BatteryStatsUtil.updateEstimate(context);
		
		// show all menu and widgets
    	showActionBar();

		// show current context
		if (currentTab.equals("Home")) {
			showHome();
		}
		else if (currentTab.equals("Analyzer")) {
			showAnalyzer(true, savedLevel, false);
		}
		else if (currentTab.equals("Records")) {
			showRecords(savedLevel);
		}
		else if (currentTab.equals("Stats")) {
			showStats();
		}
		else if (currentTab.equals("Preferences")) {
			showPreferences();
		}
     	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// init backup
        new BackupManager(this).dataChanged();
        
    	// init all
    	context = LocalActivities.this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();

		// enforce language
		if (prefs.getBoolean("EnforceEnglish", false)==true) {
			Locale locale = new Locale("en");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
		}

		// load base view
    	setContentView(R.layout.activity_default);
        
    	// set fields for replacement
        topGroup = (ViewGroup) findViewById(R.id.viewGroupTop);
        middleGroup = (ViewGroup) findViewById(R.id.viewGroupMiddle);
        bottomGroup = (ViewGroup) findViewById(R.id.viewGroupBottom);
                
        // save battery level at this moment
        savedLevel = prefs.getInt(BatteryStatsUtil.dayCounterKey, 0);
        
        BatteryStatsUtil.upgradeDatabases(context);
	}
	
	void editProfile(int profile) {
		try {
			
			// dialog
			Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			if (colorScheme==1) {
				dialog.setContentView(R.layout.dialog_profile_green);
			}
			else {
				dialog.setContentView(R.layout.dialog_profile_blue);
			}
			dialog.show();
			
			// define fields
			CheckBox timerBox = (CheckBox) dialog.findViewById(R.id.cb);
			TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.tp);
			View timerLine1 = dialog.findViewById(R.id.vw1);
			View timerLine2 = dialog.findViewById(R.id.vw2);
			Button minus = (Button) dialog.findViewById(R.id.Minus);
			Button plus = (Button) dialog.findViewById(R.id.Plus);
			SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.SeekBar);
			TextView seekBarText = (TextView) dialog.findViewById(R.id.SeekBarText);
			
			// battery save level
			if (prefs.getInt("ProfileSaveLevel", 0)==0) {
				seekBarText.setText(getString(R.string.LocalAutomaticActivationProfileIsTurnedOff));
			}
			else {
				seekBarText.setText(getString(R.string.LocalActivateProfileWhenBatteryLevelIsBellow)+" "+Integer.toString(prefs.getInt("ProfileSaveLevel", 0))+"%.");
			}
			seekBar.setMax(50);
			seekBar.setKeyProgressIncrement(1);
			seekBar.setProgress(prefs.getInt("ProfileSaveLevel", 0));
			seekBar.setOnSeekBarChangeListener(new ProfileLevelSeekListener(this, seekBarText));
			minus.setOnClickListener(new ProfileLevelDecrementListener(this, seekBar, seekBarText));
			plus.setOnClickListener(new ProfileLevelIncrementListener(this, seekBar, seekBarText));
			
			// title and timer
			textView = (TextView) dialog.findViewById(R.id.tv);
			timePicker.setIs24HourView(true);
			if (profile==1) {
				textView.setText(getResources().getString(R.string.LocalDay));
				timePicker.setCurrentHour(prefs.getInt(profile+"HH", 8));
				timePicker.setCurrentMinute(prefs.getInt(profile+"MM", 0));
				seekBar.setVisibility(View.GONE);
				seekBarText.setVisibility(View.GONE);
				minus.setVisibility(View.GONE);
				plus.setVisibility(View.GONE);
			}
			else if (profile==2) {
				textView.setText(getResources().getString(R.string.LocalNight));
				timePicker.setCurrentHour(prefs.getInt(profile+"HH", 23));
				timePicker.setCurrentMinute(prefs.getInt(profile+"MM", 0));
				seekBar.setVisibility(View.GONE);
				seekBarText.setVisibility(View.GONE);
				minus.setVisibility(View.GONE);
				plus.setVisibility(View.GONE);
			}
			else if (profile==3) {
				textView.setText(getResources().getString(R.string.LocalSave));
				timePicker.setVisibility(View.GONE);
				timerBox.setVisibility(View.GONE);
				timerLine1.setVisibility(View.GONE);
				timerLine2.setVisibility(View.GONE);
			}
			timePicker.setOnTimeChangedListener(new TimeChangedListener(this, profile));
			if (prefs.getBoolean(profile+"Timer", false)==true) {
				timePicker.setEnabled(true);
				timerBox.setChecked(true);
				timerBox.setText(getResources().getString(R.string.LocalTimerIsOn));
			}
			else {
				timePicker.setEnabled(false);
				timerBox.setChecked(false);
				timerBox.setText(getResources().getString(R.string.LocalTimerIsOff));
			}
			timerBox.setOnClickListener(new TimerCheckListener(this, timerBox, timePicker, profile));
			
			// inflate Brightness
			ViewGroup parent = (ViewGroup) dialog.findViewById(R.id.parent);
			View brightnessView = LayoutInflater.from(getBaseContext()).inflate(R.layout.bottom_brightness, null);
			parent.addView(brightnessView);
			
			// define all brightness
			ImageView ivBrightness000 = (ImageView) brightnessView.findViewById(R.id.ivBrightness000);
			ivBrightness000.setColorFilter(getResources().getColor(R.color.iconGrey));
			ImageView ivBrightness020 = (ImageView) brightnessView.findViewById(R.id.ivBrightness020);
			ivBrightness020.setColorFilter(getResources().getColor(R.color.iconGrey));
			ImageView ivBrightness040 = (ImageView) brightnessView.findViewById(R.id.ivBrightness040);
			ivBrightness040.setColorFilter(getResources().getColor(R.color.iconGrey));
			ImageView ivBrightness060 = (ImageView) brightnessView.findViewById(R.id.ivBrightness060);
			ivBrightness060.setColorFilter(getResources().getColor(R.color.iconGrey));
			ImageView ivBrightness080 = (ImageView) brightnessView.findViewById(R.id.ivBrightness080);
			ivBrightness080.setColorFilter(getResources().getColor(R.color.iconGrey));
			ImageView ivBrightness100 = (ImageView) brightnessView.findViewById(R.id.ivBrightness100);
			ivBrightness100.setColorFilter(getResources().getColor(R.color.iconGrey));
			ImageView ivBrightnessAut = (ImageView) brightnessView.findViewById(R.id.ivBrightnessAut);
			ivBrightnessAut.setColorFilter(getResources().getColor(R.color.iconGrey));
			
			// default brightness per profile
			int defaultBrightness = 0;
			if (profile==1) {
				defaultBrightness = 80;
			}
			else if (profile==2) {
				defaultBrightness = 20;
			}
			else if (profile==3) {
				defaultBrightness = 0;
			}
			int brightness = prefs.getInt(profile+"Brightness", defaultBrightness);
			prefsEditor.putInt(profile+"Brightness", brightness).commit();
			
			// preselection color
			if (colorScheme==1) {
				if (prefs.getInt(profile+"Brightness", -1)==0) {
					ivBrightness000.setColorFilter(getResources().getColor(R.color.iconGreen));
				}
				else if (prefs.getInt(profile+"Brightness", -1)==20) {
					ivBrightness020.setColorFilter(getResources().getColor(R.color.iconGreen));
				}
				else if (prefs.getInt(profile+"Brightness", -1)==40) {
					ivBrightness040.setColorFilter(getResources().getColor(R.color.iconGreen));
				}
				else if (prefs.getInt(profile+"Brightness", -1)==60) {
					ivBrightness060.setColorFilter(getResources().getColor(R.color.iconGreen));
				}
				else if (prefs.getInt(profile+"Brightness", -1)==80) {
					ivBrightness080.setColorFilter(getResources().getColor(R.color.iconGreen));
				}
				else if (prefs.getInt(profile+"Brightness", -1)==100) {
					ivBrightness100.setColorFilter(getResources().getColor(R.color.iconGreen));
				}
				else if (prefs.getInt(profile+"Brightness", -1)==-1) {
					ivBrightnessAut.setColorFilter(getResources().getColor(R.color.iconGreen));
				}
			}
			else {
				if (prefs.getInt(profile+"Brightness", -1)==0) {
					ivBrightness000.setColorFilter(getResources().getColor(R.color.iconBlue));
				}
				else if (prefs.getInt(profile+"Brightness", -1)==20) {
					ivBrightness020.setColorFilter(getResources().getColor(R.color.iconBlue));
				}
				else if (prefs.getInt(profile+"Brightness", -1)==40) {
					ivBrightness040.setColorFilter(getResources().getColor(R.color.iconBlue));
				}
				else if (prefs.getInt(profile+"Brightness", -1)==60) {
					ivBrightness060.setColorFilter(getResources().getColor(R.color.iconBlue));
				}
				else if (prefs.getInt(profile+"Brightness", -1)==80) {
					ivBrightness080.setColorFilter(getResources().getColor(R.color.iconBlue));
				}
				else if (prefs.getInt(profile+"Brightness", -1)==100) {
					ivBrightness100.setColorFilter(getResources().getColor(R.color.iconBlue));
				}
				else if (prefs.getInt(profile+"Brightness", -1)==-1) {
					ivBrightnessAut.setColorFilter(getResources().getColor(R.color.iconBlue));
				}
			}
			
			// define all brightness activities
			ivBrightness000.setOnClickListener(new ProfileBrightness0Listener(this, profile, ivBrightness000, ivBrightness020, ivBrightness040, ivBrightness060, ivBrightness080, ivBrightness100, ivBrightnessAut));
			ivBrightness020.setOnClickListener(new ProfileBrightness20Listener(this, profile, ivBrightness020, ivBrightness000, ivBrightness040, ivBrightness060, ivBrightness080, ivBrightness100, ivBrightnessAut));
			ivBrightness040.setOnClickListener(new ProfileBrightness40Listener(this, profile, ivBrightness040, ivBrightness000, ivBrightness020, ivBrightness060, ivBrightness080, ivBrightness100, ivBrightnessAut));
			ivBrightness060.setOnClickListener(new ProfileBrightness60Listener(this, profile, ivBrightness060, ivBrightness000, ivBrightness020, ivBrightness040, ivBrightness080, ivBrightness100, ivBrightnessAut));
			ivBrightness080.setOnClickListener(new ProfileBrightness80Listener(this, profile, ivBrightness080, ivBrightness000, ivBrightness020, ivBrightness040, ivBrightness060, ivBrightness100, ivBrightnessAut));
			ivBrightness100.setOnClickListener(new ProfileBrightness100Listener(this, profile, ivBrightness100, ivBrightness000, ivBrightness020, ivBrightness040, ivBrightness060, ivBrightness080, ivBrightnessAut));
			ivBrightnessAut.setOnClickListener(new ProfileBrightnessAutoListener(this, profile, ivBrightnessAut, ivBrightness000, ivBrightness020, ivBrightness040, ivBrightness060, ivBrightness080, ivBrightness100));
			
			// inflate modes
			View modesView = LayoutInflater.from(getBaseContext()).inflate(R.layout.bottom_modes, null);
			parent.addView(modesView);
			
			// saved modes per profile
			boolean rotate;
			boolean sync;
			boolean wifi;
			boolean mobileData;
			boolean bluetooth;
			boolean airplane;
			if (profile==1) {
				airplane = prefs.getBoolean(profile+"AirPlane", false);
				bluetooth = prefs.getBoolean(profile+"BlueTooth", false);
				mobileData = prefs.getBoolean(profile+"MobileData", true);
				wifi = prefs.getBoolean(profile+"WiFi", true);
				sync = prefs.getBoolean(profile+"Sync", true);
				rotate = prefs.getBoolean(profile+"Rotate", true);
				ringerMode = prefs.getInt(profile+"RingerMode", AudioManager.RINGER_MODE_NORMAL);
			}
			else if (profile==2) {
				airplane = prefs.getBoolean(profile+"AirPlane", true);
				bluetooth = prefs.getBoolean(profile+"BlueTooth", false);
				mobileData = prefs.getBoolean(profile+"MobileData", false);
				wifi = prefs.getBoolean(profile+"WiFi", false);
				sync = prefs.getBoolean(profile+"Sync", false);
				rotate = prefs.getBoolean(profile+"Rotate", true);
				ringerMode = prefs.getInt(profile+"RingerMode", AudioManager.RINGER_MODE_VIBRATE);
			}
			else if (profile==3) {
				airplane = prefs.getBoolean(profile+"AirPlane", false);
				bluetooth = prefs.getBoolean(profile+"BlueTooth", false);
				mobileData = prefs.getBoolean(profile+"MobileData", false);
				wifi = prefs.getBoolean(profile+"WiFi", false);
				sync = prefs.getBoolean(profile+"Sync", false);
				rotate = prefs.getBoolean(profile+"Rotate", true);
				ringerMode = prefs.getInt(profile+"RingerMode", AudioManager.RINGER_MODE_NORMAL);
			}
			else {
				rotate = false;
				sync = false;
				wifi = false;
				mobileData = false;
				bluetooth = false;
				airplane = false;
			}
			
			// define all modes
			ImageView ivAirplane = (ImageView) modesView.findViewById(R.id.ivAirplane);
			ImageView ivBluetooth = (ImageView) modesView.findViewById(R.id.ivBluetooth);
			ImageView ivData = (ImageView) modesView.findViewById(R.id.ivData);
			ImageView ivWifi = (ImageView) modesView.findViewById(R.id.ivWifi);
			ImageView ivSync = (ImageView) modesView.findViewById(R.id.ivSync);
			ImageView ivRotate = (ImageView) modesView.findViewById(R.id.ivRotate);
			ImageView ivRingerMode = (ImageView) modesView.findViewById(R.id.ivRingerMode);
			ImageView ivTools = (ImageView) modesView.findViewById(R.id.ivTools);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				ivAirplane.setVisibility(View.GONE);
			}
			ivAirplane.setOnClickListener(new ProfileAirplaneListener(this, profile, ivAirplane));
			ivBluetooth.setOnClickListener(new ProfileBluetoothListener(this, profile, ivBluetooth));
			ivData.setOnClickListener(new ProfileMobileDataListener(this, profile, ivData));
			ivWifi.setOnClickListener(new ProfileWifiListener(this, profile, ivWifi));
			ivSync.setOnClickListener(new ProfileSyncListener(this, profile, ivSync));
			ivRotate.setOnClickListener(new ProfileRotateListener(this, profile, ivRotate));
			ivRingerMode.setOnClickListener(new ProfileRingerModeListener(this, ivRingerMode, profile));
			
			// preselection color
			if (airplane) {
				if (colorScheme==1) {
					ivAirplane.setColorFilter(getResources().getColor(R.color.iconGreen));
				}
				else {
					ivAirplane.setColorFilter(getResources().getColor(R.color.iconBlue));
				}
			}
			else {
				ivAirplane.setColorFilter(getResources().getColor(R.color.iconGrey));
			}
			if (bluetooth) {
				if (colorScheme==1) {
					ivBluetooth.setColorFilter(getResources().getColor(R.color.iconGreen));
				}
				else {
					ivBluetooth.setColorFilter(getResources().getColor(R.color.iconBlue));
				}
			}
			else {
				ivBluetooth.setColorFilter(getResources().getColor(R.color.iconGrey));
			}
			if (mobileData) {
				if (colorScheme==1) {
					ivData.setColorFilter(getResources().getColor(R.color.iconGreen));
				}
				else {
					ivData.setColorFilter(getResources().getColor(R.color.iconBlue));
				}
			}
			else {
				ivData.setColorFilter(getResources().getColor(R.color.iconGrey));
			}
			if (wifi) {
				if (colorScheme==1) {
					ivWifi.setColorFilter(getResources().getColor(R.color.iconGreen));
				}
				else {
					ivWifi.setColorFilter(getResources().getColor(R.color.iconBlue));
				}
			}
			else {
				ivWifi.setColorFilter(getResources().getColor(R.color.iconGrey));
			}
			if (sync) {
				if (colorScheme==1) {
					ivSync.setColorFilter(getResources().getColor(R.color.iconGreen));
				}
				else {
					ivSync.setColorFilter(getResources().getColor(R.color.iconBlue));
				}
			}
			else {
				ivSync.setColorFilter(getResources().getColor(R.color.iconGrey));
			}
			if (rotate) {
				if (colorScheme==1) {
					ivRotate.setColorFilter(getResources().getColor(R.color.iconGreen));
				}
				else {
					ivRotate.setColorFilter(getResources().getColor(R.color.iconBlue));
				}
			}
			else {
				ivRotate.setColorFilter(getResources().getColor(R.color.iconGrey));
			}
			
			// ringer mode
			if (ringerMode==AudioManager.RINGER_MODE_NORMAL) {
				ivRingerMode.setImageDrawable(getResources().getDrawable(R.drawable.menu_notification_on));
				if (colorScheme==1) {
					ivRingerMode.setColorFilter(getResources().getColor(R.color.iconGreen));
				}
				else {
					ivRingerMode.setColorFilter(getResources().getColor(R.color.iconBlue));
				}
			}
			else if (ringerMode==AudioManager.RINGER_MODE_SILENT) {
				ivRingerMode.setImageDrawable(getResources().getDrawable(R.drawable.menu_notification_off));
				ivRingerMode.setColorFilter(getResources().getColor(R.color.iconGrey));
			}
			else if (ringerMode==AudioManager.RINGER_MODE_VIBRATE) {
				ivRingerMode.setImageDrawable(getResources().getDrawable(R.drawable.menu_notification_vibrate));
				ivRingerMode.setColorFilter(getResources().getColor(R.color.iconGrey));
			}
			ivTools.setVisibility(View.GONE);
			
		} catch (Exception ex) {
			BatteryStatsUtil.logError("LocalActivities.EditProfile", ex.toString());
		}
	}
	
	void displayAnalyzer(int key, boolean daily) {
		try {
			middleGroup.removeAllViews();
			bottomGroup.removeAllViews();
			
			// title
			contentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_large_analyzer, null);
			middleGroup.addView(contentView);
			contentView.setBackgroundColor(0xFF1E1E1E); // background color
			TextView dayLink = (TextView) contentView.findViewById(R.id.tv2a);
			TextView centerLink = (TextView) contentView.findViewById(R.id.tv2b);
			TextView monthLink = (TextView) contentView.findViewById(R.id.tv2c);
			TextView previousLink = (TextView) contentView.findViewById(R.id.tv1a);
			TextView keyLabel = (TextView) contentView.findViewById(R.id.tv1b);
			TextView nextLink = (TextView) contentView.findViewById(R.id.tv1c);
			ImageView analyzerIcon = (ImageView) contentView.findViewById(R.id.iv);
			if (!premiumUnlocked) {
				analyzerIcon.setVisibility(View.GONE);
			}
			dayLink.setOnClickListener(new AnalyzerDayLinkListener(this));
			centerLink.setOnClickListener(new AnalyzerCenterLinkListener(this));
			monthLink.setOnClickListener(new AnalyzerMonthLinkListener(this));
			analyzerIcon.setOnClickListener(new AnalyzerResetListener(this));
			
			// link previous and next key
			if (daily) {
				dayLink.setTextColor(Color.WHITE);
				int currentKey = prefs.getInt(BatteryStatsUtil.dayCounterKey, 0);
				int firstKey = currentKey-30;
				if (key<=(firstKey<0 ? 0 : firstKey)) {
					previousLink.setVisibility(View.INVISIBLE);
				}
				previousLink.setOnClickListener(new AnalyzerPreviousListener(this));
				if (key>=currentKey) {
					nextLink.setVisibility(View.GONE);
				}
				else {
					analyzerIcon.setVisibility(View.GONE);
				}
				nextLink.setOnClickListener(new AnalyzerNextListener(this));
				if (key==currentKey) {
					keyLabel.setText("0");
				}
				else {
					keyLabel.setText("-"+Integer.toString(currentKey-key));
				}
			}
			else {
				monthLink.setTextColor(Color.WHITE);
				previousLink.setVisibility(View.INVISIBLE);
				nextLink.setVisibility(View.INVISIBLE);
				keyLabel.setVisibility(View.INVISIBLE);
			}
			textView = (TextView) contentView.findViewById(R.id.tv);
			textView.setText(getResources().getString(R.string.LocalAnalyzer));
			
			if (colorScheme==1) {
	        	contentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
	        	middleGroup.addView(contentView);
	        }
			else {
				contentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
				middleGroup.addView(contentView);
			}
			
			// spacer
			contentView = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
			middleGroup.addView(contentView);
			
			// power per source
			float allPower = 0f;
			float appPower = 0f;
			float idlePower = 0f;
			float phonePower = 0f;
			float screenPower = 0f;
			float bluetoothPower = 0f;
			float radioPower = 0f;
			float wifiPower = 0f;
			if (daily) {
				String where = "Key='"+key+"'";
				AnalyzerDatabase database = new AnalyzerDatabase(context);
				database.openReadable();
				Cursor list = database.queryPower(new String[] { "AllPower,AppPower,IdlePower,PhonePower,ScreenPower,BluetoothPower,RadioPower,WifiPower" }, where, "Key DESC");
				while (list.moveToNext()) {
					allPower = list.getFloat(0);
					appPower = list.getFloat(1);
					idlePower = list.getFloat(2);
					phonePower = list.getFloat(3);
					screenPower = list.getFloat(4);
					bluetoothPower = list.getFloat(5);
					radioPower = list.getFloat(6);
					wifiPower = list.getFloat(7);
				}
				list.close();
				database.helper.close();
			}
			else {
				int currentKey = prefs.getInt(BatteryStatsUtil.dayCounterKey, 0);
				int firstKey = currentKey-30;
				int fromKey = firstKey<0 ? 0 : firstKey;
				String where = "Key>='"+Integer.toString(fromKey)+"' and Key<='"+Integer.toString(currentKey)+"'";
				AnalyzerDatabase database = new AnalyzerDatabase(context);
				database.openReadable();
				Cursor list = database.queryPower(new String[] { "AllPower,AppPower,IdlePower,PhonePower,ScreenPower,BluetoothPower,RadioPower,WifiPower" }, where, "Key DESC");
				while (list.moveToNext()) {
					allPower += list.getFloat(0);
					appPower += list.getFloat(1);
					idlePower += list.getFloat(2);
					phonePower += list.getFloat(3);
					screenPower += list.getFloat(4);
					bluetoothPower += list.getFloat(5);
					radioPower += list.getFloat(6);
					wifiPower += list.getFloat(7);
				}
				list.close();
				database.helper.close();
			}
			
			// percent per source
			String appText;
			String idleText;
			String phoneText;
			String screenText;
			String bluetoothText;
			String radioText;
			String wifiText;
			if (allPower>0) {
				appText = BatteryStatsUtil.formatTwoDecimals(appPower/allPower*100f)+"%";
				idleText = BatteryStatsUtil.formatTwoDecimals(idlePower/allPower*100f)+"%";
				phoneText = BatteryStatsUtil.formatTwoDecimals(phonePower/allPower*100f)+"%";
				screenText = BatteryStatsUtil.formatTwoDecimals(screenPower/allPower*100f)+"%";
				bluetoothText = BatteryStatsUtil.formatTwoDecimals(bluetoothPower/allPower*100f)+"%";
				radioText = BatteryStatsUtil.formatTwoDecimals(radioPower/allPower*100f)+"%";
				wifiText = BatteryStatsUtil.formatTwoDecimals(wifiPower/allPower*100f)+"%";
			}
			else {
				appText = "0.00";
				idleText = "0.00";
				phoneText = "0.00";
				screenText = "0.00";
				bluetoothText = "0.00";
				radioText = "0.00";
				wifiText = "0.00";
			}
			
			// headline
			tempView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_analyzer, null);
			middleGroup.addView(tempView);
			textView = (TextView) tempView.findViewById(R.id.tv1);
			textView.setText(" "+getString(R.string.LocalAnalyzerSource));
			textView.setTextColor(lightGray);
			textView = (TextView) tempView.findViewById(R.id.tv2);
			textView.setText(getString(R.string.LocalAnalyzerPercent)+" ");
			textView.setTextColor(lightGray);
			tempView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_2, null);
			middleGroup.addView(tempView);
			
			// applications
			tempView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_analyzer, null);
			middleGroup.addView(tempView);
			textView = (TextView) tempView.findViewById(R.id.tv1);
			textView.setText(" "+getString(R.string.LocalAnalyzerApplications));
			textView = (TextView) tempView.findViewById(R.id.tv2);
			textView.setText(appText);
			tempView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
			middleGroup.addView(tempView);
			
			// idle
			tempView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_analyzer, null);
			middleGroup.addView(tempView);
			textView = (TextView) tempView.findViewById(R.id.tv1);
			textView.setText(" "+getString(R.string.LocalAnalyzerIdle));
			textView = (TextView) tempView.findViewById(R.id.tv2);
			textView.setText(idleText);
			tempView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
			middleGroup.addView(tempView);
			
			// phone
			tempView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_analyzer, null);
			middleGroup.addView(tempView);
			textView = (TextView) tempView.findViewById(R.id.tv1);
			textView.setText(" "+getString(R.string.LocalAnalyzerPhone));
			textView = (TextView) tempView.findViewById(R.id.tv2);
			textView.setText(phoneText);
			tempView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
			middleGroup.addView(tempView);
			
			// screen
			tempView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_analyzer, null);
			middleGroup.addView(tempView);
			textView = (TextView) tempView.findViewById(R.id.tv1);
			textView.setText(" "+getString(R.string.LocalAnalyzerScreen));
			textView = (TextView) tempView.findViewById(R.id.tv2);
			textView.setText(screenText);
			tempView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
			middleGroup.addView(tempView);
			
			// bluetooth
			tempView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_analyzer, null);
			middleGroup.addView(tempView);
			textView = (TextView) tempView.findViewById(R.id.tv1);
			textView.setText(" "+getString(R.string.LocalAnalyzerBluetooth));
			textView = (TextView) tempView.findViewById(R.id.tv2);
			textView.setText(bluetoothText);
			tempView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
			middleGroup.addView(tempView);
			
			// mobile network
			tempView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_analyzer, null);
			middleGroup.addView(tempView);
			textView = (TextView) tempView.findViewById(R.id.tv1);
			textView.setText(" "+getString(R.string.LocalAnalyzerMobileNetwork));
			textView = (TextView) tempView.findViewById(R.id.tv2);
			textView.setText(radioText);
			tempView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
			middleGroup.addView(tempView);
			
			// wifi
			tempView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_analyzer, null);
			middleGroup.addView(tempView);
			textView = (TextView) tempView.findViewById(R.id.tv1);
			textView.setText(" "+getString(R.string.LocalAnalyzerWifi));
			textView = (TextView) tempView.findViewById(R.id.tv2);
			textView.setText(wifiText);
			tempView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
			middleGroup.addView(tempView);
			
			// root access hint
			if (Build.VERSION.SDK_INT >= 19 && (!com.root.access.RootChecker.hasRootAccess() || allPower==0)) {
				tempView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
				middleGroup.addView(tempView);
				textView = (TextView) tempView.findViewById(R.id.tv);
				textView.setText(getResources().getString(R.string.LocalRequireRoot));
				tempView.setOnClickListener(new RootRequestListener(this));
			}
			
			// spacer
			tempView = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_20, null);
			middleGroup.addView(tempView);
			
			if (premiumUnlocked) {
				int size = appPowerList.size();
				if (size>0) {
					
					// split entries "app|percent"
					String[] entries = appPowerList.toArray(new String[size]);
					String[][] apps = new String[size][2];
					for (int n=0; n<size; n++) {
						apps[n][0] = entries[n].substring(0, entries[n].indexOf("|"));
						apps[n][1] = entries[n].substring(entries[n].indexOf("|")+1, entries[n].length());
					}
					if (!daily) {
						Arrays.sort(apps, new FloatStringArrayComparator(this));
					}
					
					// headline
					contentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_analyzer, null);
					middleGroup.addView(contentView);
					textView = (TextView) contentView.findViewById(R.id.tv1);
					textView.setText(" "+getString(R.string.LocalRowApp));
					textView.setTextColor(lightGray);
					textView = (TextView) contentView.findViewById(R.id.tv2);
					textView.setText(getString(R.string.LocalAnalyzerPercent)+" ");
					textView.setTextColor(lightGray);
					contentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_2, null);
					middleGroup.addView(contentView);
					
					// longest app name that fits the screen
					int maxChars = getWindowManager().getDefaultDisplay().getWidth()/17;
					for (int n=0; n<size; n++) {
						String appName = apps[n][0];
						String percent = apps[n][1];
						float percentValue = Float.parseFloat(percent);
						contentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_analyzer, null);
						middleGroup.addView(contentView);
						textView = (TextView) contentView.findViewById(R.id.tv1);
						if (appName.length()>maxChars) {
							textView.setText(appName.substring(0, maxChars)+"..");
							textView.setOnClickListener(new ToastClickListener(this, appName));
						}
						else {
							textView.setText(appName);
						}
						textView = (TextView) contentView.findViewById(R.id.tv2);
						textView.setText(percent+"%");
						TextView col = (TextView) contentView.findViewById(R.id.col);
						if (colorScheme==1) {
							if (percentValue>20) {
								col.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
							}
							else if (percentValue>10) {
								col.setBackgroundColor(getResources().getColor(R.color.androidOrangeLight));
							}
							else {
								col.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
							}
						}
						else {
							if (percentValue>20) {
								col.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
							}
							else if (percentValue>10) {
								col.setBackgroundColor(getResources().getColor(R.color.androidOrangeLight));
							}
							else {
								col.setBackgroundColor(getResources().getColor(R.color.androidBlueLight));
							}
						}
						contentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
						middleGroup.addView(contentView);
					}
				}
				else {
					text = "";
					text += getResources().getString(R.string.LocalDataNotAvailable1)+"\n";
					text += getResources().getString(R.string.LocalDataNotAvailable2);
					
					// Space
					bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_space, null);
					bottomGroup.addView(bottomView);
					
					// divider
					if (colorScheme==1) {
			        	bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
			        	bottomGroup.addView(bottomView);
			        }
					else {
						bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
						bottomGroup.addView(bottomView);
					}
					
					// this is the text
					bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text, null);
					bottomGroup.addView(bottomView);
					bottomView.setBackgroundColor(0xFF1E1E1E); // background color
					textView = (TextView) bottomView.findViewById(R.id.tv);
					textView.setGravity(Gravity.CENTER);
					textView.setTextColor(lightGray);
					textView.setText(text);
					
					// divider
					if (colorScheme==1) {
			        	bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
			        	bottomGroup.addView(bottomView);
			        }
					else {
						bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
						bottomGroup.addView(bottomView);
					}
				}
				
				// last update of the day
				if (daily && size>0) {
					
					// Space
					bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_space, null);
					bottomGroup.addView(bottomView);
					
					// divider
					if (colorScheme==1) {
			        	bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
			        	bottomGroup.addView(bottomView);
			        }
					else {
						bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
						bottomGroup.addView(bottomView);
					}
					
					// this is the text
					bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text, null);
					bottomGroup.addView(bottomView);
					bottomView.setBackgroundColor(0xFF1E1E1E); // background color
					textView = (TextView) bottomView.findViewById(R.id.tv);
					textView.setGravity(Gravity.CENTER);
					textView.setTextColor(lightGray);
					text = getString(R.string.LocalAnalyzerUpdate);
					if (prefs.getString("anaStatTime", "").length()>0) {
						text += "\n"+prefs.getString("anaStatTime", "");
					}
					textView.setText(text);
					bottomView.setOnClickListener(new AnalyzerUpdateListener(this, key));
					
					// divider
					if (colorScheme==1) {
			        	bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
			        	bottomGroup.addView(bottomView);
			        }
					else {
						bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
						bottomGroup.addView(bottomView);
					}
				}
			}
			else {
				
				// premium hint
				tempView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
				bottomGroup.addView(tempView);
				textView = (TextView) tempView.findViewById(R.id.tv);
				textView.setText(getResources().getString(R.string.SharedUnlockPremium));
				tempView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
				bottomGroup.addView(tempView);
				textView = (TextView) tempView.findViewById(R.id.tv);
				textView.setText(getResources().getString(R.string.LocalFullVersion));
				tempView = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_10, null);
				bottomGroup.addView(tempView);
				bottomGroup.setOnClickListener(new BuyClickListener(this));
			}
			
		} catch (Exception ex) {
			BatteryStatsUtil.logError("LocalActivities.AnalyzerDisplay", ex.toString());
		}
	}
	
	private void showBottomMenu(boolean edit) {
		try {

	        // remove all views
	        bottomGroup.removeAllViews();

	        // inflate (top margin)
	        if (colorScheme==1) {
	        	bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
	        }
			else {
				bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
			}
	        bottomGroup.addView(bottomView);

	        // inflate
			bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.bottom_profiles, null);
			bottomGroup.addView(bottomView);

			// define fields
			TextView dayLabel = (TextView) bottomView.findViewById(R.id.Day);
			TextView dayTime = (TextView) bottomView.findViewById(R.id.DayTime);
			TextView nightLabel = (TextView) bottomView.findViewById(R.id.Night);
			TextView nightTime = (TextView) bottomView.findViewById(R.id.NightTime);
			TextView saveLabel = (TextView) bottomView.findViewById(R.id.Save);
			TextView saveTime = (TextView) bottomView.findViewById(R.id.SaveTime);
			ImageView viewReset = (ImageView) bottomView.findViewById(R.id.iv);
			LinearLayout llDay = (LinearLayout) bottomView.findViewById(R.id.llDay);
			LinearLayout llNight = (LinearLayout) bottomView.findViewById(R.id.llNight);
			LinearLayout llSave = (LinearLayout) bottomView.findViewById(R.id.llSave);

			if (edit==true) {
				
				// text
				dayTime.setText(context.getResources().getString(R.string.LocalProfileEdit));
				nightTime.setText(context.getResources().getString(R.string.LocalProfileEdit));
				saveTime.setText(context.getResources().getString(R.string.LocalProfileEdit));
				viewReset.setVisibility(View.INVISIBLE);

			}
			else {
				
				// save selection
				if (prefs.getInt("ActiveProfile", 0)==1) {
					if (colorScheme==1) {
						dayLabel.setTextColor(context.getResources().getColor(R.color.iconGreen));
					}
					else {
						dayLabel.setTextColor(context.getResources().getColor(R.color.iconBlue));
					}	
				}
				else if (prefs.getInt("ActiveProfile", 0)==2) {
					if (colorScheme==1) {
						nightLabel.setTextColor(context.getResources().getColor(R.color.iconGreen));
					}
					else {
						nightLabel.setTextColor(context.getResources().getColor(R.color.iconBlue));
					}
				}
				else if (prefs.getInt("ActiveProfile", 0)==3) {
					if (colorScheme==1) {
						saveLabel.setTextColor(context.getResources().getColor(R.color.iconGreen));
					}
					else {
						saveLabel.setTextColor(context.getResources().getColor(R.color.iconBlue));
					}
				}
					
				// profile one
				if (prefs.getBoolean("1Timer", false)==true) {
					text = "("+Integer.toString(prefs.getInt("1HH", 8))+":";
					if (prefs.getInt("1MM", 0)<10) {
						text += "0";
					}
					text += Integer.toString(prefs.getInt("1MM", 0))+")";
					dayTime.setText(text);
				}
				else {
					dayTime.setText("("+getString(R.string.LocalOff)+")");
				}
				
				// profile two
				if (prefs.getBoolean("2Timer", false)==true) {
					text = "("+Integer.toString(prefs.getInt("2HH", 23))+":";
					if (prefs.getInt("2MM", 0)<10) {
						text += "0";
					}
					text += Integer.toString(prefs.getInt("2MM", 0))+")";
					nightTime.setText(text);
				}
				else {
					nightTime.setText("("+getString(R.string.LocalOff)+")");
				}
				
				// battery save profile
				if (prefs.getInt("ProfileSaveLevel", 0)!=0) {
					saveTime.setText("("+Integer.toString(prefs.getInt("ProfileSaveLevel", 0))+"%)");
				}
				else {
					saveTime.setText("("+getString(R.string.LocalOff)+")");
				}
				
				viewReset.setColorFilter(context.getResources().getColor(R.color.iconGrey));
				viewReset.setOnClickListener(new ResetListener(this));

			}
			llDay.setOnClickListener(new ProfileOneLaunchListener(this, edit));
			llNight.setOnClickListener(new ProfileTwoLaunchListener(this, edit));
			llSave.setOnClickListener(new ProfileThreeLaunchListener(this, edit));
			
	        // inflate Brightness
			bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.bottom_brightness, null);
			bottomGroup.addView(bottomView);

			if (colorScheme==1) {
				bottomView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_menu_green_repeat));
			}
			else {
				bottomView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
			}

			// define all brightness
			ImageView ivBrightness000 = (ImageView) bottomView.findViewById(R.id.ivBrightness000);
			ivBrightness000.setColorFilter(context.getResources().getColor(R.color.iconGrey));
			ImageView ivBrightness020 = (ImageView) bottomView.findViewById(R.id.ivBrightness020);
			ivBrightness020.setColorFilter(context.getResources().getColor(R.color.iconGrey));
			ImageView ivBrightness040 = (ImageView) bottomView.findViewById(R.id.ivBrightness040);
			ivBrightness040.setColorFilter(context.getResources().getColor(R.color.iconGrey));
			ImageView ivBrightness060 = (ImageView) bottomView.findViewById(R.id.ivBrightness060);
			ivBrightness060.setColorFilter(context.getResources().getColor(R.color.iconGrey));
			ImageView ivBrightness080 = (ImageView) bottomView.findViewById(R.id.ivBrightness080);
			ivBrightness080.setColorFilter(context.getResources().getColor(R.color.iconGrey));
			ImageView ivBrightness100 = (ImageView) bottomView.findViewById(R.id.ivBrightness100);
			ivBrightness100.setColorFilter(context.getResources().getColor(R.color.iconGrey));
			ImageView ivBrightnessAut = (ImageView) bottomView.findViewById(R.id.ivBrightnessAut);
			ivBrightnessAut.setColorFilter(context.getResources().getColor(R.color.iconGrey));

			// preselect mode; the platform's 0..255 level as a percentage
			int brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) * 100 / 255;
			if (Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
				prefsEditor.putInt("Brightness", -1).commit();
			}
			else {
				if (brightness==100) {
					prefsEditor.putInt("Brightness", 100).commit();
				}
				else if (brightness>=80) {
					prefsEditor.putInt("Brightness", 80).commit();
				}
				else if (brightness>=60) {
					prefsEditor.putInt("Brightness", 60).commit();
				}
				else if (brightness>=40) {
					prefsEditor.putInt("Brightness", 40).commit();
				}
				else if (brightness>=20) {
					prefsEditor.putInt("Brightness", 20).commit();
				}
				else if (brightness>=0) {
					prefsEditor.putInt("Brightness", 0).commit();
				}
			}

			// preselection color
			if (colorScheme==1) {
				if (prefs.getInt("Brightness", -1)==0) {
					ivBrightness000.setColorFilter(context.getResources().getColor(R.color.iconGreen));
				}
				else if (prefs.getInt("Brightness", -1)==20) {
					ivBrightness020.setColorFilter(context.getResources().getColor(R.color.iconGreen));
				}
				else if (prefs.getInt("Brightness", -1)==40) {
					ivBrightness040.setColorFilter(context.getResources().getColor(R.color.iconGreen));
				}
				else if (prefs.getInt("Brightness", -1)==60) {
					ivBrightness060.setColorFilter(context.getResources().getColor(R.color.iconGreen));
				}
				else if (prefs.getInt("Brightness", -1)==80) {
					ivBrightness080.setColorFilter(context.getResources().getColor(R.color.iconGreen));
				}
				else if (prefs.getInt("Brightness", -1)==100) {
					ivBrightness100.setColorFilter(context.getResources().getColor(R.color.iconGreen));
				}
				else if (prefs.getInt("Brightness", -1)==-1) {
					ivBrightnessAut.setColorFilter(context.getResources().getColor(R.color.iconGreen));
				}
			}
			else {
				if (prefs.getInt("Brightness", -1)==0) {
					ivBrightness000.setColorFilter(context.getResources().getColor(R.color.iconBlue));
				}
				else if (prefs.getInt("Brightness", -1)==20) {
					ivBrightness020.setColorFilter(context.getResources().getColor(R.color.iconBlue));
				}
				else if (prefs.getInt("Brightness", -1)==40) {
					ivBrightness040.setColorFilter(context.getResources().getColor(R.color.iconBlue));
				}
				else if (prefs.getInt("Brightness", -1)==60) {
					ivBrightness060.setColorFilter(context.getResources().getColor(R.color.iconBlue));
				}
				else if (prefs.getInt("Brightness", -1)==80) {
					ivBrightness080.setColorFilter(context.getResources().getColor(R.color.iconBlue));
				}
				else if (prefs.getInt("Brightness", -1)==100) {
					ivBrightness100.setColorFilter(context.getResources().getColor(R.color.iconBlue));
				}
				else if (prefs.getInt("Brightness", -1)==-1) {
					ivBrightnessAut.setColorFilter(context.getResources().getColor(R.color.iconBlue));
				}
			}
			
			// define all brightness activities
			ivBrightness000.setOnClickListener(new Brightness0Listener(this, ivBrightness000, ivBrightness020, ivBrightness040, ivBrightness060, ivBrightness080, ivBrightness100, ivBrightnessAut));
			ivBrightness020.setOnClickListener(new Brightness20Listener(this, ivBrightness020, ivBrightness000, ivBrightness040, ivBrightness060, ivBrightness080, ivBrightness100, ivBrightnessAut));
			ivBrightness040.setOnClickListener(new Brightness40Listener(this, ivBrightness040, ivBrightness000, ivBrightness020, ivBrightness060, ivBrightness080, ivBrightness100, ivBrightnessAut));
			ivBrightness060.setOnClickListener(new Brightness60Listener(this, ivBrightness060, ivBrightness000, ivBrightness020, ivBrightness040, ivBrightness080, ivBrightness100, ivBrightnessAut));
			ivBrightness080.setOnClickListener(new Brightness80Listener(this, ivBrightness080, ivBrightness000, ivBrightness020, ivBrightness040, ivBrightness060, ivBrightness100, ivBrightnessAut));
			ivBrightness100.setOnClickListener(new Brightness100Listener(this, ivBrightness100, ivBrightness000, ivBrightness020, ivBrightness040, ivBrightness060, ivBrightness080, ivBrightnessAut));
			ivBrightnessAut.setOnClickListener(new BrightnessAutoListener(this, ivBrightnessAut, ivBrightness000, ivBrightness020, ivBrightness040, ivBrightness060, ivBrightness080, ivBrightness100));

			// inflate modes
			bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.bottom_modes, null);
			bottomGroup.addView(bottomView);

			if (colorScheme==1) {
				bottomView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_menu_green_repeat));
			}
			else {
				bottomView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
			}

			// airplane
			try {
				ImageView airplane = (ImageView) bottomView.findViewById(R.id.ivAirplane);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
					airplane.setVisibility(View.GONE);
				}
				else { // below API 17
					
					// default status
					boolean isEnabledAirplane = Settings.System.getInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
					if (isEnabledAirplane == true) {
						if (colorScheme==1) {
							airplane.setColorFilter(context.getResources().getColor(R.color.iconGreen));
						}
						else {
							airplane.setColorFilter(context.getResources().getColor(R.color.iconBlue));
						}
					}
					else {
						airplane.setColorFilter(context.getResources().getColor(R.color.iconGrey));
					}
					
					// onclick
					airplane.setOnClickListener(new AirplaneModeToggle(this, airplane));
		
				}
			}
			catch (Exception ex) {
				BatteryStatsUtil.logError("LocalActivities.HomeMenuBottom.Airplane", ex.toString());
			}
			
			// bluetooth
			try {
				ImageView bluetooth = (ImageView) bottomView.findViewById(R.id.ivBluetooth);
				BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
				if (defaultAdapter == null) {
					bluetooth.setVisibility(View.GONE);
				}
				else {
					if (defaultAdapter.isEnabled() == true) {
						if (colorScheme==1) {
							bluetooth.setColorFilter(context.getResources().getColor(R.color.iconGreen));
						}
						else {
							bluetooth.setColorFilter(context.getResources().getColor(R.color.iconBlue));
						}
					}
					else {
						bluetooth.setColorFilter(context.getResources().getColor(R.color.iconGrey));
					}
				}
				bluetooth.setOnClickListener(new BluetoothToggle(this, defaultAdapter, bluetooth));
			}
			catch (Exception ex) {
				BatteryStatsUtil.logError("LocalActivities.HomeMenuBottom.Bluetooth", ex.toString());
			}
			
			// mobile data
			String step="1";
			try {
				ImageView mobileData = (ImageView) bottomView.findViewById(R.id.ivData);
				step="2";
				if (BatteryStatsUtil.getMobileDataEnabled(context)) {
					if (colorScheme==1) {
						mobileData.setColorFilter(context.getResources().getColor(R.color.iconGreen));
					}
					else {
						mobileData.setColorFilter(context.getResources().getColor(R.color.iconBlue));
					}
				}
				else {
					mobileData.setColorFilter(context.getResources().getColor(R.color.iconGrey));
				}
				step="3";
				mobileData.setOnClickListener(new MobileDataToggle(this, mobileData));
			}
			catch (Exception ex) {
				BatteryStatsUtil.logError("LocalActivities.HomeMenuBottom.Data", ex.toString()+" #"+step);
			}
			
			// wifi
			try {
				ImageView wifi = (ImageView) bottomView.findViewById(R.id.ivWifi);
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			    if (wifiManager.isWifiEnabled()) {
					if (colorScheme==1) {
						wifi.setColorFilter(context.getResources().getColor(R.color.iconGreen));
					}
					else {
						wifi.setColorFilter(context.getResources().getColor(R.color.iconBlue));
					}
				}
				else {
					wifi.setColorFilter(context.getResources().getColor(R.color.iconGrey));
				}
			    wifi.setOnClickListener(new WifiToggle(this, wifiManager, wifi));
			}
			catch (Exception ex) {
				BatteryStatsUtil.logError("LocalActivities.HomeMenuBottom.WiFi", ex.toString());
			}
			
			// auto sync - master
			try {
				ImageView autoSync = (ImageView) bottomView.findViewById(R.id.ivSync);
				if (ContentResolver.getMasterSyncAutomatically()==true) {
					if (colorScheme==1) {
						autoSync.setColorFilter(context.getResources().getColor(R.color.iconGreen));
					}
					else {
						autoSync.setColorFilter(context.getResources().getColor(R.color.iconBlue));
					}
				}
				else {
					autoSync.setColorFilter(context.getResources().getColor(R.color.iconGrey));
				}
				autoSync.setOnClickListener(new AutoSyncToggle(this, autoSync));
			}
			catch (Exception ex) {
				BatteryStatsUtil.logError("LocalActivities.HomeMenuBottom.Sync", ex.toString());
			}
			
			// auto rotate
			try {
				ImageView rotate = (ImageView) bottomView.findViewById(R.id.ivRotate);
				boolean isEnabledRotation = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
				if (isEnabledRotation == true) {
					if (colorScheme==1) {
						rotate.setColorFilter(context.getResources().getColor(R.color.iconGreen));
					}
					else {
						rotate.setColorFilter(context.getResources().getColor(R.color.iconBlue));
					}
				}
				else {
					rotate.setColorFilter(context.getResources().getColor(R.color.iconGrey));
				}
				rotate.setOnClickListener(new AutoRotateToggle(this, rotate));
			}
			catch (Exception ex) {
				BatteryStatsUtil.logError("LocalActivities.HomeMenuBottom.Rotate", ex.toString());
			}
			
			// ringer mode
			try {
				ImageView ringer = (ImageView) bottomView.findViewById(R.id.ivRingerMode);
				AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
					if (colorScheme==1) {
						ringer.setColorFilter(context.getResources().getColor(R.color.iconGreen));
					}
					else {
						ringer.setColorFilter(context.getResources().getColor(R.color.iconBlue));
					}
				}
				else if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
					ringer.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_notification_off));
					ringer.setColorFilter(context.getResources().getColor(R.color.iconGrey));
				}
				else if (am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
					ringer.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_notification_vibrate));
					ringer.setColorFilter(context.getResources().getColor(R.color.iconGrey));
				}
				ringer.setOnClickListener(new RingerModeToggle(this, am, ringer));
			}
			catch (Exception ex) {
				BatteryStatsUtil.logError("LocalActivities.HomeMenuBottom.RingerMode", ex.toString());
			}
			
			// settings
			try {
				ImageView settings = (ImageView) bottomView.findViewById(R.id.ivTools);
				settings.setOnClickListener(new SettingsLauncher(this));
			}
			catch (Exception ex) {
				BatteryStatsUtil.logError("LocalActivities.HomeMenuBottom.Settings", ex.toString());
			}
			
			
	        // inflate bottom margin
	        if (colorScheme==1) {
	        	bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
	        }
			else {
				bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
			}
	        bottomGroup.addView(bottomView);  
	        
		}
		catch (Exception ex) {
			BatteryStatsUtil.logError("LocalActivities.HomeMenuBottom", ex.toString());
		}
	}
	
	void clearActiveProfile() {
		// no profile is recorded as active any more
		prefsEditor.remove("ActiveProfile").commit();
	}
	
	void refreshBottomMenu() {
		// show the profiles bar again, now without the highlight
		showBottomMenu(false);
	}
	
	final void showAnalyzer(boolean daily, int key, boolean update) {
		try {
			// remove all
			middleGroup.removeAllViews();
			bottomGroup.removeAllViews();

			// show please wait
			progressDialog = ProgressDialog.show(context, "", context.getResources().getString(R.string.LocalWait), true);
			
			// handler for the UI thread
			final Handler mHandler = new Handler();
			
			// load analyzer data in a background thread
	        Thread backgroundThread = new Thread(new BackgroundTaskRunnable(this, daily, key, update, mHandler));
	        backgroundThread.start();
	        
		} catch (Exception ex) {
			BatteryStatsUtil.logError("LocalActivities.Analyzer", ex.toString());
		} 
	}
	
	void loadAnalyzerDay(int key) {
		try {
			appPowerList.clear();
			float allPower = 0f;
			String where = "Key='"+key+"'";
			AnalyzerDatabase database = new AnalyzerDatabase(context);
			database.openReadable();
			
			// total power of the day
			Cursor list = database.queryPower(new String[] { "AllPower" }, where, null);
			while (list.moveToNext()) {
				allPower = list.getFloat(0);
			}
			list.close();
			
			// share of every app
			Cursor apps = database.queryApps(new String[] { "App,Power" }, where, "Power DESC");
			while (apps.moveToNext()) {
				float percent = apps.getFloat(1)/allPower*100f;
				if (percent>0.01) {
					appPowerList.add(apps.getString(0)+"|"+BatteryStatsUtil.formatTwoDecimals(percent));
				}
			}
			apps.close();
			database.helper.close();
		} catch (Exception ex) {
			BatteryStatsUtil.logError("LocalActivities.AnalyzerDay", ex.toString());
		}
	}
	
	final void showActionBar() {
		try {
		
			// remove all content
			topGroup.removeAllViews();
			
	    	// define color theme, can be swapped by the EnforceColor preference
	    	if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
	    		colorScheme = 1;
				if (prefs.getBoolean("EnforceColor", false)==true) {
					colorScheme = 2;
				}
			}
			else {
				colorScheme = 2;
				if (prefs.getBoolean("EnforceColor", false)==true) {
					colorScheme = 1;
				}
			}
	    	
	    	// define colors hints
	    	progressHigh = prefs.getInt("Progress1", 40);
	    	progressLow = prefs.getInt("Progress3", 20);
        	
	    	// inflate and set
	        if (colorScheme==1) {
	        	actionBarView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.action_bar_green, null);
	        }
			else {
				actionBarView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.action_bar_blue, null);
			}
	        topGroup.addView(actionBarView);  

			// define all tabs
			ImageView homeTab = (ImageView) actionBarView.findViewById(R.id.ivHome);
			ImageView analyzerTab = (ImageView) actionBarView.findViewById(R.id.ivAnalyzer);
			ImageView recordsTab = (ImageView) actionBarView.findViewById(R.id.ivRecords);
			ImageView statsTab = (ImageView) actionBarView.findViewById(R.id.ivStats);
			ImageView preferencesTab = (ImageView) actionBarView.findViewById(R.id.ivPreferences);
	        
			// disable unused tabs
	    	if (currentTab.equals("Home")==false) {
	    		homeTab.setColorFilter(0xFFBDBDBD);
	    	}
	    	if (currentTab.equals("Analyzer")==false) {
	    		analyzerTab.setColorFilter(0xFFBDBDBD);
	    	}
	    	if (currentTab.equals("Records")==false) {
	    		recordsTab.setColorFilter(0xFFBDBDBD);
	    	}
	    	if (currentTab.equals("Stats")==false) {
	    		statsTab.setColorFilter(0xFFBDBDBD);
	    	}
	    	if (currentTab.equals("Preferences")==false) {
	    		preferencesTab.setColorFilter(0xFFBDBDBD);
	    	}

			// set spacer 
	        if (colorScheme==1) {
	        	actionBarView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
	        	topGroup.addView(actionBarView);
	        }
			else {
				actionBarView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
				topGroup.addView(actionBarView);
			}

			// define click listeners for all
	    	homeTab.setOnTouchListener(new HomeTabTouchListener(this, homeTab, analyzerTab,  recordsTab, statsTab, preferencesTab));
	    	analyzerTab.setOnTouchListener(new AnalyzerTabTouchListener(this, analyzerTab, homeTab, recordsTab, statsTab, preferencesTab));
	    	recordsTab.setOnTouchListener(new RecordsTabTouchListener(this, recordsTab, homeTab, analyzerTab, statsTab, preferencesTab));
	    	statsTab.setOnTouchListener(new StatsTabTouchListener(this, statsTab, homeTab, analyzerTab, recordsTab, preferencesTab));
	    	preferencesTab.setOnTouchListener(new PreferencesTabTouchListener(this, preferencesTab, homeTab, analyzerTab, recordsTab, statsTab));
			

		} catch (Exception ex) {
			BatteryStatsUtil.logError("LocalActivities.ActionBar", ex.toString());
		} 
	}
	
	void loadAnalyzerMonth() {
		float appPower = 0f;
		int uid = 0;
		try {
			appPowerList.clear();
			int currentKey = prefs.getInt(BatteryStatsUtil.dayCounterKey, 0);
			int firstKey = currentKey-30;
			String where = "Key>='"+Integer.toString(firstKey<0 ? 0 : firstKey)+"' and Key<='"+Integer.toString(currentKey)+"'";
			AnalyzerDatabase database = new AnalyzerDatabase(context);
			database.openReadable();
			
			// total power of the last 30 days
			Cursor list = database.queryPower(new String[] { "AllPower" }, where, null);
			float allPower = 0f;
			while (list.moveToNext()) {
				allPower = list.getFloat(0)+allPower;
			}
			list.close();
			
			// sum up the power per app (sorted by uid)
			String appName = "";
			Cursor apps = database.queryApps(new String[] { "Uid,App,Power" }, where, "Uid ASC");
			while (apps.moveToNext()) {
				if (appName.length()==0) {
					uid = apps.getInt(0);
					appName = apps.getString(1);
					appPower = apps.getFloat(2);
					continue;
				}
				if (uid==apps.getInt(0)) {
					appPower += apps.getFloat(2);
					continue;
				}
				if (uid!=apps.getInt(0)) {
					float percent = appPower/allPower*100f;
					if (percent>=0.01) {
						appPowerList.add(appName+"|"+BatteryStatsUtil.formatTwoDecimals(percent));
					}
					uid = apps.getInt(0);
					appName = apps.getString(1);
					appPower = apps.getFloat(2);
				}
			}
			
			// add the last app
			if (appName.length()>0) {
				float percent = appPower/allPower*100f;
				if (percent>=0.01) {
					appPowerList.add(appName+"|"+BatteryStatsUtil.formatTwoDecimals(percent));
				}
			}
			apps.close();
			database.helper.close();
		} catch (Exception ex) {
			BatteryStatsUtil.logError("LocalActivities.AnalyzerMonth", ex.toString());
		}
	}
	
	void checkInAppPurchases() {
		try {
			Bundle ownedItems = billingService.getPurchases(3, getPackageName(), purchaseType, null);
			if (ownedItems.getInt("RESPONSE_CODE")==0) {
				for (String purchaseData : ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
					// this is our in app product, enable
					if (new JSONObject(purchaseData).getString("productId").replace(".", "").equals(packageKey)) {
						premiumUnlocked = true;
						prefsEditor.putBoolean("peim", true).commit();
					}
				}
			}
		} catch (Exception ex) {
			BatteryStatsUtil.logError(context.getClass().getName()+".InAppBillingStatus", ex.toString());
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("SimpleDateFormat")
	public final void showHome() {
		
		try {
			
			// clear screen first
			middleGroup.removeAllViews();
			bottomGroup.removeAllViews();
			
			// title
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_text_large, null);
			middleGroup.addView(contentView);
			contentView.setBackgroundColor(0xFF1E1E1E); // background color
			textView = (TextView) contentView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.LocalBatteryStatus));
			
			if (colorScheme==1) {
	        	contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
	        	middleGroup.addView(contentView);
	        }
			else {
				contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
				middleGroup.addView(contentView);
			}
			
			// spacer
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout._spacer_02, null);
			middleGroup.addView(contentView);
			
			// battery available?
			if (prefs.getInt("BATTERY_LEVEL", -1)!=-1) {
			
				// battery level
				String text = context.getResources().getString(R.string.LocalBatteryStatusLevel) + " "+prefs.getInt("BATTERY_LEVEL", -1)+"%.\n";
				// temperature
				try {
					if (prefs.getBoolean("TemperatureC", true)==true) {
						text += context.getResources().getString(R.string.LocalBatteryStatusTemp) + " " + prefs.getString("EXTRA_TEMPERATURE", "N/A").substring(0, 2)+"."+prefs.getString("EXTRA_TEMPERATURE", "N/A").substring(2, 3)+"\u00b0C.\n";
					}
					else {
						float batteryTemp =  (Float.parseFloat(prefs.getString("EXTRA_TEMPERATURE", "0").substring(0, 2)) + Float.parseFloat(prefs.getString("EXTRA_TEMPERATURE", "0").substring(2, 3)) / 10f);
						float fahrenheit = BatteryStatsUtil.roundOneDecimal(batteryTemp * 9f / 5f + 32f);
						text += context.getResources().getString(R.string.LocalBatteryStatusTemp) + " " + Float.toString(fahrenheit) + "\u00b0F.\n";
					}
				}
				catch (Exception ex) {
				}
				// voltage
				text += getString(R.string.LocalBatteryStatusVoltage) + " " + prefs.getString("EXTRA_VOLTAGE", "N/A ") + "mV.\n";
				// battery health
				int statusHealth = prefs.getInt("EXTRA_HEALTH", BatteryManager.BATTERY_HEALTH_GOOD);
				if (statusHealth==BatteryManager.BATTERY_HEALTH_GOOD) {
					text += context.getResources().getString(R.string.LocalBatteryStatusHealthGood);
				}
				else if (statusHealth==BatteryManager.BATTERY_HEALTH_DEAD) {
					text += context.getResources().getString(R.string.LocalBatteryStatusHealthDead);
				}
				else if (statusHealth==BatteryManager.BATTERY_HEALTH_OVERHEAT) {
					text += context.getResources().getString(R.string.LocalBatteryStatusHealthOverheat);
				}
				else if (statusHealth==BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
					text += context.getResources().getString(R.string.LocalBatteryStatusHealthOverVoltage);
				}
				else {
					text += context.getResources().getString(R.string.LocalBatteryStatusHealthUnknow);
				}

				// this is the text
				contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
				middleGroup.addView(contentView);
				textView = (TextView) contentView.findViewById(R.id.tv);
				textView.setText(text);

				contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout._spacer_10, null);
				middleGroup.addView(contentView);

				// divider
				if (colorScheme==1) {
		        	contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
		        	middleGroup.addView(contentView);
		        }
				else {
					contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
					middleGroup.addView(contentView);
				}

				// title
				contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_text_large, null);
				middleGroup.addView(contentView);
				contentView.setBackgroundColor(0xFF1E1E1E); // background color
				textView = (TextView) contentView.findViewById(R.id.tv);
				textView.setText(context.getResources().getString(R.string.LocalBatteryEstimate));

				if (colorScheme==1) {
		        	contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
		        	middleGroup.addView(contentView);
		        }
				else {
					contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
					middleGroup.addView(contentView);
				}
	
				// spacer
				contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout._spacer_02, null);
				middleGroup.addView(contentView);
				
				// show status / estimate
				if ((prefs.getString(BatteryStatsUtil.estimateBatterySpeedDownKey, "").length()>0) || (prefs.getString(BatteryStatsUtil.estimateBatterySpeedUpKey, "").length()>0)) {
		
					text = "";
					if (prefs.getString(BatteryStatsUtil.estimateBatterySpeedDownKey, "").length()>0) {
						text += getString(R.string.LocalDisChargingRate1) + " " + prefs.getString(BatteryStatsUtil.estimateBatterySpeedDownKey, "") +".\n";
						text += getString(R.string.LocalDisChargingRate2) + " " + prefs.getString(BatteryStatsUtil.estimateBatteryMinDownKey, "") + " (" + prefs.getString(BatteryStatsUtil.estimateBatteryTimeDownKey, "")+").\n";
					}
					if (prefs.getString(BatteryStatsUtil.estimateBatterySpeedUpKey, "").length()>0) {
						text += getString(R.string.LocalChargingRate1) + " " + prefs.getString(BatteryStatsUtil.estimateBatterySpeedUpKey, "") +".\n";
						text += getString(R.string.LocalChargingRate2) + " " + prefs.getString(BatteryStatsUtil.estimateBatteryMinUpKey, "") + " (" + prefs.getString(BatteryStatsUtil.estimateBatteryTimeUpKey, "")+").\n";
					}	
					
					// this is the text
					contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
					middleGroup.addView(contentView);
					textView = (TextView) contentView.findViewById(R.id.tv);
					textView.setText(text);
				}
				else {

					// battery is fully charged
					if (prefs.getInt("BATTERY_LEVEL", -1)==100) {

						// this is the text
						contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
						middleGroup.addView(contentView);
						textView = (TextView) contentView.findViewById(R.id.tv);
						textView.setText(context.getResources().getString(R.string.LocalBatteryIsFullyCharged) + "\n");

					}
					else {

						// this is the text
						contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
						middleGroup.addView(contentView);
						textView = (TextView) contentView.findViewById(R.id.tv);
						textView.setText(context.getResources().getString(R.string.LocalDataNotAvailable) + "\n");
					}
				}
				
				// show charging status
				if (prefs.getBoolean("BATTERY_CHARGING", false)==false) {
					
					// declare
					text = "";
					Long currentTime = System.currentTimeMillis();
					String dateString;
					dateString = "";
					
					// get disconnect time from preferences
					Long disconnectF = prefs.getLong("TimeDisconnectChargerFLong", 0);
					Long disconnectP = prefs.getLong("TimeDisconnectChargerPLong", 0);

					// time since disconnect (F)
					if ((disconnectF>0) && ((currentTime-disconnectF)>60*1000)) {
						
						// get date / time string
						dateString = DateFormat.getDateTimeInstance().format(disconnectF);
						long diff = (currentTime-disconnectF)/1000/60;

						// string builder
						int diffMinutes = (int)(diff%60);
						int diffHours = (int)(diff/60);
						String posted = Long.toString(diffHours)+getString(R.string.LocalHour);
						if (diffMinutes<10) {
							posted += "0" + Long.toString(diffMinutes)+getString(R.string.LocalMinute);
						}
						else {
							posted += Long.toString(diffMinutes)+getString(R.string.LocalMinute);
						}

						text += getString(R.string.LocalTimeDisconnectChargerF) + "\n";
						text += posted + " (" + dateString+")\n\n";
					}

					// time since disconnect (P)
					if ((disconnectP>0) && ((currentTime-disconnectP)>60*1000)) {

						// get date / time string
						dateString = DateFormat.getDateTimeInstance().format(disconnectP);
						long diff = (currentTime-disconnectP)/1000/60;

						// string builder
						int diffMinutes = (int)(diff%60);
						int diffHours = (int)(diff/60);
						String posted = Long.toString(diffHours)+getString(R.string.LocalHour);
						if (diffMinutes<10) {
							posted += "0" + Long.toString(diffMinutes)+getString(R.string.LocalMinute);
						}
						else {
							posted += Long.toString(diffMinutes)+getString(R.string.LocalMinute);
						}

						text += getString(R.string.LocalTimeDisconnectChargerP) + "\n";
						text += posted + " (" + dateString+")\n\n";
					}

					// show
					if (text.length()>0) {
						
						// this is the text
						contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
						middleGroup.addView(contentView);
						textView = (TextView) contentView.findViewById(R.id.tv);
						textView.setText(text);
					}
				}
			}
			else {
				// this is the text
				contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
				middleGroup.addView(contentView);
				textView = (TextView) contentView.findViewById(R.id.tv);
				textView.setText(context.getResources().getString(R.string.LocalDataNotAvailable)+"\n\n\n\n");

				// divider
				if (colorScheme==1) {
		        	contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
		        	middleGroup.addView(contentView);
		        }
				else {
					contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
					middleGroup.addView(contentView);
				}

				// title
				contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_text_large, null);
				middleGroup.addView(contentView);
				contentView.setBackgroundColor(0xFF1E1E1E); // background color
				textView = (TextView) contentView.findViewById(R.id.tv);
				textView.setText(context.getResources().getString(R.string.LocalBatteryEstimate));

				if (colorScheme==1) {
		        	contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
		        	middleGroup.addView(contentView);
		        }
				else {
					contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
					middleGroup.addView(contentView);
				}
	
				// spacer
				contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout._spacer_02, null);
				middleGroup.addView(contentView);
				
				// this is the text
				contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
				middleGroup.addView(contentView);
				textView = (TextView) contentView.findViewById(R.id.tv);
				textView.setText(context.getResources().getString(R.string.LocalDataNotAvailable));
			}
			
			// power widget
			if (prefs.getBoolean("ActivityShowPowerWidget", true)==true) {
				showBottomMenu(false);
			}
			
		} catch (Exception ex) {
			BatteryStatsUtil.logError("LocalActivities.Home", ex.toString());
		}
	}
	
	public final void showRecords(int key) {
		
		try {
			middleGroup.removeAllViews();
			bottomGroup.removeAllViews();
	
			// title
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_text_large_statistic, null);
			middleGroup.addView(contentView);
			contentView.setBackgroundColor(0xFF1E1E1E); // background color
			
			// define line chart buttons - use same layout inflater
			textView = (TextView) contentView.findViewById(R.id.tv2a);
			textView.setVisibility(View.INVISIBLE);
			if (prefs.getBoolean("StatisticGraphLine", false)==true) {
				textView.setTextColor(context.getResources().getColor(R.color.white));
			}
			textView.setOnClickListener(new RecordsLineGraphOnListener(this, key));
			
			// bottom link - use same layout inflater
			textView = (TextView) contentView.findViewById(R.id.tv2b);
			textView.setVisibility(View.INVISIBLE);
			textView = (TextView) contentView.findViewById(R.id.tv2c);
			textView.setVisibility(View.INVISIBLE);
			if (prefs.getBoolean("StatisticGraphLine", false)==false) {
				textView.setTextColor(context.getResources().getColor(R.color.white));
			}
			textView.setOnClickListener(new RecordsLineGraphOffListener(this, key));
			
			// link previous and next key
			TextView previousLink = (TextView) contentView.findViewById(R.id.tv1a);
			TextView keyLabel = (TextView) contentView.findViewById(R.id.tv1b);
			TextView nextLink = (TextView) contentView.findViewById(R.id.tv1c);
			int currentKey = prefs.getInt(BatteryStatsUtil.dayCounterKey, 0);
			if (key<=((currentKey-30)<0 ? 0 : (currentKey-30))) {
				previousLink.setVisibility(View.INVISIBLE);
			}
			previousLink.setOnClickListener(new RecordsPreviousListener(this));
			if (key>=currentKey) {
				nextLink.setVisibility(View.INVISIBLE);
			}
			nextLink.setOnClickListener(new RecordsNextListener(this));
			
			// text
			if (key==currentKey) {
				keyLabel.setText("0");
			}
			else {
				keyLabel.setText("-"+Integer.toString((currentKey-key)));
			}
			
			textView = (TextView) contentView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.LocalBattery));
			
			if (colorScheme==1) {
	        	contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
	        	middleGroup.addView(contentView);
	        }
			else {
				contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
				middleGroup.addView(contentView);
			}
			
			// spacer
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout._spacer_02, null);
			middleGroup.addView(contentView);
			
			// show battery records table
			try {
				TableDatabase database = new TableDatabase(context);
				database.openReadable();
				int row=0;
				
				// query records of the selected key
				String where = "Key='"+key+"'";
				Cursor list = database.database.query("table_v1", new String[] { "Level,Speed,Direction,Time" } , where , null, null, null, "id DESC");
				
				while (list.moveToNext()) {
					
					// get data
					int mLevel = list.getInt(0);
					float mSpeed = list.getFloat(1);
					mSpeed = BatteryStatsUtil.roundOneDecimal(mSpeed);
					String mDirection = list.getString(2);
					long mTime = list.getLong(3);

					// headline
					if (row==0) {
						contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_record, null);
						middleGroup.addView(contentView);
						TextView title = (TextView) contentView.findViewById(R.id.tv1);
						title.setText(context.getResources().getString(R.string.LocalRowLevel));
						title.setTextColor(lightGray);
						title = (TextView) contentView.findViewById(R.id.tv2);
						title.setText(context.getResources().getString(R.string.LocalRowTime));
						title.setTextColor(lightGray);
						title = (TextView) contentView.findViewById(R.id.tv3);
						title.setText(context.getResources().getString(R.string.LocalRowStatus));
						title.setTextColor(lightGray);
						title = (TextView) contentView.findViewById(R.id.tv4);
						title.setText(context.getResources().getString(R.string.LocalRateOfDischarge));
						title.setTextColor(lightGray);
						
						// line below headline
						contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_grey_2, null);
						middleGroup.addView(contentView);
					}

					// row content
					contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_record, null);
					middleGroup.addView(contentView);
					TextView tvLevel = (TextView) contentView.findViewById(R.id.tv1);
					TextView tvTime = (TextView) contentView.findViewById(R.id.tv2);
					TextView tvStatus = (TextView) contentView.findViewById(R.id.tv3);
					TextView tvRate = (TextView) contentView.findViewById(R.id.tv4);
					TextView tvColor = (TextView) contentView.findViewById(R.id.col);

					// background color based on discharge rate
					if (colorScheme==1) {
						if (mSpeed<-30) {
							tvColor.setBackgroundColor(context.getResources().getColor(R.color.androidRedDark));
						}
						else if (mSpeed<-10) {
							tvColor.setBackgroundColor(context.getResources().getColor(R.color.androidGreenDark));
						}
						else if (mSpeed<-0) {
							tvColor.setBackgroundColor(context.getResources().getColor(R.color.androidGreenLight));
						}
						else {
							tvColor.setBackgroundColor(context.getResources().getColor(R.color.white1));
						}
					}
					else {
						if (mSpeed<-30) {
							tvColor.setBackgroundColor(context.getResources().getColor(R.color.androidRedDark));
						}
						else if (mSpeed<-10) {
							tvColor.setBackgroundColor(context.getResources().getColor(R.color.androidBlueDark));
						}
						else if (mSpeed<-0) {
							tvColor.setBackgroundColor(context.getResources().getColor(R.color.androidBlueLight));
						}
						else {
							tvColor.setBackgroundColor(context.getResources().getColor(R.color.white1));
						}
					}

					// level
					tvLevel.setText(mLevel+"%");

					// time
					DateFormat timeFormat = DateFormat.getTimeInstance();
					text = timeFormat.format(mTime);
					tvTime.setText(text);

					// status
					if (mDirection.contains("+")) {
						tvStatus.setText(R.string.LocalBatteryPlus);
					}
					else {
						tvStatus.setText(R.string.LocalBatteryMinus);
					}

					// rate (discharge or charge?)
					tvRate.setText(BatteryStatsUtil.roundOneDecimal(mSpeed)+"%/h");

					// increase row for margin
					row++;

					// spacer
					if (row>0) {
						contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_grey_1, null);
						middleGroup.addView(contentView);
					}
				}
				list.close();
				database.helper.close();

			} catch (Exception ex) {
				BatteryStatsUtil.logError("LocalActivities.Records.Table", ex.toString());
			}
			
			// level graph
			try {
				ArrayList<Float> levels = new ArrayList<Float>();
				ArrayList<String> labels = new ArrayList<String>();
				GraphTable graphDb = new GraphTable(context);
				graphDb.database = graphDb.helper.getReadableDatabase();
				
				// query records of the selected key
				String where = "Key='"+key+"'";
				Cursor list = graphDb.database.query("graph_v1", new String[] { "Level,HH,MM" } , where , null, null, null, "id DESC");
				int minDataRequested = 3; // we need more than 3 records
				int rows = list.getCount();
				
				// read raw data
				while (list.moveToNext() && rows>minDataRequested) {
					
					// get data
					float mLevel = list.getFloat(0);
					String mHH = list.getString(1);
					String mMM = list.getString(2);
					levels.add(mLevel);
					if (mMM.length()>1) {
						labels.add(mHH+":"+mMM);
					}
					else {
						labels.add(mHH+":"+"0"+mMM);
					}
				}
				list.close();
				graphDb.helper.close();
				
				// show graph
				if (rows>minDataRequested) {
					
					// convert
					Float[] levelArray = new Float[levels.size()];
					levelArray = levels.toArray(levelArray);
					String[] labelArray = new String[labels.size()];
					labelArray = labels.toArray(labelArray);

					// view
					bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_graph, null);
					bottomGroup.addView(bottomView);
					
					if (prefs.getBoolean("StatisticGraphLine", false)==true) {
						
						// Line chart
						LineChartFactory builderLine = new LineChartFactory();
						a.a.b_2 lineGraph = builderLine.createChart(context, colorScheme, levelArray, true, labelArray);
						LinearLayout lineLayout = (LinearLayout) bottomView.findViewById(R.id.graph);
						lineLayout.addView(lineGraph);
						
						// define XY
						Display display = getWindowManager().getDefaultDisplay(); 
						int w = display.getWidth();
						int h = (int) (display.getHeight()/3.5);
						ViewGroup.LayoutParams params = lineLayout.getLayoutParams();
						params.height = h;
						params.width = w;
						
					}
					else {
						
						// Point chart
						PointChartFactory builderPoint = new PointChartFactory();
						a.a.b_2 pointGraph = builderPoint.createChart(context, colorScheme, levelArray, true, labelArray);
						LinearLayout pointLayout = (LinearLayout) bottomView.findViewById(R.id.graph);
						pointLayout.addView(pointGraph);
						
						// define XY
						Display display = getWindowManager().getDefaultDisplay(); 
						int w = display.getWidth();
						int h = (int) (display.getHeight()/3.5);
						ViewGroup.LayoutParams params = pointLayout.getLayoutParams();
						params.height = h;
						params.width = w;
					}
				}
			}
			catch (Exception ex) {
				BatteryStatsUtil.logError("LocalActivities.Records.Graph", ex.toString());
			}
			
			// estimate
			try {
				text = "";
				text += getResources().getString(R.string.LocalDataNotAvailable1)+"\n";
				text += getResources().getString(R.string.LocalDataNotAvailable2);
				if (prefs.getString(BatteryStatsUtil.estimateBatterySpeedDownKey, "").length()>0) {
					text = "";
					text += getString(R.string.LocalDisChargingRate1) + " " + prefs.getString(BatteryStatsUtil.estimateBatterySpeedDownKey, "") +".\n";
					text += getString(R.string.LocalDisChargingRate2) + " " + prefs.getString(BatteryStatsUtil.estimateBatteryMinDownKey, "") + " (" + prefs.getString(BatteryStatsUtil.estimateBatteryTimeDownKey, "")+").";
				}
				else if (prefs.getString(BatteryStatsUtil.estimateBatterySpeedUpKey, "").length()>0) {
					text = "";
					text += getString(R.string.LocalChargingRate1) + " " + prefs.getString(BatteryStatsUtil.estimateBatterySpeedUpKey, "") +".\n";
					text += getString(R.string.LocalChargingRate2) + " " + prefs.getString(BatteryStatsUtil.estimateBatteryMinUpKey, "") + " (" + prefs.getString(BatteryStatsUtil.estimateBatteryTimeUpKey, "")+").";
				}

				// show
				if (text.length()>0) {
					
					// Space
					bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_space, null);
					bottomGroup.addView(bottomView);
					
					// divider
					if (colorScheme==1) {
			        	bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
			        	bottomGroup.addView(bottomView);
			        }
					else {
						bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
						bottomGroup.addView(bottomView);
					}
					
					// this is the text
					bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_text, null);
					bottomGroup.addView(bottomView);
					bottomView.setBackgroundColor(0xFF1E1E1E); // background color
					textView = (TextView) bottomView.findViewById(R.id.tv);
					textView.setGravity(Gravity.CENTER);
					textView.setTextColor(lightGray);
					textView.setText(text);
					
					// divider
					if (colorScheme==1) {
			        	bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
			        	bottomGroup.addView(bottomView);
			        }
					else {
						bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
						bottomGroup.addView(bottomView);
					}
				}
			} catch (Exception ex) {
				BatteryStatsUtil.logError("LocalActivities.Records.ShowResults", ex.toString());
			}

		} catch (Exception ex) {
			BatteryStatsUtil.logError("LocalActivities.Records", ex.toString());
		}
	}
	
	public final void showStats() {
		
		try {
			middleGroup.removeAllViews();
			bottomGroup.removeAllViews();
									
			// title
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_text_large_statistic, null);
			middleGroup.addView(contentView);
			contentView.setBackgroundColor(0xFF1E1E1E); // background color
			
			// define link for previous and next key - use same layout inflater
			TextView link = (TextView) contentView.findViewById(R.id.tv1a);
			link.setVisibility(View.GONE);
			TextView nextLink = (TextView) contentView.findViewById(R.id.tv1c);
			nextLink.setVisibility(View.GONE);
			
			// define link for line graph (link = line) - use same layout inflater
			link = (TextView) contentView.findViewById(R.id.tv2a);
			link.setVisibility(View.INVISIBLE);
			if (prefs.getBoolean("StatisticGraphLine", false)==true) {
				link.setTextColor(context.getResources().getColor(R.color.white));
			}
			link.setOnClickListener(new StatsLineGraphOnListener(this));
			
			// define bottom link for line graph - use same layout inflater
			link = (TextView) contentView.findViewById(R.id.tv2b);
			link.setVisibility(View.INVISIBLE);
			link = (TextView) contentView.findViewById(R.id.tv2c);
			link.setVisibility(View.INVISIBLE);
			if (prefs.getBoolean("StatisticGraphLine", false)==false) {
				link.setTextColor(context.getResources().getColor(R.color.white));
			}
			link.setOnClickListener(new StatsLineGraphOffListener(this));
			
			// text
			textView = (TextView) contentView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.LocalStatistic));
			
			if (colorScheme==1) {
	        	contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
	        	middleGroup.addView(contentView);
	        }
			else {
				contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
				middleGroup.addView(contentView);
			}
			
			// spacer
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout._spacer_02, null);
			middleGroup.addView(contentView);
			
			// show stats
			TableDatabase database = new TableDatabase(context);
			database.openReadable();

			// query all days
			Cursor list = database.database.query("statistic_v3", new String[] { "YY,MH,DD,Speed,DayOfWeek,MaxHours,Key,Time,Level" }, null , null, null, null, "id DESC");
			
			if (list.moveToNext()) {
				
				// headline
				contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_statistic, null);
				middleGroup.addView(contentView);
				TextView title = (TextView) contentView.findViewById(R.id.tv1);
				title.setText(context.getResources().getString(R.string.LocalDay));
				title.setTextColor(lightGray);
				title = (TextView) contentView.findViewById(R.id.tv2);
				title.setText(context.getResources().getString(R.string.LocalMaximumBig));
				title.setTextColor(lightGray);
				title = (TextView) contentView.findViewById(R.id.tv3);
				title.setText(context.getResources().getString(R.string.LocalRowLevel));
				title.setTextColor(lightGray);
				title = (TextView) contentView.findViewById(R.id.tv4);
				title.setText(context.getResources().getString(R.string.LocalRateOfDischarge));
				title.setTextColor(lightGray);
				
				// line below headline
				contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_grey_2, null);
				middleGroup.addView(contentView); 
				
				// go thru all records
				ArrayList<Float> raws = new ArrayList<Float>();
				int countRowsAccepted=0; // Level==-1 and Speed==0 (temperature only value)
				float totalSpeed=0f; // used to calc average
				float averageSpeed=0;
				
				do {
									
					// get data
					String mYY = list.getString(0);
					String mMH = list.getString(1);
					String mDD = list.getString(2);
					if (mMH.length()==1) {
						mMH = "0"+mMH;
					}
					if (mDD.length()==1) {
						mDD = "0"+mDD;
					}
					float rawSpeed = list.getFloat(3);
					float mSpeed = rawSpeed*-1;
					int mDayOfWeek = list.getInt(4);
					int mHours = list.getInt(5);
					mHours = mHours *-1;
					int mKey = list.getInt(6);
					long mTime = list.getLong(7);
					int mLevel = list.getInt(8);
					
					// don't show temperature-only records 
					if (!((rawSpeed==0) && (mLevel==-1))) {
		
						// row content
						contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_statistic, null);
						middleGroup.addView(contentView);
						contentView.setOnClickListener(new StatsDayListener(this, mKey));
						text = "";
	
						// set date string
						TextView tv1 = (TextView) contentView.findViewById(R.id.tv1);
						if (mTime==0) {
							text+=mYY+"."+mMH+"."+mDD+" ";
						}
						else {
							DateFormat timeFormat = DateFormat.getDateInstance();
							text+=timeFormat.format(mTime)+" ";
						}
						if (mDayOfWeek==Calendar.SUNDAY) {
							text += getString(R.string.LocalDay7);
						}
						else if (mDayOfWeek==Calendar.MONDAY) {
							text += getString(R.string.LocalDay1);
						}
						else if (mDayOfWeek==Calendar.TUESDAY) {
							text += getString(R.string.LocalDay2);
						}
						else if (mDayOfWeek==Calendar.WEDNESDAY) {
							text += getString(R.string.LocalDay3);
						}
						else if (mDayOfWeek==Calendar.THURSDAY) {
							text += getString(R.string.LocalDay4);
						}
						else if (mDayOfWeek==Calendar.FRIDAY) {
							text += getString(R.string.LocalDay5);
						}
						else if (mDayOfWeek==Calendar.SATURDAY) {
							text += getString(R.string.LocalDay6);
						}
						tv1.setText(text);
		
						// max hours
						tv1 = (TextView) contentView.findViewById(R.id.tv2);
						if (BatteryStatsUtil.roundOneDecimal(rawSpeed)<0) {
							tv1.setText(Integer.toString(mHours)+getString(R.string.LocalHour));
						}
						else {
							tv1.setText(getString(R.string.LocalNA));
						}
		
						// level
						tv1 = (TextView) contentView.findViewById(R.id.tv3);
						if (mLevel!=-1) { // Temperature Only
							text = Integer.toString(mLevel)+"%";
						}
						else {
							text = getString(R.string.LocalNA);
						}
						tv1.setText(text);
		
						// speed
						tv1 = (TextView) contentView.findViewById(R.id.tv4);
						tv1.setText(Float.toString(BatteryStatsUtil.roundOneDecimal(rawSpeed))+"%/"+getString(R.string.LocalHour));
		
						// add permanent
						raws.add(BatteryStatsUtil.roundOneDecimal(mSpeed));
						
						// color left border
						TextView col = (TextView) contentView.findViewById(R.id.col);
						if (colorScheme==1) {
							if (mSpeed>10) {
								col.setBackgroundColor(context.getResources().getColor(R.color.androidRedDark));
							}
							else if (mSpeed>5) {
								col.setBackgroundColor(context.getResources().getColor(R.color.androidGreenDark));
							}
							else {
								col.setBackgroundColor(context.getResources().getColor(R.color.androidGreenLight));
							}
						}
						else {
							if (mSpeed>10) {
								col.setBackgroundColor(context.getResources().getColor(R.color.androidRedDark));
							}
							else if (mSpeed>5) {
								col.setBackgroundColor(context.getResources().getColor(R.color.androidBlueDark));
							}
							else {
								col.setBackgroundColor(context.getResources().getColor(R.color.androidBlueLight));
							}
						}
						
						// spacer
						contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_grey_1, null);
						middleGroup.addView(contentView); 
	
						// update
						totalSpeed = totalSpeed+rawSpeed;
						countRowsAccepted++;
					}
				} while (list.moveToNext() && countRowsAccepted<30);
				averageSpeed = (totalSpeed/countRowsAccepted);
				averageSpeed = averageSpeed*-1;
				
				// battery Graph
				if ((averageSpeed!=0) && (countRowsAccepted>2)) {
	
					// convert
					Float[] levelArray = new Float[raws.size()];
					levelArray = raws.toArray(levelArray);
					String[] labels = {""};
	
					// view
					bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_graph, null);
					bottomGroup.addView(bottomView);
					
					if (prefs.getBoolean("StatisticGraphLine", false)==true) {
						
						// Line chart
						LineChartFactory builderLine = new LineChartFactory();
						a.a.b_2 lineGraph = builderLine.createChart(context, colorScheme, levelArray, false, labels);
						LinearLayout lineLayout = (LinearLayout) bottomView.findViewById(R.id.graph);
						lineLayout.addView(lineGraph);
						
						// define XY
						Display display = getWindowManager().getDefaultDisplay(); 
						int w = display.getWidth();
						int h = (int) (display.getHeight()/3.5);
						ViewGroup.LayoutParams params = lineLayout.getLayoutParams();
						params.height = h;
						params.width = w;
						
					}
					else {
						
						// Point chart
						PointChartFactory builderPoint = new PointChartFactory();
						a.a.b_2 pointGraph = builderPoint.createChart(context, colorScheme, levelArray, false, labels);
						LinearLayout pointLayout = (LinearLayout) bottomView.findViewById(R.id.graph);
						pointLayout.addView(pointGraph);
						
						// define XY
						Display display = getWindowManager().getDefaultDisplay(); 
						int w = display.getWidth();
						int h = (int) (display.getHeight()/3.5);
						ViewGroup.LayoutParams params = pointLayout.getLayoutParams();
						params.height = h;
						params.width = w;
					}
				}
				
				// Battery Life Estimate
				if ((averageSpeed!=0) && (countRowsAccepted>0)) {
					float minutes = 100f/averageSpeed*60f;
					String hoursText,minutesText;
					hoursText = Integer.toString((int) minutes/60);
					minutesText = Integer.toString((int) (minutes-(int) minutes/60*60));
					if (minutesText.length()==1) {
						minutesText = "0"+minutesText;
					}
					text="";
					text += getResources().getString(R.string.LocalAverageConsumptionStat)+" -"+BatteryStatsUtil.roundOneDecimal(averageSpeed)+"%/"+getResources().getString(R.string.LocalHour)+".";
					text += "\n" + getResources().getString(R.string.LocalAverageBatteryLifeIs) + " " + hoursText + "h" + minutesText + "m.";
				}
				else {
					text="";
					text += getResources().getString(R.string.LocalDataNotAvailable1)+"\n";
					text += getResources().getString(R.string.LocalDataNotAvailable2);
				}
				
				// Space
				bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_space, null);
				bottomGroup.addView(bottomView);
				
				// divider
				if (colorScheme==1) {
		        	bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
		        	bottomGroup.addView(bottomView);
		        }
				else {
					bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
					bottomGroup.addView(bottomView);
				}
				
				// this is the text
				bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_text, null);
				bottomGroup.addView(bottomView);
				bottomView.setBackgroundColor(0xFF1E1E1E); // background color
				textView = (TextView) bottomView.findViewById(R.id.tv);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(lightGray);
				textView.setText(text);
				
				// divider
				if (colorScheme==1) {
		        	bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
		        	bottomGroup.addView(bottomView);
		        }
				else {
					bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
					bottomGroup.addView(bottomView);
				}
			}
			else {
				text="";
				text += getResources().getString(R.string.LocalDataNotAvailable1)+"\n";
				text += getResources().getString(R.string.LocalDataNotAvailable2);
				
				// Space
				bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_space, null);
				bottomGroup.addView(bottomView);
				
				// divider
				if (colorScheme==1) {
		        	bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
		        	bottomGroup.addView(bottomView);
		        }
				else {
					bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
					bottomGroup.addView(bottomView);
				}
				
				// this is the text
				bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_text, null);
				bottomGroup.addView(bottomView);
				bottomView.setBackgroundColor(0xFF1E1E1E); // background color
				textView = (TextView) bottomView.findViewById(R.id.tv);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(lightGray);
				textView.setText(text);
				
				// divider
				if (colorScheme==1) {
		        	bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
		        	bottomGroup.addView(bottomView);
		        }
				else {
					bottomView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
					bottomGroup.addView(bottomView);
				}
			}
			list.close();
			database.helper.close();
			
		} catch (Exception ex) {
			BatteryStatsUtil.logError("LocalActivities.Stats", ex.toString());
		}
	}
	
	public final void showPreferences() {

		try {
			middleGroup.removeAllViews();
			bottomGroup.removeAllViews();
			
			// title
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_text_large, null);
			middleGroup.addView(contentView); 
			contentView.setBackgroundColor(0xFF1E1E1E); // background color
			textView = (TextView) contentView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.LocalPreferences));
			
			if (colorScheme==1) {
	        	contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
	        	middleGroup.addView(contentView);
	        }
			else {
				contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
				middleGroup.addView(contentView);
			}
			
			// spacer
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout._spacer_02, null);
			middleGroup.addView(contentView);

			// Enforce English language
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			middleGroup.addView(contentView); 

			// text one
			textView = (TextView) contentView.findViewById(R.id.tv1);
			textView.setText(context.getResources().getString(R.string.SharedEnforceEnglish));
			
			// text two
			textView = (TextView) contentView.findViewById(R.id.tv2);
			if (prefs.getBoolean("EnforceEnglish", false)==true) {
				textView.setText(context.getResources().getString(R.string.SharedEnforceEnglishE));
			}
			else {
				textView.setText(context.getResources().getString(R.string.SharedEnforceEnglishD));
			}
			contentView.setOnClickListener(new EnforceEnglishToggleListener(this));

			// color scheme green / blue
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			middleGroup.addView(contentView); 
			
			// text one
			textView = (TextView) contentView.findViewById(R.id.tv1);
			textView.setText(R.string.LocalEnforceColor);
			
			// text two
			textView = (TextView) contentView.findViewById(R.id.tv2);
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
				if (prefs.getBoolean("EnforceColor", false)==true) {
					textView.setText(R.string.LocalEnforceColorBlue);
				}
				else {
					textView.setText(R.string.LocalEnforceColorKeep);
				}
			}
			else {
				if (prefs.getBoolean("EnforceColor", false)==true) {
					textView.setText(R.string.LocalEnforceColorGreen);
				}
				else {
					textView.setText(R.string.LocalEnforceColorKeep);
				}
			}
			contentView.setOnClickListener(new EnforceColorToggleListener(this));
			
			// High Progressbar
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			middleGroup.addView(contentView); 
			
			// get preferences
			progressHigh = prefs.getInt("Progress1", 40);
			progressLow = prefs.getInt("Progress3", 20);
			
			// text one
			textView = (TextView) contentView.findViewById(R.id.tv1);
			if (colorScheme==1) {
				textView.setText(R.string.LocalIconLevel1);
			}
			else {
				textView.setText(R.string.LocalIconLevel7);
			}
			
			// text two
			textView = (TextView) contentView.findViewById(R.id.tv2);
			if (colorScheme==1) {
				textView.setText(context.getResources().getString(R.string.LocalIconLevel2)+" "+progressHigh+"-100");
			}
			else {
				textView.setText(context.getResources().getString(R.string.LocalIconLevel8)+" "+progressHigh+"-100");
			}
			contentView.setOnClickListener(new Color1DialogOpenListener(this));
			
			// set mid color (30)
			if (progressHigh!=30 || progressLow!=29) { // hide if overlap
				
				contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				middleGroup.addView(contentView); 
				contentView.setOnClickListener(new IconColorHintListener(this));
				
				// text one
				textView = (TextView) contentView.findViewById(R.id.tv1);
				textView.setText(R.string.LocalIconLevel3);
				
				// text two
				textView = (TextView) contentView.findViewById(R.id.tv2);
				textView.setText(context.getResources().getString(R.string.LocalIconLevel4)+" "+(progressLow+1)+"-"+(progressHigh-1));
			}
			
			// Low Progressbar
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			middleGroup.addView(contentView); 
			
			// text one
			textView = (TextView) contentView.findViewById(R.id.tv1);
			textView.setText(R.string.LocalIconLevel5);
			
			// text two
			textView = (TextView) contentView.findViewById(R.id.tv2);
			textView.setText(context.getResources().getString(R.string.LocalIconLevel6)+" 0-"+progressLow);
			contentView.setOnClickListener(new Color3DialogOpenListener(this));
			
			contentView.findViewById(R.id.vw).setVisibility(View.GONE);
			
			// second line (divider)
			if (colorScheme==1) {
	        	contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
	        	middleGroup.addView(contentView);
	        }
			else {
				contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
				middleGroup.addView(contentView);
			}
			
			// title
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
			middleGroup.addView(contentView); 
			contentView.setBackgroundColor(0xFF1E1E1E); // background color
			textView = (TextView) contentView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.LocalTitleNotification));
			
			// divider
			if (colorScheme==1) {
	        	contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
	        	middleGroup.addView(contentView);
	        }
			else {
				contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
				middleGroup.addView(contentView);
			}
			
			// spacer
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout._spacer_02, null);
			middleGroup.addView(contentView);
			
			// notification bar
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			middleGroup.addView(contentView); 
			
			// text one
			textView = (TextView) contentView.findViewById(R.id.tv1);
			textView.setText(R.string.LocalNotification);
			
			// text two
			textView = (TextView) contentView.findViewById(R.id.tv2);
			if (prefs.getBoolean("NotificationBar", true)== true) {
				textView.setText(R.string.LocalNotificationE);
			}
			else {
				textView.setText(R.string.LocalNotificationD);
			}
			contentView.setOnClickListener(new NotificationBarToggleListener(this));
			
			// battery low warning	
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			middleGroup.addView(contentView); 
			
			// text one
			textView = (TextView) contentView.findViewById(R.id.tv1);
			textView.setText(R.string.LocalWarnBattLow);
			
			// text two
			textView = (TextView) contentView.findViewById(R.id.tv2);
			if (prefs.getInt("WarnBattLow", 0)!=0) {
				textView.setText(context.getResources().getString(R.string.LocalWarnBattLowE)+" "+context.getResources().getString(R.string.LocalWarnBattLowE2)+" "+prefs.getInt("WarnBattLow", 0)+"%.");
			}
			else {
				textView.setText(R.string.LocalWarnBattLowD);
			}
			contentView.setOnClickListener(new WarnBattLowDialogOpenListener(this));
			
			// battery low warning - ringtone
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			middleGroup.addView(contentView); 
			
			// text one
			textView = (TextView) contentView.findViewById(R.id.tv1);
			textView.setText(R.string.LocalWarnBattLowRingtone);
			
			// text two
			textView = (TextView) contentView.findViewById(R.id.tv2);
			try {
				Uri ringtoneUri = Uri.parse(prefs.getString("PrefsNotificationRingtone", "content://settings/system/ringtone"));
				Ringtone r = RingtoneManager.getRingtone(context, ringtoneUri);
				textView.setText(r.getTitle(context));
			}
			catch (Exception ex) {}
			contentView.setOnClickListener(new WarnBattLowRingtoneListener(this));
			
			// battery full silence notification
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			middleGroup.addView(contentView); 
			
			// text one
			textView = (TextView) contentView.findViewById(R.id.tv1);
			textView.setText(R.string.LocalWarnBattFull);
			
			// text two
			textView = (TextView) contentView.findViewById(R.id.tv2);
			if (prefs.getBoolean("PrefWarnBattFull", false)==true) {
				textView.setText(R.string.LocalWarnBattFullE);
			}
			else {
				textView.setText(R.string.LocalWarnBattFullD);
			}
			contentView.setOnClickListener(new BatteryFullWarningToggleListener(this, textView));
			
			// battery full - ringtone
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			middleGroup.addView(contentView); 
			
			// text one
			textView = (TextView) contentView.findViewById(R.id.tv1);
			textView.setText(R.string.LocalWarnBattFullRingtone);
			
			// text two
			textView = (TextView) contentView.findViewById(R.id.tv2);
			try {
				Uri ringtoneUri = Uri.parse(prefs.getString("PrefWarnBattFullRingtone", "content://settings/system/ringtone"));
				Ringtone r = RingtoneManager.getRingtone(context, ringtoneUri);
				textView.setText(r.getTitle(context));
			}
			catch (Exception ex) {}
			contentView.setOnClickListener(new WarnBattFullRingtoneListener(this));
			
			contentView.findViewById(R.id.vw).setVisibility(View.GONE);
			
			// divider
			if (colorScheme==1) {
	        	contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
	        	middleGroup.addView(contentView);
	        }
			else {
				contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
				middleGroup.addView(contentView);
			}
			
			// title
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
			middleGroup.addView(contentView); 
			contentView.setBackgroundColor(0xFF1E1E1E); // background color
			textView = (TextView) contentView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.LocalTitleOther));
			
			// divider
			if (colorScheme==1) {
	        	contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
	        	middleGroup.addView(contentView);
	        }
			else {
				contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
				middleGroup.addView(contentView);
			}
			
			// spacer
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout._spacer_02, null);
			middleGroup.addView(contentView);
			
			// widget text
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			middleGroup.addView(contentView); 
			
			// text one
			textView = (TextView) contentView.findViewById(R.id.tv1);
			textView.setText(R.string.LocalWidgetTextT);
			
			// text two
			textView = (TextView) contentView.findViewById(R.id.tv2);
			if (prefs.getBoolean("WidgetText", true)==true) {
				textView.setText(R.string.LocalWidgetTextE);
			}
			else {
				textView.setText(R.string.LocalWidgetTextD);
			}
			contentView.setOnClickListener(new WidgetTextToggleListener(this));
			
			// temperature unit
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			middleGroup.addView(contentView); 
						
			// text one
			textView = (TextView) contentView.findViewById(R.id.tv1);
			textView.setText(R.string.LocalTemperature);
						
			// text two
			textView = (TextView) contentView.findViewById(R.id.tv2);
			if (prefs.getBoolean("TemperatureC", true)==true) {
				textView.setText(R.string.LocalTemperatureC);
			}
			else {
				textView.setText(R.string.LocalTemperatureF);
			}
			contentView.setOnClickListener(new TemperatureUnitToggleListener(this));
						
			// power widget
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			middleGroup.addView(contentView);
			
			// text one
			textView = (TextView) contentView.findViewById(R.id.tv1);
			textView.setText(R.string.LocalPowerWidget);
			textView = (TextView) contentView.findViewById(R.id.tv2);
			
			// text two
			if (prefs.getBoolean("ActivityShowPowerWidget", true)==true) {
				textView.setText(R.string.LocalPowerWidgetE);
			}
			else {
				textView.setText(R.string.LocalPowerWidgetD);
			}
			contentView.setOnClickListener(new PowerWidgetToggleListener(this));
			
			contentView.findViewById(R.id.vw).setVisibility(View.GONE);
			
			// divider
			if (colorScheme==1) {
	        	contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
	        	middleGroup.addView(contentView);
	        }
			else {
				contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
				middleGroup.addView(contentView);
			}
			
			// title
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
			middleGroup.addView(contentView); 
			contentView.setBackgroundColor(0xFF1E1E1E); // background color
			textView = (TextView) contentView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.SharedApplication));
			
			// divider
			if (colorScheme==1) {
	        	contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_green_2, null);
	        	middleGroup.addView(contentView);
	        }
			else {
				contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.line_blue_2, null);
				middleGroup.addView(contentView);
			}
			
			// spacer
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout._spacer_02, null);
			middleGroup.addView(contentView);
			
			// feedback
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			middleGroup.addView(contentView); 
			
			// text one
			textView = (TextView) contentView.findViewById(R.id.tv1);
			textView.setText(R.string.SharedMenuFeedback);
			
			// text two
			textView = (TextView) contentView.findViewById(R.id.tv2);
			textView.setText(R.string.SharedFeedbackText);
			contentView.setOnClickListener(new FeedbackListener(this));
			
			// help me rate
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			middleGroup.addView(contentView);
			
			// text one
			textView = (TextView) contentView.findViewById(R.id.tv1);
			textView.setText(R.string.SharedRate1);
			
			// text two
			textView = (TextView) contentView.findViewById(R.id.tv2);
			textView.setText(R.string.SharedRate2);
			contentView.setOnClickListener(new RateAppListener(this));
			
			// like this app? share with friends
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			middleGroup.addView(contentView);
			
			// text one
			textView = (TextView) contentView.findViewById(R.id.tv1);
			textView.setText(context.getResources().getString(R.string.SharedShareIt1));
			
			// text two
			textView = (TextView) contentView.findViewById(R.id.tv2);
			textView.setText(context.getResources().getString(R.string.SharedShareIt2));
			contentView.setOnClickListener(new ShareAppListener(this));
			
			// more apps
			contentView = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			middleGroup.addView(contentView);
			
			// text one
			textView = (TextView) contentView.findViewById(R.id.tv1);
			textView.setText(R.string.SharedApps1);
			
			// text two
			textView = (TextView) contentView.findViewById(R.id.tv2);
			textView.setText(R.string.SharedApps2);
			contentView.setOnClickListener(new MoreAppsListener(this));
			
		} catch (Exception ex) {
			BatteryStatsUtil.logError("LocalActivities.Preferences", ex.toString());
		}
	}
	
    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult ( requestCode, resultCode, data );
                
        // low battery ringtone picked -> save given URI
        if(requestCode == 2) {
            if(resultCode == Activity.RESULT_OK) {
                try {
                	Uri uri = data.getParcelableExtra (RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                	prefsEditor.putString("PrefsNotificationRingtone", uri.toString());
                	prefsEditor.commit();
                }
                catch (Exception ex) {
                	prefsEditor.putString("PrefsNotificationRingtone", "content://settings/system/ringtone");
                	prefsEditor.commit();
                }
            }
        }  
        
        // full battery ringtone picked -> save given URI
        if(requestCode == 3) {
            if(resultCode == Activity.RESULT_OK) {
                try {
                	Uri uri = data.getParcelableExtra (RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                	prefsEditor.putString("PrefWarnBattFullRingtone", uri.toString());
                	prefsEditor.commit();
                }
                catch (Exception ex) {
                	prefsEditor.putString("PrefWarnBattFullRingtone", "content://settings/system/ringtone");
                	prefsEditor.commit();
                }
            }
        }
       
        // In-App Billing has Result
        if (requestCode == this.requestCode) {
        	String inAppData = data.getStringExtra("INAPP_PURCHASE_DATA");
 
        	if (resultCode == Activity.RESULT_OK) {
 
        		try {
        			JSONObject jo = new JSONObject(inAppData);
 
        			String sku = jo.getString("productId");
 
        			// this is our in app product, buy and enable
        			if (sku.equals(packageKey)) {
        				premiumUnlocked = true;
        				prefsEditor.putBoolean("peim", true).commit();
        			}
        		}
        		catch (JSONException e) {
        			BatteryStatsUtil.logError("LocalActivities.InAppResult", e.toString());
        		}
 
        	}
        }
    }
}
