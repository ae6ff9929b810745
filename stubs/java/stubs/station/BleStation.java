// Stand-in for the W003 weather station over Bluetooth LE, as ble/BlueManager scans for it and ble/BlueConnectManage
// configures it: it advertises a name starting "weather" with service 0x1812, offers service 0xfff0 with notify 0xfff1
// and write 0xfff3, joins the packets utils/BytesUtil.sendCommand cuts a command into ("<index digit><count byte>
// <payload>"), and answers on 0xfff1: "+++" -> "a", "a" -> "+ok", AT+WSMAC -> "+ok=<its MAC>", the other AT commands
// -> "+ok" (see Station, which also reports readings after AT+Z).
// There is no radio under Robolectric: the app's BluetoothKit replacement uses android.bluetooth, and a test or run
// hands this stand-in to Robolectric's Bluetooth shadows, e.g.
//   BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter(); shadowOf(adapter).setEnabled(true);
//   shadowOf(station.device()).setName(station.name());
//   shadowOf(adapter.getBluetoothLeScanner()).addScanResult(station.scanResult(-60));
//   shadowOf(station.device()).setGattConnectionInterceptor(gatt -> {
//       ShadowBluetoothGatt g = shadowOf(gatt);
//       g.addDiscoverableService(station.service());
//       g.allowCharacteristicNotification(station.notifyCharacteristic());
//       g.setGattCallback(station.attach(gatt, g.getGattCallback()));
//       g.notifyConnection(station.address());
//   });
package stubs.station;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class BleStation extends Station {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String address;
    private final String name;
    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private final ByteArrayOutputStream command = new ByteArrayOutputStream();

    /** address: its Bluetooth address (AA:BB:...); name: advertised name; mac: its Wi-Fi MAC, reported by AT+WSMAC. */
    public BleStation(String address, String name, String mac, String uplink, long periodMillis) {
        super(mac, uplink, periodMillis);
        this.address = address;
        this.name = name;
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
    }

    public String address() {
        return address;
    }

    public String name() {
        return name;
    }

    public BluetoothDevice device() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    }

    public BluetoothGattService service() {
        return service;
    }

    public BluetoothGattCharacteristic notifyCharacteristic() {
        return notify;
    }

    /** Its advertisement as a scan reports it: flags, 16-bit service 0x1812, complete local name. */
    public ScanResult scanResult(int rssi) {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{2, 0x01, 0x06, 3, 0x03, 0x12, 0x18, (byte) (n.length + 1), 0x09}, 0, 9);
        adv.write(n, 0, n.length);
        return new ScanResult(device(), ScanRecord.parseFromBytes(adv.toByteArray()), rssi, SystemClock.elapsedRealtimeNanos());
    }

    /** Wraps the app's GATT callback: everything is passed on, and writes to 0xfff3 are answered on 0xfff1. */
    public BluetoothGattCallback attach(BluetoothGatt gatt, BluetoothGattCallback app) {
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                String reply = WRITE.equals(c.getUuid()) ? receive(c.getValue()) : null;
                if (reply != null) app.onCharacteristicChanged(gatt, notify, reply.getBytes(StandardCharsets.UTF_8));
            }
        };
    }

    /** Adds one packet; when it completes a command, returns the answer. */
    synchronized String receive(byte[] packet) {
        if (!answering || packet == null || packet.length < 2) return null;
        if (packet[0] == '1') command.reset();
        command.write(packet, 2, packet.length - 2);
        if (packet[0] - '0' != packet[1]) return null;
        String cmd = new String(command.toByteArray(), StandardCharsets.UTF_8).replaceAll("[\r\n]+$", "");
        command.reset();
        if (cmd.equals("+++")) return "a";
        if (cmd.equals("a")) return "+ok";
        return at(cmd);
    }
}
