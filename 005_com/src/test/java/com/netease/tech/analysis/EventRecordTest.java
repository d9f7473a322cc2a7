package com.netease.tech.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.MoreActivity;
import com.netease.caipiao.common.request.StandInCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A user's action is recorded as an analytics event, queued for the next upload. (The upload
 * itself is encrypted by the analytics native library, which is not in the project: the queue
 * is flushed to no cache and nothing is posted, as the code does without the library.)
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EventRecordTest {

    @Before
    public void setUp() throws Exception {
        StandInCall.startServerAndApp();
    }

    @After
    public void tearDown() {
        StandInCall.stopServer();
    }

    @Test
    public void sharingTheAppFromMoreIsRecordedAsAnEvent() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        MobileAnalysis analysis = MobileAnalysis.getInstance();
        int before = analysis.pendingEvents.size();

        more.findViewById(R.id.share).performClick();

        // the More screen's tag for the share row, then the share count
        assertEquals(before + 2, analysis.pendingEvents.size());
        SessionInfo tag = analysis.pendingEvents.get(before);
        assertEquals("more", tag.name);
        assertEquals(more.getResources().getTextArray(R.array.event_tag_more)[5].toString(), tag.page);
        SessionInfo share = analysis.pendingEvents.get(before + 1);
        assertEquals(more.getString(R.string.app_share), share.name);
        assertEquals(more.getString(R.string.lottery_share_app), share.page);
        assertTrue(analysis.flushScheduled);
    }
}
