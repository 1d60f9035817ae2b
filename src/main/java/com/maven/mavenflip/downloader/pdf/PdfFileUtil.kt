/*
 * Resolves the path filesDir/ed/pdf; a null context throws.
 */
package com.maven.mavenflip.downloader.pdf

import android.content.Context
import java.io.File

object PdfFileUtil {

    fun getPdfPath(context: Context?, pdf: String?, ed: String?) = File(context!!.filesDir, "$ed/$pdf").path
}
