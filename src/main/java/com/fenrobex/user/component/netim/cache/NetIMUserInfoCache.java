/*
 * Keeps an in-memory profile cache for instant-messaging accounts and fills it from several HTTP
 * responses, mirroring every change into the UIKit's NimUserInfoCache. Callers ask for profiles
 * through fetchNimUserInfoByNeteaseId. Cached accounts are answered at once. Missing ones are
 * parked in requestUserInfoMap, so each account has at most one request in flight. Every response
 * arrives in onSuccessCallBack, is converted to NimUserBaseBean and goes through addOrUpdateUsers,
 * which stores it, wakes the waiting callbacks and tells the UIKit. A single instance, created
 * lazily through a holder class, owns both concurrent maps.
 */
package com.fenrobex.user.component.netim.cache;

import android.text.TextUtils;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.DoctorBean;
import com.fenrobex.user.component.netim.bean.NimFriendsResponseBean;
import com.fenrobex.user.component.netim.bean.NimUserBaseBean;
import com.fenrobex.user.component.netim.bean.NimUserBean;
import com.fenrobex.user.component.netim.bean.NimUserResponseBean;
import com.fenrobex.user.component.netim.bean.RequestNimInfoBean;
import com.fenrobex.user.module.ask.request.DoctorListRequestBean;
import com.fenrobex.user.module.ask.response.DoctorListResponeBean;
import com.fenrobex.user.module.ask.response.GetOnlineDoctorListResponseBean;
import com.fenrobex.user.module.ask.response.TangTeamResponseBean;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.tyq.api.bean.FriendsBean;
import com.fenrobex.user.module.tyq.api.response.FriendsListResponseBean;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.rh.android.network_common.Interface.IHttpCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetIMUserInfoCache implements IHttpCallBack {
    /**
     * Profiles by account. addOrUpdateUsers overwrites an entry, addUser only inserts a new one,
     * and removeUser and clearUserCache drop entries.
     */
    private Map<String, NimUserBaseBean> account2UserMap = new ConcurrentHashMap<>();

    /**
     * Accounts with a user-info request in flight, mapped to the callbacks waiting for them. An
     * entry leaves this map when that account's bean is stored, when a request tagged 60204 fails,
     * or on clear. The inner lists are plain ArrayLists, so the concurrent map does not guard
     * appends to the same list.
     */
    private Map<String, List<RequestCallbackWrapper<NimUserBaseBean>>> requestUserInfoMap = new ConcurrentHashMap<>();

    /**
     * The holder is loaded on the first getInstance call, so the JVM's class initialisation
     * creates the one instance lazily and only once.
     */
    static class InstanceHolder {
        final static NetIMUserInfoCache instance = new NetIMUserInfoCache();
    }

    public static NetIMUserInfoCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Only the friends request is started here. Its result comes back through the 10620 branch of
     * onSuccessCallBack and is stored with notification.
     */
    public void buildCache() {
        requestForTyqFriendsList();
    }

    /**
     * Pending callbacks are discarded without being called, so a caller still waiting on a fetch
     * gets no answer.
     */
    public void clear() {
        clearUserCache();
    }

    private void requestForTyqFriendsList() {
        // The same request number appears in the bean and as the last argument. onSuccessCallBack
        // picks the response class by matching the tag's ending against it, so the number and the
        // response class must stay paired.
        CommonRequestBean requestBean = new CommonRequestBean(10620, GlobeConfig.getPatientId(), 0);
        RequestAPIUtil.requestAPI(this, NetIMCache.getContext(), requestBean, NimFriendsResponseBean.class, false, 10620);
    }

    private void getFriendList() {
        CommonRequestBean requestBean = new CommonRequestBean(10616, GlobeConfig.getPatientId(), 0);
        RequestAPIUtil.requestAPI(this, NetIMCache.getContext(), requestBean, FriendsListResponseBean.class, false,
                10616);
    }

    private void requestMyDoctor() {
        DoctorListRequestBean requestBean = new DoctorListRequestBean(GlobeConfig.getPatientId(), 2, 1, 1);
        RequestAPIUtil.requestAPI(this, NetIMCache.getContext(), requestBean, DoctorListResponeBean.class,
                false, 21205);
    }

    private void requestTangTeam() {
        CommonRequestBean requestBean = new CommonRequestBean(21217, GlobeConfig.getPatientId(), 0);
        RequestAPIUtil.requestAPI(this, NetIMCache.getContext(), requestBean, TangTeamResponseBean.class,
                false, 21217);
    }

    private void requestOnlineDoctorList() {
        CommonRequestBean requestBean = new CommonRequestBean(21214, GlobeConfig.getPatientId(), 0);
        RequestAPIUtil.requestAPI(this, NetIMCache.getContext(), requestBean, GetOnlineDoctorListResponseBean.class,
                true, 21214);
    }

    /**
     * 网络请求用户资料（带回调接口）
     */
    public void fetchNimUserInfoByNeteaseId(String neteaseAccount, RequestCallbackWrapper<NimUserBaseBean> callback) {
        // Wraps one account so that the list overload does all the work.
        List<String> neteaseAccountList = new ArrayList<>();
        neteaseAccountList.add(neteaseAccount);
        fetchNimUserInfoByNeteaseId(neteaseAccountList, callback);
    }

    /**
     * 网络请求用户资料（带回调接口）
     */
    public void fetchNimUserInfoByNeteaseId(List<String> neteaseAccountList, RequestCallbackWrapper<NimUserBaseBean> callback) {
        // Null or empty input returns without ever calling the callback.
        if (neteaseAccountList == null || neteaseAccountList.isEmpty()) {
            return;
        }

        List<String> requestNeteaseAccount = new ArrayList<>();

        // For example, with accounts [a, b, c] where a is cached, b is pending and c is unknown:
        // onSuccess runs at once for a, the callback is appended to b's list, and c gets a new
        // entry. Only c is sent. The callback can therefore run once per account.
        for (String neteaseAccount : neteaseAccountList) {
            NimUserBaseBean user = getUserInfo(neteaseAccount);
            if (user != null) {
                if (callback != null) {
                    callback.onSuccess(user);
                }
            } else {
                if (requestUserInfoMap.containsKey(neteaseAccount)) {
                    if (callback != null) {
                        requestUserInfoMap.get(neteaseAccount).add(callback);
                    }
                } else {
                    // An entry is created even with no callback, so later fetches for the account
                    // see it as pending and send no duplicate request.
                    List<RequestCallbackWrapper<NimUserBaseBean>> temp = new ArrayList<>();
                    if (callback != null) {
                        temp.add(callback);
                    }
                    requestUserInfoMap.put(neteaseAccount, temp);
                    requestNeteaseAccount.add(neteaseAccount);
                }
            }
        }

        // All newly missing accounts go out together in one request, whose response is handled by
        // the 60204 branch.
        if (!requestNeteaseAccount.isEmpty()) {
            RequestNimInfoBean requestNimInfoBean = new RequestNimInfoBean(requestNeteaseAccount, 0);
            RequestAPIUtil.requestAPI(this, NetIMCache.getContext(), requestNimInfoBean, NimUserResponseBean.class, false, 60204);
        }
    }

    public NimUserBaseBean getUserInfo(String account) {
        // The empty check also keeps null out of ConcurrentHashMap.get, which throws on a null
        // key.
        if (!TextUtils.isEmpty(account) && account2UserMap != null) {
            return account2UserMap.get(account);
        }

        return null;
    }

    public boolean hasUser(String account) {
        if (!TextUtils.isEmpty(account) && account2UserMap != null) {
            return account2UserMap.containsKey(account);
        }

        return false;
    }

    private void clearUserCache() {
        if (account2UserMap != null && !account2UserMap.isEmpty()) {
            account2UserMap.clear();
        }

        if (requestUserInfoMap != null && !requestUserInfoMap.isEmpty()) {
            requestUserInfoMap.clear();
        }

        NimUserInfoCache.getInstance().clear();
    }

    /**
     * （网络请求）将用户信息加入缓存，已存在时更新它
     */
    private void addOrUpdateUsers(List<NimUserBaseBean> beans, boolean isNotify) {
        // An empty batch returns early: nothing is stored, forwarded or notified.
        if (beans == null || beans.isEmpty()) {
            return;
        }

        List<NimUserInfo> updateUserList = new ArrayList<>();

        for (NimUserBaseBean bean : beans) {
            // Beans with a null or empty account are skipped entirely, because they cannot be
            // keyed.
            if (bean != null && !TextUtils.isEmpty(bean.getAccount())) {
                updateUserList.add(bean);

                if (hasUser(bean.getAccount())) {
                    account2UserMap.remove(bean.getAccount());
                }

                // Any earlier bean for the account is replaced, so the latest response wins.
                account2UserMap.put(bean.getAccount(), bean);

                // Waiting callbacks get code 200 with the bean, whichever request produced it. A
                // friends-list answer can therefore complete a pending user-info fetch. The entry
                // is then removed, and later fetches are served from the cache.
                List<RequestCallbackWrapper<NimUserBaseBean>> temp = requestUserInfoMap.get(bean.getAccount());
                if (temp != null && !temp.isEmpty()) {
                    for (RequestCallbackWrapper<NimUserBaseBean> callback : temp) {
                        callback.onResult(200, bean, null);
                    }
                }
                requestUserInfoMap.remove(bean.getAccount());
            }
        }
        // The whole valid batch is passed to the UIKit cache in one call after the loop.
        NimUserInfoCache.getInstance().addOrUpdateUsers(updateUserList, isNotify);

        // getAccounts applies the same filter as the loop, so the notified accounts match the ones
        // forwarded.
        List<String> accountList = getAccounts(beans);
        if (isNotify && accountList != null && !accountList.isEmpty()) {
            NimUIKit.notifyUserInfoChanged(accountList);
        }
    }

    /**
     * Returns null for null or empty input. Otherwise it returns a list, which is empty if every
     * bean lacks an account.
     */
    private List<String> getAccounts(List<NimUserBaseBean> beans) {
        if (beans == null || beans.isEmpty()) {
            return null;
        }
        List<String> accounts = new ArrayList<>(beans.size());
        for (NimUserBaseBean bean : beans) {
            if (bean == null || TextUtils.isEmpty(bean.getAccount())) {
                continue;
            }
            accounts.add(bean.getAccount());
        }
        return accounts;
    }

    /**
     * 将用户信息加入缓存，userInfo不存在时才加入（本地调用）
     */
    public void addUser(DoctorBean bean) {
        // Converts the doctor bean before the insert-if-absent rule below is applied.
        addUser(NimUserBaseBean.copyFromDoctorBean(bean));
    }

    public void addUser(NimUserBaseBean bean) {
        // The first bean for an account wins. Later calls for it are ignored, and no pending
        // callback is run here.
        if (!hasUser(bean.getAccount())) {
            account2UserMap.put(bean.getAccount(), bean);
            NimUserInfoCache.getInstance().addUser(bean);
        }
    }

    /**
     * Returns "" for an empty account, an uncached user, or a user without an image, so callers
     * never get null.
     */
    public String getUserPortrait(String account) {
        if (TextUtils.isEmpty(account)) {
            return "";
        } else {
            NimUserBaseBean user = getUserInfo(account);
            if (user != null && !TextUtils.isEmpty(user.getImage())) {
                return user.getImage();
            }
        }
        return "";
    }

    public String getUserName(String account) {
        // Lookups with a null or empty account return null, so those cases also fall back to the
        // fixed default name below.
        NimUserInfo userInfo = getUserInfo(account);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            return userInfo.getName();
        } else {
            return "糖医生";
        }
    }

    public String getUserDisplayNameEx(String account) {
        // The account is compared with the logged-in account, which is shown as "我" (me). Everyone
        // else goes through getUserName.
        if (account.equals(NimUIKit.getAccount())) {
            return "我";
        } else {
            return getUserName(account);
        }
    }

    public String getUserDisplayNameYou(String account) {
        // Same rule as getUserDisplayNameEx, but the logged-in account is shown as "你" (you).
        if (account.equals(NimUIKit.getAccount())) {
            return "你";
        } else {
            return getUserName(account);
        }
    }

    public void removeUser(String account) {
        // requestUserInfoMap is untouched, so a request still in flight for this account can add
        // the user back when it answers.
        account2UserMap.remove(account);
        NimUserInfoCache.getInstance().removeUser(account);
    }

    /**
     * tag 以请求号结尾，据此区分响应类型
     */
    @Override
    public <T> void onSuccessCallBack(T response, String tag) {
        // Branches are tested in order, and the first tag ending that matches decides the cast.
        // The cast must match the class requested under that number.
        if (tag.endsWith(String.valueOf(10620))) {
            NimFriendsResponseBean nimFriendsResponseBean = (NimFriendsResponseBean) response;
            List<FriendsBean> list = nimFriendsResponseBean.getRecordList();

            if (list != null && !list.isEmpty()) {
                List<NimUserBaseBean> nimUserList = new ArrayList<>();
                for (FriendsBean friendsBean : list) {
                    NimUserBaseBean nimUserBaseBean = NimUserBaseBean.copyFromFriendBean(friendsBean);
                    nimUserList.add(nimUserBaseBean);
                }
                addOrUpdateUsers(nimUserList, true);
            }
        } else if (tag.endsWith(String.valueOf(21205))) {
            List<DoctorBean> list = ((DoctorListResponeBean) response).getRecordList();

            // An empty list passes this check, but addOrUpdateUsers returns at once for it.
            if (list != null) {
                List<NimUserBaseBean> nimUserList = new ArrayList<>();
                for (DoctorBean doctorBean : list) {
                    NimUserBaseBean nimUserBaseBean = NimUserBaseBean.copyFromDoctorBean(doctorBean);
                    nimUserList.add(nimUserBaseBean);
                }
                addOrUpdateUsers(nimUserList, true);
            }
        } else if (tag.endsWith(String.valueOf(21217))) {
            List<DoctorBean> list = ((TangTeamResponseBean) response).getRecordList();

            if (list != null) {
                List<NimUserBaseBean> nimUserList = new ArrayList<>();
                for (DoctorBean doctorBean : list) {
                    NimUserBaseBean nimUserBaseBean = NimUserBaseBean.copyFromDoctorBean(doctorBean);
                    nimUserList.add(nimUserBaseBean);
                }
                addOrUpdateUsers(nimUserList, true);
            }
        } else if (tag.endsWith(String.valueOf(10616))) {
            ArrayList<FriendsBean> list = (ArrayList<FriendsBean>) ((FriendsListResponseBean) response).getRecordList();

            if (list != null) {
                List<NimUserBaseBean> nimUserList = new ArrayList<>();
                for (FriendsBean friendsBean : list) {
                    NimUserBaseBean nimUserBaseBean = NimUserBaseBean.copyFromFriendBean(friendsBean);
                    nimUserList.add(nimUserBaseBean);
                }
                addOrUpdateUsers(nimUserList, true);
            }
        } else if (tag.endsWith(String.valueOf(21214))) {
            List<DoctorBean> list = ((GetOnlineDoctorListResponseBean) response).getRecordList();

            if (list != null && !list.isEmpty()) {
                List<NimUserBaseBean> nimUserList = new ArrayList<>();
                for (DoctorBean doctorBean : list) {
                    NimUserBaseBean nimUserBaseBean = NimUserBaseBean.copyFromDoctorBean(doctorBean);
                    nimUserList.add(nimUserBaseBean);
                }
                addOrUpdateUsers(nimUserList, true);
            }
        } else if (tag.endsWith(String.valueOf(60204))) {
            // NimUserBean items go into a List<NimUserBaseBean> without conversion, which the
            // compiler accepts only because NimUserBean is a subtype.
            List<NimUserBean> list = ((NimUserResponseBean) response).getRecordList();
            if (list != null && !list.isEmpty()) {
                List<NimUserBaseBean> nimUserList = new ArrayList<>();
                nimUserList.addAll(list);
                addOrUpdateUsers(nimUserList, true);
            }
        }
    }

    @Override
    public void onCancelCallBack(String tag) {

    }

    @Override
    public void onFailureCallBack(String error, String tag) {
        // A failed user-info request does not name its accounts, so every pending account is given
        // up: its callbacks hear of the failure and a later fetch sends a new request.
        if (tag.endsWith(String.valueOf(60204))) {
            // For example, if x has two callbacks and y has none, exactly two onException calls
            // are made, each carrying the error text.
            for (List<RequestCallbackWrapper<NimUserBaseBean>> callbacks : requestUserInfoMap.values()) {
                for (RequestCallbackWrapper<NimUserBaseBean> callback : callbacks) {
                    callback.onException(new Exception(error));
                }
            }
            requestUserInfoMap.clear();
        }
    }

    @Override
    public void onStartCallBack(String tag) {
    }
}
