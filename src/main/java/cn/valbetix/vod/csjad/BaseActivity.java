/*
 * Declares two setup hooks for each ad screen; nothing here calls them, so the subclass picks
 * their order.
 */
package cn.valbetix.vod.csjad;

import androidx.appcompat.app.AppCompatActivity;

/** An ad screen: its ad listeners and its ad loader are set up by the subclass. */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract void initListener();

    public abstract void initAdLoader();
}
