package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsato.smartbook.bean.MyBookBean;
import com.ralsato.smartbook.bean.OutlineInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a book's outline JSON (a list of entries, each with an optional list of child entries)
 * into the flat list the outline tree is built from. Each entry is named "title;startpage", the
 * form the tree rows and the page jump split; a child's parent id is its entry's id.
 */
public class OutlineParser {

    public List<OutlineInfo> parse(String json) {
        List<OutlineInfo> result = new ArrayList<>();
        List<MyBookBean.OutlineinfoBean> entries = new Gson().fromJson(json,
                new TypeToken<List<MyBookBean.OutlineinfoBean>>() { }.getType());
        if (entries == null) {
            return result;
        }
        for (MyBookBean.OutlineinfoBean entry : entries) {
            int id = Integer.parseInt(entry.getId());
            result.add(toInfo(id, parseInt(entry.getPid()), entry.getName(), entry.getPagestart(), entry.getPageend()));
            if (entry.getOutlineInfolist() == null) {
                continue;
            }
            for (MyBookBean.OutlineinfoBean.OutlineInfolistBean child : entry.getOutlineInfolist()) {
                result.add(toInfo(Integer.parseInt(child.getId()), id, child.getName(), child.getPagestart(), child.getPageend()));
            }
        }
        return result;
    }

    private static OutlineInfo toInfo(int id, int pid, String name, String pageStart, String pageEnd) {
        OutlineInfo info = new OutlineInfo();
        info.setId(id);
        info.setPid(pid);
        info.setName(name + ";" + pageStart);
        info.setPagestart(pageStart);
        info.setPageend(pageEnd);
        return info;
    }

    /** A top entry's parent id may be missing or empty: it is then 0, no entry's id. */
    private static int parseInt(String value) {
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}
