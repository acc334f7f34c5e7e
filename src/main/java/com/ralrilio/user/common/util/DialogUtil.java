/*
 * Builds the app's pickers and prompts: confirm and list dialogs returned as PromptDialog
 * builders, and bottom PopupWindow pickers for a year, height or weight, a date, a time, a date
 * with time, weekdays, a province/city/district and a level, plus a centered multi-choice Dialog.
 * The popup pickers share one pattern: inflate a layout, show the popup, dim the activity window
 * through setAlpha, and restore full opacity in the popup's dismiss listener. Each picker reports
 * its choice once, through OnClickCallBackListener.onClickCallBack with a Bundle whose keys depend
 * on the picker, and then dismisses itself. The year/height/weight picker keeps its range in
 * static fields, and getDay and initDay keep the day wheel matched to the chosen year and month.
 */
package com.ralrilio.user.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilio.user.R;
import com.ralrilio.user.base.adapter.DiscomfirtMultiListAdapter;
import com.ralrilio.user.base.adapter.MultiChoiceHolder;
import com.ralrilio.user.base.adapter.SingleAdapter;
import com.ralrilio.user.base.adapter.SingleSelectionAdapter;
import com.ralrilio.user.base.config.GlobeConfig;
import com.ralrilio.user.base.interfaces.OnClickCallBackListener;
import com.ralrilio.user.common.bean.DistrictBean;
import com.ralrilio.user.common.bean.HospitalBean;
import com.ralrilio.user.common.bean.IllnessBean;
import com.ralrilio.user.common.bean.LevelBean;
import com.ralrilio.user.common.bean.SingleSelectionBean;
import com.ralrilio.user.common.bean.TroubleitemBean;
import com.ralrilio.user.common.enums.ChooseType;
import com.ralrilio.user.common.pub.AppUtil;
import com.ralrilio.user.common.pub.StringUtil;
import com.ralrilio.user.common.pub.TimeUtil;
import com.ralrilio.user.common.view.PromptDialog;
import com.ralrilio.user.common.view.ResLoader;
import com.ralrilio.user.common.view.wheelview.NumericWheelAdapter;
import com.ralrilio.user.common.view.wheelview.OnWheelChangedListener;
import com.ralrilio.user.common.view.wheelview.OnWheelScrollListener;
import com.ralrilio.user.common.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class DialogUtil {

    /**
     * Province index read by the city wheel's change listener in showSystemDistrictialog; it is
     * static, so it is shared by every call of that method.
     */
    private static int currentProvince;
    /**
     * Window alpha applied to the host activity while a popup picker is open; each popup's dismiss
     * listener sets it back to 1f.
     */
    private static final float WINDOW_ALPHA_DARK = 0.5f;

    /**
     * Callback for confirmDialog: one method runs for the first button and the other for the
     * optional second button.
     */
    public  interface  ConfirmDialog{
        /**
         * confirmDialog passes null here, so implementations must not read the bundle.
         */
        void onOKClick(Bundle bundle);
        /**
         * Only reachable when confirmDialog was given a non-empty cancel text, because the second
         * button is created only then.
         */
        void onCancleClick();
    }
    /**
     * 确认提示框
     * @param context
     * @param content
     * @param okTxt
     * @param callBack
     */
    public static PromptDialog.Builder confirmDialog(Context context, String content, String okTxt, String cancelTxt, ConfirmDialog callBack){
        // Passes an empty title, which the full overload turns into the basic_notice string
        // resource.
        return  confirmDialog(context,"",content,okTxt,cancelTxt,callBack);

    }

    /**
     *  * 确认提示框
     * @param context
     * @param title
     * @param content
     * @param okTxt
     * @param cancelTxt
     * @param callBack
     */
    public static PromptDialog.Builder confirmDialog(Context context, String title, String content, String okTxt, String cancelTxt, final ConfirmDialog callBack){
        // The builder is only configured and returned here; the caller creates and shows the
        // dialog from it.
        PromptDialog.Builder builder = new PromptDialog.Builder(context);
        // Only the exact empty string selects the default title; a null title goes to setTitle
        // unchanged.
        if("".equals(title)){
            builder.setTitle(context.getResources().getString(R.string.basic_notice));
        }else{
            builder.setTitle(title);
        }
        builder.setViewStyle(2);
        builder.setMessage(content);
        // The first button dismisses and then calls onOKClick, so callBack must be non-null
        // whenever this button can be pressed.
        builder.setButton1(okTxt, new PromptDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                // Dismissing before the callback means the callback can open another dialog
                // without this one still on screen.
                dialog.dismiss();
                //确定
                callBack.onOKClick(null);
            }
        });
        // A null or empty cancel text leaves the dialog with the single OK button, and
        // onCancleClick can then never run.
        if(cancelTxt!=null && !"".equals(cancelTxt)){
            builder.setButton2(cancelTxt, new PromptDialog.OnClickListener() {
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
     * 单选对话框
     * @param context
     * @param provinceName
     * @param callBack
     * @return
     */
    public static PromptDialog.Builder createListDialog(Context context, List<String> provinceName, final ListDialogCallback callBack) {
        // Shows the given strings as a list. A tap dismisses the dialog and reports the tapped
        // index into provinceName, and the extra button only dismisses.
        PromptDialog.Builder builder = new PromptDialog.Builder(context);
        builder.setTitle("请选择");
        builder.setViewStyle(4);
        builder.setListTextGravity(Gravity.LEFT);
        builder.setDataList(provinceName);
        // The index reported to the callback is the `which` from PromptDialog; a null callBack is
        // allowed and only dismisses.
        builder.setOnItemClickListener(new PromptDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                dialog.dismiss();
                if(callBack != null){
                    callBack.onItemClick(which);
                }
            }
        });
        // The message is set to an empty string because the list replaces the message body in this
        // view style.
        builder.setMessage("");
        // The cancel button dismisses without calling the callback, so the caller learns nothing
        // when the user backs out.
        builder.setButton1(ResLoader.String(context,R.string.basic_cancel), new PromptDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                dialog.dismiss();
                //取消
            }
        });
        return builder;
    }

    /**
     * 单选对话框
     * @param context
     * @param provinceName
     * @param callBack
     * @return
     */
    public static PromptDialog.Builder createListDialog2(Context context, List<String> provinceName, final ListDialogCallback callBack) {
        // Same as createListDialog but without the cancel button, so the dialog closes only by
        // choosing a row or by whatever dismissal PromptDialog allows.
        PromptDialog.Builder builder = new PromptDialog.Builder(context);
        builder.setTitle("请选择");
        builder.setViewStyle(4);
        builder.setListTextGravity(Gravity.LEFT);
        builder.setDataList(provinceName);
        builder.setOnItemClickListener(new PromptDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                dialog.dismiss();
                if(callBack != null){
                    callBack.onItemClick(which);
                }
            }
        });
        builder.setMessage("");
        return builder;
    }
    /**
     * Array overload: copies the strings into a list in order and delegates to the List version,
     * so callback indices match the array indices.
     */
    public static PromptDialog.Builder createListDialog(Context context, String[] provinceCities, final ListDialogCallback callBack) {
        List<String> list = new ArrayList<String>();
        for ( int i =0; i< provinceCities.length; i++){
            list.add(provinceCities[i]);
        }
       return createListDialog(context,list,callBack);
    }
    /**
     * 将数据转换为实体对象
     *
     * @return
     */
    public static List<IllnessBean> generateData(String[] provinceCities) {
        // Wraps each string in an IllnessBean whose id is its array index, e.g. {"a","b"} gives
        // beans (0,"a") and (1,"b"); that id is what showSingleChoiceDialog later returns under
        // "id".
        List<IllnessBean> bases = new ArrayList<>();
        for (int i = 0; i < provinceCities.length; i++) {
            IllnessBean base = new IllnessBean();
            base.setId(i);
            base.setName(provinceCities[i]);
            bases.add(base);

        }
        return bases;
    }

    /*
     * 显示年份弹出框
     */
    private static int startValue;
    /**
     * With startValue and curValue, holds the range and preselected value of the latest
     * showYearHWDialog call; the ensure button reads startValue at click time, so it reflects the
     * most recent call of that method.
     */
    private static int maxValue ;
    private static int curValue ;
    /**
     * Single-wheel picker whose range depends on chooseType. The wheel index plus startValue is
     * returned under "value", with chooseType.ordinal() under "type". A value of 0 means "use the
     * default preselection".
     */
    public static void showYearHWDialog(final Activity context, int color, String leftOper,String rightOper, final OnClickCallBackListener onClickCallBackListener,int value,String labelFormat,final ChooseType chooseType){

        View dateView = View.inflate(context, R.layout.layout_dialog_date_time, null);
        // A ChooseType outside these three cases leaves the static range fields as the previous
        // call set them.
        switch (chooseType){
            case TYPE_YEAR:
                maxValue= TimeUtil.getInstance().getCurrentYear();
                curValue = TimeUtil.getInstance().getCurrentYear();
                // For years the range runs from 1920 to the current year; a nonzero value such as
                // 1985 replaces the current-year default.
                curValue=value==0 ? curValue : value;
                startValue=1920;
            break;
            case TYPE_HEIGHT:
        // 显示为身高
                curValue=value==0 ? 160 : value;
                startValue=50;
                maxValue=280;
                break;
            case TYPE_WEIGHT:
                // Weight range is 30..300; with value 0 the wheel starts at 60, index 30.
                curValue=value==0 ? 60 : value;
                startValue=30;
                maxValue=300;
                break;
        }
        // Full width and content height; with Gravity.BOTTOM below this gives a bottom sheet.
        final PopupWindow popupWindow = new PopupWindow(dateView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background drawable together with setFocusable(true) lets the back key and touches
        // outside the popup close it, which then triggers the dismiss listener.
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(dateView, Gravity.BOTTOM, 0, 0);

        // Dimming is applied after the popup is shown and undone only in onDismiss, so any path
        // that closes the popup restores the window.
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1f);
            }});

        final WheelView wheel_year = (WheelView) dateView.findViewById(R.id.wheel_year);
        wheel_year.setVisibility(View.VISIBLE);

        // Without leftOper the cancel button keeps its layout visibility and gets no handler here.
        if (!TextUtils.isEmpty(leftOper)) {
            // leftOperation button
            Button btnLeft = (Button) dateView.findViewById(R.id.dialog_btn_cancel);
            btnLeft.setVisibility(View.VISIBLE);

            btnLeft.setText(leftOper);
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        // Without rightOper there is no handler that reports a value, so the picker can only be
        // closed.
        if (!TextUtils.isEmpty(rightOper)) {
            // rightOperation button
            Button btnRight = (Button) dateView.findViewById(R.id.dialog_btn_ensure);
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(rightOper);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converts the wheel index back to a value, e.g. index 110 with startValue 50
                    // gives 160.
                    int selectValue= wheel_year.getCurrentItem()+startValue;
                    // 回调选中的值
                    Bundle bundle = new Bundle();
                    // The ordinal is sent rather than the enum, so the receiver must map it back
                    // with ChooseType.values().
                    bundle.putInt("type", chooseType.ordinal());
                    bundle.putInt("value", selectValue);
                    onClickCallBackListener.onClickCallBack(bundle);
                    popupWindow.dismiss();
                }
            });
        }

        // color is a color resource id, not a color value; 0 keeps the layout's own bar
        // background.
        if (color != 0) {
            RelativeLayout layout = (RelativeLayout) dateView.findViewById(R.id.dialogBar);
            layout.setBackgroundColor(context.getResources().getColor(color));
        }

        // The adapter covers startValue..maxValue inclusive, formatted with labelFormat, so wheel
        // index i shows startValue + i.
        final NumericWheelAdapter adapter = new NumericWheelAdapter(context, startValue,maxValue,labelFormat);

        wheel_year.setViewAdapter(adapter);
        wheel_year.setCyclic(false);

        // 每屏显示7条
        wheel_year.setVisibleItems(7);

        // Preselects curValue by its offset from the start, e.g. 1985 - 1920 = 65 for the year
        // picker.
        wheel_year.setCurrentItem(curValue-startValue);
    }
    /**
     * Sets the whole activity window's alpha; the popup pickers call it with WINDOW_ALPHA_DARK
     * when they open and with 1f on dismiss.
     */
    private static void setAlpha(Activity context, float alpha){
        // The window's current attributes are changed and written back with setAttributes, because
        // changing the field alone does not update the window.
        LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;

        context.getWindow().setAttributes(lp);
    }
    /**
     * 创建单选对话框
     * @param context
     * @param dataList list in dialog
     * @param onClickCallBackListener
     */
    public static void showSingleChoiceDialog(final Activity context,final List<IllnessBean> dataList, final OnClickCallBackListener onClickCallBackListener, final int type, View view, boolean showCancel){
        // Lists dataList in a popup and returns the tapped bean's id and name with the caller's
        // type. The popup drops below view when one is given, otherwise it sits at the screen
        // bottom.
        View  contentView = LayoutInflater.from(context).inflate(R.layout.layout_singlechoice_dialog, null);

        // 截取屏幕高度的三分之一
        int height = LayoutParams.WRAP_CONTENT;
        // With fewer than five rows the popup wraps its content; from five rows on it is capped at
        // a third of the screen and the list scrolls.
        if (dataList.size() >= 5) {
            height = AppUtil.getScreenHeight(context) / 3;
        }
        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, height);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        // showAsDropDown places the popup under the anchor view, with no offset.
        if (view != null) {
            popupWindow.showAsDropDown(view, 0, 0);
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


        // When showCancel is false both buttons keep their layout visibility and get no handlers
        // here.
        if (showCancel) {
            // cancel
            Button btnCancel = (Button)contentView.findViewById(R.id.dialog_btn_cancel);
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(context.getResources().getString(R.string.basic_cancel));
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            // ok
            Button btnEnsure = (Button)contentView.findViewById(R.id.dialog_btn_ensure);
            // The ensure button is hidden because a row tap already confirms the choice.
            btnEnsure.setVisibility(View.GONE);
        }
        final ListView lv = (ListView) contentView.findViewById(R.id.single_lv);
        // SingleAdapter renders dataList in order, so a row position maps straight to a dataList
        // index once headers are removed.
        SingleAdapter singleAdapter = new SingleAdapter(context);
        singleAdapter.setData(dataList);
        lv.setAdapter(singleAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts header rows so position indexes dataList; with one header, the first
                // data row at position 1 becomes index 0.
                position = position - lv.getHeaderViewsCount();
                Bundle  bundle = new Bundle();
                bundle.putInt("type",  type);
                //选中了什么类型，是哪一个疾病，id多少，等等数据传回
                bundle.putInt("id", dataList.get(position).getId());
                bundle.putString("name", dataList.get(position).getName());
                onClickCallBackListener.onClickCallBack(bundle);
                popupWindow.dismiss();

            }
        });


    }

    /**
     * 设置弹出框显示
     *
     * @param dialog
     * @param view
     * @param gravity
     * @param dismissable
     */
    private static void showDialog(Dialog dialog, View view, int gravity, boolean dismissable) {
        // Shared setup for centered Dialogs: gravity and full-width layout are set on the window,
        // then the content view, the cancel rules and show.
        Window win = dialog.getWindow();
        // Place the dialog by the given gravity
        win.setGravity(gravity);
        // Width of the dialog will be as same as the screen width
        win.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view);
        // The same flag controls the back key and outside touches, so a non-dismissable dialog can
        // only close through its own buttons.
        dialog.setCancelable(dismissable);
        dialog.setCanceledOnTouchOutside(dismissable);
        // show() runs last so the window settings above apply before the dialog appears.
        dialog.show();
    }


    /*
     * 显示日期弹出框
     */
    public static void showDateDialog(final Activity context, int color, String leftOper, String rightOper, final OnClickCallBackListener onClickCallBackListener, int readyYear, int readyMouth, int readyday, final int type) {
        // Year/month/day picker over 1920..the current year. Zero for readyYear, readyMouth or
        // readyday falls back to today's value, and the result carries the caller's type.
        View contentView = View.inflate(context, R.layout.layout_dialog_date_time, null);
        int currentYear = TimeUtil.getInstance().getCurrentYear();   // 当前年
        int currentMouth = TimeUtil.getInstance().getCurrentMonth(); // 当前月份

        int currentDay = TimeUtil.getInstance().getCurrentDay();      // 当前日
        // Each part falls back on its own, e.g. readyYear 2000 with readyMouth 0 gives the year
        // 2000 and the current month.
        currentYear = readyYear == 0 ? currentYear : readyYear;
        currentMouth = readyMouth == 0 ? currentMouth : readyMouth;
        currentDay = readyday == 0 ? currentDay : readyday;

        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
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

        final WheelView wheel_year = (WheelView) contentView.findViewById(R.id.wheel_year);
        wheel_year.setVisibility(View.VISIBLE);

        final WheelView wheel_mouth = (WheelView) contentView.findViewById(R.id.wheel_mouth);
        wheel_mouth.setVisibility(View.VISIBLE);

        final WheelView wheel_day = (WheelView) contentView.findViewById(R.id.wheel_day);
        wheel_day.setVisibility(View.VISIBLE);
        // 滚动结束后按所选年月刷新天数

        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            // Only the end of a scroll matters, because the day range is recomputed once the wheel
            // has settled.
            public void onScrollingStarted(WheelView wheel) {

            }

            public void onScrollingFinished(WheelView wheel) {
                // Wheel index 0 is 1920, matching the year adapter's start, and month index 0 is
                // January.
                int n_year = wheel_year.getCurrentItem() + 1920;// Year
                int n_month = wheel_mouth.getCurrentItem() + 1;// Month

                // Rebuilds the day range after the year or month wheel stops, e.g. February 2023
                // gives 1..28. A day past the new range moves back to its last day.
                initDay(context, wheel_day, n_year, n_month);
            }
        };

        // Without leftOper the cancel button gets no handler here.
        if (!TextUtils.isEmpty(leftOper)) {
            // leftOperation button
            Button btnLeft = (Button)contentView.findViewById(R.id.dialog_btn_cancel);
            btnLeft.setVisibility(View.VISIBLE);

            btnLeft.setText(leftOper);
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        if (!TextUtils.isEmpty(rightOper)) {
            // rightOperation button
            Button btnRight = (Button)contentView.findViewById(R.id.dialog_btn_ensure);
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(rightOper);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converts indices back to calendar values, e.g. year index 80, month index 1,
                    // day index 28 give 2000-02-29.
                    int n_year = wheel_year.getCurrentItem() + 1920;// Year
                    int n_month = wheel_mouth.getCurrentItem() + 1;// Month
                    int n_day = wheel_day.getCurrentItem() + 1;// Day
                    // 回调选中的日期
                    Bundle bundle = new Bundle();
                    // The caller's type is echoed so one listener can tell several date fields
                    // apart.
                    bundle.putInt("type", type);
                    bundle.putInt("year", n_year);
                    bundle.putInt("month", n_month);
                    bundle.putInt("day", n_day);

                    onClickCallBackListener.onClickCallBack(bundle);
                    popupWindow.dismiss();
                }
            });
        }

        if (color != 0) {
            RelativeLayout layout = (RelativeLayout)contentView.findViewById(R.id.dialogBar);
            layout.setBackgroundColor(context.getResources().getColor(color));
        }

        // year
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(context, 1920,
                TimeUtil.getInstance().getCurrentYear());
        // The year adapter starts at 1920, which is why every year conversion in this method adds
        // or subtracts 1920.
        numericWheelAdapter1.setLabel(" 年");
        // month
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, 1, 12, "%02d");
        // Month items are shown as two digits, e.g. 3 appears as "03".
        numericWheelAdapter2.setLabel(" 月");
        // day
        initDay(context, wheel_day, currentYear, currentMouth);

        // The day wheel is given its adapter by initDay above, before the year and month adapters
        // are set, so all three wheels have adapters before the current items are set.
        wheel_year.setViewAdapter(numericWheelAdapter1);
        wheel_year.setCyclic(false);
        wheel_mouth.setViewAdapter(numericWheelAdapter2);
        wheel_mouth.setCyclic(false);

        wheel_day.setCyclic(false);

        // Only the year and month wheels change the number of days, so the day wheel gets no
        // scroll listener.
        wheel_year.addScrollingListener(scrollListener);
        wheel_mouth.addScrollingListener(scrollListener);

        // 设置每屏显示的条数
        int visible_items = 7;
        wheel_year.setVisibleItems(visible_items);
        wheel_mouth.setVisibleItems(visible_items);
        wheel_day.setVisibleItems(visible_items);

        // Preselects the starting date by offset, e.g. year 2000 becomes index 80 and month 2
        // becomes index 1.
        wheel_year.setCurrentItem(currentYear - 1920);
        wheel_mouth.setCurrentItem(currentMouth - 1);
        // The day is preselected after initDay sized the wheel for currentYear and currentMouth.
        wheel_day.setCurrentItem(currentDay - 1);
    }

    /**
     * Called at setup and after each year or month scroll, so the day wheel always reflects the
     * selected month.
     */
    private static void initDay(Context context, WheelView wheelDay, int year, int month) {
        // Replaces the day wheel's adapter with 1..(days in that month), shown as two digits, and
        // keeps the chosen day within it.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(context, 1, getDay(year, month), "%02d");
        // The label is set before the adapter is attached, so it shows from the first draw.
        numericWheelAdapter.setLabel("日");
        wheelDay.setViewAdapter(numericWheelAdapter);
        // Clamping is needed when the month shrinks, e.g. index 30 (day 31) moving to a 30-day
        // month becomes index 29.
        wheelDay.setCurrentItem(Math.min(wheelDay.getCurrentItem(), getDay(year, month) - 1));
    }

    /*
     * 刷新日
     *
     * @param year
     * @param month
     * @return 这个月的天数
     */
    private static int getDay(int year, int month) {
        // Returns the length of the month for the 1-based month number; any month outside 1..12
        // falls to the default branch and gets 30.
        int day = 30;
        boolean flag = false;
        // Any year divisible by 4 is treated as a leap year, e.g. 2024 gives February 29 days and
        // 2023 gives 28.
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        // The listed months get 31 days, February uses the leap flag above, and the other months
        // get 30.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }


    /**
     * 创建一个时间弹出框
     * @param context
     * @param color
     * @param leftOper
     * @param rightOper
     * @param onClickCallBackListener
     */
    public static void creatTimeDialog(final Activity context, int color, String leftOper,
                                       String rightOper, final OnClickCallBackListener onClickCallBackListener) {

        // Hour and minute picker preselected to the current time; both wheels start at 0, so the
        // wheel indices are returned directly.
        View contentView = View.inflate(context, R.layout.layout_dialog_date_time, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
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

        final WheelView wl_hour = (WheelView) contentView.findViewById(R.id.wheel_hour);
        wl_hour.setVisibility(View.VISIBLE);

        final WheelView wl_min = (WheelView) contentView.findViewById(R.id.wheel_min);
        wl_min.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(leftOper)) {
            // leftOperation button
            Button btnLeft = (Button) contentView.findViewById(R.id.dialog_btn_cancel);
            btnLeft.setVisibility(View.VISIBLE);

            btnLeft.setText(leftOper);
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        if (!TextUtils.isEmpty(rightOper)) {
            // rightOperation button
            Button btnRight = (Button)contentView.findViewById(R.id.dialog_btn_ensure);
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(rightOper);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle  bundle = new Bundle();
                    // The type is fixed at 0 here, unlike the date pickers, which pass the
                    // caller's value.
                    bundle.putInt("type", 0);
                    // No offset is needed because the hour adapter starts at 0, so index 14 means
                    // 14 o'clock.
                    bundle.putInt("hour", wl_hour.getCurrentItem());
                    bundle.putInt("minute", wl_min.getCurrentItem());
                    onClickCallBackListener.onClickCallBack(bundle);
                    popupWindow.dismiss();
                }
            });
        }

        if (color != 0) {
            RelativeLayout layout = (RelativeLayout)contentView.findViewById(R.id.dialogBar);
            layout.setBackgroundColor(context.getResources().getColor(color));
        }

        // hour
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(context, 0, 23, "%02d");
        // Hours run 0..23 and minutes 0..59 below, both shown as two digits.
        numericWheelAdapter1.setLabel(" 时");
        // minute
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, 0, 59, "%02d");
        numericWheelAdapter2.setLabel(" 分");


        wl_hour.setViewAdapter(numericWheelAdapter1);
        wl_hour.setCyclic(false);
        wl_min.setViewAdapter(numericWheelAdapter2);
        wl_min.setCyclic(false);

        // The current hour and minute double as wheel indices because both ranges start at 0.
        wl_hour.setCurrentItem(TimeUtil.getInstance().getCurrentHour());
        wl_min.setCurrentItem(TimeUtil.getInstance().getCurrentMinute());

        // 设置每屏显示的条数
        int visible_items = 7;
        wl_hour.setVisibleItems(visible_items);
        wl_min.setVisibleItems(visible_items);
    }
    /*
     * 显示周弹出框，routing：七位0/1串，依次表示每周各天是否选中
     */
    public static void creatWeekDialog(final Activity context, int color, String leftOper, String rightOper,
                                       final OnClickCallBackListener onClickCallBackListener, String routing) {

        // Weekday picker driven by a seven-character routing string of '0'/'1' flags. Tapping a
        // row toggles its check box, and the ensure button returns the flags under "data" in the
        // same order.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_set_day, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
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

        if (color != 0) {
            RelativeLayout layout = (RelativeLayout)contentView.findViewById(R.id.dialogBar);
            layout.setBackgroundColor(context.getResources().getColor(color));
        }

        final CheckBox cb1 = (CheckBox) contentView.findViewById(R.id.check1);
        final CheckBox cb2 = (CheckBox) contentView.findViewById(R.id.check2);
        final CheckBox cb3 = (CheckBox) contentView.findViewById(R.id.check3);
        final CheckBox cb4 = (CheckBox) contentView.findViewById(R.id.check4);
        final CheckBox cb5 = (CheckBox) contentView.findViewById(R.id.check5);
        final CheckBox cb6 = (CheckBox) contentView.findViewById(R.id.check6);
        final CheckBox cb7 = (CheckBox) contentView.findViewById(R.id.check7);

        // routing must be non-null and at least seven characters long, since charAt(0)..charAt(6)
        // are read below.
        MyUtil.showLog("  weekDialog routing "+routing);
        // Only the character '1' checks a box; any other character leaves it unchecked.
        boolean flag1 = '1' == routing.charAt(0);
        boolean flag2 = '1' == routing.charAt(1);
        boolean flag3 = '1' == routing.charAt(2);
        boolean flag4 = '1' == routing.charAt(3);
        boolean flag5 = '1' == routing.charAt(4);
        boolean flag6 = '1' == routing.charAt(5);
        boolean flag7 = '1' == routing.charAt(6);
        cb1.setChecked(flag1);
        cb2.setChecked(flag2);
        cb3.setChecked(flag3);
        cb4.setChecked(flag4);
        cb5.setChecked(flag5);
        cb6.setChecked(flag6);
        cb7.setChecked(flag7);

        final LinearLayout layout1 = (LinearLayout) contentView.findViewById(R.id.routing_layout1);
        final LinearLayout layout2 = (LinearLayout) contentView.findViewById(R.id.routing_layout2);
        final LinearLayout layout3 = (LinearLayout) contentView.findViewById(R.id.routing_layout3);
        final LinearLayout layout4 = (LinearLayout) contentView.findViewById(R.id.routing_layout4);
        final LinearLayout layout5 = (LinearLayout) contentView.findViewById(R.id.routing_layout5);
        final LinearLayout layout6 = (LinearLayout) contentView.findViewById(R.id.routing_layout6);
        final LinearLayout layout7 = (LinearLayout) contentView.findViewById(R.id.routing_layout7);


        // One listener serves all seven rows and both buttons, and tells them apart by the clicked
        // view's id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Tapping anywhere on a row flips its check box, so the whole row acts as the
                // touch target.
                switch (id){
                    case R.id.routing_layout1 : cb1.setChecked(!cb1.isChecked());
                        break;
                    case R.id.routing_layout2 :cb2.setChecked(!cb2.isChecked());
                        break;
                    case R.id.routing_layout3 :cb3.setChecked(!cb3.isChecked());
                        break;
                    case R.id.routing_layout4 :cb4.setChecked(!cb4.isChecked());
                        break;
                    case R.id.routing_layout5 :cb5.setChecked(!cb5.isChecked());
                        break;
                    case R.id.routing_layout6 :cb6.setChecked(!cb6.isChecked());
                        break;
                    case R.id.routing_layout7 :cb7.setChecked(!cb7.isChecked());
                        break;
                    case R.id.dialog_btn_cancel:
                        popupWindow.dismiss();
                        break;
                    case R.id.dialog_btn_ensure :
                        // Rebuilds the routing string from the boxes in order, e.g. only the first
                        // and last checked gives "1000001".
                        StringBuffer stringBuffer = new StringBuffer();
                        int n1 = cb1.isChecked() ? 1 : 0;
                        int n2 = cb2.isChecked() ? 1 : 0;
                        int n3 = cb3.isChecked() ? 1 : 0;
                        int n4 = cb4.isChecked() ? 1 : 0;
                        int n5 = cb5.isChecked() ? 1 : 0;
                        int n6 = cb6.isChecked() ? 1 : 0;
                        int n7 = cb7.isChecked() ? 1 : 0;
                        stringBuffer.append(n1).append(n2).append(n3).append(n4).append(n5).append(n6).append(n7);
                        Bundle  bundle = new Bundle();
                        bundle.putString("data",stringBuffer.toString());
                        onClickCallBackListener.onClickCallBack(bundle);
                        popupWindow.dismiss();
                        
                        break;
                }
            }
        };
        layout1.setOnClickListener(clickListener);
        layout2.setOnClickListener(clickListener);
        layout3.setOnClickListener(clickListener);
        layout4.setOnClickListener(clickListener);
        layout5.setOnClickListener(clickListener);
        layout6.setOnClickListener(clickListener);
        layout7.setOnClickListener(clickListener);

        // leftOper and rightOper must be non-null here because they are compared with equals.
        if (!leftOper.equals("")) {
            // leftOperation button
            Button btnLeft = (Button) contentView.findViewById(R.id.dialog_btn_cancel);
            btnLeft.setVisibility(View.VISIBLE);

            btnLeft.setText(leftOper);
            btnLeft.setOnClickListener(clickListener);

        }

        if (!rightOper.equals("")) {
            // rightOperation button
            Button btnRight = (Button) contentView.findViewById(R.id.dialog_btn_ensure);
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(rightOper);
            btnRight.setOnClickListener(clickListener);

        }
    }
    /*
     * 显示日期时间弹出框
     */
    public static void showDateTimeDialog(final Activity context, int color, String leftOper,
        String rightOper, final OnClickCallBackListener onClickCallBackListener, final int type) {

        // Date and time picker that always starts at the current date and time and returns year,
        // month, day, hour and minute with the caller's type.
        View contentView = View.inflate(context, R.layout.layout_dialog_date_time, null);
        int currentYear = TimeUtil.getInstance().getCurrentYear();      // 当前年
        int currentMouth = TimeUtil.getInstance().getCurrentMonth();    // 当前月份
        int currentDay = TimeUtil.getInstance().getCurrentDay();        // 当前日
        int currentHour = TimeUtil.getInstance().getCurrentHour();      // 当前小时
        int currentMinute = TimeUtil.getInstance().getCurrentMinute();  // 当前分钟
        currentYear = TimeUtil.getInstance().getCurrentYear();

        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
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

        final WheelView wheel_year = (WheelView) contentView.findViewById(R.id.wheel_year);
        wheel_year.setVisibility(View.VISIBLE);

        final WheelView wheel_mouth = (WheelView) contentView.findViewById(R.id.wheel_mouth);
        wheel_mouth.setVisibility(View.VISIBLE);

        final WheelView wheel_day = (WheelView) contentView.findViewById(R.id.wheel_day);
        wheel_day.setVisibility(View.VISIBLE);

        final WheelView hourWheel = (WheelView) contentView.findViewById(R.id.wheel_hour);
        hourWheel.setVisibility(View.VISIBLE);

        final WheelView wheel_min = (WheelView) contentView.findViewById(R.id.wheel_min);
        wheel_min.setVisibility(View.VISIBLE);

        // 滚动结束后按所选年月刷新天数

        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {

            }

            // Recomputes the days for the selected year and month once the year or month wheel
            // stops, clamping the day as initDay does.
            public void onScrollingFinished(WheelView wheel) {
                int n_year = wheel_year.getCurrentItem() + 1920;// Year
                int n_month = wheel_mouth.getCurrentItem() + 1;// Month

                initDay(context, wheel_day, n_year, n_month);
            }
        };

        if (!leftOper.equals("")) {
            // leftOperation button
            Button btnLeft = (Button) contentView.findViewById(R.id.dialog_btn_cancel);
            btnLeft.setVisibility(View.VISIBLE);

            btnLeft.setText(leftOper);
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        if (!rightOper.equals("")) {
            // rightOperation button
            Button btnRight = (Button) contentView.findViewById(R.id.dialog_btn_ensure);
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(rightOper);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Date parts use the 1920 and +1 offsets, while hour and minute indices are
                    // used as they are.
                    int n_year = wheel_year.getCurrentItem() + 1920;// Year
                    int n_month = wheel_mouth.getCurrentItem() + 1;// Month
                    int n_day = wheel_day.getCurrentItem() + 1;// Day
                    int n_hour = hourWheel.getCurrentItem();
                    int n_min = wheel_min.getCurrentItem();
                    // 回调选中的日期时间
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putInt("year", n_year);
                    bundle.putInt("month", n_month);
                    bundle.putInt("day", n_day);
                    bundle.putInt("hour", n_hour);
                    bundle.putInt("minute", n_min);
                    onClickCallBackListener.onClickCallBack(bundle);
                    popupWindow.dismiss();
                }
            });
        }

        if (color != 0) {
            RelativeLayout layout = (RelativeLayout)contentView.findViewById(R.id.dialogBar);
            layout.setBackgroundColor(context.getResources().getColor(color));
        }

        // year
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(context, 1920, currentYear);
        // The year range ends at the current year, so later years cannot be chosen.
        numericWheelAdapter1.setLabel("年");
        // month
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, 1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        // day
        initDay(context, wheel_day, currentYear, currentMouth);

        // hour
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(context, 0, 23, "%02d");
        numericWheelAdapter3.setLabel("时");
        // minute
        NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(context, 0, 59, "%02d");
        numericWheelAdapter4.setLabel("分");

        wheel_year.setViewAdapter(numericWheelAdapter1);
        wheel_year.setCyclic(false);
        wheel_year.addScrollingListener(scrollListener);

        wheel_mouth.setViewAdapter(numericWheelAdapter2);
        wheel_mouth.setCyclic(false);
        wheel_mouth.addScrollingListener(scrollListener);

        wheel_day.setCyclic(false);

        hourWheel.setViewAdapter(numericWheelAdapter3);
        hourWheel.setCyclic(false);

        wheel_min.setViewAdapter(numericWheelAdapter4);
        wheel_min.setCyclic(false);
        // 设置每屏显示的条数
        int visible_items = 7;
        wheel_year.setVisibleItems(visible_items);
        wheel_mouth.setVisibleItems(visible_items);
        wheel_day.setVisibleItems(visible_items);
        hourWheel.setVisibleItems(visible_items);
        wheel_min.setVisibleItems(visible_items);

        // Preselection happens after all adapters are attached, so the indices fall inside the
        // ranges set above.
        wheel_year.setCurrentItem(currentYear - 1920);
        wheel_mouth.setCurrentItem(currentMouth - 1);
        wheel_day.setCurrentItem(currentDay - 1);
        hourWheel.setCurrentItem(currentHour);
        wheel_min.setCurrentItem(currentMinute);

    }
    /**
     * 创建不适列表选择器
     * 回调键：type, data, list
     */
    public static void showDiscomfirtMultiDialog(Context context, final List<TroubleitemBean> item, List<TroubleitemBean> choseNames,
                                                 final OnClickCallBackListener onClickCallBackListener, final int type) {
        // Multi-choice list shown as a centered Dialog. Row taps toggle selections kept in the
        // adapter, and OK returns the adapter's selected text under "data" and the selected items
        // under "list", with the caller's type.
        final Dialog dialog = new Dialog(context, R.style.NoTitleDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_multichoice_dialog, null);
        TextView tvTitle = (TextView)contentView.findViewById(R.id.multidialog_tv_title);
        final ListView listView = (ListView)contentView.findViewById(R.id.multidialog_lv);
        Button okBtn = (Button)contentView.findViewById(R.id.bottom_btn_confirm);
        Button cancleBtn = (Button)contentView.findViewById(R.id.bottom_btn_cancel);
        tvTitle.setText("不适选项");
        final DiscomfirtMultiListAdapter discomfirtMultiListAdapter = new DiscomfirtMultiListAdapter(context);
        // choseNames is passed to the adapter with the full item list; how it marks rows as
        // selected is up to DiscomfirtMultiListAdapter.
        discomfirtMultiListAdapter.setData(item,choseNames);
        listView.setAdapter(discomfirtMultiListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,// The AdapterView where
                    // the click happened
                                    View view, int position, // The position of the view in the
                    // adapter
                                    long id // The row id of the item that was clicked
            ) {
                // The row's tag must be the MultiChoiceHolder the adapter attached to it, or this
                // cast fails.
                final MultiChoiceHolder holder = (MultiChoiceHolder) view.getTag();
                // toggle the checkbox of the clicked row
                holder.cb.toggle();
                // store the state of the checkbox in the SparseBooleanArray
                discomfirtMultiListAdapter.getIsSelected().put(position, holder.cb.isChecked());
                // add or remove the item from the selectedItem
                // SparseArray
                if (holder.cb.isChecked()) {
                    // Selections are keyed by row position, so position must index item directly;
                    // this list adds no header offset.
                    discomfirtMultiListAdapter.getSelectedItemSparseArray().put(position, item.get(position));
                } else {
                    // Unchecking removes the entry, so the selected items hold only rows checked
                    // at the moment OK is pressed.
                    discomfirtMultiListAdapter.getSelectedItemSparseArray().delete(position);
                }
            }
        });
        cancleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The cancel button closes without a callback, so a caller only hears about confirmed
        // choices.
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logs the selection before it is sent.
                MyUtil.showLog("","  "+discomfirtMultiListAdapter.getSelectedText()+" "+discomfirtMultiListAdapter.getSelectedItemList().toString());
                Bundle  bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putString("data", discomfirtMultiListAdapter.getSelectedText());
                // The selected list goes into the bundle through putSerializable, so the receiver
                // reads it back with getSerializable under "list".
                bundle.putSerializable("list", discomfirtMultiListAdapter.getSelectedItemList());
                onClickCallBackListener.onClickCallBack(bundle);
                
                dialog.dismiss();
            }
        });
        // Dismissable is true, so back and outside touches also close the dialog without a
        // callback.
        showDialog(dialog, contentView, Gravity.CENTER, true);

    }

    /*
	 * 选择省市区弹出框
	 */
    public static void showSystemDistrictialog(final Activity context, int color, String leftOper, String rightOper,
                                               final OnClickCallBackListener onClickCallBackListener,final int type) {
    // Three-wheel province/city/district picker. type 0 loads GlobeConfig.getDistrictForSelect()
    // and any other value GlobeConfig.getDistrict(), and ensure returns the ids, names and a
    // display name for the selected path.
    View contentView = View.inflate(context, R.layout.layout_dialog_district, null);
    List<DistrictBean> listProvince;
    try{
        // If loading the district table throws, a toast is shown and the method returns before any
        // popup appears, so nothing needs restoring.
        listProvince= type==0 ? GlobeConfig.getDistrictForSelect() : GlobeConfig.getDistrict();
    }catch (Exception e){
        MyUtil.showLog("选择系统地区表出错 "+e.getMessage());
        ToastUtil.showToast( ResLoader.String(context, R.string.basic_data_error));
        return;
    }
    final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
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

    // The three wheels' current items are used as indices into listProvince, its cities and their
    // areas.
    final WheelView wheel_province = (WheelView) contentView.findViewById(R.id.wheel_province);
    wheel_province.setVisibility(View.VISIBLE);

    final WheelView wheel_city = (WheelView) contentView.findViewById(R.id.wheel_city);
    wheel_city.setVisibility(View.VISIBLE);

    final WheelView wheel_district = (WheelView) contentView.findViewById(R.id.wheel_district);
    wheel_district.setVisibility(View.VISIBLE);


    if (!TextUtils.isEmpty(leftOper)) {
        // leftOperation button
        Button btnLeft = (Button) contentView.findViewById(R.id.dialog_btn_cancel);
        btnLeft.setVisibility(View.VISIBLE);

        btnLeft.setText(leftOper);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    if (!TextUtils.isEmpty(rightOper)) {
        // rightOperation button
        Button btnRight = (Button) contentView.findViewById(R.id.dialog_btn_ensure);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText(rightOper);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The selection is resolved by indexing province, then city, then area; a
                    // missing list or an out-of-range index throws and is handled by the catch
                    // below.
                    int n_province = listProvince.get(wheel_province.getCurrentItem()).getId();
                    int n_city =  listProvince.get(wheel_province.getCurrentItem()).getCitys().get(wheel_city.getCurrentItem()).getId();

                    int n_district = listProvince.get(wheel_province.getCurrentItem()).getCitys().get(wheel_city.getCurrentItem())
                            .getAreas().get(wheel_district.getCurrentItem()).getId();
                    String n_provinceName = listProvince.get(wheel_province.getCurrentItem()).getName();
                    String n_cityName = listProvince.get(wheel_province.getCurrentItem()).getCitys().get(wheel_city.getCurrentItem()).getName();
                    String n_districtName = listProvince.get(wheel_province.getCurrentItem()).getCitys().get(wheel_city.getCurrentItem())
                            .getAreas().get(wheel_district.getCurrentItem()).getName();

                    // The display name is the most specific level with a nonzero id: district if
                    // its id is not 0, otherwise city, and the province when both ids are 0.
                    String placeName = n_districtName;

                    // Example: district id 0 and city id 12 give the city name; district 0 and
                    // city 0 give the province name.
                    if(n_district ==0){
                        if(n_city ==0 ){
                            placeName = n_provinceName;
                        }else{
                            placeName =n_cityName;
                        }
                    }



                    // Ids and names of all three levels are returned, and "name" holds the display
                    // name chosen above.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",type);
                    bundle.putInt("provinceId", n_province);
                    bundle.putInt("cityId", n_city);
                    bundle.putInt("districtId",n_district);

                    bundle.putString("provinceName",n_provinceName);
                    bundle.putString("cityName",n_cityName);
                    bundle.putString("districtName",n_districtName);
                    bundle.putString("name",placeName);

                    onClickCallBackListener.onClickCallBack(bundle);
                    popupWindow.dismiss();
                } catch (Exception e) {
                    // On any lookup failure the user gets the basic_data_error toast and no
                    // callback is made.
                    ToastUtil.showToast( ResLoader.String(context, R.string.basic_data_error));
                } finally{
                    // The finally block closes the popup in both cases, so a failed lookup also
                    // ends the picker.
                    popupWindow.dismiss();
                }

            }
        });
    }

    if (color != 0) {
        RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.dialogBar);
        layout.setBackgroundColor(context.getResources().getColor(color));
    }


    // Change listeners are attached only when there is at least one province and the first
    // province has a non-empty city list.
    if (listProvince != null && listProvince.size() != 0) {
        if(null != listProvince.get(0).getCitys() && listProvince.get(0).getCitys().size() !=0){
            wheel_province.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    int size=0;
                    if(listProvince.get(newValue).getCitys()!=null){
                        size= listProvince.get(newValue).getCitys().size();
                    }

                }
            });
            wheel_city.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    int size=0;
                    // The area count is taken from the first city of the province at
                    // currentProvince.
                    if(listProvince.get(currentProvince).getCitys()!=null && listProvince.get(currentProvince).getCitys().size()>0&& listProvince.get(currentProvince).getCitys().get(0).getAreas()!=null){
                        size=  listProvince.get(currentProvince).getCitys().get(0).getAreas().size();
                    }

                }
            });
        }
    }

}

    /**
     * 根据行政区域id查询医院
     *
     * @param districtId
     *
     * @return
     */
    private static List<SingleSelectionBean> getHospitalByDistrictId(int provinceId,int cityId,int districtId) {
        // Builds the hospital choices for a region from GlobeConfig.getHospital(), or returns null
        // when there are no hospitals at all.
        List<HospitalBean>  hospitaList = GlobeConfig.getHospital();
        // Callers get null rather than an empty list here, so they must check for null.
        if (hospitaList==null || hospitaList.size()==0){
            return null;
        }
        // When hospitals exist the result has at least the entry below, even if no hospital
        // matches.
        List<SingleSelectionBean> showInfoList = new ArrayList<>();
        // 不限
        SingleSelectionBean showInfo = new SingleSelectionBean();
        // The first entry, named "不限", has id 0 and type "0" and comes before all matched
        // hospitals.
        showInfo.setId(0);
        showInfo.setName("不限");
        showInfo.setType("0");
        showInfoList.add(showInfo);

        for (int i = 0; i < hospitaList.size(); i++) {
            HospitalBean hospital = hospitaList.get(i);
            // The hospital's region ids are strings and are converted with StringUtil.StrTrimInt
            // before comparing with the int ids.
            int hospitalDistrictId = StringUtil.StrTrimInt(hospital.getDistrictId());
            int hospitalCityId = StringUtil.StrTrimInt(hospital.getCityId());
            int hospitalProvinceId = StringUtil.StrTrimInt(hospital.getProvinceId());

            // The most specific nonzero id wins: districtId, then cityId, then provinceId; e.g.
            // districtId 0 and cityId 5 keep hospitals whose city id is 5.
            if (districtId != 0) {
                if (hospitalDistrictId == districtId) {
                    SingleSelectionBean si = new SingleSelectionBean();
                    si.setId(hospital.getId());
                    si.setName(hospital.getName());
                    // Every match's type is the districtId passed in, so in the city and province
                    // branches it is "0".
                    si.setType(String.valueOf(districtId));
                    showInfoList.add(si);
                }
            } else if (cityId != 0) {
                if (hospitalCityId == cityId) {
                    SingleSelectionBean si = new SingleSelectionBean();
                    si.setId(hospital.getId());
                    si.setName(hospital.getName());
                    si.setType(String.valueOf(districtId));
                    showInfoList.add(si);
                }
            } else {
                // With all three ids 0, every hospital is listed after the "不限" entry.
                if (provinceId == 0) {
                    SingleSelectionBean si = new SingleSelectionBean();
                    si.setId(hospital.getId());
                    si.setName(hospital.getName());
                    si.setType(String.valueOf(districtId));
                    showInfoList.add(si);
                } else {
                    if (hospitalProvinceId == provinceId) {
                        SingleSelectionBean si = new SingleSelectionBean();
                        si.setId(hospital.getId());
                        si.setName(hospital.getName());
                        si.setType(String.valueOf(districtId));
                        showInfoList.add(si);
                    }
                }
            }
        }

        // Matches keep the order of GlobeConfig.getHospital().
        return showInfoList;
    }

    /**
     * Maps GlobeConfig.getLevel() to selection beans with the "不限" entry first, e.g. three levels
     * give four entries.
     */
    private static List<SingleSelectionBean> getLevel() {
        List<LevelBean> levelList = GlobeConfig.getLevel();
        // No levels give an empty list, not a list holding only the "不限" entry, so
        // showSystemLevelDialog can detect it by size.
        if (levelList == null || levelList.size() <= 0)
            return new ArrayList<>();
        List<SingleSelectionBean> showInfoList = new ArrayList<>();
        // 不限
        SingleSelectionBean showInfo = new SingleSelectionBean();
        // The "不限" entry uses id 0, so a chosen levelId of 0 means no level was picked.
        showInfo.setId(0);
        showInfo.setName("不限");
        showInfoList.add(showInfo);
        for (int i = 0; i < levelList.size(); i++) {
            SingleSelectionBean si = new SingleSelectionBean();
            si.setId(levelList.get(i).getId());
            si.setName(levelList.get(i).getName());
            showInfoList.add(si);
        }

        return showInfoList;
    }

    /*
     * 显示系统级别弹出框
     * 回调键：type,levelId,name
     */
    public static void showSystemLevelDialog(final Activity context, int color, String leftOper, String rightOper,
                                             final OnClickCallBackListener onClickCallBackListener,final int type) {

        // Level picker: rows come from getLevel, a tap returns the row's id under "levelId" and
        // its name, and with no levels a toast is shown and no popup opens.
        final List<SingleSelectionBean> list = getLevel();

        // Checked before any popup or dimming, so the early return leaves the window untouched.
        if (list == null || list.size() == 0) {
            ToastUtil.showToast( ResLoader.String(context, R.string.basic_data_error));
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_singlechoice_dialog, null);

        // 截取屏幕高度的一半
        int height = LayoutParams.WRAP_CONTENT;
        // From five rows on the popup is capped at half the screen height, taller than the third
        // used by showSingleChoiceDialog.
        if (list.size() >= 5) {
            height = AppUtil.getScreenHeight(context) / 2;
        }
        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, height);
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

        // cancel
        Button btnCancel = (Button) contentView.findViewById(R.id.dialog_btn_cancel);
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setText(context.getResources().getString(R.string.basic_cancel));
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // ok
        Button btnEnsure = (Button) contentView.findViewById(R.id.dialog_btn_ensure);
        // The ensure button is hidden because a row tap already confirms.
        btnEnsure.setVisibility(View.GONE);
        final ListView lv = (ListView) contentView.findViewById(R.id.single_lv);
        SingleSelectionAdapter singleAdapter = new SingleSelectionAdapter(context);
        singleAdapter.setData(list);
        lv.setAdapter(singleAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Removes header rows so position indexes list; position 0 after this is the "不限"
                // entry.
                position = position - lv.getHeaderViewsCount();
                Bundle  bundle = new Bundle();
                bundle.putInt("type", type);
                // The level id is read from list, whose first entry is the id 0 entry added by
                // getLevel.
                bundle.putInt("levelId", list.get(position).getId());
                bundle.putString("name", list.get(position).getName());
                onClickCallBackListener.onClickCallBack(bundle);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Callback for createListDialog and createListDialog2; it receives the index of the tapped row
     * within the list passed in.
     */
    public interface ListDialogCallback{
        void onItemClick(int position);
    }

}
