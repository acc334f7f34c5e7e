/*
 * Tests DialogUtil's dialogs and popup pickers on a bare Activity that is built before each test.
 * Confirm and list dialogs are driven through their Dialog objects. The wheel, date, time, week
 * and dictionary pickers appear as popup windows reached via popup(), and each reports its choice
 * by calling pick, which stores the Bundle in picked. ensure() taps a picker's ensure button and
 * returns that Bundle. drag() and tap() simulate a wheel swipe and a list-row tap, and count()
 * counts the views of a given type.
 */
package com.ralrilio.user.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ralrilio.user.JobHarness;
import com.ralrilio.user.R;
import com.ralrilio.user.base.config.GlobeConfig;
import com.ralrilio.user.base.interfaces.OnClickCallBackListener;
import com.ralrilio.user.common.bean.TroubleitemBean;
import com.ralrilio.user.common.enums.ChooseType;
import com.ralrilio.user.common.view.wheelview.WheelView;
import com.ralrilio.user.module.login.util.LoginDataUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DialogUtilTest extends JobHarness {

    private Activity activity;
    /**
     * Records callback events in order, so one assertion checks both which buttons fired and their
     * sequence.
     */
    private final List<String> calls = new ArrayList<>();
    private Bundle picked;
    /**
     * Every picker here gets this listener, which keeps only the latest Bundle.
     */
    private final OnClickCallBackListener pick = b -> picked = b;

    @Before
    public void screen() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void confirmDialogRunsOkOrCancel() {
        DialogUtil.ConfirmDialog callBack = new DialogUtil.ConfirmDialog() {
            @Override
            public void onOKClick(Bundle bundle) {
                calls.add("ok");
            }

            @Override
            public void onCancleClick() {
                calls.add("cancel");
            }
        };
        Dialog dialog = DialogUtil.confirmDialog(activity, "确定退出吗？", "确定", "取消", callBack).show();
        // no title given: the default notice title
        assertNotNull(findText(dialog.getWindow().getDecorView(), activity.getString(R.string.basic_notice)));
        // Cancel closes the dialog and calls onCancleClick; a new dialog is needed for OK because
        // the first one is closed.
        findText(dialog.getWindow().getDecorView(), "取消").performClick();
        assertFalse(dialog.isShowing());
        dialog = DialogUtil.confirmDialog(activity, "确定退出吗？", "确定", "取消", callBack).show();
        findText(dialog.getWindow().getDecorView(), "确定").performClick();
        assertFalse(dialog.isShowing());
        // Equality with List.of checks that each callback ran exactly once and that cancel came
        // before ok.
        assertEquals(List.of("cancel", "ok"), calls);
        // no cancel text: one button
        dialog = DialogUtil.confirmDialog(activity, "已更新", "知道了", "", callBack).show();
        // With an empty cancel text, the dialog's whole view tree holds a single Button, as
        // counted by count().
        assertEquals(1, count(dialog.getWindow().getDecorView(), Button.class));
    }

    @Test
    public void listDialogReportsTheTappedItem() {
        Dialog dialog = DialogUtil.createListDialog(activity, new String[]{"甲", "乙", "丙"},
                position -> calls.add("item" + position)).show();
        findText(dialog.getWindow().getDecorView(), "丙").performClick();
        assertFalse(dialog.isShowing());
        dialog = DialogUtil.createListDialog(activity, new String[]{"甲", "乙", "丙"},
                position -> calls.add("item" + position)).show();
        // The cancel row closes the dialog without reporting a position, so only item2 is
        // recorded.
        findText(dialog.getWindow().getDecorView(), activity.getString(R.string.basic_cancel)).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("item2"), calls);
    }

    @Test
    public void wheelPickersGiveBackTheChosenValues() {
        DialogUtil.showYearHWDialog(activity, 0, "取消", "确定", pick, 1990, "%d", ChooseType.TYPE_YEAR);
        assertEquals(1990, ensure().getInt("value"));
        // Turning the year wheel to index 80 must yield 2000, and the Bundle also carries the
        // picker type as the ChooseType ordinal.
        wheel(R.id.wheel_year).setCurrentItem(80);
        assertEquals(2000, ensure().getInt("value"));
        assertEquals(ChooseType.TYPE_YEAR.ordinal(), picked.getInt("type"));
        // no value: the default height
        DialogUtil.showYearHWDialog(activity, 0, "取消", "确定", pick, 0, "%d", ChooseType.TYPE_HEIGHT);
        assertEquals(160, ensure().getInt("value"));

        // Opened on day 12, month 5 of 1990 with type 3; month-wheel index 1 comes back as month
        // 2, so the Bundle's months are one more than the wheel index, while year and day stay as
        // set.
        DialogUtil.showDateDialog(activity, 0, "取消", "确定", pick, 1990, 5, 12, 3);
        wheel(R.id.wheel_mouth).setCurrentItem(1);
        ensure();
        assertEquals(List.of(3, 1990, 2, 12), List.of(picked.getInt("type"), picked.getInt("year"),
                picked.getInt("month"), picked.getInt("day")));

        // Hour index 8 and minute index 30 come back as 8 and 30.
        DialogUtil.creatTimeDialog(activity, 0, "取消", "确定", pick);
        wheel(R.id.wheel_hour).setCurrentItem(8);
        wheel(R.id.wheel_min).setCurrentItem(30);
        ensure();
        assertEquals(List.of(8, 30), List.of(picked.getInt("hour"), picked.getInt("minute")));

        // One character per day, '1' meaning chosen; starting from "1010000", tapping
        // routing_layout2 and routing_layout3 flips the second and third characters, giving
        // "1100000".
        DialogUtil.creatWeekDialog(activity, 0, "取消", "确定", pick, "1010000");
        popup().findViewById(R.id.routing_layout2).performClick();
        popup().findViewById(R.id.routing_layout3).performClick();
        assertEquals("1100000", ensure().getString("data"));
    }

    @Test
    public void dayFollowsTheMonthTurnedTo() {
        // 31 January, the month turned on to February: the last day of February
        DialogUtil.showDateDialog(activity, 0, "取消", "确定", pick, 2023, 1, 31, 3);
        // drag() moves the month wheel through touch events rather than setCurrentItem, so the
        // wheel's scroll handling runs; 2023 is not divisible by four, so day 31 becomes 28.
        drag(wheel(R.id.wheel_mouth));
        assertEquals(List.of(2023, 2, 28), List.of(ensure().getInt("year"), picked.getInt("month"), picked.getInt("day")));

        DialogUtil.showDateTimeDialog(activity, 0, "取消", "确定", pick, 4);
        // January with day index 30, the 31st, is then dragged to February; the expected day is 29
        // when the returned year is divisible by four, otherwise 28.
        wheel(R.id.wheel_mouth).setCurrentItem(0);
        wheel(R.id.wheel_day).setCurrentItem(30);
        drag(wheel(R.id.wheel_mouth));
        assertEquals(List.of(2, ensure().getInt("year") % 4 == 0 ? 29 : 28), List.of(picked.getInt("month"), picked.getInt("day")));
    }

    /** Drags the wheel up by one row: the next item. */
    private static void drag(WheelView wheel) {
        // The row height is taken from the wheel's first child; the gesture presses at y = 2×row,
        // then moves to and releases at y = row, at x = 10, an upward drag of one row; with
        // 40-pixel rows that is down at 80, then move and up at 40.
        int row = wheel.getChildAt(0).getLayoutParams().height;
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 2 * row}, {MotionEvent.ACTION_MOVE, row}, {MotionEvent.ACTION_UP, row}}) {
            wheel.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
    }

    @Test
    public void dictionaryPickersGiveBackTheChosenItem() {
        // Saves three dictionaries, then calls GlobeConfig.init so the pickers and getTroubleList
        // below see them.
        LoginDataUtil.getInstance().saveList(list("[{\"id\":11,\"name\":\"湖北省\",\"citys\":[{\"id\":1101,\"name\":\"武汉市\","
                + "\"areas\":[{\"id\":110101,\"name\":\"江岸区\"}]}]}]"), "districts");
        LoginDataUtil.getInstance().saveList(list("[{\"id\":1,\"name\":\"一级\"},{\"id\":2,\"name\":\"二级\"}]"), "levels");
        LoginDataUtil.getInstance().saveList(list("[{\"name\":\"头晕\"},{\"name\":\"乏力\"},{\"name\":\"胸闷\"}]"), "troubleitems");
        GlobeConfig.init(activity);

        // for choosing (type 0) each level starts with 不限: the name is the deepest level chosen
        DialogUtil.showSystemDistrictialog(activity, 0, "取消", "确定", pick, 0);
        assertEquals(List.of(11, 0, 0, "湖北省"), List.of(ensure().getInt("provinceId"), picked.getInt("cityId"),
                picked.getInt("districtId"), picked.getString("name")));
        // With type 1 the expected result is the first real entry at every level, so the name is
        // the deepest one, 江岸区.
        DialogUtil.showSystemDistrictialog(activity, 0, "取消", "确定", pick, 1);
        assertEquals(List.of(11, 1101, 110101, "江岸区"), List.of(ensure().getInt("provinceId"), picked.getInt("cityId"),
                picked.getInt("districtId"), picked.getString("name")));

        DialogUtil.showSystemLevelDialog(activity, 0, "取消", "确定", pick, 5);
        // Row index 2 maps to the saved entry at index 1, the level with id 2, and the 5 passed in
        // comes back as "type".
        tap((ListView) popup().findViewById(R.id.single_lv), 2);
        assertEquals(List.of(5, 2, "二级"), List.of(picked.getInt("type"), picked.getInt("levelId"), picked.getString("name")));

        DialogUtil.showSingleChoiceDialog(activity, DialogUtil.generateData(new String[]{"高血压", "糖尿病"}), pick, 7, null, true);
        // Lists built by generateData have no such offset: row 1 is the second string, with id 1.
        tap((ListView) popup().findViewById(R.id.single_lv), 1);
        assertEquals(List.of(7, 1, "糖尿病"), List.of(picked.getInt("type"), picked.getInt("id"), picked.getString("name")));

        List<TroubleitemBean> items = GlobeConfig.getTroubleList();
        // 胸闷 starts preselected; tapping row 0 adds 头晕, so confirm returns both names joined by a
        // comma in list order, plus a two-item list.
        DialogUtil.showDiscomfirtMultiDialog(activity, items, Collections.singletonList(items.get(2)), pick, 9);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap((ListView) dialog.findViewById(R.id.multidialog_lv), 0);
        dialog.findViewById(R.id.bottom_btn_confirm).performClick();
        assertEquals("头晕,胸闷", picked.getString("data"));
        assertEquals(2, ((List<?>) picked.getSerializable("list")).size());
        assertFalse(dialog.isShowing());
    }

    private static List<?> list(String json) {
        // Raw Gson parse into maps and lists, the form saveList is given.
        return new Gson().fromJson(json, List.class);
    }

    private static View popup() {
        // The latest popup window shown in the application; the pickers are reached through it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static WheelView wheel(int id) {
        return (WheelView) popup().findViewById(id);
    }

    /** Taps the picker's ensure button and returns what it handed back. */
    private Bundle ensure() {
        // Cleared first, so a button that never calls the listener gives null rather than an
        // earlier Bundle; the popup must also be closed afterwards.
        picked = null;
        popup().findViewById(R.id.dialog_btn_ensure).performClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return picked;
    }

    private static void tap(ListView lv, int position) {
        // Builds the row from the adapter and passes it, with the adapter's item id, to
        // performItemClick, which calls the list's item-click listener without needing layout or
        // touch.
        View row = lv.getAdapter().getView(position, null, lv);
        lv.performItemClick(row, position, lv.getAdapter().getItemId(position));
    }

    private static int count(View root, Class<?> type) {
        // Counts the root itself, then adds the counts of all descendants recursively.
        int n = type.isInstance(root) ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                n += count(((ViewGroup) root).getChildAt(i), type);
            }
        }
        return n;
    }
}
