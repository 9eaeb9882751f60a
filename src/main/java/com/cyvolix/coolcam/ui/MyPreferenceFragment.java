/*
 * Builds the camera settings screen from an XML resource, then wires up each entry. List
 * preferences get summaries derived from stored values, plus change listeners that refresh the
 * summary and log analytics. Switches log on and off events, and action entries open dialogs, the
 * store or other screens. The resolution and video-size lists get their entries and defaults at
 * runtime from stored capability flags, a collage-mode argument and CameraApp's memory size.
 * Several click listeners here and in the separate listener classes share the lastClickTime field
 * as a 500 ms guard against repeated taps. Static helpers pick camera preview sizes against the
 * screen height.
 */
package com.cyvolix.coolcam.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.common.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.image.singleselector.util.DisplayUtils;
import com.cyvolix.coolcam.service.NotificationJobService;
import com.cyvolix.coolcam.service.NotificationService;
import com.cyvolix.coolcam.util.AppUtil;
import com.cyvolix.coolcam.util.EventTracker;
import com.cyvolix.coolcam.util.GlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings fragment whose onCreate does all the wiring; its listeners reach the host through
 * getActivity(), so they assume the fragment is attached when they fire.
 */
@SuppressLint("NewApi")
public class MyPreferenceFragment extends PreferenceFragment {
	/**
	 * Read once at the end of onCreate; false removes the face detection entry, so other code must
	 * set it before the fragment is created.
	 */
	public static boolean faceDetectionEnabled;
	/**
	 * The four list fields are assigned in onCreate before loadCameraQualityPrefs reads them;
	 * calling that method earlier would dereference null.
	 */
	private ListPreference rearResolutionPref;
	private ListPreference frontResolutionPref;
	private ListPreference rearVideoSizePref;
	private ListPreference frontVideoSizePref;
	/**
	 * Taken from the isCollageMode argument; true disables both photo resolution lists.
	 */
	private boolean collageMode;

	/**
	 * 初始化页面设置
	 * @param savedInstanceState
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The arguments are read straight away, so the fragment must be created with an argument
		// bundle, or getArguments() returns null and this throws.
		super.onCreate(savedInstanceState);
		collageMode = this.getArguments().getBoolean("isCollageMode", false);

		// AddPreferencesFromResource
		int layoutType = -1;
		// Below API 21 layoutType stays -1. The size mask yields 3 for large and 4 for xlarge
		// screens, so bTablet is true only for those screens on API 21 and up.
		if (Build.VERSION.SDK_INT >= 21) {
			final int SIZE_MASK = (Configuration.SCREENLAYOUT_SIZE_MASK & getActivity().getResources().getConfiguration().screenLayout);
			layoutType = SIZE_MASK;
		}
		boolean bTablet = layoutType >= 3;
		// The full layout is used only on API 21+ non-tablet devices; older APIs and large or
		// xlarge screens get preferences_4_x. Every findPreference below is used without a null
		// check, so whichever XML is chosen must define each key.
		if (Build.VERSION.SDK_INT >= 21 && !bTablet) {
			addPreferencesFromResource(R.xml.preferences);
		} else {
			addPreferencesFromResource(R.xml.preferences_4_x);
		}

		//默认启动相机设置
		ListPreference defaultCameraPref = (ListPreference) findPreference("preference_default_camera");
		// The summary comes from the stored value only when that value matches a known option; a
		// missing or unknown value keeps the summary from the XML.
		String defaultCameraValue = PreferenceManager.getDefaultSharedPreferences(MyPreferenceFragment.this.getActivity()).getString("preference_default_camera", null);
		if (defaultCameraValue != null) {
			if (defaultCameraValue.equals("default_rear_camera")) {
				defaultCameraPref.setSummary(getResources().getString(R.string.preference_rear_camera));
			} else if (defaultCameraValue.equals("default_front_camera")) {
				defaultCameraPref.setSummary(getResources().getString(R.string.preference_front_camera));
			}
		}
		defaultCameraPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// The summary and the EventTracker event with a fixed English label are updated
				// first; returning true then lets the framework persist the new value.
				String v = newValue.toString();
				if (v != null) {
					if (v.equals("default_rear_camera")) {
						preference.setSummary(getResources().getString(R.string.preference_rear_camera));
						EventTracker.onEvent(getActivity(),"set_click_defaultcam_para","Rear camera");
					} else if (v.equals("default_front_camera")) {
						preference.setSummary(getResources().getString(R.string.preference_front_camera));
						EventTracker.onEvent(getActivity(),"set_click_defaultcam_para","Front camera");
					}
				}
				return true;
			}
		});
		// The list dialog comes from the preference's own click handling; this listener only logs
		// the analytics event and returns true to stop further click handling.
		defaultCameraPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				MobclickAgent.onEvent(getActivity(), "set_click_defaultcam");
				return true;
			}
		});

		//日期水印格式设置
		ListPreference dateFormatPref = (ListPreference) findPreference("preference_stamp_dateformat");
		// Same pattern as the default-camera entry: the three date layouts are shown as literal
		// patterns, while default and none use localized strings.
		String dateFormatValue = PreferenceManager.getDefaultSharedPreferences(MyPreferenceFragment.this.getActivity()).getString("preference_stamp_dateformat", null);
		if (dateFormatValue != null) {
			if (dateFormatValue.equals("preference_stamp_dateformat_default")) {
				dateFormatPref.setSummary(getResources().getString(R.string.preference_default));
			} else if (dateFormatValue.equals("preference_stamp_dateformat_yyyymmdd")) {
				dateFormatPref.setSummary("yyyy/mm/dd");
			} else if (dateFormatValue.equals("preference_stamp_dateformat_ddmmyyyy")) {
				dateFormatPref.setSummary("dd/mm/yyyy");
			} else if (dateFormatValue.equals("preference_stamp_dateformat_mmddyyyy")) {
				dateFormatPref.setSummary("mm/dd/yyyy");
			} else if (dateFormatValue.equals("preference_stamp_dateformat_none")) {
				dateFormatPref.setSummary(getResources().getString(R.string.preference_none));
			}
		}
		dateFormatPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String v = newValue.toString();
				if (v != null) {
					if (v.equals("preference_stamp_dateformat_default")) {
						preference.setSummary(getResources().getString(R.string.preference_default));
						EventTracker.onEvent(getActivity(),"set_click_datestamp_para","Default");
					} else if (v.equals("preference_stamp_dateformat_yyyymmdd")) {
						preference.setSummary("yyyy/mm/dd");
						EventTracker.onEvent(getActivity(),"set_click_datestamp_para","yyyy/mm/dd");
					} else if (v.equals("preference_stamp_dateformat_ddmmyyyy")) {
						preference.setSummary("dd/mm/yyyy");
						EventTracker.onEvent(getActivity(),"set_click_datestamp_para","dd/mm/yyyy");
					} else if (v.equals("preference_stamp_dateformat_mmddyyyy")) {
						preference.setSummary("mm/dd/yyyy");
						EventTracker.onEvent(getActivity(),"set_click_datestamp_para","mm/dd/yyyy");
					} else if (v.equals("preference_stamp_dateformat_none")) {
						preference.setSummary(getResources().getString(R.string.preference_none));
						EventTracker.onEvent(getActivity(),"set_click_datestamp_para","None");
					}
				}
				return true;
			}
		});
		dateFormatPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				MobclickAgent.onEvent(getActivity(), "set_click_datestamp");
				return true;
			}
		});

		//时间水印格式设置
		ListPreference timeFormatPref = (ListPreference) findPreference("preference_stamp_timeformat");
		// Time format summaries all come from string resources; an unknown stored value leaves the
		// XML summary.
		String timeFormatValue = PreferenceManager.getDefaultSharedPreferences(MyPreferenceFragment.this.getActivity()).getString("preference_stamp_timeformat", null);
		if (timeFormatValue != null) {
			if (timeFormatValue.equals("preference_stamp_timeformat_default")) {
				timeFormatPref.setSummary(getResources().getString(R.string.preference_default));
			} else if (timeFormatValue.equals("preference_stamp_timeformat_12hour")) {
				timeFormatPref.setSummary(getResources().getString(R.string.preference_12_hour));
			} else if (timeFormatValue.equals("preference_stamp_timeformat_24hour")) {
				timeFormatPref.setSummary(getResources().getString(R.string.preference_24_hour));
			} else if (timeFormatValue.equals("preference_stamp_timeformat_none")) {
				timeFormatPref.setSummary(getResources().getString(R.string.preference_none));
			}
		}
		timeFormatPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String v = newValue.toString();
				if (v != null) {
					if (v.equals("preference_stamp_timeformat_default")) {
						preference.setSummary(getResources().getString(R.string.preference_default));
						EventTracker.onEvent(getActivity(),"set_click_timestamp_para","Default");
					} else if (v.equals("preference_stamp_timeformat_12hour")) {
						preference.setSummary(getResources().getString(R.string.preference_12_hour));
						EventTracker.onEvent(getActivity(),"set_click_timestamp_para","12 hour");
					} else if (v.equals("preference_stamp_timeformat_24hour")) {
						preference.setSummary(getResources().getString(R.string.preference_24_hour));
						EventTracker.onEvent(getActivity(),"set_click_timestamp_para","24 hour");
					} else if (v.equals("preference_stamp_timeformat_none")) {
						preference.setSummary(getResources().getString(R.string.preference_none));
						EventTracker.onEvent(getActivity(),"set_click_timestamp_para","None");
					}
				}
				return true;
			}
		});
		timeFormatPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				MobclickAgent.onEvent(getActivity(), "set_click_timestamp");
				return true;
			}
		});

		//音量键功能设置
		ListPreference volumeKeyPref = (ListPreference) findPreference("preference_volume");
		// The four volume-key actions map one to one onto localized summaries, both here and in
		// the change listener.
		String volumeKeyValue = PreferenceManager.getDefaultSharedPreferences(MyPreferenceFragment.this.getActivity()).getString("preference_volume", null);
		if (volumeKeyValue != null) {
			if (volumeKeyValue.equals("volume_take_pictures")) {
				volumeKeyPref.setSummary(getResources().getString(R.string.preference_take_pictures));
			} else if (volumeKeyValue.equals("volume_record_video")) {
				volumeKeyPref.setSummary(getResources().getString(R.string.preference_record_video));
			} else if (volumeKeyValue.equals("volume_zoom")) {
				volumeKeyPref.setSummary(getResources().getString(R.string.preference_zoom));
			} else if (volumeKeyValue.equals("volume_system_volume")) {
				volumeKeyPref.setSummary(getResources().getString(R.string.preference_system_volum));
			}
		}
		volumeKeyPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String v = newValue.toString();
				if (v != null) {
					if (v.equals("volume_take_pictures")) {
						preference.setSummary(getResources().getString(R.string.preference_take_pictures));
						EventTracker.onEvent(getActivity(),"set_click_volumekey_para","Take pictures");
					} else if (v.equals("volume_record_video")) {
						preference.setSummary(getResources().getString(R.string.preference_record_video));
						EventTracker.onEvent(getActivity(),"set_click_volumekey_para","Record video");
					} else if (v.equals("volume_zoom")) {
						preference.setSummary(getResources().getString(R.string.preference_zoom));
						EventTracker.onEvent(getActivity(),"set_click_volumekey_para","Zoom");
					} else if (v.equals("volume_system_volume")) {
						preference.setSummary(getResources().getString(R.string.preference_system_volum));
						EventTracker.onEvent(getActivity(),"set_click_volumekey_para","System volume");
					}
				}
				return true;
			}
		});
		volumeKeyPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				MobclickAgent.onEvent(getActivity(), "set_click_volumekey");
				return true;
			}
		});

		//网格模式设置
		ListPreference gridPref = (ListPreference) findPreference("preference_grid");
		// Of the three grid options only 3x3 is shown as a literal; none and square are localized.
		String gridValue = PreferenceManager.getDefaultSharedPreferences(MyPreferenceFragment.this.getActivity()).getString("preference_grid", null);
		if (gridValue != null) {
			if (gridValue.equals("preference_grid_none")) {
				gridPref.setSummary(getResources().getString(R.string.preference_none));
			} else if (gridValue.equals("preference_grid_3x3")) {
				gridPref.setSummary("3x3");
			} else if (gridValue.equals("preference_grid_square")) {
				gridPref.setSummary(getResources().getString(R.string.preference_square));
			}
		}
		gridPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String v = newValue.toString();
				if (v != null) {
					if (v.equals("preference_grid_none")) {
						preference.setSummary(getResources().getString(R.string.preference_none));
						EventTracker.onEvent(getActivity(),"set_click_grid_para","None");
					} else if (v.equals("preference_grid_3x3")) {
						preference.setSummary("3x3");
						EventTracker.onEvent(getActivity(),"set_click_grid_para","3x3");
					} else if (v.equals("preference_grid_square")) {
						preference.setSummary(getResources().getString(R.string.preference_square));
						EventTracker.onEvent(getActivity(),"set_click_grid_para","Square");
					}
				}
				return true;
			}
		});
		gridPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				MobclickAgent.onEvent(getActivity(), "set_click_grid");
				return true;
			}
		});

		//定时拍照时长设置
		ListPreference timerPref = (ListPreference) findPreference("preference_timer");
		// Any stored timer value is shown with the unit string appended, without any check against
		// the list's options.
		String timerValue = PreferenceManager.getDefaultSharedPreferences(MyPreferenceFragment.this.getActivity()).getString("preference_timer", null);
		if (timerValue != null) {
			timerPref.setSummary(timerValue + getResources().getString(R.string.preference_unit_s));
		}

		timerPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String v = newValue.toString();
				if (v != null) {

					// For example, a new value of "3" gives the summary "3" plus the unit string
					// and the analytics label "3S".
					preference.setSummary(v + getResources().getString(R.string.preference_unit_s));
					EventTracker.onEvent(getActivity(),"set_click_timer_para",v+"S");
				}
				return true;
			}
		});
		timerPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				MobclickAgent.onEvent(getActivity(), "set_click_timer");
				return true;
			}
		});


		//评分按钮，点击后将显示评分的dialog
		Preference rateDialog = (Preference) findPreference("preference_rate");
		// The rate entry shows a custom dialog instead of going straight to the store. The
		// dialog's rate button calls openStoreListing, which adds its own AppUtil check on top of
		// the GlUtil check here.
		rateDialog.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference arg0) {
				//记录点击事件的事件时间，500ms内的点击，可认为是相同的点击事件
				if ((System.currentTimeMillis() - lastClickTime) > 500) {
					// When GlUtil.isRestricted reports true no dialog appears, but lastClickTime
					// is still updated below, so the guard still swallows taps for the next 500
					// ms.
					if (!GlUtil.isRestricted(com.blankj.utilcode.util.Utils.getApp())) {
						final View view = View.inflate(getActivity(), R.layout.dialog_rate_style_one, null);
						final ImageView close = (ImageView) view.findViewById(R.id.close);
						TextView content = (TextView) view.findViewById(R.id.content);
						final Button rate = (Button) view.findViewById(R.id.rate);
						final TextView later = (TextView) view.findViewById(R.id.later);
						// The font is loaded from assets on every accepted click and is applied
						// only to the content text.
						Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
								"fonts/Roboto-Regular.ttf");
						content.setTypeface(tf);

						final Dialog dialog = new Dialog(getActivity());
						dialog.setContentView(view);
						// The transparent window background lets the inflated layout's own shape
						// show instead of the default dialog frame.
						dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
						// If the framework has no titleDivider id, getIdentifier returns 0 and the
						// lookup finds nothing, which the null check covers.
						View diveder = dialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
						if (diveder != null) {
							diveder.setBackgroundColor(Color.TRANSPARENT);
						}
						// Close and later both only dismiss; rate is the only button that leaves
						// the app.
						close.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						later.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						rate.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The listing opens before dismiss(), using getActivity() while
								// the fragment is still attached.
								openStoreListing(getActivity(), getActivity().getPackageName());
								dialog.dismiss();
							}
						});
						// Window attributes are changed after show(). Any exception from showing
						// or resizing is swallowed without notice.
						try {
							dialog.show();
							Window window = dialog.getWindow();
							WindowManager.LayoutParams wl = window.getAttributes();
							//宽度固定为330dp，高度自适应
							wl.width = Math.round(DisplayUtils.dpToPx(getActivity(), 330));
							// The width is fixed and the height wraps its content; the vertical
							// offset below is relative to the centre gravity.
							wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
							wl.gravity = Gravity.CENTER_VERTICAL;
							// A negative y lifts the dialog above center: 20 dp when
							// MainActivity.screenRatio exceeds 1.8, otherwise 45 dp.
							if(MainActivity.screenRatio>1.8){
								wl.y = -Math.round(DisplayUtils.dpToPx(getActivity(),20));
							}else{
								wl.y = -Math.round(DisplayUtils.dpToPx(getActivity(),45));
							}
							dialog.setCancelable(true);
							// Back cancels the dialog, but a tap outside it does not.
							dialog.setCanceledOnTouchOutside(false);
							window.setAttributes(wl);
						} catch (Exception e){}
					}
					lastClickTime = System.currentTimeMillis();
				}
				// Returning false leaves any remaining default click handling to the framework.
				return false;
			}
		});

		//分享按钮，点击后将由系统提示安装应用中可分享的列表，可通过邮件，短信，其他软件进行分享。
		Preference shareApp = (Preference) findPreference("preference_share");
		// Builds a plain-text ACTION_SEND whose subject and message come from string resources,
		// wrapped in a chooser titled with the share label. A failure to start it is ignored.
		shareApp.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference arg0) {
				//记录点击事件的事件时间，500ms内的点击，可认为是相同的点击事件
				if ((System.currentTimeMillis() - lastClickTime) > 500) {
					// This button checks AppUtil.isRestricted, not the GlUtil check the rate
					// button uses.
					boolean isRateui = AppUtil.isRestricted(com.blankj.utilcode.util.Utils.getApp());
					if (!isRateui) {
						try {
							Intent sendIntent = new Intent();
							sendIntent.setAction(Intent.ACTION_SEND);
							sendIntent.setType("text/plain");
							sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.preference_share_subject));
							sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.preference_share_message));
							getActivity().startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.preference_share)));
						} catch (Exception e) {
						}
					}
					// Updated even when sharing is skipped, so the 500 ms guard applies in both
					// cases.
					lastClickTime = System.currentTimeMillis();
				}
				return false;
			}
		});

		// Store listing, feedback and data privacy have their own listener classes.
		findPreference("preference_market").setOnPreferenceClickListener(new MarketRateClickListener(this));
		findPreference("preference_feedback").setOnPreferenceClickListener(new FeedbackClickListener(this));
		findPreference("preference_privacy").setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));

		//照片变焦开关
		Preference photoZoom = (Preference) findPreference("preference_photo_zoom_lens");
		photoZoom.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// The cast needs the preference to report a Boolean, as a two-state preference
				// does; any other value type throws ClassCastException. The switches from here
				// down only log an on or off event and return true, so the framework stores the
				// new state.
				boolean isCheck = (Boolean) newValue;
				if (isCheck) {
					MobclickAgent.onEvent(getActivity(), "set_click_zoom_lens_on");
				} else {
					MobclickAgent.onEvent(getActivity(), "set_click_zoom_lens_off");
				}
				return true;
			}
		});
		//照片水印开关
		Preference photoWatermark = (Preference) findPreference("preference_photo_watermark");
		photoWatermark.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean isCheck = (Boolean) newValue;
				if (isCheck) {
					MobclickAgent.onEvent(getActivity(), "set_click_watermark_on");
				} else {
					MobclickAgent.onEvent(getActivity(), "set_click_watermark_off");
				}
				return true;
			}
		});
		//人脸检测开关
		Preference faceDetection = (Preference) findPreference("preference_face_detection");
		faceDetection.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean isCheck = (Boolean) newValue;
				if (isCheck) {
					MobclickAgent.onEvent(getActivity(), "set_click_facedetection_on");
				} else {
					MobclickAgent.onEvent(getActivity(), "set_click_facedetection_off");
				}
				return true;
			}
		});
		//点击屏幕对焦拍摄开关
		Preference photoFocusShoot = (Preference) findPreference("preference_photo_focus_shoot");
		photoFocusShoot.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean isCheck = (Boolean) newValue;
				if (isCheck) {
					MobclickAgent.onEvent(getActivity(), "set_click_photo_focus_shoot_on");
				} else {
					MobclickAgent.onEvent(getActivity(), "set_click_photo_focus_shoot_off");
				}
				return true;
			}
		});
		//拍照后预览照片开关
		SwitchPreference reviewPhoto = (SwitchPreference) findPreference("preference_review_pictures");
		// The switch is set to match the stored value, read through the application context, with
		// false when the key is absent.
		boolean value = PreferenceManager.getDefaultSharedPreferences(CameraApp.getAppContext()).getBoolean("preference_review_pictures", false);
		if (value) {
			reviewPhoto.setChecked(true);
		} else {
			reviewPhoto.setChecked(false);
		}

		reviewPhoto.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean isCheck = (Boolean) newValue;
				if (isCheck) {
					MobclickAgent.onEvent(getActivity(), "set_click_review_on");
				} else {
					MobclickAgent.onEvent(getActivity(), "set_click_review_off");
				}
				return true;
			}
		});

		//前置相机镜像开关
		Preference fCameraMirror = (Preference) findPreference("preference_f_camera_mirror");
		fCameraMirror.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean isCheck = (Boolean) newValue;
				if (isCheck) {
					MobclickAgent.onEvent(getActivity(), "set_click_mirror_on");
				} else {
					MobclickAgent.onEvent(getActivity(), "set_click_mirror_off");
				}
				return true;
			}
		});
		//拍摄声音开关
		Preference shutterSound = (Preference) findPreference("preference_shutter_sound");
		shutterSound.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean isCheck = (Boolean) newValue;
				if (isCheck) {
					MobclickAgent.onEvent(getActivity(), "set_click_sound_on");
				} else {
					MobclickAgent.onEvent(getActivity(), "set_click_sound_off");
				}
				return true;
			}
		});
		//悬浮按钮开关
		Preference floatBtn = (Preference) findPreference("preference_floating_camera_button");
		floatBtn.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean isCheck = (Boolean) newValue;
				if (isCheck) {
					MobclickAgent.onEvent(getActivity(), "set_click_floatbutton_on");
				} else {
					MobclickAgent.onEvent(getActivity(), "set_click_floatbutton_off");
				}
				return true;
			}
		});
		//睡眠模式开关
		Preference screenOffBtn = (Preference) findPreference("preference_sleep_mode");
		// The sleep-mode events use the main_ prefix rather than set_, so they are reported under
		// different event names than the other switches.
		screenOffBtn.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean isCheck = (Boolean) newValue;
				if (isCheck) {
					MobclickAgent.onEvent(getActivity(), "main_click_sleepmode_on");
				} else {
					MobclickAgent.onEvent(getActivity(), "main_click_sleepmode_off");
				}
				return true;
			}
		});

		//信息推送开关，打开时启动推送服务，关闭时停止推送服务
		SwitchPreference notificationPush = (SwitchPreference) findPreference("preference_notification_push");
		if (PreferenceManager.getDefaultSharedPreferences(CameraApp.getAppContext()).getBoolean("preference_notification_push", false)) {
			notificationPush.setChecked(true);
		} else {
			notificationPush.setChecked(false);
		}

		// Turning push on starts the job-based service on API 21 and up, or the older service
		// below that; turning it off stops the matching one. Start and stop failures are swallowed
		// and the event still fires. True is always returned, so the stored value changes even
		// when the service call failed.
		notificationPush.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean isCheck = (Boolean) newValue;
				if (isCheck) {
					try {
						if (Build.VERSION.SDK_INT >= 21) {
							NotificationJobService.start(CameraApp.getAppContext());
						} else {
							NotificationService.startNotificationService(CameraApp.getAppContext());
						}
					} catch (Exception e) {
					}
					// Logged with the application context, unlike the other switches, which use
					// the activity.
					MobclickAgent.onEvent(CameraApp.getAppContext(), "setting_click_push_on");
				} else {
					try {
						if (Build.VERSION.SDK_INT >= 21) {
							NotificationJobService.stop(CameraApp.getAppContext());
						} else {
							NotificationService.stopNotificationService(CameraApp.getAppContext());
						}
					} catch (Exception e) {
					}
					MobclickAgent.onEvent(CameraApp.getAppContext(), "setting_click_push_off");
				}
				return true;
			}
		});

		// These keys must exist in the chosen XML; the fields are dereferenced without checks.
		rearResolutionPref = (ListPreference) findPreference("rear_camera_resolution");
		frontResolutionPref = (ListPreference) findPreference("front_camera_resolution");
		rearVideoSizePref = (ListPreference) findPreference("rear_camera_video_size");
		frontVideoSizePref = (ListPreference) findPreference("front_camera_video_size");

		// Every list first gets the entries 1, 2 and 3 and a default of 1. Entries and values are
		// then replaced with array resources by loadCameraQualityPrefs and by the video-size code
		// below, while the default value set here stays.
		String[] values = {"1", "2", "3"};
		rearResolutionPref.setEntries(values);
		rearResolutionPref.setEntryValues(values);
		rearResolutionPref.setDefaultValue("1");

		frontResolutionPref.setEntries(values);
		frontResolutionPref.setEntryValues(values);
		frontResolutionPref.setDefaultValue("1");

		rearVideoSizePref.setEntries(values);
		rearVideoSizePref.setEntryValues(values);
		rearVideoSizePref.setDefaultValue("1");

		frontVideoSizePref.setEntries(values);
		frontVideoSizePref.setEntryValues(values);
		frontVideoSizePref.setDefaultValue("1");

		// Front (1) is loaded before rear (0); any value other than 0 selects the front list. Each
		// call also installs that list's change listener.
		loadCameraQualityPrefs(1);
		loadCameraQualityPrefs(0);

		//支持4K录制时，后置视频尺寸列表包含4K选项
		if (PreferenceManager.getDefaultSharedPreferences(CameraApp.getAppContext()).getBoolean("is_support_4k_record", false)) {
			if (PreferenceManager.getDefaultSharedPreferences(CameraApp.getAppContext()).getBoolean("is_support_preview_square_1440", false)) {
				rearVideoSizePref.setEntries(R.array.preference_video_size_square_entries);
				rearVideoSizePref.setEntryValues(R.array.preference_video_size_square_values);
			} else {
				rearVideoSizePref.setEntries(R.array.preference_video_size_entries);
				rearVideoSizePref.setEntryValues(R.array.preference_video_size_values);
			}
			// Until the user changes the rear size, each creation resets the value from
			// CameraApp.getMemorySize(): up to 1024 gives the VGA default, 1025 to 2048 the HD
			// default, and above that the FHD default. For example, 1536 picks HD. The summary
			// text is set directly, not derived from the new value.
			if (!PreferenceManager.getDefaultSharedPreferences(CameraApp.getAppContext()).getBoolean("change_rear_video_size", false)) {
				if (CameraApp.getMemorySize() <= 1024) {
					// setValue persists the value, so the stored rear size follows the memory band
					// on every visit until change_rear_video_size is set.
					rearVideoSizePref.setValue(getResources().getString(R.string.preference_default_camera_video_size));
					rearVideoSizePref.setSummary("VGA 640x480");
				} else if (CameraApp.getMemorySize() > 1024 && CameraApp.getMemorySize() <= 2048) {
					rearVideoSizePref.setValue(getResources().getString(R.string.preference_default_front_camera_video_size));
					rearVideoSizePref.setSummary("HD 1280x720");
				} else {
					rearVideoSizePref.setValue(getResources().getString(R.string.preference_default_rear_camera_video_size));
					rearVideoSizePref.setSummary("FHD 1920x1080");
				}
			} else {
				// After a user change, the summary is derived from the stored key; a missing or
				// unknown value keeps the XML summary.
				String value1 = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("rear_camera_video_size", null);
				if (value1 != null) {
					if (value1.equals("video_size_uhd")) {
						rearVideoSizePref.setSummary("UHD 4K, 3840x2160");
					} else if (value1.equals("video_size_fhd")) {
						rearVideoSizePref.setSummary("FHD 1920x1080");

					} else if (value1.equals("video_size_1_1")) {
						rearVideoSizePref.setSummary("1:1 1440x1440");
					} else if (value1.equals("video_size_hd")) {
						rearVideoSizePref.setSummary("HD 1280x720");
					} else if (value1.equals("video_size_vga")) {
						rearVideoSizePref.setSummary("VGA 640x480");
					}
				}
			}
			// The UHD choice always shows a warning toast. FHD, 1:1 and HD show one only when
			// getMemorySize() is at most 2048, and VGA never does.
			rearVideoSizePref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					String v = newValue.toString();
					if (v != null) {
						if (v.equals("video_size_uhd")) {
							preference.setSummary("UHD 4K, 3840x2160");
							try {
								// This warning is a fixed English string, not a resource, so it is
								// not localized.
								ToastUtils.makeText(getActivity(), "4K video need phone support, it may fail in some cases").show();
							} catch (Exception e) {
							}
						} else if (v.equals("video_size_fhd")) {
							preference.setSummary("FHD 1920x1080");
							try {
								long availableSize = CameraApp.getMemorySize();
								if (availableSize <= 2048) {
									try {
										ToastUtils.makeText(getActivity(), getResources().getString(R.string.might_fail_record_video)).show();
									} catch (Exception e) {
									}
								}
							} catch (Exception e) {
							}
						} else if (v.equals("video_size_1_1")) {
							preference.setSummary("1:1 1440x1440");
							try {
								long availableSize = CameraApp.getMemorySize();
								if (availableSize <= 2048) {
									try {
										ToastUtils.makeText(getActivity(), getResources().getString(R.string.might_fail_record_video)).show();
									} catch (Exception e) {
									}
								}
							} catch (Exception e) {
							}
						} else if (v.equals("video_size_hd")) {
							preference.setSummary("HD 1280x720");
							try {
								long availableSize = CameraApp.getMemorySize();
								if (availableSize <= 2048) {
									try {
										ToastUtils.makeText(getActivity(), getResources().getString(R.string.might_fail_record_video)).show();
									} catch (Exception e) {
									}
								}
							} catch (Exception e) {
							}
						} else if (v.equals("video_size_vga")) {
							preference.setSummary("VGA 640x480");
						}
					}
					// Both flags are set for any accepted choice, even an unrecognized one.
					// change_rear_video_size stops the memory-based default above from overwriting
					// the user's choice on later visits.
					CameraApp.videoSizeChanged = true;
					PreferenceManager.getDefaultSharedPreferences(CameraApp.getAppContext()).edit().putBoolean("change_rear_video_size", true).apply();
					return true;
				}
			});
		} else {
			// Without the 4K flag the rear-specific arrays are used and video_size_uhd is not
			// matched, so a stored UHD value keeps the XML summary.
			if (PreferenceManager.getDefaultSharedPreferences(CameraApp.getAppContext()).getBoolean("is_support_preview_square_1440", false)) {
				rearVideoSizePref.setEntries(R.array.preference_rear_video_size_square_entries);
				rearVideoSizePref.setEntryValues(R.array.preference_rear_video_size_square_values);
			} else {
				rearVideoSizePref.setEntries(R.array.preference_rear_video_size_entries);
				rearVideoSizePref.setEntryValues(R.array.preference_rear_video_size_values);
			}
			if (!PreferenceManager.getDefaultSharedPreferences(CameraApp.getAppContext()).getBoolean("change_rear_video_size", false)) {
				if (CameraApp.getMemorySize() <= 1024) {
					rearVideoSizePref.setValue(getResources().getString(R.string.preference_default_camera_video_size));
					rearVideoSizePref.setSummary("VGA 640x480");
				} else if (CameraApp.getMemorySize() > 1024 && CameraApp.getMemorySize() <= 2048) {
					rearVideoSizePref.setValue(getResources().getString(R.string.preference_default_front_camera_video_size));
					rearVideoSizePref.setSummary("HD 1280x720");
				} else {
					rearVideoSizePref.setValue(getResources().getString(R.string.preference_default_rear_camera_video_size));
					rearVideoSizePref.setSummary("FHD 1920x1080");
				}
			} else {
				String value1 = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("rear_camera_video_size", null);
				if (value1 != null) {
					if (value1.equals("video_size_fhd")) {
						rearVideoSizePref.setSummary("FHD 1920x1080");
					} else if (value1.equals("video_size_1_1")) {
						rearVideoSizePref.setSummary("1:1 1440x1440");
					} else if (value1.equals("video_size_hd")) {
						rearVideoSizePref.setSummary("HD 1280x720");
					} else if (value1.equals("video_size_vga")) {
						rearVideoSizePref.setSummary("VGA 640x480");
					}
				}
			}
			// Same listener as the 4K branch without the UHD case; it sets the same two flags at
			// the end.
			rearVideoSizePref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					String v = newValue.toString();
					if (v != null) {
						if (v.equals("video_size_fhd")) {
							preference.setSummary("FHD 1920x1080");
							try {
								long availableSize = CameraApp.getMemorySize();
								if (availableSize <= 2048) {
									try {
										ToastUtils.makeText(getActivity(), getResources().getString(R.string.might_fail_record_video)).show();
									} catch (Exception e) {
									}
								}
							} catch (Exception e) {
							}
						} else if (v.equals("video_size_1_1")) {
							preference.setSummary("1:1 1440x1440");
							try {
								long availableSize = CameraApp.getMemorySize();
								if (availableSize <= 2048) {
									try {
										ToastUtils.makeText(getActivity(), getResources().getString(R.string.might_fail_record_video)).show();
									} catch (Exception e) {
									}
								}
							} catch (Exception e) {
							}
						} else if (v.equals("video_size_hd")) {
							preference.setSummary("HD 1280x720");
							try {
								long availableSize = CameraApp.getMemorySize();
								if (availableSize <= 2048) {
									try {
										ToastUtils.makeText(getActivity(), getResources().getString(R.string.might_fail_record_video)).show();
									} catch (Exception e) {
									}
								}
							} catch (Exception e) {
							}
						} else if (v.equals("video_size_vga")) {
							preference.setSummary("VGA 640x480");
						}
					}
					CameraApp.videoSizeChanged = true;
					PreferenceManager.getDefaultSharedPreferences(CameraApp.getAppContext()).edit().putBoolean("change_rear_video_size", true).apply();
					return true;
				}
			});
		}

		// The front list has no 4K branch; only the square 1440 flag changes its arrays.
		if (PreferenceManager.getDefaultSharedPreferences(CameraApp.getAppContext()).getBoolean("is_support_preview_square_1440", false)) {
			frontVideoSizePref.setEntries(R.array.preference_front_video_size_square_entries);
			frontVideoSizePref.setEntryValues(R.array.preference_front_video_size_square_values);
		} else {
			frontVideoSizePref.setEntries(R.array.preference_front_video_size_entries);
			frontVideoSizePref.setEntryValues(R.array.preference_front_video_size_values);
		}
		// Front defaults use two bands: getMemorySize() up to 1024 gives the VGA default, anything
		// larger the front HD default. So 4096 gives HD here, while the rear list would get FHD.
		if (!PreferenceManager.getDefaultSharedPreferences(CameraApp.getAppContext()).getBoolean("change_front_video_size", false)) {
			if (CameraApp.getMemorySize() <= 1024) {
				frontVideoSizePref.setValue(getResources().getString(R.string.preference_default_camera_video_size));
				frontVideoSizePref.setSummary("VGA 640x480");
			} else {
				frontVideoSizePref.setValue(getResources().getString(R.string.preference_default_front_camera_video_size));
				frontVideoSizePref.setSummary("HD 1280x720");
			}
		} else {
			String value1 = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("front_camera_video_size", null);
			if (value1 != null) {
				if (value1.equals("video_size_fhd")) {
					frontVideoSizePref.setSummary("FHD 1920x1080");
				} else if (value1.equals("video_size_1_1")) {
					frontVideoSizePref.setSummary("1:1 1440x1440");
				} else if (value1.equals("video_size_hd")) {
					frontVideoSizePref.setSummary("HD 1280x720");
				} else if (value1.equals("video_size_vga")) {
					frontVideoSizePref.setSummary("VGA 640x480");
				}
			}
		}
		// Same warnings as the rear listener: FHD, 1:1 and HD warn at memory up to 2048, and VGA
		// never warns.
		frontVideoSizePref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String v = newValue.toString();
				if (v != null) {
					if (v.equals("video_size_fhd")) {
						preference.setSummary("FHD 1920x1080");
						try {
							long availableSize = CameraApp.getMemorySize();
							if (availableSize <= 2048) {
								try {
									ToastUtils.makeText(getActivity(), getResources().getString(R.string.might_fail_record_video)).show();
								} catch (Exception e) {
								}
							}
						} catch (Exception e) {
						}
					} else if (v.equals("video_size_1_1")) {
						preference.setSummary("1:1 1440x1440");
						try {
							long availableSize = CameraApp.getMemorySize();
							if (availableSize <= 2048) {
								try {
									ToastUtils.makeText(getActivity(), getResources().getString(R.string.might_fail_record_video)).show();
								} catch (Exception e) {
								}
							}
						} catch (Exception e) {
						}
					} else if (v.equals("video_size_hd")) {
						preference.setSummary("HD 1280x720");
						try {
							long availableSize = CameraApp.getMemorySize();
							if (availableSize <= 2048) {
								try {
									ToastUtils.makeText(getActivity(), getResources().getString(R.string.might_fail_record_video)).show();
								} catch (Exception e) {
								}
							}
						} catch (Exception e) {
						}
					} else if (v.equals("video_size_vga")) {
						preference.setSummary("VGA 640x480");
					}
				}
				// Records the change under change_front_video_size, kept apart from the rear flag,
				// so each list keeps its own memory-based default until it is edited.
				CameraApp.videoSizeChanged = true;
				PreferenceManager.getDefaultSharedPreferences(CameraApp.getAppContext()).edit().putBoolean("change_front_video_size", true).apply();
				return true;
			}
		});

		// Disabled preferences ignore clicks, so in collage mode the two resolution lists fire
		// neither their click nor their change listeners.
		if (this.collageMode) {
			rearResolutionPref.setEnabled(false);
			frontResolutionPref.setEnabled(false);
		} else {
			rearResolutionPref.setEnabled(true);
			frontResolutionPref.setEnabled(true);
		}

		// Logs only; the quality change itself is handled by the listener that
		// loadCameraQualityPrefs installed.
		rearResolutionPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				MobclickAgent.onEvent(getActivity(), "set_click_rearratio");
				return true;
			}
		});

		frontResolutionPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				MobclickAgent.onEvent(getActivity(), "set_click_forntratio");
				return true;
			}
		});

		final Preference saveLocation = (Preference) findPreference("preference_save_location");
		saveLocation.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				try {
					MobclickAgent.onEvent(getActivity(), "set_click_savelocation");
					// The folder chooser is shown through the fragment manager, and the chosen
					// path is saved in SaveLocationDialog.onDismiss. Exceptions from showing it
					// are ignored.
					new SaveLocationDialog().show(getFragmentManager(), "FOLDER_FRAGMENT");
				} catch (Exception e) {
				}
				return true;
			}
		});

		//管理贴纸资源
		final Preference manageStickerRes = (Preference) findPreference("preference_manage_sticker_res");
		manageStickerRes.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				//记录点击事件的事件时间，500ms内的点击，可认为是相同的点击事件
				if ((System.currentTimeMillis() - lastClickTime) > 500) {
					Intent intent = new Intent(getActivity(), ManageStickerActivity.class);
					// Unlike feedback, this start has no resolve check and no try block, so a
					// failure to start propagates out of the click.
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.activity_in, 0);
					MobclickAgent.onEvent(getActivity(), "click_manage_sticker");
					lastClickTime = System.currentTimeMillis();
				}
				return false;
			}
		});

		final Preference resetPreference = findPreference("preference_reset");
		resetPreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				if (resetPreference.getKey().equals("preference_reset")) {
					try {
						// Only the positive button resets. The negative button has no listener and
						// just closes the dialog, and any exception while building or showing it
						// is ignored.
						new AlertDialog.Builder(getActivity())
								.setTitle(R.string.preference_reset)
								.setMessage(R.string.preference_reset_question)
								.setPositiveButton(R.string.answer_yes, new DialogInterface.OnClickListener() {
									@SuppressLint("NewApi")
									public void onClick(DialogInterface dialog, int button) {
										MobclickAgent.onEvent(getActivity(), "set_click_reset");
										// Clears every key in the default preferences, including
										// the change flags and stored sizes, so the memory-based
										// defaults apply again on the next visit.
										SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MyPreferenceFragment.this.getActivity()).edit();
										editor.clear();
										editor.apply();
										// Written through a second editor after the clear, so the
										// reset leaves show_permission_dialog stored as false
										// rather than absent.
										PreferenceManager.getDefaultSharedPreferences(MyPreferenceFragment.this.getActivity()).edit().putBoolean("show_permission_dialog", false).apply();
										try {
											if (Build.VERSION.SDK_INT >= 21) {
												// After the clear the push key reads as false in
												// onCreate, so the matching service is stopped to
												// agree with it.
												NotificationJobService.stop(CameraApp.getAppContext());
											} else {
												NotificationService.stopNotificationService(CameraApp.getAppContext());
											}
										} catch (Exception e) {
										}
										// The restart request is sent as a local broadcast before
										// finish(), while getActivity() is still available for
										// both calls.
										LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("restart_main_activity"));
										getActivity().finish();
									}
								}).setNegativeButton(R.string.answer_no, null).show();
					} catch (Exception e) {
					}

				}
				return false;
			}
		});

		// 不支持人脸检测时移除该选项
		if (!faceDetectionEnabled) {
			// This runs after the face detection listener was attached. removePreference looks
			// only at direct children, so the entry must sit directly in the preference_common
			// category.
			PreferenceCategory commonCategory = (PreferenceCategory) findPreference("preference_common");
			Preference facePref = findPreference("preference_face_detection");
			commonCategory.removePreference(facePref);
		}
	}

	/**
	 * A type of 0 fills the rear quality list and any other value fills the front one, using
	 * shared entry labels but camera-specific values. Any exception is swallowed, so whatever was
	 * set before the failure stays.
	 */
	private void loadCameraQualityPrefs(int type) {
		try {
			if (type == 0) {
				rearResolutionPref.setEntries(R.array.preference_camera_quality_entries);
				rearResolutionPref.setEntryValues(R.array.preference_rear_camera_quality_values);
				// A stored key outside the three known values keeps the XML summary, but the
				// stored value itself is left unchanged.
				String rearCameraQuality = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("rear_camera_resolution", null);
				if (rearCameraQuality != null) {
					if (rearCameraQuality.equals("rear_camera_quality_high")) {
						rearResolutionPref.setSummary(getResources().getString(R.string.picture_quality_high));
					} else if (rearCameraQuality.equals("rear_camera_quality_medium")) {
						rearResolutionPref.setSummary(getResources().getString(R.string.picture_quality_medium));
					} else if (rearCameraQuality.equals("rear_camera_quality_low")) {
						rearResolutionPref.setSummary(getResources().getString(R.string.picture_quality_low));
					}
				} else {
					// With no stored value, the camera's default quality resource is written and
					// the medium label is shown. setValue persists it, so the next visit takes the
					// stored-value path above.
					rearResolutionPref.setValue(getResources().getString(R.string.preference_default_rear_camera_quality));
					rearResolutionPref.setSummary(getResources().getString(R.string.picture_quality_medium));
				}
				// Maps the three rear quality keys to labels. Other values keep the old summary,
				// and returning true always lets the value be saved.
				rearResolutionPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
					@Override
					public boolean onPreferenceChange(Preference preference, Object newValue) {
						String v = newValue.toString();
						if (v != null) {
							if (v.equals("rear_camera_quality_high")) {
								preference.setSummary(getResources().getString(R.string.picture_quality_high));
							} else if (v.equals("rear_camera_quality_medium")) {
								preference.setSummary(getResources().getString(R.string.picture_quality_medium));
							} else if (v.equals("rear_camera_quality_low")) {
								preference.setSummary(getResources().getString(R.string.picture_quality_low));
							}
						}
						return true;
					}
				});
			} else {
				frontResolutionPref.setEntries(R.array.preference_camera_quality_entries);
				frontResolutionPref.setEntryValues(R.array.preference_front_camera_quality_values);
				// The front branch mirrors the rear one, with front-prefixed keys and the front
				// default resource.
				String frontCameraQuailty = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("front_camera_resolution", null);
				if (frontCameraQuailty != null) {
					if (frontCameraQuailty.equals("front_camera_quality_high")) {
						frontResolutionPref.setSummary(getResources().getString(R.string.picture_quality_high));
					} else if (frontCameraQuailty.equals("front_camera_quality_medium")) {
						frontResolutionPref.setSummary(getResources().getString(R.string.picture_quality_medium));
					} else if (frontCameraQuailty.equals("front_camera_quality_low")) {
						frontResolutionPref.setSummary(getResources().getString(R.string.picture_quality_low));
					}
				} else {
					frontResolutionPref.setValue(getResources().getString(R.string.preference_default_front_camera_quality));
					frontResolutionPref.setSummary(getResources().getString(R.string.picture_quality_medium));
				}
				frontResolutionPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
					@Override
					public boolean onPreferenceChange(Preference preference, Object newValue) {
						String v = newValue.toString();
						if (v != null) {
							if (v.equals("front_camera_quality_high")) {
								preference.setSummary(getResources().getString(R.string.picture_quality_high));
							} else if (v.equals("front_camera_quality_medium")) {
								preference.setSummary(getResources().getString(R.string.picture_quality_medium));
							} else if (v.equals("front_camera_quality_low")) {
								preference.setSummary(getResources().getString(R.string.picture_quality_low));
							}
						}
						return true;
					}
				});
			}
		} catch (Exception e) {
		}
	}


	// 打开GooglePlay中的应用页面，用于查看并对应用进行评分
	public static void openStoreListing(Context ctx, String appId) {
		// Returns without any feedback when AppUtil.isRestricted reports true.
		// FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application, start the
		// intent.
		if (AppUtil.isRestricted(com.blankj.utilcode.util.Utils.getApp())) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("market://details?id=" + appId));
		// Pinning the package to com.android.vending limits the market URI to that store app. If
		// nothing handles it, ActivityNotFoundException makes tryStartActivity return false.
		intent.setPackage("com.android.vending");
		//优先用google play打开，失败时改用网页地址打开，仍失败则提示没有google play
		if (tryStartActivity(ctx, intent)) {
			return;
		} else {
			// The fallback reuses the same intent with the store's web details address for the
			// same id, and clears the package so any installed handler can take it.
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
			intent.setPackage(null);
			if (tryStartActivity(ctx, intent)) {
				return;
			}
			try {
				// The toast is wrapped so that a failure here does not escape to the click
				// listener.
				ToastUtils.makeText(ctx, ctx.getString(R.string.no_google_play_toast)).show();
			} catch (Exception e) {
			}
		}
	}

	// 尝试启动Activity，找不到对应Activity时返回false
	private static boolean tryStartActivity(Context ctx, Intent intent) {
		// Only ActivityNotFoundException becomes false; any other exception propagates to the
		// caller.
		try {
			ctx.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// The page start and resume here pair with the page end and pause in onPause for
		// MobclickAgent's page and session tracking.
		MobclickAgent.onPageStart("MyPreferenceFragment");
		MobclickAgent.onResume(getActivity());
		// Styling is done here, not in onCreate, because getView() and its android.R.id.list
		// ListView exist only once the view has been created; it is reapplied on every resume.
		getView().setBackgroundColor(Color.WHITE);
		((ListView) getView().findViewById(android.R.id.list)).setDivider(null);
		((ListView) getView().findViewById(android.R.id.list)).setOverScrollMode(View.OVER_SCROLL_NEVER);
		((ListView) getView().findViewById(android.R.id.list)).setVerticalScrollBarEnabled(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyPreferenceFragment");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	//记录用户点击事件的事件时间
	long lastClickTime;

	/**
	 * Folder chooser that saves the pick when it is dismissed. It must be hosted by
	 * CameraSettingsActivity, because getActivity() is cast to it.
	 */
	public static final class SaveLocationDialog extends FolderChooserDialog {

		@Override
		public void onDismiss(DialogInterface dialog) {
			final CameraSettingsActivity activity = (CameraSettingsActivity) getActivity();
			final String folderPath = selectedFolder;
			// Nothing is saved when the fragment is detached or no folder was selected. A folder
			// equal to settingsHelper's current location is skipped, and getSaveLocation() must
			// not return null, or equals throws.
			if (activity != null && folderPath != null) {
				final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
				String str = activity.settingsHelper.getSaveLocation();
				if (!str.equals(folderPath)) {
					final SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("preference_save_location", folderPath);
					editor.apply();
				}
			}
			// The base dismissal runs after the save attempt in every case.
			super.onDismiss(dialog);
		}
	}

	/**
	 * Compares heights only and ignores widths, keeping the first of equal heights. For heights
	 * 720, 1080, 1080 it returns the first 1080 entry; an empty list gives null.
	 */
	public static Camera.Size findLargestSize(List<Camera.Size> sizes) {
		if (sizes.size() == 0) {
			return null;
		}

		Camera.Size largest;
		int i;
		largest = sizes.get(0);
		for (i = 1; i < sizes.size(); i++) {
			Camera.Size size = sizes.get(i);
			if (size.height > largest.height) {
				largest = size;
			}
		}
		return largest;
	}

	/**
	 * Aims for the midpoint height between the largest size and the size closest to the screen
	 * height. Example with screen height 1920 and heights 1080, 1944, 2448, 3024: the closest is
	 * 1944 and the target is (3024 + 1944) / 2 = 2484. Only 3024 reaches the target, which is too
	 * few for the first pass, so the second pass keeps 1944 and 2448 and returns 2448 as the
	 * nearer to 2484.
	 */
	public static Camera.Size chooseBestPreviewSize(List<Camera.Size> sizes) {
		// An empty list gives null; otherwise both helpers return non-null sizes, so the midpoint
		// always has two heights to average.
		if (sizes.size() == 0) {
			return null;
		}
		int screenHeight = com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
		Camera.Size largest = findLargestSize(sizes);
		Camera.Size firstBigSize = chooseClosestSize(sizes);
		//目标高度取最大尺寸与最接近屏幕尺寸的高度的中间值
		int optimalHeight = (largest.height + firstBigSize.height) / 2;

		//先收集高度不小于目标高度且不小于屏幕高度的尺寸
		List<Camera.Size> bigSizes = new ArrayList<Camera.Size>();
		for (int i = 0; i < sizes.size(); i++) {
			Camera.Size temp = sizes.get(i);
			// A candidate must reach both the target height and the screen height; integer
			// division rounds the target down.
			if (temp.height >= optimalHeight && temp.height >= screenHeight) {
				bigSizes.add(temp);
			}
		}
		//多于一个时，选择高度最接近目标高度的尺寸
		if (bigSizes.size() > 1) {
			Camera.Size bigSize = bigSizes.get(0);
			for (int i = 1; i < bigSizes.size(); i++) {
				Camera.Size temp = bigSizes.get(i);
				// Strict less-than keeps the earlier entry on ties.
				if (Math.abs(temp.height - optimalHeight) < Math.abs(bigSize.height - optimalHeight)) {
					bigSize = temp;
				}
			}

			//小米MAX上避免选中3840x2160
			if (Build.MODEL.equals("MI MAX") && Build.MANUFACTURER.equals("Xiaomi") && (bigSize.height == 2160 && bigSize.width == 3840)) {
				for (int i = 0; i < bigSizes.size(); i++) {
					Camera.Size temp = bigSizes.get(i);
					if (temp.height != 2160 && temp.width != 3840) {
						bigSize = temp;
						return bigSize;
					}
				}
			}
			return bigSize;
		}

		//否则收集高度不大于目标高度且不小于屏幕高度的尺寸
		List<Camera.Size> smallSizes = new ArrayList<Camera.Size>();
		for (int i = 0; i < sizes.size(); i++) {
			Camera.Size temp = sizes.get(i);
			// Sizes exactly at the target height meet both conditions, but they only reach this
			// pass when the first list had at most one entry.
			if (temp.height <= optimalHeight && temp.height >= screenHeight) {
				smallSizes.add(temp);
			}
		}
		//选择其中高度最接近目标高度的尺寸
		if (smallSizes.size() > 0) {
			Camera.Size smallSize = smallSizes.get(0);
			for (int i = 1; i < smallSizes.size(); i++) {
				Camera.Size temp = smallSizes.get(i);
				// Ties again keep the earlier entry.
				if (Math.abs(optimalHeight - temp.height) < Math.abs(optimalHeight - smallSize.height)) {
					smallSize = temp;
				}
			}
			return smallSize;
		}

		// When no size in the lower band reaches the screen height, the closest-size pick is
		// returned, and it may be shorter than the screen.
		return firstBigSize;
	}

	/**
	 * Starts from the first entry and switches only to a strictly closer size that is at least the
	 * screen height. So the first entry wins even when it is shorter than the screen, if nothing
	 * taller is nearer. With screen height 1920, heights 1800 and 2400 return 1800, while 480,
	 * 2160, 1944 return 1944.
	 */
	public static Camera.Size chooseClosestSize(List<Camera.Size> sizes) {
		if (sizes.size() == 0) {
			return null;
		}
		int screenHeight = com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
		Camera.Size optimalSize = sizes.get(0);

		for (int i = 1; i < sizes.size(); i++) {
			Camera.Size temp = sizes.get(i);
			if (Math.abs(temp.height - screenHeight) < Math.abs(optimalSize.height - screenHeight)
					&& temp.height >= screenHeight) {
				optimalSize = temp;
			}
		}
		return optimalSize;
	}


}
