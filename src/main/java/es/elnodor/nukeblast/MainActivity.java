/*
 * Runs the main screen of a blast-radius viewer: the user picks a detonation point on a Google map
 * and a yield, and the screen draws one circle per effect and fills a legend table. The point
 * comes from the device location, a long press, a marker drag or a place search; the yield comes
 * from a preset in the action bar list or a typed value. Long presses, marker drags, search
 * results, yield choices and returns from another screen all end in updateMap, which asks the
 * BlastCalculator to recompute, clears the map, recenters the camera, draws the circles and puts
 * the marker back. The map exists only after onMapReady, which then asks for location permission
 * and places the first point. The calculator, detonationPoint, zoomLevel and the stored
 * preferences for zoom, fill and units are shared by all these paths. Banner ads load when a
 * LoadAdEvent arrives on the EventBus, which this activity listens to only between onStart and
 * onStop.
 */
package es.elnodor.nukeblast;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.icu.text.DecimalFormat;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubView;

import events.LoadAdEvent;
import helpers.AdBannerListener;
import helpers.BlastCalculator;
import helpers.NoNetworkDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements
    GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener, GoogleMap.OnMarkerDragListener, SearchView.OnQueryTextListener,
    YieldDialog.YieldInputListener, OnMapReadyCallback {

  TextView txtv_effects_radius;
  TextView txtv_row21_label;
  TextView txtv_row22_label;
  TextView txtv_row31_label;
  TextView txtv_row32_label;
  TextView txtv_row41_label;
  TextView txtv_row42_label;
  TextView txtv_row21_value;
  TextView txtv_row22_value;
  TextView txtv_row31_value;
  TextView txtv_row32_value;
  TextView txtv_row41_value;
  TextView txtv_row42_value;

  MenuItem searchItem;
  ArrayList<String> bombNames;
  ArrayList<String> bombYields;
  /**
   * Each colour array is read by index: entries 0 to 2 give the stroke RGB, and entries 3 to 5
   * give the RGB used for both the translucent fill and the legend dot.
   */
  int[] airblast20Colors;
  int[] fireballColors;
  int[] airblast5Colors;
  int[] radiationColors;
  int[] thermalColors;
  SharedPreferences preferences;
  boolean imperialUnits;
  PersonalInfoManager personalInfoManager;

  Map<String, Double> radii;
  Map<String, Integer> colors;
  /**
   * Zoom used by centerCamera; it starts at 1 and is overwritten by autozoom or by the camera
   * listener set in onMapReady.
   */
  int zoomLevel;

  private static final List<String> requiredPermissions = new ArrayList<String>();

  private MoPubView adView;
  static {
    requiredPermissions.add(
        android.Manifest.permission.ACCESS_COARSE_LOCATION);
    requiredPermissions.add(
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  public MainActivity() {
    initialMode = 1;
    radii = new HashMap<String, Double>();
    colors = new HashMap<String, Integer>();
    zoomLevel = 1;
  }

  private SupportMapFragment mapFragment;
  private GoogleMap map;
  private FusedLocationProviderClient locationClient;
  private BlastCalculator calculator;
  private MarkerOptions markerOptions;

  /**
   * Alpha out of 255 for circle fills, so fills stay mostly transparent; legend dots use 150
   * instead.
   */
  private static int fillAlpha = 45;
  /**
   * Static, so the chosen map type outlives a recreated activity in the same process and
   * onMapReady applies it again.
   */
  private static int mapTypeIndex = 0;
  private ActionBar actionBar;
  private final int initialMode;
  private Location currentLocation;
  private LatLng detonationPoint;
  private String orientation;
  /**
   * Label and value view ids in pairs, so updateResults steps through this array two at a time:
   * six rows in all.
   */
  private static final int[] rowTextIds = {
      R.id.txtvw_row21, R.id.txtvw_row21_value,
      R.id.txtvw_row22, R.id.txtvw_row22_value,
      R.id.txtvw_row31, R.id.txtvw_row31_value,
      R.id.txtvw_row32, R.id.txtvw_row32_value,
      R.id.txtvw_row41, R.id.txtvw_row41_value,
      R.id.txtvw_row42, R.id.txtvw_row42_value
  };
  /**
   * One legend dot per filled row, five in all, indexed in step with the row pairs above.
   */
  private static final int[] rowImageIds = {
      R.id.imageview21, R.id.imageView22,
      R.id.imageView31, R.id.imageView32,
      R.id.imageView41
  };
  // Map types cycled by the layer button
  private static final int[] mapTypes = {
      GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN
  };
  private ImageButton changeLayerButton;

  /**
   * Does nothing until both the map is ready and a point exists. The order matters: updateResults
   * runs calculate first, so centerCamera reads a fresh maximum radius, and clear removes the old
   * marker as well as the circles, which is why the marker is added again last.
   */
  private void updateMap() {
    if (map != null && detonationPoint != null) {
      updateResults();
      map.clear();
      centerCamera();
      drawCircles(map);

      markerOptions.position(detonationPoint);
      map.addMarker(markerOptions);
    }
  }

  /**
   * Asks only for the fine location permission with request code 2, which
   * onRequestPermissionsResult matches. If either fine or coarse is already granted, it reads the
   * last known location, sets it as the detonation point and places the marker and camera there.
   */
  private void requestLocation() {
    if ((ActivityCompat.checkSelfPermission(this,
        android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        && (ActivityCompat.checkSelfPermission(this,
        android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
      ActivityCompat.requestPermissions(this,
          new String[] {
              android.Manifest.permission.ACCESS_FINE_LOCATION
          },
          2);
    } else {
      locationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
        @Override
        public void onSuccess(Location location) {
          // The last location can be null, for example when the device has no cached fix, and then
          // nothing is placed.
          if (location != null) {
            currentLocation = location;
            detonationPoint = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            updateWithNewLocation(currentLocation);
          }
        }
      });
    }
  }

  /**
   * With the autozoom preference on (the default), zoom follows the largest effect radius. With it
   * off, zoomLevel keeps whatever the camera listener last stored, so a manual zoom survives
   * redraws.
   */
  private void centerCamera() {
    if (preferences.getBoolean("autozoom", true)) {
      zoomLevel = getZoomForRadius(calculator.getMaxRadius());
    }

    if (detonationPoint != null) {
      CameraPosition cameraPosition = new CameraPosition.Builder()
          .target(detonationPoint)
          .zoom(zoomLevel)
          .build();
      map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
  }

  /**
   * Geocodes a typed place name off the UI thread and, on success, makes the first match the new
   * detonation point.
   */
  private class GeocodeTask extends AsyncTask<String, Void, LatLng> {

    Context context;
    boolean found = false;
    GeocodeCallback callback;

    public GeocodeTask(Context context) {
      this.context = context;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // Built here, on the UI thread before the background work starts, so onPostExecute can show
      // it without further setup.
      callback = new GeocodeCallback(MainActivity.this);
    }

    @Override
    protected LatLng doInBackground(String... params) {
      List<Address> addresses = null;
      Geocoder geocoder = new Geocoder(context, Locale.getDefault());

      try {
        // Asks for at most one match. An IOException, such as no geocoding service or network,
        // leaves addresses null and is handled as not found.
        addresses = geocoder.getFromLocationName(params[0], 1);
      } catch (IOException e) {
        e.printStackTrace();
      }

      LatLng point = null;
      if (addresses != null && !addresses.isEmpty()) {
        Address address = addresses.get(0);

        point = new LatLng(
            address.getLatitude(), address.getLongitude());

        found = true;
      } else {
        found = false;
      }

      return point;
    }

    @Override
    protected void onPostExecute(LatLng point) {
      // found is set in doInBackground and read here on the UI thread, where detonationPoint is
      // moved. An empty result, a null result or an IOException all show the callback dialog
      // instead of redrawing.
      if (found) {
        detonationPoint = point;
        MainActivity.this.updateMap();
      } else
        callback.show();
    }
  }

  /**
   * Switches the action bar to a dropdown list of weapons and fills the parallel lists bombNames
   * and bombYields from the BOMBS string array, so a list position indexes both lists.
   */
  private void setupActionBar() {
    actionBar = getSupportActionBar();
    // List navigation shows the weapon list as a dropdown.
    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

    String[] bombs = getResources().getStringArray(R.array.BOMBS);
    bombNames = new ArrayList<String>();
    bombYields = new ArrayList<String>();

    // Each entry is "yield::name"
    for (int i = 0; i < bombs.length; i++) {
      String bomb = bombs[i];
      // For "15::Little Boy", parts[0] is "15", the yield later parsed as a double, and parts[1]
      // is "Little Boy", the shown name.
      String[] parts = bomb.split("::");

      bombYields.add(parts[0]);
      bombNames.add(parts[1]);
    }

    ArrayAdapter<String> weaponAdapter = new ArrayAdapter<String>(
        this,
        android.R.layout.simple_spinner_item,
        bombNames);
    weaponAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    ActionBar.OnNavigationListener callback = new ActionBar.OnNavigationListener() {
      @Override
      public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Position 0 leaves the yield untouched. onYieldInput selects position 0 after a typed
        // yield, so that selection does not overwrite the typed value.
        if (itemPosition > 0) {
          calculator.setYield(Double.parseDouble(bombYields.get(itemPosition)));
          updateMap();
        }
        return false;
      }
    };
    actionBar.setListNavigationCallbacks(weaponAdapter, callback);
  }

  /**
   * Draws one circle per radius the calculator returns, centred on detonationPoint and styled by
   * createCircle according to which effect name the key contains.
   */
  private void drawCircles(GoogleMap googleMap) {
    Map<String, Double> blastEffects = calculator.getCircleRadii();
    if (blastEffects != null) {
      CircleOptions circleOptions = null;

      for (Map.Entry<String, Double> blast : blastEffects.entrySet()) {
        // Radii are in kilometres, circles take metres
        int radiusMeters = (int) Math.floor(blast.getValue() * 1000);
        if (blast.getKey().contains("Fireball")) {
          circleOptions = createCircle("Fireball", detonationPoint, radiusMeters, 0);
        } else if (blast.getKey().contains("Airblast 20psi")) {
          circleOptions = createCircle("Airblast 20psi", detonationPoint, radiusMeters, 0);
        } else if (blast.getKey().contains("Thermal")) {
          circleOptions = createCircle("Thermal", detonationPoint, radiusMeters, 0);
        } else if (blast.getKey().contains("Airblast 4.6psi")) {
          circleOptions = createCircle("Airblast 4.6psi", detonationPoint, radiusMeters, 0);
        } else if (blast.getKey().contains("Radiation 500rem")) {
          circleOptions = createCircle("Radiation 500rem", detonationPoint, radiusMeters, 0);
        }

        googleMap.addCircle(circleOptions);
      }
    }
  }

  /**
   * Builds a circle whose stroke uses entries 0 to 2 of the effect's colour array. The fill comes
   * from getFillColor, or is 0 (fully transparent) when the fill_circles preference is off.
   */
  private CircleOptions createCircle(String effect, LatLng latLng, int meters,
      int blastLayer) {
    int fillColor = 0;
    int strokeColor = 0;
    boolean fillCircles = preferences.getBoolean("fill_circles", true);

    int red, green, blue;
    // The test is reversed here: effect must be a substring of the name. drawCircles passes the
    // exact names, so each matches its own branch.
    if ("Fireball".contains(effect)) {
      fillColor = (fillCircles) ? getFillColor("Fireball") : 0;
      red = fireballColors[0];
      green = fireballColors[1];
      blue = fireballColors[2];
      strokeColor = Color.rgb(red, green, blue);
    } else if ("Airblast 20psi".contains(effect)) {
      fillColor = (fillCircles) ? getFillColor("Airblast 20psi") : 0;
      red = airblast20Colors[0];
      green = airblast20Colors[1];
      blue = airblast20Colors[2];
      strokeColor = Color.rgb(red, green, blue);
    } else if ("Thermal".contains(effect)) {
      fillColor = (fillCircles) ? getFillColor("Thermal") : 0;
      red = thermalColors[0];
      green = thermalColors[1];
      blue = thermalColors[2];
      strokeColor = Color.rgb(red, green, blue);
    } else if ("Airblast 4.6psi".contains(effect)) {
      fillColor = (fillCircles) ? getFillColor("Airblast 4.6psi") : 0;
      red = airblast5Colors[0];
      green = airblast5Colors[1];
      blue = airblast5Colors[2];
      strokeColor = Color.rgb(red, green, blue);
    } else if ("Radiation 500rem".contains(effect)) {
      fillColor = (fillCircles) ? getFillColor("Radiation 500rem") : 0;
      red = radiationColors[0];
      green = radiationColors[1];
      blue = radiationColors[2];
      strokeColor = Color.rgb(red, green, blue);
    } else {
      strokeColor = 0;
    }

    CircleOptions circleOptions = new CircleOptions()
        .center(latLng)
        .radius(meters)
        .zIndex(blastLayer)
        .fillColor(fillColor)
        .strokeColor(strokeColor)
        .strokeWidth(3);
    return circleOptions;
  }

  /**
   * Recomputes the results and writes them into the legend: a heading with the yield, and for each
   * recognised effect a coloured dot, a label and a value in kilometres or miles.
   */
  private void updateResults() {
    calculator.calculate();
    String yieldSuffix = " - " + calculator.getYield() + " kt.";
    if (preferences.getBoolean("imperial_units", false)) {
      imperialUnits = true;
    } else {
      imperialUnits = false;
    }
    String radius = (imperialUnits) ? getResources().getString(R.string.effects_radius_miles)
        : getResources().getString(R.string.effects_radius);
    txtv_effects_radius.setText(radius + yieldSuffix);

    Map<String, Double> result = calculator.getResults();
    int rowNo = 0;
    int imageViewNo = 0;

    // The pattern "@@@" keeps three significant digits, for example 12.3456 becomes "12.3" and
    // 0.045678 becomes "0.0457".
    DecimalFormat df = new DecimalFormat("@@@");

    // rowNo and imageViewNo advance only for recognised keys, so each match fills the next free
    // row. Six label pairs but only five image views fit, so more than five matches would run past
    // rowImageIds.
    for (Map.Entry<String, Double> res : result.entrySet()) {
      ShapeDrawable d = new ShapeDrawable(new OvalShape());
      d.setIntrinsicHeight(32);
      d.setIntrinsicWidth(32);
      int c = getLegendColor(res.getKey());
      d.getPaint().setColor(c);

      TextView tvLabel = findViewById(rowTextIds[rowNo]);
      TextView tvData = findViewById(rowTextIds[rowNo + 1]);
      ImageView im = findViewById(rowImageIds[imageViewNo]);
      im.setImageDrawable(d);

      // Kilometres to miles when imperial units are selected
      String value = (imperialUnits) ? df.format(res.getValue() * 0.621371192) : df.format(res.getValue());
      if (res.getKey().contains("Fireball")) {
        tvLabel.setText(R.string.fireball_radius);
        tvData.setText(value);
      } else if (res.getKey().contains("Airblast 20psi")) {
        tvLabel.setText(R.string.airblast_20_radius);
        tvData.setText(value);
      } else if (res.getKey().contains("Airblast 4.6psi")) {
        tvLabel.setText(R.string.airblast_46_radius);
        tvData.setText(value);
      } else if (res.getKey().contains("Thermal")) {
        tvLabel.setText(R.string.thermal_radius);
        tvData.setText(value);
      } else if (res.getKey().contains("Radiation 500rem")) {
        tvLabel.setText(R.string.radiation_radius);
        tvData.setText(value);
      } else {
        continue;
      }
      rowNo = rowNo + 2;
      imageViewNo++;
    }
  }

  /**
   * Safe to call more than once: the marker options and the map fragment are only set up on the
   * first call, and getMapAsync later delivers the map to onMapReady.
   */
  private void setupMap() {
    if (markerOptions == null) {
      markerOptions = new MarkerOptions().draggable(true)
          .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
    }

    if (mapFragment == null) {
      mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
      if (mapFragment != null) {
        mapFragment.getMapAsync(this);
      }
    }
  }

  /**
   * Hides the banner before each request; the listener attached here receives the banner's load
   * callbacks.
   */
  private void loadAd() {
    adView.setVisibility(View.GONE);

    adView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
    adView.setBannerAdListener(new AdBannerListener());
    adView.loadAd();
  }

  /**
   * Passes the current results to the information screen as one bundle under the extra "map": one
   * double per effect key, plus the string "noDetonation" set to "false", or to "true" when the
   * calculator has no results yet.
   */
  private void openInformation() {
    Intent myIntent = new Intent(MainActivity.this, InformationActivity.class);
    Bundle mapBundle = new Bundle();
    Map<String, Double> result = calculator.getResults();
    if (result != null) {
      for (Map.Entry<String, Double> res : result.entrySet()) {
        mapBundle.putDouble(res.getKey(), res.getValue());
      }
      mapBundle.putString("noDetonation", "false");
    } else {
      mapBundle.putString("noDetonation", "true");
    }
    myIntent.putExtra("map", mapBundle);
    MainActivity.this.startActivity(myIntent);
  }

  @Override
  public void onMarkerDragStart(Marker marker) {

  }

  @Override
  public void onMarkerDragEnd(Marker marker) {
    // Recentres on where the marker was dropped, then redraws everything around the new point.
    map.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    detonationPoint = marker.getPosition();
    updateMap();
  }

  @Override
  public void onMarkerDrag(Marker marker) {
  }

  @Override
  public boolean onQueryTextChange(String query) {
    return false;
  }

  /**
   * Settings are opened with startActivityForResult, so returning from them redraws with any
   * changed units, fill or zoom preference.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    updateMap();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // The stored orientation decides which threshold table getZoomForRadius uses.
    super.onConfigurationChanged(newConfig);

    // Any other value leaves the previous orientation in place.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      orientation = "landscape";
    }
    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      orientation = "portrait";
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    locationClient = LocationServices.getFusedLocationProviderClient(this);

    // The keys read from these preferences are "autozoom", "fill_circles" and "imperial_units".
    preferences = getSharedPreferences("myNukeBlastPrefs", MODE_PRIVATE);

    // Must run before any zoom is computed, because getZoomForRadius reads orientation.
    detectOrientation();

    txtv_effects_radius = findViewById(R.id.TextView01);
    txtv_row21_label = findViewById(R.id.txtvw_row21);
    txtv_row21_value = findViewById(R.id.txtvw_row21_value);
    txtv_row22_label = findViewById(R.id.txtvw_row22);
    txtv_row22_value = findViewById(R.id.txtvw_row22_value);
    txtv_row31_label = findViewById(R.id.txtvw_row31);
    txtv_row31_value = findViewById(R.id.txtvw_row31_value);
    txtv_row32_label = findViewById(R.id.txtvw_row32);
    txtv_row32_value = findViewById(R.id.txtvw_row32_value);
    txtv_row41_label = findViewById(R.id.txtvw_row41);
    txtv_row41_value = findViewById(R.id.txtvw_row41_value);
    txtv_row42_label = findViewById(R.id.txtvw_row42);
    txtv_row42_value = findViewById(R.id.txtvw_row42_value);

    changeLayerButton = findViewById(R.id.ib_change_layer);
    changeLayerButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Cycles through the four map types: index 3 wraps back to 0.
        if (mapTypeIndex < 3)
          mapTypeIndex++;
        else
          mapTypeIndex = 0;
        map.setMapType(mapTypes[mapTypeIndex]);
      }
    });

    LinearLayout linearData = findViewById(R.id.linear_data);
    linearData.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openInformation();
      }
    });

    // The sixth row starts empty; updateResults only fills it if a sixth recognised result comes
    // first.
    txtv_row42_label.setText("");
    txtv_row42_value.setText("");

    adView = findViewById(R.id.ad_map);

    bombNames = new ArrayList<String>();
    bombYields = new ArrayList<String>();
    calculator = new BlastCalculator();

    // Colours are loaded before setupMap, so any drawing after onMapReady finds them.
    airblast20Colors = getResources().getIntArray(R.array.colorsAirblast20psi);
    airblast5Colors = getResources().getIntArray(R.array.colorsAirblast5psi);
    fireballColors = getResources().getIntArray(R.array.colorsFireball);
    radiationColors = getResources().getIntArray(R.array.colorsRadiation);
    thermalColors = getResources().getIntArray(R.array.colorsThermal);

    setupActionBar();
    setupMap();

    ((NukeblastApp) getApplication())
        .getTracker(NukeblastApp.TrackerName.APP_TRACKER);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu, menu);

    SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
    searchItem = menu.findItem(R.id.menu_search);

    // Submitted queries go to onQueryTextSubmit because this activity is set as the listener.
    SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
    searchView.setQueryHint(getResources().getString(R.string.search_hint));
    searchView.setOnQueryTextListener(this);

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    // Removes the consent listener and destroys the banner only when the banner view exists.
    if (adView != null) {
      if (personalInfoManager != null)
        personalInfoManager.unsubscribeConsentStatusChangeListener(consentStatusChangeListener);
      consentStatusChangeListener = null;
      adView.destroy();
    }
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Intent i;
    // Unknown item ids fall through, and the method still reports every item as handled.
    switch (item.getItemId()) {
      case R.id.menu_settings:
        i = new Intent(MainActivity.this, SettingsActivity.class);
        startActivityForResult(i, 0);
        break;
      case R.id.menu_yield:
        YieldDialog yieldDialog = new YieldDialog();
        yieldDialog.show(getSupportFragmentManager(), "NukeBlast");
        break;
      case R.id.menu_about:
        Intent myIntent = new Intent(MainActivity.this, AboutActivity.class);
        MainActivity.this.startActivity(myIntent);
        break;
      case R.id.menu_information:
        openInformation();
        break;
    }
    return true;
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String permissions[],
      int[] grantResults) {
    switch (requestCode) {
      // Matches the code 2 used by requestLocation. Only a single granted result proceeds, and the
      // permission is checked again before reading the location.
      case 2: {
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          if ((ActivityCompat.checkSelfPermission(MainActivity.this,
              android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
              && (ActivityCompat.checkSelfPermission(this,
              android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return;
          }
          locationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                  if (location != null) {
                    currentLocation = location;
                    // Unlike requestLocation, this path does not set detonationPoint before
                    // placing the marker; updateWithNewLocation sets it afterwards.
                    updateWithNewLocation(currentLocation);
                  }

                }
              })
              .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                  // On failure, a location at latitude 0 and longitude 0 is stored, and nothing is
                  // drawn.
                  currentLocation = new Location("");
                  currentLocation.setLatitude(0.00D);
                  currentLocation.setLongitude(0.00D);
                  e.printStackTrace();
                }
              });
        }
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // setupMap skips work already done, so calling it on every resume only retries when the
    // fragment was not found before.
    setupMap();
  }

  @Override
  public void onStart() {
    super.onStart();
    GoogleAnalytics.getInstance(this).reportActivityStart(this);
    // Registering here and unregistering in onStop means onLoadAdEvent runs only while the
    // activity is started.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
    GoogleAnalytics.getInstance(this).reportActivityStop(this);
  }

  @Override
  @SuppressLint("NewApi")
  public boolean onQueryTextSubmit(String query) {
    InputMethodManager imm = (InputMethodManager) this.getSystemService(
        Context.INPUT_METHOD_SERVICE);
    // Hides the keyboard and collapses the search field before geocoding. Returning false leaves
    // the submit to the search view's default handling.
    imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      MenuItemCompat.collapseActionView(searchItem);
    }
    searchLocation(query);
    return false;
  }

  /**
   * Without an active connection it shows NoNetworkDialog instead of starting a geocode.
   */
  private void searchLocation(String query) {
    if (isNetworkAvailable()) {
      new GeocodeTask(getBaseContext()).execute(query);
    } else {
      new NoNetworkDialog().show(getSupportFragmentManager(), "MyDialog");
    }
  }

  // Picks a zoom level that fits the largest effect radius (km) on screen
  private int getZoomForRadius(double radius) {
    int mapZoom = 0;

    if (orientation.contains("landscape")) {
      if (radius <= .4) {
        return 15;
      } else if (.4 < radius && radius <= .8) {
        return 14;
      } else if (.8 < radius && radius <= 2.1) {
        return 13;
      } else if (2.1 < radius && radius <= 4) {
        return 12;
      } else if (4 < radius && radius <= 8.5) {
        return 11;
      } else if (8.5 < radius && radius <= 16) {
        return 10;
      } else if (16 < radius && radius <= 35) {
        return 9;
      } else if (35 < radius && radius <= 59) {
        return 8;
      } else if (59 < radius && radius <= 102.9) {
        return 7;
      } else if (102.9 < radius) {
        return 6;
      }
    } else {
      if (radius <= .55) {
        return 15;
      } else if (.55 < radius && radius <= .8) {
        return 14;
      } else if (.8 < radius && radius <= 2.15) {
        return 13;
      } else if (2.15 < radius && radius <= 4) {
        return 12;
      } else if (4 < radius && radius <= 8.6) {
        return 11;
      } else if (8.6 < radius && radius <= 16.5) {
        return 10;
      } else if (16.5 < radius && radius <= 35) {
        return 9;
      } else if (35 < radius && radius <= 59) {
        return 8;
      } else if (59 < radius && radius <= 102.9) {
        return 7;
      } else if (102.9 < radius) {
        return 6;
      }
    }
    // Reached only when no range matched.
    return mapZoom;
  }

  /**
   * Returns a fill colour with alpha fillAlpha from entries 3 to 5 of the matching colour array,
   * or 0 for an unknown effect.
   */
  private int getFillColor(String blastEffect) {
    int fillColor;
    int red;
    int green;
    int blue;
    int alpha = fillAlpha;

    if (blastEffect.contains("Fireball")) {
      red = fireballColors[3];
      green = fireballColors[4];
      blue = fireballColors[5];
    } else if (blastEffect.contains("Airblast 20psi")) {
      red = airblast20Colors[3];
      green = airblast20Colors[4];
      blue = airblast20Colors[5];
    } else if (blastEffect.contains("Thermal")) {
      red = thermalColors[3];
      green = thermalColors[4];
      blue = thermalColors[5];
    } else if (blastEffect.contains("Airblast 4.6psi")) {
      red = airblast5Colors[3];
      green = airblast5Colors[4];
      blue = airblast5Colors[5];
    } else if (blastEffect.contains("Radiation 500rem")) {
      red = radiationColors[3];
      green = radiationColors[4];
      blue = radiationColors[5];
    } else {
      return 0;
    }
    fillColor = Color.argb(alpha, red, green, blue);
    return fillColor;
  }

  /**
   * Uses the same RGB as the fill but with alpha 150, so the legend dot is far more opaque than
   * the circle fill.
   */
  private int getLegendColor(String blastEffect) {
    int strokeColor;
    int red;
    int green;
    int blue;

    if (blastEffect.contains("Fireball")) {
      red = fireballColors[3];
      green = fireballColors[4];
      blue = fireballColors[5];
    } else if (blastEffect.contains("Airblast 20psi")) {
      red = airblast20Colors[3];
      green = airblast20Colors[4];
      blue = airblast20Colors[5];
    } else if (blastEffect.contains("Thermal")) {
      red = thermalColors[3];
      green = thermalColors[4];
      blue = thermalColors[5];
    } else if (blastEffect.contains("Airblast 4.6psi")) {
      red = airblast5Colors[3];
      green = airblast5Colors[4];
      blue = airblast5Colors[5];
    } else if (blastEffect.contains("Radiation 500rem")) {
      red = radiationColors[3];
      green = radiationColors[4];
      blue = radiationColors[5];
    } else {
      return 0;
    }
    strokeColor = Color.argb(150, red, green, blue);
    return strokeColor;
  }

  /**
   * Places the marker at the given location and recentres, then records it as detonationPoint. A
   * null location still adds a marker at its previous position and sets the point to 0,0.
   */
  private void updateWithNewLocation(Location location) {
    if (location != null) {
      markerOptions.position(new LatLng(location.getLatitude(), location.getLongitude()));
      centerCamera();
    }
    // The marker is added whether or not a location was given, so map must already be set. This
    // runs from requestLocation, which onMapReady calls, and after the permission that it asks for
    // is granted.
    map.addMarker(markerOptions);

    if (location != null) {
      detonationPoint = new LatLng(location.getLatitude(),
          location.getLongitude());
    } else {
      detonationPoint = new LatLng(0, 0);
    }
  }

  /**
   * Reads the orientation once at start-up. Anything not landscape, including an undefined value,
   * counts as portrait.
   */
  public void detectOrientation() {
    int current = getResources().getConfiguration().orientation;
    if (current == Configuration.ORIENTATION_LANDSCAPE) {
      orientation = "landscape";
    } else {
      orientation = "portrait";
    }
  }

  @Override
  public void onMapClick(LatLng latLng) {
  }

  /**
   * Receives the map from getMapAsync: it applies the saved map type, turns off the my-location
   * layer, routes clicks, long presses and marker drags to this activity, then places the first
   * point through requestLocation.
   */
  @Override
  public void onMapReady(GoogleMap googleMap) {
    map = googleMap;

    if (map != null) {
      map.setMapType(mapTypes[mapTypeIndex]);

      map.setMyLocationEnabled(false);
      map.setOnMapClickListener(this);
      map.setOnMapLongClickListener(this);
      map.setOnMarkerDragListener(this);

      requestLocation();

      map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
          // Stores the zoom truncated to a whole level, for example 12.7 becomes 12, so
          // centerCamera keeps the user's zoom when autozoom is off.
          zoomLevel = (int) cameraPosition.zoom;
        }
      });
    }
  }

  /**
   * A long press moves the detonation point there, updates currentLocation to match, and redraws.
   */
  @Override
  public void onMapLongClick(LatLng latLng) {
    map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    detonationPoint = latLng;
    currentLocation = new Location("Test");
    currentLocation.setLatitude(latLng.latitude);
    currentLocation.setLongitude(latLng.longitude);
    updateMap();
  }

  @Override
  public void onYieldInput(DialogFragment dialog) {
    EditText yieldEditText = dialog.getDialog().findViewById(R.id.input_yield);
    String yieldAmount = yieldEditText.getText().toString();
    // Removes spaces, so "1 000" becomes "1000". Empty input does nothing.
    yieldAmount = yieldAmount.replace(" ", "");

    if (yieldAmount.length() > 0) {
      double yield;
      try {
        yield = Double.parseDouble(yieldAmount);
      } catch (NumberFormatException e) {
        // Text that is no number, such as ".", leaves the yield as it was.
        return;
      }
      // Selects the first list entry, which the navigation callback ignores, so the typed yield
      // set next is the one used.
      actionBar.setSelectedNavigationItem(0);
      calculator.setYield(yield);
      updateMap();
    }

  }

  /**
   * True only when there is an active network and it reports itself connected.
   */
  public boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager
        = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }

  /**
   * Called through the EventBus on a LoadAdEvent, only while registered between onStart and
   * onStop.
   */
  @Subscribe
  public void onLoadAdEvent(LoadAdEvent event) {
    loadAd();
  }
}
