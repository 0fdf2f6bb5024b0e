/*
 * Decorates every page of an iText PDF with a right-aligned header line, a rule under it and a
 * centred "page N of total" footer. onOpenDocument must run first to create the shared template;
 * each onEndPage places that same template beside the page number, and onCloseDocument writes the
 * final page total into it, so every earlier page shows the total once the document closes.
 */
package unnamed;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

public class HeadFootPageEvent extends PdfPageEventHelper {
    public PdfTemplate pageTotalTemplate;
    public String headerText;
    public BaseFont font;
    public HeadFootPageEvent(String header, String footer, BaseFont font) {
        headerText = header;
        this.font = font;
    }
    public void onCloseDocument(PdfWriter writer, Document document) {
        pageTotalTemplate.beginText();
        pageTotalTemplate.setFontAndSize(font, 12);
        // When the document closes, the writer's page number is one past the last page written, so
        // after three pages it is 4 and the text shows 3.
        pageTotalTemplate.showText("页,共   " + Integer.toString(writer.getPageNumber() - 1) + "   页");
        pageTotalTemplate.endText();
        pageTotalTemplate.closePath();
    }
    public void onEndPage(PdfWriter writer, Document document) {
        try {
            String msg = "HeadFootInfoPdfPageEvent curPageNumber:" + writer.getCurrentPageNumber();
            PdfContentByte cb = writer.getDirectContent();
            // Saving and restoring state keeps the line width and black stroke set below from
            // leaking into later drawing on the page.
            cb.saveState();

            cb.beginText();
            cb.setFontAndSize(font, 12);
            // 上角
            float y = document.top(-5);
            // top(-5) sits 5 points above the top margin edge and top(+5) sits 5 below it, so the
            // rule lies 10 points under the header baseline.
            float headerlineY = document.top(+5);
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, headerText, document.right() - 40, y, 0);

            // 页尾
            float top = document.bottom(-20);
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, "第   " + document.getPageNumber(), (document.right() + document.left()) / 2, top, 0);
            cb.endText();
            // Placed 15 right of centre after the page number, outside the text object; shows the
            // total once filled at close.
            cb.addTemplate(pageTotalTemplate, (document.right() + document.left()) / 2 + 15, top);

            cb.setLineWidth(1f);
            cb.setColorStroke(BaseColor.BLACK);
            cb.moveTo(40, headerlineY);
            cb.lineTo(document.right(), headerlineY);

            cb.stroke();
            cb.restoreState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void onOpenDocument(PdfWriter writer, Document document) {
        // The 100 by 20 area must be wide enough for the total text drawn at close; anything
        // beyond it is clipped.
        pageTotalTemplate = writer.getDirectContent().createTemplate(100, 20);
    }
}
