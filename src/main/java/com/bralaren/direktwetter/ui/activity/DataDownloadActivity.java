/*
 * Lets the user pick a start and an end day, exports the stored weather history for that range to
 * an .xls spreadsheet, and then offers the file to other apps through a share intent. initView
 * rewrites the column titles once to match the saved unit preferences, and getRecordData reads the
 * same preference fields when it converts values, so each header and its values use the same unit.
 * A download click checks the range, sets the busy flag and shows a progress dialog. A background
 * thread then loads records from DaoHadle, turns each one into a row of strings and passes the
 * rows to ExcelUtils. ExcelUtils reports back through saveSuccess or saveFail, which clear the
 * flag and close the dialog on the main thread.
 */
package com.bralaren.direktwetter.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.BaseActivity;
import com.bralaren.direktwetter.bean.DeviceWeather;
import com.bralaren.direktwetter.bean.SensorDatas;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.utils.DateUtils;
import com.bralaren.direktwetter.utils.HomeUtil;
import com.bralaren.direktwetter.utils.PressureUtils;
import com.bralaren.direktwetter.utils.TemperatureUtils;
import com.bralaren.direktwetter.widget.DownloadDialog;
import com.bralaren.direktwetter.widget.wheel.extendDialog.WheelDatePickerDialog;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.ezon.health.utils_lib.TimeUtils;
import com.shidian.excel.ExcelUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Implementing ExcelUtils.SaveListener lets this activity receive the outcome of
 * writeObjListToExcel, because it passes itself as the listener.
 */
public class DataDownloadActivity extends BaseActivity implements ExcelUtils.SaveListener{

    @BindView(R.id.start_time_tv)
    TextView mTvStartTime;
    @BindView(R.id.end_time_tv)
    TextView mTvEndTime;
    @BindView(R.id.tv_download)
    TextView mTvDownload;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.setting)
    TextView mSetting;
    /**
     * Holds the storage permission request started in initView, so onDestroy can dispose it if it
     * is still active.
     */
    private Disposable perDisposable;
    /**
     * The next four unit settings are read once in initView. Both the header rewrite and
     * getRecordData depend on them, so they must stay unchanged for the life of the activity.
     */
    private String pressureUnit;
    private boolean windIsKmH;
    private boolean tempIsC;
    private String rainUnit;
    /**
     * Time the current export started. The two save callbacks use it only to log how many
     * milliseconds the export took.
     */
    private long preTime;
    /**
     * Created on the first download and reused after that. The progress callback and both save
     * callbacks call build() on it again to update or dismiss the dialog.
     */
    private DownloadDialog.Builder builder;
    /**
     * Spreadsheet header with 38 columns. The position of each label is the column index that
     * getRecordData writes for it: 0 is time, 1–6 indoor, 7–24 CH1 to CH3 with six columns each,
     * 25–30 outdoor, 31–32 rain, 33–34 wind, 35–36 light and UV, and 37 pressure. Labels start in
     * °F, inch, km/h and hpa, and initView edits them in place.
     */
    final String[] reportTitle = {
            "Time",
            "Indoor Tem(°F)", "Indoor Tem.Max(°F)", "Indoor Tem.Min(°F)", "Indoor Hum(%)", "Indoor Hum.Max(%)", "Indoor Hum.Min(%)",
            "CH1 Tem(°F)", "CH1 Tem.Max(°F)", "CH1 Tem.Min(°F)", "CH1 Hum(%)", "CH1 Hum.Max(%)", "CH1 Hum.Min(%)",
            "CH2 Tem(°F)", "CH2 Tem.Max(°F)", "CH2 Tem.Min(°F)", "CH2 Hum(%)", "CH2 Hum.Max(%)", "CH2 Hum.Min(%)",
            "CH3 Tem(°F)", "CH3 Tem.Max(°F)", "CH3 Tem.Min(°F)", "CH3 Hum(%)", "CH3 Hum.Max(%)", "CH3 Hum.Min(%)",
            "Outdoor Tem(°F)", "Outdoor Tem.Max(°F)", "Outdoor Tem.Min(°F)", "Outdoor Hum(%)", "Outdoor Hum.Max(%)", "Outdoor Hum.Min(%)",
            "Rainfull(Hour)(inch)", "Rainfull(Day)(inch)", "Wind speed(km/h)", "Wind direction", "Light intensity", "UV rating", "Pressure(hpa)"};
    /**
     * Set just before the worker thread starts and cleared in saveSuccess or saveFail. It blocks a
     * second export while one is running.
     */
    private boolean isDownloading = false;
    /**
     * These year bounds are passed unchanged to both WheelDatePickerDialog instances.
     */
    private int beforeYear = 130;
    private int futureYear = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitle.setText(getString(R.string.Data_download));
        mSetting.setVisibility(View.VISIBLE);
        mSetting.setText(getString(R.string.history));
        // The storage permission result is ignored. The export writes under getFilesDir(), not
        // external storage.
        perDisposable = new RxPermissions(this)
                //申请读写权限
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                });

        // Both fields start as today in yyyyMMdd form. This eight-digit form is what the picker,
        // checkCanDownload and the file name all parse or reuse.
        mTvStartTime.setText(TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMdd"));
        mTvEndTime.setText(TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMdd"));

        // Celsius is the default when no preference is saved. This means the °F headers are
        // normally switched to °C.
        tempIsC = SharedPreUtils.getBoolean(getApplicationContext(), "TEMPERATURE_VALUE", true);
        pressureUnit = SharedPreUtils.getString(getApplicationContext(), "pressure unit", getString(R.string.hpa));
        windIsKmH = SharedPreUtils.getBoolean(getApplicationContext(), "wind speed", true);
        // rainUnit is read without a default. The rain check below puts the resource string on the
        // left of equals, so if rainUnit is null the check is false and the rain headers stay in
        // inch.
        rainUnit = SharedPreUtils.getString(getApplicationContext(), "rain volume");
        // Each label is checked for each unit on its own pass. For example, "Outdoor Tem(°F)"
        // becomes "Outdoor Tem(°C)" when tempIsC is true, while "Pressure(hpa)" changes only for
        // the literal values "inHg" or "mmHg".
        for (int i = 0; i < reportTitle.length; i++) {
            //temper
            if (tempIsC && reportTitle[i].contains("°F")) {
                reportTitle[i] = reportTitle[i].replace("°F", "°C");
            }
            //pressure
            if (pressureUnit.equals("inHg") && reportTitle[i].contains("hpa")) {
                reportTitle[i] = reportTitle[i].replace("hpa", "inHg");
            } else if (pressureUnit.equals("mmHg") && reportTitle[i].contains("hpa")) {
                reportTitle[i] = reportTitle[i].replace("hpa", "mmHg");
            }
            //wind speed
            if (!windIsKmH && reportTitle[i].contains("km/h")) {
                reportTitle[i] = reportTitle[i].replace("km/h", "mph");
            }
            //rain volume
            if(getString(R.string.mmh).equals(rainUnit) && reportTitle[i].contains("inch")){
                reportTitle[i] = reportTitle[i].replace("inch", "mm");
            }
        }
    }

    @OnClick({R.id.start_time_rl,R.id.end_time_rl,R.id.tv_download,R.id.setting})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.setting:
                startActivity(new Intent(this,DownloadHistoryActivity.class));
                break;
            case R.id.start_time_rl:
                // Picking a start day also moves the end day. Opening the start dialog therefore
                // resets any end day chosen earlier.
                WheelDatePickerDialog startDateDialog = new WheelDatePickerDialog(DataDownloadActivity.this,beforeYear,futureYear);
                startDateDialog.setScrollSubmit(true);
                startDateDialog.setListener(new WheelDatePickerDialog.WheelDatePickerDialogListener() {
                    @Override
                    public void OnSelected(int year, int month, int day) {
                        // Month and day are zero-padded, so month 3 and day 7 become "03" and
                        // "07". The text always matches the yyyyMMdd pattern parsed below and in
                        // checkCanDownload.
                        String selTime = year + "" + (month < 10 ? "0" + month : month) + "" + (day < 10 ? "0" + day : day);
                        mTvStartTime.setText(selTime);

                        //多增加3个月
                        Calendar calendar = Calendar.getInstance();
                        try{
                            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd", Locale.US);
                            calendar.setTime(sf.parse(selTime));
                            // The end field is set to three months after the chosen start. This is
                            // the widest range checkCanDownload accepts.
                            calendar.add(Calendar.MONTH, 3);
                            //判断是否超过当前时间
                            long dt = calendar.getTime().getTime() - (System.currentTimeMillis());
                            // A negative dt means start plus three months is already in the past,
                            // so that day is used. Otherwise the end day is set to today, so the
                            // suggested end day is never later than today.
                            if(dt < 0){
                                mTvEndTime.setText(TimeUtils.millis2String(calendar.getTime().getTime(), "yyyyMMdd"));
                            }else{
                                mTvEndTime.setText(TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMdd"));
                            }
                        }catch (Exception e){
                            // If parsing fails, the start field keeps the new text but the end
                            // field is left as it was.
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void OnCancel() {
                    }
                });
                // The dialog opens on the day already in the start field. If the field is empty or
                // cannot be parsed, the Calendar keeps the current day. MONTH is zero-based, so 1
                // is added to match the 1-based month the listener receives.
                String startTime = mTvStartTime.getText().toString();
                Calendar calendar = Calendar.getInstance();
                if(!TextUtils.isEmpty(startTime)){
                    try{
                        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd", Locale.US);
                        calendar.setTime(sf.parse(startTime));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    startDateDialog.setValue(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                }else{
                    startDateDialog.setValue(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                }
                startDateDialog.show();
                break;
            case R.id.end_time_rl:
                String endTimeStr = mTvEndTime.getText().toString();
                // Without an end day there is nothing to preset, so the end dialog is not opened
                // at all.
                if(TextUtils.isEmpty(endTimeStr))return;
                WheelDatePickerDialog endDateDialog = new WheelDatePickerDialog(DataDownloadActivity.this,beforeYear,futureYear);
                endDateDialog.setScrollSubmit(true);
                endDateDialog.setListener(new WheelDatePickerDialog.WheelDatePickerDialogListener() {
                    @Override
                    public void OnSelected(int year, int month, int day) {
                        String endTime = year + "" + (month < 10 ? "0" + month : month) + "" + (day < 10 ? "0" + day : day);
                        mTvEndTime.setText(endTime);
                    }
                    @Override
                    public void OnCancel() {
                    }
                });
                // Same presetting as the start dialog. Choosing an end day here does not touch the
                // start field, and the range is checked only when Download is clicked.
                Calendar endDateCalendar = Calendar.getInstance();
                if(!TextUtils.isEmpty(endTimeStr)){
                    try{
                        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd", Locale.US);
                        endDateCalendar.setTime(sf.parse(endTimeStr));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    endDateDialog.setValue(endDateCalendar.get(Calendar.YEAR), endDateCalendar.get(Calendar.MONTH) + 1, endDateCalendar.get(Calendar.DAY_OF_MONTH));
                }else{
                    endDateDialog.setValue(endDateCalendar.get(Calendar.YEAR), endDateCalendar.get(Calendar.MONTH) + 1, endDateCalendar.get(Calendar.DAY_OF_MONTH));
                }
                endDateDialog.show();
                break;
            case R.id.tv_download:
                String startTime1 = mTvStartTime.getText().toString();
                String endTime1 = mTvEndTime.getText().toString();

                // The range is checked before the busy flag, so a bad range shows its own message
                // even while an export is running.
                boolean canDownload = checkCanDownload(startTime1, endTime1);
                if(!canDownload)return;

                if (isDownloading) {
                    Toast.makeText(DataDownloadActivity.this, getString(R.string.data_downloading), Toast.LENGTH_SHORT).show();
                    return;
                }
                isDownloading = true;

                // The file is named after the two yyyyMMdd strings joined by an underscore.
                // Exporting the same range again reuses the same name.
                String fileName = startTime1 + "_"  + endTime1 + ".xls";
                // This directory must match the one saveSuccess rebuilds from getFilesDir() +
                // "/history" to locate the file for sharing.
                String dbPath = getFilesDir().getAbsolutePath() + "/history";
                preTime = System.currentTimeMillis();
                // The dialog is reset to 0 before the thread starts, so it does not show the
                // previous export's final progress.
                if(builder == null) {
                    builder = new DownloadDialog.Builder(DataDownloadActivity.this)
                            .setDownloadValue(0);
                    builder.build().show();
                }else{
                    builder.setDownloadValue(0).build().show();
                }
                // The database query and file writing run off the main thread. UI updates from
                // this thread go through runOnUiThread.
                new Thread(){
                    @Override
                    public void run() {
                        // The query reports progress as a fraction. It is scaled to a percentage
                        // and cast down, so 0.456 shows as 45. Each report rebuilds and shows the
                        // dialog on the main thread.
                        List<DeviceWeather> list = DaoHadle.getHistoryWeatherList(startTime1, endTime1,
                                sPro -> runOnUiThread(()->{builder.setDownloadValue((int)(100 * sPro)).build().show();}));

                        // initExcel runs before writeObjListToExcel on the same dbPath and
                        // fileName, and it receives the already relabeled reportTitle as the
                        // header row.
                        ExcelUtils.initExcel(getApplicationContext(),dbPath, fileName, reportTitle);
                        ExcelUtils.writeObjListToExcel(getApplicationContext(),getRecordData(list), dbPath, fileName, DataDownloadActivity.this);
                    }
                }.start();
                break;
        }
    }

    /**
     * Returns true only when both fields are filled, the start is not after the end, and the end
     * is not beyond three months after the start. Each failure shows its own toast. Equal start
     * and end days pass.
     */
    private boolean checkCanDownload(String mStartTime, String mEndTime) {
        if(TextUtils.isEmpty(mStartTime)){
            Toast.makeText(getApplicationContext(), getString(R.string.please_enter_start_time_),Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(mEndTime)){
            Toast.makeText(getApplicationContext(), getString(R.string.please_enter_end_time_),Toast.LENGTH_SHORT).show();
            return false;
        }
        // All three values are milliseconds parsed from yyyyMMdd text, so the comparisons below
        // work on whole days at midnight.
        long startTime = TimeUtils.string2Millis(mStartTime, "yyyyMMdd");
        long threeMonthTime = DateUtils.getThreeMonthAfterOfYear(mStartTime, "yyyyMMdd");
        long endTime = TimeUtils.string2Millis(mEndTime, "yyyyMMdd");
        System.out.println("选择的开始时间 = " + startTime);
        System.out.println("三个月后的时间 = " + threeMonthTime);
        System.out.println("选择的结束时间 = " + endTime);

        if(startTime > endTime){
            Toast.makeText(getApplicationContext(),getString(R.string.start_time_more_than_end_time),Toast.LENGTH_SHORT).show();
            return false;
        }
        // An end day exactly three months after the start passes. Only a later end day is
        // rejected, which matches the end day suggested by the start picker.
        if(threeMonthTime < endTime){
            Toast.makeText(getApplicationContext(),getString(R.string.more_than_three_month),Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Builds one row per DeviceWeather in query order. Each row has reportTitle.length strings, so
     * it lines up with the header.
     */
    private ArrayList<ArrayList<String>> getRecordData(List<DeviceWeather> list) {
        ArrayList<ArrayList<String>> listArr = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DeviceWeather deviceWeather = list.get(i);
            ArrayList<String> strList = new ArrayList<>();
            for (int j = 0; j < reportTitle.length; j++) {
                // Every cell starts as the text "null". Columns with no matching sensor entry in a
                // record keep that text in the spreadsheet.
                strList.add("null");
            }
            //时间
            strList.set(0, deviceWeather.getUpdateTime());
            //调整单位
            if (pressureUnit.equals("inHg")) {
                strList.set(reportTitle.length-1, PressureUtils.hpaToInhg(deviceWeather.getAtmos()));
            } else if (pressureUnit.equals("mmHg")) {
                strList.set(reportTitle.length-1, PressureUtils.hpaToMmhg(deviceWeather.getAtmos()));
            } else {
                strList.set(reportTitle.length-1, String.valueOf(deviceWeather.getAtmos()));
            }
            // Each sensor entry is matched by channel and type. Channel 0 fills the indoor
            // columns, channels 1 to 3 fill CH1 to CH3, and channel 99 fills the outdoor, rain,
            // wind and light columns. Type 1 is temperature, type 2 humidity, type 3 wind, type 4
            // rain and type 6 light. If two entries share a channel and type, the later one
            // overwrites the earlier.
            if (deviceWeather.getSensorDatas() != null) {
                for (int j = 0; j < deviceWeather.getSensorDatas().size(); j++) {
                    SensorDatas sensorDatas = deviceWeather.getSensorDatas().get(j);
                    // Indoor temperature goes through fahrenheitToCentigrade1, which also takes a
                    // Context. All other channels use fahrenheitToCentigrade2.
                    if(sensorDatas.getChannel() ==0 && sensorDatas.getType() ==1){
                        if(tempIsC){
                            strList.set(1, String.valueOf(TemperatureUtils.fahrenheitToCentigrade1(getApplicationContext(),sensorDatas.getCurVal())));
                            strList.set(2, String.valueOf(TemperatureUtils.fahrenheitToCentigrade1(getApplicationContext(),sensorDatas.getHihgVal())));
                            strList.set(3, String.valueOf(TemperatureUtils.fahrenheitToCentigrade1(getApplicationContext(),sensorDatas.getLowVal())));
                        }else{
                            strList.set(1, String.valueOf(sensorDatas.getCurVal()));
                            strList.set(2, String.valueOf(sensorDatas.getHihgVal()));
                            strList.set(3, String.valueOf(sensorDatas.getLowVal()));
                        }
                    }
                    // Humidity values are copied without conversion. Their headers stay in percent
                    // whatever the unit settings are.
                    if(sensorDatas.getChannel() ==0 && sensorDatas.getType() ==2){
                        strList.set(4, String.valueOf(sensorDatas.getCurVal()));
                        strList.set(5, String.valueOf(sensorDatas.getHihgVal()));
                        strList.set(6, String.valueOf(sensorDatas.getLowVal()));
                    }
                    if(sensorDatas.getChannel() ==1 && sensorDatas.getType() ==1){
                        if(tempIsC){
                            strList.set(7, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getCurVal())));
                            strList.set(8, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getHihgVal())));
                            strList.set(9, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getLowVal())));
                        }else{
                            strList.set(7, String.valueOf(sensorDatas.getCurVal()));
                            strList.set(8, String.valueOf(sensorDatas.getHihgVal()));
                            strList.set(9, String.valueOf(sensorDatas.getLowVal()));
                        }
                    }
                    if(sensorDatas.getChannel() ==1 && sensorDatas.getType() ==2){
                        strList.set(10, String.valueOf(sensorDatas.getCurVal()));
                        strList.set(11, String.valueOf(sensorDatas.getHihgVal()));
                        strList.set(12, String.valueOf(sensorDatas.getLowVal()));
                    }
                    if(sensorDatas.getChannel() ==2 && sensorDatas.getType() ==1){
                        if(tempIsC){
                            strList.set(13, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getCurVal())));
                            strList.set(14, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getHihgVal())));
                            strList.set(15, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getLowVal())));
                        }else{
                            strList.set(13, String.valueOf(sensorDatas.getCurVal()));
                            strList.set(14, String.valueOf(sensorDatas.getHihgVal()));
                            strList.set(15, String.valueOf(sensorDatas.getLowVal()));
                        }
                    }
                    if(sensorDatas.getChannel() ==2 && sensorDatas.getType() ==2){
                        strList.set(16, String.valueOf(sensorDatas.getCurVal()));
                        strList.set(17, String.valueOf(sensorDatas.getHihgVal()));
                        strList.set(18, String.valueOf(sensorDatas.getLowVal()));
                    }
                    if(sensorDatas.getChannel() ==3 && sensorDatas.getType() ==1){
                        if(tempIsC){
                            strList.set(19, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getCurVal())));
                            strList.set(20, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getHihgVal())));
                            strList.set(21, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getLowVal())));
                        }else{
                            strList.set(19, String.valueOf(sensorDatas.getCurVal()));
                            strList.set(20, String.valueOf(sensorDatas.getHihgVal()));
                            strList.set(21, String.valueOf(sensorDatas.getLowVal()));
                        }
                    }
                    if(sensorDatas.getChannel() ==3 && sensorDatas.getType() ==2){
                        strList.set(22, String.valueOf(sensorDatas.getCurVal()));
                        strList.set(23, String.valueOf(sensorDatas.getHihgVal()));
                        strList.set(24, String.valueOf(sensorDatas.getLowVal()));
                    }
                    if(sensorDatas.getChannel() ==99 && sensorDatas.getType() ==1){
                        if(tempIsC){
                            strList.set(25, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getCurVal())));
                            strList.set(26, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getHihgVal())));
                            strList.set(27, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getLowVal())));
                        }else{
                            strList.set(25, String.valueOf(sensorDatas.getCurVal()));
                            strList.set(26, String.valueOf(sensorDatas.getHihgVal()));
                            strList.set(27, String.valueOf(sensorDatas.getLowVal()));
                        }
                    }
                    if(sensorDatas.getChannel() ==99 && sensorDatas.getType() ==2){
                        strList.set(28, String.valueOf(sensorDatas.getCurVal()));
                        strList.set(29, String.valueOf(sensorDatas.getHihgVal()));
                        strList.set(30, String.valueOf(sensorDatas.getLowVal()));
                    }
                    // Rain needs its nested value object. If that object is null, columns 31 and
                    // 32 keep "null" even though the entry matched.
                    if(sensorDatas.getChannel() ==99 && sensorDatas.getType() ==4){
                       if(sensorDatas.getDevRainfullVals()!=null){
                            // The same mmh comparison used for the header decides the conversion,
                            // so an mm header always has converted values below it.
                            if(getString(R.string.mmh).equals(rainUnit)){
                                strList.set(31, String.valueOf(HomeUtil.inchToMmh(sensorDatas.getDevRainfullVals().getHourRainfall())));
                                strList.set(32, String.valueOf(HomeUtil.inchToMmh(sensorDatas.getDevRainfullVals().getDayRainfall())));
                            }else{
                                strList.set(31, String.valueOf(sensorDatas.getDevRainfullVals().getHourRainfall()));
                                strList.set(32, String.valueOf(sensorDatas.getDevRainfullVals().getDayRainfall()));
                            }
                        }
                    }
                    // Wind speed is converted to mph only when windIsKmH is false, matching the
                    // km/h to mph header rewrite. Direction is copied as it is.
                    if(sensorDatas.getChannel() ==99 && sensorDatas.getType() ==3){
                        if(sensorDatas.getDevWindVal()!=null){
                            if(!windIsKmH){
                                strList.set(33, String.valueOf(HomeUtil.kmhToMph(sensorDatas.getDevWindVal().getCurrWindSpeed())));
                            }else{
                                strList.set(33, String.valueOf(sensorDatas.getDevWindVal().getCurrWindSpeed()));
                            }
                            strList.set(34, String.valueOf(sensorDatas.getDevWindVal().getWindDirection()));
                        }
                    }
                    // Light intensity and UV share a single entry. If the nested object is null,
                    // both cells stay "null".
                    if(sensorDatas.getChannel() ==99 && sensorDatas.getType() ==6){
                        if(sensorDatas.getDevLightVals()!=null) {
                            strList.set(35, String.valueOf(sensorDatas.getDevLightVals().getCurrLightIntensity()));
                            strList.set(36, String.valueOf(sensorDatas.getDevLightVals().getCurrUltraviolet()));
                        }
                    }
                }
            }

            // The row is added even when the record has no sensor entries, so every record gives
            // one spreadsheet line.
            listArr.add(strList);
        }
        return listArr;
    }

    /**
     * writeObjListToExcel is called on the worker thread, so this callback may arrive off the main
     * thread. All dialog, flag and intent work is posted with runOnUiThread.
     */
    @Override
    public void saveSuccess(String filePath) {
        //弹出分享对话框
        runOnUiThread(()->{
            builder.build().dismiss();
            System.out.println("导出数据花费时间  " + (System.currentTimeMillis()-preTime)+"毫秒");
            // Clearing the flag here, and in saveFail, is what allows the next Download click to
            // start a new export.
            isDownloading = false;
            Log.i("", "xml文件保存成功");
            Toast.makeText(DataDownloadActivity.this, getString(R.string.data_downloading_success), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("application/vnd.ms-excel");
            // The authority string must match a FileProvider declared in the app manifest.
            // filePath is treated as a name inside files/history, which is the same folder used as
            // dbPath.
            Uri uri = FileProvider.getUriForFile(DataDownloadActivity.this, "com.bralaren.direktwetter.fileprovider",
                    new File(getApplicationContext().getFilesDir() + "/history", filePath));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Gives the receiving app temporary read access to the content URI. Without this flag
            // it could not open a file in this app's private storage.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        });
    }

    @Override
    public void saveFail() {
        // The failure path does the same cleanup as the success path but starts no share intent.
        runOnUiThread(()->{
            builder.build().dismiss();
            System.out.println("导出数据花费时间  " + (System.currentTimeMillis()-preTime)+"毫秒");
            isDownloading = false;
            Toast.makeText(DataDownloadActivity.this, getString(R.string.data_downloading_fail), Toast.LENGTH_SHORT).show();
            Log.i("", "xml文件保存失败");
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the permission subscription here stops its result from reaching an activity
        // that has already been destroyed.
        if (null != perDisposable && !perDisposable.isDisposed()) {
            perDisposable.dispose();
            perDisposable = null;
        }
    }
    @Override
    protected int getActivityRId() {
        // BaseActivity uses this layout id. ButterKnife.bind in onCreate runs after
        // super.onCreate, so these views must already exist by then.
        return R.layout.activity_data_download;
    }
}
