/*
 * Covers PDF export from two sides. The first test drives ExportPdfDlg and checks the file name
 * rule, the custom page syntax against a ten-page book, and the range codes passed for custom, all
 * and cancel. The second test points three PenInfo entries at small generated PNGs and exports
 * them with PdfExporter at A5. It then reads the file back with OpenPDF's PdfReader to check the
 * page count, the page size and the image XObjects on each page.
 */
package com.ralsato.smartwriting.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbook.bean.SceneType;
import com.ralsato.smartwriting.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import unnamed.PdfExporter;
import unnamed.PenInfo;

/** Export to PDF: the dialog's page choice ("1,3-5") and the exporter's pages over OpenPDF. */
@RunWith(RobolectricTestRunner.class)
public class ExportPdfTest {

    private Activity activity;
    /**
     * Each listener call appends one entry: range code, custom text and file name for an export,
     * or the single word cancel. Entries 0, 1 and 2 follow the order of the dialogs in the test.
     */
    private final List<Object[]> exports = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationUtils.init(activity.getApplication());
    }

    /**
     * Builds and shows a separate dialog for a book of PAGES pages, wired to the listener that
     * records into exports.
     */
    private ExportPdfDlg dialog(int pages) {
        ExportPdfDlg dlg = new ExportPdfDlg(activity);
        dlg.setMaxPages(pages);
        dlg.setListener(new ExportPdfDlg.ExportListener() {
            @Override
            public void onExport(int range, String customRange, String fileName) {
                exports.add(new Object[]{range, customRange, fileName});
            }

            @Override
            public void onCancel() {
                exports.add(new Object[]{"cancel"});
            }
        });
        dlg.show();
        return dlg;
    }

    @Test
    public void customPagesAreCheckedAgainstTheBookBeforeExport() {
        ExportPdfDlg dlg = dialog(10);
        // Submitting with an empty file name only raises a toast; the listener is not called.
        click(dlg, R.id.tv_submit);
        assertEquals(activity.getString(R.string.file_name_not_empty), ShadowToast.getTextOfLatestToast());

        dlg.metFileName.setText("第一周");
        click(dlg, R.id.rb_custom_pages);
        assertTrue(dlg.metCustomPages.isEnabled());
        assertTrue(!dlg.mrbCurPage.isChecked());
        // Each entry is refused: page 0, a page past the ten-page book, a three-part dash range,
        // and entries that start with a dash or a comma. The empty exports list shows that no
        // listener call slipped through.
        for (String bad : new String[]{"0,3", "3-11", "1-2-3", "-5", ",3"}) {
            dlg.metCustomPages.setText(bad);
            click(dlg, R.id.tv_submit);
            assertEquals(bad, activity.getString(R.string.invalid_page_num), ShadowToast.getTextOfLatestToast());
        }
        assertTrue(exports.isEmpty());

        dlg.metCustomPages.setText("1,3-5");
        click(dlg, R.id.tv_submit);
        // A valid custom range reaches the listener as code 3, the raw text and the file name.
        assertEquals(Arrays.asList(3, "1,3-5", "第一周"), Arrays.asList(exports.get(0)));
        // A descending range such as 9-7 passes isValidPageRange alongside a single page.
        assertTrue(dlg.isValidPageRange("9-7,2"));

        ExportPdfDlg all = dialog(10);
        all.metFileName.setText("全部");
        click(all, R.id.rb_all);
        assertTrue(!all.metCustomPages.isEnabled());
        click(all, R.id.tv_submit);
        // The all-pages choice disables the custom field and sends code 2 with a null custom
        // range.
        assertEquals(Arrays.asList(2, null, "全部"), Arrays.asList(exports.get(1)));

        // Closing through rl_close_dlg calls onCancel, recorded as the third entry.
        click(dialog(10), R.id.rl_close_dlg);
        assertEquals("cancel", exports.get(2)[0]);
    }

    @Test
    public void eachPageGetsItsBackgroundAndLayersOnAPageOfTheBookSize() throws Exception {
        // The entry named layered carries three images, in key, address and name; plain carries
        // only the same background, and missing points at a file that is never written.
        PenInfo layered = new PenInfo();
        layered.setKey(png("bg.png", 0xFFFFFF).getPath());
        layered.setAddress(png("picture.png", 0x2F80ED).getPath());
        layered.setName(png("note.png", 0x000000).getPath());
        PenInfo plain = new PenInfo();
        plain.setKey(layered.getKey());
        PenInfo missing = new PenInfo();
        missing.setKey(new File(activity.getCacheDir(), "none.png").getPath());

        File pdf = new File(activity.getCacheDir(), "export.pdf");
        // Entries are exported in the order layered, missing, plain; the missing entry's image
        // file does not exist.
        new PdfExporter(activity).exportPdf(pdf.getPath(), "智能书写", Arrays.asList(layered, missing, plain), SceneType.A5);

        PdfReader reader = new PdfReader(pdf.getPath());
        // an entry with nothing to show adds no page of its own
        assertEquals(2, reader.getNumberOfPages());
        // A5 is 148 by 210 mm, which at 72 points per inch is about 419.5 by 595.3 points, so the
        // test checks 420 and 595 within one point.
        assertEquals(420f, reader.getPageSize(1).getWidth(), 1f);
        assertEquals(595f, reader.getPageSize(1).getHeight(), 1f);
        // Page 1 holds the three images of layered and page 2 the single background of plain.
        assertEquals(3, images(reader, 1));
        assertEquals(1, images(reader, 2));
        // the footer's page total is drawn outside its text object
        String content = new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1);
        // The pattern finds a Do operator between a BT and the next ET; finding none shows that no
        // XObject is drawn inside a text object. ISO-8859-1 maps each content byte to one char, so
        // the match works on the raw bytes.
        assertFalse(Pattern.compile("BT((?!ET).)*Do", Pattern.DOTALL).matcher(content).find());
        reader.close();
    }

    private static int images(PdfReader reader, int page) {
        // Counts the entries of the page's resource XObject dictionary whose Subtype is Image,
        // resolving each indirect reference with getPdfObject first. The page must have both a
        // resources and an XObject dictionary, and form XObjects are not counted.
        PdfDictionary xObjects = reader.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        int count = 0;
        for (Object key : xObjects.getKeys()) {
            if (PdfName.IMAGE.equals(((PdfDictionary) PdfReader.getPdfObject(xObjects.get((PdfName) key))).get(PdfName.SUBTYPE))) {
                count++;
            }
        }
        return count;
    }

    /** Butterknife takes one click per frame: the next frame comes before the next click. */
    private static void click(ExportPdfDlg dlg, int id) {
        dlg.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File png(String name, int rgb) throws Exception {
        // Fills a 30 by 40 RGB image with one colour and writes it as a PNG under NAME in the
        // activity's cache directory.
        BufferedImage image = new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 30; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        File file = new File(activity.getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }
}
