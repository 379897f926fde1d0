/*
 * Mutable data holder for a training plan: descriptive text and media links, counts, flags, and a
 * schedule made of start and end dates plus a weekday string. scheduleToJson turns the start date
 * and the weekdays into a JSON object with start_date and weekdays keys, and returns null when
 * there is no start date. The attach method only asks the given session for its PlanDao.
 */
package com.torrebex.android.pear.log.dao;

import com.sysabex.prefs.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Plan {

	/**
	 * Null until the plan is stored and a key is set through setId.
	 */
	private Long id;
	private String uuid;
	private String title;
	private String subtitle;
	private String descriptionLong;
	private String description;
	private String level;
	private String category;
	private String imageUrl;
	private String videoUrl;
	private String author;
	private String creator;
	/**
	 * These boxed Integer and Boolean fields, along with featured and active, may be null, so
	 * unboxing them without a check can throw NullPointerException.
	 */
	private Integer durationMinutes;
	private Integer workoutCount;
	private String sport;
	private String difficulty;
	private String tag;
	private Boolean featured;

	/**
	 * Only startDate feeds scheduleToJson; endDate is held but is not written to the JSON.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * scheduleToJson splits this on single spaces; tokens that are not integers are logged and
	 * skipped.
	 */
	private String weekdays;
	private String notes;

	private Boolean active;

	public Plan() {
	}

	/**
	 * Arguments map one-to-one onto the fields in declaration order; descriptionLong comes before
	 * description.
	 */
	public Plan(Long id, String uuid, String title, String subtitle,
			String descriptionLong, String description, String level,
			String category, String imageUrl, String videoUrl, String author,
			String creator, Integer durationMinutes, Integer workoutCount,
			String sport, String difficulty, String tag, Boolean featured,
			Date startDate, Date endDate, String weekdays, String notes,
			Boolean active) {
		this.id = id;
		this.uuid = uuid;
		this.title = title;
		this.subtitle = subtitle;
		this.descriptionLong = descriptionLong;
		this.description = description;
		this.level = level;
		this.category = category;
		this.imageUrl = imageUrl;
		this.videoUrl = videoUrl;
		this.author = author;
		this.creator = creator;
		this.durationMinutes = durationMinutes;
		this.workoutCount = workoutCount;
		this.sport = sport;
		this.difficulty = difficulty;
		this.tag = tag;
		this.featured = featured;
		this.startDate = startDate;
		this.endDate = endDate;
		this.weekdays = weekdays;
		this.notes = notes;
		this.active = active;
	}

	public final void attach(DaoSession daoSession) {
		if (daoSession != null) {
			daoSession.getPlanDao();
		}
	}

	public final Long getId() {
		return id;
	}

	public final void setId(Long id) {
		this.id = id;
	}

	public final String getUuid() {
		return uuid;
	}

	public final void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getDescriptionLong() {
		return descriptionLong;
	}

	public final void setDescriptionLong(String descriptionLong) {
		this.descriptionLong = descriptionLong;
	}

	public final void setLevel(String level) {
		this.level = level;
	}

	public final String getLevel() {
		return level;
	}

	public final void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final String getCategory() {
		return category;
	}

	public final void setWeekdays(String weekdays) {
		this.weekdays = weekdays;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final void setNotes(String notes) {
		this.notes = notes;
	}

	public final String getVideoUrl() {
		return videoUrl;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getCreator() {
		return creator;
	}

	public final void setCreator(String creator) {
		this.creator = creator;
	}

	public final Integer getDurationMinutes() {
		return durationMinutes;
	}

	public final void setDurationMinutes(Integer durationMinutes) {
		this.durationMinutes = durationMinutes;
	}

	public final Integer getWorkoutCount() {
		return workoutCount;
	}

	public final void setWorkoutCount(Integer workoutCount) {
		this.workoutCount = workoutCount;
	}

	public final String getSport() {
		return sport;
	}

	public final void setSport(String sport) {
		this.sport = sport;
	}

	public final String getDifficulty() {
		return difficulty;
	}

	public final void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}

	public final String getTag() {
		return tag;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final Boolean getFeatured() {
		return featured;
	}

	public final void setFeatured(Boolean featured) {
		this.featured = featured;
	}

	public final Date getStartDate() {
		return startDate;
	}

	/**
	 * Stores the caller's Date object itself, so later changes to that Date also change this
	 * plan's start.
	 */
	public final void setStartDate(Date fmt) {
		startDate = fmt;
	}

	public final Date getEndDate() {
		return endDate;
	}

	public final void setEndDate(Date fmt) {
		endDate = fmt;
	}

	// space-separated weekday numbers, e.g. "1 3 5"
	public final String getWeekdays() {
		return weekdays;
	}

	public final String getNotes() {
		return notes;
	}

	public final Boolean getActive() {
		return active;
	}

	public final void setActive(Boolean active) {
		this.active = active;
	}

	/**
	 * Returns null, after logging, when startDate is null, so callers must handle a null result as
	 * well as a JSONException thrown by put.
	 */
	public final JSONObject scheduleToJson(boolean forSubscribe) throws JSONException {
		JSONObject schedInfo = new JSONObject();

		if (startDate == null) {
			AppUtils.logError("Plan", "scheduleToJSON null date!!! ");
			return null;
		}

		// A new formatter is made on each call, using the default time zone and locale; Z writes
		// the zone as a numeric offset such as +0100, without a colon.
		String dateString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
				.format(startDate);

		schedInfo.put("start_date", dateString);

		JSONArray weekdaysJSON = new JSONArray();

		// A null weekdays still produces a weekdays key that holds an empty array.
		if (weekdays != null) {
			// "1 3 5" gives the tokens 1, 3 and 5. Two spaces in a row give an empty token, which
			// fails to parse and is logged and skipped. An empty string gives one empty token and
			// so an empty array.
			String[] weekdayS = weekdays.split(" ");
			for (int i = 0; i < weekdayS.length; i++) {
				try {
					// Each weekday is added as a JSON number, not a string; for "1 3 5" the array
					// is [1,3,5].
					weekdaysJSON.put(Integer.parseInt(weekdayS[i]));
				} catch (NumberFormatException nfe) {
					AppUtils
							.logError("Plan",
									"scheduleToJSON ERROR could not convert to integer : "
											+ weekdayS[i]);
				}
			}
		}
		schedInfo.put("weekdays", weekdaysJSON);

		return schedInfo;
	}
}
