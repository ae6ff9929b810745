/*
 * Guides the user through joining a device to a Wi-Fi router in two screens, tracked by `step`.
 * The first tap on the next button reveals the input area and asks the presenter for a scan list.
 * The second tap checks the password and asks the presenter to start connecting. The presenter
 * reports back through the view callbacks: `refreshContentView` fills the spinner, `cfgSuccess`
 * opens a popup whose agreement calls `checkCloseAp`, and `connectNetSuccess` starts `bind`. The
 * presenter reads its inputs (chosen network, password, model type, context) from this activity's
 * properties.
 */
package com.bralaren.direktwetter.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner

import com.bralaren.direktwetter.R
import com.bralaren.direktwetter.adapter.WifiListAdapter
import com.bralaren.direktwetter.base.MvpBaseActivity
import com.bralaren.direktwetter.event.APconnectEvent
import com.bralaren.direktwetter.presenter.APconnectPresenterImp
import com.bralaren.direktwetter.utils.ModelCheckUtils
import com.bralaren.direktwetter.widget.NewConnectPopWindow
import com.ezon.health.utils_lib.SharedPreUtils
import com.ezon.health.utils_lib.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

/**
 * AP连接的过程：
 * 1、请求获取wifi列表并显示
 * 2、校验密码后开始连接
 */
class APConnectActivity : MvpBaseActivity<APconnectEvent.APconnectView, APconnectPresenterImp>(), APconnectEvent.APconnectView,
        AdapterView.OnItemSelectedListener, NewConnectPopWindow.OnCheckClickListener {
    /**
     * Holds the adapter built in initView; refreshContentView puts a fresh adapter straight onto
     * the spinner, so this field keeps the first one.
     */
    private var adapter: WifiListAdapter? = null

    /**
     * Stays null until the presenter delivers a scan; onItemSelected indexes it by spinner
     * position, so it must be the same list the spinner shows.
     */
    private var wifiListResult: List<ScanResult>? = null
    /**
     * Set only by spinner selection; currentWifiResult force-unwraps it, so it must be read only
     * after an item has been selected.
     */
    private var currentWifi: ScanResult? = null

    /**
     * 0 means the intro hint is showing and 1 means the router input is showing; the next button
     * moves forward and back moves backward.
     */
    internal var step = 0

    private var connectPopWindow: NewConnectPopWindow? = null

    /**
     * True when no MAC is stored under DEVICE_MAC; back on the first screen then opens
     * LoginActivity instead of the normal back behaviour.
     */
    private var notDeivce: Boolean = false

    override fun getActivityRId(): Int = R.layout.activity_device_use_tips

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The permission result arrives asynchronously; denial only shows a toast and setup
        // carries on. Android needs location permission to return Wi-Fi scan results.
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(aBoolean: Boolean) {
                        if (!aBoolean) {
                            ToastUtil.show(getString(R.string.Please_check_your_permissions), currentContext)
                        }
                    }
                })
        notDeivce = SharedPreUtils.getString(this, DEVICE_MAC) == null
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // When GPS is off, the location settings screen is opened, but initView still runs, so
        // this activity is ready when the user returns.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            ToastUtil.show(getString(R.string.Please_check_your_gps), this)
            val intent = Intent()
            intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
            startActivity(intent)
        }
        initView()
    }

    /**
     * Returns the SSID of the current connection; appending "" turns a null SSID into the text
     * "null" rather than a null value.
     */
    private fun getConnWifiName(): String {
        val wifimanager = (currentContext.applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager)
        wifimanager.wifiState
        val info = wifimanager.connectionInfo
        val name = info?.ssid
        println(info.ssid)
        return name + ""
    }

    private fun initView() {
        val titleText = findViewById<TextView>(R.id.title_sub)
        titleText.text = getString(R.string.Choose_your_rounter)
        adapter = WifiListAdapter(this, wifiListResult, getConnWifiName())
        //wifi列表
        val spinner = findViewById<View>(R.id.spinner) as AppCompatSpinner
        spinner.adapter = adapter
        //wifi选择监听
        (findViewById<View>(R.id.spinner) as AppCompatSpinner).onItemSelectedListener = this
        //密码是否显示
        val checkBox = findViewById<CheckBox>(R.id.pwd_dispaly)
        // Toggles the password field between plain text and masked dots.
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {//显示密码
                (findViewById<View>(R.id.password) as EditText).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                (findViewById<View>(R.id.password) as EditText).transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        //下一步：获取wifi列表或开始连接
        findViewById<Button>(R.id.next).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Step 0 reveals the input area, starts the scan and moves to step 1 before any
                // dialog. On models where ModelCheckUtils.isSpecified() is true, it also shows a
                // dialog that cannot be cancelled and whose only button opens Wi-Fi settings.
                when (step) {
                    0 -> {
                        (findViewById<View>(R.id.big_hint) as ImageView).visibility = View.GONE
                        (findViewById<View>(R.id.input_rl) as RelativeLayout).visibility = View.VISIBLE
                        mPresenter.requestData()
                        step++
                        if (ModelCheckUtils.isSpecified()) {
                            val dialog = AlertDialog.Builder(this@APConnectActivity).create()
                            val view = LayoutInflater.from(this@APConnectActivity).inflate(R.layout.dialog_change_wifi, null)
                            dialog.setView(view)
                            dialog.setCancelable(false)
                            val tv_confirm = view.findViewById<View>(R.id.tv_confirm) as TextView
                            tv_confirm.setOnClickListener(object :View.OnClickListener{
                                override fun onClick(v: View?) {
                                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                                    dialog.dismiss()
                                }
                            })
                            dialog.show()
                        }
                    }
                    1 -> {
                        stepNext()
                    }
                }
            }
        })
    }

    /**
     * Checks the password only when its field is visible: an empty field gives pwd_invalid_1 and
     * fewer than 8 characters gives pwd_invalid_2 (for example "abc123", 6 characters). Otherwise
     * it switches to the second step image and starts connecting. `step` is not changed, so later
     * taps call this again.
     */
    internal fun stepNext() {
        if ((findViewById<View>(R.id.password) as EditText).visibility == View.VISIBLE) {//密码框可见时才校验
            val pwd = (findViewById<View>(R.id.password) as EditText).text.toString()
            if (TextUtils.isEmpty(pwd)) {
                showToastMessage(R.string.pwd_invalid_1)
                return
            } else if (pwd.length < 8) {
                showToastMessage(R.string.pwd_invalid_2)
                return
            }
        }
        (findViewById<View>(R.id.step_image) as ImageView).setImageResource(R.mipmap.wifi_2)
        mPresenter.beginConnect()
    }

    override fun createPresenter(): APconnectPresenterImp {
        // Uses the MODEL_TYPE intent extra when present, otherwise keeps the current connectType,
        // which starts as "W001".
        connectType = intent.getStringExtra(MODEL_TYPE) ?: connectType
        return APconnectPresenterImp(this)
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Maps the spinner position to the matching scan result; with no list yet the selection
        // becomes null.
        this.currentWifi = if (wifiListResult != null) wifiListResult!![position] else null
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }


    override fun refreshConnectBlueFail() {
        TODO("not implemented")
    }


    /**
     * Anchors the popup on layout_content; this activity is its listener, so agreeing leads to
     * onAgree.
     */
    override fun cfgSuccess(msg: String) {
        connectPopWindow = NewConnectPopWindow(this, msg, this)
        if (connectPopWindow != null) {
            connectPopWindow!!.showPopupWindow(findViewById<LinearLayout>(R.id.layout_content))
        }
    }

    /**
     * Agreement in the popup moves the presenter on to checking that the access point is closed.
     */
    override fun onAgree() {
        mPresenter.checkCloseAp()
    }


    override fun dismissLoadingViews() {
        dismissNewProgressDialog()
    }

    override fun showLoadingViews() {
        showNewProgressDialog()
    }

    override fun showErrorViews(errorCode: Int, msg: String?) {
        ToastUtil.show(msg, this)
    }

    override fun refreshContentView(data: List<ScanResult>?) {
        // onItemSelected reads this list by position.
        wifiListResult = data
        // Builds a new adapter on each refresh and reads the connected SSID again.
        findViewById<AppCompatSpinner>(R.id.spinner).adapter = WifiListAdapter(this, data, getConnWifiName())
    }

    override fun connectSuccess() {

    }

    override fun connectFail() {

    }

    override fun connectNetSuccess() {
        // Once the network is joined, binding uses connectType, which the launching intent may
        // have set.
        mPresenter.bind(connectType)
    }

    override fun bindSuccess() {

    }

    override fun bindFail() {

    }

    override fun allSuccess(bindDevice: String) {

    }

    override fun refreshTranDataSuccess(mac: String) {
        TODO("not implemented")
    }

    override fun refreshTranDataFail() {
        TODO("not implemented")
    }

    override val currentContext: Context get() {
        return this
    }

    /**
     * Reads the field even while it is hidden, so the presenter gets whatever text it holds.
     */
    override val wifiPwd: String get() {
        return (findViewById<View>(R.id.password) as EditText).text.toString()
    }

    override fun showToastMessage(msg: Int) {
        ToastUtil.show(getString(msg), this)
    }

    /**
     * Throws if no network has been selected yet.
     */
    override val currentWifiResult: ScanResult get() {
        return currentWifi!!
    }

    override val modelType: String get() {
        return connectType
    }

    override fun onBackPressed() {
        // Back from step 0 leaves the screen, or goes to login when no device is stored. Back from
        // step 1 restores the intro hint, hides the input, resets the step image to wifi_1 and
        // returns to step 0.
        when (step) {
            0 -> if (notDeivce) {
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            } else {
                super.onBackPressed()
            }
            1 -> {
                findViewById<ImageView>(R.id.big_hint).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.input_rl).visibility = View.GONE
                findViewById<ImageView>(R.id.step_image).setImageResource(R.mipmap.wifi_1)
                step--
            }
            else -> onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Routes the hardware back key through onBackPressed so the step logic applies, and
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Default model type, used when the intent gives no MODEL_TYPE.
     */
    private var connectType = "W001"

    companion object {
        /**
         * Intent extra key whose value overrides connectType in createPresenter.
         */
        const val MODEL_TYPE = "MODEL_TYPE"
        /**
         * Shared-preferences key whose missing value marks that no device is stored yet.
         */
        const val DEVICE_MAC = "mac_device"
    }
}
