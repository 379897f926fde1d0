/*
 * A plain data holder for one workout row: the full constructor or the setters fill the fields,
 * and final getters read them back, with no checks or conversion. Status strings, URLs and week
 * values are stored exactly as given.
 */
package com.torrebex.android.pear.log.dao;

import java.util.Date;

/**
 * Entity mapped to table WORKOUT. The status holds the download state of the workout with that
 * uuid ("downloading", "downloaded", "download_failed").
 */
public class Workout {

    /**
     * Boxed Long, so unlike planId it can be null, which is its value after the no-argument
     * constructor.
     */
    private Long id;
    /**
     * Primitive long: never null, and 0 until set.
     */
    private long planId;
    private String uuid;
    private String title;
    private String author;
    private String descriptionHTML;
    private String descriptionShort;
    private String status;
    private String version;
    /**
     * weekNumber and weekDay are boxed Integers and may be null; no range is enforced here.
     */
    private Integer weekNumber;
    private Integer weekDay;
    /**
     * Kept by reference: setScheduledAt stores the caller's Date and getScheduledAt returns that
     * same object, so changing it outside changes this entity.
     */
    private Date scheduledAt;
    private String iconURL;
    private String audioURL;
    private String videoURL;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Leaves every reference field null and planId at 0 until the setters fill them.
     */
    public Workout() {
    }

    /**
     * Arguments must follow the field order; swapping two adjacent String arguments, such as title
     * and author, still compiles and stores each in the other's field.
     */
    public Workout(Long id, long planId, String uuid, String title, String author, String descriptionHTML, String descriptionShort, String status, String version, Integer weekNumber, Integer weekDay, Date scheduledAt, String iconURL, String audioURL, String videoURL) {
        this.id = id;
        this.planId = planId;
        this.uuid = uuid;
        this.title = title;
        this.author = author;
        this.descriptionHTML = descriptionHTML;
        this.descriptionShort = descriptionShort;
        this.status = status;
        this.version = version;
        this.weekNumber = weekNumber;
        this.weekDay = weekDay;
        this.scheduledAt = scheduledAt;
        this.iconURL = iconURL;
        this.audioURL = audioURL;
        this.videoURL = videoURL;
    }

    /**
     * Replaces the session on each call; the field is transient, so it is not part of the object's
     * serialized state.
     */
    public final void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * Every accessor is final, so a subclass cannot change how a field is read or written.
     */
    public final Long getId() {
        return id;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final long getPlanId() {
        return planId;
    }

    public final void setPlanId(long planId) {
        this.planId = planId;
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

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getDescriptionHTML() {
        return descriptionHTML;
    }

    public final void setDescriptionHTML(String descriptionHTML) {
        this.descriptionHTML = descriptionHTML;
    }

    public final String getDescriptionShort() {
        return descriptionShort;
    }

    public final void setDescriptionShort(String descriptionShort) {
        this.descriptionShort = descriptionShort;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getVersion() {
        return version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final Integer getWeekNumber() {
        return weekNumber;
    }

    public final void setWeekNumber(Integer weekNumber) {
        this.weekNumber = weekNumber;
    }

    public final Integer getWeekDay() {
        return weekDay;
    }

    public final void setWeekDay(Integer weekDay) {
        this.weekDay = weekDay;
    }

    public final Date getScheduledAt() {
        return scheduledAt;
    }

    public final void setScheduledAt(Date scheduledAt) {
        this.scheduledAt = scheduledAt;
    }

    public final String getIconURL() {
        return iconURL;
    }

    public final void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public final String getAudioURL() {
        return audioURL;
    }

    public final void setAudioURL(String audioURL) {
        this.audioURL = audioURL;
    }

    public final String getVideoURL() {
        return videoURL;
    }

    public final void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

}
