/*
 * Shows a fixed-width notice that cannot be canceled, where the text from the first "www" through
 * the first "com" becomes a link. Tapping the link passes that text through
 * UrlUtils.converKeywordLoadOrSearch and opens the result with ACTION_VIEW. onCreate finds the two
 * indexes, attaches a ClickableSpan, and sets LinkMovementMethod so taps reach the span. The close
 * icon dismisses the dialog.
 */
package cn.valbetix.vod.ui.widget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.valbetix.vod.R
import cn.valbetix.vod.utils.UrlUtils

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils

class NoticeDialog(context: Context, val msg: String) : Dialog(context, R.style.DefaultDialogStyle) {

    init {
        setContentView(R.layout.dialog_notice_tip)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.attributes?.apply {
            // Converts 300 dp to pixels, so the width is the same physical size on any screen
            // density.
            width = ConvertUtils.dp2px(300F)
            gravity = Gravity.CENTER
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val startIndex = msg.indexOf("www", 0)
        // A missing "com" yields -1 + 3 = 2, and a "com" before "www" ends before the start; the
        // check below, which wants the "com" to start at or after the "www", rejects both.
        val endIndex = msg.indexOf("com", 0) + 3

        val spannableWithBg = SpannableString(msg)
        // Only link the text when a "www...com" range was actually found
        if (startIndex >= 0 && endIndex - 3 >= startIndex) {
            spannableWithBg.setSpan(object : ClickableSpan() {//可点击的文字设置
                override fun onClick(widget: View) {//可点击事件
                    ActivityUtils.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(UrlUtils.converKeywordLoadOrSearch(msg.substring(startIndex, endIndex)))))
                }

                // The superclass sets the link color and underline, and the line below then turns
                // the underline off.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isAntiAlias = true
                    ds.isUnderlineText = false//是否有下划线

                }
            }, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Without this movement method the span would still be drawn, but taps would not reach
        // onClick.
        findViewById<TextView>(R.id.tvNotice).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tvNotice).append(msg)
        findViewById<TextView>(R.id.tvNotice).text = spannableWithBg
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }
}
