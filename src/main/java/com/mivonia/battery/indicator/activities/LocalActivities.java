/*
 * Runs the battery monitor's single screen. An action bar sits in topGroup, and one of five tabs
 * (Home, Analyzer, Records, Stats, Preferences) is rebuilt from scratch in middleGroup and
 * bottomGroup by inflating small row layouts one after another. Every tab reads its data from the
 * default SharedPreferences and from the PowerDatabase, RecordDatabase and StatsDatabase tables,
 * which are keyed by a day counter, and writes user choices straight back to preferences with an
 * immediate commit. onCreate wires the three containers and lastKey; onResume then calls
 * displayActionBar, which must run first because it sets themeStyle, and redraws whichever tab
 * currentTab names. The analyzer is the only asynchronous path: startAnalyzer fills appPowerRows
 * on a worker thread and posts displayAnalyzer back to the main thread, while power toggles,
 * profile editing and purchase status are handled here too through system settings, dialogs and a
 * bound billing service.
 */
package com.mivonia.battery.indicator.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.backup.BackupManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;
import android.widget.Toast;

import com.mivonia.battery.indicator.R;
import com.mivonia.battery.indicator.a.PowerDatabase;
import com.mivonia.battery.indicator.a.RecordDatabase;
import com.mivonia.battery.indicator.a.StatsDatabase;
import com.mivonia.battery.indicator.b.BarGraphBuilder;
import com.mivonia.battery.indicator.b.LineGraphBuilder;
import com.mivonia.battery.indicator.classes.BatteryUtils;
import com.mivonia.battery.indicator.d.AppConfig;
import com.mivonia.battery.indicator.d.ThemeHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The view fields below (currentView, rowView, bottomView, textView) and footerText are scratch
 * slots shared by every screen. Each method reassigns them before reading, so after a call they
 * only point at the last row that method inflated and carry no meaning into the next call.
 */
@SuppressLint("SimpleDateFormat")
public class LocalActivities extends Activity {
	
	//global variables
	Context context;
	/**
	 * Default shared preferences, assigned in onCreate; every display method reads them on each
	 * redraw, so no screen method may run before onCreate has set this field.
	 */
	SharedPreferences prefs;
	/**
	 * One editor reused for all writes in this class; each put is followed by commit so that the
	 * very next prefs read in the same click already sees the new value.
	 */
	SharedPreferences.Editor prefsEditor;
	
	/**
	 * Progress dialog shown by startAnalyzer while the worker thread loads rows; it is dismissed
	 * from the runnable posted back to the main thread after displayAnalyzer has drawn the result.
	 */
	ProgressDialog waitDialog;
	/**
	 * Scratch text for bottom boxes and timer labels; every user first resets or overwrites it, so
	 * its contents are never meaningful between calls.
	 */
	private String footerText = "";
    int unusedCounter;
    /**
     * Tab that onResume redraws. It is set on touch-up in the action bar and reset to Home by the
     * back key, and it must equal one of the five strings compared in onResume or the middle area
     * stays empty.
     */
    String currentTab = "Home";
    /**
     * Holds the most recently inflated middle-area view; reassigned on every inflate, so listeners
     * that need a specific row capture their own final references instead.
     */
    private View currentView;
    /**
     * Row scratch used only by displayAnalyzer for the power breakdown table and the root hint
     * row.
     */
    private View rowView;
    /**
     * First holds the inflated action bar, then is reassigned to the divider line below it, so
     * after displayActionBar it points at the line rather than the bar.
     */
    private View actionBarView;
    /**
     * Containers found in onCreate from activity_default. topGroup receives only the action bar;
     * the tab methods clear middleGroup and bottomGroup before filling them.
     */
    private ViewGroup topGroup;
    private ViewGroup middleGroup;
    private ViewGroup bottomGroup;
    /**
     * Last view added to bottomGroup; several click listeners are attached to it right after it is
     * inflated, before it is reassigned to the next divider.
     */
    private View bottomView;
    /**
     * Shared TextView slot reassigned for every label that is set; it is never read before being
     * looked up again.
     */
    private TextView textView;
    
    //themes
    int themeStyle = 0; //1-green, 2-blue
    /**
     * Upper icon threshold from Progress1, default 40; reloaded by displayActionBar and by the
     * preference dialogs, and shown as the range progressHigh-100.
     */
    int progressHigh;
    /**
     * Lower icon threshold from Progress3, default 20; the middle preference row shows
     * progressLow+1 to progressHigh-1, for example 21-39 with the defaults.
     */
    int progressLow;
    /**
     * Written only by editProfile from the profile's RingerMode preference (2, 1 or 0) and read at
     * the end of that method to choose the ringer icon; an unknown profile id leaves the previous
     * value in place.
     */
    int ringerMode = 0;
    
    //lastKey
    int lastKey = 0;
    
    //colors
    private final int noColor = 0xffffffff;
    /**
     * Colour for header labels in the tables and for footer text in the bottom boxes.
     */
    private final int textColor = 0xfff2f2f2;
    
    //lists
	private ArrayList<String> appPowerRows = new ArrayList<String>();

	/**
	 * True while the bottom menu is in profile-edit mode opened by the menu key. onKeyDown uses it
	 * so that back leaves edit mode instead of the activity, and editProfile clears it before
	 * opening its dialog.
	 */
	boolean inHomeMenu = false;
	
	   //In-App Billing
	boolean donated = false;
    /**
     * Used by checkDonationStatus and startPurchase; while it is null those calls throw, and their
     * catch blocks log the exception instead of letting it escape.
     */
    com.a.a.a.a_2 billingService;
    /**
     * Request code for the purchase flow; onActivityResult matches it, so it must stay distinct
     * from 2 and 3, which the ringtone pickers use.
     */
    private int billingRequestCode = 1001;
    /**
     * Random per activity instance and passed as the last argument of the purchase request in
     * startPurchase.
     */
    private String purchasePayload = UUID.randomUUID().toString();
    /**
     * Starts random but bindBilling overwrites it with the package name minus its dots, for
     * example a.b.c becomes abc; purchased product ids are compared against it after the same dot
     * removal.
     */
    private String packageKey = UUID.randomUUID().toString();
    private String purchaseType = "inapp";
    /**
     * Connection passed to bindService in bindBilling and to unbindService in unbindBilling, so
     * bind in onResume and unbind in onPause use the same object.
     */
    public ServiceConnection billingConnection = new BillingServiceConnection(this);

    
    
	//AppPower Analyser
	final void displayAnalyzer(int key, boolean showMinus) {
			// Draws the analyzer from appPowerRows, which must already be filled by
			// loadDayAnalyzer or loadMonthAnalyzer. With showMinus true it shows day key with day
			// navigation; with false it shows totals over the last 30 days, and only month mode
			// sorts the app list. Both groups are cleared first, so this can be called repeatedly
			// without stacking rows.
			try {  
				//clear
				middleGroup.removeAllViews();
				bottomGroup.removeAllViews();
				
				//box
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_large_analyzer, null);
				// Header box with mode labels, day arrows and the day offset; the following
				// findViewById calls read their children from this inflated view.
				middleGroup.addView(currentView);
				currentView.setBackgroundColor((int) 0xff1e1e1e);
				
				//navigation
				final TextView tv2a = (TextView) currentView.findViewById(R.id.tv2a);
				final TextView tv2b = (TextView) currentView.findViewById(R.id.tv2b);
				final TextView tv2c = (TextView) currentView.findViewById(R.id.tv2c);
				final TextView tv1a = (TextView) currentView.findViewById(R.id.tv1a);
				final TextView tv1b = (TextView) currentView.findViewById(R.id.tv1b);
				final TextView tv1c = (TextView) currentView.findViewById(R.id.tv1c);
				ImageView iv = (ImageView) currentView.findViewById(R.id.iv);
				
				// Opens the records screen for the day currently held in lastKey.
				tv2a.setOnClickListener(new OnClickListener() {
				     public void onClick(View view) {
				    	 displayRecords(lastKey);
				     }   
				  });
				
				// Switches to the statistics screen.
				tv2b.setOnClickListener(new OnClickListener() {
				     public void onClick(View view) {
				    	 displayStats();
				     }   
				  });
				
				// Reloads the single-day analysis for lastKey, which also returns from month mode
				// to day mode.
				tv2c.setOnClickListener(new OnClickListener() {
				     public void onClick(View view) {
				    	 startAnalyzer(true, lastKey, false);
				     }   
				  });
				
				// The image offers the same day reload as tv2c; it stays visible only when the
				// shown day is today, because the forward arrow takes its place otherwise.
				iv.setOnClickListener(new OnClickListener() {
				     public void onClick(View view) {
				    	 startAnalyzer(true, lastKey, false);
				     }   
				  });
				   //text
				if(showMinus) {
					// Marks the active mode label in the header; in day mode tv2a is the
					// highlighted one, in month mode tv2c.
					tv2a.setTextColor((int) 0xffffffff);
					   //fix lower limit
					   int limitDays = prefs.getInt(BatteryUtils.dayCounterKey, 0) - 30;
					   // The oldest reachable day is 30 keys before the day counter, never below
					   // 0; a counter of 12 gives 0 and a counter of 45 gives 15.
					   if(limitDays < 0) { limitDays = 0; }
					   // Hides the back arrow at or below that limit; INVISIBLE keeps its space so
					   // the offset label does not shift.
					   if(key <= limitDays) {tv1a.setVisibility(View.INVISIBLE); } //hide no older dates
					   // Steps lastKey rather than key; in day mode they are equal, because every
					   // day-mode startAnalyzer call in this class passes lastKey.
					   tv1a.setOnClickListener(new OnClickListener() {
					     public void onClick(View view) {
					    	 lastKey = lastKey - 1;
					    	 startAnalyzer(true, lastKey, false);
					     }   
					  });
					   //no future dates
					   if(key >=  prefs.getInt(BatteryUtils.dayCounterKey, 0)) { tv1c.setVisibility(View.GONE); } else { iv.setVisibility(View.GONE); } //hide no inspected day + can't move on day beond today
						
					   // Moves one day forward; this arrow is hidden when key already equals or
					   // exceeds the day counter, so the key never passes today.
					   tv1c.setOnClickListener(new OnClickListener() {
						     public void onClick(View view) {
						    	 lastKey = lastKey + 1;
						    	 startAnalyzer(true, lastKey, false);
						     }   
						  });
					   
					   // Shows the distance from today as a negative offset; with a counter of 40
					   // and key 37 the label reads -3, and today shows 0.
					   if(key == prefs.getInt(BatteryUtils.dayCounterKey, 0)) {tv1b.setText("0"); } else {tv1b.setText("-" + Integer.toString(prefs.getInt(BatteryUtils.dayCounterKey, 0) - key)); }
				}else{ tv2c.setTextColor((int) 0xffffffff); tv1a.setVisibility(View.INVISIBLE); tv1c.setVisibility(View.INVISIBLE); tv1b.setVisibility(View.INVISIBLE); }
				//display text
				textView  = (TextView) currentView.findViewById(R.id.tv);
				// Title text for the header box.
				textView.setText(getResources().getString(R.string.LocalAnalyzer));
				//line
				if(themeStyle == 1 ){
					// Theme-coloured divider under the header; themeStyle 1 selects the green
					// layouts and anything else the blue ones.
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
					middleGroup.addView(currentView);
				}else{
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
					middleGroup.addView(currentView);
				}
				
				//spacer
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
				// Small spacer before the breakdown table.
				middleGroup.addView(currentView);
				
			//stat data
				float allSum = 0, appAll = 0, idleAll = 0, phoneAll = 0, screenAll = 0, bluetoothAll = 0, radioAll = 0, wifiAll = 0;
			 
				// Day mode reads one day's totals; if several rows match, the loop keeps the
				// values of the last row returned.
				if(showMinus) {//single day
					
					// The key is embedded as a quoted literal in the filter; the integer value
					// leaves no room for other text in the clause.
					String filter = "Key='" + key + "'";
					
					// Each query opens its own PowerDatabase and closes it before drawing, so no
					// cursor or database stays open across screens.
					PowerDatabase dbStats = new PowerDatabase(context);
					dbStats.open();	
					// The column order in this string fixes the getFloat indexes below: 0 is
					// AllPower and 7 is WifiPower.
					Cursor c = dbStats.queryTotals(new String[]{"AllPower,AppPower,IdlePower,PhonePower,ScreenPower,BluetoothPower,RadioPower,WifiPower"}, filter, "Key DESC");
					while (c.moveToNext()) {
						allSum = c.getFloat(0);
						appAll = c.getFloat(1);
						idleAll = c.getFloat(2);
						phoneAll = c.getFloat(3);
						screenAll = c.getFloat(4);
						bluetoothAll = c.getFloat(5);
						radioAll = c.getFloat(6);
						wifiAll = c.getFloat(7);
					}
					c.close();
					dbStats.close();
					
				}else{//the last 30 days
					
			    // Month mode uses the same window as loadMonthAnalyzer, inclusive at both ends, so
			    // it can cover 31 keys; a counter of 45 gives keys 15 to 45.
			    int limitDays = prefs.getInt(BatteryUtils.dayCounterKey, 0) - 30;
			    if(limitDays < 0) { limitDays = 0; }
			    String filter = "Key>='" + Integer.toString(limitDays) + "' and " + "Key<='" + Integer.toString(prefs.getInt(BatteryUtils.dayCounterKey, 0)) + "'";
			    	
					PowerDatabase dbStats = new PowerDatabase(context);
					dbStats.open();	
					Cursor c = dbStats.queryTotals(new String[]{"AllPower,AppPower,IdlePower,PhonePower,ScreenPower,BluetoothPower,RadioPower,WifiPower"}, filter, "Key DESC");
					// Adds every row in the window so each source total covers the whole span
					// before percentages are taken.
					while (c.moveToNext()) {
						allSum += c.getFloat(0);
						appAll += c.getFloat(1);
						idleAll += c.getFloat(2);
						phoneAll += c.getFloat(3);
						screenAll += c.getFloat(4);
						bluetoothAll += c.getFloat(5);
						radioAll += c.getFloat(6);
						wifiAll += c.getFloat(7);
					}
					c.close();
					dbStats.close();
				}

			//calculate percentages
			String appAllString, idleAllString, phoneAllString, screenAllString, bluetoothAllString, radioAllString, wifiAllString;

			// Percentages are only computed when the total is positive, which avoids dividing by
			// zero. With appAll 30 and allSum 120, (30/120)*100 = 25 is passed to formatDecimal
			// with 2 places and a percent sign is appended.
			if(allSum > 0) {
				appAllString = BatteryUtils.formatDecimal((appAll/allSum)*100, 2) +  "%";
				idleAllString = BatteryUtils.formatDecimal((idleAll/allSum)*100, 2) +  "%";
				phoneAllString = BatteryUtils.formatDecimal((phoneAll/allSum)*100, 2) +  "%";
				screenAllString = BatteryUtils.formatDecimal((screenAll/allSum)*100, 2) +  "%";
				bluetoothAllString = BatteryUtils.formatDecimal((bluetoothAll/allSum)*100, 2) +  "%";
				radioAllString = BatteryUtils.formatDecimal((radioAll/allSum)*100, 2) +  "%";
				wifiAllString = BatteryUtils.formatDecimal((wifiAll/allSum)*100, 2) +  "%";
			}else{
				appAllString = "0.00";
				idleAllString = "0.00";
				phoneAllString = "0.00";
				screenAllString = "0.00";
				bluetoothAllString = "0.00";
				radioAllString = "0.00";
				wifiAllString = "0.00";
			}
			
			//display middle 1 (the breakdown)
				rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_analyzer, null);
				middleGroup.addView(rowView);
				textView = (TextView) rowView.findViewById(R.id.tv1);
				textView.setText(" " + getString(R.string.LocalAnalyzerSource));
				textView.setTextColor(textColor);
				textView = (TextView) rowView.findViewById(R.id.tv2);
				textView.setText(getString(R.string.LocalAnalyzerPercent) + " ");
				textView.setTextColor(textColor);
			//line 
				rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_2, null);
				middleGroup.addView(rowView);
			//App
				rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_analyzer, null);
				middleGroup.addView(rowView);
				textView = (TextView) rowView.findViewById(R.id.tv1);
				textView.setText(" " + getString(R.string.LocalAnalyzerApplications));
				textView = (TextView) rowView.findViewById(R.id.tv2);
				textView.setText(appAllString);
			//line 1
				rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
				middleGroup.addView(rowView);
			//Idle
				rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_analyzer, null);
				middleGroup.addView(rowView);
				textView = (TextView) rowView.findViewById(R.id.tv1);
				textView.setText(" " + getString(R.string.LocalAnalyzerIdle));
				textView = (TextView) rowView.findViewById(R.id.tv2);
				textView.setText(idleAllString);
			//line 1
				rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
				middleGroup.addView(rowView);
			//Phone
				rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_analyzer, null);
				middleGroup.addView(rowView);
				textView = (TextView) rowView.findViewById(R.id.tv1);
				textView.setText(" " + getString(R.string.LocalAnalyzerPhone));
				textView = (TextView) rowView.findViewById(R.id.tv2);
				textView.setText(phoneAllString);
			//line 1
				rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
				middleGroup.addView(rowView);
			//Screen
				rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_analyzer, null);
				middleGroup.addView(rowView);
				textView = (TextView) rowView.findViewById(R.id.tv1);
				textView.setText(" " + getString(R.string.LocalAnalyzerScreen));
				textView = (TextView) rowView.findViewById(R.id.tv2);
				textView.setText(screenAllString);
			//line 1
				rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
				middleGroup.addView(rowView);
			//bluetooth
				rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_analyzer, null);
				middleGroup.addView(rowView);
				textView = (TextView) rowView.findViewById(R.id.tv1);
				textView.setText(" " + getString(R.string.LocalAnalyzerBluetooth));
				textView = (TextView) rowView.findViewById(R.id.tv2);
				textView.setText(bluetoothAllString);
			//line 1
				rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
				middleGroup.addView(rowView);
			//Radio (MobileNetwork)
				rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_analyzer, null);
				middleGroup.addView(rowView);
				textView = (TextView) rowView.findViewById(R.id.tv1);
				textView.setText(" " + getString(R.string.LocalAnalyzerMobileNetwork));
				textView = (TextView) rowView.findViewById(R.id.tv2);
				textView.setText(radioAllString);
			//line 1
				rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
				middleGroup.addView(rowView);
			//Wifi
				rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_analyzer, null);
				middleGroup.addView(rowView);
				textView = (TextView) rowView.findViewById(R.id.tv1);
				textView.setText(" " + getString(R.string.LocalAnalyzerWifi));
				textView = (TextView) rowView.findViewById(R.id.tv2);
				textView.setText(wifiAllString);
			//line 1
				rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
				middleGroup.addView(rowView);
			//root info part, shown from KitKat on when root is missing or there is no data
				if(Build.VERSION.SDK_INT >= 19 && (!com.b.a.a_2.b() || allSum==0) )  {
					rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
					middleGroup.addView(rowView);
					textView = (TextView) rowView.findViewById(R.id.tv);
					textView.setText(getResources().getString(R.string.LocalRequireRoot));
					rowView.setOnClickListener(new OnClickListener() { //make it clickable
				     public void onClick(View view) {
				    	 Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://root-info.example/"));
				    	 startActivity(browserIntent);
				     }   
					});
					}				//end of root info part
			//spacer
				rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_20, null);
				// Larger spacer separating the source breakdown from the per-application table.
				middleGroup.addView(rowView);
				
				if(!donated) { }
				
			//now display the application power info
				
				int arraySize = appPowerRows.size();
				// appPowerRows entries have the form name|percent, such as com.example.app|12.50,
				// produced by the two load methods.
				if(arraySize > 0) {
				//create and sort array
					   String[] stringArray = new String[arraySize];
					   // Copies the list into an array so it can be split into name and percent
					   // columns and sorted without changing appPowerRows.
					   String[] TempArray = appPowerRows.toArray(stringArray);
					   String[][] SortedArray = new String[arraySize][2];
					   
					   // Splits at the first bar, so com.foo|12.50 becomes com.foo and 12.50. An
					   // entry without a bar makes substring throw, and the outer catch logs it
					   // with the screen only partly built.
					   for(int i=0;i<arraySize;i++) {
						   SortedArray[i][0] = TempArray[i].substring(0, TempArray[i].indexOf("|"));
						   SortedArray[i][1] = TempArray[i].substring(TempArray[i].indexOf("|")+1, TempArray[i].length());
						   }
					   
					   // Only month mode sorts, by name and ignoring case. Day mode keeps the
					   // Power DESC order from loadDayAnalyzer, so the heaviest app comes first.
					   if(!showMinus ) {Arrays.sort(SortedArray,  new Comparator<String[]>() { //sort alphabetical if more then 1 days are processed
								public int compare(final String[] entry1, final String[] entry2) {
								final String s1 = entry1[0].toLowerCase();  final String s2 = entry2[0].toLowerCase();  return s1.compareTo(s2); 
								}});
						   }
						   
					   
					   //list box
					   currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_analyzer, null);
					   middleGroup.addView(currentView);
					   textView = (TextView) currentView.findViewById(R.id.tv1);
					   textView.setText(" " + getString(R.string.LocalRowApp));
					   textView.setTextColor(textColor);
					   textView = (TextView) currentView.findViewById(R.id.tv2);
					   textView.setText(getString(R.string.LocalAnalyzerPercent) + " ");
					   textView.setTextColor(textColor);
					   
					   currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_2, null);
						middleGroup.addView(currentView);
						
					   // Longest name shown untruncated, one character per 17 pixels of screen
					   // width; a 720 pixel wide display allows 42 characters.
					   int maxLetters = getWindowManager().getDefaultDisplay().getWidth()/17;
					   
					  //display the table
					   int i=0; 
					   // One row per application, each followed by a thin divider.
					   while(i<arraySize) {
						   final String tempApp = SortedArray[i][0];
						   final String tempPer = SortedArray[i][1];
						   
						   // The percent string is parsed back to a float only to choose the
						   // colour bar; an unparsable value throws and ends the table through the
						   // outer catch.
						   float width = Float.parseFloat(tempPer);
						   
						   currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_analyzer, null);
						   middleGroup.addView(currentView);
						   textView = (TextView) currentView.findViewById(R.id.tv1);
						   // Names longer than maxLetters are cut and followed by two dots. Only
						   // these truncated rows get a click handler, which treats the full name
						   // as a package id for a store page.
						   if(tempApp.length() >  maxLetters) {
							   String name = tempApp.substring(0, maxLetters) + "..";
							   textView.setText(name);
							   
							   textView.setOnClickListener(new View.OnClickListener() {//info
								    @Override public void onClick(View v) {
								    	final String uri = "market://details?id="+tempApp;
								    	// Tries the market scheme first; if no activity handles
								    	// it, the ActivityNotFoundException falls back to the web
								    	// store page for the same id.
								    	try { Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)); startActivity(goToMarket);
								    		} catch (ActivityNotFoundException e) { 
								    			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + tempApp));
								    			startActivity(intent);  }
								   }});
							   
						   }else{

							   textView.setText(tempApp);

						   }
						   textView = (TextView) currentView.findViewById(R.id.tv2);
						   textView.setText(tempPer + "%");
						   
						   // Colour bar by share: above 20 uses red, above 10 orange, otherwise a
						   // light theme colour; 25.3 is red, 12 orange and 4.5 light.
						   textView = (TextView) currentView.findViewById(R.id.col);
						   if(themeStyle == 1) {
							   if(width>20) {textView.setBackgroundColor(getResources().getColor(R.color.androidRedDark)); }
							   else if(width>10) {textView.setBackgroundColor(getResources().getColor(R.color.androidOrangeLight)); }
							   else {textView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight)); }
						   }else{
							   if(width>20) {textView.setBackgroundColor(getResources().getColor(R.color.androidRedDark)); }
							   else if(width>10) {textView.setBackgroundColor(getResources().getColor(R.color.androidOrangeLight)); }
							   else {textView.setBackgroundColor(getResources().getColor(R.color.androidBlueLight)); }
						   }
						   
						   currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
						   middleGroup.addView(currentView);
						   
						   i++;
					   }
				}else{
					
					// No application rows: a two-line not-available message is boxed between theme
					// dividers in the bottom area.
					footerText = "";
					footerText = footerText + getResources().getString(R.string.LocalDataNotAvailable1) + "\n";
					footerText = footerText + getResources().getString(R.string.LocalDataNotAvailable2);
					
					bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_space, null);
					bottomGroup.addView(bottomView);
					
					if(themeStyle == 1) {
						bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
						bottomGroup.addView(bottomView);
					}else{
						bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
						bottomGroup.addView(bottomView);
					}
					
					bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text, null);
					bottomGroup.addView(bottomView);
					bottomView.setBackgroundColor((int) 0xff1e1e1e);
					textView = (TextView) bottomView.findViewById(R.id.tv);
					textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL );
					textView.setTextColor(textColor);
					textView.setText(footerText);
					
					if(themeStyle == 1) {
						bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
						bottomGroup.addView(bottomView);
					}else{
						bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
						bottomGroup.addView(bottomView);
					}
				}
				
				// Day mode with data adds a tappable bottom box showing the update text and, when
				// stored, the anaStatTime value.
				if(showMinus &&  arraySize > 0) {
					
					bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_space, null);
					bottomGroup.addView(bottomView);
					
					if(themeStyle == 1) {
						bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
						bottomGroup.addView(bottomView);
					}else{
						bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
						bottomGroup.addView(bottomView);
					}
					
					bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text, null);
					bottomGroup.addView(bottomView);
					bottomView.setBackgroundColor((int) 0xff1e1e1e);
					textView = (TextView) bottomView.findViewById(R.id.tv);
					textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL );
					textView.setTextColor(textColor);
					footerText = getString(R.string.LocalAnalyzerUpdate);
					// The time line is appended only when anaStatTime is non-empty, so a missing
					// value leaves just the update text.
					if(prefs.getString("anaStatTime", "").length() > 0) {
						footerText = footerText + "\n" + prefs.getString("anaStatTime", ""); 
					}
					textView.setText(footerText);
					
					bottomView.setOnClickListener(new OnClickListener() {
					     public void onClick(View view) {
					    	 // Month mode is gated on PremiumOn read from the same default
					    	 // preferences; without it a short toast is shown and nothing reloads.
					    	 if( PreferenceManager.getDefaultSharedPreferences(context).getBoolean("PremiumOn", false) ) {
					    		 // Calls startAnalyzer with topModule false, so the worker runs
					    		 // loadMonthAnalyzer and displayAnalyzer later draws the 30-day
					    		 // view with showMinus false.
					    		 startAnalyzer(false, key, false);
					    	 }else{
					   		   CharSequence text = context.getString(R.string.LocalStatisticPremium);
							 	 Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
							     toast.show();
					    	 }
					     }   
					});
					
					if(themeStyle == 1) {
						bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
						bottomGroup.addView(bottomView);
					}else{
						bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
						bottomGroup.addView(bottomView);
					}
				}
				
		}catch(Exception e) {BatteryUtils.logError(context, "LocalActivities.AnalyzerDisplay", e.toString()); } 
	}
	
	
	/**
	 * Builds the bottom power menu: a profile row, a brightness row and a row of system toggles.
	 * With showEdit true the profile entries open editProfile; with false they switch the active
	 * profile and the toggles act on the device at once. Each toggle section has its own try
	 * block, so one failing control does not stop the rest of the menu from being drawn.
	 */
	private void displayBottomMenu(boolean showEdit) {
		try {
			
			// Cleared first because onKeyDown and the profile listeners call this method again
			// while the menu is already shown.
			bottomGroup.removeAllViews(); //clean - to be sure;)

			
			//line
			if(themeStyle == 1) {
				bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
				bottomGroup.addView(bottomView);
			}else{
				bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
				bottomGroup.addView(bottomView);
			}
						
			//here goes the power profiles
			bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.bottom_profiles, null);
			bottomGroup.addView(bottomView);
			
			// The views are final so the click listeners created below can capture them.
			final TextView profileDayTextView = (TextView) bottomView.findViewById(R.id.Day);
			final TextView profileDayTimeTextView = (TextView) bottomView.findViewById(R.id.DayTime);
			final TextView profileNightTextView = (TextView) bottomView.findViewById(R.id.Night);
			final TextView profileNightTimeTextView = (TextView) bottomView.findViewById(R.id.NightTime);
			final TextView profileSaveTextView = (TextView) bottomView.findViewById(R.id.Save);
			final TextView profileSaveTimeTextView = (TextView) bottomView.findViewById(R.id.SaveTime);
			final ImageView profilesImageView = (ImageView) bottomView.findViewById(R.id.iv);
			final LinearLayout profileDayLinearLayout = (LinearLayout) bottomView.findViewById(R.id.llDay);
			final LinearLayout profileNightLinearLayout = (LinearLayout) bottomView.findViewById(R.id.llNight);
			final LinearLayout profileSaveLinearLayout = (LinearLayout) bottomView.findViewById(R.id.llSave);
			
			// In edit mode all three sub-labels show the edit text and the profile image is
			// hidden.
			if(showEdit) {
				
				profileDayTimeTextView.setText(getResources().getString(R.string.LocalProfileEdit));
				profileNightTimeTextView.setText(getResources().getString(R.string.LocalProfileEdit));
				profileSaveTimeTextView.setText(getResources().getString(R.string.LocalProfileEdit));
				profilesImageView.setVisibility(ImageView.INVISIBLE);
				
			}else{
				
				//highlight
				if(prefs.getInt("ActiveProfile", 0) == 1) {
					if(themeStyle == 1) { profileDayTextView.setTextColor(getResources().getColor(R.color.iconGreen)); }
					else{ profileDayTextView.setTextColor(getResources().getColor( R.color.iconBlue)); }
				}else if(prefs.getInt("ActiveProfile", 0) == 2) {
					if(themeStyle == 1) { profileNightTextView.setTextColor(getResources().getColor(R.color.iconGreen)); }
					else{ profileNightTextView.setTextColor(getResources().getColor( R.color.iconBlue)); }
				}else if(prefs.getInt("ActiveProfile", 0) == 3) {
					if(themeStyle == 1) { profileSaveTextView.setTextColor(getResources().getColor(R.color.iconGreen)); }
					else{ profileSaveTextView.setTextColor(getResources().getColor( R.color.iconBlue)); }
				}
				
				//timer
				if(prefs.getBoolean("1Timer", false)) {
					footerText = "(" + Integer.toString(prefs.getInt("1HH", 8)) + ":";
					if(prefs.getInt("1MM", 0) < 10) {footerText = footerText + "0"; }
					footerText = footerText + Integer.toString(prefs.getInt("1MM", 0)) + ")";
					profileDayTimeTextView.setText(footerText);
				}else{
					profileDayTimeTextView.setText("(" + getString(R.string.LocalOff)+ ")");
				}
				if(prefs.getBoolean("2Timer", false)) {
					footerText = "(" + Integer.toString(prefs.getInt("2HH", 23)) + ":";
					if(prefs.getInt("2MM", 0) < 10) {footerText = footerText + "0"; }
					footerText = footerText + Integer.toString(prefs.getInt("2MM", 0)) + ")";
					profileNightTimeTextView.setText(footerText);
				}else{
					profileNightTimeTextView.setText("(" + getString(R.string.LocalOff)+ ")");
				}
				//level
				if(prefs.getInt("ProfileSaveLevel", 0) != 0) {
					profileSaveTimeTextView.setText("(" + Integer.toString(prefs.getInt("ProfileSaveLevel", 0)) + "%)");
				} else {profileSaveTimeTextView.setText("(" + getString(R.string.LocalOff)+ ")"); }

				// The profile image is greyed and given a listener that does nothing.
				profilesImageView.setColorFilter(getResources().getColor(R.color.iconGrey));
				profilesImageView.setOnClickListener(new OnClickListener() {
				     public void onClick(View view) { 
				     }   
				  });
			}
			
	        // Outside edit mode a tap toggles: tapping the active profile restores
	        // ProfileLastActive, and tapping another remembers the current one first. With Night
	        // active, tapping Day stores 2 as last active and activates 1; tapping Day again
	        // activates 2. The restore branch refreshes status only, while activation also calls
	        // BatteryUtils.startUp, and both redraw this menu.
	        profileDayLinearLayout.setOnClickListener(new OnClickListener() {
			     public void onClick(View view) {
				    if(showEdit) { //edit day profile
				    	inHomeMenu = false;
				    	editProfile(1);
				    	}else{ //set day profile
				    		if (prefs.getInt("ActiveProfile", 0) == 1) {//restore last active profile and exit
				    			prefsEditor.putInt("ActiveProfile", prefs.getInt("ProfileLastActive", 0)); prefsEditor.commit();
				    			BatteryUtils.refreshStatus(context); displayBottomMenu(false); }else{//run day profile
				    				prefsEditor.putInt("ProfileLastActive", prefs.getInt("ActiveProfile", 0)); prefsEditor.commit();
				    				prefsEditor.putInt("ActiveProfile", 1); prefsEditor.commit();
				    				BatteryUtils.startUp(context); BatteryUtils.refreshStatus(context);  displayBottomMenu(false);
				   }}}});
	        // Same toggle logic for the Night profile, id 2.
	        profileNightLinearLayout.setOnClickListener(new OnClickListener() {
			     public void onClick(View view) {
				    if(showEdit) { //edit night profile
				    	inHomeMenu = false;
				    	editProfile(2);
				    }else{ //set night profile
				    	if (prefs.getInt("ActiveProfile", 0) == 2) { //restore last active profile and exit
				    		prefsEditor.putInt("ActiveProfile", prefs.getInt("ProfileLastActive", 0)); prefsEditor.commit();
				    		BatteryUtils.refreshStatus(context); displayBottomMenu(false);
				    		} else {//run night profile
					    		prefsEditor.putInt("ProfileLastActive", prefs.getInt("ActiveProfile", 0)); prefsEditor.commit();
					    		prefsEditor.putInt("ActiveProfile", 2); prefsEditor.commit();
					    		BatteryUtils.startUp(context); BatteryUtils.refreshStatus(context);  displayBottomMenu(false);
				   }}}});
	        // Same toggle logic for the Save profile, id 3.
	        profileSaveLinearLayout.setOnClickListener(new OnClickListener() {
			     public void onClick(View view) {
				    	if(showEdit) { //edit save profile
				    		inHomeMenu = false;
				    		editProfile(3);
				    		}else{ //set save profile
				    			if (prefs.getInt("ActiveProfile", 0) == 3) { //restore last active profile and exit
				    				prefsEditor.putInt("ActiveProfile", prefs.getInt("ProfileLastActive", 0)); prefsEditor.commit();
				    				BatteryUtils.refreshStatus(context); displayBottomMenu(false); }else{//run save profile
				    					prefsEditor.putInt("ProfileLastActive", prefs.getInt("ActiveProfile", 0)); prefsEditor.commit();
				    					prefsEditor.putInt("ActiveProfile", 3); prefsEditor.commit();
				    					BatteryUtils.startUp(context); BatteryUtils.refreshStatus(context);  displayBottomMenu(false);
	       }}}});
	        
				//display brightness
					bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.bottom_brightness, null);
					bottomGroup.addView(bottomView);
					
				if(themeStyle == 1) { bottomView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat)); }
				else{ bottomView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_blue_repeat)); }
				
					final ImageView brightness000 = (ImageView) bottomView.findViewById(R.id.ivBrightness000);
					brightness000.setColorFilter(getResources().getColor(R.color.iconGrey));
					final ImageView brightness020 = (ImageView) bottomView.findViewById(R.id.ivBrightness020);
					brightness020.setColorFilter(getResources().getColor(R.color.iconGrey));
					final ImageView brightness040 = (ImageView) bottomView.findViewById(R.id.ivBrightness040);
					brightness040.setColorFilter(getResources().getColor(R.color.iconGrey));
					final ImageView brightness060 = (ImageView) bottomView.findViewById(R.id.ivBrightness060);
					brightness060.setColorFilter(getResources().getColor(R.color.iconGrey));
					final ImageView brightness080 = (ImageView) bottomView.findViewById(R.id.ivBrightness080);
					brightness080.setColorFilter(getResources().getColor(R.color.iconGrey));
					final ImageView brightness100 = (ImageView) bottomView.findViewById(R.id.ivBrightness100);
					brightness100.setColorFilter(getResources().getColor(R.color.iconGrey));
					final ImageView brightnessAuto = (ImageView) bottomView.findViewById(R.id.ivBrightnessAut);
					brightnessAuto.setColorFilter(getResources().getColor(R.color.iconGrey));
					
		            //fix value
		 			int x = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS) * 100 / 255; //0..255 as a percentage
		 				// A brightness mode of 1 is automatic and is stored as -1. Otherwise the
		 				// percentage is rounded down to a 20 step: 50 stores 40, and only 255
		 				// reaches 100 because 254 gives 99, which stores 80.
		 				if(android.provider.Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == 1) { prefsEditor.putInt("Brightness", -1).commit(); }
		 				else { if(x == 100) { prefsEditor.putInt("Brightness", 100).commit(); }
		 				else if(x>=80) { prefsEditor.putInt("Brightness", 80).commit(); }
		 				else if(x>=60) { prefsEditor.putInt("Brightness", 60).commit(); }
		 				else if(x>=40) { prefsEditor.putInt("Brightness", 40).commit(); }
		 				else if(x>=20) { prefsEditor.putInt("Brightness", 20).commit(); }
		 				else if(x>=0) { prefsEditor.putInt("Brightness", 0).commit(); }
		 			}
		            //highlight on menu
		 			if(themeStyle == 1) {
		 				if(prefs.getInt("Brightness", -1) == 0)  {brightness000.setColorFilter(getResources().getColor(R.color.iconGreen)); }
		 				else if(prefs.getInt("Brightness", -1) == 20)  {brightness020.setColorFilter(getResources().getColor(R.color.iconGreen)); }
		 				else if(prefs.getInt("Brightness", -1) == 40)  {brightness040.setColorFilter(getResources().getColor(R.color.iconGreen)); }
		 				else if(prefs.getInt("Brightness", -1) == 60)  {brightness060.setColorFilter(getResources().getColor(R.color.iconGreen)); }
		 				else if(prefs.getInt("Brightness", -1) == 80)  {brightness080.setColorFilter(getResources().getColor(R.color.iconGreen)); }
		 				else if(prefs.getInt("Brightness", -1) == 100) {brightness100.setColorFilter(getResources().getColor(R.color.iconGreen)); }
		 				else if(prefs.getInt("Brightness", -1) == -1)  {brightnessAuto.setColorFilter(getResources().getColor(R.color.iconGreen)); }
		 			}else{
		 				if(prefs.getInt("Brightness", -1) == 0) {brightness000.setColorFilter(getResources().getColor(R.color.iconBlue)); }
		 				else if(prefs.getInt("Brightness", -1) == 20) {brightness020.setColorFilter(getResources().getColor(R.color.iconBlue)); }
		 				else if(prefs.getInt("Brightness", -1) == 40) {brightness040.setColorFilter(getResources().getColor(R.color.iconBlue)); }
		 				else if(prefs.getInt("Brightness", -1) == 60) {brightness060.setColorFilter(getResources().getColor(R.color.iconBlue)); }
		 				else if(prefs.getInt("Brightness", -1) == 80) {brightness080.setColorFilter(getResources().getColor(R.color.iconBlue)); }
		 				else if(prefs.getInt("Brightness", -1) == 100) {brightness100.setColorFilter(getResources().getColor(R.color.iconBlue)); }
		 				else if(prefs.getInt("Brightness", -1) == -1) {brightnessAuto.setColorFilter(getResources().getColor(R.color.iconBlue)); }
		 			}
		 			
		            // Each level button forces manual mode and writes the level scaled to 0..255,
		            // then updates the stored value and the icons; 20 gives 51, 40 gives 102, 60
		            // gives 153 and 80 gives 204.
		            brightness000.setOnClickListener(new OnClickListener() { public void onClick(View view) {
		            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
		            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
		            prefsEditor.putInt("Brightness", 0).commit();
		            brightness000.setColorFilter(getResources().getColor(R.color.iconGreen)); brightness020.setColorFilter(getResources().getColor(R.color.iconGrey)); 
		            brightness040.setColorFilter(getResources().getColor(R.color.iconGrey)); brightness060.setColorFilter(getResources().getColor(R.color.iconGrey)); 
		            brightness080.setColorFilter(getResources().getColor(R.color.iconGrey)); brightness100.setColorFilter(getResources().getColor(R.color.iconGrey)); 
		            brightnessAuto.setColorFilter(getResources().getColor(R.color.iconGrey));} });
		            brightness020.setOnClickListener(new OnClickListener() { public void onClick(View view) {
		            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
		            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 20 * 255 / 100);
		            prefsEditor.putInt("Brightness", 20).commit();
		            brightness020.setColorFilter(getResources().getColor(R.color.iconGreen)); brightness000.setColorFilter(getResources().getColor(R.color.iconGrey));  
		            brightness040.setColorFilter(getResources().getColor(R.color.iconGrey)); brightness060.setColorFilter(getResources().getColor(R.color.iconGrey));
		            brightness080.setColorFilter(getResources().getColor(R.color.iconGrey)); brightness100.setColorFilter(getResources().getColor(R.color.iconGrey));
		            brightnessAuto.setColorFilter(getResources().getColor(R.color.iconGrey));} });
		            brightness040.setOnClickListener(new OnClickListener() { public void onClick(View view) {
		            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
		            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 40 * 255 / 100);
		            prefsEditor.putInt("Brightness", 40).commit();
		            brightness040.setColorFilter(getResources().getColor(R.color.iconGreen)); brightness000.setColorFilter(getResources().getColor(R.color.iconGrey));
		            brightness020.setColorFilter(getResources().getColor(R.color.iconGrey)); brightness060.setColorFilter(getResources().getColor(R.color.iconGrey)); 
		            brightness080.setColorFilter(getResources().getColor(R.color.iconGrey)); brightness100.setColorFilter(getResources().getColor(R.color.iconGrey)); 
		            brightnessAuto.setColorFilter(getResources().getColor(R.color.iconGrey));} });
		            brightness060.setOnClickListener(new OnClickListener() { public void onClick(View view) {
		            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
		            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 60 * 255 / 100);
		            prefsEditor.putInt("Brightness", 60).commit();
		            brightness060.setColorFilter(getResources().getColor(R.color.iconGreen)); brightness000.setColorFilter(getResources().getColor(R.color.iconGrey)); 
		            brightness020.setColorFilter(getResources().getColor(R.color.iconGrey)); brightness040.setColorFilter(getResources().getColor(R.color.iconGrey)); 
		            brightness080.setColorFilter(getResources().getColor(R.color.iconGrey)); brightness100.setColorFilter(getResources().getColor(R.color.iconGrey)); 
		            brightnessAuto.setColorFilter(getResources().getColor(R.color.iconGrey));} });
		            
		            brightness080.setOnClickListener(new OnClickListener() { public void onClick(View view) {
		            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
		            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 80 * 255 / 100);
		            prefsEditor.putInt("Brightness", 80).commit();
		            brightness080.setColorFilter(getResources().getColor(R.color.iconGreen)); brightness000.setColorFilter(getResources().getColor(R.color.iconGrey));
		            brightness020.setColorFilter(getResources().getColor(R.color.iconGrey)); brightness040.setColorFilter(getResources().getColor(R.color.iconGrey)); 
		            brightness060.setColorFilter(getResources().getColor(R.color.iconGrey)); brightness100.setColorFilter(getResources().getColor(R.color.iconGrey)); 
		            brightnessAuto.setColorFilter(getResources().getColor(R.color.iconGrey));} });
		            
		            brightness100.setOnClickListener(new OnClickListener() { public void onClick(View view) {
		            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
		            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
		            prefsEditor.putInt("Brightness", 100).commit();
		            brightness100.setColorFilter(getResources().getColor(R.color.iconGreen)); brightness000.setColorFilter(getResources().getColor(R.color.iconGrey));
		            brightness020.setColorFilter(getResources().getColor(R.color.iconGrey)); brightness040.setColorFilter(getResources().getColor(R.color.iconGrey)); 
		            brightness060.setColorFilter(getResources().getColor(R.color.iconGrey)); brightness080.setColorFilter(getResources().getColor(R.color.iconGrey)); 
		            brightnessAuto.setColorFilter(getResources().getColor(R.color.iconGrey));} });
		            
		            // The automatic button switches the mode only and leaves the stored system
		            // level untouched, recording -1 in preferences.
		            brightnessAuto.setOnClickListener(new OnClickListener() { public void onClick(View view) {
		            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
		            prefsEditor.putInt("Brightness", -1).commit();
		            brightnessAuto.setColorFilter(getResources().getColor(R.color.iconGreen)); brightness020.setColorFilter(getResources().getColor(R.color.iconGrey));
		            brightness000.setColorFilter(getResources().getColor(R.color.iconGrey)); brightness040.setColorFilter(getResources().getColor(R.color.iconGrey)); 
		            brightness060.setColorFilter(getResources().getColor(R.color.iconGrey)); brightness080.setColorFilter(getResources().getColor(R.color.iconGrey));
		            brightness100.setColorFilter(getResources().getColor(R.color.iconGrey));} });
		            
		    //display modes
		            bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.bottom_modes, null);
					bottomGroup.addView(bottomView);
					if(themeStyle == 1) { bottomView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat)); }
					else{ bottomView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_blue_repeat)); }
					
					//Airplane
					try{ 
					final ImageView btAirPlaneImage = (ImageView) bottomView.findViewById(R.id.ivAirplane );
					
					// From API 17 the airplane icon is hidden. Below that it reads
					// AIRPLANE_MODE_ON, and a click writes the inverted value and broadcasts
					// ACTION_AIRPLANE_MODE_CHANGED with the new state in the state extra.
					if(Build.VERSION.SDK_INT >= 17) {
						 btAirPlaneImage.setVisibility(View.GONE);
					}else{
						if(android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.AIRPLANE_MODE_ON, 0 ) != 0) 
							{if(themeStyle == 1) { btAirPlaneImage.setColorFilter(getResources().getColor(R.color.iconGreen)); }
							else { btAirPlaneImage.setColorFilter(getResources().getColor(R.color.iconBlue)); }} else { btAirPlaneImage.setColorFilter(getResources().getColor(R.color.iconGrey)); }
					btAirPlaneImage.setOnClickListener(new OnClickListener() {
					     public void onClick(View view) {
					    	 boolean isOn = Settings.System.getInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
					    	 Settings.System.putInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, isOn ? 0 : 1);
					    	 
					    	 Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
							 intent.putExtra("state", !isOn);
							 context.sendBroadcast(intent);
							 
							 if(isOn) { btAirPlaneImage.setColorFilter(getResources().getColor(R.color.iconGrey)); }
							 else if(themeStyle == 1) { btAirPlaneImage.setColorFilter(getResources().getColor(R.color.iconGreen)); }
							 else { btAirPlaneImage.setColorFilter(getResources().getColor(R.color.iconBlue)); }
					     }   
					  });
					}
					} catch (Exception e) {BatteryUtils.logError(context, "LocalActivities.HomeMenuBottom.Airplane", e.toString()); }
					
					//bluetooth
					try{ 
					// Without a default adapter the icon is hidden; the listener is still attached
					// but a GONE view receives no taps, so the null adapter is never used.
					final ImageView btBluetoothImage = (ImageView) bottomView.findViewById(R.id.ivBluetooth);
					BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					if (mBluetoothAdapter == null) {//hide
						btBluetoothImage.setVisibility(View.GONE);
					}else{
						if (mBluetoothAdapter.isEnabled()) {
							if(themeStyle == 1) { btBluetoothImage.setColorFilter(getResources().getColor(R.color.iconGreen)); }
							else { btBluetoothImage.setColorFilter(getResources().getColor(R.color.iconBlue)); }
						} else { btBluetoothImage.setColorFilter(getResources().getColor(R.color.iconGrey)); }
					}
					// Final copy of the adapter so the listener can capture it. The icon is
					// recoloured right after enable or disable returns, without waiting for the
					// adapter to report the new state.
					final BluetoothAdapter ba = mBluetoothAdapter;
					btBluetoothImage.setOnClickListener(new OnClickListener() {
					     public void onClick(View view) {
							BluetoothAdapter mA = ba;
							if (mA.isEnabled()) {
								mA.disable();
								btBluetoothImage.setColorFilter(getResources().getColor(R.color.iconGrey));
							}else{
								mA.enable();
								if(themeStyle == 1) {
									btBluetoothImage.setColorFilter(getResources().getColor(R.color.iconGreen));
								}else{
									btBluetoothImage.setColorFilter(getResources().getColor(R.color.iconBlue));
								}	
							}
					     }   
					  });
					} catch (Exception e) {BatteryUtils.logError(context, "LocalActivities.HomeMenuBottom.Bluetooth", e.toString()); }

					// Records which step of the data section was reached, so a failure is logged
					// with #1, #2 or #3 appended.
					String moduleInfo = "1";
					//data
					try{
					final ImageView btDataImage = (ImageView) bottomView.findViewById(R.id.ivData);
					moduleInfo = "2";
					
					if (BatteryUtils.isMobileDataEnabled(context)) {
						if(themeStyle == 1) { btDataImage.setColorFilter(getResources().getColor(R.color.iconGreen)); }
						else { btDataImage.setColorFilter(getResources().getColor(R.color.iconBlue)); }
					} else { btDataImage.setColorFilter(getResources().getColor(R.color.iconGrey)); }
					
					moduleInfo = "3";
					btDataImage.setOnClickListener(new OnClickListener() {
					     public void onClick(View view) {

					    	 // The mobile data switch uses reflection: it reads the private
					    	 // mService field of ConnectivityManager and invokes
					    	 // setMobileDataEnabled with false here or true in the other branch.
					    	 // Any reflection failure is logged under the DataSDK tag, and the
					    	 // icon is recoloured either way.
					    	 if(BatteryUtils.isMobileDataEnabled(context) ){
					    	 	 ConnectivityManager  conman = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					    		 try { Class<?> conmanClass = Class.forName(conman.getClass().getName());
					    			Field iConnectivityManagerField = conmanClass.getDeclaredField("mService"); iConnectivityManagerField.setAccessible(true);
					    			Object iConnectivityManager = iConnectivityManagerField.get(conman); Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
					    			Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
					    			setMobileDataEnabledMethod.setAccessible(true); setMobileDataEnabledMethod.invoke(iConnectivityManager, false);
					    			} catch (Exception e) {BatteryUtils.logError(context, "LocalActivities.HomeMenuBottom.DataSDK", e.toString()); }
					    		 btDataImage.setColorFilter(getResources().getColor(R.color.iconGrey));
					    	 }else{
					    	 	 ConnectivityManager  conman = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					    		 try { Class<?> conmanClass = Class.forName(conman.getClass().getName());
					    			Field iConnectivityManagerField = conmanClass.getDeclaredField("mService"); iConnectivityManagerField.setAccessible(true);
					    			Object iConnectivityManager = iConnectivityManagerField.get(conman); Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
					    			Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
					    			setMobileDataEnabledMethod.setAccessible(true); setMobileDataEnabledMethod.invoke(iConnectivityManager, true);
					    			} catch (Exception e) {BatteryUtils.logError(context, "LocalActivities.HomeMenuBottom.DataSDK", e.toString()); }
					    		 
								if(themeStyle == 1) { btDataImage.setColorFilter(getResources().getColor(R.color.iconGreen)); }
								else { btDataImage.setColorFilter(getResources().getColor(R.color.iconBlue)); }
					   }}});
					} catch (Exception e) {BatteryUtils.logError(context, "LocalActivities.HomeMenuBottom.Data", e.toString() + " #" + moduleInfo); }
							
					//wifi
					try {
					final ImageView btWifiImage = (ImageView) bottomView.findViewById(R.id.ivWifi);
					
					// Wi-Fi state is read once for the initial colour; the listener checks it
					// again on each click, so changes made elsewhere between taps are respected.
					WifiManager wm = (WifiManager) context.getSystemService(WIFI_SERVICE);
					if (wm.isWifiEnabled()) {
					if(themeStyle == 1) { btWifiImage.setColorFilter(getResources().getColor(R.color.iconGreen)); }
					else { btWifiImage.setColorFilter(getResources().getColor(R.color.iconBlue)); }
					} else { btWifiImage.setColorFilter(getResources().getColor(R.color.iconGrey)); }
					
					final WifiManager wifiMgr = wm;
					btWifiImage.setOnClickListener(new OnClickListener() { public void onClick(View view) {
						if (wifiMgr.isWifiEnabled()) {
							wifiMgr.setWifiEnabled(false);
							btWifiImage.setColorFilter(getResources().getColor(R.color.iconGrey));
						} else {
							wifiMgr.setWifiEnabled(true);
							if(themeStyle == 1) { btWifiImage.setColorFilter(getResources().getColor(R.color.iconGreen)); }
							else { btWifiImage.setColorFilter(getResources().getColor(R.color.iconBlue)); }
					}}});
					} catch (Exception e) {BatteryUtils.logError(context, "LocalActivities.HomeMenuBottom.WiFi", e.toString()); }
					//sync
					try{
					final ImageView btSyncImage = (ImageView) bottomView.findViewById(R.id.ivSync);
					// Sync follows ContentResolver's master sync flag, read fresh on every click.
					if (ContentResolver.getMasterSyncAutomatically() == true) {
						if(themeStyle == 1) { btSyncImage.setColorFilter(getResources().getColor(R.color.iconGreen)); }
						else { btSyncImage.setColorFilter(getResources().getColor(R.color.iconBlue)); }
					} else { btSyncImage.setColorFilter(getResources().getColor(R.color.iconGrey)); }
					
					btSyncImage.setOnClickListener(new OnClickListener() {
					     public void onClick(View view) {
					    	if (ContentResolver.getMasterSyncAutomatically()) {
					    		ContentResolver.setMasterSyncAutomatically(false);
					    		btSyncImage.setColorFilter(getResources().getColor(R.color.iconGrey));
					    	}else{
					    		ContentResolver.setMasterSyncAutomatically(true);
					    		if(themeStyle == 1) { btSyncImage.setColorFilter(getResources().getColor(R.color.iconGreen)); }
								else { btSyncImage.setColorFilter(getResources().getColor(R.color.iconBlue)); }
					    	}
					     }   
					  });
					} catch (Exception e) {BatteryUtils.logError(context, "LocalActivities.HomeMenuBottom.Sync", e.toString()); }
					
					
					//rotation
					try {
					// Rotation toggles ACCELEROMETER_ROTATION between 1 and 0; only a value of 1
					// counts as on for the initial colour.
					final ImageView btAutoRotateImage = (ImageView) bottomView.findViewById(R.id.ivRotate);
					if (android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
						if(themeStyle == 1) { btAutoRotateImage.setColorFilter(getResources().getColor(R.color.iconGreen)); }
						else { btAutoRotateImage.setColorFilter(getResources().getColor(R.color.iconBlue)); }
					} else { btAutoRotateImage.setColorFilter(getResources().getColor(R.color.iconGrey)); }
					btAutoRotateImage.setOnClickListener(new OnClickListener() {
					     public void onClick(View view) {
					    	 if (Settings.System.getInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 0) {
					    		 android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
					    		 if(themeStyle == 1) { btAutoRotateImage.setColorFilter(getResources().getColor(R.color.iconGreen)); }
								 else { btAutoRotateImage.setColorFilter(getResources().getColor(R.color.iconBlue)); }
					    	 }else{
					    		 android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
					    		 btAutoRotateImage.setColorFilter(getResources().getColor(R.color.iconGrey));
					    	 }
					     }   
					  });
					} catch (Exception e) {BatteryUtils.logError(context, "LocalActivities.HomeMenuBottom.Rotate", e.toString()); }
					//ringer mode
					try {
					// Ringer clicks cycle normal to vibrate to silent and back to normal, changing
					// both the drawable and the colour; in normal mode the layout's default
					// drawable is kept at first draw.
					final ImageView btVibrateImage = (ImageView) bottomView.findViewById(R.id.ivRingerMode);
					final AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
					if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
						if(themeStyle == 1) { btVibrateImage.setColorFilter(getResources().getColor(R.color.iconGreen)); }
						else { btVibrateImage.setColorFilter(getResources().getColor(R.color.iconBlue)); }
					} else if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
						btVibrateImage.setImageDrawable(getResources().getDrawable(R.drawable.menu_notification_off));
						btVibrateImage.setColorFilter(getResources().getColor(R.color.iconGrey));
					} else if (am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
						btVibrateImage.setImageDrawable(getResources().getDrawable(R.drawable.menu_notification_vibrate));
						btVibrateImage.setColorFilter(getResources().getColor(R.color.iconGrey));
					}
					
					btVibrateImage.setOnClickListener(new OnClickListener() {
					     public void onClick(View view) {
					    	 if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
					    		 am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
					    		 btVibrateImage.setImageDrawable(getResources().getDrawable(R.drawable.menu_notification_vibrate));
					    		 btVibrateImage.setColorFilter(getResources().getColor(R.color.iconGrey));
					    	 }else if (am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
					    		 am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
					    		 btVibrateImage.setImageDrawable(getResources().getDrawable(R.drawable.menu_notification_off));
					    		 btVibrateImage.setColorFilter(getResources().getColor(R.color.iconGrey));
					    	 }else{
					    		 am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					    		 btVibrateImage.setImageDrawable(getResources().getDrawable(R.drawable.menu_notification_on));
					    		 if(themeStyle == 1) { btVibrateImage.setColorFilter(getResources().getColor(R.color.iconGreen)); }
								 else { btVibrateImage.setColorFilter(getResources().getColor(R.color.iconBlue)); }
					    	 }
					     }  
					  });
					} catch (Exception e) {BatteryUtils.logError(context, "LocalActivities.HomeMenuBottom.RingerMode", e.toString());}
					
					try {
					// The tools icon opens the system settings screen.
					final ImageView btToolsImage = (ImageView) bottomView.findViewById(R.id.ivTools);
					btToolsImage.setOnClickListener(new OnClickListener() {
						public void onClick(View view) {
							Intent i1 = new Intent(android.provider.Settings.ACTION_SETTINGS);
							i1.addCategory(Intent.CATEGORY_LAUNCHER);
							i1.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(i1);
						}});
					 } catch (Exception e) {BatteryUtils.logError(context, "LocalActivities.HomeMenuBottom.Settings", e.toString()); }
					
					// Closing divider below the modes row.
					if(themeStyle == 1) {
						bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
					}else{
						bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
					}
					bottomGroup.addView(bottomView);
		} catch (Exception e) {BatteryUtils.logError(context, "LocalActivities.HomeMenuBottom", e.toString()); }
	}
	
    
	/**
	 * Starts an analyzer load on a background thread and shows a wait dialog. topModule true loads
	 * day key through loadDayAnalyzer; false loads the 30-day window through loadMonthAnalyzer.
	 * The posted runnable then draws with the same pair, so topModule becomes displayAnalyzer's
	 * showMinus.
	 */
	final void startAnalyzer(boolean topModule, int key, boolean allTable) {
		try {
			
			//clear if needed
			middleGroup.removeAllViews();
			bottomGroup.removeAllViews();
			
			// Groups are cleared first so the old screen is gone while the wait dialog is up; an
			// indeterminate ProgressDialog is shown on the calling thread.
			waitDialog = ProgressDialog.show(context, "", context.getResources().getString(R.string.LocalWait), true);
			// The Handler binds to the calling thread's looper, which is the main thread for every
			// caller here, so the posted display runs where views may be touched.
			final Handler mHandler = new Handler();
			// Copies the parameters into finals so the anonymous Runnable can read them.
			final boolean tempTopModule = topModule;
			final int tempKey = key;  
			
			Thread thread = new Thread(new Runnable(){ @Override public void run() {

				// Only database reading happens off the main thread; it fills appPowerRows and
				// touches no views.
				if(tempTopModule) { loadDayAnalyzer(tempKey); 
				}else{ loadMonthAnalyzer(); }
				
		// Posted only after the load finishes, so displayAnalyzer sees the filled list.
		// displayAnalyzer catches its own exceptions, so the dismiss after it still runs.
		mHandler.post(new Runnable(){ public void run() { try{ displayAnalyzer(tempKey, tempTopModule); waitDialog.dismiss();
			 	}catch(Exception ex){BatteryUtils.logError(context, "LocalActivities.Analyzer.ExecuteMethod", ex.toString()); }}}); 

    			}});thread.start();
		}catch (Exception e) {BatteryUtils.logError(context, "LocalActivities.Analyzer", e.toString()); }
	}
	
	
	/**
	 * Opens a dialog to edit profile 1 (Day), 2 (Night) or 3 (Save). Every control writes its own
	 * preference immediately, with keys prefixed by the id such as 1HH, 2Timer or 3Brightness, so
	 * there is no save step and closing the dialog keeps all changes. Defaults read here match
	 * those used by the bottom menu.
	 */
	final void editProfile(int profileId) {
		try {
			   //load dialog
				final Dialog dialog = new Dialog(context);
				// The title feature must be requested before setContentView, otherwise Android
				// throws.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				if(themeStyle == 1) {
					dialog.setContentView(R.layout.dialog_profile_green);
				}else{
					dialog.setContentView(R.layout.dialog_profile_blue);
				}
				dialog.show();

				//load UI elements
				  final CheckBox cb;
				  final TimePicker tp;
				  final View vw1,vw2;
				  cb = (CheckBox) dialog.findViewById(R.id.cb);
				  tp = (TimePicker) dialog.findViewById(R.id.tp);
				  vw1 = (View)  dialog.findViewById(R.id.vw1); vw2 = (View)  dialog.findViewById(R.id.vw2);
				//progress UI
				  Button btnMinus = (Button) dialog.findViewById(R.id.Minus);
				  Button btnPlus = (Button) dialog.findViewById(R.id.Plus);
				  final SeekBar sbLevel = (SeekBar) dialog.findViewById(R.id.SeekBar);
				  final TextView tvLevel = (TextView) dialog.findViewById(R.id.SeekBarText);
				  
				  // Level text: 0 means automatic activation is off; any other value is shown as
				  // the battery level that triggers the profile.
				  if(prefs.getInt("ProfileSaveLevel", 0) == 0 ) { tvLevel.setText(getString(R.string.LocalAutomaticActivationProfileIsTurnedOff)); 
				  }else{tvLevel.setText(getString(R.string.LocalActivateProfileWhenBatteryLevelIsBellow) + " " + Integer.toString(prefs.getInt("ProfileSaveLevel", 0) ) +  "%."); }
				
				 //Level Seek Bar
				  sbLevel.setMax(50);
				  sbLevel.setKeyProgressIncrement(1);
				  // The starting progress is set before the listener is attached, so opening the
				  // dialog does not write the preference.
				  sbLevel.setProgress(prefs.getInt("ProfileSaveLevel", 0) );
				  sbLevel.setOnSeekBarChangeListener(new OnSeekBarChangeListener() { 
				       public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) { 
				    	   // Every change commits at once, including changes made by the minus and
				    	   // plus buttons, because their setProgress call fires this listener.
				    	   prefsEditor.putInt("ProfileSaveLevel", progressValue).commit();
				    	   tvLevel.setText(getString(R.string.LocalActivateProfileWhenBatteryLevelIsBellow) + " " +  progressValue +  "%."); }
				       public void onStartTrackingTouch(SeekBar seekBar) {}
				       public void onStopTrackingTouch(SeekBar seekBar) {} });
				  //adjust the level by 1
				  btnMinus.setOnClickListener(new OnClickListener() { public void onClick(View view) {
						  // Minus stops at 0 and plus stops at 50 (it only increments from 49 or
						  // below), so the bar never leaves its range.
						  int progress = sbLevel.getProgress(); if(progress >= 1) {progress = progress - 1; sbLevel.setProgress( progress);
						  					tvLevel.setText(getString(R.string.LocalActivateProfileWhenBatteryLevelIsBellow) + " " +  sbLevel.getProgress() +  "%."); }}});
				  btnPlus.setOnClickListener(new OnClickListener() { public void onClick(View view) {
						  int progress = sbLevel.getProgress(); if(progress <= 49) {progress = progress + 1; sbLevel.setProgress( progress);
						  					tvLevel.setText(getString(R.string.LocalActivateProfileWhenBatteryLevelIsBellow) + " " +  sbLevel.getProgress() +  "%."); }}});
				  
					    textView = (TextView) dialog.findViewById(R.id.tv);
					    // The time picker is set to 24-hour display before the stored hour is
					    // loaded.
					    tp.setIs24HourView(true);
						// Day and Night load their stored time (defaults 8:00 and 23:00) and hide
						// the level controls; Save hides the time picker, the timer checkbox and
						// both separators instead.
						if(profileId == 1) {textView.setText(getResources().getString(R.string.LocalDay)); tp.setCurrentHour(prefs.getInt(profileId + "HH", 8)); tp.setCurrentMinute(prefs.getInt(profileId + "MM", 0)); sbLevel.setVisibility(View.GONE); tvLevel.setVisibility(View.GONE); 
							btnMinus.setVisibility(View.GONE); btnPlus.setVisibility(View.GONE); }
						else if(profileId == 2) {textView.setText(getResources().getString(R.string.LocalNight)); tp.setCurrentHour(prefs.getInt(profileId + "HH", 23)); tp.setCurrentMinute(prefs.getInt(profileId + "MM", 0));  sbLevel.setVisibility(View.GONE); tvLevel.setVisibility(View.GONE); 
							btnMinus.setVisibility(View.GONE); btnPlus.setVisibility(View.GONE); } 
						else if(profileId == 3) {textView.setText(getResources().getString(R.string.LocalSave));  tp.setVisibility(View.GONE); cb.setVisibility(View.GONE); vw1.setVisibility(View.GONE); vw2.setVisibility(View.GONE); }
					    // Time changes are stored per profile; profile 3 always writes 0:00,
					    // though its picker is hidden anyway.
					    tp.setOnTimeChangedListener(new OnTimeChangedListener() { public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
					    	  if(profileId == 3) {
					    		prefsEditor.putInt(profileId + "HH", 0); prefsEditor.commit();
					    		prefsEditor.putInt(profileId + "MM", 0); prefsEditor.commit();
					    	  }else{
					    		prefsEditor.putInt(profileId + "HH", hourOfDay); prefsEditor.commit();
								prefsEditor.putInt(profileId + "MM", minute); prefsEditor.commit();
					    	  }
				       }});
					// The picker is enabled only while the profile's timer flag is on.
					if(prefs.getBoolean(profileId + "Timer", false)) {tp.setEnabled(true); cb.setChecked(true); cb.setText(getResources().getString(R.string.LocalTimerIsOn)); }
					else{ tp.setEnabled(false); cb.setChecked(false); cb.setText(getResources().getString(R.string.LocalTimerIsOff)); }
					// The toggle reads the stored flag rather than the checkbox state, then writes
					// the inverse and updates the picker and label to match.
					cb.setOnClickListener(new OnClickListener() {  public void onClick(View view) {
					    	if(prefs.getBoolean(profileId + "Timer", false)) {
					    		prefsEditor.putBoolean(profileId + "Timer", false); prefsEditor.commit(); tp.setEnabled(false); cb.setText(getResources().getString(R.string.LocalTimerIsOff));
					    	}else{
					    		prefsEditor.putBoolean(profileId + "Timer", true); prefsEditor.commit(); tp.setEnabled(true); cb.setText(getResources().getString(R.string.LocalTimerIsOn));		    	
					    	}}});
    				
					// The dialog's parent container receives copies of the bottom menu's
					// brightness and modes rows, reused here as per-profile settings.
					final ViewGroup viewGroup = (ViewGroup) dialog.findViewById(R.id.parent);
			  	//display brightness
			  			View mlV = LayoutInflater.from(getBaseContext()).inflate(R.layout.bottom_brightness, null);
			  			viewGroup.addView(mlV);
			  			final ImageView b000 = (ImageView) mlV.findViewById(R.id.ivBrightness000); b000.setColorFilter(getResources().getColor(R.color.iconGrey));
			  			final ImageView b020 = (ImageView) mlV.findViewById(R.id.ivBrightness020); b020.setColorFilter(getResources().getColor(R.color.iconGrey));
			  			final ImageView b040 = (ImageView) mlV.findViewById(R.id.ivBrightness040); b040.setColorFilter(getResources().getColor(R.color.iconGrey));
			  			final ImageView b060 = (ImageView) mlV.findViewById(R.id.ivBrightness060); b060.setColorFilter(getResources().getColor(R.color.iconGrey));
			  			final ImageView b080 = (ImageView) mlV.findViewById(R.id.ivBrightness080); b080.setColorFilter(getResources().getColor(R.color.iconGrey));
			  			final ImageView b100 = (ImageView) mlV.findViewById(R.id.ivBrightness100); b100.setColorFilter(getResources().getColor(R.color.iconGrey));
			  			final ImageView bAut = (ImageView) mlV.findViewById(R.id.ivBrightnessAut); bAut.setColorFilter(getResources().getColor(R.color.iconGrey));
			  			
			  			 //load last brightness
			  			int defValue = 0;
			  			// Per-profile brightness defaults: Day 80, Night 20, Save 0.
			  			if(profileId == 1) { defValue = 80; } else if(profileId == 2) { defValue = 20; } else if(profileId == 3) { defValue = 0; }
						// Writes the default back so the highlight checks below, which use -1 as
						// their default, find a real value; a Night profile opened for the first
						// time stores 2Brightness as 20.
						prefsEditor.putInt(profileId + "Brightness", prefs.getInt(profileId + "Brightness", defValue)); prefsEditor.commit();
						
			            //highlight on menu
            			if(themeStyle == 1) {
			 				if(prefs.getInt(profileId + "Brightness", -1) == 0)  {b000.setColorFilter(getResources().getColor(R.color.iconGreen)); }
			 				else if(prefs.getInt(profileId + "Brightness", -1) == 20)  {b020.setColorFilter(getResources().getColor(R.color.iconGreen)); }
			 				else if(prefs.getInt(profileId + "Brightness", -1) == 40)  {b040.setColorFilter(getResources().getColor(R.color.iconGreen)); }
			 				else if(prefs.getInt(profileId + "Brightness", -1) == 60)  {b060.setColorFilter(getResources().getColor(R.color.iconGreen)); }
			 				else if(prefs.getInt(profileId + "Brightness", -1) == 80)  {b080.setColorFilter(getResources().getColor(R.color.iconGreen)); }
			 				else if(prefs.getInt(profileId + "Brightness", -1) == 100) {b100.setColorFilter(getResources().getColor(R.color.iconGreen)); }
			 				else if(prefs.getInt(profileId + "Brightness", -1) == -1)  {bAut.setColorFilter(getResources().getColor(R.color.iconGreen)); }
			 			}else{
			 				if(prefs.getInt(profileId + "Brightness", -1) == 0) {b000.setColorFilter(getResources().getColor(R.color.iconBlue)); }
			 				else if(prefs.getInt(profileId + "Brightness", -1) == 20) {b020.setColorFilter(getResources().getColor(R.color.iconBlue)); }
			 				else if(prefs.getInt(profileId + "Brightness", -1) == 40) {b040.setColorFilter(getResources().getColor(R.color.iconBlue)); }
			 				else if(prefs.getInt(profileId + "Brightness", -1) == 60) {b060.setColorFilter(getResources().getColor(R.color.iconBlue)); }
			 				else if(prefs.getInt(profileId + "Brightness", -1) == 80) {b080.setColorFilter(getResources().getColor(R.color.iconBlue)); }
			 				else if(prefs.getInt(profileId + "Brightness", -1) == 100) {b100.setColorFilter(getResources().getColor(R.color.iconBlue)); }
			 				else if(prefs.getInt(profileId + "Brightness", -1) == -1) {bAut.setColorFilter(getResources().getColor(R.color.iconBlue)); }
			 			}

            			// In the dialog the brightness buttons only store the profile value;
            			// unlike the bottom menu they do not touch the system setting.
            			b000.setOnClickListener(new OnClickListener() { public void onClick(View view) { 
			            prefsEditor.putInt(profileId + "Brightness", 0); prefsEditor.commit();
			            b000.setColorFilter(getResources().getColor(R.color.iconGreen)); b020.setColorFilter(getResources().getColor(R.color.iconGrey));  
			            b040.setColorFilter(getResources().getColor(R.color.iconGrey)); b060.setColorFilter(getResources().getColor(R.color.iconGrey));
			            b080.setColorFilter(getResources().getColor(R.color.iconGrey)); b100.setColorFilter(getResources().getColor(R.color.iconGrey));
			            bAut.setColorFilter(getResources().getColor(R.color.iconGrey)); }});
			            b020.setOnClickListener(new OnClickListener() { public void onClick(View view) { 
			            prefsEditor.putInt(profileId + "Brightness", 20); prefsEditor.commit();
			            b020.setColorFilter(getResources().getColor(R.color.iconGreen)); b000.setColorFilter(getResources().getColor(R.color.iconGrey));  
			            b040.setColorFilter(getResources().getColor(R.color.iconGrey)); b060.setColorFilter(getResources().getColor(R.color.iconGrey));
			            b080.setColorFilter(getResources().getColor(R.color.iconGrey)); b100.setColorFilter(getResources().getColor(R.color.iconGrey));
			            bAut.setColorFilter(getResources().getColor(R.color.iconGrey));} });
			            b040.setOnClickListener(new OnClickListener() { public void onClick(View view) { 
			            prefsEditor.putInt(profileId + "Brightness", 40); prefsEditor.commit();
			            b040.setColorFilter(getResources().getColor(R.color.iconGreen)); b000.setColorFilter(getResources().getColor(R.color.iconGrey));  
			            b020.setColorFilter(getResources().getColor(R.color.iconGrey)); b060.setColorFilter(getResources().getColor(R.color.iconGrey));
			            b080.setColorFilter(getResources().getColor(R.color.iconGrey)); b100.setColorFilter(getResources().getColor(R.color.iconGrey));
			            bAut.setColorFilter(getResources().getColor(R.color.iconGrey));} });
			            b060.setOnClickListener(new OnClickListener() { public void onClick(View view) { 
			            prefsEditor.putInt(profileId + "Brightness", 60); prefsEditor.commit();
			            b060.setColorFilter(getResources().getColor(R.color.iconGreen)); b000.setColorFilter(getResources().getColor(R.color.iconGrey));  
			            b020.setColorFilter(getResources().getColor(R.color.iconGrey)); b040.setColorFilter(getResources().getColor(R.color.iconGrey));
			            b080.setColorFilter(getResources().getColor(R.color.iconGrey)); b100.setColorFilter(getResources().getColor(R.color.iconGrey));
			            bAut.setColorFilter(getResources().getColor(R.color.iconGrey));} });
			            
			            b080.setOnClickListener(new OnClickListener() { public void onClick(View view) { 
			            prefsEditor.putInt(profileId + "Brightness", 80); prefsEditor.commit();
			            b080.setColorFilter(getResources().getColor(R.color.iconGreen)); b000.setColorFilter(getResources().getColor(R.color.iconGrey));  
			            b020.setColorFilter(getResources().getColor(R.color.iconGrey)); b040.setColorFilter(getResources().getColor(R.color.iconGrey));
			            b060.setColorFilter(getResources().getColor(R.color.iconGrey)); b100.setColorFilter(getResources().getColor(R.color.iconGrey));
			            bAut.setColorFilter(getResources().getColor(R.color.iconGrey));} });
			            
			            b100.setOnClickListener(new OnClickListener() { public void onClick(View view) { 
			            prefsEditor.putInt(profileId + "Brightness", 100); prefsEditor.commit();
			            b100.setColorFilter(getResources().getColor(R.color.iconGreen)); b000.setColorFilter(getResources().getColor(R.color.iconGrey));  
			            b020.setColorFilter(getResources().getColor(R.color.iconGrey)); b040.setColorFilter(getResources().getColor(R.color.iconGrey));
			            b060.setColorFilter(getResources().getColor(R.color.iconGrey)); b080.setColorFilter(getResources().getColor(R.color.iconGrey));
			            bAut.setColorFilter(getResources().getColor(R.color.iconGrey));} });
			            
			            bAut.setOnClickListener(new OnClickListener() { public void onClick(View view) {
			            prefsEditor.putInt(profileId + "Brightness", -1); prefsEditor.commit();
			            bAut.setColorFilter(getResources().getColor(R.color.iconGreen)); b020.setColorFilter(getResources().getColor(R.color.iconGrey));  
			            b000.setColorFilter(getResources().getColor(R.color.iconGrey)); b040.setColorFilter(getResources().getColor(R.color.iconGrey));
			            b060.setColorFilter(getResources().getColor(R.color.iconGrey)); b080.setColorFilter(getResources().getColor(R.color.iconGrey));
			            b100.setColorFilter(getResources().getColor(R.color.iconGrey));} });
			            
			    //display modes
			            View mV = LayoutInflater.from(getBaseContext()).inflate(R.layout.bottom_modes, null);
			  			viewGroup.addView(mV);
			  			// Initial toggle states per profile. Day: airplane and Bluetooth off;
			  			// data, Wi-Fi, sync and rotation on; ringer 2. Night: airplane on;
			  			// Bluetooth, data, Wi-Fi and sync off; rotation on; ringer 1. Save:
			  			// everything off except rotation, ringer 2. Any other id leaves all off.
			  			final boolean am,bt,md,wi,sy,rt;
			  			if (profileId == 1) {// day
			  				am = prefs.getBoolean(profileId + "AirPlane", false); bt = prefs.getBoolean(profileId + "BlueTooth", false); md = prefs.getBoolean(profileId + "MobileData", true); wi = prefs.getBoolean(profileId + "WiFi", true); sy = prefs.getBoolean(profileId + "Sync", true); rt = prefs.getBoolean(profileId + "Rotate", true); ringerMode = prefs.getInt(profileId + "RingerMode", 2);
			  			}else if(profileId == 2){ // night
			  				am = prefs.getBoolean(profileId + "AirPlane", true); bt = prefs.getBoolean(profileId + "BlueTooth", false); md = prefs.getBoolean(profileId + "MobileData", false); wi = prefs.getBoolean(profileId + "WiFi", false); sy = prefs.getBoolean(profileId + "Sync", false); rt = prefs.getBoolean(profileId + "Rotate", true); ringerMode = prefs.getInt(profileId + "RingerMode", 1);
			  			}else if(profileId == 3){ // save
			  				am = prefs.getBoolean(profileId + "AirPlane", false); bt = prefs.getBoolean(profileId + "BlueTooth", false); md = prefs.getBoolean(profileId + "MobileData", false); wi = prefs.getBoolean(profileId + "WiFi", false); sy = prefs.getBoolean(profileId + "Sync", false); rt = prefs.getBoolean(profileId + "Rotate", true); ringerMode = prefs.getInt(profileId + "RingerMode", 2);
			  			}else{//fix
			  				am = false; bt = false; md = false; wi = false; sy = false; rt = false;
			  			}
			  			final ImageView btAirPlaneImage = (ImageView) mV.findViewById(R.id.ivAirplane );
			  			final ImageView btBluetoothImage = (ImageView) mV.findViewById(R.id.ivBluetooth);
			  			final ImageView btDataImage = (ImageView) mV.findViewById(R.id.ivData);
			  			final ImageView btWifiImage = (ImageView) mV.findViewById(R.id.ivWifi);
			  			final ImageView btSyncImage = (ImageView) mV.findViewById(R.id.ivSync);
			  			final ImageView btAutoRotateImage = (ImageView) mV.findViewById(R.id.ivRotate);
			  			final ImageView btVibrateImage = (ImageView) mV.findViewById(R.id.ivRingerMode);
			  			final ImageView btToolsImage = (ImageView) mV.findViewById(R.id.ivTools);
			  			
			  			// Airplane is hidden from API 17 on, the same as in the bottom menu.
			  			if(Build.VERSION.SDK_INT >= 17) {btAirPlaneImage.setVisibility(View.GONE); }//hide from API 17 on
			  			
			  			// Each toggle reads its preference with the same default used in the
			  			// initial load above, here true only for Night, so the first tap flips
			  			// what is displayed. Changing one default without the other would make
			  			// that first tap appear to do nothing.
			  			btAirPlaneImage.setOnClickListener(new OnClickListener() { public void onClick(View view) {
			  				boolean value = !prefs.getBoolean(profileId + "AirPlane", profileId == 2);
			  				prefsEditor.putBoolean(profileId + "AirPlane", value).commit();
			  				if(value) { if(themeStyle == 1) { btAirPlaneImage.setColorFilter(getResources().getColor(R.color.iconGreen)); }
			  				else { btAirPlaneImage.setColorFilter(getResources().getColor(R.color.iconBlue)); } }
			  				else { btAirPlaneImage.setColorFilter(getResources().getColor(R.color.iconGrey)); }
			  			}}); 
			  			// Bluetooth defaults to off for every profile, both here and in the
			  			// initial load.
			  			btBluetoothImage.setOnClickListener(new OnClickListener() { public void onClick(View view) {
			  				boolean value = !prefs.getBoolean(profileId + "BlueTooth", false);
			  				prefsEditor.putBoolean(profileId + "BlueTooth", value).commit();
			  				if(value) { if(themeStyle == 1) { btBluetoothImage.setColorFilter(getResources().getColor(R.color.iconGreen)); }
			  				else { btBluetoothImage.setColorFilter(getResources().getColor(R.color.iconBlue)); } }
			  				else { btBluetoothImage.setColorFilter(getResources().getColor(R.color.iconGrey)); }
			  			}}); 
			  			// Data defaults to on only for profile 1, matching the initial load.
			  			btDataImage.setOnClickListener(new OnClickListener() { public void onClick(View view) {
			  				boolean value = !prefs.getBoolean(profileId + "MobileData", profileId == 1);
			  				prefsEditor.putBoolean(profileId + "MobileData", value).commit();
			  				if(value) { if(themeStyle == 1) { btDataImage.setColorFilter(getResources().getColor(R.color.iconGreen)); }
			  				else { btDataImage.setColorFilter(getResources().getColor(R.color.iconBlue)); } }
			  				else { btDataImage.setColorFilter(getResources().getColor(R.color.iconGrey)); }
			  			}}); 
			  			// Wi-Fi defaults to on only for profile 1.
			  			btWifiImage.setOnClickListener(new OnClickListener() { public void onClick(View view) {
			  				boolean value = !prefs.getBoolean(profileId + "WiFi", profileId == 1);
			  				prefsEditor.putBoolean(profileId + "WiFi", value).commit();
			  				if(value) { if(themeStyle == 1) { btWifiImage.setColorFilter(getResources().getColor(R.color.iconGreen)); }
			  				else { btWifiImage.setColorFilter(getResources().getColor(R.color.iconBlue)); } }
			  				else { btWifiImage.setColorFilter(getResources().getColor(R.color.iconGrey)); }
			  			}}); 
			  			// Sync defaults to on only for profile 1.
			  			btSyncImage.setOnClickListener(new OnClickListener() { public void onClick(View view) {
			  				boolean value = !prefs.getBoolean(profileId + "Sync", profileId == 1);
			  				prefsEditor.putBoolean(profileId + "Sync", value).commit();
			  				if(value) { if(themeStyle == 1) { btSyncImage.setColorFilter(getResources().getColor(R.color.iconGreen)); }
			  				else { btSyncImage.setColorFilter(getResources().getColor(R.color.iconBlue)); } }
			  				else { btSyncImage.setColorFilter(getResources().getColor(R.color.iconGrey)); }
			  			}});
			  			// Rotation defaults to on for all three profiles.
			  			btAutoRotateImage.setOnClickListener(new OnClickListener() { public void onClick(View view) {
			  				boolean value = !prefs.getBoolean(profileId + "Rotate", true);
			  				prefsEditor.putBoolean(profileId + "Rotate", value).commit();
			  				if(value) { if(themeStyle == 1) { btAutoRotateImage.setColorFilter(getResources().getColor(R.color.iconGreen)); }
			  				else { btAutoRotateImage.setColorFilter(getResources().getColor(R.color.iconBlue)); } }
			  				else { btAutoRotateImage.setColorFilter(getResources().getColor(R.color.iconGrey)); }
			  			}});
			  			// The ringer cycles 2 to 1 to 0 and back to 2, defaulting to 1 for Night
			  			// and 2 otherwise. The values match AudioManager's RINGER_MODE_NORMAL 2,
			  			// VIBRATE 1 and SILENT 0, and the icons chosen below follow that mapping.
			  			btVibrateImage.setOnClickListener(new OnClickListener() { public void onClick(View view) {
			  				int mode = prefs.getInt(profileId + "RingerMode", profileId == 2 ? 1 : 2);
			  				if(mode == 2) { mode = 1; } else if(mode == 1) { mode = 0; } else { mode = 2; }
			  				prefsEditor.putInt(profileId + "RingerMode", mode).commit();
			  				if(mode == 2) { btVibrateImage.setImageDrawable(getResources().getDrawable(R.drawable.menu_notification_on));
			  					if(themeStyle == 1) { btVibrateImage.setColorFilter(getResources().getColor(R.color.iconGreen)); }
			  					else { btVibrateImage.setColorFilter(getResources().getColor(R.color.iconBlue)); }
			  				} else if(mode == 0) { btVibrateImage.setImageDrawable(getResources().getDrawable(R.drawable.menu_notification_off));
			  					btVibrateImage.setColorFilter(getResources().getColor(R.color.iconGrey));
			  				} else { btVibrateImage.setImageDrawable(getResources().getDrawable(R.drawable.menu_notification_vibrate));
			  					btVibrateImage.setColorFilter(getResources().getColor(R.color.iconGrey));
			  				}
			  			}});
			  			           			
			  			          // Colours the icons from the loaded states; the click handlers
			  			          // above only change them after a tap.
			  			          if(am) { if(themeStyle == 1) { btAirPlaneImage.setColorFilter(getResources().getColor(R.color.iconGreen)); 
			  			          }else{ btAirPlaneImage.setColorFilter(getResources().getColor(R.color.iconBlue)); }
			  			          }else{ btAirPlaneImage.setColorFilter(getResources().getColor(R.color.iconGrey)); } //airplane
			  			          if(bt) { if(themeStyle == 1) { btBluetoothImage.setColorFilter(getResources().getColor(R.color.iconGreen));
			  			          }else{ btBluetoothImage.setColorFilter(getResources().getColor(R.color.iconBlue)); }
			  			          }else{ btBluetoothImage.setColorFilter(getResources().getColor(R.color.iconGrey));}//bluetooth 
			  			          if(md) { if(themeStyle == 1) { btDataImage.setColorFilter(getResources().getColor(R.color.iconGreen));
			  			          }else{ btDataImage.setColorFilter(getResources().getColor(R.color.iconBlue)); }
			  			          }else{ btDataImage.setColorFilter(getResources().getColor(R.color.iconGrey));}//data 
			  			          if(wi) { if(themeStyle == 1) { btWifiImage.setColorFilter(getResources().getColor(R.color.iconGreen));
			  			          }else{ btWifiImage.setColorFilter(getResources().getColor(R.color.iconBlue)); }
			  			          }else{ btWifiImage.setColorFilter(getResources().getColor(R.color.iconGrey));}//wifi 
			  			          if(sy) { if(themeStyle == 1) { btSyncImage.setColorFilter(getResources().getColor(R.color.iconGreen));
									}else{ btSyncImage.setColorFilter(getResources().getColor(R.color.iconBlue)); }
			  			          }else{ btSyncImage.setColorFilter(getResources().getColor(R.color.iconGrey));}//sync 
			  			          if(rt) { if(themeStyle == 1) { btAutoRotateImage.setColorFilter(getResources().getColor(R.color.iconGreen));
									}else{ btAutoRotateImage.setColorFilter(getResources().getColor(R.color.iconBlue)); }
			  			          }else{ btAutoRotateImage.setColorFilter(getResources().getColor(R.color.iconGrey));}//rotate
			  			          // Picks the ringer drawable from the ringerMode field that the
			  			          // profile branch above loaded.
			  			          if(ringerMode == 2) { btVibrateImage.setImageDrawable(getResources().getDrawable(R.drawable.menu_notification_on)); //ringer mode
									if(themeStyle == 1) { btVibrateImage.setColorFilter(getResources().getColor(R.color.iconGreen));
									}else{ btVibrateImage.setColorFilter(getResources().getColor(R.color.iconBlue)); }
				    	 		    }else if (ringerMode == 0) {
				    	 				btVibrateImage.setImageDrawable(getResources().getDrawable(R.drawable.menu_notification_off));
				    	 				btVibrateImage.setColorFilter(getResources().getColor(R.color.iconGrey));
				    	 			} else if (ringerMode == 1) {
				    	 				btVibrateImage.setImageDrawable(getResources().getDrawable(R.drawable.menu_notification_vibrate));
				    	 				btVibrateImage.setColorFilter(getResources().getColor(R.color.iconGrey));
				    	 			}
								    	// The settings shortcut has no meaning inside a profile,
								    	// so it is hidden.
								    	btToolsImage.setVisibility(View.GONE);
					
		}catch (Exception e) { BatteryUtils.logError(context, "LocalActivities.EditProfile", e.toString()); }
	}
	
	
	/**
	 * Fills appPowerRows with name|percent entries for one day key, in descending power order,
	 * each percent being the app's power over that day's AllPower total. Entries of 0.01 percent
	 * or less are left out.
	 */
	final void loadDayAnalyzer(int selectedDay) {
		try {
			// The list is cleared before querying, so a failed query leaves it empty and
			// displayAnalyzer shows the no-data footer.
			float sumPower = 0; //reset data
			appPowerRows.clear();
			String filter = "Key='" + selectedDay + "'";
			
				PowerDatabase db = new PowerDatabase(context);
				db.open();		
				
				// If several total rows exist for the key, the last one read wins.
				Cursor c = db.queryTotals(new String[]{ "AllPower" }, filter, null);
				while (c.moveToNext()) { sumPower =  c.getFloat(0); }
				c.close();
				
				c = db.queryApps(new String[]{ "App,Power" }, filter, "Power DESC");
				while (c.moveToNext()) {
						// 3 out of a 200 total gives 1.5. With a zero total a positive value
						// divides to Infinity, which passes the threshold test.
						float percent = (c.getFloat(1)/sumPower)*100;
						if(percent > 0.01) {
						appPowerRows.add(c.getString(0) + "|" + BatteryUtils.formatDecimal(percent, 2));
						}
				}
				c.close();
				db.close();
				
		} catch (Exception e) { BatteryUtils.logError(context, "LocalActivities.AnalyzerDay", e.toString()); }
	}
		    	 
	
	/**
	 * Rebuilds the action bar and sets themeStyle, which every other display method reads, so it
	 * must run before any tab is drawn. Below API 11 the default is green (1) and above it blue
	 * (2); EnforceColor swaps to the other theme. It also reloads progressHigh and progressLow.
	 */
	final void displayActionBar() {
		try {
			topGroup.removeAllViews();
			
     	 if(Build.VERSION.SDK_INT < 11 ) {  //old phones, not holo style 
     		 themeStyle = 1; //green
     		 if(prefs.getBoolean("EnforceColor", false)) {themeStyle = 2; } //forced blue
     	 }else{
     		 themeStyle = 2;
     		 if(prefs.getBoolean("EnforceColor", false)) {themeStyle = 1; } //forced green
     	 }
     	 
     	progressHigh = prefs.getInt("Progress1", 40);
    	progressLow = prefs.getInt("Progress3", 20);
     	 	
    	   	if(themeStyle == 1) {
    	   		actionBarView = LayoutInflater.from(getBaseContext()).inflate(R.layout.action_bar_green, null);
    		   	topGroup.addView(actionBarView);
        	}else{
        		actionBarView = LayoutInflater.from(getBaseContext()).inflate(R.layout.action_bar_blue, null);
		   	 	topGroup.addView(actionBarView);
        	}
    	   	//Home
    	   	ImageView actionBarHomeIcon = (ImageView) actionBarView.findViewById(R.id.ivHome);
    		ImageView actionBarAnalyzerIcon = (ImageView) actionBarView.findViewById(R.id.ivAnalyzer);
    	   	ImageView actionBarRecordsIcon = (ImageView) actionBarView.findViewById(R.id.ivRecords);
    	   	ImageView actionBarStatsIcon = (ImageView) actionBarView.findViewById(R.id.ivStats);
    	   	ImageView actionBarPreferencesIcon = (ImageView) actionBarView.findViewById(R.id.ivPreferences);
    	   	ImageView actionBarDonationIcon = (ImageView) actionBarView.findViewById(R.id.ivDonation);
    	   		//reset color
    			if(!currentTab.equals("Home")) { actionBarHomeIcon.setColorFilter(0xffbdbdbd); }
    			if(!currentTab.equals("Analyzer")) { actionBarAnalyzerIcon.setColorFilter(0xffbdbdbd); }
    			if(!currentTab.equals("Records")) { actionBarRecordsIcon.setColorFilter(0xffbdbdbd); }
    			if(!currentTab.equals("Stats")) { actionBarStatsIcon.setColorFilter(0xffbdbdbd); }
    			if(!currentTab.equals("Preferences")) { actionBarPreferencesIcon.setColorFilter(0xffbdbdbd); }
    	   
    			// Touch-down applies the filter to all tab icons; touch-up stores the new tab name
    			// and draws it. Both return false, so the event is not marked as consumed.
    			actionBarHomeIcon.setOnTouchListener(new OnTouchListener() { public boolean onTouch(View v, MotionEvent event) {
    					switch (event.getAction()) {
    						case MotionEvent.ACTION_DOWN: actionBarHomeIcon.setColorFilter(0xffbdbdbd); actionBarAnalyzerIcon.setColorFilter(0xffbdbdbd); actionBarRecordsIcon.setColorFilter(0xffbdbdbd); actionBarStatsIcon.setColorFilter(0xffbdbdbd); actionBarPreferencesIcon.setColorFilter(0xffbdbdbd); return false; 
    						case MotionEvent.ACTION_UP:  currentTab = "Home"; displayHome();  return false;
    					}return false;
    			}});
    			//Analyzer
    			actionBarAnalyzerIcon.setOnTouchListener(new OnTouchListener() { public boolean onTouch(View v, MotionEvent event) {
    					switch (event.getAction()) {
    						case MotionEvent.ACTION_DOWN: actionBarAnalyzerIcon.setColorFilter(0xffbdbdbd); actionBarHomeIcon.setColorFilter(0xffbdbdbd); actionBarRecordsIcon.setColorFilter(0xffbdbdbd); actionBarStatsIcon.setColorFilter(0xffbdbdbd); actionBarPreferencesIcon.setColorFilter(0xffbdbdbd); return false; 
    						// The Analyzer tab always opens the single-day view for lastKey.
    						case MotionEvent.ACTION_UP:  currentTab = "Analyzer"; startAnalyzer(true, lastKey, false);  return false;
    					}return false;
    			}});
    			//Records
    			actionBarRecordsIcon.setOnTouchListener(new OnTouchListener() { public boolean onTouch(View v, MotionEvent event) {
        				switch (event.getAction()) {
        						case MotionEvent.ACTION_DOWN: actionBarRecordsIcon.setColorFilter(0xffbdbdbd); actionBarHomeIcon.setColorFilter(0xffbdbdbd); actionBarAnalyzerIcon.setColorFilter(0xffbdbdbd); actionBarStatsIcon.setColorFilter(0xffbdbdbd); actionBarPreferencesIcon.setColorFilter(0xffbdbdbd); return false;       					
        						case MotionEvent.ACTION_UP: 
        							
        							currentTab = "Records";
        							displayRecords(lastKey);
        							
        							return false;
        				}return false;
        		}});
    			
    			actionBarStatsIcon.setOnTouchListener(new OnTouchListener() { public boolean onTouch(View v, MotionEvent event) {
    					switch (event.getAction()) {
    						case MotionEvent.ACTION_DOWN: actionBarStatsIcon.setColorFilter(0xffbdbdbd); actionBarHomeIcon.setColorFilter(0xffbdbdbd); actionBarAnalyzerIcon.setColorFilter(0xffbdbdbd); actionBarRecordsIcon.setColorFilter(0xffbdbdbd); actionBarPreferencesIcon.setColorFilter(0xffbdbdbd); return false; 
    						case MotionEvent.ACTION_UP: currentTab = "Stats";  displayStats();  return false;
    					}return false;
    			}});
    			
    			actionBarPreferencesIcon.setOnTouchListener(new OnTouchListener() { public boolean onTouch(View v, MotionEvent event) {
    					switch (event.getAction()) {
    						case MotionEvent.ACTION_DOWN: actionBarPreferencesIcon.setColorFilter(0xffbdbdbd); actionBarHomeIcon.setColorFilter(0xffbdbdbd); actionBarAnalyzerIcon.setColorFilter(0xffbdbdbd); actionBarRecordsIcon.setColorFilter(0xffbdbdbd); actionBarStatsIcon.setColorFilter(0xffbdbdbd); return false; 
    						case MotionEvent.ACTION_UP: currentTab = "Preferences";  displayPreferences();  return false;
    					}return false;
    			}});
    			
    			
    			// When donated is set the donation entry is removed; otherwise touch-up starts the
    			// purchase flow.
    			if(donated) {
    				LinearLayout actionBarDonationLinearLayout = (LinearLayout) actionBarView.findViewById(R.id.llDonation);
    				actionBarDonationLinearLayout.setVisibility(View.GONE);
    			}else{
    				actionBarDonationIcon.setOnTouchListener(new OnTouchListener() { public boolean onTouch(View v, MotionEvent event) {
    					switch (event.getAction()) {
        					case MotionEvent.ACTION_DOWN: return false; 
        					case MotionEvent.ACTION_UP: 
	            		  startPurchase();
        					}return false;
        						
        			}});}
    			
    			// Divider under the action bar in the theme colour.
    			if(themeStyle == 1) {
    				actionBarView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
    				topGroup.addView(actionBarView);
    			}else{
    				actionBarView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
    				topGroup.addView(actionBarView);
    			}
		}catch (Exception e) {BatteryUtils.logError(context, "LocalActivities.ActionBar", e.toString()); }	
	}
	
	/**
	 * Fills appPowerRows with one entry per Uid over the last 30-day window, each percent being
	 * the summed app power over the summed AllPower. Rows arrive ordered by Uid, so consecutive
	 * rows with the same Uid are added together and flushed when the Uid changes. For rows
	 * (1000,a,2), (1000,a,3), (1010,b,5) with a total of 100, this gives a|5.00 and b|5.00.
	 */
	final void loadMonthAnalyzer() {
		// sumTime holds the running power sum for the current Uid, and counter holds that Uid.
		float sumTime = 0; //reset data
		int counter = 0; //for current position
		try {
			appPowerRows.clear();
			float sumPower = 0;
			int uid = 0;
			String app = "";
			    
			
			int limitDays = prefs.getInt(BatteryUtils.dayCounterKey, 0) - 30;
	    	if(limitDays < 0) { limitDays = 0; }
	    	String filter = "Key>='" + Integer.toString(limitDays) + "' and " + "Key<='" + Integer.toString( prefs.getInt(BatteryUtils.dayCounterKey, 0)) + "'";
	    	
				PowerDatabase db = new PowerDatabase(context);
				db.open();
				
				Cursor c = db.queryTotals(new String[]{"AllPower"}, filter, null);
				// The window's total is the sum of its daily AllPower values, the same total
				// displayAnalyzer computes in month mode.
				while (c.moveToNext()) { sumPower = sumPower +  c.getFloat(0); }
				c.close();
				
				c = db.queryApps(new String[]{ "Uid,App,Power" }, filter, "Uid ASC");
				while (c.moveToNext()) { 
					// An empty app string marks the first row. Each group keeps the name from its
					// first row, so a Uid whose name differs between days is listed under the
					// first name read.
					if(app.length() == 0) { counter = c.getInt(0); app = c.getString(1); sumTime = c.getFloat(2);
					}else{
						if(counter == c.getInt(0)) {
							sumTime = sumTime + c.getFloat(2);
						}else if(counter != c.getInt(0)) {
							// The previous group is flushed when the Uid changes; groups under
							// 0.01 percent are dropped.
							float percent = (sumTime/sumPower)*100;
							if(percent >= 0.01) {
								appPowerRows.add(app + "|" + BatteryUtils.formatDecimal(percent, 2));
							}
							counter = c.getInt(0); app = c.getString(1); sumTime = c.getFloat(2);
						}}
				}
				//add the last application
				if(app.length() > 0) {
					float percent = (sumTime/sumPower)*100;
					if(percent >= 0.01) {
						appPowerRows.add(app + "|" + BatteryUtils.formatDecimal(percent, 2));
					}
				}
				
				c.close();
				db.close();
		} catch (Exception e) { BatteryUtils.logError(context, "LocalActivities.AnalyzerMonth", e.toString()); }
	}
	
	/**
	 * Sets packageKey from the package name with dots removed before binding, because
	 * checkDonationStatus and onActivityResult compare product ids against it. The intent names
	 * its package explicitly, which Android requires for binding to a service from API 21.
	 */
	private void bindBilling() {
		try {
			packageKey = getPackageName().toString().replace(".", "");
			Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			serviceIntent.setPackage("com.android.vending");
			bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);	
		}catch(Exception ER){BatteryUtils.logError(context, context.getClass().getName() + ".InAppBillingBind", ER.toString()); }
	}
	
	/**
	 * Pairs with bindBilling; unbinding a connection that was never bound throws, and that is
	 * logged rather than allowed to escape.
	 */
	private void unbindBilling() {
		try {
			if (billingConnection != null) { context.unbindService(billingConnection); }
		}catch(Exception ER){BatteryUtils.logError(context, context.getClass().getName() + ".InAppBillingUnbind", ER.toString()); }
	}
	
	
	/**
	 * Reads the owned purchases from the bundle that billingService.a returns. When RESPONSE_CODE
	 * is 0, each entry is parsed as JSON and its productId, minus dots, is compared with
	 * packageKey; a match sets donated, stores donation and redraws the action bar without the
	 * donation entry.
	 */
	final void checkDonationStatus() {
		try {
			Bundle ownedItems = billingService.a(3, getPackageName(), purchaseType , (String) null);
            if (ownedItems.getInt("RESPONSE_CODE") == 0) {
               ArrayList <?> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
               
                for (Object bought : ownedSkus ) {
                	String jString = bought.toString();
                	JSONObject jsonObj = new JSONObject(jString);
                	if(jsonObj.getString("productId").replace(".", "").equals(packageKey)) { donated = true; prefsEditor.putBoolean("donation", true).commit(); displayActionBar(); }
                }
            } 
		} catch (Exception e) {BatteryUtils.logError(context, context.getClass().getName() + ".InAppBillingStatus", e.toString()); }
	}
	
	
	/**
	 * Tells the backup manager that data changed; called from onPause.
	 */
	public void requestBackup() {
			BackupManager bacMgr = new BackupManager(this);
			bacMgr.dataChanged();
	}
	
	
	/**
	 * Shows one day's record table, a battery level graph and a charge or discharge rate footer
	 * for day key counter. Its arrows step lastKey and redraw with it.
	 */
	public void displayRecords(int counter) {
		try{
			
			middleGroup.removeAllViews();
			bottomGroup.removeAllViews();
			
			currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_large_statistic, null);
			middleGroup.addView(currentView);
			currentView.setBackgroundColor((int) 0xff1e1e1e);
			
			//graph type
			final TextView tv2a = (TextView) currentView.findViewById(R.id.tv2a);
			// The graph-type labels are hidden; their listeners store StatisticGraphLine and
			// redraw the same day.
			tv2a.setVisibility(View.INVISIBLE); if(prefs.getBoolean("StatisticGraphLine", false)) {tv2a.setTextColor(getResources().getColor(R.color.white)); }
			tv2a.setOnClickListener(new OnClickListener() {
			     public void onClick(View view) {
			    	 prefsEditor.putBoolean("StatisticGraphLine", true).commit();
			    	 displayRecords(counter);
			     }   
			  });
			final TextView tv2b = (TextView) currentView.findViewById(R.id.tv2b);
			tv2b.setVisibility(View.INVISIBLE);
			final TextView tv2c = (TextView) currentView.findViewById(R.id.tv2c);
			tv2c.setVisibility(View.INVISIBLE); if(!prefs.getBoolean("StatisticGraphLine", false)) {tv2c.setTextColor(getResources().getColor(R.color.white)); }
			tv2c.setOnClickListener(new OnClickListener() {
			     public void onClick(View view) {
			    	 prefsEditor.putBoolean("StatisticGraphLine", false).commit();
			    	 displayRecords(counter);
			     }   
			  });
			   //text
			   final TextView tv1a = (TextView) currentView.findViewById(R.id.tv1a);
			   final TextView tv1b = (TextView) currentView.findViewById(R.id.tv1b);
			   final TextView tv1c = (TextView) currentView.findViewById(R.id.tv1c);
			   //fix lower limit
			   int limitDays = prefs.getInt(BatteryUtils.dayCounterKey, 0) - 30;
			   // Same 30-day lower limit as the analyzer; the back arrow disappears at or below
			   // it.
			   if(limitDays < 0) { limitDays = 0; }
			   
			   if(counter <= limitDays) {tv1a.setVisibility(View.INVISIBLE); } //hide no older dates
			   // Navigation steps lastKey and redraws with the new value.
			   tv1a.setOnClickListener(new OnClickListener() {
			     public void onClick(View view) {
			    	 lastKey = lastKey - 1;
			    	 displayRecords(lastKey);
			     }   
			  });
			   //no future dates
			   if(counter >=  prefs.getInt(BatteryUtils.dayCounterKey, 0)) { tv1c.setVisibility(View.INVISIBLE); } //hide no inspected day + can't move on day beond today
				tv1c.setOnClickListener(new OnClickListener() {
				     public void onClick(View view) {
				    	 lastKey = lastKey + 1;
				    	 displayRecords(lastKey);
				     }   
				  });
			   
			   // Day offset label; today shows 0 and three days back shows -3.
			   if(counter == prefs.getInt(BatteryUtils.dayCounterKey, 0)) {tv1b.setText("0"); } else {tv1b.setText("-" + Integer.toString(prefs.getInt(BatteryUtils.dayCounterKey, 0) - counter)); }
			   //display text
			   textView  = (TextView) currentView.findViewById(R.id.tv);
			   textView.setText(getResources().getString(R.string.LocalBattery));
			
			//line green
			if(themeStyle == 1 ){
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
				middleGroup.addView(currentView);
			}else{
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
				middleGroup.addView(currentView);
			}
			//spacer
			currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
			middleGroup.addView(currentView);

			
				// Record table for the day. The header is drawn only when the first moveToNext
				// succeeds, and the do-while then starts on that already-read row so it is not
				// skipped.
				try {//first the record table
					RecordDatabase recordsDb = new RecordDatabase(context);
					recordsDb.open();
					Cursor records = recordsDb.query("Level,Speed,Direction,Time" , "Key='" + counter + "'"); 
					
					if(records.moveToNext()){

					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_record, null);
					middleGroup.addView(currentView);
					textView = (TextView) currentView.findViewById(R.id.tv1);
					textView.setText(getResources().getString(R.string.LocalRowLevel));
					textView.setTextColor(textColor);
					textView = (TextView) currentView.findViewById(R.id.tv2);
					textView.setText(getResources().getString(R.string.LocalRowTime));
					textView.setTextColor(textColor);
					textView = (TextView) currentView.findViewById(R.id.tv3);
					textView.setText(getResources().getString(R.string.LocalRowStatus));
					textView.setTextColor(textColor);
					textView = (TextView) currentView.findViewById(R.id.tv4);
					textView.setText(getResources().getString(R.string.LocalRateOfDischarge));
					textView.setTextColor(textColor);
					
					
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_2, null);
					middleGroup.addView(currentView);
					
			    do{
					int tempPer = records.getInt(0);
					// Speed is rounded to one decimal. Colours: below -30 red, below -10 dark,
					// below 0 light, otherwise white1; -12.4 gets the dark theme colour.
					float tempSpeed = BatteryUtils.round(records.getFloat(1), 1);
					String tempDir = records.getString(2);
					long tempTime = records.getLong(3);
						
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_record, null);
					middleGroup.addView(currentView);
					
					TextView tt1 = (TextView) currentView.findViewById(R.id.tv1);
					TextView tt2 = (TextView) currentView.findViewById(R.id.tv2);
					TextView tt3 = (TextView) currentView.findViewById(R.id.tv3);
					TextView tt4 = (TextView) currentView.findViewById(R.id.tv4);
					TextView ttF = (TextView) currentView.findViewById(R.id.col);
					if(themeStyle == 1) {
						if(tempSpeed < -30) { ttF.setBackgroundColor(getResources().getColor( R.color.androidRedDark));
						} else if(tempSpeed < -10) { ttF.setBackgroundColor(getResources().getColor( R.color.androidGreenDark));
						} else if(tempSpeed < 0) { ttF.setBackgroundColor(getResources().getColor( R.color.androidGreenLight));
						} else { ttF.setBackgroundColor(getResources().getColor( R.color.white1)); }
					}else{
						if(tempSpeed < -30) { ttF.setBackgroundColor(getResources().getColor( R.color.androidRedDark));
						} else if(tempSpeed < -10) { ttF.setBackgroundColor(getResources().getColor( R.color.androidBlueDark));
						} else if(tempSpeed < 0) { ttF.setBackgroundColor(getResources().getColor( R.color.androidBlueLight));
						} else { ttF.setBackgroundColor(getResources().getColor( R.color.white1)); }
					}
					
					tt1.setText(tempPer + "%");
					// The record time is formatted with the default locale's time format.
					footerText = DateFormat.getTimeInstance().format(tempTime);
					tt2.setText(footerText);
					// A direction string containing a plus sign shows the plus label; anything
					// else shows the minus label.
					if(tempDir.contains("+")) { tt3.setText(R.string.LocalBatteryPlus);  }else{ tt3.setText(R.string.LocalBatteryMinus);  }
					tt4.setText(BatteryUtils.round(tempSpeed, 1) + "%/h");
					
					
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
					middleGroup.addView(currentView);
					
			   		}while (records.moveToNext());
					} // if moveToNext
					
					records.close();
					recordsDb.close();
			} catch (Exception e) {BatteryUtils.logError(context, "LocalActivities.Records.Table", e.toString()); }//table
				
				
				//now the battery graph
				try{
					
					// Graph data: levels as floats and HH:MM labels. The loop only runs when the
					// day has more than 3 rows, and minutes are padded, so 7 and 5 become 7:05.
					ArrayList<Float> levels = new ArrayList<Float>();
			    	ArrayList<String> times = new ArrayList<String>();
			    	
	    		String hh, mm;
	    		float tempLevel;
	    		
	    		StatsDatabase statsDb = new StatsDatabase(context);
	    		statsDb.open();
				Cursor stats = statsDb.query("Level,HH,MM" , "Key='" + counter + "'"); 
				int hm = stats.getCount(); 
					while (stats.moveToNext() && hm > 3) { 
					//read row
					tempLevel = stats.getFloat(0);
					hh = stats.getString(1);
					mm =  stats.getString(2);
					//array
					levels.add(tempLevel);
					//string
					if(mm.length() > 1) { times.add(hh + ":" + mm);
					}else{ times.add(hh + ":0" + mm); }
				}

				stats.close();
				statsDb.close();
				
				// The graph is drawn only with at least 4 points, the same limit the loop uses.
				if(hm>3){

		  		Float[] level = levels.toArray(new Float[levels.size()]);  
		  		String[] time = times.toArray(new String[times.size()]);
				
  					bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_graph, null);
					bottomGroup.addView(bottomView);

					
			        // StatisticGraphLine chooses a line or bar graph. The container is given the
			        // full screen width and a third of the height divided again by 3.5, so 1280
			        // pixels gives 365.
			        if(prefs.getBoolean("StatisticGraphLine", false)) { //Line Graph
			        	 a.a.b_2 mView = new LineGraphBuilder().build(context, themeStyle, "%", level, true, time);
			        	 LinearLayout layout = (LinearLayout) bottomView.findViewById(R.id.graph);
			        	 layout.addView(mView);
			        	 
			        	 Display display = getWindowManager().getDefaultDisplay();
			        	 int width = display.getWidth(); int height = (int) (display.getHeight() /3.5);
			        	 android.view.ViewGroup.LayoutParams params = layout.getLayoutParams();
			        	 params.height = height; params.width = width; 
			        	 		
			        }else{  //Bar Graph
			        	 a.a.b_2 mView = new BarGraphBuilder().build(context, themeStyle, "%", level, true, time);
			        	 LinearLayout layout = (LinearLayout) bottomView.findViewById(R.id.graph);
			        	 layout.addView(mView);
			        	 
			        	 Display display = getWindowManager().getDefaultDisplay();
			        	 int width = display.getWidth(); int height = (int) (display.getHeight() /3.5);
			        	 android.view.ViewGroup.LayoutParams params = layout.getLayoutParams();
			        	 params.height = height; params.width = width;
			        }
				}
				} catch (Exception e) {BatteryUtils.logError(context, "LocalActivities.Records.Graph", e.toString()); }
					
			try{
			
			// With no stored rates, the not-available text is shown. Otherwise discharge wins over
			// charge because of the else-if, unlike displayHome, which shows both.
			if( prefs.getString(BatteryUtils.dischargeRateKey, "").length() <= 0  &&  prefs.getString(BatteryUtils.chargeRateKey, "").length() <= 0 ) 
				{	footerText = "";
					footerText = footerText + getResources().getString(R.string.LocalDataNotAvailable1) + "\n";
					footerText = footerText + getResources().getString(R.string.LocalDataNotAvailable2);
				}else{
					
				//speeds
					footerText = "";
				if(prefs.getString(BatteryUtils.dischargeRateKey, "").length() > 0 ) {
					footerText = footerText + getString(R.string.LocalDisChargingRate1) + " " + prefs.getString(BatteryUtils.dischargeRateKey, "") + ".\n";
					footerText = footerText + getString(R.string.LocalDisChargingRate2) + " " + prefs.getString(BatteryUtils.dischargeTimeKey, "") + " (" + prefs.getString(BatteryUtils.dischargeTimeDetailKey, "") + ")."; }
				else if(prefs.getString(BatteryUtils.chargeRateKey, "").length() > 0 ) {
					footerText = footerText + getString(R.string.LocalChargingRate1) + " " + prefs.getString(BatteryUtils.chargeRateKey, "") + ".\n";
					footerText = footerText + getString(R.string.LocalChargingRate2) + " " + prefs.getString(BatteryUtils.chargeTimeKey, "") + " (" + prefs.getString(BatteryUtils.chargeTimeDetailKey, "") + ")."; }
				}
		
			// footerText is filled by every branch above, so the box is drawn whenever this try
			// block gets this far.
			if(footerText.length() > 0) {
				bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_space, null);
				bottomGroup.addView(bottomView);
				
				if(themeStyle == 1) {
					bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
					bottomGroup.addView(bottomView);
				}else{
					bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
					bottomGroup.addView(bottomView);
				}
				
				bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text, null);
				bottomGroup.addView(bottomView);
				bottomView.setBackgroundColor((int) 0xff1e1e1e);
				textView = (TextView) bottomView.findViewById(R.id.tv);
				textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL );
				textView.setTextColor(textColor);
				textView.setText(footerText);
				
				if(themeStyle == 1) {
					bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
					bottomGroup.addView(bottomView);
				}else{
					bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
					bottomGroup.addView(bottomView);
				}
			}
			}catch (Exception e) {BatteryUtils.logError(context, "LocalActivities.Records.ShowResults", e.toString()); }
		
		}catch (Exception e) {BatteryUtils.logError(context, "LocalActivities.Records", e.toString()); }	
	}

	 /**
	  * The wrapped context becomes what getBaseContext returns, and every inflation in this class
	  * goes through getBaseContext.
	  */
	 @Override
	 protected void attachBaseContext(Context newBase) {
	  super.attachBaseContext(new b.a.a.a.b_2(newBase));
	 }
	 
	//home
	 @SuppressLint("SimpleDateFormat")
	public void displayHome() {
		 // Draws the Home tab from preferences written by the battery tracking code: level,
		 // temperature, voltage, health, rate estimates and time since the charger was unplugged.
		 // BATTERY_LEVEL -1 means nothing is tracked yet, and then only not-available texts are
		 // shown. The bottom power menu is appended unless ActivityShowPowerWidget is off.
		 try{
			 //clear
			 middleGroup.removeAllViews();
			 bottomGroup.removeAllViews();
			 
			 currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_large, null);
			 middleGroup.addView(currentView);
			 currentView.setBackgroundColor((int) 0xff1e1e1e);
			 textView  = (TextView) currentView.findViewById(R.id.tv);
			 textView.setText(getResources().getString(R.string.LocalBatteryStatus));
			 
			//line green
			if(themeStyle == 1 ){
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
				middleGroup.addView(currentView);
			}else{
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
				middleGroup.addView(currentView);
			}
			 //spacer
			 currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
			 middleGroup.addView(currentView);
			 
			 String l2 = "";
			 
			if(prefs.getInt("BATTERY_LEVEL", -1) != -1) {
				//Level
				 l2 = getResources().getString(R.string.LocalBatteryStatusLevel) + " " + prefs.getInt("BATTERY_LEVEL", -1) + "%.\n";
				//Temperature
				 try {
				 if(prefs.getBoolean("TemperatureC", true)) {
				 // EXTRA_TEMPERATURE holds tenths of a degree, so 312 is shown as 31.2 °C. Strings
				 // shorter than 3 characters make substring throw, and the empty catch then drops
				 // only the temperature line.
				 l2 = l2 + context.getResources().getString(R.string.LocalBatteryStatusTemp) + " " + prefs.getString("EXTRA_TEMPERATURE", "N/A").substring(0, 2) 
						 + "." +  prefs.getString("EXTRA_TEMPERATURE", "N/A").substring(2, 3) + (char) 0x00B0 + "C.\n";
				 }else{
					 float temp;
						// Fahrenheit from the same digits: 312 gives 31 + 2/10 = 31.2, then
						// 31.2*9/5+32 = 88.16, rounded to 88.2.
						temp = BatteryUtils.round(((Float.parseFloat(prefs.getString("EXTRA_TEMPERATURE", "0" ).substring(0, 2)) 
								 + (Float.parseFloat( prefs.getString("EXTRA_TEMPERATURE", "0" ).substring(2, 3))) / 10) *9 / 5 + 32), 1 );
						 l2 = l2 + context.getResources().getString(R.string.LocalBatteryStatusTemp) + " " + Float.toString(temp) + (char) 0x00B0 + "F.\n";
					 }}catch (Exception e) { }
				 //Voltage
				 l2 = l2 + getString(R.string.LocalBatteryStatusVoltage) + " " + prefs.getString("EXTRA_VOLTAGE", "N/A " )  + "mV.\n";
				 				 
				//Health
				 int health = prefs.getInt("EXTRA_HEALTH", 2);
				 // A health value of 2 is BatteryManager's BATTERY_HEALTH_GOOD and is also the
				 // default when nothing is stored; unlisted codes show the unknown text.
				 if(health == 2) { l2 = l2 + getResources().getString(R.string.LocalBatteryStatusHealthGood);
				 }else if(health == BatteryManager.BATTERY_HEALTH_DEAD ) { l2 = l2 + getResources().getString(R.string.LocalBatteryStatusHealthDead);
				 }else if(health == BatteryManager.BATTERY_HEALTH_OVERHEAT) { l2 = l2 + getResources().getString(R.string.LocalBatteryStatusHealthOverheat);
				 }else if(health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) { l2 = l2 + getResources().getString(R.string.LocalBatteryStatusHealthOverVoltage);
				 }else{ l2 = l2 + getResources().getString(R.string.LocalBatteryStatusHealthUnknow); }

				//text
				 currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
				 middleGroup.addView(currentView);
				 textView  = (TextView) currentView.findViewById(R.id.tv);
				 textView.setText(l2);
				 
				 currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_10, null);
				 middleGroup.addView(currentView);

				 
				//line
				if(themeStyle == 1 ){
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
					middleGroup.addView(currentView);
				}else{
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
					middleGroup.addView(currentView);
				}
				
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_large, null);
				 middleGroup.addView(currentView);
				 currentView.setBackgroundColor((int) 0xff1e1e1e);				 
				 textView  = (TextView) currentView.findViewById(R.id.tv);
				 textView.setText(getResources().getString(R.string.LocalBatteryEstimate));
				
				//line green
				if(themeStyle == 1 ){
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
					middleGroup.addView(currentView);
				}else{
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
					middleGroup.addView(currentView);
				}
				 //spacer
				 currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
				 middleGroup.addView(currentView);
				 
				 // Discharge and charge lines are both appended when both rates are stored, each
				 // with a time estimate and its detail in brackets.
				 if(prefs.getString(BatteryUtils.dischargeRateKey, "").length() > 0 || prefs.getString(BatteryUtils.chargeRateKey, "").length() > 0 ){//charging/discharging status
					 	//speeds
						String l = "";
					if(prefs.getString(BatteryUtils.dischargeRateKey, "").length() > 0 ) {
						l = getString(R.string.LocalDisChargingRate1) + " " + prefs.getString(BatteryUtils.dischargeRateKey, "") + ".\n";
						l = l + getString(R.string.LocalDisChargingRate2) + " " + prefs.getString(BatteryUtils.dischargeTimeKey, "")
								+ " (" + prefs.getString(BatteryUtils.dischargeTimeDetailKey, "") + ").\n"; }
					if(prefs.getString(BatteryUtils.chargeRateKey, "").length() > 0 ) {
						l = l + getString(R.string.LocalChargingRate1) + " " + prefs.getString(BatteryUtils.chargeRateKey, "") + ".\n";
						l = l + getString(R.string.LocalChargingRate2) + " " + prefs.getString(BatteryUtils.chargeTimeKey, "") + " (" + prefs.getString(BatteryUtils.chargeTimeDetailKey, "") + ").\n" ; }
							
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
					middleGroup.addView(currentView);
					textView = (TextView) currentView.findViewById(R.id.tv);
					textView.setText(l);
					
				}else{
					 // Without rates, a level of exactly 100 shows the fully charged text; any
					 // other level shows not-available.
					 if(prefs.getInt("BATTERY_LEVEL", -1) == 100 ) {
							 currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
							 middleGroup.addView(currentView);
							 textView = (TextView) currentView.findViewById(R.id.tv);
							 textView.setText(getResources().getString(R.string.LocalBatteryIsFullyCharged) + "\n");
						 } else {
							 currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
							 middleGroup.addView(currentView);
							 textView = (TextView) currentView.findViewById(R.id.tv);
							 textView.setText(getResources().getString(R.string.LocalDataNotAvailable) + "\n");
						 }
				}
				 
				//time since the charger was disconnected
		    	 if(!prefs.getBoolean("BATTERY_CHARGING", false)) {
		    		 	String title = "";
		    		    Long mLong = System.currentTimeMillis();
		    		    
		    		    Long pF =  prefs.getLong("TimeDisconnectChargerFLong",0);
		    		    Long pP =  prefs.getLong("TimeDisconnectChargerPLong",0);
		    		    
		    		    //msg
		    		    if(pF > 0 && (mLong - pF > 60000)) {
		    		    	String date = DateFormat.getDateTimeInstance().format(pF);
			    			// Elapsed time is split into whole hours and remaining minutes, with
			    			// minutes padded; 125 minutes becomes 2, the hour string, 05 and the
			    			// minute string.
			    			long totalMinutes = (mLong - pF) / 1000 / 60; long totalHours = totalMinutes / 60; totalMinutes = totalMinutes - 60*totalHours;
			    			String tempo = Long.toString(totalHours) + getString(R.string.LocalHour); if (totalMinutes < 10) {tempo = tempo + "0" + Long.toString(totalMinutes) + getString(R.string.LocalMinute);
			    			}else{ tempo = tempo + Long.toString(totalMinutes) + getString(R.string.LocalMinute); }
		    		    	title = getString(R.string.LocalTimeDisconnectChargerF) + "\n" + tempo + " (" + date + ")\n\n"; }
		    		    
		    		    if(pP > 0 && (mLong - pP > 60000)) {
		    		    	String date = DateFormat.getDateTimeInstance().format(pP);
			    			long totalMinutes = (mLong - pP) / 1000 / 60; long totalHours = totalMinutes / 60; totalMinutes = totalMinutes - 60*totalHours;
			    			String tempo = Long.toString(totalHours) + getString(R.string.LocalHour); if (totalMinutes < 10) {tempo = tempo + "0" + Long.toString(totalMinutes) + getString(R.string.LocalMinute);
			    			}else{ tempo = tempo + Long.toString(totalMinutes) + getString(R.string.LocalMinute); }
		    		    	title = title + getString(R.string.LocalTimeDisconnectChargerP) + "\n" + tempo + " (" + date + ")\n\n"; }
		    		    
		    		    if(title.length()>0) {
		    		    	currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
							 middleGroup.addView(currentView);
							 textView = (TextView) currentView.findViewById(R.id.tv);
							 textView.setText(title);
			    			} 
		    		    }
		    	 
			}else{ //no level, not tracked yet...
					
				 currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
				 middleGroup.addView(currentView);
				 textView = (TextView) currentView.findViewById(R.id.tv);
				 textView.setText(getResources().getString(R.string.LocalDataNotAvailable) + "\n\n\n\n");
					
				 if(themeStyle == 1 ){
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
					middleGroup.addView(currentView);
				}else{
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
					middleGroup.addView(currentView);
				}
				
				 currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_large, null);
				 middleGroup.addView(currentView);
				 currentView.setBackgroundColor((int) 0xff1e1e1e);
				
				 textView  = (TextView) currentView.findViewById(R.id.tv);
				 textView.setText(getResources().getString(R.string.LocalBatteryEstimate));
				 
				 if(themeStyle == 1 ){
						currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
						middleGroup.addView(currentView);
				}else{
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
					middleGroup.addView(currentView);
				}
				 //spacer
				 currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
				 middleGroup.addView(currentView);
				 
				 currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
				 middleGroup.addView(currentView);
				 textView = (TextView) currentView.findViewById(R.id.tv);
				 textView.setText(getResources().getString(R.string.LocalDataNotAvailable));
				}
			 
			
			// The power menu is drawn in normal mode, so profile entries switch profiles here
			// rather than opening the editor.
			if(prefs.getBoolean("ActivityShowPowerWidget", true)) { //show the power widget menu
				displayBottomMenu(false); //home view
				}
						
		}catch(Exception E) {BatteryUtils.logError(context, "LocalActivities.Home", E.toString()); }	
	}
	
	
	//stats
		public void displayStats() {
			// Statistics tab: lists up to 30 days that have data, averages their discharge speed,
			// optionally graphs it, and estimates battery life. Rows are read from all records
			// without a filter, in the order the database returns them, and each row opens that
			// day's records when tapped.
			try{
	
				middleGroup.removeAllViews();
				bottomGroup.removeAllViews();
				
				//box
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_large_statistic, null);
				middleGroup.addView(currentView);
				currentView.setBackgroundColor((int) 0xff1e1e1e);
				   //text
				   final TextView tv1a = (TextView) currentView.findViewById(R.id.tv1a);
				   final TextView tv1c = (TextView) currentView.findViewById(R.id.tv1c);
				   // The day arrows are removed completely because this view covers many days.
				   tv1a.setVisibility(View.GONE);tv1c.setVisibility(View.GONE);
				   
				   final TextView tv2a = (TextView) currentView.findViewById(R.id.tv2a);
				   // Graph-type labels are hidden; their listeners set StatisticGraphLine and
				   // redraw this tab.
				   tv2a.setVisibility(View.INVISIBLE); if(prefs.getBoolean("StatisticGraphLine", false)) {tv2a.setTextColor(getResources().getColor(R.color.white)); }
				   tv2a.setOnClickListener(new OnClickListener() {
					     public void onClick(View view) {
					    	 prefsEditor.putBoolean("StatisticGraphLine", true).commit();
					    	 displayStats();
					     }   
					  });
					final TextView tv2b = (TextView) currentView.findViewById(R.id.tv2b);
					tv2b.setVisibility(View.INVISIBLE);
					final TextView tv2c = (TextView) currentView.findViewById(R.id.tv2c);
					tv2c.setVisibility(View.INVISIBLE); if(!prefs.getBoolean("StatisticGraphLine", false)) {tv2c.setTextColor(getResources().getColor(R.color.white)); }
					tv2c.setOnClickListener(new OnClickListener() {
						   public void onClick(View view) {
							   prefsEditor.putBoolean("StatisticGraphLine", false).commit();
							   displayStats();
					     }   
					  });
				   
				   //display text
				   textView  = (TextView) currentView.findViewById(R.id.tv);
				   textView.setText(getResources().getString(R.string.LocalStatistic));
				//line
					if(themeStyle == 1 ){
						currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
						middleGroup.addView(currentView);
					}else{
						currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
						middleGroup.addView(currentView);
					}
					//spacer
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
					middleGroup.addView(currentView);
		
		    float all = 0;
		    float tempSpeed;
		    String yy, mh, dd, tempDay, hh, mm;
		    int dOfWeek, tempSH, tempLevel;
		    long t;
		    
			RecordDatabase recordsDb = new RecordDatabase(context);
			recordsDb.open();
			// Column order here fixes the indexes below: 0 YY through 8 Level.
			Cursor records = recordsDb.query("YY,MH,DD,Speed,DayOfWeek,MaxHours,Key,Time,Level" ); //no filter - all rows
			
			if(records.moveToNext()){
				
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_statistic, null);
				middleGroup.addView(currentView);
				textView = (TextView) currentView.findViewById(R.id.tv1);
				textView.setText(getResources().getString(R.string.LocalDay));
				textView.setTextColor(textColor);
				textView = (TextView) currentView.findViewById(R.id.tv2);
				textView.setText(getResources().getString(R.string.LocalMaximumBig));
				textView.setTextColor(textColor);
				textView = (TextView) currentView.findViewById(R.id.tv3);
				textView.setText(getResources().getString(R.string.LocalRowLevel));
				textView.setTextColor(textColor);
				textView = (TextView) currentView.findViewById(R.id.tv4);
				textView.setText(getResources().getString(R.string.LocalRateOfDischarge));
				textView.setTextColor(textColor);

				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_2, null);
				middleGroup.addView(currentView);
				
				// Counts displayed rows; the loop stops after 30 of them.
				int counter = 0; //30 days		 
		    //array for graph
		    	ArrayList<Float> graphRows = new ArrayList<Float>();

		    	do{

		    	yy = records.getString(0); //year
		    	mh = records.getString(1); //month
		    	// Month and day are padded to two digits for the fallback date text, so 2024, 3, 7
		    	// becomes 2024.03.07.
		    	if(mh.length() == 1) {mh = "0" + mh; }
		    	dd = records.getString(2);
		    	if(dd.length() == 1) {dd = "0" + dd; }
		    	tempSpeed = records.getFloat(3);
		    	// The graph plots the negated speed, so discharge, which is negative, is drawn as
		    	// positive bars.
		    	float tempSpeedB = tempSpeed * -1;
		    	dOfWeek = records.getInt(4);
		    	// MaxHours is negated before display as the row's battery life figure.
		    	tempSH = records.getInt(5) * -1;
		    	final int key = records.getInt(6);
		    	t = records.getLong(7);
		    	tempLevel = records.getInt(8);
		    	
		    	//skip days without data
	    		if(tempSpeed != 0 || tempLevel != -1) {
	    			counter = counter + 1;
	    			all = all + tempSpeed;
	    			
	    			currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_statistic, null);
    				middleGroup.addView(currentView);
    		   	    // The key is final per iteration so each row's click opens its own day.
    		   	    currentView.setOnClickListener(new OnClickListener() { //display row that user wants
    				     public void onClick(View view) {
    				    	 displayRecords(key);
    				     }});
    		   	    
    				footerText = "";
    				textView = (TextView) currentView.findViewById(R.id.tv1);
	    			// A stored time of 0 falls back to the padded year.month.day text; otherwise
	    			// the locale's date format is used.
	    			if(t == 0) {
	    				footerText = footerText + yy + "." + mh + "." + dd + " ";
	    			}else{
	    				footerText = footerText + DateFormat.getDateInstance().format(t) + " ";
	    			}
	    			// Day-of-week 1 maps to LocalDay7 and 2..7 map to LocalDay1..LocalDay6.
	    			if(dOfWeek == 1) { tempDay = getString(R.string.LocalDay7);
	    			}else if(dOfWeek == 2) { tempDay = getString(R.string.LocalDay1);
	    			}else if(dOfWeek == 3) { tempDay = getString(R.string.LocalDay2);
	    			}else if(dOfWeek == 4) { tempDay = getString(R.string.LocalDay3);
	    			}else if(dOfWeek == 5) { tempDay = getString(R.string.LocalDay4);
	    			}else if(dOfWeek == 6) { tempDay = getString(R.string.LocalDay5);
	    			}else if(dOfWeek == 7) { tempDay = getString(R.string.LocalDay6);
	    			}else{ tempDay = ""; }
	    			footerText = footerText + tempDay;
	    			textView.setText(footerText);
	    			
	    			//find how long is the battery live   			
	    			textView = (TextView) currentView.findViewById(R.id.tv2);
				
    				// Battery life is shown only when the rounded speed is negative; other rows
    				// show the NA text.
    				if(BatteryUtils.round(tempSpeed, 1) < 0 ) {
    					tempDay = Integer.toString(tempSH) + getString(R.string.LocalHour);
    				}else { tempDay = getString(R.string.LocalNA); }

			    	textView.setText(tempDay);
					
					textView = (TextView) currentView.findViewById(R.id.tv3);
					// A level of -1 marks a row without a real level, shown as NA.
					if(tempLevel != -1) { //no fake data
						footerText =  Integer.toString(tempLevel) + "%";
					}else{
						footerText = getString(R.string.LocalNA);
					}
					textView.setText(footerText);
					
	    			//now the data for rate of discharge
					
					textView = (TextView) currentView.findViewById(R.id.tv4);
					textView.setText(Float.toString(BatteryUtils.round(tempSpeed, 1)) + "%/" + getString(R.string.LocalHour));
					
					graphRows.add(BatteryUtils.round(tempSpeedB, 1));
					
					TextView tt = (TextView) currentView.findViewById(R.id.col);
					if(themeStyle == 1) {
						// Colours here use positive thresholds on the raw speed: above 10 red,
						// above 5 dark, otherwise light.
						if(tempSpeed > 10 ) { tt.setBackgroundColor(getResources().getColor( R.color.androidRedDark));
						} else if(tempSpeed > 5) { tt.setBackgroundColor(getResources().getColor( R.color.androidGreenDark));
						} else { tt.setBackgroundColor(getResources().getColor( R.color.androidGreenLight)); }
					}else{
						if(tempSpeed > 10 ) { tt.setBackgroundColor(getResources().getColor( R.color.androidRedDark));
						} else if(tempSpeed > 5) { tt.setBackgroundColor(getResources().getColor( R.color.androidBlueDark));
						} else { tt.setBackgroundColor(getResources().getColor( R.color.androidBlueLight)); }
					}
	
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
					middleGroup.addView(currentView);
	    	    	   }} while (records.moveToNext() && counter < 30); // max 30 days
 
		    	// The average speed is negated. Speeds -4, -6 and -5 give all -15 and counter 3,
		    	// so avg is 5. With counter 0 the result is NaN, and both counter checks below
		    	// then fail.
		    	float avg = all/counter;
		    	avg = avg*-1;
 
		    	// The graph needs a non-zero average and at least 3 points.
		    	if((avg != 0) && (counter > 2)){ //for graph min 3 points
		    		//graph view
		    		Float[] graphValues = graphRows.toArray(new Float[graphRows.size()]);
		    	
	    			bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_graph, null);
					bottomGroup.addView(bottomView);
			          
			          if(prefs.getBoolean("StatisticGraphLine", false)) { //Line Graph
			        	  // Multi-day graphs pass a single empty label and false as the fifth
			        	  // argument, where the records graph passes true with per-point times.
			        	  String[] tempArray = {""};
			        	  a.a.b_2 mView = new LineGraphBuilder().build(context, themeStyle, "%", graphValues, false, tempArray);
			        	  LinearLayout layout = (LinearLayout) bottomView.findViewById(R.id.graph);
			        	  layout.addView(mView);
			        	  
			        	  //auto width and height fix
			        	  Display display = getWindowManager().getDefaultDisplay();
			        	  int width = display.getWidth(); int height = (int) (display.getHeight() /3.5);
			        	  android.view.ViewGroup.LayoutParams params = layout.getLayoutParams();
			        	  params.height = height; params.width = width;

				        }else{  //Bar Graph
				        	String[] tempArray = {""};
				        	 a.a.b_2 mView = new BarGraphBuilder().build(context, themeStyle, "%", graphValues, false, tempArray);
				        	 LinearLayout layout = (LinearLayout) bottomView.findViewById(R.id.graph);
				        	 layout.addView(mView);
				        	 
				        	//auto width and height fix
				        	  Display display = getWindowManager().getDefaultDisplay();
				        	  int width = display.getWidth(); int height = (int) (display.getHeight() /3.5);
				        	  android.view.ViewGroup.LayoutParams params = layout.getLayoutParams();
				        	  params.height = height; params.width = width;
				        }
		    		//end of graph view
		    		  	}
	   	 if((avg != 0) && (counter > 0)){

	   		 // Battery life is the time to use 100 percent at avg percent per hour. avg 5 gives
	   		 // 1200 minutes, shown as 20h00m; avg 7 gives 857.14, so hh is 14 and mm is 857-840 =
	   		 // 17, shown as 14h17m.
	   		 float minutes = 100/avg*60;
	   		 hh = Integer.toString((int) minutes / 60);
	   		 mm = Integer.toString((int) (minutes - (int) minutes / 60 * 60));
	   		 if(mm.length() == 1 ) { mm = "0" + mm; }
	   	
	   		footerText = "";
	   		// The minus sign is prefixed by hand because avg was negated above.
	   		footerText = footerText + getResources().getString(R.string.LocalAverageConsumptionStat) + " -" + BatteryUtils.round(avg, 1) + "%/" + getResources().getString(R.string.LocalHour) + ".";
	   		footerText = footerText + "\n";
	   		footerText = footerText + getResources().getString(R.string.LocalAverageBatteryLifeIs) + " " + hh + "h" + mm + "m.";
	   			
	   	 }else{
	   		footerText = "";
			footerText = footerText + getResources().getString(R.string.LocalDataNotAvailable1) + "\n";
			footerText = footerText + getResources().getString(R.string.LocalDataNotAvailable2);
	   	 } 
		    
	   	 // Footer box between theme dividers holding either the averages or the not-available
	   	 // text.
	   	 bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_space, null);
		 bottomGroup.addView(bottomView);
		 if(themeStyle == 1) {
			bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
			bottomGroup.addView(bottomView);
		 }else{
			bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
			bottomGroup.addView(bottomView);
		 }
		
		 bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text, null);
		 bottomGroup.addView(bottomView);
		 bottomView.setBackgroundColor((int) 0xff1e1e1e);
		 textView = (TextView) bottomView.findViewById(R.id.tv);
		 textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL );
		 textView.setTextColor(textColor);
		 textView.setText(footerText);
		
		 if(themeStyle == 1) {
			 bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
		    	bottomGroup.addView(bottomView);
		 }else{
			 bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
		      bottomGroup.addView(bottomView);
		 }
	   	 
			}else{
				// No rows at all: only the not-available box is drawn.
				footerText = "";
				footerText = footerText + getResources().getString(R.string.LocalDataNotAvailable1) + "\n";
				footerText = footerText + getResources().getString(R.string.LocalDataNotAvailable2);
				
				//table
				bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_space, null);
				bottomGroup.addView(bottomView);
				
				if(themeStyle == 1) {
					bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
					bottomGroup.addView(bottomView);
				}else{
					bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
					bottomGroup.addView(bottomView);
				}
				
				bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text, null);
				bottomGroup.addView(bottomView);
				bottomView.setBackgroundColor((int) 0xff1e1e1e);
				textView = (TextView) bottomView.findViewById(R.id.tv);
				textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL );
				textView.setTextColor(textColor);
				textView.setText(footerText);
				
				 if(themeStyle == 1) {
					 bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
				    	bottomGroup.addView(bottomView);
				 }else{
					 bottomView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
				      bottomGroup.addView(bottomView);
				 }
			}

		    // Closed on both branches; an exception earlier in this try skips the close.
		    records.close();
			recordsDb.close();

			}catch(Exception E) {BatteryUtils.logError(context, "LocalActivities.Stats", E.toString()); }	
		}
		
		/**
		 * Preferences tab: rows for theme, icon thresholds, notifications, sounds, widget options
		 * and links. Each row shows its current value in tv2, and a click either toggles the
		 * stored value in place or opens a slider dialog that redraws this tab when closed.
		 */
		public void displayPreferences() {
			try{

				middleGroup.removeAllViews();
				bottomGroup.removeAllViews();
				
				//box
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_large, null);
				middleGroup.addView(currentView);
				currentView.setBackgroundColor((int) 0xff1e1e1e);
				textView  = (TextView) currentView.findViewById(R.id.tv);
				textView.setText(getResources().getString(R.string.LocalPreferences));
			
				//line green
				if(themeStyle == 1 ){
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
					middleGroup.addView(currentView);
				}else{
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
					middleGroup.addView(currentView);
				}
				//spacer
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
				middleGroup.addView(currentView);
				
				//value
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				middleGroup.addView(currentView);	
				textView = (TextView) currentView.findViewById(R.id.tv1);
				textView.setText(R.string.LocalEnforceColor);
				textView = (TextView) currentView.findViewById(R.id.tv2);
				// EnforceColor swaps whichever theme is the platform default, so the label depends
				// on the API level.
				if(Build.VERSION.SDK_INT < 11 ) {  //old phones, not holo style 
					if(prefs.getBoolean("EnforceColor", false)) { textView.setText(R.string.LocalEnforceColorBlue);
					}else{ textView.setText(R.string.LocalEnforceColorKeep); }
				}else{
					if(prefs.getBoolean("EnforceColor", false)) { textView.setText(R.string.LocalEnforceColorGreen);
					}else{ textView.setText(R.string.LocalEnforceColorKeep); }
				}
				
				// Flips EnforceColor and resets BATTERY_LEVEL to -1, which makes Home show
				// not-available until the level is written again. displayActionBar runs first so
				// that the redraw uses the new themeStyle.
				currentView.setOnClickListener(new OnClickListener() { public void onClick(View view) {
					final boolean oldValue =  prefs.getBoolean("EnforceColor", false);
					 
					if(!oldValue) {
						prefsEditor.putBoolean("EnforceColor", true); prefsEditor.commit();
						prefsEditor.putInt("BATTERY_LEVEL", -1).commit();
					}else{
						prefsEditor.putBoolean("EnforceColor", false); prefsEditor.commit();
						prefsEditor.putInt("BATTERY_LEVEL", -1).commit();
					}
					
					displayActionBar();
					displayPreferences();
					
				}});
				
				//value
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				middleGroup.addView(currentView);	
				// The thresholds are reloaded because a dialog may have changed them since the
				// action bar was built.
				progressHigh = prefs.getInt("Progress1", 40);
	        	progressLow = prefs.getInt("Progress3", 20);
	        	
				if(themeStyle == 1 ){
					textView = (TextView) currentView.findViewById(R.id.tv1);
					textView.setText(R.string.LocalIconLevel1);
					textView = (TextView) currentView.findViewById(R.id.tv2);
					textView.setText(getResources().getString(R.string.LocalIconLevel2) + " " + progressHigh + "-100");
				}else{
					textView = (TextView) currentView.findViewById(R.id.tv1);
					textView.setText(R.string.LocalIconLevel7);
					textView = (TextView) currentView.findViewById(R.id.tv2);
					textView.setText(getResources().getString(R.string.LocalIconLevel8) + " " + progressHigh + "-100");
				}
				
				// High threshold dialog: bar 0..35 maps to Progress1 = progress + 6, which is
				// 6..41. Progress2 is stored as one below Progress1.
				currentView.setOnClickListener(new OnClickListener() {public void onClick(View view) {
					  	
			    	 final Dialog dialog = new Dialog(context);
			    	 dialog.setContentView(R.layout.slider_dialog);
			    	 dialog.setTitle(R.string.LocalPreferenceIconLevel);
			    	 SeekBar seekProgress = (SeekBar) dialog.findViewById(R.id.seekbar);
			    	 seekProgress.setMax(35);
			    	 final TextView message = (TextView) dialog.findViewById(R.id.message);
			    	
			    	 progressHigh = prefs.getInt("Progress1", 40);
			    	 progressLow = prefs.getInt("Progress3", 20);
			    	 
			    	 if (Build.VERSION.SDK_INT < 11) { //old phones, not holo style
	            		  dialog.setTitle(getResources().getString(R.string.LocalPreferenceIconLevel2));
	            	  }else{ dialog.setTitle(getResources().getString(R.string.LocalPreferenceIconLevel));
	            	  }
	            	  
	            	  
	            	  // Initial bar position: 35 uses 29, 30 uses 28 and 25 uses 23, each with its
	            	  // own title and message; any other value uses progressHigh - 6, so the
	            	  // default 40 gives 34.
	            	  if(progressHigh == 35) {
	            		  dialog.setTitle(getResources().getString(R.string.LocalPreferenceIconLevel1));
	            		  seekProgress.setProgress(29);
	            		  message.setText(getResources().getString(R.string.LocalPreferenceIconLevelMessage2));
	            	  }else if(progressHigh == 30) {
	            		  dialog.setTitle(getResources().getString(R.string.LocalPreferenceIconLevel1));
	            		  seekProgress.setProgress(28);
	            		  message.setText(getResources().getString(R.string.LocalPreferenceIconLevelMessage2));
	            	  }else if(progressHigh == 25) {
	            		  dialog.setTitle(getResources().getString(R.string.LocalPreferenceIconLevel3));
	            		  seekProgress.setProgress(23);
	            		  message.setText(getResources().getString(R.string.LocalPreferenceIconLevelMessage3));
	            	  }else {
	            		  seekProgress.setProgress(progressHigh-6);
	            		  String msg = getResources().getString(R.string.LocalPreferenceIconLevelMessage) + " " + Integer.toString(progressHigh) + "%.";
	    	    		  message.setText(msg);
	            	  }
	            	  
			    	 seekProgress.setOnSeekBarChangeListener(new OnSeekBarChangeListener() { 
			     	  @Override 
			     	  public void onStopTrackingTouch(SeekBar seekBar) { 
			     		  // Written only when the thumb is released, so dragging alone changes
			     		  // only the message.
			     		  prefsEditor.putInt("Progress1", ( seekBar.getProgress()+6) ); prefsEditor.commit();
			         	  prefsEditor.putInt("Progress2", ( seekBar.getProgress()+6 - 1) ); prefsEditor.commit(); //progress2 is -1 than progress1
			         
			         	  progressHigh = prefs.getInt("Progress1", 34);
			         	  progressLow = prefs.getInt("Progress3", 20);

			         	String msg = getResources().getString(R.string.LocalPreferenceIconLevelMessage) + " " + Integer.toString( (seekBar.getProgress()+6) ) + "%.";
			     		  message.setText(msg);
			           }      
			    	  @Override public void onStartTrackingTouch(SeekBar seekBar) { } 
			     	  // Live message shows progress + 6 while dragging.
			     	  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			     		
			     		  String msg = getResources().getString(R.string.LocalPreferenceIconLevelMessage) + " " + Integer.toString( (seekBar.getProgress()+6) ) + "%.";
			     		  message.setText(msg);
			   }    });
				
			  final Button btnOk = (Button) dialog.findViewById(R.id.Ok);
			  btnOk.setOnClickListener(new OnClickListener() {
			     public void onClick(View view) {
			    	 // OK and Cancel both just dismiss and redraw; values were already saved on
			    	 // release, so Cancel does not undo them.
			    	 dialog.dismiss();
			    	 displayPreferences();
			     }   });
			  
			  final Button btnCancel = (Button) dialog.findViewById(R.id.Cancel);
			  btnCancel.setOnClickListener(new OnClickListener() {
			    public void onClick(View view) {
			    	dialog.dismiss();
			    	 displayPreferences(); 
			    }   });
				
			 dialog.show();			    	 
		  }});
				
				
				//value
				if((progressHigh == 30) && (progressLow == 29) ) {} //same values, don't show this line
				else{
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				middleGroup.addView(currentView);
					
				currentView.setOnClickListener(new OnClickListener() {public void onClick(View view) {
				  	
			    	 final Dialog dialog = new Dialog(context);
			    	 dialog.setContentView(R.layout.slider_dialog);
			    	 dialog.setTitle(R.string.LocalPreferenceIconLevel4);
			    	 SeekBar seekProgress = (SeekBar) dialog.findViewById(R.id.seekbar);
			    	 // Low threshold dialog: bar 0..25 maps to Progress3 = progress + 1, which is
			    	 // 1..26. The start position is progressLow - 1, or 24 when the value is 25.
			    	 seekProgress.setMax(25);
			    	 final TextView message = (TextView) dialog.findViewById(R.id.message);
			    
			    	 progressHigh = prefs.getInt("Progress1", 40);
			    	 progressLow = prefs.getInt("Progress3", 20);

			    	 String msg =""; 
			    	 
	            	  if(progressLow == 25) {
	            		  dialog.setTitle(getResources().getString(R.string.LocalPreferenceIconLevel5));
	            		  seekProgress.setProgress(24);
	            		  msg = getResources().getString(R.string.LocalPreferenceIconLevelMessage2);
	            		  message.setText(msg);
	            	  }else {
	            		  seekProgress.setProgress(progressLow-1);
	            		  msg = getResources().getString(R.string.LocalPreferenceIconLevelMessage3) + " " + Integer.toString(progressLow) + "%.";
	    	    		  message.setText(msg);
	            	  }
	            	  
			    	 seekProgress.setOnSeekBarChangeListener(new OnSeekBarChangeListener() { 
			     	  @Override 
			     	  public void onStopTrackingTouch(SeekBar seekBar) { 
			     		  // Saved on release; the message then shows the stored value.
			     		  prefsEditor.putInt("Progress3", ( seekBar.getProgress()+1) ); prefsEditor.commit();
			     
			         	  progressHigh = prefs.getInt("Progress1", 34);
			         	  progressLow = prefs.getInt("Progress3", 20);

			         	String msg = getResources().getString(R.string.LocalPreferenceIconLevelMessage3) + " " + Integer.toString( (seekBar.getProgress()+1) ) + "%.";
			     		  message.setText(msg);
			           }      
			    	  @Override public void onStartTrackingTouch(SeekBar seekBar) { } 
			     	  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			     		  String msg = getResources().getString(R.string.LocalPreferenceIconLevelMessage3) + " " + Integer.toString( (seekBar.getProgress()+1) ) + "%.";
			     		  message.setText(msg);
			   }    });
				
			  final Button btnOk = (Button) dialog.findViewById(R.id.Ok);
			  btnOk.setOnClickListener(new OnClickListener() {
			     public void onClick(View view) {
			    	 dialog.dismiss();
			    	 displayPreferences();
			     }   });
			  
			  final Button btnCancel = (Button) dialog.findViewById(R.id.Cancel);
			  btnCancel.setOnClickListener(new OnClickListener() {
			    public void onClick(View view) {
			    	dialog.dismiss();
			    	 displayPreferences(); 
			    }   });
				
			 dialog.show();			    	 
		  }});
				
					textView = (TextView) currentView.findViewById(R.id.tv1);
					textView.setText(R.string.LocalIconLevel3);
					textView = (TextView) currentView.findViewById(R.id.tv2);
					// The middle band runs from one above the low threshold to one below the high
					// one; the defaults show 21-39.
					textView.setText(getResources().getString(R.string.LocalIconLevel4) + " " + (progressLow+1) + "-" + (progressHigh-1) );
			}
				//value
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				middleGroup.addView(currentView);	
					textView = (TextView) currentView.findViewById(R.id.tv1);
					textView.setText(R.string.LocalIconLevel5);
					textView = (TextView) currentView.findViewById(R.id.tv2);
					// The lowest band runs from 0 to progressLow; its click listener does nothing.
					textView.setText(getResources().getString(R.string.LocalIconLevel6) + " " + "0-" + progressLow );
				
				 currentView.setOnClickListener(new OnClickListener() { 
					  public void onClick(View view) {
					  } });
				 
				 //remove line between items (the last one)
				 View line = currentView.findViewById(R.id.vw);
				 line.setVisibility(View.GONE);
				
				//line green
				if(themeStyle == 1 ){
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
					middleGroup.addView(currentView);
				}else{
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
					middleGroup.addView(currentView);
				}
				
				//box
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
				middleGroup.addView(currentView);
				currentView.setBackgroundColor((int) 0xff1e1e1e);
				textView  = (TextView) currentView.findViewById(R.id.tv);
				textView.setText(getResources().getString(R.string.LocalTitleNotification));
							
				//line green
				if(themeStyle == 1 ){
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
					middleGroup.addView(currentView);
				}else{
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
					middleGroup.addView(currentView);
				}
				//spacer
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
				middleGroup.addView(currentView);
							
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				middleGroup.addView(currentView);
				textView = (TextView) currentView.findViewById(R.id.tv1);
				textView.setText(R.string.LocalNotification);
				textView = (TextView) currentView.findViewById(R.id.tv2);
				// NotificationBar defaults to on.
				if(prefs.getBoolean("NotificationBar", true)) {
					textView.setText(R.string.LocalNotificationE);
				}else{ textView.setText(R.string.LocalNotificationD); }
				
				// Turning the notification off refreshes the service. Turning it on also resets
				// BATTERY_LEVEL and refreshes status. Home is redrawn and then replaced by this
				// tab, so the preferences screen is what stays visible.
				currentView.setOnClickListener(new OnClickListener() {public void onClick(View view) {
					final boolean oldValue =  PreferenceManager.getDefaultSharedPreferences(context).getBoolean("NotificationBar", true);
					 
					if(oldValue) {
						prefsEditor.putBoolean("NotificationBar", false); prefsEditor.commit(); BatteryUtils.refreshService(context);
					}else{
						prefsEditor.putBoolean("NotificationBar", true); prefsEditor.commit();
						prefsEditor.putInt("BATTERY_LEVEL", -1).commit(); BatteryUtils.refreshService(context);
						BatteryUtils.refreshStatus(context);
					}
					displayActionBar();
					displayHome();
					displayPreferences();
				}});
				
				//value
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				middleGroup.addView(currentView);
				textView = (TextView) currentView.findViewById(R.id.tv1);
				textView.setText(R.string.LocalWarnBattLow);
				textView = (TextView) currentView.findViewById(R.id.tv2);
				if(prefs.getInt("WarnBattLow", 0) != 0) { textView.setText(getResources().getString(R.string.LocalWarnBattLowE) + " " +
						getResources().getString(R.string.LocalWarnBattLowE2) + " " + prefs.getInt("WarnBattLow", 0) + "%.");
				}else{ textView.setText(R.string.LocalWarnBattLowD); }
				
				// Low battery warning dialog: bar 0..80 maps to WarnBattLow = progress + 21, which
				// is 21..101. A stored 0 means off; the bar then starts at 19 with the off text,
				// otherwise at h - 21.
				currentView.setOnClickListener(new OnClickListener() {public void onClick(View view) { 
				  	
			    	//read
			    	 int h = prefs.getInt("WarnBattLow", 0);
			    	 
			    	 final Dialog dialog = new Dialog(context);
			    	 dialog.setContentView(R.layout.slider_dialog);

			    	 dialog.setTitle(getResources().getString(R.string.LocalWarnBattLow));
			    	 SeekBar seekProgress = (SeekBar) dialog.findViewById(R.id.seekbar);
			    	 seekProgress.setMax(80);
			    	 final TextView message = (TextView) dialog.findViewById(R.id.message);
			    	 
			    	 if(h == 0) {
			    		 //off
			    		 seekProgress.setProgress(19);
			    		 message.setText(getResources().getString(R.string.LocalWarnBattLowD));
			    	 } else {
			    		 seekProgress.setProgress(h-21);
		  				String msg= getResources().getString(R.string.LocalWarnBattLowE) + " " + getResources().getString(R.string.LocalWarnBattLowE2) + " " + (h) + "%.";
		  				message.setText(msg ); 
			    	 }
			    	 
			    	 seekProgress.setOnSeekBarChangeListener(new OnSeekBarChangeListener() { 
			           public void onStopTrackingTouch(SeekBar seekBar) { 
				         
				          //write
				          prefsEditor.putInt("WarnBattLow", ( seekBar.getProgress()+20+1)); prefsEditor.commit(); 
				          prefsEditor.putBoolean("NotificationBatLowCanceled", false);prefsEditor.commit(); BatteryUtils.refreshService(context);
				            
				          if((seekBar.getProgress()+20+1 != 20 )) {
				        	  String msg= getResources().getString(R.string.LocalWarnBattLowE) + " " +
						         getResources().getString(R.string.LocalWarnBattLowE2) + " " + (seekBar.getProgress()+20+1) + "%."; message.setText(msg );
				          }}      
			          
		        	  public void onStartTrackingTouch(SeekBar seekBar) { } 
			         
		        	  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			          
		        		  if((seekBar.getProgress()+20+1 == 20 )) { message.setText(getResources().getString(R.string.LocalWarnBattLowD));
		        		  }else{
		        			 String msg= getResources().getString(R.string.LocalWarnBattLowE) + " " + getResources().getString(R.string.LocalWarnBattLowE2) + " " + (seekBar.getProgress()+20+1) + "%."; message.setText(msg );
		        		  } }    });
			    	 
			    	 final Button btnOk = (Button) dialog.findViewById(R.id.Ok);
					  btnOk.setOnClickListener(new OnClickListener() {
					     public void onClick(View view) {
					    	 dialog.dismiss();	
					    	 // OK resets BATTERY_LEVEL and redraws Home and then this tab; Cancel
					    	 // only dismisses, because the value was already saved on release.
					    	 prefsEditor.putInt("BATTERY_LEVEL", -1).commit();
					    	 displayHome();
					    	 displayPreferences(); 
					     }   });
					  
					  final Button btnCancel = (Button) dialog.findViewById(R.id.Cancel);
					  btnCancel.setOnClickListener(new OnClickListener() {
					    public void onClick(View view) { dialog.dismiss(); } });
						
					  dialog.show();
					  	
					  }});
				
				//value
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				middleGroup.addView(currentView);	
				textView = (TextView) currentView.findViewById(R.id.tv1);
				textView.setText(R.string.LocalWarnBattLowRingtone);
				textView = (TextView) currentView.findViewById(R.id.tv2);
				try{
				
				//get notification sound title
				Uri notification = Uri.parse(prefs.getString("PrefsNotificationRingtone", "content://settings/system/ringtone"));
				Ringtone ringtone = RingtoneManager.getRingtone(context, notification);
				textView.setText(ringtone.getTitle(context));
				}catch (Exception e) {}
				
				 currentView.setOnClickListener(new OnClickListener() { 
					  public void onClick(View view) {
						try {
							  // Opens the notification sound picker with request code 2;
							  // onActivityResult stores the choice under
							  // PrefsNotificationRingtone.
							  Intent k = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
							  k.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
							  k.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Notification Sound");
							  k.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
							  k.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
							  k.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
							  startActivityForResult(k, 2);
									} catch (ActivityNotFoundException e) { e.printStackTrace(); } //error
					  }});
				
				//value
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				middleGroup.addView(currentView);	
				textView = (TextView) currentView.findViewById(R.id.tv1);
				textView.setText(R.string.LocalWarnBattFull);
				final TextView bf = (TextView) currentView.findViewById(R.id.tv2);
				if(prefs.getBoolean("PrefWarnBattFull", false)) {
					bf.setText(R.string.LocalWarnBattFullE);
				}else{
					bf.setText(R.string.LocalWarnBattFullD);
				}

				
				// Toggles PrefWarnBattFull and updates only this row's label, without redrawing
				// the tab.
				currentView.setOnClickListener(new OnClickListener() {public void onClick(View view) { 
			    	 boolean currentValue = prefs.getBoolean("PrefWarnBattFull", false);
			    	 if(currentValue) { 
			    		 prefsEditor.putBoolean("PrefWarnBattFull", false);
			    		 prefsEditor.commit();
			    		 bf.setText(R.string.LocalWarnBattFullD);
			    	 }else{ 
			    		 prefsEditor.putBoolean("PrefWarnBattFull", true);
			    		 prefsEditor.commit();
			    		 bf.setText(R.string.LocalWarnBattFullE);
			    	 }
					  }});
				
				//value
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				middleGroup.addView(currentView);	
				textView = (TextView) currentView.findViewById(R.id.tv1);
				textView.setText(R.string.LocalWarnBattFullRingtone);
				textView = (TextView) currentView.findViewById(R.id.tv2);
				try{
				
				//get notification sound title
				Uri notification = Uri.parse(prefs.getString("PrefWarnBattFullRingtone", "content://settings/system/ringtone"));
				Ringtone ringtone = RingtoneManager.getRingtone(context, notification);
				textView.setText(ringtone.getTitle(context));
				}catch (Exception e) {}
				
				 currentView.setOnClickListener(new OnClickListener() { 
					  public void onClick(View view) {
						try {
							  Intent k = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
							  k.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
							  k.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Notification Sound");
							  k.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
							  k.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
							  k.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
							  // Request code 3 routes the picked sound to PrefWarnBattFullRingtone
							  // in onActivityResult.
							  startActivityForResult(k, 3);
									} catch (ActivityNotFoundException e) { e.printStackTrace(); } //error
					  }});
				
				 //remove line between items (the last one)
				 View line2 = currentView.findViewById(R.id.vw);
				 line2.setVisibility(View.GONE);
				//line green
				if(themeStyle == 1 ){
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
					middleGroup.addView(currentView);
				}else{
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
					middleGroup.addView(currentView);
				}
				
				//box
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
				middleGroup.addView(currentView);
				currentView.setBackgroundColor((int) 0xff1e1e1e);
				textView  = (TextView) currentView.findViewById(R.id.tv);
				textView.setText(getResources().getString(R.string.LocalTitleOther));
							
				//line green
				if(themeStyle == 1 ){
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
					middleGroup.addView(currentView);
				}else{
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
					middleGroup.addView(currentView);
				}
				//spacer
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
				middleGroup.addView(currentView);
				
				
				//value
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				middleGroup.addView(currentView);	
				textView = (TextView) currentView.findViewById(R.id.tv1);
				textView.setText(R.string.LocalWidgetTextT);
				final TextView ww = (TextView) currentView.findViewById(R.id.tv2);
				if(prefs.getBoolean("WidgetText", true)) {
					ww.setText(R.string.LocalWidgetTextE);
				}else{
					ww.setText(R.string.LocalWidgetTextD);
				}
				
				// Toggles WidgetText in place; the label is updated directly.
				currentView.setOnClickListener(new OnClickListener() {public void onClick(View view) { 

			    	 boolean currentValue = prefs.getBoolean("WidgetText", true);
			    	 if(currentValue) { 
			    		 prefsEditor.putBoolean("WidgetText", false);
			    		 prefsEditor.commit();
			    		 ww.setText(R.string.LocalWidgetTextD);
			    	 }else{
			    		 prefsEditor.putBoolean("WidgetText", true);
			    		 prefsEditor.commit();
			    		 ww.setText(R.string.LocalWidgetTextE);
			    	 }
					  }});
				
				
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				middleGroup.addView(currentView);	
				textView = (TextView) currentView.findViewById(R.id.tv1);
				textView.setText(R.string.LocalTemperature);
				final TextView tt = (TextView) currentView.findViewById(R.id.tv2);
				if(prefs.getBoolean("TemperatureC", true)) {
					tt.setText(R.string.LocalTemperatureC);
				}else{
					tt.setText(R.string.LocalTemperatureF);
				}
				
				// Toggles TemperatureC, which displayHome reads to choose Celsius or Fahrenheit.
				currentView.setOnClickListener(new OnClickListener() {public void onClick(View view) { 

			    	 boolean currentValue = prefs.getBoolean("TemperatureC", true);
			    	 if(currentValue) { 
			    		 prefsEditor.putBoolean("TemperatureC", false);
			    		 prefsEditor.commit();
			    		 tt.setText(R.string.LocalTemperatureF);
			    	 }else{
			    		 prefsEditor.putBoolean("TemperatureC", true);
			    		 prefsEditor.commit();
			    		 tt.setText(R.string.LocalTemperatureC);
			    	 }

					  }});
				
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				middleGroup.addView(currentView);	
				textView = (TextView) currentView.findViewById(R.id.tv1);
				textView.setText(R.string.LocalPowerWidget);
				final TextView ppww = (TextView) currentView.findViewById(R.id.tv2);
				if(prefs.getBoolean("ActivityShowPowerWidget", true)) {
					ppww.setText(R.string.LocalPowerWidgetE);
				}else{
					ppww.setText(R.string.LocalPowerWidgetD);
				}
				
				// Toggles ActivityShowPowerWidget, which decides whether displayHome appends the
				// bottom power menu.
				currentView.setOnClickListener(new OnClickListener() {public void onClick(View view) { 

			    	 boolean currentValue = prefs.getBoolean("ActivityShowPowerWidget", true);
			    	 if(currentValue) { 
			    		 prefsEditor.putBoolean("ActivityShowPowerWidget", false);
			    		 prefsEditor.commit();
			    		 ppww.setText(R.string.LocalPowerWidgetD);
			    	 }else{
			    		 prefsEditor.putBoolean("ActivityShowPowerWidget", true);
			    		 prefsEditor.commit();
			    		 ppww.setText(R.string.LocalPowerWidgetE);
			    	 }

					  }});
				 
				 //remove line between items (the last one)
				 View line3 = currentView.findViewById(R.id.vw);
				 line3.setVisibility(View.GONE);
				
				//line
				if(themeStyle == 1 ){
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
					middleGroup.addView(currentView);
				}else{
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
					middleGroup.addView(currentView);
				}
				
				//box
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
				middleGroup.addView(currentView);
				currentView.setBackgroundColor((int) 0xff1e1e1e);
				textView  = (TextView) currentView.findViewById(R.id.tv);
				textView.setText(getResources().getString(R.string.SharedApplication));
				
				//line green
				if(themeStyle == 1 ){
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_green_2, null);
					middleGroup.addView(currentView);
				}else{
					currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_blue_2, null);
					middleGroup.addView(currentView);
				}
				//spacer
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
				middleGroup.addView(currentView);
			
				//value
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				middleGroup.addView(currentView);	
				textView = (TextView) currentView.findViewById(R.id.tv1);
				textView.setText(R.string.SharedMenuFeedback);
				textView = (TextView) currentView.findViewById(R.id.tv2);
				textView.setText(R.string.SharedFeedbackText);
				
				 // Opens the feedback page with a plain ACTION_VIEW intent.
				 currentView.setOnClickListener(new OnClickListener() { 
					  public void onClick(View view) {
						  Intent k = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://feedback.example/"));
					     startActivity(k); 
					  } });
				
				
				//value
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				middleGroup.addView(currentView);	
				textView = (TextView) currentView.findViewById(R.id.tv1);
				textView.setText(R.string.SharedRate1);
				textView = (TextView) currentView.findViewById(R.id.tv2);
				textView.setText(R.string.SharedRate2);
				
				 currentView.setOnClickListener(new OnClickListener() { 
					  public void onClick(View view) {
							// Opens the store entry, using the running package name for the green
							// theme and a fixed package id otherwise; if the market scheme fails,
							// the web store page is opened.
							if(themeStyle == 1 ){ try{  
					            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ context.getPackageName()));
				                  startActivity(browserIntent); 
				                  } catch(Exception ex) { Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()) );
				    			startActivity(browserIntent); }
							}else{
								try{  
						            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mivonia.battery.indicator"));
			                  		startActivity(browserIntent); 
				                  } catch(Exception ex) { Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.mivonia.battery.indicator") );
				    			startActivity(browserIntent); }
							}	 
					  }});
				
				//value
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				middleGroup.addView(currentView);	
				textView = (TextView) currentView.findViewById(R.id.tv1);
				textView.setText(getResources().getString(R.string.SharedShareIt1));
				textView = (TextView) currentView.findViewById(R.id.tv2);
				textView.setText(getResources().getString(R.string.SharedShareIt2));
				
				currentView.setOnClickListener(new OnClickListener() { 
					  public void onClick(View view) {
							  // Shares a store link for this package as plain text through the
							  // system chooser.
							  Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
							  sharingIntent.setType("text/plain");
							  String shareBody = "https://play.google.com/store/apps/details?id=" + context.getPackageName();				
							  sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.SharedShareIt1));
							  sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
							  startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.SharedShareIt1)));
					  }});
				
				//value
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				middleGroup.addView(currentView);	
				textView = (TextView) currentView.findViewById(R.id.tv1);
				textView.setText(R.string.SharedApps1);
				textView = (TextView) currentView.findViewById(R.id.tv2);
				textView.setText(R.string.SharedApps2);
				
				 // Opens a publisher search in the store; the green theme tries the market scheme
				 // first with a web fallback, while the blue theme goes straight to the web
				 // search.
				 currentView.setOnClickListener(new OnClickListener() { 
					  public void onClick(View view) {
						  Intent ip = new Intent();
						  ip.setAction(Intent.ACTION_VIEW);  
						 
						  if(themeStyle == 1 ){ 
							  ip.setData(Uri.parse("market://search?q=pub:Example Publisher"));
							  try{  
					                  startActivity(ip); 
					                  } catch(Exception ex) { Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?query=pub%3AExample%20Publisher"));
					    			startActivity(browserIntent); }
							 
							}else{
		                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		                        browserIntent.setData(Uri.parse("http://play.google.com/store/search?query=pub%3AExample%20Publisher"));
								startActivity(browserIntent); 
							}	
						  
					  }} );
				
		}catch(Exception E) {BatteryUtils.logError(context, "LocalActivities.Preferences", E.toString()); }	
				
	}

	/**
	 * Gets a purchase bundle for packageKey from billingService.a, takes its BUY_INTENT
	 * PendingIntent and launches it under billingRequestCode, so onActivityResult receives the
	 * result. The three zero arguments are the flag mask, flag values and extra flags.
	 */
	public void startPurchase() {
		try {
			Bundle buyIntentBundle = billingService.a(3, getPackageName(), packageKey, purchaseType, purchasePayload);
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			startIntentSenderForResult(pendingIntent.getIntentSender(), billingRequestCode, new Intent(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue() );
		} catch (Exception e) {BatteryUtils.logError(context, context.getClass().getName() + ".InAppBillingPurchase", e.toString()); }
	}
	
    /**
     * Handles three results: 2 and 3 are ringtone picks stored as URI strings, and
     * billingRequestCode is a purchase. If the picker returns no URI, such as when the silent
     * choice is made, toString throws and the default ringtone URI string is stored instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	//notification sound
    	try{
    		if (requestCode == 2 && resultCode == RESULT_OK) {
    			try{
    				Uri pickedUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
    				prefsEditor.putString("PrefsNotificationRingtone", pickedUri.toString()); prefsEditor.commit();
    			} catch (Exception ex){
    				prefsEditor.putString("PrefsNotificationRingtone", "content://settings/system/ringtone"); prefsEditor.commit();
    			} 	
    		}

    		//battery full sound
    		if (requestCode == 3 && resultCode == RESULT_OK) {
    			try{
    				Uri pickedUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
    				prefsEditor.putString("PrefWarnBattFullRingtone", pickedUri.toString()); prefsEditor.commit();
    			} catch (Exception ex){
    				prefsEditor.putString("PrefWarnBattFullRingtone", "content://settings/system/ringtone"); prefsEditor.commit();
    			} 	
    			// Returns after the battery-full sound; the notification sound branch falls
    			// through to the purchase check, which does not match code 2.
    			return;
    		}
    		
    		
    		//In App Billing
    		if (requestCode == billingRequestCode && resultCode == RESULT_OK) {
    			// A completed purchase is parsed as JSON and matched the same way as in
    			// checkDonationStatus; a match sets donated and redraws the action bar.
    			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
    			JSONObject jsonObj = new JSONObject(purchaseData);
            	if(jsonObj.getString("productId").replace(".", "").equals(packageKey)) { donated = true; prefsEditor.putBoolean("donation", true).commit(); displayActionBar(); }
    		}
    	}catch (Exception e) {BatteryUtils.logError(context, context.getClass().getName() + ".onActivityResultInAppBilling", e.toString()); }
    }
    
    
	/**
	 * Prepares shared state only; nothing is drawn here, because onResume always follows onCreate
	 * and draws the action bar and the current tab.
	 */
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);	
	  
	  //default font
	  b.a.a.a.a_2.a(AppConfig.fontPath,  R.attr.fontPath);
	  
	  //vars
	  context = this;
	  // prefs and prefsEditor come from the same default preferences, so committed writes are
	  // visible to the next prefs read.
	  prefs = PreferenceManager.getDefaultSharedPreferences(context);
	  prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
	  
	  // The containers can only be found after setContentView has inflated activity_default.
	  setContentView(R.layout.activity_default);
	 
	 // Local variables
	  topGroup = (ViewGroup) findViewById(R.id.viewGroupTop);
	  middleGroup = (ViewGroup) findViewById(R.id.viewGroupMiddle);
	  bottomGroup = (ViewGroup) findViewById(R.id.viewGroupBottom);
	  
	 //default key for analyzer
	  lastKey = prefs.getInt(BatteryUtils.dayCounterKey, 0);
	  BatteryUtils.startUp(context);
	}

	//menu key opens the profile editing menu on the home screen
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // On Home, the menu key switches the bottom menu to profile-edit mode and back leaves
		  // it; both consume the key.
		  if (keyCode == KeyEvent.KEYCODE_MENU && currentTab.equals("Home") && !inHomeMenu) {
			  inHomeMenu = true;
			  displayBottomMenu(true);
			  return true;
		  }else if(keyCode == KeyEvent.KEYCODE_BACK && currentTab.equals("Home") && inHomeMenu) {
			  inHomeMenu = false;
			  displayBottomMenu(false);
			  return true;
		  }else if (keyCode == KeyEvent.KEYCODE_BACK && !inHomeMenu) {
			  currentTab = "Home";
			  return super.onKeyDown(keyCode, event);
		  }else{
			    return super.onKeyDown(keyCode, event);
			  }
	}
	
	/**
	 * Undoes onResume: unbinds billing, stops updates and requests a backup of changed data.
	 */
	@Override protected void onPause() { super.onPause(); 
		unbindBilling();
		BatteryUtils.stopUpdates(context);
		requestBackup(); 
	}
	
	  /**
	   * Runs on every return to the front. It binds billing, marks both notification flags as
	   * cancelled, refreshes status and service, then draws the action bar before the current tab
	   * because the tab drawing depends on themeStyle.
	   */
	  @Override protected void onResume() {
		  super.onResume();
		
		  prefs.getBoolean("donation", false);
		  // donated is set to true here before displayActionBar, so the action bar built below
		  // leaves out the donation entry.
		  donated = true;
		  bindBilling();
		  
		  // Both cancelled flags are set true on every resume; the low-battery dialog sets its
		  // flag back to false when a level is saved.
		  prefsEditor.putBoolean("NotificationBatFulCanceled", true); 
          prefsEditor.putBoolean("NotificationBatLowCanceled", true); 
          prefsEditor.commit();
		  
		  BatteryUtils.refreshStatus(context);
		  BatteryUtils.refreshService(context);
		  
		  displayActionBar();
		  
	    		// Redraws the tab named by currentTab; the Analyzer tab reloads asynchronously
	    		// through startAnalyzer.
	    		if(currentTab.equals("Home")) { displayHome();
	    		}else if(currentTab.equals("Analyzer")) { startAnalyzer(true, lastKey, false);
	    		}else if(currentTab.equals("Records")) { displayRecords(lastKey);
	    		}else if(currentTab.equals("Stats")) { displayStats();
	    		}else if(currentTab.equals("Preferences")) { displayPreferences(); }

    			// Called last, after the tab has been drawn, with prefs, the editor and a colour
    			// resource.
    			ThemeHelper.apply(context, prefs, prefsEditor, getResources().getColor(R.color.androidBlueDark));
	        }
}
