/*
 * OutlineParser turns the book's outline JSON into OutlineInfo objects, and SimpleTreeAdapter
 * turns them into the visible Node rows of a ListView. Each node's name joins its title and its
 * pagestart with ";". ListView clicks reach the adapter, which reports the node to the click
 * listener and toggles the children of a parent node. The test reads rows, levels and icons,
 * builds one row view, and then clicks a leaf and a chapter.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsato.smartbook.adapter.SimpleTreeAdapter;
import com.ralsato.smartbook.bean.Node;
import com.ralsato.smartbook.bean.OutlineInfo;
import com.ralsato.smartbooklib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The reader's outline drawer: the book's outline JSON as a tree whose leaves name their page. */
@RunWith(RobolectricTestRunner.class)
public class OutlineTest {

    /**
     * Two top-level entries with pid "0"; the first nests two children in outlineInfolist, whose
     * pid is the parent's id.
     */
    private static final String OUTLINE = "[{\"id\":\"10\",\"pid\":\"0\",\"name\":\"第一章\",\"pagestart\":\"1\","
            + "\"outlineInfolist\":[{\"id\":\"11\",\"pid\":\"10\",\"name\":\"第一节\",\"pagestart\":\"2\"},"
            + "{\"id\":\"12\",\"pid\":\"10\",\"name\":\"第二节\",\"pagestart\":\"5\"}]},"
            + "{\"id\":\"20\",\"pid\":\"0\",\"name\":\"附录\",\"pagestart\":\"9\"}]";

    @Test
    public void outlineBecomesTreeWhoseLeavesCarryTheirPage() throws Exception {
        List<OutlineInfo> infos = new OutlineParser().parse(OUTLINE);
        ListView tree = new ListView(RuntimeEnvironment.getApplication());
        // the reader opens every level (expand level 10)
        SimpleTreeAdapter<OutlineInfo> adapter = new SimpleTreeAdapter<>(tree, RuntimeEnvironment.getApplication(), infos, 10);
        tree.setAdapter(adapter);
        List<Node> clicked = new ArrayList<>();
        adapter.setOnTreeNodeClickListener((node, position, visible) -> clicked.add(node));

        // All four entries are visible because every level starts expanded.
        assertEquals(4, adapter.getCount());
        String[] names = {"第一章;1", "第一节;2", "第二节;5", "附录;9"};
        int[] levels = {0, 1, 1, 0};
        for (int i = 0; i < names.length; i++) {
            Node node = (Node) adapter.getItem(i);
            assertEquals(names[i], node.getName());
            assertEquals(levels[i], node.getLevel());
        }
        // An icon of -1 marks a node without children; the chapter has an icon.
        assertTrue(((Node) adapter.getItem(0)).getIcon() != -1);
        assertEquals(-1, ((Node) adapter.getItem(2)).getIcon());

        // The row view shows the title alone in the label and the page number in its own view.
        View row = adapter.getView(2, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("第二节", ((TextView) row.findViewById(R.id.id_treenode_label)).getText().toString());
        assertEquals("5", ((TextView) row.findViewById(R.id.page_num)).getText().toString());

        // a leaf reports itself; the reader jumps to the page after ";"
        tree.performItemClick(row, 2, 2);
        assertEquals("5", clicked.get(0).getName().split(";")[1]);

        // tapping a chapter folds its sections away, tapping again shows them
        tree.performItemClick(null, 0, 0);
        assertEquals(2, adapter.getCount());
        assertEquals("附录;9", ((Node) adapter.getItem(1)).getName());
        tree.performItemClick(null, 0, 0);
        assertEquals(4, adapter.getCount());
    }
}
