package com.torrebex.android.pear.announce;

/**
 * Specifies different weight units.
 */
public enum WeightUnit {
    /**
     * KILOGRAMS uses the int-first constructor, so its singular and plural labels are both "kg".
     */
    POUNDS(453.59237, "lb", "lbs"), KILOGRAMS(1, 1000.0, "kg");
    private double gramsPerUnit;
    private String pluralLabel;
    private String singularLabel;

    /**
     * xyz is not used; the label is passed as both the singular and the plural form.
     */
    WeightUnit(int xyz, double gramsPerUnit, String label) {
        this(gramsPerUnit, label, label);
    }

    WeightUnit(double gramsPerUnit, String singularLabel, String pluralLabel) {
        this.gramsPerUnit = gramsPerUnit;
        this.singularLabel = singularLabel;
        this.pluralLabel = pluralLabel;
    }

    /**
     * Converts grams to this unit.
     * @param grams number in grams.
     * @return number in this unit.
     */
    public final double fromGrams(double grams) {
        // For example, 907.18474 g / 453.59237 gives 2.0 lb.
        return grams / gramsPerUnit;
    }

    /**
     * Converts units to grams.  
     * @param unit number in this unit.
     * @return number in grams.
     */
    public final double toGrams(double unit) {
        return gramsPerUnit * unit;
    }

    /**
     * Gets the label of this unit. The plural label is always returned.
     * @param plural unused.
     * @return label.
     */
    public final String getLabel(boolean plural) {
        return pluralLabel;
    }
}
