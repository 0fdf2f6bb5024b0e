/*
 * Builds a PDF with iText in which each PenInfo entry gets its own page carrying up to three
 * images, each centred on the page. exportPdf picks the page size and orientation from the
 * SceneType and attaches two page-event handlers, one using the font from createFont. For each
 * entry it then draws one base image, decoded from a file through loadImageFromFile, from an
 * Android resource through loadImageFromResource, or read from a path. Optional address and name
 * overlays follow. The Context given to the constructor is used by both loaders, and the output
 * stream is closed whether or not the export succeeds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ralsato.commonlibrary.time.TimeUtils;
import com.ralsato.commonlibrary.utils.FileUtils;
import com.ralsato.commonlibrary.utils.StringUtils;
import com.ralsato.smartbook.bean.SceneType;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class PdfExporter {
    public Context context;

    public PdfExporter(Context context) {
        this.context = context;
    }

    public void exportPdf(String destFile, String bookName, List<PenInfo> imageCodeList,
                          SceneType sceneType)
            throws DocumentException,
            IOException {

        Document document = null;
        // pdfWidth and pdfHeight hold the page size as laid out, so the rotated cases swap the
        // base dimensions; the centring arithmetic below depends on them matching the document's
        // page.
        float pdfWidth = 0;
        float pdfHeight = 0;
        switch (sceneType) {
            case A4:
                pdfWidth = PageSize.A4.getWidth();
                pdfHeight = PageSize.A4.getHeight();
                // iText's no-argument Document uses A4 portrait, which matches the pdfWidth and
                // pdfHeight set above.
                document = new Document();
                break;
            case A4_horizontal:
                pdfWidth = PageSize.A4.getHeight();
                pdfHeight = PageSize.A4.getWidth();
                // rotate() gives the landscape rectangle, e.g. A4 at 595x842 points becomes
                // 842x595, matching the swapped width and height.
                document = new Document(PageSize.A4.rotate());
                break;
            case B5:
                pdfWidth = PageSize.B5.getWidth();
                pdfHeight = PageSize.B5.getHeight();
                document = new Document(PageSize.B5);
                break;
            case A5:
                pdfWidth = PageSize.A5.getWidth();
                pdfHeight = PageSize.A5.getHeight();
                document = new Document(PageSize.A5);
                break;

            case B5_horizontal:
                pdfWidth = PageSize.B5.getHeight();
                pdfHeight = PageSize.B5.getWidth();
                document = new Document(PageSize.B5.rotate());
                break;
            case A5_horizontal:
                pdfWidth = PageSize.A5.getHeight();
                pdfHeight = PageSize.A5.getWidth();
                document = new Document(PageSize.A5.rotate());
                break;
            // Any other scene type falls back to portrait A4.
            default:
                pdfWidth = PageSize.A4.getWidth();
                pdfHeight = PageSize.A4.getHeight();
                document = new Document();
                break;
        }

        String fileName = destFile;
        // The stream is opened before the try, so a failure here leaves nothing to close; from the
        // try onward the finally block releases it.
        OutputStream outputStream = new FileOutputStream(fileName);
        try {
        // The writer must be bound to the document before open() so that the page events apply to
        // every page.
        PdfWriter writer = PdfWriter.getInstance(document, outputStream);
        BaseFont baseFont = createFont();
        writer.setPageEvent(new PageEvent());
        // The header/footer handler gets the book name, today's date as yyyy-MM-dd and the font;
        // createFont returns null if the font could not be loaded.
        writer.setPageEvent(new HeadFootPageEvent(
                bookName, TimeUtils.getStringDate("yyyy-MM-dd"), baseFont));

        // 打开PDF文档
        document.open();
        for (int i = 0; i < imageCodeList.size(); i++) {
            String pageMessage = "createPdf the i page:" + i;
            document.newPage();
            boolean boTag = false;
            // The base image is chosen in this order: non-empty text loads a file through
            // loadImageFromFile, otherwise a type other than -1 is used as a resource id,
            // otherwise the key is read as a file path. Only one of the three is drawn.
            String category = imageCodeList.get(i).getText();
            int type = imageCodeList.get(i).getType();
            if (!StringUtils.isEmpty(category)) {
                // 加入从背景文件中获取的图片
                Image image = loadImageFromFile(context, category);
                if (image != null) {
                    // scaleToFit keeps the aspect ratio inside a box 80 points smaller than the
                    // page on each axis. On landscape A4 (842x595) the box is 762x515, and an
                    // image scaled to 762x400 is placed at x=(842-762)/2=40, y=(595-400)/2=97.5.
                    image.scaleToFit((pdfWidth - 80), (pdfHeight - 80));
                    image.setAbsolutePosition(
                            (pdfWidth - image.getScaledWidth()) / 2,
                            (pdfHeight - image.getScaledHeight()) / 2);
                    document.add(image);
                    boTag = true;
                }
            } else if (type != -1) {
                Image image = loadImageFromResource(context, type);
                // loadImageFromResource returns null when the resource cannot be decoded; the page
                // then gets no base image from this branch.
                if (image != null) {
                    image.scaleToFit((pdfWidth - 80), (pdfHeight - 80));
                    image.setAbsolutePosition(
                            (pdfWidth - image.getScaledWidth()) / 2,
                            (pdfHeight - image.getScaledHeight()) / 2);
                    document.add(image);
                    boTag = true;
                }
            } else {
                // 如果该页面有bg背景图片,则进行背景图片的添加
                String bgPath = imageCodeList.get(i).getKey();
                if (!TextUtils.isEmpty(bgPath)) {
                    // A path whose file does not exist is skipped instead of being passed to
                    // Image.getInstance.
                    if (FileUtils.isFileExists(bgPath)) {
                        Image bgBitmap = Image.getInstance(bgPath);
                        bgBitmap.scaleToFit((pdfWidth - 80), (pdfHeight - 80));
                        bgBitmap.setAbsolutePosition(
                                (pdfWidth - bgBitmap.getScaledWidth()) / 2,
                                (pdfHeight - bgBitmap.getScaledHeight()) / 2);
                        document.add(bgBitmap);
                        boTag = true;
                    }
                }
            }
            // 如果该页面有address背景图片,则进行背景图片的添加
            String addressPath = imageCodeList.get(i).getAddress();
            // The address and name overlays are checked whatever base image was chosen, and they
            // are added after it in this order with the same fit-and-centre placement.
            if (!TextUtils.isEmpty(addressPath)) {
                if (FileUtils.isFileExists(addressPath)) {
                    Image addressBitmap = Image.getInstance(addressPath);
                    addressBitmap.scaleToFit((pdfWidth - 80), (pdfHeight - 80));
                    addressBitmap.setAbsolutePosition(
                            (pdfWidth - addressBitmap.getScaledWidth()) / 2,
                            (pdfHeight - addressBitmap.getScaledHeight()) / 2);
                    document.add(addressBitmap);
                    boTag = true;
                }
            }
            // 如果该页面有name背景图片,则进行背景图片的添加
            String namePath = imageCodeList.get(i).getName();
            if (!TextUtils.isEmpty(namePath)) {
                if (FileUtils.isFileExists(namePath)) {
                    Image nameBitmap = Image.getInstance(namePath);
                    nameBitmap.scaleToFit((pdfWidth - 80), (pdfHeight - 80));
                    nameBitmap.setAbsolutePosition(
                            (pdfWidth - nameBitmap.getScaledWidth()) / 2,
                            (pdfHeight - nameBitmap.getScaledHeight()) / 2);
                    document.add(nameBitmap);
                    boTag = true;
                }
            }

            // 所有的都不符合条件,单个页面导出失败
            if (!boTag) {
                String failMessage = "createPdf the i page boTag is failed: ==>" + i;
            }
        }
        // 关闭PDF文档
        document.close();
        } finally {
            // After a failure the document is left unfinished (closing it could throw in place
            // of the first error); only the file stream is released.
            outputStream.close();
        }
    }

    /**
     * Decodes an Android resource into a Bitmap and re-encodes it as PNG bytes, because iText's
     * Image is built from encoded image data rather than a Bitmap. Returns null if decoding yields
     * no bitmap. PNG is lossless, so the quality value of 100 has no effect.
     */
    public final Image loadImageFromResource(Context context, int imageResourceId)
            throws BadElementException,
            IOException {

        Bitmap bitmap = BitmapFactory.decodeResource(
                context.getResources(), imageResourceId);
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Image.getInstance(stream.toByteArray());
    }


    /**
     * Uses the same PNG re-encoding as loadImageFromResource, with the bitmap obtained from
     * BitmapLoader.loadBitmap for the given file name.
     */
    public final Image loadImageFromFile(Context context, String fileName)
            throws BadElementException,
            IOException {
        Bitmap bitmap = BitmapLoader.loadBitmap(context, fileName);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Image.getInstance(stream.toByteArray());
    }


    /**
     * Loads the STSong-Light CJK font with the UniGB-UCS2-H encoding, without embedding it in the
     * PDF. On DocumentException or IOException it prints the stack trace and returns null, and
     * exportPdf passes that value on to the header/footer event.
     */
    public BaseFont createFont() {
        BaseFont bfChinese = null;
        try {
            bfChinese = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H",
                    BaseFont.NOT_EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bfChinese;
    }

}
