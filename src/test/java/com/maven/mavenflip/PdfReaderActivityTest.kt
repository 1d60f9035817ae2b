/*
 * Runs the reader under Robolectric against PDF files written with PDFBox into filesDir/ed. Each
 * test writes or corrupts files and then starts the activity with night mode on. It reads the
 * results back through the first fragment: a gone progress view marks a finished load, and a black
 * PDFView background marks night mode.
 */
package com.maven.mavenflip

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.github.barteksc.pdfviewer.PDFView
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PdfReaderActivityTest {

    /**
     * Creates the ed folder first, so PDF and plain-text writes both succeed at the path
     * PdfFileUtil builds for ed "ed".
     */
    private fun file(name: String) = File(RuntimeEnvironment.getApplication().filesDir, "ed/$name").apply { parentFile!!.mkdirs() }

    private fun writePdf(name: String) = PDDocument().use { it.addPage(PDPage()); it.save(file(name)) }

    private lateinit var activity: PdfReaderActivity
    private val page get() = activity.supportFragmentManager.fragments[0] as PdfViewFragment
    /**
     * Counts as finished after a load error as well, as unreadableFileReachesOnError expects.
     */
    private val finished get() = page.progress.visibility == View.GONE
    private val pdfView get() = page.view!!.findViewById<PDFView>(R.id.readerPdfView)!!
    private val night get() = (pdfView.background as ColorDrawable).color == Color.BLACK

    private fun start(vararg pdf: String) {
        activity = Robolectric.buildActivity(PdfReaderActivity::class.java,
            Intent().putExtra("ed", "ed").putExtra("pdf", pdf).putExtra("nightMode", true)).setup().get()
    }

    @Test
    fun startLoadsFirstPageInNightMode() {
        writePdf("1")
        writePdf("2")
        start("1", "2")
        assertEquals(2, activity.supportFragmentManager.fragments.size)
        assertTrue(finished && night)
    }

    @Test
    fun tapHidesActionBarAndLongTapSwitchesNightMode() {
        writePdf("1")
        start("1")
        pdfView.performClick()
        assertFalse(activity.actionBar!!.isShowing)
        // Flips night mode from the true extra to false and reloads the page.
        pdfView.performLongClick()
        assertFalse(night)
    }

    @Test
    fun missingFileLoadsAfterRetry() {
        start("1")
        writePdf("1")
        // The file is written only after start, so loading finishes only once the main looper is
        // advanced by 3000 ms.
        assertFalse(finished)
        ShadowLooper.idleMainLooper(3000)
        assertTrue(finished)
    }

    @Test
    fun unreadableFileReachesOnError() {
        // PDFBox throws an IOException for this content, and the test expects it to reach the
        // fragment's error log.
        file("1").writeText("not a pdf")
        start("1")
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("PdfViewFragment::onError::") })
        assertTrue(finished)
    }
}
