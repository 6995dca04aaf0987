/*
 * Provides two distinct layout codes and two five-entry drawable arrays.
 */
package app.lanveto.privatdiary.configs

import app.lanveto.privatdiary.R

object ConstantsArrays {
    const val TEXT_LAYOUT: Int = 2
    const val PIC_LAYOUT: Int = 1

    var images: Array<Int> = arrayOf(
        R.drawable.bgf1,
        R.drawable.bgf2,
        R.drawable.bgf3,
        R.drawable.bgf4,
        R.drawable.bgf5
    )

    /**
     * Listed in the same order as images, so one index selects the paired entry in each array.
     */
    var imagesnight: Array<Int> = arrayOf(
        R.drawable.bgf1sw,
        R.drawable.bgf2sw,
        R.drawable.bgf3sw,
        R.drawable.bgf4sw,
        R.drawable.bgf5sw
    )
}
