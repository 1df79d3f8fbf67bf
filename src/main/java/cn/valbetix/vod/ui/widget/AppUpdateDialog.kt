/*
 * Shows a centered dialog with an update summary and a button that opens the update URL through an
 * ACTION_VIEW intent. The layout is set in the constructor, so the views exist when onCreate fills
 * in the bean's summary and url.
 */
package cn.valbetix.vod.ui.widget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

import cn.valbetix.vod.R
import cn.valbetix.vod.bean.AppUpdateBean

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils

class AppUpdateDialog(context: Context, val data: AppUpdateBean) : Dialog(context, R.style.DefaultDialogStyle) {
    init {
        setContentView(R.layout.dialog_app_update_tip)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        // Both flags are off, so back presses and outside taps leave the dialog open.
        setCancelable(false)
        window!!.attributes?.apply {
            gravity = Gravity.CENTER
            // The width is 98% of the screen width, cut to an integer; a 1080-pixel screen gives
            // 1058.
            width = (ScreenUtils.getScreenWidth() * 0.98).toInt()
        }
        findViewById<TextView>(R.id.tvMsg).text = data.summary
        println("data.url${data.url}")
        findViewById<TextView>(R.id.tvUpdate).setOnClickListener {
            ActivityUtils.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.url)))
        }
    }
}
