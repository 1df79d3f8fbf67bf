/*
 * Has no layout of its own: on create it wraps a plain-text send intent carrying the share_text
 * string in a chooser titled by the share string, starts the chooser and finishes.
 */
package cn.valbetix.vod.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.valbetix.vod.R;

/** Shares the app's share text through the system chooser. */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
        startActivity(Intent.createChooser(send, getString(R.string.share)));
        finish();
    }
}
