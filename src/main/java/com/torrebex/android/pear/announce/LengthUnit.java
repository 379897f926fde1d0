package com.torrebex.android.pear.announce;

/**
 * Specifies different distance units.  
 */
public enum LengthUnit {
    /**
     * Each factor is meters per unit: 1 mile = 1609.344 m.
     */
    MILES(1609.344, "mile", "miles"),
    /**
     * The arguments are ordered singular abbreviation, plural abbreviation, singular name, plural
     * name.
     */
    KM(1000.0, "km", "km", "kilometer", "kilometers"),
    /**
     * Single-label units use that label for all four forms, so getName returns "m" rather than a
     * spelled-out name.
     */
    METERS(1, "m"),
    INCHES(0.0254, "in");

    private double metersPerUnit;
    private String singularName;
    private String pluralName;
    private String singularAbbrev;
    private String pluralAbbrev;

    /**
     * Returns a new array on each call, so callers may modify it without affecting other callers.
     */
    public static LengthUnit[] valuesCopy() {
        return (LengthUnit[]) LengthUnit.values().clone();
    }

    private LengthUnit(double metersPerUnit, String abbrev) {
        this(metersPerUnit, abbrev, abbrev, abbrev, abbrev);
    }

    /**
     * The names equal the abbreviations, so MILES gets "mile"/"miles" from both getName and
     * getAbbreviation.
     */
    private LengthUnit(double metersPerUnit, String singularAbbrev, String pluralAbbrev) {
        this(metersPerUnit, singularAbbrev, pluralAbbrev, singularAbbrev, pluralAbbrev);
    }

    private LengthUnit(double metersPerUnit, String singularAbbrev, String
            pluralAbbrev, String singularName, String pluralName) {
        this.metersPerUnit = metersPerUnit;
        this.singularAbbrev = singularAbbrev;
        this.pluralAbbrev = pluralAbbrev;
        this.singularName = singularName;
        this.pluralName = pluralName;
    }

    /**
     * Converts meters to this unit.
     * @param meters number in meters.
     * @return number in this unit.
     */
    public final double fromMeters(double meters) {
        // For example, 5000 m in MILES is 5000 / 1609.344 ≈ 3.107.
        return meters / metersPerUnit;
    }

    /**
     * Converts this unit to meters.
     * @param unit number in this unit.
     * @return number in meters.
     */
    public final double toMeters(double unit) {
        return metersPerUnit * unit;
    }

    /**
     * Gets the abbreviation of this unit.
     * @param plural if true, then the plural form is used, otherwise the singular form.
     * @return abbreviation.
     */
    public final String getAbbreviation(boolean plural) {
        return plural? pluralAbbrev : singularAbbrev;
    }

    /**
     * Gets the name of this unit.
     * @param plural if true, then the plural form is used, otherwise the singular form.
     * @return name.
     */
    public final String getName(boolean plural) {
        return plural? pluralName : singularName;
    }
}
