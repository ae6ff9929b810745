// Replacement for BluetoothKit's BluetoothClient (com.inuker.bluetooth.library, not served), with only the members the
// app calls (through ble.ClientManager). It works on the host's android.bluetooth API: the BluetoothAdapter switches
// Bluetooth on, BluetoothDevice.connectGatt and BluetoothGatt connect, discover services, enable notifications (CCCD
// 0x2902) and write. The platform allows one GATT request in flight per device, so notify/write requests of a device
// are queued and run one after another. All work and every response runs on the main thread.
// Under Robolectric there is no radio: a device stand-in answers through Robolectric's BluetoothGatt shadows
// (see stubs.station.BleStation for the few lines a test or run adds).
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BluetoothClient {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new HashMap<>();

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext();
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public boolean openBluetooth() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.enable();
    }

    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Connects and discovers the services; answers REQUEST_SUCCESS with the profile, or REQUEST_FAILED. */
    public void connect(String mac, BleConnectResponse response) {
        handler.post(() -> {
            drop(mac);
            BluetoothAdapter adapter = adapter();
            if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
                response.onResponse(Constants.REQUEST_FAILED, null);
                return;
            }
            Link link = new Link(mac, response);
            links.put(mac, link);
            link.gatt = adapter.getRemoteDevice(mac).connectGatt(context, false, link, BluetoothDevice.TRANSPORT_LE);
            if (link.gatt == null) link.fail();
        });
    }

    public void disconnect(String mac) {
        handler.post(() -> drop(mac));
    }

    /** Enables notifications of a characteristic; its values then arrive in response.onNotify. */
    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        handler.post(() -> {
            Link link = links.get(mac);
            BluetoothGattCharacteristic c = link == null ? null : link.characteristic(service, character);
            if (c == null) {
                response.onResponse(Constants.REQUEST_FAILED);
                return;
            }
            link.enqueue(response, () -> {
                if (!link.gatt.setCharacteristicNotification(c, true)) return false;
                link.notifies.put(character, response);
                BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CONFIG);
                if (d == null) {
                    handler.post(() -> link.finish(BluetoothGatt.GATT_SUCCESS));
                    return true;
                }
                return link.gatt.writeDescriptor(d, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                        == BluetoothStatusCodes.SUCCESS;
            });
        });
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        handler.post(() -> {
            Link link = links.get(mac);
            BluetoothGattCharacteristic c = link == null ? null : link.characteristic(service, character);
            if (c == null) {
                response.onResponse(Constants.REQUEST_FAILED);
                return;
            }
            link.enqueue(response, () -> link.gatt.writeCharacteristic(c, value,
                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothStatusCodes.SUCCESS);
        });
    }

    private void drop(String mac) {
        Link link = links.remove(mac);
        if (link != null && link.gatt != null) {
            link.gatt.disconnect();
            link.gatt.close();
        }
    }

    private interface Op {
        /** Starts the request; false when the platform refused it (no callback will come). */
        boolean start();
    }

    /** One device: its GATT handle, queued requests and notify listeners. Callbacks are moved to the main thread. */
    private class Link extends BluetoothGattCallback {
        final String mac;
        BluetoothGatt gatt;
        BleConnectResponse connectResponse;
        final Map<UUID, BleNotifyResponse> notifies = new HashMap<>();
        final ArrayDeque<Object[]> queue = new ArrayDeque<>();
        Object current;

        Link(String mac, BleConnectResponse connectResponse) {
            this.mac = mac;
            this.connectResponse = connectResponse;
        }

        boolean live() {
            return links.get(mac) == this;
        }

        BluetoothGattCharacteristic characteristic(UUID service, UUID character) {
            BluetoothGattService s = gatt == null || service == null ? null : gatt.getService(service);
            return s == null || character == null ? null : s.getCharacteristic(character);
        }

        void fail() {
            links.remove(mac);
            if (gatt != null) gatt.close();
            if (connectResponse != null) connectResponse.onResponse(Constants.REQUEST_FAILED, null);
            connectResponse = null;
        }

        void enqueue(Object response, Op op) {
            queue.add(new Object[]{response, op});
            if (current == null) next();
        }

        void next() {
            while (current == null && !queue.isEmpty() && live()) {
                Object[] item = queue.poll();
                current = item[0];
                if (!((Op) item[1]).start()) finish(BluetoothGatt.GATT_FAILURE);
            }
        }

        void finish(int status) {
            Object response = current;
            current = null;
            int code = status == BluetoothGatt.GATT_SUCCESS ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED;
            if (response instanceof BleWriteResponse) ((BleWriteResponse) response).onResponse(code);
            if (response instanceof BleNotifyResponse) ((BleNotifyResponse) response).onResponse(code);
            next();
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (!live()) return;
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    gatt = g;
                    if (!g.discoverServices()) fail();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    fail();
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (!live() || connectResponse == null) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    fail();
                    return;
                }
                BleConnectResponse response = connectResponse;
                connectResponse = null;
                response.onResponse(Constants.REQUEST_SUCCESS, new BleGattProfile(g.getServices()));
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                if (live() && current != null) finish(status);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> {
                if (live() && current != null) finish(status);
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            handler.post(() -> {
                BleNotifyResponse response = live() ? notifies.get(characteristic.getUuid()) : null;
                if (response != null) response.onNotify(characteristic.getService().getUuid(), characteristic.getUuid(), value);
            });
        }
    }
}
