/*
 * Holds the fixed addresses of a remote HTTP API as string constants. Each is built once, when the
 * class loads, by appending an endpoint path to baseUrl, which itself extends the host string from
 * ApiUrls2. Public constants can be read by other classes, while private ones are reachable only
 * inside this class. The endpoints fall into groups for user accounts, books and notes, teacher
 * courses, short videos, courseware, goods and notebooks.
 */
package unnamed;

public class ApiUrls {
    /**
     * Plain concatenation adds no separator, so ApiUrls2.hostUrl has to end with a slash for the
     * joined path to be well formed. Every later constant reads this field, and static fields
     * initialize in text order, so it must stay declared first or later values could begin with
     * "null".
     */
    public static final String baseUrl = ApiUrls2.hostUrl + "api.php/1_3";  //api路径
    /**
     * Each constant resolves to the host followed by "api.php/1_3" and its own path; for this one
     * that gives the host plus "api.php/1_3/user/Login".
     */
    private static final String loginUrl = baseUrl + "/user/Login";  //登录地址
    /**
     * Points at /user/loginEx, which is a different path from loginUrl's /user/Login.
     */
    public static final String loginExUrl = baseUrl + "/user/loginEx";  //登录地址 (同login)
    private static final String phRegisterUrl = baseUrl + "/user/PhRegister_Liangshishu";  //注册地址
    private static final String loginLiangshishuUrl = baseUrl + "/user/login_Liangshishu";  //登录地址
    private static final String changePwdUrl = baseUrl + "/user/Change_pwd_Liangshishu";  //修改密码
    private static final String retrievePwdUrl = baseUrl + "/user/Retrieve_pwd_Liangshishu";  //找回密码
    /**
     * Registration and password recovery each have their own code-request path, and the two differ
     * only in the reg or retrieve segment.
     */
    private static final String getCodeRegUrl = baseUrl + "/user/getcode_reg_Liangshishu";  //注册界面获取验证码
    private static final String getCodeRetrieveUrl = baseUrl + "/user/getcode_retrieve_Liangshishu";  //找回密码界面获取验证码
    /**
     * Public, so request code outside this class can read it directly, unlike the private detail
     * and outline paths next to it.
     */
    public static final String bookListUrl = baseUrl + "/bookService/getBookList";  //教材列表
    private static final String getBookDetailUrl = baseUrl + "/bookService/getBookDetail";  //教材详情
    private static final String getBookOutlineUrl = baseUrl + "/bookService/getBookOutline";//教材目录
    public static final String putBookPageRemarkUrl = baseUrl + "/bookService/putBookPageRemark";  //保存笔记
    private static final String putBookPageCommentUrl = baseUrl + "/bookService/putBookPageComment";  //发表评论
    private static final String queryBookPageCommentUrl = baseUrl + "/bookService/queryBookPageComment";  //获取评论列表
    public static final String bookPageDetailUrl = baseUrl + "/bookService/getBookPageDetail";  //获取页码详情
    public static final String exitLoginUrl = baseUrl + "/user/Exit_login";  //退出登录
    /**
     * Every teacher endpoint from here down to pslProfileUrl is private and shares the /teacher
     * segment.
     */
    private static final String wkKlePointUrl = baseUrl + "/teacher/wk_kle_point";  //知识点列表
    private static final String uploadCourseUrl = baseUrl + "/teacher/uploadCourse";  //上传课程
    private static final String myCourseUrl = baseUrl + "/teacher/myCourse";  //我的课程列表
    private static final String modifyCourseUrl = baseUrl + "/teacher/modifyCourse";  //修改课程信息
    private static final String getCourseByIdUrl = baseUrl + "/teacher/getCourseById";  //根据ID获取课程信息
    private static final String feedbackUrl = baseUrl + "/teacher/feedback";  //提交当前学生的课程练习情况
    private static final String pslProfileUrl = baseUrl + "/teacher/Psl_profile";  //个人资料
    private static final String getAvatarUrl = baseUrl + "/user/Get_avatar";  //第三方登录时获取用户头像
    private static final String choSchoolUrl = baseUrl + "/user/Cho_school";  //加入学校
    public static final String myBookListsUrl = baseUrl + "/bookService/mybooklists";  //获取我的教材列表

    //老师web新增接口
    private static final String htmlIndexUrl = baseUrl + "/Html/index";  //首页
    private static final String htmlMyUrl = baseUrl + "/Html/my";  //我的
    /**
     * Sits in the teacher web group but uses the /student segment.
     */
    private static final String classListingUrl = baseUrl + "/student/Class_listing";  //当前班级及访问量排行榜

    //app接口
    private static final String resourceDownloadUrl = baseUrl + "/resources/download/bookid_";  //资源下载
    /**
     * Holds the same path as bookListUrl, so the two constants are equal strings.
     */
    private static final String getBookListUrl = baseUrl + "/bookService/getBookList";  //获取书籍列表信息
    public static final String activeBookUrl = baseUrl + "/bookService/activeBook";  //激活书本接口
    public static final String notifyDeviceMacUrl = baseUrl + "/bookService/notifyDeviceMac";  //提交蓝牙地址接口
    /**
     * Together with the next two constants, this gives the upload, delete and fetch paths for
     * handwritten notes stored in the cloud.
     */
    public static final String syncPutBookPageUrl = baseUrl + "/bookService/syncPutBookPage";  //同步手写笔记接口
    public static final String syncDeleteBookPageUrl = baseUrl + "/bookService/syncDeleteBookPage";  //删除云端笔记接口
    public static final String appSyncDownloadBookPageUrl = baseUrl + "/bookService/appSyncDownloadBookPage";  //提取云端笔记接口
    public static final String modifyMyBookUrl = baseUrl + "/bookService/modifyMyBook";  //修改我的书籍
    public static final String favouriteUploadUrl = baseUrl + "/bookService/favourite_upload";  //收藏书籍
    public static final String favouriteDeleteUrl = baseUrl + "/bookService/favourite_delete";  //取消收藏
    public static final String favouriteQueryUrl = baseUrl + "/bookService/favourite_query";  //查询收藏列表
    private static final String loginWithThirdUrl = baseUrl + "/user/loginWithThird";  //第三方登录接口
    //笔记模块
    private static final String noteNameListUrl = baseUrl + "/bookService/notenameList";  //笔记名列表
    public static final String deleteMyBookUrl = baseUrl + "/bookService/deletemyBook";  //删除笔记
    private static final String searchNotenameUrl = baseUrl + "/bookService/searchNotename";  //模糊查询笔记
    public static final String bookTemplateUrl = baseUrl + "/bookService/bookTemplate";  //获取模板背景图
    //微视频上传
    public static final String knowledgeVideoUploadCourseUrl = baseUrl + "/KnowledgeVideo/uploadCourse";  //上传微视频
    public static final String myVideoListUrl = baseUrl + "/KnowledgeVideo/myVideolist";  //微视频管理列表
    public static final String videoDetailInfoUrl = baseUrl + "/KnowledgeVideo/getVideoDetailInfo";  //获取微视频详情
    //视频课件
    private static final String uploadVideoCourseWareUrl = baseUrl + "/VideoCourseware/uploadVideoCourseWare";  //上传视频课件
    private static final String videoCourseWareListUrl = baseUrl + "/VideoCourseware/getVideoCourseWareList";  //课件列表
    private static final String videoCourseWareDetailsUrl = baseUrl + "/VideoCourseware/getVideoCourseWareDetails";  //课件详情
    private static final String deleteVideoCourseWareUrl = baseUrl + "/VideoCourseware/deleteVideoCourseWare";  //删除课件
    //商城
    public static final String queryGoodsListUrl = baseUrl + "/goodsService/queryGoodsList";  //获取商品列表
    //云笔记
    public static final String getNotesListUrl = baseUrl + "/notebook/getNotesList";  //笔记列表
    public static final String getNoteBookListUrl = baseUrl + "/notebook/getNoteBookList";  //笔记本列表
    public static final String addNoteBookUrl = baseUrl + "/notebook/addNoteBook";  //添加笔记本
    public static final String addNoteInFrontUrl = baseUrl + "/notebook/addNoteInFront";  //添加笔记
    public static final String removeNoteUrl = baseUrl + "/notebook/removeNote";  //删除笔记
    public static final String removeNoteBookUrl = baseUrl + "/notebook/removeNoteBook";  //删除笔记本
    public static final String changeNoteNameUrl = baseUrl + "/notebook/changeNoteName";  //笔记名称/所属 修改
    public static final String searchNoteUrl = baseUrl + "/notebook/searchNote";  //查询笔记
    public static final String upLoadNoteUrl = baseUrl + "/notebook/upLoadNote";  //上传笔记
    public static final String shareNoteHandleUrl = baseUrl + "/notebook/shareNotehandle";  //分享
    public static final String upLoadNoteImageUrl = baseUrl + "/notebook/upLoadNoteImage";  //上传笔记图片接口
}
