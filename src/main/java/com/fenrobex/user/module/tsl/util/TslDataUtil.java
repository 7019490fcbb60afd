/*
 * Per-patient local store for TSL user info and review status, kept through SharedUtil. Every key
 * ends with GlobeConfig's current patient ID, so changing the patient switches which set of values
 * is read or written. saveTSLUserInfo derives the stored auth status and message from the bean's
 * flagstate before serializing the bean. removeTslAuthInfo deletes all four keys for the current
 * patient.
 */
package com.fenrobex.user.module.tsl.util;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.TslPatientBean;
import com.fenrobex.user.common.data.SharedUtil;

/**
 * 提供用户信息获取的常用方法
 */
public class TslDataUtil
{
    
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * instance to other threads.
     */
    private volatile static TslDataUtil instance;
    
    public static TslDataUtil getInstance()
    {
        if (instance == null)
        {
            synchronized (TslDataUtil.class)
            {
                if (instance == null)
                {
                    instance = new TslDataUtil();
                    return instance;
                }
            }
        }
        return instance;
    }
    
    /** 获取糖示录的用户信息 */
    public TslPatientBean getTslUserInfo()
    {
        return (TslPatientBean) SharedUtil.getSerializeObject("tsl_userinfo_userid_" + GlobeConfig.getPatientId());
    }
    
    /** 存储一个糖示录的用户信息到本地，方便以后调用 */
    public void saveTSLUserInfo(TslPatientBean tslPatient)
    {
        // Exceptions anywhere in the block are caught and ignored; the status is written before
        // the object, so a failure while saving the object can leave a new status next to the old
        // object.
        try
        {
            // Null input writes nothing, so any previously stored info and status remain.
            if (null != tslPatient)
            {
                // flagstate 2 stores status 10, which tslIsAuthed treats as approved; 0 stores 20
                // plus a message; any other value, for example 1, stores 1.
                int flagstate = tslPatient.getFlagstate();
                if (flagstate == 2)
                {
                    // 审核通过
                    tslSetAuthStatus(10);
                }
                else if (flagstate == 0)
                {
                    // 审核失败
                    tslSetAuthStatus(20);
                    // A null message is replaced with fixed fallback text, so a failed review
                    // always stores some message.
                    if (tslPatient.getFlagmsg() == null)
                    {
                        tslSetAuthMessage("未知错误");
                    }
                    else
                    {
                        tslSetAuthMessage(tslPatient.getFlagmsg());
                    }
                }
                else
                {
                    // 其他状态
                    tslSetAuthStatus(1);
                }
                // 存储序列化对象
                SharedUtil.saveSerializeObject("tsl_userinfo_userid_" + GlobeConfig.getPatientId(), tslPatient);
            }
        }
        catch (Exception e)
        {
            
        }
        
    }

    /** 获取糖示录的认证信息 */
    public int tslGetAuthStatus()
    {
        // The default is 0 when nothing is stored, so a patient who was never saved reads as
        // neither approved (10) nor failed (20).
        return SharedUtil.getInt("tsl_auth_status_userid_" + GlobeConfig.getPatientId(), 0);
    }
    
    public void tslSetAuthStatus(int auth)
    {
        SharedUtil.setInt("tsl_auth_status_userid_" + GlobeConfig.getPatientId(), auth);
    }
    
    // 10 表示审核通过
    public boolean tslIsAuthed()
    {
        return tslGetAuthStatus() == 10;
    }
    
    public String tslGetAuthMessage()
    {
        // Returns an empty string when no message has been stored.
        return SharedUtil.getString("tsl_auth_message_userid_" + GlobeConfig.getPatientId(), "");
    }
    
    public void tslSetAuthMessage(String message)
    {
        SharedUtil.setString("tsl_auth_message_userid_" + GlobeConfig.getPatientId(), message);
    }

    public int tslGetIsAllowUser()
    {
        // Defaults to 0 when the flag has never been set for this patient.
        return SharedUtil.getInt("tsl_is_allow_userid_" + GlobeConfig.getPatientId(), 0);
    }
    
    public void tslSetIsAllowUser(int isAllow)
    {
        SharedUtil.setInt("tsl_is_allow_userid_" + GlobeConfig.getPatientId(), isAllow);
    }

    /**
     * Only the current patient's keys are removed; data stored under other patient IDs stays.
     */
    public void removeTslAuthInfo()
    {
        SharedUtil.removeData("tsl_auth_message_userid_" + GlobeConfig.getPatientId());
        SharedUtil.removeData("tsl_auth_status_userid_" + GlobeConfig.getPatientId());
        SharedUtil.removeData("tsl_is_allow_userid_" + GlobeConfig.getPatientId());
        SharedUtil.removeData("tsl_userinfo_userid_" + GlobeConfig.getPatientId());
    }
}
