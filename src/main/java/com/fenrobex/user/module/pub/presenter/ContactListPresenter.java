/*
 * Loads phone contacts for a list screen with an alphabetic side bar. loadData requests
 * READ_CONTACTS, and once it is granted hasPermission runs doRequest, which starts an asynchronous
 * ContactsContract phone query sorted by the primary sort key. The query callback turns rows into
 * ContactBean objects with cleaned numbers. filledData drops invalid and repeated numbers, derives
 * a pinyin spelling and an A–Z section letter for each contact, and collects them in the shared
 * contactList before reporting success and pushing the side-bar letters to the view. Side-bar
 * touches then scan contactList for the first row in the touched section.
 */
package com.fenrobex.user.module.pub.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.base.presenter.BaseRefreshWithPermissionCheckPresenter;
import com.fenrobex.user.model.ContactBean;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.CharacterParser;
import com.fenrobex.user.common.view.DePinyinHelper;
import com.fenrobex.user.common.view.SideBar;
import com.fenrobex.user.module.pub.view.IContactListView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class ContactListPresenter extends BaseRefreshWithPermissionCheckPresenter<IContactListView> implements
        SideBar.OnTouchingLetterChangedListener {

    /**
     * Shared result list: cleared at the start of each filledData run, filled by its subscriber,
     * and read by handleData and getPositionForSection.
     */
    private List<ContactBean> contactList;

    /**
     * Section tag for contacts whose name is empty or whose pinyin does not start with A–Z; it is
     * also appended as the last side-bar letter.
     */
    private static final String DEFAULT_LETTERS_TAG = "#";

    private static final String QUERY_EMPTY = "未能查询到联系人";

    private static final String QUERY_ERROR = "查询联系人出错";

    /**
     * Matches exactly one upper-case ASCII letter, because String.matches must match the whole
     * single-character initial.
     */
    private static final String REGULER_PATTERN = "[A-Z]";

    // 联系人提供者 展示数据/sort_key用于根据拼音排序
    private static final String PROJECTION[] = {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, // 联系人名
            ContactsContract.CommonDataKinds.Phone.NUMBER, // 联系人电话
            ContactsContract.CommonDataKinds.Phone.TYPE, // 电话类型
            ContactsContract.CommonDataKinds.Phone.LABEL, // 电话标签
            ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
    };

    private static final String QUERY_PERMISSION_LIMIT = "未能获取到通讯录权限，\n请打开读取联系人权限以后再试";

    public ContactListPresenter() {
        contactList = new ArrayList<>(20);
    }

    @Override
    protected int getRequestCode() {
        return 0x01;
    }

    @Override
    protected boolean isTagMatch(String requestTag) {
        return true;
    }

    /**
     * The data argument is ignored; the view always gets contactList.
     */
    @Override
    protected <T> void handleData(T data) {
        getView().showLoadResult(contactList);
    }

    @Override
    protected <T> boolean hasData(T data) {
        // hasData returns true for any input, so an empty result is signalled by the query
        // callback through onFailureCallBack rather than by this check.
        return true;
    }

    @Override
    protected void doRequest() {

        searchContact();
    }

    private void searchContact() {
        try {
            // AsyncQueryHandler runs the query on a worker thread and delivers onQueryComplete on
            // the thread that created the handler, so the cursor handling below runs on the
            // calling thread.
            MyAsyncQueryHandler asyncQuery = new MyAsyncQueryHandler(getContext().getContentResolver());
            // Token 0 and a null cookie are passed because the callback ignores both. With no
            // selection every phone row is returned, so a contact with two numbers yields two
            // rows, ordered by SORT_KEY_PRIMARY.
            asyncQuery.startQuery(0, null,
                    Phone.CONTENT_URI, PROJECTION, null, null, Phone.SORT_KEY_PRIMARY);
        } catch (Exception e) {

            // Only exceptions thrown while starting the query land here; outcomes of the query
            // itself are reported from onQueryComplete.
            onFailureCallBack(-1, QUERY_ERROR, null);
            e.printStackTrace();

        }
    }

    @Deprecated
    private void printCursor(Cursor cursor) {
        // Debug helper that logs every column of every row, reusing one builder that is reset
        // after each row.
        StringBuilder stringBuilder = new StringBuilder();

        if (cursor != null) {

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                for (int i = 0; i < cursor.getCount(); i++) {

                    cursor.moveToPosition(i);

                    for (int j = 0; j < cursor.getColumnCount(); j++) {

                        stringBuilder.append("； columnIndex = ");
                        stringBuilder.append(j);
                        stringBuilder.append("; columnName = ");
                        stringBuilder.append(cursor.getColumnName(j));
                        stringBuilder.append(" ; column = ");
                        stringBuilder.append(cursor.getString(j));

                    }

                    MyUtil.showLog("com.fenrobex.user.module.pub.presenter.ContactListPresenter.printCursor.[cursor] position = " +
                            i + " data = " + stringBuilder.toString());

                    stringBuilder.setLength(0);
                }

            } else {

                MyUtil.showLog("com.fenrobex.user.module.pub.presenter.ContactListPresenter.searchContact.[] cursor is empty ");
            }

        } else {
            MyUtil.showLog("com.fenrobex.user.module.pub.presenter.ContactListPresenter.searchContact.[] cursor is null ");
        }
    }

    @Override
    public void hasPermission() {
        // Permission granted, so the query starts straight away.
        doRequest();
    }

    @Override
    protected String[] permissions() {

        return new String[]{Manifest.permission.READ_CONTACTS};
    }

    @Override
    protected int permissionRequestCode() {
        return 1;
    }

    @Override
    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permissions) {
        // When the user has refused and chosen not to be asked again, the permission message goes
        // to the failure callback and no query runs.
        onFailureCallBack(-1, QUERY_PERMISSION_LIMIT, null);

    }


    @SuppressLint("HandlerLeak")
    private class MyAsyncQueryHandler extends AsyncQueryHandler {

        public MyAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie,
                                       Cursor cursor) {

            // A null cursor is reported as a query error. An empty cursor is reported with the
            // empty message. A non-null cursor is closed whether or not it had rows.
            if (cursor != null) {

                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    List<ContactBean> list = new ArrayList<>(10);

                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);

                        //联系人名
                        String name = cursor.getString(cursor
                                .getColumnIndex(PROJECTION[0]));
                        //联系人电话
                        String mobile = cursor.getString(cursor
                                .getColumnIndex(PROJECTION[1]));
                        // Rows without a number are skipped; a null name is kept and later lands
                        // in the '#' section.
                        if (mobile == null) {
                            continue;
                        }

                        ContactBean contactBean = new ContactBean();
                        contactBean.setName(name);
                        // Spaces, hyphens and the +86 prefix are stripped, so "+86 138-0013-8000"
                        // becomes "13800138000" before validation and duplicate checking.
                        contactBean.setMobile(mobile
                                .replace(" ", "")
                                .replace("-", "")
                                .replace("+86", ""));
                        list.add(contactBean);
                    }

                    // filledData receives only the built beans, not the cursor, so closing the
                    // cursor right afterwards does not affect it.
                    filledData(list);

                } else {

                    onFailureCallBack(-1, QUERY_EMPTY, null);
                }
                cursor.close();
            } else {
                onFailureCallBack(-1, QUERY_ERROR, null);
            }
        }
    }

    private void filledData(List<ContactBean> list) {

        final DePinyinHelper helper = DePinyinHelper.getInstance(getContext());
        // Both sets are local to one run: initialsTreeSet gathers distinct A–Z initials in sorted
        // order for the side bar, and numTreeSet remembers numbers already accepted.
        final TreeSet<String> initialsTreeSet = new TreeSet<>();
        final TreeSet<String> numTreeSet = new TreeSet<>();
        contactList.clear();

        // Emission starts on the io scheduler, but observeOn moves the filters, the map and the
        // subscriber onto the main thread, so contactList and both tree sets are touched only
        // there.
        add(Observable.fromIterable(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(item -> {
                    // Only numbers accepted by StringUtil.checkPhoneNumber continue.
                    return StringUtil.checkPhoneNumber(item.getMobile());
                }).filter(item->{
                    // 去除重复号码
                    boolean isContainsNum = numTreeSet.contains(item.getMobile());
                    // The first bean carrying a given number passes and later beans with the same
                    // number are dropped, so of two contacts sharing one number only the earlier
                    // one in query order is kept.
                    if(!isContainsNum){
                        numTreeSet.add(item.getMobile());
                    }
                    return  !isContainsNum;

                }).map(item -> {

                    // An empty name gets an empty pinyin and the '#' section.
                    if (CheckUtil.isEmpty(item.getName())) {
                        item.setFullPinyin("");
                        item.setSortLetter(DEFAULT_LETTERS_TAG);
                    } else {
                        String pinyin = helper.getPinyins(item.getName(), "");
                        MyUtil.showLog("com.fenrobex.user.module.pub.presenter.ContactListPresenter.filledData.[list] name = " + item.getName() + " ; pinyin = " + pinyin +
                                " ; firstPinyins = " + helper.getFirstPinyins(item.getName()) + " ; CharacterParser.getInstance().getSelling(item.getName()) = " + CharacterParser.getInstance().getSelling(item.getName()));
                        // If DePinyinHelper returns nothing, the spelling from CharacterParser is
                        // used instead.
                        if (CheckUtil.isEmpty(pinyin)) {
                            pinyin = CharacterParser.getInstance().getSelling(item.getName());
                        }

                        item.setFullPinyin(pinyin);
                        // The section is the upper-cased first pinyin character: a spelling
                        // starting with "z" gives "Z", which matches and joins the initials, while
                        // one starting with a digit gets '#'.
                        String letter = pinyin.substring(0, 1).toUpperCase();
                        if (letter.matches(REGULER_PATTERN)) {
                            initialsTreeSet.add(letter);
                            item.setSortLetter(letter);
                        } else {
                            item.setSortLetter(DEFAULT_LETTERS_TAG);
                        }

                    }

                    MyUtil.showLog("com.fenrobex.user.module.pub.presenter.ContactListPresenter.filledData.[map] item.pinyin = " +
                            item.getFullPinyin() + " ; getSortLetter() = " + item.getSortLetter());
                    return item;
                })
                .subscribe(item -> { contactList.add(item);}
                        , throwable -> {
                            // On error only the stack trace is printed, and the completion block
                            // below does not run.
                            throwable.printStackTrace();
                        },  () -> {
                            onSuccessCallBack(contactList, null);
                            // The array holds the sorted initials plus one extra slot that is then
                            // set to '#', so initials {A, L, Z} give [A, L, Z, #].
                            String [] letters = new String[initialsTreeSet.size()+1];
                            initialsTreeSet.toArray(letters);
                            letters[letters.length-1] = DEFAULT_LETTERS_TAG;
                            getView().updateSideBarLetters(letters);

                        }));
    }

    @Override
    protected <T> void onItemClick(T t, int i) {
        // Tapping an item only logs it; the cast requires list items to be ContactBean.
        ContactBean item = (ContactBean) t;
        MyUtil.showLog("com.fenrobex.user.module.pub.presenter.ContactListPresenter.onItemClick.[t, i] item = " + item);

    }

    @Override
    public void loadData() {

        // Starts with the permission check; the query itself is triggered from hasPermission.
        requestPermission();

    }

    @Override
    public void onTouchingLetterChanged(String letter) {

        // Only the first character of the touched letter is compared, so touching '#' jumps to the
        // first contact in that section.
        int position = getPositionForSection(letter.charAt(0));
        // A result of -1 means no contact is in that section, so the list stays where it is.
        if (position != -1) {
            getView().setSelection(position);
        }

    }

    /**
     * 根据A-Z的ASCII值查询对应数据索引
     *
     * @param sectionIndex 首字母
     * @return 数据索引
     */
    private int getPositionForSection(int sectionIndex) {
        // Linear scan returning the first index whose sort letter begins with sectionIndex, or -1
        // for an empty list or no match; for sort letters [A, A, B] and 'B' it returns 2.
        if (CheckUtil.isNotEmpty(contactList)) {
            for (int i = 0; i < contactList.size(); i++) {
                char letter = contactList.get(i).getSortLetter().charAt(0);
                if (letter == sectionIndex) {
                    return i;
                }
            }
        }
        return -1;
    }
}
