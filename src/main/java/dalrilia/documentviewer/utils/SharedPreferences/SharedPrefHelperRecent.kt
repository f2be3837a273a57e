/*
 * Turns the recent-files list and the favourite-path list into JSON array strings and back, each
 * under its own key in one private preferences file. Each getter parses what its matching saver
 * wrote, so field names written by saveArrayList must match those read by getArrayList. A key
 * never saved reads as "[]" and gives an empty list.
 */
package dalrilia.documentviewer.utils.SharedPreferences

import android.content.Context
import dalrilia.documentviewer.modelClasses.FileModelClass
import org.json.JSONArray
import org.json.JSONObject

/**
 * Recent files (oldest first) and favourite paths, kept as JSON in one preferences file. The
 * context is read only when a list is read or saved, so the helper may be built before an
 * activity is attached.
 */
class SharedPrefHelperRecent(val context: Context) {

    private val PREF_NAME = "recentAndFavouriteFiles"
    private val RECENT_KEY = "recentFiles"
    private val FAVOURITE_KEY = "favouriteFiles"

    /**
     * Rebuilds each FileModelClass from its object's uri, name, size, date and page fields; an
     * entry missing any one of them makes the JSON getter throw rather than skip it.
     */
    fun getArrayList(): ArrayList<FileModelClass> {
        val list = ArrayList<FileModelClass>()
        val array = JSONArray(prefs().getString(RECENT_KEY, "[]"))
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            list.add(
                FileModelClass(
                    item.getString("uri"), item.getString("name"),
                    item.getLong("size"), item.getLong("date"), item.getInt("page")
                )
            )
        }
        return list
    }

    fun saveArrayList(list: ArrayList<FileModelClass>) {
        val array = JSONArray()
        for (file in list) {
            array.put(
                JSONObject().put("uri", file.fileUri).put("name", file.fileName)
                    .put("size", file.fileSize).put("date", file.date).put("page", file.pageIndex)
            )
        }
        // apply writes in the background, so a read straight after still sees the new string
        // through the same preferences object.
        prefs().edit().putString(RECENT_KEY, array.toString()).apply()
    }

    fun getFavouriteArrayList(): ArrayList<String> {
        val list = ArrayList<String>()
        val array = JSONArray(prefs().getString(FAVOURITE_KEY, "[]"))
        for (i in 0 until array.length()) {
            list.add(array.getString(i))
        }
        return list
    }

    fun saveFavouriteArrayList(list: ArrayList<String>) {
        // JSONArray(list) wraps each path as a string element, the form getFavouriteArrayList
        // reads back with getString.
        prefs().edit().putString(FAVOURITE_KEY, JSONArray(list).toString()).apply()
    }

    private fun prefs() = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
}
