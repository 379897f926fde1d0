/*
 * Draws a session's heart-rate chart: five equal horizontal bands with zone 5 at the top, a bar
 * for each zone interval laid in the band of that interval's zone, and a line through the logged
 * heart rates. setSession must run before the view draws, because the drawing helpers read the
 * session, the zone boundaries it copies and the zero-zone flag it sets. onDraw works out the band
 * tops into zoneTops on each pass, then draws the labels, the zone bars and the heart-rate line in
 * that order, so each later layer paints over the earlier ones. A heart rate sits inside its band
 * in proportion to where it falls between that zone's lower boundary and the next one.
 */
package com.torrebex.android.pear;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.log.dao.HeartRate;
import com.torrebex.android.pear.log.dao.Session;
import com.torrebex.android.pear.log.dao.WorkoutZoneInterval;
import com.sysabex.prefs.AppUtils;

import java.util.List;
import java.util.ListIterator;

public class WorkoutResultsHRView extends View {
	
	private Session session;
	private Paint workoutZonePaint;
	private Paint oddZonePaint;
	private Paint evenZonePaint;
	private Paint heartRatePaint;
	private Paint labelPaint;
	/**
	 * Lower heart-rate bound of zones 1 to 5, by index 0 to 4; zone placement and getZoneHeight
	 * expect these to rise with the index.
	 */
	private Integer[] zoneBoundaries = new Integer[5];
	/**
	 * Pixel top of the band for zone k+1 at index k, filled by onDraw; index 4 is the top of the
	 * view, so it holds 0.
	 */
	private Integer[] zoneTops = new Integer[5];
	/**
	 * Set when any interval has a zone of 0 or less; such a zone would index zoneTops at -1 or
	 * below, so drawWorkoutZones then draws no bars at all.
	 */
	private boolean hasZeroLengthZone = false;
	private int viewHeight;
	private int zoneHeight;
	private int viewWidth;
	private short minHeartRate;
	private short maxHeartRate;

	public WorkoutResultsHRView(Context context) {
		super(context);
		initPaints();
	}

	public WorkoutResultsHRView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public WorkoutResultsHRView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	public final void setSession(Session s) {
		session = s;
		// Cleared before the scan so a bad interval in a previous session does not hide the bars
		// of this one; if loading the intervals throws a DaoException, the flag keeps whatever the
		// scan had set by then.
		hasZeroLengthZone = false;
		
        //set up the zones
        zoneBoundaries[0] = session.getZone1();
        zoneBoundaries[1] = session.getZone2();
        zoneBoundaries[2] = session.getZone3();
        zoneBoundaries[3] = session.getZone4();
        zoneBoundaries[4] = session.getZone5();
		
        AppUtils.logVerbose("WorkoutResultsHRView", "setSession zone1: " + zoneBoundaries[0] + 
				" zone2: " + zoneBoundaries[1] + 
				" zone3: " + zoneBoundaries[2] + 
				" zone4: " + zoneBoundaries[3] + 
				" zone5: " +  zoneBoundaries[4]);
		
		//check for any intervals without a valid zone
		try {
			List<WorkoutZoneInterval> workoutZones = session.getZoneIntervals();
			AppUtils.logDebug("WorkoutResultsHRView", "setSession workoutZones: " + workoutZones.size());

			ListIterator<WorkoutZoneInterval> zone = workoutZones.listIterator();
			while (zone.hasNext()) {
				WorkoutZoneInterval workoutZone = zone.next();
				AppUtils.logVerbose("WorkoutResultsHRView", "setSession workoutZone info id: " + workoutZone.getId() + " sessionId: " + workoutZone.getSessionId()
						+ " timeOffset: " + (int) workoutZone.getTimeOffset() + " zone: " + workoutZone.getZone());
				if (workoutZone.getZone() <= 0) {
					hasZeroLengthZone = true;
				}		
			}
		} catch (de.greenrobot.dao.DaoException de) {
			AppUtils.logError("WorkoutResultsHRView", "setSession DaoException!!!! " + de);			
		}
	}
	
	private void initPaints() {
		workoutZonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		workoutZonePaint.setColor(getResources().getColor(R.color.pear_light_blue));
		workoutZonePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		oddZonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		oddZonePaint.setColor(getResources().getColor(R.color.odd_zone_color));
		oddZonePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		evenZonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		evenZonePaint.setColor(getResources().getColor(R.color.even_zone_color));
		evenZonePaint.setStyle(Paint.Style.FILL_AND_STROKE);

		heartRatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		heartRatePaint.setColor(getResources().getColor(R.color.heart_rate_line_color));
		heartRatePaint.setStyle(Paint.Style.STROKE);
		heartRatePaint.setStrokeWidth(getResources().getDimension(R.dimen.heart_rate_line_width));
		
		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setColor(getResources().getColor(R.color.heart_rate_line_color));
		labelPaint.setTextSize(getResources().getDimension(R.dimen.workout_results_zone_label_text_size));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int y1 = 0;
		int y2;
		viewHeight = getHeight();
		// Integer division: a height of 503 gives bands of 100 px, and the last 3 px at the bottom
		// get no band.
		zoneHeight = viewHeight/5;
		y2 = zoneHeight;
		viewWidth = getWidth();
		Rect rect = new Rect();
		for (int i=1; i<=5; i++) {
			AppUtils.logDebug("WorkoutResultsHRView", "drawBackground x1: 0 y1: " +  y1 + " x2: " + viewWidth + " y2: " + y2);
			rect.set(0, y1, viewWidth, y2);
			// The first pass draws the top band at y1 = 0 and stores it for zone 5 in index 4; the
			// fifth pass stores the bottom band's top in index 0, for zone 1.
			zoneTops[5-i] = y1;
			// Odd passes use the odd colour, so the bands of zones 5, 3 and 1 share one colour and
			// zones 4 and 2 the other.
			canvas.drawRect(rect, (i % 2 == 0 ? evenZonePaint : oddZonePaint));
			y1 += zoneHeight;
			y2 += zoneHeight;
		}
		drawZoneLabels(canvas);
		drawWorkoutZones(canvas);
		drawHeartRateLine(canvas);
	}
	
	private void drawZoneLabels(Canvas canvas) {
		float x = getResources().getDimension(R.dimen.workout_results_zone_label_padding_left);
		// Each label's baseline sits at the middle of its band, starting with zone 5 in the top
		// band.
		float y = zoneHeight / 2f;
		for (int i = 5; i > 0; i--) {
			canvas.drawText(getResources().getString(R.string.zone_label, i), x, y, labelPaint);
			y += zoneHeight;
		}
	}
	
	private void drawWorkoutZones(Canvas canvas) {
		AppUtils.logError("WorkoutResultsHRView", "drawWorkoutZones");
		try {
			List<WorkoutZoneInterval> workoutZones = session.getZoneIntervals();
			AppUtils.logDebug("WorkoutResultsHRView", "drawWorkoutZones numberOfWorkoutZones: " + workoutZones.size() + " totalTime: " + session.getTotalTime());			
			// A bar runs from one interval's start to the next one's, so fewer than two intervals
			// gives nothing to draw.
			if (hasZeroLengthZone || workoutZones.size() <= 1) {
				return;
			}
			long totalTime = (long) session.getTotalTime();
			// Returns before any ratio is taken, because totalTime is the divisor for every x
			// position below.
			if (totalTime <= 0) {
				return;
			}

			ListIterator<WorkoutZoneInterval> zone = workoutZones.listIterator();
			int x1 = 0;
			int y1;
			int x2;
			int y2;
			WorkoutZoneInterval previousZone = null;

			int graphPaddingLeft = (int) getResources().getDimension(R.dimen.workout_results_hr_graph_padding_left);
			int graphWidth = getWidth() - graphPaddingLeft;

			AppUtils.logVerbose("WorkoutResultsHRView", "drawWorkoutZones graphPaddingLeft: " + graphPaddingLeft + " graphWidth: " + graphWidth);
			Rect rect = new Rect();
			while (zone.hasNext()) {
				WorkoutZoneInterval workoutZone = zone.next();
				AppUtils.logVerbose("WorkoutResultsHRView", "drawWorkoutZones workoutZone info id: " + workoutZone.getId() + " sessionId: " + workoutZone.getSessionId()
						+ " timeOffset: " + (int) workoutZone.getTimeOffset() + " zone: " + workoutZone.getZone() + " zoneHeight: " + getZoneHeight(workoutZone.getZone()));
				// Intervals at offset zero or less, and the first interval, only set the starting
				// zone and position and draw no bar of their own.
				if (workoutZone.getTimeOffset() <= 0 || previousZone == null) {
					if (workoutZone.getTimeOffset() > 0) {
						// An interval that comes first but starts after zero moves the first bar's
						// start; an offset of 60 with a total of 600 and a graph 500 px wide gives
						// x1 = 50.
						x1 = (int) ((double) workoutZone.getTimeOffset() / totalTime * graphWidth);
					}
					previousZone = workoutZone;
					continue;
				}
				// The bar that ends at this interval belongs to the previous interval, so it goes
				// in the band of the previous interval's zone.
				y1 = zoneTops[previousZone.getZone()-1];
				y2 = zoneTops[previousZone.getZone()-1] + zoneHeight;
				// Offsets of 60 and 180 with a total of 600 give a ratio of 0.2, which is 100 px
				// on a 500 px graph, so the bar runs from x1 to x1 + 100.
				double timeRatio = (double)(workoutZone.getTimeOffset()-previousZone.getTimeOffset())/totalTime;
				AppUtils.logVerbose("WorkoutResultsHRView", "drawWorkoutZones workoutZone timeRatio: " + timeRatio);
				double timeRatioInPixels = timeRatio * graphWidth;
				AppUtils.logVerbose("WorkoutResultsHRView", "drawWorkoutZones workoutZone timeRatioInPixels: " + timeRatioInPixels);
				x2 = (int)(x1 + timeRatioInPixels);
				AppUtils.logVerbose("WorkoutResultsHRView", "drawWorkoutZones workoutZone estimated coordinates x1: " + x1 + " y1: " + y1 + " x2: " + x2 + " y2: " + y2);
				rect.set(x1 + graphPaddingLeft, y1, x2 + graphPaddingLeft, y2);
				canvas.drawRect(rect, workoutZonePaint);
				// The next bar starts where this one ended, so bars sit edge to edge.
				x1 = x2;
				previousZone = workoutZone;
			}			
			// The last interval has no later start, so its bar runs to the right end of the graph.
			if (previousZone != null) {				
				y1 = zoneTops[previousZone.getZone()-1];
				y2 = zoneTops[previousZone.getZone()-1] + zoneHeight;
				// graphWidth plus the left padding added below equals the view width, so the last
				// bar reaches the right edge.
				x2 = graphWidth;
				AppUtils.logVerbose("WorkoutResultsHRView", "drawWorkoutZones workoutZone last one!! estimated coordinates x1: " + x1 + " y1: " + y1 + " x2: " + x2 + " y2: " + y2);
				rect.set(x1 + graphPaddingLeft, y1, x2 + graphPaddingLeft, y2);
				canvas.drawRect(rect, workoutZonePaint);
			}
		} catch (de.greenrobot.dao.DaoException de) {
			AppUtils.logError("WorkoutResultsHRView", "setSession DaoException!!!! " + de);			
		}
	}
	
	private void drawHeartRateLine(Canvas canvas) {
		float x1=0;
		float y1=0;
		float x2;
		float y2;
		float totalTime = (float) session.getTotalTime();
		boolean first = true;
		List<HeartRate> heartRates = session.getHeartRateLogs();
		
		int graphPaddingLeft = (int) getResources().getDimension(R.dimen.workout_results_hr_graph_padding_left);
		int graphWidth = getWidth() - graphPaddingLeft;
		
		// Without a zone 1 or zone 5 boundary the vertical scale is undefined, so no line is
		// drawn.
		if (session.getZone1() == null || session.getZone5() == null) {
			return;
		}
		minHeartRate = session.getZone1().shortValue();
		// The top is 230 unless zone 5 starts at 230 or higher, in which case it is that boundary
		// plus 5, the same cap that getZoneHeight uses.
		maxHeartRate = (session.getZone5().shortValue() < 230) ? 230 : (short) (session.getZone5().shortValue() + 5);
		short heartRateRange = (short) (maxHeartRate - minHeartRate);
		for (HeartRate heartRate : heartRates) {
		   short rate = heartRate.getHeartRate();
		   short timeOffset = heartRate.getTimeOffset();
		   x2 = graphPaddingLeft + ((float) timeOffset/totalTime) * graphWidth; 
		   int currentZone = 0;
		   // Scans from zone 5 down and takes the first boundary the rate reaches: with boundaries
		   // 100, 120, 140, 160 and 180, a rate of 150 first reaches 140 at index 2, so it is in
		   // zone 3.
		   if (zoneBoundaries[0] != null) {
			   for (int i = zoneBoundaries.length - 1; i >= 0; i--) {
				   if (rate < zoneBoundaries[i]) {
					   continue;
				   }
				   currentZone = i+1;
				   break;
			   }
		   }
		   if (currentZone == 0) {
			   // A rate below zone 1, or any rate when there are no boundaries, is drawn on the
			   // bottom edge.
			   y2 = viewHeight;
		   }
		   else {
			   int currentZoneHeight = getZoneHeight(currentZone);
			   int offset = rate - zoneBoundaries[currentZone - 1];
			   // Uses viewHeight and zoneHeight from the last onDraw pass: with bands of 100 px in
			   // a 500 px view, a rate of 150 in zone 3 (140 to 160, span 20) has an offset of 10,
			   // so y = 500 - (200 + 50) = 250.
			   y2 = viewHeight - ((currentZone - 1) * zoneHeight + (((float)offset / currentZoneHeight) * zoneHeight));
		   }
		   // The first sample only sets the start point; every later sample draws a segment from
		   // the one before it.
		   if (first) {
			   first = false;
		   }
		   else {
				canvas.drawLine(x1, y1, x2, y2, heartRatePaint);
		   }
		   x1 = x2;
		   y1 = y2;
		} 
	}
	
	/**
	 * Returns a zone's span in beats per minute, which scales a rate's offset inside its band, or
	 * 0 for a zone outside 1 to 5.
	 */
	private int getZoneHeight(int zone) {
		if ((zone <= 0) || (zone > 5)) {
			return 0;
		}
		
		// for every zone except the last one, the height is determined by the difference
		// of current zone minus previous zone
		if (zone < 5) {
			return zoneBoundaries[zone] - zoneBoundaries[zone - 1];
		}
		
		// for zone 5 (the last zone) the height is the cap of 230 minus the zone start,
		// or 5 when the zone starts at or above the cap
		return (zoneBoundaries[4] < 230 ? (230 - zoneBoundaries[4]) : 5);
	}
	
	
}
