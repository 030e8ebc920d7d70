package com.brametia.indiahistory.Database

import android.content.Context
import android.content.SharedPreferences

class SessionManager {
    private val PREFS_NAME = "com.brametia.quotesgenerator.sessionmanager"
    val context: Context
    val sharedPref: SharedPreferences

    constructor(context: Context) {
        this.context = context
        // Every SessionManager opens the same private preferences file, so values written by one
        // instance are visible to all others.
        sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    //Save your value here
    fun setStringValue(keyName: String, value: String): String {
        val editor = sharedPref.edit()
        editor.putString(keyName, value)
        // commit writes synchronously, so the value is stored before this method returns.
        editor.commit()  //for saving value in prefernce
        return value
    }

    //Get your value here
    fun getStringValue(keyName: String): String? {
        // Returns null when the key was never set or has been removed.
        return sharedPref.getString(keyName, null)
    }

    //Clear your all String Value
    fun clearSharedPreference() {
        val editor = sharedPref.edit()
        editor.clear()
        editor.commit()
    }

    //Clear your single value here
    fun removeValue(keyName: String) {
        val editor = sharedPref.edit()
        editor.remove(keyName)
        editor.commit()
    }
}
