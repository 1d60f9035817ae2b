package com.maven.mavenflip

import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.crashlytics.android.Crashlytics
import com.github.barteksc.pdfviewer.PDFView
import com.maven.mavenflip.downloader.pdf.PdfFileUtil

import java.io.FileInputStream
import java.io.FileNotFoundException

class PdfViewFragment : Fragment() {

    /**
     * Looked up from the inflated view on first use, so these may only be read after onCreateView;
     * view!! throws before that.
     */
    private val pdfView: PDFView by lazy { view!!.findViewById(R.id.readerPdfView) }
    val progress: ProgressBar by lazy { view!!.findViewById(R.id.pdfViewProgress) }
    private val txtMessage: TextView by lazy { view!!.findViewById(R.id.pdfViewMessage) }

    /**
     * Must be set through setProperties before a loaded page is tapped, or the tap handlers throw.
     */
    lateinit internal var callback: OnPdfReaderListener
    var nightMode: Boolean = false
    private val retry = Runnable { loadPdf() }

    interface OnPdfReaderListener {
        fun onTap()
        fun onLongTap()
    }

    // Allows to receive callbacks on various reader events.
    fun setProperties(callback: OnPdfReaderListener, nightMode: Boolean) {
        this.callback = callback
        this.nightMode = nightMode
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pdf_view, container, false)
    }

    override fun onResume() {
        super.onResume()
        loadPdf()
    }

    override fun onPause() {
        super.onPause()
        view?.removeCallbacks(retry)
    }

    /**
     * Load pdf
     */
    fun loadPdf() {
        // Both keys are put by PdfReaderAdapter; a fragment created without arguments throws here.
        val ed = arguments!!.getString("ed")
        val pdf = arguments!!.getString("pdf")
        val path = PdfFileUtil.getPdfPath(context, pdf, ed)

        txtMessage.visibility = View.GONE
        progress.visibility = View.VISIBLE
        progress.bringToFront()

        try {
            // Opening the stream doubles as the existence check that sends a missing file to the
            // retry below.
            pdfView.fromStream(FileInputStream(path).use { it.readBytes() }.inputStream()) // Verify if exist
                    .onLongPress { e: MotionEvent? ->
                        callback.onLongTap()
                    }
                    .onTap { e: MotionEvent? ->
                        callback.onTap()
                        // True marks the tap as handled.
                        true
                    }
                    .onError { t ->
                        Log.e("Debug", "PdfViewFragment::onError::" + t.message)
                        txtMessage.visibility = View.VISIBLE
                        progress.visibility = View.GONE
                    }
                    .onLoad { nbPages: Int ->
                        // Screen controls
                        progress.visibility = View.GONE
                        txtMessage.visibility = View.GONE

                        // Reading Mode
                        pdfView.setNightMode(nightMode)

                        Log.d("Debug", "PdfViewFragment::onLoad::" + path)
                    }
                    .load()
        } catch (e: FileNotFoundException) {
            Log.e("Debug", "PdfViewFragment::loadPdf::FileNotFoundException::" + e.message + " pathfile=" + path)
            // Retry once the file may have been written
            view?.postDelayed(retry, 3000)
        } catch (e: Exception) {
            Log.e("Debug", "PdfViewFragment::loadPdf::error::" + e.message + " pathfile=" + path)
            txtMessage.visibility = View.VISIBLE
            txtMessage.bringToFront()
            progress.visibility = View.GONE
            Crashlytics.logException(e)
        }
    }
}
