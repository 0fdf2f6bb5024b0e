/*
 * Wraps the app's HTTP calls as static methods, most of which pair one endpoint field from ApiUrls
 * or ApiUrls2 with the response class HttpUtils is asked to parse the reply into. Callers pass an
 * Android Context, an int request code and a listener (an IHttpFileListener for the download, an
 * IHttpListen otherwise), and the code is handed to HttpUtils unchanged. Request beans are first
 * flattened into a Map, either by their own toHashMap or by a static toMapParam, and any file map
 * goes in the argument slot that most calls leave null. Headers are null except in postMicroClass
 * and postWithCode. Every method returns nothing and passes the listener on to HttpUtils.
 */
package unnamed;

import android.content.Context;

import com.ralsato.commonlibrary.Exception.CommonException;
import com.ralsato.commonlibrary.net.core.HeaderParamsManger;
import com.ralsato.commonlibrary.net.core.HttpUtils;
import com.ralsato.commonlibrary.net.core.IHttpFileListener;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.net.core.NetException;
import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.smartbook.bean.net.ReqAddBook;
import com.ralsato.smartbook.bean.net.ReqBookListSupplement;
import com.ralsato.smartbook.bean.net.ReqBookPageDetailSupplement;
import com.ralsato.smartbook.bean.net.ReqBookPageRemarkSupplement;
import com.ralsato.smartbook.bean.net.ReqBookTemplates;
import com.ralsato.smartbook.bean.net.ReqDeleteMyBook;
import com.ralsato.smartbook.bean.net.ReqFavouriteDelete;
import com.ralsato.smartbook.bean.net.ReqFavouriteQuery;
import com.ralsato.smartbook.bean.net.ReqFavouriteUpload;
import com.ralsato.smartbook.bean.net.ReqGoodList;
import com.ralsato.smartbook.bean.net.ReqModifyBook;
import com.ralsato.smartbook.bean.net.ReqSyncDownloadBookPage;
import com.ralsato.smartbook.bean.net.ReqSyncPutBookPage;
import com.ralsato.smartbook.bean.net.RespAddBook;
import com.ralsato.smartbook.bean.net.RespBookListInfo;
import com.ralsato.smartbook.bean.net.RespBookPageInfo;
import com.ralsato.smartbook.bean.net.RespBookTemplates;
import com.ralsato.smartbook.bean.net.RespFavouriteQuery;
import com.ralsato.smartbook.bean.net.RespGoodList;
import com.ralsato.smartbook.bean.net.RespMicroClassDetail;
import com.ralsato.smartbook.bean.net.RespMicroClassList;
import com.ralsato.smartbook.bean.net.RespMyBookList;
import com.ralsato.smartbook.bean.net.RespSyncDownloadBookPage;
import com.ralsato.smartbook.bean.net.RespUserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BookApi {

    /**
     * Sends the caller's map as it is to ApiUrls2.resetPasswordUrl and asks for a RespBase; the
     * three methods below have the same shape and differ only in the URL field.
     */
    public static void postJsonBase(Context context, Map<String, Object> map, int what, IHttpListen listener) throws CommonException {
        HttpUtils.doPostJson(context, what, ApiUrls2.resetPasswordUrl,
                null, map, null,
                listener, RespBase.class);
    }

    public static void postJsonBaseSecond(Context context, Map<String, Object> map, int what, IHttpListen listener) throws CommonException {
        HttpUtils.doPostJson(context, what, ApiUrls2.getCodeExUrl,
                null, map, null,
                listener, RespBase.class);
    }

    public static void postJsonBaseThird(Context context, Map<String, Object> map, int what, IHttpListen listener) throws CommonException {
        HttpUtils.doPostJson(context, what, ApiUrls2.getCodeForForgetPwdExUrl,
                null, map, null,
                listener, RespBase.class);
    }

    public static void postJsonBaseFourth(Context context, Map<String, Object> map, int what, IHttpListen listener) throws CommonException {
        HttpUtils.doPostJson(context, what, ApiUrls2.retrievePasswordExUrl,
                null, map, null,
                listener, RespBase.class);
    }

    /**
     * Same call shape as postJsonBase, but it targets ApiUrls.loginExUrl rather than an ApiUrls2
     * field and parses the reply as RespUserInfo.
     */
    public static void postJsonUserInfo(Context context, Map<String, Object> map, int what, IHttpListen listener) throws CommonException {
        HttpUtils.doPostJson(context, what, ApiUrls.loginExUrl,
                null, map, null,
                listener, RespUserInfo.class);
    }

    /**
     * Shares the RespUserInfo reply type with postJsonUserInfo but posts to
     * ApiUrls2.phoneRegisterExUrl.
     */
    public static void postJsonUserInfoAlt(Context context, Map<String, Object> map, int what, IHttpListen listener) throws CommonException {
        HttpUtils.doPostJson(context, what, ApiUrls2.phoneRegisterExUrl,
                null, map, null,
                listener, RespUserInfo.class);
    }

    public static void postTokenJson(Context context, int what, String token, IHttpListen listener) throws CommonException {
        // Builds a new map whose only key is "token", so the caller needs no map of its own; a
        // null token is still stored under that key, because HashMap accepts null values.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        HttpUtils.doPostJson(context, what, ApiUrls.exitLoginUrl,
                null, map, null,
                listener, RespBase.class);
    }

    /**
     * Unlike the four postJsonBase variants, the request code comes before the map in the
     * parameter list; the body is still the caller's map unchanged.
     */
    public static final void postJsonMapBase(Context context, int what, Map<String, Object> map, IHttpListen listener)
            throws CommonException {
        HttpUtils.doPostJson(context, what, ApiUrls2.infoReviseUrl,
                null, map, null,
                listener, RespBase.class);
    }

    /**
     * 获取书单
     *
     * @param context
     * @param what
     * @param supplement
     * @param listener
     * @throws CommonException
     */
    public static final void postBookListSupplement(Context context, int what, ReqBookListSupplement supplement, IHttpListen listener) throws CommonException {
        // supplement must be non-null because toHashMap is called on it directly; the same bean
        // type is also sent by postBookListInfo, to a different URL and with a different response
        // class.
        Map<String, Object> param = supplement.toHashMap();
        HttpUtils.doPostJson(context, what, ApiUrls.myBookListsUrl, null, param, null, listener, RespMyBookList.class);
    }


    /**
     * 获取书页详情
     *
     * @param context
     * @param what
     * @param supplement
     * @param listener
     * @throws CommonException
     */
    public static void queryBookPageDetail(Context context, int what, ReqBookPageDetailSupplement supplement, IHttpListen listener) throws CommonException {
        // The detail bean is flattened the same way as the book-list bean, and the reply is parsed
        // as RespBookPageInfo.
        Map<String, Object> param = supplement.toHashMap();
        HttpUtils.doPostJson(context, what, ApiUrls.bookPageDetailUrl, null, param, null, listener, RespBookPageInfo.class);
    }

    /**
     * 修改某一页的笔记和备注
     *
     * @param context
     * @param supplement
     * @param what
     * @param listener
     * @throws CommonException
     * @throws IllegalAccessException
     */
    public static void uploadPage(Context context, ReqSyncPutBookPage supplement, int what, IHttpListen listener) throws CommonException, IllegalAccessException {
        // Fields and files are pulled from the same request object by two static helpers, and both
        // results go into the one post below.
        Map<String, Object> param = ReqSyncPutBookPage.toMapParam(supplement);
        Map<String, File> file = ReqSyncPutBookPage.toMapFile(supplement);

        // The file map fills the sixth argument, which most calls in this class leave null.
        HttpUtils.doPostJson(context, what, ApiUrls.syncPutBookPageUrl, null, param, file, listener, RespBase.class);
    }


    /**
     * 零售书页拍照上传备注
     *
     * @param context
     * @param what
     * @param supplement
     * @param listener
     * @throws CommonException
     */
    public static void uploadPageRemark(Context context, int what, ReqBookPageRemarkSupplement supplement, Map<String, File> map, IHttpListen listener) throws CommonException {
        // Here the files come from the caller's map rather than from the bean, so the bean
        // supplies only the plain fields; with a null map this call has the same shape as the ones
        // that send no files.
        Map<String, Object> param = supplement.toHashMap();

        HttpUtils.doPostJson(context, what, ApiUrls.putBookPageRemarkUrl, null, param, map, listener, RespBase.class);
    }

    /**
     * 以 type=3 向指定地址提交请求
     *
     * @param url
     * @param context
     * @param param
     * @param what
     * @param listener
     * @throws CommonException
     */
    public static void postJsonTypeThree(String url, Context context, Map<String, Object> param, int what, IHttpListen listener) throws CommonException {
        // Writes into the caller's map, so the caller sees "type" afterwards and any value it
        // already held under that key is replaced by the string "3"; a null or unmodifiable map
        // fails here, before any request is made.
        param.put("type", "3");
        // The URL comes from the caller, and the reply type is DeviceInfo rather than one of the
        // Resp classes.
        HttpUtils.doPostJson(context, what, url,
                null, param, null,
                listener, DeviceInfo.class);
    }


    /**
     * 下载文件
     *
     * @param context
     * @param what
     * @param dirPath     父目录
     * @param fileName    文件名
     * @param url
     * @param fileListner
     * @throws NetException
     */
    public static void downloadFile(Context context, int what, String dirPath, String fileName,
                                    String url, IHttpFileListener fileListner) throws NetException {

        // Delegates with no headers and no body and names the target as dirPath plus fileName;
        // this is the only method here that takes an IHttpFileListener.
        HttpUtils.doDownloadFile(context, what, url,
                null, null, fileListner, dirPath, fileName);

    }

    /**
     * 普通上传文件或表单请求
     *
     * @param context
     * @param what
     * @param param
     * @param httpListen
     * @throws NetException
     */
    public static final void postParams(Context context, int what, Map<String, Object> param, IHttpListen httpListen) throws NetException {

        // The only call to HttpUtils.doPost in this class; unlike the doPostJson calls, it passes
        // no response class.
        HttpUtils.doPost(context, what, ApiUrls2.avatarUrl, null, param, null, httpListen);
    }


    public static final void postBookListInfo(Context context, int what, ReqBookListSupplement supplement, IHttpListen listen) throws CommonException {
        // Reuses ReqBookListSupplement from postBookListSupplement, but posts to
        // ApiUrls.bookListUrl and expects RespBookListInfo.
        Map<String, Object> param = supplement.toHashMap();
        HttpUtils.doPostJson(context, what, ApiUrls.bookListUrl, null, param, null, listen, RespBookListInfo.class);
    }

    public static final void postAddBook(Context context, int what, ReqAddBook supplement, IHttpListen listen) throws CommonException, IllegalAccessException {
        // ReqAddBook is flattened through its static toMapParam instead of an instance toHashMap,
        // and no files are sent.
        Map<String, Object> param = ReqAddBook.toMapParam(supplement);
        HttpUtils.doPostJson(context, what, ApiUrls.activeBookUrl, null, param, null, listen, RespAddBook.class);
    }

    public static void syncDeletePage(Context context, ReqSyncPutBookPage supplement, int what, IHttpListen listener) throws CommonException, IllegalAccessException {
        // Takes the same bean type as uploadPage but converts only its fields, so any files it
        // carries are not sent to the delete URL.
        Map<String, Object> param = ReqSyncPutBookPage.toMapParam(supplement);

        HttpUtils.doPostJson(context, what, ApiUrls.syncDeleteBookPageUrl, null, param, null, listener, RespBase.class);
    }

    public static void postSyncDownloadBookPage(Context context, ReqSyncDownloadBookPage supplement, int what, IHttpListen listener) throws CommonException, IllegalAccessException {
        // The reply is parsed as RespSyncDownloadBookPage, and neither files nor headers are sent.
        Map<String, Object> param = ReqSyncPutBookPage.toMapParam(supplement);

        HttpUtils.doPostJson(context, what, ApiUrls.appSyncDownloadBookPageUrl, null, param, null, listener, RespSyncDownloadBookPage.class);
    }

    /**
     * The three sendRequest overloads are chosen at compile time by the static type of the bean:
     * ReqFavouriteUpload goes to favouriteUploadUrl, ReqFavouriteDelete to favouriteDeleteUrl and
     * ReqFavouriteQuery to favouriteQueryUrl.
     */
    public static void sendRequest(Context context, ReqFavouriteUpload supplement, int what, IHttpListen listener) throws CommonException, IllegalAccessException {
        Map<String, Object> param = ReqFavouriteUpload.toMapParam(supplement);

        HttpUtils.doPostJson(context, what, ApiUrls.favouriteUploadUrl, null, param, null, listener, RespBase.class);
    }

    public static void sendRequest(Context context, ReqFavouriteDelete supplement, int what, IHttpListen listener) throws CommonException, IllegalAccessException {
        Map<String, Object> param = ReqFavouriteDelete.toMapParam(supplement);

        HttpUtils.doPostJson(context, what, ApiUrls.favouriteDeleteUrl, null, param, null, listener, RespBase.class);
    }

    public static void sendRequest(Context context, ReqFavouriteQuery supplement, int what, IHttpListen listener) throws CommonException, IllegalAccessException {
        Map<String, Object> param = ReqFavouriteQuery.toMapParam(supplement);

        // Of the three overloads, only the query parses into a specific type, RespFavouriteQuery;
        // the other two use RespBase.
        HttpUtils.doPostJson(context, what, ApiUrls.favouriteQueryUrl, null, param, null, listener, RespFavouriteQuery.class);
    }

    public static void postModifyBook(Context context, int what, ReqModifyBook book, IHttpListen httpListen) throws CommonException, IllegalAccessException {
        Map<String, Object> param = ReqSyncPutBookPage.toMapParam(book);
        // As in uploadPage, the object's files are sent as file parts with the fields.
        Map<String, File> file = ReqSyncPutBookPage.toMapFile(book);
        HttpUtils.doPostJson(context, what, ApiUrls.modifyMyBookUrl, null, param, file, httpListen, RespBase.class);
    }

    public static void postDeleteMyBook(Context context, int what, ReqDeleteMyBook book, IHttpListen httpListen) throws CommonException, IllegalAccessException {
        // Only the flattened fields of ReqDeleteMyBook are posted, and the reply is a RespBase.
        Map<String, Object> param = ReqDeleteMyBook.toMapParam(book);
        HttpUtils.doPostJson(context, what, ApiUrls.deleteMyBookUrl, null, param, null, httpListen, RespBase.class);
    }

    public static void postBookTemplates(Context context, int what, ReqBookTemplates templates, IHttpListen listener) throws CommonException, IllegalAccessException {
        // The reply is parsed as RespBookTemplates.
        Map<String, Object> param = ReqBookTemplates.toMapParam(templates);
        HttpUtils.doPostJson(context, what, ApiUrls.bookTemplateUrl, null, param, null, listener, RespBookTemplates.class);
    }

    /**
     * The request code does two jobs: it selects the URL and the response class, and it is also
     * passed on to HttpUtils as the request code. For example, what = 10027 posts to
     * ApiUrls.videoDetailInfoUrl and parses into RespMicroClassDetail.
     */
    public static void postMicroClass(Context context, int what, Map<String, Object> param, Map<String, File> fileMap, IHttpListen listener) throws CommonException {
        String url = null;
        Class targetClazz = null;

        switch (what) {
            case 10028:
                url = ApiUrls.myVideoListUrl;
                targetClazz = RespMicroClassList.class;
                break;
            case 10027:
                url = ApiUrls.videoDetailInfoUrl;
                targetClazz = RespMicroClassDetail.class;
                break;
            case 10029:
                url = ApiUrls.knowledgeVideoUploadCourseUrl;
                targetClazz = RespBase.class;
                break;
            // Any other code leaves both url and targetClazz null, and those nulls are passed to
            // HttpUtils as they are.
            default:
                break;
        }

        // One of the two methods here that send headers; these come from HeaderParamsManger for
        // this context, and fileMap is forwarded as given.
        HttpUtils.doPostJson(context, what, url,
                HeaderParamsManger.getHeaderMap(context),
                param, fileMap,
                listener, targetClazz);
    }

    public static final void postGoodList(Context context, int what, ReqGoodList supplement, IHttpListen listen) throws CommonException, IllegalAccessException {
        Map<String, Object> param = ReqGoodList.toMapParam(supplement);
        HttpUtils.doPostJson(context, what, ApiUrls.queryGoodsListUrl, null, param, null, listen, RespGoodList.class);
    }

    /**
     * Like postMicroClass, the code picks the endpoint, here from 10241 through 10251, but the
     * caller supplies the headers, the file map and the response class.
     */
    public static void postWithCode(Context context, int code, Map<String, Object> param,
                                    Map<String, String> headerMap,
                                    Map<String, File> fileMap, Class targetClazz,
                                    IHttpListen listener) throws CommonException, IllegalAccessException {
        String url = "";
        // A code outside 10241 to 10251 matches no case, so url keeps the value it was declared
        // with.
        switch (code) {
            case 10241:
                url = ApiUrls.getNotesListUrl;
                break;
            case 10242:
                url = ApiUrls.getNoteBookListUrl;
                break;
            case 10243:
                url = ApiUrls.addNoteBookUrl;
                break;
            case 10244:
                url = ApiUrls.addNoteInFrontUrl;
                break;
            case 10245:
                url = ApiUrls.removeNoteUrl;
                break;
            case 10246:
                url = ApiUrls.removeNoteBookUrl;
                break;
            case 10247:
                url = ApiUrls.changeNoteNameUrl;
                break;
            case 10248:
                url = ApiUrls.searchNoteUrl;
                break;
            case 10249:
                url = ApiUrls.upLoadNoteUrl;
                break;
            case 10250:
                url = ApiUrls.shareNoteHandleUrl;
                break;
            case 10251:
                url = ApiUrls.upLoadNoteImageUrl;
                break;

        }
        HttpUtils.doPostJson(context, code,
                url,
                headerMap, param, fileMap,
                listener, targetClazz);
    }
}
