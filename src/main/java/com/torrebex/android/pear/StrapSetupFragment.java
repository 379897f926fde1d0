/*
 * Screen that searches for a heart-rate sensor over Bluetooth and shows whether one was found.
 * doSearchForSensor checks the adapter, then either shows an error or enters the searching state.
 * In the searching state it registers a HeartRateReceiver for the sensor data broadcast, starts or
 * restarts the heart-rate service through PearSensorManager, and schedules a ScanKillerRunnable
 * timeout. The static helpers take the fragment as an argument and work on its package-visible
 * views and state. stopDeviceScan cancels the timeout and shows the not-found state unless data
 * arrived, while onSensorFound switches to the found state. The views cached in onCreateView must
 * exist before any helper runs, and onDestroyView releases the receiver and timeout.
 */
package com.torrebex.android.pear;

import android.app.AlertDialog;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.widgets.Button;
import com.torrebex.android.pear.widgets.TextView;

public class StrapSetupFragment extends Fragment {
    /**
     * Runs the scan timeout; it is null whenever no timeout is pending, because stopDeviceScan and
     * onDestroyView clear it after cancelling.
     */
    private Handler scanHandler;
    private Runnable scanKiller;
    Button searchButton;
    ImageView statusImage;
    /**
     * Set to true only by onSensorFound and never reset in this class.
     */
    boolean sensorFound = false;

    /**
     * Created lazily and registered at most once by doSearchForSensor; onDestroyView sets it back
     * to null.
     */
    HeartRateReceiver sensorDataReceiver = null;
    PearSensorManager sensorManager = null;
    TextView errorMessage;
    TextView heartRateText;
    private ImageView instructionsImage;
    private ProgressBar progressBar;
    private TextView retryMessage;
    private Button skipSearchButton;

    /**
     * Reads sensorDataReceiver without a null check, so it must run only after doSearchForSensor
     * has created the receiver. Passing null to removeCallbacksAndMessages drops every pending
     * runnable and message on the handler.
     */
    static void stopDeviceScan(StrapSetupFragment fragment) {
        Log.d("StrapSetupFragment", "stopDeviceScan()");
        if (fragment.scanHandler != null) {
            fragment.scanHandler.removeCallbacksAndMessages(null);
            fragment.scanHandler = null;
        }
        if (!fragment.sensorDataReceiver.hasReceivedData()) {
            Log.d("StrapSetupFragment", "stopDeviceScan doNoSensorFound");
            fragment.setInstructionsVisible(false);
            fragment.setMessagesVisible(false);
            fragment.setHeartRateVisible(false);
            // Calling setButtonsEnabled(false) leaves the searching state: it hides the progress
            // bar and enables both buttons again so the user can retry or skip.
            fragment.statusImage.setImageResource(R.drawable.hr_notfound);
            fragment.setButtonsEnabled(false);
        } else {
            Log.d("StrapSetupFragment", "stopDeviceScan sensor was found???");
        }
    }

    /**
     * Only sets the digits, for example 72 becomes "72". The text becomes visible only once
     * onSensorFound has shown it.
     */
    static void showHeartRate(StrapSetupFragment fragment, int heartRate) {
        fragment.heartRateText.setText(Integer.toString(heartRate));
    }

    static void onSensorFound(StrapSetupFragment fragment) {
        fragment.setInstructionsVisible(false);
        fragment.setMessagesVisible(false);
        fragment.setHeartRateVisible(true);
        fragment.statusImage.setImageResource(R.drawable.hr_found);
        // Relabels the search button to "done", and sensorFound records that the same button now
        // finishes the step. setButtonsEnabled(false) then stops the progress bar and enables both
        // buttons.
        fragment.searchButton.setText(R.string.done);
        fragment.sensorFound = true;
        fragment.setButtonsEnabled(false);
    }

    static void showSkipSearchDialog(StrapSetupFragment fragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(R.string.warning)
                .setMessage(R.string.skip_search_message)
                .setPositiveButton(R.string.yes, new SkipSearchConfirmListener(fragment))
                .setNegativeButton(R.string.no, null);
        builder.show();
    }

    static void doSearchForSensor(StrapSetupFragment fragment) {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without any Bluetooth adapter, only the no-BLE dialog is shown.
        if (defaultAdapter == null) {
            fragment.showNoBleDialog();
        } else if (defaultAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            fragment.setInstructionsVisible(false);
            fragment.setMessagesVisible(true);
            fragment.errorMessage.setText(R.string.bluetooth_is_off_message);
            fragment.setHeartRateVisible(false);
            fragment.statusImage.setImageResource(R.drawable.hr_bt_error);
        } else {
            // Entering the searching state disables both buttons and shows the progress bar. If
            // SensorPreconditions.check fails, that state stays on and no timeout is scheduled.
            fragment.setButtonsEnabled(true);
            if (SensorPreconditions.check(fragment.getActivity())) {
                Log.d("StrapSetupFragment", "TestSystemSensorManager()  IN");
                fragment.sensorManager = PearSensorManager.getInstance(fragment.getActivity());
                // The receiver is registered only on the first search, so later retries reuse it
                // instead of registering it twice.
                if (fragment.sensorDataReceiver == null) {
                    fragment.sensorDataReceiver = new HeartRateReceiver(fragment);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.torrebex.android.pear.SensorsManager.ACTION_DATA_AVAILABLE");
                    fragment.getActivity().registerReceiver(fragment.sensorDataReceiver, filter);
                }
                Log.d("StrapSetupFragment", "TestSystemSensorManager() OUT");
                if (fragment.sensorManager.getSensorState() == SensorManagerState.IDLE) {
                    Log.d("StrapSetupFragment",
                            "doSearchForSensor() controller is in IDLE state, so we must start the scanning dialog...");
                    // The result of isSensorActive is discarded, so only the call itself matters
                    // here.
                    fragment.sensorManager.isSensorActive();
                    fragment.createScanKiller();
                } else {
                    ConnectionState heartRateStatus =
                            fragment.sensorManager.getServiceState(SensorService.HEART_RATE_SERVICE.getServiceName());
                    Log.d("StrapSetupFragment",
                            "doSearchForSensor() PearSensorMgr state: " + fragment.sensorManager.getSensorState()
                            + " heartRateStatus: " + heartRateStatus.getCode());
                    // Matches by code, and starts the heart-rate service only when it is
                    // DISCONNECTED. The startService result is only logged.
                    if (heartRateStatus.getCode() == ConnectionState.DISCONNECTED.getCode()) {
                        Log.d("StrapSetupFragment",
                                "doSearchForSensor() startingSpecificService ret: "
                                + fragment.sensorManager.startService(SensorService.HEART_RATE_SERVICE.getServiceName()));
                    }
                }
                // In the IDLE branch this is the second call. Each call cancels the previous
                // runnable first, so only one timeout stays pending.
                fragment.createScanKiller();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.strap_setup_fragment, container, false);
        skipSearchButton = (Button) rootView.findViewById(R.id.skip_search_for_sensor_button);
        skipSearchButton.setOnClickListener(new StrapSetupButtonListener(this));
        rootView.findViewById(R.id.search_for_sensor_button).setOnClickListener(new StrapSetupNextListener(this));

        instructionsImage = (ImageView) rootView.findViewById(R.id.hr_instructions_image);
        statusImage = (ImageView) rootView.findViewById(R.id.hr_status_image);
        retryMessage = (TextView) rootView.findViewById(R.id.strap_setup_retry_message);
        errorMessage = (TextView) rootView.findViewById(R.id.strap_setup_error_message);
        heartRateText = (TextView) rootView.findViewById(R.id.strap_setup_heart_rate);
        searchButton = (Button) rootView.findViewById(R.id.search_for_sensor_button);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        // Starting state: instructions are shown, while messages and heart rate are hidden.
        setInstructionsVisible(true);
        setMessagesVisible(false);
        setHeartRateVisible(false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not currently
        // registered, so each attempt swallows that exception.
        try {
            getActivity().unregisterReceiver(sensorDataReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        try {
            getActivity().unregisterReceiver(sensorDataReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        // Cancelling the pending timeout keeps ScanKillerRunnable from running against a destroyed
        // view. Clearing the receiver makes the next search create and register a new one.
        if (scanHandler != null) {
            scanHandler.removeCallbacksAndMessages(null);
            scanHandler = null;
        }
        sensorDataReceiver = null;
    }

    // Ends the device scan after seven seconds.
    final void createScanKiller() {
        // The old runnable is removed from the old handler before both are replaced, so only the
        // latest timeout, 7000 ms from this call, fires.
        Log.d("StrapSetupFragment", "createScanKiller()");
        if (scanHandler != null) {
            scanHandler.removeCallbacks(scanKiller);
        }
        scanHandler = new Handler();
        scanKiller = new ScanKillerRunnable(this);
        scanHandler.postDelayed(scanKiller, 7000L);
    }

    final void showNoBleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The single OK button is handled by StrapSetupDialogListener.
        builder.setMessage(R.string.no_ble_message).setPositiveButton(android.R.string.ok, new StrapSetupDialogListener(this));
        builder.show();
    }

    final void setInstructionsVisible(boolean z) {
        // INVISIBLE rather than GONE keeps the view's layout space, so the other views do not
        // shift.
        instructionsImage.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
    }

    final void setMessagesVisible(boolean z) {
        retryMessage.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
        errorMessage.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
    }

    final void setHeartRateVisible(boolean z) {
        heartRateText.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The parameter means "searching". With true, both buttons are disabled and the progress bar
     * is shown. With false, both buttons are enabled and the progress bar is hidden.
     */
    final void setButtonsEnabled(boolean searching) {
        boolean searchEnabled = false;
        Button button = skipSearchButton;
        button.setEnabled(!searching);
        Button button2 = searchButton;
        if (!searching) {
            searchEnabled = true;
        }
        button2.setEnabled(searchEnabled);
        progressBar.setVisibility(searching ? View.VISIBLE : View.INVISIBLE);
    }
}
