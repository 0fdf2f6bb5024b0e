/*
 * Drives a font panel for a rich-text editor, made of three size buttons and eighteen color radio
 * buttons split over three RadioGroups. setupViews runs from initUI: it loads the saved
 * MRicheditorBean, restores the stored size and color, and attaches a LineCheckListener to each
 * row. It must run before any click, because the handlers use richEditorBean and colorButtons.
 * Each size or color choice goes to actionListener when one is set and is written back through
 * MRicheditorBean.saveConfig, which keeps the bean, colorIndex and the button states in step.
 */
package com.ralsato.smartbook.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.UI.Frament.BaseFragment;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbook.bean.MRicheditorBean;
import com.ralsato.smartbook.widget.CustomRadioButton;
import com.ralsato.smartbooklib.R;
import com.ralsato.smartbooklib.R2;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.ColorConfig;
import unnamed.EditorActionListener;
import unnamed.EditorActionType;
import unnamed.FontSize;

public class EditFontFragment extends BaseFragment {


    @BindView(R2.id.tv_font_set_small)
    public TextView mtvFontSetSmall;
    @BindView(R2.id.tv_font_set_normal)
    public TextView mtvFontSetNormal;
    @BindView(R2.id.tv_font_set_large)
    public TextView mtvFontSetLarge;

    /**
     * Stays null until setupViews loads it; both the size handler and the color handlers write
     * into it and then save it.
     */
    public MRicheditorBean richEditorBean;
    @BindView(R2.id.color_1)
    public CustomRadioButton color1;
    @BindView(R2.id.color_2)
    public CustomRadioButton color2;
    @BindView(R2.id.color_3)
    public CustomRadioButton color3;
    @BindView(R2.id.color_4)
    public CustomRadioButton color4;
    @BindView(R2.id.color_5)
    public CustomRadioButton color5;
    @BindView(R2.id.color_6)
    public CustomRadioButton color6;
    @BindView(R2.id.rg_first_line)
    public RadioGroup mFirstLine;
    @BindView(R2.id.color_7)
    public CustomRadioButton color7;
    @BindView(R2.id.color_8)
    public CustomRadioButton color8;
    @BindView(R2.id.color_9)
    public CustomRadioButton color9;
    @BindView(R2.id.color_10)
    public CustomRadioButton color10;
    @BindView(R2.id.color_11)
    public CustomRadioButton color11;
    @BindView(R2.id.color_12)
    public CustomRadioButton color12;
    @BindView(R2.id.rg_second_line)
    public RadioGroup mSecondLine;
    @BindView(R2.id.color_13)
    public CustomRadioButton color13;
    @BindView(R2.id.color_14)
    public CustomRadioButton color14;
    @BindView(R2.id.color_15)
    public CustomRadioButton color15;
    @BindView(R2.id.color_16)
    public CustomRadioButton color16;
    @BindView(R2.id.color_17)
    public CustomRadioButton color17;
    @BindView(R2.id.color_18)
    public CustomRadioButton color18;
    @BindView(R2.id.rg_third_line)
    public RadioGroup mThirdLine;

    /**
     * May be null. Color picks are still saved in that case, but onClickFontSize then does nothing
     * at all: it neither saves nor highlights.
     */
    public EditorActionListener actionListener;
    /**
     * Index into both colorButtons and ColorConfig.colors, in the range 0 to 17. The row handlers
     * set it before the color is sent and saved.
     */
    public int colorIndex = 0;

    /**
     * Slot i holds button color(i+1), so a button's slot equals its colorIndex and its saved
     * index. setupViews fills the array.
     */
    public RadioButton[] colorButtons = new RadioButton[18];


    /**
     * Matches text such as "rgb(12, 200, 7)" with optional spaces, and captures the three decimal
     * components as groups 1 to 3.
     */
    private static final Pattern PATTERN = Pattern.compile(
            "rgb *\\( *([0-9]+), *([0-9]+), *([0-9]+) *\\)");

    Map<Integer, EditorActionType> actionMap = new HashMap<Integer, EditorActionType>() {{
        put(R.id.iv_action_bold, EditorActionType.BOLD);
        put(R.id.iv_action_italic, EditorActionType.ITALIC);
        put(R.id.iv_action_underline, EditorActionType.UNDERLINE);
        put(R.id.iv_action_strikethrough, EditorActionType.STRIKETHROUGH);
        put(R.id.iv_action_justify_left, EditorActionType.JUSTIFY_LEFT);
        put(R.id.iv_action_justify_center, EditorActionType.JUSTIFY_CENTER);
        put(R.id.iv_action_justify_right, EditorActionType.JUSTIFY_RIGHT);
        put(R.id.iv_action_justify_full, EditorActionType.JUSTIFY_FULL);
        put(R.id.iv_action_subscript, EditorActionType.SUBSCRIPT);
        put(R.id.iv_action_superscript, EditorActionType.SUPERSCRIPT);
        put(R.id.iv_action_insert_numbers, EditorActionType.ORDERED);
        put(R.id.iv_action_insert_bullets, EditorActionType.UNORDERED);
        put(R.id.iv_action_indent, EditorActionType.INDENT);
        put(R.id.iv_action_outdent, EditorActionType.OUTDENT);
        put(R.id.iv_action_code_view, EditorActionType.CODE_VIEW);
        put(R.id.iv_action_blockquote, EditorActionType.BLOCK_QUOTE);
        put(R.id.iv_action_code_block, EditorActionType.BLOCK_CODE);
        put(R.id.ll_normal, EditorActionType.NORMAL);
        put(R.id.ll_h1, EditorActionType.H1);
        put(R.id.ll_h2, EditorActionType.H2);
        put(R.id.ll_h3, EditorActionType.H3);
        put(R.id.ll_h4, EditorActionType.H4);
        put(R.id.ll_h5, EditorActionType.H5);
        put(R.id.ll_h6, EditorActionType.H6);

        put(R.id.iv_action_insert_image, EditorActionType.IMAGE);
        put(R.id.iv_action_insert_link, EditorActionType.LINK);
        put(R.id.iv_action_table, EditorActionType.TABLE);
        put(R.id.iv_action_line, EditorActionType.LINE);
    }};

    public static EditFontFragment newInstance(String param1, Context context, int idCanvas) {
        EditFontFragment fragment = new EditFontFragment();
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_editor_font;
    }

    @Override
    public void initUI(View mView, Bundle mSavedInstanceState) {
        setupViews();
    }

    @OnClick({R2.id.tv_font_set_small, R2.id.tv_font_set_normal, R2.id.tv_font_set_large})
    public void onClickFontSize(View view) {
        if (actionListener != null) {
            int action = view.getId();
            // Starts at normal so that an unexpected id still yields a valid size. For example, a
            // click on the large button stores FONTSIZE_LARGE's value, saves it, and applyFontSize
            // then sends it and turns only the large button green.
            int type = FontSize.FONTSIZE_NORMAL.getValue();
            if (action == R.id.tv_font_set_small) {
                type = FontSize.FONTSIZE_SMALL.getValue();
            } else if (action == R.id.tv_font_set_normal) {
                type = FontSize.FONTSIZE_NORMAL.getValue();
            } else if (action == R.id.tv_font_set_large) {
                type = FontSize.FONTSIZE_LARGE.getValue();
            }
            // richEditorBean must already be loaded by setupViews here, or this line throws
            // NullPointerException.
            richEditorBean.setFontSize(type);
            MRicheditorBean.saveConfig(richEditorBean);
            applyFontSize(type);
        }
    }

    public void onEditAction(EditorActionType action, String value) {
    }


    public void setActionClickListener(EditorActionListener editorActionListener) {
        actionListener = editorActionListener;
    }


    public final void setupViews() {
        // Order matters here. The array is filled and the row listeners are attached before
        // checkColorButton, which indexes the array and, by checking a button, triggers a row
        // listener.
        colorButtons[0] = color1;
        colorButtons[1] = color2;
        colorButtons[2] = color3;
        colorButtons[3] = color4;
        colorButtons[4] = color5;
        colorButtons[5] = color6;
        colorButtons[6] = color7;
        colorButtons[7] = color8;
        colorButtons[8] = color9;
        colorButtons[9] = color10;
        colorButtons[10] = color11;
        colorButtons[11] = color12;
        colorButtons[12] = color13;
        colorButtons[13] = color14;
        colorButtons[14] = color15;
        colorButtons[15] = color16;
        colorButtons[16] = color17;
        colorButtons[17] = color18;

        mFirstLine.setOnCheckedChangeListener(new LineCheckListener());
        mSecondLine.setOnCheckedChangeListener(new LineCheckListener());
        mThirdLine.setOnCheckedChangeListener(new LineCheckListener());

        // Restoring the stored size also sends it again to actionListener when one is already set.
        richEditorBean = MRicheditorBean.getConfig();
        applyFontSize(richEditorBean.getFontSize());
        // Checking the saved button inside its RadioGroup reaches LineCheckListener. The listener
        // clears the other rows, sends the color again if a listener is set, and saves the
        // unchanged index once more.
        checkColorButton(richEditorBean.getColorIndex());
    }

    public final void checkColorButton(int pos) {
        // pos must be between 0 and 17; a saved index outside that range throws
        // ArrayIndexOutOfBoundsException.
        colorButtons[pos].setChecked(true);
    }

    public static String toHexColor(int c) {
        // Keeps only the low 24 bits and drops alpha. For example, 0xFF3366CC gives 0x33, 0x66 and
        // 0xCC, formatted as "#3366cc". Each part is padded to two lowercase digits, so 0x000A0B
        // gives "#000a0b".
        return String.format(
                "#%02x%02x%02x", (c & 0xff0000) >> 16, (c & 0xff00) >> 8, c & 0xff);
    }

    public final void applyFontSize(int fontSize) {
        // The listener is told first. Then the matching button gets the green border and text, and
        // the other two get grey; a value that equals none of the three sizes changes no styling.
        if (actionListener != null) {
            actionListener.onEditAction(EditorActionType.SIZE, String.valueOf(fontSize));
        }
        if (fontSize == FontSize.FONTSIZE_SMALL.getValue()) {
            mtvFontSetSmall.setBackgroundResource(R.drawable.btn_shape_green_line);
            mtvFontSetSmall.setTextColor(ApplicationUtils.getApp().getResources().getColor(R.color.font_green));
            mtvFontSetNormal.setBackgroundResource(R.drawable.btn_shape_grey_line);
            mtvFontSetNormal.setTextColor(ApplicationUtils.getApp().getResources().getColor(R.color.font_color_black66));
            mtvFontSetLarge.setBackgroundResource(R.drawable.btn_shape_grey_line);
            mtvFontSetLarge.setTextColor(ApplicationUtils.getApp().getResources().getColor(R.color.font_color_black66));

        } else if (fontSize == FontSize.FONTSIZE_NORMAL.getValue()) {
            mtvFontSetNormal.setBackgroundResource(R.drawable.btn_shape_green_line);
            mtvFontSetSmall.setBackgroundResource(R.drawable.btn_shape_grey_line);
            mtvFontSetLarge.setBackgroundResource(R.drawable.btn_shape_grey_line);
            mtvFontSetSmall.setTextColor(ApplicationUtils.getApp().getResources().getColor(R.color.font_color_black66));
            mtvFontSetNormal.setTextColor(ApplicationUtils.getApp().getResources().getColor(R.color.font_green));
            mtvFontSetLarge.setTextColor(ApplicationUtils.getApp().getResources().getColor(R.color.font_color_black66));

        } else if (fontSize == FontSize.FONTSIZE_LARGE.getValue()) {
            mtvFontSetLarge.setBackgroundResource(R.drawable.btn_shape_green_line);
            mtvFontSetSmall.setBackgroundResource(R.drawable.btn_shape_grey_line);
            mtvFontSetNormal.setBackgroundResource(R.drawable.btn_shape_grey_line);
            mtvFontSetSmall.setTextColor(ApplicationUtils.getApp().getResources().getColor(R.color.font_color_black66));
            mtvFontSetNormal.setTextColor(ApplicationUtils.getApp().getResources().getColor(R.color.font_color_black66));
            mtvFontSetLarge.setTextColor(ApplicationUtils.getApp().getResources().getColor(R.color.font_green));
        }
    }

    // Makes the three color rows behave as one group: checking a color in one row clears the other two.
    public class LineCheckListener implements RadioGroup.OnCheckedChangeListener{
        /**
         * i is the id of the newly checked button, or -1 after clearCheck. Both -1 and any unknown
         * id match no branch, so nothing happens. Ids color_1 to color_18 map to indexes 0 to 17;
         * for example, color_9 gives 8 in the second row.
         */
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            if (i == R.id.color_1) {
                onFirstLineChecked(0);
            } else if (i == R.id.color_2) {
                onFirstLineChecked(1);
            } else if (i == R.id.color_3) {
                onFirstLineChecked(2);
            } else if (i == R.id.color_4) {
                onFirstLineChecked(3);
            } else if (i == R.id.color_5) {
                onFirstLineChecked(4);
            } else if (i == R.id.color_6) {
                onFirstLineChecked(5);
            } else if (i == R.id.color_7) {
                onSecondLineChecked(6);
            } else if (i == R.id.color_8) {
                onSecondLineChecked(7);
            } else if (i == R.id.color_9) {
                onSecondLineChecked(8);
            } else if (i == R.id.color_10) {
                onSecondLineChecked(9);
            } else if (i == R.id.color_11) {
                onSecondLineChecked(10);
            } else if (i == R.id.color_12) {
                onSecondLineChecked(11);
            } else if (i == R.id.color_13) {
                onThirdLineChecked(12);
            } else if (i == R.id.color_14) {
                onThirdLineChecked(13);
            } else if (i == R.id.color_15) {
                onThirdLineChecked(14);
            } else if (i == R.id.color_16) {
                onThirdLineChecked(15);
            } else if (i == R.id.color_17) {
                onThirdLineChecked(16);
            } else if (i == R.id.color_18) {
                onThirdLineChecked(17);
            }
        }

        public final void onFirstLineChecked(int index){
            // The other rows lose their listeners before they are cleared, so their clearCheck
            // callbacks cannot re-enter this listener while it is handling the current change.
            mSecondLine.setOnCheckedChangeListener(null);
            mThirdLine.setOnCheckedChangeListener(null);
            mSecondLine.clearCheck();
            mThirdLine.clearCheck();

            colorIndex = index;
            // Reattaches this instance rather than the ones created in setupViews. This behaves
            // the same, because LineCheckListener has no fields of its own.
            mSecondLine.setOnCheckedChangeListener(this);
            mThirdLine.setOnCheckedChangeListener(this);
            if (actionListener != null) {
                // The color is sent as hex; for example, index 2 sends
                // toHexColor(ColorConfig.colors[2]). The index, not the hex string, is what gets
                // saved.
                actionListener.onEditAction(EditorActionType.FORE_COLOR, toHexColor(ColorConfig.colors[colorIndex]));
            }
            // Saved on every pick, so the next setupViews checks this same button again.
            richEditorBean.setColorIndex(colorIndex);
            MRicheditorBean.saveConfig(richEditorBean);
        }

        public final void onSecondLineChecked(int index){
            // Same sequence as onFirstLineChecked, except that the first and third rows are the
            // ones detached and cleared.
            mFirstLine.setOnCheckedChangeListener(null);
            mThirdLine.setOnCheckedChangeListener(null);
            mFirstLine.clearCheck();
            mThirdLine.clearCheck();

            colorIndex = index;
            mFirstLine.setOnCheckedChangeListener(this);
            mThirdLine.setOnCheckedChangeListener(this);
            if (actionListener != null) {
                actionListener.onEditAction(EditorActionType.FORE_COLOR, toHexColor(ColorConfig.colors[colorIndex]));
            }
            richEditorBean.setColorIndex(colorIndex);
            MRicheditorBean.saveConfig(richEditorBean);
        }

        public final void onThirdLineChecked(int index){
            // Same sequence again, except that rows one and two are detached and cleared while the
            // third row keeps its check.
            mFirstLine.setOnCheckedChangeListener(null);
            mSecondLine.setOnCheckedChangeListener(null);
            mFirstLine.clearCheck();
            mSecondLine.clearCheck();

            colorIndex = index;
            mFirstLine.setOnCheckedChangeListener(this);
            mSecondLine.setOnCheckedChangeListener(this);
            if (actionListener != null) {
                actionListener.onEditAction(EditorActionType.FORE_COLOR, toHexColor(ColorConfig.colors[colorIndex]));
            }
            richEditorBean.setColorIndex(colorIndex);
            MRicheditorBean.saveConfig(richEditorBean);
        }
    }
}
