/*
 * Two compile-time string constants, inlined wherever they are used.
 */
package app.lanveto.privatdiary.configs

object ConstantValues {
    const val APPTAG: String = "Bloodpressurediary"
    const val ZEROADID: String = "00000000-0000-0000-0000-000000000000"
}
