/*
 * Shows the camera settings screen. It reads the front-camera and collage flags from the launching
 * intent and passes them as arguments to a preference fragment, which is added 200 ms after
 * creation. The back button and the system back key follow the same rule: with one back-stack
 * entry the activity finishes with an exit animation, otherwise the top page is popped and the
 * title is reset. Page analytics start in onResume and end in onPause, and the window background
 * is dropped after focus is gained.
 */
package com.cyvolix.coolcam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.util.CameraFolderHelper;

public class CameraSettingsActivity extends AppCompatActivity {
    TextView titleView;//标题
    private ImageButton backButton;//返回按钮

    CameraFolderHelper settingsHelper;//相机文件帮助类

    //当活动第一次被创建,做一些初始化工作
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        settingsHelper = new CameraFolderHelper(this);//获取文件帮助类实例

        //获取界面跳转传过来的值
        Intent intent = getIntent();
        //是否是前置摄像头
        final Boolean isCameraFacingFront = intent.getBooleanExtra("isCameraFacingFront", false);
        //是否是拼图模式
        final Boolean isCollageMode = intent.getBooleanExtra("isCollageMode", false);

        //参数传递对象
        final Bundle args = new Bundle();
        args.putBoolean("isCameraFacingFront", isCameraFacingFront);
        args.putBoolean("isCollageMode", isCollageMode);

        //延迟添加设置界面
        getWindow().getDecorView().postDelayed(new Runnable() {
            public void run() {
                // Any IllegalStateException thrown while adding the fragment is ignored, so in
                // that case no settings page is shown.
                try {
                    // A re-created screen keeps the fragments the system restored.
                    if (getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT") != null) {
                        return;
                    }
                    MyPreferenceFragment settingsFragment = new MyPreferenceFragment();//在设置界面设置参数界面
                    settingsFragment.setArguments(args);//传递参数
                    // Because the first page is itself put on the back stack, a count of 1 means
                    // only the root settings page is showing, which is why both back handlers
                    // treat 1 as "close the screen".
                    getFragmentManager().beginTransaction().add(R.id.prefs_container, settingsFragment, "PREFERENCE_FRAGMENT").addToBackStack(null).commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                }
            }
        }, 200);

        titleView = findViewById(R.id.title);//标题
        backButton = findViewById(R.id.back);//返回按钮
        //监听返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果返回栈中的数量为1则关闭界面,并使用"activity_out"退出动画
                if (getFragmentManager().getBackStackEntryCount() == 1) {
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                }else {
                    // Popping returns to an earlier page, so the title goes back to the generic
                    // settings title.
                    getFragmentManager().popBackStack();//退出当前显示页面
                    titleView.setText(getResources().getString(R.string.camera_settings));//返回标题
                }
            }
        });
    }
    //重写返回事件
    @Override
    public void onBackPressed() {
        //返回栈中的数量为1时,关闭界面
        if (getFragmentManager().getBackStackEntryCount() == 1) {
            finish();
            overridePendingTransition(0, R.anim.activity_out);//退出动画
        } else {
            getFragmentManager().popBackStack();//退出当前显示页面
            titleView.setText(getResources().getString(R.string.camera_settings));//标题设置为...
        }
    }
    //当活动将要与用户交互的时候调用,这个时候活动处于活动堆栈的最上面
    @Override
    public void onResume() {
        super.onResume();
        // 友盟统计页面
        MobclickAgent.onPageStart("CameraSettingsActivity");
        // The page name must match the one passed to onPageEnd in onPause so the two calls pair
        // up.
        MobclickAgent.onResume(this);
    }
    // 暂停时将会调用的方法，表示活动正在暂停
    @Override
    public void onPause() {
        super.onPause();
        //页面统计完成。
        MobclickAgent.onPageEnd("CameraSettingsActivity");
        MobclickAgent.onPause(this);
    }
    /**
     * 当前Activity获取或失去焦点时被调用。
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // 获取焦点一定时间后移除背景图片，以减少一层绘制
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This is posted on every focus gain, not only the first, and clears the
                    // background 800 ms later.
                    getWindow().setBackgroundDrawable(null);
                }
            }, 800);
        }
    }
}
