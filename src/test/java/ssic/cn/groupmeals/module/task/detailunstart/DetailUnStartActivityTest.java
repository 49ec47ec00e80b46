/*
 * Checks that on the not-yet-started detail screen for T12 one click on the map area starts
 * nothing, while a second click opens MapDetailActivity with the task id and haulStatus 0. The two
 * clicks are made back to back.
 */
package ssic.cn.groupmeals.module.task.detailunstart;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.ServerTestBase;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.module.mapdetail.MapDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DetailUnStartActivityTest extends ServerTestBase {

    @Test
    public void onlyADoubleTapOnTheMapOpensTheMapOfThisTask() {
        Intent start = new Intent(GroupMealsApp.getInstance(), DetailUnStartActivity.class).putExtra("id", "T12");
        DetailUnStartActivity detail = Robolectric.buildActivity(DetailUnStartActivity.class, start).setup().get();
        View map = detail.findViewById(R.id.m_view);
        map.performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        map.performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(MapDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("T12", opened.getStringExtra("id"));
        // haulStatus 0, the not-started state, is handed on to the map screen.
        assertEquals(0, opened.getIntExtra("haulStatus", -1));
    }
}
