package com.torrebex.android.pear.announce;

import java.util.ArrayList;

/**
 * Builds spoken phrases as lists of clip names. AudioQueuePlayer resolves each name through
 * ContentManager.audioPath, so no name may start with "workout" or "https:". Numbers are said in
 * words: 0 to 19, the tens, "hundred" and "thousand".
 */
public final class SpeechClips {

    private SpeechClips() {
    }

    /**
     * The clip AudioQueuePlayer.pause queues: the workout is paused.
     */
    public static ArrayList buildStatusPhrase() {
        return phrase("paused");
    }

    /**
     * The clip AudioQueuePlayer.resume queues to end a pause.
     */
    public static ArrayList buildPausePhrase() {
        return phrase("resumed");
    }

    /**
     * The clip a reset player starts again with.
     */
    public static ArrayList buildResumePhrase() {
        return phrase("resumed");
    }

    public static ArrayList buildNumber(int number) {
        ArrayList clips = new ArrayList();
        if (number < 0) {
            clips.add("minus");
        }
        addNumber(clips, Math.abs(number));
        return clips;
    }

    /**
     * Rounds to a whole number; negative values and NaN are said as 0.
     */
    public static ArrayList buildNumberOrZero(double value) {
        return buildNumber(value > 0 ? (int) Math.round(value) : 0);
    }

    /**
     * A count of 0 or less is said as "none".
     */
    public static ArrayList buildCount(int count) {
        return count > 0 ? buildNumber(count) : phrase("none");
    }

    /**
     * Hours, minutes and seconds, leaving out parts that are 0; 3725 gives 1 hour 2 minutes 5
     * seconds, and 0 gives 0 seconds.
     */
    public static ArrayList buildTime(double seconds) {
        ArrayList clips = new ArrayList();
        int total = seconds > 0 ? (int) seconds : 0;
        addUnit(clips, total / 3600, "hour", "hours");
        addUnit(clips, total / 60 % 60, "minute", "minutes");
        if (total % 60 > 0 || clips.isEmpty()) {
            addNumber(clips, total % 60);
            clips.add(total % 60 == 1 ? "second" : "seconds");
        }
        return clips;
    }

    /**
     * The distance in the unit with two decimals; 4988 m in miles gives 3 point 1 0 miles.
     */
    public static ArrayList buildDistance(double meters, LengthUnit unit) {
        ArrayList clips = new ArrayList();
        long hundredths = Math.round(unit.fromMeters(meters > 0 ? meters : 0) * 100);
        addNumber(clips, (int) (hundredths / 100));
        if (hundredths % 100 != 0) {
            clips.add("point");
            clips.add(Long.toString(hundredths % 100 / 10));
            clips.add(Long.toString(hundredths % 10));
        }
        clips.add(unit.getName(hundredths != 100));
        return clips;
    }

    /**
     * The time per unit, e.g. 8 minutes 30 seconds per mile.
     */
    public static ArrayList buildPace(double secondsPerUnit, LengthUnit unit) {
        ArrayList clips = buildTime(secondsPerUnit);
        clips.add("per");
        clips.add(unit.getName(false));
        return clips;
    }

    private static ArrayList phrase(String clip) {
        ArrayList clips = new ArrayList();
        clips.add(clip);
        return clips;
    }

    private static void addUnit(ArrayList clips, int count, String singular, String plural) {
        if (count > 0) {
            addNumber(clips, count);
            clips.add(count == 1 ? singular : plural);
        }
    }

    private static void addNumber(ArrayList clips, int number) {
        if (number >= 1000) {
            addNumber(clips, number / 1000);
            clips.add("thousand");
            number %= 1000;
            if (number == 0) {
                return;
            }
        }
        if (number >= 100) {
            clips.add(Integer.toString(number / 100));
            clips.add("hundred");
            number %= 100;
            if (number == 0) {
                return;
            }
        }
        if (number >= 20) {
            clips.add(Integer.toString(number - number % 10));
            number %= 10;
            if (number == 0) {
                return;
            }
        }
        clips.add(Integer.toString(number));
    }
}
