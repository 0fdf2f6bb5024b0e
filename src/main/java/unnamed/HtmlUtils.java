/*
 * Jsoup-based helpers for note HTML that stretch images to full width, extract the body markup,
 * image URLs and plain text, and copy the derived values into NoteInfo objects. fillNoteInfo
 * parses each note's content once and passes the same Document to getPlainText and getImageUrls.
 */
package unnamed;

import android.text.TextUtils;

import com.ralsato.commonlibrary.utils.StringUtils;
import com.ralsato.smartbook.bean.NoteInfo;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlUtils {

    /**
     * Sets width="100%" and height="auto" on every img tag. It returns the whole re-serialised
     * document, including the html, head and body wrappers Jsoup adds, or the input unchanged if
     * anything throws.
     */
    public static String fitImagesToWidth(String html) {
        try {
            Document document = Jsoup.parse(html);
            List<Element> elements = document.getElementsByTag("img");
            for (Element e : elements) {
                e.attr("width", "100%").attr("height", "auto");
            }
            return document.toString();
        } catch (Exception e) {
            return html;
        }
    }

    /**
     * The markup is parsed twice, once inside fitImagesToWidth and once here, so that only the
     * body's inner HTML comes back, without wrappers.
     */
    public static String fitImagesInHtml(String html) {
        try {
            Document document = Jsoup.parse(fitImagesToWidth(html));
            return getBodyHtml(document);
        } catch (Exception e) {
            return html;
        }
    }

    /**
     * Keeps only values starting with "http", which covers https too. Every src URL comes before
     * every data-src URL, and an img carrying both attributes contributes both, so the list can
     * hold duplicates.
     */
    public static List<String> getImageUrls(Document doc) {
        List<String> urls = new ArrayList<>();
        Elements elements = doc.select("img[src]");
        for (Element e : elements) {
            String url = e.attr("src");
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                urls.add(url);
            }
        }
        elements = doc.select("img[data-src]");
        for (Element e : elements) {
            String url = e.attr("data-src");
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                urls.add(url);
            }
        }
        return urls;
    }

    /**
     * Concatenates the text of span elements with no separator. Paragraph text is used only when
     * the spans give an empty result, so text outside spans is ignored whenever any span has text.
     */
    public static String getPlainText(Document doc) {
        StringBuilder sb = new StringBuilder();
        List<Element> elements = doc.getElementsByTag("span");
        for (Element e : elements) {
            sb.append(e.text());
        }
        if (StringUtils.isEmpty(sb.toString())) {
            elements = doc.getElementsByTag("p");
            for (Element e : elements) {
                sb.append(e.text());
            }
        }
        return sb.toString();
    }

    public static String getBodyHtml(Document doc) {
        return doc.body().html();
    }

    /**
     * Mutates each item in place. Because the try wraps the whole loop, an exception on one note
     * stops the rest, while earlier notes keep their new values.
     */
    public static void fillNoteInfo(List<NoteInfo> list) {
        try {
            for (NoteInfo item : list) {
                String html = item.getContent();
                Document document = Jsoup.parse(html);
                String contentText = getPlainText(document);
                item.setContentText(contentText);
                List<String> imgUrls = getImageUrls(document);
                if (imgUrls != null) {
                    int size = imgUrls.size();
                    // At most three image URLs are stored. Slots beyond the number found are left
                    // as they were.
                    if (size > 2) {
                        item.setImageFirstURL(imgUrls.get(0));
                        item.setImageSecondURL(imgUrls.get(1));
                        item.setImageThirdURL(imgUrls.get(2));
                    } else if (size > 1) {
                        item.setImageFirstURL(imgUrls.get(0));
                        item.setImageSecondURL(imgUrls.get(1));
                    } else if (size > 0) {
                        item.setImageFirstURL(imgUrls.get(0));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
