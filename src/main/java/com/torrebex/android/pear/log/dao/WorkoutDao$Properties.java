package com.torrebex.android.pear.log.dao;

import java.util.Date;

/**
 * Properties of entity Workout.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 * */
public class WorkoutDao$Properties {
    
        /**
         * The first argument is the column index. It must match the CREATE TABLE order and the
         * cursor offsets, and true appears only on Id, the _id primary key.
         */
        public final static b.a.a.f Id = new b.a.a.f(0, Long.class, "id", true, "_id");
        public final static b.a.a.f PlanId = new b.a.a.f(1, long.class, "planId", false, "PLAN_ID");
        public final static b.a.a.f Uuid = new b.a.a.f(2, String.class, "uuid", false, "UUID");
        public final static b.a.a.f Title = new b.a.a.f(3, String.class, "title", false, "TITLE");
        public final static b.a.a.f Author = new b.a.a.f(4, String.class, "author", false, "AUTHOR");
        public final static b.a.a.f DescriptionHTML = new b.a.a.f(5, String.class, "descriptionHTML", false, "DESCRIPTION_HTML");
        public final static b.a.a.f DescriptionShort = new b.a.a.f(6, String.class, "descriptionShort", false, "DESCRIPTION_SHORT");
        public final static b.a.a.f Status = new b.a.a.f(7, String.class, "status", false, "STATUS");
        public final static b.a.a.f Version = new b.a.a.f(8, String.class, "version", false, "VERSION");
        /**
         * Boxed types mark nullable columns, while the primitive long on PlanId matches its NOT
         * NULL column.
         */
        public final static b.a.a.f WeekNumber = new b.a.a.f(9, Integer.class, "weekNumber", false, "WEEK_NUMBER");
        public final static b.a.a.f WeekDay = new b.a.a.f(10, Integer.class, "weekDay", false, "WEEK_DAY");
        /**
         * Declared as Date although the column is INTEGER. The DAO converts through epoch
         * milliseconds.
         */
        public final static b.a.a.f ScheduledAt = new b.a.a.f(11, Date.class, "scheduledAt", false, "SCHEDULED_AT");
        public final static b.a.a.f IconURL = new b.a.a.f(12, String.class, "iconURL", false, "ICON_URL");
        public final static b.a.a.f AudioURL = new b.a.a.f(13, String.class, "audioURL", false, "AUDIO_URL");
        public final static b.a.a.f VideoURL = new b.a.a.f(14, String.class, "videoURL", false, "VIDEO_URL");
}
