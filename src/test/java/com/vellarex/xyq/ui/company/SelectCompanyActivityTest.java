/*
 * Lists the projects from a backend started and stopped around the test, filters them by search
 * text, and checks that tapping the one match opens SerchPersonActivity with its id and name. A
 * search that matches nothing must leave an empty list that can lay out again. Every list change
 * happens asynchronously, so each step polls the adapter count.
 */
package com.vellarex.xyq.ui.company;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vellarex.xyq.TestSupport;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectCompanyActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsFiltersAndOpensTheLoginForTheTappedProject() {
        SelectCompanyActivity activity = Robolectric.buildActivity(SelectCompanyActivity.class).setup().get();
        // Both projects load asynchronously.
        TestSupport.waitFor(() -> activity.projectList.getAdapter().getCount() == 2);

        activity.searchInput.setText("西岭");
        TestSupport.waitFor(() -> activity.projectList.getAdapter().getCount() == 1);
        assertEquals("西岭测试集团", TestSupport.texts(activity.projectList).trim());

        // Position 0 of the filtered list is the one match, so the intent carries P1002.
        shadowOf(activity.projectList).performItemClick(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SerchPersonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("P1002", intent.getStringExtra("projectId"));
        assertEquals("西岭测试集团", intent.getStringExtra("projectName"));

        // A search that matches nothing empties the list, which lays out again without a crash.
        activity.searchInput.setText("无此项目");
        TestSupport.waitFor(() -> activity.projectList.getAdapter().getCount() == 0);
        // Laying out at one pixel more than the current height makes the list lay out its now
        // empty rows again.
        activity.projectList.layout(0, 0, 480, activity.projectList.getHeight() + 1);
        assertEquals(0, activity.projectList.getChildCount());
    }
}
