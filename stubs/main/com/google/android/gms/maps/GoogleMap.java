// Stand-in for the Google Maps map (a renderer that needs Google Play services, which no machine here has).
// It draws nothing: it keeps what it is asked to draw, its map type and its camera, so that the app runs and a
// test can read them back, and it hands long presses and marker drags to the app's listeners.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
  public static final int MAP_TYPE_NORMAL = 1;
  public static final int MAP_TYPE_SATELLITE = 2;
  public static final int MAP_TYPE_TERRAIN = 3;
  public static final int MAP_TYPE_HYBRID = 4;

  public interface OnMapClickListener {
    void onMapClick(LatLng latLng);
  }

  public interface OnMapLongClickListener {
    void onMapLongClick(LatLng latLng);
  }

  public interface OnMarkerDragListener {
    void onMarkerDragStart(Marker marker);

    void onMarkerDrag(Marker marker);

    void onMarkerDragEnd(Marker marker);
  }

  public interface OnCameraChangeListener {
    void onCameraChange(CameraPosition cameraPosition);
  }

  private final List<Circle> circles = new ArrayList<Circle>();
  private final List<Marker> markers = new ArrayList<Marker>();
  private int mapType = MAP_TYPE_NORMAL;
  private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);
  private OnMapLongClickListener longClickListener;
  private OnMarkerDragListener markerDragListener;
  private OnCameraChangeListener cameraChangeListener;

  GoogleMap() {
  }

  public Circle addCircle(CircleOptions options) {
    Circle circle = new Circle(options);
    circles.add(circle);
    return circle;
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options);
    markers.add(marker);
    return marker;
  }

  public void clear() {
    circles.clear();
    markers.clear();
  }

  public void moveCamera(CameraUpdate update) {
    cameraPosition = update.applyTo(cameraPosition);
    if (cameraChangeListener != null) {
      cameraChangeListener.onCameraChange(cameraPosition);
    }
  }

  public CameraPosition getCameraPosition() {
    return cameraPosition;
  }

  public int getMapType() {
    return mapType;
  }

  public void setMapType(int type) {
    mapType = type;
  }

  /**
   * This ignores the flag; the Google Maps SDK shows the my-location layer and throws
   * SecurityException without location permission.
   */
  public void setMyLocationEnabled(boolean enabled) {
  }

  /**
   * This drops the listener, so taps reach nothing; the real map calls onMapClick for each tap.
   */
  public void setOnMapClickListener(OnMapClickListener listener) {
  }

  public void setOnMapLongClickListener(OnMapLongClickListener listener) {
    longClickListener = listener;
  }

  public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    markerDragListener = listener;
  }

  public void setOnCameraChangeListener(OnCameraChangeListener listener) {
    cameraChangeListener = listener;
  }

  /** What is drawn now, for a test to read back. */
  public List<Circle> getCircles() {
    return circles;
  }

  public List<Marker> getMarkers() {
    return markers;
  }

  /** A user's long press at a point. */
  public void longPress(LatLng latLng) {
    if (longClickListener != null) {
      longClickListener.onMapLongClick(latLng);
    }
  }

  /** A user's drag of a marker to a point. */
  public void dragMarker(Marker marker, LatLng to) {
    if (markerDragListener != null) {
      markerDragListener.onMarkerDragStart(marker);
    }
    marker.setPosition(to);
    if (markerDragListener != null) {
      markerDragListener.onMarkerDrag(marker);
      markerDragListener.onMarkerDragEnd(marker);
    }
  }
}
