/*
 * Holds two mutable global ad flags on one shared object, both starting false.
 */
package app.lanveto.privatdiary.configs

object Configs {
    @JvmField
    var readyForAds: Boolean = false

    @JvmField
    var showPersonalizedAds: Boolean = false

}
