package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import bravilia.android.tv.universal.remotecontrollerapp.R;

/**
 * One of the six state sections of the device search screen (loading, ensure Wi-Fi, no Wi-Fi,
 * devices, searching, no devices). Each section holds only some of the buttons; the others are null.
 */
public final class SearchStateBinding {
  @NonNull
  private final View rootView;

  @Nullable
  public final RecyclerView rvDevices;

  @Nullable
  public final View infoBanner;

  @Nullable
  public final View btnRefresh;

  @Nullable
  public final View btnEnterIp;

  @Nullable
  public final View btnBack;

  @Nullable
  public final View btnRetry;

  @Nullable
  public final View btnContinue;

  @Nullable
  public final View btnWifiSettings;

  private SearchStateBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.rvDevices = rootView.findViewById(R.id.rv_devices);
    this.infoBanner = rootView.findViewById(R.id.info_banner);
    this.btnRefresh = rootView.findViewById(R.id.btn_refresh);
    this.btnEnterIp = rootView.findViewById(R.id.btn_enter_ip);
    this.btnBack = rootView.findViewById(R.id.btn_back);
    this.btnRetry = rootView.findViewById(R.id.btn_retry);
    this.btnContinue = rootView.findViewById(R.id.btn_continue);
    this.btnWifiSettings = rootView.findViewById(R.id.btn_wifi_settings);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchStateBinding bind(@NonNull View rootView) {
    return new SearchStateBinding(rootView);
  }
}
