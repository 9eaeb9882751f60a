package com.cyvolix.coolcam.image.singleselector;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.base.common.toast.ToastUtils;
import com.base.common.util.AdUtils;
import com.cyvolix.coolcam.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

final class MoreShareClickListener
  implements View.OnClickListener
{
  final ShowProductionImageActivity activity;

  MoreShareClickListener(ShowProductionImageActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // ignore repeated clicks within 500 ms
    if (System.currentTimeMillis() - this.activity.lastClickTime > 500L)
    {
      MobclickAgent.onEvent(this.activity, "gallery_click_share_para", "more");
      // The index must fall within mediaPaths; a stale or negative index gets the error toast
      // instead of a share.
      int i = this.activity.pageState.currentIndex;
      if ((i >= 0) && (i < this.activity.mediaPaths.size()))
      {
        try
        {
          this.activity.currentPath = this.activity.mediaPaths.get(i);
          if (this.activity.currentPath.contains(".mp4"))
          {
            Intent localIntent = new Intent("android.intent.action.SEND");
            File localFile = new File(this.activity.currentPath);
            // If the file is missing or is not a regular file, no type or stream is set, but the
            // subject and text extras are still added and the chooser still opens.
            if ((localFile.exists()) && (localFile.isFile()))
            {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
              {
                localIntent.setType("video/mp4");
                // each app variant has its own file provider authority
                if (AdUtils.isMixCamera(this.activity.getPackageName())) {
                  localIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.activity, "com.camera.mix.camera.fileprovider", localFile));
                } else if (AdUtils.isCameraX(this.activity.getPackageName())) {
                  localIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.activity, "com.camera.x.fileprovider", localFile));
                } else if (AdUtils.isCameraOne(this.activity.getPackageName())) {
                  localIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.activity, "com.camera.one.s10.camera.fileprovider", localFile));
                } else if (AdUtils.isCoolCam(this.activity.getPackageName())) {
                  localIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.activity, "com.cyvolix.coolcam.fileprovider", localFile));
                } else if (AdUtils.isCoolMi(this.activity.getPackageName())) {
                  localIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.activity, "cool.mi.camera.fileprovider", localFile));
                } else if (AdUtils.isCoolIos(this.activity.getPackageName())) {
                  localIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.activity, "cool.ios.camera.fileprovider", localFile));
                } else {
                  // Any package that none of the checks above match falls back to this authority.
                  // getUriForFile fails with an exception when the authority or path is not
                  // configured, and the surrounding catch then drops the share without notice.
                  localIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.activity, "com.camera.s9.camera.fileprovider", localFile));
                }
              }
              else
              {
                localIntent.setType("video/mp4");
                localIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(localFile));
              }
            }
            localIntent.putExtra("android.intent.extra.SUBJECT", this.activity.getResources().getString(R.string.image_share));
            localIntent.putExtra("android.intent.extra.TEXT", "");
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The chooser wraps the SEND intent, so the user picks the target app each time
            // instead of a default handling it.
            this.activity.startActivity(Intent.createChooser(localIntent, this.activity.getResources().getString(R.string.image_share)));
          }
          else
          {
            Intent localIntent = new Intent("android.intent.action.SEND");
            File localFile = new File(this.activity.currentPath);
            if ((localFile.exists()) && (localFile.isFile()))
            {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
              {
                localIntent.setType("image/*");
                // Image URIs come from the activity's getShareUri rather than from the per-package
                // authority branches used for video.
                localIntent.putExtra("android.intent.extra.STREAM", this.activity.getShareUri(localFile));
              }
              else
              {
                localIntent.setType("image/*");
                localIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(localFile));
              }
            }
            localIntent.putExtra("android.intent.extra.SUBJECT", this.activity.getResources().getString(R.string.image_share));
            localIntent.putExtra("android.intent.extra.TEXT", "");
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(Intent.createChooser(localIntent, this.activity.getResources().getString(R.string.image_share)));
          }
        }
        catch (Exception localException) {}
      }
      else
      {
        try
        {
          ToastUtils.makeText(this.activity, this.activity.getResources().getString(R.string.error)).show();
        }
        catch (Exception localException) {}
      }
      this.activity.lastClickTime = System.currentTimeMillis();
    }
  }
}
