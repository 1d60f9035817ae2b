// Stand-in for the native PDF renderer: PDFBox counts the pages; none is drawn.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import org.apache.pdfbox.pdmodel.PDDocument
import java.io.IOException
import java.io.InputStream

class PDFView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    fun fromStream(stream: InputStream) = Configurator(stream)

    /**
     * This only paints the background, whereas the library inverts the colours of rendered pages.
     */
    fun setNightMode(nightMode: Boolean) = setBackgroundColor(if (nightMode) Color.BLACK else Color.WHITE)

    inner class Configurator(private val stream: InputStream) {
        private var error: (Throwable) -> Unit = {}
        private var loaded: (Int) -> Unit = {}

        fun onLongPress(handler: (MotionEvent?) -> Unit) = apply { setOnLongClickListener { handler(null); true } }
        fun onTap(handler: (MotionEvent?) -> Boolean) = apply { setOnClickListener { handler(null) } }
        fun onError(handler: (Throwable) -> Unit) = apply { error = handler }
        fun onLoad(handler: (Int) -> Unit) = apply { loaded = handler }

        // Runs synchronously, unlike the library's background load.
        fun load() = try {
            loaded(stream.use { PDDocument.load(it).use { it.numberOfPages } })
        } catch (e: IOException) {
            error(e)
        }
    }
}
