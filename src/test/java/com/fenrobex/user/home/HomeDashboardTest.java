/*
 * Drives the Home tab of MainTabActivity, and the screens it opens, against a StubServer seeded
 * once with banners, images, stars, team members, consultation products, question types, an expert
 * doctor and a free coach. Every test logs in with the same phone, so freshPatient clears that
 * patient's records and the profile keys the tests add. seed adds sugar readings dated relative to
 * today. home, list and find locate views after letting the app idle, and choose and wheel operate
 * the popups. Navigation is checked through the activity or intent that a click starts.
 * Server-side effects are checked in the patient's records and info, which the tests also change
 * directly.
 */
package com.fenrobex.user.home;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.knowledge.activity.ArticleSearchFragmentActivity;
import com.fenrobex.user.module.plus.activity.SugarListActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.sugar.activity.AppointmentDoctorActivity;
import com.fenrobex.user.module.sugar.activity.OnlineAppointDoctorActivity;
import com.fenrobex.user.module.sugar.activity.OnlineConsultationActivity;
import com.fenrobex.user.module.sugar.activity.SugarControlFreeConsultationActivity;
import com.fenrobex.user.module.sugar.activity.SugarControlOnlineConsultationQuestionActivity;
import com.fenrobex.user.module.sugar.activity.SugarControlPlanActivity;
import com.fenrobex.user.module.sugar.activity.SugarControllStarInfoActivity;
import com.fenrobex.user.module.sugar.activity.SugarControllStarListActivity;
import com.fenrobex.user.module.sugar.activity.SugarControllTeamActivity;
import com.fenrobex.user.module.sugar.activity.SugarTestActivity;

import com.fenrobex.commonlib.view.wheelview.WheelView;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import stubs.server.HomeOperations;
import stubs.server.StubServer;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab: its chart, banners, coach team, plan, online consultation, stars and tools. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {
    private static final String PHONE = "13800138501";
    /**
     * Package name given to the package that installWeChat registers. The pay test checks that the
     * started intent targets it.
     */
    private static final String WECHAT = "com.tencent.mm";
    private static StubServer server;
    /**
     * Fetched again before each test. The Patient object survives across tests because the server
     * runs for the whole class, which is why freshPatient resets it.
     */
    private StubServer.Patient patient;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        StubServer.useAsProxy(server.start(0));
        // The first banner has category 7 and no link, and the second has category 0 and a link.
        // The banner test expects them to open the article search for 7 and the shop page at that
        // link. The doctor's first argument, 12, matches the paid product whose experts the
        // consultation test lists.
        HomeOperations.content(server)
                .strategy(HomeOperations.CONTENT_HOST + "s1.png", 7, "")
                .strategy(HomeOperations.CONTENT_HOST + "s2.png", 0, HomeOperations.CONTENT_HOST + "autumn")
                .image("sugarCoachImg", HomeOperations.CONTENT_HOST + "coach.png")
                .image("onlineConsultImg", HomeOperations.CONTENT_HOST + "consult.png")
                .image("unServiceImg", HomeOperations.CONTENT_HOST + "plan.png")
                .image("teamIntroImg", HomeOperations.CONTENT_HOST + "team.png")
                .star(1, "Wang Fang", "2", "55", "2型", "5年", "9.1", "6.5", "<p>控糖半年</p>")
                .star(2, "Zhao Lei", "1", "60", "2型", "3年", "8.1", "6.0", "<p>good</p>")
                .member(1, "Coach Liu", 1, 1, "健康管理师", "十年控糖指导")
                .member(2, "Dr Chen", 0, 2, "医生", "内分泌科")
                .member(3, "Diet Sun", 0, 3, "营养师", "膳食搭配")
                .product(11, "免费咨询", "0", "0", "")
                .product(12, "专家咨询", "100", "50", "")
                .questionType("1", "饮食").questionType("2", "用药")
                .doctor(12, 21, "Dr Expert", "City Hospital", "内分泌", "主任医师", 30)
                .coach("Coach Free", "免费答疑", "wx-free-1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void freshPatient() {
        patient = server.patientByMobile(PHONE, true);
        // The reset is done while holding the patient's monitor, so any code synchronizing on the
        // same object sees it as one step.
        synchronized (patient) {
            // These keys are the ones the tests add or the plan save writes. Without removing
            // them, planNeedsACompleteProfile would find a complete profile left over from
            // planSavedFromTheProfile.
            patient.records.clear();
            patient.info.remove("servicedTag");
            patient.info.remove("diabetesType");
            patient.info.remove("labourIntensity");
            patient.info.remove("sugarControlManage");
        }
    }

    /**
     * Appends one reading of type 0 at 00:10 on the day daysAgo days before today. Ids follow the
     * current count. For example, seed(10, 6.1f) on a cleared patient adds id 1 dated ten days
     * back, outside the chart's week.
     */
    private void seed(int daysAgo, float value) {
        String date = LocalDate.now().minusDays(daysAgo).toString();
        JsonObject r = new JsonObject();
        r.addProperty("id", patient.records("sugar").size() + 1);
        r.addProperty("time", date + " 00:10:00");
        r.addProperty("date", date);
        r.addProperty("type", 0);
        r.addProperty("value", value);
        patient.records("sugar").add(r);
    }

    private View home(MainTabActivity main) {
        // Lets 1500 ms of app time pass so the tab's requests settle. The fragment is then looked
        // up by "main_tab_" plus the tab constant; if it is missing, getView throws.
        AppDriver.idle(1_500);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainTabActivity.TAB_HOME);
        return home.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Waits 1000 ms so the adapter can fill, then returns the first RecyclerView in the window, or
     * null if there is none.
     */
    private static RecyclerView list(android.app.Activity a) {
        AppDriver.idle(1_000);
        return find(a.getWindow().getDecorView(), RecyclerView.class);
    }

    /**
     * Depth-first search that includes the root itself. It returns the first view that is an
     * instance of type, or null.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** A record older than the chart's week leaves it empty with the server's tip; tapping it opens recording. */
    @Test
    public void chartWithoutRecentRecordsAsksForARecord() {
        seed(10, 6.1f);
        View home = home(AppDriver.logIn(server, PHONE));
        // The only reading is ten days old, so the chart has nothing for the week and shows the
        // server's tip instead.
        assertEquals("近7天暂无血糖记录，点击记录血糖", text(home, R.id.textView));
        home.findViewById(R.id.chart_img).performClick();
        assertNotNull(AppDriver.next(SugarTestActivity.class));
    }

    /** This week's records make the chart; tapping it opens the sugar history. Banners open their category or page. */
    @Test
    public void chartOfThisWeekAndStrategyBanners() {
        seed(1, 6.1f);
        seed(0, 7.4f);
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        View home = home(main);
        // With readings from yesterday and today, the tip label is hidden (GONE).
        assertEquals(View.GONE, home.findViewById(R.id.textView).getVisibility());
        home.findViewById(R.id.chart_img).performClick();
        assertNotNull(AppDriver.next(SugarListActivity.class));

        ViewPager banners = home.findViewById(R.id.viewPager);
        // The two seeded strategies give two pages. Both are children at once, so each can be
        // clicked by its index.
        assertEquals(2, banners.getChildCount());
        // the carousel turns by itself: its pages are told apart by what they open
        java.util.Set<String> opened = new java.util.HashSet<>();
        // Each banner click reduces the started intent to its class name plus either its url extra
        // or its id extra. A set makes the check independent of which page the moving carousel
        // puts first.
        for (int i = 0; i < 2; i++) {
            banners.getChildAt(i).findViewById(R.id.home_strtegy_img).performClick();
            android.content.Intent started = AppDriver.waitForStarted(15_000);
            opened.add(started.getComponent().getShortClassName() + " " + (started.hasExtra("url")
                    ? started.getStringExtra("url") : String.valueOf(started.getExtras().get("id"))));
        }
        // The category-7 banner opens the article search with id 7, and the linked one opens the
        // shop web page at its link.
        assertTrue(opened.toString(), opened.contains(".module.knowledge.activity.ArticleSearchFragmentActivity 7"));
        assertTrue(opened.toString(), opened.contains(".module.shop.activity.ShopWebViewActivityV2 " + HomeOperations.CONTENT_HOST + "autumn"));
    }

    /** A patient with the team's service sees his coaches on Home; tapping one lists the whole team. */
    @Test
    public void coachTeamOfAServedPatient() {
        HomeOperations.serve(patient);
        View home = home(AppDriver.logIn(server, PHONE));
        // Slot 1 shows the first seeded member's name, and slot 3's level shows the third member's
        // title, following the seed order.
        assertEquals("Coach Liu", text(home, R.id.sugar_home_myown_coach_tv_name1));
        assertEquals("营养师", text(home, R.id.sugar_home_myown_coach_tv_level3));
        home.findViewById(R.id.sugar_home_myown_coach_img2).performClick();
        SugarControllTeamActivity team = AppDriver.next(SugarControllTeamActivity.class);
        AppDriver.idle(1_000);
        // The team screen is read only after idling, so its ListView holds all three seeded
        // members.
        AppDriver.show(team);
        ListView members = find(team.getWindow().getDecorView(), ListView.class);
        assertEquals(3, members.getCount());

        home.findViewById(R.id.img_team).performClick();
        ShopWebViewActivityV2 page = AppDriver.next(ShopWebViewActivityV2.class);
        assertEquals(HomeOperations.CONTENT_HOST + "team", page.getIntent().getStringExtra("url"));
    }

    /** The plan asks for a complete profile first; with one, the plan screen shows the profile the server keeps. */
    @Test
    public void planNeedsACompleteProfile() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        View home = home(main);
        // Without a diabetes type or labour on the profile, the click shows a fragment tagged
        // PerfectPersonalInfo on the platform FragmentManager, not the support one. The null from
        // waitForStarted confirms that no activity started within 500 ms.
        home.findViewById(R.id.sugar_home_sugarcontrll_program_tv_action).performClick();
        AppDriver.idle(300);
        assertNotNull(main.getFragmentManager().findFragmentByTag("PerfectPersonalInfo"));
        assertEquals(null, AppDriver.waitForStarted(500));
    }

    /** The plan screen shows the profile the server keeps; with another labour chosen it saves the plan. */
    @Test
    public void planSavedFromTheProfile() {
        // These two fields complete the profile, so the action opens the plan screen.
        // labourIntensity "1" is shown as light labour.
        patient.info.addProperty("diabetesType", "0");
        patient.info.addProperty("labourIntensity", "1");
        View home = home(AppDriver.logIn(server, PHONE));
        assertEquals("定制专属控糖方案", text(home, R.id.sugar_home_sugarcontrll_program_tv_action));
        home.findViewById(R.id.sugar_home_sugarcontrll_program_tv_action).performClick();
        SugarControlPlanActivity plan = AppDriver.next(SugarControlPlanActivity.class);
        // Waits on the labour label because the screen fills in after its profile request.
        AppDriver.await("the profile", () -> "轻体力劳动".equals(text(plan, R.id.activity_sugar_control_plan_tv_labor_value)));
        assertEquals("Li Hua", text(plan, R.id.activity_sugar_control_plan_tv_username_value));
        assertEquals("170", text(plan, R.id.activity_sugar_control_plan_tv_height_value));
        plan.findViewById(R.id.activity_sugar_control_plan_tv_labor_value).performClick();
        // Row 2 of the labour popup is saved as labourIntensity 3, just as "1" showed as row 0.
        // Rows 0 to 2 therefore map to values 1 to 3.
        choose(2);
        assertEquals("重体力劳动", text(plan, R.id.activity_sugar_control_plan_tv_labor_value));
        plan.findViewById(R.id.activity_sugar_control_plan_btn_save).performClick();
        ShopWebViewActivityV2 page = AppDriver.next(ShopWebViewActivityV2.class);
        assertEquals(HomeOperations.CONTENT_HOST + "plan?patientId=" + patient.id, page.getIntent().getStringExtra("url"));
        assertEquals("制定成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = patient.info.getAsJsonObject("sugarControlManage");
        assertEquals(3, saved.get("labourIntensity").getAsInt());
        // Gender, birthday and weight are not entered on this screen. They come from the profile
        // the server keeps.
        assertEquals(1, saved.get("gender").getAsInt());
        assertEquals("1970-05-01", saved.get("birthday").getAsString());
        assertEquals(65.0, saved.get("weight").getAsDouble(), 0);
    }

    /** A profile without a birth date is refused by the plan screen with its own message. */
    @Test
    public void planRefusedWithoutBirthDate() {
        patient.info.addProperty("diabetesType", "0");
        patient.info.addProperty("labourIntensity", "1");
        View home = home(AppDriver.logIn(server, PHONE));
        // birth is removed after Home has loaded but before the plan screen fetches the profile,
        // so only the plan screen sees it missing.
        patient.info.remove("birth");
        home.findViewById(R.id.sugar_home_sugarcontrll_program_tv_action).performClick();
        SugarControlPlanActivity plan = AppDriver.next(SugarControlPlanActivity.class);
        AppDriver.await("the profile", () -> "轻体力劳动".equals(text(plan, R.id.activity_sugar_control_plan_tv_labor_value)));
        plan.findViewById(R.id.activity_sugar_control_plan_btn_save).performClick();
        assertEquals("请填写完整！", ShadowToast.getTextOfLatestToast());
        // No sugarControlManage on the profile shows the refusal came before any save reached the
        // server.
        assertFalse(patient.info.has("sugarControlManage"));
    }

    /** Picks the row at the position in the open single-choice popup. */
    private static void choose(int position) {
        // Waits until the latest popup exists and its single_lv list has more than position rows,
        // then clicks that zero-based row. A fresh view from the adapter is passed as the clicked
        // row view.
        AppDriver.await("the choices", () -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView rows = popup == null ? null : popup.getContentView().findViewById(R.id.single_lv);
            return rows != null && rows.getAdapter().getCount() > position;
        });
        ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.single_lv);
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, 0);
    }

    /** Sets the wheel of the open popup to the index and confirms it. */
    private static void wheel(int index) {
        // Expects an open popup with a wheel_year wheel. The index is a wheel position, not a
        // value: the height is set with 172 - 50 = 122 and saved as "172", so the height wheel
        // starts at 50.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.wheel_year)).setCurrentItem(index);
        popup.getContentView().findViewById(R.id.dialog_btn_ensure).performClick();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Online consultation: the products; the free one lists the coaches, the paid one its experts to book. */
    @Test
    public void onlineConsultation() throws Exception {
        View home = home(AppDriver.logIn(server, PHONE));
        home.findViewById(R.id.bloodsugar_img_consultation).performClick();
        OnlineConsultationActivity consult = AppDriver.next(OnlineConsultationActivity.class);
        RecyclerView products = list(consult);
        // Two products give three items. Item 0 is not a product, so the free product is child 1
        // and the paid one child 2. The coach, doctor and form lists below also start their
        // entries after child 0.
        assertEquals(3, products.getAdapter().getItemCount());
        assertEquals("免费咨询", text(products.getChildAt(1), R.id.online_consultation_type_tv_type));
        products.getChildAt(1).performClick();
        SugarControlFreeConsultationActivity free = AppDriver.next(SugarControlFreeConsultationActivity.class);
        RecyclerView coaches = list(free);
        assertEquals("Coach Free", text(coaches.getChildAt(1), R.id.sugar_controll_consultation_doctor_introduce_tv_name));

        products.getChildAt(2).performClick();
        AppointmentDoctorActivity experts = AppDriver.next(AppointmentDoctorActivity.class);
        RecyclerView doctors = list(experts);
        assertEquals("Dr Expert", text(doctors.getChildAt(1), R.id.appointment_doctor_category_tv_name));
        doctors.getChildAt(1).performClick();
        OnlineAppointDoctorActivity book = AppDriver.next(OnlineAppointDoctorActivity.class);
        RecyclerView form = list(book);
        assertEquals("Dr Expert", text(form.getChildAt(0), R.id.online_appoint_doctor_category_head_photo_tv_name));
        // Scrolls to the last item so the name and phone fields at the end of the form are bound
        // and can be found.
        form.scrollToPosition(form.getAdapter().getItemCount() - 1);
        AppDriver.idle(300);
        ((EditText) book.findViewById(R.id.online_appoint_doctor_et_username)).setText("Li Hua");
        ((EditText) book.findViewById(R.id.online_appoint_doctor_et_mobile_number)).setText(PHONE);
        // The first tap comes before installWeChat, so the app shows the install prompt and no
        // order reaches the server.
        book.findViewById(R.id.online_appoint_doctor_bottom_tv_appoint).performClick();
        AppDriver.idle(500);
        // WeChat is not on this device: the app asks for it and no order is placed
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(patient.records("consultOrder").isEmpty());

        // with WeChat the order is placed and WeChat asked to pay; its pay result opens the question form
        installWeChat();
        book.findViewById(R.id.online_appoint_doctor_bottom_tv_appoint).performClick();
        // The second tap places the order and starts an intent for the WeChat package. The 15 s
        // wait leaves room for the order request.
        Intent pay = AppDriver.waitForStarted(15_000);
        assertEquals(WECHAT, pay.getComponent().getPackageName());
        // The first tap created no order, so this tap's order is the only consultOrder record.
        String orderId = patient.records("consultOrder").get(0).get("orderId").getAsString();
        // The server marks the order paid before the local broadcast is sent, so anything the
        // broadcast triggers sees a paid order. The action string must match exactly what the app
        // listens for.
        HomeOperations.markPaid(patient, orderId);
        LocalBroadcastManager.getInstance(book).sendBroadcast(new Intent("recevied_wx_pay"));
        SugarControlOnlineConsultationQuestionActivity sheet = AppDriver.next(SugarControlOnlineConsultationQuestionActivity.class);
        ViewGroup types = sheet.findViewById(R.id.sugar_question_flexbox);
        // The two seeded question types give two checkboxes. The second is checked, and the second
        // comma-separated part of questionId must be "2".
        AppDriver.await("the question types", () -> types.getChildCount() == 2);
        ((CheckBox) types.getChildAt(1).findViewById(R.id.single_cb)).setChecked(true);
        ((EditText) sheet.findViewById(R.id.sugar_question_name_value_et)).setText("Li Hua");
        ((EditText) sheet.findViewById(R.id.sugar_question_phone_value_et)).setText(PHONE);
        ((EditText) sheet.findViewById(R.id.sugar_question_description_content_et)).setText("餐后血糖高");
        // Gender row 1 is saved as "1" and diabetes type row 2 as "2", so both send the row index.
        // Labour row 0 is saved as "1", which is index + 1, the same mapping as on the plan
        // screen.
        sheet.findViewById(R.id.sugar_question_gender_value_tv).performClick();
        choose(1);
        sheet.findViewById(R.id.sugar_question_diabete_type_value_tv).performClick();
        choose(2);
        sheet.findViewById(R.id.sugar_question_labor_value_tv).performClick();
        choose(0);
        sheet.findViewById(R.id.sugar_question_height_value_tv).performClick();
        wheel(172 - 50);
        sheet.findViewById(R.id.sugar_question_weight_value_tv).performClick();
        // Weight keeps the wheel's first value, and no weight is asserted.
        wheel(0);
        sheet.findViewById(R.id.sugar_question_birth_date_value_tv).performClick();
        AppDriver.idle(300);
        // The birth date picker is a support DialogFragment tagged DateTimePicker. Confirming it
        // keeps its preset date.
        DialogFragment picker = (DialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("DateTimePicker");
        picker.getView().findViewById(R.id.fullscreen_datetime_picker_imgbtn_confirm).performClick();
        sheet.findViewById(R.id.sugar_question_next_btn).performClick();
        // After the upload the app returns to OnlineConsultationActivity with the new question's
        // server id as its id extra.
        OnlineConsultationActivity after = AppDriver.next(OnlineConsultationActivity.class);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject question = patient.records("consultQuestion").get(0);
        assertEquals(question.get("id").getAsInt(), after.getIntent().getIntExtra("id", 0));
        assertEquals(orderId, question.get("orderId").getAsString());
        // Product 12 is the paid consultation that the order was placed for.
        assertEquals(12, question.get("productId").getAsInt());
        assertEquals("1", question.get("patientGender").getAsString());
        assertEquals("2", question.get("patientSugarId").getAsString());
        assertEquals("1", question.get("patientLabourId").getAsString());
        assertEquals("172", question.get("patientHeight").getAsString());
        assertEquals("2", question.get("questionId").getAsString().split(",")[1]);
        assertEquals("餐后血糖高", question.get("describe").getAsString());
    }

    /** The question form refuses a form without the patient's name. */
    @Test
    public void questionFormNeedsAName() {
        AppDriver.logIn(server, PHONE);
        // Built with no intent extras, so the form starts empty. Tapping next without a name shows
        // the name prompt and posts nothing.
        SugarControlOnlineConsultationQuestionActivity form = Robolectric.buildActivity(
                SugarControlOnlineConsultationQuestionActivity.class).setup().get();
        AppDriver.show(form);
        form.findViewById(R.id.sugar_question_next_btn).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(patient.records("consultQuestion").isEmpty());
    }

    /** The WeChat app, with the signature the WeChat SDK checks it by and its pay screen, is on the phone. */
    private static void installWeChat() throws Exception {
        // The SDK class's private static WX_APP_SIGNATURE is read by reflection, so the fake
        // package carries exactly the signature held there. Class.forName or getDeclaredField
        // throws if the class or field is absent.
        Field known = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        known.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = WECHAT;
        info.signatures = new Signature[]{new Signature((String) known.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = WECHAT;
        info.applicationInfo.metaData = new Bundle();
        // This metadata key names the pay entry class inside the fake package.
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", WECHAT + ".PayUI");
        // The package is registered with Robolectric's package manager, so the app sees WeChat as
        // installed from here on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Home stars title -> the stars list -> one star's story. */
    @Test
    public void sugarControlStars() {
        View home = home(AppDriver.logIn(server, PHONE));
        home.findViewById(R.id.bloodsugar_tv_sugarcontroll_star).performClick();
        SugarControllStarListActivity stars = AppDriver.next(SugarControllStarListActivity.class);
        AppDriver.idle(1_000);
        ListView rows = find(stars.getWindow().getDecorView(), ListView.class);
        // Two stars were seeded, so the list has two rows.
        assertEquals(2, rows.getCount());
        // Row 0 is Wang Fang, the first seeded star. Her before and after values, 9.1 and 6.5, are
        // the eighth and ninth seed arguments.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        SugarControllStarInfoActivity star = AppDriver.next(SugarControllStarInfoActivity.class);
        AppDriver.idle(1_000);
        assertEquals("Wang Fang", text(star, R.id.starinfo_tv_name));
        assertEquals("9.1", text(star, R.id.starinfo_tv_beforecared));
        assertEquals("6.5", text(star, R.id.starinfo_tv_aftercared));
    }

    /** The health self-test opens its web questionnaire; the knowledge title switches to the Academy tab. */
    @Test
    public void selfTestAndKnowledge() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        View home = home(main);
        home.findViewById(R.id.bloodsugar_tools_tv_health_test).performClick();
        ShopWebViewActivityV2 page = AppDriver.next(ShopWebViewActivityV2.class);
        assertThat(page.getIntent().getStringExtra("url"), containsString("questionnaire"));
        home.findViewById(R.id.bloodsugar_tv_sugarcontroll_title).performClick();
        AppDriver.idle(300);
        // The knowledge title does not start an activity. It switches MainTabActivity to the
        // fragment tagged for the Academy tab.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainTabActivity.TAB_ACADEMY).isVisible());
    }

    /** The self-test page closes itself by its console command, also when an object was logged before it. */
    @Test
    public void selfTestPageClosesOnItsCommand() {
        View home = home(AppDriver.logIn(server, PHONE));
        home.findViewById(R.id.bloodsugar_tools_tv_health_test).performClick();
        ShopWebViewActivityV2 page = AppDriver.next(ShopWebViewActivityV2.class);
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        // The line logs the object {"q1":2} before cmd:{"type":4}. The page must act on the
        // command after "cmd:" and not be misled by the earlier braces; a command of type 4
        // finishes the activity.
        shadowOf(web).getWebChromeClient().onConsoleMessage(new ConsoleMessage(
                "answers {\"q1\":2} cmd:{\"type\":4}", "", 1, ConsoleMessage.MessageLevel.LOG));
        assertTrue(page.isFinishing());
    }
}
