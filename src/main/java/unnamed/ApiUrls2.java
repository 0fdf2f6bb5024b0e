/*
 * Builds the server API endpoint URLs as static strings, all derived from one host URL. When the
 * class initializes, hostUrl is read once through backend, which uses a system property if it is
 * set and the built-in default otherwise. userApiUrl, studentApiUrl and resourcesUrl add path
 * prefixes to that host, and each endpoint field adds a method name to one of those prefixes.
 * Static fields initialize in textual order, so every field must be declared below the fields it
 * concatenates, or it would see null.
 */
package unnamed;

/**
 * API urls.
 */
public class ApiUrls2 {
    /**
     * The value is fixed when the class initializes, so setting the backend property later changes
     * neither this field nor any URL built from it. Because it comes from a method call, it is not
     * a compile-time constant and is not inlined into other classes.
     */
    public static final String hostUrl = defaultHostUrl();

    /**
     * Unlike launcherIconUrl, this address is fixed and does not follow a backend override.
     */
    private static final String defaultIconUrl = defaultIconUrl();

    /**
     * The default ends with a slash because every path below is appended without a leading one. A
     * host given in the override must end with a slash for the same reason.
     */
    public static String defaultHostUrl() {
        return backend(0, "https://server.example:443/");
    }

    /**
     * One setting points the app at another backend: the system property "smartwriting.backend",
     * "<host url>|<server name>|<cert asset>|<cert subject>|<cert issuer>". Unset, each field is
     * the given default.
     */
    public static String backend(int field, String defaultValue) {
        // The property is read on each call, not cached.
        String setting = System.getProperty("smartwriting.backend");
        // String.split takes a regular expression, so the bar is escaped; an unescaped bar matches
        // the empty string and would split between every character. Example: with A|B|C|D|E, field
        // 0 is A and field 4 is E. split drops trailing empty fields, and a setting with fewer
        // fields than the requested index throws ArrayIndexOutOfBoundsException.
        return setting == null ? defaultValue : setting.split("\\|")[field];
    }

    public static String defaultIconUrl() {
        return "http://static.example/resources/img/index/ic_launcher.png";
    }

    /**
     * Prefix for account endpoints. Each field built on it is hostUrl + api.php/1_3/user/ +
     * method; for example, loginUrl is hostUrl followed by api.php/1_3/user/Login.
     */
    public static final String userApiUrl = hostUrl + "api.php/1_3/user/";

    /**
     * Prefix for the endpoints built on the Student path, such as My_class, Do_homework2 and
     * Learn_report.
     */
    public static final String studentApiUrl = hostUrl + "api.php/1_3/Student/";

    /**
     * Prefix for files served under resources/ on the same host.
     */
    public static final String resourcesUrl = hostUrl + "resources/";

    /**
     * Same path as defaultIconUrl, but on the configured host.
     */
    private static final String launcherIconUrl = resourcesUrl + "img/index/ic_launcher.png";

    private static final String loginUrl = userApiUrl + "Login";

    private static final String loginExUrl = userApiUrl + "LoginEx";

    private static final String phoneRegisterUrl = userApiUrl + "PhRegister";

    private static final String phoneRegisterExLegacyUrl = userApiUrl + "PhRegisterEx";

    /**
     * This variant is public, while PhRegister and PhRegisterEx are private, so only
     * PhRegisterExNew is reachable from other classes.
     */
    public static final String phoneRegisterExUrl = userApiUrl + "PhRegisterExNew";

    private static final String phoneRegisterExNewRelUrl = userApiUrl + "1_3/user/PhRegisterExNew";

    private static final String orderRegisterUrl = userApiUrl + "OrdRegister";

    private static final String validatePhoneUrl = userApiUrl + "validate_phone";

    private static final String getPasswordUrl = userApiUrl + "Get_password";

    private static final String forgotPasswordUrl = userApiUrl + "P_forgotpwd";

    private static final String retrievePasswordUrl = userApiUrl + "Retrieve_pwd";

    private static final String retrievePasswordExOldUrl = userApiUrl + "Retrieve_pwdEx";

    /**
     * As with registration, only the ExNew variant is public; Retrieve_pwd and Retrieve_pwdEx stay
     * private to this class.
     */
    public static final String retrievePasswordExUrl = userApiUrl + "Retrieve_pwdExNew";

    private static final String retrievePasswordExNewRelUrl = userApiUrl + "1_3/user/Retrieve_pwdExNew";

    public static final String complaintsUrl = userApiUrl + "Complaints";

    private static final String inviteCodeUrl = userApiUrl + "Invite_code";

    public static final String uploadUrl = userApiUrl + "upload";

    public static final String avatarUrl = userApiUrl + "Get_avatar";

    private static final String myClassUrl = studentApiUrl + "My_class";

    private static final String classNumUrl = studentApiUrl + "Class_num";

    private static final String getIdstrAvatarUrl = userApiUrl + "Get_idstr_avatar";

    private static final String jobListingUrl = studentApiUrl + "Job_listing";

    private static final String classTestingUrl = studentApiUrl + "Class_testing";

    private static final String joinClassUrl = studentApiUrl + "Join_class";

    private static final String myTeacherUrl = studentApiUrl + "My_teacher";

    private static final String classListUrl = studentApiUrl + "Class_list";

    private static final String classListingUrl = studentApiUrl + "Class_listing";

    private static final String wrongQuestionUrl = studentApiUrl + "Wrong_question";

    private static final String checkErrorProblemUrl = studentApiUrl + "Check_error_problem2";

    private static final String doHomeworkUrl = studentApiUrl + "Do_homework2";

    private static final String personalInformationUrl = studentApiUrl + "Personal_information";

    private static final String correctingHomeworkUrl = studentApiUrl + "Correcting_homework2";

    private static final String memberInfoUrl = studentApiUrl + "Member_info";

    private static final String sMemberInfoUrl = studentApiUrl + "sMember_info";

    private static final String tMemberInfoUrl = studentApiUrl + "tMember_info";

    private static final String submitJobUrl = studentApiUrl + "Submit_job_new";

    private static final String subjectLoadUrl = studentApiUrl + "Subject_load";

    private static final String universalBoxUrl = studentApiUrl + "universal_box2";

    private static final String outClassUrl = studentApiUrl + "Out_class";

    private static final String findHomeworkUrl = studentApiUrl + "Find_homework2";

    private static final String accountSecurityUrl = userApiUrl + "Account_security";

    private static final String emailAuthenticationUrl = userApiUrl + "Email_authentication";

    private static final String bindingEmailUrl = userApiUrl + "Bindingemail";

    private static final String bindAuthenticationUrl = userApiUrl + "Bind_authentication";

    private static final String bindingPhoneUrl = userApiUrl + "bindingphone";

    private static final String deleteErrorWorkUrl = studentApiUrl + "Del_errorwork";

    private static final String errorHomeworkUrl = studentApiUrl + "Error_homework2";

    private static final String retrievePasswordSendUrl = userApiUrl + "Retrieve_pwdsend";

    public static final String resetPasswordUrl = userApiUrl + "Reset_password";

    public static final String infoReviseUrl = studentApiUrl + "Info_revise";

    private static final String jpushUrl = userApiUrl + "Jpush";

    private static final String learnReportUrl = studentApiUrl + "Learn_report";

    private static final String learnPlanUrl = studentApiUrl + "Learn_plan";

    private static final String exitLoginUrl = userApiUrl + "Exit_login";

    private static final String issetClassUrl = studentApiUrl + "Isset_class";

    private static final String invitedFriendsUrl = userApiUrl + "Invited_friends";

    private static final String expiredJobUrl = userApiUrl + "Expired_job";

    private static final String studyReportUrl = studentApiUrl + "studyreport";

    /**
     * Lives under uploads/ directly below the host, outside the api.php tree.
     */
    private static final String agreementUrl = hostUrl + "uploads/agreement.html";

    /**
     * Differs from classListingUrl only in the case of the method name's first letter.
     */
    private static final String classListingLowerUrl = studentApiUrl + "class_listing";

    /**
     * Resolves to the same string as forgotPasswordUrl.
     */
    private static final String forgotPasswordAltUrl = userApiUrl + "P_forgotpwd";

    private static final String rejectedUrl = studentApiUrl + "Rejected";

    /**
     * Config endpoint under api.php/1_3/config, outside both the user and Student prefixes.
     */
    private static final String platformGradeStructureUrl = hostUrl + "api.php/1_3/config/platformgradestructure";
    /**
     * Ends at token=, so a caller must append the token value to form a complete request URL.
     */
    private static final String shareUrl = hostUrl + "api.php/1_3/Html/share?token=";

    private static final String isValidPhoneUrl = userApiUrl + "isValidPhone";
    private static final String getCodeUrl = userApiUrl + "getcode";
    /**
     * The Ex variants here and at getCodeForForgetPwdEx are public; their plain counterparts stay
     * private.
     */
    public static final String getCodeExUrl = userApiUrl + "getcodeEx";

    private static final String getCodeForForgetPwdUrl = userApiUrl + "getCodeForForgetPwd";
    public static final String getCodeForForgetPwdExUrl = userApiUrl + "getCodeForForgetPwdEx";
    // /api.php/1_3/Order/appUpdate
    public static final String appUpdateUrl = hostUrl + "api.php/1_3/Order/appUpdate/";

}
