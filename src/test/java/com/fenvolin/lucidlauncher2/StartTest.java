package com.fenvolin.lucidlauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void homeIntentShowsTheMainPager() {
        MainActivity activity = LauncherRunnerTest.startHome(null).get();
        assertNotNull(activity.horizontalPager);
        assertEquals(activity.horizontalPager, activity.findViewById(R.id.horizontal_pager));
        assertNotNull(activity.horizontalPager.getAdapter());
    }
}
