// Stand-in for the Baidu Map SDK 2.x MapView. A plain view that keeps a centre, a zoom level and its
// overlays, and draws them over a simple base map (a tile grid and the places of the stand-in's local
// table, in a Web-Mercator projection). Taps go to the popup, then the overlays (topmost first), then the
// base map's places (onClickMapPoi) and else to the touch listener as map points; a drag moves the map.
// getCurrentMap() hands a picture of the map to the view listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.LocalPlaceTable;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

	private static final float MIN_ZOOM = 3;
	private static final float MAX_ZOOM = 19;
	private static final float TILE_DP = 256;

	private GeoPoint center = new GeoPoint(39915000, 116404000);
	private float zoom = 12;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	PopupOverlay popup;
	boolean clickEnabled = true;
	private final MapController controller = new MapController(this);
	private MKMapViewListener viewListener;
	private MKMapTouchListener touchListener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private GestureDetector gestures;
	private ZoomControls zoomControls;
	private boolean loaded;
	private boolean dragging;
	private boolean tapTaken;
	private boolean paused;
	final float density;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = context.getResources().getDisplayMetrics().density;
		setWillNotDraw(false);
		setClickable(true);
		gestures = new GestureDetector(context, new GestureHandler());
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void setBuiltInZoomControls(boolean on) {
		if (on && zoomControls == null) {
			zoomControls = new ZoomControls(getContext());
			zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					controller.zoomIn();
				}
			});
			zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					controller.zoomOut();
				}
			});
			addView(zoomControls, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
		}
		if (zoomControls != null) {
			zoomControls.setVisibility(on ? View.VISIBLE : View.GONE);
		}
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		viewListener = listener;
		if (loaded && listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (viewListener != null) {
						viewListener.onMapLoadFinish();
					}
				}
			});
		}
	}

	public void regMapTouchListner(MKMapTouchListener listener) {
		touchListener = listener;
	}

	public void refresh() {
		invalidate();
	}

	/** Draws the map into a bitmap and hands it to the view listener on the main thread. */
	public void getCurrentMap() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				int w = getWidth();
				int h = getHeight();
				if (w <= 0 || h <= 0) {
					DisplayMetrics dm = getResources().getDisplayMetrics();
					w = dm.widthPixels;
					h = dm.heightPixels;
				}
				Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				drawMap(new Canvas(bitmap), w, h);
				if (viewListener != null) {
					viewListener.onGetCurrentMap(bitmap);
				}
			}
		});
	}

	/**
	 * Only sets a flag that blocks taps, double taps, long presses and drags. onDraw ignores the
	 * flag, so this stub keeps drawing while paused, unlike the SDK's MapView, which stops
	 * rendering in onPause.
	 */
	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
		invalidate();
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		overlays.clear();
		popup = null;
		viewListener = null;
		touchListener = null;
	}

	public void onSaveInstanceState(Bundle state) {
		state.putInt("map_center_lat", center.getLatitudeE6());
		state.putInt("map_center_lon", center.getLongitudeE6());
		state.putFloat("map_zoom", zoom);
	}

	public void onRestoreInstanceState(Bundle state) {
		if (state != null && state.containsKey("map_center_lat")) {
			center = new GeoPoint(state.getInt("map_center_lat"), state.getInt("map_center_lon"));
			zoom = state.getFloat("map_zoom", zoom);
			invalidate();
		}
	}

	// ---- state used by the controller and overlays ----

	float getZoomLevelValue() {
		return zoom;
	}

	float setZoomLevel(float level) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.round(level)));
		invalidate();
		return zoom;
	}

	void moveTo(GeoPoint point, boolean animated) {
		if (point == null) {
			return;
		}
		center = point;
		invalidate();
		if (animated) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (viewListener != null) {
						viewListener.onMapAnimationFinish();
					}
				}
			});
		}
	}

	// ---- projection (Web Mercator) ----

	private double worldSize() {
		return TILE_DP * density * Math.pow(2, zoom);
	}

	private double worldX(double lon) {
		return (lon + 180.0) / 360.0 * worldSize();
	}

	private double worldY(double lat) {
		double r = Math.toRadians(Math.max(-85.0, Math.min(85.0, lat)));
		return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * worldSize();
	}

	PointF toPixels(GeoPoint p, int width, int height) {
		return toPixels(p.getLatitudeE6() / 1E6, p.getLongitudeE6() / 1E6, width, height);
	}

	PointF toPixels(double lat, double lon, int width, int height) {
		double cx = worldX(center.getLongitudeE6() / 1E6);
		double cy = worldY(center.getLatitudeE6() / 1E6);
		return new PointF((float) (width / 2.0 + worldX(lon) - cx), (float) (height / 2.0 + worldY(lat) - cy));
	}

	GeoPoint fromPixels(float x, float y) {
		double size = worldSize();
		double wx = worldX(center.getLongitudeE6() / 1E6) + x - getWidth() / 2.0;
		double wy = worldY(center.getLatitudeE6() / 1E6) + y - getHeight() / 2.0;
		double lon = wx / size * 360.0 - 180.0;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
		return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
	}

	/** Metres one pixel spans at the centre. */
	float metresPerPixel() {
		double lat = Math.toRadians(center.getLatitudeE6() / 1E6);
		return (float) (2 * Math.PI * 6378137.0 * Math.cos(lat) / worldSize());
	}

	// ---- drawing ----

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (!loaded && w > 0 && h > 0) {
			loaded = true;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (viewListener != null) {
						viewListener.onMapLoadFinish();
					}
				}
			});
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawMap(canvas, getWidth(), getHeight());
	}

	void drawMap(Canvas canvas, int width, int height) {
		canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
		// tile grid
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(Color.rgb(0xDD, 0xD8, 0xCC));
		float tile = TILE_DP * density;
		PointF origin = toPixels(0, -180, width, height);
		float startX = origin.x % tile;
		float startY = origin.y % tile;
		for (float x = startX; x < width; x += tile) {
			canvas.drawLine(x, 0, x, height, paint);
		}
		for (float y = startY; y < height; y += tile) {
			canvas.drawLine(0, y, width, y, paint);
		}
		// places of the base map
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(12 * density);
		for (LocalPlaceTable.Place place : LocalPlaceTable.all()) {
			PointF p = toPixels(place.point, width, height);
			if (p.x < -50 * density || p.y < -20 * density || p.x > width + 50 * density || p.y > height + 20 * density) {
				continue;
			}
			paint.setColor(Color.rgb(0x88, 0x88, 0x88));
			canvas.drawCircle(p.x, p.y, 3 * density, paint);
			paint.setColor(Color.rgb(0x55, 0x55, 0x55));
			canvas.drawText(place.name, p.x + 5 * density, p.y + 4 * density, paint);
		}
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, width, height);
		}
		if (popup != null) {
			popup.draw(canvas, this, width, height);
		}
	}

	// ---- touch ----

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		tapTaken = false;
		gestures.onTouchEvent(event);
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (dragging) {
				dragging = false;
				if (viewListener != null) {
					viewListener.onMapMoveFinish();
				}
				return true;
			}
			return tapTaken;
		}
		return true;
	}

	private boolean handleTap(float x, float y) {
		if (!clickEnabled || paused) {
			return false;
		}
		if (popup != null && popup.onTapAt(x, y, this)) {
			return true;
		}
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i).onTapAt(x, y, this)) {
				return true;
			}
		}
		float reach = 16 * density;
		for (LocalPlaceTable.Place place : LocalPlaceTable.all()) {
			PointF p = toPixels(place.point, getWidth(), getHeight());
			if (Math.abs(p.x - x) <= reach && Math.abs(p.y - y) <= reach) {
				if (viewListener != null) {
					MapPoi poi = new MapPoi();
					poi.strText = place.name;
					poi.geoPt = place.point;
					viewListener.onClickMapPoi(poi);
					return true;
				}
				break;
			}
		}
		if (touchListener != null) {
			touchListener.onMapClick(fromPixels(x, y));
		}
		return false;
	}

	private class GestureHandler extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			tapTaken = handleTap(e.getX(), e.getY());
			return tapTaken;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (clickEnabled && !paused) {
				GeoPoint point = fromPixels(e.getX(), e.getY());
				if (touchListener != null) {
					touchListener.onMapDoubleClick(point);
				}
				controller.zoomIn();
			}
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			if (clickEnabled && !paused && touchListener != null) {
				touchListener.onMapLongClick(fromPixels(e.getX(), e.getY()));
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
			if (paused) {
				return false;
			}
			dragging = true;
			center = fromPixels(getWidth() / 2f + dx, getHeight() / 2f + dy);
			invalidate();
			return true;
		}
	}
}
