/*
 * Holds five public constant int arrays, filled once by the static initializer when the class
 * loads. The primary, secondary and tertiary arrays each hold the same single id. The quaternary
 * and quinary arrays hold four and five consecutive ids.
 */
package com.torrebex.android.pear;

public final class AttrIdArrays {

    /**
     * The array reference is final, but any caller can still overwrite its elements.
     */
    public static final int ATTRS_PRIMARY[];

    public static final int ATTRS_SECONDARY[];

    public static final int ATTRS_TERTIARY[];

    public static final int ATTRS_QUATERNARY[];

    public static final int ATTRS_QUINARY[];

    static {
        int tripleAttrs[] = new int[] { 0x7f010001, 0x7f010002, 0x7f010003,
        };

        ATTRS_PRIMARY = new int[] { 0x7f010000,
        };

        int pairAttrs[] = new int[] { 0x7f010004, 0x7f010005,
        };

        (new int[1])[0] = 0x7f010006;

        int listAttrs[] = new int[] { 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
        };

        ATTRS_SECONDARY = new int[] { 0x7f010000,
        };

        ATTRS_TERTIARY = new int[] { 0x7f010000,
        };

        // Four consecutive ids. The quinary array below continues the run directly after them.
        ATTRS_QUATERNARY = new int[] { 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
        };

        ATTRS_QUINARY = new int[] { 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
        };
    }

}
