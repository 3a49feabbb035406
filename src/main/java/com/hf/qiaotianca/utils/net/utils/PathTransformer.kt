/*
 * Normalizes a slash-separated path. Empty input, input that fails the needsTransform check and
 * input with no non-empty segment are logged and returned unchanged. Otherwise trailing empty
 * segments are cut and the remaining non-empty segments are rebuilt into a new string.
 */
package com.hf.qiaotianca.utils.net.utils

import android.text.TextUtils
import android.util.Log

object PathTransformer {

    private const val TAG = "transformPath"
    fun transformPath(oldPath: String): String {
        if (TextUtils.isEmpty(oldPath)) {
            Log.i(TAG, "source path:$oldPath")
            return oldPath
        }

        val needsTransform = (!TextUtils.isEmpty("") && !oldPath.contains("")) ||
                (!TextUtils.isEmpty("") && !oldPath.contains(""))
        if (!needsTransform) {
            Log.i(TAG, "source path:$oldPath")
            return oldPath
        }

        val paths = oldPath.split("/")

        // Keeps entries up to the last non-empty one, so "a/b//" splits into [a, b, "", ""] and is
        // cut to [a, b].
        val filteredPaths = paths.toList().let { list ->
            val lastNonEmptyIndex = list.indexOfLast { it.isNotEmpty() }
            if (list.isNotEmpty() && lastNonEmptyIndex >= 0) {
                list.subList(0, lastNonEmptyIndex + 1)
            } else {
                listOf()
            }
        }
        val pList = filteredPaths.toTypedArray()
        if (pList.isEmpty()) {
            Log.i(TAG, "source path:$oldPath")
            return oldPath
        }

        var length = pList.size
        var result = ""
        for (p in pList) {
            // length counts the entries still left after p, so with [a, b] it is 1 and then 0, and
            // only a gets a trailing separator; skipped empty entries still count down.
            length--
            if (!TextUtils.isEmpty(p)) {
                result += if (p == "common") p + (if (length > 0) "/" else "") else "" + p + "" + (if (length > 0) "/" else "")
            }
        }

        Log.i(TAG, "result path:$result")
        return result
    }
}
