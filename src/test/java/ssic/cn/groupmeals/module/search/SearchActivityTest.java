package ssic.cn.groupmeals.module.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.ServerTestBase;
import ssic.cn.groupmeals.module.task.taskcompleted.TaskCompletedFragment;
import ssic.cn.groupmeals.view.loading.SVProgressHUD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static ssic.cn.groupmeals.module.task.taskunstart.TaskUnStartFragmentTest.openTab;
import static ssic.cn.groupmeals.module.task.taskunstart.TaskUnStartFragmentTest.pull;
import static ssic.cn.groupmeals.module.task.taskunstart.TaskUnStartFragmentTest.row;

/**
 * Exercises the search screen opened from the completed-tasks tab against the stub server. The
 * first test makes a keyword search fill the result list, then checks four things: the keyword is
 * coloured inside receiver names, a second page loads on pulling up, the no-data view appears for
 * an empty result, and keywords are recorded in a history panel. The helpers find, visibility and
 * history all act on the search field, so each test assigns it first. The second test checks that
 * the history keeps four keys, newest first, and moves a repeated key to the front.
 */
public class SearchActivityTest extends ServerTestBase {

    private SearchActivity search;

    /**
     * Asserting 200 makes a failed setup call stop the test before it can skew the search counts.
     */
    private void post(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    private void find(String key) {
        EditText field = search.findViewById(R.id.search_et);
        field.setText(key);
        // Fires the keyboard's search action on the field, the way the screen starts a search.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private int visibility(int id) {
        return search.findViewById(id).getVisibility();
    }

    /**
     * Collects the label of each history row in display order, so index 0 is the newest key.
     */
    private List<String> history() {
        ViewGroup items = search.findViewById(R.id.search_history_content);
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            keys.add(((TextView) items.getChildAt(i).findViewById(R.id.search_history_item_tv)).getText().toString());
        }
        return keys;
    }

    @Test
    public void searchShowsHistoryMarksTheKeywordPagesAndSaysWhenNothingIsFound() throws IOException {
        storeDriver();
        // T01 delivered today: the receivers with "学" now span 4 dates (today, -1, -2, -6)
        post("v3/stockbatch/updateTodayStatus?ids=T01&longitude=121.448&latitude=31.1925&userId=10001");
        post("v3/stockbatch/updateStatus/T01?longitude=121.448&latitude=31.1925");
        View completed = openTab(R.id.tab_completed_ll, TaskCompletedFragment.class);
        completed.findViewById(R.id.search).performClick();
        // The tab's search button starts the screen from its hosting activity; building from that
        // intent keeps the extras the app passes.
        Intent intent = shadowOf((Activity) completed.getContext()).getNextStartedActivity();
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Before any search the history panel is gone and the no-data view shows.
        assertEquals(View.GONE, visibility(R.id.search_history));
        assertEquals(View.VISIBLE, visibility(R.id.search_nodata));

        find("学");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Results arrive asynchronously; 7 is the item count of the first page for this key.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals(View.VISIBLE, visibility(R.id.swiperefreshlayout));
        Spanned name = (Spanned) ((TextView) row(list, 1).findViewById(R.id.receivername_tv)).getText();
        assertEquals("育才第一小学", name.toString());
        ForegroundColorSpan[] marks = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        // Only the matched character is coloured: in the 6-character name the key "学" is the last
        // one, so the span runs from 5 to 6.
        assertEquals(5, name.getSpanStart(marks[0]));
        assertEquals(6, name.getSpanEnd(marks[0]));
        row(list, 6);
        // A pull of -100 drags upward, which loads the next page and takes the count from 7 to 9.
        pull(search.findViewById(R.id.swiperefreshlayout), -100);
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        assertEquals("PS100024", ((TextView) row(list, 8).findViewById(R.id.warebatchno_tv)).getText().toString());

        find("不存在");
        waitFor(() -> visibility(R.id.search_nodata) == View.VISIBLE);
        assertEquals(View.GONE, visibility(R.id.swiperefreshlayout));
        // An empty result hides the list and shows the no-data view without raising the progress
        // overlay.
        assertFalse(SVProgressHUD.isShowing(search)); // the server's page has no result list: no failure shown

        // The icon at the field's right opens the history panel.
        search.findViewById(R.id.et_right_iv).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.search_history));
        assertEquals(Arrays.asList("不存在", "学"), history());
        ((ViewGroup) search.findViewById(R.id.search_history_content)).getChildAt(1).performClick();
        waitFor(() -> visibility(R.id.swiperefreshlayout) == View.VISIBLE);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("学", ((EditText) search.findViewById(R.id.search_et)).getText().toString());
    }

    @Test
    public void historyKeepsTheLastFourSearchesNewestFirstWithoutRepeats() {
        storeDriver();
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Five searches are made, so the oldest key "一" falls out of the four kept.
        for (String key : new String[]{"一", "二", "三", "四", "五"}) {
            find(key);
        }
        search.findViewById(R.id.et_right_iv).performClick();
        assertEquals(Arrays.asList("五", "四", "三", "二"), history());
        // Searching an existing key again moves it to the front instead of adding a second copy.
        find("三");
        search.findViewById(R.id.et_right_iv).performClick();
        assertEquals(Arrays.asList("三", "五", "四", "二"), history());
    }
}
