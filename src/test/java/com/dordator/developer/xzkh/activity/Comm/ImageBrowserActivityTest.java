/*
 * Opens the image browser on a three-photo album at index 1 and checks that the pager starts on
 * that page. It then waits until the image loader's memory cache holds the second photo, fetched
 * from the test server's base URL. It also checks that an intent with no extras makes the activity
 * finish during setup.
 */
package com.dordator.developer.xzkh.activity.Comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.model.NearByPeopleProfile;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageBrowserActivityTest extends StandInTestBase {
    @Test
    public void pagesThroughTheAlbumFromThePositionAndClosesWithoutExtras() throws Exception {
        NearByPeopleProfile profile = new NearByPeopleProfile();
        profile.setPhotos(Arrays.asList("/p1a.png", "/p2a.png", "/p3a.png"));
        Intent intent = new Intent().putExtra("image_type", "image_album").putExtra("position", 1)
                .putExtra("entity_profile", profile);
        ImageBrowserActivity a = Robolectric.buildActivity(ImageBrowserActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        // Index 1 of the album is "/p2a.png", so this is the URL of the page that should be on
        // screen.
        String url = server.baseUrl() + "/p2a.png"; // loaded from the stand-in through HttpUtil's mapping
        // idleUntil keeps polling until the memory cache has at least one key for that URI, so the
        // check does not depend on how long the load takes.
        StandIn.idleUntil(() -> !MemoryCacheUtils.findCacheKeysForImageUri(url,
                ImageLoader.getInstance().getMemoryCache()).isEmpty());

        // With no image_type, position or profile, the activity is already finishing once setup
        // returns.
        assertTrue(Robolectric.buildActivity(ImageBrowserActivity.class, new Intent()).setup().get().isFinishing());
    }
}
