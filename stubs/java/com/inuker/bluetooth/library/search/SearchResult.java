// Replacement for BluetoothKit (not served): the app only names this type (BleScanModelImp's unused device list);
// it scans with the platform BluetoothLeScanner itself.
package com.inuker.bluetooth.library.search;

public class SearchResult {
}
