/*
 * Matches pen input on a book page to that page's special areas and opens what an area points to:
 * an image gallery, a login-gated link, a web view or an online video. Page data is a list of
 * BookPageInfo matched by book id and 1-based page index, both compared as strings. Callers pass a
 * 0-based page index, so each lookup adds one before comparing. Only the first page entry that
 * matches is searched, and within it the first matching area wins.
 */
package unnamed;

import android.app.Activity;
import android.graphics.RectF;

import com.ralsato.commonlibrary.logger.Logger;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.utils.JsonUtil;
import com.ralsato.smartbook.activity.PlayVideoActivity;
import com.ralsato.smartbook.activity.WebviewActivity;
import com.ralsato.smartbook.bean.BookPageInfo;
import com.ralsato.smartbook.bean.SpecialAreaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialAreaHelper {
    /**
     * Called by hitTestSpecialArea with the area the dot fell in; it is never called when no area
     * matches.
     */
    public interface SpecialAreaCallback {
        void onSpecialAreaFound(SpecialAreaInfo specialArea);
    }

    public static void showPageImages(Activity mActivity, Object obj, int size) {
        // obj must be a SpecialAreaInfo whose book id and page index parse as integers, otherwise
        // the cast or parse throws. The loop looks for 0.png through (size-1).png in the book's
        // download folder and keeps only the files that exist, so position counts the existing
        // images that come before the page.
        SpecialAreaInfo specialAreaInfo = (SpecialAreaInfo)obj;
        ArrayList<String> imgArrayList = new ArrayList<>();
        int mBookId = Integer.parseInt(specialAreaInfo.getBookid());
        // pageindex is 1-based, so page "3" is image 2.png.
        int pageImage = Integer.parseInt(specialAreaInfo.getPageindex()) - 1;
        int position = 0;
        for (int i = 0; i < size; i++)
        {
            String name = BookStorage.getBookDir(mActivity, mBookId + "") + "/download/book/" + i
                    + ".png";
            if (new File(name).exists()) {
                if (i < pageImage) {
                    position++;
                }
                imgArrayList.add(name);
            }
        }
        ImageViewer.ImageViewerBuilder newBuilder = ImageViewer.builder();
        newBuilder.setImages(imgArrayList);
        // Opens at the page's place among the images that exist, or the next existing one.
        newBuilder.setPosition(Math.max(0, Math.min(position, imgArrayList.size() - 1)));
        newBuilder.setShowIndicator(false);
        newBuilder.start(mActivity, 30);
    }

    public static void openLink(Activity mActivity, Object obj) {
        SpecialAreaInfo specialAreaInfo = (SpecialAreaInfo)obj;
        // Hands the area's url to LoginTokenListener and starts its login; obj must be a
        // SpecialAreaInfo.
        new LoginTokenListener(mActivity, specialAreaInfo.getUrl()).login();
    }

    public static void openWebview(Activity activity, List<BookPageInfo> bookPageInfoList,
                                   Long rawElementId, int bookId, int pageIndex) {
        // 允许弹出相应链接的文本界面
        SpecialAreaInfo specialAreaInfo = null;
        // Finds the area whose raw element id matches rawElementId on the given book and page and
        // opens its url in WebviewActivity under the key url. It logs the whole list as JSON and
        // returns silently when the list is null or nothing matches.
        Map<String, Object> hashMap = new HashMap<>();

        if (bookPageInfoList == null) {
            return;
        } else {
            Logger.json(JsonUtil.getGson().toJson(bookPageInfoList));
        }

        String strBookId = String.valueOf(bookId);
        String strPageIndex = String.valueOf(pageIndex);
        // A null rawElementId becomes the text null here, because String.valueOf takes it as an
        // Object.
        String strElementId = String.valueOf(rawElementId);
        // Converts the 0-based pageIndex into the 1-based string the page data uses, so pageIndex
        // 0 is compared as "1".
        strPageIndex = String.valueOf(Integer.parseInt(strPageIndex) + 1);

        for (BookPageInfo bookPageInfo : bookPageInfoList) {
            if (bookPageInfo.getBookId().equals(strBookId) && bookPageInfo.getPageindex().equals(strPageIndex)) {
                if (bookPageInfo.getSpecialAreaInfos() != null) {
                    for (SpecialAreaInfo temp : (bookPageInfo.getSpecialAreaInfos())) {
                        if (temp.getRawelementid().equals(strElementId)) {
                            specialAreaInfo = temp;
                            break;
                        }
                    }
                }
                // The search stops at the first page entry with a matching book and page even when
                // that entry has no matching area, so later entries for the same page are never
                // searched.
                break;
            }
        }

        if (specialAreaInfo == null) {
            return;
        }


        hashMap.put("url", specialAreaInfo.getUrl());
        IntentUtils.switchActivity(activity, WebviewActivity.class, hashMap);
    }


    public static void playVideo(Activity activity, List<BookPageInfo> bookPageInfoList,
            long rawElementId, int bookId, int pageIndex) {

        SpecialAreaInfo specialAreaInfo = null;
        // Uses the same lookup as openWebview, but passes the area's url as videoID to
        // PlayVideoActivity together with a fixed title and videoLocal set to false.
        Map<String, Object> hashMap = new HashMap<>();

        if (bookPageInfoList == null) {
            return;
        } else {
            Logger.json(JsonUtil.getGson().toJson(bookPageInfoList));
        }

        String strBookId = String.valueOf(bookId);
        String strPageIndex = String.valueOf(pageIndex);
        String strElementId = String.valueOf(rawElementId);
        strPageIndex = String.valueOf(Integer.parseInt(strPageIndex) + 1);

        for (BookPageInfo bookPageInfo : bookPageInfoList) {
            if (bookPageInfo.getBookId().equals(strBookId) && bookPageInfo.getPageindex().equals(strPageIndex)) {
                if (bookPageInfo.getSpecialAreaInfos() != null) {
                    for (SpecialAreaInfo temp : (bookPageInfo.getSpecialAreaInfos())) {
                        if (temp.getRawelementid().equals(strElementId)) {
                            specialAreaInfo = temp;
                            break;
                        }
                    }
                }
                break;
            }
        }

        if (specialAreaInfo == null) {
            return;
        }

        hashMap.put("videoID", specialAreaInfo.getUrl());
        hashMap.put("videoName", "视频播放");
        //在线视频
        hashMap.put("videoLocal", false);
        IntentUtils.switchActivity(activity, PlayVideoActivity.class, hashMap);
    }

    public static boolean hitTestSpecialArea(Activity activity, List<BookPageInfo> bookPageInfoList,
            RalsatoDot rawDot,  int bookId, int pageIndex, SpecialAreaCallback callback) {

        // Returns true and notifies the callback when rawDot lies inside a sectiontype 2 area of
        // the given page; a null callback still gets true. Unlike the other lookups it compares
        // coordinates rather than element ids. A coordinate field that is not a number makes
        // Float.parseFloat throw.
        RectF rectF = new RectF();
        SpecialAreaInfo specialAreaInfo = null;
        Map<String, String> hashMap = new HashMap<>();

        if (bookPageInfoList == null) {
            return false;
        }

        String strBookId = String.valueOf(bookId);
        String strPageIndex = String.valueOf(pageIndex + 1);

        for (BookPageInfo bookPageInfo : bookPageInfoList) {
            if (bookPageInfo.getBookId().equals(strBookId) && bookPageInfo.getPageindex().equals(strPageIndex)) {
                if (bookPageInfo.getSpecialAreaInfos() != null) {
                    for (SpecialAreaInfo temp : (bookPageInfo.getSpecialAreaInfos())) {
                        if (!temp.getSectiontype().equals("2"))// 只检测 sectiontype 为 2 的特殊区域
                        {
                            continue;
                        }
                        rectF.left = Float.parseFloat(temp.getRawstartx());
                        rectF.top = Float.parseFloat(temp.getRawstarty());
                        // An end y of exactly 4600 marks the end values as absolute coordinates;
                        // any other value turns them into a width and height added to the start.
                        // For example, start 100,200 with ends 50 and 30 gives the box 100,200 to
                        // 150,230.
                        if (temp.getRawendy().equals("4600")) {
                            rectF.right = Float.parseFloat(temp.getRawendx());
                            rectF.bottom = Float.parseFloat(temp.getRawendy());
                        } else {
                            rectF.right = rectF.left + Float.parseFloat(temp.getRawendx());
                            rectF.bottom = rectF.top + Float.parseFloat(temp.getRawendy());
                        }
                        String rectLog = "rectF is : " + rectF;
                        String dotLog = "rawDot is : " + rawDot.toString();
                        // RectF.contains counts the left and top edges as inside and the right and
                        // bottom edges as outside, and returns false for an empty box.
                        if (rectF.contains(rawDot.fx, rawDot.fy)) {
                            specialAreaInfo = temp;
                            break;
                        }
                    }
                }
                break;
            }
        }

        if (specialAreaInfo == null) {
            return false;
        } else {
            if (callback != null) {
                String strLog = "specialAreaInfo is : " + specialAreaInfo.toString();
                callback.onSpecialAreaFound(specialAreaInfo);
            }
            return true;
        }
    }
}
