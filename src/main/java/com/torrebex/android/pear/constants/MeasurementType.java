/*
 * Measurement types, each keyed by a text code. A static block fills BY_CODE from every constant
 * when the class loads, and fromCode looks codes up there.
 */
package com.torrebex.android.pear.constants;

import java.util.HashMap;
import java.util.Map;

public enum MeasurementType {

    TIME_BASED("TIME"),  DISTANCE_BASED("DISTANCE");

    private final String code;

    private static final Map BY_CODE = new HashMap<>();
    static {
        for (MeasurementType type : MeasurementType.valuesCopy()) {
            BY_CODE.put(type.code, type);
        }
    }

    public static MeasurementType fromCode(String code) {
        MeasurementType type = (MeasurementType)BY_CODE.get(code);
        // An unknown or null code finds no entry and throws, e.g. "SPEED" gives "Invalid
        // measurement type:SPEED".
        if (type == null) {
            throw new RuntimeException("Invalid measurement type:" +code);
        }
        return type;
    }

    /**
     * Returns a copy of the enum values.
     * @return values copy, malleable.
     */
    public static MeasurementType[] valuesCopy() {
        return (MeasurementType[]) MeasurementType.values().clone();
    }

    private MeasurementType(String code) {
        this.code = code;
    }


}
