/*
 * A process-wide wrapper around one SharedPreferences file, "app_settings". init must run before
 * any other call, because prefs is lateinit and reading it before that throws. Writes use apply:
 * reads see a change at once, and it reaches disk in the background.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The app's key/value settings, kept in SharedPreferences. [init] runs when the app starts. */
object AppSettings {
    private lateinit var prefs: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
    }

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, default: Int = 0): Int = prefs.getInt(key, default)

    @JvmStatic
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    /**
     * Same as putInt, under another name that callers use.
     */
    @JvmStatic
    fun put(key: String, value: Int) = putInt(key, value)

    @JvmStatic
    fun getString(key: String): String? = prefs.getString(key, null)

    /**
     * Falls back to default when the key is absent, and putString with a null value removes the
     * key.
     */
    @JvmStatic
    fun getString(key: String, default: String): String = prefs.getString(key, default) ?: default

    @JvmStatic
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    @JvmStatic
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    /**
     * A double is stored as its string form, so it reads back through getString and has to be
     * parsed.
     */
    @JvmStatic
    fun putDouble(key: String, value: Double) = prefs.edit().putString(key, value.toString()).apply()

    /** The text the app's configuration holds under [key] (a page address, a label), or "". */
    @JvmStatic
    fun getLocalizedText(key: String): String = getString(key, "")

    /** Forgets every setting (the user's data on this device). */
    @JvmStatic
    fun clear() = prefs.edit().clear().apply()
}
