/*
 * Lets the user choose a device location on a map by dragging it or by searching addresses, then
 * saves that location and fetches weather before moving to the next screen. MapFactory is built in
 * onCreate, and mapManager() receives the IMapManager, picks the Gaode POI search or the Google
 * autocomplete list, and then calls checkDevice to center the map. Dragging turns on isMove and
 * shows the marker. Tapping the setting view asks the manager for address details; setMoveAddress
 * then hands the address to the presenter's saveLocationInfo, saveLocationSuccess requests Yahoo
 * weather, and refreshYahooDataSuccess stores the result and opens the next activity. The isSearch
 * flag lets one programmatic change to the search box skip a search.
 */
package com.bralaren.direktwetter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.adapter.AddressAdapter;
import com.bralaren.direktwetter.adapter.AmapAddressAdapter;
import com.bralaren.direktwetter.base.MvpBaseActivity;
import com.bralaren.direktwetter.base.RxBus;
import com.bralaren.direktwetter.bean.Device;
import com.bralaren.direktwetter.bean.DeviceLocation;
import com.bralaren.direktwetter.bean.LatLngData;
import com.bralaren.direktwetter.bean.RxBusEvent;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.bean.yahoo.YahooWeather;
import com.bralaren.direktwetter.event.IMapManager;
import com.bralaren.direktwetter.event.MapLocationEvent;
import com.bralaren.direktwetter.presenter.MapLocationPresenterImp;
import com.bralaren.direktwetter.utils.MapFactory;
import com.bralaren.direktwetter.utils.MyInternalStorage;
import com.bralaren.direktwetter.widget.MapPopWindow;
import com.bralaren.direktwetter.widget.SetLocationDialog;
import com.ezon.health.utils_lib.ToastUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Serves as the presenter's view, the address list's item listener, MapFactory's map-move listener
 * and SetLocationDialog's retry listener, so callbacks from all four arrive here.
 */
public class MapActivity extends MvpBaseActivity<MapLocationEvent.MapLocationView, MapLocationPresenterImp> implements MapLocationEvent.MapLocationView, AddressAdapter.ItemAddressListener, MapFactory.OnMapMoveListener, SetLocationDialog.retryListener {
    @BindView(R.id.back_sub)
    ImageView backSub;
    @BindView(R.id.title_sub)
    TextView titleSub;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.parent_map)
    FrameLayout parentMap;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.search_rl)
    LinearLayout searchRl;
    @BindView(R.id.address_list)
    RecyclerView addressList;
    @BindView(R.id.back_location)
    ImageView backLocation;
    @BindView(R.id.my_location)
    ImageView myLocation;
    @BindView(R.id.marker_img)
    ImageView markerImg;
    @BindView(R.id.page_layout)
    RelativeLayout pageLayout;

    private MapFactory mapFactory;
    private IMapManager mapManager;
    /**
     * When false, the next non-empty text change does not search and only sets the flag back to
     * true; select clears it before writing a chosen suggestion into the box.
     */
    private Boolean isSearch = true;
    private static final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.BOLD);
    /**
     * Fixed bounds passed to the Google AddressAdapter as its bounds argument; nothing here
     * changes them.
     */
    private static final LatLngBounds BOUNDS_GREATER_SYDNEY = new LatLngBounds(
            new LatLng(-34.041458, 150.790100), new LatLng(-33.682247, 151.383362));

    private AddressAdapter addressAdapter;
    private AmapAddressAdapter amapAddressAdapter;
    private DeviceLocation deviceLocation;
    /**
     * Set by showLocation from stored coordinates and replaced by step once a drag has begun.
     */
    private LatLngData latLng;//经纬度
    /**
     * move sets this once and nothing here resets it, so after the first drag every step call
     * updates latLng.
     */
    private Boolean isMove = false;//是否是拖动事件
    private Address moveAddress;
    private String mac;
    /**
     * Also chooses the Done or next label in initView and, after saving, whether MainActivity or
     * OperateActivity is started.
     */
    private int type;//0:添加设置   1:修改设置
    private Location mLocation;
    /**
     * Copied from isGaode in mapManager; select and isChina use it to choose the Gaode or Google
     * path.
     */
    private Boolean isInChina = false;//是否是国内
    private MapPopWindow mapPopWindow;
    private String action;
    private PoiSearch poiSearch;
    private Disposable disposable;
    /**
     * Limits the NOT_DEVICE bus handler to one toast for each instance of this activity.
     */
    private boolean isLog = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("MapActivity","lyq onCreate");
        ButterKnife.bind(this);
        // MapFactory needs the bound parentMap container, so ButterKnife.bind must run before this
        // line.
        mapFactory = new MapFactory(this, parentMap, this.getFragmentManager(), this);
        initView();
        // The subscription stays active until onDestroy disposes it. Only NOT_DEVICE events have
        // an effect: the first one closes the loading views and shows the event's error text.
        disposable = RxBus.getInstance().toObserverable(RxBusEvent.class).
                subscribeOn(AndroidSchedulers.mainThread()).
                subscribe(rxBusEvent -> {
                    if ("NOT_DEVICE".equals(rxBusEvent.getUpdateTheData())) {
                        if (isLog) {
                            isLog = false;
                            dismissLoadingViews();
                            Toast.makeText(MapActivity.this, rxBusEvent.getError(), Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }

    /**
     * If ACTION is "1" and a DeviceLocation is stored, the map centers on its city and
     * coordinates. Any other case binds the manager with no arguments. For example, ACTION "1"
     * with nothing stored falls back to the no-argument bind.
     */
    private void checkDevice() {
        action = getIntent().getStringExtra("ACTION");

        if ("1".equals(action)) {
            deviceLocation = DaoHadle.getDeviceLocation();
            if (deviceLocation == null) {
                Log.i("MapActivity","lyq checkDevice no 1");
                showLocation();
            } else {
                Log.i("MapActivity","lyq checkDevice has");
                showLocation(deviceLocation.getCity(), deviceLocation.getLat(), deviceLocation.getLng());
            }
        } else {
            Log.i("MapActivity","lyq checkDevice no 2");
            showLocation();
        }
    }

    @Override
    protected MapLocationPresenterImp createPresenter() {
        return new MapLocationPresenterImp(this, this);
    }

    private void initView() {
        titleSub.setText(getString(R.string.Device_Location));
        // A missing TYPE extra counts as 0, which gives the next label.
        type = getIntent().getIntExtra("TYPE", 0); // 0 Setup Init; 1 Setup
        if (type == 1) {
            setting.setText(getString(R.string.Done));
        } else {
            setting.setText(getString(R.string.next));
        }
        setting.setVisibility(View.VISIBLE);

        addressList.setLayoutManager(new LinearLayoutManager(this));
        addressList.setItemAnimator(new DefaultItemAnimator());
        addressList.setHasFixedSize(true);

        mapPopWindow = new MapPopWindow(this);
    }

    /**
     * Fetches the manager from MapFactory only if mapManager() has not supplied one yet, and
     * re-arms isSearch so the next edit searches.
     */
    private void showLocation(String city, double lat, double lng) {
        latLng = new LatLngData(lat, lng);
        if (mapManager == null) {
            mapManager = mapFactory.getMapManager();
        }
        mapManager.bind(city, latLng.getLatitude(), latLng.getLongitude());
        isSearch = true;
    }

    private void showLocation() {
        if (mapManager == null) {
            mapManager = mapFactory.getMapManager();
        }
        mapManager.bind();
        isSearch = true;
    }


    @Override
    public void initGoogleApi(GoogleApiClient mGoogleApiClient) {
        // Sets up the Google path: the adapter gets the API client and the bounds, with this
        // activity as its item listener. When mapManager runs with isGaode true, it installs the
        // Gaode adapter on the list instead.
        addressAdapter = new AddressAdapter(this, mGoogleApiClient, BOUNDS_GREATER_SYDNEY, null, this);
        addressList.setAdapter(addressAdapter);
    }

    /**
     * Only the Gaode case installs an adapter here. checkDevice centers the map first, and the
     * search watcher is attached afterwards.
     */
    @Override
    public void mapManager(IMapManager iMapManager, boolean isGaode) {
        mapManager = iMapManager;
        isInChina = isGaode;

        if (isGaode) {    //国内高德地图
            amapAddressAdapter = new AmapAddressAdapter(this, this, null);
            addressList.setAdapter(amapAddressAdapter);
        }

        checkDevice();

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = searchEt.getText().toString();

                if (isGaode) { //高德
                    if (key != null && !key.isEmpty()) {
                        // Each non-empty edit starts a new asynchronous POI search with empty
                        // second and third query arguments. In the Gaode branch, clearing the
                        // field neither clears the list nor re-arms isSearch.
                        if (isSearch) {
                            PoiSearch.Query query = new PoiSearch.Query(key, "", "");
                            poiSearch = new PoiSearch(MapActivity.this, query);

                            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

                                @Override
                                public void onPoiSearched(PoiResult poiResult, int i) {

                                    // The list is replaced only when the code is 1000 and at least
                                    // one POI came back, so an empty result leaves the earlier
                                    // suggestions on screen.
                                    if (i == 1000 && poiResult != null) {
                                        List<PoiItem> poiItems = poiResult.getPois();
                                        if (poiItems.size() > 0) {
                                            amapAddressAdapter.setData(poiResult.getPois());
                                        }
                                    }
                                }

                                @Override
                                public void onPoiItemSearched(PoiItem poiItem, int i) {

                                }
                            });

                            poiSearch.searchPOIAsyn();
                        } else {
                            isSearch = true;
                        }
                    }
                } else { //谷歌
                    // Google path: a non-empty field with isSearch false only re-arms the flag,
                    // so the next edit searches again; emptying the field also restores it.
                    if (key != null && !key.isEmpty()) {
                        if (isSearch) {
                            addressAdapter.getFilter().filter(key);
                        } else {
                            isSearch = true;
                        }

                        // While there is text, the cancel view shows and horizontal padding is 20.
                        // Clearing the field hides cancel, empties the list and widens the padding
                        // to 60.
                        searchRl.setPadding(20, 20, 20, 20);
                        cancel.setVisibility(View.VISIBLE);
                    } else {
                        isSearch = true;
                        cancel.setVisibility(View.GONE);
                        addressAdapter.setCleanData();

                        searchRl.setPadding(60, 20, 60, 20);
                    }
                }

            }
        });
    }

    @Override
    public void dismissLoadingViews() {
        showDialogNoMsg();
        dismissProgressDialog();
    }

    @Override
    public void showLoadingViews() {

    }

    /**
     * Overload that takes a message: it sets the dialog text before showing the progress dialog.
     * The no-argument override does nothing.
     */
    public void showLoadingViews(String msg) {
        showDialogMsg(msg);
        showProgressDialog();
    }

    @Override
    public void showErrorViews(int code, String msg) {
        ToastUtil.show(msg, this);
        dismissProgressDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getDeviceMac() {
        // Always returns an empty string.
        return "";
    }

    @Override
    public void refreshContentView(DeviceLocation deviceLocation) {
        this.deviceLocation = deviceLocation;
    }

    @Override
    public void showToastMessage(int code) {
        ToastUtil.show(getString(code), this);
    }

    @Override
    protected int getActivityRId() {
        return R.layout.activity_map;
    }

    /**
     * Passes the pause to the map manager when one exists; onResume does the same for resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != mapManager)
            mapManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mapManager)
            mapManager.onResume();
    }

    @Override
    public void onDestroy() {
        // The map manager is torn down before super.onDestroy, and the bus subscription is
        // disposed afterwards if it is still active.
        if (null != mapManager)
            mapManager.onDestroy();
        super.onDestroy();
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }

    }

    @Override
    public void select(View view, AutocompletePrediction place, PoiItem PoiItem) {
        // setText below triggers afterTextChanged, so clearing isSearch first makes that call only
        // re-arm the flag and not search for the chosen name. Google picks fill the box with the
        // prediction's full text and Gaode picks with the POI's ad name. The list is then emptied
        // and the manager resolves the chosen place.
        isSearch = false;

        if (!isInChina) {
            searchEt.setText(place.getFullText(STYLE_BOLD).toString());
        } else {
            searchEt.setText(PoiItem.getAdName());
        }
        if (isInChina) {
            amapAddressAdapter.setCleanData();
            mapManager.getPlaceInfo(PoiItem);
        } else {
            addressAdapter.setCleanData();
            mapManager.getPlaceInfo(place);
        }

    }

    @OnClick({R.id.back_location, R.id.setting, R.id.cancel, R.id.my_location, R.id.marker_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_location:
                // Re-centers on the stored location when one is known; otherwise the tap does
                // nothing.
                if (deviceLocation != null) {
                    mapManager.bind(deviceLocation.getCity(), deviceLocation.getLat(), deviceLocation.getLng());
                }

                break;
            case R.id.setting:
                if (mapManager != null) {
                    // The progress dialog opened here is closed by setMoveAddressFail on failure
                    // or by dismissLoadingViews once the weather request finishes.
                    showProgressDialog();
                    mapManager.getAddressDetail();
                }
                break;
            case R.id.cancel:
                addressAdapter.setCleanData();
                break;
            case R.id.my_location:
                if (null != mapManager)
                    mapManager.myLocation();
                break;
        }
    }


    @Override
    public void move() {
        // Only the first drag event shows the center marker; later calls find isMove already true.
        if (!isMove) {
            isMove = true;
            markerImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void step(LatLngData latLngData) {
        // Coordinates are taken only after a drag has begun, so calls before any move keep the
        // latLng set by showLocation.
        if (isMove) {
            this.latLng = latLngData;
        }
    }

    @Override
    public void setMoveAddress(Address address) {
        System.out.println("lyq Override setMoveAddress");
        // Keeps the resolved address for getAddress, then asks the presenter to save the location.
        this.moveAddress = address;
        mPresenter.saveLocationInfo();
    }

    @Override
    public void setMoveAddressFail() {
        dismissProgressDialog();
        Toast.makeText(MapActivity.this, getString(R.string.location_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void saveLocationSuccess(DeviceLocation deviceLocation) {
        System.out.println("lyq saveLocationSuccess get yahoo weather");

        // The weather query is country and city joined by a comma. For example, country "Sweden"
        // and city "Lund" give "Sweden,Lund".
        String latlng = deviceLocation.getCountry() + "," + deviceLocation.getCity();
        mPresenter.getYahooData(latlng);
    }


    @Override
    public Address getAddress() {
        return moveAddress;
    }

    @Override
    public Boolean isChina() {
        return isInChina;
    }

    @Override
    public Long getTime() {
        // Delegates to the map manager, so mapManager must already be set.
        return mapManager.getLocationTime();
    }

    @Override
    public int getType() {
        return type;
    }

    //跳到 MainActivity 或者 OperateActivity
    @Override
    public void refreshYahooDataSuccess(YahooWeather yahooWeather) {
        dismissLoadingViews();

        // The weather is serialized to JSON and written to YahooData.txt on an io thread. The
        // emitter sends an empty string on success and the JSON on failure. The subscriber ignores
        // that value, so navigation happens on the main thread either way.
        Gson gson = new Gson();
        String yahooDataString = gson.toJson(yahooWeather);

        Observable.create(emitter -> {
            try {
                MyInternalStorage myInternalStorage = new MyInternalStorage(this);
                myInternalStorage.save("YahooData.txt", yahooDataString);
                emitter.onNext("");
            } catch (Exception e) {
                emitter.onNext(yahooDataString);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {

                    // type 1 opens MainActivity; any other type opens OperateActivity with
                    // MODEL_TYPE "W003".
                    if (type == 1) {
                        startActivity(new Intent(this, MainActivity.class));
                    } else {
                        Intent i = new Intent(MapActivity.this, OperateActivity.class);
                        i.putExtra("MODEL_TYPE", "W003");
                        startActivity(i);
                    }
                });
    }

    @Override
    public void refreshYahooDataFail() {
        dismissLoadingViews();
        Toast.makeText(MapActivity.this, getResources().getString(R.string.get_online_weather_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void bindDeviceSuccess(Device device) {
        // After a device is bound, the map moves to the current position.
        mapManager.myLocation();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, and MainActivity is then started explicitly.
        super.onBackPressed();
        startActivity(new Intent(MapActivity.this, MainActivity.class));
    }

    @Override
    public void retry() {
        // Repeats the address lookup that the setting tap starts; it is reached from
        // SetLocationDialog.
        mapManager.getAddressDetail();
    }
}
