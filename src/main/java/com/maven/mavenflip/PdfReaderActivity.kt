/*
 * Shows the pages named in the launching intent in a ViewPager, one fragment per Page. Night mode
 * is read from the intent and given to each fragment as it attaches. A tap shows or hides the
 * action bar, and a long tap flips night mode and reloads every page.
 */
package com.maven.mavenflip

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager

import com.maven.mavenflip.adapter.PdfReaderAdapter
import com.maven.mavenflip.model.Page

class PdfReaderActivity : FragmentActivity(), PdfViewFragment.OnPdfReaderListener {

    private var nightMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, which attaches restored fragments.
        nightMode = intent.getBooleanExtra("nightMode", false)
        super.onCreate(savedInstanceState)
        // Every path in the "pdf" extra shares the single "ed" extra. A missing array gives an
        // empty pager, while a missing "ed" throws only when there is at least one path.
        val pages = intent.getStringArrayExtra("pdf").orEmpty().map { Page(it, intent.getStringExtra("ed")!!) }
        setContentView(ViewPager(this).apply { id = R.id.pager; adapter = PdfReaderAdapter(supportFragmentManager, pages) })
    }

    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is PdfViewFragment) fragment.setProperties(this, nightMode)
    }

    // Reading full screen
    override fun onTap() {
        actionBar?.run { if (isShowing) hide() else show() }
    }

    override fun onLongTap() {
        nightMode = !nightMode
        // Only the fragments the manager holds now are updated; pages attached later get the new
        // mode from onAttachFragment.
        supportFragmentManager.fragments.filterIsInstance<PdfViewFragment>().forEach {
            it.nightMode = nightMode
            it.loadPdf()
        }
    }
}
