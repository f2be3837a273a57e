/*
 * Enumerates nine ad states, from loading through showing to dismissal.
 */
package dalrilia.documentviewer.admobAds.enums

enum class AdState {
    LOAD,
    LOADING,
    LOADED,
    FAILED,
    SHOWN_FAILED,
    IMPRESSION,
    AD_CLICKED,
    SHOWING,
    DISMISSED
}
