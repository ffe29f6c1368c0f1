package music.commonlibrary.datasource.scan;

/**
 * Told when the library's scan of the device is done. setScanCallback's callback gets onScan and
 * onScanFinished after each scan; whenReady's gets onReady once the library holds a scan.
 */
public interface ScanCallback {
    default void onScan() {
    }

    default void onScanFinished() {
    }

    default void onReady() {
    }
}
