/*
 * Handles the home menu's 20 percent brightness icon. It saves 20 under the shared "Brightness"
 * key, highlights icon1 in the scheme colour and greys the other six. It then writes manual mode
 * and a system brightness of 20 * 255 / 100, which integer arithmetic evaluates to exactly 51. A
 * window override of 0.2 follows, so the change shows at once. One try block covers every step, so
 * a failure stops the remaining steps without undoing the earlier ones.
 */
package com.mivonia.battery.indicator;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

/**
 * Sets one fixed low brightness. It tints the first of seven level icons and greys the other six.
 */
final class Brightness20Listener implements View.OnClickListener
{
    /**
     * Activity that supplies prefsEditor, colorScheme, resources, the content resolver and the
     * window used in onClick.
     */
    final LocalActivities activity;
    /**
     * icon1 is the one icon this handler highlights. icon2 to icon7 are always greyed by it.
     */
    final ImageView icon1;
    final ImageView icon2;
    final ImageView icon3;
    final ImageView icon4;
    final ImageView icon5;
    final ImageView icon6;
    final ImageView icon7;

	Brightness20Listener(
			LocalActivities activities,
			ImageView iv1,
			ImageView iv2,
			ImageView iv3,
			ImageView iv4,
			ImageView iv5,
			ImageView iv6,
			ImageView iv7)
	{
		activity = activities;
		icon1 = iv1;
		icon2 = iv2;
		icon3 = iv3;
		icon4 = iv4;
		icon5 = iv5;
		icon6 = iv6;
		icon7 = iv7;
	}

	@Override
	public void onClick(View v)
	{
		// Any failure, such as lacking permission to write system settings, is logged and the
		// click has no further effect.
		try
		{
			// Level 20 is committed first, so it stays stored even if the system setting writes
			// below throw.
			activity.prefsEditor.putInt("Brightness", 20).commit();
            // colorScheme 1 tints the first icon green, and any other value tints it blue.
            if (activity.colorScheme == 1)
            {
            	icon1.setColorFilter(activity.getResources().getColor(R.color.iconGreen));
            }
            else
            {
            	icon1.setColorFilter(activity.getResources().getColor(R.color.iconBlue));
            }
        	// Greying all six other icons keeps exactly one brightness choice shown as selected.
        	icon2.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
        	icon3.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
        	icon4.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
        	icon5.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
        	icon6.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
        	icon7.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
			// First we set the Screen Brightness mode to Manual
			android.provider.Settings.System.putInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
					android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			// Then we set the screen brightness, on the platform's 0..255 scale
			android.provider.Settings.System.putInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS,
					20 * 255 / 100);
			// Window brightness is a 0..1 fraction for this window only, applied at once. Here 20
			// / 100f gives 0.2.
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.screenBrightness = 20 / (float) 100;
			// setAttributes applies the changed parameters to the window. Without this call the
			// 0.2 override would not take effect.
			activity.getWindow().setAttributes(lp);
		}
		catch (Exception e)
		{
			// The tag identifies this handler among the brightness handlers in the error log.
			BatteryStatsUtil.logError("LocalActivities.HomeMenuBottom.ivBrightness020", e.toString());
		}
	}
}
