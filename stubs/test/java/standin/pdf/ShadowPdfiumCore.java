package standin.pdf;

/*
 * Stand-in for the PDF viewer's native renderer (pdfium behind com.shockwave.pdfium.PdfiumCore),
 * written for this project: a Robolectric shadow that hands the work on to Apache PDFBox. It
 * opens the document the viewer gives it, answers the page count and page sizes, renders a page
 * into the viewer's bitmap, answers a tap's links and closes the document; only the members the
 * viewer calls for that. robolectric.properties instruments the package and names this shadow; the
 * other native methods of PdfiumCore answer nothing there (no metadata or outline), and its
 * System.loadLibrary calls are no-ops.
 */

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.fontbox.FontBoxFont;
import org.apache.fontbox.ttf.TrueTypeCollection;
import org.apache.fontbox.ttf.TrueTypeFont;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.CIDFontMapping;
import org.apache.pdfbox.pdmodel.font.FontMapper;
import org.apache.pdfbox.pdmodel.font.FontMappers;
import org.apache.pdfbox.pdmodel.font.FontMapping;
import org.apache.pdfbox.pdmodel.font.PDCIDSystemInfo;
import org.apache.pdfbox.pdmodel.font.PDFontDescriptor;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(PdfiumCore.class)
public class ShadowPdfiumCore {

    /** PDFBox's notes on the fonts it stands in and the drawing it mends stay out of the start's print. */
    private static final List<Logger> PDFBOX_LOGS = List.of(Logger.getLogger("org.apache.pdfbox"),
            Logger.getLogger("org.apache.fontbox"));

    static {
        PDFBOX_LOGS.forEach(log -> log.setLevel(Level.SEVERE));
    }

    @RealObject
    private PdfiumCore realCore;

    private final Map<PdfDocument, PDDocument> documents = new HashMap<>();

    /** Reads the whole file; the descriptor is closed once read. */
    @Implementation
    protected synchronized PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        usePhoneFonts();
        PDDocument document;
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(fd)) {
            document = Loader.loadPDF(in.readAllBytes(), password == null ? "" : password);
        }
        PdfDocument pdfDocument = ReflectionHelpers.callConstructor(PdfDocument.class);
        documents.put(pdfDocument, document);
        return pdfDocument;
    }

    @Implementation
    protected synchronized int getPageCount(PdfDocument doc) {
        return documents.get(doc).getNumberOfPages();
    }

    /** In pixels at the screen's density, as the page shows (turned by its rotation). */
    @Implementation
    protected synchronized Size getPageSize(PdfDocument doc, int index) {
        PDRectangle points = shownSize(documents.get(doc).getPage(index));
        int dpi = ReflectionHelpers.getField(realCore, "mCurrentDpi");
        return new Size((int) (points.getWidth() * dpi / 72), (int) (points.getHeight() * dpi / 72));
    }

    /**
     * Draws the page on white at drawSizeX x drawSizeY, its top left corner at (startX, startY) of
     * the bitmap.
     */
    @Implementation
    protected synchronized void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        PDDocument document = documents.get(doc);
        PDRectangle points = shownSize(document.getPage(pageIndex));
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setBackground(Color.WHITE);
        graphics.translate(startX, startY);
        PDFRenderer renderer = new PDFRenderer(document);
        renderer.setAnnotationsFilter(annotation -> renderAnnot);
        try {
            renderer.renderPageToGraphics(pageIndex, graphics,
                    drawSizeX / points.getWidth(), drawSizeY / points.getHeight());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            graphics.dispose();
        }
        bitmap.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
    }

    /** The page's link annotations that lead to a page or an address, in page coordinates. */
    @Implementation
    protected synchronized List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        PDDocument document = documents.get(doc);
        List<PdfDocument.Link> links = new ArrayList<>();
        try {
            for (PDAnnotation annotation : document.getPage(pageIndex).getAnnotations()) {
                if (!(annotation instanceof PDAnnotationLink)) {
                    continue;
                }
                PDAnnotationLink link = (PDAnnotationLink) annotation;
                PDDestination destination = link.getDestination();
                if (destination == null && link.getAction() instanceof PDActionGoTo) {
                    destination = ((PDActionGoTo) link.getAction()).getDestination();
                }
                if (destination instanceof PDNamedDestination) {
                    destination = document.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) destination);
                }
                int page = destination instanceof PDPageDestination ? ((PDPageDestination) destination).retrievePageNumber() : -1;
                String uri = link.getAction() instanceof PDActionURI ? ((PDActionURI) link.getAction()).getURI() : null;
                PDRectangle box = link.getRectangle();
                if (box != null && (page >= 0 || uri != null)) {
                    links.add(new PdfDocument.Link(new RectF(box.getLowerLeftX(), box.getUpperRightY(), box.getUpperRightX(),
                            box.getLowerLeftY()), page >= 0 ? page : null, uri));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return links;
    }

    /**
     * Page coordinates to the bitmap's, for the page drawn at sizeX x sizeY from (startX, startY)
     * and turned by its rotation and rotate quarter turns.
     */
    @Implementation
    protected synchronized RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX,
                                                 int sizeY, int rotate, RectF coords) {
        PDPage page = documents.get(doc).getPage(pageIndex);
        PointF topLeft = toDevice(page, rotate, coords.left, coords.top);
        PointF bottomRight = toDevice(page, rotate, coords.right, coords.bottom);
        return new RectF(startX + topLeft.x * sizeX, startY + topLeft.y * sizeY,
                startX + bottomRight.x * sizeX, startY + bottomRight.y * sizeY);
    }

    /** Where the point shows on the turned page, as fractions of its width and height from the top left. */
    private static PointF toDevice(PDPage page, int rotate, float x, float y) {
        PDRectangle box = page.getCropBox();
        float across = (x - box.getLowerLeftX()) / box.getWidth();
        float down = (box.getUpperRightY() - y) / box.getHeight();
        switch (((page.getRotation() / 90 + rotate) % 4 + 4) % 4) {
            case 1:
                return new PointF(1 - down, across);
            case 2:
                return new PointF(1 - across, 1 - down);
            case 3:
                return new PointF(down, 1 - across);
            default:
                return new PointF(across, down);
        }
    }

    @Implementation
    protected synchronized void closeDocument(PdfDocument doc) {
        PDDocument document = documents.remove(doc);
        if (document != null) {
            try {
                document.close();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * A Chinese, Japanese or Korean font that the PDF doesn't embed is drawn with the phone's
     * system font for that script (Robolectric's copy of the phone's fonts, when it has one), as
     * pdfium does on a phone; other fonts as PDFBox finds them.
     */
    private static synchronized void usePhoneFonts() {
        String fontDir = System.getProperty("robolectric.nativeruntime.fontdir");
        if (fontDir != null && !(FontMappers.instance() instanceof PhoneFonts)) {
            FontMappers.set(new PhoneFonts(FontMappers.instance(), new File(fontDir, "NotoSansCJK-Regular.ttc")));
        }
    }

    private static class PhoneFonts implements FontMapper {
        private static final Map<String, String> FONT_NAMES = Map.of("GB1", "NotoSansCJKsc-Regular",
                "CNS1", "NotoSansCJKtc-Regular", "Japan1", "NotoSansCJKjp-Regular", "Korea1", "NotoSansCJKkr-Regular");
        private final FontMapper found;
        private final File cjkFonts;
        private final Map<String, TrueTypeFont> loaded = new HashMap<>();

        PhoneFonts(FontMapper found, File cjkFonts) {
            this.found = found;
            this.cjkFonts = cjkFonts;
        }

        @Override
        public FontMapping<TrueTypeFont> getTrueTypeFont(String baseFont, PDFontDescriptor descriptor) {
            return found.getTrueTypeFont(baseFont, descriptor);
        }

        @Override
        public FontMapping<FontBoxFont> getFontBoxFont(String baseFont, PDFontDescriptor descriptor) {
            return found.getFontBoxFont(baseFont, descriptor);
        }

        @Override
        public synchronized CIDFontMapping getCIDFont(String baseFont, PDFontDescriptor descriptor, PDCIDSystemInfo info) {
            String name = info == null ? null : FONT_NAMES.get(info.getOrdering());
            if (name == null || !cjkFonts.isFile()) {
                return found.getCIDFont(baseFont, descriptor, info);
            }
            try {
                if (!loaded.containsKey(name)) {
                    loaded.put(name, new TrueTypeCollection(cjkFonts).getFontByName(name));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return new CIDFontMapping(null, loaded.get(name), true);
        }
    }

    private static PDRectangle shownSize(PDPage page) {
        PDRectangle box = page.getCropBox();
        return page.getRotation() % 180 == 0 ? box : new PDRectangle(box.getHeight(), box.getWidth());
    }
}
