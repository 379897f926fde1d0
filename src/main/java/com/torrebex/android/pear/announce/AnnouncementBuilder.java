/*
 * Assembles lists of audio clip names for spoken stats; named puts the stat's name clip first and
 * appends the value clips SpeechClips builds.
 */
package com.torrebex.android.pear.announce;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Builds the spoken stats of the player: each stat is its name clip followed by its value from
 * SpeechClips.
 */
public final class AnnouncementBuilder {

    private AnnouncementBuilder() {
    }

    /**
     * Only heart rate appends a unit clip: 150 gives heart_rate, the clips for 150, then
     * beats_per_minute.
     */
    public static Collection heartRate(int bpm) {
        ArrayList clips = named("heart_rate", SpeechClips.buildNumber(bpm));
        clips.add("beats_per_minute");
        return clips;
    }

    public static Collection time(double seconds) {
        return named("time", SpeechClips.buildTime(seconds));
    }

    public static Collection pace(double secondsPerUnit, LengthUnit unit) {
        return named("pace", SpeechClips.buildPace(secondsPerUnit, unit));
    }

    public static Collection distance(double meters, LengthUnit unit) {
        return named("distance", SpeechClips.buildDistance(meters, unit));
    }

    /**
     * The current zone is spoken with buildNumberOrZero, the target zone with buildCount.
     */
    public static Collection currentZone(int zone) {
        return named("current_zone", SpeechClips.buildNumberOrZero(zone));
    }

    public static Collection targetZone(int zone) {
        return named("target_zone", SpeechClips.buildCount(zone));
    }

    public static Collection calories(double calories) {
        return named("calories", SpeechClips.buildNumberOrZero(calories));
    }

    /**
     * Copies into a new list, so the value list passed in is left unchanged.
     */
    private static ArrayList named(String name, ArrayList value) {
        ArrayList clips = new ArrayList();
        clips.add(name);
        clips.addAll(value);
        return clips;
    }
}
