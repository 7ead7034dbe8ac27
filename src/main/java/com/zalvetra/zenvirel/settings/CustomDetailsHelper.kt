/*
 * Keeps user-defined title/subtitle pairs in SharedPreferences: each subtitle is stored under a
 * prefixed key derived from the title, and another key holds a comma-separated list of those
 * titles. Updating and deleting rewrite both, and getCustomDetailsJson reads the list back into a
 * JSON object.
 */
package com.zalvetra.zenvirel.settings

import android.content.Context
import android.content.SharedPreferences

import com.zalvetra.zenvirel.R
import com.google.gson.JsonObject

import java.util.regex.Pattern

class CustomDetailsHelper(
    private val context: Context,
    private val sharedPref: SharedPreferences
) {

  // A title is valid when it is non-empty after trimming, has no special characters and is plain ASCII.
  fun validateCustomFields(
      title: String,
      subTitle: String
  ): Boolean {
    val rg = Pattern.compile("[!~`%^*+()={}<>\\\\./$&+,:;=?@#|\\[\\]]")
    val m = rg.matcher(title)
    var isValid = title.trim().isEmpty().not()
    isValid = isValid && !m.find()
    // \A and \z anchor the whole string, so a single non-ASCII character, such as an accented
    // letter, fails the match.
    val regex = "\\A\\p{ASCII}*\\z".toRegex()
    return isValid && regex.matches(title)
  }

  fun updateCustomDetailsInSharedPref(
      previousTitle: String,
      title: String,
      subTitle: String
  ) {
    with(sharedPref.edit()) {
      // The old entry is removed by the raw previousTitle, while the new key uses the trimmed
      // title with spaces turned into double underscores, so " my c " gives "my__c".
      remove("${context.getString(R.string.custom_detail_prp_prefix)}$previousTitle")
      apply()
      putString("${context.getString(R.string.custom_detail_prp_prefix)}${title.trim().replace(
          " ", "__"
      )}",
          subTitle
      )
      apply()
    }

    // The custom detail keys are kept as one comma-separated string.
    var keysString = ""
    val oldKeysString= sharedPref.getString(
        context.getString(R.string.custom_details_add_action_key),
        ""
    ) ?: ""

    // Entries equal to previousTitle, ignoring case, are dropped and the rest are kept with
    // leading commas, so "a,b" minus "b" gives ",a", and adding "my c" then gives ",a,my__c".
    oldKeysString.split(",").forEach {
      if (!previousTitle.equals(it, ignoreCase = true)) {
        if(it.isNotEmpty())
          keysString += ",$it"
      }
    }

    keysString+= if(keysString.isEmpty()) title.trim().replace(" ", "__") else ","+title.trim().replace(" ", "__")

    with(sharedPref.edit()) {
      putString(
          context.getString(R.string.custom_details_add_action_key),
          keysString
      )
      commit()
    }
  }

  fun deleteCustomDetailsFromSharedPref(title: String) {
    with(sharedPref.edit()) {
      remove("${context.getString(R.string.custom_detail_prp_prefix)}$title")
      apply()
    }


    var keysString = ""
    sharedPref.getString(context.getString(R.string.custom_details_add_action_key), "")?.split(",")
        ?.forEach {
          // Deleting "a" from "a,b" leaves ",b", and the leading comma yields an empty entry that
          // readers skip.
          if (!title.equals(it, ignoreCase = true)) {
            if(it.isNotEmpty())
              keysString += ",$it"
          }
        }

    with(sharedPref.edit()) {
      putString(
          context.getString(R.string.custom_details_add_action_key),
          keysString
      )
      commit()
    }
  }

  fun getCustomDetailsJson(): String {
    val jObjt = JsonObject()
    val keyPrefix= context.getString(R.string.custom_detail_prp_prefix)

      sharedPref.getString(
          context.getString(R.string.custom_details_add_action_key),
          ""
      )?.split(",")?.forEach {
        // Empty entries are skipped, a missing value becomes "", and a repeated key overwrites the
        // earlier property.
        if(it.isNotEmpty()) {
          val value = sharedPref.getString("$keyPrefix$it", "") ?: ""
          jObjt.addProperty(it, value)
        }
      }
    return jObjt.toString()
  }
}
