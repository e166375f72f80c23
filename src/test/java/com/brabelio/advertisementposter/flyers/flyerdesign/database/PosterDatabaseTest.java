package com.brabelio.advertisementposter.flyers.flyerdesign.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PosterDatabaseTest {

    @Test
    public void likeAndUnlikeTemplate() {
        PosterDatabase db = new PosterDatabase(RuntimeEnvironment.getApplication());
        PosterItem item = new PosterItem();
        item.setId("t1");
        item.setSample_image("images/t1.png");
        item.setWidth(900);
        item.setHeight(1163);

        db.insertLike(item);
        assertTrue(db.isLiked("t1"));
        assertTrue(AppUtils2.likedIds.contains("t1"));
        assertEquals("images/t1.png", db.getLikes().get(0).getSample_image());

        db.removeLike("t1");
        assertFalse(db.isLiked("t1"));
        assertFalse(AppUtils2.likedIds.contains("t1"));
        assertTrue(db.getLikes().isEmpty());
    }
}
