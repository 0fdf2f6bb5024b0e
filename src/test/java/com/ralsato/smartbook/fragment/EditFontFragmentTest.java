/*
 * Adds EditFontFragment to a bare FragmentActivity, clicks its large-size control, and then checks
 * a colour radio button. For each change the test verifies the action sent to the listener (the
 * action type with its first parameter) and the value stored in MRicheditorBean's config.
 */
package com.ralsato.smartbook.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbook.bean.MRicheditorBean;
import com.ralsato.smartbooklib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.EditorActionType;

/** The rich editor's font panel: size and colour go to the editor and are kept for next time. */
@RunWith(RobolectricTestRunner.class)
public class EditFontFragmentTest {

    @Test
    public void sizeAndColourReachTheEditorAndAreKept() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ApplicationUtils.init(activity.getApplication());
        List<String> actions = new ArrayList<>();
        EditFontFragment fragment = EditFontFragment.newInstance(null, activity, 0);
        // Only the type and params[0] are recorded, and each check reads the latest entry.
        fragment.setActionClickListener((type, params) -> actions.add(type + " " + params[0]));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The large size is sent as 20 and stored as 20. Idling runs any work the click posted.
        fragment.mtvFontSetLarge.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EditorActionType.SIZE + " 20", actions.get(actions.size() - 1));
        assertEquals(20, MRicheditorBean.getConfig().getFontSize());

        // a colour in the second row clears the first row and is kept by index
        fragment.color9.setChecked(true);
        assertEquals(EditorActionType.FORE_COLOR + " #1e88e5", actions.get(actions.size() - 1));
        // color9 is stored as index 8, so colour indices count from zero.
        assertEquals(8, MRicheditorBean.getConfig().getColorIndex());
        assertTrue(!((RadioButton) fragment.getView().findViewById(R.id.color_1)).isChecked());
        // RadioGroup reports -1 when none of its buttons is checked.
        assertEquals(-1, fragment.mFirstLine.getCheckedRadioButtonId());
    }
}
