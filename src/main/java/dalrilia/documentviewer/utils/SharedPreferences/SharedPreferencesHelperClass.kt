/*
 * Wraps one private Android SharedPreferences file, named by SHARED_PREF_KEY, with paired save and
 * get methods for four boolean flags and one nullable language string. Each call reopens the file
 * through the held Context instead of caching it. Saves use apply, so the disk write is
 * asynchronous, but later reads in the same process see the new value. Getters return a default
 * when the key was never written.
 */
package dalrilia.documentviewer.utils.SharedPreferences

import android.content.Context

class SharedPreferencesHelperClass(val context: Context) {

    private val PRIVACYDIALOGUEEEESTATUS = "snasuacasddzdfsdfnsknsdfkjnjd"
    private val LANGUAGE_TYPE_KEY = "ndsjnasdjcnsdfvmasdfasdfjfnjsdnfrjsdfv"
    private val PRIVACYDIALOGUESTATUS =  "aasdasdcavfdasdfasdfsdfvsfsdfvsdfsdf"
    /**
     * Both keys are public var, so reassigning either after saving makes later calls use another
     * file or key, and earlier values then read as defaults.
     */
    var SHARED_PREF_KEY =  "sharedPrefernsdfsdfsdfsdasdfasdffscedsforsettings"
    var VIDEORESOLUTIONKEY =  "VIDEORESOLansasdfasdfasddnaUTIONKEY"


    fun savePDFStateinShared(old: Boolean) {
        val sharedPreferences = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        // The PDF flag is stored under VIDEORESOLUTIONKEY, which getPDFStatefromShared reads back
        // with a default of false.
        editor.putBoolean(VIDEORESOLUTIONKEY, old)
        editor.apply()
    }

    fun getPDFStatefromShared(): Boolean {
        val sharedPreferences = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean(VIDEORESOLUTIONKEY, false)
    }

    fun savePolicyStateinShared(old: Boolean) {
        val sharedPreferences = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean(PRIVACYDIALOGUESTATUS, old)
        editor.apply()
    }
    fun getPolicyfromShared(): Boolean {
        val sharedPreferences = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
        // The default is true, so before any save the policy flag reads as set.
        return sharedPreferences.getBoolean(PRIVACYDIALOGUESTATUS, true)
    }
    fun saveLanguageStateinShared(old: Boolean) {
        val sharedPreferences = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean(PRIVACYDIALOGUEEEESTATUS, old)
        editor.apply()
    }

    fun getSignClickStatefromShared(): Boolean {
        val sharedPreferences = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
        // This literal key must match the one in saveSignClickStateinShared exactly, or reads fall
        // back to false.
        return sharedPreferences.getBoolean("jaksndjkasndjaksndakjsdnkajsndjkasndkjanskdjansdk", false)
    }
    fun saveSignClickStateinShared(old: Boolean) {
        val sharedPreferences = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("jaksndjkasndjaksndakjsdnkajsndjkasndkjanskdjansdk", old)
        editor.apply()
    }

    fun getLanguageStatefromShared(): Boolean {
        val sharedPreferences = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
        // Reads the key written by saveLanguageStateinShared and defaults to true.
        return sharedPreferences.getBoolean(PRIVACYDIALOGUEEEESTATUS, true)
    }
    fun saveLanguageCodeinShared(value: String?) {
        context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE).edit().apply {
            // Putting null removes the key, so the next getLanguageCodefromShared returns the
            // caller's default.
            putString(LANGUAGE_TYPE_KEY, value)
        }.apply()
    }

    fun getLanguageCodefromShared(degault: String?): String? {
        val sharedPreferences = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
        // For example, getLanguageCodefromShared("en") returns "en" until a code has been saved.
        return sharedPreferences.getString(LANGUAGE_TYPE_KEY, degault)
    }

}
