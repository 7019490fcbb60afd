/*
 * Builds and shows the app's pick-and-confirm dialogs: prompt builders, list and multi-choice
 * pickers, wheel pickers for dates, times, body sizes, regions and food, and entry sheets for food
 * amounts, exercise minutes and step targets. Each public method inflates its own layout, wires
 * the buttons, and reports the user's choice by filling a Bundle with string keys such as type,
 * id, name or year. That Bundle goes to the caller's OnClickCallBackListener or to one of the
 * small callback interfaces declared at the end. The popup-window dialogs darken the host activity
 * through setAlpha right after showing and restore full opacity in their dismiss listener. A few
 * static fields carry state between calls: the frequent-food lists loaded from the local database,
 * the province index used by the region wheels, and the range bounds of the year/height/weight
 * picker.
 */
package com.fenrobex.user.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.commonlib.util.PermissionUtils;
import com.fenrobex.commonlib.view.datetimepicker.DateTimePickerDialogFragment;
import com.fenrobex.commonlib.view.wheelview.ArrayWheelAdapter;
import com.fenrobex.commonlib.view.wheelview.NumericWheelAdapter;
import com.fenrobex.commonlib.view.wheelview.OnWheelChangedListener;
import com.fenrobex.commonlib.view.wheelview.OnWheelScrollListener;
import com.fenrobex.commonlib.view.wheelview.WheelView;
import com.fenrobex.user.R;
import com.fenrobex.user.wapi.bean.PatientGlucometerBean;
import com.fenrobex.user.base.adapter.DiscomfirtMultiListAdapter;
import com.fenrobex.user.base.adapter.MultiChoiceHolder;
import com.fenrobex.user.base.adapter.SingleAdapter;
import com.fenrobex.user.base.adapter.SingleSelectionAdapter;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.bean.DistrictBean;
import com.fenrobex.user.common.bean.HospitalBean;
import com.fenrobex.user.common.bean.IllnessBean;
import com.fenrobex.user.common.bean.LevelBean;
import com.fenrobex.user.common.bean.SingleSelectionBean;
import com.fenrobex.user.common.bean.TroubleitemBean;
import com.fenrobex.user.common.data.MyDBUtil;
import com.fenrobex.user.common.enums.ChooseType;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.view.FlexboxLayout;
import com.fenrobex.user.common.view.PerfectPersonalInfo;
import com.fenrobex.user.common.view.PromptDialog;
import com.fenrobex.user.common.view.bottommenu.BottomMenuFragment;
import com.fenrobex.user.common.view.bottommenu.MenuItem;
import com.fenrobex.user.common.view.bottommenu.MenuItemOnClickListener;
import com.fenrobex.user.common.view.calendar.DateCalendarView;
import com.fenrobex.user.common.view.calendar.TimeDialogListener;
import com.fenrobex.user.common.view.calendarnew.bean.DateBean;
import com.fenrobex.user.common.view.calendarnew.listener.CalendarViewAdapter;
import com.fenrobex.user.common.view.calendarnew.listener.OnPagerChangeListener;
import com.fenrobex.user.common.view.calendarnew.listener.OnSingleChooseListener;
import com.fenrobex.user.common.view.calendarnew.utils.CalendarUtil;
import com.fenrobex.user.common.view.calendarnew.weiget.CalendarView;
import com.fenrobex.user.common.view.keyboard.KeyboardManager;
import com.fenrobex.user.common.view.keyboard.KeyboardWithSearchView;
import com.fenrobex.user.common.view.keyboard.NumberKeyboard;
import com.fenrobex.user.module.ask.adapter.DistrictWheelAdapter;
import com.fenrobex.user.module.diet.bean.FoodNutritionBean;
import com.fenrobex.user.module.diet.bean.FoodTypeBean;
import com.fenrobex.user.module.food.api.bean.EmsFoodBean;
import com.fenrobex.user.module.mine.activity.CompletePersonalInformationAcitvity;
import com.fenrobex.user.module.mine.adapter.IllnessMultiListAdapter;
import com.fenrobex.user.module.plus.api.bean.DietRecordBean;
import com.fenrobex.user.module.plus.api.bean.FoodRecordBean;
import com.fenrobex.user.module.plus.api.bean.FoodRecoredReBean;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.sport.api.bean.SportBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static helpers. Every layout here is inflated with a null root, because it becomes
 * the content of a PopupWindow, Dialog or fragment rather than a child of a parent already on
 * screen; the annotation silences the lint warning for that.
 */
@SuppressLint("InflateParams")
public class DialogUtil {
    /**
     * Window alpha applied to the host activity while a popup is open. Popups pass it to setAlpha
     * after showAtLocation, and their dismiss listeners pass 1f to undo it, so any new popup must
     * pair the two calls the same way.
     */
    public static final float WINDOW_ALPHA_DARK = 0.5f;
    /**
     * Height wheel bounds in cm. A wheel built on this range maps item index to value by adding
     * MINHEIGHT, so index 110 is 160 cm and index 0 is 50 cm. The waist and hip wheels in
     * showHeightWeightDialog reuse the same range for both sides.
     */
    private static final int MAXHEIGHT = 280, MINHEIGHT = 50;
    /**
     * Weight wheel bounds in kg. With MINWEIGHT at index 0, a weight of 60 sits at index 30 and
     * the last index, 270, is 300 kg.
     */
    private static final int MAXWEIGHT = 300, MINWEIGHT = 30;
    /**
     * Parallel lists filled by getDBData: position i of the name, type and size lists describes
     * the same frequently eaten food. They are static, so foodSelectDialogFlowLayout clears them
     * before each reload, and the trash button clears them again after emptying the table.
     */
    private static List<String> foodNameList = new ArrayList<>();
    /**
     * Type key of each frequent food, used by the chip click handler to look up the FoodTypeBean
     * in the SparseArray passed to the food picker.
     */
    private static List<Integer> foodTypeList = new ArrayList<>();
    /**
     * Portion text of each frequent food, compared as-is with the portion wheel's strings such as
     * "150g" when a chip restores the wheels.
     */
    private static List<String> foodSizeList = new ArrayList<>();
    /**
     * Index of the province whose cities the city wheel shows. The province listener writes it,
     * the city listener reads it to find the districts, and the district dialog's dismiss listener
     * puts it back to 0 so the next dialog starts from the first province.
     */
    private static int currentProvince = 0;

    /**
     * Two-button prompt without a title argument: it passes an empty title, which the full
     * overload replaces with its fixed default title, and returns the builder unshown.
     */
    public static PromptDialog.Builder confirmDialog(final Context context,
                                        String clearbabyDialog, String bt_text1, String bt_text2, final ConfirmDialog callBack) {
        return confirmDialog(context, "", clearbabyDialog, bt_text1, bt_text2, callBack);
    }

    /**
     * Centered rating popup. The left button reads the star rating at click time and hands it back
     * under "rating" as a float before dismissing; the right button only dismisses. The dismiss
     * listener restores the activity's alpha whichever button closes it.
     */
    public static void confirmDialogRatingbar(Activity context, OnClickCallBackListener onClickCallBackListener) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.fynn_prompt_dialog_titlebar_ratingbar, null);
        PopupWindow popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setAnimationStyle(R.anim.popwin_enter);
        // Dims only after the popup is on screen; the matching restore sits in the dismiss
        // listener below, so every way of closing this popup has to go through dismiss().
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }
        });
        Button left = (Button) view.findViewById(R.id.button_ratingbar_left);
        Button right = (Button) view.findViewById(R.id.button_ratingbar_right);
        RatingBar ratingbar_dialog = (RatingBar) view.findViewById(R.id.ratingbar_dialog);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on click rather than when the popup opens, so the bundle carries the stars
                // the user actually set.
                float rating = ratingbar_dialog.getRating();
                Bundle bundle = new Bundle();
                bundle.putFloat("rating", rating);
                // The listener is called without a null check, so callers must pass one.
                onClickCallBackListener.onClickCallBack(bundle);
                popupWindow.dismiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Result popup after a blood sugar entry. bloodSugarValue picks the picture: 1, 2 and 3 select
     * the normal, low and high record drawables, any other value keeps the layout's default image.
     * Each button reports its choice under KEY_PASS and dismisses; since dismissing runs the
     * listener below, the caller then receives a second bundle with KEY_PASS set to CLOSE right
     * after the button's own bundle.
     */
    public static void confirmAddBloodSugar(Activity context, OnClickCallBackListener onClickCallBackListener, int bloodSugarValue) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_single_ima_button, null);
        PopupWindow popupWindow = new PopupWindow(view,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Outside touches are not used to close this popup; its buttons are the intended way out.
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setAnimationStyle(R.anim.popwin_enter);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
                // Runs on every dismissal, including those triggered by the four buttons, so a
                // caller that reacts to CLOSE must expect it after NEXT_TIME, ASK_NOW or
                // RECORD_EAT as well.
                if (onClickCallBackListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_PASS", "CLOSE");
                    onClickCallBackListener.onClickCallBack(bundle);
                }
            }
        });
        // All four buttons live in the same layout; which ones stay visible and how they look is
        // decided by bloodSugarValue below.
        ImageView image = (ImageView) view.findViewById(R.id.dialog_ima);
        Button button_yes = (Button) view.findViewById(R.id.button_yes);
        Button button_ask_now = (Button) view.findViewById(R.id.button_ask_now);
        Button button_next_time = (Button) view.findViewById(R.id.button_next_time);
        Button button_record_eat = (Button) view.findViewById(R.id.button_record_eat);
        LinearLayout linear_twobutton = (LinearLayout) view.findViewById(R.id.linear_twobutton);
        // Value 1 removes the ask-now button and restyles the record-eat button with a red
        // background and white text; values 2 and 3 keep both buttons and only swap the image.
        if (bloodSugarValue == 1) {
            image.setBackgroundResource(R.drawable.bloodsugar_normal_record);
            button_ask_now.setVisibility(View.GONE);
            button_record_eat.setBackgroundResource(R.drawable.red_bg);
            button_record_eat.setTextColor(Color.WHITE);
        } else if (bloodSugarValue == 2) {
            image.setBackgroundResource(R.drawable.bloodsugar_low_record);
        } else if (bloodSugarValue == 3) {
            image.setBackgroundResource(R.drawable.bloodsugar_high_record);
        }
        // The confirm button and the next-time button report the same NEXT_TIME key, so the caller
        // cannot tell which of the two was pressed.
        button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_PASS", "NEXT_TIME");
                onClickCallBackListener.onClickCallBack(bundle);
                popupWindow.dismiss();
            }
        });
        button_next_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_PASS", "NEXT_TIME");
                onClickCallBackListener.onClickCallBack(bundle);
                popupWindow.dismiss();
            }
        });
        // Only reachable for values other than 1, since value 1 hides this button.
        button_ask_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_PASS", "ASK_NOW");
                onClickCallBackListener.onClickCallBack(bundle);
                popupWindow.dismiss();
            }
        });

        // Present in every case; for value 1 it carries the red style set above.
        button_record_eat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_PASS", "RECORD_EAT");
                onClickCallBackListener.onClickCallBack(bundle);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Centered popup with a single button, sized to two thirds of the screen width. The width is
     * computed with integer division first: on a 1080 px screen 1080 / 3 * 2 gives 720, on a 1000
     * px screen 333 * 2 gives 666.
     */
    public static void confirmDialogSingleButton(Activity context, OnClickCallBackListener onClickCallBackListener) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.fynn_prompt_dialog_titlebar_singlebutton, null);
        // The fourth constructor argument already makes the popup focusable; the setFocusable call
        // below repeats it.
        PopupWindow popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setWidth(AppUtil.getScreenWidth(context) / 3 * 2);
        // Gives the popup a background drawable, which PopupWindow uses to handle outside touches
        // and the back key on older platform versions.
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setAnimationStyle(R.anim.popwin_enter);
        setAlpha(context, WINDOW_ALPHA_DARK);
        // Pushes the width and flags changed after showAtLocation to the window that is already on
        // screen.
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }
        });
        final Button left = (Button) view.findViewById(R.id.button_singlebutton_left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The value only repeats the key; the bundle carries no data beyond marking that
                // the button was pressed.
                bundle.putString("KEY_NUMBER", "KEY_NUMBER");
                onClickCallBackListener.onClickCallBack(bundle);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 用药方式
     */
    public static void showMedicalUseModeDialog(Activity context, final OnClickCallBackListener listener) {
        // The three check views act as a hand-built radio group: each click listener checks its
        // own view and unchecks the other two, also replacing their check mark drawable with a
        // transparent color. The confirm button turns the checked view into its index through
        // getCheckItem, sends it as "type" and dismisses; the close image only dismisses.
        View view = View.inflate(context, R.layout.layout_dialog_choose_usemode, null);
        PopupWindow pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        pop.setOnDismissListener(() -> setAlpha(context, 1f));

        // Array order fixes the reported index: oralTV is 0, illsulinTV is 1, glpTV is 2.
        // Reordering these assignments changes what callers receive.
        CheckedTextView[] tvArray = new CheckedTextView[3];
        final CheckedTextView oralTV = (CheckedTextView) view.findViewById(R.id.dialog_medical_usemode_tv_oral);
        final CheckedTextView illsulinTV = (CheckedTextView) view.findViewById(R.id.dialog_medical_usemode_tv_illsulin);
        final CheckedTextView glpTV = (CheckedTextView) view.findViewById(R.id.dialog_medical_usemode_tv_glp);
        tvArray[0] = oralTV;
        tvArray[1] = illsulinTV;
        tvArray[2] = glpTV;
        oralTV.setOnClickListener(v -> {
            // Toggles only when unchecked, so tapping the option that is already selected keeps it
            // selected instead of leaving the group empty.
            if (!oralTV.isChecked()) {
                oralTV.toggle();
            }
            if (illsulinTV.isChecked()) {
                // Unchecks the other option and swaps its mark drawable for a transparent color in
                // the same step.
                illsulinTV.setChecked(false);
                illsulinTV.setCheckMarkDrawable(R.color.transparent);
            }
            if (glpTV.isChecked()) {
                glpTV.setChecked(false);
                glpTV.setCheckMarkDrawable(R.color.transparent);
            }
        });
        illsulinTV.setOnClickListener(v -> {
            if (!illsulinTV.isChecked()) {
                illsulinTV.toggle();
            }
            if (oralTV.isChecked()) {
                oralTV.setChecked(false);
                oralTV.setCheckMarkDrawable(R.color.transparent);
            }
            if (glpTV.isChecked()) {
                glpTV.setChecked(false);
                glpTV.setCheckMarkDrawable(R.color.transparent);
            }
        });
        glpTV.setOnClickListener(v -> {
            if (!glpTV.isChecked()) {
                glpTV.toggle();
            }
            if (illsulinTV.isChecked()) {
                illsulinTV.setChecked(false);
                illsulinTV.setCheckMarkDrawable(R.color.transparent);
            }
            if (oralTV.isChecked()) {
                oralTV.setChecked(false);
                oralTV.setCheckMarkDrawable(R.color.transparent);
            }
        });
        view.findViewById(R.id.dialog_medical_usemode_btn_confirm).setOnClickListener(v -> {
            // With nothing checked getCheckItem still returns 0, so an untouched dialog reports
            // the first option.
            int type = getCheckItem(tvArray);
            // A null listener is allowed here; the popup still closes.
            if (listener != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                listener.onClickCallBack(bundle);
            }
            pop.dismiss();
        });
        view.findViewById(R.id.img_close).setOnClickListener(v -> pop.dismiss());
    }

    /**
     * Returns the index of the first checked view, scanning in array order. With none checked, or
     * with an empty array, it returns 0, the same value as when the first view is checked, so
     * callers cannot detect "no selection" from the result.
     */
    public static int getCheckItem(CheckedTextView[] tvArray) {
        int type = 0;

        for (int i = 0; i < tvArray.length; i++) {
            CheckedTextView checkedTextView = tvArray[i];
            if (checkedTextView.isChecked()) {
                type = i;
                break;
            }
        }

        return type;
    }

    /**
     * Centered dialog with one text field. The confirm button trims the text; a blank result shows
     * trueToastName as a toast and keeps the dialog open, otherwise the trimmed text goes back
     * under "trimName" and the dialog closes. Cancel only closes. showDialog at the end makes it
     * full width and cancelable by back key or outside touch, neither of which calls back.
     */
    public static void showSingleEdittextInputDialog(Activity context, String dialogTitle, String editHint, final String trueToastName, final OnClickCallBackListener onClickCallBackListener) {
        final Dialog dialog = new Dialog(context, R.style.NoTitleDialog);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.layout_single_edittext, null);
        Button sure = (Button) view.findViewById(R.id.button_sure);
        Button no = (Button) view.findViewById(R.id.button_no);
        TextView text_titile = (TextView) view.findViewById(R.id.text_titile);
        final EditText et_input = (EditText) view.findViewById(R.id.edit_dia_single);
        text_titile.setText(dialogTitle);
        et_input.setHint(editHint);
        et_input.setFocusable(true);
        et_input.setFocusableInTouchMode(true);
        // Focus is requested before showDialog so the field is the focused view when the dialog
        // appears.
        et_input.requestFocus();
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_input.getText().toString().trim();
                // Returns early on blank input, so the callback never receives an empty name.
                if (StringUtil.isBlank(name)) {
                    ToastUtil.showToast(trueToastName);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("trimName", name);
                onClickCallBackListener.onClickCallBack(bundle);
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        showDialog(dialog, view, Gravity.CENTER, true);
    }

    /**
     * Bottom menu fragment with three items. The first item reports type 1, the second 2 and the
     * third 3; each listener is built with the fragment and its own item and only fills and sends
     * the bundle.
     */
    public static void showAddMealNewDialog(Activity context, final OnClickCallBackListener onClickCallBackListener) {
        BottomMenuFragment fragment = new BottomMenuFragment();
        List<MenuItem> list = new ArrayList<>();
        MenuItem item_breakfast = new MenuItem();
        item_breakfast.setText("\u65e9\u52a0\u9910");
        item_breakfast.setStyle(MenuItem.MenuItemStyle.COMMON);
        MenuItem item_lunch = new MenuItem();
        item_lunch.setText("\u5348\u52a0\u9910");
        item_lunch.setStyle(MenuItem.MenuItemStyle.COMMON);
        MenuItem item_dinner = new MenuItem();
        item_dinner.setText("\u665a\u52a0\u9910");
        item_dinner.setStyle(MenuItem.MenuItemStyle.COMMON);
        list.add(item_breakfast);
        list.add(item_lunch);
        list.add(item_dinner);
        item_breakfast.setMenuItemOnClickListener(new MenuItemOnClickListener(fragment, item_breakfast) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                onClickCallBackListener.onClickCallBack(bundle);
            }
        });
        item_lunch.setMenuItemOnClickListener(new MenuItemOnClickListener(fragment, item_lunch) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                onClickCallBackListener.onClickCallBack(bundle);
            }
        });
        item_dinner.setMenuItemOnClickListener(new MenuItemOnClickListener(fragment, item_dinner) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                onClickCallBackListener.onClickCallBack(bundle);
            }
        });
        fragment.setMenuItems(list);
        // Uses the activity's platform fragment manager, so BottomMenuFragment is shown as a
        // platform fragment, not through the support library.
        fragment.show(context.getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * 简单的消息对话框，无带布局
     */
    public static PromptDialog.Builder confirmDialog(final Context context,
                                                     String title, String clearbabyDialog, String okText, String cancelText,
                                                     final ConfirmDialog callBack) {
        // Builds a view-style-2 prompt and returns the builder; nothing here shows it, so the
        // caller must. Button 1 always exists and reports onOKClick(null); button 2 exists only
        // when cancelText is not the empty string. Both buttons dismiss before calling back.
        PromptDialog.Builder builder = new PromptDialog.Builder(context);
        // Literal-first equals, so a null title does not throw here and is passed straight to
        // setTitle; only the exact empty string gets the default title.
        if ("".equals(title)) {
            builder.setTitle("\u63d0\u793a");
        } else {
            builder.setTitle(title);
        }
        builder.setViewStyle(2);
        builder.setMessage(clearbabyDialog);
        builder.setButton1(okText, new PromptDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                dialog.dismiss();
                // callBack is used without a null check once a button is pressed; the OK callback
                // always receives a null bundle from this builder.
                callBack.onOKClick(null);
            }
        });
        // Passing "" gives a one-button prompt. A null cancelText still adds the second button,
        // with a null label.
        if (!"".equals(cancelText)) {
            builder.setButton2(cancelText, new PromptDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, int which) {
                    dialog.dismiss();
                    callBack.onCancleClick();
                }
            });
        }
        return builder;
    }


    /**
     * 简单的消息对话框，无带布局
     */
    public static PromptDialog.Builder confirmDialog(final Context context,
                                                     String title, String clearbabyDialog, String okText, String cancelText,
                                                     String thirdText, final TripleButtonDialog callBack) {
        // Three-button variant. The title test uses CheckUtil.isEmpty instead of equality with the
        // empty string, and the third button, added when thirdText is not empty by the same test,
        // calls onThirdButtonClick without dismissing, so the dialog stays open until the callback
        // closes it or another button is pressed.
        PromptDialog.Builder builder = new PromptDialog.Builder(context);
        if (CheckUtil.isEmpty(title)) {
            builder.setTitle("\u63d0\u793a");
        } else {
            builder.setTitle(title);
        }
        builder.setViewStyle(2);
        builder.setMessage(clearbabyDialog);
        builder.setButton1(okText, new PromptDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                dialog.dismiss();
                callBack.onOKClick(null);
            }
        });
        // As in the two-button overload, only the exact empty string suppresses the second button.
        if (!"".equals(cancelText)) {
            builder.setButton2(cancelText, new PromptDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, int which) {
                    dialog.dismiss();
                    callBack.onCancleClick();
                }
            });
        }

        if (!CheckUtil.isEmpty(thirdText)) {
            builder.setButton3(thirdText, new PromptDialog.OnClickListener() {

                @Override
                public void onClick(Dialog dialog, int which) {
                    // No dismiss here, unlike buttons 1 and 2.
                    callBack.onThirdButtonClick();
                }
            });
        }

        return builder;
    }

    /**
     * 带简单列表的对话框，无布局
     *
     * @param context
     * @param list
     * @param callBack
     */
    public static PromptDialog.Builder createListDialog(Context context, List<String> list, final ListDialogCallback callBack) {
        // List prompt in view style 4 with left-aligned rows. A row tap dismisses and then reports
        // the tapped position if a callback was given; a null callback is allowed. The message is
        // set to an empty string, and button 1 is a cancel button that only dismisses. The builder
        // is returned unshown.
        PromptDialog.Builder builder = new PromptDialog.Builder(context);
        builder.setTitle("\u8bf7\u9009\u62e9");
        builder.setViewStyle(4);
        builder.setListTextGravity(Gravity.LEFT);
        builder.setDataList(list);
        builder.setOnItemClickListener(new PromptDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                dialog.dismiss();
                if (null != callBack) {
                    // which is the position of the row in the list handed to setDataList, so it
                    // indexes the caller's list directly.
                    callBack.onItemClick(which);
                }
            }
        });
        builder.setMessage("");
        builder.setButton1(ResLoader.String(context, R.string.basic_cancel), new PromptDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder;
    }

    /**
     * Copies the array into a list in the same order, so positions reported by the callback index
     * the original array.
     */
    public static PromptDialog.Builder createListDialog(Context context, String[] dataList, final ListDialogCallback callBack) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < dataList.length; i++) {
            list.add(dataList[i]);
        }
        return createListDialog(context, list,
                callBack);
    }

    /**
     * Wraps names as IllnessBean with id equal to the array index, so ["a", "b"] becomes ids 0 and
     * 1. Single-choice dialogs that report the id therefore report the position in the original
     * array.
     */
    public static List<IllnessBean> generateData(String[] names) {
        List<IllnessBean> list = new ArrayList<IllnessBean>();
        for (int i = 0; i < names.length; i++) {
            IllnessBean bean = new IllnessBean();
            bean.setId(i);
            bean.setName(names[i]);
            list.add(bean);
        }
        return list;
    }

    /**
     * State shared by showYearHWDialog: the value to open on, the value at wheel index 0 and the
     * last value. They are static, and the confirm handler reads startValue when clicked, so it
     * uses whatever the most recent call stored.
     */
    private static int curValue;
    private static int startValue;
    private static int maxValue;


    /**
     * One-wheel picker for a year, a height or a weight, chosen by chooseType. A value of 0 means
     * no current value and opens on a default: the current year, 160 or 60. The wheel shows
     * startValue to maxValue, so the item index is value - startValue; for TYPE_HEIGHT with 0 the
     * range is 50..280 and the wheel opens at index 110. Confirm sends the enum ordinal under
     * "type" and index + startValue under "value".
     */
    public static void showYearHWDialog(final Activity context, int dialogBarColor, String cancelBt, String ensureBt, final OnClickCallBackListener onClickCallBackListener, int value, String format, final ChooseType chooseType) {
        View view = View.inflate(context, R.layout.layout_dialog_date_time, null);
        // Any other ChooseType leaves the static range from the previous call in place.
        switch (chooseType) {
            case TYPE_YEAR:
                int thisYear = TimeUtil.getInstance().getCurrentYear();
                int currentYear = TimeUtil.getInstance().getCurrentYear();
                currentYear = value == 0 ? currentYear : value;
                curValue = currentYear;
                // Years start at 1920, so a passed year of 1990 opens at index 70 and the current
                // year is the last item.
                startValue = 1920;
                maxValue = thisYear;
                break;
            case TYPE_HEIGHT:
                // 0 opens at 160 cm; any nonzero value is used as given and turned into an index
                // below.
                int height = value == 0 ? 160 : value;

                curValue = height;
                startValue = MINHEIGHT;
                maxValue = MAXHEIGHT;


                break;
            case TYPE_WEIGHT:
                // 0 opens at 60 kg, which is index 30 on the 30..300 range.
                int weight = value == 0 ? 60 : value;
                curValue = weight;
                startValue = MINWEIGHT;
                maxValue = MAXWEIGHT;
                break;
        }


        final PopupWindow popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }
        });


        // The shared date-time layout holds several wheels; only the year wheel is made visible
        // and reused for all three kinds.
        final WheelView wheel_year = (WheelView) view
                .findViewById(R.id.wheel_year);
        wheel_year.setVisibility(View.VISIBLE);

        // 设置取消与确定按钮
        if (!TextUtils.isEmpty(cancelBt)) {
            // Each button is shown and wired only when its label text is non-empty; without a
            // confirm label the picker can be closed but never returns a value.
            Button cancelButton = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelBt);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(ensureBt)) {

            Button ensureButton = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            ensureButton.setVisibility(View.VISIBLE);
            ensureButton.setText(ensureBt);
            ensureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converts the index back to a value, e.g. index 110 with startValue 50 gives
                    // 160.
                    int year = wheel_year.getCurrentItem() + startValue;
                    Bundle bundle = new Bundle();
                    // ordinal() ties the result to the declaration order of ChooseType; reordering
                    // the enum changes the number callers receive.
                    bundle.putInt("type", chooseType.ordinal());
                    bundle.putInt("value", year);
                    onClickCallBackListener.onClickCallBack(bundle);

                    popupWindow.dismiss();
                }
            });
        }
        // dialogBarColor is a color resource id resolved through getColor; 0 keeps the layout's
        // own bar color.
        if (dialogBarColor != 0) {
            RelativeLayout rl_datetime_bar = (RelativeLayout) view
                    .findViewById(R.id.dialogBar);
            rl_datetime_bar.setBackgroundColor(context.getResources()
                    .getColor(dialogBarColor));
        }

        WheelView wv[] = new WheelView[]{wheel_year};

        NumericWheelAdapter yearAdapter = null;
        yearAdapter = new NumericWheelAdapter(context, startValue, maxValue, format);

        wheel_year.setViewAdapter(yearAdapter);
        // Non-cyclic, so scrolling stops at the first and last value instead of wrapping around.
        wheel_year.setCyclic(false);

        for (WheelView wheelView : wv) {
            wheelView.setVisibleItems(7);
        }
        // Set after the adapter so the index is in range; it is the inverse of the conversion done
        // on confirm.
        wheel_year.setCurrentItem(curValue - startValue);


    }


    /**
     * Sets the alpha of the activity's own window and toggles FLAG_DIM_BEHIND: exactly 1f clears
     * the flag, any other value adds it. setAttributes pushes the changed parameters to the
     * window.
     */
    public static void setAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        // Compared with exactly 1f, which is the value every dismiss listener in this class
        // passes.
        if (alpha == 1f) {
            context.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    /**
     * Single-choice list popup for IllnessBean items. Five or more items cap the height at 5/12 of
     * the screen, e.g. 800 px on a 1920 px screen; fewer items wrap their content. With an anchor
     * view it drops down below it, otherwise it sits at the bottom. A row tap sends type, the
     * item's id and name, then dismisses.
     */
    public static void showSingleChoiceDialog(final Activity context, final List<IllnessBean> list, final OnClickCallBackListener onClickCallBackListener, final int type, View tv, boolean showCanceBt) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_singlechoice_dialog, null);
        int height = LayoutParams.WRAP_CONTENT;
        if (list.size() >= 5) {
            height = AppUtil.getScreenHeight(context) * 5 / 12;
        }
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LayoutParams.MATCH_PARENT, height);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        if (tv != null) {
            popupWindow.showAsDropDown(tv, 0, 0);
        } else {
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }
        });
        // When showCanceBt is set the cancel button appears and the confirm button is hidden; when
        // it is not set both keep their layout visibility and no button is wired.
        if (showCanceBt) {
            Button cancelButton = (Button) contentView
                    .findViewById(R.id.dialog_btn_cancel);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(context.getResources().getString(
                    R.string.basic_cancel));
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            Button ensureButton = (Button) contentView.findViewById(R.id.dialog_btn_ensure);
            ensureButton.setVisibility(View.GONE);
        }

        final ListView lv = (ListView) contentView.findViewById(R.id.single_lv);
        SingleAdapter adp = new SingleAdapter(context);
        adp.setData(list);
        lv.setAdapter(adp);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts header rows so the position indexes list; no headers are added here,
                // so the result equals position.
                int curPosition = position - lv.getHeaderViewsCount();
                Bundle b = new Bundle();
                b.putInt("type", type);
                b.putInt("id", list.get(curPosition).getId());
                b.putString("name", list.get(curPosition).getName());
                onClickCallBackListener.onClickCallBack(b);
                popupWindow.dismiss();
            }
        });

    }

    /**
     * The patient's meters to choose from. The choice comes back with type, its id, name, kind and maker
     * ("factory").
     */
    public static void showGlucometerChoiceDialog(Activity context, final List<PatientGlucometerBean> meters,
                                                  final OnClickCallBackListener onClickCallBackListener, int type) {
        // Wraps each meter as an IllnessBean whose id is its index in meters, so the single-choice
        // dialog reports a position the inner callback can use to look the meter up again.
        List<IllnessBean> names = new ArrayList<IllnessBean>();
        for (int i = 0; i < meters.size(); i++) {
            IllnessBean bean = new IllnessBean();
            bean.setId(i);
            bean.setName(meters.get(i).getName());
            names.add(bean);
        }
        showSingleChoiceDialog(context, names, new OnClickCallBackListener() {
            @Override
            public void onClickCallBack(Bundle bundle) {
                // At this point the bundle's id is an index; it is replaced with the meter's own
                // id, a null id becoming 0, before kind and factory are added and the same bundle
                // is passed on.
                PatientGlucometerBean meter = meters.get(bundle.getInt("id"));
                bundle.putInt("id", meter.getId() == null ? 0 : meter.getId());
                bundle.putString("kind", meter.getType());
                bundle.putString("factory", meter.getProduct());
                onClickCallBackListener.onClickCallBack(bundle);
            }
        }, type, null, true);
    }

    /**
     * The system's meters (R.array.system_glucometer) for a patient who has none yet. The choice comes back with
     * type, id 0 (not yet one of the patient's) and its name.
     */
    public static void showSystemGluDialog(Activity context, int dialogBarColor, String cancelBt, String ensureBt,
                                           final OnClickCallBackListener onClickCallBackListener, int type) {
        // generateData gives each array entry its index as id, and the callback overwrites that
        // id, so the name is the only field that tells which entry was picked.
        showSingleChoiceDialog(context, generateData(context.getResources().getStringArray(R.array.system_glucometer)),
                new OnClickCallBackListener() {
                    @Override
                    public void onClickCallBack(Bundle bundle) {
                        bundle.putInt("id", 0);
                        onClickCallBackListener.onClickCallBack(bundle);
                    }
                }, type, null, true);
    }

    /**
     * Multi-choice dialog over list, pre-checked from selectedList by the adapter. Row taps flip
     * the row's check box and mirror the state into the adapter. Confirm joins the chosen names
     * and ids with a separator character, drops the trailing one, and sends both strings with
     * type; with nothing chosen it sends an empty name and the fixed id string "43".
     */
    public static void showIllnessMultiDialog(Context context, final List<IllnessBean> list, List<IllnessBean> selectedList
            , final OnClickCallBackListener onClickCallBackListener, final int type) {
        final Dialog dialog = new Dialog(context, R.style.NoTitleDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_multichoice_dialog, null);
        TextView tv_title = (TextView) view.findViewById(R.id.multidialog_tv_title);
        ListView lv = (ListView) view.findViewById(R.id.multidialog_lv);
        Button btn_confirm = (Button) view.findViewById(R.id.bottom_btn_confirm);
        Button btn_cancel = (Button) view.findViewById(R.id.bottom_btn_cancel);
        tv_title.setText("\u8bf7\u9009\u62e9");
        final IllnessMultiListAdapter adapter = new IllnessMultiListAdapter(context);
        adapter.setData(list, selectedList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((parent, view1, position, id) -> {
            // The holder comes from the tapped row view's tag, so the toggle acts on that row's
            // check box; position is used directly as the list index.
            MultiChoiceHolder holder = (MultiChoiceHolder) view1.getTag();
            holder.cb.toggle();
            // The adapter keeps two records of the selection: a position-to-checked map and a
            // sparse array of the chosen beans, added on check and deleted on uncheck.
            adapter.getIsSelected().put(position, holder.cb.isChecked());
            if (holder.cb.isChecked()) {
                adapter.getSelectedItemSparseArray().put(position, list.get(position));
            } else {
                adapter.getSelectedItemSparseArray().delete(position);
            }
        });

        btn_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        btn_confirm.setOnClickListener(v -> {
            Bundle b = new Bundle();
            List<IllnessBean> sele = adapter.getSelectedItemList();
            StringBuffer nameBuffer = new StringBuffer();
            StringBuffer idBuffer = new StringBuffer();

            if (sele != null && sele.size() > 0) {
                // Each name and id is followed by the separator, so ids 2 and 5 build "2",
                // separator, "5", separator; the trailing separator is cut below.
                for (int i = 0; i < sele.size(); i++) {
                    IllnessBean bean = sele.get(i);
                    nameBuffer.append(bean.getName());
                    nameBuffer.append("\u3001");
                    idBuffer.append(bean.getId());
                    idBuffer.append("\u3001");
                }
                String sNames = nameBuffer.toString();
                String sIds = idBuffer.toString();
                // Guarded by endsWith, although the loop always ends with a separator when at
                // least one item was chosen.
                if (sNames.endsWith("\u3001")) {
                    sNames = sNames.substring(0, sNames.length() - 1);
                }
                if (sIds.endsWith("\u3001")) {
                    sIds = sIds.substring(0, sIds.length() - 1);
                }
                b.putString("name", sNames);
                b.putString("id", sIds);
            } else {
                // Appends to the still-empty id buffer, so the id string is exactly "43" and the
                // name is empty.
                StringBuffer unLimit = idBuffer.append("43");
                b.putString("name", nameBuffer.toString());
                b.putString("id", unLimit.toString());
            }
            b.putInt("type", type);
            onClickCallBackListener.onClickCallBack(b);
            dialog.dismiss();
        });
        // Bottom-anchored and cancelable; back key or outside touch closes it without a callback.
        showDialog(dialog, view, Gravity.BOTTOM, true);
    }

    /**
     * Applies gravity and a full-width, wrap-height layout to the dialog window, sets the content
     * view, applies dismissAble to both back-key cancel and outside-touch cancel, then shows the
     * dialog.
     */
    public static void showDialog(Dialog dialog, View view, int gravity,
                                  boolean dismissAble) {
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(gravity);
        dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view);
        dialog.setCancelable(dismissAble);
        dialog.setCanceledOnTouchOutside(dismissAble);
        dialog.show();
    }

    /**
     * Year/month/day wheel popup. Zero arguments fall back to today's value for that part only.
     * Years run 1920 to the current year and months 1 to 12, so the items are year - 1920, month -
     * 1 and day - 1: year 1990, month 3, day 15 opens at 70, 2 and 14. When the year or month
     * wheel stops scrolling the day wheel is rebuilt for that month's length. Confirm sends type,
     * year, month and day.
     */
    public static void showDateDialog(final Activity context, int dialogBarColor, String cancelBt, String ensureBt, final OnClickCallBackListener onClickCallBackListener, int curYear, int curMonth, int curDay, final int type) {
        View view = View.inflate(context, R.layout.layout_dialog_date_time, null);
        int thisYear = TimeUtil.getInstance().getCurrentYear();
        int thisMonth = TimeUtil.getInstance().getCurrentMonth();
        int thisDay = TimeUtil.getInstance().getCurrentDay();
        curYear = curYear == 0 ? thisYear : curYear;
        curMonth = curMonth == 0 ? thisMonth : curMonth;
        curDay = curDay == 0 ? thisDay : curDay;
        final PopupWindow popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }
        });
        final WheelView wheel_year = (WheelView) view
                .findViewById(R.id.wheel_year);
        wheel_year.setVisibility(View.VISIBLE);
        final WheelView wheel_mouth = (WheelView) view
                .findViewById(R.id.wheel_mouth);
        wheel_mouth.setVisibility(View.VISIBLE);
        final WheelView wheel_day = (WheelView) view
                .findViewById(R.id.wheel_day);
        wheel_day.setVisibility(View.VISIBLE);
        // Runs after a fling or drag settles, not on every item change, so the day wheel is
        // rebuilt once per scroll.
        OnWheelScrollListener scrollListen = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Uses the same 1920 base as the year adapter; the base appears in the adapter,
                // this listener, confirm and the initial position, and all four must agree.
                int curYear = wheel_year.getCurrentItem() + 1920;
                int curMonth = wheel_mouth.getCurrentItem() + 1;
                initDay(context, wheel_day, curYear, curMonth);
            }
        };
        // 设置取消与确定按钮
        if (!TextUtils.isEmpty(cancelBt)) {
            Button button_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            button_cancel.setVisibility(View.VISIBLE);
            button_cancel.setText(cancelBt);
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(ensureBt)) {
            Button button_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            button_ensure.setVisibility(View.VISIBLE);
            button_ensure.setText(ensureBt);
            button_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converts items back with the same bases: items 70, 2, 14 give 1990, 3, 15.
                    int curYear = wheel_year.getCurrentItem() + 1920;
                    int curMonth = wheel_mouth.getCurrentItem() + 1;
                    int curDay = wheel_day.getCurrentItem() + 1;
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putInt("year", curYear);
                    bundle.putInt("month", curMonth);
                    bundle.putInt("day", curDay);
                    onClickCallBackListener.onClickCallBack(bundle);
                    popupWindow.dismiss();
                }
            });
        }
        if (dialogBarColor != 0) {
            RelativeLayout rl_datetime_bar = (RelativeLayout) view
                    .findViewById(R.id.dialogBar);
            rl_datetime_bar.setBackgroundColor(context.getResources()
                    .getColor(dialogBarColor));
        }

        // The order here only matters for setting the visible-item count.
        WheelView wv[] = new WheelView[]{wheel_year, wheel_day, wheel_mouth};
        NumericWheelAdapter yearAdapter = null;
        NumericWheelAdapter mouthAdapter = null;
        yearAdapter = new NumericWheelAdapter(context, 1920,
                TimeUtil.getInstance().getCurrentYear());
        yearAdapter.setLabel(" \u5e74");
        // Months are zero-padded by the "%02d" pattern, so March is shown as 03.
        mouthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
        mouthAdapter.setLabel(" \u6708");
        // Built from the requested year and month before the wheels are positioned, so the day
        // adapter already has that month's length when setCurrentItem(curDay - 1) runs.
        initDay(context, wheel_day, curYear, curMonth);
        wheel_year.setViewAdapter(yearAdapter);
        wheel_year.setCyclic(false);
        wheel_mouth.setViewAdapter(mouthAdapter);
        wheel_mouth.setCyclic(false);
        wheel_day.setCyclic(false);
        // Only year and month listen; scrolling the day wheel cannot change how many days there
        // are.
        wheel_year.addScrollingListener(scrollListen);
        wheel_mouth.addScrollingListener(scrollListen);
        for (WheelView wheelView : wv) {
            wheelView.setVisibleItems(7);
        }
        wheel_year.setCurrentItem(curYear - 1920);
        wheel_mouth.setCurrentItem(curMonth - 1);
        wheel_day.setCurrentItem(curDay - 1);
    }

    /**
     * Year and month wheels without a day wheel. Years start at 1900 here, so year 2000 and month
     * 3 open at items 100 and 2; zero arguments fall back to the current year and month. Confirm
     * sends type, year and month.
     */
    public static void showYearMonthDate(final Activity context, int dialogBarColor, String cancelBt, String ensureBt, final OnClickCallBackListener onClickCallBackListener, int curYear, int curMonth, final int type) {
        View view = View.inflate(context, R.layout.layout_dialog_date_time, null);
        int thisYear = TimeUtil.getInstance().getCurrentYear();
        int thisMonth = TimeUtil.getInstance().getCurrentMonth();
        curYear = curYear == 0 ? thisYear : curYear;
        curMonth = curMonth == 0 ? thisMonth : curMonth;

        final PopupWindow popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }
        });
        final WheelView wheel_year = (WheelView) view
                .findViewById(R.id.wheel_year);
        wheel_year.setVisibility(View.VISIBLE);
        final WheelView wheel_mouth = (WheelView) view
                .findViewById(R.id.wheel_mouth);
        wheel_mouth.setVisibility(View.VISIBLE);
        OnWheelScrollListener scrollListen = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int curYear = wheel_year.getCurrentItem() + 1900;
                int curMonth = wheel_mouth.getCurrentItem() + 1;
            }
        };
        // 设置取消与确定按钮
        if (!TextUtils.isEmpty(cancelBt)) {
            Button button_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            button_cancel.setVisibility(View.VISIBLE);
            button_cancel.setText(cancelBt);
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(ensureBt)) {
            Button button_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            button_ensure.setVisibility(View.VISIBLE);
            button_ensure.setText(ensureBt);
            button_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the 1900 base that the adapter and the initial position below also use.
                    int curYear = wheel_year.getCurrentItem() + 1900;
                    int curMonth = wheel_mouth.getCurrentItem() + 1;
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putInt("year", curYear);
                    bundle.putInt("month", curMonth);
                    onClickCallBackListener.onClickCallBack(bundle);
                    popupWindow.dismiss();
                }
            });
        }
        if (dialogBarColor != 0) {
            RelativeLayout rl_datetime_bar = (RelativeLayout) view
                    .findViewById(R.id.dialogBar);
            rl_datetime_bar.setBackgroundColor(context.getResources()
                    .getColor(dialogBarColor));
        }

        WheelView wv[] = new WheelView[]{ wheel_year, wheel_mouth};
        NumericWheelAdapter yearAdapter = null;
        NumericWheelAdapter mouthAdapter = null;
        yearAdapter = new NumericWheelAdapter(context, 1900,
                TimeUtil.getInstance().getCurrentYear());
        yearAdapter.setLabel(" \u5e74");
        mouthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
        mouthAdapter.setLabel(" \u6708");

        wheel_year.setViewAdapter(yearAdapter);
        wheel_year.setCyclic(false);
        wheel_mouth.setViewAdapter(mouthAdapter);
        wheel_mouth.setCyclic(false);
        wheel_year.addScrollingListener(scrollListen);
        wheel_mouth.addScrollingListener(scrollListen);
        for (WheelView wheelView : wv) {
            wheelView.setVisibleItems(7);
        }
        // Inverse of the confirm conversion, so an unchanged picker returns the year and month it
        // opened on.
        wheel_year.setCurrentItem(curYear - 1900);
        wheel_mouth.setCurrentItem(curMonth - 1);
    }

    /**
     * Same layout and flow as showDateDialog but years begin at 2017: year 2019 opens at item 2.
     * The base appears in the adapter, both conversions and the initial setCurrentItem, and all
     * four must agree. A year before 2017 gives a negative starting item.
     */
    public static void showDateDialog2(final Activity context, int dialogBarColor, String cancelBt, String ensureBt, final OnClickCallBackListener onClickCallBackListener, int curYear, int curMonth, int curDay, final int type) {
        View view = View.inflate(context, R.layout.layout_dialog_date_time, null);
        int thisYear = TimeUtil.getInstance().getCurrentYear();
        int thisMonth = TimeUtil.getInstance().getCurrentMonth();
        int thisDay = TimeUtil.getInstance().getCurrentDay();
        curYear = curYear == 0 ? thisYear : curYear;
        curMonth = curMonth == 0 ? thisMonth : curMonth;
        curDay = curDay == 0 ? thisDay : curDay;
        final PopupWindow popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }
        });
        final WheelView wheel_year = (WheelView) view
                .findViewById(R.id.wheel_year);
        wheel_year.setVisibility(View.VISIBLE);
        final WheelView wheel_mouth = (WheelView) view
                .findViewById(R.id.wheel_mouth);
        wheel_mouth.setVisibility(View.VISIBLE);
        final WheelView wheel_day = (WheelView) view
                .findViewById(R.id.wheel_day);
        wheel_day.setVisibility(View.VISIBLE);
        OnWheelScrollListener scrollListen = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Same 2017 base as the adapter; a different number here would rebuild the days
                // for the wrong year.
                int curYear = wheel_year.getCurrentItem() + 2017;
                int curMonth = wheel_mouth.getCurrentItem() + 1;
                initDay(context, wheel_day, curYear, curMonth);
            }
        };
        // 设置取消与确定按钮
        if (!TextUtils.isEmpty(cancelBt)) {
            Button button_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            button_cancel.setVisibility(View.VISIBLE);
            button_cancel.setText(cancelBt);
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(ensureBt)) {
            Button button_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            button_ensure.setVisibility(View.VISIBLE);
            button_ensure.setText(ensureBt);
            button_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilds the year from the 2017 base, e.g. item 3 gives 2020.
                    int curYear = wheel_year.getCurrentItem() + 2017;
                    int curMonth = wheel_mouth.getCurrentItem() + 1;
                    int curDay = wheel_day.getCurrentItem() + 1;
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putInt("year", curYear);
                    bundle.putInt("month", curMonth);
                    bundle.putInt("day", curDay);
                    onClickCallBackListener.onClickCallBack(bundle);
                    popupWindow.dismiss();
                }
            });
        }
        if (dialogBarColor != 0) {
            RelativeLayout rl_datetime_bar = (RelativeLayout) view
                    .findViewById(R.id.dialogBar);
            rl_datetime_bar.setBackgroundColor(context.getResources()
                    .getColor(dialogBarColor));
        }

        WheelView wv[] = new WheelView[]{wheel_year, wheel_day, wheel_mouth};
        NumericWheelAdapter yearAdapter = null;
        NumericWheelAdapter mouthAdapter = null;
        // Runs to the current year, so the wheel has just one entry while the current year is
        // 2017.
        yearAdapter = new NumericWheelAdapter(context, 2017,
            TimeUtil.getInstance().getCurrentYear());
        yearAdapter.setLabel(" \u5e74");
        mouthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
        mouthAdapter.setLabel(" \u6708");
        initDay(context, wheel_day, curYear, curMonth);
        wheel_year.setViewAdapter(yearAdapter);
        wheel_year.setCyclic(false);
        wheel_mouth.setViewAdapter(mouthAdapter);
        wheel_mouth.setCyclic(false);
        wheel_day.setCyclic(false);
        wheel_year.addScrollingListener(scrollListen);
        wheel_mouth.addScrollingListener(scrollListen);
        for (WheelView wheelView : wv) {
            wheelView.setVisibleItems(7);
        }
        wheel_year.setCurrentItem(curYear - 2017);
        wheel_mouth.setCurrentItem(curMonth - 1);
        wheel_day.setCurrentItem(curDay - 1);
    }

    /**
     * Rebuilds the day wheel for one month: a new adapter from 1 to the month's length with a
     * label. If the wheel's current item lies past the new length it is clamped to the last day,
     * e.g. item 30 becomes 27 after switching to a 28-day February. The log line calls getDay a
     * second time only for its message.
     */
    private static void initDay(Context context, WheelView wl_day, int curYear,
                                int curMonth) {
        MyUtil.showLog("initDay  curYear " + curYear + " curMonth "
                + curMonth + " maxDays " + getDay(curYear, curMonth)
                + " currentItem " + wl_day.getCurrentItem());
        NumericWheelAdapter dayAdapter = null;
        final int maxDays = getDay(curYear, curMonth);
        dayAdapter = new NumericWheelAdapter(context, 1, maxDays, "%02d");
        dayAdapter.setLabel("\u65e5");
        wl_day.setViewAdapter(dayAdapter);
        // Without this clamp the wheel would keep an index that no longer exists in the shorter
        // adapter.
        if (wl_day.getCurrentItem() >= maxDays) {
            wl_day.setCurrentItem(maxDays - 1);
        }
    }

    /**
     * Month length for the day wheels. Months outside 1..12 return 30. February has 29 days
     * whenever the year is divisible by 4, e.g. 2024, and 28 otherwise, e.g. 2023.
     */
    private static int getDay(int year, int month) {
        boolean leapYear = (year % 4 == 0);
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                if (leapYear) {
                    return 29;
                } else {
                    return 28;
                }
            default:
                return 30;
        }
    }


    /**
     * Hour and minute wheels starting at the current time. Hours 0..23 and minutes 0..59 both
     * start at 0, so an item index equals the value, and confirm sends the indexes directly as
     * hour and minute.
     */
    public static void creatTimeDialog(final Activity context, int dialogBarColor, String cancelBt, String ensureBt, final OnClickCallBackListener onClickCallBackListener) {
        final View view = View.inflate(context, R.layout.layout_dialog_date_time, null);

        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }
        });


        final WheelView wl_hour = (WheelView) view.findViewById(R.id.wheel_hour);
        wl_hour.setVisibility(View.VISIBLE);
        final WheelView wl_min = (WheelView) view.findViewById(R.id.wheel_min);
        wl_min.setVisibility(View.VISIBLE);

        // 设置取消与确定按钮
        if (!TextUtils.isEmpty(cancelBt)) {

            Button button = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            button.setVisibility(View.VISIBLE);
            button.setText(cancelBt);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(ensureBt)) {
            Button button = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            button.setVisibility(View.VISIBLE);
            button.setText(ensureBt);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    // Always 0; this picker has no type parameter, so callers that open it for
                    // several purposes cannot tell the results apart by type.
                    bundle.putInt("type", 0);
                    bundle.putInt("hour", wl_hour.getCurrentItem());
                    bundle.putInt("minute", wl_min.getCurrentItem());
                    onClickCallBackListener.onClickCallBack(bundle);
                    popupWindow.dismiss();
                }
            });
        }
        if (dialogBarColor != 0) {
            RelativeLayout rl_datetime_bar = (RelativeLayout) view
                    .findViewById(R.id.dialogBar);
            rl_datetime_bar.setBackgroundColor(context.getResources()
                    .getColor(dialogBarColor));
        }

        WheelView wv[] = new WheelView[]{wl_hour, wl_min};
        NumericWheelAdapter hourAdapter = null;
        NumericWheelAdapter minuteAdapter = null;

        hourAdapter = new NumericWheelAdapter(context, 0, 23, "%02d");
        hourAdapter.setLabel(" \u65f6");
        minuteAdapter = new NumericWheelAdapter(context, 0, 59, "%02d");
        minuteAdapter.setLabel(" \u5206");

        wl_hour.setViewAdapter(hourAdapter);
        wl_hour.setCyclic(false);
        wl_min.setViewAdapter(minuteAdapter);
        wl_min.setCyclic(false);
        // Valid positions because the current hour and minute fall inside 0..23 and 0..59.
        wl_hour.setCurrentItem(TimeUtil.getInstance().getCurrentHour());
        wl_min.setCurrentItem(TimeUtil.getInstance().getCurrentMinute());
        for (WheelView wheelView : wv) {
            wheelView.setVisibleItems(7);
        }


    }

    /**
     * Seven check boxes driven by a 0/1 string. data must be non-null with at least seven
     * characters; character i checks box i+1 when it is '1' and leaves it unchecked otherwise.
     * Tapping a row toggles its box; confirm writes the boxes back as seven digits, e.g. the first
     * and third checked give "1010000", sends them as "data" and dismisses.
     */
    public static void creatWeekDialog(Activity context, int dialogBarColor, String cancelBt, String ensureBt, final OnClickCallBackListener onClickCallBackListener, String data) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_set_day, null);
        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }
        });

        if (dialogBarColor != 0) {
            RelativeLayout rl_title_bar = (RelativeLayout) view
                    .findViewById(R.id.dialogBar);
            rl_title_bar.setBackgroundColor(context.getResources()
                    .getColor(dialogBarColor));
        }

        final CheckBox cb1 = (CheckBox) view.findViewById(R.id.check1);
        final CheckBox cb2 = (CheckBox) view.findViewById(R.id.check2);
        final CheckBox cb3 = (CheckBox) view.findViewById(R.id.check3);
        final CheckBox cb4 = (CheckBox) view.findViewById(R.id.check4);
        final CheckBox cb5 = (CheckBox) view.findViewById(R.id.check5);
        final CheckBox cb6 = (CheckBox) view.findViewById(R.id.check6);
        final CheckBox cb7 = (CheckBox) view.findViewById(R.id.check7);
        MyUtil.showLog("  weekDialog routing " + data);
        // Only the first seven characters are read; anything after them is ignored.
        cb1.setChecked(('1' == data.charAt(0)));
        cb2.setChecked(('1' == data.charAt(1)));
        cb3.setChecked(('1' == data.charAt(2)));
        cb4.setChecked(('1' == data.charAt(3)));
        cb5.setChecked(('1' == data.charAt(4)));
        cb6.setChecked(('1' == data.charAt(5)));
        cb7.setChecked(('1' == data.charAt(6)));

        LinearLayout routingLayout1 = (LinearLayout) view.findViewById(R.id.routing_layout1);
        LinearLayout routingLayout2 = (LinearLayout) view.findViewById(R.id.routing_layout2);
        LinearLayout routingLayout3 = (LinearLayout) view.findViewById(R.id.routing_layout3);
        LinearLayout routingLayout4 = (LinearLayout) view.findViewById(R.id.routing_layout4);
        LinearLayout routingLayout5 = (LinearLayout) view.findViewById(R.id.routing_layout5);
        LinearLayout routingLayout6 = (LinearLayout) view.findViewById(R.id.routing_layout6);
        LinearLayout routingLayout7 = (LinearLayout) view.findViewById(R.id.routing_layout7);
        // One listener serves the seven rows and both buttons, branching on the clicked view's id;
        // the buttons reach it only when their labels are set below.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.routing_layout1:
                        cb1.setChecked(!cb1.isChecked());
                        break;
                    case R.id.routing_layout2:
                        cb2.setChecked(!cb2.isChecked());
                        break;
                    case R.id.routing_layout3:
                        cb3.setChecked(!cb3.isChecked());
                        break;
                    case R.id.routing_layout4:
                        cb4.setChecked(!cb4.isChecked());
                        break;
                    case R.id.routing_layout5:
                        cb5.setChecked(!cb5.isChecked());
                        break;
                    case R.id.routing_layout6:
                        cb6.setChecked(!cb6.isChecked());
                        break;
                    case R.id.routing_layout7:
                        cb7.setChecked(!cb7.isChecked());
                        break;
                    case R.id.dialog_btn_ensure:
                        StringBuffer routingData = new StringBuffer();
                        // Appends ints, so each box contributes the digit 1 or 0 and the string
                        // keeps box order.
                        routingData.append(cb1.isChecked() ? 1 : 0);
                        routingData.append(cb2.isChecked() ? 1 : 0);
                        routingData.append(cb3.isChecked() ? 1 : 0);
                        routingData.append(cb4.isChecked() ? 1 : 0);
                        routingData.append(cb5.isChecked() ? 1 : 0);
                        routingData.append(cb6.isChecked() ? 1 : 0);
                        routingData.append(cb7.isChecked() ? 1 : 0);
                        Bundle bundle = new Bundle();
                        bundle.putString("data", routingData.toString());
                        // toString already produced its own String, so clearing the buffer
                        // afterwards does not change the value in the bundle.
                        routingData.setLength(0);
                        onClickCallBackListener.onClickCallBack(bundle);
                        popupWindow.dismiss();
                        break;
                    case R.id.dialog_btn_cancel:
                        popupWindow.dismiss();
                        break;
                }
            }
        };
        routingLayout1.setOnClickListener(listener);
        routingLayout2.setOnClickListener(listener);
        routingLayout3.setOnClickListener(listener);
        routingLayout4.setOnClickListener(listener);
        routingLayout5.setOnClickListener(listener);
        routingLayout6.setOnClickListener(listener);
        routingLayout7.setOnClickListener(listener);
        // cancelBt and ensureBt are compared with equals, so both must be non-null here, unlike
        // the TextUtils checks in the other pickers.
        if (!cancelBt.equals("")) {// 设置取消与确定按钮
            Button cancleButton = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            cancleButton.setVisibility(View.VISIBLE);
            cancleButton.setText(cancelBt);
            cancleButton.setOnClickListener(listener);
        }
        if (!ensureBt.equals("")) {
            Button ensureButton = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            ensureButton.setVisibility(View.VISIBLE);
            ensureButton.setText(ensureBt);
            ensureButton.setOnClickListener(listener);
        }
    }

    /**
     * 获取数据库常吃的数据
     */
    private static void getDBData() {
        // Loads up to ten frequent-food entries of the current patient from the local table,
        // newest id first, grouped by eatText. Each eatText is read as name,typeKey,portion; rows
        // with fewer than three comma parts are skipped. The parts are appended to the static
        // lists, so the caller clears them first.
        String sql = String
                .format(Locale.CHINESE,
                        "SELECT * FROM oftenEat_table where userId = %d group by eatText ORDER BY id DESC LIMIT 10",
                        GlobeConfig.getPatientId());
        Cursor cursor = MyDBUtil.getInstance().querySQL(sql);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int index = cursor.getColumnIndex("eatText");
                    String eatText = cursor.getString(index);
                    // For example "Rice,3,150g" adds Rice, the key parsed from "3" by
                    // StringUtil.StrTrimInt, and "150g" after StringUtil.StrTrim.
                    String[] foodArrays = eatText.split(",");
                    if (foodArrays.length > 2) {
                        foodNameList.add(foodArrays[0]);
                        foodTypeList.add(StringUtil.StrTrimInt(foodArrays[1]));
                        foodSizeList.add(StringUtil.StrTrim(foodArrays[2]));
                    }
                } while (cursor.moveToNext());
            }
            // Closed only when the query returned a cursor; a null cursor leaves the lists
            // untouched.
            cursor.close();
        }
    }

    /**
     * 添加饮食记录（有删除记录按钮）
     *
     * @param context
     * @param cancelBt                   取消按钮文本
     * @param ensureBt                   确认按钮文本
     * @param onClickCallBackListener    确认点击事件回调
     * @param bean                       饮食记录bean
     * @param dialogBarColor             标题颜色
     * @param showDeleteRecordLogoLayout 是否显示删除记录按钮
     */
    public static void showFoodCountDialogV2(Activity context, String cancelBt, String ensureBt, final OnClickCallBackListener onClickCallBackListener, FoodRecordBean bean, int dialogBarColor, boolean showDeleteRecordLogoLayout) {
        // A record with id 0 opens nothing. The sheet shows the stored calorie and gram amount and
        // derives calories per gram from those two strings. Typing a gram count updates the
        // preview rounded half-up; confirm writes the truncated total and the typed amount back
        // into bean and returns it under foodRecordBean. The delete row sends an empty bundle.
        if (bean.getId() == 0) {
            return;
        }
        View view = View.inflate(context, R.layout.dialog_add_foodv2, null);
        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(() -> setAlpha(context, 1f));
        // 标题栏
        LinearLayout deleteLogoLayout = (LinearLayout) view.findViewById(R.id.deleteLl);
        ImageView foodLogoIv = (ImageView) view.findViewById(R.id.foodPicIv);
        TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
        TextView kcalTv = (TextView) view.findViewById(R.id.calorieTv);
        TextView tv_kcal = (TextView) view.findViewById(R.id.actualCalorieTv);
        TextView tv_kg = (TextView) view.findViewById(R.id.actualKgTv);
        ImageView mTipIv = (ImageView) view.findViewById(R.id.tipIv);
        String[] arrStrs = context.getResources().getStringArray(
                R.array.food_title_tip);
        // The delete row's visibility follows the flag; it stays wired either way.
        if (showDeleteRecordLogoLayout) {
            deleteLogoLayout.setVisibility(View.VISIBLE);
        } else {
            deleteLogoLayout.setVisibility(View.GONE);
        }
        if (bean != null) {
            ImageLoaderUtil.displayRoundedCornerV2(bean.getThumb(),
                    foodLogoIv, 10, R.drawable.default_image);
            nameTv.setText(bean.getName());
        }
        // Initial preview echoes the stored totals as text, before any count is typed.
        tv_kcal.setText(bean.getCalorie() + "\u5343\u5361");
        tv_kg.setText(bean.getAmount() + "\u514b");

        kcalTv.setText(bean.getCalorie() + "\u5343\u5361/" + bean.getAmount() + "\u514b");
        // Both strings are parsed as floats when the sheet opens: 200 kcal over 100 g gives 2.0
        // per gram.
        float everyKcal = Float.parseFloat(bean.getCalorie()) / Float.parseFloat(bean.getAmount());

        final EditText edit_count = (EditText) view.findViewById(R.id.countEt);
        edit_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editStr = s.toString();
                // Clearing the field shows the stored totals again instead of zero.
                if (TextUtils.isEmpty(editStr)) {
                    tv_kg.setText(bean.getAmount() + "\u514b");
                    tv_kcal.setText(bean.getCalorie() + "\u5343\u5361");
                } else {
                    // The preview rounds half-up to whole kilocalories: 150 g at 0.75 per gram is
                    // 112.5 and shows 113.
                    int inputKg = Integer.parseInt(editStr);
                    float intputKcal = inputKg * everyKcal;
                    DecimalFormat df = new DecimalFormat("#0"); // 格式化小数
                    df.setRoundingMode(RoundingMode.HALF_UP);
                    tv_kg.setText(inputKg + "\u514b");
                    tv_kcal.setText(df.format(intputKcal) + "\u5343\u5361");
                }
            }
        });

        KeyboardWithSearchView keyboardWithSearchView = (KeyboardWithSearchView) view
                .findViewById(R.id.keyView);
        KeyboardManager manager = new KeyboardManager(context,
                keyboardWithSearchView);
        // The count field is bound to the app's number keyboard through KeyboardManager.
        manager.bindToEditor(edit_count,
                new NumberKeyboard(context, R.xml.keyboard_number));
        // Delete reports an empty bundle; confirm's bundle holds foodRecordBean, which is how the
        // two outcomes differ.
        deleteLogoLayout.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            onClickCallBackListener.onClickCallBack(bundle);
            popupWindow.dismiss();
        });

        if (!TextUtils.isEmpty(cancelBt)) {
            // 设置取消与确定按钮
            Button button_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            button_cancel.setVisibility(View.VISIBLE);
            button_cancel.setText(cancelBt);
            button_cancel.setOnClickListener(v -> {
                popupWindow.dismiss();
            });
        }

        if (!TextUtils.isEmpty(ensureBt)) {
            Button button_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            button_ensure.setVisibility(View.VISIBLE);
            button_ensure.setText(ensureBt);
            button_ensure.setOnClickListener(v -> {
                // Empty and zero counts each get their own toast and keep the sheet open; a parse
                // failure shows the data-error toast instead.
                if (TextUtils.isEmpty(edit_count.getText())) {
                    ToastUtil.showToast(context.getString(R.string.exercise_edittext_null_food));
                } else {
                    try {
                        int count;
                        count = Integer
                                .parseInt(edit_count.getText().toString());
                        if (count == 0) {
                            ToastUtil.showToast(context.getString(
                                    R.string.food_edittext_null));
                        } else {
                            // Truncates rather than rounds, so the saved value can be one below
                            // the preview: 150 g at 0.75 per gram saves 112 while the preview
                            // showed 113.
                            bean.setCalorie("" + (int) (count * everyKcal));
                            bean.setAmount(edit_count.getText().toString());
                            Bundle bundle = new Bundle();

                            // bean itself is modified before it is sent, so the caller's reference
                            // already holds the new calorie and amount.
                            bundle.putSerializable("foodRecordBean", bean);

                            onClickCallBackListener.onClickCallBack(bundle);
                            popupWindow.dismiss();
                        }

                    } catch (Exception e) {
                        ToastUtil.showToast(ResLoader.String(
                                context,
                                R.string.basic_data_error));
                    }
                }
            });
        }
    }

    /**
     * 饮食 食物选择器 流式框布局
     */


    public static void foodSelectDialogFlowLayout(final Activity context, final SparseArray<FoodTypeBean> typeList, final Map<String, FoodNutritionBean[]> nameArray, int dialogBarColor, final OnClickCallBackListener onClickCallBackListener) {
        // Portion choices are 5 g steps from 5g to 500g: index i holds (i + 1) * 5, so index 29 is
        // "150g".
        final String[] unit = new String[100];
        for (int i = 0; i < 100; i++) {
            unit[i] = String.format("%dg", (i + 1) * 5);
        }
        // Reads the SparseArray by position with keyAt, so typeName follows ascending key order.
        // The name wheel opens on typeName[0], so typeList must not be empty and nameArray must
        // hold that first type.
        final String[] typeName = new String[typeList.size()];
        for (int i = 0; i < typeList.size(); i++) {
            typeName[i] = typeList.get(typeList.keyAt(i)).getFoodTypeName();
        }

        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_dialog_foodselect, null);
        final PopupWindow popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        // The whole picker is built only when PublicUtil.isExistActivity accepts the activity;
        // otherwise the method returns without showing anything.
        if (PublicUtil.isExistActivity(context)) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            setAlpha(context, WINDOW_ALPHA_DARK);
            popupWindow
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setAlpha(context, 1f);
                        }
                    });

            // Container of the frequent-food chips and the trash icon, hidden when there is
            // nothing to show.
            final LinearLayout linear_f_layout = (LinearLayout) view.findViewById(R.id.linear_f_layout);

            final WheelView wl_type = (WheelView) view
                    .findViewById(R.id.wheel_type);

            final WheelView wl_name = (WheelView) view
                    .findViewById(R.id.wheel_name);

            final WheelView wl_unit = (WheelView) view
                    .findViewById(R.id.wheel_kg);
            FlexboxLayout flexboxLayout = (FlexboxLayout) view.findViewById(R.id.fooselect_flexboxlayout);
            ImageView deleteLogo = (ImageView) view.findViewById(R.id.trash_logo);
            // 设置取消与确定按钮
            Button button_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            button_cancel.setVisibility(View.VISIBLE);
            button_cancel.setText(context.getResources().getString(
                    R.string.basic_cancel));
            // The static lists are cleared before getDBData appends to them, otherwise entries
            // from an earlier opening would repeat.
            foodNameList.clear();
            foodTypeList.clear();
            foodSizeList.clear();
            getDBData();
            // Empties the frequent-food table and the lists and hides the chip area; the chips
            // already added stay in the hidden flexbox.
            deleteLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyDBUtil.getInstance().emptyOftenEat();
                    linear_f_layout.setVisibility(View.GONE);
                    foodNameList.clear();
                    foodTypeList.clear();
                    foodSizeList.clear();
                }
            });
            if (foodNameList != null && !foodNameList.isEmpty()) {
                linear_f_layout.setVisibility(View.VISIBLE);
                FlexboxLayout.LayoutParams foodSelectFlowItemParams = new FlexboxLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // setMargins takes raw pixels, so chip spacing does not scale with screen density.
                foodSelectFlowItemParams.setMargins(5, 5, 5, 5);
                for (int i = 0; i < foodNameList.size(); i++) {
                    // Captured per chip so the click handler reads its own entry from the parallel
                    // lists.
                    final int rowIndex = i;
                    TextView textView = new TextView(context);
                    // Chip text is the name directly followed by the portion, e.g. "Rice150g".
                    textView.setText(foodNameList.get(i) + foodSizeList.get(i));
                    textView.setBackgroundResource(R.drawable.bg_flow_border);
                    textView.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
                    textView.setLayoutParams(foodSelectFlowItemParams);
                    flexboxLayout.addView(textView);
                    // 点击常吃食物时，将滚轮定位到对应的类别、名称和分量
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Resets the type wheel first; when no type matches the chip's key the
                            // wheels stay on the first type.
                            wl_type.setCurrentItem(0);
                            wl_type.setVisibleItems(7);
                            for (int type = 0; type < typeName.length; type++) {
                                // Looks the chip's type key up in typeList and compares its name
                                // with each wheel entry; a missing key yields a null name, which
                                // matches none of them.
                                FoodTypeBean foodTypeBean = typeList.get(foodTypeList.get(rowIndex));
                                if (TextUtils.equals(foodTypeBean == null ? null : foodTypeBean.getFoodTypeName(), typeName[type])) {
                                    wl_type.setCurrentItem(type);
                                    wl_type.setVisibleItems(7);
                                    // Scans the foods of the matched type for the chip's name; the
                                    // loop does not stop on a match, so if several foods share the
                                    // name the last one wins.
                                    for (int name = 0; name < nameArray.get(typeName[type]).length; name++) {
                                        String s = foodNameList.get(rowIndex);
                                        String foodName = nameArray.get(typeName[type])[name].getFoodName();
                                        if (s.equals(foodName)) {
                                            wl_name.setCurrentItem(name);
                                            wl_name.setVisibleItems(7);
                                        }
                                        // Looks for the chip's portion among the unit strings; a
                                        // portion off the 5 g grid, such as "152g", finds no match
                                        // and leaves the unit wheel unset here.
                                        for (int z = 0; z < unit.length; z++) {
                                            if (foodSizeList.get(rowIndex).equals(unit[z])) {
                                                wl_unit.setCurrentItem(z);
                                                wl_unit.setVisibleItems(7);
                                                break;
                                            }
                                        }
                                    }
                                    // Stops after the first matching type; later types with the
                                    // same name are never considered.
                                    break;
                                }
                            }
                        }
                    });
                }
            } else {
                linear_f_layout.setVisibility(View.GONE);
            }

            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            // One-element array so the type listener can swap in a new food array that the confirm
            // handler then reads; confirm indexes the shown array with the name wheel's position.
            final FoodNutritionBean[][] shownNames = {nameArray.get(typeName[0])};
            Button button_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            button_ensure.setVisibility(View.VISIBLE);
            button_ensure.setText(context.getResources().getString(
                    R.string.basic_confirm));
            button_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Sends the unit text, such as "150g", and the food bean at the name position
                    // among the foods the name wheel shows.
                    bundle.putString("unit", unit[wl_unit.getCurrentItem()]);
                    bundle.putSerializable("data", shownNames[0][wl_name
                            .getCurrentItem()]);
                    onClickCallBackListener.onClickCallBack(bundle);
                    popupWindow.dismiss();
                }
            });

            // Unlike the other pickers, dialogBarColor is used here directly as a color value, and
            // 0 is replaced by the resolved default title bar color.
            if (dialogBarColor == 0) {
                dialogBarColor = context.getResources().getColor(
                        R.color.default_titlebar);
            }
            View dialogBar = view.findViewById(R.id.dialogBar);
            dialogBar.setBackgroundColor(dialogBarColor);

            // The type wheel shows typeName, whose positions match the keyAt order built above.
            ArrayWheelAdapter<String> typeAdapter = new ArrayWheelAdapter<String>(
                    context, typeName);
            wl_type.setViewAdapter(typeAdapter);
            wl_type.setCurrentItem(0);
            wl_type.setVisibleItems(7);

            ArrayWheelAdapter<FoodNutritionBean> nameAdapter = new ArrayWheelAdapter<FoodNutritionBean>(
                    context, nameArray.get(typeName[0]));
            wl_name.setViewAdapter(nameAdapter);
            wl_name.setCurrentItem(0);
            wl_name.setVisibleItems(7);

            // Shares the same unit array the confirm handler indexes, so the shown text and the
            // returned text always agree.
            ArrayWheelAdapter<String> kgAdapter = new ArrayWheelAdapter<String>(
                    context, unit);
            wl_unit.setViewAdapter(kgAdapter);
            wl_unit.setCurrentItem(0);
            wl_unit.setVisibleItems(7);

            // Changing type swaps the name wheel to that type's foods and resets both the name and
            // portion wheels to their first items. A type with a missing or empty food array keeps
            // the previous foods on the name wheel and in shownNames, though the portion still
            // resets.
            wl_type.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    int typeIndex = wl_type.getCurrentItem();
                    FoodNutritionBean[] list = nameArray.get(typeName[typeIndex]);
                    if (list != null && list.length > 0) {
                        shownNames[0] = list;
                        ArrayWheelAdapter<FoodNutritionBean> adapter = new ArrayWheelAdapter<FoodNutritionBean>(
                                context, list);
                        wl_name.setViewAdapter(adapter);
                        wl_name.setCurrentItem(0);
                        // After a type change the name wheel shows five rows instead of the seven
                        // set initially.
                        wl_name.setVisibleItems(5);
                    }
                    // Unit
                    ArrayWheelAdapter<String> adapters = new ArrayWheelAdapter<String>(
                            context, unit);
                    wl_unit.setViewAdapter(adapters);
                    wl_unit.setCurrentItem(0);
                    wl_unit.setVisibleItems(7);
                }
            });

            // Picking another food puts the portion back to the first entry, 5g.
            wl_name.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    wl_unit.setCurrentItem(0);
                }
            });
        }
    }

    /**
     * Date-and-time picker for the present and the next two years. The year wheel runs from this
     * year to this year + 2, so the year item is year minus the current year; months and days
     * follow showDateDialog. The hour wheel only shows 08 to 20. cancelBt and ensureBt are
     * compared with equals and must not be null.
     */
    public static void showDateTimeDialogafter(final Activity context, int dialogBarColor, String cancelBt, String ensureBt, final OnClickCallBackListener onClickCallBackListener, final int type) {
        View view = View.inflate(context, R.layout.layout_dialog_date_time, null);
        final int currYear = TimeUtil.getInstance().getCurrentYear();
        final int currMonth = TimeUtil.getInstance().getCurrentMonth();
        final int currDay = TimeUtil.getInstance().getCurrentDay();
        final int currHour = TimeUtil.getInstance().getCurrentHour();
        final int currMin = TimeUtil.getInstance().getCurrentMinute();
        final int minYear = TimeUtil.getInstance().getCurrentYear();
        final int maxYear = TimeUtil.getInstance().getCurrentYear() + 2;
        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }
        });
        final WheelView wl_year = (WheelView) view.findViewById(R.id.wheel_year);
        wl_year.setVisibility(View.VISIBLE);
        final WheelView wl_mouth = (WheelView) view.findViewById(R.id.wheel_mouth);
        wl_mouth.setVisibility(View.VISIBLE);
        final WheelView wl_day = (WheelView) view.findViewById(R.id.wheel_day);
        wl_day.setVisibility(View.VISIBLE);
        final WheelView wl_hour = (WheelView) view.findViewById(R.id.wheel_hour);
        wl_hour.setVisibility(View.VISIBLE);
        final WheelView wl_min = (WheelView) view.findViewById(R.id.wheel_min);
        wl_min.setVisibility(View.VISIBLE);
        OnWheelScrollListener scrollListen = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Same minYear base as the year adapter, so the day count follows the year
                // actually shown.
                int curYear = wl_year.getCurrentItem() + minYear;
                int curMonth = wl_mouth.getCurrentItem() + 1;
                initDay(context, wl_day, curYear, curMonth);
            }
        };
        // 设置取消与确定按钮
        if (!cancelBt.equals("")) {
            Button button_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            button_cancel.setVisibility(View.VISIBLE);
            button_cancel.setText(cancelBt);
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        if (!ensureBt.equals("")) {
            Button button_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            button_ensure.setVisibility(View.VISIBLE);
            button_ensure.setText(ensureBt);
            button_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The year is the offset plus this year, e.g. item 1 gives next year.
                    int curYear = wl_year.getCurrentItem() + minYear;
                    int curMonth = wl_mouth.getCurrentItem() + 1;
                    int curDay = wl_day.getCurrentItem() + 1;
                    int curHour = wl_hour.getCurrentItem();
                    int curMin = wl_min.getCurrentItem();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putInt("year", curYear);
                    bundle.putInt("month", curMonth);
                    bundle.putInt("day", curDay);
                    bundle.putInt("hour", curHour);
                    bundle.putInt("minute", curMin);
                    onClickCallBackListener.onClickCallBack(bundle);
                    popupWindow.dismiss();
                }
            });
        }
        if (dialogBarColor != 0) {
            RelativeLayout rl_datetime_bar = (RelativeLayout) view
                    .findViewById(R.id.dialogBar);
            rl_datetime_bar.setBackgroundColor(context.getResources()
                    .getColor(dialogBarColor));
        }

        WheelView wv[] = new WheelView[]{wl_day, wl_mouth, wl_year, wl_hour, wl_min};

        NumericWheelAdapter yearAdapter = null;
        NumericWheelAdapter mouthAdapter = null;
        NumericWheelAdapter hourAdapter = null;
        NumericWheelAdapter minuteAdapter = null;
        // Three entries: this year and the two following.
        yearAdapter = new NumericWheelAdapter(context, minYear, maxYear);
        yearAdapter.setLabel("\u5e74");
        mouthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
        mouthAdapter.setLabel("\u6708");
        // Days are built for the current month before any wheel is positioned, so
        // setCurrentItem(currDay - 1) is in range.
        initDay(context, wl_day, currYear, currMonth);
        // Item index i shows hour 8 + i, so the 13 items run 08 to 20.
        hourAdapter = new NumericWheelAdapter(context, 8, 20, "%02d");
        hourAdapter.setLabel("\u65f6");
        minuteAdapter = new NumericWheelAdapter(context, 0, 59, "%02d");
        minuteAdapter.setLabel("\u5206");
        wl_year.setViewAdapter(yearAdapter);
        wl_year.setCyclic(false);
        wl_year.addScrollingListener(scrollListen);
        wl_mouth.setViewAdapter(mouthAdapter);
        wl_mouth.setCyclic(false);
        wl_mouth.addScrollingListener(scrollListen);
        wl_day.setCyclic(false);
        wl_hour.setViewAdapter(hourAdapter);
        wl_hour.setCyclic(false);
        wl_min.setViewAdapter(minuteAdapter);
        wl_min.setCyclic(false);
        for (WheelView wheelView : wv) {
            wheelView.setVisibleItems(7);
        }
        // Always item 0, since minYear is the current year.
        wl_year.setCurrentItem(currYear - minYear);
        wl_mouth.setCurrentItem(currMonth - 1);
        wl_day.setCurrentItem(currDay - 1);
        // Clamps the current hour into the shown range: before 8 opens at item 0 (08), after 20 at
        // item 12 (20), otherwise at hour - 8, e.g. 14 opens at item 6.
        if (currHour >= 8) {
            if (currHour > 20) {
                wl_hour.setCurrentItem(12);
            } else {
                wl_hour.setCurrentItem(currHour - 8);
            }
        } else {
            wl_hour.setCurrentItem(0);
        }
        wl_min.setCurrentItem(currMin);
    }

    /**
     * Delegates to DateTimePickerDialogFragment: the builder receives the initial year, month,
     * day, hour and minute, the selector receives the result, and the fragment is shown through
     * the support fragment manager. context must therefore be a FragmentActivity or the cast
     * fails.
     */
    public static void showDateTimeDialog(Activity context, DateTimePickerDialogFragment.DateTimeSelector dateTimeSelector, int dialogBarColor, int currYear, int currMonth, int currDay, int hour, int minute) {
        DateTimePickerDialogFragment.DateTimePickerDialogFragmentBuilder builder = DateTimePickerDialogFragment.DateTimePickerDialogFragmentBuilder.newInstance();
        builder.withCurrentYear(currYear);
        builder.withCurrentMonth(currMonth);
        builder.withCurrentDate(currDay);
        builder.withCurrentHour(hour);
        builder.withCurrentMinute(minute);
        DateTimePickerDialogFragment dateTimePickerDialogFragment = builder.build();
        dateTimePickerDialogFragment.setDateTimeSelector(dateTimeSelector);
        dateTimePickerDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "DateTimePicker");
    }


    //年月日时分
    public static void showDateTimeDialog(final Activity context, int dialogBarColor, String cancelBt, String ensureBt, final OnClickCallBackListener onClickCallBackListener, final int type) {
        // Five-wheel date-and-time picker that opens on the current moment. Years run 1920 to this
        // year, hours 0..23 and minutes 0..59, so the hour and minute items equal their values;
        // year, month and day use the same offsets as showDateDialog. cancelBt and ensureBt are
        // compared with equals and must not be null.
        View view = View.inflate(context, R.layout.layout_dialog_date_time, null);
        final int currYear = TimeUtil.getInstance().getCurrentYear();
        final int currMonth = TimeUtil.getInstance().getCurrentMonth();
        final int currDay = TimeUtil.getInstance().getCurrentDay();
        final int currHour = TimeUtil.getInstance().getCurrentHour();
        final int currMin = TimeUtil.getInstance().getCurrentMinute();
        final int minYear = 1920;
        final int maxYear = TimeUtil.getInstance().getCurrentYear();
        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }
        });
        final WheelView wl_year = (WheelView) view.findViewById(R.id.wheel_year);
        wl_year.setVisibility(View.VISIBLE);
        final WheelView wl_mouth = (WheelView) view.findViewById(R.id.wheel_mouth);
        wl_mouth.setVisibility(View.VISIBLE);
        final WheelView wl_day = (WheelView) view.findViewById(R.id.wheel_day);
        wl_day.setVisibility(View.VISIBLE);
        final WheelView wl_hour = (WheelView) view.findViewById(R.id.wheel_hour);
        wl_hour.setVisibility(View.VISIBLE);
        final WheelView wl_min = (WheelView) view.findViewById(R.id.wheel_min);
        wl_min.setVisibility(View.VISIBLE);
        OnWheelScrollListener scrollListen = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Uses minYear while the initial position below subtracts the literal 1920; both
                // are 1920, so they agree only while minYear keeps that value.
                int curYear = wl_year.getCurrentItem() + minYear;
                int curMonth = wl_mouth.getCurrentItem() + 1;
                initDay(context, wl_day, curYear, curMonth);
            }
        };
        // 设置取消与确定按钮
        if (!cancelBt.equals("")) {
            Button button_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            button_cancel.setVisibility(View.VISIBLE);
            button_cancel.setText(cancelBt);
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        if (!ensureBt.equals("")) {
            Button button_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            button_ensure.setVisibility(View.VISIBLE);
            button_ensure.setText(ensureBt);
            button_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inverse of the positioning below: item 70 of the year wheel gives 1990.
                    int curYear = wl_year.getCurrentItem() + minYear;
                    int curMonth = wl_mouth.getCurrentItem() + 1;
                    int curDay = wl_day.getCurrentItem() + 1;
                    int curHour = wl_hour.getCurrentItem();
                    int curMin = wl_min.getCurrentItem();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putInt("year", curYear);
                    bundle.putInt("month", curMonth);
                    bundle.putInt("day", curDay);
                    bundle.putInt("hour", curHour);
                    bundle.putInt("minute", curMin);
                    onClickCallBackListener.onClickCallBack(bundle);
                    popupWindow.dismiss();
                }
            });
        }
        if (dialogBarColor != 0) {
            RelativeLayout rl_datetime_bar = (RelativeLayout) view
                    .findViewById(R.id.dialogBar);
            rl_datetime_bar.setBackgroundColor(context.getResources()
                    .getColor(dialogBarColor));
        }

        WheelView wv[] = new WheelView[]{wl_day, wl_mouth, wl_year, wl_hour, wl_min};

        NumericWheelAdapter yearAdapter = null;
        NumericWheelAdapter mouthAdapter = null;
        NumericWheelAdapter hourAdapter = null;
        NumericWheelAdapter minuteAdapter = null;
        yearAdapter = new NumericWheelAdapter(context, minYear, maxYear);
        yearAdapter.setLabel("\u5e74");
        mouthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
        mouthAdapter.setLabel("\u6708");
        // Days for the current month are ready before setCurrentItem(currDay - 1) runs.
        initDay(context, wl_day, currYear, currMonth);
        hourAdapter = new NumericWheelAdapter(context, 0, 23, "%02d");
        hourAdapter.setLabel("\u65f6");
        minuteAdapter = new NumericWheelAdapter(context, 0, 59, "%02d");
        minuteAdapter.setLabel("\u5206");
        wl_year.setViewAdapter(yearAdapter);
        wl_year.setCyclic(false);
        wl_year.addScrollingListener(scrollListen);
        wl_mouth.setViewAdapter(mouthAdapter);
        wl_mouth.setCyclic(false);
        wl_mouth.addScrollingListener(scrollListen);
        wl_day.setCyclic(false);
        wl_hour.setViewAdapter(hourAdapter);
        wl_hour.setCyclic(false);
        wl_min.setViewAdapter(minuteAdapter);
        wl_min.setCyclic(false);
        for (WheelView wheelView : wv) {
            wheelView.setVisibleItems(7);
        }

        wl_year.setCurrentItem(currYear - 1920);
        wl_mouth.setCurrentItem(currMonth - 1);
        wl_day.setCurrentItem(currDay - 1);
        // Hour and minute positions equal the values because both adapters start at 0.
        wl_hour.setCurrentItem(currHour);
        wl_min.setCurrentItem(currMin);
    }

    /**
     * 格式为年月
     */
    public static void showYearMonthDateTimeDialog(final Activity context, int dialogBarColor, String cancelBt, String ensureBt,
                                                   final OnClickCallBackListener onClickCallBackListener, final int type) {

        // Year and month picker using its own layout with two dedicated wheels. Years run 1920 to
        // this year and it opens on the current year and month; confirm sends type, year and
        // month. With no day wheel there is no scroll listener. cancelBt and ensureBt must not be
        // null.
        View view = View.inflate(context, R.layout.layout_dialog_yearmonth_time, null);
        final int currYear = TimeUtil.getInstance().getCurrentYear();
        final int currMonth = TimeUtil.getInstance().getCurrentMonth();

        final int minYear = 1920;
        final int maxYear = TimeUtil.getInstance().getCurrentYear();

        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }
        });
        final WheelView wl_year = (WheelView) view.findViewById(R.id.wheel_two_year);
        wl_year.setVisibility(View.VISIBLE);
        final WheelView wl_mouth = (WheelView) view.findViewById(R.id.wheel_two_mouth);
        wl_mouth.setVisibility(View.VISIBLE);

        // 设置取消与确定按钮
        if (!cancelBt.equals("")) {
            Button button_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            button_cancel.setVisibility(View.VISIBLE);
            button_cancel.setText(cancelBt);
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        if (!ensureBt.equals("")) {
            Button button_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            button_ensure.setVisibility(View.VISIBLE);
            button_ensure.setText(ensureBt);
            button_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same base as the adapter: item 70 gives 1990, item 0 of the month wheel
                    // gives month 1.
                    int curYear = wl_year.getCurrentItem() + minYear;
                    int curMonth = wl_mouth.getCurrentItem() + 1;
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putInt("year", curYear);
                    bundle.putInt("month", curMonth);
                    onClickCallBackListener.onClickCallBack(bundle);
                    popupWindow.dismiss();
                }
            });
        }

        if (dialogBarColor != 0) {
            RelativeLayout rl_datetime_bar = (RelativeLayout) view
                    .findViewById(R.id.dialogBar);
            rl_datetime_bar.setBackgroundColor(context.getResources()
                    .getColor(dialogBarColor));
        }

        WheelView wv[] = new WheelView[]{wl_mouth, wl_year};

        NumericWheelAdapter yearAdapter = null;
        NumericWheelAdapter mouthAdapter = null;
        yearAdapter = new NumericWheelAdapter(context, minYear, maxYear);
        yearAdapter.setLabel("\u5e74");
        mouthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
        mouthAdapter.setLabel("\u6708");

        wl_year.setViewAdapter(yearAdapter);
        wl_year.setCyclic(false);
        wl_mouth.setViewAdapter(mouthAdapter);
        wl_mouth.setCyclic(false);
        for (WheelView wheelView : wv) {
            wheelView.setVisibleItems(7);
        }

        // Uses the literal 1920 that matches minYear above.
        wl_year.setCurrentItem(currYear - 1920);
        wl_mouth.setCurrentItem(currMonth - 1);
    }

    /**
     * 身体不适多项选择dialog
     *
     * @param context                context
     * @param list                   每个选项的数据
     * @param selectedList           已经选择好的数据
     * @param onClickCallBackListener 如果用户点击确定，会有回调到这里实现下一步操作
     * @param type                   用于回调的判断，会放入bundle
     */
    public static void showDiscomfirtMultiDialog(final Context context,
                                                 final List<TroubleitemBean> list, List<TroubleitemBean> selectedList,
                                                 final OnClickCallBackListener onClickCallBackListener, final int type) {
        // Same multi-choice layout and row handling as showIllnessMultiDialog, but centered.
        // Confirm asks the adapter for its selected text; empty text shows a toast and keeps the
        // dialog open, otherwise the text goes under data and the selected items, serialized,
        // under list.
        final Dialog dialog = new Dialog(context, R.style.NoTitleDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_multichoice_dialog, null);
        TextView tv_title = (TextView) view.findViewById(R.id.multidialog_tv_title);
        ListView lv = (ListView) view.findViewById(R.id.multidialog_lv);
        Button btn_confirm = (Button) view.findViewById(R.id.bottom_btn_confirm);
        Button btn_cancel = (Button) view.findViewById(R.id.bottom_btn_cancel);
        tv_title.setText("\u4e0d\u9002\u9009\u9879");
        final DiscomfirtMultiListAdapter adapter = new DiscomfirtMultiListAdapter(context);
        adapter.setData(list, selectedList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The holder comes from the tapped row's tag; position is also the index into
                // list, since no header rows are added.
                MultiChoiceHolder holder = (MultiChoiceHolder) view.getTag();
                holder.cb.toggle();
                // Keeps the adapter's checked map and selected-item array in step with the box
                // just toggled.
                adapter.getIsSelected().put(position, holder.cb.isChecked());
                if (holder.cb.isChecked()) {
                    adapter.getSelectedItemSparseArray().put(position, list.get(position));
                } else {
                    adapter.getSelectedItemSparseArray().delete(position);
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's own text is the gate: nothing selected means no callback at all.
                String selectedText = adapter.getSelectedText();
                if (TextUtils.isEmpty(selectedText)) {
                    ToastUtil.showToast("\u8bf7\u5148\u9009\u62e9\u4e0d\u9002\u4fe1\u606f");
                } else {
                    MyUtil.showLog("", "  " + adapter.getSelectedText() + " " + adapter.getSelectedItemList().toString());
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putString("data", selectedText);
                    bundle.putSerializable("list", adapter.getSelectedItemList());
                    onClickCallBackListener.onClickCallBack(bundle);
                    dialog.dismiss();
                }
            }
        });
        // Centered and cancelable by back key or outside touch, which close it without a callback.
        showDialog(dialog, view, Gravity.CENTER, true);
    }

    /**
     * 所在地区选择dialog
     * @param type 0 使用可选地区表 其他值 使用完整地区表；这个值也会放到bundle中去 返回去由调用的页面接收
     * @param onClickCallBackListener 点击确认按钮的回调监听
     */
    public static void showSystemDistrictialog(final Activity context, int dialogBarColor,
                                               String cancelBt, String ensureBt, final OnClickCallBackListener onClickCallBackListener, final int type) {
        // Three linked wheels for province, city and district. A failure while loading the region
        // list shows a toast and returns before any popup is created. The wheels are filled only
        // when the first province has cities; later province or city changes rebuild the lower
        // wheels from the chosen item. Confirm sends ids and names of all three levels plus the
        // most specific name whose id is not 0.
        View view = View.inflate(context, R.layout.layout_dialog_district, null);
        List<DistrictBean> listProvince;
        try {
            if (type == 0) {
                listProvince = GlobeConfig.getDistrictForSelect();
            } else {
                listProvince = GlobeConfig.getDistrict();
            }
        } catch (Exception e) {
            MyUtil.showLog("\u9009\u62e9\u7cfb\u7edf\u5730\u533a\u8868\u51fa\u9519 " + e.getMessage());
            // The popup is never created on this path, so there is nothing to dismiss or restore.
            ToastUtil.showToast(ResLoader.String(context, R.string.basic_data_error));
            return;
        }

        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the shared province index so the next dialog's city listener does not
                // start from a province of this one.
                currentProvince = 0;
                setAlpha(context, 1f);
            }
        });
        final WheelView wl_province = (WheelView) view.findViewById(R.id.wheel_province);
        wl_province.setVisibility(View.VISIBLE);
        final WheelView wl_city = (WheelView) view.findViewById(R.id.wheel_city);
        wl_city.setVisibility(View.VISIBLE);
        final WheelView wl_district = (WheelView) view.findViewById(R.id.wheel_district);
        wl_district.setVisibility(View.VISIBLE);
        // 设置取消与确定按钮
        if (!TextUtils.isEmpty(cancelBt)) {
            Button button_cancel = (Button) view.findViewById(R.id.dialog_btn_cancel);
            button_cancel.setVisibility(View.VISIBLE);
            button_cancel.setText(cancelBt);
            button_cancel.setOnClickListener(v -> popupWindow.dismiss());
        }
        if (!TextUtils.isEmpty(ensureBt)) {
            Button button_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            button_ensure.setVisibility(View.VISIBLE);
            button_ensure.setText(ensureBt);
            // Any lookup failure, such as an index past an empty city or area list, is caught and
            // shown as a data-error toast; the finally block dismisses on both paths, so a failed
            // confirm also closes the popup.
            button_ensure.setOnClickListener(v -> {
                try {
                    // 提交
                    int provinceId = listProvince.get(
                            wl_province.getCurrentItem()).getId();
                    // Each level is read through the current items of all wheels above it, so the
                    // three wheels must show lists from the same branch.
                    int cityId = listProvince
                            .get(wl_province.getCurrentItem()).getCitys()
                            .get(wl_city.getCurrentItem()).getId();
                    int districtId = listProvince
                            .get(wl_province.getCurrentItem()).getCitys()
                            .get(wl_city.getCurrentItem()).getAreas()
                            .get(wl_district.getCurrentItem()).getId();

                    String prov_name = listProvince
                            .get(wl_province.getCurrentItem()).getName();
                    String city_name = listProvince
                            .get(wl_province.getCurrentItem()).getCitys()
                            .get(wl_city.getCurrentItem()).getName();
                    String dist_name = listProvince
                            .get(wl_province.getCurrentItem()).getCitys()
                            .get(wl_city.getCurrentItem()).getAreas()
                            .get(wl_district.getCurrentItem()).getName();

                    String bak_name = "";

                    // Picks the lowest level with a non-zero id: district 0 and city 12 give the
                    // city name; all three 0 give the province name.
                    if (districtId != 0) {
                        bak_name = dist_name;
                    } else if (cityId != 0) {
                        bak_name = city_name;
                    } else {
                        bak_name = prov_name;
                    }


                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putInt("provinceId", provinceId);
                    bundle.putInt("cityId", cityId);
                    bundle.putInt("districtId", districtId);
                    bundle.putString("provinceName", prov_name);
                    bundle.putString("cityName", city_name);
                    bundle.putString("districtName", dist_name);
                    bundle.putString("name", bak_name);
                    onClickCallBackListener.onClickCallBack(bundle);
                    // Called again in finally; a second dismiss of an already closed popup has no
                    // further effect.
                    popupWindow.dismiss();
                } catch (Exception e) {
                    ToastUtil.showToast(ResLoader.String(context, R.string.basic_data_error));
                } finally {
                    popupWindow.dismiss();
                }

            });
        }
        if (dialogBarColor != 0) {
            RelativeLayout rl_datetime_bar = (RelativeLayout) view
                    .findViewById(R.id.dialogBar);
            rl_datetime_bar.setBackgroundColor(context.getResources()
                    .getColor(dialogBarColor));
        }
        // With no provinces, or a first province without cities, the wheels get no adapters and no
        // listeners.
        if (listProvince != null && listProvince.size() != 0) {
            if (listProvince.get(0).getCitys() != null
                    && listProvince.get(0).getCitys().size() != 0) {
                DistrictWheelAdapter wheelAdapterProvince = new DistrictWheelAdapter(
                        context, listProvince);
                DistrictWheelAdapter wheelAdapterCity = new DistrictWheelAdapter(
                        context, listProvince.get(0).getCitys());
                // The first city of the first province must have an areas list here to build the
                // initial district wheel.
                DistrictWheelAdapter wheelAdapterCounty = new DistrictWheelAdapter(
                        context, listProvince.get(0).getCitys().get(0)
                        .getAreas());

                wl_province.setViewAdapter(wheelAdapterProvince);
                wl_province.setCyclic(false);
                // Ten visible rows per wheel, more than the seven used by the date pickers.
                wl_province.setVisibleItems(10);
                wl_city.setViewAdapter(wheelAdapterCity);
                wl_city.setCyclic(false);
                wl_city.setVisibleItems(10);
                wl_district.setViewAdapter(wheelAdapterCounty);
                wl_district.setCyclic(false);
                wl_district.setVisibleItems(10);
                wl_province
                        .addChangingListener(new OnWheelChangedListener() {

                            @Override
                            public void onChanged(WheelView wheel, int oldValue,
                                                  int newValue) {
                                // A province without cities is ignored: currentProvince and the
                                // city wheel keep their previous state.
                                if (listProvince.get(newValue).getCitys() != null
                                        && listProvince.get(newValue).getCitys()
                                        .size() > 0) {
                                    currentProvince = newValue;
                                    DistrictWheelAdapter cityAdapter = new DistrictWheelAdapter(
                                            context, listProvince.get(newValue)
                                            .getCitys());
                                    wl_city.setViewAdapter(cityAdapter);
                                    // The city wheel restarts at its first city, and the district
                                    // wheel below is rebuilt for that same first city.
                                    wl_city.setCurrentItem(0);

                                    // If the first city of the new province has no areas, the
                                    // district wheel keeps its old adapter.
                                    if (listProvince.get(newValue).getCitys()
                                            .get(0).getAreas() == null
                                            || listProvince.get(newValue).getCitys()
                                            .get(0).getAreas().size() <= 0)
                                        return;
                                    DistrictWheelAdapter districtAdapter = new DistrictWheelAdapter(
                                            context, listProvince.get(newValue)
                                            .getCitys().get(0).getAreas());
                                    wl_district.setViewAdapter(districtAdapter);
                                    wl_district.setCurrentItem(0);
                                }
                            }
                        });
                wl_city.addChangingListener(new OnWheelChangedListener() {

                    @Override
                    public void onChanged(WheelView wheel, int oldValue,
                                          int newValue) {
                        // Reads the province through currentProvince rather than the province
                        // wheel, so it depends on the province listener having stored the index
                        // first.
                        List<DistrictBean> listCity = listProvince.get(
                                currentProvince).getCitys();
                        if ((listCity != null) && (listCity.size() > 0)) {
                            // A city without areas leaves the district wheel unchanged.
                            if (listCity.get(newValue).getAreas() == null
                                    || listCity.get(newValue).getAreas().size() <= 0)
                                return;
                            DistrictWheelAdapter districtAdapter = new DistrictWheelAdapter(
                                    context, listProvince.get(currentProvince)
                                    .getCitys().get(newValue).getAreas());
                            wl_district.setViewAdapter(districtAdapter);
                            wl_district.setCurrentItem(0);
                        }
                    }
                });
            }
        }

    }

    /***
     * 根据地区查询医院
     * @param provinceId
     * @param cityId
     * @param districtId
     * @return
     */
    private static List<SingleSelectionBean> getHospitalByDistrictId(int provinceId, int cityId, int districtId) {

        // Filters the stored hospital list by the most specific region given. With any hospitals
        // present the result starts with an id 0 entry of type "0", followed by each match with
        // its own id and name. A non-zero district matches district ids, else a non-zero city
        // matches city ids, else a non-zero province matches province ids, and province 0 takes
        // every hospital. Returns null when no hospital data exists.
        List<HospitalBean> hosptialdbList = GlobeConfig.getHospital(); //数据库的数据
        List<SingleSelectionBean> list = new ArrayList<SingleSelectionBean>();
        if (hosptialdbList == null || hosptialdbList.size() == 0) {
            return null;
        } else {
            SingleSelectionBean i = new SingleSelectionBean();
            i.setId(0);
            i.setName("\u4e0d\u9650");
            i.setType("0");
            list.add(i);

            for (int j = 0; j < hosptialdbList.size(); j++) {
                HospitalBean n = hosptialdbList.get(j);

                // Region ids are stored as strings and parsed with StringUtil.StrTrimInt before
                // comparing.
                int dbDistriceId = StringUtil.StrTrimInt(n.getDistrictId());
                int dbCityId = StringUtil.StrTrimInt(n.getCityId());
                int dbProvinceId = StringUtil.StrTrimInt(n.getProvinceId());
                // District 0 and city 5 skip this branch and keep hospitals whose parsed city id
                // is 5.
                if (districtId != 0) {   //以区为单位
                    if (dbDistriceId == districtId) {
                        SingleSelectionBean k = new SingleSelectionBean();
                        k.setId(n.getId());
                        k.setName(n.getName());
                        k.setType(String.valueOf(districtId));
                        list.add(k);
                    }

                } else if (cityId != 0) { //以市为单位
                    if (dbCityId == cityId) {
                        SingleSelectionBean k = new SingleSelectionBean();
                        k.setId(n.getId());
                        k.setName(n.getName());
                        k.setType(String.valueOf(districtId));
                        list.add(k);
                    }
                } else { //以省为单位
                    // With all three ids 0, every stored hospital is listed.
                    if (provinceId == 0) {
                        SingleSelectionBean k = new SingleSelectionBean();
                        k.setId(n.getId());
                        k.setName(n.getName());
                        k.setType(String.valueOf(districtId));
                        list.add(k);
                    } else {
                        if (dbProvinceId == provinceId) {
                            SingleSelectionBean k = new SingleSelectionBean();
                            k.setId(n.getId());
                            k.setName(n.getName());
                            k.setType(String.valueOf(districtId));
                            list.add(k);
                        }
                    }
                }
            }

        }
        return list;
    }


    public static void showSystemHospitalialog(final Activity context, int dialogBarColor,
                                               String cancelBt, String ensureBt, final OnClickCallBackListener onClickCallBackListener, final int type, int provinceId, int cityId, int districtId) {
        // Either null or a list that begins with the id 0 entry, so a non-null result is never
        // empty.
        final List<SingleSelectionBean> list = getHospitalByDistrictId(provinceId, cityId, districtId);
        if (list == null || list.size() == 0) {
            // The toast depends only on whether a district id was given, not on why the list is
            // missing.
            if (districtId == 0) {
                ToastUtil.showToast(ResLoader.String(context, R.string.askdoctor_query_hospital));
            } else {
                ToastUtil.showToast(ResLoader.String(context, R.string.basic_data_error));
            }
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_singlechoice_dialog, null);
        int height = LayoutParams.WRAP_CONTENT;
        // The leading id 0 row counts, so four matches already cap the height at half the screen,
        // e.g. 960 px on a 1920 px screen.
        if (list.size() >= 5) {
            height = AppUtil.getScreenHeight(context) / 2;
        }
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LayoutParams.MATCH_PARENT, height);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }
        });

        Button cancelButton = (Button) contentView
                .findViewById(R.id.dialog_btn_cancel);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(context.getResources().getString(
                R.string.basic_cancel));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Hidden because choosing a row is the confirmation.
        Button ensureButton = (Button) contentView.findViewById(R.id.dialog_btn_ensure);
        ensureButton.setVisibility(View.GONE);

        final ListView lv = (ListView) contentView.findViewById(R.id.single_lv);
        SingleSelectionAdapter adapter = new SingleSelectionAdapter(context);
        adapter.setData(list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header rows are added, so curPosition equals position.
                int curPosition = position - lv.getHeaderViewsCount();
                Bundle b = new Bundle();
                b.putInt("type", type);
                b.putInt("hospitalId", list.get(curPosition).getId());
                b.putString("name", list.get(curPosition).getName());
                // Echoes the region ids this dialog was opened with, not values picked in it.
                b.putInt("districtId", districtId);
                b.putInt("cityId", cityId);
                b.putInt("provinceId", provinceId);
                onClickCallBackListener.onClickCallBack(b);
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Builds level choices from stored data: an id 0 entry first, then each level's id and name in
     * stored order. No data gives an empty list, never null.
     */
    private static List<SingleSelectionBean> getLevel() {

        List<LevelBean> levelBeans = GlobeConfig.getLevel(); //数据库的数据
        List<SingleSelectionBean> list = new ArrayList<SingleSelectionBean>();
        if (levelBeans != null && levelBeans.size() > 0) {
            SingleSelectionBean i = new SingleSelectionBean();
            i.setId(0);
            i.setName("\u4e0d\u9650");
            list.add(i);

            for (int j = 0; j < levelBeans.size(); j++) {
                SingleSelectionBean k = new SingleSelectionBean();
                k.setId(levelBeans.get(j).getId());
                k.setName(levelBeans.get(j).getName());
                list.add(k);
            }
        }

        return list;
    }

    /**
     * Shows a data-error toast when getLevel has nothing; otherwise the same list popup as the
     * hospital picker, sending type, levelId and name on a row tap.
     */
    public static void showSystemLevelDialog(final Activity context, int dialogBarColor, String cancelBt, String ensureBt, final OnClickCallBackListener onClickCallBackListener, final int type) {
        final List<SingleSelectionBean> list = getLevel();
        if (list == null || list.size() == 0) {
            ToastUtil.showToast(ResLoader.String(context, R.string.basic_data_error));
        } else {
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_singlechoice_dialog, null);
            int height = LayoutParams.WRAP_CONTENT;
            // The leading id 0 row counts here too, so four stored levels reach the half-screen
            // height.
            if (list.size() >= 5) {
                height = AppUtil.getScreenHeight(context) / 2;
            }
            final PopupWindow popupWindow = new PopupWindow(contentView,
                    LayoutParams.MATCH_PARENT, height);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new PaintDrawable());
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
            setAlpha(context, WINDOW_ALPHA_DARK);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(context, 1f);
                }
            });

            Button cancelButton = (Button) contentView
                    .findViewById(R.id.dialog_btn_cancel);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(context.getResources().getString(
                    R.string.basic_cancel));
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            Button ensureButton = (Button) contentView.findViewById(R.id.dialog_btn_ensure);
            ensureButton.setVisibility(View.GONE);

            final ListView lv = (ListView) contentView.findViewById(R.id.single_lv);
            SingleSelectionAdapter adapter = new SingleSelectionAdapter(context);
            adapter.setData(list);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // No header rows are added, so curPosition equals position.
                    int curPosition = position - lv.getHeaderViewsCount();
                    Bundle b = new Bundle();
                    b.putInt("type", type);
                    b.putInt("levelId", list.get(curPosition).getId());
                    b.putString("name", list.get(curPosition).getName());
                    onClickCallBackListener.onClickCallBack(b);
                    popupWindow.dismiss();
                }
            });
        }
    }

    /**
     * 流量dialog
     *
     * @param context                context
     * @param type                   回调时放入bundle的类型
     */
    public static void showLiuLiang(final Activity context, final OnClickCallBackListener onClickCallBackListener, final int type) {
        // Full-width centered dialog whose image closes it and then reports type. The dialog is
        // shown before its content view is set, and the width is then replaced by the screen width
        // in pixels through the window attributes.
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_liuliang, null);
        ImageView chou_jiang = (ImageView) view.findViewById(R.id.chou_jiang);
        chou_jiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the callback runs with the dialog already
                // closed.
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                MyUtil.showLog("dialog_util", "type=" + type);
                onClickCallBackListener.onClickCallBack(bundle);
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);    //此处可以设置dialog显示的位置
        int screenWidth = AppUtil.getScreenWidth(context);  //获取屏幕宽度
        dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.show();
        // setContentView follows show() here, the reverse of showDialog; the width set below is
        // applied after both.
        dialog.setContentView(view);
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = screenWidth;    //宽度（即屏幕宽度）
        dialog.getWindow().setAttributes(p);     //设置宽高
    }

    /**
     * 抽流量dialog
     *
     * @param context                context
     * @param type                   回调时放入bundle的类型
     */
    public static void showChouLiuLiang(final Activity context, final OnClickCallBackListener onClickCallBackListener, final int type, int liuliang) {
        // Centered dialog showing the amount followed by "Mb", e.g. 50 shows "50Mb". Its button
        // closes it and reports type; the close icon only closes. After show the width is set to
        // 80% of the screen, e.g. 864 px on a 1080 px screen, truncated to an int.
        final Dialog dialog = new Dialog(context, R.style.NoTitleDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_chou_liuliang, null);
        TextView tv_liuliang = (TextView) view.findViewById(R.id.tv_liuliang);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        Button btn_mine_liuliang = (Button)view.findViewById(R.id.btn_mine_liuliang);
        tv_liuliang.setText(liuliang+"Mb");
        btn_mine_liuliang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                MyUtil.showLog("dialog_util", "type=" + type);
                onClickCallBackListener.onClickCallBack(bundle);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);    //此处可以设置dialog显示的位置
        int screenWidth = AppUtil.getScreenWidth(context);  //获取屏幕宽度
        dialogWindow.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dialog.show();
        dialog.setContentView(view);
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        // The multiplication is done in double and cut to int: 1081 px gives 864.8 and so 864.
        p.width = (int) (screenWidth * 0.8);    //宽度（即屏幕宽度的80%)
        dialog.getWindow().setAttributes(p);     //设置宽高
    }


    /**
     * 流量充值dialog: 给自己充值 (isme 1) 或给输入的手机号充值 (phone)
     *
     * @param context                context
     * @param type                   充值时回调bundle的类型
     * @param closeType              关闭时回调bundle的类型
     */
    public static void showRechargeLiuLiang(final Activity context, final OnClickCallBackListener onClickCallBackListener, final int type, final int closeType) {
        // Each button dismisses before calling back. The other-number button sends the phone text
        // trimmed but otherwise unchecked, so it may be empty. The width is 80% of the screen, as
        // in showChouLiuLiang.
        final Dialog dialog = new Dialog(context, R.style.NoTitleDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recharge_liuliang, null);
        final EditText et_phone = (EditText) view.findViewById(R.id.et_recharge_phone);
        Button btn_me = (Button) view.findViewById(R.id.btn_recharge_me);
        Button btn_other = (Button) view.findViewById(R.id.btn_recharge_other);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        btn_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putInt("isme", 1);
                onClickCallBackListener.onClickCallBack(bundle);
            }
        });
        btn_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putInt("isme", 0);
                // No format check happens here; validating the number is left to the callback.
                bundle.putString("phone", et_phone.getText().toString().trim());
                onClickCallBackListener.onClickCallBack(bundle);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("type", closeType);
                onClickCallBackListener.onClickCallBack(bundle);
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        int screenWidth = AppUtil.getScreenWidth(context);
        dialogWindow.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dialog.show();
        dialog.setContentView(view);
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (screenWidth * 0.8);
        dialog.getWindow().setAttributes(p);
    }

    /**
     * 身高体重dialog
     * @param context
     * @param dialogBarColor
     * @param cancelBt
     * @param ensureBt
     * @param onClickCallBackListener
     * @param curHeight
     * @param curWeight
     * @param chooseType 该弹窗所有者的类型，因为身高体重 腰围臀围 参数的范围不同，因此请区分
     */
    public static void showHeightWeightDialog(final Activity context, int dialogBarColor, String cancelBt, String ensureBt, final OnClickCallBackListener onClickCallBackListener, int curHeight, int curWeight, final ChooseType chooseType) {
        // Two wheels side by side: height and weight for TYPE_HEIGHT, waist and hip for
        // TYPE_OTHER. Values passed in become wheel indexes by subtracting the lower bound, and a
        // value below the bound falls back to a fixed index. Confirm adds the bound back per wheel
        // and sends left, right and the enum ordinal as type.
        View view = View.inflate(context, R.layout.layout_dialog_height_wight, null);
        final PopupWindow popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }
        });
        final WheelView wl_left = (WheelView) view.findViewById(R.id.wheel_left);
        final WheelView wl_right = (WheelView) view.findViewById(R.id.wheel_right);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        NumericWheelAdapter leftAdapter = null;
        NumericWheelAdapter rightAdapter = null;

        // Only TYPE_HEIGHT and TYPE_OTHER set the adapters and indexes used below.
        if (chooseType == ChooseType.TYPE_HEIGHT) {
            tv_left.setText("\u8eab\u9ad8");
            tv_right.setText("\u4f53\u91cd");
            // Height index: 170 cm gives 120. A value under 50, including 0, falls back to index
            // 40, which shows 90 cm.
            int left = curHeight - MINHEIGHT;
            left = left < 0 ? 40 : left;
            // Weight index: 65 kg gives 35. A value under 30 falls back to index 40, which shows
            // 70 kg.
            int right = curWeight - MINWEIGHT;
            right = right < 0 ? 40 : right;
            leftAdapter = new NumericWheelAdapter(context, MINHEIGHT, MAXHEIGHT, "%d cm");
            rightAdapter = new NumericWheelAdapter(context, MINWEIGHT, MAXWEIGHT, "%d kg");
            // From here on curHeight and curWeight hold wheel indexes, not centimetres and
            // kilograms.
            curHeight = left;
            curWeight = right;
        } else if (chooseType == ChooseType.TYPE_OTHER) {
            tv_left.setText("\u8170\u56f4");
            tv_right.setText("\u81c0\u56f4");
            // Waist and hip both use the 50..280 cm range; the fallbacks 140 and 60 show 190 cm
            // and 110 cm.
            int left = curHeight - MINHEIGHT;
            left = left < 0 ? 140 : left;
            int right = curWeight - MINHEIGHT;
            right = right < 0 ? 60 : right;
            leftAdapter = new NumericWheelAdapter(context, MINHEIGHT, MAXHEIGHT, "%d cm");
            rightAdapter = new NumericWheelAdapter(context, MINHEIGHT, MAXHEIGHT, "%d cm");
            curHeight = left;
            curWeight = right;
        }

        // 设置取消与确定按钮
        if (!TextUtils.isEmpty(cancelBt)) {
            Button button_cancel = (Button) view.findViewById(R.id.dialog_btn_cancel);
            button_cancel.setVisibility(View.VISIBLE);
            button_cancel.setText(cancelBt);
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        if (!TextUtils.isEmpty(ensureBt)) {
            Button button_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            button_ensure.setVisibility(View.VISIBLE);
            button_ensure.setText(ensureBt);
            button_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The finally block dismisses on both the normal path and a caught failure.
                    try {
                        //提交
                        Bundle bundle = new Bundle();
                        bundle.putInt("left", wl_left.getCurrentItem() + MINHEIGHT);
                        // The right wheel's base follows the adapter chosen above: weight adds 30,
                        // hip adds 50.
                        bundle.putInt("right", wl_right.getCurrentItem() + (chooseType == ChooseType.TYPE_HEIGHT ? MINWEIGHT : MINHEIGHT));
                        bundle.putInt("type", chooseType.ordinal());
                        onClickCallBackListener.onClickCallBack(bundle);
                        popupWindow.dismiss();
                    } catch (Exception e) {
                        ToastUtil.showToast(ResLoader.String(context, R.string.basic_data_error));
                    } finally {
                        popupWindow.dismiss();
                    }
                }
            });
        }

        if (dialogBarColor != 0) {
            RelativeLayout rl_datetime_bar = (RelativeLayout) view.findViewById(R.id.dialogBar);
            rl_datetime_bar.setBackgroundColor(context.getResources().getColor(dialogBarColor));
        }

        wl_left.setViewAdapter(leftAdapter);
        wl_left.setCyclic(false);
        wl_left.setVisibleItems(7);
        // Positions come from the index conversion above, so an unchanged picker returns the
        // values it opened with.
        wl_left.setCurrentItem(curHeight);
        wl_right.setViewAdapter(rightAdapter);
        wl_right.setCyclic(false);
        wl_right.setVisibleItems(7);
        wl_right.setCurrentItem(curWeight);

    }

    /**
     * 添加饮食记录 不带分类
     * @param context
     * @param cancelBt 取消按钮文本
     * @param ensureBt 确认按钮文本
     * @param onClickCallBackListener 确认点击事件回调
     * @param bean 饮食记录bean
     * @param dialogBarColor 标题颜色
     * @param showDeleteRecordLogoLayout 是否显示删除记录按钮
     */
    public static void showFoodCountDialogV3(Activity context, String cancelBt, String ensureBt, final OnClickCallBackListener onClickCallBackListener, FoodRecoredReBean bean, int dialogBarColor, boolean showDeleteRecordLogoLayout) {
        // Edit sheet for an existing food record. A missing or empty food id opens nothing. It
        // prefills the count with the stored amount, shows calories per 100 g derived from the
        // stored totals, and updates the preview by truncation as the count changes. The delete
        // row sends type "0" with the bean; confirm sends type "1" and the typed amount as a
        // string, leaving the bean untouched.
        if(bean.getFoodId()==null||bean.getFoodId().length()==0)
        {
            return;
        }
        View view = View.inflate(context, R.layout.dialog_add_foodv2, null);
        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(() -> setAlpha(context, 1f));
        // 标题栏
        LinearLayout deleteLogoLayout = (LinearLayout) view.findViewById(R.id.deleteLl);
        ImageView foodLogoIv = (ImageView) view.findViewById(R.id.foodPicIv);
        TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
        TextView kcalTv = (TextView) view.findViewById(R.id.calorieTv);
        TextView tv_kcal = (TextView) view.findViewById(R.id.actualCalorieTv);
        TextView tv_kg = (TextView) view.findViewById(R.id.actualKgTv);
        ImageView mTipIv = (ImageView) view.findViewById(R.id.tipIv);
        String[] arrStrs = context.getResources().getStringArray(
                R.array.food_title_tip);
        if (showDeleteRecordLogoLayout) {
            deleteLogoLayout.setVisibility(View.VISIBLE);
        } else {
            deleteLogoLayout.setVisibility(View.GONE);
        }
        if (bean != null) {
            ImageLoaderUtil.displayRoundedCornerV2(bean.getFoodThumb(),
                    foodLogoIv, 10, R.drawable.default_image);

            nameTv.setText(bean.getFoodName());
        }

        // Both stored strings are parsed as floats: 90 kcal over 180 g gives 0.5 per gram.
        float everyKcal = Float.parseFloat(bean.getCalorie()) / Float.parseFloat(bean.getAmount());
        tv_kcal.setText(bean.getCalorie() + "\u5343\u5361");
        tv_kg.setText(bean.getAmount() + "\u514b");

        // Per-100 g label from the stored totals: 0.5 per gram shows 50, truncated to an int.
        kcalTv.setText( (int)(100*everyKcal) + "\u5343\u5361/" + "100" + "\u514b");

        final EditText edit_count = (EditText) view.findViewById(R.id.countEt);
        // The text is set before the watcher is added, so this initial fill does not run the
        // preview update.
        edit_count.setText(bean.getAmount());
        edit_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editStr = s.toString();
                if (TextUtils.isEmpty(editStr)) {
                    tv_kg.setText(bean.getAmount() + "\u514b");
                    tv_kcal.setText(bean.getCalorie() + "\u5343\u5361");
                } else {
                    int inputKg = Integer.parseInt(editStr);
                    // Truncates, unlike the half-up preview in showFoodCountDialogV2: 0.5 per gram
                    // times 155 g is 77.5 and shows 77.
                    int intputKcal = (int) (inputKg * everyKcal);
                    tv_kg.setText(inputKg + "\u514b");
                    tv_kcal.setText(intputKcal + "\u5343\u5361");
                }
            }
        });

        KeyboardWithSearchView keyboardWithSearchView = (KeyboardWithSearchView) view
                .findViewById(R.id.keyView);
        KeyboardManager manager = new KeyboardManager(context,
                keyboardWithSearchView);
        manager.bindToEditor(edit_count,
                new NumberKeyboard(context, R.xml.keyboard_number));
        deleteLogoLayout.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The type values are strings here, "0" for delete and "1" for confirm, unlike the int
            // types used by most dialogs in this class.
            bundle.putString("type", "0");
            bundle.putSerializable("foodRecordBean", bean);
            onClickCallBackListener.onClickCallBack(bundle);
            popupWindow.dismiss();
        });

        if (!TextUtils.isEmpty(cancelBt)) {
            // 设置取消与确定按钮
            Button button_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            button_cancel.setVisibility(View.VISIBLE);
            button_cancel.setText(cancelBt);
            button_cancel.setOnClickListener(v -> {
                popupWindow.dismiss();
            });
        }

        if (!TextUtils.isEmpty(ensureBt)) {
            Button button_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            button_ensure.setVisibility(View.VISIBLE);
            button_ensure.setText(ensureBt);
            button_ensure.setOnClickListener(v -> {
                if (TextUtils.isEmpty(edit_count.getText())) {
                    ToastUtil.showToast(context.getString(R.string.exercise_edittext_null_food));
                } else {
                    try {
                        int count = Integer
                                .parseInt(edit_count.getText().toString());
                        if (count == 0) {
                            ToastUtil.showToast(context.getString(
                                    R.string.food_edittext_null));
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "1");
                            // Sends the raw text, which parsed as a non-zero integer just above.
                            bundle.putString("amount",edit_count.getText().toString());
                            onClickCallBackListener.onClickCallBack(bundle);
                            popupWindow.dismiss();
                        }

                    } catch (Exception e) {
                        ToastUtil.showToast(ResLoader.String(
                                context,
                                R.string.basic_data_error));
                    }
                }
            });
        }
    }

    /**
     * 添加饮食记录
     */
    public static void showAddMealDialog(final Activity context, final OnClickCallBackListener onClickCallBackListener) {
        // Bottom sheet with three meal rows that report type 1, 2 and 3 and a cancel row; each row
        // dismisses after its callback.
        View view = View.inflate(context, R.layout.dialog_add_meal, null);
        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }
        });
        TextView tv_add_breakfast = (TextView) view.findViewById(R.id.tv_add_breakfast);
        tv_add_breakfast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                onClickCallBackListener.onClickCallBack(bundle);
                popupWindow.dismiss();
            }
        });
        TextView tv_add_lunch = (TextView) view.findViewById(R.id.tv_add_lunch);
        tv_add_lunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                onClickCallBackListener.onClickCallBack(bundle);
                popupWindow.dismiss();
            }
        });
        TextView tv_add_dinner = (TextView) view.findViewById(R.id.tv_add_dinner);
        tv_add_dinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                onClickCallBackListener.onClickCallBack(bundle);
                popupWindow.dismiss();
            }
        });
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * 添加饮食记录
     *
     * @param context
     * @param cancelBt
     * @param ensureBt
     * @param onClickCallBackListener 确认
     * @param bean                    饮食记录bean
     * @param time                    日期
     * @param mealType                用餐类型 1 早 2 中 3 晚，0 时标题显示食物名
     * @param showDelete              是否显示删除记录按钮
     */
    public static void showFoodCountDialog(Activity context, String cancelBt, String ensureBt, final OnClickCallBackListener onClickCallBackListener, EmsFoodBean bean, String time, int mealType, boolean showDelete) {
        // Amount entry for an EmsFoodBean. When mealType is not 0 the title joins time and the
        // food_title_tip entry at mealType - 1, so mealType 1..3 reads entries 0..2. Per-gram
        // kcal, fat, protein and Cho are the bean's totals divided by its weight, and the typed
        // grams multiply them. Delete sends type 4 with the diet, food and meal ids; confirm sends
        // type 5 with a DietRecordBean holding one rebuilt EmsFoodBean.
        View view = View.inflate(context, R.layout.dialog_add_food, null);
        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }
        });
        //标题栏
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        LinearLayout ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);
        ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_kcal_per_hundred = (TextView) view.findViewById(R.id.tv_kcal_per_hundred);
        TextView tv_kcal = (TextView) view.findViewById(R.id.tv_kcal);
        ImageView iv_tip = (ImageView) view.findViewById(R.id.iv_tip);
        String[] arrStrs = context.getResources().getStringArray(R.array.food_title_tip);
        if (mealType == 0) {
            tv_title.setText(StringUtil.StrTrim(bean.getFoodName()));
        } else {
            tv_title.setText(time + "/" + arrStrs[mealType - 1]);

        }
        // The divisions run before the null check further down, so bean must be non-null. A food
        // of 200 kcal over 100 g gives 2 per gram, and 150 typed gives 300 kcal.
        float kcal_per_hundred = bean.getFoodKcal() / bean.getFoodWeight();
        float fat_per_hundred = bean.getFoodFat() / bean.getFoodWeight();
        float protein_per_hundred = bean.getFoodProtein() / bean.getFoodWeight();
        float cho_per_hundred = bean.getFoodCho() / bean.getFoodWeight();

        if (showDelete) {
            ll_delete.setVisibility(View.VISIBLE);
        } else {
            ll_delete.setVisibility(View.GONE);
        }
        if (bean != null) {
            ImageLoaderUtil.display(bean.getFoodThumb(), iv_pic, R.drawable.default_image);
            tv_name.setText(bean.getFoodName());
            // Multiplies the per-gram value by 100 for the per-hundred label.
            tv_kcal_per_hundred.setText("" + kcal_per_hundred * 100);
            // 设置颜色标识
            int color = bean.getFoodProperty();
            // getFoodProperty picks the marker drawable: 1 green circle, 2 yellow, 3 red; other
            // values leave the layout's default.
            if (color == 1) {
                iv_tip.setBackgroundResource(R.drawable.dietary_normal_greencircle);
            } else if (color == 2) {
                iv_tip.setBackgroundResource(R.drawable.dietary_low_yellowcircle);
            } else if (color == 3) {
                iv_tip.setBackgroundResource(R.drawable.dietary_high_redcircle);
            }
        }
        final EditText edit_count = (EditText) view.findViewById(R.id.edit_count);
        edit_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editStr = s.toString();
                // An empty field clears the preview rather than showing the stored totals.
                if (TextUtils.isEmpty(editStr)) {
                    tv_kcal.setText("");
                } else {
                    // Truncated to whole kilocalories, the same way confirm computes the heat.
                    int inputKcal = (int) (Integer.parseInt(editStr) * kcal_per_hundred);
                    tv_kcal.setText(inputKcal + "\u5343\u5361");
                }
            }
        });

        KeyboardWithSearchView keyboardWithSearchView = (KeyboardWithSearchView) view
                .findViewById(R.id.keyView);
        KeyboardManager manager = new KeyboardManager(context,
                keyboardWithSearchView);
        manager.bindToEditor(edit_count,
                new NumberKeyboard(context, R.xml.keyboard_number));
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("dietId", bean.getDietId());
                bundle.putInt("foodId", bean.getId());
                bundle.putInt("dietType", mealType);
                // Type 4 tells the caller this bundle is a delete; confirm uses 5.
                bundle.putInt("type", 4);
                onClickCallBackListener.onClickCallBack(bundle);
                popupWindow.dismiss();
            }
        });
        if (!TextUtils.isEmpty(cancelBt)) {
            // 设置取消与确定按钮
            Button button_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            button_cancel.setVisibility(View.VISIBLE);
            button_cancel.setText(cancelBt);
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(ensureBt)) {
            Button button_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            button_ensure.setVisibility(View.VISIBLE);
            button_ensure.setText(ensureBt);
            button_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(edit_count.getText())) {
                        ToastUtil.showToast(context.getString(R.string.exercise_edittext_null_food));
                    } else {
                        try {
                            DietRecordBean d = new DietRecordBean();
                            // mealType 0 leaves the record's type and name unset; time and the
                            // diet id are set either way.
                            if (mealType > 0) {
                                d.setType(mealType);
                                d.setName(arrStrs[mealType - 1]);
                            }
                            d.setTime(time);
                            d.setId(bean.getDietId());
                            int count = Integer.parseInt(edit_count.getText().toString());
                            if (count == 0) {
                                ToastUtil.showToast(context.getString(R.string.food_edittext_null));
                            } else {
                                // Kilocalories are truncated to int, while protein, Cho and fat
                                // keep the unrounded product.
                                d.setHeat((int) (kcal_per_hundred * count));
                                d.setProteinCount(protein_per_hundred * count);
                                d.setChoCount(cho_per_hundred * count);
                                d.setFatCount(fat_per_hundred * count);
                                // A fresh bean rather than the one passed in, so the caller's
                                // original keeps its old weight and totals.
                                EmsFoodBean emsFoodBean = new EmsFoodBean();
                                emsFoodBean.setId(bean.getId());
                                emsFoodBean.setDietId(bean.getDietId());
                                emsFoodBean.setFoodName(bean.getFoodName());
                                emsFoodBean.setFoodCategoryid(bean.getFoodCategoryid());
                                emsFoodBean.setFoodCategoryName(bean.getFoodCategoryName());
                                emsFoodBean.setFoodWeight(count);
                                emsFoodBean.setFoodKcal((int) (kcal_per_hundred * count));
                                emsFoodBean.setFoodProtein(protein_per_hundred * count);
                                emsFoodBean.setFoodCho(cho_per_hundred * count);
                                emsFoodBean.setFoodFat(fat_per_hundred * count);
                                List<EmsFoodBean> list = new ArrayList<EmsFoodBean>();
                                list.add(emsFoodBean);
                                d.setFoodList(list);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("dietRecordBean", d);
                                bundle.putInt("type", 5);
                                onClickCallBackListener.onClickCallBack(bundle);
                                popupWindow.dismiss();
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(ResLoader.String(
                                    context,
                                    R.string.basic_data_error));
                        }
                    }
                }
            });
        }

    }

    /**
     * 时间选择器 date
     *
     * @param context
     * @param timeDialogListener
     */
    public static void showSetTimeDialog(Activity context, TimeDialogListener timeDialogListener) {
        // Calendar popup at the top of the screen. Closing, the today button and picking a day
        // each dismiss first; the today button then calls onTodayClick and a picked day calls
        // onSelectItem with year, month and day, when a listener was given.
        View view = View.inflate(context, R.layout.dialog_set_time, null);
        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        // Anchored at the top of the screen, unlike the bottom-anchored pickers.
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }
        });
        LinearLayout ll_close = (LinearLayout) view.findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        TextView tv_today = (TextView) view.findViewById(R.id.tv_today);
        tv_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (timeDialogListener != null) {
                    timeDialogListener.onTodayClick();
                }

            }
        });

        DateCalendarView dateCalendarView = (DateCalendarView) view.findViewById(R.id.datecalendar);
        dateCalendarView.setOnItemSelectListener(new DateCalendarView.OnItemSelectListener() {
            @Override
            public void onSelectItem(int year, int month, int day) {
                popupWindow.dismiss();
                if (null != timeDialogListener) {
                    timeDialogListener.onSelectItem(year, month, day);
                }
            }
        });
    }


    /**
     * 添加运动记录
     */
    public static void showExerciseCountDialog(Activity context, String cancelBt, String ensureBt, final OnClickCallBackListener onClickCallBackListener, SportBean bean, boolean showDelete) {
        // Minutes entry for a sport. The preview multiplies the typed minutes by the sport's kcal
        // per minute and truncates. Confirm stores the minutes times 60 as the bean's time and the
        // truncated kcal, then sends the bean with type 7; delete sends the bean id under delete
        // with type 6. Zero minutes shows a toast and keeps the sheet open.
        View view = View.inflate(context, R.layout.dialog_add_exercise, null);
        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }
        });
        //标题栏
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        LinearLayout ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);
        ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_kcal_inhour = (TextView) view.findViewById(R.id.tv_kcal_inhour);
        TextView tv_kcal = (TextView) view.findViewById(R.id.tv_kcal);

        // bean.toString runs before the null check below, so bean must be non-null.
        MyUtil.showLog("SportBean==" + bean.toString());
        // The same flag shows the delete row and picks the update title instead of the add title.
        if (showDelete) {
            ll_delete.setVisibility(View.VISIBLE);
            tv_title.setText(context.getString(R.string.exercise_update_tip));
        } else {
            ll_delete.setVisibility(View.GONE);
            tv_title.setText(context.getString(R.string.exercise_add_tip));
        }
        if (bean != null) {
            ImageLoaderUtil.display(bean.getSportIocn(), iv_pic, R.drawable.default_image);
            tv_name.setText(bean.getSportName());
            tv_kcal_inhour.setText("" + StringUtil.StrTrimInt(bean.getKcalPerMinute() * 60));
        }
        final EditText edit_count = (EditText) view.findViewById(R.id.edit_count);
        edit_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editStr = s.toString();
                if (TextUtils.isEmpty(editStr)) {
                    tv_kcal.setText("");
                } else {
                    int inputKcal = (int) (Integer.parseInt(editStr) * bean.getKcalPerMinute());
                    tv_kcal.setText(inputKcal + "\u5343\u5361");
                }
            }
        });

        KeyboardWithSearchView keyboardWithSearchView = (KeyboardWithSearchView) view
                .findViewById(R.id.keyView);
        KeyboardManager manager = new KeyboardManager(context,
                keyboardWithSearchView);
        manager.bindToEditor(edit_count,
                new NumberKeyboard(context, R.xml.keyboard_number));
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("delete", bean.getId());
                bundle.putInt("type", 6);
                onClickCallBackListener.onClickCallBack(bundle);
                popupWindow.dismiss();
            }
        });
        if (!TextUtils.isEmpty(cancelBt)) {
            // 设置取消与确定按钮
            Button button_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            button_cancel.setVisibility(View.VISIBLE);
            button_cancel.setText(cancelBt);
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(ensureBt)) {
            Button button_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            button_ensure.setVisibility(View.VISIBLE);
            button_ensure.setText(ensureBt);
            button_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(edit_count.getText())) {
                        ToastUtil.showToast(context.getString(R.string.exercise_edittext_null));
                    } else {
                        try {
                            String time = edit_count.getText().toString();
                            // 30 typed becomes 1800; with 5 kcal per minute the kcal set below is
                            // 150.
                            int timeInt = Integer.parseInt(time) * 60;
                            if (timeInt == 0) {
                                ToastUtil.showToast(context.getString(R.string.exercise_edittext_null));
                            } else {
                                bean.setTime(timeInt + "");
                                int inputKcal = (int) (Integer.parseInt(time) * bean.getKcalPerMinute());
                                // The passed bean is modified in place before it is sent back.
                                bean.setKcal(inputKcal);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("sportBean", bean);
                                bundle.putInt("type", 7);
                                onClickCallBackListener.onClickCallBack(bundle);
                                popupWindow.dismiss();
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(ResLoader.String(
                                    context,
                                    R.string.basic_data_error));
                        }
                    }
                }
            });
        }

    }

    /**
     * 开启多彩运动的dialog
     *
     * @param context
     */

    public static void showStartStepDialog(Activity context, final OnClickCallBackListener onClickCallBackListener, int step) {
        // Step target popup. A positive step is shown as the current target with the set-target
        // texts; zero or less switches to the start texts and prefills 1000. Confirm parses the
        // field with the common StringUtil and rejects anything below 1 with a toast; otherwise it
        // sends count and dismisses.
        View view = View.inflate(context, R.layout.dialog_layout_setting_step_target, null);
        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(() -> setAlpha(context, 1f));
        TextView tv_target_tip = (TextView) view.findViewById(R.id.step_target_tv_target_tip);
        TextView tv_tips = (TextView) view.findViewById(R.id.step_target_tv_tips);
        TextView tv_open = (TextView) view.findViewById(R.id.step_target_tv_open);
        if (step > 0) {
            tv_target_tip.setText(R.string.step_start_set_tip_target);
            tv_open.setText("\u786e\u5b9a");
            tv_tips.setText(R.string.step_start_tip_target);
        } else {
            step = 1000;
            tv_target_tip.setText(R.string.step_start_set_tip);
            tv_open.setText("\u7acb\u5373\u5f00\u542f");
            tv_tips.setText(R.string.step_start_tip);
        }
        final EditText edit_step = (EditText) view.findViewById(R.id.step_target_et);
        String targetTxt = String.valueOf(step);
        edit_step.setText(targetTxt);
        // Puts the cursor after the prefilled digits, e.g. position 4 for "1000", so typing
        // continues the number.
        edit_step.setSelection(targetTxt.length());
        ImageView img_close = (ImageView) view.findViewById(R.id.img_close);
        TextView step_target_tv_open = (TextView) view.findViewById(R.id.step_target_tv_open);
        img_close.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        step_target_tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int stepCount = com.fenrobex.common.utils.StringUtil.StrTrimInt(edit_step
                        .getText().toString());
                // Values below 1 keep the popup open with a toast.
                if (stepCount < 1) {
                    ToastUtil.showToast(context.getString(R.string.step_set_edittext_empty_tip));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("count", stepCount);
                    onClickCallBackListener.onClickCallBack(bundle);
                    popupWindow.dismiss();
                }
            }
        });

    }

    /**
     * Centered popup with cancel and confirm buttons, each of which closes it.
     */
    public static void showExerciseWay(Activity context, final OnClickCallBackListener listener, int type) {
        View view = View.inflate(context, R.layout.dialog_exercise_way, null);
        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }
        });
        Button btn_cancel = (Button) view
                .findViewById(R.id.bottom_btn_cancel);
        Button btn_confirm = (Button) view
                .findViewById(R.id.bottom_btn_confirm);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Bottom list built from way: one inflated row per entry, added in order, with the divider
     * hidden on the last row. Tapping a row sends type and the row's text as value and dismisses;
     * the cancel and confirm buttons only dismiss. A null or empty array shows nothing.
     */
    public static void showLifewayDialog(Activity context, final OnClickCallBackListener onClickCallBackListener, String[] way, int type) {
        if (way == null || way.length <= 0) {
            return;
        }
        View view = View.inflate(context, R.layout.dialog_life_way, null);
        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }
        });
        Button btn_cancel = (Button) view
                .findViewById(R.id.dialog_btn_cancel);
        Button btn_confirm = (Button) view
                .findViewById(R.id.dialog_btn_ensure);
        btn_cancel.setText(context.getString(R.string.basic_cancel));
        btn_confirm.setText(context.getString(R.string.basic_confirm));
        LinearLayout ll_content = (LinearLayout) view
                .findViewById(R.id.ll_content);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                // Sends the text shown on the tapped row, so the caller gets the array entry
                // itself, not its index.
                bundle.putString("value", ((TextView) v).getText().toString());
                onClickCallBackListener.onClickCallBack(bundle);
                popupWindow.dismiss();
            }
        };
        for (int i = 0; i < way.length; i++) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_life_way_item, null);
            TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            View line = itemView.findViewById(R.id.line);
            // Hides the divider under the last row only.
            if (i == way.length - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            tv_name.setText(way[i]);
            tv_name.setOnClickListener(listener);
            // Inserting at index i keeps the rows in array order ahead of any views the layout
            // already has in ll_content.
            ll_content.addView(itemView, i);
        }


    }

    /**
     * 提示前往应用设置页开启权限的dialog
     */

    public static void showToAppSettingDialog(final Activity mContext, final OnClickCallBackListener onClickCallBackListener) {
        // Permission prompt built with the support AlertDialog. The positive button opens the
        // app's system settings page through PermissionUtils; the negative button reports type 2.
        // AlertDialog closes itself after either button.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("\u9700\u8981\u6743\u9650");
        builder.setMessage("\u6211\u4eec\u9700\u8981\u76f8\u5173\u6743\u9650\uff0c\u624d\u80fd\u5b9e\u73b0\u529f\u80fd\uff0c\u70b9\u51fb\u524d\u5f80\uff0c\u5c06\u8f6c\u5230\u5e94\u7528\u7684\u8bbe\u7f6e\u754c\u9762\uff0c\u8bf7\u5f00\u542f\u5e94\u7528\u7684\u76f8\u5173\u6743\u9650\u3002");
        builder.setPositiveButton("\u8bbe\u7f6e", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionUtils.toAppSetting(mContext);
            }
        });
        builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                onClickCallBackListener.onClickCallBack(bundle);
            }
        });

        // The positive button sends no bundle, so the callback only hears about the cancel path.
        builder.show();
    }

    /**
     * Shows the PerfectPersonalInfo fragment through the platform fragment manager; its listener
     * starts CompletePersonalInformationAcitvity with the given status.
     */
    public static void showPerfectPersonalInfo(final Activity activity, final int status) {
        PerfectPersonalInfo perfectPersonalInfo = new PerfectPersonalInfo();
        perfectPersonalInfo.setListener(v -> CompletePersonalInformationAcitvity.start(activity, status));
        perfectPersonalInfo.show(activity.getFragmentManager(), "PerfectPersonalInfo");
    }

    /**
     * Calendar popup pinned under the status bar. The status bar height is looked up as a system
     * dimension and used as the y offset. The calendar is limited to a fixed start and today,
     * opens on the current month with today selected, marks days from map, and reports page
     * changes and picks to the listener.
     */
    public static void showSetTimeDialogNew(Activity context, TimeDialogListener timeDialogListener,
                                            HashMap<String, Integer> map) {
        View view = View.inflate(context, R.layout.dialog_set_time_new, null);
        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Clipping is disabled so the window may be placed over the status bar area without being
        // pushed back inside the screen.
        popupWindow.setClippingEnabled(false);
        //状态栏高度处理
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = -1;
        if (resourceId > 0) {

            height = context.getResources().getDimensionPixelSize(resourceId);//状态栏高度
        }

        popupWindow.setBackgroundDrawable(new PaintDrawable());

        popupWindow.showAtLocation(view, Gravity.TOP, 0, height);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }
        });
        LinearLayout ll_close = (LinearLayout) view.findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        CalendarView calendarView = (CalendarView) view.findViewById(R.id.calendar);
        LinearLayout last_month = (LinearLayout) view.findViewById(R.id.ll_before); //上一个月
        LinearLayout next_month = (LinearLayout) view.findViewById(R.id.ll_after); //下一个月
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        // The arrows page only when a listener exists, as does the page-change handler that
        // updates the title.
        last_month.setOnClickListener(v -> {
            if (null != timeDialogListener) {
                calendarView.lastMonth();
            }
        });

        next_month.setOnClickListener(v -> {
            if (null != timeDialogListener) {
                calendarView.nextMonth();
            }
        });

        TextView tv_today = (TextView) view.findViewById(R.id.tv_today);
        tv_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (timeDialogListener != null) {
                    timeDialogListener.onTodayClick();
                }

            }
        });

        // currentDate holds year, month and day in that order; the calendar calls take them joined
        // with dots, "Y.M" for the month and "Y.M.D" for the day.
        int[] currentDate = CalendarUtil.getCurrentDate();
        tv_title.setText(currentDate[0] + "\u5e74" + currentDate[1] + "\u6708");
        calendarView.setSpecifyIv(map)
                .setDisableStartEndDate("2014.1.1", CalendarUtil.getCurrentDateStr())
                .setInitDate(currentDate[0] + "." + currentDate[1])
                .setSingleDate(currentDate[0] + "." + currentDate[1] + "." + currentDate[2])
                .setOnCalendarViewAdapter(R.layout.item_calendar_layout, new CalendarViewAdapter() {
                    @Override
                    public TextView[] convertView(View view, DateBean date) {
                        TextView[] tv = new TextView[]{
                                (TextView) view.findViewById(R.id.solar_day),
                                (TextView) view.findViewById(R.id.lunar_day)
                        };
                        return tv;
                    }

                    @Override
                    public ImageView convertViewIv(View view, DateBean date) {
                        return (ImageView) view.findViewById(R.id.currentStatus);
                    }
                })
                .init();
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                if (null != timeDialogListener) {
                    // The title is refreshed only here and at opening, so it follows paging by
                    // swipe or arrow.
                    tv_title.setText(date[0] + "\u5e74" + date[1] + "\u6708");
                    timeDialogListener.pageTouch(date[0], date[1]);
                }
            }
        });

        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {

            // 选择日期后回调
            @Override
            public void onSingleChoose(View view, DateBean date) {
                // Dismisses first, then reports the solar date only for cells of type 0 or 1;
                // other cell types just close the popup.
                popupWindow.dismiss();
                if (timeDialogListener != null) {
                    if (date.getType() == 1 || date.getType() == 0) {
                        timeDialogListener.onSelectItem(date.getSolar()[0], date.getSolar()[1], date.getSolar()[2]);
                    }
                }
            }
        });
    }

    /**
     * 从字符串数组中选择一项，默认选中“2型糖尿病”
     */
    public static void showArrayDialog(final Activity context, int dialogBarColor, String cancelBt, String ensureBt, final OnClickCallBackListener onClickCallBackListener, final String[] type, final int typeId) {
        // One-wheel picker over type, reusing the date-time layout's year wheel with a custom item
        // layout. It opens on the first entry equal to a fixed string and sends typeId as type,
        // the chosen index as id and its text as name.
        View view = View.inflate(context, R.layout.layout_dialog_date_time, null);
        final PopupWindow popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        // Restores the host window when the popup closes by any path.
        popupWindow.setOnDismissListener(() -> setAlpha(context, 1f));
        final WheelView wheel_year = (WheelView) view
                .findViewById(R.id.wheel_year);
        wheel_year.setVisibility(View.VISIBLE);

        // 设置取消与确定按钮
        if (!TextUtils.isEmpty(cancelBt)) {
            Button button_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            button_cancel.setVisibility(View.VISIBLE);
            button_cancel.setText(cancelBt);
            button_cancel.setOnClickListener(v -> popupWindow.dismiss());
        }
        if (!TextUtils.isEmpty(ensureBt)) {
            Button button_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            button_ensure.setVisibility(View.VISIBLE);
            button_ensure.setText(ensureBt);
            button_ensure.setOnClickListener(v -> {
                int curType = wheel_year.getCurrentItem();
                Bundle bundle = new Bundle();
                bundle.putInt("type", typeId);
                bundle.putInt("id", curType);
                // Reads the text from the same array the adapter shows, so id and name always
                // agree.
                bundle.putString("name", type[curType]);
                onClickCallBackListener.onClickCallBack(bundle);
                popupWindow.dismiss();
            });
        }
        if (dialogBarColor != 0) {
            RelativeLayout rl_datetime_bar = (RelativeLayout) view
                    .findViewById(R.id.dialogBar);
            rl_datetime_bar.setBackgroundColor(context.getResources().getColor(dialogBarColor));
        }
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(context, type);
        adapter.setItemResource(R.layout.layout_wheelview_item);
        adapter.setItemTextResource(R.id.wheelview_item_tv);
        wheel_year.setViewAdapter(adapter);
        // Counts entries until the match, so a match at index 2 opens item 2; with no match
        // curType ends equal to type.length.
        int curType = 0;
        for (int i = 0, length = type.length; i < length; i++) {
            if (type[i].equals("2\u578b\u7cd6\u5c3f\u75c5")) {
                break;
            }
            curType++;
        }
        wheel_year.setCyclic(false);
        wheel_year.setCurrentItem(curType);
        // Six visible rows, one fewer than the other wheels.
        wheel_year.setVisibleItems(6);
    }

    /**
     * Callback of createListDialog; position is the tapped row's index in the list given, called
     * after the dialog is dismissed.
     */
    public interface ListDialogCallback {
        void onItemClick(int position);
    }

    /**
     * Callbacks of the three-button confirmDialog: onOKClick receives null from that builder, and
     * onThirdButtonClick fires without the dialog being closed.
     */
    public interface TripleButtonDialog {

        void onCancleClick();

        void onOKClick(Bundle bundle);

        void onThirdButtonClick();
    }

    /**
     * Callbacks of the two-button confirmDialog; both fire after the dialog is dismissed, and
     * onOKClick receives null.
     */
    public interface ConfirmDialog {

        void onCancleClick();

        void onOKClick(Bundle bundle);

    }


}
