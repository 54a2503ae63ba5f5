/*
 * Two parallel tables of nine bead drawable ids, plain and selected, where index i in one pairs
 * with index i in the other.
 */
package com.ea.tasbeeh.Utils;

import com.ea.tasbeeh.R;

public interface BeadImages {
    Integer[] beadIcons = {
            R.drawable.bead_0,
            R.drawable.bead_1,
            R.drawable.bead_2,
            R.drawable.bead_3,
            R.drawable.bead_4,
            R.drawable.bead_5,
            R.drawable.bead_6,
            R.drawable.bead_7,
            R.drawable.bead_8
    };

    /**
     * Must keep the same length and order as beadIcons for that pairing to hold.
     */
    Integer[] beadIconsSelected = {
            R.drawable.bead_0b,
            R.drawable.bead_1b,
            R.drawable.bead_2b,
            R.drawable.bead_3b,
            R.drawable.bead_4b,
            R.drawable.bead_5b,
            R.drawable.bead_6b,
            R.drawable.bead_7b,
            R.drawable.bead_8b
    };
}
