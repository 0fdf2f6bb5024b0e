package unnamed;

import com.itextpdf.text.pdf.PdfPageEventHelper;

/**
 * The exporter's first page event. PdfExporter registers it before HeadFootPageEvent; it adds
 * nothing of its own, so each page carries only its images and the header and footer.
 */
public class PageEvent extends PdfPageEventHelper {
}
