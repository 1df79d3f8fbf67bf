/*
 * Declares two setup hooks for each feed-ad screen; nothing here calls them, so each subclass runs
 * them itself.
 */
package cn.valbetix.vod.csjad;

import androidx.appcompat.app.AppCompatActivity;

/** A screen with feed ads: its ad loader and its ad listeners are set up by the subclass. */
public abstract class FeedBaseActivity extends AppCompatActivity {

    public abstract void initAdLoader();

    public abstract void initAdListener();
}
