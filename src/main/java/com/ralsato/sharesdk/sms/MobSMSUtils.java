/*
 * Wraps the SMSSDK verification-code calls in static methods and turns the SDK's asynchronous
 * results into calls on one ISMSCallback. init registers one event handler and stores the
 * callback. Before calling the SDK, getSMSCode, verifySMSCode and getSupportedCountries each
 * record their step in mSMSProcessState, and the handler's failure path uses that state, not the
 * SDK event code, to pick the event it reports. All fields are static and shared, so each new
 * request replaces the callback and step of the one before it. unInit unregisters all SDK handlers
 * and resets the fields.
 */
package com.ralsato.sharesdk.sms;

import android.text.TextUtils;

import cn.smssdk.EventHandler;
import unnamed.OnSendMessageHandler;
import unnamed.SMSSDK;

public class MobSMSUtils
{
    public static final String TAG = "MobSMSUtils";

    /**
     * A result equal to this value is passed to the callback with result true; any other value
     * takes the failure path.
     */
    public static final int RESULT_ERROR	= -1;

    /**
     * On the RESULT_ERROR path, these event codes are compared with the SDK's event argument and
     * passed to ISMSCallback unchanged.
     */
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    // 当前流程：1 获取验证码，2 提交验证码，3 获取支持国家和地区列表
    public static int mSMSProcessState = 0;

    public static boolean mInited = false;
    /**
     * init, getSMSCode and verifySMSCode all replace this, so only the callback given most
     * recently receives events; while it is null, nothing is reported.
     */
    public static ISMSCallback mISMSCallback = null;

    public interface ISMSCallback
    {
        /**
         * event is one of the EVENT_ constants; every call in this file passes null as objData.
         */
        void SMSCallbackEvent(int event, boolean result, Object objData);
    }

    public static void init(ISMSCallback SMSCallback)
    {
        // The handler reads mISMSCallback when an event arrives, not the argument given to init,
        // so a later request that swaps the callback also redirects events already under way.
        SMSSDK.registerEventHandler(new EventHandler()
        {
            @Override
            public void afterEvent(int event, int result, Object data)
            {
                // On this path the SDK's own event code chooses what is reported, and event codes
                // other than the three known ones are dropped.
                if (result == RESULT_ERROR)
                {
                    if (event == EVENT_SUBMIT_VERIFICATION_CODE)
                    {
                        if (mISMSCallback != null)
                        {
                            mISMSCallback.SMSCallbackEvent(EVENT_SUBMIT_VERIFICATION_CODE, true, null);
                        }
                    }
                    else if (event == EVENT_GET_VERIFICATION_CODE)
                    {
                        if (mISMSCallback != null)
                        {
                            mISMSCallback.SMSCallbackEvent(EVENT_GET_VERIFICATION_CODE, true, null);
                        }
                    }
                    else if (event == EVENT_GET_SUPPORTED_COUNTRIES)
                    {
                        if (mISMSCallback != null)
                        {
                            mISMSCallback.SMSCallbackEvent(EVENT_GET_SUPPORTED_COUNTRIES, true, null);
                        }
                    }
                }
                else
                {
                    ((Throwable) data).printStackTrace();

                    // Any other result: data is cast to Throwable and its stack trace printed,
                    // then the step stored in mSMSProcessState picks the event reported with
                    // false. For example, a failure while the state is 2 reports
                    // EVENT_SUBMIT_VERIFICATION_CODE with false. A state of 0 reports nothing.
                    switch (mSMSProcessState)
                    {
                        case 1: //获取验证码
                        {
                            if (mISMSCallback != null)
                            {
                                mISMSCallback.SMSCallbackEvent(EVENT_GET_VERIFICATION_CODE, false, null);
                            }
                            break;
                        }
                        case 2: //提交验证码
                        {
                            if (mISMSCallback != null)
                            {
                                mISMSCallback.SMSCallbackEvent(EVENT_SUBMIT_VERIFICATION_CODE, false, null);
                            }
                            break;
                        }
                        case 3: //获取支持国家和地区列表
                        {
                            if (mISMSCallback != null)
                            {
                                mISMSCallback.SMSCallbackEvent(EVENT_GET_SUPPORTED_COUNTRIES, false, null);
                            }
                            break;
                        }
                    }
                }
            }
        });

        // 注册回调接口
        mISMSCallback = SMSCallback;

        // mInited gates getSMSCode and getSupportedCountries, which return without doing anything
        // until init has run.
        mInited = true;
        mSMSProcessState = 0;
    }

    public static void unInit()
    {
        // 注销回调接口
        SMSSDK.unregisterAllEventHandler();

        // Resetting the state to 0 means a late failure event reports nothing, and the null
        // callback silences the success path too.
        mInited = false;
        mSMSProcessState = 0;
        mISMSCallback = null;
    }

    public static void getSupportedCountries()
    {
        if (!mInited)
        {
            return;
        }

        // The step is recorded before the SDK call so that a failure can be reported as a
        // countries event.
        mSMSProcessState = 3;
        SMSSDK.getSupportedCountries();
    }

    /**
     * Unlike the other two requests, this one does not check mInited; it still sets the step and
     * the callback before submitting.
     */
    public static void verifySMSCode(String country, String phone, String code, ISMSCallback SMSCallback)
    {
        mSMSProcessState = 2;
        mISMSCallback = SMSCallback;
        SMSSDK.submitVerificationCode(country, phone, code);
    }

    /**
     * Picks the SDK overload. An empty or null code with no handler uses
     * getVerificationCode(country, phone). An empty code with a handler adds the handler. A
     * non-empty code uses the four-argument form, and the handler may be null there. For example,
     * code "" and a null handler takes the first branch.
     */
    public static void getSMSCode(String country, String phone, String code, final OnSendMessageHandler getVCallBack, ISMSCallback SMSCallback)
    {
        if (!mInited) return;

        mSMSProcessState = 1;
        mISMSCallback = SMSCallback;
        if (TextUtils.isEmpty(code) && getVCallBack == null)
        {
            SMSSDK.getVerificationCode(country, phone);
        }
        else if (TextUtils.isEmpty(code))
        {
            SMSSDK.getVerificationCode(country, phone, getVCallBack);
        }
        else
        {
            SMSSDK.getVerificationCode(country, phone, code, getVCallBack);
        }
    }
}
