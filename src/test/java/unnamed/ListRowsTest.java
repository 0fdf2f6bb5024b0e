/*
 * Checks how FontSettingAdapter's rows behave inside a RecyclerView under Robolectric. The touch
 * listener records the positions it is given, and the load-more callback counts page requests.
 * list() builds the activity, attaches the listener and the adapter, and idles the main looper so
 * layout and binding run. Each test then changes the adapter and idles again before it reads views
 * or counts. JUnit makes a new instance for each test, so tapped and pagesAsked start empty and at
 * zero every time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.R;
import com.ralsato.smartbook.adapter.FontSettingAdapter;
import com.ralsato.smartwriting.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shared list's rows: a header and the load-more row are not items to the row touch listener
 * (positions count from the first item), and the load-more row asks for pages by its rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ListRowsTest {

    /**
     * Positions as bindView receives them; the first test expects them counted from the first
     * item, not from the header.
     */
    private final List<Integer> tapped = new ArrayList<>();
    private int pagesAsked;

    /**
     * Idling the main looper at the end runs the posted layout pass, so the rows exist when the
     * tests look them up or tap them.
     */
    private RecyclerView list(FontSettingAdapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.addOnItemTouchListener(new AbstractBindingHelper() {
            @Override
            public void bindView(BaseItemAdapter baseAdapter, View view, int position) {
                tapped.add(position);
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * findViewByPosition gives null when no view is laid out at that position, so callers idle the
     * looper before asking.
     */
    private View loadMoreRow(RecyclerView list, FontSettingAdapter adapter) {
        return list.getLayoutManager().findViewByPosition(adapter.getLoadMoreViewPosition());
    }

    @Test
    public void headerAndLoadMoreRowsAreNotItems_positionsCountFromTheFirstItem() {
        FontSettingAdapter adapter = new FontSettingAdapter(new ArrayList<>(Arrays.asList("12", "15", "20")));
        adapter.setOnLoadMoreListener(() -> pagesAsked++);
        RecyclerView list = list(adapter);
        adapter.addHeaderView(new TextView(list.getContext()));
        shadowOf(Looper.getMainLooper()).idle();
        // Five rows: the header, the three items and the load-more row.
        assertEquals(5, adapter.getItemCount());

        // Adapter positions 0, 2 and 4 are the header, the second item and the load-more row; only
        // the item is reported, shifted back by the one header: 2 - 1 = 1.
        SignedIn.tapRow(list, 0);
        SignedIn.tapRow(list, 2);
        SignedIn.tapRow(list, 4);
        assertEquals(Arrays.asList(1), tapped);
    }

    @Test
    public void loadMoreAsksOnceAPage_failShowsRetry_endHidesTheRowUntilReenabled() {
        FontSettingAdapter adapter = new FontSettingAdapter(new ArrayList<>(Arrays.asList("12", "15")));
        adapter.setOnLoadMoreListener(() -> pagesAsked++);
        RecyclerView list = list(adapter);
        // Binding the load-more row during the first layout asks for one page; a full rebind while
        // that page is pending must not ask again.
        assertEquals(1, pagesAsked);
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pagesAsked);

        // After a failure the row shows its retry view, and clicking the row asks for the page
        // again, so the count goes from 1 to 2.
        adapter.loadMoreFail();
        shadowOf(Looper.getMainLooper()).idle();
        View row = loadMoreRow(list, adapter);
        assertEquals(View.VISIBLE, row.findViewById(R.id.load_more_load_fail_view).getVisibility());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pagesAsked);

        // Ending load-more with true hides the row, leaving the two items; switching it off and on
        // brings the row back (3 rows) and its binding asks for a third page.
        adapter.loadMoreEnd(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getItemCount());
        adapter.setLoadMoreEnabled(false);
        adapter.setLoadMoreEnabled(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, adapter.getItemCount());
        assertEquals(3, pagesAsked);
    }
}
